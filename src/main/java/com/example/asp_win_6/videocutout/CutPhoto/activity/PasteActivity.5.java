package com.example.asp_win_6.videocutout.CutPhoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.VideoPreviewActivity;
import com.example.asp_win_6.videocutout.CutPhoto.adapter.StickerCategoryAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.fragment.ListFragment;
import com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment.GetSnapListener;
import com.example.asp_win_6.videocutout.CutPhoto.text.AutofitTextRel;
import com.example.asp_win_6.videocutout.CutPhoto.view.ResizableStickerView;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.listioner.GetColorListener;
import com.example.asp_win_6.videocutout.listioner.OnClickCallback;
import com.example.asp_win_6.videocutout.listioner.OnSetImageSticker;
import com.example.asp_win_6.videocutout.utils.Constants;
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
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that hosts the sticker picker and list fragment and runs ffmpeg jobs on videoOutput,
 * either straight to preview or through a repeat-then-add-audio chain.
 */
public class PasteActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GetColorListener,GetSnapListener,ResizableStickerView.TouchEventListener,AutofitTextRel.TouchEventListener, OnSetImageSticker {

    public static String mergeVideoPath;
    public static String mergeVideoPath_p;
    public static String videoOutput;

    FFmpeg ffmpeg;

    ListFragment listFragment;

    String command_n = "null";
    StickerCategoryAdapter stickerCategoryAdapter;

    int stickerOrientation = 1;
    int stickerCategory = 0;

    String audiopath;

    boolean istrim;
    File file;

