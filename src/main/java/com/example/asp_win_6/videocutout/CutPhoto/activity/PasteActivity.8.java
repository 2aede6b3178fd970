package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ComponentInfo;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.create.DatabaseHandler;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;
import com.example.asp_win_6.videocutout.CutPhoto.view.AutoFitEditText;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;

public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {
    public static ImageView btn_layControls;
    String color_Type;
    float screenHeight;
    float screenWidth;
    private boolean editMode = false;

    /**
     * Static layer that holds every text and sticker view. The child index is the order used when
     * saving.
     */
    public static RelativeLayout txt_stkr_rel;

    RelativeLayout lay_color;
    RelativeLayout lay_handletails;
    private ImageView iv_userbackground,
            iv_effect,
            iv_text,
            iv_sticker,
            iv_background;
    private LinearLayout lay_effects;
    private RelativeLayout main_rel;
    FrameLayout mViewAllFrame;

    private Animation animSlideUp, animSlideDown;
    RelativeLayout lay_TextMain;
    LinearLayout lay_sticker;

    private SeekBar hueSeekbar, seekBar3, seekBar_shadow;
    boolean showtailsSeek = false;
    SeekBar verticalSeekBar = null;

    int tColor = Color.WHITE;
    /**
     * Default style for new texts: text alpha 100, no shadow and a fully transparent background.
     */
    int tAlpha = 100, shadowColor = Color.BLACK, shadowProg = 0, bgAlpha = 0, bgColor = Color.BLACK;
    String fontName = "", bgDrawable = "0";
    float rotation = 0;
    /**
     * Moves every child whose border is visible, so border visibility acts as the selection.
     * Several selected stickers move together. Only the exact strings "incrX", "decX", "incrY" and
     * "decY" have an effect; any other value moves nothing.
     */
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
    @SuppressLint("WrongConstant")
    private boolean closeViewAll() {
        mViewAllFrame.removeAllViews();
        mViewAllFrame.setVisibility(View.GONE);
        return false;
    }
    /**
     * Saves every child of txt_stkr_rel in child order, so ORDER records stacking from back to
     * front. Any child that is not an AutofitTextRel is handed to saveShapeAndSticker, so it must
     * be a ResizableStickerView. The template id is narrowed to int.
     */
    private void saveComponent1(long templateId, DatabaseHandler db) {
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
                saveShapeAndSticker(templateId, i, 9072, db);
            }
        }
    }
    /**
     * Precondition: the child at index i must be a ResizableStickerView, otherwise the cast throws
     * ClassCastException. The child index becomes ORDER so the stacking can be rebuilt in the same
     * sequence.
     */
    public void saveShapeAndSticker(long templateId, int i, int cw, DatabaseHandler db) {
        final ResizableStickerView stickerView = (ResizableStickerView) txt_stkr_rel.getChildAt(i);
        ComponentInfo info = stickerView.getComponentInfo();
        info.setTEMPLATE_ID((int) templateId);
        info.setTYPE("STICKER");
        info.setORDER(i);
        db.insertComponentInfoRow(info);
    }
    public void addTextDialog(final String string) {
        final Dialog dialog = new Dialog(PasteActivity.this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.addtext_dialog);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back and outside taps do nothing. Only the cancel and add buttons
        // close the dialog.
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
                // Whitespace-only input is rejected with a toast and the dialog stays open.
                if (editText.getText().toString().trim().length() > 0) {
                    // Line breaks become spaces, so the stored text is a single line.
                    String strText = editText.getText().toString().replace("\n", " ");
                    TextInfo info = new TextInfo();
                    // Centres a 200dp square on the sticker layer. For example, with a width of
                    // 1080 and dpToPx(100) returning 300, POS_X = 540 - 300 = 240.
                    info.setPOS_X((txt_stkr_rel.getWidth() / 2) - ImageUtils.dpToPx(PasteActivity.this, 100));
                    info.setPOS_Y((txt_stkr_rel.getHeight() / 2) - ImageUtils.dpToPx(PasteActivity.this, 100));
                    info.setWIDTH(ImageUtils.dpToPx(PasteActivity.this, 200));
                    info.setHEIGHT(ImageUtils.dpToPx(PasteActivity.this, 200));
                    info.setTEXT(strText);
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
                        // Edit mode always rewrites the last child of txt_stkr_rel, so the text
                        // being edited has to be the topmost child when the dialog opens.
                        AutofitTextRel tv = (AutofitTextRel) txt_stkr_rel.getChildAt(txt_stkr_rel.getChildCount() - 1);
                        tv.setTextInfo(info, false);
                        tv.setBorderVisibility(true);
                        editMode = false;
                    } else {
                        // A new text resets these seek bars to 100, 0 and 255. verticalSeekBar
                        // starts as null, so it must be assigned before this path runs.
                        verticalSeekBar.setProgress(100);
                        seekBar_shadow.setProgress(0);
                        seekBar3.setProgress(255);
                        AutofitTextRel tv = new AutofitTextRel(PasteActivity.this);
                        txt_stkr_rel.addView(tv);
                        tv.setTextInfo(info, false);
                        tv.setId(View.generateViewId());
                        tv.setOnTouchCallbackListener(PasteActivity.this);
                        // Showing the border marks the new text as selected for
                        // updatePositionSticker.
                        tv.setBorderVisibility(true);
                    }
                    // The tool icons are switched and the text panel slides up only when the panel
                    // is hidden, so the animation is not replayed.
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
                    oneTimeMoreOption();
                } else {
                    Toast.makeText(PasteActivity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }
    /**
     * Puts every tool icon back in its unselected state and slides the text panel down if it is
     * showing. The tail handle panel is shown only when showtailsSeek is set.
     */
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
    @Override
    public void onSnapFilter(int position, int categoryId, String imagePath) {
        lay_sticker.setVisibility(View.GONE);
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
        btn_layControls.setVisibility(View.VISIBLE);
        if (lay_TextMain.getVisibility() == View.VISIBLE) {
            lay_TextMain.startAnimation(animSlideDown);
            lay_TextMain.setVisibility(View.GONE);
        }
        // A non-empty path builds the sticker from a file. Otherwise the drawable name comes from
        // the category and a 1-based index, e.g. category 38 at position 0 gives "ic_arrow_1".
        if (!imagePath.equals("")) {
            color_Type = "colored";
            addSticker("", imagePath, null);
        } else {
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

    /**
     * Only type "white" shows the colour panel; any other value hides it. The effects and text
     * panels are always hidden before the sticker is added.
     */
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

    /**
     * Centres a 140dp square on main_rel, although the view is added to txt_stkr_rel. For example,
     * with a width of 1080 and dpToPx(70) returning 210, POS_X = 540 - 210 = 330. The hue is taken
     * from hueSeekbar's current progress.
     */
    private void addSticker(String resId, String imagePath, Bitmap bitmap) {
        final ComponentInfo info = new ComponentInfo();
        info.setPOS_X((main_rel.getWidth() / 2) - ImageUtils.dpToPx(this, 70));
        info.setPOS_Y((main_rel.getHeight() / 2) - ImageUtils.dpToPx(this, 70));
        info.setWIDTH(ImageUtils.dpToPx(this, 140));
        info.setHEIGHT(ImageUtils.dpToPx(this, 140));
        info.setROTATION(0);
        info.setRES_ID(resId);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(color_Type);
        info.setTYPE("STICKER");
        info.setSTC_OPACITY(255);
        info.setSTC_COLOR(0);
        info.setSTKR_PATH(imagePath);
        info.setSTC_HUE(hueSeekbar.getProgress());
        // FIELD_TWO holds two comma-separated values, both 0 for a new sticker.
        info.setFIELD_TWO("" + 0 + "," + 0);

        final ResizableStickerView imageSticker = new ResizableStickerView(this);
        imageSticker.optimizeScreen(screenWidth, screenHeight);
        imageSticker.setMainLayoutWH(main_rel.getWidth(), main_rel.getHeight());
        imageSticker.setComponentInfo(info);
        imageSticker.setId(View.generateViewId());
        txt_stkr_rel.addView(imageSticker);
        imageSticker.setOnTouchCallbackListener(this);
        // The new sticker starts selected, so the arrow moves in updatePositionSticker apply to
        // it.
        imageSticker.setBorderVisibility(true);
    }

    /**
     * Same centred 140dp placement as addSticker, but with no resource id, path, colour type or
     * hue. The info goes through setCutComponentInfo instead.
     */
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

    /**
     * Renders the view at its current laid-out size. A width or height of 0 makes
     * Bitmap.createBitmap throw, so the view must be measured first. ARGB_8888 keeps transparency
     * at 4 bytes per pixel, e.g. 1080 x 1920 gives 8,294,400 bytes.
     */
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
}
