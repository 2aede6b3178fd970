package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.BitmapUtil;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FFmpegCmdUtil;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.FontAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.ListFragment;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnClickCallback;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Editing screen that places text layers (AutofitTextRel) and sticker layers
 * (ResizableStickerView) in txt_stkr_rel over the video in background_img_vid, then renders the
 * overlay into a new mp4 through FFmpegCmdUtil. The public static fields belong to the class, not
 * to an instance, so they refer to whatever the most recent assignment stored.
 */
public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener,
        OnSetImageSticker {

    /**
     * The orientation fields take the values 1 and 2, which the toggle cases in onClick switch
     * between.
     */
    int stickerOrientation = 1;
    int backgroundOrientation = 1;
    int artWorkCategory = 0;
    int stickerCategory = 0;
    int backgroundCategory = 0;
    FontAdapter adapter;
    @BindView(R.id.cutPhoto)
    RelativeLayout cutPhoto;
    @BindView(R.id.llcut)
    LinearLayout llcut;
    ListFragment listFragment;
    public static FrameLayout lay_container;
    public static ImageView btn_layControls;
    /**
     * These are the target size for the captured overlay bitmap before it is rendered into the
     * video.
     */
    int widthVideo, heightVideo;
    boolean istrim;
    String getpath;
    public static VideoView background_img_vid;
    private ImageView imgColorOpacityIcon;
    private View focusedView;
    private TextView txtColorOpacity;
    private TextView txtControlText;
    private ImageView imgContolIcon;
    LinearLayout lay_dupliStkr;
    private View focusedCopy = null;
    LinearLayout lay_edit;
    ImageView b_vid;
    private ImageView b_music;
    boolean onactivity = false;
    public static String videoOutput;
    /**
     * This key is passed with the make-video command to both execFFmpegBinary variants.
     */
    int KEY_CMD_ADD_FRAME_VIDEO = 2;
    private ImageView iv_effect, iv_text, iv_sticker, iv_background, iv_userbackground;
    File file;
    String file2;
    private RelativeLayout main_rel, select_effect, select_backgnd, center_rel, add_sticker, add_text;
    public static Bitmap bitmap_new, bitmap_new_resized;
    RelativeLayout lay_StkrMain, lay_TextMain;
    LinearLayout lay_sticker, lay_background, fontsEffect, fontsShow, fontsSpacing, fontsCurve, colorShow, sadowShow, controlsShow, bgShow;
    private LinearLayout lay_fonts_style, lay_fonts_Spacing, lay_fonts_Curve, lay_effects, lay_textEdit;

    private RelativeLayout rel_music_backk, rel_music_structure;
    LinearLayout controlsShowStkr, lay_colorOacity;
    ImageButton lay_dupliText;
    RelativeLayout lay_controlStkr, lay_colorOpacity;
    ImageButton btn_up_down, btn_up_down1, btn_bck1;

    private LinearLayout seekbar_container;


    public static RelativeLayout txt_stkr_rel;

    private ImageView btnUpViewBackgrond;
    private ImageView btnUpViewSticker;

    MediaPlayer mpa;

    ImageView btnEditControlColor, btnEditControlShadowColor, btnEditControlBg;

    private ImageView btnAlignMentFont, btnBoldFont, btnCapitalFont, btnCenterFont, btnItalicFont, btnRightFont, btnUnderlineFont;

    ImageView btnColorBackgroundPic;
    ImageView btnShadowBottom;
    ImageView btnShadowLeft;
    ImageView btnShadowRight;
    ImageView btnShadowTop;
    //Background
    ImageView btnImgBackground;

    ImageView btnImgCameraSticker;
    private Animation animSlideDown;
    private Animation animSlideUp;
    private RelativeLayout lay_touchremove;
    RelativeLayout rel_back_vid;
    ImageView guideline;
    /**
     * The value is 0 until Done starts a render, after which it is 1.
     */
    int saveVideo = 0;

    /**
     * This is the single click handler for every control on the screen. The tool-tab cases hide
     * the other panels and reset their icons to the plain drawable, and the active tab uses its
     * _sel drawable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bckprass:
                removeScroll();
                onBackPressed();
                break;
            // Opens the cut-image list. Every other panel is hidden and the tool icons are reset,
            // with only the cut tab showing its selected drawable, before cutImageList() runs.
            case R.id.cutPhoto:
                llcut.setVisibility(View.VISIBLE);
                rel_back_vid.setVisibility(View.GONE);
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
            // A tap on the empty centre area closes every open tool panel and the guideline before
            // onTouchApply().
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
            // Same closing sequence as the centre area, for taps on the touch-remove layer.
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
            case R.id.btn_done:
                // The background music player is stopped and released before rendering. Release
                // frees the player, so mpa must not be played again without a new instance.
                if (mpa != null) {
                    mpa.stop();
                    mpa.release();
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
                // This field is set to 1 only here in this class, and it marks that a render has
                // been started.
                saveVideo = 1;

                if (background_img_vid.isPlaying()) {
                    background_img_vid.pause();
                }
                // Capture the edited overlay, scale it to the video size and render it into the output video
                bitmap_new = viewToBitmap(main_rel);
                // The overlay is scaled to widthVideo x heightVideo so that its size matches the
                // video frame it is drawn onto.
                bitmap_new_resized = BitmapUtil.scaleBitmapnew(bitmap_new, widthVideo, heightVideo);
                File file = GetFileDir_new(getApplicationContext());
                // The leading dot makes this folder hidden by the usual Unix listing convention.
                // mkdirs also creates any missing parent directories.
                File file1 = new File(file.getPath() + File.separator + ".photoonVideo/");
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                String path = file1.getPath();
                // The name has second resolution. A save started in the same second as an earlier
                // one yields the same yyyyMMdd_HH_mm_ss.mp4 name.
                String s = "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";

                // This is a visible folder directly under the external storage root, created on
                // first use.
                File file2 = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout/");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                String secondcut = file2.getPath();
                String s1 = "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                if (istrim) {
                    videoOutput = secondcut + s1;
                } else {
                    videoOutput = path + s;
                }
                // onactivity alone picks the final output, replacing whatever the istrim branch
                // above chose. When true, getpath is rendered into the hidden .photoonVideo folder
                // through execFFmpegBinary. When false, CustomVideoclass.videouri_cu_store is
                // rendered into the public VideoCutout folder through execFFmpegBinary_original.
                if (onactivity) {
                    videoOutput = path + s;
                    execFFmpegBinary(FFmpegCmdUtil.cmdMakeVideo(getpath, videoOutput), KEY_CMD_ADD_FRAME_VIDEO);
                } else {
                    videoOutput = secondcut + s1;
                    execFFmpegBinary_original(FFmpegCmdUtil.cmdMakeVideo(CustomVideoclass.videouri_cu_store, videoOutput), KEY_CMD_ADD_FRAME_VIDEO);
                }
                Log.e("PasteActivity", "onClickVIDEOOUT: " + videoOutput);
                break;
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
                    listFragment.getLayoutChild();
                    lay_container.setVisibility(View.VISIBLE);
                    // Slides the panel so that its translationX equals its left edge coordinate,
                    // over 200 ms, decelerating at the end. btn_layControls is hidden and the list
                    // is refreshed through getLayoutChild() before the panel becomes visible.
                    lay_container.animate().translationX(lay_container.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                } else {
                    lay_container.setVisibility(View.VISIBLE);
                    // Translating by minus the right edge moves the whole panel past the left side
                    // of the screen. For example, with right = 300 a translation of -300 puts its
                    // right edge at 0.
                    lay_container.animate().translationX(-lay_container.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    // The 200 ms delay matches the slide-out duration, so the panel stays VISIBLE
                    // while it animates and only becomes GONE once it is off-screen.
                    // btn_layControls comes back at the same moment.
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
                int childCount2 = txt_stkr_rel.getChildCount();
                // childCount2 is read before the loop, so copies appended by addView during this
                // pass are never visited again. Only children that existed at the click are
                // checked, and each one with a visible border gets one copy.
                for (int i11 = 0; i11 < childCount2; i11++) {
                    View view = txt_stkr_rel.getChildAt(i11);
                    if (view instanceof AutofitTextRel) {
                        AutofitTextRel layout = (AutofitTextRel) view;
                        if (layout.getBorderVisibility()) {
                            AutofitTextRel layout1 = new AutofitTextRel(PasteActivity.this);
                            // The copy is attached to txt_stkr_rel before it receives the source's
                            // text info. removeImageViewControll() runs in between, and
                            // setBorderVisibility(true) comes after it, so the copy keeps its
                            // border whatever that call resets.
                            txt_stkr_rel.addView(layout1);
                            removeImageViewControll();
                            layout1.setTextInfo(layout.getTextInfo(), false);
                            // generateViewId() returns an id that does not clash with resource
                            // ids, so the copy never shares the source layer's id.
                            layout1.setId(View.generateViewId());
                            layout1.setOnTouchCallbackListener(PasteActivity.this);
                            layout1.setBorderVisibility(true);
                        }
                    }
                }
                break;
            case R.id.lay_dupliStkr:
                int childCount1 = txt_stkr_rel.getChildCount();
                // This mirrors the text duplication: the child count is fixed before the loop,
                // only bordered ResizableStickerView children are copied, and each copy is given
                // the current main_rel width and height before it is added.
                for (int i12 = 0; i12 < childCount1; i12++) {
                    View view = txt_stkr_rel.getChildAt(i12);
                    if (view instanceof ResizableStickerView) {
                        ResizableStickerView layout = (ResizableStickerView) view;
                        if (layout.getBorderVisbilty()) {
                            ResizableStickerView layout1 = new ResizableStickerView(PasteActivity.this);
                            layout1.setComponentInfo(layout.getComponentInfo());
                            layout1.setId(View.generateViewId());
                            layout1.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
                            txt_stkr_rel.addView(layout1);
                            removeImageViewControll();
                            layout1.setOnTouchCallbackListener(PasteActivity.this);
                            layout1.setBorderVisibility(true);
                        }
                    }
                }
                break;

            // The eight text-edit tabs are mutually exclusive. Each case shows exactly one of the
            // eight panels, hides the other seven, and calls its own selectControlN to mark the
            // tab.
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
                // A new FontAdapter is built on every tap of this tab, so the highlighted font
                // always restarts at position 0. The callback then applies the tapped font and
                // moves the highlight to it.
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

            // There are two mutually exclusive sticker sub-panels. The selected tab gets the
            // selected icon and sticker_selected_color text, and the other is reset to white.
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

            case R.id.btn_up_down:
                // The current focusedView is remembered in focusedCopy before removeScroll() and
                // the panel toggle run.
                focusedCopy = focusedView;
                removeScroll();
                lay_StkrMain.requestLayout();
                lay_StkrMain.postInvalidate();
                // Each tap toggles seekbar_container between shown and hidden, based on its
                // visibility at the moment of the tap.
                if (seekbar_container.getVisibility() == View.VISIBLE) {
                    hideResContainer();
                } else {
                    showResContainer();
                }
                break;

            case R.id.btn_up_down1:
                focusedCopy = focusedView;
                removeScroll();
                lay_TextMain.requestLayout();
                lay_TextMain.postInvalidate();
                // Each tap toggles the text edit container, decided by lay_textEdit's current
                // visibility.
                if (lay_textEdit.getVisibility() == View.VISIBLE) {
                    hideTextResContainer();
                } else {
                    showTextResContainer();
                }
                break;

            case R.id.btn_bck1:
                break;

            // Text mode first closes every panel and clears layer controls, then opens the text
            // dialog with empty initial text.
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
                // back to 1 loads artWorkCategory with the up icon.
                if (stickerOrientation == 1) {
                    stickerOrientation = 2;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_down));
                    StickerCategoryVertical(stickerOrientation, stickerCategory);
                } else if (stickerOrientation == 2) {
                    stickerOrientation = 1;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
                    StickerCategoryVertical(stickerOrientation, artWorkCategory);
                }
                break;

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

            case R.id.btnUpViewBackgrond:
                // backgroundOrientation flips between 1 and 2, and both directions reload
                // backgroundCategory; only the orientation argument differs.
                if (backgroundOrientation == 1) {
                    backgroundOrientation = 2;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_down));
                    BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
                } else if (backgroundOrientation == 2) {
                    backgroundOrientation = 1;
                    btnUpViewSticker.setImageDrawable(getResources().getDrawable(R.drawable.textlib_up));
                    BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);
                }
                break;

            case R.id.btnImgBackground:
                onGalleryBackground();
                break;

            case R.id.btnImgCameraSticker:
                onGalleryButtonClick();
                break;

            case R.id.select_backgnd:
                removeScroll();
                rel_back_vid.setVisibility(View.GONE);
                removeImageViewControll();
                hideSlideBar();
                b_music.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_normal));
                rel_music_backk.setVisibility(View.GONE);

                // A second tap on the same tab hides the panel. Visibility is set before the slide
                // animation starts in both directions.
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
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background_sel));

                break;

            case R.id.add_sticker:
                rel_back_vid.setVisibility(View.GONE);
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                // Toggles the sticker library panel the same way, and all other panels are hidden
                // afterwards.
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
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes_sel));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                b_vid.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                break;

            case R.id.select_effect:
                rel_back_vid.setVisibility(View.GONE);
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                // Toggles the effects panel the same way, and all other panels are hidden
                // afterwards.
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
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings_sel));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                break;


        }
    }

}
