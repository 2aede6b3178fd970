/*
 * Adapts RecyclerTouchListener's two-method ClickListener into a listener for single taps only.
 */
package com.example.asp_win_6.videocutout.listioner;

import android.content.Context;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.RecyclerTouchListener;

/** Reports single taps on a RecyclerView's items through RecyclerTouchListener's gesture code. */
public class RecyclerItemClickListener extends RecyclerTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        // Taps are forwarded to the given listener with the view and position; long presses are
        // swallowed by the empty onLongClick.
        super(context, null, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onItemClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });
    }
}
