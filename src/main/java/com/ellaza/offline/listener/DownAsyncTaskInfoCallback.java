/*
 * Callback interface that gets a DownloadInfo carrying an entity, its lengths and its status.
 */
package com.ellaza.offline.listener;

import com.ellaza.offline.bean.DownloadInfo;

/**
 * 下载任务进度的回调
 */
public interface DownAsyncTaskInfoCallback {
	void updateDownloadInfo(DownloadInfo info);
}
