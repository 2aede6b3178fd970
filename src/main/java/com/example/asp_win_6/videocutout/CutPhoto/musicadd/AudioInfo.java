package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

/**
 * One device song as read from the media store: file path, display name, album (and its id, for
 * the album-art URI), artist, date added and duration in milliseconds.
 */
public class AudioInfo {

    private long duration;
    private String audioPath;
    private String createTime;
    private String audioName;
    private String album;
    private int albumId;
    private String artist;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
