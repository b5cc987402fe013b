/*
 * Test screen with two edit fields whose focus is tracked. When a field gains focus it becomes
 * focusedEditText, its text is re-set, and its cursor is hidden and then shown again by a delayed
 * CursorShowTask on the main looper. Both fields start unfocusable, so focus only arrives after
 * setFocusableState enables them. ImmersionBar reports keyboard visibility into keyboardShown5. A
 * nested span draws an inflated layout inline in text.
 */
package com.xs.cross.telsato.ui.test;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.BitmapUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import androidx.annotation.NonNull;

public class TextActivity extends BaseActivity {

    public EditText firstEditText;
    public EditText secondEditText;
    public boolean keyboardShown5;
    public EditText focusedEditText;

    /**
     * Acts only on gaining focus, so losing focus leaves focusedEditText pointing at the last
     * field that had it.
     */
    private void onEditFocusChanged(EditText target, View v, boolean hasFocus) {
        if (hasFocus) {
            focusedEditText = target;
            target.setCursorVisible(true);
            TextViewHelper.setTextAndSelectEnd(target, target.getText().toString());
            // Hide the cursor and show it again after a second
            target.setCursorVisible(false);
            // Each focus gain posts its own task, so quick refocusing queues several, each showing
            // the cursor of its own field.
            new Handler(Looper.getMainLooper()).postDelayed(new CursorShowTask(this, target), 1000);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {

        firstEditText = findViewById(R.id.et1);
        secondEditText = findViewById(R.id.et2);

        // The keyboard listener only stores visibility; the reported height is ignored.
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(titleVisible)
                .setOnKeyboardListener(this::onKeyboardStateChanged)
                .init();

        bindFocusListener(firstEditText);
        bindFocusListener(secondEditText);

        // The focus listeners bound above stay silent until setFocusableState re-enables focus on
        // these fields.
        disableFocus(firstEditText);
        disableFocus(secondEditText);

        findViewById(R.id.but_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void moveCursorToEnd(EditText input) {
        input.setSelection(input.getText().toString().length());
    }

    public void disableFocus(EditText input) {
        input.setFocusable(false);
    }

    /**
     * Sets both flags because touch focus also needs focusableInTouchMode; a null input is
     * ignored.
     */
    public void setFocusableState(EditText input, boolean focusable) {
        if (input == null) {
            return;
        }
        input.setFocusable(focusable);
        input.setFocusableInTouchMode(focusable);
    }

    private void onKeyboardStateChanged(boolean shown, int keyboardHeight) {
        keyboardShown5 = shown;
    }


    public void bindFocusListener(EditText input) {
        input.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(input, v, hasFocus));
    }


    /**
     * Inflates layout_state once and measures it at its natural size. It then reserves that width
     * in the text line so the following text flows after the inline drawing.
     */
    public class StateSpan extends ReplacementSpan {
        public final int padding;
        public final View stateView;
        public final int stateWidth;

        public StateSpan() {
            padding = 0;
            stateView = LayoutInflater.from(TextActivity.this).inflate(R.layout.layout_state, null);
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("StateSpan");
                }
            });
            // UNSPECIFIED on both axes lets the view take its content size, which stateWidth
            // keeps.
            stateView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            stateWidth = stateView.getMeasuredWidth();
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setAntiAlias(true);
            // ascent is negative, so y + ascent places the bitmap's top at the text's top above
            // baseline y.
            canvas.drawBitmap(BitmapUtils.fromView(stateView), x + padding, y + paint.ascent(), paint);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Matches the space draw uses: the padding offset plus the measured width. fm is left
            // unchanged, so line height comes from the text.
            return padding + stateWidth;
        }
    }
}
