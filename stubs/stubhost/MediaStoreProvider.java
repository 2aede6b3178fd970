// Stand-in for the device's media store (the "media" content provider, which the host does not have): answers the app's
// MediaStore queries on content://media/<volume>/{images,video,audio}/media[/<id>] from the real files under
// Environment.getExternalStorageDirectory(), walked at each query (hidden entries and folders with .nomedia skipped, as
// the device scanner does). DURATION (and audio tags) come from the host's ffprobe when present, else 0 / defaults.
// Not in the app's manifest: the host registers it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package stubhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav");
    private static final Map<String, String> MIME = new HashMap<>();
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(!=|=)\\s*('[^']*'|\\?|-?[\\d.]+)\\s*");
    /** ffprobe results by path, size and time, so a file is probed once. */
    private static final Map<String, Map<String, String>> PROBED = new HashMap<>();

    static {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "mp4", "video/mp4", "3gp", "video/3gpp",
                "mkv", "video/x-matroska", "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<String> kind = segments.size() < 2 ? null
                : segments.get(1).equals("images") ? IMAGES : segments.get(1).equals("video") ? VIDEO
                : segments.get(1).equals("audio") ? AUDIO : null;
        if (kind == null || segments.size() < 3 || !segments.get(2).equals("media")) {
            return null;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (segments.get(0).startsWith("external")) {
            for (File file : walk(Environment.getExternalStorageDirectory(), new ArrayList<File>())) {
                if (kind.contains(extension(file))) {
                    Map<String, Object> row = row(file, kind);
                    if ((segments.size() < 4 || row.get(MediaStore.MediaColumns._ID).toString().equals(segments.get(3)))
                            && matches(row, selection, selectionArgs)) {
                        rows.add(row);
                    }
                }
            }
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            sort(rows, sortOrder);
        }
        String[] columns = projection != null ? projection : rows.isEmpty()
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA} : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Opens the file of a single item (content://media/external/images/media/<id>) for reading. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null || !cursor.moveToFirst() || uri.getPathSegments().size() < 4) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
        return cursor != null && uri.getPathSegments().size() >= 4 && cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    /** The media store is filled from the files themselves; rows are not written through the provider here. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static List<File> walk(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return out;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, out);
            } else {
                out.add(file);
            }
        }
        return out;
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Map<String, Object> row(File file, List<String> kind) {
        Map<String, Object> row = new HashMap<>();
        String name = file.getName();
        long modified = file.lastModified();
        row.put(MediaStore.MediaColumns._ID, (long) (file.getAbsolutePath().hashCode() & 0x7fffffff));
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, MIME.get(extension(file)));
        row.put(MediaStore.MediaColumns.DATE_ADDED, modified / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modified / 1000);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        if (kind == IMAGES || kind == VIDEO) {
            row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, modified);
        }
        if (kind == VIDEO || kind == AUDIO) {
            Map<String, String> probe = probe(file);
            String duration = probe.get("duration");
            row.put(MediaStore.Audio.AudioColumns.DURATION, duration == null ? 0L : (long) (Double.parseDouble(duration) * 1000));
            if (kind == AUDIO) {
                String album = probe.containsKey("TAG:album") ? probe.get("TAG:album") : file.getParentFile().getName();
                if (probe.containsKey("TAG:title")) {
                    row.put(MediaStore.MediaColumns.TITLE, probe.get("TAG:title"));
                }
                row.put(MediaStore.Audio.AudioColumns.ARTIST, probe.containsKey("TAG:artist") ? probe.get("TAG:artist") : "<unknown>");
                row.put(MediaStore.Audio.AudioColumns.ALBUM, album);
                row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, (long) (album.hashCode() & 0x7fffffff));
                row.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
            }
        }
        return row;
    }

    /** ffprobe's format duration and tags ("duration", "TAG:title", ...); empty when ffprobe is missing or fails. */
    private static synchronized Map<String, String> probe(File file) {
        String key = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified();
        Map<String, String> result = PROBED.get(key);
        if (result != null) {
            return result;
        }
        result = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,artist,album", "-of", "default=noprint_wrappers=1", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.endsWith("=N/A")) {
                    result.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            if (process.waitFor() != 0) {
                result.clear();
            }
        } catch (Exception e) {
            result.clear();
        }
        PROBED.put(key, result);
        return result;
    }

    private static Object value(Map<String, Object> row, String column) {
        if (!row.containsKey(column)) {
            throw new IllegalArgumentException("no such column: " + column);
        }
        return row.get(column);
    }

    /** Terms "column = value" or "column != value" joined by AND; values are quoted strings, numbers or ? (from selectionArgs). */
    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            String literal = m.group(3);
            String wanted = literal.equals("?") ? args[arg++] : literal.startsWith("'") ? literal.substring(1, literal.length() - 1) : literal;
            int cmp = compare(value(row, m.group(1)), wanted);
            if (m.group(2).equals("=") ? cmp != 0 : cmp == 0) {
                return false;
            }
        }
        return true;
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b != null) {
            try {
                return Double.compare(((Number) a).doubleValue(), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                // compared as text below
            }
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** "COLUMN [ASC|DESC], ..." */
    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        final String[] keys = sortOrder.trim().split("\\s*,\\s*");
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                for (String key : keys) {
                    String[] parts = key.split("\\s+");
                    Object va = value(a, parts[0]);
                    Object vb = value(b, parts[0]);
                    int cmp = va instanceof Number ? MediaStoreProvider.compare(va, vb) : String.valueOf(va).compareToIgnoreCase(String.valueOf(vb));
                    if (cmp != 0) {
                        return parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? -cmp : cmp;
                    }
                }
                return 0;
            }
        });
    }
}
