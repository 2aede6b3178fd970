/*
 * Presents three horizontal video strips: free and premium templates fetched from a backend, and
 * the device's own videos read from MediaStore. onCreate reads local video paths and durations,
 * shows a wait dialog, posts the template request, then builds the three adapters only when the
 * device reports a connection. The getvideoNEW handler later refills the static template lists and
 * passes them to the adapters, and it dismisses the wait dialog on success, parse error and
 * failure alike. copyServerthumb and DownoloadSticker cache premium thumbnails in a "thumb"
 * folder, downloading only names that resolve inside it and are not yet present.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.RecyclerTouchListener;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim.VideoTrimActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MyImages;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.example.asp_win_6.videocutout.network.ConnectivityReceiver;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static fields here outlive any one instance of the screen; the response handler clears and
 * refills the template lists on each load instead of appending to them.
 */
public class DownloadTempActivity extends AppCompatActivity {

    public static Activity activity;
    public static Preferencrate preferenc;
    private static final String TAG = "DownloadTempActivity";
    public static TempVideoAdapter videoAdapter;
    /**
     * These two lists are given to the premium adapter when it is built; the response handler then
     * passes new data through addall rather than writing to these lists.
     */
    public static ArrayList<String> thumbarrayfull = new ArrayList<>();
    public static ArrayList<String> videoarrayfull = new ArrayList<>();
    public static FreeVideoAdapter freevidadapter;

    public static ArrayList<String> freethumbarrayfull = new ArrayList<>();
    public static ArrayList<String> freevideoarrayfull = new ArrayList<>();

    /**
     * Every template from the response is copied here in server order, so these lists hold free
     * and premium entries together.
     */
    public static ArrayList<String> videoarray_backkk = new ArrayList();
    public static ArrayList<String> thumbarray_backkk = new ArrayList();

    RecyclerView recycle_premiumvid;

    RecyclerView recycle_freevid, recycle_galleryvid;


    SharedPreferences.Editor editor;
    ImageView ic_back;

    CBTextView see_free, see_premium, see_gallery;

    boolean isAddSticker;
    SelectVideoAdapter selectVideoAdapter;
    String name_al;
    String path_al;

    String strpath;
    String v_url;
    int REQUEST_TAKE_GALLERY_VIDEO = 1;
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> durationlist = new ArrayList<>();

    SharedPreferences sharedpreferences;
    /**
     * The premium lists hold response entries from index 10 onward; the freevid lists hold indices
     * 0 to 9.
     */
    public static ArrayList<String> videoarray = new ArrayList<String>();
    public static ArrayList<String> thumbarray = new ArrayList<String>();
    public static ArrayList<String> freevidthumbarray = new ArrayList<String>();
    public static ArrayList<String> freevidvideoarray = new ArrayList<String>();


