/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.smart.hdvideo.videoplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.equalizer.hdmedia.videoplayer.permission.C2D_MESSAGE";
    }
}
