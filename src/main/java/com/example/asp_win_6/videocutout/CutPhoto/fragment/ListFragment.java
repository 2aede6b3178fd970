/*
 * Mirrors the children of PasteActivity's shared txt_stkr_rel in a RecyclerView in reverse order,
 * so row 0 is the last child, the one drawn on top. getLayoutChild fills the list and must run
 * again whenever children change, because the list keeps view references and observes nothing.
 * Drags from ItemTouchHelper go through move, which reorders both the rows and the real children,
 * and a row tap goes through select into the activity's touch handlers. Thumbnails are drawn from
 * the live views on every bind.
 */
package com.example.asp_win_6.videocutout.CutPhoto.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.R;

import java.util.ArrayList;

/**
 * The layers panel: the texts and stickers of PasteActivity.txt_stkr_rel, top-most first, each
 * with a thumbnail. Tapping a row selects that layer as touching it would; dragging a row changes
 * the layer's stacking order in txt_stkr_rel.
 */
public class ListFragment extends Fragment {
    /** Anchor of the one-time "scroll the layers" hint. */
    public static View HintView;

    /**
     * Row i holds child childCount-1-i of txt_stkr_rel; after layers are added or removed it is
     * stale until getLayoutChild runs.
     */
    private final ArrayList<View> layers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_layer_list, container, false);
        RecyclerView list = root.findViewById(R.id.layerList);
        // The static field is overwritten with the newest list each time a view is created.
        HintView = list;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layer, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                View layer = layers.get(position);
                ((ImageView) holder.itemView.findViewById(R.id.layerThumb)).setImageBitmap(thumbnail(layer));
                ((TextView) holder.itemView.findViewById(R.id.layerName)).setText(layer instanceof AutofitTextRel
                        ? getString(R.string.layer_text, ((AutofitTextRel) layer).getTextInfo().getTEXT())
                        : getString(R.string.layer_sticker));
                // The position is read when tapped, not when bound, so a row moved by dragging
                // still selects its current layer.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(layers.get(holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return layers.size();
            }
        };
        list.setAdapter(adapter);
        // Drag flags allow vertical moves only; swipe flags are 0, so rows cannot be swiped away
        // and onSwiped does nothing.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                move(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        // Filling after the adapter exists lets notifyDataSetChanged reach the new list.
        getLayoutChild();
        return root;
    }

    /** Rebuilds the list from the children of txt_stkr_rel (last child = top row). */
    public void getLayoutChild() {
        layers.clear();
        RelativeLayout parent = PasteActivity.txt_stkr_rel;
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            layers.add(parent.getChildAt(i));
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Moves row from to row to (0 = top) and restacks txt_stkr_rel to match. */
    private void move(int from, int to) {
        // A position of -1 (a holder no longer in the adapter) or one past the end leaves both
        // orders as they are.
        if (from < 0 || to < 0 || to >= layers.size()) return;
        View layer = layers.remove(from);
        layers.add(to, layer);
        RelativeLayout parent = PasteActivity.txt_stkr_rel;
        parent.removeView(layer);
        // Example with children A, B, C (C on top), rows C, B, A: moving row 0 to row 2 gives rows
        // B, A, C; C leaves the parent (A, B) and returns at index 3-1-2 = 0, making B the top
        // child, as row 0 now shows.
        parent.addView(layer, layers.size() - 1 - to);
        adapter.notifyItemMoved(from, to);
    }

    /** Selects the layer the way a touch on it does (the panel then slides away). */
    private void select(View layer) {
        PasteActivity activity = (PasteActivity) getActivity();
        activity.removeImageViewControll();
        activity.onTouchDown(layer);
        activity.onTouchUp(layer);
    }

    private Bitmap thumbnail(View layer) {
        int size = getResources().getDimensionPixelSize(R.dimen.layer_thumb);
        // The bitmap is always size by size; a layer with no width or height yet gives a
        // transparent blank thumbnail.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int w = layer.getWidth(), h = layer.getHeight();
        if (w > 0 && h > 0) {
            Canvas canvas = new Canvas(bitmap);
            // Scaling by the longer side fits the whole layer: a 400×200 layer in a 96 px square
            // scales by 0.24 and fills the top 96×48, drawn from the layer's own origin without
            // its position in the parent.
            float scale = (float) size / Math.max(w, h);
            canvas.scale(scale, scale);
            layer.draw(canvas);
        }
        return bitmap;
    }
}
