/*
 * Turns a press on a view into repeated clicks: one click fires at once on ACTION_DOWN, then a
 * self-rescheduling Runnable on the handler fires more until ACTION_UP or ACTION_CANCEL removes
 * it, while the guideline view stays visible.
 */
package com.example.asp_win_6.videocutout.CutPhoto.create;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when pressed, again after initialInterval ms and then every normalInterval ms until
 * released. The guideline shows while the button is held.
 */
public class RepeatListener implements View.OnTouchListener {
    /**
     * new Handler() takes the looper of the thread that builds the listener, so construct it on
     * the UI thread for the repeated clicks to run there.
     */
    private final Handler handler = new Handler();
    private final int initialInterval, normalInterval;
    private final View guideline;
    private final View.OnClickListener click;
    /**
     * The view of the latest ACTION_DOWN, kept because the Runnable has no view of its own to pass
     * to the click.
     */
    private View pressed;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the click keeps the beat steady: with 400 and 100, clicks come
            // at 0, 400, 500, 600 ms and on.
            handler.postDelayed(this, normalInterval);
            click.onClick(pressed);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View guideline, View.OnClickListener click) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guideline = guideline;
        this.click = click;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = view;
                view.setPressed(true);
                guideline.setVisibility(View.VISIBLE);
                // Clears a chain still pending from an earlier press, so two chains never run at
                // once.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                click.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                guideline.setVisibility(View.GONE);
                handler.removeCallbacks(repeat);
                return true;
        }
        return false;
    }
}
