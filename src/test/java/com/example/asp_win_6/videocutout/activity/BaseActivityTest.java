package com.example.asp_win_6.videocutout.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void resizeBitmapKeepsTheAspectRatioInsideTheBox() {
        Bitmap wide = BaseActivity.resizeBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap tall = BaseActivity.resizeBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 200, 200);
        assertEquals(50, tall.getWidth());
        assertEquals(200, tall.getHeight());
    }
}
