/*
 * A RecyclerView adapter for a list of background videos, where each item shows a thumbnail and,
 * after the first ten items, a lock until its video file is stored locally. Tapping a stored item
 * sends a "videobroad" broadcast with its path. Tapping an item that is not stored downloads it
 * with an AsyncTask behind a shared progress dialog. Tapping a lock offers a rewarded ad, and
 * watching it through downloads that item. The tap handlers, the ad listener and the download task
 * share state through fields: pos, fileName, myViewHolderkk and chechstart.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FileUtil;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each position indexes three lists: thumbarrayoff for the thumbnail, videoarrayfull_back for the
 * download URL, and DownloadTempActivity.videoarray_backkk for the local file name, so the three
 * must line up by position.
 */
public class BackPasteVideoAdapter extends RecyclerView.Adapter<BackPasteVideoAdapter.MyViewHolder> {

    private static final String TAG = "BackPasteVideoAdapter";
    /**
     * A single progress dialog, built once in dialogshow and shown again for each download; the
     * reward offer dialog in the lock click handler is a separate local.
     */
    Dialog dialog;
    LottieAnimationView lottieAnimationView;
    LottieAnimationView lottie_done;
    TextView percentage;
    CountDownTimer countDownTimer;
    boolean isfree = false;
    boolean chechstart = true;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onRewardedVideoCompleted, then read and cleared by onRewardedVideoAdClosed or
     * onRewardedVideoAdFailedToLoad, so the unlock and download happen once for each completed ad.
     */
    boolean isrewardcomplete = false;
    /**
     * Index of the last tapped item, from either a lock or a thumbnail; it starts at 0. The reward
     * callbacks and doInBackground read it to choose the URL and the output file name.
     */
    int pos;
    /**
     * The holder whose img_lock_back is hidden once a reward has been earned.
     */
    MyViewHolder myViewHolderkk;
    Activity context;
    /**
     * fileName is set by the latest thumbnail tap or reward callback. onPostExecute uses it to
     * delete a failed file, and onFinish uses it to build the broadcast path.
     */
    String v_url, fileName;
    File dir;
    /**
     * A field rather than a local, so the finally block in doInBackground can close it.
     */
    OutputStream output;
    String dirPath;
    String strpath;
    ArrayList<String> thumbarrayoff, videoarrayfull_back;
    LinearLayout googlenative;

    /**
     * The lists are stored as given, not copied. The rewarded ad starts loading and the progress
     * dialog is built here, so both exist before the first tap.
     */
    public BackPasteVideoAdapter(Activity context, ArrayList<String> thumbarrayoff, ArrayList<String> videoarrayfull_back) {
        this.context = context;
        this.thumbarrayoff = thumbarrayoff;
        this.videoarrayfull_back = videoarrayfull_back;
        ShowREwardedVideoAds(context);
        dialogshow();
        notifyDataSetChanged();
    }

