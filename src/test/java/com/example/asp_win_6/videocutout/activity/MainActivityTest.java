package com.example.asp_win_6.videocutout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.PopupMenu;

import com.example.asp_win_6.videocutout.Ads.AdData;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.Ads.Exit.Exit_Activity;
import com.example.asp_win_6.videocutout.Ads.PromoModel;
import com.example.asp_win_6.videocutout.CutPhoto.Addingvideo.mycreationActivity;
import com.example.asp_win_6.videocutout.Host;
import com.example.asp_win_6.videocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    static MainActivity home() throws Exception {
        Host.setUp();
        return (MainActivity) Host.next(Host.launch(SplashActivity.class, null));
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
    }

    @Test
    public void homeButtonsMenuAndExitDialog() throws Exception {
        MainActivity home = home();
        Host.screenshot(home, "home");
        home.findViewById(R.id.camera_Sm).performClick();
        assertEquals(CameraActivity.class.getName(), started(home));
        home.findViewById(R.id.img_start_main).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(MyImages.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("istrim", false));
        home.findViewById(R.id.sm_creation).performClick();
        assertEquals(mycreationActivity.class.getName(), started(home));

        home.findViewById(R.id.sm_setings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().performIdentifierAction(R.id.moreapp, 0));
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=Sample+Apps+Studio", started(home));

        // Back: the promo list is empty, so the local exit dialog shows, not Exit_Activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNull(started(home));
        exit.findViewById(R.id.close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // Rate: a store app is installed on this device, so the market intent is sent.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.vending", "Store"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.vending", "Store"), filter);
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rel_rate_exitdia).performClick();
        assertFalse(rate.isShowing());
        assertEquals("android.intent.action.VIEW market://details?id=" + home.getPackageName(), started(home));

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_exitapp).performClick();
        assertTrue(home.isFinishing());
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    /** Back opens Exit_Activity only online, with the popup flag on and a non-empty exit list; else the dialog. */
    @Test
    public void backOpensExitScreenOnlyWithPromos() throws Exception {
        MainActivity home = home();
        try {
            AdData.showpopup = 1;
            home.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(started(home));
            ShadowDialog.getLatestDialog().dismiss();
            Constant.exitmodelArrayList.add(new PromoModel("t.png", "App", "Free", "Try it", "com.example.app"));
            home.onBackPressed();
            assertEquals(Exit_Activity.class.getName(), started(home));
            ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            home.onBackPressed();
            assertNull(started(home));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AdData.showpopup = 0;
            Constant.exitmodelArrayList.clear();
        }
    }
}
