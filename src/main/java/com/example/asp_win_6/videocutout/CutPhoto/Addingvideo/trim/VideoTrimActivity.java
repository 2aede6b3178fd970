/*
 * Sets up playback of the chosen video, a two-thumb range bar and the ffmpeg binary in onCreate;
 * on Done it re-encodes the selected range into a new file and hands that file to PasteActivity.
 * The duration comes from the file's metadata, or from the player once it is prepared if that
 * fails, and setDuration resets the bar to the whole video either way. startMs tracks the left
 * thumb, so playback jumps only when the start moves. The shared wait dialog is created up front
 * because the ffmpeg callbacks show and dismiss Constant.dialog_ld.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FileUtil;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.BaseMusicActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.VideoSliceSeekBar;
import com.example.asp_win_6.videocutout.R;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Plays the device video passed as "trimpath", lets the user pick a start and an end (ms) on a
 * VideoSliceSeekBar, cuts that range with ffmpeg into VideoEffect/Cut and opens PasteActivity on the clip.
 */
public class VideoTrimActivity extends AppCompatActivity {
    private static final String TAG = "VideoTrimActivity";
    VideoView video_trim;
    VideoSliceSeekBar seek_trim;
    TextView txt_start, txt_end;
    String trimpath, outPath;
    /**
     * Both are in milliseconds; durationMs stays 0 until a duration is known, and onPrepared uses
     * that 0 as its signal.
     */
    int durationMs, startMs;
    FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        trimpath = getIntent().getStringExtra("trimpath");
        video_trim = (VideoView) findViewById(R.id.video_trim);
        seek_trim = (VideoSliceSeekBar) findViewById(R.id.seek_trim);
        txt_start = (TextView) findViewById(R.id.txt_start);
        txt_end = (TextView) findViewById(R.id.txt_end);
        Constant.dialogshowWait(this);

        seek_trim.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                txt_start.setText(BaseMusicActivity.getTimeForTrackFormat(leftThumb, true));
                txt_end.setText(BaseMusicActivity.getTimeForTrackFormat(rightThumb, true));
                // Playback jumps to a moved start; moving only the end leaves it playing.
                if (leftThumb != startMs) video_trim.seekTo(leftThumb);
                startMs = leftThumb;
            }
        });

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(trimpath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key leaves durationMs at 0 and the bar unset until onPrepared
            // fills it.
            if (duration != null) setDuration(Integer.parseInt(duration));
            retriever.release();
        } catch (Exception e) {
            Log.e(TAG, "duration: " + e);
        }
        video_trim.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the preview playing past the end of the file.
                mp.setLooping(true);
                if (durationMs == 0) setDuration(mp.getDuration());
                // Starts from the left thumb, which is 0 right after setDuration.
                video_trim.seekTo(seek_trim.getLeftProgress());
                video_trim.start();
            }
        });
        video_trim.setVideoPath(trimpath);

        findViewById(R.id.txt_trim_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.txt_trim_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trimVideo();
            }
        });

        ffmpeg = FFmpeg.getInstance(this);
        try {
            // A load failure or an unsupported device is only logged; Done still calls execute.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e(TAG, "loadBinary: onFailure");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e(TAG, "loadBinary: " + e);
        }
    }

    /**
     * Sets the range to the full length: for a 95000 ms video the bar runs 0..95000 with both
     * thumbs at the ends, so Done without moving a thumb gives the whole clip.
     */
    void setDuration(int ms) {
        durationMs = ms;
        seek_trim.setMaxValue(ms);
        seek_trim.setLeftProgress(0);
        seek_trim.setRightProgress(ms);
    }

    /**
     * Milliseconds as ffmpeg seconds with three decimals in US format, so the separator is always
     * a dot: 95000 gives 95.000 and 1250 gives 1.250.
     */
    static String seconds(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    void trimVideo() {
        int start = seek_trim.getLeftProgress(), end = seek_trim.getRightProgress();
        // Catches an empty or reversed range before any file is made.
        if (end <= start) {
            Toast.makeText(this, "Select a range to trim", Toast.LENGTH_SHORT).show();
            return;
        }
        video_trim.pause();
        FileUtil.createVideoFolders();
        // Named by the current time to the second; -y in the command lets ffmpeg overwrite a file
        // of the same name.
        outPath = FileUtil.getCutVideo() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".mp4";
        // Re-encoded so the clip starts and ends exactly at the chosen times (a stream copy snaps
        // to key frames).
        String[] command = {"-y", "-ss", seconds(start), "-i", trimpath, "-t", seconds(end - start),
                "-c:v", "libx264", "-preset", "superfast", "-c:a", "aac", "-strict", "experimental", outPath};
        // -ss before -i seeks in the input, and -t is a length, not an end time: start 1250 and
        // end 6250 give -ss 1.250 -t 5.000.
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Constant.dialog_ld.show();
                }

                @Override
                public void onSuccess(String s) {
                    // Only a successful run moves on; openPaste reads the outPath set above.
                    openPaste();
                }

                @Override
                public void onFailure(String s) {
                    Log.e(TAG, "trim failed: " + s);
                    Toast.makeText(VideoTrimActivity.this, "Could not trim this video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // The handler's onFinish runs after both success and failure, so the wait
                    // dialog closes after either outcome.
                    Constant.dialog_ld.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Thrown when an earlier ffmpeg command is still running, for example after a second
            // tap on Done.
            Toast.makeText(this, "Please wait, trimming is in progress", Toast.LENGTH_SHORT).show();
        }
    }

    void openPaste() {
        // PasteActivity shows videouri_cu and renders from videouri_cu_store.
        CustomVideoclass.videouri_cu = CustomVideoclass.videouri_cu_store = outPath;
        // Reset before the paste screen opens, so it starts with empty back lists rather than
        // those of an earlier visit.
        PasteActivity.thumbarrayfull_back = new ArrayList<>();
        PasteActivity.videoarrayfull_back = new ArrayList<>();
        Intent intent = new Intent(VideoTrimActivity.this, PasteActivity.class);
        // Tells PasteActivity the clip came from this trim screen.
        intent.putExtra("istrim", true);
        startActivity(intent);
        // finish removes the trim screen, so going back from PasteActivity does not return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_trim.pause();
    }
}
