/*
 * Setters for the car-manager information screen: model, plate, chassis number, QR code, BLE
 * status and T service status, each passed as a String.
 */
package com.qualatra.ora.listener.mine;

public interface ICarManagerInformationView {
    /**
     * 车型
     */
    void setCar(String car);

    /**
     * 车牌号
     */
    void setCarNumber(String carNumber);

    /**
     * 车架号
     */
    void setChassis(String chassis);

    /**
     * 二维码
     */
    void setCarOrCode(String carOrCode);

    /**
     *  蓝牙
     */
    void setCarBLEStatus(String carBLEStatus);

    /**
     *  通讯服务状态
     */
    void setCarTServiceStatus(String carTServiceStatus);
}
