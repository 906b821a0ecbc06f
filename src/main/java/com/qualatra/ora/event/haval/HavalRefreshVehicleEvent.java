/*
 * Marker event with no data; receivers can react only to its type.
 */
package com.qualatra.ora.event.haval;

/**
 * 车辆切换通知
 */

public class HavalRefreshVehicleEvent {
    public HavalRefreshVehicleEvent(){

    }
}
