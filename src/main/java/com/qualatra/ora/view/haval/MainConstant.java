/*
 * Holds a vehicle type code as a shared string constant.
 */
package com.qualatra.ora.view.haval;

public class MainConstant {

    /**
     * 车类型
     */
    public class VehicleType {
        public static final String VEHICLE_TYPE_CH141E = "CH141E";
    }
}
