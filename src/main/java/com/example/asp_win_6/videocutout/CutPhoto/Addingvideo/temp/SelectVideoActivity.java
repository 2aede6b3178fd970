/*
 * Builds a three-column picker of the videos the MediaStore reports on external storage, each with
 * its duration as clock text, and opens VideoTrimActivity for the tapped clip. onCreate reads each
 * row's file path and duration into two parallel lists, hands both to SelectVideoAdapter, and maps
 * a tap's position back into the path list. getDuration turns milliseconds into that text, and
 * leaving by back resets DownloadTempActivity's static lists.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.RecyclerTouchListener;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.trim.VideoTrimActivity;
import com.example.asp_win_6.videocutout.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class SelectVideoActivity extends AppCompatActivity {

    RecyclerView recycler_setvideo;
    SelectVideoAdapter selectVideoAdapter;
    ImageView back;
    /**
     * Kept parallel with durationlist: entry i of both comes from the same MediaStore row.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> durationlist = new ArrayList<>();

    private ContentObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdsClassnewOne.ShowADS(this);
        recycler_setvideo= findViewById(R.id.recycler_setvideo);
        recycler_setvideo.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        recycler_setvideo.setItemAnimator(new DefaultItemAnimator());

        LinearLayout ad_container= findViewById(R.id.banner);
        AdsClassnewOne.showGoogleBannerAds_largebanner(SelectVideoActivity.this, ad_container);

        back= findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Uri uri= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Columns are read back by index, 0 for DATA and 1 for DURATION, so reordering this array
        // would change what each list stores.
        String[] projection = {MediaStore.Video.Media.DATA,MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME};
        // No selection or sort order is passed, so every external video row is returned.
        Cursor cursor = this.getApplicationContext().getContentResolver().query(uri, projection, null, null, null);

        // A null cursor leaves both lists empty and the grid shows nothing.
        if(cursor != null){
            Log.d("video1", "Total count of videos: " + cursor.getCount());
            while(cursor.moveToNext()){
                videolist.add(cursor.getString(0));
                Log.e("video1", "onCreate: "+videolist );

                // DURATION is in milliseconds; for example 65000 becomes 01:05.
                int duration = cursor.getInt(1);
                String second =  getDuration(duration);
                durationlist.add(second);
                Log.e("video1", "onCreate: "+second );

            }
            cursor.close();
        }

        selectVideoAdapter = new SelectVideoAdapter(getApplicationContext(),videolist,durationlist,true);
        recycler_setvideo.setAdapter(selectVideoAdapter);

        recycler_setvideo.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recycler_setvideo, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position maps straight into videolist, which matches the grid because the
                // adapter was given this same list.
                String trimpath = videolist.get(position);
                Intent intent = new Intent(SelectVideoActivity.this, VideoTrimActivity.class);
                intent.putExtra("trimpath",trimpath);
                startActivity(intent);
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 1 && grantResults.length > 0){
            int result = grantResults[0];
        }
    }

    /**
     * Splits the milliseconds into whole hours, minutes and seconds, dropping anything under a
     * second. For 3725000 ms: totalSecond 3725, seconds 5, minutes 62 % 60 = 2, hours 1, giving
     * 1:02:05. Under an hour the hours part is left out, so 65000 ms gives 01:05; digits follow
     * the default locale.
     */
    public static String getDuration(int millis) {

        int totalSecond = millis / 1000;
        int seconds = totalSecond % 60;
        int minutes = (totalSecond / 60) % 60;
        int hours = totalSecond / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onBackPressed() {
        // Each static list is swapped for a new empty ArrayList rather than cleared, so code still
        // holding the old list objects keeps their contents.
        DownloadTempActivity.videoarrayfull =new ArrayList<>();
        DownloadTempActivity.thumbarrayfull =new ArrayList<>();
        DownloadTempActivity.thumbarray =new ArrayList<>();
        DownloadTempActivity.videoarray =new ArrayList<>();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void loadfb(Activity activity) {
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
