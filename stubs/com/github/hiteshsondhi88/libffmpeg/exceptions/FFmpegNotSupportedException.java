// Stand-in for the FFmpeg-Android-Java library's exception: thrown by FFmpeg.loadBinary when no ffmpeg can run here.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
