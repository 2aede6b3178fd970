package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.content.Context;

import com.example.asp_win_6.videocutout.CutPhoto.activity.PasteActivity;

import java.io.File;

public final class Configure {
    /** The app's storage root, the one PasteActivity.GetFileDir_new picks. */
    public static File GetFileDir(Context context) {
        return PasteActivity.GetFileDir_new(context);
    }
}
