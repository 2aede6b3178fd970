package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.graphics.Bitmap;

import com.example.asp_win_6.videocutout.utils.Constants;

public class BitmapUtil {

    /** Writes bitmap losslessly as PNG (whatever the name's extension) so its transparency stays; makes the folder. */
    public static void saveBitmapNoCompression(Bitmap bitmap, String path) {
        Constants.saveBitmapObject(null, bitmap, path);
    }

    /** src scaled to exactly width x height; src itself when the size is unknown (0). */
    public static Bitmap scaleBitmapnew(Bitmap src, int width, int height) {
        if (width <= 0 || height <= 0) return src;
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
