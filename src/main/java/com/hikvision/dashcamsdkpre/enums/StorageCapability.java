/*
 * Holds the storage option enums for clip duration, manual recording duration and SD card status.
 * Each maps a device integer code to a constant, and getValue returns null for any unknown code.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 存储能力相关的取值，每个取值对应设备 JSON 中的整数码
 */
public final class StorageCapability {

    /**
     * 循环录像分段时长
     */
    public enum ClipDurationType implements Serializable {
        /**
         * The codes are indexes, not minutes: one, three and five minutes are sent as 0, 1 and 2.
         */
        CLIP_DURATION_ONE_MINUTE(0),
        CLIP_DURATION_THREE_MINUTES(1),
        CLIP_DURATION_FIVE_MINUTES(2);

        private int mType;

        ClipDurationType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static ClipDurationType getValue(int type) {
            // getValue(2) returns CLIP_DURATION_FIVE_MINUTES, while getValue(5) returns null
            // because no constant has code 5.
            for (ClipDurationType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * 手动录像时长
     */
    public enum ManualRecordDurationType implements Serializable {
        /**
         * Ten seconds is code 0 and thirty seconds is code 1.
         */
        MANUAL_RECORD_TEN_SECONDS(0),
        MANUAL_RECORD_THIRTY_SECONDS(1);

        private int mType;

        ManualRecordDurationType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static ManualRecordDurationType getValue(int type) {
            for (ManualRecordDurationType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * SD 卡状态
     */
    public enum SDStatusType implements Serializable {
        /**
         * Only code 0 means a normal card; codes 1 and 2 are the missing and abnormal states.
         */
        SD_NORMAL(0),
        SD_NOT_EXIST(1),
        SD_ABNORMAL(2);

        private int mType;

        SDStatusType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static SDStatusType getValue(int type) {
            // An unrecognized status code gives null, so callers need a separate null branch
            // besides the three known states.
            for (SDStatusType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
