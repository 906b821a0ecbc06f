package com.qualatra.ora.event.haval;

/**
 * 展开/收起首页车辆控制面板
 */
public class HavalExpandTabEvent {


}