    public void overLaySticker(){

        stickerCategoryAdapter = new StickerCategoryAdapter(this, Constants.stickerCatName, Constants.stickerImgNormal, Constants.stickerImgSelected);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stickerview_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(stickerCategoryAdapter);

        stickerCategoryAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBack(ArrayList<String> stickers, Integer stickerCategory, String title, Activity activity) {
                // Stores the tapped category before reloading, so the list keeps the current
                // orientation with the new category.
                PasteActivity.this.stickerCategory = stickerCategory;
                StickerCategoryVertical(stickerOrientation, PasteActivity.this.stickerCategory);
            }
        });
    }

    private void showFragment()
    {
        listFragment = new ListFragment();
        // Replaces whatever is in lay_container, so calling this again swaps in a fresh
        // ListFragment under the same tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, listFragment, "fragment").commit();
    }

    private void execFFmpegBinary_original(final String[] command, int mode) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    callMethod();
                }

                private void callMethod() {
                    File file = new File(videoOutput);

                    if (file.exists()) {
                        // The dialog is dismissed here only when the output exists; onFinish
                        // dismisses it in every case.
                        Constant.dialog_ld.dismiss();
                        MediaScannerConnection.scanFile(PasteActivity.this.getApplicationContext(), new String[]{videoOutput}, null, null);
                        Intent intent = new Intent(PasteActivity.this, VideoPreviewActivity.class);
                        // The preview is told whether the clip was trimmed and that no music was
                        // added on this path.
                        intent.putExtra("istrimwell", istrim);
                        intent.putExtra("musicadded", false);
                        startActivity(intent);
                    }
                }

                @Override
                public void onProgress(String s) {
                    Constant.dialog_ld.show();
                }

                @Override
                public void onStart() {
                    Constant.dialogshowWait(PasteActivity.this);
                    Constant.dialog_ld.show();
                }

                @Override
                public void onFinish() {
                    Constant.dialog_ld.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }
    private void execFFmpegBinary(final String[] command, int mode) {
        try {
            // Each step of the chain starts only in the previous step's onSuccess, because this
            // library refuses a second execute while one is running.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    callMethod();
                }

                private void callMethod() {
                    File file = new File(videoOutput);

                    if (file.exists()) {
                        MediaScannerConnection.scanFile(PasteActivity.this.getApplicationContext(), new String[]{videoOutput}, null, null);

                        File sdcard = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout_merge/");

                        if (!sdcard.exists()) {
                            sdcard.mkdirs();
                        }

                        // The name has one-second resolution, so two runs started within the same
                        // second produce the same file name.
                        String path_p = sdcard.getPath() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                        // Kept in a static field because the next step reads it back from its own
                        // onSuccess handler.
                        mergeVideoPath_p = path_p;

                        String vLen = videoOutput;
                        String vLen1 = videoOutput;
                        String vLen2 = videoOutput;

                        try {

                            // The list names videoOutput three times, so the clips play back to
                            // back; a 5 s clip gives a 15 s file. "-safe 0" lets the list hold
                            // absolute paths, and "-c copy" joins streams without re-encoding.
                            String cmd = "-f concat -safe 0 -i " + generateList(new String[]{vLen, vLen1, vLen2}) + " -c copy " + path_p;

                            // The command is split on single spaces, so the list path and path_p
                            // must contain no spaces or they become separate arguments.
                            execFFmpegBinarynew(cmd.split(" "));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(String s) {
                    Constant.dialog_ld.show();
                }

                @Override
                public void onStart() {
                    Constant.dialogshowWait(PasteActivity.this);
                    Constant.dialog_ld.show();
                }

                // Left empty so the wait dialog stays up while the following chained steps run;
                // only onFailure dismisses it here.
                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    private void execFFmpegBinarynew(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @SuppressLint("WrongConstant")
                @Override
                public void onFailure(String s) {
                    Constant.dialog_ld.dismiss();
                    Log.e("broadcast_vall", s);
                }

                @Override
                public void onSuccess(String s) {
                    // Hands the chosen audio path to CustomVideoclass through its static field
                    // before the final command runs.
                    CustomVideoclass.audiopath = audiopath;
                    File sdcard = new File(Environment.getExternalStorageDirectory().getPath() + "/VideoCutout/");
                    if (!sdcard.exists()) {
                        sdcard.mkdirs();
                    }
                    String path = sdcard.getPath() + "/" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".mp4";
                    mergeVideoPath = path;
                    // Video comes from the joined file (input 0) and audio from audiopath (input
                    // 1); "-shortest" stops at the shorter stream, so 15 s of video over 60 s of
                    // audio gives 15 s. "-b 2097152" is 2 × 1024 × 1024 bits per second.
                    command_n = "-i " + mergeVideoPath_p
                            + " -i " + audiopath
                            + " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest "
                            + mergeVideoPath;
                    String[] cmd = command_n.split(" ");
                    if (cmd.length != 0) {
                        execFFmpegBinary_final(cmd);
                    } else {
                        Toast.makeText(PasteActivity.this, "null command", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onProgress(String s) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });

        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }

    }

    private void execFFmpegBinary_final(final String[] command) {

        try {
            // A rejected start is swallowed here, so nothing is shown when another command is
            // still running.
            ffmpeg.execute(command, new executeBinaryResponseHandler(command));
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    // Writes an ffmpeg concat list file; returns "/" when writing fails.
    private static String generateList(String[] images) {
        Writer output = null;
        File file = null;
        try {
            file = File.createTempFile("ffmpeg-list", ".txt");
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            for (String image : images) {
                // Each entry is wrapped in single quotes, as the concat list format expects for a
                // file line.
                output.write("file '" + image + "'\n");
                Log.d("tag", "Writing to list file: file '" + image + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "/";
        } finally {
            // The writer is closed before the path is returned, so ffmpeg reads a flushed file.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        Log.d("tag", "Wrote list file to " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    private void loadFFMpegBinary() {
        // Uses the application context so the shared instance does not hold this activity.
        ffmpeg = FFmpeg.getInstance(this.getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    // Any load failure leads to the same blocking dialog as an unsupported device.
                    showUnsupportedExceptionDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        }
    }

    @SuppressLint("ResourceType")
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(PasteActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PasteActivity.this.finish();
                    }
                })
                .create()
                .show();

    }
}
