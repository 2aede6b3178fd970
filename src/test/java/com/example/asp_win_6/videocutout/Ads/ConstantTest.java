/*
 * Checks the rate-us dialog opened by Constant.showRateUsDailog. Before any tap, the stored
 * isRated flag reads 0. A tap on the rate button stores 1 and starts an ACTION_VIEW intent for the
 * store page, which is built from the app's own package name.
 */
package com.example.asp_win_6.videocutout.Ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.asp_win_6.videocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    @Test
    public void rateNowStoresTheFlagThatStopsThePromptAndOpensTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Constant.showRateUsDailog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 0 passed to getInt is also the default, so this holds whether the key is absent or
        // stored as 0.
        assertEquals(0, Preferencrate.getInt(Constant.isRated, 0));

        dialog.findViewById(R.id.btn_rate).performClick();

        // The flag is read back through the same Preferencrate key, so the click must have written
        // it before returning.
        assertEquals(1, Preferencrate.getInt(Constant.isRated, 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }
}
