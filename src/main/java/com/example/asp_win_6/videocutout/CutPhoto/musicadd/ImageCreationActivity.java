/*
 * Shows the images saved in the app's temp folder on external storage as a three-column grid. The
 * screen also has a tab to the video creation screen, a back button to the main screen, a banner
 * ad and an occasional rate prompt. onCreate stores the activity and the RecyclerView in static
 * fields before calling RefreshList, which needs both. The file list and adapter are static too,
 * so they outlive one instance and are shared by any caller of RefreshList.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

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
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp.creationImageAdapter;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageCreationActivity extends AppCompatActivity {

    public static RecyclerView rec_creation_images;
    /**
     * Static and only appended to, so entries from one RefreshList call stay for later calls and
     * later instances.
     */
    public static ArrayList<String> imagecreation = new ArrayList<>();
    public static creationImageAdapter imageAdapter;
    private AdView adView;

    public static Activity activity;
    RelativeLayout rel_videos_tab, rel_images_tab;
    public static Preferencrate preferenc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rec_creation_images = findViewById(R.id.rec_creation_images);
        // Must be set before RefreshList, which resolves the folder name and builds the adapter
        // through this static reference.
        activity = this;

        rel_videos_tab = findViewById(R.id.rel_videos_tab);
        rel_images_tab = findViewById(R.id.rel_image_tab);

        rel_videos_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the video screen with an empty list and replaces this screen without an
                // animation, finishing it so the two tabs do not stack.
                mycreationActivity.creationArray = new ArrayList<>();
                Intent intent = new Intent(ImageCreationActivity.this, mycreationActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();

            }
        });


        AdsClassnewOne.ShowADS(this);

            preferenc = new Preferencrate(getApplicationContext());
            // The rate dialog is considered only when the random value is 0, and then only if the
            // stored isRated preference is still 0.
            int rate = AdsClassnewOne.getRandomNumber(ConstantVar.Priority);
            Log.e("tag", "rate: " + rate % 3);
            if (rate == 0 ) {
                int israte = preferenc.getInt(Constant.isRated, 0);

                Log.e("tag", "isRated: " + israte );
                if (israte == 0){
                    Constant.showRateUsDailog(ImageCreationActivity.this);
                }
            }

        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        // Loads the banner only when the layout contains the ad view.
        if (adView != null) {
            adView.loadAd(adRequest);
        }

        RefreshList();

        findViewById(R.id.layBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backToHome();
                    }
                }
        );

    }




    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by closing the screens above it,
     * and this screen finishes as well.
     */
    @SuppressLint("WrongConstant")
    private void backToHome() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Lists the temp folder, skips files of 1024 bytes or less, and keeps paths that contain
     * ".jpg", ".png" or ".jpeg" anywhere before showing them in the grid. A missing or unreadable
     * folder gives a null listing and leaves the grid untouched.
     */
    public static void RefreshList() {

        String root_sd = Environment.getExternalStorageDirectory().toString();
        File f = new File(root_sd + "/" + activity.getResources().getString(R.string.tempFolder));
        File file[] = f.listFiles();

        if (file!=null) {
            // Walking the listing backwards and then reversing puts this pass's files back in
            // listFiles order when the list starts empty. For example, files A, B, C are added as
            // C, B, A and reversed to A, B, C.
            for (int i = file.length - 1; i >= 0; i--) {
                String aPath = file[i].toString();
                File imageFile = new File(aPath);
                Log.d("" + imageFile.length(), "" + imageFile.length());
                // Files this small are only logged; they are neither shown nor removed.
                if (imageFile.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else {
                    if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
                        imagecreation.add(aPath);
                    }
                }

                System.out.println(aPath);
            }



            Collections.reverse(imagecreation);
            // Each call attaches a new adapter and layout manager, replacing the previous ones.
            imageAdapter = new creationImageAdapter(activity, imagecreation);

            rec_creation_images.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            rec_creation_images.setItemAnimator(new DefaultItemAnimator());
            rec_creation_images.setAdapter(imageAdapter);
        }

    }



}
