/*
 * Shared state for the ad and prompt screens: two promoted-app lists that other code fills and
 * reads, the preference key for the rate prompt, and two dialogs. dialogshowWait is the only place
 * that creates dialog_ld, so it must run before anything shows or dismisses it, and each call
 * replaces the previous dialog.
 */
package com.example.asp_win_6.videocutout.Ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MainActivity;

import java.util.ArrayList;

public class Constant {
    /** Promoted apps for the launch popup and for the exit screen. */
    public static ArrayList<PromoModel> popupdata = new ArrayList<>();
    public static ArrayList<PromoModel> exitmodelArrayList = new ArrayList<>();
    /** Preference key: non-zero once the user chose to rate the app. */
    public static final String isRated = "isRated";
    /** The shared wait dialog, created by dialogshowWait; callers show and dismiss it. */
    public static Dialog dialog_ld;

    public static void dialogshowWait(Activity activity) {
        dialog_ld = new Dialog(activity);
        dialog_ld.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ld.setContentView(R.layout.dialog_ld);
        dialog_ld.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back cannot close it; whoever shows it must dismiss it, as
        // VideoTrimActivity does in its ffmpeg onFinish.
        dialog_ld.setCancelable(false);
    }

    public static void showRateUsDailog(final Activity activity) {
        // Constructing Preferencrate opens its static preferences, which putInt below needs; the
        // instance itself is dropped.
        new Preferencrate(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the store page opens.
                Preferencrate.putInt(isRated, 1);
                dialog.dismiss();
                MainActivity.rateApp(activity, activity.getPackageName());
            }
        });
        dialog.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
