package com.qualatra.ora.bean;

import java.io.Serializable;

/**
 * 电子围栏告警消息（围栏告警列表项）
 */
public class ElecFenceAlarm implements Serializable {


}
