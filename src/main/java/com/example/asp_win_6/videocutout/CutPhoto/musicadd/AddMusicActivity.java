/*
 * Lets the user pick an MP3 from the device's media store, preview it, trim it with a two-thumb
 * slider, and on save mix the trimmed audio into the incoming video with ffmpeg, returning the new
 * video path as the activity result. onCreate loads the song list and wires the adapter callback,
 * which builds a fresh MediaPlayer per selection and starts playback. The slider listener records
 * the start time in preferences and the end second in mEndPos. A Handler polls playback every 50
 * ms to move the progress thumb and loop inside the slice. Save copies the song in an AsyncTask,
 * then runs two ffmpeg commands in turn, trim then merge, with audioFlag telling the shared
 * success callback which stage just finished.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Preferenc;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the playback and save state shared by the click handler, the slider listener, the adapter
 * callback and the polling handler.
 */
public class AddMusicActivity extends BaseMusicActivity implements View.OnClickListener {

    private static final String TAG = "AddMusicActivity";
    /**
     * Filled once in onCreate from the media store; the adapter is built over this same list.
     */
    public ArrayList<AudioInfo> allAudio = new ArrayList<>();
    public static ImageView btn_back;
    public MyLibraryAdapter myLibraryAdapter;
    RecyclerView audioLibraryRecyclerView;
    CircleImageView profile_cutmusic;
    LinearLayout adlayout;
    /**
     * Millisecond position where resume seeks to after a pause; also compared with the slider's
     * new left value to tell whether the left thumb moved.
     */
    int startPos;
    FFmpeg ffmpeg;
    private RelativeLayout music_control_layout;
    private ImageView btn_play;
    private CBTextView song_name, end_time, start_time;
    private Typeface tf;
    private CBTextView titleBar;
    private ImageView btn_save;
    private String videoPath;
    private String frame;
    private String tempAudioPath;
    private VideoSliceSeekBar seekbar = null;
    private TextView play_stop;
    /**
     * Whole seconds taken from the slider's millisecond values, e.g. a right thumb at 45900 ms
     * gives mEndPos 45, which becomes the ffmpeg -to argument.
     */
    private int mStartPos;
    private int mEndPos;
    private MediaPlayer mp = new MediaPlayer();
    private String audioPath;
    private String video_output_path;
    private String output_oudio_path;
    /**
     * Stays 0 until the slider is first moved; while 0 the polling handler only updates the
     * progress thumb and never loops back to the left thumb.
     */
    private int oneTimeFlag;
    private long durationInMs;
    /**
     * The string "null" acts as a sentinel: while it is unchanged, save returns the original video
     * untouched instead of running ffmpeg.
     */
    private String command = "null";
    private Preferenc pref;

