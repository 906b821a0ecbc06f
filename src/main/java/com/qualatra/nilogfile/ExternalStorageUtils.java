/*
 * Reads, writes and clears files in a directory under the external storage root, doing nothing or
 * returning null when storage is not mounted. Each method appends dir directly to the root path,
 * so dir must begin with a separator, and saveFile also needs it to end with one. Errors are
 * logged rather than thrown. saveFile logs through Log.w, while read errors go through LogUtils
 * and show only when its debug flag is on.
 */
package com.qualatra.nilogfile;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExternalStorageUtils {
	private static final String TAG = "ExternalStorageUtils";
	private ExternalStorageUtils() {
	}
	public final static void saveFile(String dir, String file, String msg) {
		FileOutputStream out = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// With dir "/logs/" and file "a.txt", the target is the root path followed by
				// "/logs/a.txt"; without the trailing slash the two names would run together.
				String path = Environment.getExternalStorageDirectory()
						.getPath()
						+ dir;

				File d = new File(path);

				if (!d.exists()) {
					d.mkdirs();
				}
				// The stream overwrites any existing file, and msg is encoded with the platform
				// default charset.
				out = new FileOutputStream(path + file);
				out.write(msg.getBytes());

			}
		} catch (Exception ex) {
			Log.w(TAG, ex);
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException ex) {
					Log.w(TAG, ex);
				}
			}
		}
	}
	/**
	 * 获取该路径下所有文件（不包含文件夹）
	 * @param dir 要获取文件的路径
	 * @return
	 */
	public final static File[] getFiles(String dir){
		if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					.getPath()
					+ dir;
			File d = new File(path);
			if (d.exists()){
				// Subdirectories are filtered out. listFiles returns null if the path exists but
				// is not a directory.
				File[] files = d.listFiles(new FileFilter(){

					@Override
					public boolean accept(File pathname) {
						if (pathname.isFile()){
							return true;
						} else {
							return false;
						}
					}

				});
				return files;
			}
		}
		return null;
	}
	/**
	 * 获取该路径下所有文件内容，返回的String数组的顺序可能与文件存储顺序不一致
	 * @param dir 文件存储目录
	 * @return 该路径下所有文件内容
	 */
	public final static String[] getFileContentList(String dir){
		File[] files = getFiles(dir);
		if (files != null){
			// Entries line up with the array from getFiles, whose order the file system decides.
			// An entry is null when its file could not be read.
			String[] fileContent = new String[files.length];
			for (int i=0, len=fileContent.length; i<len; i++){
				File file = files[i];
				fileContent[i] = getFileContent(file);
			}
			return fileContent;
		}
		return null;
	}
	/**
	 *  获取该文件的内容
	 * @param file 需要读取内容的文件
	 * @return 返回该文件的内容
	 */
	private final static String getFileContent(File file){
		BufferedReader reader = null;
		try {
			StringBuilder builder = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so a file holding "a" and "b" on two lines yields
				// "ab".
				builder.append(line);
			}
			return builder.toString();
		} catch (FileNotFoundException e) {
			LogUtils.wInfo(TAG,e.toString());
		} catch (IOException e){
			LogUtils.wInfo(TAG,e.toString());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					LogUtils.wInfo(TAG,e.toString());
				}
			}
		}
		return null;
	}
	/**
	 * 清除该目录下面的文件
	 */
	public final static void clearFileDir(String dir){
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					.getPath()
					+ dir;
			File d = new File(path);
			if (d.exists()){
				File[] files = d.listFiles();
				for (File f : files){
					// Non-empty subdirectories stay, because File.delete fails on them.
					f.delete();
				}
			}
		}
	}
}
