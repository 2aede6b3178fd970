/*
 * Receives a chosen snap filter by parent position, child position and type.
 */
package com.example.asp_win_6.videocutout.CutPhoto.sticker_fragment;

public interface GetSnapListener {
    void onSnapFilter(int parentposition, int childposition, String type);
}
