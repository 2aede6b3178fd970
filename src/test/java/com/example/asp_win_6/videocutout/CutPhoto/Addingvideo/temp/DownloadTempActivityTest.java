/*
 * Exercises the template picker DownloadTempActivity against a local TemplateServer that serves
 * the files in target/media. The tests wait for the template list, download a free template behind
 * a progress dialog, open already-downloaded templates at once, and keep premium items locked. The
 * helpers are shared with other tests. open starts the activity with a cut-out bitmap in
 * Constants.autoditect and the sticker extra; served pre-copies chosen videos into the app's
 * videonew folder; downloadFails waits out a failed download. Each test stops the server
 * afterwards so the next test can start its own.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.CustomVideoclass;
import com.example.asp_win_6.videocutout.CutPhoto.Utils.Configure;
import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.TemplateServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTempActivityTest {
    /**
     * Relative to the working directory; its Video folder holds the template files, and the sorted
     * folder listing is compared with the activity's lists.
     */
    static final File MEDIA = new File("target/media");

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so a server left running by one test cannot
        // answer the next.
        TemplateServer.stop();
    }

    /** A person's tap (down, up) on the list item at position. */
    public static void tap(RecyclerView rv, int position) {
        // Works only on a row that has been laid out; the touch goes through dispatchTouchEvent,
        // so the RecyclerView's own touch handling sees it rather than a child's click.
        View child = rv.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row in the RecyclerView's coordinates, e.g. a row at left 0 with width
        // 200 gives x = 100.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press, so the pair reads as a
        // tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static View item(Activity a, int recycler, int position, int id) {
        return ((RecyclerView) a.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Started as EraseActivity's save starts it; waits for the template list to arrive. */
    static DownloadTempActivity open() throws Exception {
        // Static cut-out state the picker expects from the erase step; it is set before launch so
        // it is present as the activity starts.
        Constants.autoditect = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        DownloadTempActivity temp = Host.launch(DownloadTempActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadTempActivity.class).putExtra(Constants.IsAddSticker, true));
        // Polls up to 100 times at 100 ms, about 10 s, until the free adapter has items; after
        // that it returns anyway and leaves the caller's assertions to fail.
        for (int i = 0; i < 100 && DownloadTempActivity.freevidadapter.getItemCount() == 0; i++) {
            Host.idle(100);
        }
        return temp;
    }

    static File downloaded(String name) {
        // Downloads land in videonew under the app's file dir, the same place that served copies
        // files into.
        return new File(Configure.GetFileDir(RuntimeEnvironment.getApplication()), "videonew/" + name);
    }

    /** The template server runs, and these of its videos were downloaded on an earlier visit. */
    static void served(String... names) throws Exception {
        Host.setUp();
        Host.startServer(MEDIA);
        // An empty name yields the videonew folder itself, so this creates it.
        downloaded("").mkdirs();
        for (String name : names) {
            Files.copy(new File(MEDIA, "Video/" + name).toPath(), downloaded(name).toPath());
        }
    }

    @Test
    public void freeTemplateDownloadsWithProgressAndOpensEditor() throws Exception {
        Host.setUp();
        Host.startServer(MEDIA);
        DownloadTempActivity temp = open();
        Host.screenshot(temp, "temp-rows");
        // Position 1 is temp02, which is not on disk, so the click starts a download and shows its
        // percent dialog.
        item(temp, R.id.recycle_freevid, 1, R.id.thumbimage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(progress.findViewById(R.id.textpercent) != null);
        // Each round idles 100 ms and moves the main looper clock 500 ms forward so delayed posts
        // run, stopping once the picker is finishing.
        for (int i = 0; i < 100 && !temp.isFinishing(); i++) {
            Host.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertFalse(progress.isShowing());
        File video = downloaded("temp02.mp4");
        // A byte-for-byte match with the served file shows the download was complete.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(MEDIA, "Video/temp02.mp4").toPath()), Files.readAllBytes(video.toPath())));
        Activity paste = Host.next(temp);
        assertEquals(PasteActivity.class, paste.getClass());
        // The editor input and CustomVideoclass's stored URI are both static, and both must point
        // at the downloaded file.
        assertEquals(video.getPath(), PasteActivity.videoInput);
        assertEquals(video.getPath(), CustomVideoclass.videouri_cu_store);
    }

    @Test
    public void listsSplitAtTenOnEveryScreenAndEveryVisit() throws Exception {
        Host.setUp();
        Host.startServer(MEDIA);
        String[] names = new File(MEDIA, "Video").list();
        Arrays.sort(names);
        DownloadTempActivity temp = open();
        // The first ten sorted names are free and the rest premium; with 14 files, for example,
        // the premium list would hold 4.
        assertEquals(Arrays.asList(names).subList(0, 10), DownloadTempActivity.freevidvideoarray);
        assertEquals(Arrays.asList(names).subList(10, names.length), DownloadTempActivity.videoarray);
        assertEquals(10, DownloadTempActivity.freevidadapter.getItemCount());
        assertEquals(names.length - 10, DownloadTempActivity.videoAdapter.getItemCount());

        temp.findViewById(R.id.see_free).performClick();
        Activity free = Host.next(temp);
        temp.findViewById(R.id.see_premium).performClick();
        Activity premium = Host.next(temp);
        // Each list screen has its own static adapter, so the loop polls both until they are
        // filled.
        for (int i = 0; i < 100 && (FreevidActivity.freevidadapter.getItemCount() == 0 || PremiumActivity.videoAdapter.getItemCount() == 0); i++) {
            Host.idle(100);
        }
        assertEquals(DownloadTempActivity.freevidvideoarray, FreevidActivity.freevidvideoarray);
        assertEquals(10, ((RecyclerView) free.findViewById(R.id.recycle_fullfree)).getAdapter().getItemCount());
        assertEquals(DownloadTempActivity.videoarray, PremiumActivity.videoarray);
        assertEquals(names.length - 10, ((RecyclerView) premium.findViewById(R.id.recycle_fullpremium)).getAdapter().getItemCount());
        Host.screenshot(free, "temp-free-all");

        // A second open works on the same static arrays; the counts stay at 10 and the rest, so
        // entries are not appended twice.
        open(); // a second visit (back from the editor) lists each template once
        assertEquals(10, DownloadTempActivity.freevidadapter.getItemCount());
        assertEquals(names.length - 10, DownloadTempActivity.videoAdapter.getItemCount());
    }

    @Test
    public void downloadedTemplatesOpenAtOnceAndPremiumStaysLocked() throws Exception {
        // With the ten-item split of sorted names, temp03 is free position 2 and temp12 is premium
        // position 1.
        served("temp03.mp4", "temp12.mp4");
        DownloadTempActivity temp = open();

        // The file is already on disk, so the editor starts with no download and the picker stays
        // open.
        item(temp, R.id.recycle_freevid, 2, R.id.thumbimage).performClick();
        Intent started = shadowOf(temp).getNextStartedActivity();
        assertEquals(PasteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(downloaded("temp03.mp4").getPath(), CustomVideoclass.videouri_cu);
        assertFalse(temp.isFinishing());

        // temp11's lock shows because it is not downloaded; temp12's lock is hidden because its
        // file exists.
        assertEquals(View.VISIBLE, item(temp, R.id.recycle_premiumvid, 0, R.id.rel_lock).getVisibility());
        assertEquals(View.GONE, item(temp, R.id.recycle_premiumvid, 1, R.id.rel_lock).getVisibility());
        item(temp, R.id.recycle_premiumvid, 0, R.id.rel_lock).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        Host.screenshot(temp, "temp-premium-offer");
        // Choosing to watch the ad unlocks nothing by itself: after 500 ms nothing has started,
        // temp11 is absent, and the lock remains.
        offer.findViewById(R.id.img_watchvideo).performClick();
        Host.idle(500);
        assertNull(shadowOf(temp).getNextStartedActivity());
        assertFalse(downloaded("temp11.mp4").exists());
        assertEquals(View.VISIBLE, item(temp, R.id.recycle_premiumvid, 0, R.id.rel_lock).getVisibility());
    }

    /** The ads SDK on a device with no ad to fill: each load ends in onRewardedVideoAdFailedToLoad, posted to the main thread. */
    @Implements(RewardedVideoAd.class)
    public static class ShadowNoFill {
        /**
         * Set by the activity before it loads an ad; the posted callback calls it, so it must be
         * set before loadAd.
         */
        RewardedVideoAdListener listener;

        @Implementation
        protected void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void loadAd(String adUnitId, AdRequest request) {
            // Posted, so the listener hears the failure only when the main looper runs, after
            // loadAd has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdFailedToLoad(3));
        }
    }

    @Test
    @Config(shadows = ShadowNoFill.class)
    public void noAdFillUnlocksNothingAndStartsNoDownload() throws Exception {
        served("temp03.mp4");
        DownloadTempActivity temp = open(); // the premium strip's load failed as it was built
        item(temp, R.id.recycle_freevid, 2, R.id.thumbimage).performClick();
        PasteActivity paste = (PasteActivity) Host.next(temp); // so did the editor's background strip's
        // With no ad able to load, opening the background strip must start neither a download nor
        // an activity.
        paste.findViewById(R.id.select_backgroundvid).performClick();
        Host.idle(1000);
        assertEquals(View.VISIBLE, item(temp, R.id.recycle_premiumvid, 0, R.id.rel_lock).getVisibility());
        // Only the pre-served temp03 is in the folder, so no download began.
        assertEquals(Arrays.asList("temp03.mp4"), Arrays.asList(downloaded("").list()));
        assertNull(shadowOf(paste).getNextStartedActivity());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.textpercent) != null); // no download's dialog
        }
    }

    /** A download with the server gone: its dialog closes with the network message, no file stays, nothing opens. */
    static void downloadFails(Activity a, String name) throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Up to 50 rounds, each idling 100 ms and moving the looper 500 ms forward, for the dialog
        // to close.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            Host.idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertFalse(progress.isShowing());
        assertTrue(ShadowToast.showedToast("Check Your Network Connection"));
        assertFalse(downloaded(name).exists());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // Clears the recorded toasts so the next showedToast check sees only new ones.
        ShadowToast.reset();
    }

    @Test
    public void serverDownAndNoNetworkShowTheirMessages() throws Exception {
        // The list came, then the server went: a free template and an item of the editor's background strip fail to download.
        served("temp03.mp4");
        DownloadTempActivity temp = open();
        // Stopped after the list arrived, so only later downloads find the server gone.
        TemplateServer.stop();
        item(temp, R.id.recycle_freevid, 1, R.id.thumbimage).performClick();
        // temp02 is free position 1 and not on disk, so its click tries the stopped server.
        downloadFails(temp, "temp02.mp4");
        item(temp, R.id.recycle_freevid, 2, R.id.thumbimage).performClick();
        PasteActivity paste = (PasteActivity) Host.next(temp);
        paste.findViewById(R.id.select_backgroundvid).performClick();
        Host.idle(100);
        // Position 1 of the editor's strip is checked against the same absent temp02 file.
        item(paste, R.id.recycle_bck_vid, 1, R.id.img_b_pack_vid).performClick();
        downloadFails(paste, "temp02.mp4");
        // The background still plays temp03, the template the editor was opened with.
        assertEquals(downloaded("temp03.mp4").getPath(), shadowOf((VideoView) paste.findViewById(R.id.background_img_vid)).getVideoPath());

        // A fresh picker with the server down: the network toast must appear within the 20 s of
        // polling, and the loading dialog Constant.dialog_ld must be closed.
        Host.launch(DownloadTempActivity.class, new Intent().putExtra(Constants.IsAddSticker, true));
        for (int i = 0; i < 200 && !ShadowToast.showedToast("Check Your Network Connection"); i++) {
            Host.idle(100);
        }
        assertTrue(ShadowToast.showedToast("Check Your Network Connection"));
        assertFalse(Constant.dialog_ld.isShowing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a launch carrying fromback shows the internet message straight
        // away, with no idling.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.launch(DownloadTempActivity.class, new Intent().putExtra("fromback", true));
        assertTrue(ShadowToast.showedToast("Please ,Check your Internet Connection"));
    }
}
