// Stand-in for Fast Android Networking's DownloadListener: the result of ANRequest.startDownload, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
