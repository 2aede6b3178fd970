/*
 * Robolectric tests drive the photo eraser with real touches and clicks, then check pixels of the
 * edited bitmap and of the saved file. open() writes a known test picture to external storage and
 * walks from the home screen to the eraser. at, under and pixel convert between view points, image
 * fractions and bitmap pixels, and all three assume the image is drawn fitted and centred. stroke,
 * drag and tap turn those points into motion events and clicks. The tests cover auto erase and its
 * threshold, the manual eraser's offset, size and square brush, and lasso cuts with undo and redo.
 * They also cover smoothing, zoom, restore, the backdrop cycle, and the online and offline save
 * paths.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.OffLineBackgroundActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.DrawingView;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MyImagesTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EraseActivityTest {
    /**
     * The two greens differ only in the green channel, 180 against 140. autoEraseThresholdAndSave
     * relies on that gap being above the starting threshold and below the dragged one.
     */
    static final int LEFT_BG = Color.rgb(0, 180, 0), RIGHT_BG = Color.rgb(0, 140, 0);

    /** Home -> start -> the only photo (plain green, a bit darker on the right, a red square in the middle with a patch
     *  of the left's green walled in near its top left) -> eraser. */
    static EraseActivity open() throws Exception {
        Host.setUp();
        // The 300x400 picture has x 0..149 in LEFT_BG and 150..299 in RIGHT_BG. A red square
        // covers x 100..199, y 150..249, and a LEFT_BG patch at x 110..129, y 160..179 touches
        // only red. PNG keeps these colours exact, so the tests can compare pixels with plain
        // equality.
        Bitmap bm = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setColor(LEFT_BG);
        c.drawRect(0, 0, 150, 400, p);
        p.setColor(RIGHT_BG);
        c.drawRect(150, 0, 300, 400, p);
        p.setColor(Color.RED);
        c.drawRect(100, 150, 200, 250, p);
        p.setColor(LEFT_BG);
        c.drawRect(110, 160, 130, 180, p);
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/subject.png");
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Photo index 0 is expected to be the file just written. The idle lets work posted by the
        // new eraser screen run before callers inspect it.
        EraseActivity erase = MyImagesTest.tapPhoto(MyImagesTest.open(), 0);
        Host.idle(100);
        return erase;
    }

    /** The editing canvas importImageFromBitmap put in main_rel (on top of the hidden spare). */
    static DrawingView canvas(EraseActivity a) {
        ViewGroup rel = a.findViewById(R.id.main_rel);
        return (DrawingView) rel.getChildAt(rel.getChildCount() - 1);
    }

    /** A phone photo is a JPEG, decoded as opaque: what auto erase takes is still transparent in the saved cut-out. */
    @Test
    public void autoEraseOnAJpegPhotoSavesTransparency() throws Exception {
        Host.setUp();
        // JPEG at quality 95 shifts colours slightly and stores no alpha. The test checks that the
        // seeded erase and the save still give a transparent pixel at (1, 1).
        Bitmap bm = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bm.eraseColor(LEFT_BG);
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/subject.jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        EraseActivity erase = MyImagesTest.tapPhoto(MyImagesTest.open(), 0);
        Host.idle(100);
        DrawingView dv = canvas(erase);
        ((SeekBar) erase.findViewById(R.id.offset_seekbar1)).setProgress(300); // no offset
        // On a 300x400 image the fractions (0.1, 0.05) are pixel (30, 20), inside the uniform
        // green, and they seed the auto erase. A one-point stroke is just a press and a release
        // there.
        float[] p = at(dv, 0.1f, 0.05f);
        stroke(dv, p[0], p[1]);
        tap(erase, R.id.btnSave);
        File[] saved = new File(Environment.getExternalStorageDirectory(), erase.getString(R.string.tempFolder)).listFiles();
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(saved[0].getPath()).getPixel(1, 1)));
    }

    /** View point of the image point at fractions fx, fy (the image is drawn fitted and centred). */
    static float[] at(DrawingView v, float fx, float fy) {
        Bitmap b = v.getFinalBitmap();
        float s = Math.min((float) v.getWidth() / b.getWidth(), (float) v.getHeight() / b.getHeight());
        // Example: a 700x800 view showing the 300x400 image gives s = min(2.33, 2) = 2, a
        // horizontal margin of (700 - 600) / 2 = 50 and no vertical margin. So fx 0.1, fy 0.05 map
        // to (50 + 60, 0 + 40) = (110, 40).
        return new float[]{(v.getWidth() - b.getWidth() * s) / 2 + fx * b.getWidth() * s,
                (v.getHeight() - b.getHeight() * s) / 2 + fy * b.getHeight() * s};
    }

    static int pixel(DrawingView v, float fx, float fy) {
        Bitmap b = v.getFinalBitmap();
        // Scaling by width-1 and height-1 makes 1.0 the last pixel. On 300x400, (0.4, 0.425)
        // becomes (119, 169) inside the walled patch, and 101/300 becomes column 100, the red
        // square's first column.
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. A touch sequence is therefore
        // told apart only by its actions.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger stroke through the given view points. */
    static void stroke(View v, float... xy) {
        // Coordinates come in x, y pairs and at least one pair is needed. The first pair presses,
        // every later pair moves, and the last pair also releases, so a single pair is a tap.
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(v, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** Drags a slider to a value and lets go, as a finger does. */
    static void drag(SeekBar bar, int progress) {
        // The touch lands at the progress's share of the track between the paddings; e.g. progress
        // 40 of max 100 on a 400 px track is 160 px past the left padding. Down, move and up at
        // that point let the bar's own touch handling set the value, as a user change.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (float) progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }

    static void tap(EraseActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper after the click runs whatever the click posted, so the assertions
        // see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoEraseThresholdAndSave() throws Exception {
        EraseActivity erase = open();
        Host.screenshot(erase, "erase");
        DrawingView dv = canvas(erase);
        assertEquals(View.VISIBLE, erase.findViewById(R.id.lay_threshold_seek).getVisibility());
        ((SeekBar) erase.findViewById(R.id.offset_seekbar1)).setProgress(300); // no offset
        float[] p = at(dv, 0.1f, 0.05f);
        stroke(dv, p[0], p[1]);
        // Pixel (14, 359) lies in the left green far from the seed. Its transparency shows the
        // fill spread across the whole region.
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.9f)));
        assertEquals(255, Color.alpha(pixel(dv, 0.95f, 0.05f))); // 40 off the seed's green: kept at threshold 30
        // The threshold bar is dragged rather than set, so the change arrives as a user touch. By
        // the comments here, progress 40 stands for threshold 50.
        drag(erase.findViewById(R.id.threshold_seekbar), 40);
        assertEquals(40, ((SeekBar) erase.findViewById(R.id.threshold_seekbar)).getProgress());
        assertEquals(0, Color.alpha(pixel(dv, 0.95f, 0.05f))); // threshold 50 takes it too
        // Pixel (149, 199) is the red square's centre, which must come through unchanged and
        // opaque.
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
        assertEquals(LEFT_BG, pixel(dv, 0.4f, 0.425f)); // the seed's green, but walled in by the red: not reached
        Host.screenshot(erase, "erase-auto");

        tap(erase, R.id.btnSave);
        // Save with the default network state leads to DownloadTempActivity. The disconnected case
        // is covered by saveOfflineOpensTheOfflineChooser.
        Intent next = shadowOf(erase).getNextStartedActivity();
        assertEquals(DownloadTempActivity.class.getName(), next.getComponent().getClassName());
        File[] saved = new File(Environment.getExternalStorageDirectory(), erase.getString(R.string.tempFolder)).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // (1, 1) belongs to the erased left green and the file's centre to the red square, so one
        // check covers each side of the cut.
        assertEquals(0, Color.alpha(png.getPixel(1, 1)));
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    /** The pixel under a view point of the canvas. */
    static int under(DrawingView v, float x, float y) {
        Bitmap b = v.getFinalBitmap();
        float s = Math.min((float) v.getWidth() / b.getWidth(), (float) v.getHeight() / b.getHeight());
        // The inverse of at(): subtract the centring margin, divide by the scale and truncate to a
        // bitmap pixel.
        return b.getPixel((int) ((x - (v.getWidth() - b.getWidth() * s) / 2) / s), (int) ((y - (v.getHeight() - b.getHeight() * s) / 2) / s));
    }

    @Test
    public void eraserOffsetSizeAndSquareBrush() throws Exception {
        EraseActivity erase = open();
        DrawingView dv = canvas(erase);
        // The eraser button shows the offset slider, and the first stroke below relies on its
        // starting value.
        tap(erase, R.id.eraser);
        assertEquals(View.VISIBLE, erase.findViewById(R.id.lay_offset_seek).getVisibility());
        // Offset 200 (the slider's 500): the brush works 200 px above the finger.
        float[] c = at(dv, 0.25f, 0.2f);
        // The finger goes down 200 view px below c. The erased spot must be at c, while the spot
        // under the finger stays opaque.
        stroke(dv, c[0], c[1] + 200);
        assertEquals(0, Color.alpha(under(dv, c[0], c[1])));
        assertEquals(0, Color.alpha(under(dv, c[0] + 20, c[1]))); // radius 28
        assertEquals(255, Color.alpha(under(dv, c[0], c[1] + 200)));
        // Offset 0 and the smallest brush (radius 10).
        drag(erase.findViewById(R.id.offset_seekbar), 300);
        drag(erase.findViewById(R.id.radius_seekbar), 0);
        float[] d = at(dv, 0.25f, 0.6f);
        stroke(dv, d[0], d[1]);
        assertEquals(0, Color.alpha(under(dv, d[0], d[1])));
        // With radius 10, the point 20 to the right stays. So does (8, 8) off, about 11.3 away and
        // outside a round brush.
        assertEquals(255, Color.alpha(under(dv, d[0] + 20, d[1])));
        assertEquals(255, Color.alpha(under(dv, d[0] + 8, d[1] + 8)));
        // The square brush reaches the corners a round one misses.
        tap(erase, R.id.eraserCut);
        float[] e = at(dv, 0.25f, 0.85f);
        stroke(dv, e[0], e[1]);
        // The same (8, 8) point falls inside a square of half-side 10, yet 20 to the right is
        // still kept.
        assertEquals(0, Color.alpha(under(dv, e[0] + 8, e[1] + 8)));
        assertEquals(255, Color.alpha(under(dv, e[0] + 20, e[1])));
        // A stroke clears the whole line under the finger.
        float[] f = at(dv, 0.05f, 0.05f), g = at(dv, 0.05f, 0.95f);
        // The middle point is a move event at fy 0.5. The erased pixel there shows that moves
        // erase, not only the press.
        stroke(dv, f[0], f[1], (f[0] + g[0]) / 2, (f[1] + g[1]) / 2, g[0], g[1]);
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.5f)));
    }

    /** Draws a closed lasso around the red square (offset 0). */
    static void lasso(DrawingView dv) {
        // On 300x400 the rectangle runs over x 90..210, y 132..268, enclosing the red square with
        // a margin. It closes by returning to its first corner.
        float[] a = at(dv, 0.3f, 0.33f), b = at(dv, 0.7f, 0.67f);
        stroke(dv, a[0], a[1], b[0], a[1], b[0], b[1], a[0], b[1], a[0], a[1]);
    }

    @Test
    public void extractCutInsideAndOutsideWithUndoRedo() throws Exception {
        EraseActivity erase = open();
        DrawingView dv = canvas(erase);
        tap(erase, R.id.extractSelect);
        assertEquals(View.VISIBLE, erase.findViewById(R.id.llextract).getVisibility());
        // The extract offset is dragged to 300 so the lasso traces exactly the given points.
        drag(erase.findViewById(R.id.extract_seekbar), 300);
        lasso(dv);
        tap(erase, R.id.cutOutSide);
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.05f)));
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
        lasso(dv);
        tap(erase, R.id.cutInSide);
        assertEquals(0, Color.alpha(pixel(dv, 0.5f, 0.5f)));
        // Undo steps back one cut at a time, redo forward again in the same order.
        tap(erase, R.id.undo);
        Host.idle(100);
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.05f)));
        tap(erase, R.id.undo);
        Host.idle(100);
        assertEquals(LEFT_BG, pixel(dv, 0.05f, 0.05f));
        tap(erase, R.id.redo);
        Host.idle(100);
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.05f)));
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
        tap(erase, R.id.redo);
        Host.idle(100);
        assertEquals(0, Color.alpha(pixel(dv, 0.5f, 0.5f)));
        // A new cut after an undo drops what could be redone.
        tap(erase, R.id.undo);
        Host.idle(100);
        lasso(dv);
        tap(erase, R.id.cutOutSide);
        tap(erase, R.id.redo);
        Host.idle(100);
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
    }

    static boolean looksLike(Drawable d, int res, Context c) {
        // Only one sample pixel of each drawable is compared, so two drawables that match at that
        // point count as alike.
        return render(d) == render(c.getResources().getDrawable(res));
    }

    static int render(Drawable d) {
        // Each drawable is rendered into a fresh 8x8 bitmap, and pixel (2, 5) is its fingerprint.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        return b.getPixel(2, 5);
    }

    @Test
    public void smoothZoomRestoreAndBackdrop() throws Exception {
        EraseActivity erase = open();
        DrawingView dv = canvas(erase);
        ((SeekBar) erase.findViewById(R.id.offset_seekbar1)).setProgress(300);
        float[] p = at(dv, 0.1f, 0.05f);
        stroke(dv, p[0], p[1]);
        // By pixel()'s scaling this is column 100, the red square's first column, next to the
        // erased background. Before smoothing it must be solid red.
        float edge = 101 / 300f;
        assertEquals(Color.RED, pixel(dv, edge, 0.5f));
        tap(erase, R.id.smooth);
        drag(erase.findViewById(R.id.smooth_seekbar), 10);
        // The loop waits up to 100 rounds of 100 ms and stops as soon as the edge pixel is no
        // longer fully opaque.
        for (int k = 0; k < 100 && Color.alpha(pixel(dv, edge, 0.5f)) == 255; k++) {
            Host.idle(100); // the blur runs on a worker thread
        }
        int edgeAlpha = Color.alpha(pixel(dv, edge, 0.5f));
        // A partial alpha shows the edge was softened. The centre stays opaque and the far
        // background stays transparent.
        assertTrue("edge alpha " + edgeAlpha, edgeAlpha > 0 && edgeAlpha < 255);
        assertEquals(255, Color.alpha(pixel(dv, 0.5f, 0.5f)));
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.5f)));

        // Zoom: two fingers spread apart scale the canvas; the cut-out stays as it is.
        tap(erase, R.id.zoom);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // Pointer 0 stays at x 100. Pointer 1 goes down at 150 and moves to 200, all at y 200, so
        // the spread grows from 50 to 100 px and the expected scale is 100 / 50 = 2.
        float[][] xy = {{100, 200}, {150, 200}, {100, 200}, {200, 200}};
        // POINTER_DOWN carries pointer index 1 in the action's pointer-index bits. No up events
        // are sent.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        for (int i = 0; i < actions.length; i++) {
            // The first event carries one pointer and the later two carry both. Pointer 1 sits at
            // 150 until the move puts it at 200.
            int n = i == 0 ? 1 : 2;
            MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
            for (int k = 0; k < n; k++) {
                pc[k] = new MotionEvent.PointerCoords();
                pc[k].x = k == 0 ? xy[0][0] : (i == 2 ? xy[3][0] : xy[1][0]);
                pc[k].y = 200;
            }
            // The event gets n pointers with ids 0 and 1, precision 1 on both axes, and zero for
            // meta state, button state, device, edge flags, source and flags.
            dv.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], n, props, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(2f, dv.getScaleX(), 0.01f);
        assertEquals(0, Color.alpha(pixel(dv, 0.05f, 0.5f)));
        // Zoom changes only the view's scale. The bitmap keeps the smoothed edge alpha measured
        // before.
        assertEquals(edgeAlpha, Color.alpha(pixel(dv, edge, 0.5f)));

        // Restore goes back to the cut-out as stored before the smoothing: sharp edge, background still gone.
        tap(erase, R.id.restore);
        Host.idle(100);
        // The canvas is looked up again after restore, and its scale of 1 shows the zoom is not
        // carried over.
        DrawingView restored = canvas(erase);
        assertEquals(1f, restored.getScaleX(), 0f);
        assertEquals(Color.RED, pixel(restored, edge, 0.5f));
        assertEquals(0, Color.alpha(pixel(restored, 0.05f, 0.5f)));

        // The backdrop button shows each backdrop in turn, then starts again; each tap shows the one its icon showed.
        View rel = erase.findViewById(R.id.main_rel);
        // The list ends with tbg again to check that the cycle wraps after the sixth backdrop.
        // Each round checks the button's icon first, then that the backdrop differs before the tap
        // and matches after it.
        int[] cycle = {R.drawable.tbg, R.drawable.tbg1, R.drawable.tbg2, R.drawable.tbg3, R.drawable.tgb4, R.drawable.tbg5, R.drawable.tbg};
        for (int res : cycle) {
            String name = erase.getResources().getResourceEntryName(res);
            assertTrue("icon " + name, looksLike(((ImageView) erase.findViewById(R.id.changeBg)).getDrawable(), res, erase));
            assertFalse("before " + name, looksLike(rel.getBackground(), res, erase));
            tap(erase, R.id.changeBg);
            assertTrue(name, looksLike(rel.getBackground(), res, erase));
        }
    }

    @Test
    public void saveOfflineOpensTheOfflineChooser() throws Exception {
        EraseActivity erase = open();
        ConnectivityManager cm = (ConnectivityManager) erase.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a disconnected Wi-Fi network as the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        tap(erase, R.id.btnSave);
        assertEquals(OffLineBackgroundActivity.class.getName(), shadowOf(erase).getNextStartedActivity().getComponent().getClassName());
        // Even offline, exactly one file is written to the temp folder before the chooser opens.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), erase.getString(R.string.tempFolder)).list().length);
    }
}
