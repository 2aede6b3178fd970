package com.example.asp_win_6.videocutout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.example.asp_win_6.videocutout.CutPhoto.activity.EraseActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.google.android.cameraview.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** A tap, then the frame ButterKnife waits for before it takes the next click. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void flashSwitchShutterAndBack() throws Exception {
        MainActivity home = MainActivityTest.home();
        home.findViewById(R.id.camera_Sm).performClick();
        CameraActivity cam = (CameraActivity) Host.next(home);
        Host.screenshot(cam, "camera");
        CameraView view = cam.findViewById(R.id.camera);
        ImageView flash = cam.findViewById(R.id.switch_flash);
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        tap(cam, R.id.switch_flash);
        assertEquals(R.drawable.ic_flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        tap(cam, R.id.switch_flash);
        assertEquals(R.drawable.ic_flash_auto, shadowOf(flash.getDrawable()).getCreatedFromResId());
        tap(cam, R.id.switch_flash);
        assertEquals(R.drawable.ic_flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        tap(cam, R.id.switch_camera);
        assertEquals(CameraView.FACING_FRONT, view.getFacing());
        tap(cam, R.id.switch_camera);
        assertEquals(CameraView.FACING_BACK, view.getFacing());

        Constants.autoditect = null;
        tap(cam, R.id.take_picture);
        Host.idle(100);
        Activity erase = Host.next(cam);
        assertEquals(EraseActivity.class, erase.getClass());
        // The stand-in's frame is plain grey, fitted to the screen.
        int c = Constants.autoditect.getPixel(Constants.autoditect.getWidth() / 2, Constants.autoditect.getHeight() / 2);
        assertTrue(Math.abs(Color.red(c) - Color.red(Color.GRAY)) < 4 && Color.red(c) == Color.blue(c));
        int dw = cam.getResources().getDisplayMetrics().widthPixels, dh = cam.getResources().getDisplayMetrics().heightPixels;
        assertTrue(Constants.autoditect.getWidth() == dw || Constants.autoditect.getHeight() == dh);

        tap(cam, R.id.backimg);
        assertTrue(cam.isFinishing());
    }
}
