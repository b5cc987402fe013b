/*
 * A NestedScrollView whose measured height is capped, so content taller than the cap scrolls
 * inside it.
 */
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

        // The height is at most the screen height plus 400 dp, and no more than a bounded parent
        // allows, so taller content scrolls.
        int maxHeight = MyApp.getScreenWidth()+ViewUtils.dpToPx(400.0F);
        // The cap is MyApp.getScreenWidth() plus 400 dp in pixels. A bounded parent lowers it
        // further; e.g. 1080 + 1200 = 2280 at density 3 becomes 2000 under a 2000 px parent. With
        // UNSPECIFIED, the computed value stands alone.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Measuring with AT_MOST lets shorter content come out smaller than the cap rather than
        // filling it.
        super.onMeasure(widthMeasureSpec
                , MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
