/*
 * Text button whose enabled state is always canGetCode and not counting; refreshEnabled applies
 * this and dims the button to half alpha when it is disabled. startCountDown sets counting and
 * runs a 60-second CountDownTimer, which writes the seconds left on each tick. When the timer
 * finishes it clears counting and shows againText. Detaching from the window cancels a running
 * timer and leaves the button in that same finished state.
 */
package com.ralrevex.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telsato.tools.Callbacks;

/**
 * "Get verification code" button. A tap passes this button to the callback, but only while a code
 * may be requested (setCanGetCode) and no countdown runs. startCountDown, called once the code was
 * sent, disables it for 60 seconds and shows the seconds left.
 */
public class CountDownButton extends AppCompatTextView implements View.OnClickListener {
    public static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    public String normalText = "获取验证码";
    public String againText = "重新获取";
    public Callbacks.ObjectCallback callBack;
    public boolean canGetCode = true;
    public boolean counting;
    public CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text set in the layout is kept as the idle text.
        if (getText().length() > 0) {
            normalText = getText().toString();
        } else {
            setText(normalText);
        }
        setOnClickListener(this);
        refreshEnabled();
    }

    public void setCallBack(Callbacks.ObjectCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * While counting down the button stays disabled whatever is set here; the value applies once
     * the countdown ends.
     */
    public void setCanGetCode(boolean canGetCode) {
        this.canGetCode = canGetCode;
        refreshEnabled();
    }

    public void startCountDown() {
        // Cancelling the running timer first means a restart never leaves two timers writing the
        // label.
        if (timer != null) {
            timer.cancel();
        }
        counting = true;
        refreshEnabled();
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows 60s, and the last 400 ms still show (400 +
                // 999) / 1000 = 1s instead of 0s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                counting = false;
                setText(againText);
                refreshEnabled();
            }
        };
        // Set before start so the label reads 60s straight away.
        setText(COUNT_DOWN_MILLIS / 1000 + "s");
        timer.start();
    }

    public final void refreshEnabled() {
        setEnabled(canGetCode && !counting);
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Repeats the refreshEnabled condition, so a change made directly to the public fields
        // without calling refreshEnabled still cannot trigger a request.
        if (canGetCode && !counting && callBack != null) {
            callBack.accept(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onFinish never runs for a cancelled timer, so the finished state is set here instead; a
        // reattached button is then usable again.
        if (timer != null) {
            timer.cancel();
            timer = null;
            counting = false;
            setText(againText);
            refreshEnabled();
        }
    }
}
