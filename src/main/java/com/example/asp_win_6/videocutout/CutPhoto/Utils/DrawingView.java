/*
 * Keeps one working ARGB bitmap with a Canvas on it; every edit paints on that canvas with a CLEAR
 * paint or rewrites its pixels. onDraw shows the bitmap through a matrix that fits it to the view
 * and centres it. onTouchEvent raises each touch by offset, maps it through the inverse matrix
 * into bitmap pixels, and then brushes, builds a lasso or flood-fills, depending on mode. Before
 * each edit a copy goes on a bounded undo list and the redo list is cleared. setWorking installs
 * any new bitmap and drops the auto-erase and lasso state tied to the old one.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.model.TouchCallback;
import com.example.asp_win_6.videocutout.CutPhoto.view.ShaderView;

import java.util.ArrayList;

/**
 * Eraser canvas of EraseActivity. Edits a mutable copy of the image drawn fitted and centred.
 * Modes: 0 pan/zoom (touch left to the MultiTouchListener), 1 manual brush, 2 auto erase by colour,
 * 3 lasso extract, 5 inert. Edits act at the finger moved up by the offset.
 */
public class DrawingView extends View {
    /**
     * States beyond ten are dropped from the front, so the eleventh-oldest step can no longer be
     * undone.
     */
    private static final int MAX_UNDO = 10;
    public TouchCallback touchCallback;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private float scale = 1f;
    private int mode = 2;
    private boolean touchClear;
    /**
     * Vertical gap in screen pixels between the finger and the edit point, so the finger does not
     * cover the spot being erased.
     */
    private int offset = 200;
    /**
     * Brush radius in screen pixels; erase divides it by scale to get bitmap pixels.
     */
    private int radius = 28;
    /**
     * Per-channel tolerance on the 0..255 scale for flood erase: a pixel joins only if its red,
     * green and blue each lie within this of the seed.
     */
    private int threshold = 30;
    private boolean rectBrush;
    private boolean insideCut;
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    /** State before the last auto erase and its seed, so updateThreshHold can redo it. */
    private Bitmap beforeAuto;
    private int seedX, seedY;
    /** Lasso in bitmap coordinates; pending once closed until cut inside or outside. */
    private final Path lasso = new Path();
    private boolean lassoPending;
    private final RectF bounds = new RectF();
    private ShaderView shaderView;
    private boolean touching;
    private float fingerX, fingerY, pointX, pointY, lastBx, lastBy;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.RED);
    }

    /** Takes a mutable ARGB copy of any size; a previous image goes on the undo list. */
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        if (bitmap != null) {
            pushUndo(bitmap);
        }
        // copy makes a new mutable bitmap, so the caller's bm is left unchanged.
        Bitmap copy = bm.copy(Bitmap.Config.ARGB_8888, true);
        // A JPEG decodes as opaque; without alpha, erased pixels would stay black.
        copy.setHasAlpha(true);
        setWorking(copy);
    }

    /** The edited image at its own resolution, erased pixels transparent. */
    public Bitmap getFinalBitmap() {
        // Returns a copy, so later edits do not change a bitmap already handed out.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        lasso.reset();
        lassoPending = false;
        if (shaderView != null) {
            shaderView.hide();
        }
    }

    /** When on, touches edit; the pan/zoom listener EraseActivity may have attached is dropped. */
    public void enableTouchClear(boolean enable) {
        touchClear = enable;
        if (enable) {
            setOnTouchListener(null);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** Re-runs the last auto erase from its starting state with the current threshold. */
    public void updateThreshHold() {
        if (beforeAuto == null) {
            return;
        }
        Bitmap before = beforeAuto;
        // Works on a copy of the saved state, so beforeAuto stays untouched for later threshold
        // changes; setWorking clears beforeAuto, so it is put back.
        setWorking(before.copy(Bitmap.Config.ARGB_8888, true));
        beforeAuto = before;
        // The rerun adds no undo step; the step pushed by the first autoErase still restores the
        // image as it was before the erase.
        floodErase(seedX, seedY);
        invalidate();
    }

    public void enableRectBrush(boolean enable) {
        rectBrush = enable;
    }

    public boolean isRectBrushEnable() {
        return rectBrush;
    }

    /** true erases inside the lasso, false erases outside it; applies to a pending lasso at once. */
    public void enableInsideCut(boolean inside) {
        insideCut = inside;
        if (!lassoPending) {
            return;
        }
        // Snapshot first, so one undo restores the image as it was before the lasso cut.
        pushUndo(snapshot());
        // INVERSE_WINDING fills everything outside the closed path, so drawing it with the CLEAR
        // paint keeps only the inside.
        lasso.setFillType(inside ? Path.FillType.WINDING : Path.FillType.INVERSE_WINDING);
        bitmapCanvas.drawPath(lasso, clearPaint);
        lasso.reset();
        lassoPending = false;
        invalidate();
    }

    public void undoChange() {
        if (undoList.isEmpty()) {
            return;
        }
        // setWorking also clears beforeAuto, so after an undo the threshold no longer reruns an
        // auto erase.
        redoList.add(bitmap);
        setWorking(undoList.remove(undoList.size() - 1));
    }

    public void redoChange() {
        if (redoList.isEmpty()) {
            return;
        }
        undoList.add(bitmap);
        setWorking(redoList.remove(redoList.size() - 1));
    }

    public void setShaderView(ShaderView shaderView) {
        this.shaderView = shaderView;
    }

    /**
     * Each swap resets the lasso and auto-erase state, which belong to the previous image.
     */
    private void setWorking(Bitmap bm) {
        bitmap = bm;
        bitmapCanvas = new Canvas(bm);
        beforeAuto = null;
        lasso.reset();
        lassoPending = false;
        invalidate();
    }

    private Bitmap snapshot() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Any new edit clears redo and ends threshold reruns of the last auto erase.
     */
    private void pushUndo(Bitmap state) {
        undoList.add(state);
        if (undoList.size() > MAX_UNDO) {
            undoList.remove(0);
        }
        redoList.clear();
        beforeAuto = null;
    }

    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit scale: a 2000x1000 image in a 1000x1000 view gets min(0.5, 1.0) = 0.5, is drawn
        // 1000x500 and is shifted 250 down to centre it.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        // inverse turns screen points into bitmap pixels for the edits.
        matrix.invert(inverse);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before touch clear is on, or outside modes 1 to 3, lets the touch pass
        // on; modes 0 and 5 edit nothing.
        if (!touchClear || bitmap == null || mode < 1 || mode > 3) {
            return false;
        }
        // Recomputed on each event, so a resize since the last draw is already applied.
        updateMatrix();
        fingerX = event.getX();
        fingerY = event.getY();
        pointX = fingerX;
        // The edit point sits offset pixels above the finger; ShaderView gets both points.
        pointY = fingerY - offset;
        float[] p = {pointX, pointY};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (touchCallback != null) {
                    touchCallback.toTouchEvent();
                }
                if (mode == 1) {
                    // One undo step per stroke: the snapshot is taken on the down, and the moves
                    // that follow add none.
                    pushUndo(snapshot());
                    // A single stamp at the touch point, so a tap without movement still erases.
                    erase(p[0], p[1], p[0], p[1]);
                } else if (mode == 3) {
                    lasso.reset();
                    lassoPending = false;
                    lasso.moveTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // lastBx and lastBy hold the previous event's bitmap point, so the stroke is
                    // joined from there.
                    erase(lastBx, lastBy, p[0], p[1]);
                } else if (mode == 3) {
                    lasso.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (mode == 2) {
                    // Auto erase seeds where the finger lifts, so the user can slide the offset
                    // marker onto the spot before releasing.
                    autoErase((int) p[0], (int) p[1]);
                } else if (mode == 3) {
                    lasso.close();
                    lasso.computeBounds(bounds, true);
                    // A lasso no more than 2 bitmap pixels wide or high counts as a stray tap and
                    // is not offered for a cut.
                    lassoPending = bounds.width() > 2 && bounds.height() > 2;
                }
                if (shaderView != null) {
                    shaderView.hide();
                }
                if (touchCallback != null) {
                    touchCallback.toTouchUpEvent();
                }
                invalidate();
                return true;
        }
        lastBx = p[0];
        lastBy = p[1];
        if (shaderView != null) {
            shaderView.update(bitmap, p[0], p[1], scale, mode == 1 ? radius : 0, rectBrush, pointX, pointY);
        }
        invalidate();
        return true;
    }

    /** Clears brush stamps (circle, or square when the rect brush is on) from one point to another. */
    private void erase(float x0, float y0, float x1, float y1) {
        // Screen radius to bitmap pixels: radius 28 at scale 0.5 is 56 pixels.
        float r = radius / scale;
        float dist = (float) Math.hypot(x1 - x0, y1 - y0);
        // Stamps are spaced at most a third of the radius apart, and at least 1 pixel, so fast
        // moves leave no gaps: a 100-pixel move with r 30 gives 10 steps and 11 stamps.
        int steps = Math.max(1, (int) (dist / Math.max(1f, r / 3)));
        for (int i = 0; i <= steps; i++) {
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            if (rectBrush) {
                bitmapCanvas.drawRect(x - r, y - r, x + r, y + r, clearPaint);
            } else {
                bitmapCanvas.drawCircle(x, y, r, clearPaint);
            }
        }
    }

    private void autoErase(int x, int y) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        Bitmap before = snapshot();
        pushUndo(before);
        // Set after pushUndo, which clears beforeAuto.
        beforeAuto = before;
        seedX = x;
        seedY = y;
        floodErase(x, y);
    }

    /** Makes transparent the 4-connected region from the seed whose colour is within the threshold. */
    private void floodErase(int sx, int sy) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // px is row-major, so pixel (x, y) sits at y*w + x.
        int seed = px[sy * w + sx];
        // Seeding on an already transparent pixel erases nothing.
        if (Color.alpha(seed) == 0) {
            return;
        }
        int sr = Color.red(seed), sg = Color.green(seed), sb = Color.blue(seed);
        // Each pixel is queued at most once, because it is set to 0 when queued and transparent
        // pixels are skipped, so w*h slots are enough.
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        queue[tail++] = sy * w + sx;
        px[sy * w + sx] = 0;
        while (head < tail) {
            int i = queue[head++];
            int x = i % w, y = i / w;
            // -1 marks a neighbour past the edge; checking x before stepping by 1 stops a step
            // from wrapping into the next row.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n < 0) {
                    continue;
                }
                int c = px[n];
                // Each pixel is compared against the seed colour, not its neighbour, so the region
                // cannot drift along a gradient; alpha is only tested for zero.
                if (Color.alpha(c) != 0 && Math.abs(Color.red(c) - sr) <= threshold
                        && Math.abs(Color.green(c) - sg) <= threshold && Math.abs(Color.blue(c) - sb) <= threshold) {
                    px[n] = 0;
                    queue[tail++] = n;
                }
            }
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (mode == 3 && !lasso.isEmpty()) {
            canvas.save();
            canvas.concat(matrix);
            // The stroke width is divided by scale, so under the matrix the lasso line stays about
            // 3 screen pixels wide.
            markPaint.setStrokeWidth(3 / scale);
            canvas.drawPath(lasso, markPaint);
            canvas.restore();
        }
        if (!touching) {
            return;
        }
        markPaint.setStrokeWidth(3);
        canvas.drawLine(fingerX, fingerY, pointX, pointY, markPaint);
        if (mode == 1) {
            if (rectBrush) {
                // Brush outline at the screen radius, which matches what erase clears after
                // dividing by scale.
                canvas.drawRect(pointX - radius, pointY - radius, pointX + radius, pointY + radius, markPaint);
            } else {
                canvas.drawCircle(pointX, pointY, radius, markPaint);
            }
        } else if (mode == 2) {
            // A fixed 12-pixel marker for the auto-erase seed.
            canvas.drawCircle(pointX, pointY, 12, markPaint);
        }
    }
}
