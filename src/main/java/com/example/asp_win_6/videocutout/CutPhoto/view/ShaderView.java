package com.example.asp_win_6.videocutout.CutPhoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.activity.EraseActivity;

/**
 * Full-size overlay showing a round magnifier of the area around the DrawingView's edit point while
 * a finger is down, in the top-left corner (top-right when the point is under it). Transparent when idle.
 */
public class ShaderView extends View {
    private static final float ZOOM = 2f;
    private Bitmap bitmap;
    private float bx, by, scale, brushRadius, pointX, pointY;
    private boolean rect;
    private final Path circle = new Path();
    private final RectF area = new RectF();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShaderView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3);
    }

    /**
     * bx, by: edit point in bitmap pixels; scale: view pixels per bitmap pixel; brushRadius in view
     * pixels (0 for none); pointX, pointY: edit point in view pixels.
     */
    public void update(Bitmap bitmap, float bx, float by, float scale, float brushRadius, boolean rect, float pointX, float pointY) {
        this.bitmap = bitmap;
        this.bx = bx;
        this.by = by;
        this.scale = scale;
        this.brushRadius = brushRadius;
        this.rect = rect;
        this.pointX = pointX;
        this.pointY = pointY;
        invalidate();
    }

    public void hide() {
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float r = Math.min(getWidth(), getHeight()) / 6f;
        float margin = r / 4;
        float cx = margin + r, cy = margin + r;
        if (pointX < cx + r + margin && pointY < cy + r + margin) {
            cx = getWidth() - margin - r;
        }
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawColor(Color.LTGRAY);
        if (EraseActivity.bgCircleBit != null) {
            area.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawBitmap(EraseActivity.bgCircleBit, null, area, null);
        }
        canvas.translate(cx, cy);
        canvas.scale(scale * ZOOM, scale * ZOOM);
        canvas.translate(-bx, -by);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        ringPaint.setColor(Color.RED);
        float br = brushRadius * ZOOM;
        if (br > 0 && rect) {
            canvas.drawRect(cx - br, cy - br, cx + br, cy + br, ringPaint);
        } else {
            canvas.drawCircle(cx, cy, br > 0 ? br : 6, ringPaint);
        }
        ringPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, ringPaint);
    }
}
