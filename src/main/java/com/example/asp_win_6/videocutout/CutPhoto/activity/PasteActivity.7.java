package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.CutImageAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnItemClickListner;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import uz.shift.colorpicker.LineColorPicker;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    String color_Type;
    CutImageAdapter cutImageAdapter;
    @BindView(R.id.cutRecyclearView)
    RecyclerView cutRecyclearView;
    File file;
    /**
     * Static, so the list is shared by every instance and outlives the activity.
     */
    public static  ArrayList<String> cutimgList = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Static layout holding all stickers; every edit below walks only its direct children.
     */
    public static RelativeLayout txt_stkr_rel;
    private RelativeLayout main_rel;
    RelativeLayout lay_StkrMain;
    RelativeLayout lay_TextMain;
    ImageButton btn_up_down;
    ImageButton btn_up_down1;
    ImageView trans_img;
    RelativeLayout lay_filter;
    private Animation animSlideDown;
    private Animation animSlideUp;

    private SeekBar seekBar3;

    private LinearLayout seekbar_container;
    public static Activity context;
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    /**
     * "0" is the stored value that updateBgColor sets when a plain colour replaces a texture.
     */
    String bgDrawable = "0";
    String fontName="";
    BitmapFactory.Options options = new BitmapFactory.Options();

    private LinearLayout lay_textEdit;
    int shadowColor=Color.BLACK;
    int stkrColorSet=Color.parseColor("#ffffff");
    int tColor=Color.WHITE;

    int textColorSet=Color.parseColor("#ffffff");
    int leftRightShadow=0;
    int topBottomShadow=0;
    private int bColor = Color.parseColor("#4149b6");
    private LineColorPicker horizontalPicker,horizontalPickerColor;


    public void saveBitmap(Bitmap bitmap, String path) throws Throwable {
        BufferedOutputStream bos = null;
        try {
            // If the file cannot be opened the exception is swallowed: nothing is written and the
            // caller is not told.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (java.io.FileNotFoundException fnfe) {
            // the file could not be created, so nothing is written
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                    // closing failures are ignored
                }
            }
        }
    }

    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        view.setDrawingCacheEnabled(false);
        int left;
        int top;
        int right;
        int bottom;

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        right = width;
        // Each bound starts at the largest value it can hold, so the first visible pixel always
        // replaces it.
        left = width;
        bottom = height;
        top = height;
        // find the bounds of the non-transparent pixels
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Only the all-zero ARGB value counts as empty, so a fully transparent pixel with
                // any colour bits set still widens the bounds.
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left)
                        left = x;
                    // right keeps the smallest distance from the right edge; for width 100 and a
                    // visible pixel at x 60 it becomes 40.
                    if ((width - x) < right)
                        right = width - x;
                    if (y < top)
                        top = y;
                    if ((height - y) < bottom)
                        bottom = height - y;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:"
                + top + " bottom:" + bottom);
        // right and bottom hold distances from the far edges, not coordinates, so the crop size
        // subtracts both. If no pixel is non-zero, left and right both stay at width, the crop
        // width comes out negative and createBitmap throws, so the view must show at least one
        // visible pixel.
        return Bitmap.createBitmap(bitmap, left, top, width - left- right,  height- top- bottom);

    }
    /**
     * Height comes before width in the arguments. Each axis is scaled on its own, so the aspect
     * ratio is kept only if the caller keeps it: 200x100 to width 100, height 100 gives factors
     * 0.5 and 1.0.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // filter is false, so pixels are sampled without smoothing.
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }
    /**
     * Each tap moves one shared offset by 4, with no limit in either direction, and writes the
     * whole value to every text sticker whose border is visible, replacing its own offset. Three
     * right taps and one left give 8.
     */
    private void setRightShadow() {
        leftRightShadow = leftRightShadow + 4;
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftRightShadow(leftRightShadow);
                }
            }

        }
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise the app's internal files
     * directory is used.
     */
    public static File GetFileDir_new(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }


    public void cutImageList() {
        // The shared static list is replaced, not cleared, so any earlier reference keeps the old
        // entries.
        cutimgList = new ArrayList<>();

        // The folder is named by the tempFolder string under the external storage root, and the
        // static context must be set before this runs.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.tempFolder));
        // Get all files from folder
        File[] files = file.listFiles();
        // listFiles gives null when the folder is missing or not a directory; then no adapter is
        // attached and the strip stays as it was.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File file11 = new File(path);
                Log.d("" + file11.length(), "" + file11.length());
                // Files of 1024 bytes or less are skipped and stay on disk; the log text does not
                // remove them.
                if (file11.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");

                } else if (file11.toString().contains(".jpg") || file11.toString().contains(".png") || file11.toString().contains(".jpeg")) {

                    cutimgList.add(path);
                }

                System.out.println(path);

            }

            // The backward loop order has no effect on the result, because the list is sorted by
            // full path and then reversed, leaving it in descending path order.
            Collections.sort(cutimgList);
            Collections.reverse(cutimgList);

            cutImageAdapter = new CutImageAdapter(this, this, cutimgList);
            cutRecyclearView.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false));
            cutRecyclearView.setHasFixedSize(true);
            cutRecyclearView.setAdapter(cutImageAdapter);
            cutImageAdapter.setItemClickCallback(new OnItemClickListner<Integer>() {
                @Override
                public void OnItemClickListner(View view, final Integer position, Bitmap bitmap) {
                    // Marks the sticker as "colored" before adding it from the tapped item's
                    // bitmap.
                    color_Type = "colored";
                    addCutSticker(bitmap);
                }
            });
        } else {
            System.out.println("Empty Folder");
        }

    }


    private void setLeftShadow() {
        leftRightShadow = leftRightShadow - 4;
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftRightShadow(leftRightShadow);
                }
            }

        }
    }



    /**
     * Same rule on the vertical axis: this adds 4 and setTopShadow subtracts 4 from the shared
     * topBottomShadow.
     */
    private void setBottomShadow() {
        topBottomShadow = topBottomShadow + 4;
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTopBottomShadow(topBottomShadow);
                }
            }

        }
    }

    private void setTopShadow() {
        topBottomShadow = topBottomShadow - 4;
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTopBottomShadow(topBottomShadow);
                }
            }

        }
    }


    private void mainControlcolorPickerDialog(final boolean supportsAlpha) {
        // Every picker dialog opens at bColor, not at the last picked colour; Cancel only logs and
        // changes nothing.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                updateColor(color);

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Log.e("PasteActivity", "onCancel: ");

            }
        });
        dialog.show();
    }

    private void mainControlShadowPickerDialog(final boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateShadow(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Log.e("PasteActivity", "onCancel: ");

            }
        });
        dialog.show();
    }

    private void mainControlBgPickerDialog(final boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                updateBgColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Log.e("PasteActivity", "onCancel: ");

            }

        });
        dialog.show();
    }


    private void showResContainer() {
        btn_up_down.animate().setDuration(500).start();
        btn_up_down.setBackgroundResource(R.drawable.textlib_down);
        // On show the container becomes visible before the slide-up starts; on hide the slide-down
        // starts first and the container is hidden right after.
        seekbar_container.setVisibility(View.VISIBLE);
        lay_StkrMain.startAnimation(animSlideUp);
        lay_StkrMain.requestLayout();
        lay_StkrMain.postInvalidate();
        lay_StkrMain.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void hideResContainer() {
        btn_up_down.animate().setDuration(500).start();
        btn_up_down.setBackgroundResource(R.drawable.textlib_up);
        lay_StkrMain.startAnimation(animSlideDown);
        seekbar_container.setVisibility(View.GONE);
        lay_StkrMain.requestLayout();
        lay_StkrMain.postInvalidate();
        lay_StkrMain.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }
    private void showTextResContainer() {
        btn_up_down1.animate().setDuration(500).start();
        btn_up_down1.setBackgroundResource(R.drawable.textlib_down);
        lay_textEdit.setVisibility(View.VISIBLE);
        lay_TextMain.startAnimation(animSlideUp);
        lay_TextMain.requestLayout();
        lay_TextMain.postInvalidate();
        lay_TextMain.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private void hideTextResContainer() {
        btn_up_down1.animate().setDuration(500).start();
        btn_up_down1.setBackgroundResource(R.drawable.textlib_up);
        lay_TextMain.startAnimation(animSlideDown);
        lay_textEdit.setVisibility(View.GONE);
        lay_TextMain.requestLayout();
        lay_TextMain.postInvalidate();
        lay_TextMain.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }
    private void setTextBgTexture(String image) {
        getResources().getIdentifier(image, "drawable", this.getPackageName());
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgDrawable(image);
                    autofitTextRel.setBgAlpha(seekBar3.getProgress());
                    // A texture sets the stored background colour to 0 and takes its alpha from
                    // seekBar3; updateBgColor does the reverse and resets bgDrawable to "0", so
                    // only one of the two is kept as current.
                    bgColor=0;
                    ((AutofitTextRel) txt_stkr_rel.getChildAt(i)).getTextInfo().setBG_DRAWABLE(image);
                    bgDrawable = autofitTextRel.getBgDrawable();
                    bgAlpha = seekBar3.getProgress();
                }
            }

        }
    }

    private void setTextFonts(String image) {
        // The font name is stored even when no text sticker has a visible border.
        fontName=image;
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextFont(image);
                }
            }

        }
    }

    /**
     * Applies the current letterSpacing field to bordered text stickers; this method does not
     * change the field.
     */
    private void setLetterApacing() {

        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.applyLetterSpacing(letterSpacing);
                }
            }

        }
    }

    private void setLineApacing() {

        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.applyLineSpacing(lineSpacing);
                }
            }

        }
    }

    private float letterSpacing = 0;

    private float lineSpacing = 0;

    private void setBoldFonts() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBoldFont();
                }
            }

        }
    }

    private void setCapitalFont() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setCapitalFont();
                }
            }

        }
    }

    private void setUnderLineFont() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setUnderLineFont();
                }
            }

        }
    }

    private void setItalicFont() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setItalicFont();
                }
            }

        }
    }

    private void setLeftAlignMent() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftAlignMent();
                }
            }

        }
    }

    private void setCenterAlignMent() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setCenterAlignMent();
                }
            }

        }
    }

    private void setRightAlignMent() {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setRightAlignMent();
                }
            }

        }
    }




    private void setBitmapOverlay(int resId) {
        // The filter layer and overlay image are shown before decoding, so they stay visible even
        // if decoding fails.
        lay_filter.setVisibility(View.VISIBLE);
        trans_img.setVisibility(View.VISIBLE);
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            trans_img.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            // Fallback after a full decode runs out of memory: read only the image bounds, then
            // decode again with a sample size chosen for the smaller side of main_rel.
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(PasteActivity.this.getResources(), resId, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight,
                    main_rel.getWidth() < main_rel.getHeight() ? main_rel.getWidth() : main_rel.getHeight());
            options.inJustDecodeBounds = false;
            Bitmap bitmap2 = BitmapFactory.decodeResource(PasteActivity.this.getResources(), resId, options2);
            trans_img.setImageBitmap(bitmap2);
        }
    }
    private void updateColor(int color) {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextColor(color);
                    tColor=color;
                    textColorSet=color;
                    // With several bordered text stickers, the picker ends on the last one in
                    // child order, though all get the same colour.
                    horizontalPicker.setSelectedColor(color);
                }
            }
            // For image stickers with a visible border only the stored colour and the picker
            // selection change; the colour is not passed to the sticker view here.
            if (view instanceof ResizableStickerView) {
                ResizableStickerView stickerView = (ResizableStickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stkrColorSet=color;
                    horizontalPickerColor.setSelectedColor(color);
                }
            }
        }
    }
    private void updateShadow(int color) {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextShadowColor(color);
                    shadowColor = color;
                }
            }

        }
    }

    private void updateBgColor(int color) {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgAlpha(seekBar3.getProgress());
                    autofitTextRel.setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";
                }
            }

        }
    }
}
