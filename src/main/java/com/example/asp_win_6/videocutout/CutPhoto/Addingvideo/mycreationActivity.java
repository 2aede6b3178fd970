/*
 * Shows the files found in the VideoCutout folder on external storage as a one-column list through
 * creationVideoAdapter, and shows ads and sometimes a rate prompt on entry. The view, activity,
 * list and adapter are static, so the static refresh() can rebuild the list from elsewhere.
 * refresh() depends on onCreate having already set activity and rec_creation. The images tab swaps
 * this screen for ImageCreationActivity, and the back button returns to MainActivity.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Preferencrate;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.creationVideoAdapter;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.CutPhoto.musicadd.ImageCreationActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class mycreationActivity extends AppCompatActivity {
    public static RelativeLayout rel_videos_tab, rel_images_tab;
    /**
     * Set in onCreate. refresh() uses it as the context for the adapter and layout manager.
     */
    public static Activity activity;
    public static String strpath;
    /**
     * refresh() assigns a new list here rather than clearing the old one.
     */
    public static ArrayList<String> creationArray = new ArrayList<>();
    public static creationVideoAdapter videoAdapter;
    public static RecyclerView rec_creation;
    public static Preferencrate preferenc;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creation);

        // This must be assigned before refresh() runs at the end of setup, because refresh() sets
        // this view's layout manager and adapter.
        rec_creation = (RecyclerView) findViewById(R.id.rec_creation);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // When the extra is missing it defaults to false, so the ad is shown. Only a caller that
        // passes fromback as true skips it.
        if (!getIntent().getBooleanExtra("fromback", false)) {
            AdsClassnewOne.ShowADS(mycreationActivity.this);
        }


        preferenc = new Preferencrate(getApplicationContext());

        int rate = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
        Log.e("tag", "rate: " + rate % 3);

        // The rate dialog is shown only when the random number is exactly 0 and the stored isRated
        // value is 0. A missing key also reads as 0.
        if (rate == 0) {
            int isRated = preferenc.getInt(Constant.isRated, 0);
            Log.e("tag", "isRated: " + isRated);
            if (isRated == 0) {
                Constant.showRateUsDailog(mycreationActivity.this);
            }
        }


        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // The null guard skips the banner if the layout has no ad_view.
        if (adView != null) adView.loadAd(adRequest);


        // This runs after activity and rec_creation are set. Calling it earlier would leave
        // refresh() without a context or a view.
        refresh();
        rel_videos_tab = findViewById(R.id.rel_videos_tab);
        rel_images_tab = findViewById(R.id.rel_image_tab);
        rel_images_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives ImageCreationActivity a fresh static list before it starts.
                ImageCreationActivity.imagecreation = new ArrayList<>();
                Intent mIntent = new Intent(mycreationActivity.this, ImageCreationActivity.class);
                startActivity(mIntent);
                // Passing 0, 0 turns off the transition animation. finish() then removes this
                // screen, so back does not return to it.
                mycreationActivity.this.overridePendingTransition(0, 0);
                finish();

            }
        });


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backToHome();
            }

            @SuppressLint("WrongConstant")
            private void backToHome() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    public static void refresh() {

        String destinationPath;
        creationArray = new ArrayList<>();
        PasteActivity.GetFileDir_new(activity);

        destinationPath = Environment.getExternalStorageDirectory().getPath() + "/VideoCutout/";


        Log.e("tag", "onClickVIDEOOUT: " + destinationPath);


        // list() returns null if the path is not a readable directory. In that case the adapter
        // gets an empty list. Every entry is listed, subdirectories included.
        String[] files = new File(destinationPath).list();

        if (files != null) {
            Arrays.sort(files);
            for (int i = 0, ilen = files.length; i < ilen; i++) {
                // For example, entries b and a sort to a, b, giving the paths .../VideoCutout/a
                // then .../VideoCutout/b. After the reverse below, b comes first.
                strpath = destinationPath + files[i];
                creationArray.add(strpath);
                Log.e("tag", "onClickVIDEOOUT: " + strpath);
            }
        }


        // The names are yyyyMMdd_HH_mm_ss times, sorted above, so the reversed list is newest first.
        Collections.reverse(creationArray);
        videoAdapter = new creationVideoAdapter(activity, creationArray, activity);
        // A span count of 1 gives a single column.
        rec_creation.setLayoutManager(new GridLayoutManager(activity, 1));
        rec_creation.setItemAnimator(new DefaultItemAnimator());
        rec_creation.setAdapter(videoAdapter);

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
}
