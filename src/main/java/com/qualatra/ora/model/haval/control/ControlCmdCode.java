/*
 * Holds the integer command codes for remote vehicle actions: unlock, lock, close windows, lights,
 * air conditioning on and off, engine start and stop, trunk opening and charging settings. The
 * values are not contiguous, so use the named constants rather than counting positions.
 */
package com.qualatra.ora.model.haval.control;

public class ControlCmdCode {

	/**
	 * 解锁
	 */
	public static int VEHICLE_COMMAND_UNLOCKING = 1;
	/**
	 * 闭锁
	 */
	public static int VEHICLE_COMMAND_SHUTTING = 2;
	/**
	 * 关窗
	 */
	public static int VEHICLE_COMMAND_CLOSE_WINDOW = 3;
	/**
	 * 打开空调
	 */
	public static int VEHICLE_COMMAND_OPEN_AIR = 6;
	/**
	 * 关闭空调
	 */
	public static int VEHICLE_COMMAND_CLOSE_AIR = 7;
	/**
	 * 打灯
	 */
	public static int VEHICLE_COMMAND_LIGHT = 5;
	/**
	 * 打开发动机
	 */
	public static int VEHICLE_COMMAND_OPEN_ENGINE = 15;
	/**
	 * 关闭发动机
	 */
	public static int VEHICLE_COMMAND_CLOSE_ENGINE = 16;
	/**
	 * 打开后备箱
	 */
	public static int VEHICLE_COMMAND_OPEN_TRUNK = 17;

	/**
	 * 充电设置
	 */
	public static int VEHICLE_COMMAND_CHARGING_SETTINGS = 10;

}
