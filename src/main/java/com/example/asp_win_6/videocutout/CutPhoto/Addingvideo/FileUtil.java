/*
 * Creates and names a fixed set of working folders under external storage, all under /VideoEffect,
 * and deletes files and folder trees. The path getters create their folder on demand and return
 * the path string whether or not creation worked. The delete helpers recurse depth-first, so a
 * folder is emptied before its own delete is tried. close shuts any number of streams and keeps
 * going past failures.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static final String VIDEO_DIR = "/VideoEffect";
    public static final String MY_VIDEO = "/Video";
    public static final String CUT_VIDEO = "/Cut";
    public static final String IMAGE = "/Image";

    /**
     * Uses mkdirs, which also creates the missing /VideoEffect parent, so this can run on a fresh
     * storage root.
     */
    public static void createVideoFolders() {

        String[] folders = new String[]{
                CUT_VIDEO,
                IMAGE,
                MY_VIDEO

        };
        for (String folder : folders) {
            File file = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + folder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static String getMyVideo() {
        File file = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO;
    }


    /**
     * mkdir creates only the last folder, so it succeeds only if /VideoEffect already exists, for
     * example after createVideoFolders or getMyVideo.
     */
    public static String getCutVideo() {
        File file = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO);
        if (!file.exists()) {
            file.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO;
    }

    public static String getImage() {
        File file = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE);
        if (!file.exists()) {
            file.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE;
    }



    /** Closes each stream that was opened (null skipped); a second close does nothing. */
    public static void close(Closeable... streams) {
        for (Closeable stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once for null, missing or non-writable files; no error is reported, and the
     * result of delete is ignored.
     */
    public static void deleteFile(File file) {
        if (file == null
                || !file.canWrite()
                || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }


    /**
     * Empties a folder but keeps the folder itself; a plain file, null or a missing path does
     * nothing.
     */
    public static void deleteFileInDir(File file) {
        if (file == null
                || !file.canWrite()
                || !file.exists()
                || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", so neither one reaches the File constructor.
     */
    public static void deleteFileInDir(String path){
        if (TextUtils.isEmpty(path)){
            return;
        }
        deleteFileInDir(new File(path));
    }

}
