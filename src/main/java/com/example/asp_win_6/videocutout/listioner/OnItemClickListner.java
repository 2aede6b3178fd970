/*
 * Callback for an item click, giving the view, a typed position and a bitmap.
 */
package com.example.asp_win_6.videocutout.listioner;

import android.graphics.Bitmap;
import android.view.View;

public interface OnItemClickListner<T> {
    void OnItemClickListner(View view, T position, Bitmap bitmap);
}
