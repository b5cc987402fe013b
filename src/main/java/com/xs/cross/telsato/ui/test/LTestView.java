/*
 * A RelativeLayout that builds its own children lazily: the first onDraw with a nonzero width
 * creates totalCount square cells, each a centered LinearLayout holding one ImageView, and records
 * them in itemLayouts and itemImages. Touch handling tracks a horizontal drag, keeping the live
 * drag distance in scrollDelta, folding it into baseOffset when the finger lifts, and requesting a
 * redraw. The laidOut flag limits cell creation to the first such draw.
 */
package com.xs.cross.telsato.ui.test;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtils;

public class LTestView extends RelativeLayout {
    public List<LinearLayout> itemLayouts = new ArrayList<>();
    public List<ImageView> itemImages = new ArrayList<>();
    public boolean laidOut;
    public int visibleCount = 5;
    public int sideCount = 2;
    /**
     * Evaluated once at construction, so with the defaults it is 7; later changes to visibleCount
     * or sideCount do not update it.
     */
    public int totalCount = visibleCount + sideCount;
    public int itemSize;
    public int itemHeight;
    public float maxScale = 0.95f;
    public float minScale = 0.9f;
    public int itemMargin = ViewUtils.dpToPx(10.0F);

    public final long animDuration = 1000;

    public int pageIndex = 0;

    public LTestView(Context context) {
        super(context);
        init();
    }

    public LTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // ViewGroups skip onDraw by default; without this the cells built in onDraw would never be
        // created.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        if (w > 0) {
            if (!laidOut) {
                laidOut = true;
                // With the default visibleCount of 5 each cell is a third of the width, e.g. 1080
                // px wide gives 360 px squares.
                itemSize = w / (visibleCount - 2);
                itemLayouts.clear();
                this.removeAllViews();
                for (int i = 0; i < totalCount; i++) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout linearLayout = new LinearLayout(getContext());

                    // No placement rules are added, so every cell starts at the layout's top-left
                    // corner.
                    RelativeLayout.LayoutParams params = new LayoutParams(itemSize, itemSize);

                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.addView(imageView);
                    addView(linearLayout, params);

                    itemImages.add(imageView);
                    itemLayouts.add(linearLayout);
                }
            }
            for (int i = 0; i < totalCount; i++) {
            }
        }
    }

    public float baseOffset;
    public float scrollDelta;
    public float flingSpeed;
    public float downX, downY;
    public long downTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                baseOffset += scrollDelta;
                long upTime = System.currentTimeMillis();

                scrollDelta = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger is left of where it went down, e.g. down at 500 and now
                // at 300 gives 200.
                scrollDelta = downX - event.getX();
                postInvalidate();
                break;
        }
        // Consuming every event, DOWN included, keeps MOVE and UP coming to this view.
        return true;
    }
}
