/*
 * Holds one download task's progress in public fields, so a receiver can read the entity, total
 * length, bytes done and status together.
 */
package com.ellaza.offline.bean;

import com.ellaza.mapdal.NaviDataEntity;

/**
 * 下载任务的进度信息，status 取 OfflineDataManager.Status 中的值
 */
public class DownloadInfo {
	public NaviDataEntity entity;
	// 文件总长度
	public long length;
	// 已下载的长度
	public long position;
	public int status;

	public DownloadInfo(NaviDataEntity entity, long length, long position, int status) {
		this.entity = entity;
		this.length = length;
		this.position = position;
		this.status = status;
	}
}
