/*
 * Prepares an empty update package file in a folder on external storage and reports the result
 * through static fields. updateFile names the file, and isCreateFileSucess tells whether
 * createNewFile succeeded.
 */
package com.qualatra.ora.base.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 应用升级安装包文件
 */
public class FileUtil {

	/** 升级包保存目录 */
	private static final String UPDATE_DIR = "ORA";
	/** 当前升级包文件，createFile后有效 */
	public static File updateFile;
	/** 最近一次createFile是否成功 */
	public static boolean isCreateFileSucess;

	/**
	 * 在外部存储的升级目录下创建（重建）安装包文件
	 */
	public static void createFile(String name) {
		// Reset first, so an early return for unmounted storage or a failed mkdirs reports
		// failure.
		isCreateFileSucess = false;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), UPDATE_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		updateFile = new File(dir, name);
		try {
			if (updateFile.exists()) {
				updateFile.delete();
			}
			isCreateFileSucess = updateFile.createNewFile();
		} catch (IOException e) {
			isCreateFileSucess = false;
		}
	}
}
