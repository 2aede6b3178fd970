/*
 * Runs a full-screen camera preview and turns a shot into the input of the cut-out editor.
 * onCreate binds the views, registers the picture callback and applies the first flash mode.
 * onResume starts the preview only while the camera permission is held, and onPause stops it. A
 * shutter tap asks CameraView for a photo. The callback decodes the bytes, fits them to the screen
 * size into Constants.autoditect and then opens EraseActivity.
 */
package com.example.asp_win_6.videocutout.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_6.videocutout.CutPhoto.activity.EraseActivity;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.commonView.CBTextView;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.google.android.cameraview.CameraView;

/**
 * Camera screen: preview with flash (off, on, auto) and front/back switch; the shutter hands the
 * photo, fitted to the screen, to EraseActivity through Constants.autoditect.
 */
public class CameraActivity extends BaseActivity {
    /**
     * Parallel to FLASH_ICONS: index i of both arrays must describe the same mode, and flashIndex
     * walks them together, 0 → off, 1 → on, 2 → auto, then back to 0.
     */
    private static final int[] FLASH_MODES = {CameraView.FLASH_OFF, CameraView.FLASH_ON, CameraView.FLASH_AUTO};
    private static final int[] FLASH_ICONS = {R.drawable.ic_flash_off, R.drawable.ic_flash_on, R.drawable.ic_flash_auto};

    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.backimg)
    ImageView backimg;
    @BindView(R.id.title)
    CBTextView title;
    @BindView(R.id.switch_flash)
    ImageView switchFlash;
    @BindView(R.id.take_picture)
    ImageView takePicture;
    @BindView(R.id.switch_camera)
    ImageView switchCamera;
    @BindView(R.id.rllayout)
    RelativeLayout rllayout;
    @BindView(R.id.mainrl)
    RelativeLayout mainrl;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.view)
    ImageView view;
    /**
     * Index into FLASH_MODES and FLASH_ICONS; it starts at 0, so each new activity begins with
     * flash off.
     */
    private int flashIndex;

    /**
     * Receives the photo from CameraView after each takePicture call.
     */
    private final CameraView.Callback callback = new CameraView.Callback() {
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The screen's pixel width and height are the target size passed to the inherited
            // resizeBitmap.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Constants.autoditect = resizeBitmap(bitmap, dm.widthPixels, dm.heightPixels);
            // The editor opens only when a bitmap was stored; otherwise the shot is dropped and
            // the camera screen stays.
            if (Constants.autoditect != null) {
                startActivity(new Intent(CameraActivity.this, EraseActivity.class));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // Binding must happen before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        title.setText("Camera");
        camera.addCallback(callback);
        camera.setFlash(FLASH_MODES[flashIndex]);
        switchFlash.setImageResource(FLASH_ICONS[flashIndex]);
        // Only asks when the permission is missing; the preview itself is started in onResume,
        // which checks again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because opening the camera without the permission would fail; after the
        // permission prompt closes the activity resumes and this check runs again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera.start();
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera before the activity leaves the foreground; onResume reopens it.
        camera.stop();
        super.onPause();
    }

    @OnClick({R.id.backimg, R.id.switch_flash, R.id.take_picture, R.id.switch_camera})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.switch_flash:
                // Wraps around: from index 2, 3 % 3 = 0, back to off; mode and icon are set
                // together so the button shows the active mode.
                flashIndex = (flashIndex + 1) % FLASH_MODES.length;
                camera.setFlash(FLASH_MODES[flashIndex]);
                switchFlash.setImageResource(FLASH_ICONS[flashIndex]);
                break;
            case R.id.take_picture:
                // Only starts the capture; the result arrives later in callback.onPictureTaken.
                camera.takePicture();
                break;
            case R.id.switch_camera:
                // Toggles between the two facings; any facing other than front switches to front.
                camera.setFacing(camera.getFacing() == CameraView.FACING_FRONT
                        ? CameraView.FACING_BACK : CameraView.FACING_FRONT);
                break;
        }
    }
}
