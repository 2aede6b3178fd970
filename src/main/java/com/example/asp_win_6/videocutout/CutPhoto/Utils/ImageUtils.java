package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** bm scaled to fit inside width x height, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bm, int width, int height) {
        float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
        return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
                Math.max(1, Math.round(bm.getHeight() * scale)), true);
    }

    /** The largest power-of-two sample size that keeps the longer side at maxDim or more. */
    public static int getClosestResampleSize(int width, int height, int maxDim) {
        int longer = Math.max(width, height), sample = 1;
        while (longer / (sample * 2) >= maxDim) sample *= 2;
        return sample;
    }

    /** Decodes the image at uri (a content/file uri or a bare path) with its longer side about maxDim. */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxDim) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(uri, context);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = getClosestResampleSize(options.outWidth, options.outHeight, maxDim);
        in = open(uri, context);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
        in.close();
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxDim) {
            bitmap = resizeBitmap(bitmap, maxDim, maxDim);
        }
        return bitmap;
    }

    private static InputStream open(Uri uri, Context context) throws IOException {
        if (uri.getScheme() == null) return new FileInputStream(uri.getPath());
        return context.getContentResolver().openInputStream(uri);
    }

    /** src scaled to cover newWidth x newHeight and cropped to it around the centre. */
    public static Bitmap scaleCenterCrop(Bitmap src, int newHeight, int newWidth) {
        float scale = Math.max((float) newWidth / src.getWidth(), (float) newHeight / src.getHeight());
        float w = scale * src.getWidth(), h = scale * src.getHeight();
        float left = (newWidth - w) / 2, top = (newHeight - h) / 2;
        Bitmap out = Bitmap.createBitmap(newWidth, newHeight, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, null, new RectF(left, top, left + w, top + h), null);
        return out;
    }
}
