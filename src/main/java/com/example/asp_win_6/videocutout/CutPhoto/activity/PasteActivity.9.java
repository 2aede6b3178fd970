package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Preferenc;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.RecyclerTextBgAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.create.BlurOperationAsync;
import com.example.asp_win_6.videocutout.CutPhoto.create.DatabaseHandler;
import com.example.asp_win_6.videocutout.CutPhoto.create.TemplateInfo;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.ListFragment;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;
import java.io.File;
import java.io.FileOutputStream;

import uz.shift.colorpicker.LineColorPicker;

public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    public static ImageView btn_layControls;
    public static boolean isUpadted;
    public static boolean isUpdated;
    public static PasteActivity activity;
    public static RelativeLayout txt_stkr_rel;
    @BindView(R.id.llcut)
    LinearLayout llcut;
    public static FrameLayout lay_container;
    private int processs;
    public static Bitmap imgBtmap;
    public static SeekBar seek_tailys;
    ImageView guideline;
    private RelativeLayout main_rel;
    ImageView trans_img;
    ImageView background_blur;
    private SeekBar seek;
    private SeekBar hueSeekbar;
    private SeekBar alphaSeekbar;
    RelativeLayout lay_StkrMain;
    RelativeLayout lay_TextMain;
    private SeekBar seek_blur;
    LinearLayout lay_background;
    ListFragment listFragment;
    private LinearLayout lay_fonts_Spacing;
    private LinearLayout lay_effects;
    RecyclerTextBgAdapter adaptor_txtBg;
    float screenHeight, screenWidth;
    private int min = 0;
    String profile, ratio;
    private Bitmap bitmap;
    private int seekValue = 90;
    private String filename;
    private View focusedView;
    private int curTileId = 0;
    private Preferenc preferenc;
    int alpha = 80;

    private LineColorPicker horizontalPickerColor;
    private LineColorPicker horizontalPicker;
    private SeekBar seekBar3; //seekBarBgTextAlpha
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawable = "0";
    private float letterSpacing = 0.0f, lineSpacing = 0.0f;
    String fontName = "";
    String frame_Name = "";
    String overlay_Name = "";
    float rotation = 0.0f;
    int shadowColor = Color.BLACK;
    int shadowProg = 0;
    int stkrColorSet = Color.parseColor("#ffffff");
    int tAlpha = 100;
    int tColor = Color.WHITE;
    String temp_path = "";
    int textColorSet = Color.parseColor("#ffffff");
    SeekBar verticalSeekBar = null;
    boolean checkMemory;
    int leftRightShadow = 0, topBottomShadow = 0;
    public static int mRadius;
    private SeekBar seekBar_shadow;
    File file;
    String hex;


    /**
     * Writes the current bitmap into a folder named after the app under public DCIM on a worker
     * thread, behind a modal progress dialog. The dismiss listener then stores a template row and
     * opens ShareImageActivity, or shows a memory error if the write did not succeed.
     */
    private void saveBitmap(final boolean inPNG) {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.plzwait));
        pd.setCancelable(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try { //Thread started
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/" + getString(R.string.app_name));
                    if (file.exists() || file.mkdirs()) {

                        // The name is unique only per millisecond. Two saves in the same
                        // millisecond get the same path, and the second write replaces the first
                        // file.
                        String filename1 = "Photo_" + System.currentTimeMillis();

                        if (inPNG) {
                            filename1 = filename1 + ".png";
                        } else {
                            filename1 = filename1 + ".jpg";
                        }
                        // This is stored in the field because onDismiss passes it to
                        // ShareImageActivity as "uri".
                        filename = file.getPath() + File.separator + filename1;
                        File file1 = new File(filename);
                        try {

                            if (!file1.exists()) {
                                file1.createNewFile();
                            }
                            FileOutputStream out = new FileOutputStream(file1);
                            // The copy is filled with white before the bitmap is drawn on it, so
                            // transparent pixels come out white in the saved file.
                            Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                            Canvas canvas = new Canvas(finalBitmap);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            // checkMemory holds the compress result and is the only thing
                            // onDismiss checks. If an exception is thrown before this line, it
                            // keeps its earlier value, which starts as false.
                            checkMemory = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            finalBitmap.recycle();
                            out.flush();
                            out.close();
                            isUpadted = true;
                            MediaScannerConnection.scanFile(PasteActivity.this, new String[]{file1.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");

                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                            sendBroadcast(new Intent("androR.id.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(PasteActivity.this, getApplicationContext().getPackageName() + ".provider", file1)));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog stays up at least one second after the write, and its
                        // dismissal starts the follow-up steps.
                        Thread.sleep(1000);
                        pd.dismiss();
                    } else {
                        Log.d("", "Can't create directory to save image.");
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }).start();

        // This listener is attached after the worker thread starts. The worker dismisses the
        // dialog only after writing the file and sleeping for one second. onDismiss runs on the UI
        // thread, so the view and database work below happens there.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (checkMemory) {

                    // The drawing cache is copied before it is disabled, because disabling it
                    // discards the cached bitmap.
                    main_rel.setDrawingCacheEnabled(true);
                    Bitmap mainBitmap = Bitmap.createBitmap(main_rel.getDrawingCache());
                    main_rel.setDrawingCacheEnabled(false);
                    DatabaseHandler mDbHandler1 = null;
                    try {
                        // The background bitmap is saved only when ratio is empty. Otherwise
                        // temp_path keeps whatever it already holds, which starts as "".
                        if (ratio.equals("")) {
                            temp_path = Constants.saveBitmapObject1(imgBtmap);
                        }
                        // The thumbnail is one third of the screen size. For example, 1080x1920
                        // gives 360x640. The int cast applies to the field before the division.
                        String uri = Constants.saveBitmapObject(activity, ImageUtils.resizeBitmap(mainBitmap, (int) screenWidth / 3, (int) screenHeight / 3));
                        if (uri != null) {
                            TemplateInfo mTemplate = new TemplateInfo();
                            mTemplate.setTHUMB_URI(uri);
                            mTemplate.setFRAME_NAME(frame_Name);
                            mTemplate.setRATIO(ratio);
                            mTemplate.setPROFILE_TYPE(profile);
                            mTemplate.setSEEK_VALUE(String.valueOf(seekValue));
                            mTemplate.setTYPE("USER");
                            mTemplate.setTEMP_PATH(temp_path);
                            mTemplate.setTEMPCOLOR(hex);
                            mTemplate.setOVERLAY_NAME(overlay_Name);
                            mTemplate.setOVERLAY_OPACITY(seek.getProgress());
                            mTemplate.setOVERLAY_BLUR(seek_blur.getProgress());
                            mDbHandler1 = DatabaseHandler.getDbHandler(getApplicationContext());
                            // The template row is inserted first so its id can own the component
                            // rows saved next.
                            long resultId = mDbHandler1.insertTemplateRow(mTemplate);
                            saveComponent1(resultId, mDbHandler1);
                            isUpdated = true;
                        }
                        // The handler is closed on the success path and on every catch path.
                        if (mDbHandler1 != null) {
                            mDbHandler1.close();
                        }
                    } catch (Exception e) {
                        Log.i("testing", "Exception " + e.getMessage());
                        e.printStackTrace();
                        if (mDbHandler1 != null) {
                            mDbHandler1.close();
                        }
                    } catch (Throwable e) {
                        if (mDbHandler1 != null) {
                            mDbHandler1.close();
                        }
                    }
                    // This runs whenever the file write succeeded, even if saving the template
                    // failed above.
                    Intent i = new Intent(PasteActivity.this, ShareImageActivity.class);
                    i.putExtra("uri", filename);
                    i.putExtra("way", "Poster");
                    startActivity(i);
                } else {
                    new AlertDialog.Builder(PasteActivity.this, android.R.style.Theme_DeviceDefault_Dialog)
                            .setMessage(Constants.getSpannableString(PasteActivity.this, Typeface.DEFAULT, R.string.memoryerror))
                            .setPositiveButton(Constants.getSpannableString(PasteActivity.this, Typeface.DEFAULT, R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
            }
        });
    }


    /**
     * Most cases apply the value only to children of txt_stkr_rel whose border is visible, meaning
     * the selected ones. With nothing selected, only the stored fields change, and some cases
     * change nothing at all.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int childCount;
        switch (seekBar.getId()) {
            case R.id.seek:
                alpha = progress;
                trans_img.setImageAlpha(alpha);
                break;
            case R.id.hue_seekBar:
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) {
                        if (((com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) stkrView).getBorderVisbilty()) {
                            ((com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) stkrView).setHueProg(progress);
                        }
                    }
                }
                break;
            case R.id.alpha_seekBar:
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) {
                        if (((com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) stkrView).getBorderVisbilty()) {
                            ((com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView) stkrView).setAlphaProg(progress);
                        }
                    }
                }
                break;
            case R.id.seek_blur:
                // A progress of 0 hides the blur layer. min keeps the last non-zero value, because
                // it is not reset here. onStopTrackingTouch uses it to decide whether the blur
                // returns after tiling.
                if (progress != 0) {
                    background_blur.setVisibility(View.VISIBLE);
                    background_blur.setImageAlpha(progress);
                    min = progress;
                } else {
                    background_blur.setVisibility(View.GONE);

                }
                break;
            case R.id.seekBar2: // opacity text
                processs = progress;
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel) {
                        if (((com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel) stkrView).getBorderVisibility()) {
                            ((com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel) stkrView).setTextAlpha(progress);
                        }
                    }
                }
                break;
            case R.id.seekLetterSpacing:
                // Integer division happens before widening to float, so spacing moves in whole
                // steps. For example, progress 10 gives 3.0.
                letterSpacing = progress / 3;
                setLetterApacing();
                break;
            case R.id.seekLineSpacing:
                // This is also integer division. For example, progress 7 gives 3.0.
                lineSpacing = progress / 2;
                setLineApacing();
                break;
            case R.id.seekTextCurve:
                // The bar is centred at 360. Results from -8 to 0 are clamped to -8, so 360 and
                // 355 both give -8, while 351 gives -9. mRadius is static, so all instances share
                // it.
                mRadius = seekBar.getProgress() - 360;
                if (mRadius <= 0 && mRadius >= -8) {
                    mRadius = -8;
                }
                childCount = txt_stkr_rel.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View stkrView2 = txt_stkr_rel.getChildAt(i2);
                    if (stkrView2 instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView2).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView2).setDrawParams();
                        }
                    }
                }
                break;
            case R.id.seekBar3: //bg Alpha
                childCount = txt_stkr_rel.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View stkrView2 = txt_stkr_rel.getChildAt(i2);
                    if (stkrView2 instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView2).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView2).setBgAlpha(progress);
                            // bgAlpha is updated only when a selected text view exists.
                            bgAlpha = progress;
                        }
                    }
                }
                break;
            case R.id.seekBar_shadow: //shadow alpha
                childCount = txt_stkr_rel.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View stkrView2 = txt_stkr_rel.getChildAt(i2);
                    if (stkrView2 instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView2).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView2).setTextShadowProg(progress);
                            // shadowProg is updated only when a selected text view exists.
                            shadowProg = progress;
                        }
                    }
                }
                break;
            case R.id.seekShadowBlur: //shadowBlur
                childCount = txt_stkr_rel.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View stkrView2 = txt_stkr_rel.getChildAt(i2);
                    if (stkrView2 instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView2).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView2).setTextShadowOpacity(progress);
                        }
                    }
                }
                break;
            // The blur is hidden while the tiles are rebuilt. seekValue is saved later as
            // SEEK_VALUE in the template.
            case R.id.seek_tailys:
                background_blur.setVisibility(View.GONE);
                seekValue = progress;
                addTilesBG(curTileId);
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {

            case R.id.seek_tailys:

                if (min != 0) {
                    background_blur.setVisibility(View.VISIBLE);

                } else {
                    background_blur.setVisibility(View.GONE);
                }
                // After the drag ends, the blur is rebuilt asynchronously from imgBtmap, which
                // addTilesBG has just replaced.
                new BlurOperationAsync(this, imgBtmap, background_blur).execute("");
                break;
        }
    }


    /**
     * A tileId of 0 means no tile is selected, and nothing is redrawn. curTileId starts at 0.
     */
    private void addTilesBG(int tileId) {
        if (tileId != 0) {
            Bitmap resultBitmap = Constants.getTiledBitmap(this, tileId, imgBtmap, seek_tailys);
            setImageBitmapAndResizeLayout1(resultBitmap);
        }
    }

    /**
     * main_rel is resized to the tiled bitmap's pixel size. imgBtmap is replaced, so the blur and
     * the saved template both use the tiled result.
     */
    private void setImageBitmapAndResizeLayout1(Bitmap resultBitmap) {
        main_rel.getLayoutParams().width = resultBitmap.getWidth();
        main_rel.getLayoutParams().height = resultBitmap.getHeight();
        main_rel.postInvalidate();
        main_rel.requestLayout();
        imgBtmap = resultBitmap;
    }

    /**
     * The hint is shown at most once. The flag is stored before the delayed post, so it counts as
     * shown even if the screen closes within the one-second delay.
     */
    public void oneTimeMoreOption() {
        int count = preferenc.getInt(Constants.onTimeHint, 0);
        if (count == 0) {
            preferenc.putInt(Constants.onTimeHint, 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.showHindDialog(lay_fonts_Spacing, PasteActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * This is the same one-time pattern, keyed on onTimeRecentHint and anchored to
     * btn_layControls.
     */
    public void oneTimeLayerAdjust() {
        int count = preferenc.getInt(Constants.onTimeRecentHint, 0);
        if (count == 0) {
            preferenc.putInt(Constants.onTimeRecentHint, 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.showRecentHindDialog(btn_layControls, PasteActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * This is the same one-time pattern, keyed on onTimeLayerScroll and anchored to
     * ListFragment.HintView.
     */
    public void oneTimeScrollLayer() {
        int count = preferenc.getInt(Constants.onTimeLayerScroll, 0);
        if (count == 0) {
            preferenc.putInt(Constants.onTimeLayerScroll, 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.showScrollLayerDialog(ListFragment.HintView, PasteActivity.this);
                }
            }, 1000);
        }
    }

    //it for request focus on component while edit layer
    private void touchDown(View focus, String listner) {
        // The shadow offsets restart from zero for every newly touched view.
        leftRightShadow = 0;
        topBottomShadow = 0;
        focusedView = focus;
        // Only the "hideboder" listener value removes the image view controls.
        if (listner.equals("hideboder")) {
            ((PasteActivity) this).removeImageViewControll();
        }

        hideSlideBar();

        // The sticker panels are hidden, and the sticker colour, alpha and hue controls are loaded
        // from the touched sticker.
        if (focusedView instanceof ResizableStickerView) {
            // sync the sticker controls with the touched sticker
            lay_effects.setVisibility(View.GONE);
            llcut.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);

            ResizableStickerView current = (ResizableStickerView) focus;
            stkrColorSet = current.getColor();
            horizontalPickerColor.setSelectedColor(stkrColorSet);
            alphaSeekbar.setProgress(current.getAlphaProg());
            hueSeekbar.setProgress(current.getHueProg());
        }
        if (focusedView instanceof AutofitTextRel) {
            oneTimeMoreOption();
            // sync the text controls with the touched text
            lay_effects.setVisibility(View.GONE);
            AutofitTextRel textRel = (AutofitTextRel) focus;
            llcut.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            textColorSet = textRel.getTextColor();
            horizontalPicker.setSelectedColor(textColorSet);
            fontName = textRel.getFontName();
            tColor = textRel.getTextColor();
            shadowColor = textRel.getTextShadowColor();
            shadowProg = textRel.getTextShadowProg();
            tAlpha = textRel.getTextAlpha();
            bgDrawable = textRel.getBgDrawable();
            bgAlpha = textRel.getBgAlpha();
            rotation = focusedView.getRotation();
            bgColor = textRel.getBgColor();
            // bgDrawable must be "0" or "btxt" followed by digits. For example, "btxt12" selects
            // 12. Any other text makes parseInt throw. When the background is "0" or its alpha is
            // 0, 500 is passed instead.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                adaptor_txtBg.setSelected(500);
            } else {
                adaptor_txtBg.setSelected(Integer.parseInt(bgDrawable.replace("btxt", "")));
            }

            // The text seek bars are loaded from the touched view so later changes start from its
            // values.
            verticalSeekBar.setProgress(tAlpha);

            seekBar_shadow.setProgress(shadowProg);

            seekBar3.setProgress(bgAlpha);
        }

        // Any touch on a layer shows the guideline.
        if (guideline.getVisibility() == View.GONE)
            guideline.setVisibility(View.VISIBLE);
    }

    /**
     * The panel slides left by its own right edge over 200 ms. After the same 200 ms, it is set to
     * GONE and the layer button is shown, so the view disappears only once the slide ends.
     */
    private void hideSlideBar() {
        if (lay_container.getVisibility() == View.VISIBLE) {
            lay_container.animate().translationX(-lay_container.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lay_container.setVisibility(View.GONE);
                    btn_layControls.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    //It will call when view is move
    private void touchMove(View view) {
        // While a sticker is dragged, its alpha and hue bars follow it. For other views, only the
        // sticker and background panels are hidden.
        if (view instanceof ResizableStickerView) {
            alphaSeekbar.setProgress(((ResizableStickerView) view).getAlphaProg());
            hueSeekbar.setProgress(((ResizableStickerView) view).getHueProg());
        } else {
            lay_StkrMain.setVisibility(View.GONE);
            lay_background.setVisibility(View.GONE);
        }
        if (view instanceof ResizableStickerView) {
            lay_effects.setVisibility(View.GONE);
            llcut.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);
            lay_background.setVisibility(View.GONE);
            removeScroll();
        }
        // Text views close the same panels as stickers and also call removeScroll.
        if (view instanceof AutofitTextRel) {
            lay_effects.setVisibility(View.GONE);
            llcut.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);
            lay_background.setVisibility(View.GONE);
            removeScroll();
        }
    }

}
