/*
 * Renders category tabs from parallel arrays of titles, normal icons and selected icons, and keeps
 * one selected index. A tap moves the selection and rebinds every row. It then passes that
 * category's sticker names from MainStickerFragment.stickerNames, its index, its title and the
 * context cast to Activity to the callback.
 */
package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.CutPhoto.fragment.MainStickerFragment;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.listioner.OnClickCallback;

import java.util.ArrayList;

/**
 * Sticker category tabs (title and icon; the selected one shows its selected icon). A tap selects
 * the category and reports (its sticker names, category index, title, activity).
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.Holder> {
    private final Context context;
    private final String[] names;
    /**
     * Indexed by the same position as names, so each icon array must be at least as long as names,
     * whose length is the item count.
     */
    private final int[] normalIcons;
    private final int[] selectedIcons;
    /**
     * Starts at 0, so the first tab shows as selected before any tap.
     */
    private int selected = 0;
    private OnClickCallback<ArrayList<String>, Integer, String, Activity> callback;

    public StickerCategoryAdapter(Context context, String[] names, int[] normalIcons, int[] selectedIcons) {
        this.context = context;
        this.names = names;
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
    }

    public void setItemClickCallback(OnClickCallback<ArrayList<String>, Integer, String, Activity> callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_sticker_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.title.setText(names[position]);
        holder.icon.setImageResource(position == selected ? selectedIcons[position] : normalIcons[position]);
        // Sets the row's selected state as well, for any state-list drawables or colours in its
        // layout.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position, not the one captured at bind time.
                int pos = holder.getAdapterPosition();
                selected = pos;
                // A full rebind rather than two item changes, so the old tab's icon flips back
                // without tracking which tab it was.
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onClickCallBack(MainStickerFragment.stickerNames(context, pos), pos, names[pos], (Activity) context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgCategory);
            title = itemView.findViewById(R.id.txtCategory);
        }
    }
}
