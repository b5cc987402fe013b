/*
 * Lets the first child scroll inside an outer scrolling parent by deciding, move by move, whether
 * that parent may intercept the gesture. onInterceptTouchEvent feeds each event to
 * handleTouchEvent. On a down it records the start point and blocks the parent. On a move it
 * compares the offsets against the touch slop and either releases the parent or keeps it blocked,
 * depending on canChildScroll. Nothing happens until setEnable(true) has been called, and the
 * start point and isBelowGoTop are the state shared between the down and later moves.
 */
package com.ralrevex.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.AppLogger;

public class NestedScrollableHost extends FrameLayout {

    public int touchSlop = 0;
    public float initialX = 0.0f;
    public float initialY = 0.0f;

    /**
     * Starts false, so the host is inert and the parent intercepts normally until scrolling is
     * enabled.
     */
    public boolean scrollEnabled = false;
    public boolean isBelowGoTop;


    public NestedScrollableHost(Context context) {
        super(context);
        initTouchSlop();
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    /**
     * Orientation 0 asks about horizontal scrolling and 1 about vertical; any other value throws.
     * The direction is the opposite sign of the finger offset, so dy = 40 (finger moved down)
     * gives -1, asking whether the child can scroll back toward its start. Only the first child is
     * checked, and with no child the answer is false.
     */
    public final boolean canChildScroll(int orientation, float delta) {
        int direction = (int) -Math.signum(delta);
        View child = getChildView();
        if (child == null) return false;

        switch (orientation) {
            case 0:
                return child.canScrollHorizontally(direction);
            case 1:
                // For an upward swipe, dy < 0 gives -signum(dy) = +1, asking whether the child can
                // still scroll toward its end.
                if (isBelowGoTop) {
                    return child.canScrollVertically(1);
                } else {
                    return child.canScrollVertically(direction);
                }
            default:
                throw new IllegalArgumentException();
        }
    }

    private View getChildView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public final void handleTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return;
        // Cleared on every event and set again only on a move, so a down or other action always
        // leaves it false.
        isBelowGoTop = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Record initial touch position
                initialX = ev.getX();
                initialY = ev.getY();
                // Blocking the parent on the down guarantees that the following move events reach
                // this host, so it can make the real decision.
                getParent().requestDisallowInterceptTouchEvent(true);
                AppLogger.debug("requestDisallowInterceptTouchEvent0:true");
                break;

            case MotionEvent.ACTION_MOVE:
                // Calculate scroll distance
                float dx = ev.getX() - initialX;
                float dy = ev.getY() - initialY;
                isBelowGoTop = dy < 0;//向上滑动
                AppLogger.debug("isBelowGoTop1:" + isBelowGoTop);


                // Determine scroll orientation by comparing dx and dy
                boolean isVpHorizontal = Math.abs(dx) * 1.0f > touchSlop;
                // Vertical movement must exceed twice the slop while horizontal needs only the
                // slop. With a slop of 8, dx = 5 and dy = 20 gives 10 > 8 (vertical) and 10 > 5
                // (vertical wins), so the child is asked. With dx = 12 and dy = 20, 10 > 12 fails
                // and the parent is released.
                boolean isVpVertical = Math.abs(dy) * .5f > touchSlop;

                // Below both thresholds nothing changes, so the block set on the down stays in
                // force.
                if (isVpVertical || isVpHorizontal) {
                    boolean vpCanScrollVertically = Math.abs(dy) * .5f > Math.abs(dx) * 1.0f;
                    // If the child can scroll in the direction of the gesture,
                    // the parent must not intercept touch events.
                    if (!vpCanScrollVertically) {
                        // A mostly horizontal gesture is handed back to the parent.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        AppLogger.debug("requestDisallowInterceptTouchEvent:false");
                    } else {
                        int direction = (int) Math.signum(dy);
                        if (canChildScroll(1, dy)) {
                            // Prevent the parent from intercepting touch events.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Allow the parent to intercept touch events.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    public final void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Handling never changes the return value; it only toggles the parent's permission before
        // FrameLayout decides.
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public void setEnable(boolean enable) {
        this.scrollEnabled = enable;
    }

    /**
     * Accepts a null host and does nothing in that case.
     */
    public static void setScrollEnabledSafely(NestedScrollableHost nestedScrollableHost, boolean enabled) {
        if (nestedScrollableHost != null) {
            nestedScrollableHost.setEnable(enabled);
        }
    }
}
