/*
 * A TextView that applies the bold DejaVu Sans asset font in every constructor.
 */
package com.example.asp_win_6.videocutout.commonView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.asp_win_6.videocutout.utils.Constants;

/** A TextView in the app's bold header font. */
public class CBTextView extends AppCompatTextView {
    /**
     * Shared by every instance and loaded on the first construction only, so the asset is read
     * once per process rather than per view.
     */
    private static Typeface font;

    public CBTextView(Context context) {
        super(context);
        init();
    }

    public CBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (font == null) font = Constants.getHeaderTypeface(getContext());
        setTypeface(font);
    }
}
