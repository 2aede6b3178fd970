package com.example.asp_win_6.videocutout;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubhost.TemplateServer;

/**
 * README's start command (not a test: surefire runs it only when named): the host starts the template server stand-in
 * and launches the manifest's LAUNCHER activity, follows the app's own startActivity calls to the home screen, prints it
 * and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Host.startServer(new File("target/media"));
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            String launcher = found.get(0).activityInfo.name;
            Activity shown = Host.launch(Class.forName(launcher).asSubclass(Activity.class), main);
            for (Activity n = Host.next(shown); n != null; n = Host.next(n)) {
                shown = n;
            }
            System.out.println("Resumed: " + shown.getClass().getName());
            System.out.print(Host.controls(shown.getWindow().getDecorView()));
            System.out.println("Screenshot: " + Host.screenshot(shown, "start").getAbsolutePath());
        } finally {
            TemplateServer.stop();
        }
    }
}
