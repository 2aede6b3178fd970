package com.example.asp_win_6.videocutout.CutPhoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.R;

/**
 * A layer of the editor (sticker or text) that the user drags, rotates with the top-right handle,
 * resizes with the bottom-right handle and deletes with the top-left handle. The frame and the
 * handles show while the layer is selected (border visible). Position is the view's x/y inside
 * its parent, size its layout size, and rotation the view's rotation about its centre.
 */
public class TransformLayout extends RelativeLayout {
    /** Gesture callbacks; the view passed is always the layer itself. */
    public interface Listener {
        void onDelete();
        void onRotateDown(View v);
        void onRotateMove(View v);
        void onRotateUp(View v);
        void onScaleDown(View v);
        void onScaleMove(View v);
        void onScaleUp(View v);
        void onTouchDown(View v);
        void onTouchMove(View v);
        void onTouchUp(View v);
    }

    protected Listener listener;
    private final int handle;
    private final Paint borderPaint = new Paint();
    private final View[] handles = new View[3];
    private final GestureDetector taps;
    private boolean borderVisible;
    private float screenW, screenH;
    private int mainW, mainH;
    private float downX, downY, startX, startY, startRot, startAngle, startDist;
    private int startW, startH;

    public TransformLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        handle = (int) (24 * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handle / 12f);
        borderPaint.setColor(getResources().getColor(R.color.transform_layout_border));
        handles[0] = handle(R.string.transform_layout_delete, R.string.transform_layout_delete_desc, R.color.transform_layout_delete, ALIGN_PARENT_LEFT);
        handles[1] = handle(R.string.transform_layout_rotate, R.string.transform_layout_rotate_desc, R.color.transform_layout_rotate, ALIGN_PARENT_RIGHT);
        handles[2] = handle(R.string.transform_layout_scale, R.string.transform_layout_scale_desc, R.color.transform_layout_scale, ALIGN_PARENT_RIGHT);
        ((LayoutParams) handles[2].getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
        handles[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TransformLayout.this);
                listener.onDelete();
            }
        });
        handles[1].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return rotate(e);
            }
        });
        handles[2].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return scale(e);
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTapped();
                return true;
            }
        });
        setBorderVisibility(false);
    }

    private TextView handle(int text, int description, int color, int side) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setContentDescription(getResources().getString(description));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(getResources().getColor(R.color.transform_layout_handle_text));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getResources().getColor(color));
        v.setBackground(circle);
        LayoutParams lp = new LayoutParams(handle, handle);
        lp.addRule(side);
        addView(v, lp);
        return v;
    }

    /** Puts the layer's content under the frame, inset by half a handle so the handles sit on its corners. */
    protected void setContent(View content) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(content, 0, lp);
    }

    /** Called on a double tap on the layer's body. */
    protected void doubleTapped() {
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        for (View h : handles) h.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            canvas.drawRect(handle / 2f, handle / 2f, getWidth() - handle / 2f, getHeight() - handle / 2f, borderPaint);
        }
    }

    /** The screen size; a layer is never resized beyond it. */
    public void optimizeScreen(float screenW, float screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
    }

    /** The editing area's size; a drag keeps the layer's centre inside it. */
    public void setMainLayoutWH(float w, float h) {
        mainW = (int) w;
        mainH = (int) h;
    }

    /** Places the layer with its top-left corner at (x, y) inside its parent. */
    protected void setBounds(float x, float y, int w, int h, float rotation) {
        setX(x);
        setY(y);
        setSize(w, h);
        setRotation(rotation);
    }

    private void setSize(int w, int h) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(w, h));
        } else {
            lp.width = w;
            lp.height = h;
            setLayoutParams(lp);
        }
    }

    protected int getLayerWidth() {
        return getLayoutParams().width;
    }

    protected int getLayerHeight() {
        return getLayoutParams().height;
    }

    /** Scales position and size by the ratios of a new canvas to the one the layer was saved on. */
    public void optimize(float wr, float hr) {
        setBounds(getX() * wr, getY() * hr, (int) (getLayerWidth() * wr), (int) (getLayerHeight() * hr), getRotation());
    }

    public void incrX() {
        setX(getX() + getResources().getDisplayMetrics().density);
    }

    public void decX() {
        setX(getX() - getResources().getDisplayMetrics().density);
    }

    public void incrY() {
        setY(getY() + getResources().getDisplayMetrics().density);
    }

    public void decY() {
        setY(getY() - getResources().getDisplayMetrics().density);
    }

    /**
     * Selects this layer and only this one before the listener hears of the touch, so controls
     * the listener loads from the layer apply to it and not to the one selected before.
     */
    private void select() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TransformLayout) ((TransformLayout) child).setBorderVisibility(child == this);
        }
    }

    private void start(MotionEvent e) {
        select();
        downX = e.getRawX();
        downY = e.getRawY();
        startX = getX();
        startY = getY();
        startW = getLayerWidth();
        startH = getLayerHeight();
        startRot = getRotation();
        startAngle = angle(e);
        startDist = distance(e);
    }

    /** The centre of the layer in screen coordinates. */
    private float[] centre() {
        int[] loc = new int[2];
        ((View) getParent()).getLocationOnScreen(loc);
        return new float[]{loc[0] + getX() + getLayerWidth() / 2f, loc[1] + getY() + getLayerHeight() / 2f};
    }

    private float angle(MotionEvent e) {
        float[] c = centre();
        return (float) Math.toDegrees(Math.atan2(e.getRawY() - c[1], e.getRawX() - c[0]));
    }

    private float distance(MotionEvent e) {
        float[] c = centre();
        return (float) Math.hypot(e.getRawX() - c[0], e.getRawY() - c[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        taps.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(e);
                listener.onTouchDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = startX + e.getRawX() - downX, y = startY + e.getRawY() - downY;
                if (mainW > 0 && mainH > 0) {
                    x = Math.max(-startW / 2f, Math.min(mainW - startW / 2f, x));
                    y = Math.max(-startH / 2f, Math.min(mainH - startH / 2f, y));
                }
                setX(x);
                setY(y);
                listener.onTouchMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchUp(this);
                break;
        }
        return true;
    }

    private boolean rotate(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(e);
                listener.onRotateDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                setRotation(startRot + angle(e) - startAngle);
                listener.onRotateMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onRotateUp(this);
                break;
        }
        return true;
    }

    /** Resizes about the centre by how far the finger is from the centre compared with the start. */
    private boolean scale(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(e);
                listener.onScaleDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float f = distance(e) / startDist;
                float max = Math.max(screenW, screenH);
                if (max > 0) f = Math.min(f, max / Math.max(startW, startH));
                f = Math.max(f, 3f * handle / Math.min(startW, startH));
                int w = (int) (startW * f), h = (int) (startH * f);
                setX(startX + (startW - w) / 2f);
                setY(startY + (startH - h) / 2f);
                setSize(w, h);
                listener.onScaleMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScaleUp(this);
                break;
        }
        return true;
    }
}
