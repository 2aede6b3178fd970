package com.example.asp_win_6.videocutout.CutPhoto.model;

/** Told when a finger goes down on and comes up from the eraser canvas. */
public interface TouchCallback {
    void toTouchEvent();

    void toTouchUpEvent();
}
