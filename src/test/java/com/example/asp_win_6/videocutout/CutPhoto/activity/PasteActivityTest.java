/*
 * Robolectric tests drive the video editor reached through AddMusicActivityTest.openEditor:
 * stickers, text layers, the layers list, the background-video and background-picture strips,
 * songs and back. Layers live in PasteActivity.txt_stkr_rel, with the cut-out at index 0 and new
 * layers added after it. The tests therefore pick layers by child index. Every touch goes through
 * touch(), whose static clock t moves 20 ms per event across all tests, so event times only
 * increase. drag taps or moves a layer from its middle, handle finds a transform handle by content
 * description, and whole checks that a text label draws nothing outside its own box.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.AddMusicActivityTest;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.MyGalleryActivity;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.text.TextInfo;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasteActivityTest {

    /**
     * t is shared by every test and never reset, so each event carries a later time than any
     * before it.
     */
    static long t = 1000;

    static void touch(View v, int action, float x, float y) {
        t += 20;
        // Down time stays 1000 while event time grows; e.g. starting from t = 1000 the first call
        // sends 1020 and the next 1040.
        MotionEvent e = MotionEvent.obtain(1000, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A press and release in the middle of a layer, moved by (dx, dy) in between. */
    static void drag(View v, float dx, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // With no offset only down and up are sent: a tap with no move event.
        if (dx != 0 || dy != 0) {
            touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        }
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static View handle(View layer, int desc) {
        String description = layer.getResources().getString(desc);
        for (int i = 0; i < ((ViewGroup) layer).getChildCount(); i++) {
            View child = ((ViewGroup) layer).getChildAt(i);
            // Prefixing "" turns a null description into "null", so contentEquals never receives
            // null. The first match wins, and a layer without the handle fails with the
            // description as the message.
            if (description.contentEquals("" + child.getContentDescription())) {
                return child;
            }
        }
        throw new AssertionError(description);
    }

    /** The layer's centre on the screen (the handles work in screen coordinates). */
    static float[] centre(View layer) {
        int[] loc = new int[2];
        ((View) layer.getParent()).getLocationOnScreen(loc);
        // Example: a parent at (0, 100) on screen with a layer at x 40, y 60 and 200x100 layout
        // params gives (140, 210). The layout-param size is used here, not the measured size.
        return new float[]{loc[0] + layer.getX() + layer.getLayoutParams().width / 2f,
                loc[1] + layer.getY() + layer.getLayoutParams().height / 2f};
    }

    /** No ink of the text layer's label falls outside it (drawn with a margin round it). */
    static boolean whole(AutofitTextRel text) {
        View label = text.getChildAt(0);
        // The 100 px margin leaves room for ink that spills out. Shifting the canvas by the margin
        // puts the label's own box at m..m+w, m..m+h.
        int m = 100, w = label.getWidth(), h = label.getHeight();
        Bitmap b = Bitmap.createBitmap(w + 2 * m, h + 2 * m, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(m, m);
        label.draw(c);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0 && (x < m || x >= m + w || y < m || y >= m + h)) {
                    return false;
                }
            }
        }
        // whole also returns false when the label has no size yet, so a label that has not been
        // laid out never passes.
        return w > 0 && h > 0;
    }

    static AutofitTextRel addText(PasteActivity a, String text) throws Exception {
        a.findViewById(R.id.add_text).performClick();
        // The latest dialog is expected to be the text dialog that add_text just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.auto_fit_edit_text)).setText(text);
        d.findViewById(R.id.btnAddTextSDialog).performClick();
        Host.idle(100);
        // The newest layer is the last child, drawn on top.
        return (AutofitTextRel) PasteActivity.txt_stkr_rel.getChildAt(PasteActivity.txt_stkr_rel.getChildCount() - 1);
    }

    @Test
    public void editorAddsAndChangesStickerAndText() throws Exception {
        Host.setUp();
        PasteActivity a = AddMusicActivityTest.openEditor();
        ViewGroup layers = PasteActivity.txt_stkr_rel;
        assertEquals(CustomVideoclass.videouri_cu, shadowOf((VideoView) a.findViewById(R.id.background_img_vid)).getVideoPath());
        ResizableStickerView cut = (ResizableStickerView) layers.getChildAt(0);
        // assertSame requires the cut-out layer to hold the very bitmap in Constants.autoditect.
        assertSame(Constants.autoditect, cut.getComponentInfo().getBITMAP());
        // after the video's first prepare the cut-out sits wholly inside the video's area, centred in it
        assertEquals(320 / 240f, layers.getWidth() / (float) layers.getHeight(), 0.02);
        assertTrue(cut.getX() >= 0 && cut.getY() >= 0);
        // Centring is checked as a sum: 2x + width must equal the area width within 2 px. E.g. an
        // area 640 wide with a 400-wide layer needs x = 120.
        assertEquals(layers.getWidth(), 2 * cut.getX() + cut.getLayoutParams().width, 2);
        assertEquals(layers.getHeight(), 2 * cut.getY() + cut.getLayoutParams().height, 2);

        // a category, then a sticker
        a.findViewById(R.id.add_sticker).performClick();
        Host.idle(100);
        ((RecyclerView) a.findViewById(R.id.stickerview_recyclerview)).getChildAt(1).performClick();
        Host.idle(100);
        RecyclerView stickers = (RecyclerView) ((ViewGroup) a.findViewById(R.id.frameContainerSticker)).getChildAt(0);
        stickers.getChildAt(0).performClick();
        ResizableStickerView s = (ResizableStickerView) layers.getChildAt(1);
        assertEquals("ic_sale_1", s.getComponentInfo().getRES_ID());
        Host.idle(100);

        drag(s, 30, 20);
        // Dragging the new sticker moves the border to it alone and opens the sticker panel.
        assertTrue(s.getBorderVisbilty() && !cut.getBorderVisbilty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_StkrMain).getVisibility());
        float[] c = centre(s);
        View rot = handle(s, R.string.transform_layout_rotate_desc);
        // Seen from the centre, the press at 50 px right is angle 0°. The move to 50 px below is
        // 90° in screen coordinates, where y grows downward, so the rotation becomes 90.
        touch(rot, MotionEvent.ACTION_DOWN, c[0] + 50, c[1]);
        touch(rot, MotionEvent.ACTION_MOVE, c[0], c[1] + 50);
        touch(rot, MotionEvent.ACTION_UP, c[0], c[1] + 50);
        assertEquals(90f, s.getRotation(), 0.5f);
        View scale = handle(s, R.string.transform_layout_scale_desc);
        int w0 = s.getLayoutParams().width;
        // The distance from the centre goes from 40 to 60, a factor of 1.5, so the width must
        // reach w0 * 3 / 2 within 1 px.
        touch(scale, MotionEvent.ACTION_DOWN, c[0] + 40, c[1]);
        touch(scale, MotionEvent.ACTION_MOVE, c[0] + 60, c[1]);
        touch(scale, MotionEvent.ACTION_UP, c[0] + 60, c[1]);
        assertEquals(w0 * 3 / 2, s.getLayoutParams().width, 1);
        ((SeekBar) a.findViewById(R.id.alpha_seekBar)).setProgress(120);
        ((SeekBar) a.findViewById(R.id.hue_seekBar)).setProgress(90);
        assertEquals(120, s.getAlphaProg());
        assertEquals(90, s.getHueProg());
        // The cut-out's alpha stays 255 because the sliders act only on the selected sticker.
        assertEquals(255, cut.getAlphaProg());
        float xs = s.getX(), ys = s.getY();
        // The arrow buttons are pressed and released once each. The position changes at least one
        // step right and one step up.
        touch(a.findViewById(R.id.btnRightS), MotionEvent.ACTION_DOWN, 1, 1);
        touch(a.findViewById(R.id.btnRightS), MotionEvent.ACTION_UP, 1, 1);
        touch(a.findViewById(R.id.btnUpS), MotionEvent.ACTION_DOWN, 1, 1);
        touch(a.findViewById(R.id.btnUpS), MotionEvent.ACTION_UP, 1, 1);
        assertTrue(s.getX() > xs && s.getY() < ys);
        a.findViewById(R.id.lay_dupliStkr).performClick();
        // The duplicate is added at index 2 with the same alpha and resource. Its own delete
        // handle removes it again, leaving two layers.
        ResizableStickerView copy = (ResizableStickerView) layers.getChildAt(2);
        assertEquals(120, copy.getAlphaProg());
        assertEquals("ic_sale_1", copy.getComponentInfo().getRES_ID());
        handle(copy, R.string.transform_layout_delete_desc).performClick();
        assertEquals(2, layers.getChildCount());

        // a text, its style changed control by control
        AutofitTextRel text = addText(a, "Hello");
        assertEquals("Hello", text.getTextInfo().getTEXT());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_TextMain).getVisibility());
        // the video's area stays centred whichever panel is open; every letter stays whole on a strong curve
        View area = a.findViewById(R.id.main_rel), box = a.findViewById(R.id.center_rel);
        // For each panel, the area's top must equal half of center_rel's spare height within 1 px,
        // which means the area is vertically centred.
        for (int id : new int[]{R.id.lay_controls_control, R.id.lay_fonts_control, R.id.lay_fonts_style, R.id.lay_fonts_Curve}) {
            a.findViewById(id).performClick();
            Host.idle(100);
            assertEquals((box.getHeight() - area.getHeight()) / 2f, area.getTop(), 1);
        }
        for (int curve : new int[]{90, 180, 360, -90, -180, -360}) {
            ((SeekBar) a.findViewById(R.id.seekTextCurve)).setProgress(360 + curve);
            assertTrue("curve " + curve, whole(text));
        }
        for (int id : new int[]{R.id.btnBoldFont, R.id.btnItalicFont, R.id.btnUnderlineFont, R.id.btnCapitalFont,
                R.id.btnRightFont, R.id.btnShadowRight, R.id.btnShadowBottom}) {
            a.findViewById(id).performClick();
        }
        ((SeekBar) a.findViewById(R.id.seekBar2)).setProgress(60);
        ((SeekBar) a.findViewById(R.id.seekBar_shadow)).setProgress(7);
        ((SeekBar) a.findViewById(R.id.seekShadowBlur)).setProgress(100);
        ((SeekBar) a.findViewById(R.id.seekLetterSpacing)).setProgress(30);
        ((SeekBar) a.findViewById(R.id.seekLineSpacing)).setProgress(20);
        ((SeekBar) a.findViewById(R.id.seekTextCurve)).setProgress(450);
        ((SeekBar) a.findViewById(R.id.seekBar3)).setProgress(128);
        a.findViewById(R.id.lay_fonts_control).performClick();
        Host.idle(100);
        ((ViewGroup) a.findViewById(R.id.font_gridview)).getChildAt(1).performClick();
        a.findViewById(R.id.lay_colors_control).performClick();
        Host.idle(100);
        View picker = a.findViewById(R.id.picker);
        // The picker is tapped at 7.5/30 of its width, 5 px from its top.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 7.5f / 30, 5);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 7.5f / 30, 5);
        TextInfo info = text.getTextInfo();
        assertEquals(Color.parseColor("#ffee90"), info.getTEXT_COLOR());
        assertNotEquals("", info.getFONT_NAME());
        // In this style string the curve field 90 is progress 450 minus 360. The shadow pair 4,4
        // follows the right and bottom shadow buttons.
        assertEquals("1,1,1,1,ALIGN_OPPOSITE,10.0,10.0,90,4,4,100", info.getFIELD_TWO());
        assertEquals(60, info.getTEXT_ALPHA());
        assertEquals(7, info.getSHADOW_PROG());
        assertEquals(128, info.getBG_ALPHA());
        assertEquals(0f, cut.getRotation(), 0f);
        Host.screenshot(a, "paste_editor");
    }

    /** Selection is the border: a touch selects only the touched layer, and the panels act on it alone. */
    @Test
    public void touchedLayerAloneIsSelectedAndEdited() throws Exception {
        Host.setUp();
        PasteActivity a = AddMusicActivityTest.openEditor();
        ViewGroup layers = PasteActivity.txt_stkr_rel;
        ResizableStickerView cut = (ResizableStickerView) layers.getChildAt(0);
        a.findViewById(R.id.add_sticker).performClick();
        Host.idle(100);
        ((RecyclerView) ((ViewGroup) a.findViewById(R.id.frameContainerSticker)).getChildAt(0)).getChildAt(1).performClick();
        // Position 1 of the strip shown on opening adds ic_offer_2 directly, with no category
        // chosen.
        ResizableStickerView fromStrip = (ResizableStickerView) layers.getChildAt(1);
        assertEquals("ic_offer_2", fromStrip.getComponentInfo().getRES_ID());
        ((SeekBar) a.findViewById(R.id.alpha_seekBar)).setProgress(50);
        Host.idle(100);

        // A tap without movement selects the cut-out. The alpha bar then shows its 255, while the
        // strip sticker keeps its 50.
        drag(cut, 0, 0);
        assertTrue(cut.getBorderVisbilty() && !fromStrip.getBorderVisbilty());
        assertEquals(255, ((SeekBar) a.findViewById(R.id.alpha_seekBar)).getProgress());
        assertEquals(50, fromStrip.getAlphaProg());
        float x = fromStrip.getX();
        // The left arrow acts on the selected cut-out, so fromStrip's x must not change.
        touch(a.findViewById(R.id.btnLeftS), MotionEvent.ACTION_DOWN, 1, 1);
        touch(a.findViewById(R.id.btnLeftS), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(x, fromStrip.getX(), 0f);

        // a text, then a gallery photo as a sticker on top of it; a double tap edits that text
        AutofitTextRel one = addText(a, "One");
        a.findViewById(R.id.add_sticker).performClick();
        a.findViewById(R.id.btnImgCameraSticker).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyGalleryActivity.class.getName(),
                req.intent.getComponent().getClassName());
        // The bitmap is placed in Constants before the empty result arrives, and the new top layer
        // must hold that exact bitmap.
        Constants.gallerystckrBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
        assertSame(Constants.gallerystckrBitmap, ((ResizableStickerView) layers.getChildAt(layers.getChildCount() - 1))
                .getComponentInfo().getBITMAP());
        Host.idle(100);
        int count = layers.getChildCount();
        // Tracing t from T: first down T+20, up T+40, then t jumps by 60 and the second down is
        // T+120. That puts 100 ms between the downs, inside the platform's usual 300 ms double-tap
        // window.
        float cx = one.getWidth() / 2f, cy = one.getHeight() / 2f;
        touch(one, MotionEvent.ACTION_DOWN, cx, cy);
        touch(one, MotionEvent.ACTION_UP, cx, cy);
        t += 60;
        touch(one, MotionEvent.ACTION_DOWN, cx, cy);
        touch(one, MotionEvent.ACTION_UP, cx, cy);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.auto_fit_edit_text);
        assertEquals("One", edit.getText().toString());
        edit.setText("Two");
        d.findViewById(R.id.btnAddTextSDialog).performClick();
        assertEquals("Two", one.getTextInfo().getTEXT());
        // The text changes in place; the layer count shows no new layer was added.
        assertEquals(count, layers.getChildCount());
    }

    /** What duplicating reads back (getTextInfo) is the layer's whole state, and a copy is its own. */
    @Test
    public void duplicateCarriesTheLayersState() throws Exception {
        Host.setUp();
        PasteActivity a = AddMusicActivityTest.openEditor();
        ViewGroup layers = PasteActivity.txt_stkr_rel;
        AutofitTextRel text = addText(a, "Hi");
        a.findViewById(R.id.btnBoldFont).performClick();
        a.findViewById(R.id.btnShadowLeft).performClick();
        ((SeekBar) a.findViewById(R.id.seekTextCurve)).setProgress(300);
        a.findViewById(R.id.lay_dupliText).performClick();
        // Index 2 is the copy, above the cut-out at 0 and the text at 1. The copy is the one left
        // selected.
        AutofitTextRel copy = (AutofitTextRel) layers.getChildAt(2);
        assertTrue(copy.getBorderVisibility() && !text.getBorderVisibility());
        String style = text.getTextInfo().getFIELD_TWO();
        // The curve field -60 is progress 300 minus 360. The left shadow gives the pair -4,0.
        assertEquals("1,0,0,0,ALIGN_CENTER,0.0,0.0,-60,-4,0,255", style);
        assertEquals(style, copy.getTextInfo().getFIELD_TWO());
        // These edits reach only the selected copy: the original's style string stays the same and
        // its background alpha is not 90.
        a.findViewById(R.id.btnUnderlineFont).performClick();
        ((SeekBar) a.findViewById(R.id.seekBar3)).setProgress(90);
        assertEquals(style, text.getTextInfo().getFIELD_TWO());
        assertEquals(90, copy.getBgAlpha());
        assertNotEquals(90, text.getBgAlpha());
    }

    /** The layers list selects and restacks layers; the background-video strip swaps the video, also after a pause and
     *  resume; a bundled background is shown whole; a song's player goes when another song or back replaces it; back
     *  leaves for the templates. */
    @Test
    public void layersListVideoStripAndBack() throws Exception {
        Host.setUp();
        PasteActivity a = AddMusicActivityTest.openEditor();
        ViewGroup layers = PasteActivity.txt_stkr_rel;
        View cut = layers.getChildAt(0);
        AutofitTextRel text = addText(a, "Top");
        a.findViewById(R.id.btn_layControls).performClick();
        Host.idle(300);
        RecyclerView list = a.findViewById(R.id.layerList);
        // One row per layer. Row 1 selects the cut-out, so the list shows the top layer first.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertTrue(((ResizableStickerView) cut).getBorderVisbilty() && !text.getBorderVisibility());
        // Waiting 300 ms lets the panel's slide finish before it is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the panel slid away
        a.findViewById(R.id.btn_layControls).performClick();
        Host.idle(300);
        list = a.findViewById(R.id.layerList);
        float x = 20, y = list.getChildAt(1).getY() + list.getChildAt(1).getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y); // the bottom row held, then dragged above the top row
        // The row is held for 1 s of looper time, past the usual 500 ms long-press timeout. It is
        // then moved up by 0, 0.5, 1 and 1.5 row heights and released at the list's top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (float dy = 0; dy < 1.6f; dy += 0.5f) {
            touch(list, MotionEvent.ACTION_MOVE, x, y - dy * list.getChildAt(1).getHeight());
        }
        touch(list, MotionEvent.ACTION_UP, x, 0);
        // The cut-out is now at index 1, the top of the two layers.
        assertSame(cut, layers.getChildAt(1));

        // The clip is renamed so that the broadcast names an existing file at a new path.
        File other = new File(CustomVideoclass.videouri_cu.replace("clip.mp4", "other.mp4"));
        new File(CustomVideoclass.videouri_cu).renameTo(other);
        Intent i = new Intent("videobroad");
        i.putExtra("videonewpath", other.getPath());
        i.putExtra("isbroadcastval", true);
        i.putExtra("isvidclicked", true);
        // after a pause and a resume (another app, the screen off) the strip's broadcast still has one receiver
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // Exactly one receiver matches after the pause and resume, so the strip's receiver is
        // neither lost nor registered twice.
        assertEquals(1, shadowOf(a.getApplication()).getReceiversForIntent(i).size());
        a.sendBroadcast(i);
        Host.idle(100);
        assertEquals(other.getPath(), shadowOf((VideoView) a.findViewById(R.id.background_img_vid)).getVideoPath());

        // a bundled background from its strip: the picture shown is not smaller than the area it fills
        a.findViewById(R.id.select_backgnd).performClick();
        Host.idle(100);
        ((RecyclerView) ((ViewGroup) a.findViewById(R.id.frameContainerBackground)).getChildAt(0)).getChildAt(2).performClick();
        Host.idle(300);
        Bitmap bg = ((BitmapDrawable) PasteActivity.background_img.getDrawable()).getBitmap();
        View area = a.findViewById(R.id.main_rel);
        // Both sides of the picture must be at least those of the area.
        assertTrue(bg.getWidth() >= area.getWidth() && bg.getHeight() >= area.getHeight());

        // a song from the music screen, then another: the first song's player is released, and back releases the second
        File song = AddMusicActivityTest.song("gamma.mp3", 440);
        MediaPlayer[] players = new MediaPlayer[2];
        for (int k = 0; k < 2; k++) {
            a.findViewById(R.id.img_addmusic_btn).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("VideoPathfromedit", other.getPath()).putExtra("audiopath", song.getPath()));
            // The player field mpa is read by reflection after each result; the second result
            // replaces the first player.
            players[k] = ReflectionHelpers.getField(a, "mpa");
        }
        // END is the state a released MediaPlayer reaches in the shadow.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).getState());
        a.findViewById(R.id.btn_bckprass).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[1]).getState());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadTempActivity.class.getName(),
                next.getComponent().getClassName());
        // Back opens the templates with fromback set and finishes the editor.
        assertTrue(next.getBooleanExtra("fromback", false));
        assertTrue(a.isFinishing());
    }
}
