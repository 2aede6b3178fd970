package com.example.asp_win_6.videocutout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.model.ImageInfo;

import java.util.ArrayList;

/**
 * Square grid cells showing the device images of the list it was given. The list is kept by
 * reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageInfo> images;
    private int size;

    public ImageAdapter(Context context, ArrayList<ImageInfo> images) {
        this.context = context;
        this.images = images;
    }

    /** Cell width and height in pixels. */
    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    /** Drops the list and context when the screen goes away. */
    public void releaseResources() {
        images = null;
        context = null;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_item_image_select, parent, false);
        }
        if (size > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageView imageView = convertView.findViewById(R.id.image_view_image_select);
        ImageInfo image = images.get(position);
        Glide.with(context).load(image.path).into(imageView);
        convertView.findViewById(R.id.view_alpha).setVisibility(image.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
