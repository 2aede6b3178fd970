/*
 * Checks which file VideoPreviewActivity gives its VideoView for each combination of intent
 * extras, reading the path back through the Robolectric shadow. It also checks that back from a My
 * creations preview starts mycreationActivity. The static PasteActivity paths are set first
 * because the editor cases play from them rather than from an extra.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    private static VideoPreviewActivity open(Intent extras) {
        // setClass returns the same intent, so the extras built on each test line reach
        // VideoPreviewActivity unchanged.
        return Host.launch(VideoPreviewActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class));
    }

    private static String played(VideoPreviewActivity preview) {
        // The shadow records the path handed to the VideoView, so no real playback is needed.
        return shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoPath();
    }

    @Test
    public void theExtrasChooseWhichFilePlaysAndWhereBackGoes() throws Exception {
        Host.setUp();
        PasteActivity.videoOutput = "/sdcard/VideoCutout/plain.mp4";
        PasteActivity.mergeVideoPath = "/sdcard/VideoCutout/music.mp4";
        // From the editor: without music its render, with music the merged file (as PasteActivity sends them).
        assertEquals(PasteActivity.videoOutput, played(open(new Intent().putExtra("istrimwell", false).putExtra("musicadded", false))));
        assertEquals(PasteActivity.mergeVideoPath, played(open(new Intent().putExtra("istrimwell", false).putExtra("musicadded", true))));
        // istrimwell true wins over musicadded: with both true, the plain render plays, not the
        // merged file.
        assertEquals(PasteActivity.videoOutput, played(open(new Intent().putExtra("istrimwell", true).putExtra("musicadded", true))));

        // From My creations: the file it names, and back returns there.
        VideoPreviewActivity fromList = open(new Intent().putExtra("isfromcreation", true).putExtra("musicadded", true)
                .putExtra("videooffline", "/sdcard/VideoCutout/old.mp4"));
        assertEquals("/sdcard/VideoCutout/old.mp4", played(fromList));
        // layBack is the back control, and only this launch carries isfromcreation, so its back
        // must lead to the list.
        fromList.findViewById(R.id.layBack).performClick();
        assertEquals(mycreationActivity.class.getName(), shadowOf(fromList).getNextStartedActivity().getComponent().getClassName());
    }
}
