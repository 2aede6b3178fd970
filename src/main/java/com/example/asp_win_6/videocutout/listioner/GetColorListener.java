package com.example.asp_win_6.videocutout.listioner;

/** A colour was picked: colorCode 0 closes the panels; idString names the target; drawable is the layer's child index. */
public interface GetColorListener {
    void onColor(int colorCode, String idString, int drawable);
}
