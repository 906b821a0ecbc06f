package com.ellaza.offline;

/**
 * 离线数据的常量
 */
public class Constants {
	/**
	 * 离线数据文件保存的根路径，由 OfflineDataManager.init 设置；各分段临时文件的路径为 APPPATH + tempPath
	 */
	public static String APPPATH = "";
}
