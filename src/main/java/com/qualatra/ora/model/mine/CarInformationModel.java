/*
 * Supplies display strings for the current vehicle from one record read at construction, looked up
 * by the user id and VIN held in AppConfig. When that record is missing, every getter falls back
 * to a fixed string: empty text for the brand, chassis and plate, and the in-effect label for both
 * service statuses. Later changes to the stored vehicle are not seen until a new instance is made.
 */
package com.qualatra.ora.model.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.model.base.BaseModel;

public class CarInformationModel extends BaseModel implements ICarInformationGetData{

    private VehicleMgr vehicleMgr;
    /**
     * Null when no stored vehicle matches; each getter checks this first.
     */
    private VehicleBo vehicleBo;

    public CarInformationModel(Context context) {
        super(context);
        vehicleMgr = new VehicleMgr(context);
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
    }

    @Override
    public String getCar() {
        if (vehicleBo != null) {
            String brandName = vehicleBo.getBrandName();
            if (!StringUtils.isEmpty(brandName)) {
                return brandName;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getChassis() {
        if (vehicleBo != null) {
            // 车架号只显示前3位和后4位
            String chassis = vehicleBo.getVin().substring(0,3) + "***" + vehicleBo.getVin().substring(vehicleBo.getVin().length() - 4, vehicleBo.getVin().length());
            if (!StringUtils.isEmpty(chassis)) {
                return chassis;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getCarNumber() {
        if (vehicleBo != null) {
            String carNumber = vehicleBo.getCarNumber();
            if (!StringUtils.isEmpty(carNumber)) {
                return carNumber;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public String getEServiceStatus() {
        if (vehicleBo == null) {
            return "已生效";
        } else if ("1".equals(vehicleBo.geteCallServiceStatus())) {
            return "已生效";
        } else if ("2".equals(vehicleBo.geteCallServiceStatus())) {
            return "已过期";
        } else if ("6".equals(vehicleBo.geteCallServiceStatus())) {
            return "续费中";
        } else if ("0".equals(vehicleBo.geteCallServiceStatus())) {
            return "未生效";
        } else {
            return "已生效";
        }
    }

    @Override
    public String getTServiceStatus() {
        if (vehicleBo == null) {
            return "已生效";
        } else if ("2".equals(vehicleBo.gettServiceStatus())) {
            return "已生效";
        } else if ("4".equals(vehicleBo.gettServiceStatus())) {
            return "已过期";
        } else if ("6".equals(vehicleBo.gettServiceStatus())) {
            return "续费中";
        } else {
            return "已生效";
        }
    }
}
