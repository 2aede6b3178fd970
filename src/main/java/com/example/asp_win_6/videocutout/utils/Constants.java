/*
 * Holds app-wide static state and helpers shared by the screens. Its string keys name intent
 * extras and preferences. Its Bitmap fields carry images from one activity to the next; the picker
 * and camera write autoditect before starting EraseActivity. Its int arrays map list positions to
 * drawables. The methods load fonts and animations, build bitmaps (tiled fills, guide overlays,
 * down-sampled decodes), write PNGs and show anchored hint dialogs.
 */
package com.example.asp_win_6.videocutout.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Constants {
    // Intent-extra keys.
    public static final String IsCutPhoto = "IsCutPhoto";
    public static final String IsDSLR = "IsDSLR";
    public static final String ISCLR = "ISCLR";
    public static final String IsAddSticker = "IsAddSticker";
    // Preference keys of the one-time hints.
    public static final String onTimeHint = "onTimeHint";
    public static final String onTimeRecentHint = "onTimeRecentHint";
    public static final String onTimeLayerScroll = "onTimeLayerScroll";

    /** The photo being cut and then the cut-out (or the chosen background), shared between screens. */
    public static Bitmap autoditect;
    /** The gallery photo picked as a sticker. */
    public static Bitmap gallerystckrBitmap;

    /** Background images; index n is drawable "b"+n. */
    public static int[] backgroundIds = {R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5};
    /** Text-background textures; position p is drawable "btxt"+p. */
    public static int[] imageId = {R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3, R.drawable.btxt4, R.drawable.btxt5};
    /** Overlays; position p is drawable "o"+(p+1). */
    public static int[] overlayArr = {R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5};
    /** Sticker categories (ids 33.. in order: ic_offer_, ic_sale_, ic_stricker_, ic_banner_, four stickers each). */
    public static String[] stickerCatName = {"Offer", "Sale", "Sticker", "Banner"};
    /**
     * Tab icons for the four sticker categories, index-aligned with stickerCatName.
     * stickerImgSelected holds the highlighted icon at the same index, so the three arrays must
     * keep the same length.
     */
    public static int[] stickerImgNormal = {R.drawable.stk_cat_0, R.drawable.stk_cat_1, R.drawable.stk_cat_2, R.drawable.stk_cat_3};
    public static int[] stickerImgSelected = {R.drawable.stk_cat_0_sel, R.drawable.stk_cat_1_sel, R.drawable.stk_cat_2_sel, R.drawable.stk_cat_3_sel};

    public static Typeface getHeaderTypeface(Context context) {
        // Builds a new Typeface from the asset on every call; CBTextView keeps one in a static
        // field so it doesn't repeat this.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-Bold.ttf");
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }

    public static Animation getAnimUp(Context context) {
        // Each call loads a fresh Animation, so views animating at once don't share one instance's
        // state.
        return AnimationUtils.loadAnimation(context, R.anim.cons_slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.cons_slide_down);
    }

    public static Animation getAnimTopToBootom(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.cons_top_to_bottom);
    }

    public static Animation getAnimUpDown(Context context) {
        // Loads cons_left_right; its partner getAnimDownUp loads cons_right_left.
        return AnimationUtils.loadAnimation(context, R.anim.cons_left_right);
    }

    public static Animation getAnimDownUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.cons_right_left);
    }

    /** base's size filled with the tile repeated; the tile is seek.getProgress()+10 px wide. */
    public static Bitmap getTiledBitmap(Context context, int tileId, Bitmap base, SeekBar seek) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), tileId);
        // The slider sets the tile width, with a floor of 10 px at progress 0. The height keeps
        // the tile's aspect ratio: a 200x100 tile at progress 40 becomes 50x25.
        int w = seek.getProgress() + 10;
        // Math.max(1, …) keeps the height at least 1. Integer division on a very wide tile can
        // reach 0 (a 400x10 tile at width 10 gives 10*10/400 = 0), and createScaledBitmap rejects
        // zero sizes.
        tile = Bitmap.createScaledBitmap(tile, w, Math.max(1, w * tile.getHeight() / tile.getWidth()), true);
        // Only base's width and height are used; its pixels are not drawn into the result.
        Bitmap out = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // REPEAT on both axes repeats the tile from the top-left corner across the whole rectangle
        // drawn below.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(out).drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
        return out;
    }

    /** A transparent width x height bitmap with dashed lines on the thirds and the centre. */
    public static Bitmap guidelines_bitmap(Context context, int width, int height) {
        // Clamped to 1 because createBitmap throws on a zero width or height; the lines below
        // still use the unclamped values.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        for (int i = 1; i <= 2; i++) {
            // Thirds fall at width*i/3 in float, so width 300 gives white lines at x = 100 and
            // 200.
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, paint);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, paint);
        }
        // The red centre lines are drawn after the white ones, so they sit on top where they
        // cross.
        paint.setColor(Color.RED);
        canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
        canvas.drawLine(0, height / 2f, width, height / 2f, paint);
        return out;
    }

    /** Decodes the image at uri, sampled down by powers of two while it stays at least reqWidth x reqHeight. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float reqWidth, float reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) sample *= 2;
        // A fresh Options resets inJustDecodeBounds to false, so the second pass decodes pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /** The string resource with the typeface applied. */
    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringId) {
        SpannableString text = new SpannableString(context.getString(stringId));
        // The span sets both measure and draw state, so the text is laid out with the same
        // typeface it is painted in. It covers the whole string.
        text.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Writes bitmap as a PNG to path (making its folder); true on success. */
    public static boolean saveBitmapObject(Activity activity, Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates the parent folder if missing; the return value is ignored because mkdirs also
        // returns false when the folder already exists.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; compress's own boolean becomes
            // the result.
            boolean done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return done;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves a template thumbnail under a new name; its path, or null on failure. */
    public static String saveBitmapObject(Activity activity, Bitmap bitmap) {
        return saveNew(bitmap, "Thumb_");
    }

    /** Saves a template background under a new name; its path, or null on failure. */
    public static String saveBackgroundBitmap(Bitmap bitmap) {
        return saveNew(bitmap, "Bg_");
    }

    private static String saveNew(Bitmap bitmap, String prefix) {
        // Files go to the dot-named .VideoCutoutTemplates folder on external storage, named by
        // prefix plus the current millisecond, as Bg_<millis>.png.
        String path = Environment.getExternalStorageDirectory() + "/.VideoCutoutTemplates/" + prefix + System.currentTimeMillis() + ".png";
        return saveBitmapObject(null, bitmap, path) ? path : null;
    }

    public static void showHindDialog(View anchor, Activity activity) {
        showHint(anchor, activity, R.string.hint_spacing);
    }

    public static void showRecentHindDialog(View anchor, Activity activity) {
        showHint(anchor, activity, R.string.hint_layers);
    }

    public static void showScrollLayerDialog(View anchor, Activity activity) {
        showHint(anchor, activity, R.string.hint_scroll_layers);
    }

    /** A one-time hint placed just below anchor; OK closes it. */
    private static void showHint(View anchor, Activity activity, int textId) {
        // No dialog is shown for a finishing activity, since its window is going away.
        if (activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hint);
        ((TextView) dialog.findViewById(R.id.txt_hint)).setText(textId);
        dialog.findViewById(R.id.btn_hint_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // A transparent window background lets only the dialog_hint layout's own shapes show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            WindowManager.LayoutParams params = window.getAttributes();
            // TOP|START gravity makes x and y offsets from the top-left, putting the dialog's
            // corner at the anchor's left edge and just below its bottom. With a null anchor the
            // window keeps its default placement.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = loc[0];
            params.y = loc[1] + anchor.getHeight();
            window.setAttributes(params);
        }
        dialog.show();
    }
}
