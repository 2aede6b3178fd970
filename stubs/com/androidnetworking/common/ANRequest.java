// Stand-in for Fast Android Networking's ANRequest: a download request that fetches the URL with HttpURLConnection on a
// background thread into dirPath/fileName and reports to the DownloadListener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    private final String url;
    private final File file;

    private ANRequest(DownloadBuilder builder) {
        url = builder.url;
        file = new File(builder.dirPath, builder.fileName);
    }

    public void startDownload(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                ANError error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        error = new ANError("HTTP " + code + " for " + url, null);
                    } else {
                        file.getParentFile().mkdirs();
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                } catch (Exception e) {
                    file.delete();
                    error = new ANError(String.valueOf(e), e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final ANError result = error;
                main.post(new Runnable() {
                    public void run() {
                        if (result == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(result);
                        }
                    }
                });
            }
        }, "download").start();
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
