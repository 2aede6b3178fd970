package com.example.asp_win_6.videocutout;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubhost.MediaStoreProvider;
import stubhost.TemplateServer;

/** The host's part (what a device gives the app) and a person's hands: used by the start command and the tests. */
public final class Host {
    private Host() {
    }

    /** Permissions granted as a person taps Allow, the media store stand-in, a native library folder for Fresco. */
    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
    }

    /** Starts the template server stand-in on a folder of sample media made by ffmpeg when it is empty. */
    public static void startServer(File folder) throws Exception {
        Process p = new ProcessBuilder("bash", "stubs/make-sample-media.sh", folder.getPath()).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("make-sample-media failed");
        }
        TemplateServer.start(folder);
    }

    /** Runs the main looper until background work (threads, processes) has posted its results, for at most ms. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Follows the activity's own startActivity call: launches what it started, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The visible controls of a screen, one a line: type, id name and text. */
    public static String controls(View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, sb);
        return sb.toString();
    }

    private static void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.isClickable() || v instanceof TextView) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            sb.append(v.getClass().getSimpleName()).append(" ").append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Saves a PNG of the activity's window (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
