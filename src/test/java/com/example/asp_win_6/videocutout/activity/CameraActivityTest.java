package com.example.asp_win_6.videocutout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        int[] icons = {R.drawable.ic_flash_off, R.drawable.ic_flash_on, R.drawable.ic_flash_auto, R.drawable.ic_flash_off};
        for (int i = 0; i < icons.length; i++) { // off, on, auto, off again
            if (i > 0) {
                tap(cam, R.id.switch_flash);
            }
            assertEquals(icons[i], shadowOf(((ImageView) cam.findViewById(R.id.switch_flash)).getDrawable()).getCreatedFromResId());
        }
        tap(cam, R.id.switch_camera);
        assertEquals(CameraView.FACING_FRONT, view.getFacing());
        tap(cam, R.id.switch_camera);
        assertEquals(CameraView.FACING_BACK, view.getFacing());

        Constants.autoditect = null;
        int fw = view.getWidth(), fh = view.getHeight(); // the preview frame the picture is taken at
        tap(cam, R.id.take_picture);
        Host.idle(100);
        Activity erase = Host.next(cam);
        assertEquals(EraseActivity.class, erase.getClass());
        // EraseActivity gets the picture in the frame's proportions, fitted to the screen.
        int w = Constants.autoditect.getWidth(), h = Constants.autoditect.getHeight();
        int dw = cam.getResources().getDisplayMetrics().widthPixels, dh = cam.getResources().getDisplayMetrics().heightPixels;
        assertTrue(w == dw && h <= dh || h == dh && w <= dw);
        assertEquals((double) fw / fh, (double) w / h, 0.01);

        tap(cam, R.id.backimg);
        assertTrue(cam.isFinishing());
    }
}
