package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.RecyclerOverLayAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.RecyclerTextBgAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.create.BlurOperationAsync;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.MainBackgroundFragment;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.MainStickerFragment;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.listioner.RecyclerItemClickListener;
import com.example.asp_win_6.videocutout.utils.Constants;
import java.io.File;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Editing screen that sizes main_rel to the chosen bitmap, puts a blurred copy in background_blur,
 * and hosts the sticker, background, text and overlay controls. The activity is itself the
 * listener for clicks, seek bars, colours, snaps and sticker or text touches.
 */
public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener, GetSnapListener,
        ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener, OnSetImageSticker {

    /**
     * These fields are static, so every instance shares them, and a newer activity overwrites
     * whatever an older one set.
     */
    public static PasteActivity activity;
    public static ImageView btn_layControls;
    public static Bitmap imgBtmap;
    public static FrameLayout lay_container;
    public static SeekBar seek_tailys;
    public static RelativeLayout txt_stkr_rel;

    RecyclerOverLayAdapter adaptor_overlay;
    RecyclerTextBgAdapter adaptor_txtBg;

    private RelativeLayout add_music, add_sticker, add_text;
    private SeekBar alphaSeekbar;
    private Animation animSlideDown, animSlideUp, animSlide_RightLeft, animSlide_leftRight, animTopTOBottom;
    @BindView(R.id.b0)
    ImageView b0;
    private ImageView b_music;
    ImageView background_blur;
    LinearLayout bgShow;
    ImageView btnColorBackgroundPic, btnImgBackground, btnImgCameraSticker;
    private ImageView btnUpViewBackgrond, btnUpViewSticker;
    ImageButton btn_up_down, btn_up_down1;
    private RelativeLayout center_rel;
    LinearLayout colorShow, controlsShow, controlsShowStkr;
    @BindView(R.id.cutPhoto)
    RelativeLayout cutPhoto;
    LinearLayout fontsCurve, fontsEffect, fontsShow, fontsSpacing;
    ImageView guideline;
    private LineColorPicker horizontalPicker, horizontalPickerColor;
    private SeekBar hueSeekbar;
    private ImageView imgColorOpacityIcon, imgContolIcon, img_addmusic_btn;
    ImageView img_oK;
    private ImageView iv_background, iv_effect, iv_sticker, iv_text, iv_userbackground;
    RelativeLayout lay_StkrMain, lay_TextMain;
    LinearLayout lay_background;
    RelativeLayout lay_color;
    LinearLayout lay_colorOacity;
    RelativeLayout lay_colorOpacity, lay_controlStkr;
    LinearLayout lay_dupliStkr;
    ImageButton lay_dupliText;
    LinearLayout lay_edit;
    private LinearLayout lay_effects;
    RelativeLayout lay_filter, lay_handletails, lay_hue;
    LinearLayout lay_sticker;
    private LinearLayout lay_textEdit;
    private RelativeLayout lay_touchremove;
    @BindView(R.id.llcut)
    LinearLayout llcut;
    private LinearLayout logo_ll;
    private RelativeLayout main_rel;
    private LineColorPicker pickerBg;
    private RelativeLayout rel_music_backk;
    LinearLayout sadowShow;
    float screenHeight;
    float screenWidth;
    private SeekBar seek, seekBar3, seekBar_shadow, seekLetterSpacing, seekLineSpacing, seekShadowBlur, seekTextCurve, seek_blur;
    private LinearLayout seekbar_container, seekbar_handle;
    private RelativeLayout select_backgnd, select_effect;
    private LineColorPicker shadowPickerColor;
    ImageView trans_img;
    private Typeface ttf;
    private TextView txtColorOpacity, txtControlText;
    /**
     * Starts at 80 to match the initial progress of seek and the alpha first applied to trans_img.
     */
    int alpha = 80;
    String overlay_Name = "";
    SeekBar verticalSeekBar = null;
    int stickerOrientation = 1, backgroundOrientation = 1, stickerCategory = 0, backgroundCategory = 0;
    private int curTileId = 0;
    private File f = null;
    /**
     * Scale from the bitmap's own size to its drawn size. It stays 1 until
     * setImageBitmapAndResizeLayout computes it.
     */
    private float hr = 1, wr = 1;
    /**
     * While this is 0, background_blur is hidden and seek_blur starts at 0.
     */
    private int min = 0;

    /**
     * Centre-crops imageBitmap to the size that getnewWidth and getnewHeight return. When no crop
     * is needed it returns the same bitmap instance, not a copy.
     */
    public Bitmap cropInRatio(Bitmap imageBitmap, int aspHt, int aspWd) {

        float outWd = imageBitmap.getWidth();
        float outHt = imageBitmap.getHeight();
        float newHeight = 0;
        float newWidth = 0;

        newHeight = getnewHeight(aspHt, aspWd, outWd, outHt);
        newWidth = getnewWidth(aspHt, aspWd, outWd, outHt);

        Bitmap croppedBitmap = null;

        // Crop centred horizontally when the target is narrower, vertically when it is shorter
        if (newWidth <= outWd) {
            if (newWidth < outWd) {

                // Example: with outWd 1000 and newWidth 600, the crop starts at x = (1000 - 600) /
                // 2 = 200 and keeps the full height.
                croppedBitmap = Bitmap.createBitmap(imageBitmap, (int) ((outWd - newWidth) / 2), 0, (int) newWidth, (int) outHt);

            }
        }
        if (newHeight <= outHt) {
            if (newHeight < outHt) {
                // This resets the width to full, so a vertical crop replaces any horizontal crop
                // made above. It also makes the check below depend only on the height.
                newWidth = (int) outWd;
                croppedBitmap = Bitmap.createBitmap(imageBitmap, 0, (int) ((outHt - newHeight) / 2), (int) newWidth, (int) newHeight);

            }

        }
        if (newWidth == outWd) {
            if (newHeight == outHt) {
                croppedBitmap = imageBitmap;
            }
        }

        return croppedBitmap;
    }

    /**
     * Crops to a named ratio, resizes to the screen size, optionally tiles the result, and then
     * lays it out. An empty ratio skips the crop and resizes outbmps directly.
     */
    private void bitmapRatio(String ratio, String filterFilePath, Bitmap outbmps, String fileFrom) {
        Bitmap bmp1 = null, resizedImage = null;
        if (!ratio.equals("")) {
            if (ratio.equals("1:1")) {
                bmp1 = cropInRatio(outbmps, 1, 1);

            } else if (ratio.equals("16:9")) {
                // The first number of the ratio string is passed as aspHt. For "16:9" that means
                // aspHt is 16 and aspWd is 9.
                bmp1 = cropInRatio(outbmps, 16, 9);

            } else if (ratio.equals("9:16")) {
                bmp1 = cropInRatio(outbmps, 9, 16);


            } else if (ratio.equals("4:3")) {
                bmp1 = cropInRatio(outbmps, 4, 3);


            } else if (ratio.equals("3:4")) {
                bmp1 = cropInRatio(outbmps, 3, 4);


            }
            // The screen size is a float and is truncated to int here.
            resizedImage = ImageUtils.resizeBitmap(bmp1, (int) screenWidth, (int) screenHeight);
        } else
            resizedImage = ImageUtils.resizeBitmap(outbmps, (int) screenWidth, (int) screenHeight);

        // Only "created" selects the "created" path. Any other fileFrom, including an empty one,
        // goes to "nonCreated".
        if (fileFrom.equals("created")) {
            if (filterFilePath.equals("Texture")) {
                // "Texture" tiles the resized image using the current tile id and the seek_tailys
                // position.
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
     * task. str decides which blur task runs: "created" gives BlurOperationTwoAsync, anything else
     * gives BlurOperationAsync.
     */
    private void setImageBitmapAndResizeLayout(final Bitmap imgBtmap, String str) {
        // The layout params take the bitmap's pixel size, so main_rel matches the image one to
        // one.
        main_rel.getLayoutParams().width = imgBtmap.getWidth();
        main_rel.getLayoutParams().height = imgBtmap.getHeight();
        main_rel.postInvalidate();
        main_rel.requestLayout();

        // The parameter shadows the static field, so the class qualifier is required here.
        PasteActivity.imgBtmap = imgBtmap;
        // Posted so the guideline is built from main_rel's width and height after this call
        // returns, not inside it.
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

            // getWidth and getHeight here are read in the same call that requested the new layout.
            resizedImage = ImageUtils.resizeBitmap(resizedImage, main_rel.getWidth(), main_rel.getHeight());
            float renderHeight = resizedImage.getHeight() / orgHeight;
            // This divides floats because orgWidth is a float. Example: an original 1080 wide
            // drawn at 540 gives wr = 0.5.
            wr = resizedImage.getWidth() / orgWidth;
            hr = renderHeight;

        } catch (Exception e) {
            // If anything above throws, wr and hr keep their previous values and the unresized
            // bitmap is passed to the blur task.
            e.printStackTrace();
        }
        if (min != 0) {
            background_blur.setVisibility(View.VISIBLE);
        } else {
            background_blur.setVisibility(View.GONE);
        }

        if (str.equals("created")) {
            new BlurOperationTwoAsync(PasteActivity.this, resizedImage, background_blur).execute("");
        } else {
            new BlurOperationAsync(PasteActivity.this, resizedImage, background_blur).execute("");
        }
    }

    /**
     * Looks up views, sets starting values, wires listeners, and loads the initial fragments. The
     * order of calls matters, as noted below.
     */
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
        // This is the same view id that ButterKnife binds to b0.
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
        seekBar3 = (SeekBar) findViewById(R.id.seekBar3);
        seekBar_shadow = (SeekBar) findViewById(R.id.seekBar_shadow);
        seekTextCurve = (SeekBar) findViewById(R.id.seekTextCurve);
        hueSeekbar = (SeekBar) findViewById(R.id.hue_seekBar);
        seekShadowBlur = (SeekBar) findViewById(R.id.seekShadowBlur);
        trans_img = (ImageView) findViewById(R.id.trans_img);

        // These five listeners are attached before the setProgress calls below. Those calls can
        // therefore reach onProgressChanged whenever they change a value.
        alphaSeekbar.setOnSeekBarChangeListener(this);
        seekBar3.setOnSeekBarChangeListener(this);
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


        verticalSeekBar = (SeekBar) findViewById(R.id.seekBar2);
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

        setImageBitmapAndResizeLayout1(BitmapFactory.decodeResource(PasteActivity.this.getResources(),
                R.drawable.b3));
        trans_img.setImageBitmap(BitmapFactory.decodeResource(
                PasteActivity.this.getResources(), R.drawable.o1));
        hueSeekbar.setProgress(1);

        // seek runs from 0 to 255, the same range as setImageAlpha, and starts at 80 to match
        // alpha.
        seek.setMax(255);
        seek.setProgress(80);
        seek_blur.setMax(255);
        seekBar_shadow.setProgress(0);
        seekBar3.setProgress(255);
        // Keeps the blur seek bar in step with min.
        seek_blur.setProgress(min);

        trans_img.setImageAlpha(alpha);
        // Range is 0 to 290, starting at 90. getTiledBitmap is handed this seek bar.
        seek_tailys.setMax(290);
        seek_tailys.setProgress(90);

        // These listeners are attached only after setProgress, so the initial values above don't
        // fire callbacks on them.
        seek.setOnSeekBarChangeListener(this);
        seek_blur.setOnSeekBarChangeListener(this);

        img_oK.setOnClickListener(this);
        btn_layControls.setOnClickListener(this);
        // llcut and cutPhoto come from @BindView, so they are non-null only after ButterKnife has
        // bound this activity.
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

        verticalSeekBar.setOnSeekBarChangeListener(this);


        btnUpViewSticker.setOnClickListener(this);
        btnUpViewBackgrond.setOnClickListener(this);
        btnImgCameraSticker.setOnClickListener(this);
        btnImgBackground.setOnClickListener(this);
        btnColorBackgroundPic.setOnClickListener(this);
        cutPhoto.setOnClickListener(this);
        initOverlayRecycler();
        // The overlay preview set above is drawable o1, which is the same overlay the recycler
        // maps to position 0.
        overLaySticker();

        StickerCategoryVertical(stickerOrientation, stickerCategory);
        BackgroundCategoryVertical(backgroundOrientation, backgroundCategory);

        // fontsShow and the other views below are looked up after fackClick() runs. Keep that
        // order in mind when moving either.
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


        adaptor_txtBg = new RecyclerTextBgAdapter(PasteActivity.this, Constants.imageId);
        RecyclerView rv = (RecyclerView) findViewById(R.id.txtBg_recylr);
        rv.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayout.HORIZONTAL, false));
        rv.setHasFixedSize(true);
        rv.setAdapter(adaptor_txtBg);
        rv.addOnItemTouchListener(new RecyclerItemClickListener(PasteActivity.this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The texture name is built from the position. For example, position 3 gives
                // "btxt3".
                setTextBgTexture("btxt" + String.valueOf(position));

            }
        }));


        controlsShow.setVisibility(View.VISIBLE);
        selectControl1();

        // These views are assigned only after selectControl1() and showFragment's earlier
        // neighbours have run.
        lay_colorOpacity = (RelativeLayout) findViewById(R.id.lay_colorOpacity);
        lay_controlStkr = (RelativeLayout) findViewById(R.id.lay_controlStkr);
        lay_colorOacity = (LinearLayout) findViewById(R.id.lay_colorOacity);
        controlsShowStkr = (LinearLayout) findViewById(R.id.controlsShowStkr);


        lay_colorOpacity.setOnClickListener(this);
        lay_controlStkr.setOnClickListener(this);
        showFragment();

    }

    /**
     * Replaces whatever is in frameContainerSticker. Because the transaction is on the back stack,
     * Back reverts it. commit() is asynchronous, so the fragment is not attached when this method
     * returns.
     */
    private void StickerCategoryVertical(int orientation, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainerSticker, new MainStickerFragment(orientation, position));
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same pattern as StickerCategoryVertical, applied to frameContainerBackground.
     */
    private void BackgroundCategoryVertical(int orientation, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainerBackground, new MainBackgroundFragment(orientation, position));
        ft.addToBackStack(null);
        ft.commit();
    }

    private void initOverlayRecycler() {
        adaptor_overlay = new RecyclerOverLayAdapter(PasteActivity.this, Constants.overlayArr);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.overlay_recylr);
        recyclerView.setLayoutManager(new LinearLayoutManager(PasteActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adaptor_overlay);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PasteActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drawable names are one-based. Position 0 gives "o1" and position 4 gives "o5".
                overlay_Name = "o" + (position + 1);
                // getIdentifier returns 0 when no drawable has that name.
                int id = getResources().getIdentifier(overlay_Name, "drawable", getPackageName());
                setBitmapOverlay(id);
            }
        }));
    }

}
