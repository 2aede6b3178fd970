package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.transition.Explode;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Preferenc;
import com.example.asp_win_6.videocutout.CutPhoto.create.RepeatListener;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.AddMusicActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.MyGalleryActivity;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.facebook.drawee.backends.pipeline.Fresco;

import de.hdodenhof.circleimageview.CircleImageView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

// Editing screen for pasting cut-out photos onto backgrounds, with colour pickers,
// sticker position buttons, and the music and background-video panels.
public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    /**
     * These are static so other classes can reach the current screen. Each new instance overwrites
     * them in onCreate.
     */
    public static ImageView background_img;
    public static VideoView background_img_vid;
    public static PasteActivity activity;

    public static Activity context;
    float screenHeight, screenWidth;
    RelativeLayout rellative, lay_StkrMain, lay_TextMain;
    private RelativeLayout add_music;
    private ImageView iv_sticker, iv_text, iv_effect, b_music, iv_userbackground, iv_background;
    private LinearLayout lay_effects;
    LinearLayout lay_sticker, lay_background;
    private RelativeLayout rel_music_structure, rel_music_backk;
    RelativeLayout select_backgroundvid;
    ProgressDialog progressDialog;
    private Typeface ttfHeader;
    public static String video_new_path;
    private Animation animSlideDown;
    String ratio, position, profile, hex;
    ImageButton btn_bck1;
    RelativeLayout rel_back_vid;
    CircleImageView profile_music;
    /**
     * This is the request code the music editor returns under.
     */
    int EDIT_MUSIC_REQUEST = 300;
    CBTextView text_music_songname;
    private LineColorPicker horizontalPicker, horizontalPickerColor, shadowPickerColor, pickerBg;
    RecyclerView recycle_bck_vid;
    private ImageView img_addmusic_btn, img_music_delete;
    ImageView guideline;
    @BindView(R.id.llcut)
    LinearLayout llcut;
    BitmapFactory.Options options = new BitmapFactory.Options();
    FrameLayout mViewAllFrame;
    ImageView b_vid;
    CBTextView text_music_albumname, txtheader;
    /**
     * Text and sticker colours both start as white. They become the pickers' selected colours.
     */
    int stkrColorSet = Color.parseColor("#ffffff");
    int textColorSet = Color.parseColor("#ffffff");
    SharedPreferences.Editor editor_vid;
    BroadcastReceiver broadcast_vid;
    SharedPreferences sharedpreferences_vid;
    public static Preferencrate preferenccc;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ProgressDialog mProgressDialog;
    SharedPreferences preferences;
    public static String videoInput;
    private Preferenc preferenc;
    boolean isbroadcastval;
    boolean istrim;
    boolean isvidclicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the content view is attached, so the layout is
        // measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any layout that holds its views is inflated, so this
        // call stays ahead of setContentView.
        Fresco.initialize(this);
        setContentView(com.example.asp_win_6.videocutout.R.layout.activity_paste_photo);
        // llcut is bound here, so it can only be used after this call.
        ButterKnife.bind(this);

        background_img = (ImageView) findViewById(com.example.asp_win_6.videocutout.R.id.background_img);

        preferenccc = new Preferencrate(this);
        // Ads show on every entry unless the launching intent sets "fromback" to true.
        boolean isfromback = getIntent().getBooleanExtra("fromback", false);
        if (!isfromback) {
            AdsClassnewOne.ShowADS(this);
        }
        // The rate dialog appears only when the random draw is exactly 0 and the stored isRated
        // value is still 0. An unset key also reads as 0.
        int Priority = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
        Log.e("tag", "rate: " + (Priority % 3));
        if (Priority == 0) {
            int isRated = preferenccc.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + isRated);
            if (isRated == 0)
                Constant.showRateUsDailog(this);
        }

        broadcast_vid = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                video_new_path = intent.getStringExtra("videonewpath");
                isbroadcastval = intent.getBooleanExtra("isbroadcastval", false);
                isvidclicked = intent.getBooleanExtra("isvidclicked", false);
                Log.e("broadcast_vall", "onReceivepath: " + video_new_path);
                Log.e("broadcast_vall", "onReceiveboolean:" + isbroadcastval);
                setvideopath();


            }
        };
        // A missing "istrim" extra means the video was not trimmed.
        istrim=getIntent().getBooleanExtra("istrim",false);
        Log.e("PasteActivity", "onCreate:istrim "+istrim );


        //Wait dialog.
        Constant.dialogshowWait(this);
        //preferenc initilization.
        preferenc = new Preferenc(getApplicationContext());
        // The dialog cannot be dismissed by the user and only closes from code.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        // load FFMpeg
        loadFFMpegBinary();
        // AndroidNetworking initilization.
        AndroidNetworking.initialize(getApplicationContext());

        //setting Animation.
        if (Build.VERSION.SDK_INT < 8) {
            Explode explode = new Explode();
            explode.setDuration(400);
        }
        //Getting height and width of current device.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        //Binding the views and initial state.
        findView();
        intilization();
        // The static handles are set only here, after findView and intilization have run. Code
        // reached from those two calls still sees the previous instance's values, or null.
        context = this;
        activity = this;
        // Bitmaps decoded with these options keep their pixel size instead of being scaled for
        // screen density.
        options.inScaled = false;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // prefs and editor point at the same "MY_PREFS_NAME" file, so values written through
        // editor are read back through prefs.
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        ongetCutSticker();
        ttfHeader = Constants.getHeaderTypeface(this);
        txtheader = (CBTextView) findViewById(R.id.txtheader);
        txtheader.setText("CutOuts");
        // The video preferences live in a separate "MyPrefs" file from the ones above.
        sharedpreferences_vid = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        editor_vid = sharedpreferences_vid.edit();
        // This applies whatever path video_new_path holds now. Later broadcasts call setvideopath
        // again with their own path.
        setvideopath();

        if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            Bundle extras = getIntent().getExtras();
            // The "cropImg" ratio uses Constants.autoditect scaled to the screen size with fixed
            // position "1" and profile "Temp_Path". Any other ratio reads ratio, position, profile
            // and hex from the extras.
            if (!extras.getString("ratio").equals("cropImg")) {
                ratio = extras.getString("ratio");
                position = extras.getString("position");
                profile = extras.getString("profile");
                hex = extras.getString("hex");
                drawBackgroundImage(ratio, position, profile, "nonCreated");
            } else if (extras.getString("ratio").equals("cropImg")) {
                ratio = "";
                position = "1";
                profile = "Temp_Path";
                hex = "";
                // The target size is the display in whole pixels, for example 1080 x 1920 on a
                // 1080-wide, 1920-high screen.
                Bitmap bitmap = ImageUtils.resizeBitmap(Constants.autoditect, (int) screenWidth, (int) screenHeight);
                setImageBitmapAndResizeLayout(bitmap, "nonCreated");

            }

        }


        //fill all colour pickers from the palette
        int[] mColors = new int[pallete.length];
        for (int i = 0; i < mColors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on any malformed palette entry,
            // which stops onCreate.
            mColors[i] = Color.parseColor(pallete[i]);
        }
        horizontalPicker.setColors(mColors);
        horizontalPickerColor.setColors(mColors);
        shadowPickerColor.setColors(mColors);
        pickerBg.setColors(mColors);


        horizontalPicker.setSelectedColor(textColorSet);
        horizontalPickerColor.setSelectedColor(stkrColorSet);
        // Both the shadow and background pickers start on the sixth palette entry, so pallete must
        // hold at least 6 colours or this throws.
        shadowPickerColor.setSelectedColor(mColors[5]);
        pickerBg.setSelectedColor(mColors[5]);


        int colorc = horizontalPicker.getColor();
        int colorst = horizontalPickerColor.getColor();
        int colors = shadowPickerColor.getColor();
        int colorb = pickerBg.getColor();
        // The current picker colours are applied once so the views start in step with the pickers.
        // Text and sticker both go through updateColor, and the sticker colour is applied last.
        updateColor(colorc);
        updateColor(colorst);
        updateShadow(colors);
        updateBgColor(colorb);
        // The sticker and text pickers share updateColor, so a change on either picker goes
        // through the same method.
        horizontalPickerColor.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateColor(c);
            }
        });
        horizontalPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateColor(c);


            }
        });
        shadowPickerColor.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateShadow(c);
            }
        });
        pickerBg.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateBgColor(c);
            }
        });

        //end color pallete picker


        mViewAllFrame = (FrameLayout) findViewById(R.id.viewall_layout);
        guideline = (ImageView) findViewById(R.id.guidelines);
        // All tab icons start in their unselected state.
        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));


        rellative = (RelativeLayout) findViewById(R.id.rellative);
        btn_bck1 = (ImageButton) findViewById(R.id.btn_bck1);
        btn_bck1.setOnClickListener(this);

        ImageButton btnUp = (ImageButton) findViewById(R.id.btnUp);
        ImageButton btnDown = (ImageButton) findViewById(R.id.btnDown);
        ImageButton btnRight = (ImageButton) findViewById(R.id.btnRight);
        ImageButton btnLeft = (ImageButton) findViewById(R.id.btnLeft);

        ImageButton btnUps = (ImageButton) findViewById(R.id.btnUpS);
        ImageButton btnDowns = (ImageButton) findViewById(R.id.btnDownS);
        ImageButton btnRights = (ImageButton) findViewById(R.id.btnRightS);
        ImageButton btnLefts = (ImageButton) findViewById(R.id.btnLeftS);

        // Holding a button fires its action repeatedly through RepeatListener, with guideline
        // passed along to it.
        btnLeft.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decX");
            }
        }));
        btnUp.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow buttons map as follows: left sends decX, up sends incrX, right sends
                // decY and down sends incrY. The second set of buttons below repeats this mapping,
                // so the two sets must be changed together.
                updatePositionSticker("incrX");
            }

        }));
        btnRight.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decY");

            }
        }));
        btnDown.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updatePositionSticker("incrY");
            }
        }));

        btnLefts.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decX");
            }
        }));
        btnUps.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("incrX");
            }
        }));
        btnRights.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decY");

            }
        }));
        btnDowns.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updatePositionSticker("incrY");
            }
        }));
        b_vid = (ImageView) findViewById(R.id.b_vid);
        mProgressDialog = new ProgressDialog(this);
        oneTimeLayerAdjust();

        llcut.setVisibility(View.VISIBLE);
        cutImageList();
        text_music_songname = (CBTextView) findViewById(R.id.text_music_songname);
        text_music_albumname = (CBTextView) findViewById(R.id.text_music_albumname);
        profile_music = (CircleImageView) findViewById(R.id.profile_image);
        recycle_bck_vid = (RecyclerView) findViewById(R.id.recycle_bck_vid);
        rel_music_structure = (RelativeLayout) findViewById(R.id.rel_music_structure);
        select_backgroundvid = (RelativeLayout) findViewById(R.id.select_backgroundvid);
        rel_back_vid = (RelativeLayout) findViewById(R.id.rel_back_vid);
        // Opening the background-video panel hides every other panel and marks only the video tab
        // as selected.
        select_backgroundvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_back_vid.setVisibility(View.VISIBLE);
                removeScroll();
                hideSlideBar();
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                // settings_sel marks the video tab as selected. The other tabs are reset to their
                // normal icons.
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings_sel));
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
                lay_effects.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                rel_music_backk.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                removeImageViewControll();
                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    lay_TextMain.startAnimation(animSlideDown);
                    lay_TextMain.setVisibility(View.GONE);
                }
                if (lay_StkrMain.getVisibility() == View.VISIBLE) {
                    lay_StkrMain.startAnimation(animSlideDown);
                    lay_StkrMain.setVisibility(View.GONE);
                }
                guideline.setVisibility(View.GONE);

            }
        });
        getBackVideo();

        // Opening the music tab shows the add-music panel and hides the chosen-song panel until
        // music is picked.
        add_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_back_vid.setVisibility(View.GONE);
                rel_music_backk.setVisibility(View.VISIBLE);
                rel_music_structure.setVisibility(View.GONE);
                removeScroll();
                hideSlideBar();
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_press));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
                lay_effects.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);

                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                removeImageViewControll();
                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    lay_TextMain.startAnimation(animSlideDown);
                    lay_TextMain.setVisibility(View.GONE);
                }
                if (lay_StkrMain.getVisibility() == View.VISIBLE) {
                    lay_StkrMain.startAnimation(animSlideDown);
                    lay_StkrMain.setVisibility(View.GONE);
                }
                guideline.setVisibility(View.GONE);
            }
        });
        img_addmusic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playback is paused before the music editor opens so the background video does
                // not keep running behind it.
                background_img_vid.pause();
                // The result comes back under EDIT_MUSIC_REQUEST (300), and videoInput is passed
                // under "VideoPathfromedit".
                startActivityForResult(createIntent(getApplicationContext(), videoInput), EDIT_MUSIC_REQUEST);
            }
        });
        img_music_delete = (ImageView) findViewById(R.id.img_music_delete);
        // Deleting hides the chosen-song panel and shows the add-music panel again.
        img_music_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_music_structure.setVisibility(View.GONE);
                rel_music_backk.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * This builds the intent that opens AddMusicActivity with the current video path.
     */
    public Intent createIntent(Context context, String videoInput) {
        Intent intent = new Intent(context, AddMusicActivity.class);
        intent.putExtra("VideoPathfromedit", videoInput);
        return intent;
    }

    /**
     * The gallery screen is opened with no extras.
     */
    public Intent createIntentforGalleryStc(Context context) {
        Intent intent = new Intent(context, MyGalleryActivity.class);

        return intent;
    }

}
