/*
 * Shows the images saved in the app's folder on external storage as a grid, or an empty-state
 * image when there are none. onCreate binds the views and calls bindView, which fills the shared
 * Glob.IMAGEALLARY through listAllImages. When the folder can be listed, listAllImages sorts the
 * list and attaches a CreationAdapter; bindView then picks which view is visible. The back button
 * reopens MainActivity and finishes this screen.
 */
package com.example.asp_win_6.videocutout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_6.videocutout.BigCamera.Glob;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.adapter.CreationAdapter;
import com.example.asp_win_6.videocutout.commonView.CBTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCollection extends BaseActivity {
    private static final String TAG = "MyCollection";

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.toolbarTitle)
    CBTextView toolbarTitle;
    @BindView(R.id.novideoimg)
    ImageView noImage;
    @BindView(R.id.lstList)
    GridView lstList;
    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;
    private CreationAdapter galleryAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        ButterKnife.bind(this);
        adsLayout = findViewById(R.id.adsLayout);
        bindView();
    }

    public void listAllImages(Context context) {
        // Replaces the shared list on every call, so entries from an earlier visit never remain.
        Glob.IMAGEALLARY = new ArrayList<String>();
        File folder = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" + context.getResources().getString(R.string.app_name));

        // listFiles returns null when the folder does not exist or cannot be read; in that case no
        // adapter is set and the list stays empty.
        File[] list = folder.listFiles();

        if (list != null) {
            // The loop runs from the last entry back to the first, but setAdapter sorts
            // afterwards, so the loop order has no effect on what is displayed.
            for (int i = list.length - 1; i >= 0; i--) {
                String name = list[i].toString();
                File file = new File(name);
                Log.d(file.length() + "", file.length() + "");

                // files of 1 KB or less are treated as broken images and skipped
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    Glob.IMAGEALLARY.add(name);
                }
                System.out.println(name);

            }
            setAdapter();


        } else {
            System.out.println("Empty Folder");
        }
    }

    private void bindView() {
        toolbarTitle.setText("My Creation");
        lstList = findViewById(R.id.lstList);
        listAllImages(getApplicationContext());

        // Runs after listAllImages, so an empty or missing folder shows the empty-state image and
        // hides the grid.
        if (Glob.IMAGEALLARY.size() <= 0) {
            noImage.setVisibility(View.VISIBLE);
            lstList.setVisibility(View.GONE);
        } else {
            noImage.setVisibility(View.GONE);
            lstList.setVisibility(View.VISIBLE);
        }
    }

    public void setAdapter() {
        // Sorting and then reversing gives descending path order, so "img_20.jpg" comes before
        // "img_10.jpg".
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        // The adapter gets the shared list itself, so any later change to Glob.IMAGEALLARY affects
        // what this grid displays.
        galleryAdapter = new CreationAdapter(this, this, Glob.IMAGEALLARY);
        lstList.setAdapter(galleryAdapter);
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        startActivity(new Intent(MyCollection.this, MainActivity.class));
        finish();
    }
}
