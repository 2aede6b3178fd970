package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.R;

/**
 * Overlay thumbnails; position p is the overlay drawable "o"+(p+1). Taps are caught by the
 * RecyclerItemClickListener the activity adds.
 */
public class RecyclerOverLayAdapter extends RecyclerView.Adapter<RecyclerOverLayAdapter.Holder> {
    private final Context context;
    private final int[] thumbs;

    public RecyclerOverLayAdapter(Context context, int[] thumbs) {
        this.context = context;
        this.thumbs = thumbs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_overlay, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(thumbs[position]);
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imgOverlay);
        }
    }
}
