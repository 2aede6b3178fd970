/*
 * Runs the home screen. It sets up ads and opens the camera, the saved-creations list and the
 * image picker, and it decides what happens when the user leaves. onCreate starts Unity Ads when
 * online, calls AdsClassnewOne.ShowADS, and may show a promotion dialog unless the launch intent
 * carries "fromback" set to true. It then adds a banner, wires the camera and settings buttons,
 * and calls init for the remaining buttons and the storage path. A back press never closes the
 * screen directly; it goes to Exit_Activity or to the exit dialog. rateApp and toGooglePlay are
 * static and send the user to a store listing.
 */
package com.example.asp_win_6.videocutout.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.asp_win_6.videocutout.Ads.AdData;
import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.Ads.Exit.Exit_Activity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class MainActivity extends PermissionActivity {

    ImageView sm_setings, img_start_main, img_creation, camera_sm;
    VideoView home_vid;
    String home_vid_path;

    /**
     * Public static flags that default to true; being static, they keep their value across
     * MainActivity instances for the life of the process.
     */
    public static Boolean isDslr = true;
    public static Boolean isClr = true;
    private static final String TAG = "MainActivity";

    private String unityGameID;
    private Boolean testMode = false;
    SharedPreferences sharedpreferences;

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainnewly);
        // Full-screen mode is requested after the content view is set; ButterKnife.bind runs next,
        // and the views it needs are already inflated by then.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        camera_sm = findViewById(R.id.camera_Sm);
        sm_setings = findViewById(R.id.sm_setings);

        // Unity Ads is initialised only when a network is available, so offline launches never
        // register the listener.
        if (ConstantVar.isNetworkAvailable(getApplicationContext())) {
            unityGameID = getResources().getString(R.string.unityGameID);
            MainActivity.UnityAdsListener listener = new MainActivity.UnityAdsListener();
            UnityAds.initialize(MainActivity.this, unityGameID, listener, testMode);
        }

        // A missing extra counts as false, so a normal launch shows ads and a return flagged with
        // "fromback" true skips them.
        boolean fromBack = getIntent().getBooleanExtra("fromback", false);
        if (!fromBack) {
            AdsClassnewOne.ShowADS(MainActivity.this);
            // The size check guards nextInt, which throws when its bound is 0; with 3 promotions
            // the index is 0, 1 or 2.
            if (ConstantVar.isNetworkAvailable(getApplicationContext()) && Constant.popupdata.size() != 0) {

                int index = SplashActivity.randomGenerator.nextInt(Constant.popupdata.size());
                Log.e(TAG, "onSuccessindex: " + index);

                // The dialog appears only when the showpopup setting equals 1, even though the
                // index is drawn anyway.
                if (AdData.showpopup == 1) {
                    adsDialog(index);
                }
            }

        }


        LinearLayout linearLayout = findViewById(R.id.banner);
        AdsClassnewOne.showGoogleBannerAds(MainActivity.this, linearLayout);

        camera_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CameraActivity.class));
            }
        });


        sm_setings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, sm_setings);
                popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the moreapp item is handled and consumed by returning true; any
                        // other item returns false so the menu treats it as not handled.
                        switch (item.getItemId()) {
                            case R.id.moreapp:
                                String url = "https://play.google.com/store/apps/developer?id=Sample+Apps+Studio";

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                // NO_HISTORY keeps the opened page off the back stack, and
                                // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio")));
                                }
                                return true;

                        }
                        return false;
                    }
                });

                popupMenu.show();
            }
        });

        init();

    }

    /**
     * Receives Unity Ads callbacks and only logs them; nothing in this activity waits on these
     * calls.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        private UnityAdsListener() {
        }

        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "onUnityAdsReady: " + placementId);
            Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady(placementId));
            boolean isCompleted = UnityAds.isReady(getResources().getString(R.string.placementId));
        }

        public void onUnityAdsStart(String placementId) {
            Log.e(TAG, "onUnityAdsStart: " + placementId);
        }

        public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
            Log.e(TAG, "onUnityAdsError: " + placementId);
            Log.e(TAG, "onUnityAdsError: " + error.toString());
        }

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            Log.e(TAG, "onUnityAdsFinish: " + placementId);
            Log.e(TAG, "onUnityAdsFinish: " + state);
            boolean isCompleted = state == UnityAds.FinishState.COMPLETED;
        }
    }

    /**
     * Builds the promotion dialog for entry `position` of Constant.popupdata, which must be a
     * valid index into that list. Back presses and outside taps cannot dismiss it, so it closes
     * only through mainView or the "no thanks" button.
     */
    public void adsDialog(final int position) {

        final Dialog adsdialog = new Dialog(MainActivity.this);
        adsdialog.setCancelable(false);
        adsdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adsdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adsdialog.setCanceledOnTouchOutside(false);
        adsdialog.setContentView(R.layout.ads_dialog);
        adsdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imgLogo = adsdialog.findViewById(R.id.imgLogo);
        TextView txtTitle = adsdialog.findViewById(R.id.txtTitle);
        RatingBar ratingBar = adsdialog.findViewById(R.id.ratingbar);
        TextView txtDescription = adsdialog.findViewById(R.id.txtDescription);
        TextView btnInstall = adsdialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = adsdialog.findViewById(R.id.btnNoThanks);
        TextView txfree = adsdialog.findViewById(R.id.txfree);
        LinearLayout mainView = adsdialog.findViewById(R.id.mainView);

        // When forcetotap is 1 the "no thanks" button is hidden, which leaves tapping the card,
        // and so opening the store, as the only way to close the dialog.
        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }

        // The thumbnail address is formed by appending the entry's thumbnail name to a fixed base
        // path, and Glide loads it into imgLogo asynchronously.
        Glide.with(MainActivity.this)
                .load("http://promo.example/App/Trending_Apps/thumbnail/" + Constant.popupdata.get(position).getThumbnail())
                .into(imgLogo);

        txtTitle.setText(Constant.popupdata.get(position).getTitle());

        txfree.setText(Constant.popupdata.get(position).getFree_tag());

        txtDescription.setText(Constant.popupdata.get(position).getMessage());

        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the promoted app's store page before dismissing the dialog.
                rateApp(MainActivity.this, Constant.popupdata.get(position).getPackage_name());
                adsdialog.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsdialog.dismiss();
            }
        });

        adsdialog.show();
    }

    /**
     * Tries the market: scheme first, which needs an installed store app. If no activity handles
     * it, the same package's listing opens over http instead, for example id "a.b" moves to the
     * web details page for a.b.
     */
    public static void rateApp(Activity activity, String pname) {
        String url = "market://details?id=" + pname;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
        }
    }

    @Override
    public void onBackPressed() {

        // Exit_Activity is used only when online, showpopup is 1 and the exit list is non-empty;
        // every other combination falls back to the local exit dialog. super.onBackPressed is
        // never called.
        if (ConstantVar.isNetworkAvailable(getApplicationContext())) {
            if (AdData.showpopup == 1) {
                if (Constant.exitmodelArrayList.size() != 0) {
                    startActivity(new Intent(getApplicationContext(), Exit_Activity.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else {
                    showexitdialog();
                }
            } else {
                showexitdialog();
            }
        } else {
            showexitdialog();
        }
    }

    /**
     * Builds the exit dialog. Its close button only dismisses it, its exit button finishes this
     * activity and shows the home screen, and its rate button opens this app's store page.
     */
    private void showexitdialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitnewapp_dialog);
        // Non-cancelable, so the back key does not close the dialog and the user must pick one of
        // its buttons.
        dialog.setCancelable(false);


        RelativeLayout rel_exitapp = dialog.findViewById(R.id.rel_exitapp);
        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout rel_rate_exitdia = dialog.findViewById(R.id.rel_rate_exitdia);

        rel_exitapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                // Launching the home screen with NEW_TASK sends the app to the background after
                // finish(), instead of returning to any earlier activity in the task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        rel_rate_exitdia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                toGooglePlay(MainActivity.this);
            }
        });

        LinearLayout adsLayout = dialog.findViewById(R.id.adsLayout);
        // A native ad is requested into adsLayout only when online and only if SplashActivity has
        // already created ads_newClass; otherwise the dialog shows no ad.
        if (AdsClassnewOne.isNetworkAvailable(MainActivity.this)) {

            if (SplashActivity.ads_newClass != null) {
                SplashActivity.ads_newClass.refreshAd(MainActivity.this, adsLayout, 200);
            }

        }

        dialog.show();
    }


    private void init() {

        // Points FILE_PATH at the app-named folder on external storage, the same folder that
        // MyCollection lists.
        FILE_PATH = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);

        img_creation = findViewById(R.id.sm_creation);

        img_start_main = findViewById(R.id.img_start_main);

        img_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the shared creationArray with a new list before launching, so the
                // creations screen starts from an empty list and not from data left by a previous
                // visit.
                mycreationActivity.creationArray = new ArrayList<>();
                startActivity(new Intent(MainActivity.this, mycreationActivity.class));
            }
        });
        img_start_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These extras start MyImages in cut-photo mode with sticker adding and trimming
                // on and the DSLR and colour modes off.
                Intent i = new Intent(MainActivity.this, MyImages.class);
                i.putExtra(Constants.IsCutPhoto, true);
                i.putExtra(Constants.IsDSLR, false);
                i.putExtra(Constants.ISCLR, false);
                i.putExtra(Constants.IsAddSticker, true);
                i.putExtra("istrim", true);
                startActivity(i);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks that at least one activity can handle the market: intent and does nothing otherwise,
     * so a device with no store app gets no crash and no feedback.
     */
    public static void toGooglePlay(Activity act) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + act.getPackageName()));
        if (act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            act.startActivity(intent);
        }
    }
}
