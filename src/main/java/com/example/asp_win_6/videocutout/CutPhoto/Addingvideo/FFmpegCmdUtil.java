/*
 * Builds the FFmpeg argument list for drawing a still image over a video. cmdMakeVideo writes the
 * bitmap held in PasteActivity.bitmap_new_resized to the fixed path linkImage. It then returns
 * arguments that read the video as input 0 and that image file as input 1. The caller must run the
 * command after this returns, while linkImage still holds the image.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;

public class FFmpegCmdUtil {

    public static final String linkImage = Environment.getExternalStorageDirectory().getPath() + "/.VideoFFMpPhototemp"
            + "/image.jpg";

    public static String[] cmdMakeVideo(String videoPath, String outputPath) {
        Log.e("tag", "cmdMakeVideo: "+outputPath);
        // The bitmap has to be set in PasteActivity before this call, because it is read once here
        // and written out to linkImage.
        Bitmap bitmap = PasteActivity.bitmap_new_resized;


        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(bitmap,linkImage);
        return new String[]{
                "-i",
                videoPath,
                "-i",
                linkImage,
                "-filter_complex",
                 "[0:v][1:v]overlay=0:0",
                "-vcodec",
                 "mpeg4",
                "-q:v","3",
                "-acodec", "copy",
                "-r",
                "25",
                "-b:v", "5000k",
                "-minrate","5000k",
                "-maxrate","5000k",

                "-vcodec", "mpeg4", "-ab", "48000" ,"-ac","2","-ar","22050",
                "-c:v","libx264",
                "-preset","superfast",
                outputPath
                };


    }


}
