package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.FilterAdjuster;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

public class PasteActivity extends BaseActivity implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        GetColorListener,
        GetSnapListener,
        ResizableStickerView.TouchEventListener,
        AutofitTextRel.TouchEventListener,
        OnSetImageSticker
{

    /**
     * Defaults used until a color is picked; onColor overwrites them with the last color applied.
     */
    int bgColor = android.graphics.Color.BLACK;
    String bgDrawable = "0";
    int shadowColor = android.graphics.Color.BLACK;
    int stkrColorSet = Color.parseColor("#ffffff");
    int tColor = Color.WHITE;
    int textColorSet = Color.parseColor("#ffffff");
    /**
     * Static, so these bitmaps outlive any single instance until freeMemory recycles them.
     */
    public static Bitmap imgBtmap, withoutWatermark, btmSticker;

    /**
     * Holds both text and sticker children. Their child indices are the positions passed around as
     * drawable in onColor and returned by getRemoveBoderPosition.
     */
    public static RelativeLayout txt_stkr_rel;
    RelativeLayout lay_StkrMain, lay_TextMain;
    private LinearLayout seekbar_container, seekbar_handle;
    private Animation animSlideDown;
    private LinearLayout lay_effects, lay_textEdit;
    private SeekBar seekLetterSpacing, seekLineSpacing, seekShadowBlur;
    private ImageView imgTextControl, imgFontControl, imgFontStyle, imgFontSpacing, imgFontCurve, imgColorControl, imgShadowControl, imgBackgroundControl;
    private TextView txtTextControls, txtFontsControl, txt_fonts_Style, txt_fonts_Spacing, txt_fonts_curve, txtColorsControl, txtShadowControl, txtBgControl;
    private SeekBar seek, seek_blur, seekBar_shadow, seekBar3;
    private Typeface ttfHeader, ttf;
    private Bitmap bitmap;

    /**
     * Static and possibly null; onPause and onResume both check before use.
     */
    public static VideoView background_img_vid;
    SeekBar verticalSeekBar = null;


    @Override
    public void onColor(int colorCode, String idString, int drawable) {
        // A colorCode of 0 is not applied as a color; it means close the open panel.
        // Color.TRANSPARENT is also 0, so a fully transparent pick can never reach the views.
        if (colorCode != 0) {
            int scount = txt_stkr_rel.getChildCount();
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
                            // A solid color replaces any background drawable, so bgDrawable goes
                            // back to its starting value "0".
                            bgDrawable = "0";
                            ((AutofitTextRel) v).setBgColor(colorCode);
                            ((AutofitTextRel) v).setBgAlpha(seekBar3.getProgress());
                        }
                    }

                }

            } else {
                // Text and sticker colors touch only the single child at index drawable; its
                // border is turned on before the check, so it always takes the color.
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
                        // Sticker tint is kept apart from the text color so each panel can show
                        // its own last choice.
                        stkrColorSet = colorCode;
                        ((ResizableStickerView) v).setColor(colorCode);
                    }

                }

            }
        } else {
            // Both panels are checked because either may be open; the slide-down runs only on a
            // panel that is still visible.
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

    private void errorDialogTempInfo() {
        // Cancelable, so back or an outside tap just closes the dialog, the same as Continue.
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
                // OK leaves the whole screen, not only the dialog.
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

    /**
     * Returns null when a NullPointerException is caught inside the GPU pipeline, so callers must
     * handle a null result.
     */
    private Bitmap gaussinBlur(Activity a, Bitmap image) {
        Bitmap gpuBitmap = null;
        try {
            GPUImage mGPUImage = new GPUImage(a);
            GPUImageGaussianBlurFilter f = new GPUImageGaussianBlurFilter();
            // The filter must be attached before the bitmap render, or getBitmapWithFilterApplied
            // would use whatever filter GPUImage held before.
            mGPUImage.setFilter(f);
            FilterAdjuster adjuster = new FilterAdjuster(f);
            // Fixed strength passed through FilterAdjuster; every call blurs by the same amount.
            adjuster.adjust(150);
            mGPUImage.requestRender();
            gpuBitmap = mGPUImage.getBitmapWithFilterApplied(image);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return gpuBitmap;
    }

    /**
     * Returns the index of the last child, text or sticker, whose border is visible. With none
     * visible it returns 0, the same as when only child 0 is selected.
     */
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

    BroadcastReceiver broadcast_vid;

    @Override
    protected void onDestroy() {
        // Pairs with the two registerReceiver calls in onResume.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcast_vid);

        super.onDestroy();
        // Runs after super.onDestroy, so the bitmaps are only recycled once the activity is being
        // torn down.
        freeMemory();
    }

    /**
     * The three static bitmaps are shared by every instance of this class, so recycling them here
     * affects any other holder of those fields. Each reference is set to null after recycle, so a
     * second call skips it.
     */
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

    @Override
    protected void onPause() {
        super.onPause();
        // The static VideoView can be null when no video background was set, so it is checked
        // before pausing.
        if (background_img_vid != null && background_img_vid.isPlaying()) {
            background_img_vid.pause();
        }
    }

    @Override
    protected void onResume() {
        // The action is prefixed with the package name, so only broadcasts using this app's own
        // action string match.
        registerReceiver(this.broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
        registerReceiver(this.broadcast_vid, new IntentFilter("videobroad"));
        if (background_img_vid != null) {
            // Playback restarts on every resume, which undoes the pause done in onPause.
            background_img_vid.start();
        }
        super.onResume();
    }

    // Swallows clicks so they don't reach the views underneath the panels
    private void fackClick() {

        // Setting a listener also makes the view clickable, and that is what consumes the tap. The
        // listener bodies are empty.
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
        // verticalSeekBar starts as null, so it must be assigned before this method runs or this
        // call throws.
        verticalSeekBar.setOnClickListener(new View.OnClickListener() {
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
        seekBar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        seek_blur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Every panel and seek bar gets the same empty listener; a new panel control needs a line
        // here to block taps in the same way.
        seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Highlights the first tab. All eight icons and eight labels are set every time, so only one
     * tab looks selected whatever was shown before. Each selectControlN method selects one tab
     * this way, and all of them must be updated when a tab is added.
     */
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

    /**
     * Second tab selected; the other seven icons and labels go back to normal.
     */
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

    /**
     * Third tab selected; same full reset of the other seven.
     */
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

    /**
     * Fourth tab selected; same full reset of the other seven.
     */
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

    /**
     * Fifth tab selected. The curve icon uses its own drawable names, not the ic_control_ prefix.
     */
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

    /**
     * Sixth tab selected. The shadow and background tabs only ever appear unselected in these
     * methods.
     */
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
}
