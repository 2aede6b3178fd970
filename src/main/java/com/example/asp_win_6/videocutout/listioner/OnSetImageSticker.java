package com.example.asp_win_6.videocutout.listioner;

import android.net.Uri;
import android.view.View;

/** Adds Constants.autoditect to the editor as a sticker or as a cut-out sticker. */
public interface OnSetImageSticker {
    void ongetSticker();

    void ongetCutSticker();

    void onEdit(View mainView, Uri setMainImageY);
}
