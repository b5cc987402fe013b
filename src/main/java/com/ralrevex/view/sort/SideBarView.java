/*
 * Index bar that rebuilds its item list from LETTERS on each draw and touch, putting the history
 * string first when historyVisible is set, and splits its height evenly among the items. A touch
 * maps the finger's y to an item. Whenever that item changes, the view calls the listener, shows
 * the item in tv_az and stores its index in choose, which onDraw paints in the theme colour.
 * Lifting or cancelling clears choose and hides tv_az.
 */
package com.ralrevex.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：A-Z 与 #，可在顶部加一个“历史”项。手指划过时回调所在的字母，并在 tv_az 中显示。
 */
public class SideBarView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 显示当前字母的提示框，可为空
    public TextView tv_az;
    // 是否在顶部显示“历史”项，其文字与历史分组的标题相同
    public boolean historyVisible;
    // 当前按下的项，-1 为没有
    public int choose = -1;
    public Paint paint = new Paint();

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Gives 27 entries, or 28 with history at index 0, which shifts every letter down by one.
     */
    public List<String> getLetters() {
        List<String> letters = new ArrayList<>();
        if (historyVisible) {
            letters.add(getContext().getString(R.string.area_history));
        }
        for (String letter : LETTERS) {
            letters.add(letter);
        }
        return letters;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> letters = getLetters();
        // 每一项等高，文字在各自格子中居中
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Example: an item height of 20, ascent -11 and descent 3 give a baseline of 10 + 4 = 14
        // in each item.
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? ContextCompat.getColor(getContext(), R.color.my_theme_color) : Color.GRAY);
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<String> letters = getLetters();
        // Example: a height of 540 with 27 items and y = 100 gives 100 / 540 * 27 = 5, which is F.
        // The cast truncates toward zero, so a finger just above the top still maps to 0. Farther
        // out, negative or too-large indexes are ignored below.
        int index = (int) (event.getY() / getHeight() * letters.size());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 抬起时只隐藏提示框，不再回调
            choose = -1;
            if (tv_az != null) {
                tv_az.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        // Only a change of item fires, so a finger resting on or moving within one item calls the
        // listener once.
        if (index != choose && index >= 0 && index < letters.size()) {
            String letter = letters.get(index);
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
            }
            if (tv_az != null) {
                tv_az.setText(letter);
                tv_az.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Overriding dispatchTouchEvent and returning true for every event keeps the whole gesture
        // here and bypasses onTouchEvent and any OnTouchListener.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public void setTv_az(TextView tv_az) {
        this.tv_az = tv_az;
    }

    public void setHistoryVisible(boolean historyVisible) {
        this.historyVisible = historyVisible;
        invalidate();
    }
}
