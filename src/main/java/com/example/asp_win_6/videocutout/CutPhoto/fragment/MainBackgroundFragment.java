/*
 * Lists Constants.backgroundIds in a RecyclerView laid out from the fragment arguments and, on a
 * tap, hands the chosen picture to the editing screen in two steps: the decoded bitmap goes into
 * the shared static Constants.autoditect, then a broadcast limited to this app's package announces
 * it. The receiver relies on the field being set before the broadcast arrives, which the click
 * handler keeps by decoding first.
 */
package com.example.asp_win_6.videocutout.CutPhoto.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

/**
 * The bundled backgrounds (Constants.backgroundIds): orientation 1 is a horizontal strip, 2 a grid.
 * A tap decodes the picture into Constants.autoditect and broadcasts <package>.USER_ACTION, on
 * which PasteActivity shows it as the background.
 */
public class MainBackgroundFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; without
     * arguments orientation falls back to 1.
     */
    public MainBackgroundFragment() {
    }

    /** index is the background category; the app has one set of backgrounds. */
    public MainBackgroundFragment(int orientation, int index) {
        // Values go in the arguments bundle rather than fields so they survive the fragment being
        // recreated.
        Bundle args = new Bundle();
        args.putInt("orientation", orientation);
        args.putInt("index", index);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_main_background, container, false);
        int orientation = getArguments() == null ? 1 : getArguments().getInt("orientation", 1);
        // Orientation 2 is a three-column grid; any other value gives the horizontal strip.
        list.setLayoutManager(orientation == 2 ? new GridLayoutManager(getActivity(), 3)
                : new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_background, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView.findViewById(R.id.imgBackground)).setImageResource(Constants.backgroundIds[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at tap time so it matches the item actually
                        // shown.
                        int pos = holder.getAdapterPosition();
                        Constants.autoditect = BitmapFactory.decodeResource(getResources(), Constants.backgroundIds[pos]);
                        Intent intent = new Intent(getActivity().getPackageName() + ".USER_ACTION");
                        intent.setPackage(getActivity().getPackageName());
                        // All extras are strings: position is the index into backgroundIds as
                        // text, such as "4", and ratio is empty for a background.
                        intent.putExtra("ratio", "");
                        intent.putExtra("position", String.valueOf(pos));
                        intent.putExtra("profile", "Background");
                        getActivity().sendBroadcast(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return Constants.backgroundIds.length;
            }
        });
        return list;
    }
}
