/*
 * Robolectric tests that drive the music screen from the video editor. The helpers make real media
 * with ffmpeg and register each file with the shadow media framework through Host.playable. They
 * then launch the editor and open AddMusicActivity through the editor's own for-result intent. The
 * tests pick a song by tapping a row, drag the range bar, save, and hand the result back to the
 * editor. The editor's static inputs (the cut-out bitmap, the clip paths and the back lists) must
 * be set before it launches. Each test calls Host.setUp first.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Preferenc;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics lets Host.screenshot draw the window into a real bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddMusicActivityTest {

    /** The editor as a chosen template opens it (FreeVideoAdapter): the cut-out in Constants, the clip in CustomVideoclass. */
    public static PasteActivity openEditor() throws Exception {
        File dir = new File(Configure.GetFileDir(RuntimeEnvironment.getApplication()), "videonew");
        dir.mkdirs();
        File clip = new File(dir, "clip.mp4");
        // Renders a 2-second solid blue 320x240 clip at 25 fps from ffmpeg's lavfi colour source;
        // Host.ffmpeg throws when ffmpeg exits non-zero.
        Host.ffmpeg("-f", "lavfi", "-i", "color=c=blue:size=320x240:rate=25", "-t", "2", "-pix_fmt", "yuv420p", clip.getPath());
        // Registers the clip's ffprobe duration and first frame with the shadow MediaPlayer and
        // MediaMetadataRetriever, so the editor can prepare and read this path.
        Host.playable(clip);
        Bitmap cut = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // These static fields are what the editor reads, so they are set before the launch below.
        Constants.autoditect = cut;
        CustomVideoclass.videouri_cu_store = CustomVideoclass.videouri_cu = clip.getPath();
        // Fresh empty lists, rather than whatever an earlier launch left in these static fields.
        PasteActivity.thumbarrayfull_back = new ArrayList<>();
        PasteActivity.videoarrayfull_back = new ArrayList<>();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PasteActivity.class);
        i.putExtra("isfrompaste", false);
        i.putExtra(Constants.IsAddSticker, true);
        PasteActivity paste = Host.launch(PasteActivity.class, i);
        // Host.prepared hands the VideoView's OnPreparedListener a prepared player with the clip's
        // ffprobe width and height.
        Host.prepared(paste.findViewById(R.id.background_img_vid));
        Host.idle(300);
        return paste;
    }

    /** A song on the device (an mp3 under the external storage), known to the media framework. */
    public static File song(String name, int hz) throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        File f = new File(music, name);
        // A 6-second sine tone at hz Hz, encoded as mp3; the 6 s length is what puts the range
        // bar's middle at 3000 ms.
        Host.ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=6", "-c:a", "libmp3lame", f.getPath());
        Host.playable(f);
        return f;
    }

    /** Opens AddMusicActivity from the editor's music tab, as the app does (for result). */
    public static AddMusicActivity openMusic(PasteActivity paste) {
        paste.findViewById(R.id.add_music).performClick();
        paste.findViewById(R.id.img_addmusic_btn).performClick();
        // peek leaves the intent in the queue, so a test can later consume it with
        // getNextStartedActivityForResult when it delivers the result.
        ShadowActivity.IntentForResult started = shadowOf(paste).peekNextStartedActivityForResult();
        assertEquals(AddMusicActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(300, started.requestCode);
        return Host.launch(AddMusicActivity.class, started.intent);
    }

    public static void tapRow(Activity a, int position) throws Exception {
        RecyclerView rv = a.findViewById(R.id.audio_recyclerview);
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // measured (720 px wide, at most 800 tall) and laid out first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the work the click posted run on the main looper.
        Host.idle(100);
    }

    /** Waits (bounded) until the activity has finished its ffmpeg work and set its result. */
    public static void awaitFinish(Activity a) throws Exception {
        // At most 200 rounds of Host.idle(100), so about 20 s or more before the assertion fails.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Host.idle(100);
        }
        assertTrue("ffmpeg did not finish", a.isFinishing());
    }

    public static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // One down, move, up sequence at the view's vertical centre, 50 ms apart; the single MOVE
        // jumps straight to toX.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void songIsPickedCutToItsRangeAndMergedIntoTheVideo() throws Exception {
        Host.setUp();
        song("alpha.mp3", 440);
        song("beta.mp3", 880);
        PasteActivity paste = openEditor();
        AddMusicActivity music = openMusic(paste);

        // Both mp3 files under Music are listed.
        assertEquals(2, music.myLibraryAdapter.getItemCount());
        // Row 1 is beta.mp3, as the song name check below confirms.
        tapRow(music, 1);
        MediaPlayer mp = ReflectionHelpers.getField(music, "mp");
        assertTrue(mp.isPlaying());
        assertEquals("beta.mp3", ((TextView) music.findViewById(R.id.song_name)).getText().toString());
        Host.screenshot(music, "addmusic_playing");

        // The same button pauses and then resumes the player.
        music.findViewById(R.id.btn_paly_pause).performClick();
        assertFalse(mp.isPlaying());
        music.findViewById(R.id.btn_paly_pause).performClick();
        assertTrue(mp.isPlaying());

        // The range's start moved to the middle of the 6 s song and its end to 4.5 s: the cut is 3 s to 4 s (whole seconds).
        VideoSliceSeekBar bar = music.findViewById(R.id.seek_bar);
        // Where the thumbs are grabbed: each track edge inset by its padding plus 10 dp scaled by
        // the screen density.
        float left = bar.getPaddingLeft() + 10 * bar.getResources().getDisplayMetrics().density;
        float right = bar.getWidth() - bar.getPaddingRight() - 10 * bar.getResources().getDisplayMetrics().density;
        drag(bar, left, bar.getWidth() / 2f);
        drag(bar, right, left + (right - left) * 0.75f);
        // The 150 ms tolerance absorbs the offset between the grab point and the exact track
        // fraction.
        assertEquals(3000, bar.getLeftProgress(), 150);
        assertEquals(4500, bar.getRightProgress(), 150);
        // The start is stored as hh:mm:ss in whole seconds, so 3000 ms gives 00:00:03.
        assertEquals("00:00:03", new Preferenc(music).getString("startingTime"));

        music.findViewById(R.id.btn_save).performClick();
        awaitFinish(music);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        Intent result = shadowOf(music).getResultIntent();
        String video = result.getStringExtra("VideoPathfromedit");
        String audio = result.getStringExtra("audiopath");
        assertTrue(video.startsWith(Environment.getExternalStorageDirectory() + "/VideoCutout_addmusic/"));
        // csv=p=0 makes ffprobe print only the bare duration, which is parsed and compared to the
        // 1 s cut with 0.2 s tolerance.
        assertEquals(1.0, Double.parseDouble(Host.ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", audio)), 0.2);
        // One line per stream, so the merged file has exactly one video stream followed by one
        // audio stream.
        assertEquals("video\naudio", Host.ffmpeg("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", video));

        // Back in the editor: the song's name is shown and the new video plays.
        Host.playable(new File(audio));
        // Consumes the intent peeked in openMusic and delivers the result to the editor's
        // onActivityResult.
        shadowOf(paste).receiveResult(shadowOf(paste).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Host.idle(100);
        assertEquals(View.VISIBLE, paste.findViewById(R.id.rel_music_structure).getVisibility());
        assertEquals("beta.mp3", ((TextView) paste.findViewById(R.id.text_music_songname)).getText().toString());
        VideoView videoView = paste.findViewById(R.id.background_img_vid);
        // The editor's view now shows the merged video, not the original clip.
        assertEquals(video, shadowOf(videoView).getVideoPath());
        MediaPlayer mpa = ReflectionHelpers.getField(paste, "mpa");
        assertTrue(mpa.isPlaying());
        Host.screenshot(paste, "editor_music");

        // Deleting the music removes it: the song stops and the editor's own video plays again.
        paste.findViewById(R.id.img_music_delete).performClick();
        assertEquals(View.GONE, paste.findViewById(R.id.rel_music_structure).getVisibility());
        assertNull(ReflectionHelpers.getField(paste, "mpa"));
        assertFalse((Boolean) ReflectionHelpers.getField(paste, "onactivity"));
        assertEquals(CustomVideoclass.videouri_cu, shadowOf(videoView).getVideoPath());
    }

    @Test
    public void anotherSongOrClosingTheScreenReleasesThePlayerAndStopsThePolling() throws Exception {
        Host.setUp();
        song("alpha.mp3", 440);
        song("beta.mp3", 880);
        // Built directly without the editor, because only the player and the polling lifecycle are
        // checked here.
        ActivityController<AddMusicActivity> c = Robolectric.buildActivity(AddMusicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMusicActivity.class)).setup();
        AddMusicActivity music = c.get();
        tapRow(music, 0);
        MediaPlayer first = ReflectionHelpers.getField(music, "mp");
        tapRow(music, 1);
        MediaPlayer second = ReflectionHelpers.getField(music, "mp");
        // Picking a second row released the first player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());
        Handler observer = ReflectionHelpers.getField(music, "videoStateObserver");
        // The handler and its polling runnable are private, so they are read by reflection; while
        // a song plays the runnable is queued.
        Runnable poll = ReflectionHelpers.getField(observer, "observerWork");
        assertTrue(observer.hasCallbacks(poll));

        // Runs the activity through pause, stop and destroy.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        // After destroy, neither the runnable nor any what=0 message is left queued.
        assertFalse(observer.hasCallbacks(poll) || observer.hasMessages(0));
    }

    @Test
    public void saveWithNoSongReturnsTheVideoUnchangedAndTheEditorKeepsNoMusic() throws Exception {
        Host.setUp();
        song("alpha.mp3", 440);
        PasteActivity paste = openEditor();
        AddMusicActivity music = openMusic(paste);
        // With no song picked, the save finishes at once, so no awaitFinish is needed.
        music.findViewById(R.id.btn_save).performClick();
        assertTrue(music.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        Intent result = shadowOf(music).getResultIntent();
        // The original clip path comes back, with no audio path.
        assertEquals(CustomVideoclass.videouri_cu, result.getStringExtra("VideoPathfromedit"));
        assertNull(result.getStringExtra("audiopath"));

        shadowOf(paste).receiveResult(shadowOf(paste).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The editor treats this result as having no music.
        assertFalse((Boolean) ReflectionHelpers.getField(paste, "onactivity"));
        assertEquals(CustomVideoclass.videouri_cu, shadowOf((VideoView) paste.findViewById(R.id.background_img_vid)).getVideoPath());
        assertEquals(View.VISIBLE, paste.findViewById(R.id.rel_music_backk).getVisibility()); // "Add music" stays, no song shown
        assertEquals(View.GONE, paste.findViewById(R.id.rel_music_structure).getVisibility());
    }
}
