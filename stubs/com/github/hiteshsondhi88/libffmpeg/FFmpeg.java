// Replacement for the FFmpeg-Android-Java library's FFmpeg (which ships Android-only ffmpeg executables): runs the host's
// ffmpeg (Debian package ffmpeg, found on PATH) with the same argument arrays, as given and with stdin from /dev/null
// (so an existing output file stops the command, as on a device), on a background thread and delivers the library's
// callbacks on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Checks that an ffmpeg program runs here (`ffmpeg -version`); onSuccess if it does, onFailure if not. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        main.post(new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                final boolean ok = FFmpeg.this.run(Arrays.asList("ffmpeg", "-version"), null) == 0;
                main.post(new Runnable() {
                    public void run() {
                        if (ok) {
                            handler.onSuccess();
                        } else {
                            handler.onFailure();
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-load").start();
    }

    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        if (cmd.length == 0) {
            throw new IllegalArgumentException("shell command cannot be empty");
        }
        final List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd));
        running = true;
        main.post(new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                final StringBuilder output = new StringBuilder();
                final int code = FFmpeg.this.run(args, new LineSink() {
                    public void line(final String line) {
                        output.append(line).append('\n');
                        main.post(new Runnable() {
                            public void run() {
                                handler.onProgress(line);
                            }
                        });
                    }
                });
                // Not running any more once the process is done, so onSuccess may start the next command.
                running = false;
                main.post(new Runnable() {
                    public void run() {
                        if (code == 0) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-execute").start();
    }

    private interface LineSink {
        void line(String line);
    }

    /** Runs the program with stderr merged into stdout; returns its exit code, or -1 when it cannot be started. */
    private int run(List<String> args, LineSink sink) {
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (sink != null) {
                    sink.line(line);
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            if (sink != null) {
                sink.line(String.valueOf(e));
            }
            return -1;
        }
    }
}
