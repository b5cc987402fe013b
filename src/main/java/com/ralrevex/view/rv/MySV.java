package com.ralrevex.view.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.xs.cross.telsato.MyApp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ViewUtils;

public class MySV extends NestedScrollView {
    public MySV(@NonNull Context context) {
        super(context);
    }

    public MySV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MySV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height argument is a plain pixel count, so its mode bits are zero (UNSPECIFIED) and
        // the parent's height limit is ignored. 1080 px wide at density 3 gives 2280.
        super.onMeasure(widthMeasureSpec
                , MyApp.getScreenWidth()+ViewUtils.dpToPx(400.0F));
    }
}
