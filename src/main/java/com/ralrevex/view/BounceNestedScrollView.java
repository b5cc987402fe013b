/*
 * Adds an elastic overscroll effect to a NestedScrollView. When a vertical drag continues while
 * the scroll position sits at the top or bottom edge, the first child is laid out again, shifted
 * by half of each finger movement. On release the child is laid back at its saved bounds with a
 * 200 ms slide. onFinishInflate captures the child, onMeasure computes the maximum scroll offset
 * used to detect the edges, and onTouchEvent passes each event to handleTouchMove before normal
 * scrolling. A non-empty originalRect marks the child as displaced.
 */
package com.ralrevex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BounceNestedScrollView extends NestedScrollView {

    public  BounceNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public  BounceNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public  BounceNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float lastTouchY;
    public Rect originalRect = new Rect();
    public boolean pulling;
    public boolean moved = false;
    public View contentView;
    public int viewportHeight;
    public int maxScrollOffset;
    public boolean intercepting;
    /**
     * When true, onInterceptTouchEvent claims moves whose y differs from the ACTION_DOWN y; the
     * bounce in onTouchEvent runs whether or not this is set.
     */
    public boolean bounceEnabled = false;
    public int downY;
    public int moveY;
    public int viewportWidth;

    /**
     * True between the first edge drag that saved the child's bounds and the restore on release.
     */
    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    /**
     * If the content is shorter than the viewport, maxScrollOffset is zero or negative (content
     * 800, viewport 1000 gives -200), so every scroll position counts as an edge.
     */
    public boolean isAtScrollEdge() {
        return getScrollY() == 0 || getScrollY() >= maxScrollOffset;
    }

    public void handleTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentTouchY = ev.getY();

                // Positive when the finger moves up: last y 500 and current y 480 give dy 20,
                // which moves the content up 10 px at an edge.
                int dy = (int) (lastTouchY - currentTouchY);
                // ACTION_DOWN is not handled here, so on the first move lastTouchY still holds the
                // previous gesture's last y and would produce a jump.
                if (!moved) {
                    //ignore the first move dy
                    dy = 0;
                }
                lastTouchY = currentTouchY;
                // At an edge the child is shifted by dy / 2 on each move, in either direction,
                // while the inherited scroll still runs below.
                if (isAtScrollEdge()) {
                    // Bounds are saved only once per displacement, so later moves accumulate
                    // against the same base and the restore returns exactly there.
                    if (originalRect.isEmpty()) {
                        //we save the original rect
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    //give user feedback: move the content rect;
                    contentView.layout(contentView.getLeft(), (contentView.getTop() - dy / 2), contentView.getRight(), contentView.getBottom() - dy / 2);
                }
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // If the drag never reached an edge there is nothing to restore, and only the
                // first-move flag is reset.
                if (hasOffset()) {
                    resetContentPosition();
                }
                moved = false;
                break;
            default:
                break;
        }

    }

    /**
     * Expects originalRect to hold saved bounds. The animation starts at the current displacement
     * (top minus original top) and ends at 0, while layout snaps the child back at once, so the
     * view is drawn displaced and slides home. Clearing the rect lets the next edge drag save
     * fresh bounds.
     */
    public void resetContentPosition() {
        //reset the view: restore to it's original rect.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
        //lay the content out at its original rect
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked; with no child, contentView stays null and both the
        // bounce and the offset calculation are skipped.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bounceEnabled) {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = y;
                    // Any vertical change from the down position, up or down, sets intercepting; a
                    // move with no change returns the current value.
                    if (y - downY < 0) {
                        intercepting = true;
                    } else if (y - downY > 0) {
                        intercepting = true;
                    }
                    return intercepting;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the incoming specs, not from the measured size set by super.
        viewportWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewportHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (null == contentView) {
            return;
        }
        // The cast requires the child's layout params to carry margins.
        MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
        // Example: child measured at 2000 px with no margins in a 1000 px viewport gives a maximum
        // scroll of 1000.
        maxScrollOffset = contentView.getMeasuredHeight() - lp.topMargin - lp.bottomMargin - viewportHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != contentView) {
            handleTouchMove(ev);
        }
        // True only while the current event is a move.
        pulling = (ev.getAction() == MotionEvent.ACTION_MOVE);

        return super.onTouchEvent(ev);
    }

}
