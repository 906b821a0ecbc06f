/*
 * Holds the network option enums. Each pairs a device integer code with a constant and offers
 * getValue for the reverse lookup, which returns null for unknown codes.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 网络能力相关的取值，每个取值对应设备 JSON 中的整数码
 */
public final class NetworkCapability {

    /**
     * Wi-Fi 工作模式
     */
    public enum WifiModeType implements Serializable {
        /**
         * MODE_AP is code 0 and MODE_STA is code 1.
         */
        MODE_AP(0),
        MODE_STA(1);

        private int mType;

        WifiModeType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static WifiModeType getValue(int type) {
            for (WifiModeType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }

    /**
     * Wi-Fi 频段
     */
    public enum WifiFrequencyType implements Serializable {
        /**
         * The code is an index, not a frequency: FREQUENCY_2_4G is sent as 0 and FREQUENCY_5G as
         * 1.
         */
        FREQUENCY_2_4G(0),
        FREQUENCY_5G(1);

        private int mType;

        WifiFrequencyType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        /**
         * 未定义的值返回 null
         */
        public static WifiFrequencyType getValue(int type) {
            // getValue(1) returns FREQUENCY_5G, and getValue(2) returns null.
            for (WifiFrequencyType value : values()) {
                if (value.mType == type) {
                    return value;
                }
            }
            return null;
        }
    }
}
