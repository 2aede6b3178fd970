// Stand-in for the FFmpeg-Android-Java library's LoadBinaryResponseHandler: the callbacks of FFmpeg.loadBinary,
// delivered on the main thread; subclasses override the ones they need.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
