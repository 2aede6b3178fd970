// Stand-in for the FFmpeg-Android-Java library's ExecuteBinaryResponseHandler: the callbacks of one FFmpeg.execute run,
// all delivered on the main thread; subclasses override the ones they need.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line of ffmpeg's output (stdout and stderr merged). */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with code 0; the whole output. */
    public void onSuccess(String message) {
    }

    /** ffmpeg exited with another code or could not be started; the whole output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
