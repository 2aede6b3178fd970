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
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.BackPasteVideoAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Preferenc;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.CutImageAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.FontAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.RecyclerOverLayAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.RecyclerTextBgAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.StickerCategoryAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.create.TemplateInfo;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.ListFragment;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

/**
 * The activity registers itself as the listener for clicks, seek bars, color picks, snaps, sticker
 * and text touches, and image-sticker callbacks. All of those events land in this class.
 */
public class PasteActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener,
        ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    /**
     * Static fields belong to the class, not to one screen. A new instance that assigns them
     * replaces what an earlier instance stored.
     */
    static public Activity context;
    private static final String TAG = "PasteActivity";
    public static ImageView btn_layControls;
    public static Bitmap bitmap_new;
    public static Bitmap bitmap_new_resized;
    public static VideoView background_img_vid;
    /**
     * These lists are created once when the class loads. Every instance shares them, so entries
     * added by one instance are still there for the next until they are cleared.
     */
    public static ArrayList<String> cutimgList = new ArrayList<String>();
    public static ArrayList<String> thumbarrayfull_back = new ArrayList<String>();
    public static ArrayList<String> videoarrayfull_back = new ArrayList<String>();
    public static String videoInput;
    public static String videoOutput;
    /**
     * This is a separate field from isUpdated below. Setting one leaves the other unchanged.
     */
    public static boolean isUpadted;
    public static PasteActivity activity;
    public static boolean isUpdated;
    public static int mRadius;
    public static ImageView background_img;
    public static Preferencrate preferenccc;
    public static Bitmap withoutWatermark;
    public static String video_new_path;
    public static String mergeVideoPath;
    public static String mergeVideoPath_p;
    public static SeekBar seek_tailys;
    public static RelativeLayout txt_stkr_rel;
    /**
     * Request codes must stay distinct from each other and from EDIT_MUSIC_REQUEST (300), so that
     * each returned result can be matched to the request that started it.
     */
    private static final int OPEN_CUSTOM_ACITIVITY = 4;
    private static final int TEXT_ACTIVITY = 908;
    private static final int SELECT_PICTURE_FROM_CAMERA = 905;
    private static final int SELECT_PICTURE_FROM_GALLERY = 907;
    private static final int SELECT_PICTURE_FROM_GALLERY_BACKGROUND = 909;
    private static final int SELECT_STICKER_FROM_GALLERY = 700;
    public static Bitmap btmSticker = null;
    public static Bitmap imgBtmap = null;
    public static FrameLayout lay_container;
    /**
     * These two type tags must keep different values so that the two kinds can be told apart.
     */
    private static final int TYPE_SHAPE = 9062, TYPE_STICKER = 9072;
    public final static int OVERLAY = 44;

    private RelativeLayout center_rel;
    boolean onactivity = false;
    /**
     * Another request code. It must not collide with the static request codes declared above.
     */
    int EDIT_MUSIC_REQUEST=300;
    int KEY_CMD_ADD_FRAME_VIDEO = 2;
    /**
     * This holds the four-letter text "null", not a null reference. Checks against it must compare
     * string content.
     */
    String command_n = "null";
    int saveVideo = 0;

    boolean isbroadcastval;
    CircleImageView profile_music;
    FFmpeg ffmpeg;
    boolean isvidclicked;
    boolean istrim;
    float parentY;
    String audiopath;
    int widthVideo, heightVideo;
    CBTextView text_music_songname, text_music_albumname;
    ImageButton btn_up_down1, btn_bck1, btn_up_down;
    ProgressDialog dialogIs;
    BackPasteVideoAdapter back_vid_adapter;

    ImageView b_vid;
    ListFragment listFragment;
    RecyclerView recycle_bck_vid;
    BroadcastReceiver broadcast_vid;
    SharedPreferences sharedpreferences_vid;
    RelativeLayout rel_back_vid;
    MediaPlayer mp_vid, mpa;
    SharedPreferences.Editor editor_vid;
    Bitmap bitmap_canvas;
    String ratio;
    boolean checkMemory;
    ImageView guideline;
    FrameLayout mViewAllFrame;
    RelativeLayout rellative;
    SharedPreferences preferences;
    String v_url;
    private Preferenc preferenc;
    ProgressDialog progressDialog;
    private RelativeLayout rel_music_backk;
    private ImageView img_music_delete;
    private RelativeLayout rel_music_structure;
    private ImageView img_addmusic_btn;
    private RelativeLayout add_music;
    private RelativeLayout lay_touchremove;
    private RelativeLayout select_backgnd;
    private LineColorPicker horizontalPicker, horizontalPickerColor;
    private RelativeLayout add_text;
    private RelativeLayout add_sticker;
    private RelativeLayout select_effect;
    @BindView(R.id.cutRecyclearView)
    RecyclerView cutRecyclearView;
    CutImageAdapter cutImageAdapter;
    @BindView(R.id.llcut)
    LinearLayout llcut;
    @BindView(R.id.b0)
    ImageView b0;
    @BindView(R.id.cutPhoto)
    RelativeLayout cutPhoto;
    LinearLayout lay_background;
    String getpath;
    Bitmap tempbackGroundBmp;
    ArrayList<String> uriArry = new ArrayList<>();
    RecyclerTextBgAdapter adaptor_txtBg;
    RecyclerOverLayAdapter adaptor_overlay;
    SeekBar verticalSeekBar = null;


    float yAtLayoutCenter = -1;
    float rotation = 0;


    ImageView btnShadowLeft, btnShadowRight, btnShadowTop, btnShadowBottom;
    LinearLayout controlsShow, fontsShow, colorShow, sadowShow, fontsEffect, bgShow, fontsCurve, fontsSpacing;
    private LinearLayout logo_ll;
    int shadowProg = 0;
    int shadowColor = Color.BLACK;
    private RelativeLayout main_rel;
    FontAdapter adapter;

    int sizeFull = 0;
    int distanceScroll;
    CBTextView txtheader;
    String position;
    int overlay_blur;
    boolean showtailsSeek = false;
    private LineColorPicker pickerBg, shadowPickerColor;
    RelativeLayout lay_hue;
    private SeekBar hueSeekbar, alphaSeekbar;
    private LinearLayout seekbar_container;
    private LinearLayout seekbar_handle;
    String pathfrompaste;
    boolean OneShow = true;
    String file2;
    File file;
    String profile;
    int template_id;
    float screenHeight, screenWidth;

    int alpha = 80;
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawable = "0";
    SharedPreferences.Editor editor;
    boolean dialogShow = true;
    String fontName = "";
    String frame_Name = "";
    String framepath;
    int dsfc;
    /**
     * One options object serves the whole activity. Any field set on it stays set for every later
     * decode that passes this object.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    String overlay_Name = "";
    String temp_Type = "";
    String temp_path = "";
    LinearLayout lay_sticker, lay_edit, lay_dupliStkr, controlsShowStkr;
    private LinearLayout lay_effects, lay_fonts_Curve, lay_fonts_Spacing, lay_fonts_style;
    RelativeLayout lay_TextMain, lay_StkrMain;
    String gallery_stkr;
    ImageButton lay_dupliText;
    private ImageView iv_sticker, iv_background, iv_effect, iv_text, iv_userbackground;
    private TextView txt_fonts_curve, txt_fonts_Spacing, txt_fonts_Style;
    private SeekBar seek_blur, seekLetterSpacing, seekLineSpacing, seekTextCurve, seekShadowBlur, seekBar_shadow;
    /**
     * Thirty #RRGGBB strings, in the form Color.parseColor accepts. "#cccccc" sits at both index 0
     * and index 2, so looking up a color by its value cannot tell those two entries apart.
     */
    String pallete[] = {"#cccccc", "#ffffff",
            "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66",
            "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
            "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999",
            "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666",
            "#ff3333", "#ff0033", "#cc0033"};

    String hex;
    String color_Type;

    SharedPreferences prefs;

    private SeekBar seekBar3;
    private String filename;
    private SeekBar seek;
    private ImageView b_music;
    private Bitmap bitmap;
    boolean isAddSticker;
    RelativeLayout lay_handletails;
    private LinearLayout hsv;

    ImageView btnUpView;

    RelativeLayout lay_controlStkr;
    RelativeLayout lay_color, lay_colorOpacity, lay_filter;
    LinearLayout lay_colorOacity;
    ImageView trans_img;
    ImageView background_blur, img_oK;
    ImageView btnColorBackgroundPic, btnEditControlBg, btnEditControlColor, btnEditControlShadowColor, btnImgBackground, btnImgCameraSticker;
    private ImageView btnUpViewSticker, btnUpViewBackgrond;
    private ImageView btnAlignMentFont, btnRightFont, btnCenterFont, btnBoldFont, btnItalicFont, btnUnderlineFont, btnCapitalFont,
            imgFontStyle, imgFontCurve, imgFontSpacing, imgColorOpacityIcon, imgTextControl, imgFontControl, imgColorControl, imgEffect, imgFilter,
            imgShadowControl, imgBackgroundControl, imgContolIcon, btnShadowTabChange, shadowtab_normal, shadowtab_selected;
    private TextView txtFontsControl, txtColorsControl, txtTextControls, txtControlText, txtColorOpacity, txtShadowControl, txtEffectText, txtFilterText, txtBgControl;
    private LinearLayout layFontsControl, layColorsControl, layControlsControl, layShadowControl, layoutEffectView, layoutFilterView,
            layBackgndControl, lay_textEdit, btnLayoutEffect, btnLayoutFilter;
    RelativeLayout select_backgroundvid;
    private Animation animSlideDown;
    private Animation animSlideUp;
    private Typeface ttf;
    private Typeface ttfHeader;
    ViewGroup.LayoutParams lp;
    ViewGroup.LayoutParams lp2;
    int stopPosition;

    /**
     * Values are stored as Object, so each reader must cast an entry to the type that was put
     * under its key.
     */
    HashMap<Integer, Object> txtShapeList;

    int artWorkOrientation = 1;
    int stickerOrientation = 1;
    int backgroundOrientation = 1;
    StickerCategoryAdapter stickerCategoryAdapter;
    int artWorkCategory = 0;
    int stickerCategory = 0;
    RelativeLayout.LayoutParams layoutParams;
    int backgroundCategory = 0;
    int leftRightShadow = 0, topBottomShadow = 0;
    private int count_stkr = 7;
    int overlay_opacty;
    private int curTileId = 0;
    private boolean editMode = false;
    private RelativeLayout layoutShadow, layoutShadow1, layoutShadow2;
    private File f = null;
    float distance;
    private View focusedView, focusedCopy = null;
    ProgressDialog mProgressDialog;
    private float hr = 1.0f;
    private int min = 0;
    private int seekValue = 90;
    private List<TemplateInfo> templateList = new ArrayList<>();
    private int bColor = Color.parseColor("#4149b6");
    private float wr = 1.0f;
    private float letterSpacing = 0.0f;
    private float lineSpacing = 0.0f;
    private int shadowFlag = 0;
    // Hides the background list and opens the custom editor with the received data
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lay_background.setVisibility(View.GONE);
            // The orientation is reset to 1 before the list is rebuilt, so the list comes back in
            // that state whatever it was when the broadcast arrived.
            backgroundOrientation = 1;
            // The toggle icon is reset together with the orientation so that the icon and the
            // state stay in step.
            btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
            BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
            // The broadcast's intent is passed through as the second argument, with null as the
            // first.
            openCustomActivity(null, intent);
        }
    };
    int stkrColorSet = Color.parseColor("#ffffff");
    int tAlpha = 100;
    /**
     * -1 as an int is 0xFFFFFFFF, which is opaque white. That is the same value as
     * Color.parseColor("#ffffff") used for textColorSet and stkrColorSet.
     */
    int tColor = -1;
    int textColorSet = Color.parseColor("#ffffff");
    private int processs;
    private Animation animSlide_RightLeft, animSlide_leftRight,animTopTOBottom;
}
