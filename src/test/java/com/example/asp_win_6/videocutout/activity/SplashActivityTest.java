package com.example.asp_win_6.videocutout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensHomeWithItsButtons() throws Exception {
        Host.setUp();
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        assertTrue(splash.isFinishing());
        Activity home = Host.next(splash);
        assertEquals(MainActivity.class, home.getClass());
        for (int id : new int[]{R.id.camera_Sm, R.id.img_start_main, R.id.sm_creation, R.id.sm_setings}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }
}