    /**
     * The parameter order is videos then thumbnails, the reverse of the constructor's. Both lists
     * are emptied and refilled before one refresh.
     */
    public void addall(ArrayList<String> videoarrayfull_back, ArrayList<String> thumbarrayoff) {
        this.videoarrayfull_back.clear();
        this.thumbarrayoff.clear();

        this.videoarrayfull_back.addAll(videoarrayfull_back);
        this.thumbarrayoff.addAll(thumbarrayoff);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pastebacklist_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // Only the tapped item's holder is kept, so binding other items cannot take over its lock.
        if (position == pos) {
            myViewHolderkk = myViewHolder;
        }
        // Thumbnail URL is CustomVideoclass.thumbHalfURL followed by the list entry for this
        // position.
        Glide.with(context).load(CustomVideoclass.thumbHalfURL + thumbarrayoff.get(position)).into(myViewHolder.thumbimage);

        // Items after the first ten stay locked until their video has been downloaded
        if (position > 9) {
            File file = Configure.GetFileDir(context);
            File videoDir = new File(file.getPath() + File.separator + "videonew/");
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            // A local: the shared fileName belongs to the tapped item's download.
            String fileName = DownloadTempActivity.videoarray_backkk.get(position);
            Log.e(TAG, "onClicknameoffil: " + fileName);
            // The name tested here is the same one doInBackground writes, so an item shows as
            // unlocked on the first bind after its download finishes.
            if (!new File(videoDir.getPath() + "/" + DownloadTempActivity.videoarray_backkk.get(position)).exists()) {
                myViewHolder.rel_back_lock.setVisibility(View.VISIBLE);
                myViewHolder.img_ppply.setVisibility(View.GONE);
            } else {
                myViewHolder.rel_back_lock.setVisibility(View.GONE);
                myViewHolder.img_ppply.setVisibility(View.VISIBLE);
            }
        } else {
            // Positions 0 to 9 are always shown unlocked with the apply icon, whether or not their
            // file exists.
            myViewHolder.rel_back_lock.setVisibility(View.GONE);
            myViewHolder.img_ppply.setVisibility(View.VISIBLE);
        }


        // Records this item as the target of the reward flow, then offers a rewarded ad in a
        // dialog that cannot be cancelled.
        myViewHolder.rel_back_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                myViewHolderkk = myViewHolder;
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.newadsdialogreward);
                dialog.setCancelable(false);
                final ImageView img_watchvideo = (ImageView) dialog.findViewById(R.id.img_watchvideo);
                final RelativeLayout rel_nothnks = (RelativeLayout) dialog.findViewById(R.id.rel_nothnks);
                img_watchvideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // showRewardedVideo does nothing when no ad is loaded, so the dialog
                        // closes without any message in that case.
                        showRewardedVideo();
                    }
                });

                rel_nothnks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The native ad is filled only when the network is available and
                // SplashActivity.ads_newClass exists; otherwise the layout stays empty.
                LinearLayout adslayout = (LinearLayout) dialog.findViewById(R.id.adslayout);
                if (AdsClassnewOne.isNetworkAvailable(context)) {
                    if (SplashActivity.ads_newClass != null) {
                        SplashActivity.ads_newClass.refreshAd(context, adslayout, 200);
                    }
                }

                dialog.show();

            }
        });

        myViewHolder.thumbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = position;
                // If DownloadTempActivity.videoarray_backkk is empty, a thumbnail tap does
                // nothing.
                if (DownloadTempActivity.videoarray_backkk.size() > 0) {
                    // The remote URL is CustomVideoclass.videoHalfURL followed by the
                    // videoarrayfull_back entry, while the local name comes from videoarray_backkk
                    // at the same position.
                    v_url = CustomVideoclass.videoHalfURL + videoarrayfull_back.get(position);
                    File file = Configure.GetFileDir(context);
                    dir = new File(file.getPath() + File.separator + "videonew/");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    fileName = DownloadTempActivity.videoarray_backkk.get(position);
                    Log.e(TAG, "onClicknameoffil: " + fileName);


                    File videoFile = new File(dir.getPath() + "/" + DownloadTempActivity.videoarray_backkk.get(position));

                    if (!videoFile.exists()) {
                        // chechstart lets a single download run from thumbnail taps. It becomes
                        // true again only in the timer's onFinish after a download, or when it fails.
                        if (chechstart) {


                            chechstart = false;
                            Log.e("dnn", "contains:");
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottie_done.setVisibility(View.GONE);
                            // pos was just set to this position, and doInBackground reads it again
                            // to name the output file.
                            new DownloadFileFromURL().execute(v_url);
                        }
                    } else {
                        // The file is already stored, so it is handed on at once with no download
                        // or dialog.
                        Log.e("dnn", "containsnot:");

                        String videoPath = videoFile.getPath();
                        // Both static fields get the path before the broadcast, so a receiver can
                        // read either one.
                        CustomVideoclass.videouri_cu_store = videoPath;
                        CustomVideoclass.videouri = videoPath;
                        Log.e("broadcast_vall", "dpath______: " + videoPath);
                        // Uses the same action and extras that onFinish sends after a download, so
                        // the receiver treats both cases alike.
                        Intent i = new Intent("videobroad");
                        i.putExtra("videonewpath", videoPath);
                        i.putExtra("isbroadcastval", true);
                        i.putExtra("isvidclicked", true);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.sendBroadcast(i);

                        Log.e("dnn", "BACKVIDPATH:" + videoPath);
                        Log.e(TAG, "doInBackground: thumb exist " + videoFile.getPath());

                    }
                }
            }
        });

    }

    /**
     * Takes the rewarded ad instance, attaches a listener whose close and failure callbacks carry
     * out the unlock, and requests the first ad.
     */
    public void ShowREwardedVideoAds(Activity activity) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing an ad before it finished leaves the flag false, so nothing is unlocked
                // and only a new ad is requested.
                if (isrewardcomplete) {
                    isrewardcomplete = false;
                    // Only the lock image is hidden here; rel_back_lock stays until a rebind finds
                    // the downloaded file.
                    myViewHolderkk.img_lock_back.setVisibility(View.GONE);
                    File file = Configure.GetFileDir(context);
                    File videoDir = new File(file.getPath() + File.separator + "videonew/");
                    if (!videoDir.exists()) {
                        videoDir.mkdirs();
                    }
                    fileName = DownloadTempActivity.videoarray_backkk.get(pos);
                    Log.e(TAG, "onClicknameoffil: " + fileName);

                    // If the file already exists, the reward only hides the lock image and starts
                    // no download.
                    if (!new File(videoDir.getPath() + "/" + DownloadTempActivity.videoarray_backkk.get(pos)).exists()) {

                        Log.e(TAG, "onRewarded_vv: " + pos);

                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull_back.get(pos);
                        Log.e("dnn", "contains:");
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottie_done.setVisibility(View.GONE);
                        new DownloadFileFromURL().execute(v_url);
                    }

                }
                // Requests the next ad after every close, so one is ready for the next lock tap;
                // loadRewardedVideoAd skips this if an ad is still loaded.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {


            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            // A load fails without any tap (the load is asked for at construction and after each
            // close), so only a watched reward unlocks and downloads item pos.
            @Override
            public void onRewardedVideoAdFailedToLoad(int errcode) {
                if (!isrewardcomplete) {
                    return;
                }
                isrewardcomplete = false;
                // The same unlock and download steps as in onRewardedVideoAdClosed, for item pos.
                myViewHolderkk.img_lock_back.setVisibility(View.GONE);
                File file = Configure.GetFileDir(context);
                File videoDir = new File(file.getPath() + File.separator + "videonew/");
                if (!videoDir.exists()) {
                    videoDir.mkdirs();
                }
                fileName = DownloadTempActivity.videoarray_backkk.get(pos);
                Log.e(TAG, "onClicknameoffil: " + fileName);

                if (!new File(videoDir.getPath() + "/" + DownloadTempActivity.videoarray_backkk.get(pos)).exists()) {

                    Log.e(TAG, "onRewarded_vv: " + pos);

                    v_url = CustomVideoclass.videoHalfURL + videoarrayfull_back.get(pos);
                    Log.e("dnn", "contains:");
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottie_done.setVisibility(View.GONE);
                    new DownloadFileFromURL().execute(v_url);
                }
                Log.e(TAG, "onInterstitialDismissed: ");


            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only this sets the flag; onRewarded is empty, so the reward item's type and
                // amount are not used.
                isrewardcomplete = true;
                Log.e(TAG, "onInterstitialDismissed: ");
            }
        });

        loadRewardedVideoAd();
    }

    public void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * The ad unit ID comes from a string resource, and a load is requested only when no ad is
     * already loaded.
     */
    public void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(context.getResources().getString(R.string.Google_rewardedvideo_Ad_ID), new AdRequest.Builder().build());
        }
    }


    @Override
    public int getItemCount() {
        // The count follows thumbarrayoff, so videoarrayfull_back and videoarray_backkk must be at
        // least as long, or a tap or bind at a high position goes past their end.
        return thumbarrayoff.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * rel_back_lock and img_ppply are switched on every bind, while img_lock_back changes only
         * after a reward.
         */
        ImageView thumbimage, img_lock_back, img_ppply;
        CardView card_p;
        RelativeLayout rel_back_lock;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbimage = (ImageView) itemView.findViewById(R.id.img_b_pack_vid);
            img_lock_back = (ImageView) itemView.findViewById(R.id.img_lock_back);
            img_ppply = (ImageView) itemView.findViewById(R.id.img_ppply);
            card_p = (CardView) itemView.findViewById(R.id.card_p);
            rel_back_lock = (RelativeLayout) itemView.findViewById(R.id.rel_back_lock);

        }
    }

    /**
     * Builds the progress dialog without showing it; onPreExecute shows it. The animation views
     * and the percentage text are kept in fields for the download task to update.
     */
    public void dialogshow() {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.videoloottiedialog);
        // The dialog cannot be cancelled by the user. It is dismissed only in the timer's onFinish
        // after a download, or at once when the download fails.
        dialog.setCancelable(false);
        googlenative = (LinearLayout) dialog.findViewById(R.id.googlenative);
        if (AdsClassnewOne.isNetworkAvailable(context)) {
            if (SplashActivity.ads_newClass != null) {
                SplashActivity.ads_newClass.refreshAd(context, googlenative, 200);
            }
        }
        lottieAnimationView = (LottieAnimationView) dialog.findViewById(R.id.lottieviddownload);
        lottie_done = (LottieAnimationView) dialog.findViewById(R.id.lottie_done);
        percentage = (TextView) dialog.findViewById(R.id.textpercent);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottie_done.setVisibility(View.GONE);
        JSONObject animation = null;
        try {
            animation = new JSONObject(loadJSONFromAsset());
            lottieAnimationView.setAnimation(animation);
            lottieAnimationView.playAnimation();
            lottieAnimationView.loop(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizes the buffer from available() and fills it with one read, then decodes the bytes as
     * UTF-8; on an IOException it returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("dwnprogress.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The same read as loadJSONFromAsset, for the finished animation shown by the timer.
     */
    public String loadJSONFromAssetdd() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("dwndone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Takes a URL and reports progress as a percentage string. It returns null on success or the
     * exception text on failure, and onPostExecute branches on which one it gets.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up before any bytes
            // arrive.
            dialog.show();
        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            try {
                // The length comes from one connection, while the bytes are read through a second
                // one from url.openStream().
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 20000);
                File file = Configure.GetFileDir(context);
                Log.e("backpaste___ff", "doInBackgroundxxxx: " + isfree);
                // The videonew folder is not created here; the tap or reward callback that started
                // this task has already made it.
                dir = new File(file.getPath() + File.separator + "videonew/");
                output = new FileOutputStream(dir.getPath() + "/" + DownloadTempActivity.videoarray_backkk.get(pos));
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent is total * 100 / length, worked in long because total is long, so
                    // the product cannot overflow int on large files. For example, 500,000 of
                    // 2,000,000 bytes gives 25. A length of -1 (none sent) or 0 gives no percentage.
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    // writing data to file
                    output.write(data, 0, count);

                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure hands its error to onPostExecute, which then removes the partial file
                // and sends no broadcast, so the editor keeps its video.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return e.toString();
            } finally {
                // Closes the streams also when a read or write fails midway.
                FileUtil.close(output, input);
            }

            // Null tells onPostExecute the file is complete.
            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {

            // The string is parsed to an int only for this log line; the text shows the string as
            // it is.
            Log.e(TAG, "onProgressUpdate: " + Integer.parseInt(progress[0]));

            percentage.setText(progress[0] + "%");
        }


        @Override
        protected void onPostExecute(String file_url) {
            if (file_url != null) {
                // Deletes videonew/fileName, the name set by the tap or reward that started this
                // download, so a partial file cannot later count as a finished download.
                new File(Configure.GetFileDir(context), "videonew/" + fileName).delete();
                dialog.dismiss();
                chechstart = true;
                Toast.makeText(context, "Check Your Network Connection", Toast.LENGTH_LONG).show();
                return;
            }
            // A one-second timer that swaps the progress animation for the done animation before
            // onFinish closes the dialog and hands the file on.
            countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                    lottie_done.setVisibility(View.VISIBLE);

                    JSONObject animation = null;
                    try {
                        animation = new JSONObject(loadJSONFromAssetdd());
                        lottie_done.setAnimation(animation);
                        lottie_done.playAnimation();
                        lottie_done.loop(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    lottie_done.cancelAnimation();
                    chechstart = true;
                    Log.e(TAG, "onDownloadComplete: ");
                    File filesDir = Configure.GetFileDir(context);
                    dirPath = filesDir.getPath() + File.separator + "videonew/";
                    File videoDir = new File(dirPath);
                    // strpath becomes dirPath + fileName when the folder lists at least one file,
                    // and the listed names are only logged. If the listing is null or empty,
                    // strpath keeps its earlier value.
                    String[] files = videoDir.list();
                    if (files != null) {
                        for (String inFile : files) {
                            strpath = dirPath + fileName;
                            Log.e(TAG, "onDownloadCompletepath: " + inFile);

                        }
                    }
                    Log.e("dnn", "BACKVIDPATH:" + strpath);
                    Log.e("broadcast_vall", "dpath______: " + strpath);
                    CustomVideoclass.videouri = strpath;
                    CustomVideoclass.videouri_cu_store = strpath;
                    Intent i = new Intent("videobroad");
                    i.putExtra("videonewpath", strpath);
                    i.putExtra("isbroadcastval", true);
                    i.putExtra("isvidclicked", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(i);

                    // Rebinds every item so the one just downloaded drops its lock and shows the
                    // apply icon.
                    notifyDataSetChanged();


                }
            }.start();
        }
    }
}
