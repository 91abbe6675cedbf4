/*
 * Static state shared across activities: the title, menu and mode flags set by VideoTabs and
 * AudioTabs, and media lists held as an outer list of folders, each an inner list of files.
 */
package com.smart.hdvideo.videoplayer;

import com.smart.hdvideo.videoplayer.data.MediaFile;

import java.util.ArrayList;

public class Global {

    public static String currenntlySwitchActivity;
    public static String activityName;
    public static String main_menu_clicked;
    public static ArrayList<ArrayList<MediaFile>> mediaFilesAudioGlobal = new ArrayList<ArrayList<MediaFile>>();
    /**
     * Ac_Video_List_Global flattens this into one list of videos.
     */
    public static ArrayList<ArrayList<MediaFile>> mediaFilesVideoGlobal = new ArrayList<ArrayList<MediaFile>>();
    public static ArrayList<ArrayList<MediaFile>> mediaFiles = new ArrayList<ArrayList<MediaFile>>(); // data list
    public static String folderOrFiles;

}
