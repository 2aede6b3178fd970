/*
 * Plain mutable holder for one media-store image: its row id, file name, path and a selection
 * flag.
 */
package com.example.asp_win_6.videocutout.model;

/** One image of the media store. */
public class ImageInfo {
    public long id;
    public String name;
    public String path;
    /**
     * ImageAdapter shows the cell's view_alpha overlay when this is true.
     */
    public boolean isSelected;

    public ImageInfo(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
