package com.example.asp_win_6.videocutout.CutPhoto.create;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;

/**
 * Shows the chosen background sharp in PasteActivity.background_img and a blurred copy in the
 * target view (whose visibility the caller decides). The blur shrinks the picture to at most 24
 * pixels a side and scales it back up with filtering.
 */
public class BlurOperationAsync extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final Bitmap src;
    private final ImageView target;
    private Bitmap blurred;

    public BlurOperationAsync(Activity activity, Bitmap src, ImageView target) {
        this.activity = activity;
        this.src = src;
        this.target = target;
    }

    @Override
    protected String doInBackground(String... params) {
        float f = 24f / Math.max(src.getWidth(), src.getHeight());
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * f)), Math.max(1, (int) (src.getHeight() * f)), true);
        blurred = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
        return "yes";
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()) return;
        PasteActivity.background_img.setImageBitmap(src);
        target.setImageBitmap(blurred);
    }
}
