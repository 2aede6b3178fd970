package com.example.asp_win_6.videocutout.CutPhoto.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.ImageUtils;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.Cons;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import yuku.ambilwarna.AmbilWarnaDialog;

@SuppressLint("LogNotTimber")
@SuppressWarnings(value = {"unchecked", "ConstantConditions"})

public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener,
        GetSnapListener, ResizableStickerView.TouchEventListener, AutofitTextRel.TouchEventListener,
        OnSetImageSticker {
    public static ImageView  background_img;
    public static Activity context;
    public static RelativeLayout txt_stkr_rel;
    public static VideoView background_img_vid;
    private Animation animSlideUp,  animSlideDown;

    RelativeLayout lay_StkrMain, lay_color,  lay_handletails, lay_TextMain;


    // Current text style, used as the starting values for the next text that is added.
    int bgAlpha = 0, bgColor = Color.BLACK;
    String bgDrawable = "0", fontName = "";
    BitmapFactory.Options options = new BitmapFactory.Options();
    float rotation = 0.0F;
    int shadowColor = Color.BLACK, shadowProg = 0;
    boolean showtailsSeek = false;
    int tAlpha = 100, tColor = Color.WHITE;



    float screenHeight;
    float screenWidth;



    private View focusedView;
    ImageView guideline;

    LinearLayout lay_sticker;
    private LinearLayout lay_effects;
    @BindView(R.id.llcut)
    LinearLayout llcut;



    private RelativeLayout rel_music_backk,rel_music_structure;

    private ImageView iv_userbackground,iv_background,  iv_sticker,iv_effect,iv_text;

    // Request code for the music edit screen, checked in onActivityResult.
    int EDIT_MUSIC_REQUEST = 300;
    String ratio,position,profile, hex, audiopath, framepath, getpath,color_Type;

    private boolean editMode = false;
    private int bColor = Color.parseColor("#4149b6");

    private int processs;



    SeekBar verticalSeekBar = null;
    private View focusedCopy = null;

    private SeekBar seekBar3,seekBar_shadow;



    // Set once a music edit result has been received.
    boolean onactivity=false;

    MediaPlayer mpa;

    CircleImageView profile_music;

    CBTextView text_music_songname;


    // Handles the end of a drag, rotate or scale. The touched view's panel and selected tab icon
    // are only set when that panel is hidden, so repeated touches on the same kind of view do not
    // restart the panel.
    private void touchUp(View view) {
        if (view instanceof AutofitTextRel) {


            if (lay_TextMain.getVisibility() == View.GONE) {
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.text_sel));
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.shapes));
                iv_effect.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                iv_userbackground.setImageDrawable(getResources().getDrawable(R.drawable.ic_cut));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.background));

                lay_TextMain.setVisibility(View.VISIBLE);

                // Borders on every text and sticker are cleared first, so the border set on the
                // touched view right after is the only one left showing. Swapping the two steps
                // would hide it again.
                removeImageViewControll();
                ((AutofitTextRel) view).setBorderVisibility(true);

                if (focusedCopy == focusedView) {

                    lay_TextMain.post(new Runnable() {
                        public void run() {
                        }
                    });

                }
            }

            // Zero means no progress has been stored, so the seek bar keeps its current value.
            if(processs!=0){
                verticalSeekBar.setProgress(processs);
            }

            }


        if (view instanceof ResizableStickerView) {

            // Concatenating with "" turns a null color type into "null", so a null type hides the
            // color panel instead of throwing.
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

        // The guideline is only shown while a view is being moved and is always hidden when the
        // touch ends.
        if (guideline.getVisibility() == View.VISIBLE) {
            guideline.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDelete() {
        // All editing panels close and every tab icon goes back to its unselected drawable,
        // because no view is selected after a delete.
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

    // Rotate, scale and plain touch events all use the same three handlers, so the panel and
    // border behaviour is identical for each gesture.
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

    @Override
    public void onDoubleTap() {
        doubleTabPrass();
    }

    // Opens the text dialog to edit the top-most child of txt_stkr_rel. The cast assumes that
    // child is an AutofitTextRel.
    private void doubleTabPrass() {


        // With this flag set, the 908 result overwrites the last child instead of adding a new
        // text view.
        editMode = true;
         TextInfo textInfo = ((AutofitTextRel) txt_stkr_rel.getChildAt(txt_stkr_rel.getChildCount() - 1)).getTextInfo();
        removeScroll();
        removeImageViewControll();
        lay_effects.setVisibility(View.GONE);
        llcut.setVisibility(View.GONE);
        lay_StkrMain.setVisibility(View.GONE);
        lay_TextMain.setVisibility(View.GONE);
        addTextDialog(textInfo.getTEXT());

    }

    // Hides the guideline and the cut panel, then removes the border from every text and sticker
    // view.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            lay_StkrMain.setVisibility(View.GONE);
            // Only results carrying data, or using one of the listed request codes, are handled
            // here. Any other successful result falls through to the dialog below.
            if (data != null || requestCode == 905 || requestCode == 4
                    || requestCode == 908
                    || requestCode == EDIT_MUSIC_REQUEST) {
                // extras is only filled for 908. openCustomActivity reads its own extras from
                // data.
                Bundle extras = null;
                if (requestCode == 908) {
                    extras = data.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.setPOS_X(extras.getFloat("X", 0.0F));
                    textInfo.setPOS_Y(extras.getFloat("Y", 0.0F));
                    // When no size is passed, the text view defaults to 200dp by 200dp, converted
                    // to pixels for this screen.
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

                    // These fields mirror the style of the text just returned, so later edits
                    // start from it.
                    fontName = extras.getString("fontName", "");
                    tColor = extras.getInt("tColor", Color.parseColor("#4149b6"));
                    shadowColor = extras.getInt("shadowColor", Color.parseColor("#7641b6"));
                    shadowProg = extras.getInt("shadowProg", 0);
                    tAlpha = extras.getInt("tAlpha", 100);
                    bgDrawable = extras.getString("bgDrawable", "0");
                    bgAlpha = extras.getInt("bgAlpha", 255);
                    rotation = extras.getFloat("rotation", 0.0F);
                    bgColor = extras.getInt("bgColor", 0);
                    // The edited text is always the last child of txt_stkr_rel, the same view
                    // doubleTabPrass read from. The flag is cleared so the next result adds a new
                    // view.
                    if (editMode) {
                        ((AutofitTextRel) txt_stkr_rel.getChildAt(txt_stkr_rel.getChildCount() - 1)).setTextInfo(textInfo, false);
                        ((AutofitTextRel) txt_stkr_rel.getChildAt(txt_stkr_rel.getChildCount() - 1)).setBorderVisibility(true);
                        editMode = false;
                    } else {
                        // A new text starts with the controls reset: opacity 100, no shadow and a
                        // fully opaque background (255).
                        verticalSeekBar.setProgress(100);
                        seekBar_shadow.setProgress(0);
                        seekBar3.setProgress(255);
                        AutofitTextRel autofitTextRel = new AutofitTextRel(this);

                        txt_stkr_rel.addView(autofitTextRel);
                        autofitTextRel.setTextInfo(textInfo, false);
                        // generateViewId gives each added text view a distinct id.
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


                if (requestCode == 700) {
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
                // The picked image is sized from the video view's current on-screen size.
                // scaleCenterCrop takes the height before the width.
                if (requestCode == 909) {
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

                // Returns here so a request-code 4 result skips the music handling below.
                if (requestCode == 4) {
                    openCustomActivity(extras, data);
                    return;
                }


                // EDIT_MUSIC_REQUEST is 300. The result carries the edited video path, a frame
                // path and an optional audio path.
                if (requestCode == EDIT_MUSIC_REQUEST) {
                    rel_music_structure.setVisibility(View.VISIBLE);
                    rel_music_backk.setVisibility(View.GONE);
                    onactivity=true;

                    getpath = data.getStringExtra("VideoPathfromedit");
                    framepath = data.getStringExtra("frame");
                    audiopath = data.getStringExtra("audiopath");

                    Log.e("PasteActivity", "onActivityResult: "+Cons.selectedaudioname  );

                    text_music_songname.setText(Cons.selectedaudioname);

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_music_deafaultthumb);
                    options.error(R.drawable.ic_music_deafaultthumb);
                    Glide.with(context).setDefaultRequestOptions(options).load(Cons.selecteduri).into(profile_music);



                        background_img_vid.setVideoPath(getpath);
                        background_img_vid.start();

                        // The video loops without sound, because any audio is played by the
                        // separate MediaPlayer below.
                        background_img_vid.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.setLooping(true);
                                mp.setVolume(0, 0);

                            }
                        });
                    // A player is only created when an audio path is returned. Errors while
                    // preparing are printed and the video keeps playing.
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
                // Every handled result returns here, so the dialog below is only shown for results
                // not caught by the condition above.
                return;

            }
            // Shown when the result is OK but carries no data under an unlisted request code.
            new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog)
                    .setMessage(Constants.getSpannableString(this, Typeface.DEFAULT, R.string.picUpImg))
                    .setPositiveButton(Constants.getSpannableString(this, Typeface.DEFAULT, R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).create().show();

            return;
        } else if (requestCode == 908) {
            editMode = false;
        }
    }


    public void openCustomActivity(Bundle extras, Intent data) {

         // The extras argument is always replaced with the extras from data.
         extras = data.getExtras();

            profile = "no";

        if (profile.equals("no")) {

            showtailsSeek = false;
            ratio = "";
            position = "1";
            profile = "Temp_Path";
            hex = "";
            // The stored background is resized to the last measured screen size before it is
            // shown.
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



    // The result comes back as request code 700 and is added as a sticker from
    // Constants.gallerystckrBitmap.
    public void onGalleryButtonClick() {
        startActivityForResult(createIntentforGalleryStc(getApplicationContext()), 700);
    }

    public void onGalleryBackground() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction("android.intent.action.PICK");
        // The chosen image returns under request code 909 and becomes the background.
        startActivityForResult(Intent.createChooser(photoPickerIntent, getResources().getString(R.string.select_picture)), 909);

    }
    // The picker opens on bColor. The flag decides whether the picker offers transparency.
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

    // Builds a solid-color background. A 720 x 1280 ARGB_8888 bitmap takes 720 × 1280 × 4 =
    // 3,686,400 bytes, about 3.5 MB, before it is cropped.
    private void updateBackgroundColor(int color) {
        Bitmap sourcebitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        sourcebitmap.eraseColor(color);
        Log.e("PasteActivity", "updateColor: " );

        try {
            Constants.autoditect = ImageUtils.resizeBitmap(sourcebitmap, (int) screenWidth, (int) screenHeight);
            // The crop uses background_img's current size, so the color fills exactly the visible
            // area.
            screenWidth = background_img.getWidth();
            screenHeight = background_img.getHeight();
            Constants.autoditect = ImageUtils.scaleCenterCrop(sourcebitmap, (int) screenHeight, (int) screenWidth);

            showtailsSeek = false;
            ratio = "";
            position = "1";
            profile = "Temp_Path";
            hex = "";
            setImageBitmapAndResizeLayout(Constants.autoditect, "nonCreated");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    // Pauses the music first so it does not keep playing after the activity finishes. "fromback"
    // tells DownloadTempActivity that the user arrived through back navigation.
    @Override
    public void onBackPressed() {
        if (mpa != null) {
            mpa.pause();
        }
        Intent intent = new Intent(PasteActivity.this, DownloadTempActivity.class);
        intent.putExtra("fromback", true);
        startActivity(intent);
        finish();
    }


    // "Yes" returns to MainActivity and finishes this activity. "No" only closes the dialog.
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

                // The dialog is dismissed after finish() so it does not remain attached to a
                // finished activity's window.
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


    // Both sticker callbacks mark the sticker as "colored" and build it from the current
    // Constants.autoditect bitmap.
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
}
