/*
 * RecyclerView whose top fading edge always has zero strength, so when fading edges are enabled
 * only the bottom edge fades; all other list behaviour comes unchanged from RecyclerView.
 */
package com.example.asp_win_6.videocutout.WhatsappSticker.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BottomRecyclerView extends RecyclerView {
    public BottomRecyclerView(Context context) {
        super(context);

    }
    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Returning 0 removes the top fade whatever the scroll position.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0F;
    }
}
