package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FileUtil;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.R;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Plays the device video passed as "trimpath", lets the user pick a start and an end (ms) with two
 * SeekBars, cuts that range with ffmpeg into VideoEffect/Cut and opens PasteActivity on the clip.
 */
public class VideoTrimActivity extends AppCompatActivity {
    private static final String TAG = "VideoTrimActivity";
    VideoView video_trim;
    SeekBar seek_start, seek_end;
    TextView txt_start, txt_end, txt_length;
    String trimpath, outPath;
    int durationMs;
    FFmpeg ffmpeg;
    final Handler handler = new Handler();
    // Keeps playback inside the chosen range: past the end it jumps back to the start.
    final Runnable rangeLoop = new Runnable() {
        @Override
        public void run() {
            if (video_trim.isPlaying() && video_trim.getCurrentPosition() >= seek_end.getProgress()) {
                video_trim.seekTo(seek_start.getProgress());
            }
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        trimpath = getIntent().getStringExtra("trimpath");
        video_trim = (VideoView) findViewById(R.id.video_trim);
        seek_start = (SeekBar) findViewById(R.id.seek_start);
        seek_end = (SeekBar) findViewById(R.id.seek_end);
        txt_start = (TextView) findViewById(R.id.txt_start);
        txt_end = (TextView) findViewById(R.id.txt_end);
        txt_length = (TextView) findViewById(R.id.txt_length);
        Constant.dialogshowWait(this);

        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end and the end never falls below the start.
                if (seekBar == seek_start && progress > seek_end.getProgress()) {
                    seekBar.setProgress(seek_end.getProgress());
                    return;
                }
                if (seekBar == seek_end && progress < seek_start.getProgress()) {
                    seekBar.setProgress(seek_start.getProgress());
                    return;
                }
                showRange();
                if (fromUser) video_trim.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                video_trim.seekTo(seek_start.getProgress());
            }
        };
        seek_start.setOnSeekBarChangeListener(rangeListener);
        seek_end.setOnSeekBarChangeListener(rangeListener);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(trimpath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) setDuration(Integer.parseInt(duration));
            retriever.release();
        } catch (Exception e) {
            Log.e(TAG, "duration: " + e);
        }
        video_trim.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                if (durationMs == 0) setDuration(mp.getDuration());
                video_trim.seekTo(seek_start.getProgress());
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

    void setDuration(int ms) {
        durationMs = ms;
        seek_start.setMax(ms);
        seek_end.setMax(ms);
        seek_end.setProgress(ms);
        showRange();
    }

    void showRange() {
        txt_start.setText("Start " + formatTime(seek_start.getProgress()));
        txt_end.setText("End " + formatTime(seek_end.getProgress()));
        txt_length.setText("Length " + formatTime(seek_end.getProgress() - seek_start.getProgress()));
    }

    /** e.g. 75300 ms gives "01:15.3". */
    static String formatTime(int ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, (ms / 1000) % 60, (ms % 1000) / 100);
    }

    static String seconds(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    void trimVideo() {
        int start = seek_start.getProgress(), end = seek_end.getProgress();
        if (end <= start) {
            Toast.makeText(this, "Select a range to trim", Toast.LENGTH_SHORT).show();
            return;
        }
        video_trim.pause();
        FileUtil.createVideoFolders();
        outPath = FileUtil.getCutVideo() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".mp4";
        // Re-encoded so the clip starts and ends exactly at the chosen times (a stream copy snaps
        // to key frames).
        String[] command = {"-y", "-ss", seconds(start), "-i", trimpath, "-t", seconds(end - start),
                "-c:v", "libx264", "-preset", "superfast", "-c:a", "aac", "-strict", "experimental", outPath};
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Constant.dialog_ld.show();
                }

                @Override
                public void onSuccess(String s) {
                    openPaste();
                }

                @Override
                public void onFailure(String s) {
                    Log.e(TAG, "trim failed: " + s);
                    Toast.makeText(VideoTrimActivity.this, "Could not trim this video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    Constant.dialog_ld.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Toast.makeText(this, "Please wait, trimming is in progress", Toast.LENGTH_SHORT).show();
        }
    }

    void openPaste() {
        // PasteActivity shows videouri_cu and renders from videouri_cu_store.
        CustomVideoclass.videouri_cu = CustomVideoclass.videouri_cu_store = outPath;
        CustomVideoclass.videouri_trim = Uri.fromFile(new File(outPath));
        PasteActivity.thumbarrayfull_back = new ArrayList<>();
        PasteActivity.videoarrayfull_back = new ArrayList<>();
        Intent intent = new Intent(VideoTrimActivity.this, PasteActivity.class);
        intent.putExtra("istrim", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(rangeLoop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(rangeLoop);
        video_trim.pause();
    }
}
