/*
 * Feeds font file names to a grid. Each getView renders its TextView in that font, loaded from
 * assets/fonts/, and paints the cell selected or normal by comparing with the single selected
 * index. A click hands the name list, the position, the name and the context cast to Activity to
 * the callback.
 */
package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.listioner.OnClickCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Font grid: each cell previews one font of assets/fonts/ by name; the selected cell is
 * highlighted. A tap reports (all names, position, font name, activity).
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> fonts;
    /**
     * -1 means no cell is highlighted.
     */
    private int selected = -1;
    private OnClickCallback<ArrayList<String>, Integer, String, Activity> callback;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        // Copied into a mutable list because the callback takes an ArrayList.
        this.fonts = new ArrayList<>(Arrays.asList(fonts));
    }

    public void setSelected(int pos) {
        selected = pos;
        // Rebinds every visible cell, so the old highlight is cleared as well.
        notifyDataSetChanged();
    }

    public void setItemClickCallback(OnClickCallback<ArrayList<String>, Integer, String, Activity> callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and everything below is set again because they still carry
        // the previous font, background and listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_font, parent, false);
        }
        TextView txt = convertView.findViewById(R.id.txtFont);
        txt.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(position)));
        txt.setBackgroundResource(position == selected ? R.drawable.cell_selected : R.drawable.cell_normal);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The context given to the constructor must be an Activity, or this cast
                    // throws ClassCastException.
                    callback.onClickCallBack(fonts, position, fonts.get(position), (Activity) context);
                }
            }
        });
        return convertView;
    }
}
