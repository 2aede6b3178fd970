/*
 * Runs the editor where cut-out images, drawable stickers and text are placed as movable layers
 * over a looping background video, then exported as a new video through ffmpeg. onCreate binds the
 * views, registers two broadcast receivers, loads the ffmpeg binary and calls setvideopath, whose
 * prepared callback fits background_img_vid, txt_stkr_rel and main_rel to the video's aspect
 * ratio. Every layer is a child of txt_stkr_rel, and most controls act only on children whose
 * border is visible, a state that touchDown, touchUp and removeImageViewControll keep up to date.
 * Done draws main_rel into bitmap_new_resized at the video's frame size and starts one of two
 * ffmpeg paths: without a song the render goes straight to VideoPreviewActivity, and with a song
 * it is rendered, concatenated three times, merged with the audio and then previewed. Many fields
 * are static, so their values are shared with other classes and outlive this instance.
 */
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
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.transition.Explode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import butterknife.ButterKnife;
import com.androidnetworking.AndroidNetworking;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.create.RepeatListener;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.AddMusicActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.MyGalleryActivity;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.facebook.drawee.backends.pipeline.Fresco;
import uz.shift.colorpicker.OnColorChangedListener;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import java.io.FileOutputStream;
import java.io.IOException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.example.asp_win_6.videocutout.CutPhoto.create.BlurOperationAsync;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.MainBackgroundFragment;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.MainStickerFragment;
import com.example.asp_win_6.videocutout.listioner.RecyclerItemClickListener;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.VideoPreviewActivity;
import com.example.asp_win_6.videocutout.listioner.OnClickCallback;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.BitmapUtil;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FFmpegCmdUtil;
import android.graphics.Canvas;
import android.graphics.Matrix;
import com.example.asp_win_6.videocutout.listioner.OnItemClickListner;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.util.Collections;
import yuku.ambilwarna.AmbilWarnaDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ComponentInfo;
import com.example.asp_win_6.videocutout.CutPhoto.create.DatabaseHandler;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;
import com.example.asp_win_6.videocutout.CutPhoto.view.AutoFitEditText;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.Cons;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import android.content.IntentFilter;
import android.view.Window;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.FilterAdjuster;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import android.os.AsyncTask;

/**
 * The activity registers itself as the listener for clicks, seek bars, color picks, snaps, sticker
 * and text touches, and image-sticker callbacks. All of those events land in this class.
 * <p>
 * Screen that plays a looping background video and keeps a sticker and text layer sized to the
 * same rectangle as the video.
 * <p>
 * Editing screen that sizes main_rel to the chosen bitmap, puts a blurred copy in background_blur,
 * and hosts the sticker, background, text and overlay controls. The activity is itself the
 * listener for clicks, seek bars, colours, snaps and sticker or text touches.
 * <p>
 * Screen that hosts the sticker picker and list fragment and runs ffmpeg jobs on videoOutput,
 * either straight to preview or through a repeat-then-add-audio chain.
 * <p>
 * Editing screen that places text layers (AutofitTextRel) and sticker layers
 * (ResizableStickerView) in txt_stkr_rel over the video in background_img_vid, then renders the
 * overlay into a new mp4 through FFmpegCmdUtil. The public static fields belong to the class, not
 * to an instance, so they refer to whatever the most recent assignment stored.
 */
@SuppressLint("LogNotTimber")
@SuppressWarnings(value = {"unchecked", "ConstantConditions"})
public class PasteActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener,
        ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    // Set to this in onCreate, right after intilization. cutImageList reads resources through it
    // and the music result loads the song cover with Glide.with(context), so both depend on
    // onCreate having run at least once.
    static public Activity context;
    private static final String TAG = "PasteActivity";
    // Opens and closes the layer list in lay_container. It is hidden while the list is open and
    // shown again once the list has slid away, both in the btn_layControls case of onClick and in
    // hideSlideBar.
    public static ImageView btn_layControls;
    // Filled at Done with a full drawing of main_rel at its on-screen size, before it is scaled to
    // the frame size of the source video.
    public static Bitmap bitmap_new;
    // bitmap_new scaled to widthVideo by heightVideo at Done. It is stored before the render
    // command is built, so the overlay drawing has the same pixel size as a frame of the source
    // video.
    public static Bitmap bitmap_new_resized;
    // Static, so it keeps pointing at the view of the last instance until setvideopath looks it up
    // again; onPause and onResume check it for null before use.
    public static VideoView background_img_vid;
    // Absolute paths of the cut images found by cutImageList. That method replaces this list with
    // a new one on every call and sorts it into descending string order before handing it to the
    // adapter.
    public static ArrayList<String> cutimgList = new ArrayList<String>();
    // Passed together with videoarrayfull_back to BackPasteVideoAdapter in getBackVideo; the
    // adapter's addall then adds the video and thumbnail lists held by DownloadTempActivity.
    public static ArrayList<String> thumbarrayfull_back = new ArrayList<String>();
    public static ArrayList<String> videoarrayfull_back = new ArrayList<String>();
    // Source video of the editor. setvideopath sets it to video_new_path after a broadcast and
    // otherwise to CustomVideoclass.videouri_cu; it is also sent to the music editor and played
    // again when a song is deleted.
    public static String videoInput;
    // Path of the render that Done starts. The ffmpeg handlers read it on success to check that
    // the file exists and to scan it, and on the music path it is also the file that gets
    // concatenated.
    public static String videoOutput;
    // Set true by the image save thread once the image file has been written and closed.
    public static boolean isUpadted;
    public static PasteActivity activity;
    // Set true in the save dialog's dismiss listener after a template row and its layers have been
    // inserted into the database.
    public static boolean isUpdated;
    // Text curve value set from seekTextCurve as progress minus 360, with the range -8 to 0 pushed
    // to -8. Progress 355 gives -5 and is stored as -8, while progress 400 gives 40; setDrawParams
    // is then called on each selected text.
    public static int mRadius;
    // updateBackgroundColor reads this view's size and uses it as the new screenWidth and
    // screenHeight before cropping the colour bitmap.
    public static ImageView background_img;
    // Rating preferences; onCreate reads isRated from them to decide whether the rating dialog may
    // appear.
    public static Preferencrate preferenccc;
    // Recycled and cleared in freeMemory when set.
    public static Bitmap withoutWatermark;
    // Video path delivered by the videobroad broadcast. setvideopath plays it only when
    // isbroadcastval is true.
    public static String video_new_path;
    // Final output of the music path: the concatenated video with the song merged in, written to
    // the VideoCutout folder under a timestamp name.
    public static String mergeVideoPath;
    // Output of the concat step on the music path, in the VideoCutout_merge folder, and the video
    // input of the audio merge that follows.
    public static String mergeVideoPath_p;
    // Slider for the tiled background, with max 290 and starting progress 90. Its view is handed
    // to Constants.getTiledBitmap along with the tile id and bitmap.
    public static SeekBar seek_tailys;
    // Holds every text and sticker layer. Its child order is the stacking order, which
    // saveComponents stores as ORDER and LordStickersAsync uses to rebuild the layers.
    public static RelativeLayout txt_stkr_rel;
    // Request codes checked in onActivityResult: OPEN_CUSTOM_ACITIVITY, TEXT_ACTIVITY,
    // SELECT_PICTURE_FROM_GALLERY_BACKGROUND and SELECT_STICKER_FROM_GALLERY each have their own
    // branch there, and SELECT_PICTURE_FROM_CAMERA only takes part in the test that lets a result
    // through without data.
    private static final int OPEN_CUSTOM_ACITIVITY = 4;
    private static final int TEXT_ACTIVITY = 908;
    private static final int SELECT_PICTURE_FROM_CAMERA = 905;
    private static final int SELECT_PICTURE_FROM_GALLERY = 907;
    private static final int SELECT_PICTURE_FROM_GALLERY_BACKGROUND = 909;
    private static final int SELECT_STICKER_FROM_GALLERY = 700;
    public static Bitmap btmSticker = null;
    public static Bitmap imgBtmap = null;
    public static FrameLayout lay_container;
    // TYPE_STICKER is passed as the cw argument of saveShapeAndSticker by saveComponents.
    private static final int TYPE_SHAPE = 9062, TYPE_STICKER = 9072;
    public final static int OVERLAY = 44;

    private RelativeLayout center_rel;
    // True once the music editor has returned an audio path. Done then renders the returned video
    // and runs the concat and audio merge chain instead of the direct render; deleting the song
    // sets it back to false.
    boolean onactivity = false;
    /**
     * This is the request code the music editor returns under.
     */
    // Request code for the music edit screen, checked in onActivityResult.
    int EDIT_MUSIC_REQUEST=300;
    int KEY_CMD_ADD_FRAME_VIDEO = 2;
    // Holds the audio merge command once the concat step has succeeded; before that it is the
    // four-letter text null, not a null reference.
    String command_n = "null";
    // Set to 1 when Done starts an export.
    int saveVideo = 0;

    // Taken from the videobroad broadcast. When true, setvideopath plays video_new_path and clears
    // istrim.
    boolean isbroadcastval;
    CircleImageView profile_music;
    // Shared ffmpeg instance from FFmpeg.getInstance, set in loadFFMpegBinary. Every execute call
    // in this class goes through it, so loadFFMpegBinary has to run before any export.
    FFmpeg ffmpeg;
    // Taken from the videobroad broadcast. When true, the prepared callback sizes the video from
    // the stored_width and stored_height preferences instead of measuring main_rel again.
    boolean isvidclicked;
    // Read from the launching intent and cleared when a broadcast video is chosen. On the direct
    // render path it is passed to VideoPreviewActivity as istrimwell.
    boolean istrim;
    float parentY;
    // Song path returned by the music editor, or null when it returned no song. It is played
    // through mpa and merged into the export in the last ffmpeg step.
    String audiopath;
    // Size of one frame read from the source video in setvideopath. Done scales the overlay
    // drawing to this size, so it stays at 0 if no frame could ever be read.
    int widthVideo, heightVideo;
    CBTextView text_music_songname, text_music_albumname;
    ImageButton btn_up_down1, btn_bck1, btn_up_down;
    // Dismissed by LordStickersAsync and SaveStickersAsync once every stored layer has been
    // counted as restored.
    ProgressDialog dialogIs;
    BackPasteVideoAdapter back_vid_adapter;

    ImageView b_vid;
    ListFragment listFragment;
    RecyclerView recycle_bck_vid;
    BroadcastReceiver broadcast_vid;
    // Preferences file holding stored_width and stored_height, the size of main_rel measured when
    // the first video was prepared in this screen.
    SharedPreferences sharedpreferences_vid;
    RelativeLayout rel_back_vid;
    // mp_vid is the background video's player from the latest onPrepared. mpa plays the chosen
    // song and is released on delete, on Done, on a new music result and on back.
    MediaPlayer mp_vid, mpa;
    SharedPreferences.Editor editor_vid;
    Bitmap bitmap_canvas;
    // Crop ratio such as 1:1 or 16:9, or empty for none. The save dismiss listener saves the
    // background bitmap itself only when it is empty.
    String ratio;
    // Result of compressing the saved image. The progress dialog's dismiss listener opens the
    // share screen only when it is true and shows a memory error otherwise.
    boolean checkMemory;
    // Guideline image sized to main_rel. It appears while a layer is pressed and is hidden on
    // release and on most panel changes.
    ImageView guideline;
    // Cleared and hidden by closeViewAll.
    FrameLayout mViewAllFrame;
    RelativeLayout rellative;
    SharedPreferences preferences;
    String v_url;
    // Holds the one-time hint flags read and written by oneTimeMoreOption, oneTimeLayerAdjust and
    // oneTimeScrollLayer.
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
    ImageView cutTabIcon;
    @BindView(R.id.cutPhoto)
    RelativeLayout cutPhoto;
    LinearLayout lay_background;
    // Video path returned by the music editor under VideoPathfromedit. When a song was chosen,
    // Done renders from this path instead of CustomVideoclass.videouri_cu_store.
    String getpath;
    Bitmap tempbackGroundBmp;
    // Absolute paths of the files in the sticker folder under DCIM, rebuilt by
    // drawBackgroundImage; the background position is used as an index into it.
    ArrayList<String> uriArry = new ArrayList<>();
    // Adapter for text background textures; touchDown sets its selection from the touched text.
    RecyclerTextBgAdapter adaptor_txtBg;
    RecyclerOverLayAdapter adaptor_overlay;
    SeekBar seekTextAlpha = null;


    float yAtLayoutCenter = -1;
    // Rotation given to the next text built in addTextDialog. touchDown, text results and restored
    // texts set it from the current text.
    float rotation = 0;


    ImageView btnShadowLeft, btnShadowRight, btnShadowTop, btnShadowBottom;
    LinearLayout controlsShow, fontsShow, colorShow, sadowShow, fontsEffect, bgShow, fontsCurve, fontsSpacing;
    private LinearLayout logo_ll;
    // Shadow and style defaults used for the next text created in addTextDialog. Each is updated
    // when a text is touched, restored or edited through a control, so new text copies the latest
    // style.
    int shadowProg = 0;
    int shadowColor = Color.BLACK;
    private RelativeLayout main_rel;
    FontAdapter adapter;

    // Counts stored layers restored so far. LordStickersAsync and SaveStickersAsync compare it
    // with txtShapeList.size() to decide when dialogIs may close.
    int sizeFull = 0;
    int distanceScroll;
    CBTextView txtheader;
    String position;
    int overlay_blur;
    // When true, onTouchApply shows lay_handletails again. The plain background setters all set it
    // false.
    boolean showtailsSeek = false;
    private LineColorPicker pickerBg, shadowPickerColor;
    RelativeLayout lay_hue;
    private SeekBar hueSeekbar, alphaSeekbar;
    private LinearLayout seekbar_container;
    private LinearLayout seekbar_handle;
    String pathfrompaste;
    // Makes errorDialogTempInfo appear at most once per activity; each caller sets it false after
    // showing the dialog.
    boolean OneShow = true;
    String file2;
    File file;
    String profile;
    int template_id;
    float screenHeight, screenWidth;

    // Overlay image alpha from 0 to 255, matching seek's starting progress of 80.
    int alpha = 80;
    // Background for new text: bgColor drawn with bgAlpha, or the texture named in bgDrawable. The
    // string 0 in bgDrawable means no texture is set.
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawable = "0";
    SharedPreferences.Editor editor;
    boolean dialogShow = true;
    // Font for new text, set by the font list, by touching a text, by text results and by restored
    // texts.
    String fontName = "";
    // Name of the chosen built-in background as b followed by its position, or empty; the template
    // stores it as FRAME_NAME.
    String frame_Name = "";
    String framepath;
    int dsfc;
    // Its inScaled is set false in onCreate.
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Chosen overlay as o followed by its one-based position; the template stores it as
    // OVERLAY_NAME.
    String overlay_Name = "";
    String temp_Type = "";
    // Path of the background image file in the sticker folder. SavebackgrundAsync writes a
    // regenerated bitmap to it and the template stores it as TEMP_PATH.
    String temp_path = "";
    LinearLayout lay_sticker, lay_edit, lay_dupliStkr, controlsShowStkr;
    private LinearLayout lay_effects, lay_fonts_Curve, lay_fonts_Spacing, lay_fonts_style;
    RelativeLayout lay_TextMain, lay_StkrMain;
    String gallery_stkr;
    ImageButton lay_dupliText;
    private ImageView iv_sticker, iv_background, iv_effect, iv_text, iv_userbackground;
    private TextView txt_fonts_curve, txt_fonts_Spacing, txt_fonts_Style;
    private SeekBar seek_blur, seekLetterSpacing, seekLineSpacing, seekTextCurve, seekShadowBlur, seekBar_shadow;
    // Thirty colours loaded into all four LineColorPicker views in onCreate; the shadow and text
    // background pickers start on the sixth entry.
    String pallete[] = {"#cccccc", "#ffffff",
            "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66",
            "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
            "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999",
            "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666",
            "#ff3333", "#ff0033", "#cc0033"};

    // Colour as hex digits without #, read by the Color branch of drawBackgroundImage and stored
    // in the template as TEMPCOLOR.
    String hex;
    // Colour type for the next sticker. setDrawable, the cut list and snaps set it to colored, and
    // touchUp shows lay_color only for a sticker whose type is white.
    String color_Type;

    SharedPreferences prefs;

    private SeekBar seekBgAlpha;
    private String filename;
    private SeekBar seek;
    private ImageView b_music;
    // Drawn onto a white canvas and written by saveBitmap(boolean); freeMemory recycles it.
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
    //Background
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

    // Stored layers of the template keyed by ORDER, built by LordStickersAsync. Its size is the
    // total that sizeFull counts towards during a restore.
    HashMap<Integer, Object> txtShapeList;

    // Each of these is 1 or 2. The up view buttons flip the sticker and background values and
    // reload the matching fragment with the arrow icon to match.
    int artWorkOrientation = 1;
    int stickerOrientation = 1;
    int backgroundOrientation = 1;
    StickerCategoryAdapter stickerCategoryAdapter;
    // Category indexes passed to the sticker and background fragments; stickerCategory is updated
    // by clicks in the sticker category strip.
    int artWorkCategory = 0;
    int stickerCategory = 0;
    RelativeLayout.LayoutParams layoutParams;
    int backgroundCategory = 0;
    // Shadow offsets for selected text, changed in steps of 4 by the shadow arrows and reset to 0
    // in touchDown, so each selection starts from no offset. Three taps on the right arrow set
    // leftRightShadow to 12 and give every selected text that same offset.
    int leftRightShadow = 0, topBottomShadow = 0;
    // Number of files the sticker folder under DCIM is expected to hold; drawBackgroundImage
    // compares listFiles().length with it.
    private int count_stkr = 7;
    int overlay_opacty;
    // Tile id for textured backgrounds; addTilesBG does nothing while it is 0, and bitmapRatio
    // tiles with it for Texture frames.
    private int curTileId = 0;
    // Set by doubleTabPrass so the next text result replaces focusedView's text instead of adding
    // a new view. It is cleared once used and when a text result comes back cancelled.
    private boolean editMode = false;
    private RelativeLayout layoutShadow, layoutShadow1, layoutShadow2;
    private File f = null;
    float distance;
    // focusedView is the layer last touched or picked for editing. btn_up_down and btn_up_down1
    // copy it into focusedCopy, which touchUp compares with it.
    private View focusedView, focusedCopy = null;
    ProgressDialog mProgressDialog;
    // hr and wr are the height and width ratios of the resized background to the bitmap given to
    // setImageBitmapAndResizeLayout; restored layers are scaled by them through optimize.
    private float hr = 1.0f;
    // Last nonzero blur level from seek_blur. While it is nonzero, a new background or a released
    // tile slider shows background_blur.
    private int min = 0;
    // Tile slider value, stored in the template as SEEK_VALUE.
    private int seekValue = 90;
    private List<TemplateInfo> templateList = new ArrayList<>();
    // Starting colour of every AmbilWarna dialog opened on this screen.
    private int bColor = Color.parseColor("#4149b6");
    private float wr = 1.0f;
    // Spacing values come from integer division of slider progress, letter spacing by 3 and line
    // spacing by 2, so progress 7 gives 2.0 and 3.0 respectively.
    private float letterSpacing = 0.0f;
    private float lineSpacing = 0.0f;
    private int shadowFlag = 0;
    // Hides the background list and opens the custom editor with the received data
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lay_background.setVisibility(View.GONE);
            // Resets the background list to orientation 1 with the up icon and reloads its
            // fragment before the new background is applied.
            backgroundOrientation = 1;
            btnUpViewBackgrond.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
            BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
            // openCustomActivity reads the intent's extras, and the background it shows is taken
            // from Constants.autoditect.
            openCustomActivity(null, intent);
        }
    };
    // Current sticker and text colours, both starting white. tColor starts as the ARGB int -1,
    // which is also opaque white, and tAlpha starts at 100.
    int stkrColorSet = Color.parseColor("#ffffff");
    int tAlpha = 100;
    int tColor = -1;
    int textColorSet = Color.parseColor("#ffffff");
    // Last text opacity progress; touchUp puts it back on seekTextAlpha when it is nonzero.
    private int processs;
    private Animation animSlide_RightLeft, animSlide_leftRight,animTopTOBottom;

