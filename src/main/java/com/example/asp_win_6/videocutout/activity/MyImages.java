/*
 * Lists the device's JPEG and PNG photos in a grid and passes the tapped one to the eraser.
 * onStart runs the inherited storage-permission check each time the screen starts. Once the
 * permission is granted, a background task queries the media store, drops non-image and missing
 * files, and swaps the result into the list the adapter shares. If permission is refused or
 * nothing is found, the grid is hidden and the error text is shown. A tap decodes that photo in
 * the background into Constants.autoditect and then starts EraseActivity, with the loading dialog
 * covering both tasks.
 */
package com.example.asp_win_6.videocutout.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.activity.EraseActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.adapter.ImageAdapter;
import com.example.asp_win_6.videocutout.model.ImageInfo;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo picker of the cut-photo flow: the device's jpg/png images newest first; a tap decodes the
 * photo fitted to the screen into Constants.autoditect and opens EraseActivity.
 */
public class MyImages extends PermissionActivity {

    /**
     * Shared by reference with ImageAdapter, so it is only cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<ImageInfo> images = new ArrayList<>();
    private GridView gridView;
    private TextView errorDisplay;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_images);
        // Returning from the background chooser ("fromback") skips the ad, as on the home screen.
        if (!getIntent().getBooleanExtra("fromback", false)) {
            AdsClassnewOne.ShowADS(this);
        }
        // Runs before any use of Constant.dialog_ld in this screen's callbacks.
        Constant.dialogshowWait(this);
        ((TextView) findViewById(R.id.toolbarTitle)).setText("Select Image");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Stays hidden until a load finishes empty or a permission is refused.
        errorDisplay = findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);
        gridView = findViewById(R.id.grid_view_image_select);
        adapter = new ImageAdapter(this, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter draws from, so the tapped cell
                // and the path match.
                openEraser(images.get(position).path);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In onStart rather than onCreate, so the list reloads, and newly added photos appear,
        // each time the screen comes back into view.
        checkPermission();
    }

    @Override
    protected void permissionGranted() {
        Constant.dialog_ld.show();
        new AsyncTask<Void, Void, ArrayList<ImageInfo>>() {
            @Override
            protected ArrayList<ImageInfo> doInBackground(Void... voids) {
                ArrayList<ImageInfo> found = new ArrayList<>();
                // The projection order fixes the column indices read below: 0 is the row id and 1
                // the file path. DATE_ADDED DESC puts the newest photos first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor yields an empty list, which leads to the error text.
                if (cursor == null) {
                    return found;
                }
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // A null path becomes "" so it fails the extension test, and && then skips new
                    // File(null). Lower-casing makes "IMG_1.JPG" match ".jpg".
                    String lower = path == null ? "" : path.toLowerCase();
                    if ((lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))
                            && new File(path).exists()) {
                        found.add(new ImageInfo(cursor.getLong(0), new File(path).getName(), path, false));
                    }
                }
                cursor.close();
                return found;
            }

            @Override
            protected void onPostExecute(ArrayList<ImageInfo> found) {
                Constant.dialog_ld.dismiss();
                // Refilled in place because the adapter holds this list; assigning a new list
                // would leave the grid on the old data.
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
                gridView.setVisibility(found.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                errorDisplay.setVisibility(found.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            }
        }.execute();
    }

    @Override
    protected void hideViews() {
        // On refusal the grid is hidden, the error text is shown, and the loading dialog is not
        // left up.
        Constant.dialog_ld.dismiss();
        gridView.setVisibility(View.INVISIBLE);
        errorDisplay.setVisibility(View.VISIBLE);
    }

    /** Decodes off the UI thread, sampled down and fitted to the screen, then opens the eraser. */
    private void openEraser(final String path) {
        Constant.dialog_ld.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass only fills outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Doubles the sample while the next halving still covers the screen in both
                // directions. A 4320x7680 photo on a 1080x1920 screen gives 2, then 4 (1080x1920),
                // and stops before 8 because 540 < 1080. The decoded image is thus not smaller
                // than the screen, and resizeBitmap does the final fit.
                while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Constants.autoditect = resizeBitmap(BitmapFactory.decodeFile(path, options), dm.widthPixels, dm.heightPixels);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                Constant.dialog_ld.dismiss();
                // If the file couldn't be decoded, the eraser isn't opened and the picker stays.
                if (Constants.autoditect != null) {
                    startActivity(new Intent(MyImages.this, EraseActivity.class));
                }
            }
        }.execute();
    }

    @Override
    protected void onPause() {
        // Dismissed so a dialog left up by a pending task doesn't stay over the paused screen.
        Constant.dialog_ld.dismiss();
        super.onPause();
    }
}
