/*
 * Feeds a RecyclerView with one cell per video path, showing a thumbnail that Glide loads from
 * that path and a duration text taken from a parallel list at the same index. The constructor flag
 * picks one of two cell layouts, and both must contain the thumbvideo and timeduration ids that
 * the holder looks up.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.R;

import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> videolist;
    Bitmap bitmap;
    /**
     * Read by the same position as videolist, so it needs at least as many entries; the item count
     * comes from videolist alone, and a shorter list makes get throw IndexOutOfBoundsException.
     */
    ArrayList<String> durationlist;
    /**
     * Overwritten on every onCreateViewHolder call, so it only ever refers to the most recently
     * inflated cell.
     */
    View itemView;
    boolean isfromfullgallery;

    public SelectVideoAdapter(Context context, ArrayList<String> videolist, ArrayList<String> durationlist, boolean isfromfullgallery) {
        this.context = context;
        this.videolist = videolist;
        this.durationlist = durationlist;
        this.isfromfullgallery = isfromfullgallery;
    }

    @NonNull
    @Override
    public SelectVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False selects selectvideolist_item and true selects selectvideolistfull_item; the flag
        // is fixed at construction, so every cell uses the same layout.
        if (!isfromfullgallery) {
            itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.selectvideolist_item,
                            parent, false);
        } else {
            itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.selectvideolistfull_item,
                            parent, false);
        }

        return new SelectVideoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoAdapter.MyViewHolder holder, int position) {
        holder.textduration.setText(durationlist.get(position));

        String videoPath = videolist.get(position);

        // Glide is handed the raw path and draws into thumbvideo; when a holder is reused, the new
        // request replaces the image from its previous position.
        Glide
                .with(context)
                .load(videoPath)
                .into(holder.thumbvideo);

    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textduration;
        ImageView thumbvideo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbvideo = (ImageView) itemView.findViewById(R.id.thumbvideo);
            textduration = (TextView) itemView.findViewById(R.id.timeduration);
        }
    }

}
