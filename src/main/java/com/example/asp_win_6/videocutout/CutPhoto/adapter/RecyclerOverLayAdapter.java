package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.content.Context;

/**
 * Overlay thumbnails; position p is the overlay drawable "o"+(p+1). The cells are
 * RecyclerTextBgAdapter's, none marked. Taps are caught by the RecyclerItemClickListener the
 * activity adds.
 */
public class RecyclerOverLayAdapter extends RecyclerTextBgAdapter {

    public RecyclerOverLayAdapter(Context context, int[] thumbs) {
        super(context, thumbs);
    }
}
