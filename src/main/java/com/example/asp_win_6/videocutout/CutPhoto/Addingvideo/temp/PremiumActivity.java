/*
 * Shows a three-column grid of the premium video templates, taken from the same remote listing as
 * the free screen. onCreate raises the shared wait dialog in Constant, starts an asynchronous
 * POST, then builds a TempVideoAdapter over two static lists. The getvideoNEW handler parses the
 * JSON reply, keeps every entry after the first ten in two other static lists and passes them to
 * the adapter through addall. The dialog is dismissed on the success, parse-error and failure
 * paths of that handler.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.network.ConnectivityReceiver;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremiumActivity extends AppCompatActivity {

    private static final String TAG = "DownloadTempActivity";
    /**
     * Given to the adapter when it is built; as statics they outlive this screen and are shared by
     * every instance of it.
     */
    public static ArrayList<String> thumbarrayfull = new ArrayList<>();
    public static ArrayList<String> videoarrayfull = new ArrayList<>();
    /**
     * Filled by getvideoNEW with the premium subset of the reply; cleared before each fill so a
     * repeated reply does not add duplicates.
     */
    public static ArrayList<String> videoarray = new ArrayList<>();
    public static ArrayList<String> thumbarray = new ArrayList<>();
    /**
     * Static so the response handler can reach it; onSuccess calls addall on it, so it must be set
     * before a reply is handled, or the exception is caught by the catch there.
     */
    public static TempVideoAdapter videoAdapter;
    public static Activity activity;
    public static Preferencrate preferenc;
    RecyclerView recycle_fullpremium;
    ProgressDialog mProgressDialog;
    boolean isAddSticker, ispastload;
    String strpath;
    ImageView ic_back;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferenc = new Preferencrate(getApplicationContext());
        ic_back = (ImageView) findViewById(R.id.img_back_free);
        recycle_fullpremium =  findViewById(R.id.recycle_fullpremium);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ispastload = getIntent().getBooleanExtra("ispastload", false);
        AdsClassnewOne.ShowADS(PremiumActivity.this);

        Constant.dialogshowWait(PremiumActivity.this);
        Constant.dialog_ld.show();
        // The reply comes back asynchronously through getvideoNEW, which writes into videoAdapter
        // built further down in this method.
        getAllvideoandthumbNEW();



        LinearLayout ad_container = findViewById(R.id.banner);
        AdsClassnewOne.showGoogleBannerAds_largebanner(PremiumActivity.this, ad_container);
        isAddSticker = getIntent().getBooleanExtra(Constants.IsAddSticker, false);

        sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mProgressDialog = new ProgressDialog(this);
        int rate = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
        Log.e("tag", "rate: " + rate % 3);
        // The rating prompt appears when the random value is a multiple of ConstantVar.Priority
        // and the stored isRated flag is still 0; the log prints the value modulo 3, which is a
        // different test.
        if (rate % ConstantVar.Priority == 0) {
            int isRated = Preferencrate.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + isRated);

            if (isRated == 0) {
                Constant.showRateUsDailog(PremiumActivity.this);

            }
        }

        // Without a connection no adapter or layout manager is set, so the grid stays empty and
        // only a toast is shown.
        if (ConnectivityReceiver.isConnected()) {
            // The constructor takes thumbnails first, then videos; addall in the handler takes
            // them the other way round.
            videoAdapter = new TempVideoAdapter(PremiumActivity.this, thumbarrayfull, videoarrayfull, isAddSticker, true);
            recycle_fullpremium.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false));
            recycle_fullpremium.setItemAnimator(new DefaultItemAnimator());
            recycle_fullpremium.setAdapter(videoAdapter);

        } else {
            Toast.makeText(this, "Please ,Check your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }



    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. A null Uri gives null, and a query that yields no cursor falls back to the Uri's own
     * path.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        if (cursor != null) {

            int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(colum_index);
            cursor.close();
            return path;
        }
        return uri.getPath();

    }

    /**
     * Posts with no parameters and a 30-second timeout.
     */
    public void getAllvideoandthumbNEW(){

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(30000);
        asyncHttpClient.post("http://templates.example/App/Video_Cutout/getAllImages.php", null, new getvideoNEW());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Expects a JSON object whose Video and thumb arrays are parallel, entry i of one matching
     * entry i of the other.
     */
    public class getvideoNEW extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {

                String result = new String(responseBody);
                JSONObject json = new JSONObject(result);
                Log.e("tag", "onSuccess: "+result);
                Constant.dialog_ld.dismiss();
                // A missing Video or thumb key throws here, before either list is cleared, so
                // their earlier contents stay.
                JSONArray videos = json.getJSONArray("Video");
                JSONArray thumb = json.getJSONArray("thumb");
                videoarray.clear();
                thumbarray.clear();

                // With 25 entries, indices 10 to 24 (fifteen items) are kept and 0 to 9 are the
                // free screen's. A reply of ten or fewer entries leaves this grid empty, and a
                // thumb array shorter than Video throws into the catch without reaching addall.
                for (int i = 0; i < videos.length(); i++) {


                    String video = videos.getString(i);
                    String thum = thumb.getString(i);
                    // entries after the first ten are the premium videos
                    if (i > 9){
                        videoarray.add(video);
                        thumbarray.add(thum);
                    }

                }

                // Passes videos first, then thumbnails, the reverse of the constructor's order.
                videoAdapter.addall(videoarray,thumbarray);

            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not the expected JSON would leave the wait dialog up for good.
                Constant.dialog_ld.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The dialog is closed and the lists and grid keep whatever they held before.
            Constant.dialog_ld.dismiss();
            Toast.makeText(getApplicationContext(), "Check Your Network Connection", Toast.LENGTH_LONG).show();
        }
    }
}
