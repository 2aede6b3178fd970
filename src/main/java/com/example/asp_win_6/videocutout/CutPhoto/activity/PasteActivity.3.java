package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.BackPasteVideoAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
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
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen that plays a looping background video and keeps a sticker and text layer sized to the
 * same rectangle as the video.
 */
public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener,
        GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    public static RelativeLayout txt_stkr_rel;

    boolean isbroadcastval;
    boolean istrim;
    boolean isvidclicked;
    MediaPlayer mp_vid;
    SharedPreferences sharedpreferences_vid;
    SharedPreferences.Editor editor_vid;
    int widthVideo, heightVideo;
    private Bitmap bitmap;
    private ImageView btnAlignMentFont,btnShadowTabChange,shadowtab_normal,shadowtab_selected;
    private ImageView btnCapitalFont;
    private ImageView btnCenterFont;
    private ImageView btnBoldFont;
    private ImageView btnItalicFont;
    private ImageView btnRightFont;
    private ImageView btnUnderlineFont;
    ImageView btnEditControlColor;
    ImageView btnEditControlShadowColor;
    ImageView btnEditControlBg;
    ImageView btnShadowTop;
    ImageView btnShadowLeft;
    ImageView btnShadowRight;
    ImageView btnShadowBottom;
    private ImageView imgTextControl;
    private TextView txtTextControls;
    private ImageView imgFontControl;
    private TextView txtFontsControl;
    private TextView txt_fonts_Style;
    private ImageView imgFontStyle;
    private TextView txt_fonts_Spacing;
    private ImageView imgFontSpacing;
    private TextView txt_fonts_curve;
    private ImageView imgFontCurve;
    private TextView txtColorsControl;
    private ImageView imgColorControl;
    private TextView txtShadowControl;
    private ImageView imgShadowControl;
    private TextView txtBgControl;
    private ImageView imgBackgroundControl;

    private RelativeLayout main_rel;

    RelativeLayout lay_handletails;
    LinearLayout lay_sticker;
    ViewGroup.LayoutParams lp;
    private LinearLayout layControlsControl;
    private LinearLayout layFontsControl;
    private LinearLayout layColorsControl;
    private LinearLayout layShadowControl;
    private RelativeLayout layoutShadow,layoutShadow1,layoutShadow2;
    private LinearLayout layBackgndControl;
    private LinearLayout lay_fonts_style;
    private LinearLayout lay_fonts_Spacing;
    private LinearLayout lay_fonts_Curve;
    private LinearLayout btnLayoutFilter;
    private LinearLayout btnLayoutEffect;
    private ImageView imgFilter;
    private ImageView imgEffect;
    private TextView txtEffectText;
    private TextView txtFilterText;
    private LinearLayout hsv;
    RecyclerView recycle_bck_vid;
    private LinearLayout layoutFilterView, layoutEffectView;

    float screenWidth, screenHeight;
    String hex;

    public static VideoView background_img_vid;

    public static String video_new_path;
    File file;
    String file2;
    boolean OneShow = true;

    String frame_Name = "";

    BitmapFactory.Options options = new BitmapFactory.Options();

    String temp_path = "";
    ArrayList<String> uriArry = new ArrayList<>();
    private int count_stkr = 7;
    private File f = null;
    public static ArrayList<String> videoarrayfull_back = new ArrayList<>();
    public static ArrayList<String> thumbarrayfull_back = new ArrayList<>();

    BackPasteVideoAdapter back_vid_adapter;


    public static String videoInput;
    /**
     * Picks the video source, sizes the video, the sticker layer and the container to the same
     * rectangle once prepared, then plays it looped.
     */
    public void setvideopath() //sets the video on background imageview
    {
        background_img_vid = (VideoView) findViewById(R.id.background_img_vid);

        // Coming from a broadcast uses video_new_path and clears istrim. Otherwise the path comes
        // from CustomVideoclass.videouri_cu.
        if (isbroadcastval) {
            istrim = false;
            videoInput = video_new_path;
        } else {
            videoInput = CustomVideoclass.videouri_cu;
        }
        Log.e("broadcast_vall", "broadcast_vall:" + videoInput);
        file = new File(videoInput);
        Log.e("broadcast_vall", "broadcast_vall:" + file);
        // A path is set only for an existing file. Otherwise the VideoView gets no source from
        // here, and the prepared listener below is not reached.
        if (file.exists()) {
            Log.e("broadcast_vall", "broadcast_vall:222");
            background_img_vid.setVideoPath(videoInput);
        }
        background_img_vid.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //set a lisner on video palying completed
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {


            }
        });
        background_img_vid.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                mp_vid = mp;
                float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();  //get video ratio widht/height


                // This branch relies on the first-play branch below having stored the size
                // earlier. main_rel has already been shrunk to the previous video's rectangle by
                // then, so reading its size again would fit each new video into an ever smaller
                // box. The stored size keeps the original bounds.
                if (isvidclicked) {   // video clicked, use the stored size
                    int width = sharedpreferences_vid.getInt("stored_width", 0);  //get stored width and height of imageview
                    int height = sharedpreferences_vid.getInt("stored_height", 0);
                    float screenRatio = width / (float) height;  //get imageview stored ratio
                    lp = background_img_vid.getLayoutParams();
                    // This fits the video inside the bounds and keeps its ratio. For example, in a
                    // 1080x1920 area (ratio 0.5625), a 1920x1080 video (ratio 1.777) is wider, so
                    // it becomes 1080 wide and 607 high. A 0.5 ratio video is narrower, so it
                    // becomes 960 wide and 1920 high.
                    if (videoRatio > screenRatio) {
                        lp.width = width;
                        lp.height = (int) ((float) width / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * (float) height);
                        lp.height = height;
                    }
                    background_img_vid.setLayoutParams(lp);
                    // The same LayoutParams object is handed to all three views, so the sticker
                    // layer and the container always match the video rectangle exactly. Any later
                    // change to lp moves all three together.
                    txt_stkr_rel.setLayoutParams(lp);
                    main_rel.setLayoutParams(lp);

                } else {  //video has just started
                    int width = main_rel.getWidth();
                    int height = main_rel.getHeight();
                    // commit() writes the size synchronously, so it is stored before any later
                    // clicked-video prepare reads it.
                    editor_vid.putInt("stored_width", width);   //store the imagview size in heigh width
                    editor_vid.putInt("stored_height", height);
                    editor_vid.commit();
                    float screenRatio = width / (float) height;  //get imagview height and width ratio
                    lp = background_img_vid.getLayoutParams();
                    if (videoRatio > screenRatio) {  //fit the video inside the view bounds keeping its ratio
                        lp.width = width;
                        lp.height = (int) ((float) width / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * (float) height);
                        lp.height = height;
                    }
                    background_img_vid.setLayoutParams(lp);
                    txt_stkr_rel.setLayoutParams(lp);
                    main_rel.setLayoutParams(lp);
                }
                // This runs on every prepare, so image.jpg is rewritten each time the video is
                // prepared.
                savedrawable();  // an image is stored in local storage
                background_img_vid.start();  //videoplay started
                // Looping is turned on after start, so the clip repeats behind the stickers.
                mp.setLooping(true);   //while the video plays on background the video is again looped
            }
        });

        background_img_vid.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("PasteActivity", "onError: " + what);
                Log.e("PasteActivity", "onError: " + extra);
                // Returning false lets MediaPlayer go on to call the OnCompletionListener, which
                // does nothing here.
                background_img_vid.resume();
                return false;
            }
        });

        // getFrameAtTime() with no argument takes a frame near the start. Any failure, including a
        // null frame, is caught and only logged, so widthVideo and heightVideo keep their earlier
        // values (0 on first use).
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            m.setDataSource(videoInput);
            Bitmap bmp = m.getFrameAtTime();
            widthVideo = bmp.getWidth();
            heightVideo = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes the bundled image into the videotemp folder under the external storage root. The
     * folder is created if missing, any existing file of that name is overwritten, and write
     * errors are only logged.
     */
    public void savedrawable() {  //stores the drawable image as image.jpg in the video temp folder
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.image);
        Bitmap imgg = Bitmap.createScaledBitmap(icon, icon.getWidth(), icon.getHeight(), true);

        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.videotemp));
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        String frameName = "image.jpg";
        File imagePath = new File(wallpaperDirectory, frameName);
        Log.e("PasteActivity", "saveImageToExternalStorage_paste: " + imagePath);
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            imgg.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Fills the horizontal list of background videos from the static lists plus the
     * DownloadTempActivity arrays.
     */
    public void getBackVideo() {    //load back videos
        // The constructor takes thumbnails first and videos second, while addall takes the video
        // list first and the thumbnail list second.
        back_vid_adapter = new BackPasteVideoAdapter(this, thumbarrayfull_back, videoarrayfull_back);
        back_vid_adapter.addall(DownloadTempActivity.videoarray_backkk, DownloadTempActivity.thumbarray_backkk);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycle_bck_vid.setLayoutManager(linearLayoutManager);
        recycle_bck_vid.setItemAnimator(new DefaultItemAnimator());
        recycle_bck_vid.setAdapter(back_vid_adapter);

    }

    /**
     * findViewById returns null until the layout is set, so this must run after setContentView.
     */
    private void findView() {
        layControlsControl = (LinearLayout) findViewById(R.id.lay_controls_control);
        hsv = (LinearLayout) findViewById(R.id.layHint);
        imgTextControl = (ImageView) findViewById(R.id.imgTextControl);
        txtTextControls = (TextView) findViewById(R.id.txt_text_controls);
        layFontsControl = (LinearLayout) findViewById(R.id.lay_fonts_control);
        imgFontControl = (ImageView) findViewById(R.id.imgFontControl);
        txtFontsControl = (TextView) findViewById(R.id.txt_fonts_control);

        lay_fonts_style = (LinearLayout) findViewById(R.id.lay_fonts_style);
        imgFontStyle = (ImageView) findViewById(R.id.imgFontStyle);
        txt_fonts_Style = (TextView) findViewById(R.id.txt_fonts_Style);

        lay_fonts_Spacing = (LinearLayout) findViewById(R.id.lay_fonts_Spacing);
        imgFontSpacing = (ImageView) findViewById(R.id.imgFontSpacing);
        txt_fonts_Spacing = (TextView) findViewById(R.id.txt_fonts_Spacing);

        lay_fonts_Curve = (LinearLayout) findViewById(R.id.lay_fonts_Curve);
        imgFontCurve = (ImageView) findViewById(R.id.imgFontCurve);
        txt_fonts_curve = (TextView) findViewById(R.id.txt_fonts_curve);


        layColorsControl = (LinearLayout) findViewById(R.id.lay_colors_control);
        imgColorControl = (ImageView) findViewById(R.id.imgColorControl);
        txtColorsControl = (TextView) findViewById(R.id.txt_colors_control);
        layShadowControl = (LinearLayout) findViewById(R.id.lay_shadow_control);
        imgShadowControl = (ImageView) findViewById(R.id.imgShadowControl);
        txtShadowControl = (TextView) findViewById(R.id.txt_shadow_control);
        layBackgndControl = (LinearLayout) findViewById(R.id.lay_backgnd_control);
        imgBackgroundControl = (ImageView) findViewById(R.id.imgBackgroundControl);
        txtBgControl = (TextView) findViewById(R.id.txt_bg_control);

        btnBoldFont = (ImageView) findViewById(R.id.btnBoldFont);
        btnCapitalFont = (ImageView) findViewById(R.id.btnCapitalFont);
        btnUnderlineFont = (ImageView) findViewById(R.id.btnUnderlineFont);
        btnItalicFont = (ImageView) findViewById(R.id.btnItalicFont);
        btnAlignMentFont = (ImageView) findViewById(R.id.btnAlignMentFont);
        btnCenterFont = (ImageView) findViewById(R.id.btnCenterFont);
        btnRightFont = (ImageView) findViewById(R.id.btnRightFont);

        btnEditControlColor = (ImageView) findViewById(R.id.btnEditControlColor);
        btnEditControlShadowColor = (ImageView) findViewById(R.id.btnEditControlShadowColor);
        btnEditControlBg = (ImageView) findViewById(R.id.btnEditControlBg);

        btnShadowLeft = (ImageView) findViewById(R.id.btnShadowLeft);
        btnShadowRight = (ImageView) findViewById(R.id.btnShadowRight);
        btnShadowTop = (ImageView) findViewById(R.id.btnShadowTop);
        btnShadowBottom = (ImageView) findViewById(R.id.btnShadowBottom);
        imgEffect = (ImageView) findViewById(R.id.btnViewEffectLayout);
        imgFilter = (ImageView) findViewById(R.id.btnFilterLayout);
        txtEffectText = (TextView) findViewById(R.id.txtEffectText);
        txtFilterText = (TextView) findViewById(R.id.txtFilterText);
        btnLayoutFilter = (LinearLayout) findViewById(R.id.btnLayoutFilter);
        btnLayoutEffect = (LinearLayout) findViewById(R.id.btnLayoutEffect);
        layoutEffectView = (LinearLayout) findViewById(R.id.layoutEffectView);
        layoutFilterView = (LinearLayout) findViewById(R.id.layoutFilterView);

        btnShadowTabChange=(ImageView)findViewById(R.id.btnShadowTabChange);
        shadowtab_normal=(ImageView)findViewById(R.id.shadowtab_normal);
        shadowtab_selected=(ImageView)findViewById(R.id.shadowtab_selected);
        layoutShadow=(RelativeLayout) findViewById(R.id.layoutShadow);
        layoutShadow1=(RelativeLayout) findViewById(R.id.layoutShadow1);
        layoutShadow2=(RelativeLayout)findViewById(R.id.layoutShadow2);
    }

    /**
     * frameStatus selects a bundled background ("Background"), a plain colour from hex ("Color"),
     * or an image file from the category folder ("Temp_Path"). Every loaded bitmap is handed to
     * bitmapRatio.
     */
    private void drawBackgroundImage(String tag, String position, String frameStatus, String frame) {
        lay_sticker.setVisibility(View.GONE);
        // position must be a decimal integer, because parseInt throws NumberFormatException
        // otherwise. lay_sticker is hidden even when frameStatus is "no" and nothing else is done.
        int posion = Integer.parseInt(position);
        if (!frameStatus.equals("no")) {
            if (frameStatus.equals("Background")) {
                Log.e("Positinofbg", "===" + posion);
                lay_handletails.setVisibility(View.GONE);
                frame_Name = "b" + String.valueOf(posion);

                temp_path = "";
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), Constants.Imageid0[posion], options);
                Bitmap bit = null;
                // The real decode uses a fresh options object that carries only the sample size.
                // The bounds-only pass above is needed first to learn the full size without
                // allocating pixels.
                BitmapFactory.Options options_decode = new BitmapFactory.Options();
                // The sample size is chosen against the shorter screen side.
                options_decode.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight,
                        (int) ((screenWidth < screenHeight) ? screenWidth : screenHeight));
                options.inJustDecodeBounds = false;
                bit = BitmapFactory.decodeResource(getResources(), Constants.Imageid0[posion], options_decode);
                bitmapRatio(tag, frameStatus, bit, frame);
            } else if (frameStatus.equals("Color")) {
                lay_handletails.setVisibility(View.GONE);
                temp_path = "";

                // hex must hold 6 or 8 hex digits, because Color.parseColor throws
                // IllegalArgumentException for anything else.
                int color = Color.parseColor("#" + hex);
                // A colour background is always a 500x650 bitmap, whatever the screen size.
                Bitmap bitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmapRatio(tag, frameStatus, bitmap, frame);

            } else if (frameStatus.equals("Temp_Path")) {
                // An empty tag clears frame_Name. Otherwise the name is "b" followed by the
                // position, for example "b3".
                if (tag.equals("")) {
                    frame_Name = "";

                } else {
                    frame_Name = "b" + String.valueOf(posion);
                }
                File wallpaperDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                // Images are loaded only when the directory exists or can be created. Otherwise
                // the user gets the create_dir_err toast.
                if (wallpaperDirectory.exists() || wallpaperDirectory.mkdirs()) {
                    File imagePath = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                    if (!imagePath.exists()) {
                        // The list is rebuilt only for "nonCreated". Any other frame value reuses
                        // temp_path from an earlier call, or an empty path after the Background
                        // and Color cases.
                        if (frame.equals("nonCreated")) {
                            uriArry.clear();
                            // listFiles() gives no guaranteed order, so which file a given
                            // position picks depends on the file system. get(posion) throws if the
                            // position is not below the number of files found.
                            for (File child : imagePath.listFiles()) {
                                uriArry.add(child.getAbsolutePath());
                            }
                            temp_path = uriArry.get(posion);
                        }
                        if (new File(temp_path).exists()) {
                            try {
                                bitmapRatio(tag, "Temp_Path", ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), this, (int) ((screenWidth > screenHeight) ? screenWidth : screenHeight)), frame);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (tag.equals("")) {
                                // OneShow limits the info dialog to once per activity instance,
                                // however many missing files are met.
                                if (OneShow) {

                                    errorDialogTempInfo();
                                    OneShow = false;
                                }
                            } else {
                                File sticker = new File(temp_path);
                                String stickerpath = sticker.getName().replace(".png", "");
                                // The file name without ".png" is passed on, together with the
                                // tag, the "Temp_Path" status and the frame value.
                                new SavebackgrundAsync().execute(stickerpath, tag, "Temp_Path", frame);
                            }
                        }
                    } else {
                        // count_stkr starts at 7. In this branch a missing file with a non-empty
                        // tag does nothing, while the branch below starts SavebackgrundAsync for
                        // it.
                        if (count_stkr == 7) {
                            if (frame.equals("nonCreated")) {
                                uriArry.clear();
                                for (File child : imagePath.listFiles()) {
                                    uriArry.add(child.getAbsolutePath());
                                }
                                temp_path = uriArry.get(posion);
                            }
                            if (new File(temp_path).exists()) {
                                try {
                                    bitmapRatio(tag, "Temp_Path", ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), this, (int) ((screenWidth > screenHeight) ? screenWidth : screenHeight)), frame);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (tag.equals("")) {
                                    if (OneShow) {
                                        errorDialogTempInfo();
                                        OneShow = false;
                                    }
                                }
                            }
                        } else {
                            if (frame.equals("nonCreated")) {
                                uriArry.clear();
                                for (File child : imagePath.listFiles()) {
                                    uriArry.add(child.getAbsolutePath());
                                }
                                temp_path = uriArry.get(posion);
                            }
                            if (new File(temp_path).exists()) {
                                try {
                                    bitmapRatio(tag, "Temp_Path", ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), this, (int) ((screenWidth > screenHeight) ? screenWidth : screenHeight)), frame);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (tag.equals("")) {
                                    if (OneShow) {
                                        errorDialogTempInfo();
                                        OneShow = false;
                                    }
                                } else {
                                    File sticker = new File(temp_path);
                                    String stickerpath = sticker.getName().replace(".png", "");
                                    new SavebackgrundAsync().execute(stickerpath, tag, "Temp_Path", frame);
                                }
                            }
                        }
                    }
                } else {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                }


            }
        }
    }

}
