package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static int alpha(DrawingView v, int x, int y) {
        return Color.alpha(v.getFinalBitmap().getPixel(x, y));
    }

    /** Auto erase clears only the background connected to the tapped point, within the threshold, and a new
     *  threshold re-runs it from the state before the tap (both ways) as one undo step. */
    @Test
    public void autoEraseFillsConnectedColourWithinThreshold() {
        Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(0, 200, 0));
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(Color.rgb(0, 220, 0));
        c.drawRect(0, 90, 100, 100, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(6);
        p.setColor(Color.RED);
        c.drawRect(30, 30, 70, 70, p);
        DrawingView v = new DrawingView(RuntimeEnvironment.getApplication());
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 100);
        v.setImageBitmap(bm);
        v.enableTouchClear(true);
        v.setMODE(2);
        v.setOffset(0);
        v.setThreshold(10);
        tap(v, 5, 50);
        assertEquals(0, alpha(v, 5, 5));
        assertEquals(255, alpha(v, 50, 50)); // same green, but walled in by the red ring
        assertEquals(255, alpha(v, 30, 50));
        assertEquals(255, alpha(v, 5, 95)); // 20 off the seed
        v.setThreshold(30);
        v.updateThreshHold();
        assertEquals(0, alpha(v, 5, 95));
        v.setThreshold(10);
        v.updateThreshHold();
        assertEquals(255, alpha(v, 5, 95));
        assertEquals(0, alpha(v, 5, 5));
        v.undoChange();
        assertEquals(255, alpha(v, 5, 5));
        v.redoChange();
        assertEquals(0, alpha(v, 5, 5));
    }
}
