package com.example.asp_win_6.videocutout.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.utils.Constants;

public class BaseActivity extends AppCompatActivity {
    /** The app's folder on external storage. */
    public String FILE_PATH;
    public Preferencrate preferenccc;

    /** bm scaled to fit inside maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        if (bm == null || maxWidth <= 0 || maxHeight <= 0) return bm;
        return ImageUtils.resizeBitmap(bm, maxWidth, maxHeight);
    }

    /** A circle, a third of the screen width across, filled with the drawable repeated (the transparency backdrop of the magnifier). */
    public Bitmap getBgCircleBit(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int tw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 32;
        int th = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 32;
        Bitmap tile = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, tw, th);
        drawable.draw(new Canvas(tile));
        int size = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 3);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /**
     * Softens the cut-out's edges: the alpha channel is box-blurred with the given radius and each
     * pixel keeps the smaller of its own and the blurred alpha, so edges fade inwards without a halo.
     */
    public Bitmap processBlurEffect(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] alpha = new int[w * h];
        for (int i = 0; i < pixels.length; i++) alpha[i] = pixels[i] >>> 24;
        alpha = boxBlur(boxBlur(alpha, w, h, radius, 1, w), h, w, radius, w, 1);
        for (int i = 0; i < pixels.length; i++) {
            int a = Math.min(pixels[i] >>> 24, alpha[i]);
            pixels[i] = (a << 24) | (pixels[i] & 0xFFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Running-mean blur along lines of length len (step apart inside a line, lineStep between lines); edges clamp. */
    private static int[] boxBlur(int[] in, int len, int lines, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep, sum = 0;
            for (int i = -r; i <= r; i++) sum += in[base + Math.min(len - 1, Math.max(0, i)) * step];
            for (int i = 0; i < len; i++) {
                out[base + i * step] = sum / (2 * r + 1);
                sum += in[base + Math.min(len - 1, i + r + 1) * step] - in[base + Math.max(0, i - r) * step];
            }
        }
        return out;
    }

    public Typeface setBoldFont() {
        return Constants.getHeaderTypeface(this);
    }

    public Typeface setNormalFont() {
        return Constants.getTextTypeface(this);
    }
}
