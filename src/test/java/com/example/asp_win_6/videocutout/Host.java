package com.example.asp_win_6.videocutout;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Map;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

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
        // Each test has its own external storage; FileProvider keeps the first one's roots in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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

    /** Runs ffmpeg (or ffprobe, when args start with it) and returns its output; fails when it exits non-zero. */
    public static String ffmpeg(String... args) throws Exception {
        String[] cmd = args[0].equals("ffprobe") ? args : concat(new String[]{"ffmpeg", "-y", "-v", "error"}, args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        if (p.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", cmd) + "\n" + out);
        }
        return out.toString().trim();
    }

    private static String[] concat(String[] a, String[] b) {
        String[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** What a device's media framework gives for a real file: MediaPlayer can prepare it (its ffprobe duration), and
     *  MediaMetadataRetriever knows its duration and, for a video, its first frame. */
    public static void playable(File file) throws Exception {
        String path = file.getPath();
        int ms = (int) (1000 * Double.parseDouble(ffmpeg("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        if (!ffmpeg("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=index", "-of", "csv=p=0", path).isEmpty()) {
            File png = File.createTempFile("frame", ".png");
            ffmpeg("-i", path, "-frames:v", "1", png.getPath());
            byte[] bytes = Files.readAllBytes(png.toPath());
            Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ShadowMediaMetadataRetriever.addFrame(path, 1, frame); // the key its getFrameAtTime() looks up
        }
    }

    /** What a device's VideoView does once its file (made playable first) is ready: a prepared MediaPlayer with the
     *  video's size handed to the view's OnPreparedListener. */
    public static void prepared(VideoView view) throws Exception {
        String path = shadowOf(view).getVideoPath();
        String[] size = ffmpeg("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height",
                "-of", "csv=p=0", path).split(",");
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", Integer.parseInt(size[0]));
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", Integer.parseInt(size[1]));
        shadowOf(view).getOnPreparedListener().onPrepared(mp);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
