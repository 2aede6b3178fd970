/*
 * Draws a grey track from 0 to maxValue, the selected range between two thumbs and optionally a
 * marker, all mapped to x by toX and back by toValue. Touches pick a thumb on DOWN and move it
 * through setLeftProgress or setRightProgress, the same setters callers use, which clamp so left ≤
 * right and notify the listener. setMaxValue and the playing marker only redraw and do not notify.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal range bar in milliseconds: a left thumb (start) and a right thumb (end) over a track
 * of 0..max, plus an optional marker for the playing position. A touch grabs the nearer thumb and
 * drags it; every change of either thumb reports both values to the listener.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    /**
     * Which thumb the current gesture moves; NONE between gestures, so MOVE or UP without a
     * grabbing DOWN changes nothing.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb radius, 10 dp, also insets both ends of the track so a thumb at 0 or at maxValue
     * is drawn whole.
     */
    private final float thumbRadius;

    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    private int playingProgress;
    private boolean showPlaying;
    private boolean sliceBlocked;
    private int dragged = NONE;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.parseColor("#9E9E9E"));
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.parseColor("#FF4081"));
        rangePaint.setStrokeWidth(6 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbRingPaint.setColor(Color.parseColor("#FF4081"));
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(3 * density);
        markerPaint.setColor(Color.parseColor("#FFEB3B"));
        markerPaint.setStrokeWidth(3 * density);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the track length; thumbs beyond it are pulled back to it. */
    public void setMaxValue(int maxValue) {
        // Example: left 70, right 80, new max 60 gives right 60 and left 60 with no listener call.
        // A negative max becomes 0, which refuses touches.
        this.maxValue = Math.max(0, maxValue);
        rightProgress = Math.min(rightProgress, this.maxValue);
        leftProgress = Math.min(leftProgress, rightProgress);
        invalidate();
    }

    public void setLeftProgress(int ms) {
        // Clamping to the other thumb keeps left ≤ right; the listener is called even when the
        // value did not change.
        leftProgress = clamp(ms, 0, rightProgress);
        invalidate();
        notifyChanged();
    }

    public void setRightProgress(int ms) {
        rightProgress = clamp(ms, leftProgress, maxValue);
        invalidate();
        notifyChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /** Shows the playing-position marker at ms. */
    public void videoPlayingProgress(int ms) {
        // The marker is clamped to the track but need not lie inside the selected range.
        playingProgress = clamp(ms, 0, maxValue);
        showPlaying = true;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        showPlaying = false;
        invalidate();
    }

    /** While blocked, touches do not move the thumbs. */
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
        if (blocked) {
            // Dropping the grab means a gesture under way stops moving the thumb, even after
            // unblocking.
            dragged = NONE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus vertical padding, rounded to nearest; width comes from
        // the layout.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = toX(leftProgress), rightX = toX(rightProgress);
        canvas.drawLine(toX(0), cy, toX(maxValue), cy, trackPaint);
        canvas.drawLine(leftX, cy, rightX, cy, rangePaint);
        if (showPlaying) {
            float px = toX(playingProgress);
            canvas.drawLine(px, cy - thumbRadius, px, cy + thumbRadius, markerPaint);
        }
        for (float x : new float[]{leftX, rightX}) {
            // Shrinking by half the ring's stroke puts the ring's outer edge at thumbRadius,
            // inside the measured height; thumbs are drawn last, over the range and marker.
            canvas.drawCircle(x, cy, thumbRadius - thumbRingPaint.getStrokeWidth() / 2, thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius - thumbRingPaint.getStrokeWidth() / 2, thumbRingPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With maxValue 0 every x maps to 0, so touches are refused; returning false on DOWN also
        // keeps the rest of that gesture from arriving here.
        if (sliceBlocked || !isEnabled() || maxValue <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - toX(leftProgress)), dr = Math.abs(x - toX(rightProgress));
                // Thumbs on the same spot: the direction of the touch decides which one moves.
                dragged = dl < dr || (dl == dr && x < toX(leftProgress)) ? LEFT : RIGHT;
                // The grabbed thumb jumps to the finger on DOWN, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                dragged = NONE;
                return true;
        }
        return false;
    }

    private void moveThumb(float x) {
        if (dragged == LEFT) {
            setLeftProgress(toValue(x));
        } else if (dragged == RIGHT) {
            setRightProgress(toValue(x));
        }
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
    }

    private float trackWidth() {
        // Inner width minus the thumb diameter, never below 1 so toValue never divides by zero
        // before layout.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toX(int value) {
        float fraction = maxValue > 0 ? (float) value / maxValue : 0f;
        // Example: width 220 px, no padding, radius 10 px, max 100: the track is 200 px and value
        // 25 sits at 10 + 0.25 × 200 = 60.
        return getPaddingLeft() + thumbRadius + fraction * trackWidth();
    }

    private int toValue(float x) {
        float fraction = (x - getPaddingLeft() - thumbRadius) / trackWidth();
        // Inverse of toX: x 60 gives (60 - 10) / 200 = 0.25, so 25; an x left or right of the
        // track clamps to 0 or maxValue.
        return clamp(Math.round(fraction * maxValue), 0, maxValue);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
