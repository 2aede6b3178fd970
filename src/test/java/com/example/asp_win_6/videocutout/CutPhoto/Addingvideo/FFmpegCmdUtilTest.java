package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FFmpegCmdUtilTest {

    @Test
    public void commandDrawsTheSavedLayersOverTheVideoAndKeepsItsSound() throws Exception {
        Host.setUp();
        File in = new File(Environment.getExternalStorageDirectory(), "in.mp4");
        File out = new File(Environment.getExternalStorageDirectory(), "out.mp4");
        Host.ffmpeg("-f", "lavfi", "-i", "color=c=blue:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=duration=2",
                "-t", "2", "-pix_fmt", "yuv420p", "-c:a", "libmp3lame", in.getPath());
        Bitmap layers = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(layers).drawRect(140, 100, 180, 140, red);
        PasteActivity.bitmap_new_resized = layers;

        String[] cmd = FFmpegCmdUtil.cmdMakeVideo(in.getPath(), out.getPath());
        assertEquals(in.getPath(), cmd[1]);
        assertEquals(FFmpegCmdUtil.linkImage, cmd[3]);
        assertEquals(out.getPath(), cmd[cmd.length - 1]);
        // The layers are saved with their transparency (PNG data, whatever the name), so the video shows around them.
        BufferedImage saved = ImageIO.read(new File(FFmpegCmdUtil.linkImage));
        assertEquals(0, saved.getRGB(0, 0) >>> 24);
        assertEquals(0xffff0000, saved.getRGB(160, 120));

        Host.ffmpeg(cmd);
        assertEquals("video,320,240\naudio", Host.ffmpeg("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width,height", "-of", "csv=p=0", out.getPath()));
        assertEquals("50", Host.ffmpeg("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=nb_frames",
                "-of", "csv=p=0", out.getPath()));
        File png = File.createTempFile("frame", ".png");
        Host.ffmpeg("-i", out.getPath(), "-frames:v", "1", png.getPath());
        BufferedImage frame = ImageIO.read(png);
        assertTrue(near(frame.getRGB(160, 120), 0xff0000));
        assertTrue(near(frame.getRGB(10, 10), 0x0000ff));
    }

    private static boolean near(int rgb, int want) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((rgb >> shift & 0xff) - (want >> shift & 0xff)) > 60) {
                return false;
            }
        }
        return true;
    }
}
