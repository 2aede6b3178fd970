package com.example.asp_win_6.videocutout.activity;

import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.image;
import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.skipped;
import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.asp_win_6.videocutout.BigCamera.Glob;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.StartHomeActivity;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectionTest {

    @Test
    public void myCollectionListsTheAppFolderAndStartHomeOpensItsTargets() throws Exception {
        Host.setUp();
        File picture = image("Video Cutout", "20240101_100000.png");
        MyCollection collection = Host.launch(MyCollection.class, null);
        Host.idle(300);
        Host.screenshot(collection, "mycollection");
        GridView grid = collection.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(picture.getPath(), grid.getAdapter().getItem(0));
        assertEquals(1, grid.getAdapter().getCount());
        collection.findViewById(R.id.btnBack).performClick();
        assertEquals(MainActivity.class, Host.next(collection).getClass());
        assertTrue(collection.isFinishing());

        File clip = video("20240101_10_00_00.mp4");
        StartHomeActivity start = Host.launch(StartHomeActivity.class, null);
        Host.screenshot(start, "starthome");
        for (int open = 0; open < 2; open++) { // creations opened twice lists the video once
            start.findViewById(R.id.sm_creation).performClick();
            assertEquals(mycreationActivity.class, Host.next(start).getClass());
            assertEquals(Collections.singletonList(clip.getPath()), mycreationActivity.creationArray);
        }
        start.findViewById(R.id.sm_rate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + start.getPackageName(), rate.getDataString());
        start.findViewById(R.id.img_start_main).performClick();
        Activity images = Host.next(start);
        assertEquals(MyImages.class, images.getClass());
        assertTrue(images.getIntent().getBooleanExtra(Constants.IsCutPhoto, false));
    }

    @Test
    public void onlyImagesOverOneKilobyteAreListedByDescendingNameElseThePlaceholder() throws Exception {
        Host.setUp();
        MyCollection none = Host.launch(MyCollection.class, null); // no folder
        assertEquals(View.VISIBLE, none.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.lstList).getVisibility());

        File b = image("Video Cutout", "b.jpg");
        File c = image("Video Cutout", "c.jpeg");
        File a = image("Video Cutout", "a.png");
        skipped(a.getParentFile(), "tiny.png");
        MyCollection some = Host.launch(MyCollection.class, null);
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), Glob.IMAGEALLARY);
        assertEquals(3, ((GridView) some.findViewById(R.id.lstList)).getAdapter().getCount());
        assertEquals(View.GONE, some.findViewById(R.id.novideoimg).getVisibility());

        for (File f : new File(a.getParent()).listFiles()) {
            f.delete();
        }
        MyCollection empty = Host.launch(MyCollection.class, null); // folder with no images
        assertEquals(View.VISIBLE, empty.findViewById(R.id.novideoimg).getVisibility());
    }
}
