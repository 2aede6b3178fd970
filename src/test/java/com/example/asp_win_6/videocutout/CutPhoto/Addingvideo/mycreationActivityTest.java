/*
 * Drives the My creations screens end to end with real media. ffmpeg writes test videos and images
 * into the storage folders, the home screen opens the list, and rows are clicked after a forced
 * layout. The list is checked for newest-first order and for playing in VideoPreviewActivity and
 * coming back. It is also checked for sharing through a chooser whose stream the content resolver
 * can name and size, and for deleting only after the confirmation dialog's yes. The images tab
 * gets the same share and delete checks, and a second test covers the no button and a file already
 * gone.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.musicadd.ImageCreationActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.example.asp_win_6.videocutout.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mycreationActivityTest {

    /** A file as the export (videos) or the cut-out save (images) leaves it, made by ffmpeg. */
    public static File make(String folder, String name, String... args) throws Exception {
        // Paths are rooted at external storage, with folder and name joined by a slash, e.g.
        // video("a.mp4") becomes <external>/VideoCutout/a.mp4.
        File out = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // ffmpeg does not create missing folders, so the parent is made first; the mkdirs result
        // is ignored because the folder may exist from an earlier file.
        out.getParentFile().mkdirs();
        // copyOf adds one empty slot at the end, which the next line fills with the output path,
        // since ffmpeg takes the output last; e.g. 10 args give an 11-element command.
        String[] cmd = Arrays.copyOf(args, args.length + 1);
        cmd[args.length] = out.getPath();
        Host.ffmpeg(cmd);
        return out;
    }

    public static File video(String name) throws Exception {
        // One second of the lavfi test pattern at 10 fps and 160x120, in the yuv420p pixel format.
        File f = make("VideoCutout", name, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p");
        Host.playable(f);
        return f;
    }

    public static File image(String folder, String name) throws Exception {
        // -frames:v 1 writes a single frame, so the .jpg name yields one still image.
        return make(folder, name, "-f", "lavfi", "-i", "testsrc=size=200x200", "-frames:v", "1");
    }

    /** Files a list must skip beside the images: one of 1 KB under an image name, and a text file. */
    public static void skipped(File folder, String tinyImage) throws Exception {
        for (String name : new String[]{tinyImage, "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Zero-filled bytes: 1024 for the file named tinyImage and 4096 for notes.txt.
                out.write(new byte[name.equals(tinyImage) ? 1024 : 4096]);
            }
        }
    }

    public static View row(RecyclerView rec, int position, int id) {
        // A RecyclerView binds view holders only once it is measured and laid out, so a fixed
        // 720x1280 pass is forced before the lookup; a position that does not fit at that size
        // would give a null holder.
        rec.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 720, 1280);
        return rec.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks the confirmation dialog's yes button. */
    public static void confirm() {
        // Searches every dialog shown so far, not only the latest, and clicks the first one still
        // showing that has the yes button, so closed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rel_yes_callrecord) != null) {
                d.findViewById(R.id.rel_yes_callrecord).performClick();
                return;
            }
        }
        // Turns a missing dialog into a clear test failure instead of a null pointer at the click.
        throw new AssertionError("no confirmation dialog");
    }

    /** The share chooser's ACTION_SEND has the type and a stream the receiver can resolve to the file. */
    public static void assertShared(Activity a, String type, File file) {
        // Takes the next started intent, so any other start in between would be read instead of
        // the chooser.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying the stream URI shows it resolves to the real file: the display name and size
        // columns must match the file on disk.
        try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void creationsFromHomeListPlayShareDeleteAndImagesTab() throws Exception {
        Host.setUp();
        File older = video("20240101_10_00_00.mp4");
        File newer = video("20240102_09_00_00.mp4");
        File img1 = image("VideoCutoutImages", "Image-1.jpg");
        File img2 = image("VideoCutoutImages", "Image-2.jpg");

        // The activity started after the splash is the home screen, and sm_creation there opens
        // the list.
        Activity home = Host.next(Host.launch(SplashActivity.class, null));
        home.findViewById(R.id.sm_creation).performClick();
        Activity list = Host.next(home);
        assertEquals(mycreationActivity.class, list.getClass());
        // creationArray is static on the activity; the file written second, with the later name,
        // must be listed first.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), mycreationActivity.creationArray); // newest first
        Host.idle(300);
        Host.screenshot(list, "mycreation");
        RecyclerView rec = list.findViewById(R.id.rec_creation);
        assertEquals(2, rec.getAdapter().getItemCount());

        // play, then the preview's back returns to the list
        row(rec, 0, R.id.img_play_vid).performClick();
        Activity preview = Host.next(list);
        assertEquals(VideoPreviewActivity.class, preview.getClass());
        assertEquals(newer.getPath(), preview.getIntent().getStringExtra("videooffline"));
        preview.findViewById(R.id.layBack).performClick();
        // Back from the preview starts a new list activity, so the RecyclerView is looked up again
        // on it.
        list = Host.next(preview);
        assertEquals(mycreationActivity.class, list.getClass());
        rec = list.findViewById(R.id.rec_creation);
        assertEquals(2, rec.getAdapter().getItemCount());

        row(rec, 0, R.id.ic_cre_share).performClick();
        assertShared(list, "video/mp4", newer);

        // After the newest-first ordering, row 1 is the older video, so deleting it leaves newer
        // as the only entry.
        row(rec, 1, R.id.ic_cree_delete).performClick();
        confirm();
        assertFalse(older.exists());
        assertEquals(Arrays.asList(newer.getPath()), mycreationActivity.creationArray);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rec_creation)).getAdapter().getItemCount());

        // images tab
        list.findViewById(R.id.rel_image_tab).performClick();
        Activity images = Host.next(list);
        assertEquals(ImageCreationActivity.class, images.getClass());
        Host.idle(300);
        Host.screenshot(images, "imagecreation");
        // imagecreation is static and its order is not asserted, so membership is checked with
        // containsAll and the first entry is read back instead of being assumed.
        assertEquals(2, ImageCreationActivity.imagecreation.size());
        assertTrue(ImageCreationActivity.imagecreation.containsAll(Arrays.asList(img1.getPath(), img2.getPath())));
        RecyclerView grid = images.findViewById(R.id.rec_creation_images);
        String first = ImageCreationActivity.imagecreation.get(0);
        row(grid, 0, R.id.ic_cre_share_image).performClick();
        assertShared(images, "image/*", new File(first));
        row(grid, 0, R.id.ic_cree_delete_image).performClick();
        confirm();
        assertFalse(new File(first).exists());
        assertEquals(1, ((RecyclerView) images.findViewById(R.id.rec_creation_images)).getAdapter().getItemCount());

        // Both clicks are on the images activity: the videos tab starts the list, and back starts
        // MainActivity.
        images.findViewById(R.id.rel_videos_tab).performClick();
        assertEquals(mycreationActivity.class, Host.next(images).getClass());
        images.findViewById(R.id.layBack).performClick();
        assertEquals(MainActivity.class, Host.next(images).getClass());
    }

    @Test
    public void deleteAsksFirstAndTellsAFailure() throws Exception {
        Host.setUp();
        File newest = video("20240105_08_00_00.mp4");
        File oldest = video("20230101_00_00_00.mp4");
        mycreationActivity list = Host.launch(mycreationActivity.class, null);

        RecyclerView rec = list.findViewById(R.id.rec_creation);
        row(rec, 0, R.id.ic_cree_delete).performClick();
        // Clicks no on every showing dialog that has it; the file and both rows must remain
        // afterwards.
        for (Dialog d : ShadowDialog.getShownDialogs()) { // "no" keeps the file
            if (d.isShowing() && d.findViewById(R.id.rel_no_callrecord) != null) {
                d.findViewById(R.id.rel_no_callrecord).performClick();
            }
        }
        assertTrue(newest.exists());
        assertEquals(2, rec.getAdapter().getItemCount());

        assertTrue(newest.delete()); // gone before "yes": failure is told and the row still goes
        row(rec, 0, R.id.ic_cree_delete).performClick();
        confirm();
        assertEquals("Deletion failed", ShadowToast.getTextOfLatestToast());
        // Row 0 was the newest, so only oldest is left in creationArray even though its delete
        // failed.
        assertEquals(Arrays.asList(oldest.getPath()), mycreationActivity.creationArray);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rec_creation)).getAdapter().getItemCount());
    }
}
