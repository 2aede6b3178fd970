/*
 * Shows one sticker category in a RecyclerView, its drawable names found at view creation by
 * probing resource names in order. Each row resolves its drawable id from the name again when
 * bound, and a tap passes the row position and the category's numeric id to the host activity,
 * which must implement GetSnapListener or the cast fails.
 */
package com.example.asp_win_6.videocutout.CutPhoto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.R;

import java.util.ArrayList;

/**
 * The stickers of one category: orientation 1 is a horizontal strip, 2 an expanded grid. Category
 * index i has the id 33+i and the drawables PREFIXES[i]+"1", "2", ... A tap calls
 * onSnapFilter(item position, category id, "") on the activity, the order PasteActivity reads.
 */
public class MainStickerFragment extends Fragment {
    /**
     * Category id = 33 + index, so the sale stickers (index 1) are id 34 and the banners (index 3)
     * are id 36.
     */
    private static final int FIRST_CATEGORY_ID = 33;
    private static final String[] PREFIXES = {"ic_offer_", "ic_sale_", "ic_stricker_", "ic_banner_"};

    public MainStickerFragment() {
    }

    public MainStickerFragment(int orientation, int category) {
        Bundle args = new Bundle();
        args.putInt("orientation", orientation);
        args.putInt("category", category);
        setArguments(args);
    }

    /** The drawable names of a category's stickers, in order (ic_offer_1, ic_offer_2, ...). */
    public static ArrayList<String> stickerNames(Context context, int category) {
        ArrayList<String> names = new ArrayList<>();
        // A category outside 0-3 gives an empty list, and so an empty panel.
        if (category < 0 || category >= PREFIXES.length) return names;
        // Names are tried 1, 2, 3 and on, and the loop ends at the first one getIdentifier cannot
        // find (it returns 0): with ic_sale_1 to ic_sale_5 present and ic_sale_6 absent the list
        // holds five names, and a sticker after a gap in numbering is never reached.
        for (int n = 1; ; n++) {
            String name = PREFIXES[category] + n;
            if (context.getResources().getIdentifier(name, "drawable", context.getPackageName()) == 0) return names;
            names.add(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_main_sticker, container, false);
        Bundle args = getArguments();
        int orientation = args == null ? 1 : args.getInt("orientation", 1);
        // Missing arguments mean a horizontal strip of category 0.
        final int category = args == null ? 0 : args.getInt("category", 0);
        // Orientation 2 is a four-column grid; any other value gives the strip.
        list.setLayoutManager(orientation == 2 ? new GridLayoutManager(getActivity(), 4)
                : new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Built once per created view; a sticker added later appears only when the view is created
        // again.
        final ArrayList<String> names = stickerNames(getActivity(), category);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_sticker, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView.findViewById(R.id.imgSticker)).setImageResource(getResources()
                        .getIdentifier(names.get(position), "drawable", getActivity().getPackageName()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GetSnapListener) getActivity()).onSnapFilter(holder.getAdapterPosition(),
                                FIRST_CATEGORY_ID + category, "");
                    }
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        return list;
    }
}