    /**
     * 0 before save, 1 once save starts the trim (the next ffmpeg success launches the merge), 2
     * once the merge is launched (the next success finishes the activity).
     */
    private int audioFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addmusicnew);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsClassnewOne.ShowADS(this);
        Constant.dialogshowWait(this);
        pref = new Preferenc(getApplicationContext());
        // The list must exist before the adapter is created below, since the adapter receives this
        // list instance.
        allAudio = getAllAudioFiles();
        Intent intent = getIntent();
        // Without an intent both videoPath and frame stay null and are passed back as such on
        // save.
        if (intent != null) {
            videoPath = intent.getStringExtra("VideoPathfromedit");
            frame = intent.getStringExtra("frame");
            Log.e(TAG, "Incoming Input File: " + videoPath);
        }

        // Create Folder for saving audios
        String rootPath = makeAppFolder("myvideoloop");
        String deepPath = makeSubAppFolder(rootPath, "audio");


        profile_cutmusic=findViewById(R.id.profile_cutmusic);
        audioLibraryRecyclerView = findViewById(R.id.audio_recyclerview);
        audioLibraryRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        audioLibraryRecyclerView.setAdapter(myLibraryAdapter = new MyLibraryAdapter(getApplicationContext(), allAudio));
        music_control_layout = findViewById(R.id.playerr_layout);

        // Runs on each song tap: records the selection, shows the player panel, loads album art
        // and restarts playback from the start of the new song.
        myLibraryAdapter.setItemClickCallback(new SingleCallback<Boolean, AudioInfo, Integer>() {
            @Override
            public void onSingleCallback(Boolean clicked, AudioInfo audio, Integer position) {
                if (audio != null) {
                    // The selection is also kept in static Cons fields, so it stays readable after
                    // this activity finishes.
                    Cons.selectedmusicpos = position;
                    Cons.selectedaudioname = audio.getAudioName();
                    // Album art is addressed by appending the song's album id to the album-art
                    // content URI; Glide shows the default thumb while loading and when no art
                    // exists.
                    Cons.selecteduri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), audio.getAlbumId());
                    Log.e(TAG, "onActivityResult: " + Cons.selectedaudioname);
                    music_control_layout.setVisibility(View.VISIBLE);
                    audioPath = audio.getAudioPath();

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_music_deafaultthumb);
                    options.error(R.drawable.ic_music_deafaultthumb);
                    Glide.with(AddMusicActivity.this)
                            .setDefaultRequestOptions(options)
                            .load(Cons.selecteduri)
                            .into(profile_cutmusic);

                    // Get audio duration
                    durationInMs = VideoControl.getDuration(AddMusicActivity.this, Uri.parse(audioPath));
                    song_name.setText(getFileName(audioPath));

                    // Any playing player is paused and released before a new one is made, so only
                    // one MediaPlayer holds audio resources at a time.
                    try {
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                            mp.release();
                        }
                        // A fresh player is made per selection; the earlier one is released.
                        mp = new MediaPlayer();
                        try {
                            mp.setDataSource(audioPath);
                            mp.prepare();
                            // The slider range is the track length in milliseconds, and both
                            // thumbs are reset to cover the whole track, so an untouched slider
                            // means the full song.
                            seekbar.setMaxValue(mp.getDuration());
                            mp.seekTo(0);
                            seekbar.setLeftProgress(0);
                            seekbar.setRightProgress(mp.getDuration());
                            seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                            mp.start();
                            // Starts the 50 ms polling loop that moves the progress thumb.
                            videoStateObserver.startVideoProgressObserving();
                            play_stop.setText("isPlaying");
                            btn_play.setImageResource(R.drawable.ic_music_pause);
                            start_time.setText(getTotalTime(mp.getCurrentPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Once this block reaches the command assignment below, command no longer
                        // equals "null", which is what switches the save button from plain return
                        // to the ffmpeg path.
                        seekbar.setMaxValue(mp.getDuration());
                        // Restarts the track when it ends, so an untrimmed preview loops forever.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                        // Cut the audio file
                        command = "-i " +
                                tempAudioPath +
                                " -strict experimental -acodec copy -ss " +
                                pref.getString("startingTime") +
                                " -to " + mEndPos +
                                " -b 2097152 " +
                                output_oudio_path;

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Only exceptions that are not runtime exceptions reach this toast; the
                        // two handlers above just log.
                        Toast.makeText(getApplicationContext(), "Video error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btn_back = findViewById(R.id.btnback_text);
        btn_back.setOnClickListener(this);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_play = findViewById(R.id.btn_paly_pause);
        btn_play.setOnClickListener(this);
        start_time = findViewById(R.id.total_time);
        song_name = findViewById(R.id.song_name);
        song_name.setSelected(true);
        end_time = findViewById(R.id.current_time);
        seekbar = findViewById(R.id.seek_bar);
        play_stop = findViewById(R.id.play_stop);

        // Fires as either thumb moves, with both values in milliseconds.
        seekbar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int startTime, int endTime) {
                Log.e("leftThumb:", startTime + " rightThumb:" + endTime);
                start_time.setText(BaseMusicActivity.getTimeForTrackFormat(startTime, true));
                // The formatted left value, prefixed with "00:", is stored under "startingTime"
                // and read back later as the ffmpeg -ss argument.
                pref.putString("startingTime", "00:" + BaseMusicActivity.getTimeForTrackFormat(startTime, true));
                end_time.setText(BaseMusicActivity.getTimeForTrackFormat(endTime, true));
                // From here on the polling handler enforces the slice bounds and loops playback.
                oneTimeFlag = 1;
                mStartPos = startTime / 1000;
                mEndPos = endTime / 1000;
                // When only the right thumb moved, startPos equals the left value and nothing
                // restarts; when the left thumb moved during playback, playback jumps to the new
                // left edge.
                if (startPos == startTime) {
                    startPos = startTime;
                } else if (startPos != startTime) {
                    if (mp.isPlaying()) {
                        mp.pause();
                        mp.seekTo(seekbar.getLeftProgress());
                        startPos = startTime;
                        seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                        mp.start();
                        videoStateObserver.startVideoProgressObserving();
                    }
                }
            }
        });


// ffmpeg
        ffmpeg = FFmpeg.getInstance(this);
        // The ffmpeg binary is loaded once here; both later commands depend on it.
        loadFFMpegBinary();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnback_text:
                onBackPressed();
                break;
            case R.id.btn_paly_pause:
                // The hidden play_stop text doubles as the play state flag, holding either
                // "isPlaying" or "isPause".
                if (play_stop.getText().equals("isPlaying")) {
                    // Pausing stores the current position in startPos, and resume seeks there.
                    startPos = mp.getCurrentPosition();
                    mp.pause();
                    play_stop.setText("isPause");
                    btn_play.setImageResource(R.drawable.ic_music_play);
                } else {
                    // Resumes at the paused position, while the progress thumb is first placed at
                    // the slider's left edge and then corrected by the next poll.
                    mp.seekTo(startPos);
                    seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                    mp.start();
                    videoStateObserver.startVideoProgressObserving();
                    play_stop.setText("isPlaying");
                    btn_play.setImageResource(R.drawable.ic_music_pause);
                }
                break;
            case R.id.btn_save:
                // Must be set before ffmpeg runs, because the success handler reads it to pick the
                // next stage.
                audioFlag = 1;
                // No song selection reached the command assignment, so the incoming video and
                // frame go back unchanged.
                if (command.equals("null")) {
                    Intent intent = new Intent();
                    intent.putExtra("VideoPathfromedit", videoPath);
                    intent.putExtra("frame", frame);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The copy, and with it both ffmpeg runs, only starts when a player exists.
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mp.pause();
                        }
                        copyAudioFile(audioPath);
                    }
                }
                break;
        }
    }

    private void copyAudioFile(String audioPath) {
        // The shared loading dialog stays up until a failure path or the final merge success
        // dismisses it.
        Constant.dialog_ld.show();
        new copyAudioFile(audioPath).execute("");
    }

    private void loadFFMpegBinary() {
        try {
            // A device the library cannot serve throws here, and a failed load reports through
            // loadBinaryResponseHandler; both lead to showUnsupportedExceptionDialog.
            ffmpeg.loadBinary(new loadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            // The handler keeps the argument array only for its start and finish log lines.
            ffmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    private void showUnsupportedExceptionDialog() {
    }

    @Override
    public void onBackPressed() {
        // Stops audio before the default back handling closes the activity.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play_stop label is left as is, so onResume can tell that playback was running before
        // the pause.
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the user had not paused it, and polling restarts with it.
        if (mp != null && play_stop.getText().equals("isPlaying")) {
            mp.start();
            videoStateObserver.startVideoProgressObserving();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending poll messages are dropped before the player is released, so no poll reads a
        // released player.
        videoStateObserver.removeCallbacksAndMessages(null);
        if (mp != null) {
            mp.stop();
            mp.release();
        }
    }

    @Override
    public ArrayList<AudioInfo> getAllAudioFiles() {
        ArrayList<AudioInfo> tempAudioList = new ArrayList<>();
        AudioInfo songs = null;
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Audio.AudioColumns._ID,
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    MediaStore.Audio.AudioColumns.SIZE,
                    MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.Audio.AudioColumns.DATE_ADDED,
                    MediaStore.Audio.AudioColumns.ALBUM,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.AudioColumns.ARTIST
            };

            // No sort order is given, so the list follows the provider's default order.
            cursor = getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.MIME_TYPE + "= 'audio/mpeg'",
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A new object is created for every row, including rows the checks below skip.
                    songs = new AudioInfo();

                    // Adding only if duration is not zero
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)) != 0) {
                        songs.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)));
                        songs.setAudioPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
                        songs.setCreateTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED)));
                        songs.setAudioName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME)));
                        songs.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
                        songs.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                        songs.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));

                        // Media-store rows can point at deleted files; such rows are left out so
                        // playback never targets a missing path.
                        File path = new File(songs.getAudioPath());
                        if (path.exists()) {
                            tempAudioList.add(songs);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempAudioList;
    }


    /**
     * Copies the chosen song to a fixed audio.mp3 in the app's audio folder on a background
     * thread, then starts the trim on the UI thread.
     */
    private class copyAudioFile extends AsyncTask<String, Void, Boolean> {

        String audioPath;

        public copyAudioFile(String audioPath) {
            this.audioPath = audioPath;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                InputStream inputStream = new FileInputStream(audioPath);
                File f = new File(
                        makeSubAppFolder(makeAppFolder("myvideoloop"), "audio")
                                + "/audio.mp3");
                // The fixed file name means each save replaces the previous copy.
                if (f.exists())
                    f.delete();

                // Set on the worker thread and read by onPostExecute for the trim command's input.
                tempAudioPath = makeSubAppFolder(makeAppFolder("myvideoloop"), "audio")
                        + "/audio.mp3";
                FileOutputStream fileOutputStream = new FileOutputStream(tempAudioPath);
                byte[] buffer = new byte[1024];
                int length;
                try {
                    // Copies in 1024-byte chunks until read reports no more data; both streams are
                    // closed even if a write fails.
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // False when the copy failed; onPostExecute then runs no ffmpeg.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A failed copy dismisses the dialog and stops; no ffmpeg command runs.
            if (!aBoolean) {
                Constant.dialog_ld.dismiss();
                Toast.makeText(AddMusicActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                // The trim output goes to temp.mp3 beside the copy, and an older temp.mp3 is
                // removed first so ffmpeg writes a new file.
                output_oudio_path = makeSubAppFolder(makeAppFolder("myvideoloop"), "audio")
                        + "/temp.mp3";

                File temp = new File(output_oudio_path);
                if (temp.exists())
                    temp.delete();

                // Cut the audio file
                command = "-i " +
                        tempAudioPath +
                        " -strict experimental -acodec copy -ss " +
                        pref.getString("startingTime") +
                        " -to " + mEndPos +
                        " -b 2097152 " +
                        output_oudio_path;

                // Arguments are split on single spaces, so the paths in the command must not
                // contain spaces or they turn into several arguments.
                String[] commandArr = command.split(" ");
                if (commandArr.length != 0) {
                    execFFmpegBinary(commandArr);
                } else {
                    Toast.makeText(AddMusicActivity.this, command, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed binary load takes the same path as an unsupported device.
     */
    class loadBinaryResponseHandler extends LoadBinaryResponseHandler {
        @Override
        public void onFailure() {
            showUnsupportedExceptionDialog();
        }
    }

    /**
     * Dialog button listener that closes the activity on any button.
     */
    class progressDialogInterface implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    }

    /**
     * One handler class serves both ffmpeg runs; audioFlag, not the command, decides what
     * onSuccess does.
     */
    class executeBinaryResponseHandler extends ExecuteBinaryResponseHandler {
        final String[] ffmpegCommand;

        executeBinaryResponseHandler(final String[] command) {
            this.ffmpegCommand = command;
        }

        @Override
        public void onFailure(String s) {
            Log.e(TAG, "Failure command : ffmpeg " + s);
            Constant.dialog_ld.dismiss();
            Toast.makeText(AddMusicActivity.this, "Failed to save Video", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String s) {
            // First success: the trim has produced temp.mp3, so the merge command is built and
            // run.
            if (audioFlag == 1) {

                audioFlag = 2;

                // Finished videos go to a VideoCutout_addmusic folder at the root of external
                // storage, created on first use.
                File folder = new File(Environment.getExternalStorageDirectory()
                        .getPath() + "/VideoCutout_addmusic/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String path = folder.getPath();

                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyyMMdd_HH_mm_ss");
                Date now = new Date();
                // The name comes from the current time in the pattern yyyyMMdd_HH_mm_ss, so saves
                // within the same second share one file name.
                String fileName = "/" + formatter.format(now) + ".mp4";

                video_output_path = path + fileName;

                // Merge the trimmed audio into the video
                command = "-i " +
                        videoPath +
                        " -i " +
                        output_oudio_path +
                        " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest " +
                        video_output_path;

                // The merge keeps the first video stream of the clip (0:v:0) and the first audio
                // stream of the trimmed file (1:a:0) with stream copy, and -shortest ends the
                // output with the shorter input, so a short trim also shortens the video.
                String[] commandArr = command.split(" ");
                if (commandArr.length != 0) {
                    execFFmpegBinary(commandArr);
                } else {
                    Toast.makeText(AddMusicActivity.this, "null command", Toast.LENGTH_LONG).show();
                }
            } else if (audioFlag == 2) {

                // Second success: the merged video is ready, so its path, the frame and the
                // trimmed audio path go back as the result.
                Constant.dialog_ld.dismiss();

                Log.e(TAG, "onSuccess: "+video_output_path );
                Intent intent = new Intent();
                intent.putExtra("VideoPathfromedit", video_output_path);
                intent.putExtra("frame", frame);
                intent.putExtra("audiopath", output_oudio_path);
                setResult(RESULT_OK, intent);
                finish();

            }

        }

        @Override
        public void onProgress(String s) {
            Log.e(TAG, "Progress command : ffmpeg " + s);
        }

        @Override
        public void onStart() {
            Log.d(TAG, "Started command : ffmpeg " + TextUtils.join(" ", ffmpegCommand));

        }

        @Override
        public void onFinish() {
            Log.d(TAG, "Finished command : ffmpeg " + TextUtils.join(" ", ffmpegCommand));

        }
    }

    /**
     * Created during field initialisation on the UI thread, so its messages run on the main
     * looper.
     */
    private StateObserver videoStateObserver = new StateObserver();

    /**
     * Polling loop: each message updates the progress thumb, then either reposts itself after 50
     * ms or ends.
     */
    private class StateObserver extends Handler {
        /**
         * Guards against a second message chain while a message is still queued; cleared as soon
         * as that message runs.
         */
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            seekbar.videoPlayingProgress(mp.getCurrentPosition());
            // Before the slider is touched, polling runs every 50 ms with no bound checks.
            if (oneTimeFlag == 0) {
                postDelayed(observerWork, 50);

            } else {
                // Reaching the right thumb while playing jumps back to the left thumb and starts a fresh
                // polling loop. If playback is stopped, polling ends until a play action restarts
                // it.
                if (!mp.isPlaying() || mp.getCurrentPosition() >= seekbar.getRightProgress()) {
                    if (mp.isPlaying()) {
                        mp.pause();
                        mp.seekTo(seekbar.getLeftProgress());
                        seekbar.videoPlayingProgress(seekbar.getLeftProgress());
                        mp.start();
                        videoStateObserver.startVideoProgressObserving();
                    }
                    seekbar.setSliceBlocked(false);
                    seekbar.removeVideoStatusThumb();
                } else {
                    postDelayed(observerWork, 50);

                }
            }

        }
    }
}
