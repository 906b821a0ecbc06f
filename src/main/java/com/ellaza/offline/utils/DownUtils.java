/*
 * Static helpers that measure a download against files on disk. Each temp file is found by
 * appending a download's tempPath to Constants.APPPATH, so OfflineDataManager.init must have set
 * that path first.
 */
package com.ellaza.offline.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.offline.Constants;

import java.io.File;

public class DownUtils {
	public static final String TAG = DownUtils.class.getSimpleName();
	/**
	 * 获取当前下载完成情况
	 * @param entity
	 * @return
	 */
	public static long getCurrentProgress(NaviDataEntity entity) {
		long currentProgress = 0;
		// Adds up the current sizes of the temp files that exist; a missing file adds 0, so with
		// parts of 100 and 50 bytes where only the first exists the result is 100.
		if (entity != null) {
			NaviDataEntity.NaviDataDownload[] nds = entity.downloads;
			if (!isEmpty(nds)) {
				for (NaviDataEntity.NaviDataDownload nd : nds) {
					File f = new File(Constants.APPPATH + nd.tempPath);
					if (f.exists()) {
						currentProgress += f.length();
					} else {
						Log.w(TAG, "file 不存在");
					}
				}
			}
		}
		return currentProgress;
	}
	
	/**
	 * 获取整个任务的总长度
	 * @param entity
	 * @return
	 */
	public static long getTotalLength(NaviDataEntity entity) {
		return (entity != null) ? entity.downloadSize : 0;
	}
	/**
	 * 数组是否为空
	 * @param nds
	 * @return
	 */
	public static boolean isEmpty(Object[] nds) {
		return (nds == null || nds.length == 0) ? true : false;
	}
	/**
	 * 是否完成了整个文件的下载
	 * @param entity
	 * @return
	 */
	public static boolean hasFinishDownloadWholeFiles(NaviDataEntity entity) {
		String appPath = Constants.APPPATH;
		// Unlike getCurrentProgress, this throws when APPPATH is empty, and it expects a non-null
		// entity.
		if (TextUtils.isEmpty(appPath)) {
			throw new RuntimeException("Constants.APPPATH can not be null");
		}
		NaviDataEntity.NaviDataDownload[] nds = entity.downloads ;
		// An entity with no downloads counts as finished.
		if (isEmpty(nds)) {
			return true;
		}
		for (NaviDataEntity.NaviDataDownload nd : nds) {
			File f = new File(appPath + nd.tempPath);
			// Each file must exist and be exactly nd.size bytes long; one shorter or longer file
			// makes the whole entity unfinished.
			if (!f.exists() || f.length() != nd.size) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 根据文件路径创建其所在的文件夹
	 * @param dir 文件路径
	 */
	public static void createDirIfNeed(String dir) {
		if (TextUtils.isEmpty(dir)) {
			throw new RuntimeException("dir path null!");
		}
		// Keeps everything before the last slash, so "a/b/c.dat" creates "a/b"; a path with no
		// slash makes lastIndexOf return -1, and substring then throws.
		String parent = dir.substring(0, dir.lastIndexOf("/"));
		File file = new File(parent);
		if (!(file.exists()  && file.isDirectory()))   {      
		    boolean creadok = file.mkdirs();      
		    Log.d(TAG, parent + (creadok ? "-创建文件成功": "-创建失败"));      
		  }else {
			Log.d(TAG, "文件夹已存在");
		}
	}
}
