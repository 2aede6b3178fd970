/*
 * Start screen with three image buttons, each wired in onCreate to launch another screen. One
 * opens the creations list, one opens the photo picker in cut-photo mode, and one opens this app's
 * store page. The rate button first tries the market: scheme and falls back to a web store address
 * if no app can open that scheme.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.MyImages;
import com.example.asp_win_6.videocutout.utils.Constants;

public class StartHomeActivity extends AppCompatActivity {

    ImageView img_creation, img_rate, img_start_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_home);

        img_creation = (ImageView) findViewById(R.id.sm_creation);
        img_rate = (ImageView) findViewById(R.id.sm_rate);
        img_start_main = (ImageView) findViewById(R.id.img_start_main);

        img_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartHomeActivity.this, mycreationActivity.class));
            }
        });

        img_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPackageName makes the store link point at whatever package this build is
                // installed as.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21. Together with MULTIPLE_TASK
                // and NO_HISTORY, it opens the store page as a separate task that is not kept in
                // the back stack.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The catch only covers the market: attempt; if nothing handles the web link
                    // either, this second startActivity throws out of onClick.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        img_start_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartHomeActivity.this, MyImages.class);
                // The Constants.IsCutPhoto extra set to true tells MyImages it was opened from
                // this cut-photo entry point.
                intent.putExtra(Constants.IsCutPhoto, true);
                startActivity(intent);
            }
        });

    }
}
