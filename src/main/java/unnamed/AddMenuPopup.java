/*
 * Bottom sheet dialog with three full-width text rows stacked in a white vertical LinearLayout.
 * The first two rows run the listeners the caller passes in, and the third only dismisses the
 * sheet. The window is then pinned to the bottom edge at full width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/*WhatsApp 添加菜单：绑定账号 / 开通发件账号，底部弹出*/
public class AddMenuPopup extends Dialog {

    public AddMenuPopup(Context context, View.OnClickListener onBindClick, View.OnClickListener onOpenSenderClick) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createItem(context, "绑定WhatsApp账号", onBindClick));
        root.addView(createItem(context, "开通发件账号", onOpenSenderClick));
        // Only this row closes the sheet. The caller's two listeners are attached as they are, so
        // the sheet stays open after them unless they dismiss it themselves.
        root.addView(createItem(context, "取消", v -> dismiss()));
        setContentView(root);
        // The window may be null, so it is checked first. Without these settings the dialog would
        // show centred at its default width.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // This converts 16 dp to pixels; at density 2.0 the padding is 32 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(15);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }
}
