/*
 * Receives the outcome of a vehicle-state refresh, either parsed data or a response filled with an
 * error.
 */
package com.qualatra.ora.model.haval.refreshvehicle;

public interface RefreshVehicleListener {

    void onRefreshVehicle(RefreshVehicleResponse response);
}
