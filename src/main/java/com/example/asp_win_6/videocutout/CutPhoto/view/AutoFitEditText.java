/*
 * Resizes the text of an edit field to fit its inner box. After every text change or size change,
 * it lays the text out off-screen at shrinking sizes and keeps the first size whose height fits.
 */
package com.example.asp_win_6.videocutout.CutPhoto.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An EditText whose text shrinks, down to a quarter of its starting size, so that everything typed
 * stays visible without scrolling, and grows back when text is removed.
 */
public class AutoFitEditText extends AppCompatEditText {
    private final float maxSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once from the size set at construction, so later shrinking never lowers the
        // ceiling that each refit starts from.
        maxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Every fit restarts at maxSize, which is why deleting text lets the size grow back.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int w = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int h = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the size is zero; onSizeChanged runs the fit again once real
        // dimensions exist.
        if (w <= 0 || h <= 0) return;
        // A copy, so trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        // Steps down one pixel at a time. With maxSize 48 the last size tested is 13; if that
        // still overflows, size drops to 12 and is used untested.
        while (size > maxSize / 4) {
            paint.setTextSize(size);
            if (new StaticLayout(getText(), paint, w, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), true).getHeight() <= h) break;
            size -= 1;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
