/*
 * Drives the drawing screen by sending synthetic touch strokes to its canvas view. It then renders
 * that view into a bitmap-backed Canvas and reads the recorded path and paint history through the
 * canvas shadow. One test checks that each stroke keeps the colour chosen when it was drawn, and
 * the other checks that the back button finishes the activity.
 */
package com.solderio.kowns.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solderio.kowns.jiaotong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /**
     * Each stroke is a down, one move at the midpoint and an up, all sharing down time t. For
     * example, (10,10)→(100,100) passes (55,55) at t+50 and lifts at t+100.
     */
    private static void stroke(View canvas, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** What the canvas draws: one path per stroke, each in its paint. */
    private static ShadowLegacyCanvas drawn(View canvas) {
        // A fresh Canvas on each call means the history counts only this one draw. The bitmap
        // takes the view's laid-out size, which must be non-zero for createBitmap.
        Canvas c = new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888));
        canvas.draw(c);
        // The cast to ShadowLegacyCanvas holds only while Robolectric uses its legacy graphics
        // shadows.
        return Shadow.extract(c);
    }

    @Test
    public void strokesTakeTheChosenColour() {
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class).setup().get();
        View canvas = a.findViewById(R.id.draw_view);
        assertEquals(0, drawn(canvas).getPathPaintHistoryCount());

        stroke(canvas, 10, 10, 100, 100);
        ShadowLegacyCanvas first = drawn(canvas);
        assertEquals(1, first.getPathPaintHistoryCount());
        // With no swatch tapped, strokes are expected in red.
        assertEquals(Color.RED, first.getDrawnPathPaint(0).getColor());

        ViewGroup swatches = a.findViewById(R.id.draw_colors);
        // Picks the third swatch (index 2). The first stroke must stay red while the second takes
        // the new colour, so strokes cannot share one mutable paint.
        swatches.getChildAt(2).performClick();
        stroke(canvas, 20, 150, 150, 20);
        ShadowLegacyCanvas both = drawn(canvas);
        assertEquals(2, both.getPathPaintHistoryCount());
        assertEquals(Color.RED, both.getDrawnPathPaint(0).getColor());
        assertEquals(Color.parseColor("#43A047"), both.getDrawnPathPaint(1).getColor());
    }

    @Test
    public void backCloses() {
        DrawActivity a = Robolectric.buildActivity(DrawActivity.class).setup().get();
        a.findViewById(R.id.back).performClick();
        // Clicking back is expected to call finish().
        assertTrue(a.isFinishing());
    }
}
