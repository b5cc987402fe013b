/*
 * Moves a target view into a new FrameLayout that takes the target's place and layout params in
 * its parent, then stacks this text view at the container's top-end corner. The constructor styles
 * the badge and calls applyTo when it gets a target. applyTo then reapplies the stored margin
 * through setBadgeMargin. That margin only takes effect once the badge has FrameLayout params.
 */
package com.ralrevex.view.text;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small text badge over the top-right corner of a target view. The target is moved into a
 * FrameLayout that takes its place in its parent, and the badge is added on top of it. The badge
 * starts hidden; show and hide toggle it.
 */
public class BadgeView extends AppCompatTextView {
    public View target;
    /**
     * Kept even while the badge has no FrameLayout params, so a later applyTo still applies it; 0
     * until set.
     */
    public int badgeMargin;

    public BadgeView(Context context, View target, int badgeColor) {
        super(context);
        this.target = target;
        setBackgroundColor(badgeColor);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        if (target != null) {
            applyTo(target);
        }
    }

    public final void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index is read before the removal so that the container takes the target's exact
            // position among its siblings.
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, lp);
            // The target fills the container, so the container's size comes from the target's old
            // layout params.
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no ViewGroup parent, the target keeps its own params and the container is not
            // added anywhere here.
            container.addView(target);
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setBadgeMargin(badgeMargin);
    }

    /** Margin in px from the target's top and right edges. */
    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = badgeMargin;
        // Before applyTo the badge has no FrameLayout params, so only the field is stored.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = badgeMargin;
            lp.rightMargin = badgeMargin;
            setLayoutParams(lp);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
