/*
 * Holds one promoted app's thumbnail name, title, free tag, message and package name, fixed at
 * construction and read back through getters; the exit screen uses the thumbnail, title and
 * package name.
 */
package com.example.asp_win_6.videocutout.Ads;

/** One promoted app of the popup and exit lists. */
public class PromoModel {
    private String thumbnail, title, free_tag, message, package_name;

    public PromoModel(String thumbnail, String title, String free_tag, String message, String package_name) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.free_tag = free_tag;
        this.message = message;
        this.package_name = package_name;
    }

    public String getThumbnail() { return thumbnail; }

    public String getTitle() { return title; }

    public String getFree_tag() { return free_tag; }

    public String getMessage() { return message; }

    public String getPackage_name() { return package_name; }
}
