/*
 * Lists the video files saved in the videonew folder under the app's file directory and shows them
 * in a two-column grid. onCreate reads the folder's file names into the static videoarrayfull,
 * binds a TempVideoAdapter over it, and wires a tap to put the chosen file's full path into
 * CustomVideoclass and open PasteActivity. A swipe to refresh binds a new adapter over that same
 * list. toGooglePlay is a separate static helper.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.RecyclerTouchListener;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class OffLineBackgroundActivity extends AppCompatActivity {

    private static final String TAG = "DownloadTempActivity";
    /**
     * Holds bare file names, not paths; the folder path is put in front when an item is tapped.
     */
    public static ArrayList<String> videoarrayfull = new ArrayList<>();
    public static TempVideoAdapter videoAdapter;
RecyclerView recycle_dwn;
    ProgressDialog mProgressDialog;
    boolean isAddSticker;
    String strpath;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public static Activity activity;
    RelativeLayout rel_text;
    String path_al,name_al;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recycle_dwn = (RecyclerView) findViewById(R.id.recycler);
        isAddSticker = getIntent().getBooleanExtra(Constants.IsAddSticker, false);
        rel_text = findViewById(R.id.rel_text);
        // The trailing slash lets a file name be appended directly, as done for strpath and in the
        // tap handler.
        String path = Configure.GetFileDir(getApplicationContext()).getPath()+ File.separator + "videonew/";
        File directory = new File(path);
        String[] files = directory.list();
        // list() returns null when the folder is missing or cannot be read; an existing empty
        // folder gives an empty array, which hides the empty-state text and leaves the grid empty.
        if (files != null) {
            rel_text.setVisibility(View.GONE);
            videoarrayfull.clear();
            for(String file:files) {

                // After the loop this holds the full path of the last name listed.
                strpath = path + file;
                OffLineBackgroundActivity.videoarrayfull.add(file);
                Log.e(TAG, "onDownloadCompletepath: "+file);
            }
        } else {
            rel_text.setVisibility(View.VISIBLE);
        }

        // The same list is passed as both of the adapter's list arguments.
        videoAdapter = new TempVideoAdapter(OffLineBackgroundActivity.this, videoarrayfull, videoarrayfull,isAddSticker,false);
        recycle_dwn.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recycle_dwn.setItemAnimator(new DefaultItemAnimator());
        recycle_dwn.setAdapter(videoAdapter);


        recycle_dwn.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recycle_dwn, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The position indexes videoarrayfull directly, which matches the grid because the
                // adapter was given this same list. Both static fields receive the same full path,
                // the folder path followed by the tapped file name.
                CustomVideoclass.videouri_cu = CustomVideoclass.videouri_cu_store = path + videoarrayfull.get(position);
                Intent intent = new Intent(OffLineBackgroundActivity.this, PasteActivity.class);
                intent.putExtra("isfrompaste", false);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Builds a new adapter over the list as it already stands; the folder is not read
                // again here, and the spinner is stopped right after.
                videoAdapter = new TempVideoAdapter(OffLineBackgroundActivity.this, videoarrayfull, videoarrayfull,isAddSticker,false);
                recycle_dwn.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                recycle_dwn.setItemAnimator(new DefaultItemAnimator());
                recycle_dwn.setAdapter(videoAdapter);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the store details page for this app's own package through the market scheme, but only
     * when at least one activity can handle that intent; otherwise nothing happens.
     */
    public static void toGooglePlay(Activity act) {
        final String appPackageName = act.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            act.startActivity(intent);
        }
    }

}
