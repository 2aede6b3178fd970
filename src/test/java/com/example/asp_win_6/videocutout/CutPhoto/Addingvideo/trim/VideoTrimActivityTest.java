package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.DownloadTempActivityTest;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.SelectVideoActivity;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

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
        TemplateServer.stop();
    }

    /** A 6 s video on the device, as the camera would leave it. */
    static File deviceVideo() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/holiday.mp4");
        video.getParentFile().mkdirs();
        Host.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "6", "-pix_fmt", "yuv420p", video.getPath());
        Host.playable(video);
        return video;
    }

    static double seconds(String path) throws Exception {
        return Double.parseDouble(Host.ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    @Test
    public void deviceVideoFromTheRowIsTrimmedAndOpensInEditor() throws Exception {
        Host.setUp();
        File video = deviceVideo();
        Host.startServer(new File("target/media"));
        DownloadTempActivity temp = Host.launch(DownloadTempActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadTempActivity.class).putExtra(Constants.IsAddSticker, true));
        DownloadTempActivityTest.tap(temp.findViewById(R.id.recycle_galleryvid), 0);
        VideoTrimActivity trim = (VideoTrimActivity) Host.next(temp);
        assertEquals(video.getPath(), trim.getIntent().getStringExtra("trimpath"));
        Host.idle(300);
        SeekBar start = trim.findViewById(R.id.seek_start), end = trim.findViewById(R.id.seek_end);
        assertEquals(6000, end.getMax(), 100);
        start.setProgress(1500);
        end.setProgress(4000);
        assertEquals("Length 00:02.5", ((TextView) trim.findViewById(R.id.txt_length)).getText().toString());
        Host.screenshot(trim, "trim");
        trim.findViewById(R.id.txt_trim_done).performClick();
        for (int i = 0; i < 200 && (FFmpeg.getInstance(trim).isFFmpegCommandRunning() || !trim.isFinishing()); i++) {
            Host.idle(100);
        }
        Activity paste = Host.next(trim);
        assertEquals(PasteActivity.class, paste.getClass());
        assertTrue(paste.getIntent().getBooleanExtra("istrim", false));
        assertEquals(CustomVideoclass.videouri_cu_store, PasteActivity.videoInput);
        assertEquals(2.5, seconds(PasteActivity.videoInput), 0.15);
    }

    @Test
    public void galleryOpensTrimAndTheRangeStaysOrdered() throws Exception {
        Host.setUp();
        File video = deviceVideo();
        SelectVideoActivity gallery = Host.launch(SelectVideoActivity.class, null);
        RecyclerView grid = gallery.findViewById(R.id.recycler_setvideo);
        assertEquals(1, grid.getAdapter().getItemCount());
        Host.idle(300);
        Host.screenshot(gallery, "select-video");
        assertEquals("00:06", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.timeduration)).getText().toString());
        DownloadTempActivityTest.tap(grid, 0);
        VideoTrimActivity trim = (VideoTrimActivity) Host.next(gallery);
        assertEquals(video.getPath(), trim.getIntent().getStringExtra("trimpath"));

        SeekBar start = trim.findViewById(R.id.seek_start), end = trim.findViewById(R.id.seek_end);
        start.setProgress(5000);
        end.setProgress(3000);
        assertEquals(5000, end.getProgress());
        start.setProgress(5500);
        assertEquals(5000, start.getProgress());
        trim.findViewById(R.id.txt_trim_done).performClick();
        assertEquals("Select a range to trim", ShadowToast.getTextOfLatestToast());
        assertFalse(FFmpeg.getInstance(trim).isFFmpegCommandRunning());
        assertNull(shadowOf(trim).getNextStartedActivity());
    }
}
