package com.qualatra.ora.bean;

import java.io.Serializable;

/**
 * 车辆支持的远程控制指令（随车辆信息下发）
 */
public class TSPVehicleCommandBean implements Serializable {


}
