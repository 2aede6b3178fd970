/*
 * Shows a list of video thumbnails. When one is tapped, it makes sure the matching video file
 * exists in the app's "videonew" folder, then opens PasteActivity on it. Thumbnails come through
 * Glide from CustomVideoclass.thumbHalfURL plus each entry of thumbarrayoff. A tap takes the local
 * file name from the static freevidvideoarray of DownloadTempActivity or FreevidActivity, picked
 * by isfull. If that file already exists it is opened at once; otherwise DownloadFileFromURL
 * fetches it behind a non-cancelable dialog that the constructor builds through dialogshow. The
 * fields pos, fileName and chechstart carry the tap's state into the asynchronous download.
 * DownoloadSticker is a second download route, through AndroidNetworking, that ends in the same
 * hand-off.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FileUtil;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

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

public class FreeVideoAdapter extends RecyclerView.Adapter<FreeVideoAdapter.MyViewHolder> {
    /**
     * Passed unchanged as the Constants.IsAddSticker extra on every start of PasteActivity.
     */
    boolean isAddSticker;
    /**
     * Thumbnail name suffixes. Their count is the item count, so videoarrayfull and the chosen
     * freevidvideoarray need an entry at every position that can be tapped.
     */
    ArrayList<String> thumbarrayoff;
    ArrayList<String> videoarrayfull;
    private static final String TAG = "TempVideoAdapter";
    Activity context;
    /**
     * Picks both the item layout and which activity's freevidvideoarray names the local files.
     */
    boolean isfull;
    /**
     * Set on every tap before any check. doInBackground reads it on its worker thread to name the
     * output file, so it holds whichever item was tapped last.
     */
    int pos;
    MyViewHolder myViewHolder_tt;
    /**
     * Created in onPostExecute after a successful download; it drives the short "done" animation
     * before the hand-off.
     */
    public CountDownTimer countDownTimer;
    /**
     * The progress and done animations both live in the dialog layout; dialogshow looks them up
     * once.
     */
    LottieAnimationView lottieAnimationView;
    LottieAnimationView lottie_done;
    File file;
    AdView adView;

    /**
     * Built once by the constructor through dialogshow. The timer's onFinish sets it to null after
     * dismissing it.
     */
    Dialog dialog;
    /**
     * Set by the tap. onPostExecute uses it to delete a partial file after a failure, and onFinish
     * uses it to build strpath.
     */
    String fileName;
    TextView percentage;
    boolean chechstart = true;
    /**
     * Last resolved video path. It is only reassigned when the "videonew" listing is non-empty, so
     * otherwise the previous value is handed on.
     */
    String strpath;

    /**
     * The lists are kept by reference, so addall later changes the caller's lists too. dialogshow
     * runs here so the dialog and its views exist before any tap can start a download.
     */
    public FreeVideoAdapter(Activity context, ArrayList<String> thumbarrayoff, ArrayList<String> videoarrayfull, boolean isAddSticker, boolean isfull) {
        this.context = context;
        this.thumbarrayoff = thumbarrayoff;
        this.videoarrayfull = videoarrayfull;
        this.isAddSticker = isAddSticker;
        this.isfull = isfull;
        dialogshow();
        notifyDataSetChanged();
    }

    /**
     * Clears each field list and then copies the argument into it. If a caller passes the same
     * list object the field already holds, the clear empties it first and the result is an empty
     * list.
     */
    public void addall(ArrayList<String> videoarrayfull, ArrayList<String> thumbarrayfull) {
        this.videoarrayfull.clear();
        thumbarrayoff.clear();
        this.videoarrayfull.addAll(videoarrayfull);
        thumbarrayoff.addAll(thumbarrayfull);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // videolist_item serves the download-template list and videoitems_new the full layout.
        // MyViewHolder looks up the same ids in either one.
        if (!isfull) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videolist_item, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.videoitems_new, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {

        // The thumbnail URL is a plain concatenation: a base of "…/thumb/" and the entry "a.jpg"
        // load "…/thumb/a.jpg".
        Glide.with(context).load(CustomVideoclass.thumbHalfURL + thumbarrayoff.get(position)).into(myViewHolder.thumbimage);
        myViewHolder.thumbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded on the tap, not at bind time, so the background task and the progress
                // marker refer to the item actually pressed.
                pos = position;
                myViewHolder_tt = myViewHolder;
                ConstantVar.positionprogress = position;
                if (!isfull) {
                    // Nothing happens while the activity's name list is still empty, for example
                    // before its data has loaded.
                    if (DownloadTempActivity.freevidvideoarray.size() > 0) {
                        Log.e(TAG, "DDDDDDDDDDD:" + videoarrayfull.size());
                        // The remote URL comes from videoarrayfull, but the local name comes from
                        // freevidvideoarray. The same position indexes both, so the two lists must
                        // stay in the same order.
                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(position);
                        File directory = Configure.GetFileDir(context);
                        // mkdirs creates the folder and any missing parents; doInBackground relies
                        // on the folder existing when it opens the output stream.
                        File file = new File(directory.getPath() + File.separator + "videonew/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        fileName = DownloadTempActivity.freevidvideoarray.get(position);
                        Log.e(TAG, "onClicknameoffil: " + fileName);

                        File videoFile = new File(file.getPath() + "/" + DownloadTempActivity.freevidvideoarray.get(position));
                        // A file already on disk is opened directly, so each video is fetched at
                        // most once unless the file is removed.
                        if (!videoFile.exists()) {


                            // Only one download runs at a time. chechstart is set back to true in
                            // the timer's onFinish, after a failed download and in DownoloadSticker's
                            // onDownloadComplete and onError; clicks in between start nothing.
                            if (chechstart) {


                                chechstart = false;

                                Log.e(TAG, "posprgress: " + ConstantVar.positionprogress);
                                Log.e(TAG, "posprgress: " + position);
                                Log.e("dnn", "contains:" + v_url);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                lottie_done.setVisibility(View.GONE);

                                new DownloadFileFromURL().execute(v_url);
                            }


                        } else {
                            Log.e("dnn", "containsnot:");
                            // The chained assignment sets both static paths to the same file
                            // before PasteActivity reads them.
                            CustomVideoclass.videouri_cu_store = CustomVideoclass.videouri_cu = videoFile.getPath();
                            PasteActivity.thumbarrayfull_back = new ArrayList<>();
                            PasteActivity.videoarrayfull_back = new ArrayList<>();

                            Intent i = new Intent(context, PasteActivity.class);
                            i.putExtra("isfrompaste", false);
                            i.putExtra(Constants.IsAddSticker, isAddSticker);
                            // Needed when starting from a non-activity context; here it also makes
                            // PasteActivity start in a new task if none matches.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            Log.e(TAG, "doInBackground: thumb exist " + videoFile.getPath());
                        }
                    }
                }

                //==============full layout==============================
                else {
                    // Mirrors the branch above; the only difference is that file names come from
                    // FreevidActivity.freevidvideoarray.
                    if (FreevidActivity.freevidvideoarray.size() > 0) {
                        Log.e(TAG, "DDDDDDDDDDD:" + videoarrayfull.size());
                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(position);
                        File directory = Configure.GetFileDir(context);
                        File file = new File(directory.getPath() + File.separator + "videonew/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        fileName = FreevidActivity.freevidvideoarray.get(position);
                        Log.e(TAG, "onClicknameoffil: " + fileName);

                        File videoFile = new File(file.getPath() + "/" + FreevidActivity.freevidvideoarray.get(position));
                        if (!videoFile.exists()) {


                            if (chechstart) {


                                chechstart = false;

                                Log.e(TAG, "posprgress: " + ConstantVar.positionprogress);
                                Log.e(TAG, "posprgress: " + position);
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                lottie_done.setVisibility(View.GONE);
                                Log.e("dnn", "contains:" + v_url);
                                new DownloadFileFromURL().execute(v_url);
                            }

                        } else {

                            Log.e("dnn", "containsnot:");
                            CustomVideoclass.videouri_cu_store = CustomVideoclass.videouri_cu = videoFile.getPath();
                            PasteActivity.thumbarrayfull_back = new ArrayList<>();
                            PasteActivity.videoarrayfull_back = new ArrayList<>();

                            Intent i = new Intent(context, PasteActivity.class);
                            i.putExtra("isfrompaste", false);
                            i.putExtra(Constants.IsAddSticker, isAddSticker);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            Log.e(TAG, "doInBackground: thumb exist " + videoFile.getPath());
                        }

                    }
                }


            }
        });
    }

    /**
     * Builds the download dialog, requests its banner ad and starts the looping progress
     * animation. Because the dialog is not cancelable, the user cannot dismiss it while a download
     * runs; only onPostExecute or the timer closes it.
     */
    public void dialogshow() {


        dialog = new Dialog(context);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.videoloottiedialog);

        dialog.setCancelable(false);

        // The ad view is optional in the layout, hence the null check before loading.
        adView = (AdView) dialog.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Start loading the ad in the background.
        if (adView != null) {
            adView.loadAd(adRequest);
        }

        lottieAnimationView = (LottieAnimationView) dialog.findViewById(R.id.lottieviddownload);
        lottie_done = (LottieAnimationView) dialog.findViewById(R.id.lottie_done);
        percentage = (TextView) dialog.findViewById(R.id.textpercent);

        lottieAnimationView.setVisibility(View.VISIBLE);
        lottie_done.setVisibility(View.GONE);


        try {
            // The animation is parsed from the asset file as JSON instead of being referenced by
            // name.
            JSONObject animation = new JSONObject(loadJSONFromAsset()); //  Getting the stored json data.


            lottieAnimationView.setAnimation(animation);
            lottieAnimationView.playAnimation();
            // Looping keeps the progress animation running for as long as the download lasts,
            // however long that is.
            lottieAnimationView.loop(true);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the whole "dwnprogress.json" asset into a string. The buffer is sized by available()
     * and filled by a single read. Returns null on an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("dwnprogress.json"); //  Getting JSON from assets.

            int size = is.available();
            byte[] buffer = new byte[size]; //  Initialising buffer
            is.read(buffer);  //  Reading bytes.
            is.close();
            json = new String(buffer, "UTF-8");  //  Converting the buffer into string in UTF-8 format.
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }

    /**
     * Same as loadJSONFromAsset, but for "dwndone.json", which the timer plays once the download
     * completes.
     */
    public String loadJSONFromAssetdd() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("dwndone.json"); //  Getting JSON from assets.

            int size = is.available();
            byte[] buffer = new byte[size]; //  Initialising buffer
            is.read(buffer);  //  Reading bytes.
            is.close();
            json = new String(buffer, "UTF-8");  //  Converting the buffer into string in UTF-8 format.
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }


    /**
     * Downloads one video on a worker thread into the "videonew" folder. The result is null on
     * success or the exception text on failure; onPostExecute branches on that.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible before any
            // bytes arrive.
            dialog.show();

        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            try {
                // The length comes from this first connection. url.openStream below opens a
                // separate connection for the bytes.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file
                input = new BufferedInputStream(url.openStream(), 20000);
                // Rebuilt here because the click handler's folder variable is local to it.
                File directory = Configure.GetFileDir(context);
                File file = new File(directory.getPath() + File.separator + "videonew/");
                // Output stream to write file


                if (!isfull) {
                    // The output name uses pos, read on this worker thread. The same name is later
                    // rebuilt from fileName for deletion or hand-off.
                    output = new FileOutputStream(file.getPath() + "/" + DownloadTempActivity.freevidvideoarray.get(pos));
                } else {
                    output = new FileOutputStream(file.getPath() + "/" + FreevidActivity.freevidvideoarray.get(pos));

                }
                // Copies in 1 KB chunks and reports progress after each one.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called; a length of -1 (none sent) or 0
                    // gives no percentage.
                    if (lenghtOfFile > 0) {
                        // Example: 512000 of 1024000 bytes gives (512000 * 100) / 1024000 = 50.
                        // The product is taken as long, so it does not overflow for large files.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }


                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A failed download hands its error to onPostExecute, which then removes the
                // partial file and opens nothing.
                return e.toString();
            } finally {
                // Closes the streams also when a read or write fails midway.
                FileUtil.close(output, input);
            }

            // Null marks success for onPostExecute.
            return null;
        }

        /**
         * Updating progress text
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            Log.e(TAG, "onProgressUpdate: " + Integer.parseInt(progress[0]));

            // Runs on the UI thread with the string sent by publishProgress, e.g. "50" shows
            // "50%".
            percentage.setText(progress[0] + "%");

        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file is downloaded
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // A non-null result means doInBackground caught an exception.
            if (file_url != null) {
                // Removes the partially written file, so a later tap does not find it and open it
                // as a finished video.
                new File(Configure.GetFileDir(context), "videonew/" + fileName).delete();
                dialog.dismiss();
                chechstart = true;
                Toast.makeText(context, "Check Your Network Connection", Toast.LENGTH_LONG).show();
                return;
            }

            // With the interval equal to the duration, onTick runs at the start, and onFinish runs
            // about one second later, which is how long the done animation shows.
            countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Swaps the progress animation for the done animation in the same dialog.
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                    lottie_done.setVisibility(View.VISIBLE);
                    try {
                        JSONObject animation = new JSONObject(loadJSONFromAssetdd()); //  Getting the stored json data.


                        lottie_done.setAnimation(animation);
                        lottie_done.playAnimation();
                        lottie_done.loop(true);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        dialog.dismiss();
                        // Wrapped in try so that a failing dismiss does not stop the hand-off
                        // below.
                        dialog = null;
                    } catch (Exception e) {
                    }
                    lottie_done.cancelAnimation();
                    // -1 means no item is downloading.
                    ConstantVar.positionprogress = -1;

                    chechstart = true;
                    Log.e(TAG, "onDownloadComplete: ");
                    File directorcy = Configure.GetFileDir(context);
                    String files = directorcy.getPath() + File.separator + "videonew/";
                    // Each loop pass assigns the same path built from fileName. The listing only
                    // decides whether strpath is set at all: a null or empty listing leaves its
                    // old value.
                    String[] filelist = new File(files).list();
                    if (filelist != null) {
                        for (String name : filelist) {
                            strpath = (directorcy.getPath() + File.separator + "videonew/" + fileName);
                            Log.e(TAG, "onDownloadCompletepath: " + name);
                        }
                    }

                    CustomVideoclass.videouri_cu_store = CustomVideoclass.videouri_cu = strpath;
                    Log.e(TAG, "Resolvepath: " + strpath);
                    PasteActivity.thumbarrayfull_back = new ArrayList<>();
                    PasteActivity.videoarrayfull_back = new ArrayList<>();

                    Intent i = new Intent(context, PasteActivity.class);
                    i.putExtra("isfrompaste", false);
                    i.putExtra(Constants.IsAddSticker, isAddSticker);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // Only this download path finishes the host activity; the direct-open path in
                    // onBindViewHolder leaves it on the back stack.
                    context.finish();

                    notifyDataSetChanged();
                }
            }.start();


        }

    }

    @Override
    public int getItemCount() {
        // The thumbnail list alone sets the item count.
        return thumbarrayoff.size();
    }


    /**
     * Downloads through AndroidNetworking into pathtodir/filename and, on success, opens
     * PasteActivity the way the timer does. The path handed on is always built under "videonew",
     * whatever pathtodir was. On error it only resets chechstart and shows a toast; it shows no
     * dialog.
     */
    public void DownoloadSticker(String url, final String pathtodir, final String filename, final CardView cardView) {


        AndroidNetworking.download(url, pathtodir, filename)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The card passed in, typically a progress card, is hidden once the file
                        // is complete.
                        cardView.setVisibility(View.GONE);
                        ConstantVar.positionprogress = -1;
                        chechstart = true;
                        Log.e(TAG, "onDownloadComplete: ");
                        File directorcy = Configure.GetFileDir(context);
                        String files = directorcy.getPath() + File.separator + "videonew/";
                        String[] filelist = new File(files).list();
                        if (filelist != null) {
                            for (String name : filelist) {
                                strpath = (directorcy.getPath() + File.separator + "videonew/" + filename);
                                Log.e(TAG, "onDownloadCompletepath: " + name);
                            }
                        }

                        // Set on two lines here, with the same effect as the chained assignment
                        // used elsewhere.
                        CustomVideoclass.videouri_cu = strpath;
                        CustomVideoclass.videouri_cu_store = strpath;
                        Log.e(TAG, "Resolvepath: " + strpath);
                        PasteActivity.thumbarrayfull_back = new ArrayList<>();
                        PasteActivity.videoarrayfull_back = new ArrayList<>();

                        Intent i = new Intent(context, PasteActivity.class);
                        i.putExtra("isfrompaste", false);
                        i.putExtra(Constants.IsAddSticker, isAddSticker);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);

                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError error) {
                        chechstart = true;
                        Log.e(TAG, "onError: " + error);
                        Toast.makeText(context, "Network Error begins", Toast.LENGTH_SHORT).show();


                    }
                });

    }


    /**
     * Shared fields. itemView is overwritten by every onCreateViewHolder call, and output is
     * written by whichever download task is running.
     */
    View itemView;
    OutputStream output;
    String v_url;
    /**
     * Looks up every view id from both item layouts. findViewById returns null for any id a layout
     * lacks, and only thumbimage is used by this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView thumbimage, applay, applydone, userpic, img_lock;

        TextView textname, textvideo, textnumber;

        CardView card_pr;

        private ProgressBar progressBar;
        RelativeLayout rel_lock;

        public MyViewHolder(View itemView) {
            super(itemView);

            thumbimage = (ImageView) itemView.findViewById(R.id.thumbimage);
            applay = (ImageView) itemView.findViewById(R.id.applay);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            userpic = (ImageView) itemView.findViewById(R.id.userpic);
            img_lock = (ImageView) itemView.findViewById(R.id.img_lock);
            textname = (TextView) itemView.findViewById(R.id.textname);
            textnumber = (TextView) itemView.findViewById(R.id.textnumber);
            textvideo = (TextView) itemView.findViewById(R.id.textvideo);
            card_pr = (CardView) itemView.findViewById(R.id.card_pr);
            rel_lock = (RelativeLayout) itemView.findViewById(R.id.rel_lock);
        }
    }
}
