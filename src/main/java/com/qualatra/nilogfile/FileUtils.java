/*
 * Appends timestamped log lines to one text file per day in a log folder on external storage, and
 * offers small helpers to test for and delete a file. saveToFile gets the storage root from
 * getSDPath and returns early if it is empty. Otherwise it creates the folder if needed and opens
 * the day's file in append mode. Because the method is synchronized, concurrent callers write
 * whole lines one after another.
 */
package com.qualatra.nilogfile;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件工具：请求、应答等日志按天追加到 SD 卡的日志目录
 */
public class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * 日志目录，位于 SD 卡根目录下
	 */
	private static final String LOG_DIR = "/NILog/";

	private FileUtils() {
	}

	/**
	 * SD 卡根目录；未挂载时为空串
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		// saveToFile treats this empty result as "not mounted" and writes nothing.
		return "";
	}

	/**
	 * 追加一行带时间的日志到当天的日志文件（yyyy-MM-dd.txt）；存储未挂载时不写，错误只记录
	 */
	public static synchronized void saveToFile(String msg) {
		String sdPath = getSDPath();
		if (sdPath.isEmpty()) {
			return;
		}
		// One Date feeds both the file name and the line's time, so a line written near midnight
		// lands in the file that matches its own timestamp.
		Date now = new Date();
		File dir = new File(sdPath + LOG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, true);
			String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\r\n";
			out.write(line.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w(TAG, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.w(TAG, e);
				}
			}
		}
	}

	/**
	 * 文件是否存在
	 */
	public static boolean isExitFile(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * 删除文件，不存在时不做处理
	 */
	public static void deleteFile(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
