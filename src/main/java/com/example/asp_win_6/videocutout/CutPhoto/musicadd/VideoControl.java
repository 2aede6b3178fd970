/*
 * Static helpers for video and time values. injectVideo plays a file in a VideoView with standard
 * playback controls. getDuration(Context, Uri) reads a media file's length in milliseconds. The
 * other two getDuration-style methods format milliseconds as clock text, and progressDurationInMs
 * parses an "h:m:s" string back into milliseconds.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoControl {

    /**
     * Makes the view visible, attaches a MediaController and starts playback at once, with no wait
     * for a prepared callback.
     */
    public static void injectVideo(Context mContext, VideoView mVideoView, String videoUrl) {
        mVideoView.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(mContext);
        mVideoView.setVideoPath(videoUrl);
        mediaController.setMediaPlayer(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    /**
     * Returns 0 when the source cannot be opened or the duration metadata is absent or not a
     * number. The retriever is released in every case.
     */
    public static long getDuration(Context context, Uri uri) {
        long videoTotalDuration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, uri);
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null metadata value makes parseLong throw, and the catch below turns that into the
            // default result of 0.
            videoTotalDuration = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoTotalDuration;
    }

    // Formats as hh:mm:ss.cc, where the last part is hundredths of a second
    public static String getDuration(long milliseconds) {
        // For 3,725,456 ms: 456 / 10 gives 45 hundredths, 3725 % 60 gives 5 seconds, 62 % 60 gives
        // 2 minutes and the hour is 1, so the result is "01:02:05.45".
        long milSec = milliseconds % 1000 / 10;
        long second = (milliseconds / 1000) % 60;
        long minute = ((milliseconds / (1000 * 60)) % 60);
        // Hours are not wrapped, so 100 hours or more gives three or more digits.
        long hour = (milliseconds / (1000 * 60 * 60));

        StringBuilder mTimeLabel = new StringBuilder()
                .append(hour < 10 ? "0" + Long.toString(hour) : Long.toString(hour)).append(":")
                .append(minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute)).append(":")
                .append(second < 10 ? "0" + Long.toString(second) : Long.toString(second)).append(".")
                .append(milSec < 10 ? "0" + Long.toString(milSec) : Long.toString(milSec));
        return mTimeLabel.toString();

    }

    /**
     * Same breakdown without the hundredths, so 3,725,456 ms gives "01:02:05".
     */
    public static String getDurationInSecond(long milliseconds) {

        long second = (milliseconds / 1000) % 60;
        long minute = ((milliseconds / (1000 * 60)) % 60);
        long hour = (milliseconds / (1000 * 60 * 60));

        StringBuilder mTimeLabel = new StringBuilder()
                .append(hour < 10 ? "0" + Long.toString(hour) : Long.toString(hour)).append(":")
                .append(minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute)).append(":")
                .append(second < 10 ? "0" + Long.toString(second) : Long.toString(second));
        return mTimeLabel.toString();

    }


    /**
     * Needs at least three colon-separated fields; fewer throw ArrayIndexOutOfBoundsException, and
     * any extra fields are ignored. Fields are parsed as doubles, so "00:01:02.5" gives 62,500 ms.
     */
    public static long progressDurationInMs(String progressTime) {
        String[] progressTimeArray = progressTime.split(":");
        double hour = Double.parseDouble(progressTimeArray[0].trim());
        double minute = Double.parseDouble(progressTimeArray[1].trim());
        double second = Double.parseDouble(progressTimeArray[2].trim());
        double duration = hour * 60 * 60 * 1000;
        duration = duration + (minute * 60 * 1000);
        duration = duration + (second * 1000);

        // The cast drops any fraction of a millisecond.
        return (long) duration;
    }


}
