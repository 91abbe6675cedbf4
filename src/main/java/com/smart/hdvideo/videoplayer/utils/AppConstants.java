/*
 * Holds string keys shared across screens: intent extra names, and MediaStore column names for
 * video and audio queries, aliased so that queries and cursor reads use identical strings.
 */
package com.smart.hdvideo.videoplayer.utils;

import android.provider.MediaStore;

public class AppConstants {
    public static final String LAST_PLAYED_MEDIA = "last_played_media";
    /**
     * SwitichingActivity sends this extra with the value "audio" or "video".
     */
    public static final String INTENT_MEDIA_TYPE = "MEDIA_TYPE";

    public static final String INTENT_FOLDER_ITEMS = "FOLDER_ITEMS";
    public static final String INTENT_ITEM_POSITION = "ITEM_POSITION";

    /**
     * In MediaStore, DATA is the file path, SIZE is in bytes and DURATION is in milliseconds.
     */
    public static final String VIDEO_ID = MediaStore.Video.Media._ID;
    public static final String VIDEO_DATA = MediaStore.Video.Media.DATA;
    public static final String VIDEO_DISPLAY_NAME = MediaStore.Video.Media.DISPLAY_NAME;

    public static final String VIDEO_SIZE = MediaStore.Video.Media.SIZE;
    public static final String VIDEO_DURATION = MediaStore.Video.Media.DURATION;

    public static final String AUDIO_ID = MediaStore.Audio.Media._ID;
    public static final String AUDIO_DATA = MediaStore.Audio.Media.DATA;
    public static final String AUDIO_DISPLAY_NAME = MediaStore.Audio.Media.DISPLAY_NAME;
    public static final String AUDIO_SIZE = MediaStore.Audio.Media.SIZE;
    public static final String AUDIO_DURATION = MediaStore.Audio.Media.DURATION;


}
