package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.VideoPreviewActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ComponentInfo;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.create.DatabaseHandler;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener,
        OnSetImageSticker {


    private ImageView imgTextControl, imgFontControl, imgFontStyle, imgFontSpacing, imgFontCurve, imgColorControl, imgShadowControl, imgBackgroundControl;

    private TextView txtTextControls, txtFontsControl, txt_fonts_Style, txtColorsControl, txt_fonts_curve, txt_fonts_Spacing, txtShadowControl, txtBgControl;

    /**
     * Highlights only the shadow tab and resets every other tab icon and label to normal.
     */
    public void selectControl7() {
        this.imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        this.imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        this.imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        this.imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        this.imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        this.imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        this.imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow_selected));
        this.imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        this.txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        this.txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Highlights only the background tab and resets every other tab icon and label to normal.
     */
    public void selectControl8() {
        this.imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        this.imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        this.imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        this.imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        this.imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        this.imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        this.imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        this.imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background_selected));
        this.txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        this.txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
    }

    /**
     * Static, so the value is shared by every instance of this activity and outlives a single one.
     */
    public static Activity context;
    public static RelativeLayout txt_stkr_rel;
    private RelativeLayout main_rel;
    private Bitmap bitmap;
    float screenWidth, screenHeight;
    ProgressDialog dialogIs;
    HashMap<Integer, Object> txtShapeList;
    ImageView background_blur;
    int template_id;
    File file;

    private void removeScroll() {

    }

    /**
     * Limits the sticker error dialog to one showing per activity instance.
     */
    boolean OneShow = true;

    /**
     * Text style defaults, replaced by the values of the last text layer loaded from the template.
     */
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawable = "0";
    boolean dialogShow = true;
    String fontName = "";
    float rotation = 0;
    int shadowColor = Color.BLACK;
    int shadowProg = 0;
    /**
     * Number of layers handled so far in the current load. It is compared with
     * txtShapeList.size().
     */
    int sizeFull = 0;
    int tAlpha = 100;
    int tColor = Color.WHITE;
    String temp_path = "";

    @Override
    public void onEdit(View mainView, Uri setMainImageY) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Fits the bitmap to the screen width and to the screen height less addheight, keeping its
     * aspect ratio. A bitmap wider than the screen is fitted to the width. Otherwise one taller
     * than the free height is fitted to the height. Example: with a 1080x1920 screen and addheight
     * 200, the free height is 1720. A 2000x1000 image becomes 1080x540.
     */
    Bitmap resizeBitmap(Bitmap mBitmap, int addheight) {
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float mdipWid = displaymetrics.widthPixels;

        float mdipHei = (float) displaymetrics.heightPixels - addheight;

        float mbmpWid = mBitmap.getWidth();

        float mbmpHei = mBitmap.getHeight();

        float mbmpWperH = mbmpWid / mbmpHei;

        float mbmpHperW = mbmpHei / mbmpWid;

        if (mbmpWid > mdipWid) {

            mdipHei = mdipWid * mbmpHperW;

        } else if (mbmpHei > mdipHei) {

            mdipWid = mdipHei * mbmpWperH;

        } else if (mbmpWperH > .75f) {

            mdipHei = mdipWid * mbmpHperW;

        } else if (mbmpHperW > 1.5f) {

            mdipWid = mdipHei * mbmpWperH;

        } else {

            mdipHei = mdipWid * mbmpHperW;

        }

        // The false filter flag gives unfiltered scaling. The casts truncate fractional pixels.
        return Bitmap.createScaledBitmap(mBitmap, (int) mdipWid, (int) mdipHei, false);

    }

    /**
     * Scales the width to mainheight while keeping the aspect ratio. Example: 400x200 at
     * mainheight 100 gives 200.
     */
    private final float getnewWidth(int actualWidth, int actualHeight, float mainwidth, float mainheight) {
        float newWidth = actualWidth * mainheight / actualHeight;
        return newWidth;
    }

    /**
     * Scales the height to mainwidth while keeping the aspect ratio. Example: 400x200 at mainwidth
     * 800 gives 1600.
     */
    private final float getnewHeight(int actualWidth, int actualHeight, float mainwidth, float mainheight) {
        float newheight = actualHeight * mainwidth / actualWidth;
        return newheight;
    }

    /**
     * Ratios passed to each layer's optimize(). At 1, a layer keeps its stored size and position.
     */
    private float hr = 1, wr = 1;


    private class SavebackgrundAsync extends AsyncTask<String, String, Boolean> {
        private String crted;
        private String profile;
        private String ratio;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Parameters arrive in a fixed order: drawable name, ratio, profile, then crted.
            String assetpath = params[0];

            ratio = params[1];
            profile = params[2];
            crted = params[3];

            try {
                // A name that does not resolve to a drawable produces no bitmap, and the task ends
                // with false.
                Bitmap bitmapO = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(assetpath, "drawable", getPackageName()));

                if (bitmapO != null) {
                    return Constants.saveBitmapObject(PasteActivity.this, bitmapO, temp_path);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On failure the existing layers stay in place.
            if (result) {
                try {
                    // Resamples to the longer screen side. Example: on a 1080x1920 screen that is
                    // 1920. An IOException here leaves the background unchanged, but the layers
                    // are still cleared.
                    bitmapRatio(ratio, profile, ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), PasteActivity.this, (int) (screenWidth > screenHeight ? screenWidth : screenHeight)), crted);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                txt_stkr_rel.removeAllViews();
            }
        }
    }


    private class SaveStickersAsync extends AsyncTask<String, String, Boolean> {
        String stkr_path;
        Object objk;

        public SaveStickersAsync(Object objk) {
            this.objk = objk;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String assetpath = params[0];
            // The decoded drawable is written to the path stored on the component, which is the
            // same path the view later reads.
            stkr_path = ((ComponentInfo) objk).getSTKR_PATH();

            try {
                Bitmap bitmapO = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(assetpath, "drawable", getPackageName()));

                if (bitmapO != null) {

                    return Constants.saveBitmapObject(PasteActivity.this, bitmapO, stkr_path);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs whether or not the copy succeeded, so a failed copy still counts toward closing
            // the dialog.
            sizeFull++;
            // Once this copy brings the count up to the number of layers, the dialog may be
            // dismissed below.
            if (txtShapeList.size() == sizeFull) {
                dialogShow = true;
            }

            if (result) {

                // This view is added when the copy finishes. It therefore sits above the layers
                // already added by the sorted loop in LordStickersAsync.
                ResizableStickerView componentView = new ResizableStickerView(PasteActivity.this);
                txt_stkr_rel.addView(componentView);

                componentView.optimizeScreen(screenWidth, screenHeight);
                componentView.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                componentView.setComponentInfo((ComponentInfo) objk);
                componentView.setId(View.generateViewId());
                componentView.optimize(wr, hr);
                componentView.setOnTouchCallbackListener(PasteActivity.this);
                componentView.setBorderVisibility(false);


            }
            if (dialogShow) {
                dialogIs.dismiss();
            }
        }
    }

    private class LordStickersAsync extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            DatabaseHandler myDbHelper = DatabaseHandler.getDbHandler(getApplicationContext());
            ArrayList<ComponentInfo> cmpoArray = myDbHelper.getComponentInfoList(template_id, "SHAPE");
            ArrayList<TextInfo> textInfoArray = myDbHelper.getTextInfoList(template_id);
            ArrayList<ComponentInfo> stkrsInfoArray = myDbHelper.getComponentInfoList(template_id, "STICKER");
            myDbHelper.close();
            txtShapeList = new HashMap<Integer, Object>();
            for (TextInfo tinfo : textInfoArray) {
                txtShapeList.put(tinfo.getORDER(), tinfo);
            }
            for (ComponentInfo stks : stkrsInfoArray) {
                txtShapeList.put(stks.getORDER(), stks);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A template with no texts or stickers has nothing to wait for, so the dialog is
            // closed here.
            if (txtShapeList.size() == 0) {
                dialogIs.dismiss();
            }

            // Views are added in their stored order so that layering is kept.
            List<Integer> sortedList = new ArrayList<Integer>(txtShapeList.keySet());
            Collections.sort(sortedList);
            for (int i = 0; i < sortedList.size(); i++) {
                Object objK = txtShapeList.get(sortedList.get(i));

                if (objK instanceof ComponentInfo) {

                    ComponentInfo objS = (ComponentInfo) objK;
                    String stkr_path = objS.getSTKR_PATH();

                    // An empty sticker path marks a shape that needs no image file, so its view is
                    // built at once and counted as done.
                    if (stkr_path.equals("")) {

                        ResizableStickerView componentView = new ResizableStickerView(PasteActivity.this);
                        txt_stkr_rel.addView(componentView);

                        componentView.optimizeScreen(screenWidth, screenHeight);
                        componentView.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                        componentView.setComponentInfo(objS);
                        componentView.setId(View.generateViewId());
                        componentView.optimize(wr, hr);
                        componentView.setOnTouchCallbackListener(PasteActivity.this);
                        componentView.setBorderVisibility(false);
                        sizeFull++;
                    } else {

                        File creatF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                        if (!creatF.exists()) {
                            if (!creatF.mkdirs()) {
                                Log.d("", "Can't create directory to save image.");
                                Toast.makeText(PasteActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }

                        creatF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");

                        if (creatF.exists()) {
                            File temp_imgF = new File(stkr_path);

                            if (temp_imgF.exists()) {

                                ResizableStickerView componentView = new ResizableStickerView(PasteActivity.this);
                                txt_stkr_rel.addView(componentView);

                                componentView.optimizeScreen(screenWidth, screenHeight);
                                componentView.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                                componentView.setComponentInfo(objS);
                                componentView.setId(View.generateViewId());
                                componentView.optimize(wr, hr);
                                componentView.setOnTouchCallbackListener(PasteActivity.this);
                                componentView.setBorderVisibility(false);
                                sizeFull++;
                            } else {

                                // A missing file whose name without ".png" is under 7 characters
                                // is copied out of the app's drawables under that name. Example:
                                // "s12.png" gives "s12", which is 3 characters. dialogShow is
                                // cleared so the progress dialog stays up until SaveStickersAsync
                                // finishes the copy.
                                if (temp_imgF.getName().replace(".png", "").length() < 7) {
                                    dialogShow = false;
                                    new SaveStickersAsync(objK).execute(stkr_path);

                                } else {

                                    // Any longer missing name cannot be restored. It is counted as
                                    // handled, and the error dialog is shown only once per load
                                    // through OneShow.
                                    if (OneShow) {
                                        dialogShow = true;
                                        errorDialogTempInfo();
                                        OneShow = false;
                                    }
                                    sizeFull++;

                                }
                            }
                        } else {

                            File temp_imgF = new File(stkr_path);
                            if (temp_imgF.exists()) {

                                ResizableStickerView componentView = new ResizableStickerView(PasteActivity.this);
                                txt_stkr_rel.addView(componentView);

                                componentView.optimizeScreen(screenWidth, screenHeight);
                                componentView.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                                componentView.setComponentInfo(objS);
                                componentView.setId(View.generateViewId());
                                componentView.optimize(wr, hr);
                                componentView.setOnTouchCallbackListener(PasteActivity.this);
                                componentView.setBorderVisibility(false);
                                sizeFull++;
                            } else {

                                if (temp_imgF.getName().replace(".png", "").length() < 7) {

                                    dialogShow = false;
                                    new SaveStickersAsync(objK).execute(stkr_path);

                                } else {

                                    if (OneShow) {
                                        dialogShow = true;
                                        errorDialogTempInfo();
                                        OneShow = false;
                                    }
                                    sizeFull++;
                                }
                            }
                        }
                    }
                } else {
                    AutofitTextRel textStkrRel = new AutofitTextRel(PasteActivity.this);
                    txt_stkr_rel.addView(textStkrRel);

                    TextInfo objS = (TextInfo) objK;
                    textStkrRel.setTextInfo(objS, false);
                    textStkrRel.setId(View.generateViewId());
                    textStkrRel.optimize(wr, hr);
                    textStkrRel.setOnTouchCallbackListener(PasteActivity.this);
                    textStkrRel.setBorderVisibility(false);
                    // These style fields end up holding the values of the text layer with the
                    // highest ORDER, since each text overwrites them in turn.
                    fontName = objS.getFONT_NAME();
                    tColor = objS.getTEXT_COLOR();
                    shadowColor = objS.getSHADOW_COLOR();
                    shadowProg = objS.getSHADOW_PROG();
                    tAlpha = objS.getTEXT_ALPHA();
                    bgDrawable = objS.getBG_DRAWABLE();
                    bgAlpha = objS.getBG_ALPHA();
                    rotation = objS.getROTATION();
                    bgColor = objS.getBG_COLOR();
                    sizeFull++;
                }
            }

            // sizeFull counts every layer that has been placed or given up on. While a sticker
            // copy is pending, dialogShow is false, and SaveStickersAsync dismisses the dialog
            // once it brings the count up to the map size.
            if (txtShapeList.size() == sizeFull) {
                if (dialogShow) {
                    dialogIs.dismiss();
                }
            }
        }
    }

    public class BlurOperationTwoAsync extends AsyncTask<String, Void, String> {
        Activity context;
        Bitmap btmp;
        ImageView background_blur;

        public BlurOperationTwoAsync(PasteActivity context, Bitmap btmp, ImageView background_blur) {
            this.context = context;
            this.btmp = btmp;
            this.background_blur = background_blur;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // The blur runs off the UI thread. The result replaces btmp, and a null result leaves
            // the blur view unchanged.
            btmp = gaussinBlur(context, btmp);
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            if (btmp != null) {
                background_blur.setImageBitmap(btmp);
            }
            // Old layers are removed before the template's texts and stickers are loaded again.
            txt_stkr_rel.removeAllViews();
            // Each branch ends by starting LordStickersAsync for the current template id.
            if (temp_path.equals("")) {
                new LordStickersAsync().execute(template_id + "");

            } else {

                File creatF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                if (creatF.exists()) {
                    File[] f = creatF.listFiles();
                    // listFiles returns null if the directory cannot be listed.
                    if (f.length >= 7) {
                        new LordStickersAsync().execute(template_id + "");
                    } else {
                        File temp_imgF = new File(temp_path);
                        if (temp_imgF.exists()) {
                            new LordStickersAsync().execute(template_id + "");
                        } else {
                            new LordStickersAsync().execute(template_id + "");
                        }
                    }
                } else {
                    File temp_imgF = new File(temp_path);
                    if (temp_imgF.exists()) {
                        new LordStickersAsync().execute(template_id + "");
                    } else {
                        new LordStickersAsync().execute(template_id + "");
                    }
                }

            }
        }
    }

    class executeBinaryResponseHandler extends ExecuteBinaryResponseHandler {
        final String[] command;

        executeBinaryResponseHandler(String[] ffmpegCommand) {
            this.command = ffmpegCommand;
        }

        @Override
        public void onFailure(String s) {
            Log.e("FFmpegActivity", "Failure ffmpegCommand : _ffmpeg " + s);

        }

        @Override
        public void onProgress(String message) {

        }

        @Override
        public void onSuccess(String s) {
            // The preview screen is opened on success only.
            Intent intent = new Intent(PasteActivity.this, VideoPreviewActivity.class);
            intent.putExtra("istrimwell", false);
            intent.putExtra("musicadded", true);
            PasteActivity.this.startActivity(intent);

            Toast.makeText(PasteActivity.this, "Video Saved succesfully...", Toast.LENGTH_SHORT).show();
            // onFinish also dismisses this dialog after success.
            Constant.dialog_ld.dismiss();


        }

        @Override
        public void onStart() {
            Log.d("FFmpegActivity", "Started ffmpegCommand : _ffmpeg " + command);
        }

        @Override
        public void onFinish() {
            Constant.dialog_ld.dismiss();

            Log.d("FFmpegActivity", "Finished ffmpegCommand : _ffmpeg " + command);
        }
    }
}
