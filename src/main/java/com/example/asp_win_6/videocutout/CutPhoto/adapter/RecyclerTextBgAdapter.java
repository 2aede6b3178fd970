/*
 * Shows an array of drawable resource ids as image cells. The cell at the selected index gets the
 * selected background and all others the normal one; it handles no taps itself.
 */
package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.R;

/**
 * Text-background textures; position p is the drawable "btxt"+p. setSelected marks one cell
 * (a position outside the list, e.g. 500, marks none). Taps come through RecyclerItemClickListener.
 */
public class RecyclerTextBgAdapter extends RecyclerView.Adapter<RecyclerTextBgAdapter.Holder> {
    private final Context context;
    private final int[] textures;
    /**
     * -1, or any index past the end of the array, highlights nothing.
     */
    private int selected = -1;

    public RecyclerTextBgAdapter(Context context, int[] textures) {
        this.context = context;
        this.textures = textures;
    }

    public void setSelected(int pos) {
        // Rebinds all rows, so the previously highlighted one reverts too.
        selected = pos;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_text_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageResource(textures[position]);
        // Both branches set a background, since a recycled holder may still carry the highlight
        // from its earlier position.
        holder.itemView.setBackgroundResource(position == selected ? R.drawable.cell_selected : R.drawable.cell_normal);
    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgTextBg);
        }
    }
}
