/*
 * Hides the child's img_top image once the dependency has moved up a full 44 dp, and shows it
 * otherwise. The image is looked up once, on the first progress change where the child is a
 * RelativeLayout.
 */
package com.ralrevex.view.rv.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.xs.cross.telsato.R;

public class BehaviorFirmImg extends BaseBehavior {

    public View topImage;

    public BehaviorFirmImg( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();
        maxDistance = dpToPx(44);

    }

    @Override
    public void onProgressChanged(CoordinatorLayout parent, View child, View dependency, float progress) {
        super.onProgressChanged(parent, child, dependency, progress);
        if (!initialized && child instanceof RelativeLayout) {
            topImage = ((RelativeLayout) child).findViewById(R.id.img_top);
            // Set even if the lookup finds nothing, so a missing view is not searched for again.
            initialized = true;
        }
        if (initialized && topImage != null) {
            // Only full progress hides the image; e.g. 0.99 keeps it visible.
            topImage.setVisibility(progress >= 1 ? View.GONE : View.VISIBLE);
        }
    }
}
