/*
 * Plain holder for one media file's path, names, folder, length, size and music tags, filled
 * through setters and read by the lists and players. It has no equals or hashCode override, so
 * list removals match only the very same object.
 */
package com.smart.hdvideo.videoplayer.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One media file as read from MediaStore. It travels between screens in the FOLDER_ITEMS extra, so
 * it is Serializable; the thumbnail bitmap is not and stays behind.
 */
public class MediaFile implements Serializable {
    /**
     * Display name with its extension included, such as "Morning.mp3".
     */
    private String fileName;
    private String path;
    /**
     * Last segment of the parent directory, used for the folder list labels.
     */
    private String folderName;
    /**
     * Full parent directory path; loadMedia groups files by this value.
     */
    private String folderPath;
    /**
     * Length in milliseconds.
     */
    private int duration;
    /**
     * Size in bytes.
     */
    private long size;
    /**
     * loadMedia never sets artist or album, so they stay null unless other code fills them.
     */
    private String artist;
    private String album;
    private String musicInfoString;
    private transient Bitmap thumbnailBitmap;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getMusicInfoString() {
        return musicInfoString;
    }

    public void setMusicInfoString(String musicInfoString) {
        this.musicInfoString = musicInfoString;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }
}
