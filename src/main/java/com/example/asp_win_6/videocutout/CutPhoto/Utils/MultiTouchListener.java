/*
 * Turns touch events into changes to the view's translation and scale. One pointer drags the view
 * by its screen movement. Once a second pointer lands, the gesture becomes a pinch, measured
 * against the span and scale recorded at that moment.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.view.MotionEvent;
import android.view.View;

/** Moves the view with one finger and zooms it (0.5x to 8x) with two. */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * lastX and lastY hold the previous raw position for drag deltas; startSpan is the pinch span
     * in screen pixels and startScale the view's scale when the pinch began.
     */
    private float lastX, lastY, startSpan, startScale;
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getRawX();
                lastY = e.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // With dragging cleared, the finger left after a pinch does not drag until a fresh
                // ACTION_DOWN.
                dragging = false;
                // The view-local span times the scale gives the on-screen distance: fingers 100
                // apart locally at scale 2 start at 200.
                startSpan = span(e) * v.getScaleX();
                startScale = v.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() >= 2) {
                    // startSpan stays zero until a second pointer has gone down, which keeps the
                    // division below defined.
                    if (startSpan > 0) {
                        // The new scale is the start scale times the ratio of screen spans: at 300
                        // now, 2 × 300 / 200 = 3, clamped to the range 0.5 to 8.
                        float scale = Math.max(0.5f, Math.min(8f, startScale * span(e) * v.getScaleX() / startSpan));
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    }
                } else if (dragging) {
                    // Raw (screen) deltas: the event's own coordinates move with the view.
                    v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    /** Distance between the first two fingers in the view's own coordinates. */
    private static float span(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
