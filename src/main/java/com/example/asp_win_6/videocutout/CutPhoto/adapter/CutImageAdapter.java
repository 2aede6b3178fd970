/*
 * Binds a list of image file paths to a RecyclerView. Glide loads each thumbnail asynchronously; a
 * tap decodes the full file on the spot and passes the view, position and bitmap to the registered
 * OnItemClickListner. The list is held by reference, so the owner must call a notify method after
 * changing it.
 */
package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.listioner.OnItemClickListner;

import java.io.File;
import java.util.ArrayList;

/**
 * The strip of saved cut-outs: one thumbnail per file path. A tap decodes that file and hands the
 * bitmap to the callback together with the position.
 */
public class CutImageAdapter extends RecyclerView.Adapter<CutImageAdapter.Holder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<String> paths;
    /**
     * Optional; taps are ignored until it is set.
     */
    private OnItemClickListner<Integer> callback;

    public CutImageAdapter(Context context, Activity activity, ArrayList<String> paths) {
        this.context = context;
        this.activity = activity;
        this.paths = paths;
    }

    public void setItemClickCallback(OnItemClickListner<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_cut_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Glide replaces any earlier request on this ImageView, so recycled rows do not end up
        // showing a stale thumbnail.
        Glide.with(activity).load(new File(paths.get(position))).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a row that moved after binding still maps to its current
                // path.
                int pos = holder.getAdapterPosition();
                Bitmap bitmap = BitmapFactory.decodeFile(paths.get(pos));
                // A file that no longer decodes yields null, and the tap is dropped.
                if (callback != null && bitmap != null) {
                    callback.OnItemClickListner(v, pos, bitmap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCut);
        }
    }
}
