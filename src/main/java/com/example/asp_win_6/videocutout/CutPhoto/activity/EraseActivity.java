/*
 * Runs the photo cut-out editing screen. When the activity is created it reads an intent flag and
 * may show a rate dialog. Once the main layout has its size, it loads the shared bitmap in
 * Constants.autoditect into a new pair of DrawingView instances inside mainRel, with a ShaderView
 * in the parent layout. Toolbar clicks change the drawing view's mode, its touch handling and
 * which slider panel is shown, and the sliders turn their progress into offset, radius, threshold
 * and blur values. Saving writes the final bitmap back to Constants.autoditect, stores a PNG on
 * external storage and opens an online or offline background screen depending on network access.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_6.videocutout.Ads.AdData;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.BigCamera.Glob;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.OffLineBackgroundActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.DrawingView;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.MultiTouchListener;
import com.example.asp_win_6.videocutout.CutPhoto.model.TouchCallback;
import com.example.asp_win_6.videocutout.CutPhoto.view.ShaderView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.activity.MyImages;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EraseActivity extends BaseActivity {
    private static final String TAG = "EraseActivity";
    @BindView(R.id.eraserCut)
    ImageView eraserCut;
    /**
     * Static, so it is shared through the class rather than the instance. It is set in the post
     * block in findView, once mainRel has been measured.
     */
    public static Bitmap bgCircleBit;
    /**
     * Set to true when the extract tool is chosen. Nothing in this class sets it back to false.
     */
    Boolean extractBoolean = false;
    @BindView(R.id.restore)
    ImageView restore;
    @BindView(R.id.autoSelect)
    ImageView autoSelect;
    @BindView(R.id.extractSelect)
    ImageView extractSelect;
    @BindView(R.id.eraser)
    ImageView eraser;
    @BindView(R.id.smooth)
    ImageView smooth;
    @BindView(R.id.zoom)
    ImageView zoom;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.btnSave)
    ImageView btnSave;
    /**
     * Copied once in findView from the static PasteActivity.activity field.
     */
    OnSetImageSticker getSticker;

    @BindView(R.id.txt_offset)
    TextView txtOffset;
    @BindView(R.id.radius_seekbar)
    SeekBar radiusSeekbar;
    @BindView(R.id.txt_radius)
    TextView txtRadius;
    @BindView(R.id.offset_seekbar)
    SeekBar offsetSeekbar;
    @BindView(R.id.txt_offset1)
    TextView txtOffset1;
    @BindView(R.id.offset_seekbar1)
    SeekBar offsetSeekbar1;
    @BindView(R.id.rootRelative)
    FrameLayout rootRelative;
    @BindView(R.id.main_rel)
    RelativeLayout mainRel;
    @BindView(R.id.main_rel_parent)
    RelativeLayout mainRelParent;
    @BindView(R.id.drawingview)
    DrawingView drawingView;
    /**
     * Created on each import with mode 5 and touch clearing off. It is added under drawingView in
     * mainRel and kept GONE.
     */
    private DrawingView hiddenDrawingView;
    /**
     * Replaced on each import. Only the current instance is passed to drawingView through
     * setShaderView.
     */
    private ShaderView shaderView;
    @BindView(R.id.threshold_seekbar)
    SeekBar thresholdSeekbar;
    @BindView(R.id.txt_threshold)
    TextView txtThreshold;
    @BindView(R.id.lay_offset_seek)
    LinearLayout layOffsetSeek;
    @BindView(R.id.lay_threshold_seek)
    LinearLayout layThresholdSeek;
    @BindView(R.id.undo)
    ImageView undo;
    @BindView(R.id.redo)
    ImageView redo;
    @BindView(R.id.extract_seekbar)
    SeekBar extractSeekbar;
    @BindView(R.id.extractOffset)
    TextView extractOffset;
    @BindView(R.id.smoothOffset)
    TextView smoothOffset;
    @BindView(R.id.cutInSide)
    ImageView cutInSide;
    @BindView(R.id.cutOutSide)
    ImageView cutOutSide;
    @BindView(R.id.smooth_seekbar)
    SeekBar smoothSeekbar;
    @BindView(R.id.changeBg)
    ImageView changeBg;

    @BindView(R.id.llsmooth)
    LinearLayout llsmooth;


    @BindView(R.id.bottmlayer)
    RelativeLayout bottmlayer;
    @BindView(R.id.llextract)
    LinearLayout llextract;
    /**
     * Read from the intent extra of the same name, defaulting to false. When it is false, findView
     * may show the rate dialog.
     */
    boolean iseraseeeload;


    /**
     * The six backgrounds that changeBG steps through, with i as the position.
     */
    int[] changeBgArray = {R.drawable.tbg, R.drawable.tbg1, R.drawable.tbg2,
            R.drawable.tbg3, R.drawable.tgb4, R.drawable.tbg5};

    /**
     * Index into changeBgArray, kept from 0 to changeBgArray.length - 1 by changeBG.
     */
    int i = 0;
    /**
     * Static reference to the live activity, assigned at the end of onCreate.
     */
    public static Activity eraseact;

    /**
     * Shared by offsetSeekbar and offsetSeekbar1. Progress is shifted by 300 to become the offset,
     * so progress 0 gives -300, 300 gives 0 and 500 gives 200.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            drawingView.setOffset(progress - 300);
            drawingView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout already has the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);
        // Must come before findView, which uses the bound views straight away.
        ButterKnife.bind(this);
        AdsClassnewOne.ShowADS(this);
        findView();

        // An instance is constructed first, and the static Preferencrate.getInt is read next. A
        // stored value of 0 for Constant.isRated, together with AdData.showrate == 1, shows the
        // rate dialog.
        new Preferencrate(this);

        int rate = Preferencrate.getInt(Constant.isRated, 0);
        Log.e("CallRecordactivity", "isRated: " + rate);
        if (AdData.showrate == 1 && rate == 0) {
            Constant.showRateUsDailog(this);
        }

        eraseact = this;
if(iseraseeeload){

}
    }

    /**
     * Wires up the screen. It reads the intent flag, may show a rate prompt, schedules the first
     * image import for after layout, and attaches listeners to the radius, threshold, extract and
     * smooth sliders.
     */
    private void findView() {
        iseraseeeload = getIntent().getBooleanExtra("iseraseeeload", false);
        preferenccc = new Preferencrate(getApplicationContext());

        if (!iseraseeeload) {
            // The rate prompt here is shown only when the random value is exactly 0 and the stored
            // rated flag is still 0.
            int rate = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
            Log.e("tag", "rate: " + rate % 3);
            if (rate == 0) {
                int isRated = Preferencrate.getInt(Constant.isRated, 0);
                Log.e("tag", "isRated: " + isRated);
                if (isRated == 0) {
                    Constant.showRateUsDailog(this);
                }
            }
        }

        Constant.dialogshowWait(EraseActivity.this);


        getSticker = PasteActivity.activity;
        btnSave.setVisibility(View.VISIBLE);
        // Both offset sliders are looked up again and given the shared offset listener.
        offsetSeekbar1 = findViewById(R.id.offset_seekbar1);
        offsetSeekbar1.setOnSeekBarChangeListener(mSeekBarListener);
        offsetSeekbar = findViewById(R.id.offset_seekbar);
        offsetSeekbar.setOnSeekBarChangeListener(mSeekBarListener);
        // The block is queued until mainRel has been laid out. importImageFromBitmap scales the
        // bitmap to mainRel's width and height, which are 0 before layout.
        mainRel.post(new Runnable() {
            @Override
            public void run() {
                bgCircleBit = getBgCircleBit(EraseActivity.this, R.drawable.tbg);
                // The touch callback is attached after this import. The first import therefore
                // copies a null callback, and later restores copy this one.
                importImageFromBitmap(Constants.autoditect);
                drawingView.enableTouchClear(true);
                mainRel.setOnTouchListener(null);
                // The screen opens in mode 2, the same mode the auto-select button chooses, with
                // the threshold panel shown.
                drawingView.setMODE(2);
                drawingView.invalidate();
                layThresholdSeek.setVisibility(View.VISIBLE);

                // A touch on the drawing slides the bottom bar down out of the way, and lifting
                // the finger slides it back up.
                drawingView.touchCallback=new TouchCallback() {
                    @Override
                    public void toTouchEvent() {
                        slideDownBottomView(bottmlayer);
                    }
                    @Override
                    public void toTouchUpEvent() {
                        slideUpBottomView(bottmlayer);
                    }
                };

            }
        });
        radiusSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The slider adds 10, so the smallest radius is 10. For example, progress 18 gives
                // radius 28.
                drawingView.setRadius(progress + 10);
                drawingView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        thresholdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The threshold is applied only when the user lets go of the slider, not while
            // dragging. Programmatic setProgress calls do not reach this method. For example,
            // progress 20 gives threshold 30.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (drawingView != null) {
                    drawingView.setThreshold(seekBar.getProgress() + 10);
                    drawingView.updateThreshHold();
                }
            }
        });
        extractSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Uses the same progress - 300 offset mapping as mSeekBarListener.
                drawingView.setOffset(progress - 300);
                drawingView.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        smoothSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress 0 puts Constants.autoditect back on the view. Any other value first stores
            // the current final bitmap into Constants.autoditect and then blurs it with the
            // progress as the radius. Sliding back to 0 therefore shows the last stored bitmap,
            // not the image the screen opened with.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (seekBar.getProgress() == 0) {
                    drawingView.setImageBitmap(Constants.autoditect);
                } else {
                    Constants.autoditect = drawingView.getFinalBitmap();
                    processingBitmap_Blur(Constants.autoditect, seekBar.getProgress());
                }


            }
        });

    }

    /**
     * Hides the threshold panel. The smooth, zoom and eraser tools call it.
     */
    private void callvisibility() {
        layThresholdSeek.setVisibility(View.GONE);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Rebuilds the whole editing stack from a bitmap that is scaled to mainRel's current size. It
     * must therefore run after mainRel has been laid out, and on the UI thread, because it changes
     * views.
     */
    private void importImageFromBitmap(Bitmap bitmap) {
        // Replaces the bound view before the sliders below are set. Their listeners act on
        // drawingView, so the new instance receives the offset and radius. It keeps the old one's
        // touch callback (set after the first import), so a restore still slides the bottom bar.
        TouchCallback touchCallback = drawingView.touchCallback;
        drawingView = new DrawingView(this);
        drawingView.touchCallback = touchCallback;

        hiddenDrawingView = new DrawingView(this);
        drawingView.setImageBitmap(resizeBitmap(bitmap, mainRel.getWidth(), mainRel.getHeight()));
        drawingView.enableTouchClear(true);
        mainRel.setOnTouchListener(null);
        drawingView.setMODE(2);
        drawingView.invalidate();

        // setProgress runs onProgressChanged, which passes values to the new drawingView: offset
        // 500 - 300 = 200 and radius 18 + 10 = 28. The threshold listener acts only on touch
        // release, so progress 20 changes the slider but not the view.
        offsetSeekbar.setProgress(500);
        radiusSeekbar.setProgress(18);
        thresholdSeekbar.setProgress(20);

        // These are the parameters of the same view as mainRelParent. Setting them again at the
        // end asks for a new layout once the children have been swapped.
        RelativeLayout relEffect = findViewById(R.id.main_rel_parent);
        ViewGroup.LayoutParams layoutParams = relEffect.getLayoutParams();
        // The previous rebuild's shader view goes, so only the current one is in the parent.
        relEffect.removeView(shaderView);
        shaderView = new ShaderView(this);
        shaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relEffect.addView(shaderView);
        drawingView.setShaderView(shaderView);
        // Clears the old children and zoom so the new views start at scale 1. Children added later
        // draw on top, so drawingView covers hiddenDrawingView.
        this.mainRel.removeAllViews();
        this.mainRel.setScaleX(1.0f);
        this.mainRel.setScaleY(1.0f);
        this.mainRel.addView(this.hiddenDrawingView);
        this.mainRel.addView(this.drawingView);
        this.mainRelParent.setLayoutParams(layoutParams);
        // Mode 5 and disabled touch clearing apply only to the hidden view, not to the visible
        // drawingView.
        this.hiddenDrawingView.setMODE(5);
        this.hiddenDrawingView.enableTouchClear(false);
        this.drawingView.invalidate();
        // hiddenDrawingView is kept in the layout but hidden; the tool handlers also keep it GONE.
        this.hiddenDrawingView.setVisibility(View.GONE);

    }


    @SuppressLint("WrongConstant")
    @OnClick({R.id.btnBack, R.id.btnSave, R.id.eraserCut, R.id.restore, R.id.autoSelect, R.id.extractSelect, R.id.eraser, R.id.smooth, R.id.zoom, R.id.undo, R.id.redo, R.id.cutInSide, R.id.cutOutSide, R.id.changeBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeBg:
                changeBG();
                break;
            // Smooth turns touch clearing off, gives drawingView a MultiTouchListener and sets
            // mode 0, the same set-up as zoom. It then shows the smooth panel.
            case R.id.smooth:
                autoSelect.setImageResource(R.drawable.ic_auto_unselect);
                extractSelect.setImageResource(R.drawable.ic_exctract_unselected);
                eraser.setImageResource(R.drawable.ic_erase_unselected_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_select);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select_1);
                llextract.setVisibility(View.GONE);
                callvisibility();
                // The slider is reset to 0 in code, which does not run onStopTrackingTouch, so the
                // picture is not restored at this point.
                smoothSeekbar.setProgress(0);
                hiddenDrawingView.setVisibility(View.GONE);
                drawingView.enableTouchClear(false);
                drawingView.setOnTouchListener(new MultiTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                llsmooth.setVisibility(View.VISIBLE);

                // Replaces the smooth listener from findView with one that has the same logic.
                smoothSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (seekBar.getProgress() == 0) {
                            drawingView.setImageBitmap(Constants.autoditect);
                        } else {
                            Constants.autoditect = drawingView.getFinalBitmap();
                            processingBitmap_Blur(Constants.autoditect, seekBar.getProgress());
                        }


                    }
                });
                break;
            // Zoom sets drawingView to mode 0 with a MultiTouchListener and touch clearing off. It
            // hides the extract, smooth and threshold panels.
            case R.id.zoom:
                autoSelect.setImageResource(R.drawable.ic_auto_unselect);
                extractSelect.setImageResource(R.drawable.ic_exctract_unselected);
                eraser.setImageResource(R.drawable.ic_erase_unselected_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_unselected);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select);
                llextract.setVisibility(View.GONE);
                llsmooth.setVisibility(View.GONE);

                callvisibility();
                hiddenDrawingView.setVisibility(View.GONE);
                drawingView.enableTouchClear(false);
                drawingView.setOnTouchListener(new MultiTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();

                break;
            case R.id.eraser:
                autoSelect.setImageResource(R.drawable.ic_auto_unselect);
                extractSelect.setImageResource(R.drawable.ic_exctract_unselected);
                eraser.setImageResource(R.drawable.ic_erase_select_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_unselected);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select_1);
                llextract.setVisibility(View.GONE);
                llsmooth.setVisibility(View.GONE);

                callvisibility();
                hiddenDrawingView.setVisibility(View.GONE);
                // Reverses the progress - 300 mapping so the slider matches the view's current
                // offset. For example, offset 200 sets progress 500.
                offsetSeekbar.setProgress(drawingView.getOffset()+300);
                drawingView.enableTouchClear(true);
                mainRel.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                layOffsetSeek.setVisibility(View.VISIBLE);

                break;

            // Sets mode 1, as the eraser tool does, without changing any tool icons. It then
            // switches the rectangle brush on or off.
            case R.id.eraserCut:
                mainRel.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                if (drawingView == null) {
                    return;
                }
                if (drawingView.isRectBrushEnable()) {
                    drawingView.enableRectBrush(false);
                    drawingView.invalidate();
                    eraserCut.setBackgroundResource(R.drawable.ic_eraser_cutphoto);
                } else {
                    drawingView.enableRectBrush(true);
                    eraserCut.setBackgroundResource(R.drawable.ic_eraser_cutphoto);

                    drawingView.invalidate();
                }
                break;


            // Returns to the set-up used when the screen opens: mode 2 with touch clearing and the
            // threshold panel shown.
            case R.id.autoSelect:
                autoSelect.setImageResource(R.drawable.ic_auto_select);
                extractSelect.setImageResource(R.drawable.ic_exctract_unselected);
                eraser.setImageResource(R.drawable.ic_erase_unselected_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_unselected);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select_1);
                llextract.setVisibility(View.GONE);
                llsmooth.setVisibility(View.GONE);

                drawingView.enableTouchClear(true);
                mainRel.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                layThresholdSeek.setVisibility(View.VISIBLE);
                break;
            // Mode 3 with touch clearing, showing the extract panel and hiding the offset and
            // smooth panels.
            case R.id.extractSelect:
                extractBoolean = true;
                autoSelect.setImageResource(R.drawable.ic_auto_unselect);
                extractSelect.setImageResource(R.drawable.ic_exctract_select);
                eraser.setImageResource(R.drawable.ic_erase_unselected_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_unselected);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select_1);
                llsmooth.setVisibility(View.GONE);
                layOffsetSeek.setVisibility(View.GONE);

                drawingView.enableTouchClear(true);
                mainRel.setOnTouchListener(null);
                drawingView.setMODE(3);
                drawingView.invalidate();
                llextract.setVisibility(View.VISIBLE);
                break;

            // Rebuilds both drawing views from Constants.autoditect. That is the bitmap at load,
            // or the one last stored by smoothing or saving, so edits made since then are dropped.
            // The auto-select icon is highlighted because the import leaves the view in mode 2.
            case R.id.restore:
                autoSelect.setImageResource(R.drawable.ic_auto_select);
                extractSelect.setImageResource(R.drawable.ic_exctract_unselected);
                eraser.setImageResource(R.drawable.ic_erase_unselected_cutphoto);
                smooth.setImageResource(R.drawable.ic_smooth_unselected);
                restore.setImageResource(R.drawable.ic_restore_unselected);
                zoom.setImageResource(R.drawable.ic_zoom_select_1);
                llextract.setVisibility(View.GONE);
                llsmooth.setVisibility(View.GONE);
                Constant.dialog_ld.show();

                Constant.dialog_ld.dismiss();


                importImageFromBitmap(Constants.autoditect);


                break;
            case R.id.btnBack:

                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MyImages instance and closes the
                // activities above it.
                Intent intent = new Intent(getApplicationContext(), MyImages.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case R.id.btnSave:
                // The edited bitmap is stored first, so both the saved file and the next screen
                // use the edited image.
                Constants.autoditect = drawingView.getFinalBitmap();

                // The four static lists on DownloadTempActivity are emptied before either
                // background screen opens. This activity stays open underneath.
                DownloadTempActivity.thumbarrayfull = new ArrayList<>();
                DownloadTempActivity.videoarrayfull = new ArrayList<>();
                DownloadTempActivity.thumbarray = new ArrayList<>();
                DownloadTempActivity.videoarray = new ArrayList<>();

                saveImageToExternalStorage(Constants.autoditect);
                hiddenDrawingView.setVisibility(View.GONE);
                // Network access chooses the downloading screen, and otherwise the offline one.
                // Both are told that a sticker is being added.
                if (ConstantVar.isNetworkAvailable(getApplicationContext())) {
                    Intent i = new Intent(EraseActivity.this, DownloadTempActivity.class);
                    i.putExtra(Constants.IsAddSticker, true);
                    startActivity(i);
                } else {
                    Intent i = new Intent(EraseActivity.this, OffLineBackgroundActivity.class);
                    i.putExtra(Constants.IsAddSticker, true);
                    startActivity(i);
                }

                break;
            case R.id.redo:
                layOffsetSeek.setVisibility(View.GONE);
                Constant.dialog_ld.show();
                // The loading dialog is shown on the UI thread. The worker thread then hands
                // redoChange and the dismiss back to the UI thread, because views may only be
                // changed there. The sleep runs after the work has been posted.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EraseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawingView.redoChange();
                                    Constant.dialog_ld.dismiss();

                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

            case R.id.undo:
                layOffsetSeek.setVisibility(View.GONE);
                Constant.dialog_ld.show();
                // Same pattern as redo, with undoChange.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EraseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawingView.undoChange();
                                    Constant.dialog_ld.dismiss();
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
            case R.id.cutInSide:
                // Inside and outside cut differ only in the flag passed to enableInsideCut.
                // clearAnimation stops any animation running on the pressed button.
                drawingView.enableInsideCut(true);
                cutInSide.clearAnimation();
                break;
            case R.id.cutOutSide:
                drawingView.enableInsideCut(false);
                cutOutSide.clearAnimation();
                break;

        }
    }

    /**
     * Writes the bitmap as a PNG into the folder named by R.string.tempFolder under the external
     * storage root. The folder is created if it doesn't exist.
     */
    private void saveImageToExternalStorage(Bitmap finalBitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.tempFolder));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) gives 0 to 9999, so names run from Image-0.png to Image-9999.png. A
        // repeated number overwrites the earlier file.
        n = generator.nextInt(n);
        String fname = "/Image-" + n + ".png";
        File file = new File(myDir, fname);
        Log.e(TAG, "saveImageToExternalStorage: " + file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 90 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save Image", Toast.LENGTH_SHORT).show();
            return;
        } // For showing image in gallery
        // Runs only when the write succeeded.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

    }

    /**
     * Saves a full-quality PNG into a folder named Glob.app_name, using a file name built from the
     * current time to the second. It then asks the media scanner to index the file through a
     * broadcast and shows a toast. On failure it only prints the stack trace.
     */
    private void saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File myDir = new File(externalFilesDir.getAbsolutePath() + "/" + Glob.app_name);
        myDir.mkdirs();

        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String photoFilenName = fmt.format(date);
        photoFilenName += ".png";

        File file = new File(myDir, photoFilenName);
        file.renameTo(file);

        // The file URI string is built separately from file, using the same folder and name, and
        // is used only for the scan broadcast.
        final String path = "file://" + externalFilesDir.getAbsolutePath() + "/" + Glob.app_name + "/" + photoFilenName;
        Log.d("cache uri=", path);
        try {
            OutputStream fOut = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            Toast.makeText(this, "Image Saved...", Toast.LENGTH_SHORT).show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presses with i from 0 to 4 show entry i as the background and move the button icon to entry
     * i + 1. At i = 5 the last entry is shown and the index and icon wrap to 0.
     */
    private void changeBG() {
        if (i < changeBgArray.length - 1) {
            mainRel.setBackground(getResources().getDrawable(changeBgArray[i]));
            i++;
            changeBg.setImageResource(changeBgArray[i]);
        } else {
            i = 0;
            mainRel.setBackgroundResource(changeBgArray[changeBgArray.length - 1]);
            changeBg.setImageResource(changeBgArray[i]);
        }
    }

    /**
     * Blurs on a worker thread behind a modal progress dialog that cannot be cancelled. The worker
     * writes its result into a one-element array so the anonymous classes can share it.
     */
    void processingBitmap_Blur(final Bitmap bitmap, final int radius) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.processing_image), true);
        progressDialog.setCancelable(false);
        final Bitmap[] result = new Bitmap[1];
        new Thread(new Runnable() {
            //The stuff to do in the background
            public void run() {
                {
                    result[0] = processBlurEffect(bitmap, radius);
                }
                // Dialog.dismiss may be called from any thread. The dismiss listener then puts the
                // blurred bitmap on drawingView.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                drawingView.setImageBitmap(result[0]);

            }

        });

    }

    /**
     * Makes the view visible, then slides it up from one view-height below its place back to its
     * place over 300 ms. setFillAfter keeps the final position.
     */
    public void slideUpBottomView(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Slides the view down by its own height over 300 ms and holds it there. Its visibility is
     * left as it was.
     */
    public void slideDownBottomView(View view) {
        Animation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
    /**
     * Leaves this screen after the default back handling, with finish called as well.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
