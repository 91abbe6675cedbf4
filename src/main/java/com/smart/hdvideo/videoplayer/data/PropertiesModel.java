/*
 * Holds the already formatted strings that a properties dialog shows for one file; it does no
 * formatting or checking of its own.
 */
package com.smart.hdvideo.videoplayer.data;

/**
 * The texts that the properties dialogs show for one file.
 */
public class PropertiesModel {
    /**
     * All five fields are Strings, so duration and size arrive as text the caller has already
     * formatted, and any field not set stays null.
     */
    private String fileName;
    private String location;
    private String duration;
    private String size;
    private String resolution;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
