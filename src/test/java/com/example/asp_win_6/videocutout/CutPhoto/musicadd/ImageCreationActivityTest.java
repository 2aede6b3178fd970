package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.image;
import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.skipped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCreationActivityTest {

    @Test
    public void listsOnlyImagesOverOneKilobyteAndNothingWithoutTheFolder() throws Exception {
        Host.setUp();
        ImageCreationActivity.imagecreation = new ArrayList<>(); // as the images tab does before it opens the screen
        ImageCreationActivity none = Host.launch(ImageCreationActivity.class, null);
        assertNull(((RecyclerView) none.findViewById(R.id.rec_creation_images)).getAdapter());

        File a = image("VideoCutoutImages", "Image-1.jpg");
        File b = image("VideoCutoutImages", "Image-2.png");
        File c = image("VideoCutoutImages", "Image-3.jpeg");
        skipped(a.getParentFile(), "Image-4.jpg");
        ImageCreationActivity.imagecreation = new ArrayList<>();
        ImageCreationActivity some = Host.launch(ImageCreationActivity.class, null);
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath())),
                new HashSet<>(ImageCreationActivity.imagecreation));
        assertEquals(3, ((RecyclerView) some.findViewById(R.id.rec_creation_images)).getAdapter().getItemCount());
    }
}
