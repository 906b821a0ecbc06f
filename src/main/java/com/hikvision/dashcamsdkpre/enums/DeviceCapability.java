/*
 * Groups device-capability enums as nested types. The power-off delay enum maps codes 0, 1 and 2
 * to its three constants.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 设备能力相关的取值，每个取值对应设备 JSON 中的整数码
 */
public final class DeviceCapability {

    /**
     * 掉电延时关机
     */
    public enum PowerOffDelayType implements Serializable {
        SHUTDOWN_DELAY_OFF(0),
        SHUTDOWN_DELAY_TEN_SECONDS(1),
        SHUTDOWN_DELAY_SIXTY_SECONDS(2);

        private int mType;

        PowerOffDelayType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static PowerOffDelayType getValue(int type) {
            // A linear scan over the three constants; an unknown code such as 5 gives null, so
            // callers must check for it.
            for (PowerOffDelayType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
