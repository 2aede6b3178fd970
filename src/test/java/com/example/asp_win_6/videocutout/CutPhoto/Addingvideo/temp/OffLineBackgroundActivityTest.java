/*
 * Checks the offline template list. Two ffmpeg videos sit in the downloaded-templates folder and
 * there is no active network. OffLineBackgroundActivity must show exactly those two, both
 * unlocked. A tap on one must open PasteActivity with that file as both the editor input and the
 * stored video URI.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffLineBackgroundActivityTest {

    @Test
    public void offlineListsDownloadedTemplatesAndOpensOne() throws Exception {
        Host.setUp();
        File dir = DownloadTempActivityTest.downloaded("");
        dir.mkdirs();
        for (String name : new String[]{"temp01.mp4", "temp05.mp4"}) {
            // One second of the lavfi test pattern at 160x120 and 10 fps, written straight into
            // the videonew folder as a finished download would be.
            Host.ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p", new File(dir, name).getPath());
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The same static cut-out the online picker needs, set before launch.
        Constants.autoditect = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        OffLineBackgroundActivity offline = Host.launch(OffLineBackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OffLineBackgroundActivity.class).putExtra(Constants.IsAddSticker, true));
        RecyclerView list = offline.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        Host.screenshot(offline, "offline");
        for (int i = 0; i < 2; i++) {
            // rel_lock is the lock overlay, and neither downloaded item may show it.
            assertEquals(View.GONE, DownloadTempActivityTest.item(offline, R.id.recycler, i, R.id.rel_lock).getVisibility());
        }
        // The list order is not assumed: the position is looked up in the static videoarrayfull,
        // and that index is tapped.
        int pos = OffLineBackgroundActivity.videoarrayfull.indexOf("temp05.mp4");
        // tap dispatches touch events at the row's centre to the RecyclerView rather than clicking
        // a child view.
        DownloadTempActivityTest.tap(list, pos);
        Activity paste = Host.next(offline);
        assertEquals(PasteActivity.class, paste.getClass());
        assertEquals(new File(dir, "temp05.mp4").getPath(), PasteActivity.videoInput);
        assertEquals(PasteActivity.videoInput, CustomVideoclass.videouri_cu_store);
    }
}
