/*
 * Collects the image and encoding option enums, each of which maps a device integer code to a
 * constant. All eight follow the same pattern. Each has a private code set by the constructor,
 * getType to read that code for outgoing JSON, and a static getValue that scans values() and
 * returns null for any unknown code. Each enum here defines exactly the codes 0 and 1, so any
 * other number read from device JSON yields null.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 图像编码能力相关的取值，每个取值对应设备 JSON 中的整数码
 */
public final class ImageCapability {

    /**
     * 录像分辨率：0 为 1080P，1 为 720P
     */
    public enum VideoResolutionType implements Serializable {
        RESOLUTION_0(0),
        RESOLUTION_1(1);

        private int mType;

        VideoResolutionType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static VideoResolutionType getValue(int type) {
            // getValue(1) returns RESOLUTION_1, while getValue(2) finds no match and returns null.
            for (VideoResolutionType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 帧率
     */
    public enum FrameRateType implements Serializable {
        /**
         * The code is not the rate itself: FRAME_RATE_30 is sent as 0 and FRAME_RATE_25 as 1.
         */
        FRAME_RATE_30(0),
        FRAME_RATE_25(1);

        private int mType;

        FrameRateType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static FrameRateType getValue(int type) {
            for (FrameRateType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 画面比例
     */
    public enum AspectRatioType implements Serializable {
        /**
         * ASPECT_RATIO_16_9 is sent as 0 and ASPECT_RATIO_4_3 as 1.
         */
        ASPECT_RATIO_16_9(0),
        ASPECT_RATIO_4_3(1);

        private int mType;

        AspectRatioType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static AspectRatioType getValue(int type) {
            for (AspectRatioType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 视频编码
     */
    public enum EncodeModeType implements Serializable {
        /**
         * H264 is code 0 and H265 is code 1. getValue(-1), as from a missing key read with a -1
         * default, returns null.
         */
        H264(0),
        H265(1);

        private int mType;

        EncodeModeType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static EncodeModeType getValue(int type) {
            for (EncodeModeType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 音频编码
     */
    public enum AudioEncodeModeType implements Serializable {
        /**
         * AAC is code 0 and G711 is code 1.
         */
        AAC(0),
        G711(1);

        private int mType;

        AudioEncodeModeType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static AudioEncodeModeType getValue(int type) {
            for (AudioEncodeModeType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 智能编码
     */
    public enum StaticSmartEncodeModeType implements Serializable {
        /**
         * Off is 0 and on is 1, so the sent code works like a flag.
         */
        SMART_CODEC_OFF(0),
        SMART_CODEC_ON(1);

        private int mType;

        StaticSmartEncodeModeType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static StaticSmartEncodeModeType getValue(int type) {
            for (StaticSmartEncodeModeType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 封装格式
     */
    public enum PackageFormatType implements Serializable {
        /**
         * PS maps to 0 and MP4 to 1.
         */
        PS(0),
        MP4(1);

        private int mType;

        PackageFormatType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static PackageFormatType getValue(int type) {
            for (PackageFormatType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * OSD 叠加内容
     */
    public enum OSDInfoType implements Serializable {
        /**
         * OSD_TIME is code 0 and OSD_TIME_AND_SPEED is code 1.
         */
        OSD_TIME(0),
        OSD_TIME_AND_SPEED(1);

        private int mType;

        OSDInfoType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static OSDInfoType getValue(int type) {
            // A code not listed here gives null rather than an exception, so callers reading
            // device JSON need a null branch.
            for (OSDInfoType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
