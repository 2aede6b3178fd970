/*
 * Feeds a grid with one thumbnail per saved image path, loading each through Glide into a recycled
 * cell. The path list is held by reference, so the count and cells follow whatever the caller puts
 * into it.
 */
package com.example.asp_win_6.videocutout.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.R;

import java.util.ArrayList;

/**
 * Grid cells of saved images (file paths): each cell is the image's thumbnail.
 */
public class CreationAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> imagePaths;

    public CreationAdapter(Context context, Activity activity, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when paths are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creation_grid_item, parent, false);
        }
        // Recycled cells get a new load each time, and Glide replaces any load still pending on
        // that view. The cast needs the root of creation_grid_item to be an ImageView.
        Glide.with(context).load(imagePaths.get(position)).into((ImageView) convertView);
        return convertView;
    }
}
