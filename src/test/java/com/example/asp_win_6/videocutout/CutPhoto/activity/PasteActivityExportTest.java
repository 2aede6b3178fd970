/*
 * Robolectric tests follow the video editor's Done button through the export into the preview
 * screen, then check the rendered file with ffmpeg and ffprobe run through Host. atLayers finds
 * the fully opaque area of the editor's layer bitmap and samples the exported video's first frame
 * at that area's centre. red then tells whether the red cut-out landed there. The first test also
 * walks the preview's share, back and home buttons. The second test hands the editor a song the
 * way the music screen does and checks that the export carries an audio stream.
 */
package com.example.asp_win_6.videocutout.CutPhoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.VideoPreviewActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.AddMusicActivityTest;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasteActivityExportTest {

    /** Taps Done and follows the editor to the preview it opens once ffmpeg is done (bounded wait). */
    static VideoPreviewActivity done(PasteActivity paste) throws Exception {
        paste.findViewById(R.id.btn_done).performClick();
        // The loop waits up to 300 rounds of 100 ms for a started activity. Peeking leaves the
        // intent queued, so Host.next still gets it.
        for (int i = 0; i < 300 && shadowOf(paste).peekNextStartedActivity() == null; i++) {
            Host.idle(100);
        }
        return (VideoPreviewActivity) Host.next(paste);
    }

    static String probe(String path, String entries) throws Exception {
        // With csv=p=0, ffprobe prints only the values of the requested entries, comma separated
        // and one line per stream. Two probes can then be compared as plain strings.
        return Host.ffmpeg("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", path);
    }

    /** The colour of the video's first frame at the centre of the editor's layers (the cut-out), as 0xRRGGBB. */
    static int atLayers(String video) throws Exception {
        Bitmap layers = PasteActivity.bitmap_new_resized;
        // The box starts inverted, with min at the size and max at -1, so maxX stays -1 when no
        // pixel is fully opaque. Partly transparent pixels never count.
        int minX = layers.getWidth(), minY = layers.getHeight(), maxX = -1, maxY = -1;
        for (int y = 0; y < layers.getHeight(); y++) {
            for (int x = 0; x < layers.getWidth(); x++) {
                if (Color.alpha(layers.getPixel(x, y)) == 255) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        assertTrue("no layer on the video", maxX >= 0);
        // The frame PNG goes under target/screens, named after the video with .mp4 replaced by
        // .png.
        File png = new File("target/screens/frame_" + new File(video).getName().replace(".mp4", ".png"));
        png.getParentFile().mkdirs();
        Host.ffmpeg("-i", video, "-frames:v", "1", png.getPath());
        // The box centre is used directly as a frame coordinate, so the layer bitmap and the frame
        // must share a size. The mask drops alpha.
        return ImageIO.read(png).getRGB((minX + maxX) / 2, (minY + maxY) / 2) & 0xffffff;
    }

    static boolean red(int rgb) {
        // Only a strong red passes: R above 200, G and B below 60. E.g. 0xE01414 passes and
        // 0xE05014 fails on green 80.
        return (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) < 60 && (rgb & 0xff) < 60;
    }

    @Test
    public void doneRendersTheLayersAndThePreviewPlaysAndSharesIt() throws Exception {
        Host.setUp();
        PasteActivity paste = AddMusicActivityTest.openEditor();
        View layers = paste.findViewById(R.id.main_rel);
        // 320/240 is 1.333; within 0.02 means the layer area has the video's shape.
        assertEquals(320 / 240f, layers.getWidth() / (float) layers.getHeight(), 0.02);
        VideoPreviewActivity preview = done(paste);
        assertNotNull(preview);

        String out = PasteActivity.videoOutput;
        assertTrue(out.startsWith(Environment.getExternalStorageDirectory() + "/VideoCutout/"));
        // Width, height and frame count must match the source, so the export neither resizes nor
        // drops frames.
        assertEquals(probe(CustomVideoclass.videouri_cu, "stream=width,height,nb_frames"), probe(out, "stream=width,height,nb_frames"));
        assertTrue(red(atLayers(out)));
        // The source is not red at the same spot, so the red in the output comes from the layer.
        assertTrue(!red(atLayers(CustomVideoclass.videouri_cu)));
        assertEquals(out, shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath());
        Host.screenshot(preview, "preview");

        int[] buttons = {R.id.img_share_watsapp, R.id.img_share_hike, R.id.img_share_insta, R.id.img_share_messenger,
                R.id.img_share_twitter, R.id.img_share_fb};
        String[] apps = {"com.whatsapp", "com.snapchat.android", "com.instagram.android", "com.facebook.orca",
                "com.twitter.android", "com.facebook.katana"};
        // buttons[i] pairs with apps[i] by index. Each send must target that package and carry a
        // stream whose display name is the output file's name.
        for (int i = 0; i < buttons.length; i++) {
            preview.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            try (Cursor c = preview.getContentResolver().query(
                    sent.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
                assertTrue(c.moveToFirst()); // a stream the receiver can open
                assertEquals(new File(out).getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        }
        preview.findViewById(R.id.img_share_all).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // No such app on this device: a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.findViewById(R.id.img_share_insta).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        preview.findViewById(R.id.layBack).performClick();
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(PasteActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("fromback", false));
        preview.findViewById(R.id.layHome).performClick();
        Intent home = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withMusicTheExportCarriesTheSongAndThePreviewPlaysThatFile() throws Exception {
        Host.setUp();
        PasteActivity paste = AddMusicActivityTest.openEditor();
        // What AddMusicActivity hands back after a save: the video with the cut song, and the cut song.
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoCutout_addmusic");
        dir.mkdirs();
        File song = new File(dir, "temp.mp3");
        File merged = new File(dir, "merged.mp4");
        // A 3-second sine tone encoded as MP3 stands for the cut song. The next command copies the
        // clip's first video stream and the tone's first audio stream without re-encoding, cut to
        // the shorter of the two.
        Host.ffmpeg("-f", "lavfi", "-i", "sine=duration=3", "-c:a", "libmp3lame", song.getPath());
        Host.ffmpeg("-i", CustomVideoclass.videouri_cu, "-i", song.getPath(), "-c", "copy", "-map", "0:v:0", "-map", "1:a:0",
                "-shortest", merged.getPath());
        Host.playable(song);
        paste.findViewById(R.id.add_music).performClick();
        paste.findViewById(R.id.img_addmusic_btn).performClick();
        Intent request = shadowOf(paste).getNextStartedActivity();
        // The result carries the merged video and the song under the extra names the editor reads.
        shadowOf(paste).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("VideoPathfromedit", merged.getPath()).putExtra("audiopath", song.getPath()));

        VideoPreviewActivity preview = done(paste);
        assertNotNull(preview);
        String out = PasteActivity.mergeVideoPath;
        assertTrue(out.startsWith(Environment.getExternalStorageDirectory() + "/VideoCutout/"));
        // The output must have one video stream at 320x240 followed by one audio stream. With
        // music, the output path is read from mergeVideoPath instead of videoOutput.
        assertEquals("video,320,240\naudio", probe(out, "stream=codec_type,width,height"));
        assertTrue(red(atLayers(out)));
        assertEquals(out, shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath());
    }
}
