/*
 * Pairs each audio playback kind with an integer code and builds a code-to-constant table at class
 * load, so getValue reverses getType.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum AudioPlayType {
    // 实时音频
    AUDIO_REALTIME(0),

    // 音频文件
    AUDIO_FILE(1);

    private static SparseArray<AudioPlayType> types = new SparseArray<AudioPlayType>();

    static {
        for (AudioPlayType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    AudioPlayType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    /**
     * Any code but 0 or 1 returns null.
     */
    public static AudioPlayType getValue(int type) {
        return types.get(type);
    }
}
