/*
 * Drives ClearEditText's clear button under Robolectric. laidOut gives a 400 by 80 px box, and
 * tapAt sends a down and an up at one x, halfway down the box. The assertions read the right
 * compound drawable, which holds the clear icon only while the box has text.
 */
package com.ralrevex.view.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search boxes' clear button: shown while there is text, a tap on it empties the box. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    private ClearEditText laidOut() {
        ClearEditText edit = new ClearEditText(RuntimeEnvironment.getApplication());
        edit.setLayoutParams(new ViewGroup.LayoutParams(400, 80));
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 80);
        return edit;
    }

    private static void tapAt(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // y is 40, half of the 80 px height. Both events share one down time, and the up comes 50
        // ms after the down.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 40, 0));
    }

    @Test
    public void tapOnTheIconClearsTheText() {
        ClearEditText edit = laidOut();
        assertNull(edit.getCompoundDrawables()[2]);

        edit.setText("acme");
        assertNotNull(edit.getCompoundDrawables()[2]);

        int icon = edit.mClearDrawable.getIntrinsicWidth();
        // Aims at the icon's centre, taken as 400 minus the right padding minus half the icon's
        // intrinsic width.
        tapAt(edit, 400 - edit.getPaddingRight() - icon / 2f);

        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void tapBesideTheIconKeepsTheText() {
        ClearEditText edit = laidOut();
        edit.setText("acme");

        // x = 10 is at the far left of the box, well away from the icon.
        tapAt(edit, 10);

        assertEquals("acme", edit.getText().toString());
        assertNotNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void shakeAsksForARedrawSoTheAnimationPlays() {
        ClearEditText edit = laidOut();
        // A first draw clears the view's dirty state, so a true isDirty afterwards can only come
        // from shake.
        edit.draw(new Canvas(Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888)));

        edit.shake();

        assertTrue(edit.isDirty());
    }
}
