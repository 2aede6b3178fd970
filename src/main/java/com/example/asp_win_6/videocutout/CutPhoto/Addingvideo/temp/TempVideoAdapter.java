/*
 * Shows downloadable video templates as a grid of thumbnails. A row is locked while its video is
 * missing from the app's "videonew" folder; tapping the lock offers a rewarded ad, and watching it
 * to the end unlocks the row and starts a DownloadFileFromURL task. Tapping a thumbnail either
 * downloads the video or, if it is already saved, stores its path in CustomVideoclass static
 * fields and opens PasteActivity. The adapter keeps shared state across these paths: the tapped
 * position (pos), its holder, a one-download-at-a-time flag and a single progress dialog built
 * once in the constructor. Local file names come from DownloadTempActivity.videoarray or
 * PremiumActivity.videoarray, chosen by ispremiumfull and indexed by the same position as the
 * adapter's lists.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.FileUtil;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.SplashActivity;
import com.example.asp_win_6.videocutout.utils.Constants;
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

public class TempVideoAdapter extends RecyclerView.Adapter<TempVideoAdapter.MyViewHolder> {
    private static final String TAG = "TempVideoAdapter";
    /**
     * Thumbnail names, appended to CustomVideoclass.thumbHalfURL for loading. Each name minus its
     * last four characters, plus ".mp4", is the local file whose presence decides the lock.
     */
    ArrayList<String> thumbarrayoff;
    /**
     * Remote video paths, appended to CustomVideoclass.videoHalfURL to build the download URL for
     * the same position as the thumbnail.
     */
    ArrayList<String> videoarrayfull;
    String v_url;
    CountDownTimer countDownTimer;
    LinearLayout googlenative;
    /**
     * Kept as a field so the download task's finally block can close it whichever step failed.
     */
    OutputStream output;
    LottieAnimationView lottieAnimationView, lottie_done;
    String strpath;
    TextView percentage;
    View itemView;
    Activity context;
    /**
     * Holder of the row whose lock was last tapped; the reward callbacks hide its lock overlay
     * once the reward is earned.
     */
    MyViewHolder myViewHolder_tt;
    public RewardedVideoAd rewardedVideoAd;
    Dialog dialog;
    /**
     * Position of the last lock tap, 0 until one happens; the reward callbacks and the download
     * task use it to pick the file name and URL.
     */
    int pos;
    File file;
    /**
     * chechstart blocks a second download while one runs; isrewardcomplete is set only when an ad
     * plays to the end and is cleared once it has been acted on.
     */
    boolean chechstart = true, isrewardcomplete = false;
    String fileName;
    /**
     * ispremiumfull picks the row layout and which activity's static list of video file names is
     * used.
     */
    boolean ispremiumfull, isAddSticker;
    Handler handler = new Handler();

    /**
     * The context must be an Activity, because a finished download calls finish() on it. The
     * progress dialog and the rewarded ad listener are set up here, before any row can be tapped.
     */
    public TempVideoAdapter(Activity context, ArrayList<String> thumbarray, ArrayList<String> videoarrayfull, boolean isAddSticker, boolean premiumfull) {
        this.context = context;
        this.thumbarrayoff = thumbarray;
        this.videoarrayfull = videoarrayfull;
        this.isAddSticker = isAddSticker;
        this.ispremiumfull = premiumfull;
        dialogshow();
        ShowREwardedVideoAds(context);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the adapter's own lists and refills them, so the lists the caller passed to the
     * constructor change as well. Passing those same list objects back in would leave both empty,
     * because they are cleared before they are copied from.
     */
    public void addall(ArrayList<String> templist, ArrayList<String> thumblist) {
        videoarrayfull.clear();
        thumbarrayoff.clear();
        videoarrayfull.addAll(templist);
        thumbarrayoff.addAll(thumblist);
        TempVideoAdapter.this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TempVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Non-premium rows use videolist_item and premium rows use videoitems_new; both must
        // contain every view id that MyViewHolder looks up.
        if (!ispremiumfull) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videolist_item, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videoitems_new, viewGroup, false);
        }
        return new TempVideoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // Keeps the tapped row's holder when that row is bound again; other rows bound after the
        // lock click leave it to the tapped row.
        if (position == pos) {
            this.myViewHolder_tt = myViewHolder;
        }
        Glide.with(context).load(CustomVideoclass.thumbHalfURL + thumbarrayoff.get(position)).into(myViewHolder.thumbimage);
        String name = thumbarrayoff.get(position);
        // Drops a four-character extension, e.g. "clip.jpg" becomes "clip", and the row is checked
        // against "clip.mp4". A name shorter than four characters would throw here.
        String baseName = name.substring(0, name.length() - 4);
        File filesDir = Configure.GetFileDir(this.context);
        File file = new File(filesDir.getPath() + File.separator + "videonew/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File localVideo = new File(file.getPath() + "/" + baseName + ".mp4");
        // A missing local file keeps the lock overlay over the thumbnail; once the file exists,
        // rebinding hides it.
        if (!localVideo.exists()) {
            myViewHolder.rel_lock.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.rel_lock.setVisibility(View.GONE);
        }
        myViewHolder.rel_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the row before the ad plays, because the reward callbacks run later and
                // only have pos and myViewHolder_tt to tell which row to unlock.
                pos = position;
                myViewHolder_tt = myViewHolder;
                final Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.newadsdialogreward);
                dialog.setCancelable(false);
                ImageView watchvideo = (ImageView) dialog.findViewById(R.id.img_watchvideo);
                RelativeLayout nothanks = (RelativeLayout) dialog.findViewById(R.id.rel_nothnks);
                watchvideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // If no ad has loaded yet, showRewardedVideo does nothing and the row
                        // stays locked.
                        showRewardedVideo();
                    }
                });
                nothanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        dialog.dismiss();
                    }
                });
                // A native ad is placed in the offer dialog only when a network is available and
                // the shared ad helper from SplashActivity exists.
                LinearLayout googlenative = (LinearLayout) dialog.findViewById(R.id.adslayout);
                if (AdsClassnewOne.isNetworkAvailable(context)) {
                    if (SplashActivity.ads_newClass != null) {
                        SplashActivity.ads_newClass.refreshAd(context, googlenative, 200);
                    }
                }
                dialog.show();
            }
        });
        myViewHolder.thumbimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks which row's progress is shown; it is reset to -1 when a download
                // completes.
                ConstantVar.positionprogress = position;
                if (!ispremiumfull) {
                    // When the activity's list of file names is empty, the tap does nothing. That
                    // list must line up index for index with videoarrayfull.
                    if (DownloadTempActivity.videoarray.size() > 0) {
                        Log.e(TAG, "DDDDDDDDDDD:" + videoarrayfull.size());
                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(position);
                        File filesDir = Configure.GetFileDir(context);
                        final File file = new File(filesDir.getPath() + File.separator + "videonew/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Log.e(TAG, "onClicknameoffil: " + DownloadTempActivity.videoarray.get(position));
                        // The saved file is named from the activity's list, while the lock check
                        // uses the thumbnail name with ".mp4". Both must give the same name for
                        // the lock to clear after a download.
                        File videoFile = new File(file.getPath() + "/" + DownloadTempActivity.videoarray.get(position));
                        if (!videoFile.exists()) {
                            // chechstart lets only one download start at a time. It is set back to
                            // true only when a download finishes or fails, so taps made in between
                            // are ignored.
                            if (chechstart == true) {
                                chechstart = false;
                                Log.e(TAG, "posprgress: " + ConstantVar.positionprogress);
                                Log.e(TAG, "posprgress: " + position);
                                Log.e("dnn", "contains:" + v_url);
                                // Resets the shared dialog to its progress animation, in case it
                                // last showed the done animation.
                                lottieAnimationView.setVisibility(View.VISIBLE);
                                lottie_done.setVisibility(View.GONE);
                                new DownloadFileFromURL().execute(v_url);
                            }
                        } else {
                            Log.e("dnn", "containsnot:");
                            // PasteActivity reads the chosen video from these static fields. Its
                            // back lists are replaced with empty ones first.
                            CustomVideoclass.videouri_cu = videoFile.getPath();
                            CustomVideoclass.videouri_cu_store = videoFile.getPath();
                            PasteActivity.thumbarrayfull_back = new ArrayList<>();
                            PasteActivity.videoarrayfull_back = new ArrayList<>();
                            Intent intent = new Intent(context, PasteActivity.class);
                            intent.putExtra("isfrompaste",false);
                            intent.putExtra(Constants.IsAddSticker, isAddSticker);
                            // NEW_TASK lets the intent start even though the adapter holds the
                            // context as a plain reference.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            Log.e(TAG, "doInBackground: thumb exist " + videoFile.getPath());
                        }
                    }
                } else {
                    // Same flow as the non-premium branch, but file names come from
                    // PremiumActivity.videoarray.
                    if (PremiumActivity.videoarray.size() > 0) {
                        Log.e(TAG, "DDDDDDDDDDD:" + videoarrayfull.size());
                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(position);
                        File filesDir = Configure.GetFileDir(context);
                        final File file = new File(filesDir.getPath() + File.separator + "videonew/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Log.e(TAG, "onClicknameoffil: " + PremiumActivity.videoarray.get(position));
                        File videoFile = new File(file.getPath() + "/" + PremiumActivity.videoarray.get(position));
                        if (!videoFile.exists()) {
                            if (chechstart == true) {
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
                            CustomVideoclass.videouri_cu = videoFile.getPath();
                            CustomVideoclass.videouri_cu_store = videoFile.getPath();
                            PasteActivity.thumbarrayfull_back = new ArrayList<>();
                            PasteActivity.videoarrayfull_back = new ArrayList<>();
                            Intent intent = new Intent(context, PasteActivity.class);
                            intent.putExtra("isfrompaste",false);
                            intent.putExtra(Constants.IsAddSticker, isAddSticker);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            Log.e(TAG, "doInBackground: thumb exist " + videoFile.getPath());
                        }
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes from the thumbnail list alone, so the video list and the activity's name
        // list must be at least as long, or a tap throws.
        return thumbarrayoff.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbimage, applay;
        private ProgressBar progressBar;
        ImageView userpic, applydone, img_lock;
        TextView textname, textnumber, textvideo;
        CardView card_pr;
        RelativeLayout rel_lock;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbimage = itemView.findViewById(R.id.thumbimage);
            applay = itemView.findViewById(R.id.applay);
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

    /**
     * Downloads one video into the "videonew" folder. It returns null on success and the exception
     * text on failure, and onPostExecute branches on that.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog that dialogshow built; it is not cancelable, so the
            // user waits for the result.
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
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 20000-byte buffer
                input = new BufferedInputStream(url.openStream(), 20000);

                // The output name is the activity list entry at pos, the last lock-tapped row, not
                // the position passed to the thumbnail click.
                File filesDir = Configure.GetFileDir(context);
                File file = new File(filesDir.getPath() + File.separator + "videonew/");
                if (!ispremiumfull) {
                    output = new FileOutputStream(file.getPath() + "/" + DownloadTempActivity.videoarray.get(pos));
                } else {
                    output = new FileOutputStream(file.getPath() + "/" + PremiumActivity.videoarray.get(pos));
                }


                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // A length of -1 (none sent) or 0 gives no percentage.
                    if (lenghtOfFile > 0) {
                        // The percentage is computed in long arithmetic before the cast: with
                        // 512000 of 2048000 bytes read, 512000*100/2048000 gives "25".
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
                // Any failure during the connection, read or write ends up here, and its error is
                // handed to onPostExecute, which then removes the partial file and opens nothing.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return e.toString();
            } finally {
                // Closes the streams also when a read or write fails midway.
                FileUtil.close(output, input);
            }
            // Null tells onPostExecute that the download succeeded.
            return null;
        }

        /**
         * Updating percentage text
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // The value is already a whole number from doInBackground, so parseInt here only
            // serves the log.
            Log.e(TAG, "onProgressUpdate: " + Integer.parseInt(progress[0]));
            percentage.setText(progress[0] + "%");
        }

        /**
         * After completing background task, it shows the done animation and then dismisses the dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // On failure the partly written file is removed, so the row stays locked and a later
            // tap can try again; chechstart is reopened for that.
            if (file_url != null) {
                new File(Configure.GetFileDir(context), "videonew/" + (ispremiumfull ? PremiumActivity.videoarray : DownloadTempActivity.videoarray).get(pos)).delete();
                dialog.dismiss();
                chechstart = true;
                Toast.makeText(context, "Check Your Network Connection", Toast.LENGTH_LONG).show();
                return;
            }
            // With the same length and interval, the timer ticks once at the start and finishes
            // about one second later, which gives the done animation about one second before
            // PasteActivity opens.
            countDownTimer = new CountDownTimer(1000,1000) {
                @Override
                public void onTick(long l) {
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                    lottie_done.setVisibility(View.VISIBLE);
                    try {
                        JSONObject animation = new JSONObject(loadJSONFromAssetdd());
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
                        // The dialog field is cleared after dismissing; the try block catches any
                        // exception thrown by dismiss.
                        dialog = null;
                    } catch (Exception e) {

                    }
                    ConstantVar.positionprogress = -1;
                    chechstart = true;
                    lottie_done.cancelAnimation();
                    Log.e(TAG, "onDownloadComplete: ");
                    File filesDir = Configure.GetFileDir(context);
                    String path = filesDir.getPath() + File.separator + "videonew/";

                    // strpath is set from the folder path and fileName only when the folder lists
                    // at least one entry; otherwise it keeps its earlier value.
                    String[] arr = new File(path).list();
                    if (arr != null) {
                        for (String s : arr) {
                            strpath = path + fileName;
                            Log.e(TAG, "onDownloadCompletepath: " + s);
                        }
                    }
                    CustomVideoclass.videouri_cu = strpath;
                    CustomVideoclass.videouri_cu_store = strpath;
                    Log.e(TAG, "Resolvepath: " + strpath);
                    PasteActivity.thumbarrayfull_back = new ArrayList<>();
                    PasteActivity.videoarrayfull_back = new ArrayList<>();
                    Intent intent = new Intent(context, PasteActivity.class);
                    intent.putExtra("isfrompaste",false);
                    intent.putExtra(Constants.IsAddSticker, isAddSticker);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The hosting activity closes after PasteActivity is started, so returning
                    // from PasteActivity does not land back on this list.
                    context.finish();
                    TempVideoAdapter.this.notifyDataSetChanged();
                }
            }.start();
        }
    }

    /**
     * Builds the one progress dialog that every download reuses; the animation views and
     * percentage text are cached in fields for DownloadFileFromURL.
     */
    public void dialogshow() {
        dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.videoloottiedialog);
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
        try {
            // The progress animation comes from the dwnprogress.json asset and loops until a
            // download ends.
            JSONObject animation = new JSONObject(loadJSONFromAsset());
            lottieAnimationView.setAnimation(animation);
            lottieAnimationView.playAnimation();
            lottieAnimationView.loop(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads dwnprogress.json whole into a buffer sized by available() and decodes it as UTF-8; an
     * IOException is printed and null is returned.
     */
    public String loadJSONFromAsset() {
        try {
            InputStream is = this.context.getAssets().open("dwnprogress.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same as loadJSONFromAsset, but reads dwndone.json, the animation shown after a successful
     * download.
     */
    public String loadJSONFromAssetdd() {
        try {
            InputStream is = this.context.getAssets().open("dwndone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Registers the rewarded ad listener and then asks for the first ad. Only the closed,
     * failed-to-load and completed callbacks change state.
     */
    public void ShowREwardedVideoAds(Activity cls) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(cls);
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
                // Closing an ad that was not watched to the end leaves the row locked; only a
                // completed video unlocks and downloads it.
                if (isrewardcomplete) {
                    isrewardcomplete = false;
                    myViewHolder_tt.rel_lock.setVisibility(View.GONE);
                    File filesDir = Configure.GetFileDir(context);
                    File file = new File(filesDir.getPath() + File.separator + "videonew/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!ispremiumfull) {
                        fileName = DownloadTempActivity.videoarray.get(pos);
                        Log.e(TAG, "onClicknameoffil: " + fileName);
                        TempVideoAdapter.this.file = new File(file.getPath() + "/" + DownloadTempActivity.videoarray.get(pos));
                    } else {
                        fileName = PremiumActivity.videoarray.get(pos);
                        Log.e(TAG, "onClicknameoffil: " + fileName);
                        TempVideoAdapter.this.file = new File(file.getPath() + "/" + PremiumActivity.videoarray.get(pos));
                    }

                    // The download starts only if the file for pos is still missing, so a row that
                    // is already saved just loses its lock.
                    if (!TempVideoAdapter.this.file.exists()) {
                        Log.e(TAG, "onRewarded_vv: " + pos);
                        v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(pos);
                        Log.e("dnn", "contains:" + v_url);
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottie_done.setVisibility(View.GONE);
                        new DownloadFileFromURL().execute(v_url);
                    }
                }
                // Asks for the next ad after every close, so the next lock tap has one ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            @SuppressLint("NewApi")
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A load fails without any tap (the load is asked for at construction and after
                // each close): only a watched reward unlocks and downloads a row.
                if (!isrewardcomplete) {
                    return;
                }
                isrewardcomplete = false;
                myViewHolder_tt.rel_lock.setVisibility(View.GONE);
                File filesDir = Configure.GetFileDir(context);
                File file = new File(filesDir.getPath() + File.separator + "videonew/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!ispremiumfull) {
                    fileName = DownloadTempActivity.videoarray.get(pos);
                    Log.e(TAG, "onClicknameoffil: " + fileName);
                    TempVideoAdapter.this.file = new File(file.getPath() + "/" + DownloadTempActivity.videoarray.get(pos));
                } else {
                    fileName = PremiumActivity.videoarray.get(pos);
                    Log.e(TAG, "onClicknameoffil: " + fileName);
                    TempVideoAdapter.this.file = new File(file.getPath() + "/" + PremiumActivity.videoarray.get(pos));
                }
                if (!TempVideoAdapter.this.file.exists()) {
                    Log.e(TAG, "onRewarded_vv: " + pos);
                    v_url = CustomVideoclass.videoHalfURL + videoarrayfull.get(pos);
                    Log.e("dnn", "contains:" + v_url);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottie_done.setVisibility(View.GONE);
                    new DownloadFileFromURL().execute(v_url);
                }
                Log.e(TAG, "onInterstitialDismissed: ");
            }

            @Override
            @SuppressLint("NewApi")
            public void onRewardedVideoCompleted() {
                // Only sets the flag; the unlock and download wait for onRewardedVideoAdClosed,
                // after the ad screen is gone.
                isrewardcomplete = true;
                Log.e(TAG, "onInterstitialDismissed: ");
            }

            @Override
            @SuppressLint("NewApi")
            public void onRewarded(RewardItem rewardItem) {
                Log.e(TAG, "onInterstitialDismissed: ");
            }
        });
        loadRewardedVideoAd();
    }

    public void showRewardedVideo() {
        // No fallback when the ad is not ready yet: the tap is dropped.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public void loadRewardedVideoAd() {
        // Loads only when no ad is already loaded, using the ad unit id from the string resources.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(context.getResources().getString(R.string.Google_rewardedvideo_Ad_ID),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Downloads a file into fileLocation/fileName with AndroidNetworking. On success it hides the
     * given card, reopens chechstart, sets only CustomVideoclass.videouri_cu (not the _store
     * field) and opens PasteActivity. On error it only reopens chechstart and shows a toast.
     */
    public void DownoloadSticker(String strURL, String fileLocation, final String fileName, final CardView card_pr) {
        AndroidNetworking.download(strURL, fileLocation, fileName)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        card_pr.setVisibility(View.GONE);

                        ConstantVar.positionprogress = -1;
                        chechstart = true;
                        Log.e(TAG, "onDownloadComplete: ");
                        File filesDir = Configure.GetFileDir(context);
                        String path = filesDir.getPath() + File.separator + "videonew/";

                        String[] arr = new File(path).list();
                        if (arr != null) {
                            for (String s : arr) {
                                strpath = path + fileName;
                                Log.e(TAG, "onDownloadCompletepath: " + s);
                            }
                        }
                        CustomVideoclass.videouri_cu = strpath;
                        Log.e(TAG, "Resolvepath: " + strpath);
                        PasteActivity.thumbarrayfull_back = new ArrayList<>();
                        PasteActivity.videoarrayfull_back = new ArrayList<>();
                        Intent intent = new Intent(context, PasteActivity.class);
                        intent.putExtra("isfrompaste",false);
                        intent.putExtra(Constants.IsAddSticker, isAddSticker);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        TempVideoAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                        chechstart = true;
                        Log.e(TAG, "onError: " + anError);
                        Toast.makeText(context, "Network Error begins", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
