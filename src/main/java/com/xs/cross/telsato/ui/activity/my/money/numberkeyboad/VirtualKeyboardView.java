/*
 * Builds a custom numeric keypad from an inflated layout: a grid of twelve keys three quarters of
 * the screen wide, and a side column a quarter wide with the delete and confirm buttons. Key
 * labels are stored as maps and handed to KeyboardKeyAdapter. Delete and confirm forward to the
 * KeyboardListener given through setOncilck and do nothing while none is set. This class puts no
 * item listener on the grid; getGridView and getValueList expose the grid and its key data to
 * callers.
 */
package com.xs.cross.telsato.ui.activity.my.money.numberkeyboad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.KeyboardKeyAdapter;

public class VirtualKeyboardView extends RelativeLayout {
    public Context context;
    /**
     * 键盘属性
     */
    public GridView gridView;
    /**
     * Holds one map per key in grid order, each with a single "name" entry that carries the key
     * label.
     */
    public ArrayList<Map<String, String>> valueList;
    public TextView sureName;
    public LinearLayout deleteLayout, sureLayout, sideLayout;

    public KeyboardListener listener;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent so its children's widths can be adjusted before the view is
        // added to this layout at the end of the constructor.
        View view1 = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        valueList = new ArrayList<>();
        gridView = view1.findViewById(R.id.gv_keybord);
        sureName = view1.findViewById(R.id.sure_name);
        deleteLayout = view1.findViewById(R.id.ll_delete);
        sureLayout = view1.findViewById(R.id.ll_sure);

        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete();
                }
            }
        });
        sureLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        ViewGroup.LayoutParams paramLL = gridView.getLayoutParams();
        // The width comes from the screen width, not the parent. On a 1080 px screen the grid gets
        // 1080*3/4 = 810 px and the side column 1080/4 = 270 px.
        paramLL.width = screenW * 3 / 4;
        gridView.setLayoutParams(paramLL);
        sideLayout = view1.findViewById(R.id.ll_youbian);
        ViewGroup.LayoutParams params2 = sideLayout.getLayoutParams();
        params2.width = screenW / 4;
        sideLayout.setLayoutParams(params2);
        initKeys();
        initAdapter();

        this.addView(view1);
    }

    /**
     * 初始化键盘
     */
    public final void initKeys() {
        // i runs from 1 to 12 and fills list positions 0 to 11: positions 0 to 8 hold "1" to "9",
        // then come ".", "0" and "00".
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", "0");
            }else if (i == 12) {
                map.put("name", "00");
            }
            valueList.add(map);
        }
    }


    public GridView getGridView() {
        return gridView;
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    /**
     * Replaces any earlier listener. Passing null makes delete and confirm do nothing.
     */
    public void setOncilck(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void delete();

        void onSure();
    }

    /**
     * 数字键盘
     */
    public final void initAdapter() {
        // Runs after initKeys, so the adapter receives the full list of twelve keys.
        KeyboardKeyAdapter myGoodsAdapter = new KeyboardKeyAdapter(context, valueList);
        gridView.setAdapter(myGoodsAdapter);
    }

    public void setSure_name(String name) {
        sureName.setText(name);
    }
}