    ProgressDialog mProgressDialog;
    boolean ispastload;
    public AdsClassnewOne adsClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videodownloadlay);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preferenc = new Preferencrate(getApplicationContext());


        recycle_freevid = findViewById(R.id.recycle_freevid);
        recycle_premiumvid = findViewById(R.id.recycle_premiumvid);
        recycle_galleryvid = findViewById(R.id.recycle_galleryvid);
        ic_back = findViewById(R.id.ic_back);

        see_free = findViewById(R.id.see_free);
        see_premium = findViewById(R.id.see_premium);
        see_gallery = findViewById(R.id.see_gallery);


        AdsClassnewOne.showGoogleBannerAds(DownloadTempActivity.this, (LinearLayout) findViewById(R.id.banner));


        see_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentmain = new Intent(DownloadTempActivity.this, FreevidActivity.class);
                startActivity(intentmain);


            }
        });

        see_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(DownloadTempActivity.this, PremiumActivity.class);
                startActivity(intent);


            }
        });

        see_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(DownloadTempActivity.this, SelectVideoActivity.class);
                startActivity(intent);


            }
        });

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        // Column order in the projection fixes the cursor indices read below: 0 is the file path
        // and 1 is the duration in milliseconds.
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        // A null cursor skips the loop, so the gallery strip starts empty, but the rest of setup
        // still runs.
        Cursor cursor = getApplicationContext().getContentResolver().query(videoUri, projection, null, null, null);
        if (cursor != null) {
            Log.d("video1", "Total count of videos: " + cursor.getCount());
            while (cursor.moveToNext()) {
                videolist.add(cursor.getString(0));
                Log.e("video1", "onCreate: " + videolist);
                // A stored duration of 65000 ms is shown as "01:05"; videolist and durationlist
                // grow together, so one index selects a path and its duration.
                String duration = DownloadTempActivity.getDuration(cursor.getInt(1));
                durationlist.add(duration);
                Log.e("video1", "onCreate: " + duration);

            }
            cursor.close();
        }


        ispastload = getIntent().getBooleanExtra("ispastload", false);
        // When the caller passes "fromback" as true, the full-screen ad is skipped; otherwise it
        // is shown on every entry.
        if (getIntent().getBooleanExtra("fromback", false)) {

        } else {
            AdsClassnewOne.ShowADS(DownloadTempActivity.this);
        }

        // The wait dialog is shown before the request starts because only the response handler
        // dismisses it.
        Constant.dialogshowWait(DownloadTempActivity.this);
        Constant.dialog_ld.show();


        getAllvideoandthumbNEW();

        isAddSticker = getIntent().getBooleanExtra(Constants.IsAddSticker, false);
        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        mProgressDialog = new ProgressDialog(this);

        // The rate-us dialog appears only when the random value is exactly 0 and the stored
        // isRated flag is still 0.
        int rate = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
        Log.e("tag", "rate: " + rate % 3);
        if (rate == 0) {
            int isRated = preferenc.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + isRated);
            if (isRated == 0) {
                Constant.showRateUsDailog(DownloadTempActivity.this);
            }
        }


        // Without a connection no adapter is attached, so all three strips stay empty, and the
        // gallery strip does too even though its data is local.
        if (ConnectivityReceiver.isConnected()) {

            Log.e(TAG, "onSuccessVIDEOTHUM: " + thumbarrayfull.size());

            // Each strip uses a one-row GridLayoutManager in HORIZONTAL orientation, so items
            // scroll sideways in a single line.
            videoAdapter = new TempVideoAdapter(this, thumbarrayfull, videoarrayfull, isAddSticker, false);
            recycle_premiumvid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
            recycle_premiumvid.setItemAnimator(new DefaultItemAnimator());
            recycle_premiumvid.setAdapter(videoAdapter);


            freevidadapter = new FreeVideoAdapter(this, freethumbarrayfull, freevideoarrayfull, isAddSticker, false);
            recycle_freevid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
            recycle_freevid.setItemAnimator(new DefaultItemAnimator());
            recycle_freevid.setAdapter(freevidadapter);

            selectVideoAdapter = new SelectVideoAdapter(this, videolist, durationlist, false);
            recycle_galleryvid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false));
            recycle_galleryvid.setItemAnimator(new DefaultItemAnimator());
            recycle_galleryvid.setAdapter(selectVideoAdapter);

            recycle_galleryvid.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recycle_galleryvid, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                    // The clicked position indexes videolist directly, which works because the
                    // gallery adapter was given this same list in the same order.
                    String pathh = videolist.get(position);
                    Intent intent = new Intent(DownloadTempActivity.this, VideoTrimActivity.class);
                    intent.putExtra("trimpath", pathh);

                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        } else {

            Toast.makeText(this, "Please ,Check your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Splits milliseconds with integer division; 3725000 gives 1 hour, 2 minutes and 5 seconds,
     * formatted "1:02:05", while anything under an hour drops the hours field, so 65000 gives
     * "01:05". Negative input gives negative fields.
     */
    public static String getDuration(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours = milliseconds / (1000 * 60 * 60);
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        String timeStr;
        // The hours field is shown only when hours is above zero, and then minutes and seconds are
        // zero-padded to two digits.
        if (hours > 0) {
            timeStr = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeStr = formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return timeStr;
    }

    /**
     * Returns the file path from the DATA column; if the resolver yields no cursor, it falls back
     * to the URI's own path, and a null URI returns null.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // If the cursor has no rows, moveToFirst returns false and the following getString
            // throws.
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }

    /**
     * The request sends no parameters; the result arrives later through getvideoNEW, not as a
     * return value.
     */
    public void getAllvideoandthumbNEW() {

        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is given in milliseconds, so 30 * 1000 is thirty seconds.
        client.setTimeout(30 * 1000); // 30 second timeout
        client.post("http://app-backend.example/App/Video_Cutout/getAllImages.php", null, new getvideoNEW());
    }

    /**
     * Expects a JSON object with arrays "Video" and "thumb" matched by index: entry i of each
     * describes the same template.
     */
    public class getvideoNEW extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                // The body is decoded with the platform default charset.
                String response = new String(responseBody);
                JSONObject jsonResponse = new JSONObject(response);
                Log.e("tag", "onSuccess: " + response);
                // The wait dialog shown in onCreate is dismissed once the body has parsed as a JSON
                // object (onFailure and a parse error's catch dismiss it too).
                Constant.dialog_ld.dismiss();
                JSONArray videojson = jsonResponse.getJSONArray("Video");
                JSONArray thumbJson = jsonResponse.getJSONArray("thumb");
                // All six static lists are cleared before the loop, so a reload replaces earlier
                // results and does not duplicate them.
                videoarray.clear();
                thumbarray.clear();
                freevidvideoarray.clear();
                freevidthumbarray.clear();
                videoarray_backkk.clear();
                thumbarray_backkk.clear();
                for (int i = 0; i < videojson.length(); i++) {
                    String vidurl = videojson.getString(i);
                    // "thumb" must have at least as many entries as "Video"; a shorter array
                    // throws here, and the catch below leaves both adapters without new data.
                    String thumburl = thumbJson.getString(i);

                    // the first ten entries go to the free list, the rest to premium
                    if (i > 9) {
                        videoarray.add(vidurl);
                        thumbarray.add(thumburl);
                    } else {
                        freevidvideoarray.add(vidurl);
                        freevidthumbarray.add(thumburl);
                    }

                    // With 25 entries, indices 0 to 9 give 10 free items and 10 to 24 give 15
                    // premium items, and both backup lists get all 25.
                    videoarray_backkk.add(vidurl);
                    thumbarray_backkk.add(thumburl);

                }
                // Uses the adapters built in onCreate; when no connection was found there, they
                // were not created by this instance.
                videoAdapter.addall(videoarray, thumbarray);
                freevidadapter.addall(freevidvideoarray, freevidthumbarray);


                Log.e(TAG, "onSuccessVIDEOTHUM: " + videoarray.size());
            } catch (Exception e) {
                e.printStackTrace();
                Constant.dialog_ld.dismiss();
            }

        }

        /**
         * Covers transport errors, the timeout and non-success status codes; the lists keep
         * whatever they held before.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Constant.dialog_ld.dismiss();
            Toast.makeText(getApplicationContext(), "Check Your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Goes through the premium thumbnail names, downloading any that are not already cached; the
     * thumb directory is created if absent.
     */
    public class copyServerthumb extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            File my_filename;
            // Files are stored under the directory from Configure.GetFileDir, in its "thumb"
            // subfolder.
            String dirfile = Configure.GetFileDir(getApplicationContext()).getPath();
            my_filename = new File(dirfile + File.separator + "thumb/");

            if (!my_filename.exists()) {
                my_filename.mkdirs();
            }

            if (thumbarray != null) {
                for (int i = 0; i < thumbarray.size(); i++) {

                    // The download URL is a fixed prefix plus the raw thumbnail name, and the same
                    // name becomes the local file name.
                    String url = CustomVideoclass.thumbHalfURL + thumbarray.get(i);
                    String filename = thumbarray.get(i);
                    File fontfile = new File(my_filename.getPath() + "/" + thumbarray.get(i));

                    // A name such as "../x.jpg" resolves outside the thumb folder and is skipped,
                    // so no file is written outside it.
                    if (!isInsideDir(my_filename, fontfile)) {
                        Log.e("tag", "doInBackground: skipping thumb " + filename);
                        continue;
                    }

                    // An existing file counts as cached whatever its size or content, so a partial
                    // earlier download is not retried.
                    if (!fontfile.exists()) {

                        DownoloadSticker(url, my_filename.getPath(), filename);
                    } else {
                        Log.e("tag", "doInBackground: thumb exist " + fontfile.getPath());
                    }
                }
            }


            // Returns once every download has been queued, not when they finish, because
            // DownoloadSticker starts each transfer asynchronously.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symlinks; adding a trailing
     * separator keeps a sibling such as "thumb2" from matching "thumb".
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so the caller skips it.
            return false;
        }
    }

    /**
     * Saves url to path/filename and returns at once; completion and errors are reported only
     * through the listener.
     */
    public void DownoloadSticker(String url, String path, String filename) {
        AndroidNetworking.download(url, path, filename)
                .build()
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // After each finished file the premium adapter is refreshed, so a
                        // thumbnail appears once its file exists; the null check covers a screen
                        // that never built the adapter.
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                        Log.e("tag", "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("tag", "onError: ");
                        // A failed file only logs and shows a toast, with no retry, and it stays
                        // absent so a later run will try again.
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Back always opens MyImages and finishes this screen, instead of returning to whatever screen
     * was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DownloadTempActivity.this, MyImages.class);
        // Marks the navigation as a return trip for MyImages.
        intent.putExtra("fromback", true);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the store page for this app's package.
     */
    public static void toGooglePlay(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // The intent is started only when at least one installed activity handles a market link,
        // so devices without one do nothing instead of throwing.
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