// Editing screen for pasting cut-out photos onto backgrounds, with colour pickers,
// sticker position buttons, and the music and background-video panels.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is made full screen before super.onCreate runs and before the layout is
        // inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Fresco has to be initialised before any of its views can be inflated, so this call stays
        // above setContentView.
        Fresco.initialize(this);
        setContentView(com.example.asp_win_6.videocutout.R.layout.activity_paste_photo);
        // Binds the @BindView fields. It has to follow setContentView, and cutRecyclearView, llcut
        // and cutPhoto are used later in this method and in intilization.
        ButterKnife.bind(this);

        background_img = (ImageView) findViewById(com.example.asp_win_6.videocutout.R.id.background_img);

        preferenccc = new Preferencrate(this);
        // Ads are shown only when the screen is not reached with fromback set to true.
        boolean isfromback = getIntent().getBooleanExtra("fromback", false);
        if (!isfromback) {
            AdsClassnewOne.ShowADS(this);
        }
        // Only a random value of 0 leads to the rating check, and the rating dialog appears only
        // while the stored isRated flag is still 0.
        int Priority = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
        Log.e("tag", "rate: " + (Priority % 3));
        if (Priority == 0) {
            int isRated = preferenccc.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + isRated);
            if (isRated == 0)
                Constant.showRateUsDailog(this);
        }

        // Receives a new background video: it stores the path and both flags from the intent and
        // calls setvideopath, which plays video_new_path when isbroadcastval is true and refits
        // the layers once the new video is prepared.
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
        // Registered once here and unregistered in onDestroy, so they work while the screen lives
        // and a resume does not register them again. The action is prefixed with the package
        // name, so only broadcasts using this app's own action string match.
        registerReceiver(this.broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
        registerReceiver(this.broadcast_vid, new IntentFilter("videobroad"));
        // istrim comes from the launching intent; setvideopath clears it again when a broadcast
        // video is used.
        istrim=getIntent().getBooleanExtra("istrim",false);
        Log.e("PasteActivity", "onCreate:istrim "+istrim );

        //Wait dialog.
        Constant.dialogshowWait(this);
        //preferenc initilization.
        preferenc = new Preferenc(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        // load FFMpeg
        loadFFMpegBinary();
        // AndroidNetworking initilization.
        AndroidNetworking.initialize(getApplicationContext());

        //setting Animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            Explode explode = new Explode();
            explode.setDuration(400);
        }
        //Getting height and width of current device.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display size becomes screenWidth and screenHeight, the target size for backgrounds.
        // The gallery and colour background paths later replace them with a view's size.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        //Binding the views and initial state.
        findView();
        // findView and intilization run before any listener or picker below touches their views,
        // and context and activity are set right after so cutImageList and later code can use
        // them.
        intilization();
        context = this;
        activity = this;
        options.inScaled = false;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // Posted so ongetCutSticker runs after main_rel has been laid out. addCutSticker centres
        // the cut image using main_rel.getWidth() and getHeight(), which are 0 before the first
        // layout pass.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                ongetCutSticker();
            }
        });
        ttfHeader = Constants.getHeaderTypeface(this);
        txtheader = (CBTextView) findViewById(R.id.txtheader);
        txtheader.setText("CutOuts");
        // stored_width and stored_height in this file keep the area measured when the first video
        // was prepared.
        sharedpreferences_vid = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        editor_vid = sharedpreferences_vid.edit();
        // Points the VideoView at the starting video; the prepared callback later fits the layers
        // to it and starts playback.
        setvideopath();

        // When launched with loadUserFrame, the background comes from the intent. Any ratio except
        // cropImg goes through drawBackgroundImage with the profile as frame status, and cropImg
        // uses Constants.autoditect resized to the screen.
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            Bundle extras = getIntent().getExtras();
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
                Bitmap bitmap = ImageUtils.resizeBitmap(Constants.autoditect, (int) screenWidth, (int) screenHeight);
                setImageBitmapAndResizeLayout(bitmap, "nonCreated");

            }

        }

        //fill all colour pickers from the palette
        int[] mColors = new int[pallete.length];
        // Parses the palette into colour ints once, so all four pickers below get the same colours
        // in the same order.
        for (int i = 0; i < mColors.length; i++) {
            mColors[i] = Color.parseColor(pallete[i]);
        }
        horizontalPicker.setColors(mColors);
        horizontalPickerColor.setColors(mColors);
        shadowPickerColor.setColors(mColors);
        pickerBg.setColors(mColors);

        horizontalPicker.setSelectedColor(textColorSet);
        horizontalPickerColor.setSelectedColor(stkrColorSet);
        shadowPickerColor.setSelectedColor(mColors[5]);
        pickerBg.setSelectedColor(mColors[5]);

        // Applies the pickers' starting colours. These calls only reach layers that are already
        // selected, and the cut image from the posted runnable is not among them yet.
        int colorc = horizontalPicker.getColor();
        int colorst = horizontalPickerColor.getColor();
        int colors = shadowPickerColor.getColor();
        int colorb = pickerBg.getColor();
        updateColor(colorc);
        updateColor(colorst);
        updateShadow(colors);
        updateBgColor(colorb);
        // Both line pickers call updateColor, which colours every selected text and every selected
        // sticker alike, so either picker recolours both kinds of layer.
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
        // The shadow picker changes only the shadow colour of selected texts.
        shadowPickerColor.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateShadow(c);
            }
        });
        // The background picker sets the background colour of selected texts and clears any
        // texture they had.
        pickerBg.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateBgColor(c);
            }
        });

        //end color pallete picker

        mViewAllFrame = (FrameLayout) findViewById(R.id.viewall_layout);
        // guideline is also passed to every RepeatListener below.
        guideline = (ImageView) findViewById(R.id.guidelines);
        // Every tab icon starts in its unselected image.
        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

        rellative = (RelativeLayout) findViewById(R.id.rellative);
        btn_bck1 = (ImageButton) findViewById(R.id.btn_bck1);
        btn_bck1.setOnClickListener(this);

        // Two sets of arrow buttons, with and without the S suffix in their ids, move the selected
        // layers; each one wraps its click in a RepeatListener.
        ImageButton btnUp = (ImageButton) findViewById(R.id.btnUp);
        ImageButton btnDown = (ImageButton) findViewById(R.id.btnDown);
        ImageButton btnRight = (ImageButton) findViewById(R.id.btnRight);
        ImageButton btnLeft = (ImageButton) findViewById(R.id.btnLeft);

        ImageButton btnUps = (ImageButton) findViewById(R.id.btnUpS);
        ImageButton btnDowns = (ImageButton) findViewById(R.id.btnDownS);
        ImageButton btnRights = (ImageButton) findViewById(R.id.btnRightS);
        ImageButton btnLefts = (ImageButton) findViewById(R.id.btnLeftS);

        btnLeft.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decX");
            }
        }));
        btnUp.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow buttons map as follows: left sends decX, up sends decY, right sends
                // incrX and down sends incrY. The second set of buttons below repeats this mapping,
                // so the two sets must be changed together.
                updatePositionSticker("decY");
            }

        }));
        btnRight.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("incrX");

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
                updatePositionSticker("decY");
            }
        }));
        btnRights.setOnTouchListener(new RepeatListener(200, 100, guideline, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("incrX");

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
        // Shows the layer list hint once per install, a second after this call.
        oneTimeLayerAdjust();

        // The cut image list starts open and is filled from the temp folder.
        llcut.setVisibility(View.VISIBLE);
        cutImageList();
        text_music_songname = (CBTextView) findViewById(R.id.text_music_songname);
        text_music_albumname = (CBTextView) findViewById(R.id.text_music_albumname);
        profile_music = (CircleImageView) findViewById(R.id.profile_image);
        recycle_bck_vid = (RecyclerView) findViewById(R.id.recycle_bck_vid);
        rel_music_structure = (RelativeLayout) findViewById(R.id.rel_music_structure);
        select_backgroundvid = (RelativeLayout) findViewById(R.id.select_backgroundvid);
        rel_back_vid = (RelativeLayout) findViewById(R.id.rel_back_vid);
        // Opens the background video list. It hides every other panel, marks b_vid as selected and
        // clears the selection from all layers.
        select_backgroundvid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_back_vid.setVisibility(View.VISIBLE);
                removeScroll();
                hideSlideBar();
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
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
        // Fills the background video list from the static arrays and DownloadTempActivity's lists.
        getBackVideo();

        // Opens the Add music bar and hides the song row and the other panels; the song row is
        // shown only once a song has been returned.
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
        // Pauses the background and opens the music editor with the current videoInput. The result
        // comes back under EDIT_MUSIC_REQUEST with the edited video, frame and audio paths.
        img_addmusic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                background_img_vid.pause();
                startActivityForResult(createIntent(getApplicationContext(), videoInput), EDIT_MUSIC_REQUEST);
            }
        });
        img_music_delete = (ImageView) findViewById(R.id.img_music_delete);
        // Deleting stops the song, drops it from the export and plays the editor's own video again.
        img_music_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_music_structure.setVisibility(View.GONE);
                rel_music_backk.setVisibility(View.VISIBLE);
                onactivity = false;
                if (mpa != null) {
                    mpa.release();
                    mpa = null;
                }
                // The prepared listener in place is whichever was set last; after a music result
                // that is the muted looping one from onActivityResult, unless a later videobroad
                // broadcast has set setvideopath's again.
                background_img_vid.setVideoPath(videoInput);
                background_img_vid.start();
            }
        });

    }

    // Builds the music editor intent. The path goes under VideoPathfromedit, the same key
    // onActivityResult reads back from the result.
    public Intent createIntent(Context context, String videoInput) {
        Intent intent = new Intent(context, AddMusicActivity.class);
        intent.putExtra("VideoPathfromedit", videoInput);
        return intent;
    }

    // Intent for MyGalleryActivity, used to pick a sticker image; the chosen image is read
    // afterwards as Constants.gallerystckrBitmap.
    public Intent createIntentforGalleryStc(Context context) {
        Intent intent = new Intent(context, MyGalleryActivity.class);

        return intent;
    }

    // Chooses the source video and wires the VideoView callbacks. It runs in onCreate and again
    // for every videobroad broadcast, and it replaces the listeners on each call.
    public void setvideopath() //sets the video on background imageview
    {
        // Looked up on each call, which also refreshes the static field for this instance.
        background_img_vid = (VideoView) findViewById(R.id.background_img_vid);

        // A broadcast video takes priority over CustomVideoclass.videouri_cu, and choosing it
        // clears istrim.
        if (isbroadcastval) {
            istrim = false;
            videoInput = video_new_path;
        } else {
            videoInput = CustomVideoclass.videouri_cu;
        }
        Log.e("broadcast_vall", "broadcast_vall:" + videoInput);
        file = new File(videoInput);
        Log.e("broadcast_vall", "broadcast_vall:" + file);
        // The path is set only if the file exists. Otherwise the VideoView keeps its earlier
        // video, and this call starts no new prepare.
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
                // Aspect ratio as width over height: a 1920 by 1080 video gives about 1.78.
                float videoRatio = mp.getVideoWidth() / (float) mp.getVideoHeight();  //get video ratio widht/height

                if (isvidclicked) {   // video clicked, use the stored size
                    // The stored size is the area measured at the first prepare. main_rel has
                    // since been shrunk to the earlier video, so measuring it again would fit the
                    // new video inside the old one's rectangle.
                    int width = sharedpreferences_vid.getInt("stored_width", 0);  //get stored width and height of imageview
                    int height = sharedpreferences_vid.getInt("stored_height", 0);
                    float screenRatio = width / (float) height;  //get imageview stored ratio
                    lp = background_img_vid.getLayoutParams();
                    // Whichever of video and area is wider decides the fit. A 1.78 video in a
                    // stored 1080 by 1500 area, ratio 0.72, gets width 1080 and height 1080 / 1.78
                    // = 607.
                    if (videoRatio > screenRatio) {
                        lp.width = width;
                        lp.height = (int) (width / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * height);
                        lp.height = height;
                    }
                    background_img_vid.setLayoutParams(lp);
                    // Each view gets its own copy of lp (size and centring rules): RelativeLayout
                    // keeps a child's computed position in its LayoutParams, so one shared object
                    // would let the three layouts overwrite each other's position.
                    txt_stkr_rel.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));
                    main_rel.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));

                } else {  //video has just started
                    // First prepare: main_rel still has its full laid-out size, which is saved
                    // here for later videos.
                    int width = main_rel.getWidth();
                    int height = main_rel.getHeight();
                    editor_vid.putInt("stored_width", width);   //store the imagview size in heigh width
                    editor_vid.putInt("stored_height", height);
                    editor_vid.commit();
                    float screenRatio = width / (float) height;  //get imagview height and width ratio
                    lp = background_img_vid.getLayoutParams();
                    if (videoRatio > screenRatio) {  //fit the video inside the view bounds keeping its ratio
                        lp.width = width;
                        lp.height = (int) (width / videoRatio);
                    } else {
                        lp.width = (int) (videoRatio * height);
                        lp.height = height;
                    }
                    // The layers (the cut-out, added once main_rel was laid out) keep their place
                    // about the centre as the area shrinks to the video.
                    for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
                        // Each child moves by half the size lost on each axis. In a 1080 by 1500
                        // area with a 1080 by 607 video, x is unchanged and y drops by (1500 -
                        // 607) / 2 = 446.5, keeping the child at the same place relative to the
                        // centre.
                        txt_stkr_rel.getChildAt(i).setX(txt_stkr_rel.getChildAt(i).getX() - (width - lp.width) / 2f);
                        txt_stkr_rel.getChildAt(i).setY(txt_stkr_rel.getChildAt(i).getY() - (height - lp.height) / 2f);
                    }
                    background_img_vid.setLayoutParams(lp);
                    txt_stkr_rel.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));
                    main_rel.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));
                }
                savedrawable();  // an image is stored in local storage
                background_img_vid.start();  //videoplay started
                mp.setLooping(true);   //while the video plays on background the video is again looped
            }
        });

        // Logs both error codes and calls resume. Returning false leaves the rest of the error
        // handling to VideoView.
        background_img_vid.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("PasteActivity", "onError: " + what);
                Log.e("PasteActivity", "onError: " + extra);
                background_img_vid.resume();
                return false;
            }
        });

        // Reads one frame to learn the video's pixel size for the export. Any failure, including a
        // null frame, is caught and leaves widthVideo and heightVideo as they were.
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            m.setDataSource(videoInput);
            Bitmap bmp = m.getFrameAtTime();
            widthVideo = bmp.getWidth();
            heightVideo = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally, so it is freed whether or not a frame was
            // read.
            try {
                m.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void savedrawable() {  //stores the drawable image as image.jpg in the video temp folder
        // The scaled copy keeps the decoded size, so imgg has the same pixels as icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.image);
        Bitmap imgg = Bitmap.createScaledBitmap(icon, icon.getWidth(), icon.getHeight(), true);

        // The folder under external storage is named by the videotemp string and created when
        // absent. The file name is fixed, so each prepared video overwrites the same image.jpg.
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.videotemp));
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        String frameName = "image.jpg";
        File imagePath = new File(wallpaperDirectory, frameName);
        Log.e("PasteActivity", "saveImageToExternalStorage_paste: " + imagePath);
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            try {
                // JPEG at quality 100; the stream is flushed, then closed in finally, and any
                // failure is only printed.
                imgg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void getBackVideo() {    //load back videos
        back_vid_adapter = new BackPasteVideoAdapter(this, thumbarrayfull_back, videoarrayfull_back);
        // addall merges DownloadTempActivity's lists into the adapter, video list first and
        // thumbnails second.
        back_vid_adapter.addall(DownloadTempActivity.videoarray_backkk, DownloadTempActivity.thumbarray_backkk);
        // A horizontal list that is not reversed.
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycle_bck_vid.setLayoutManager(linearLayoutManager);
        recycle_bck_vid.setItemAnimator(new DefaultItemAnimator());
        recycle_bck_vid.setAdapter(back_vid_adapter);

    }

    // Looks up the text control tabs, font style and alignment buttons, colour buttons, shadow
    // arrows and effect, filter and shadow tab views. No listeners are attached here.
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

    // Loads a background by kind: frameStatus Background takes a built-in drawable, Color fills a
    // bitmap with hex, Temp_Path reads a file from the sticker folder under DCIM, and no does
    // nothing. Each bitmap then goes through bitmapRatio with tag as the crop ratio and frame as
    // the created or nonCreated flag.
    private void drawBackgroundImage(String tag, String position, String frameStatus, String frame) {
        // The sticker panel is closed before any background loads.
        lay_sticker.setVisibility(View.GONE);
        // position must parse as an int; it indexes backgroundIds or the folder listing.
        int posion = Integer.parseInt(position);
        if (!frameStatus.equals("no")) {
            if (frameStatus.equals("Background")) {
                Log.e("Positinofbg", "===" + posion);
                lay_handletails.setVisibility(View.GONE);
                // Recorded for the template as FRAME_NAME.
                frame_Name = "b" + String.valueOf(posion);

                temp_path = "";
                // The first decode reads only the bounds. The second decodes with a sample size
                // from getClosestResampleSize aimed at the shorter screen side.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), Constants.backgroundIds[posion], options);
                Bitmap bit = null;
                BitmapFactory.Options options_decode = new BitmapFactory.Options();
                options_decode.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight,
                        (int) ((screenWidth < screenHeight) ? screenWidth : screenHeight));
                options.inJustDecodeBounds = false;
                bit = BitmapFactory.decodeResource(getResources(), Constants.backgroundIds[posion], options_decode);
                bitmapRatio(tag, frameStatus, bit, frame);
            } else if (frameStatus.equals("Color")) {
                lay_handletails.setVisibility(View.GONE);
                temp_path = "";

                // hex must hold the digits without #. The colour fills a fixed 500 by 650 bitmap
                // that bitmapRatio then crops and resizes.
                int color = Color.parseColor("#" + hex);
                Bitmap bitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmapRatio(tag, frameStatus, bitmap, frame);

            } else if (frameStatus.equals("Temp_Path")) {
                // An empty tag means no crop ratio and leaves frame_Name empty.
                if (tag.equals("")) {
                    frame_Name = "";

                } else {
                    frame_Name = "b" + String.valueOf(posion);
                }
                // Uses a hidden folder under DCIM, created if absent; the same File is built again
                // below to list it.
                File wallpaperDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                if (wallpaperDirectory.exists() || wallpaperDirectory.mkdirs()) {
                    File imagePath = new File(android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                    // A folder holding fewer than count_stkr files lacks some backgrounds, which
                    // the branch below restores from the drawables.
                    if (imagePath.listFiles().length < count_stkr) {
                        if (frame.equals("nonCreated")) {
                            uriArry.clear();
                            // listFiles() gives no guaranteed order, so which file a given
                            // position picks depends on the file system. A position past the files
                            // found gives an empty path, which is handled as a missing file.
                            for (File child : imagePath.listFiles()) {
                                uriArry.add(child.getAbsolutePath());
                            }
                            temp_path = posion < uriArry.size() ? uriArry.get(posion) : "";
                        }
                        // A file that exists is resampled to the longer screen side and passed to
                        // bitmapRatio.
                        if (new File(temp_path).exists()) {
                            try {
                                bitmapRatio(tag, "Temp_Path", ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), this, (int) ((screenWidth > screenHeight) ? screenWidth : screenHeight)), frame);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When the file isn't found and there is no ratio, the error dialog
                            // appears once. With a ratio, SavebackgrundAsync regenerates the file
                            // from the drawable named after it without .png and then loads it.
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
                    } else {
                        // With the folder complete, a file that isn't found only shows the error
                        // dialog when tag is empty, and nothing else happens.
                        if (count_stkr == 7) {
                            if (frame.equals("nonCreated")) {
                                uriArry.clear();
                                for (File child : imagePath.listFiles()) {
                                    uriArry.add(child.getAbsolutePath());
                                }
                                temp_path = posion < uriArry.size() ? uriArry.get(posion) : "";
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
                    // When the folder can't be made, a toast shows create_dir_err and the
                    // background stays as it was.
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    // Crops the bitmap around its centre to the ratio aspHt:aspWd, where the first number acts as
    // the width part, so cropInRatio(b, 16, 9) makes a landscape crop. A 1000 by 1000 image gives
    // newWidth 1778, too wide to crop, and newHeight 562.5, so rows from 218 down are kept for a
    // 1000 by 562 result.
    public Bitmap cropInRatio(Bitmap imageBitmap, int aspHt, int aspWd) {

        float outWd = imageBitmap.getWidth();
        float outHt = imageBitmap.getHeight();
        float newHeight = 0;
        float newWidth = 0;

        // getnewHeight gives aspWd * width / aspHt and getnewWidth gives aspHt * height / aspWd.
        // Their ratios to the image's own sides multiply to 1, so at most one of them is smaller
        // than its side.
        newHeight = getnewHeight(aspHt, aspWd, outWd, outHt);
        newWidth = getnewWidth(aspHt, aspWd, outWd, outHt);

        Bitmap croppedBitmap = null;

        // Crop centred horizontally when the target is narrower, vertically when it is shorter
        if (newWidth <= outWd) {
            if (newWidth < outWd) {

                croppedBitmap = Bitmap.createBitmap(imageBitmap, (int) ((outWd - newWidth) / 2), 0, (int) newWidth, (int) outHt);

            }
        }
        // The vertical crop keeps the full width, so newWidth is reset to outWd before the
        // equality test below.
        if (newHeight <= outHt) {
            if (newHeight < outHt) {
                newWidth = outWd;
                croppedBitmap = Bitmap.createBitmap(imageBitmap, 0, (int) ((outHt - newHeight) / 2), (int) newWidth, (int) newHeight);

            }

        }
        // When the image already has the ratio, both sizes match and the input bitmap itself is
        // returned, not a copy.
        if (newWidth == outWd) {
            if (newHeight == outHt) {
                croppedBitmap = imageBitmap;
            }
        }

        return croppedBitmap;
    }

    // Crops outbmps to one of five named ratios, resizes it to the screen with
    // ImageUtils.resizeBitmap and hands it to setImageBitmapAndResizeLayout, tiling it first for a
    // Texture frame. fileFrom only decides which flag is passed on, which in turn picks the blur
    // task.
    private void bitmapRatio(String ratio, String filterFilePath, Bitmap outbmps, String fileFrom) {
        Bitmap croppedBitmap = null, resizedImage = null;
        // ratio must be empty or one of 1:1, 16:9, 9:16, 4:3 and 3:4; empty skips cropping.
        if (!ratio.equals("")) {
            if (ratio.equals("1:1")) {
                croppedBitmap = cropInRatio(outbmps, 1, 1);

            } else if (ratio.equals("16:9")) {
                croppedBitmap = cropInRatio(outbmps, 16, 9);

            } else if (ratio.equals("9:16")) {
                croppedBitmap = cropInRatio(outbmps, 9, 16);

            } else if (ratio.equals("4:3")) {
                croppedBitmap = cropInRatio(outbmps, 4, 3);

            } else if (ratio.equals("3:4")) {
                croppedBitmap = cropInRatio(outbmps, 3, 4);

            }
            resizedImage = ImageUtils.resizeBitmap(croppedBitmap, (int) screenWidth, (int) screenHeight);
        } else
            resizedImage = ImageUtils.resizeBitmap(outbmps, (int) screenWidth, (int) screenHeight);

        // The created and nonCreated branches match except for the flag passed on, so a change to
        // one should be made to the other.
        if (fileFrom.equals("created")) {
            if (filterFilePath.equals("Texture")) {
                Bitmap dst = Constants.getTiledBitmap(this, curTileId, resizedImage, seek_tailys);
                setImageBitmapAndResizeLayout(dst, "created");
            } else {
                setImageBitmapAndResizeLayout(resizedImage, "created");
            }
        } else
            //nonCreated
        {
            if (filterFilePath.equals("Texture")) {
                Bitmap dst = Constants.getTiledBitmap(this, curTileId, resizedImage, seek_tailys);

                setImageBitmapAndResizeLayout(dst, "nonCreated");
            } else {
                setImageBitmapAndResizeLayout(resizedImage, "nonCreated");
            }
        }
    }

    /**
     * Sizes main_rel to the bitmap, stores the bitmap in the static field, and starts the blur
     * task. fileFrom decides which blur task runs: "created" gives BlurOperationTwoAsync, anything
     * else gives BlurOperationAsync.
     */
    private void setImageBitmapAndResizeLayout(final Bitmap imgBtmap, String fileFrom) {
        // The layout size comes straight from the bitmap, so main_rel takes the bitmap's pixel
        // size at the next layout pass.
        main_rel.getLayoutParams().width = imgBtmap.getWidth();
        main_rel.getLayoutParams().height = imgBtmap.getHeight();
        main_rel.postInvalidate();
        main_rel.requestLayout();

        // Static copy read by addTilesBG, the tile slider's blur, the save dismiss listener and
        // freeMemory.
        PasteActivity.imgBtmap = imgBtmap;
        // Posted so the guidelines are drawn for main_rel's size after the new layout has
        // happened.
        main_rel.post(new Runnable() {
            @Override
            public void run() {
                guideline.setImageBitmap(Constants.guidelines_bitmap(activity, main_rel.getWidth(), main_rel.getHeight()));

            }
        });

        float orgWidth = 0, orgHeight = 0;
        Bitmap resizedImage = imgBtmap;
        try {
            orgWidth = imgBtmap.getWidth();
            orgHeight = imgBtmap.getHeight();

            // The size just requested for main_rel is used: getWidth and getHeight keep the old
            // layout's size (or 0) until the next layout pass.
            resizedImage = ImageUtils.resizeBitmap(resizedImage, main_rel.getLayoutParams().width, main_rel.getLayoutParams().height);
            // hr and wr are result size over input size: if resizeBitmap returned 540 by 960 for a
            // 1080 by 1920 input, both would be 0.5. If it throws, they keep their previous values
            // and resizedImage stays the input.
            hr = resizedImage.getHeight() / orgHeight;
            wr = resizedImage.getWidth() / orgWidth;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The blurred copy shows only if a nonzero blur level has been chosen before.
        if (min != 0) {
            background_blur.setVisibility(View.VISIBLE);
        } else {
            background_blur.setVisibility(View.GONE);
        }

        if (fileFrom.equals("created")) {
            new BlurOperationTwoAsync(PasteActivity.this, resizedImage, background_blur).execute("");
        } else {
            new BlurOperationAsync(PasteActivity.this, resizedImage, background_blur).execute("");
        }
    }

    // Looks up the main panels, seek bars and pickers, sets their ranges and listeners, fills the
    // overlay, sticker category and text background lists, and loads the sticker, background and
    // layer list fragments. It must run after findView, since selectControl1 near its end uses tab
    // views found there.
    private void intilization() {
        ttf = Constants.getTextTypeface(PasteActivity.this);

        lay_container = (FrameLayout) findViewById(R.id.lay_container);
        center_rel = (RelativeLayout) findViewById(R.id.center_rel);
        iv_text = (ImageView) findViewById(R.id.b4);
        btnUpViewSticker = (ImageView) findViewById(R.id.btnUpViewSticker);
        btnUpViewBackgrond = (ImageView) findViewById(R.id.btnUpViewBackgrond);
        btnImgCameraSticker = (ImageView) findViewById(R.id.btnImgCameraSticker);
        btnImgBackground = (ImageView) findViewById(R.id.btnImgBackground);
        btnColorBackgroundPic = (ImageView) findViewById(R.id.btnColorBackgroundPic);
        iv_sticker = (ImageView) findViewById(R.id.b3);
        iv_effect = (ImageView) findViewById(R.id.b2);
        b_music = (ImageView) findViewById(R.id.b_music);
        // This is the same view id that ButterKnife binds to cutTabIcon.
        iv_userbackground = (ImageView) findViewById(R.id.b0);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        lay_touchremove = (RelativeLayout) findViewById(R.id.lay_touchremove);

        lay_TextMain = (RelativeLayout) findViewById(R.id.lay_TextMain);
        lay_StkrMain = (RelativeLayout) findViewById(R.id.lay_StkrMain);
        btn_up_down = (ImageButton) findViewById(R.id.btn_up_down);
        btn_up_down1 = (ImageButton) findViewById(R.id.btn_up_down1);

        main_rel = (RelativeLayout) findViewById(R.id.main_rel);

        background_blur = (ImageView) findViewById(R.id.background_blur);
        txt_stkr_rel = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        select_backgnd = (RelativeLayout) findViewById(R.id.select_backgnd);
        select_effect = (RelativeLayout) findViewById(R.id.select_effect);
        add_sticker = (RelativeLayout) findViewById(R.id.add_sticker);
        add_music = (RelativeLayout) findViewById(R.id.add_music);
        rel_music_backk = (RelativeLayout) findViewById(R.id.rel_music_backk);
        img_addmusic_btn = (ImageView) findViewById(R.id.img_addmusic_btn);
        add_text = (RelativeLayout) findViewById(R.id.add_text);
        lay_effects = (LinearLayout) findViewById(R.id.lay_effects);
        lay_sticker = (LinearLayout) findViewById(R.id.lay_sticker);
        lay_background = (LinearLayout) findViewById(R.id.lay_background);

        lay_handletails = (RelativeLayout) findViewById(R.id.lay_handletails);
        seekbar_container = (LinearLayout) findViewById(R.id.seekbar_container);
        seekbar_handle = (LinearLayout) findViewById(R.id.seekbar_handle);
        seek_tailys = (SeekBar) findViewById(R.id.seek_tailys);
        alphaSeekbar = (SeekBar) findViewById(R.id.alpha_seekBar);
        seekBgAlpha = (SeekBar) findViewById(R.id.seekBar3);
        seekBar_shadow = (SeekBar) findViewById(R.id.seekBar_shadow);
        seekTextCurve = (SeekBar) findViewById(R.id.seekTextCurve);
        hueSeekbar = (SeekBar) findViewById(R.id.hue_seekBar);
        seekShadowBlur = (SeekBar) findViewById(R.id.seekShadowBlur);
        trans_img = (ImageView) findViewById(R.id.trans_img);

        // Listeners for these five bars are set before their setProgress calls below, so those
        // calls can reach onProgressChanged; seek and seek_blur get their listener only after
        // their values are set.
        alphaSeekbar.setOnSeekBarChangeListener(this);
        seekBgAlpha.setOnSeekBarChangeListener(this);
        seekBar_shadow.setOnSeekBarChangeListener(this);
        hueSeekbar.setOnSeekBarChangeListener(this);
        seek_tailys.setOnSeekBarChangeListener(this);

        seek = (SeekBar) findViewById(R.id.seek);

        lay_filter = (RelativeLayout) findViewById(R.id.lay_filter);

        lay_dupliText = (ImageButton) findViewById(R.id.lay_dupliText);
        lay_dupliStkr = (LinearLayout) findViewById(R.id.lay_dupliStkr);
        lay_edit = (LinearLayout) findViewById(R.id.lay_edit);

        lay_dupliText.setOnClickListener(this);
        lay_dupliStkr.setOnClickListener(this);
        lay_edit.setOnClickListener(this);

        seek_blur = (SeekBar) findViewById(R.id.seek_blur);
        logo_ll = (LinearLayout) findViewById(R.id.logo_ll);
        img_oK = (ImageView) findViewById(R.id.btn_done);

        btn_layControls = (ImageView) findViewById(R.id.btn_layControls);

        lay_textEdit = (LinearLayout) findViewById(R.id.lay_textEdit);

        seekTextAlpha = (SeekBar) findViewById(R.id.seekBar2);
        horizontalPicker = (LineColorPicker) findViewById(R.id.picker);
        horizontalPickerColor = (LineColorPicker) findViewById(R.id.picker1);
        shadowPickerColor = (LineColorPicker) findViewById(R.id.pickerShadow);
        pickerBg = (LineColorPicker) findViewById(R.id.pickerBg);
        lay_color = (RelativeLayout) findViewById(R.id.lay_color);
        lay_hue = (RelativeLayout) findViewById(R.id.lay_hue);
        imgContolIcon = (ImageView) findViewById(R.id.imgContolIcon);
        imgColorOpacityIcon = (ImageView) findViewById(R.id.imgColorOpacityIcon);
        txtControlText = (TextView) findViewById(R.id.txtControlText);
        txtColorOpacity = (TextView) findViewById(R.id.txtColorOpacity);
        seekLetterSpacing = (SeekBar) findViewById(R.id.seekLetterSpacing);
        seekLineSpacing = (SeekBar) findViewById(R.id.seekLineSpacing);

        // Starts main_rel at the size of the b3 drawable and stores that bitmap as imgBtmap until
        // a real background arrives.
        resizeLayoutToBitmap(BitmapFactory.decodeResource(PasteActivity.this.getResources(),
                R.drawable.b3));
        // The overlay view starts with the o1 drawable, shown at alpha 80.
        trans_img.setImageBitmap(BitmapFactory.decodeResource(
                PasteActivity.this.getResources(), R.drawable.o1));
        hueSeekbar.setProgress(1);

        // The overlay and blur bars run from 0 to 255, the same range setImageAlpha takes.
        seek.setMax(255);
        seek.setProgress(80);
        seek_blur.setMax(255);
        seekBar_shadow.setProgress(0);
        seekBgAlpha.setProgress(255);
        seek_blur.setProgress(min);

        trans_img.setImageAlpha(alpha);
        // The tile bar runs to 290 and starts at 90, the same as seekValue.
        seek_tailys.setMax(290);
        seek_tailys.setProgress(90);

        seek.setOnSeekBarChangeListener(this);
        seek_blur.setOnSeekBarChangeListener(this);

        img_oK.setOnClickListener(this);
        btn_layControls.setOnClickListener(this);
        llcut.setOnClickListener(this);

        select_backgnd.setOnClickListener(this);
        select_effect.setOnClickListener(this);
        add_sticker.setOnClickListener(this);
        add_text.setOnClickListener(this);
        lay_touchremove.setOnClickListener(this);

        center_rel.setOnClickListener(this);

        animSlideUp = Constants.getAnimUp(PasteActivity.this);
        animTopTOBottom = Constants.getAnimTopToBootom(PasteActivity.this);
        animSlideDown = Constants.getAnimDown(PasteActivity.this);

        animSlide_leftRight = Constants.getAnimUpDown(PasteActivity.this);
        animSlide_RightLeft = Constants.getAnimDownUp(PasteActivity.this);

        seekTextAlpha.setOnSeekBarChangeListener(this);

        btnUpViewSticker.setOnClickListener(this);
        btnUpViewBackgrond.setOnClickListener(this);
        btnImgCameraSticker.setOnClickListener(this);
        btnImgBackground.setOnClickListener(this);
        btnColorBackgroundPic.setOnClickListener(this);
        cutPhoto.setOnClickListener(this);
        initOverlayRecycler();
        overLaySticker();

        // Loads the sticker and background fragments with orientation 1 and category 0.
        StickerCategoryVertical(stickerOrientation, stickerCategory);
        BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);

        fackClick();

        seekLetterSpacing.setOnSeekBarChangeListener(this);
        seekLineSpacing.setOnSeekBarChangeListener(this);
        seekTextCurve.setOnSeekBarChangeListener(this);

        seekShadowBlur.setOnSeekBarChangeListener(this);

        fontsShow = (LinearLayout) findViewById(R.id.fontsShow);
        fontsEffect = (LinearLayout) findViewById(R.id.fontsStyle);
        fontsSpacing = (LinearLayout) findViewById(R.id.fontsSpacing);
        fontsCurve = (LinearLayout) findViewById(R.id.fontsCurve);
        colorShow = (LinearLayout) findViewById(R.id.colorShow);
        sadowShow = (LinearLayout) findViewById(R.id.sadowShow);
        bgShow = (LinearLayout) findViewById(R.id.bgShow);
        controlsShow = (LinearLayout) findViewById(R.id.controlsShow);

        // The text background list maps item position n to the texture name btxt followed by n, so
        // position 3 gives btxt3, which touchDown parses back into an index.
        adaptor_txtBg = new RecyclerTextBgAdapter(PasteActivity.this, Constants.imageId);
        RecyclerView rv = (RecyclerView) findViewById(R.id.txtBg_recylr);
        rv.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayout.HORIZONTAL, false));
        rv.setHasFixedSize(true);
        rv.setAdapter(adaptor_txtBg);
        rv.addOnItemTouchListener(new RecyclerItemClickListener(PasteActivity.this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                setTextBgTexture("btxt" + String.valueOf(position));

            }
        }));

        // The Controls tab starts selected and its panel visible.
        controlsShow.setVisibility(View.VISIBLE);
        selectControl1();

        lay_colorOpacity = (RelativeLayout) findViewById(R.id.lay_colorOpacity);
        lay_controlStkr = (RelativeLayout) findViewById(R.id.lay_controlStkr);
        lay_colorOacity = (LinearLayout) findViewById(R.id.lay_colorOacity);
        controlsShowStkr = (LinearLayout) findViewById(R.id.controlsShowStkr);

        lay_colorOpacity.setOnClickListener(this);
        lay_controlStkr.setOnClickListener(this);
        showFragment();

    }

    // Swaps in a new MainStickerFragment for the given orientation and category. Each call adds a
    // back stack entry; onBackPressed is overridden without calling super, so the back key does
    // not pop these entries.
    private void StickerCategoryVertical(int orientation, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainerSticker, new MainStickerFragment(orientation, position));
        ft.addToBackStack(null);
        ft.commit();
    }

    // Same as StickerCategoryVertical, for MainBackgroundFragment in frameContainerBackground.
    private void BackgroundCategoryVertical(int orientation, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainerBackground, new MainBackgroundFragment(orientation, position));
        ft.addToBackStack(null);
        ft.commit();
    }

    // Overlay list: item position p selects the drawable named o followed by p + 1, so position 0
    // loads o1, the overlay intilization starts with.
    private void initOverlayRecycler() {
        adaptor_overlay = new RecyclerOverLayAdapter(PasteActivity.this, Constants.overlayArr);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.overlay_recylr);
        recyclerView.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adaptor_overlay);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PasteActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                overlay_Name = "o" + (position + 1);
                int id = getResources().getIdentifier(overlay_Name, "drawable", getPackageName());
                setBitmapOverlay(id);
            }
        }));
    }

    // Category strip for stickers; a click stores the category and reloads the sticker fragment
    // with the current orientation.
    public void overLaySticker(){

        stickerCategoryAdapter = new StickerCategoryAdapter(this, Constants.stickerCatName, Constants.stickerImgNormal, Constants.stickerImgSelected);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stickerview_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(stickerCategoryAdapter);

        stickerCategoryAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> stickers, Integer stickerCategory, String title, Activity activity) {
                PasteActivity.this.stickerCategory = stickerCategory;
                StickerCategoryVertical(stickerOrientation, PasteActivity.this.stickerCategory);
            }
        });
    }

    // Puts a new ListFragment in lay_container under the tag fragment. The btn_layControls case
    // calls getLayoutChild on it when the panel opens.
    private void showFragment()
    {
        listFragment = new ListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, listFragment, "fragment").commit();
    }

    // Runs a render command and, on success, opens VideoPreviewActivity with istrimwell set to
    // istrim and musicadded false. Done uses it when no song was chosen.
    private void execFFmpegBinary_original(final String[] command, int mode) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    // On failure the wait dialog closes and the message is logged; the editor
                    // stays open.
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    openPreview();
                }

                private void openPreview() {
                    // The preview opens only if videoOutput was written, and the file is handed to
                    // the media scanner first.
                    File file = new File(videoOutput);

                    if (file.exists()) {
                        Constant.dialog_ld.dismiss();
                        MediaScannerConnection.scanFile(PasteActivity.this.getApplicationContext(), new String[]{videoOutput}, null, null);
                        Intent intent = new Intent(PasteActivity.this, VideoPreviewActivity.class);
                        intent.putExtra("istrimwell", istrim);
                        intent.putExtra("musicadded", false);
                        startActivity(intent);
                    }
                }

                @Override
                public void onProgress(String s) {
                    // Each progress callback shows the dialog again, keeping it up for the whole
                    // run.
                    Constant.dialog_ld.show();
                }

                @Override
                public void onStart() {
                    Constant.dialogshowWait(PasteActivity.this);
                    Constant.dialog_ld.show();
                }

                @Override
                public void onFinish() {
                    Constant.dialog_ld.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If another ffmpeg command is still running, this one does not start and nothing is
            // shown.
            e.printStackTrace();
        }
    }
    // First step of the music path: renders videoOutput, then concatenates three copies of it and
    // passes the result on. onFinish is empty here, so the wait dialog stays up through the later
    // steps until the final handler closes it.
    private void execFFmpegBinary(final String[] command, int mode) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    repeatVideo();
                }

                // Runs only if the render exists. The concat output goes to VideoCutout_merge
                // under a name made from the current time to the second.
                private void repeatVideo() {
                    File file = new File(videoOutput);

                    if (file.exists()) {
                        MediaScannerConnection.scanFile(PasteActivity.this.getApplicationContext(), new String[]{videoOutput}, null, null);

                        File sdcard = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout_merge/");

                        if (!sdcard.exists()) {
                            sdcard.mkdirs();
                        }

                        String path_p = sdcard.getPath() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                        mergeVideoPath_p = path_p;

                        try {

                            // The list names videoOutput three times, so the concat output is
                            // three back-to-back copies: a 10 second render gives 30 seconds. With
                            // -c copy the streams are copied without re-encoding.
                            String cmd = "-f concat -safe 0 -i " + generateList(new String[]{videoOutput, videoOutput, videoOutput}) + " -c copy " + path_p;

                            // The command is split on single spaces, so none of the paths in it
                            // may contain a space.
                            execFFmpegBinarynew(cmd.split(" "));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(String s) {
                    Constant.dialog_ld.show();
                }

                @Override
                public void onStart() {
                    Constant.dialogshowWait(PasteActivity.this);
                    Constant.dialog_ld.show();
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    // Second step: once the concat finishes, builds the audio merge with the concat output as
    // input 0 and the song as input 1, then runs it through execFFmpegBinary_final.
    private void execFFmpegBinarynew(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    // The song path is also shared through CustomVideoclass.audiopath.
                    CustomVideoclass.audiopath = audiopath;
                    File sdcard = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout/");
                    if (!sdcard.exists()) {
                        sdcard.mkdirs();
                    }
                    String path = sdcard.getPath() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                    mergeVideoPath = path;
                    // -map 0:v:0 takes the video of the concat output and -map 1:a:0 the first
                    // audio stream of the song. -shortest ends the file with the shorter of the
                    // two, so a 30 second video with a 3 minute song gives 30 seconds.
                    command_n = "-i " + mergeVideoPath_p
                            + " -i " + audiopath
                            + " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest "
                            + mergeVideoPath;
                    String[] cmd = command_n.split(" ");
                    if (cmd.length != 0) {
                        execFFmpegBinary_final(cmd);
                    } else {
                        Toast.makeText(PasteActivity.this, "null command", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onProgress(String s) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });

        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

    }

    // Last step of the music path; if another command is already running, this one is dropped
    // without a message.
    private void execFFmpegBinary_final(final String[] command) {

        try {
            ffmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    // Writes an ffmpeg concat list file; returns "/" when writing fails.
    private static String generateList(String[] images) {
        Writer output = null;
        File file = null;
        try {
            // createTempFile puts the list in the default temporary folder under a random name.
            // Each entry is written as file followed by the quoted path on its own line, the form
            // the concat demuxer reads with -safe 0; a path holding a single quote would end the
            // quoting early.
            file = File.createTempFile("ffmpeg-list", ".txt");
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            for (String image : images) {
                output.write("file '" + image + "'\n");
                Log.d("tag", "Writing to list file: file '" + image + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            // The writer is closed in finally so the list is flushed before ffmpeg reads it.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        Log.d("tag", "Wrote list file to " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    // Gets the shared ffmpeg instance and loads its binary. If loading fails or the device is not
    // supported, showUnsupportedExceptionDialog closes the screen once its OK is pressed.
    private void loadFFMpegBinary() {
        ffmpeg = FFmpeg.getInstance(this.getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    @SuppressLint("ResourceType")
    private void showUnsupportedExceptionDialog() {
        // Not cancelable, so OK is the only way out, and it finishes the activity.
        new AlertDialog.Builder(PasteActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PasteActivity.this.finish();
                    }
                })
                .create()
                .show();

    }

    // Click handler for every view that registered this activity as its listener. Most cases hide
    // the other panels and swap the tab icons to match the one that was opened.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bckprass:
                removeScroll();
                onBackPressed();
                break;
            // Opens the cut image list, marks its tab and reads the temp folder again so newly cut
            // images appear.
            case R.id.cutPhoto:
                llcut.setVisibility(View.VISIBLE);
                rel_back_vid.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut_select));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                cutImageList();
                break;
            // Taps on the centre area or on lay_touchremove close every panel and deselect all
            // layers through onTouchApply.
            case R.id.center_rel:
                rel_music_backk.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                rel_back_vid.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                guideline.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);
                onTouchApply();
                break;
            case R.id.lay_touchremove:
                rel_back_vid.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                rel_music_backk.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                guideline.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);
                onTouchApply();

                break;
            // Done: stops the song, closes every panel and deselects the layers before the drawing
            // is taken, then builds the output path and starts the export.
            case R.id.btn_done:
                if (mpa != null) {
                    mpa.stop();
                    mpa.release();
                    mpa = null;
                }
                rel_back_vid.setVisibility(View.GONE);
                removeScroll();
                hideSlideBar();
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
                lay_effects.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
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
                saveVideo = 1;

                // The video is paused while main_rel is drawn.
                if (background_img_vid.isPlaying()) {
                    background_img_vid.pause();
                }
                // Capture the edited overlay, scale it to the video size and render it into the output video
                bitmap_new = viewToBitmap(main_rel);
                bitmap_new_resized = BitmapUtil.scaleBitmapnew(bitmap_new, widthVideo, heightVideo);
                // Renders go to .photoonVideo under the app's external files folder, or its
                // internal files folder when storage is not mounted, or else to the VideoCutout
                // folder on external storage.
                File file = GetFileDir_new(getApplicationContext());
                File photoOnVideoDir = new File(file.getPath() + File.separator + ".photoonVideo/");
                if (!photoOnVideoDir.exists()) {
                    photoOnVideoDir.mkdirs();
                }
                String path = photoOnVideoDir.getPath();
                String fileName = "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";

                File cutoutDir = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout/");
                if (!cutoutDir.exists()) {
                    cutoutDir.mkdirs();
                }
                String secondcut = cutoutDir.getPath();
                String cutoutFileName = "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                if (istrim) {
                    videoOutput = secondcut + cutoutFileName;
                } else {
                    videoOutput = path + fileName;
                }
                // With a song, the render uses the video returned by the music editor and goes
                // through the concat and merge chain. Without one, it uses
                // CustomVideoclass.videouri_cu_store and goes straight to preview.
                if (onactivity) {
                    videoOutput = path + fileName;
                    execFFmpegBinary(FFmpegCmdUtil.cmdMakeVideo(getpath, videoOutput), KEY_CMD_ADD_FRAME_VIDEO);
                } else {
                    videoOutput = secondcut + cutoutFileName;
                    execFFmpegBinary_original(FFmpegCmdUtil.cmdMakeVideo(CustomVideoclass.videouri_cu_store, videoOutput), KEY_CMD_ADD_FRAME_VIDEO);
                }
                Log.e("PasteActivity", "onClickVIDEOOUT: " + videoOutput);
                break;
            // Toggles the layer list. When hidden it slides in and btn_layControls is hidden; when
            // shown it slides off to the left, and after 200 ms, the animation's length, it is
            // hidden and the button shown again.
            case R.id.btn_layControls:
                oneTimeScrollLayer();
                removeScroll();
                removeImageViewControll();

                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    lay_TextMain.startAnimation(animSlideDown);
                    lay_TextMain.setVisibility(View.GONE);
                }

                if (lay_StkrMain.getVisibility() == View.VISIBLE) {
                    lay_StkrMain.startAnimation(animSlideDown);
                    lay_StkrMain.setVisibility(View.GONE);
                }

                if (rel_back_vid.getVisibility() == View.VISIBLE) {
                    rel_back_vid.startAnimation(animSlideDown);
                    rel_back_vid.setVisibility(View.GONE);
                }

                if (rel_music_backk.getVisibility() == View.VISIBLE) {
                    rel_music_backk.startAnimation(animSlideDown);
                    rel_music_backk.setVisibility(View.GONE);
                }

                if (rel_music_structure.getVisibility() == View.VISIBLE) {
                    rel_music_structure.startAnimation(animSlideDown);
                    rel_music_structure.setVisibility(View.GONE);
                }

                if (lay_container.getVisibility() == View.GONE) {
                    btn_layControls.setVisibility(View.GONE);
                    // getLayoutChild is called on the ListFragment before the panel slides in.
                    listFragment.getLayoutChild();
                    lay_container.setVisibility(View.VISIBLE);
                    lay_container.animate().translationX(lay_container.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                } else {
                    lay_container.setVisibility(View.VISIBLE);
                    lay_container.animate().translationX(-lay_container.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lay_container.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
                break;
            case R.id.lay_edit:
                doubleTabPrass();
                break;
            case R.id.lay_dupliText:
                int childCountAtTextCopy = txt_stkr_rel.getChildCount();
                // childCountAtTextCopy is read before the loop, so copies appended by addView during this
                // pass are never visited again. Only children that existed at the click are
                // checked, and each one with a visible border gets one copy.
                for (int i = 0; i < childCountAtTextCopy; i++) {
                    View view = txt_stkr_rel.getChildAt(i);
                    if (view instanceof AutofitTextRel) {
                        AutofitTextRel layout = (AutofitTextRel) view;
                        if (layout.getBorderVisibility()) {
                            AutofitTextRel copy = new AutofitTextRel(PasteActivity.this);
                            txt_stkr_rel.addView(copy);
                            // removeImageViewControll clears every border, including those of
                            // texts later in this loop, so each click copies only the first
                            // selected text, and the copy ends up as the only selected layer.
                            removeImageViewControll();
                            copy.setTextInfo(layout.getTextInfo(), false);
                            copy.setId(View.generateViewId());
                            copy.setOnTouchCallbackListener(PasteActivity.this);
                            copy.setBorderVisibility(true);
                        }
                    }
                }
                break;
            // Same duplication for stickers: the copy gets the source's ComponentInfo and
            // main_rel's size before it is added, and as with text only the first selected sticker
            // is copied because the borders are cleared right after it.
            case R.id.lay_dupliStkr:
                int childCountAtStickerCopy = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCountAtStickerCopy; i++) {
                    View view = txt_stkr_rel.getChildAt(i);
                    if (view instanceof ResizableStickerView) {
                        ResizableStickerView layout = (ResizableStickerView) view;
                        if (layout.getBorderVisbilty()) {
                            ResizableStickerView copy = new ResizableStickerView(PasteActivity.this);
                            copy.setComponentInfo(layout.getComponentInfo());
                            copy.setId(View.generateViewId());
                            copy.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                            txt_stkr_rel.addView(copy);
                            removeImageViewControll();
                            copy.setOnTouchCallbackListener(PasteActivity.this);
                            copy.setBorderVisibility(true);
                        }
                    }
                }
                break;

            // The eight text control tabs each show their own panel and hide the other seven.
            // selectControl1 to selectControl8 mark the tabs in this order: controls, fonts,
            // style, spacing, curve, colours, shadow, background.
            case R.id.lay_controls_control:
                fontsShow.setVisibility(View.GONE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                fontsEffect.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.VISIBLE);
                selectControl1();
                break;

            case R.id.lay_fonts_control:
                fontsShow.setVisibility(View.VISIBLE);
                fontsEffect.setVisibility(View.GONE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl2();
                // A fresh FontAdapter is built each time the tab opens, so the highlighted font
                // resets to the first. A pick sets the font on selected texts and stores it as
                // fontName for new ones.
                adapter = new FontAdapter(this, getResources().getStringArray(R.array.fonts_array));
                adapter.setSelected(0);
                ((GridView) findViewById(R.id.font_gridview)).setAdapter(adapter);
                adapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
                    @Override
                    public void onClickCallBack(ArrayList<String> list, Integer selectedPosition, String fontName, Activity activity) {
                        setTextFonts(fontName);
                        adapter.setSelected(selectedPosition);
                    }
                });
                break;

            case R.id.lay_fonts_style:
                fontsEffect.setVisibility(View.VISIBLE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                fontsShow.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl3();
                break;

            case R.id.lay_fonts_Spacing:
                fontsSpacing.setVisibility(View.VISIBLE);
                fontsCurve.setVisibility(View.GONE);
                fontsEffect.setVisibility(View.GONE);
                fontsShow.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl4();
                break;

            case R.id.lay_fonts_Curve:
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.VISIBLE);
                fontsEffect.setVisibility(View.GONE);
                fontsShow.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl5();
                break;

            case R.id.lay_colors_control:
                fontsShow.setVisibility(View.GONE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                fontsEffect.setVisibility(View.GONE);
                colorShow.setVisibility(View.VISIBLE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl6();
                break;

            case R.id.lay_shadow_control:
                fontsShow.setVisibility(View.GONE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                fontsEffect.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.VISIBLE);
                bgShow.setVisibility(View.GONE);
                controlsShow.setVisibility(View.GONE);
                selectControl7();
                break;

            case R.id.lay_backgnd_control:
                fontsShow.setVisibility(View.GONE);
                fontsEffect.setVisibility(View.GONE);
                fontsSpacing.setVisibility(View.GONE);
                fontsCurve.setVisibility(View.GONE);
                colorShow.setVisibility(View.GONE);
                sadowShow.setVisibility(View.GONE);
                bgShow.setVisibility(View.VISIBLE);
                controlsShow.setVisibility(View.GONE);
                selectControl8();
                break;

            // Sticker panel tabs, colour and opacity or controls; each shows its own panel and
            // swaps the icon and text colours of both tabs.
            case R.id.lay_colorOpacity:
                lay_colorOacity.setVisibility(View.VISIBLE);
                controlsShowStkr.setVisibility(View.GONE);
                imgContolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
                imgColorOpacityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color_selected));
                txtControlText.setTextColor(getResources().getColor(R.color.white));
                txtColorOpacity.setTextColor(getResources().getColor(R.color.sticker_selected_color));
                break;

            case R.id.lay_controlStkr:
                lay_colorOacity.setVisibility(View.GONE);
                controlsShowStkr.setVisibility(View.VISIBLE);
                imgContolIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control_selected));
                imgColorOpacityIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
                txtControlText.setTextColor(getResources().getColor(R.color.sticker_selected_color));
                txtColorOpacity.setTextColor(getResources().getColor(R.color.white));
                break;

            // Copies focusedView into focusedCopy, then opens or closes the sticker slider panel
            // according to its current visibility.
            case R.id.btn_up_down:
                focusedCopy = focusedView;
                removeScroll();
                lay_StkrMain.requestLayout();
                lay_StkrMain.postInvalidate();
                if (seekbar_container.getVisibility() == View.VISIBLE) {
                    hideResContainer();
                } else {
                    showResContainer();
                }
                break;

            // The same toggle for the text edit panel.
            case R.id.btn_up_down1:
                focusedCopy = focusedView;
                removeScroll();
                lay_TextMain.requestLayout();
                lay_TextMain.postInvalidate();
                if (lay_textEdit.getVisibility() == View.VISIBLE) {
                    hideTextResContainer();
                } else {
                    showTextResContainer();
                }
                break;

            case R.id.btn_bck1:
                break;

            // Closes every other panel, marks the text tab and opens an empty text dialog.
            case R.id.add_text:
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                rel_back_vid.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);

                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text_sel));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings));

                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                addTextDialog("");

                break;
            case R.id.btnUpViewSticker:
                // stickerOrientation only flips between 1 and 2, and any other value leaves it
                // unchanged. Switching to 2 loads stickerCategory with the down icon. Switching
                // back to 1 loads it with the up icon.
                if (stickerOrientation == 1) {
                    stickerOrientation = 2;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_down));
                    StickerCategoryVertical(stickerOrientation, stickerCategory);
                } else if (stickerOrientation == 2) {
                    stickerOrientation = 1;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
                    StickerCategoryVertical(stickerOrientation, stickerCategory);
                }
                break;

            // The background colour dialog opens without alpha support.
            case R.id.btnColorBackgroundPic:
                colorPickerDialog(false);
                break;

            case R.id.btnEditControlBg:
                mainControlBgPickerDialog(false);
                break;

            case R.id.btnEditControlColor:
                mainControlcolorPickerDialog(false);
                break;

            case R.id.btnEditControlShadowColor:
                mainControlShadowPickerDialog(false);
                break;

            case R.id.btnAlignMentFont:
                setLeftAlignMent();
                break;

            case R.id.btnBoldFont:
                setBoldFonts();
                break;

            case R.id.btnCapitalFont:
                setCapitalFont();
                break;

            case R.id.btnCenterFont:
                setCenterAlignMent();
                break;

            case R.id.btnItalicFont:
                setItalicFont();
                break;

            case R.id.btnRightFont:
                setRightAlignMent();
                break;

            case R.id.btnUnderlineFont:
                setUnderLineFont();
                break;

            // Each shadow arrow moves the shared offset for its axis by 4 and applies the new
            // total to the selected texts.
            case R.id.btnShadowLeft:
                setLeftShadow();
                break;

            case R.id.btnShadowRight:
                setRightShadow();
                break;

            case R.id.btnShadowBottom:
                setBottomShadow();
                break;

            case R.id.btnShadowTop:
                setTopShadow();
                break;

            // Same flip between 1 and 2 as the sticker list, for the background list.
            case R.id.btnUpViewBackgrond:
                if (backgroundOrientation == 1) {
                    backgroundOrientation = 2;
                    btnUpViewBackgrond.setImageDrawable(getResources().getDrawable(R.drawable.textlib_down));
                    BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
                } else if (backgroundOrientation == 2) {
                    backgroundOrientation = 1;
                    btnUpViewBackgrond.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
                    BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
                }
                break;

            // Picks a gallery image as background; the result returns under
            // SELECT_PICTURE_FROM_GALLERY_BACKGROUND.
            case R.id.btnImgBackground:
                onGalleryBackground();
                break;

            // Picks a sticker image from MyGalleryActivity; the result returns under
            // SELECT_STICKER_FROM_GALLERY.
            case R.id.btnImgCameraSticker:
                onGalleryButtonClick();
                break;

            // Toggles the background list with a slide. The icon set at the end follows the list's
            // state after the toggle.
            case R.id.select_backgnd:
                removeScroll();
                rel_back_vid.setVisibility(View.GONE);
                removeImageViewControll();
                hideSlideBar();
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                if (lay_background.getVisibility() != View.VISIBLE) {
                    lay_background.setVisibility(View.VISIBLE);
                    lay_background.startAnimation(animSlideUp);
                } else {
                    lay_background.setVisibility(View.GONE);
                    lay_background.startAnimation(animSlideDown);
                    iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
                }
                rel_music_structure.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(lay_background.getVisibility() == View.VISIBLE ? R.drawable.background_sel : R.drawable.background));

                break;

            // Toggles the sticker picker the same way, with its icon following the state after the
            // toggle.
            case R.id.add_sticker:
                rel_back_vid.setVisibility(View.GONE);
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                if (lay_sticker.getVisibility() != View.VISIBLE) {
                    lay_sticker.setVisibility(View.VISIBLE);
                    lay_sticker.startAnimation(animSlideUp);
                } else {
                    lay_sticker.setVisibility(View.GONE);
                    lay_sticker.startAnimation(animSlideDown);
                    iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                }

                rel_music_structure.setVisibility(View.GONE);
                lay_effects.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                llcut.setVisibility(View.GONE);
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(lay_sticker.getVisibility() == View.VISIBLE ? R.drawable.shapes_sel : R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                break;

            // Toggles the effects panel the same way.
            case R.id.select_effect:
                rel_back_vid.setVisibility(View.GONE);
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                if (lay_effects.getVisibility() != View.VISIBLE) {
                    lay_effects.setVisibility(View.VISIBLE);
                    lay_effects.startAnimation(animSlideUp);
                } else {
                    lay_effects.setVisibility(View.GONE);
                    lay_effects.startAnimation(animSlideDown);
                    iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                }

                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                llcut.setVisibility(View.GONE);
                rel_music_structure.setVisibility(View.GONE);
                lay_StkrMain.setVisibility(View.GONE);
                lay_background.setVisibility(View.GONE);
                lay_TextMain.setVisibility(View.GONE);
                lay_sticker.setVisibility(View.GONE);
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(lay_effects.getVisibility() == View.VISIBLE ? R.drawable.settings_sel : R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                break;

        }
    }

    // Writes the bitmap as PNG to path. The quality value 100 has no effect for PNG, which is
    // lossless, and errors while closing are ignored.
    public void saveBitmap(Bitmap bitmap, String path) throws Throwable {
        BufferedOutputStream bos = null;
        try {
            // If the file cannot be opened the exception is passed on to the caller: nothing is
            // written.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } catch (java.io.FileNotFoundException fnfe) {
            // the file could not be created, so nothing is written
            throw fnfe;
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

    // Draws the view into a bitmap and crops it to the box around the pixels that are not fully
    // zero.
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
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
        // right and left start at width, top and bottom at height, and the scan lowers them. For a
        // 100 pixel wide view with visible columns 10 to 89, left ends at 10 and right at 100 - 89
        // = 11, so the crop is 100 - 10 - 11 + 1 = 80 columns wide.
        right = width;
        left = width;
        bottom = height;
        top = height;
        // find the bounds of the non-transparent pixels
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // A pixel counts as visible when its ARGB value is not 0, so a transparent pixel
                // with any colour bits set also counts.
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left)
                        left = x;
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
        // subtracts both and adds back the last visible column and row. If no pixel is non-zero,
        // left and right both stay at width, the crop width comes out negative and createBitmap
        // throws, so the view must show at least one visible pixel.
        return Bitmap.createBitmap(bitmap, left, top, width - left- right + 1,  height- top- bottom + 1);

    }
    // Scales bm to the given size with a matrix; the argument order is height before width. A 200
    // by 100 bitmap with newHeight 50 and newWidth 100 gets scale 0.5 on both axes.
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // filter is false, so the scaled pixels are taken without bilinear filtering.
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }
    // Moves the shared horizontal shadow offset by +4 and applies the new total to every selected
    // text; setLeftShadow, setBottomShadow and setTopShadow follow the same pattern.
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

    // Returns the app's external files folder when storage is mounted, otherwise its internal
    // files folder.
    public static File GetFileDir_new(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    // Lists the temp folder named by tempFolder, keeps files over 1024 bytes whose path contains
    // .jpg, .png or .jpeg, and shows them in a horizontal list in descending name order.
    public void cutImageList() {
        cutimgList = new ArrayList<>();

        // context must already be set, which onCreate does before its first call here.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.tempFolder));
        // Get all files from folder
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                File imageFile = new File(path);
                Log.d("" + imageFile.length(), "" + imageFile.length());
                // Files of 1024 bytes or less are only logged and left out of the list; nothing is
                // deleted.
                if (imageFile.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");

                } else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {

                    cutimgList.add(path);
                }

                System.out.println(path);

            }

            // Sorting decides the final order, not the reverse loop: paths end up in descending
            // string order, so cut_2.png comes before cut_10.png, and cut_10.png before cut_1.png.
            Collections.sort(cutimgList);
            Collections.reverse(cutimgList);

            // A new adapter replaces the old one on each call; a click adds the clicked image as a
            // cut sticker with colour type colored.
            cutImageAdapter = new CutImageAdapter(this, this, cutimgList);
            cutRecyclearView.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false));
            cutRecyclearView.setHasFixedSize(true);
            cutRecyclearView.setAdapter(cutImageAdapter);
            cutImageAdapter.setItemClickCallback(new OnItemClickListner<Integer>() {
                @Override
                public void OnItemClickListner(View view, final Integer position, Bitmap bitmap) {
                    color_Type = "colored";
                    addCutSticker(bitmap);
                }
            });
        } else {
            // When the folder can't be listed, the earlier adapter stays in place.
            System.out.println("Empty Folder");
        }

    }

    // Mirror of setRightShadow, stepping the horizontal offset by -4.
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

    // Steps the vertical shadow offset by +4 for every selected text.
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

    // Steps the vertical shadow offset by -4 for every selected text.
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

    // Custom colour for selected texts and stickers through updateColor; cancelling only logs.
    private void mainControlcolorPickerDialog(final boolean supportsAlpha) {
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

    // Custom shadow colour for selected texts through updateShadow; cancelling only logs.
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

    // Custom background colour for selected texts through updateBgColor; cancelling only logs.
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

    // Opens the sticker slider panel and sets the down arrow on btn_up_down; hideResContainer
    // reverses it.
    private void showResContainer() {
        btn_up_down.animate().setDuration(500).start();
        btn_up_down.setBackgroundResource(R.drawable.textlib_down);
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

    // Closes the sticker slider panel and sets the up arrow.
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
    // Opens the text edit panel and sets the down arrow on btn_up_down1; hideTextResContainer
    // reverses it.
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

    // Closes the text edit panel and sets the up arrow.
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
    // Sets the texture named by image, such as btxt3, on each selected text with the current
    // background alpha, and records it as the background for new text.
    private void setTextBgTexture(String image) {
        getResources().getIdentifier(image, "drawable", this.getPackageName());
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgDrawable(image);
                    autofitTextRel.setBgAlpha(seekBgAlpha.getProgress());
                    // A texture sets the stored background colour to 0 and takes its alpha from
                    // seekBgAlpha; updateBgColor does the reverse and resets bgDrawable to "0", so
                    // only one of the two is kept as current.
                    bgColor=0;
                    autofitTextRel.getTextInfo().setBG_DRAWABLE(image);
                    bgDrawable = autofitTextRel.getBgDrawable();
                    bgAlpha = seekBgAlpha.getProgress();
                }
            }

        }
    }

    // Stores the font for new text and applies it to every selected text.
    private void setTextFonts(String image) {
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

    // Applies letterSpacing, already set by the slider, to every selected text.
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

    // Applies lineSpacing, already set by the slider, to every selected text.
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

    // This and the following style and alignment setters each call the matching AutofitTextRel
    // method on every selected text; what the call does to the text is up to that class.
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

    // Shows the overlay image for resId. If decoding runs out of memory, the image is decoded
    // again with a sample size aimed at main_rel's shorter side.
    private void setBitmapOverlay(int resId) {
        lay_filter.setVisibility(View.VISIBLE);
        trans_img.setVisibility(View.VISIBLE);
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            trans_img.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(PasteActivity.this.getResources(), resId, options);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight,
                    main_rel.getWidth() < main_rel.getHeight() ? main_rel.getWidth() : main_rel.getHeight());
            options.inJustDecodeBounds = false;
            Bitmap sampledBitmap = BitmapFactory.decodeResource(PasteActivity.this.getResources(), resId, sampleOptions);
            trans_img.setImageBitmap(sampledBitmap);
        }
    }
    // Applies the colour to every selected text and sticker, remembers it per kind for new layers
    // and moves the matching picker to it.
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
                    horizontalPicker.setSelectedColor(color);
                }
            }
            // Image stickers with a visible border take the colour too.
            if (view instanceof ResizableStickerView) {
                ResizableStickerView stickerView = (ResizableStickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColor(color);
                    stkrColorSet=color;
                    horizontalPickerColor.setSelectedColor(color);
                }
            }
        }
    }
    // Sets the shadow colour of every selected text and stores it for new text.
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

    // Applies the colour with seekBgAlpha's alpha to each selected text and records it for new
    // text, with bgDrawable reset to 0 so no texture is kept.
    private void updateBgColor(int color) {
        int stickerCount = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stickerCount; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) view;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgAlpha(seekBgAlpha.getProgress());
                    autofitTextRel.setBgColor(color);
                    bgColor = color;
                    bgDrawable = "0";
                }
            }

        }
    }

    // Moves each selected layer one step with its incrX, decX, incrY or decY; any other side
    // string moves nothing.
    private void updatePositionSticker(String side) {
        int count = txt_stkr_rel.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                final AutofitTextRel textSticker = (AutofitTextRel) view;
                if (textSticker.getBorderVisibility()) {
                    if (side.equals("incrX"))
                        textSticker.incrX();
                    if (side.equals("decX"))
                        textSticker.decX();
                    if (side.equals("incrY"))
                        textSticker.incrY();
                    if (side.equals("decY"))
                        textSticker.decY();
                }
            }
            if (view instanceof ResizableStickerView) {
                final ResizableStickerView stickerView = (ResizableStickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    if (side.equals("incrX"))
                        stickerView.incrX();
                    if (side.equals("decX"))
                        stickerView.decX();
                    if (side.equals("incrY"))
                        stickerView.incrY();
                    if (side.equals("decY"))
                        stickerView.decY();
                }
            }
        }
    }
    // Empties and hides mViewAllFrame and returns false.
    @SuppressLint("WrongConstant")
    private boolean closeViewAll() {
        mViewAllFrame.removeAllViews();
        mViewAllFrame.setVisibility(View.GONE);
        return false;
    }
    // Stores each layer of txt_stkr_rel under templateId with its child index as ORDER, so
    // LordStickersAsync can rebuild the same stacking. Every child that is not an AutofitTextRel
    // is cast to ResizableStickerView, so the container must hold only these two kinds.
    private void saveComponents(long templateId, DatabaseHandler db) {
        int count = txt_stkr_rel.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                final AutofitTextRel tv_main = (AutofitTextRel) view;
                TextInfo info = tv_main.getTextInfo();
                info.setTEMPLATE_ID((int) templateId);
                info.setORDER(i);
                info.setTYPE("TEXT");
                db.insertTextRow(info);
            } else {
                saveShapeAndSticker(templateId, i, TYPE_STICKER, db);
            }
        }
    }
    // Stores child i's ComponentInfo with type STICKER and ORDER i under templateId.
    public void saveShapeAndSticker(long templateId, int i, int cw, DatabaseHandler db) {
        final ResizableStickerView stickerView = (ResizableStickerView) txt_stkr_rel.getChildAt(i);
        ComponentInfo info = stickerView.getComponentInfo();
        info.setTEMPLATE_ID((int) templateId);
        info.setTYPE("STICKER");
        info.setORDER(i);
        db.insertComponentInfoRow(info);
    }
    // Shows a full-screen text entry dialog prefilled with string. Add either rewrites focusedView
    // in edit mode or adds a new text layer built from the current style fields.
    public void addTextDialog(final String string) {
        final Dialog dialog = new Dialog(PasteActivity.this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.addtext_dialog);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back and outside taps don't close it; only the cancel and add buttons do.
        dialog.setCancelable(false);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        final AutoFitEditText editText = (AutoFitEditText) dialog.findViewById(R.id.auto_fit_edit_text);
        ImageView btnCancelDialog = (ImageView) dialog.findViewById(R.id.btnCancelDialog);
        ImageView btnAddText = (ImageView) dialog.findViewById(R.id.btnAddTextSDialog);
        editText.setText(string);
        txtTitle.setTypeface(setBoldFont());
        editText.setTypeface(setNormalFont());

        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        btnAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast and keeps the dialog open.
                if (editText.getText().toString().trim().length() > 0) {
                    // Line breaks become spaces, so the stored text has none.
                    String strText = editText.getText().toString().replace("\n", " ");
                    TextInfo info = new TextInfo();
                    // Centres a 200 dp box: at a density of 3, 100 dp is 300 px, so in a 1080 px
                    // wide container x is 540 - 300 = 240 and the 600 px box spans 240 to 840.
                    info.setPOS_X((txt_stkr_rel.getWidth() / 2) - ImageUtils.dpToPx(PasteActivity.this, 100));
                    info.setPOS_Y((txt_stkr_rel.getHeight() / 2) - ImageUtils.dpToPx(PasteActivity.this, 100));
                    info.setWIDTH(ImageUtils.dpToPx(PasteActivity.this, 200));
                    info.setHEIGHT(ImageUtils.dpToPx(PasteActivity.this, 200));
                    info.setTEXT(strText);
                    // Style comes from the fields last set by touching, restoring or editing a
                    // text, so new text copies the most recent style.
                    info.setFONT_NAME(fontName);
                    info.setTEXT_COLOR(tColor);
                    info.setTEXT_ALPHA(tAlpha);
                    info.setSHADOW_COLOR(shadowColor);
                    info.setSHADOW_PROG(shadowProg);
                    info.setBG_COLOR(bgColor);
                    info.setBG_DRAWABLE(bgDrawable);
                    info.setBG_ALPHA(bgAlpha);
                    info.setROTATION(rotation);
                    info.setFIELD_TWO("");
                    if (editMode) {
                        // Edit mode rewrites the text doubleTabPrass picked (focusedView).
                        AutofitTextRel tv = (AutofitTextRel) focusedView;
                        tv.setTextInfo(info, false);
                        tv.setBorderVisibility(true);
                        editMode = false;
                    } else {
                        // A new text resets these seek bars to 100, 0 and 255. seekTextAlpha
                        // starts as null, so it must be assigned before this path runs.
                        seekTextAlpha.setProgress(100);
                        seekBar_shadow.setProgress(0);
                        seekBgAlpha.setProgress(255);
                        AutofitTextRel tv = new AutofitTextRel(PasteActivity.this);
                        txt_stkr_rel.addView(tv);
                        tv.setTextInfo(info, false);
                        tv.setId(View.generateViewId());
                        tv.setOnTouchCallbackListener(PasteActivity.this);
                        tv.setBorderVisibility(true);
                    }
                    // If the text panel is closed, it slides up and the text tab is marked.
                    if (lay_TextMain.getVisibility() == View.GONE) {
                        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text_sel));
                        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                        lay_TextMain.setVisibility(View.VISIBLE);
                        lay_TextMain.startAnimation(animSlideUp);
                    }
                    dialog.dismiss();
                    // The first added text also triggers the one-time spacing hint.
                    oneTimeMoreOption();
                } else {
                    Toast.makeText(PasteActivity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }
    // Deselects all layers, closes the text panel and the layer list, resets the tab icons and
    // shows the tile panel again when showtailsSeek is set.
    private void onTouchApply() {
        removeScroll();
        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
        if (lay_TextMain.getVisibility() == View.VISIBLE) {
            lay_TextMain.startAnimation(animSlideDown);
            lay_TextMain.setVisibility(View.GONE);
        }
        if (showtailsSeek)
            lay_handletails.setVisibility(View.VISIBLE);

        hideSlideBar();
        removeImageViewControll();
    }
    // Called when a sticker is picked. A non-empty imagePath is added as a file sticker; otherwise
    // categoryId 33 to 60 names a drawable prefix and position + 1 its number.
    @Override
    public void onSnapFilter(int position, int categoryId, String imagePath) {
        lay_sticker.setVisibility(View.GONE);
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        btn_layControls.setVisibility(View.VISIBLE);
        if (lay_TextMain.getVisibility() == View.VISIBLE) {
            lay_TextMain.startAnimation(animSlideDown);
            lay_TextMain.setVisibility(View.GONE);
        }
        if (!imagePath.equals("")) {
            color_Type = "colored";
            addSticker("", imagePath, null);
        } else {
            // For example category 34 at position 0 loads ic_sale_1; an id outside 33 to 60 only
            // sets the colour type and adds nothing.
            if (categoryId == 33) {
                setDrawable("colored", "ic_offer_" + String.valueOf(position + 1));
            } else if (categoryId == 34) {
                setDrawable("colored", "ic_sale_" + String.valueOf(position + 1));
            } else if (categoryId == 35) {
                setDrawable("colored", "ic_stricker_" + String.valueOf(position + 1));
            } else if (categoryId == 36) {
                setDrawable("colored", "ic_banner_" + String.valueOf(position + 1));
            } else if (categoryId == 37) {
                setDrawable("colored", "ic_ribbon_" + String.valueOf(position + 1));
            } else if (categoryId == 38) {
                setDrawable("colored", "ic_arrow_" + String.valueOf(position + 1));
            } else if (categoryId == 39) {
                setDrawable("colored", "ic_circle_" + String.valueOf(position + 1));
            } else if (categoryId == 40) {
                setDrawable("colored", "ic_word_" + String.valueOf(position + 1));
            } else if (categoryId == 41) {
                setDrawable("colored", "ic_decoration_" + String.valueOf(position + 1));
            } else if (categoryId == 42) {
                setDrawable("colored", "ic_celebration_" + String.valueOf(position + 1));
            } else if (categoryId == 43) {
                setDrawable("colored", "ic_party_" + String.valueOf(position + 1));
            } else if (categoryId == 44) {
                setDrawable("colored", "ic_love_" + String.valueOf(position + 1));
            } else if (categoryId == 45) {
                setDrawable("colored", "ic_music_" + String.valueOf(position + 1));
            } else if (categoryId == 46) {
                setDrawable("colored", "ic_birthday_" + String.valueOf(position + 1));
            } else if (categoryId == 47) {
                setDrawable("colored", "ic_valentine_" + String.valueOf(position + 1));
            } else if (categoryId == 48) {
                setDrawable("colored", "ic_festival_" + String.valueOf(position + 1));
            } else if (categoryId == 49) {
                setDrawable("colored", "ic_nature_" + String.valueOf(position + 1));
            } else if (categoryId == 50) {
                setDrawable("colored", "ic_sport_" + String.valueOf(position + 1));
            } else if (categoryId == 51) {
                setDrawable("colored", "ic_car_" + String.valueOf(position + 1));
            } else if (categoryId == 52) {
                setDrawable("colored", "ic_emoji_" + String.valueOf(position + 1));
            } else if (categoryId == 53) {
                setDrawable("colored", "ic_college_" + String.valueOf(position + 1));
            } else if (categoryId == 54) {
                setDrawable("colored", "ic_coffe_" + String.valueOf(position + 1));
            } else if (categoryId == 55) {
                setDrawable("colored", "ic_halloween_" + String.valueOf(position + 1));
            } else if (categoryId == 56) {
                setDrawable("colored", "ic_black_sticker_" + String.valueOf(position + 1));
            } else if (categoryId == 57) {
                setDrawable("colored", "ic_animal_" + String.valueOf(position + 1));
            } else if (categoryId == 58) {
                setDrawable("colored", "ic_butterfly_" + String.valueOf(position + 1));
            } else if (categoryId == 59) {
                setDrawable("colored", "ic_cartoon_" + String.valueOf(position + 1));
            } else if (categoryId == 60) {
                setDrawable("colored", "ic_cat_" + String.valueOf(position + 1));
            } else {
                color_Type = "colored";
            }
        }
    }

    // Shows the colour panel only for type white, and every caller here passes colored. The
    // effects and text panels close and the drawable named resId is added as a sticker.
    private void setDrawable(String type, String resId) {
        color_Type = type;
        if (type.equals("white")) {
            lay_color.setVisibility(View.VISIBLE);
        } else {
            lay_color.setVisibility(View.GONE);
        }
        lay_effects.setVisibility(View.GONE);
        lay_TextMain.setVisibility(View.GONE);
        addSticker(resId, "", null);
    }

    // Builds a sticker layer from a drawable name, a file path or a bitmap, centres it in main_rel
    // and adds it selected.
    private void addSticker(String resId, String imagePath, Bitmap bitmap) {
        final ComponentInfo info = new ComponentInfo();
        // A 140 dp square centred on main_rel: at density 3 in a 1080 px wide main_rel, x is 540 -
        // 210 = 330.
        info.setPOS_X((main_rel.getWidth() / 2) - ImageUtils.dpToPx(this, 70));
        info.setPOS_Y((main_rel.getHeight() / 2) - ImageUtils.dpToPx(this, 70));
        info.setWIDTH(ImageUtils.dpToPx(this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(this, 140));
        info.setROTATION(0);
        info.setRES_ID(resId);
        info.setBITMAP(bitmap);
        // Colour type and hue come from the current fields, the stored colour starts at 0 and
        // opacity at 255.
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");
        info.setSTC_OPACITY(255);
        info.setSTC_COLOR(0);
        info.setSTKR_PATH(imagePath);
        info.setSTC_HUE(hueSeekbar.getProgress());
        info.setFIELD_TWO("" + 0 + "," + 0);

        final ResizableStickerView imageSticker = new ResizableStickerView(this);
        // optimizeScreen and setMainLayoutWH are given before the info, then the view is added,
        // gets this activity as touch listener and is selected.
        imageSticker.optimizeScreen(screenWidth, screenHeight);
        imageSticker.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
        imageSticker.setComponentInfo(info);
        imageSticker.setId(View.generateViewId());
        txt_stkr_rel.addView(imageSticker);
        imageSticker.setOnTouchCallbackListener(this);
        imageSticker.setBorderVisibility(true);
    }

    // Like addSticker, but for a cut image bitmap through setCutComponentInfo; no drawable name,
    // colour type or hue is set.
    private void addCutSticker(Bitmap bitmap) {
        final ComponentInfo info = new ComponentInfo();
        info.setPOS_X((main_rel.getWidth() / 2) - ImageUtils.dpToPx(this, 70));
        info.setPOS_Y((main_rel.getHeight() / 2) - ImageUtils.dpToPx(this, 70));
        info.setWIDTH(ImageUtils.dpToPx(this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(this, 140));
        info.setROTATION(0);
        info.setBITMAP(bitmap);
        info.setTYPE("STICKER");
        info.setSTC_OPACITY(255);
        info.setFIELD_TWO("" + 0 + "," + 0);

        final ResizableStickerView imageSticker = new ResizableStickerView(this);
        imageSticker.optimizeScreen(screenWidth, screenHeight);
        imageSticker.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
        imageSticker.setCutComponentInfo(info);
        imageSticker.setId(View.generateViewId());
        txt_stkr_rel.addView(imageSticker);
        imageSticker.setOnTouchCallbackListener(this);
        imageSticker.setBorderVisibility(true);
    }

    // Draws the view at its laid-out size into a new ARGB bitmap. The view must have a nonzero
    // width and height, since createBitmap rejects 0.
    private Bitmap viewToBitmap(View view) {
        Bitmap bm;
        try {
            bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            view.draw(canvas);
        } finally {
            view.destroyDrawingCache();
        }
        return bm;
    }

    // Saves bitmap onto white as PNG or JPEG in the app's DCIM folder on a background thread. When
    // the wait dialog closes, it stores the layout as a template and opens ShareImageActivity, or
    // shows a memory error.
    private void saveBitmap(final boolean inPNG) {

        // Reset first so a result from an earlier save cannot open the share screen.
        checkMemory = false;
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

                        // Named by the current time in milliseconds plus the chosen extension.
                        String imageName = "Photo_" + System.currentTimeMillis();

                        if (inPNG) {
                            imageName = imageName + ".png";
                        } else {
                            imageName = imageName + ".jpg";
                        }
                        filename = file.getPath() + File.separator + imageName;
                        File imageFile = new File(filename);
                        FileOutputStream out = null;
                        try {

                            if (!imageFile.exists()) {
                                imageFile.createNewFile();
                            }
                            out = new FileOutputStream(imageFile);
                            // Same size and config as bitmap, filled white first, so transparent
                            // areas come out white in the file.
                            Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                            Canvas canvas = new Canvas(finalBitmap);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(bitmap, 0, 0, null);
                            // checkMemory holds the compress result and is the only thing
                            // onDismiss checks. If an exception is thrown before this line, it
                            // keeps the false set when this save started.
                            checkMemory = finalBitmap.compress(inPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                            finalBitmap.recycle();
                            out.flush();
                            out.close();
                            isUpadted = true;
                            MediaScannerConnection.scanFile(PasteActivity.this, new String[]{imageFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");

                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                            // The scan broadcast uses a FileProvider URI whose authority is the
                            // package name plus .provider, which has to match the provider
                            // declared for the app.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(PasteActivity.this, getApplicationContext().getPackageName() + ".provider", imageFile)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException ioe) {
                                    // closing failures are ignored
                                }
                            }
                        }
                        // The dialog stays up one more second after writing; closing it triggers
                        // the dismiss listener set below.
                        Thread.sleep(1000);
                        pd.dismiss();
                    } else {
                        Log.d("", "Can't create directory to save image.");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                            }
                        });
                        pd.dismiss();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }).start();

        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (checkMemory) {

                    // The listener runs on the main thread after the dialog closes; main_rel is
                    // copied out of its drawing cache for the thumbnail.
                    main_rel.setDrawingCacheEnabled(true);
                    Bitmap mainBitmap = Bitmap.createBitmap(main_rel.getDrawingCache());
                    main_rel.setDrawingCacheEnabled(false);
                    DatabaseHandler dbHandler = null;
                    try {
                        // Without a crop ratio, the background bitmap itself is saved and its path
                        // becomes temp_path.
                        if (ratio.equals("")) {
                            temp_path = Constants.saveBackgroundBitmap(imgBtmap);
                        }
                        // The thumbnail is resized to a third of the screen size before it is
                        // saved.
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
                            dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
                            // The new row id ties the layers saved by saveComponents to this
                            // template.
                            long resultId = dbHandler.insertTemplateRow(mTemplate);
                            saveComponents(resultId, dbHandler);
                            isUpdated = true;
                        }
                        // The handler is closed on success and after every caught error.
                        if (dbHandler != null) {
                            dbHandler.close();
                        }
                    } catch (Exception e) {
                        Log.i("testing", "Exception " + e.getMessage());
                        e.printStackTrace();
                        if (dbHandler != null) {
                            dbHandler.close();
                        }
                    } catch (Throwable e) {
                        if (dbHandler != null) {
                            dbHandler.close();
                        }
                    }
                    // The share screen gets the saved file path and a way extra, even when the
                    // template insert failed.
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

    // Handles every seek bar. Most cases apply the value only to selected texts or stickers, so
    // moving a bar with nothing selected changes only the stored fields.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int childCount;
        switch (seekBar.getId()) {
            // Overlay opacity from 0 to 255.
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
                // A nonzero value shows the blurred background at that alpha and stores it in min;
                // 0 hides it, but min keeps the last nonzero value.
                if (progress != 0) {
                    background_blur.setVisibility(View.VISIBLE);
                    background_blur.setImageAlpha(progress);
                    min = progress;
                } else {
                    background_blur.setVisibility(View.GONE);

                }
                break;
            case R.id.seekBar2: // opacity text
                // processs keeps the value so touchUp can put it back.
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
                // Integer division happens before the float assignment: progress 7 gives 2.0, and
                // progress 0 to 2 gives 0.0.
                letterSpacing = progress / 3;
                setLetterApacing();
                break;
            case R.id.seekLineSpacing:
                // Integer division again: progress 5 gives 2.0.
                lineSpacing = progress / 2;
                setLineApacing();
                break;
            case R.id.seekTextCurve:
                // Progress 352 to 360 becomes -8, and any lower progress gives a radius below -8;
                // setDrawParams then redraws each selected text.
                mRadius = seekBar.getProgress() - 360;
                if (mRadius <= 0 && mRadius >= -8) {
                    mRadius = -8;
                }
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView).setDrawParams();
                        }
                    }
                }
                break;
            // Text background alpha, also stored as bgAlpha for new text.
            case R.id.seekBar3: //bg Alpha
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView).setBgAlpha(progress);
                            bgAlpha = progress;
                        }
                    }
                }
                break;
            // Shadow amount for selected texts, also stored as shadowProg for new text.
            case R.id.seekBar_shadow: //shadow alpha
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView).setTextShadowProg(progress);
                            shadowProg = progress;
                        }
                    }
                }
                break;
            // Sets shadow opacity on selected texts; nothing is stored for new text.
            case R.id.seekShadowBlur: //shadowBlur
                childCount = txt_stkr_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View stkrView = txt_stkr_rel.getChildAt(i);
                    if (stkrView instanceof AutofitTextRel) {
                        if (((AutofitTextRel) stkrView).getBorderVisibility()) {
                            ((AutofitTextRel) stkrView).setTextShadowOpacity(progress);
                        }
                    }
                }
                break;
            // Hides the blur while sliding and tiles again through addTilesBG; onStopTrackingTouch
            // blurs again when the bar is released.
            case R.id.seek_tailys:
                background_blur.setVisibility(View.GONE);
                seekValue = progress;
                addTilesBG(curTileId);
                break;
        }
    }

    // On release of the tile bar, the blurred background shows again if min is nonzero and is
    // recomputed from imgBtmap.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {

            case R.id.seek_tailys:

                if (min != 0) {
                    background_blur.setVisibility(View.VISIBLE);

                } else {
                    background_blur.setVisibility(View.GONE);
                }
                new BlurOperationAsync(this, imgBtmap, background_blur).execute("");
                break;
        }
    }

    // Tiles imgBtmap with tileId and resizes main_rel to the result, which also becomes imgBtmap,
    // so each call tiles the previous result. Tile id 0 does nothing.
    private void addTilesBG(int tileId) {
        if (tileId != 0) {
            Bitmap resultBitmap = Constants.getTiledBitmap(this, tileId, imgBtmap, seek_tailys);
            resizeLayoutToBitmap(resultBitmap);
        }
    }

    // Sizes main_rel to the bitmap and stores it as imgBtmap. Unlike
    // setImageBitmapAndResizeLayout, it starts no blur and leaves the guidelines as they are.
    private void resizeLayoutToBitmap(Bitmap resultBitmap) {
        main_rel.getLayoutParams().width = resultBitmap.getWidth();
        main_rel.getLayoutParams().height = resultBitmap.getHeight();
        main_rel.postInvalidate();
        main_rel.requestLayout();
        imgBtmap = resultBitmap;
    }

    // Shows the spacing hint anchored to lay_fonts_Spacing once per install. The flag is written
    // before the one-second delay, so the hint appears at most once even if the screen closes
    // first.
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

    // Same one-time pattern for the layer list hint on btn_layControls.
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

    // Same one-time pattern for the layer scroll hint on ListFragment.HintView.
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
        // Shadow offsets restart at 0 for each touched layer.
        leftRightShadow = 0;
        topBottomShadow = 0;
        focusedView = focus;
        // Every caller in this class passes viewboder, so the borders are left as they are at this
        // point.
        if (listner.equals("hideboder")) {
            removeImageViewControll();
        }

        hideSlideBar();

        if (focusedView instanceof ResizableStickerView) {
            // sync the sticker controls with the touched sticker
            lay_effects.setVisibility(View.GONE);
            llcut.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);

            // The sticker sliders and picker follow the touched sticker; setting them fires
            // onProgressChanged, which applies those values to whatever stickers are selected.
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
            // Copies the touched text's style into the fields used for new text.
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
            // A texture name of the form btxt followed by n selects item n, so btxt12 selects 12;
            // 0 or a zero alpha passes 500 instead. Any other name makes parseInt throw.
            if (bgDrawable.equals("0") || bgAlpha == 0) {
                adaptor_txtBg.setSelected(500);
            } else {
                adaptor_txtBg.setSelected(Integer.parseInt(bgDrawable.replace("btxt", "")));
            }

            // Setting these bars fires onProgressChanged, which applies the values to selected
            // texts and stores processs.
            seekTextAlpha.setProgress(tAlpha);

            seekBar_shadow.setProgress(shadowProg);

            seekBgAlpha.setProgress(bgAlpha);
        }

        // The guidelines show while a layer is held; touchUp hides them.
        if (guideline.getVisibility() == View.GONE)
            guideline.setVisibility(View.VISIBLE);
    }

    // Slides the layer list off to the left if it is open and, after 200 ms, hides it and shows
    // btn_layControls.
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
        // While a layer moves, a sticker updates the hue and alpha bars, and any layer closes the
        // effects, cut, text, sticker and background panels.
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
        if (view instanceof AutofitTextRel) {
            lay_effects.setVisibility(View.GONE);
            llcut.setVisibility(View.GONE);
            lay_TextMain.setVisibility(View.GONE);
            lay_StkrMain.setVisibility(View.GONE);
            lay_background.setVisibility(View.GONE);
            removeScroll();
        }
    }

    // On release, a text opens the text panel if it was closed and becomes the only selected
    // layer, and its stored opacity is put back; a sticker shows the colour panel only for type
    // white and opens the sticker panel if closed. The guidelines are hidden last.
    private void touchUp(View view) {
        if (view instanceof AutofitTextRel) {

            if (lay_TextMain.getVisibility() == View.GONE) {
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text_sel));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                lay_TextMain.setVisibility(View.VISIBLE);

                removeImageViewControll();
                ((AutofitTextRel) view).setBorderVisibility(true);

                if (focusedCopy == focusedView) {

                    lay_TextMain.post(new Runnable() {
                        public void run() {
                        }
                    });

                }
            }

            if(processs!=0){
                seekTextAlpha.setProgress(processs);
            }

            }

        if (view instanceof ResizableStickerView) {

            // getColorType is joined to an empty string first, so a null type reads as null and
            // hides the panel.
            if (("" + ((ResizableStickerView) view).getColorType()).equals("white")) {
                lay_color.setVisibility(View.VISIBLE);
            } else {
                lay_color.setVisibility(View.GONE);
            }

            if (lay_StkrMain.getVisibility() == View.GONE) {
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes_sel));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                lay_StkrMain.setVisibility(View.VISIBLE);
                    removeImageViewControll();
                ((ResizableStickerView)view).setBorderVisibility(true);
                lay_StkrMain.startAnimation(animSlideUp);
                lay_StkrMain.post(new Runnable() {
                    public void run() {
                    }
                });

            }
        }

        if (guideline.getVisibility() == View.VISIBLE) {
            guideline.setVisibility(View.GONE);
        }

    }

    // After a layer deletes itself, closes the text and sticker panels, resets the tab icons and
    // hides the guidelines.
    @Override
    public void onDelete() {
        removeScroll();
        if(lay_StkrMain.getVisibility()==View.VISIBLE){
            lay_StkrMain.startAnimation(animSlideDown);
            lay_StkrMain.setVisibility(View.GONE);
        }
        if(lay_TextMain.getVisibility()==View.VISIBLE){
            lay_TextMain.startAnimation(animSlideDown);
            lay_TextMain.setVisibility(View.GONE);
        }

        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text));
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));
        guideline.setVisibility(View.GONE);
    }

    // The rotate, scale and touch callbacks share three handlers: down selects and syncs the
    // controls, move closes panels, and up opens the matching panel.
    @Override
    public void onRotateDown(View view) {
        touchDown(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        touchMove(view);
    }

    @Override
    public void onRotateUp(View view) {
        touchUp(view);
    }

    @Override
    public void onScaleDown(View view) {
        touchDown(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        touchMove(view);
    }

    @Override
    public void onScaleUp(View view) {
        touchUp(view);
    }

    @Override
    public void onTouchDown(View view) {
        touchDown(view, "viewboder");
    }

    @Override
    public void onTouchMove(View view) {
        touchMove(view);
    }

    @Override
    public void onTouchUp(View view) {
        touchUp(view);
    }

    // A double tap on a text opens the edit dialog, the same as the edit button.
    @Override
    public void onDoubleTap() {
        doubleTabPrass();
    }

    // Opens the text dialog to edit the selected (bordered) text.
    private void doubleTabPrass() {

        // With this flag set, the result overwrites that text instead of adding a new one.
        editMode = true;
        // getRemoveBoderPosition gives the last selected layer, or 0 when none is selected, and
        // the cast requires that layer to be a text.
        focusedView = txt_stkr_rel.getChildAt(getRemoveBoderPosition());
        TextInfo textInfo = ((AutofitTextRel) focusedView).getTextInfo();
        removeScroll();
        removeImageViewControll();
        lay_effects.setVisibility(View.GONE);
        llcut.setVisibility(View.GONE);
        lay_StkrMain.setVisibility(View.GONE);
        lay_TextMain.setVisibility(View.GONE);
        addTextDialog(textInfo.getTEXT());

    }

    // Clears the border of every text and sticker, so no layer counts as selected, and hides the
    // guidelines and the cut list.
    public void removeImageViewControll() {
        guideline.setVisibility(View.GONE);
        llcut.setVisibility(View.GONE);

        for (int i = 0, size = txt_stkr_rel.getChildCount(); i < size; i++) {
            View view = txt_stkr_rel.getChildAt(i);
            if (view instanceof AutofitTextRel) {
                ((AutofitTextRel) view).setBorderVisibility(false);
            }
            if (view instanceof ResizableStickerView) {
                ((ResizableStickerView) view).setBorderVisibility(false);
            }

        }
    }

    // Handles every screen started for a result. With RESULT_OK it reads text, sticker,
    // background, custom background or music results; an OK result without data for any other code
    // shows the picUpImg dialog, and a cancelled text result clears editMode.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            lay_StkrMain.setVisibility(View.GONE);
            // data may be null only for the camera, custom, text and music codes, and the text and
            // music branches still need data to be set.
            if (data != null || requestCode == SELECT_PICTURE_FROM_CAMERA || requestCode == OPEN_CUSTOM_ACITIVITY
                    || requestCode == TEXT_ACTIVITY
                    || requestCode == EDIT_MUSIC_REQUEST) {
                Bundle extras = null;
                // Rebuilds a TextInfo from the extras, with defaults for absent keys, and copies
                // the style into the fields for new text.
                if (requestCode == TEXT_ACTIVITY) {
                    extras = data.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.setPOS_X(extras.getFloat("X", 0.0F));
                    textInfo.setPOS_Y(extras.getFloat("Y", 0.0F));
                    textInfo.setWIDTH(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
                    textInfo.setHEIGHT(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
                    textInfo.setTEXT(extras.getString("text", ""));
                    textInfo.setFONT_NAME(extras.getString("fontName", ""));
                    textInfo.setTEXT_COLOR(extras.getInt("tColor", Color.parseColor("#4149b6")));
                    textInfo.setTEXT_ALPHA(extras.getInt("tAlpha", 100));
                    textInfo.setSHADOW_COLOR(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                    textInfo.setSHADOW_PROG(extras.getInt("shadowProg", 5));
                    textInfo.setBG_COLOR(extras.getInt("bgColor", 0));
                    textInfo.setBG_DRAWABLE(extras.getString("bgDrawable", "0"));
                    textInfo.setBG_ALPHA(extras.getInt("bgAlpha", 255));
                    textInfo.setROTATION(extras.getFloat("rotation", 0.0F));
                    textInfo.setFIELD_TWO(extras.getString("field_two", ""));

                    Log.e("double tab 22", extras.getFloat("X", 0.0F) + " ," + extras.getFloat("Y", 0.0F));

                    fontName = extras.getString("fontName", "");
                    tColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
                    shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
                    // The field falls back to 0 here, while the TextInfo above falls back to 5.
                    shadowProg = extras.getInt("shadowProg", 0);
                    tAlpha = extras.getInt("tAlpha", 100);
                    bgDrawable = extras.getString("bgDrawable", "0");
                    bgAlpha = extras.getInt("bgAlpha", 255);
                    rotation = extras.getFloat("rotation", 0.0F);
                    bgColor = extras.getInt("bgColor", 0);
                    // The edited text is the one doubleTabPrass picked. The flag is cleared so
                    // the next result adds a new view.
                    if (editMode) {
                        ((AutofitTextRel) focusedView).setTextInfo(textInfo, false);
                        ((AutofitTextRel) focusedView).setBorderVisibility(true);
                        editMode = false;
                    } else {
                        // A new text resets the opacity, shadow and background alpha bars to 100,
                        // 0 and 255 before its view is added.
                        seekTextAlpha.setProgress(100);
                        seekBar_shadow.setProgress(0);
                        seekBgAlpha.setProgress(255);
                        AutofitTextRel autofitTextRel = new AutofitTextRel(this);

                        txt_stkr_rel.addView(autofitTextRel);
                        autofitTextRel.setTextInfo(textInfo, false);
                        autofitTextRel.setId(View.generateViewId());
                        autofitTextRel.setOnTouchCallbackListener(this);
                        autofitTextRel.setBorderVisibility(true);
                    }

                    if (lay_TextMain.getVisibility() == View.GONE) {
                        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text_sel));
                        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                        iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                        iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                        lay_TextMain.setVisibility(View.VISIBLE);
                        lay_TextMain.startAnimation(animSlideUp);

                    }
                }

                // A gallery sticker keeps the song row if it is showing, otherwise reopens the
                // sticker panel, and is added when Constants.gallerystckrBitmap is set.
                if (requestCode == SELECT_STICKER_FROM_GALLERY) {
                    try {
                        if (rel_music_structure.getVisibility()== View.VISIBLE){
                            rel_music_structure.setVisibility(View.VISIBLE);
                            lay_sticker.setVisibility(View.GONE);
                        }else {
                            rel_music_structure.setVisibility(View.GONE);
                            lay_sticker.setVisibility(View.VISIBLE);
                        }
                        if (Constants.gallerystckrBitmap != null) {
                            addSticker("", "", Constants.gallerystckrBitmap);
                            Log.e("PasteActivity", "gallerystickers: " + Constants.gallerystckrBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A gallery background is centre-cropped to the video view's size, which also
                // replaces screenWidth and screenHeight for later resizes, and is recorded as a
                // Temp_Path background with no ratio.
                if (requestCode == SELECT_PICTURE_FROM_GALLERY_BACKGROUND) {
                    try {
                        screenWidth = background_img_vid.getWidth();
                        screenHeight = background_img_vid.getHeight();
                        Constants.autoditect = ImageUtils.scaleCenterCrop(Constants.getBitmapFromUri(this, data.getData(), screenWidth, screenHeight), (int) screenHeight, (int) screenWidth);

                        showtailsSeek = false;

                        ratio = "";
                        position = "1";
                        profile = "Temp_Path";
                        hex = "";
                        setImageBitmapAndResizeLayout(Constants.autoditect, "nonCreated");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // extras is still null at this point, so openCustomActivity reads the extras from
                // data itself.
                if (requestCode == OPEN_CUSTOM_ACITIVITY) {
                    openCustomActivity(extras, data);
                    return;
                }

                if (requestCode == EDIT_MUSIC_REQUEST) {
                    // getpath, framepath and audiopath come back under the keys the music editor
                    // uses.
                    getpath = data.getStringExtra("VideoPathfromedit");
                    framepath = data.getStringExtra("frame");
                    audiopath = data.getStringExtra("audiopath");
                    // Saved without a song: the video comes back unchanged, Done exports it as before
                    // and the "Add music" bar stays, with no song shown.
                    onactivity = audiopath != null;
                    rel_music_structure.setVisibility(onactivity ? View.VISIBLE : View.GONE);
                    rel_music_backk.setVisibility(onactivity ? View.GONE : View.VISIBLE);

                    Log.e("PasteActivity", "onActivityResult: "+Cons.selectedaudioname  );

                    text_music_songname.setText(Cons.selectedaudioname);

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_music_deafaultthumb);
                    options.error(R.drawable.ic_music_deafaultthumb);
                    // The song title and cover come from Cons, set by the music screens.
                    Glide.with(context).setDefaultRequestOptions(options).load(Cons.selecteduri).into(profile_music);

                        // Plays the returned video. This listener replaces the one from
                        // setvideopath, so the video loops muted without being resized, and the
                        // song plays through mpa instead.
                        background_img_vid.setVideoPath(getpath);
                        background_img_vid.start();

                        background_img_vid.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setLooping(true);
                                mp.setVolume(0, 0);

                            }
                        });
                    // The previous song's player is released, and a new one is only created when
                    // an audio path is returned. Errors while preparing are printed and the video
                    // keeps playing.
                    if (mpa != null) {
                        mpa.release();
                        mpa = null;
                    }
                    if (audiopath != null) {
                        mpa = new MediaPlayer();
                        try {
                            mpa.setDataSource(audiopath);
                            mpa.prepare();
                            mpa.start();
                            mpa.setLooping(true);
                            mpa.isLooping();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                return;

            }
            // Reached only with RESULT_OK, no data and a request code not listed above.
            new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                    .setMessage(Constants.getSpannableString(this, Typeface.DEFAULT, R.string.picUpImg))
                    .setPositiveButton(Constants.getSpannableString(this, Typeface.DEFAULT, R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();

            return;
        } else if (requestCode == TEXT_ACTIVITY) {
            editMode = false;
        }
    }

    public void openCustomActivity(Bundle extras, Intent data) {

         extras = data.getExtras();

            profile = "no";

        // With profile set to no just above, this branch runs: the layout is rebuilt from
        // Constants.autoditect resized to the screen, recorded as a Temp_Path background with no
        // ratio, and the method returns.
        if (profile.equals("no")) {

            showtailsSeek = false;
            ratio = "";
            position = "1";
            profile = "Temp_Path";
            hex = "";
            setImageBitmapAndResizeLayout(ImageUtils.resizeBitmap(Constants.autoditect, (int) screenWidth, (int) screenHeight), "nonCreated");
            return;
        }
        if (profile.equals("Texture")) {
            showtailsSeek = true;
            lay_handletails.setVisibility(View.VISIBLE);
        } else {
            showtailsSeek = false;
            lay_handletails.setVisibility(View.GONE);
        }
        ratio = extras.getString("ratio");
        String bgPosition = extras.getString("position");
        hex = extras.getString("color");
        drawBackgroundImage(ratio, bgPosition, profile, "nonCreated");

    }

    public void onGalleryButtonClick() {
        startActivityForResult(createIntentforGalleryStc(getApplicationContext()), SELECT_STICKER_FROM_GALLERY);
    }

    public void onGalleryBackground() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(photoPickerIntent, getResources().getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY_BACKGROUND);

    }
    // Picks a plain background colour; cancelling does nothing.
    private void colorPickerDialog(boolean surpportTransparent) {
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bColor, surpportTransparent, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        dialog.show();
    }

    // Builds a 720 by 1280 bitmap of the colour and makes it the background, centre-cropped to
    // background_img's size.
    private void updateBackgroundColor(int color) {
        Bitmap sourcebitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        sourcebitmap.eraseColor(color);
        Log.e("PasteActivity", "updateColor: " );

        try {
            Constants.autoditect = ImageUtils.resizeBitmap(sourcebitmap, (int) screenWidth, (int) screenHeight);
            // screenWidth and screenHeight become background_img's size, which later resizes also
            // use.
            screenWidth = background_img.getWidth();
            screenHeight = background_img.getHeight();
            // scaleCenterCrop takes height before width.
            Constants.autoditect = ImageUtils.scaleCenterCrop(sourcebitmap, (int) screenHeight, (int) screenWidth);

            showtailsSeek = false;
            ratio = "";
            position = "1";
            profile = "Temp_Path";
            hex = "";
            setImageBitmapAndResizeLayout(Constants.autoditect, "nonCreated");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pauses and releases the music first so it does not keep playing after the activity
    // finishes. "fromback" tells DownloadTempActivity that the user arrived through back navigation.
    @Override
    public void onBackPressed() {
        if (mpa != null) {
            mpa.pause();
            mpa.release();
            mpa = null;
        }
        Intent intent = new Intent(PasteActivity.this, DownloadTempActivity.class);
        intent.putExtra("fromback", true);
        startActivity(intent);
        finish();
    }

    // Leave dialog: yes opens MainActivity and finishes this screen, no only closes the dialog.
    private void showBackDialog() {
        final Dialog dialog = new Dialog(PasteActivity.this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.leave_dialog);

        TextView txtapp = (TextView) dialog.findViewById(R.id.txtapp);
        TextView text = (TextView) dialog.findViewById(R.id.txt_free);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);

        txtapp.setTypeface(setBoldFont());
        text.setTypeface(setBoldFont());
        btn_yes.setTypeface(setBoldFont());
        btn_no.setTypeface(setBoldFont());

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent fronttostartact = new Intent(PasteActivity.this, MainActivity.class);
                startActivity(fronttostartact);
                finish();
                dialog.dismiss();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Adds Constants.autoditect as a normal sticker; ongetCutSticker below adds it as a cut
    // sticker, which onCreate does once main_rel is laid out.
    @Override
    public void ongetSticker() {
        color_Type="colored";
        addSticker("", "", Constants.autoditect);
    }

    @Override
    public void ongetCutSticker() {

        color_Type="colored";
        addCutSticker(Constants.autoditect);
    }

    // A colour of 0 closes the text and sticker panels instead of applying anything, so 0 can't be
    // applied as a colour here. drawable is the child index of the layer to colour, which is
    // selected first.
    @Override
    public void onColor(int colorCode, String idString, int drawable) {
        if (colorCode != 0) {
            int scount = txt_stkr_rel.getChildCount();
            // txtShadow and txtBg select child drawable, which must be a text, then colour every
            // selected text, including any others already selected.
            if (idString.equals("txtShadow")) {

                for (int k = 0; k < scount; k++) {
                    View v = txt_stkr_rel.getChildAt(k);

                    if (v instanceof AutofitTextRel) {

                        ((AutofitTextRel) txt_stkr_rel.getChildAt(drawable)).setBorderVisibility(true);
                        if (((AutofitTextRel) v).getBorderVisibility()) {
                            shadowColor = colorCode;
                            ((AutofitTextRel) v).setTextShadowColor(colorCode);
                        }

                    }

                }

            } else if (idString.equals("txtBg")) {

                for (int k = 0; k < scount; k++) {
                    View v = txt_stkr_rel.getChildAt(k);

                    if (v instanceof AutofitTextRel) {

                        ((AutofitTextRel) txt_stkr_rel.getChildAt(drawable)).setBorderVisibility(true);
                        if (((AutofitTextRel) v).getBorderVisibility()) {
                            bgColor = colorCode;
                            bgDrawable = "0";
                            ((AutofitTextRel) v).setBgColor(colorCode);
                            ((AutofitTextRel) v).setBgAlpha(seekBgAlpha.getProgress());
                        }
                    }

                }

            } else {
                // Any other idString colours only child drawable, as text colour for a text or as
                // sticker colour for a sticker.
                View v = txt_stkr_rel.getChildAt(drawable);
                if (v instanceof AutofitTextRel) {
                    ((AutofitTextRel) txt_stkr_rel.getChildAt(drawable)).setBorderVisibility(true);
                    if (((AutofitTextRel) v).getBorderVisibility()) {
                        tColor = colorCode;
                        textColorSet = colorCode;
                        ((AutofitTextRel) v).setTextColor(colorCode);
                    }

                }

                if (v instanceof ResizableStickerView) {
                    ((ResizableStickerView) txt_stkr_rel.getChildAt(drawable)).setBorderVisibility(true);
                    if (((ResizableStickerView) v).getBorderVisbilty()) {
                        stkrColorSet = colorCode;
                        ((ResizableStickerView) v).setColor(colorCode);
                    }

                }

            }
        } else {
            removeScroll();
            if (lay_TextMain.getVisibility() == View.VISIBLE) {
                lay_TextMain.startAnimation(animSlideDown);
                lay_TextMain.setVisibility(View.GONE);
            }
            if (lay_StkrMain.getVisibility() == View.VISIBLE) {
                lay_StkrMain.startAnimation(animSlideDown);
                lay_StkrMain.setVisibility(View.GONE);
            }
        }
    }

    // OK finishes the activity; continue only closes the dialog.
    private void errorDialogTempInfo() {
        final Dialog dialog = new Dialog(PasteActivity.this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        TextView txt_hdr = (TextView) dialog.findViewById(R.id.txtapp);
        txt_hdr.setTypeface(ttfHeader);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt);
        txt_msg.setTypeface(ttf);
        Button btn_ok_e = (Button) dialog.findViewById(R.id.btn_ok_e);
        btn_ok_e.setTypeface(ttf);
        btn_ok_e.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PasteActivity.this.finish();
            }
        });

        Button btn_conti = (Button) dialog.findViewById(R.id.btn_conti);
        btn_conti.setTypeface(ttf);
        btn_conti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

        dialog.show();
    }

    // Blurs a copy of image with GPUImage's Gaussian filter, adjusted through FilterAdjuster with
    // 150. It returns null if a null pointer comes up, which BlurOperationTwoAsync checks before
    // use.
    private Bitmap gaussinBlur(Activity a, Bitmap image) {
        Bitmap gpuBitmap = null;
        try {
            GPUImage mGPUImage = new GPUImage(a);
            GPUImageGaussianBlurFilter f = new GPUImageGaussianBlurFilter();
            mGPUImage.setFilter(f);
            FilterAdjuster adjuster = new FilterAdjuster(f);
            adjuster.adjust(150);
            mGPUImage.requestRender();
            gpuBitmap = mGPUImage.getBitmapWithFilterApplied(image);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return gpuBitmap;
    }

    // Returns the index of the last selected text or sticker. With children text, selected sticker
    // and selected text it returns 2; with none selected it returns 0, the same as when only child
    // 0 is selected.
    public int getRemoveBoderPosition() {
        int cCount = txt_stkr_rel.getChildCount();
        int localPos = 0;
        for (int j = 0; j < cCount; j++) {
            View vt = txt_stkr_rel.getChildAt(j);

            if (vt instanceof AutofitTextRel) {
                if (((AutofitTextRel) vt).getBorderVisibility()) {
                    localPos = j;
                }
            }
            if (vt instanceof ResizableStickerView) {
                if (((ResizableStickerView) vt).getBorderVisbilty()) {
                    localPos = j;
                }
            }
        }
        return localPos;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the two registerReceiver calls in onCreate.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcast_vid);

        super.onDestroy();
        // freeMemory runs after super.onDestroy and also recycles the static bitmaps, so other
        // code must not use imgBtmap, withoutWatermark or btmSticker after this screen closes.
        freeMemory();
    }

    // Recycles and clears each bitmap field that is set, then asks for finalization and garbage
    // collection.
    public void freeMemory() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (imgBtmap != null) {
            imgBtmap.recycle();
            imgBtmap = null;
        }
        if (withoutWatermark != null) {
            withoutWatermark.recycle();
            withoutWatermark = null;
        }
        if (btmSticker != null) {
            btmSticker.recycle();
            btmSticker = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    // Pauses the video only if it is playing; onResume starts it again.
    @Override
    protected void onPause() {
        super.onPause();
        if (background_img_vid != null && background_img_vid.isPlaying()) {
            background_img_vid.pause();
        }
    }

    @Override
    protected void onResume() {
        // Starts the video before super.onResume whenever the view exists.
        if (background_img_vid != null) {
            background_img_vid.start();
        }
        super.onResume();
    }

    // Swallows clicks so they don't reach the views underneath the panels
    private void fackClick() {

        lay_effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        lay_textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekbar_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekbar_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekLetterSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekLineSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // seekTextAlpha starts as null, so it must be assigned before this method runs or this
        // call throws.
        seekTextAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekBar_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekShadowBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seekBgAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seek_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // Marks the Controls tab: its icon and text take the selected look and the other seven reset.
    // selectControl2 to selectControl8 do the same for fonts, style, spacing, curve, colours,
    // shadow and background.
    public void selectControl1() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control_selected));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    public void selectControl2() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font_selected));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    public void selectControl3() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style_selected));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    public void selectControl4() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space_selected));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    public void selectControl5() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_selected));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    public void selectControl6() {
        imgTextControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        imgFontControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        imgFontStyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        imgFontSpacing.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        imgFontCurve.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        imgColorControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color_selected));
        imgShadowControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        imgBackgroundControl.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));

        txtTextControls.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtFontsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Style.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_Spacing.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txt_fonts_curve.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtColorsControl.setTextColor(getResources().getColor(R.color.tabtextcolor_selectedtext));
        txtShadowControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        txtBgControl.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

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

    private void removeScroll() {

    }

    @Override
    public void onEdit(View mainView, Uri setMainImageY) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    // Scales mBitmap to fit the screen minus addheight pixels of height, keeping its ratio. On a
    // 1080 by 1920 screen with addheight 200, the area is 1080 by 1720.
    Bitmap resizeBitmap(Bitmap mBitmap, int addheight) {
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        float mdipWid = displaymetrics.widthPixels;

        float mdipHei = (float) displaymetrics.heightPixels - addheight;

        float mbmpWid = mBitmap.getWidth();

        float mbmpHei = mBitmap.getHeight();

        float mbmpWperH = mbmpWid / mbmpHei;

        float mbmpHperW = mbmpHei / mbmpWid;

        // A bitmap wider than the screen takes the full width, so 2000 by 1000 becomes 1080 by
        // 540.
        if (mbmpWid > mdipWid) {

            mdipHei = mdipWid * mbmpHperW;

        } else if (mbmpHei > mdipHei) {

            // A bitmap taller than the area takes the full height, so 800 by 3000 becomes 458 by
            // 1720.
            mdipWid = mdipHei * mbmpWperH;

        } else if (mbmpWperH > .75f) {

            // Smaller bitmaps scale up. Wider than 3:4 takes the full width, so 600 by 400 becomes
            // 1080 by 720; taller than 2:3 takes the full height, so 300 by 500 becomes 1032 by
            // 1720; the rest take the full width.
            mdipHei = mdipWid * mbmpHperW;

        } else if (mbmpHperW > 1.5f) {

            mdipWid = mdipHei * mbmpWperH;

        } else {

            mdipHei = mdipWid * mbmpHperW;

        }

        // filter is false, so no smoothing is applied while scaling.
        return Bitmap.createScaledBitmap(mBitmap, (int) mdipWid, (int) mdipHei, false);

    }

    // Returns actualWidth * mainheight / actualHeight. cropInRatio passes the ratio numbers as
    // actualWidth and actualHeight, so 16 and 9 on a 1000 high image give 1777.8.
    private final float getnewWidth(int actualWidth, int actualHeight, float mainwidth, float mainheight) {
        float newWidth = actualWidth * mainheight / actualHeight;
        return newWidth;
    }

    // Returns actualHeight * mainwidth / actualWidth, so 16 and 9 on a 1000 wide image give 562.5.
    private final float getnewHeight(int actualWidth, int actualHeight, float mainwidth, float mainheight) {
        float newheight = actualHeight * mainwidth / actualWidth;
        return newheight;
    }

    // Regenerates a background file that isn't found. The params are the drawable name, the crop
    // ratio, the frame status and the created flag; the drawable is decoded in the background and
    // saved to temp_path, and on success the file is loaded through bitmapRatio and all layers are
    // removed.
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
            String assetpath = params[0];

            ratio = params[1];
            profile = params[2];
            crted = params[3];

            try {
                // getIdentifier looks the name up as a drawable in this package, and
                // Constants.saveBitmapObject's result becomes the task's Boolean.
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
            if (result) {
                try {
                    bitmapRatio(ratio, profile, ImageUtils.getResampleImageBitmap(Uri.parse(temp_path), PasteActivity.this, (int) (screenWidth > screenHeight ? screenWidth : screenHeight)), crted);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Layers are cleared after bitmapRatio has started the blur task for the new
                // background.
                txt_stkr_rel.removeAllViews();
            }
        }
    }

    // Regenerates one sticker file that isn't found for a restored ComponentInfo, then adds its
    // layer. params[0] is the drawable name, and the bitmap is saved to the info's STKR_PATH.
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
            // Each finished task counts one layer; when the count reaches txtShapeList.size(),
            // dialogShow is set so dialogIs closes. For 3 stored layers with one regenerated, the
            // other two are counted first and this task brings the count to 3.
            sizeFull++;
            if (txtShapeList.size() == sizeFull) {
                dialogShow = true;
            }

            if (result) {

                ResizableStickerView componentView = new ResizableStickerView(PasteActivity.this);
                txt_stkr_rel.addView(componentView);

                componentView.optimizeScreen(screenWidth, screenHeight);
                componentView.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                componentView.setComponentInfo((ComponentInfo) objk);
                componentView.setId(View.generateViewId());
                // optimize scales the layer by wr and hr, so positions saved at one background
                // size fit the current one.
                componentView.optimize(wr, hr);
                componentView.setOnTouchCallbackListener(PasteActivity.this);
                // Restored layers start unselected.
                componentView.setBorderVisibility(false);

            }
            if (dialogShow) {
                dialogIs.dismiss();
            }
        }
    }

    // Restores the layers of template_id: loads shapes, texts and stickers from the database in
    // the background, then adds them in ORDER on the main thread.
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
            // Keyed by ORDER, so an entry with the same ORDER as an earlier one replaces it:
            // stickers win over texts, and texts over shapes.
            txtShapeList = new HashMap<Integer, Object>();
            for (ComponentInfo shape : cmpoArray) {
                txtShapeList.put(shape.getORDER(), shape);
            }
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

            // With no stored layers, the dialog closes at once.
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

                    // A sticker with no file path is added straight away.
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

                                // A file that isn't found and whose name without .png is shorter
                                // than 7 characters is regenerated by SaveStickersAsync, which
                                // holds the dialog open; a longer name shows the error dialog once
                                // and counts the layer as done. So abc.png is regenerated and
                                // category_sticker.png is not.
                                if (temp_imgF.getName().replace(".png", "").length() < 7) {
                                    dialogShow = false;
                                    new SaveStickersAsync(objK).execute(temp_imgF.getName().replace(".png", ""));

                                } else {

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
                                    new SaveStickersAsync(objK).execute(temp_imgF.getName().replace(".png", ""));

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
                    // Each restored text's style is copied into the fields for new text, so after
                    // the loop they hold the last text's style.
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

            // The dialog closes here only when every layer was counted with no SaveStickersAsync
            // still pending.
            if (txtShapeList.size() == sizeFull) {
                if (dialogShow) {
                    dialogIs.dismiss();
                }
            }
        }
    }

    // Blur task for created backgrounds: blurs the bitmap in the background, shows it in
    // background_blur, removes all layers and starts LordStickersAsync to rebuild them from the
    // database.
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
            // Runs off the main thread; a null result leaves background_blur unchanged.
            btmp = gaussinBlur(context, btmp);
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            if (btmp != null) {
                background_blur.setImageBitmap(btmp);
            }
            txt_stkr_rel.removeAllViews();
            // Whichever branch is taken below, LordStickersAsync is started for template_id.
            if (temp_path.equals("")) {
                new LordStickersAsync().execute(template_id + "");

            } else {

                File creatF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                if (creatF.exists()) {
                    File[] f = creatF.listFiles();
                    // listFiles returns null if the directory cannot be listed; that takes the
                    // branch below.
                    if (f != null && f.length >= 7) {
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

    // Handler for the audio merge: success opens VideoPreviewActivity with musicadded true and
    // istrimwell false and shows a toast; failure only logs.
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
            Intent intent = new Intent(PasteActivity.this, VideoPreviewActivity.class);
            intent.putExtra("istrimwell", false);
            intent.putExtra("musicadded", true);
            PasteActivity.this.startActivity(intent);

            Toast.makeText(PasteActivity.this, "Video Saved succesfully...", Toast.LENGTH_SHORT).show();
            Constant.dialog_ld.dismiss();

        }

        @Override
        public void onStart() {
            Log.d("FFmpegActivity", "Started ffmpegCommand : _ffmpeg " + command);
        }

        @Override
        public void onFinish() {
            // onFinish closes the wait dialog after success or failure alike, so it is also closed
            // when the merge fails.
            Constant.dialog_ld.dismiss();

            Log.d("FFmpegActivity", "Finished ffmpegCommand : _ffmpeg " + command);
        }
    }
}
