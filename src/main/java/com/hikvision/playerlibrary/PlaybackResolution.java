package com.hikvision.playerlibrary;

/**
 * 回放解码分辨率
 */
public enum PlaybackResolution {
    PLAYBACK_RESOLUTION_HIGH,
    PLAYBACK_RESOLUTION_LOW
}
