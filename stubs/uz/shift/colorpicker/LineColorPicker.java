// Stand-in for the ShiftColorPicker library's LineColorPicker (library not served): a horizontal strip of equal colour
// cells; tapping a cell selects its colour and tells the OnColorChangedListener. XML attributes are not read.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.BLACK, Color.WHITE};
    private int selectedColor = colors[0];
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        if (indexOf(selectedColor) < 0) {
            selectedColor = colors[0];
        }
        invalidate();
    }

    /** Selects the colour if the strip holds it (otherwise nothing changes); the listener is not called. */
    public void setSelectedColor(int color) {
        if (indexOf(color) >= 0) {
            selectedColor = color;
            invalidate();
        }
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        float inset = getHeight() / 6f;
        int selected = indexOf(selectedColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // The selected cell fills the full height, the others are inset.
            float pad = i == selected ? 0 : inset;
            canvas.drawRect(i * cell, pad, (i + 1) * cell, getHeight() - pad, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = (int) (event.getX() * colors.length / getWidth());
            selectedColor = colors[Math.max(0, Math.min(colors.length - 1, index))];
            invalidate();
            if (listener != null) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
