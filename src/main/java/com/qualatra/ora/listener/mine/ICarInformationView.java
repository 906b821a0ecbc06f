/*
 * Setters that a car-information screen exposes for chassis number, car model, plate number and
 * two service-status strings, all passed as plain text.
 */
package com.qualatra.ora.listener.mine;

public interface ICarInformationView {

    /**
     * 车架号
     */
    void setChassis(String chassis);

    /**
     * 车型
     */
    void setCar(String car);

    /**
     * 车牌号
     */
    void setCarNumber(String carNumber);

    /**
     *  电子服务状态
     */
    void setEServiceStatus(String eServiceStatus);

    /**
     *  通讯服务状态
     */
    void setTServiceStatus(String tServiceStatus);
}
