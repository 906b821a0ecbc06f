/*
 * Holds the intelligent-driving option enums. The G-sensor enum maps codes 0 to 3 to off, low,
 * middle and high sensitivity.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 智能驾驶能力相关的取值，每个取值对应设备 JSON 中的整数码
 */
public final class IntelligentCapability {

    /**
     * G-sensor 灵敏度
     */
    public enum GSensorType implements Serializable {
        SENSOR_TYPE_OFF(0),
        SENSOR_TYPE_LOW(1),
        SENSOR_TYPE_MIDDLE(2),
        SENSOR_TYPE_HIGH(3);

        private int mType;

        GSensorType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static GSensorType getValue(int type) {
            // An unknown code such as 4 matches no constant, so the method returns null.
            for (GSensorType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
