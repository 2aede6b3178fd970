/*
 * Shared activity helpers for the music and video screens: folder creation under external storage,
 * asset listing, file-name trimming, temp-folder cleanup, a MediaStore audio scan into AudioInfo
 * items, video size lookup and millisecond formatting. None of the methods reads or writes a
 * field, so subclasses may call them in any order. Several of them need the activity's context
 * through getAssets, getContentResolver or getPackageManager, so they can only run on a created
 * activity.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BaseMusicActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    public static int rateAppFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    //on below method we are creating a folder with specific name in system
    public String makeAppFolder(String store_titlename) {
        // Builds the folder from the external storage root plus the given name, and creates it
        // with any missing parents only when it is absent. Both branches return the same path,
        // e.g. the name "Music" gives the root path followed by "/Music".
        String path;
        String folderPath = "";
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + store_titlename);
        if (!folder.exists()) {
            folder.mkdirs();
            folderPath = folder.getPath();

        } else {
            folder = new File(Environment.getExternalStorageDirectory() + "/" + store_titlename);

            folderPath = folder.getPath();
        }

        path = folderPath;

        return path;
    }

    /**
     * Same as makeAppFolder, but rooted at the given parent path instead of the storage root, so
     * "a/b" and "c" yield "a/b/c".
     */
    public String makeSubAppFolder(String photofolderpath, String store_titlename) {
        String path;
        String folderPath = "";
        File folder = new File(photofolderpath + "/" + store_titlename);
        if (!folder.exists()) {
            folder.mkdirs();
            folderPath = folder.getPath();

        } else {
            folder = new File(photofolderpath + "/" + store_titlename);

            folderPath = folder.getPath();
        }

        path = folderPath;

        return path;
    }

    //on below method we are getting all files from assets folder
    public ArrayList<String> getAssertFile(String filepath) {
        // Returns the names under the given asset folder in listing order. It returns null both
        // when the listing is empty and when list() throws IOException, so callers must check for
        // null.
        AssetManager assetManager = getAssets();
        ArrayList<String> array = null;
        String[] files = null;

        try {
            files = assetManager.list(filepath);
            if (files.length == 0) {

                return null;
            } else {
                array = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    Log.e(TAG, "getAllFont: " + files[i]);
                    array.add(files[i]);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }
        return array;
    }

    /**
     * Despite the name, this returns the file name with its last extension removed: "song.mp3"
     * gives "song" and "a.b.mp3" gives "a.b". A dot at index 0, as in ".nomedia", does not count
     * as an extension, so that name comes back unchanged; null input gives null.
     */
    public static String fileExtension(String fileName) {
        String returnFileName = null;
        if (fileName != null) {
            if (fileName.lastIndexOf(".") > 0) {
                returnFileName = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                returnFileName = fileName;
            }
        }
        return returnFileName;
    }

    /**
     * Returns only the last path segment, e.g. "/sdcard/x/song.mp3" gives "song.mp3"; any
     * exception is logged and yields null.
     */
    public static String getFileName(String fileUri) {
        String fileName = null;
        try {
            File file = new File(fileUri);
            fileName = file.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
    /**
     * Deletes the direct children of the given directory one by one and keeps the directory
     * itself. File.delete fails on non-empty subfolders, so those stay; a path that is not a
     * directory does nothing.
     */
    public void deleteTemp(String store_titlename) {
        try {
            File myDir = new File(store_titlename);
            if (myDir.isDirectory()) {
                String[] children = myDir.list();
                for (int i = 0; i < children.length; i++) {
                    Log.e(TAG, "deleteTemp: "+children[i]);
                    new File(myDir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries every audio row in external MediaStore and keeps a row only when its duration is
     * non-zero and the file at its DATA path still exists on disk, so index entries without a file
     * are dropped. The result is never null; it is empty when the query gives no cursor or throws.
     */
    public ArrayList<AudioInfo> getAllAudioFiles() {
        ArrayList<AudioInfo> audioarraylayout = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] proj = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST};
            cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AudioInfo audioItem = new AudioInfo();
                    // Rows with zero duration land in the empty branch and are skipped.
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) == 0) {
                    } else {
                        audioItem.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        audioItem.setAudioPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        audioItem.setCreateTime(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                        audioItem.setAudioName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        audioItem.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                        audioItem.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        audioItem.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        String filePath = audioItem.getAudioPath();
                        File file = new File(filePath);
                        if (file.exists()) {
                            audioarraylayout.add(audioItem);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return audioarraylayout;
    }
    /**
     * Splits milliseconds into hours, minutes and seconds as "HH:MM:SS": 3725000 ms gives 1 h, 2
     * min, 5 s, so "01:02:05". Hours wrap at 24, so 25 hours prints as "01:00:00".
     */
    public String getTotalTime(int duration) {
        String totalTime = null;
        try {
            long ms = duration;
            int hr = (int) TimeUnit.MILLISECONDS.toHours(ms) % 24;
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(ms) % 60;
            int sec = (int) TimeUnit.MILLISECONDS.toSeconds(ms) % 60;
            totalTime = String.format("%02d:%02d:%02d", hr, min, sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalTime;
    }
    /**
     * Reads the width from the video's metadata; a path the retriever rejects with
     * IllegalArgumentException leaves the result at 0. The retriever is released in finally, so it
     * is freed on both paths.
     */
    public long getVideoWidth(String videopathuri) {
        long videowidth = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videopathuri);
            videowidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videowidth;
    }

    /**
     * Mirror of getVideoWidth for the height key, with the same 0 result on a rejected path.
     */
    public long getVideoHeight(String videopathuri) {
        long videoheight = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videopathuri);
            videoheight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return videoheight;
    }
    /**
     * True when the device reports any camera, whichever way it faces or whether it is external.
     */
    public boolean hasCamera() {
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Formats as minutes:seconds with seconds always two digits, and minutes are not capped at 60.
     * For 125000 ms, minutes is 2 and seconds 5, giving "02:05" when displayed is true and "2:05"
     * otherwise; minutes of 10 or more never get the leading zero.
     */
    public static String getTimeForTrackFormat(int timeInMs, boolean displayed) {
        int minutes = timeInMs / 60000;
        int seconds = (timeInMs - minutes * 60 * 1000) / 1000;
        String time = (displayed && minutes < 10 ? "0" : "") + minutes + ":";

        return seconds < 10 ? time + "0" + seconds : time + seconds;
    }


}
