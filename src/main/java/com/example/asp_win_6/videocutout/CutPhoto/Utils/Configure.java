package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class Configure {
    /** The app's storage root, as PasteActivity.GetFileDir_new picks it. */
    public static File GetFileDir(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }
}
