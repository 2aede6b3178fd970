/*
 * Robolectric test of the image-creations grid on a 360x640 dp xhdpi screen. It first launches the
 * activity with no VideoCutoutImages folder and expects no adapter. It then makes three images and
 * one file through the skipped helper, relaunches, and checks that exactly the three images are in
 * the static imagecreation list and in the grid. Last, it checks that the Share and Delete labels
 * in a grid cell are not cut.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.image;
import static com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivityTest.skipped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageCreationActivityTest {

    @Test
    public void listsOnlyImagesOverOneKilobyteAndNothingWithoutTheFolder() throws Exception {
        Host.setUp();
        // The static list is replaced before each launch, so each launch's contents are checked on
        // their own.
        ImageCreationActivity.imagecreation = new ArrayList<>(); // as the images tab does before it opens the screen
        ImageCreationActivity none = Host.launch(ImageCreationActivity.class, null);
        // Without the folder the grid never gets an adapter.
        assertNull(((RecyclerView) none.findViewById(R.id.rec_creation_images)).getAdapter());

        File a = image("VideoCutoutImages", "Image-1.jpg");
        File b = image("VideoCutoutImages", "Image-2.png");
        File c = image("VideoCutoutImages", "Image-3.jpeg");
        // A file in the same folder that must not be listed.
        skipped(a.getParentFile(), "Image-4.jpg");
        ImageCreationActivity.imagecreation = new ArrayList<>();
        ImageCreationActivity some = Host.launch(ImageCreationActivity.class, null);
        // Compared as sets, so the order of the listing does not matter.
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath(), c.getPath())),
                new HashSet<>(ImageCreationActivity.imagecreation));
        assertEquals(3, ((RecyclerView) some.findViewById(R.id.rec_creation_images)).getAdapter().getItemCount());

        // In a cell of the 3-column grid on a 360 dp screen, Share and Delete are each as wide as their text.
        Host.screenshot(some, "image-creations");
        View cell = ((RecyclerView) some.findViewById(R.id.rec_creation_images)).getChildAt(0);
        for (int id : new int[]{R.id.ic_cre_share_image, R.id.ic_cree_delete_image}) {
            // The icon's parent is the button; its label is taken as the button's second child.
            ViewGroup button = (ViewGroup) cell.findViewById(id).getParent();
            TextView label = (TextView) button.getChildAt(1);
            // Fails when the button is narrower than the label's measured text or when the label
            // wraps onto more lines.
            assertTrue(label.getText() + " is cut", button.getWidth() >= label.getPaint().measureText(label.getText().toString())
                    && label.getLineCount() == 1);
        }
    }
}
