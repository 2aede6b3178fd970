/*
 * Checks trimming a device video. A 6 s ffmpeg clip in DCIM is picked from the picker's gallery
 * row or from SelectVideoActivity, and VideoTrimActivity opens with its path in the trimpath
 * extra. Dragging the slice bar sets the range. A 1.5 to 4 s range is written out and opened in
 * PasteActivity, and ffprobe checks the output length. An empty range is refused with a toast and
 * starts nothing.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivityTest;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.SelectVideoActivity;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.AddMusicActivityTest;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.VideoSliceSeekBar;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubhost.TemplateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTrimActivityTest {

    @After
    public void stopServer() {
        // Runs after both tests, though only the first one starts a server.
        TemplateServer.stop();
    }

    /** A 6 s video on the device, as the camera would leave it. */
    static File deviceVideo() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/holiday.mp4");
        video.getParentFile().mkdirs();
        // Six seconds at 25 fps and 320x240 in yuv420p; the 6000 ms full range used by x below
        // depends on this length.
        Host.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "6", "-pix_fmt", "yuv420p", video.getPath());
        Host.playable(video);
        return video;
    }

    /** The slice bar's x for a time in ms, where its thumb is drawn (10 dp thumbs). */
    static float x(VideoSliceSeekBar bar, int ms) {
        // Thumb radius in pixels, 10 dp times density, e.g. 20 px at density 2.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        // Maps ms linearly onto the track between the paddings, inset by one radius at each end,
        // over 6000 ms; e.g. width 720, no padding and r 20 give a 680 px track, so 1500 ms sits
        // at 20 + 170 = 190.
        return bar.getPaddingLeft() + r + ms * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r) / 6000f;
    }

    static double seconds(String path) throws Exception {
        // format=duration with csv=p=0 prints only the container duration in seconds, so the
        // output parses as one double.
        return Double.parseDouble(Host.ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    @Test
    public void deviceVideoFromTheRowIsTrimmedAndOpensInEditor() throws Exception {
        Host.setUp();
        File video = deviceVideo();
        Host.startServer(new File("target/media"));
        DownloadTempActivity temp = Host.launch(DownloadTempActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadTempActivity.class).putExtra(Constants.IsAddSticker, true));
        // Position 0 of the gallery row is the one device video.
        DownloadTempActivityTest.tap(temp.findViewById(R.id.recycle_galleryvid), 0);
        VideoTrimActivity trim = (VideoTrimActivity) Host.next(temp);
        assertEquals(video.getPath(), trim.getIntent().getStringExtra("trimpath"));
        Host.idle(300);
        VideoSliceSeekBar bar = trim.findViewById(R.id.seek_trim);
        // Loaded with the whole clip selected, so the right thumb reads 6000 ms within 100 ms.
        assertEquals(6000, bar.getRightProgress(), 100);
        // The left thumb moves from the start to 1.5 s, then the right thumb moves from the end to
        // 4 s.
        AddMusicActivityTest.drag(bar, x(bar, 0), x(bar, 1500));
        AddMusicActivityTest.drag(bar, x(bar, 6000), x(bar, 4000));
        assertEquals(1500, bar.getLeftProgress(), 30);
        assertEquals(4000, bar.getRightProgress(), 30);
        // 1500 ms is shown as 00:01, not rounded up, and 4000 ms as 00:04.
        assertEquals("00:01", ((TextView) trim.findViewById(R.id.txt_start)).getText().toString());
        assertEquals("00:04", ((TextView) trim.findViewById(R.id.txt_end)).getText().toString());
        Host.screenshot(trim, "trim");
        trim.findViewById(R.id.txt_trim_done).performClick();
        // The editor is read only after the trim activity has finished.
        AddMusicActivityTest.awaitFinish(trim);
        Activity paste = Host.next(trim);
        assertEquals(PasteActivity.class, paste.getClass());
        assertTrue(paste.getIntent().getBooleanExtra("istrim", false));
        assertEquals(CustomVideoclass.videouri_cu_store, PasteActivity.videoInput);
        // The written clip must last the selected span within 0.15 s, about 2.5 s for 1500 to 4000
        // ms.
        assertEquals((bar.getRightProgress() - bar.getLeftProgress()) / 1000.0, seconds(PasteActivity.videoInput), 0.15);
    }

    @Test
    public void galleryOpensTrimAndAnEmptyRangeIsRefused() throws Exception {
        Host.setUp();
        File video = deviceVideo();
        SelectVideoActivity gallery = Host.launch(SelectVideoActivity.class, null);
        RecyclerView grid = gallery.findViewById(R.id.recycler_setvideo);
        // The one DCIM video is the only video on the device, so the grid has one item.
        assertEquals(1, grid.getAdapter().getItemCount());
        Host.idle(300);
        Host.screenshot(gallery, "select-video");
        // Each grid item shows the clip length, here 6 s as 00:06.
        assertEquals("00:06", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.timeduration)).getText().toString());
        DownloadTempActivityTest.tap(grid, 0);
        VideoTrimActivity trim = (VideoTrimActivity) Host.next(gallery);
        assertEquals(video.getPath(), trim.getIntent().getStringExtra("trimpath"));

        VideoSliceSeekBar bar = trim.findViewById(R.id.seek_trim);
        AddMusicActivityTest.drag(bar, x(bar, 6000), x(bar, 0)); // the end onto the start
        // The right thumb stops at 0, leaving an empty range.
        assertEquals(0, bar.getRightProgress());
        trim.findViewById(R.id.txt_trim_done).performClick();
        assertEquals("Select a range to trim", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the user stays on the trim screen.
        assertNull(shadowOf(trim).getNextStartedActivity());
    }
}
