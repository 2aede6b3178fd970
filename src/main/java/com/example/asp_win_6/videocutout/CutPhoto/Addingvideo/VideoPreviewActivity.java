/*
 * Full-screen preview for a finished video. It picks the file to show from intent extras and
 * static paths in PasteActivity, plays it on a loop, and offers share buttons plus home and back
 * navigation. onCreate also shows ads and a rate prompt, and starts loading the FFmpeg binary.
 * generateList and execFFmpegBinary build and run FFmpeg jobs, and executeBinaryResponseHandler
 * drives the shared Constant.dialog_ld wait dialog and the rate prompt around a job. Sharing and
 * the back and share-all buttons only work when a path was found, so a null videofinalpath leaves
 * the screen showing without playback.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import android.support.v4.content.FileProvider;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class VideoPreviewActivity extends BaseActivity {
    /**
     * Plays videofinalpath; onResume restarts it and onBackPressed pauses it.
     */
    VideoView video_view;

    LinearLayout lay_home;
    ImageView img_share_insta, img_share_msngr, img_share_hike, img_share_watsapp,
            img_share_twitter, img_share_fb;
    /**
     * Static so the FFmpeg success callback can read it. Each onCreate replaces it with a fresh
     * instance.
     */
    public static Preferencrate preferenc;
    public static final String TAG = "FFmpegActivity";
    FFmpeg ffmpeg;
    /**
     * All three come from intent extras and default to false when the extra is missing.
     */
    boolean isfromcreation, istrimwell,musicadded;
    /**
     * videopath is the "videooffline" extra and is only used when isfromcreation is true.
     * videofinalpath is the file that is played and shared.
     */
    String videopath, videofinalpath,mergeVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        video_view = (VideoView) findViewById(R.id.video_view);
        videopath = getIntent().getStringExtra("videooffline");
        isfromcreation = getIntent().getBooleanExtra("isfromcreation", false);
        istrimwell = getIntent().getBooleanExtra("istrimwell", false);
        // The "musicadded" extra: true when music was merged into the video.
        musicadded = getIntent().getBooleanExtra("musicadded", false);

        preferenc = new Preferencrate(getApplicationContext());


        Constant.dialogshowWait(this);
          AdsClassnewOne.showGoogleBannerAds(this, (LinearLayout) findViewById(R.id.banner));
        // Order matters: isfromcreation wins over all other flags, then istrimwell. Example:
        // false, false, musicadded=true gives mergeVideoPath; all false gives videoOutput.
        if (isfromcreation) {
            // If the caller set isfromcreation but no "videooffline" extra, videofinalpath stays
            // null. That skips playback and the listeners set up at the end of onCreate.
            videofinalpath = videopath;
        }
       else if (istrimwell) {
            // PasteActivity.videoOutput is a static field, so this path is only right if
            // PasteActivity set it before this screen opened.
            videofinalpath = PasteActivity.videoOutput;
        }
       else if (!istrimwell && !musicadded) {
            videofinalpath = PasteActivity.videoOutput;
        }else if (musicadded){
            videofinalpath = PasteActivity.mergeVideoPath;
        }
        else {
            videofinalpath = PasteActivity.mergeVideoPath;
        }
        // A missing Constant.isRated key reads as 0, so the rate prompt appears on every open
        // until something stores a non-zero value.
        int israte = preferenc.getInt(Constant.isRated, 0);
        Log.e("tag", "isRated: " + israte);
        if (israte == 0) {
            Constant.showRateUsDailog(this);

        }
        AdsClassnewOne.ShowADS(this);
        // The binary has to finish loading before execute can run a command. loadBinary is
        // asynchronous, and its handler only logs a failure.
        ffmpeg    = FFmpeg.getInstance(this);
        loadFFMpegBinary();

        lay_home = (LinearLayout) findViewById(R.id.layHome);
        img_share_fb = (ImageView) findViewById(R.id.img_share_fb);
        img_share_insta = (ImageView) findViewById(R.id.img_share_insta);
        img_share_msngr = (ImageView) findViewById(R.id.img_share_messenger);
        img_share_twitter = (ImageView) findViewById(R.id.img_share_twitter);
        img_share_watsapp = (ImageView) findViewById(R.id.img_share_watsapp);
        img_share_hike = (ImageView) findViewById(R.id.img_share_hike);
        // Every share button follows the same steps. It wraps videofinalpath in a content Uri from
        // the FileProvider whose authority is this package name plus ".provider", and adds a read
        // grant so the receiving app can open that Uri. setPackage limits delivery to one app, and
        // a missing app shows a toast instead of a chooser.
        img_share_watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (videofinalpath != null) {
                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // folders the provider is configured to share.
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The same send pattern as the button above, with its own target package and toast text.
        img_share_hike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (videofinalpath != null) {
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.snapchat.android");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "SnapChat doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        // The same send pattern with a different fixed target package.
        img_share_insta.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                if (videofinalpath != null) {
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.instagram.android");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });


        // The same send pattern with a different fixed target package.
        img_share_msngr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videofinalpath != null) {
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.facebook.orca");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "Messenger doesn't installed", Toast.LENGTH_LONG).show();
                    }

                }


            }
        });

        // The same send pattern with a different fixed target package.
        img_share_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videofinalpath != null) {
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.twitter.android");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                    }


                }

            }
        });

        // The same send pattern with a different fixed target package.
        img_share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (videofinalpath != null) {
                    Uri uri = FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath));
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.facebook.katana");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sendIntent.setType("video/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Toast.makeText(VideoPreviewActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }


                }

            }
        });

        lay_home.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it and brings it forward. finish then removes this screen too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        if (videofinalpath != null) {
            // VideoView prepares the file asynchronously, so the listener below still gets
            // onPrepared even though it is set after start.
            video_view.setVideoPath(videofinalpath);
            video_view.start();
            video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Looping makes the preview restart at the end instead of stopping on the last
                    // frame.
                    mediaPlayer.setLooping(true);
                }
            });

            // Registered only when a path exists, so with a null path the back button has no
            // listener.
            findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }

                @SuppressLint("WrongConstant")
                private void goBack() {
                    if (isfromcreation) {
                        // Clears mycreationActivity's static list before reopening it, so that
                        // screen starts with an empty list to fill. The "fromback" extra tells it
                        // this is a return trip.
                        mycreationActivity.creationArray = new ArrayList<>();
                        Intent intent = new Intent(getApplicationContext(), mycreationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("fromback", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // When the video came from the editing flow, back returns to PasteActivity
                        // with CLEAR_TOP, dropping any screens opened above it.
                        Intent intent = new Intent(getApplicationContext(), PasteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("fromback", true);
                        startActivity(intent);
                        finish();
                    }
                }
            });


            findViewById(R.id.img_share_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareVideo();
                }

                @SuppressLint("WrongConstant")
                private void shareVideo() {
                    // Unlike the per-app buttons, this sends through a system chooser with the
                    // "video/mp4" type, so the user picks the target.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("video/mp4");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoPreviewActivity.this, getPackageName() + ".provider", new File(videofinalpath)));
                    try {
                        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                        // NEW_TASK is set on the chooser intent, not on sendIntent. Any exception
                        // from building or starting it is only printed.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Writes an FFmpeg concat list to a new temp file, one line per input in array order, and
     * returns the file's absolute path. For {"/a.mp4","/b.mp4"} the file holds "file '/a.mp4'" and
     * "file '/b.mp4'". On an IOException it returns "/".
     */
    private static String generateList(String[] inputs) {
        File list;
        BufferedWriter writer = null;
        try {
            // createTempFile puts the file in the JVM temp directory under a unique name, so
            // repeated calls never overwrite each other.
            list = File.createTempFile("ffmpeg-list", ".txt");
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(list)));

            for (String input : inputs) {
                writer.write("file '" + input + "'\n");
                Log.d("tag", "Writing to list file: file '" + input + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The return happens before the log lines below, which use list, so those lines only
            // run when the file was created.
            return "/";
        } finally {
            try {
                // The finally block closes the writer on both success and failure. That close also
                // flushes the buffered lines to disk before the path is returned.
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("tag", "Wrote list file to " + list.getAbsolutePath());
        return list.getAbsolutePath();
    }


    /**
     * Loading needs the FFmpeg instance from onCreate. An unsupported device is logged only, and
     * later executes will then fail.
     */
    private void loadFFMpegBinary() {

        try {
            ffmpeg.loadBinary(new loadBinaryResponseHandler());

        } catch (FFmpegNotSupportedException e) {
            Log.e(TAG, "loadFFMpegBinary: " + e);
        }
    }

    /**
     * If another command is still running, the library throws
     * FFmpegCommandAlreadyRunningException, which is swallowed. The new command is dropped with no
     * callback and no log.
     */
    private void execFFmpegBinary(final String[] command) {

        try {
            ffmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e) {
        }

    }


    /**
     * Keeps the command for the start and finish logs. It ties the wait dialog to the job: shown
     * on start and on each progress line, dismissed on success and on finish.
     */
    class executeBinaryResponseHandler extends ExecuteBinaryResponseHandler {

        /**
         * Concatenating this array into a string logs the array object itself, not its arguments.
         */
        final String[] command;

        executeBinaryResponseHandler(final String[] command) {
            this.command = command;
        }

        @Override
        public void onFailure(String s) {
            Log.e(TAG, "Failure ffmpegCommand :" +" _ffmpeg "+ s);
        }

        @Override
        public void onSuccess(String s) {
            Toast.makeText(VideoPreviewActivity.this, "Video Saved succesfully...", Toast.LENGTH_SHORT).show();
            // Uses the same rate check as onCreate, so a finished job can show the prompt a second
            // time in one visit.
            Constant.dialog_ld.dismiss();

            int israte = preferenc.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + israte);
            if (israte == 0) {
                Constant.showRateUsDailog(VideoPreviewActivity.this);

            }

            Log.e(TAG, "Succes " + s);

        }

        @Override
        public void onProgress(String s) {
            // Calls show on every progress line FFmpeg prints; calling show on a dialog that is
            // already showing leaves it as it is.
            Constant.dialog_ld.show();
        }

        @Override
        public void onStart() {
            Constant.dialog_ld.show();
            Log.d(TAG, "Started ffmpegCommand :" +" _ffmpeg "+ command);
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so the dialog is dismissed even when
            // onFailure only logs.
            Constant.dialog_ld.dismiss();
            Log.d(TAG, "Finished ffmpegCommand :" +" _ffmpeg " + command);
        }
    }

    /**
     * Only failure is overridden; success and other load callbacks keep the library's defaults.
     */
    class loadBinaryResponseHandler extends LoadBinaryResponseHandler {

        @Override
        public void onFailure() {
            Log.e(TAG, "onFailure: ");
        }
    }


    @Override
    protected void onResume() {
        // Runs on the first resume too, straight after onCreate has already called start. Later
        // resumes restart playback after the screen returns.
        video_view.start();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Pauses before leaving so the looping video stops at once. finish after
        // super.onBackPressed is only reached if the default back handling has not already ended
        // the activity.
        video_view.pause();
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
