/*
 * Downloads a data entity's parts in order into temporary files, resuming each part from the bytes
 * already on disk, and reports progress as DownloadInfo messages. The background loop posts every
 * status through mHandler, which passes it to the callback on the looper of the thread that built
 * the task and, on completion, asks NaviDataManager to apply the data unless the entity already
 * has local data. stop and remove only set flags that the loop checks, and onPostExecute hands the
 * task's cleanup back to OfflineDataManager.
 */
package com.ellaza.offline;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.mapdal.NaviDataManager;
import com.ellaza.offline.bean.DownloadInfo;
import com.ellaza.offline.listener.DownAsyncTaskInfoCallback;
import com.ellaza.offline.utils.DownUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the parts of the entity one after another, resuming each part by HTTP Range. The
 * params argument is not read. Status codes sent to the handler: 5 initial, 1 progress, 2 stopped,
 * 6 removed, 4 all done, 3 a part failed (bad URL, network or HTTP error).
 */
public class DownAsyncTask extends AsyncTask<NaviDataEntity, Integer, String> {
	static final String TAG = "DownAsyncTask";
	// 下载数据文件实例
	private NaviDataEntity entity;

	// 下载是否停止
	private volatile boolean stop = false;

	// 是否删除
	private volatile boolean remove = false;

	// 是否下载完成
	private boolean finish = false;

	// 文件的大小
	private long mLength;
	// 当前走动的位置
	private long mCurrentPositon;

	// 回调接口
	private DownAsyncTaskInfoCallback mCallBack;

	/**
	 * Field initializers run as part of construction, so mHandler binds to the looper of the
	 * thread that creates the task, not the background thread.
	 */
	public DownAsyncTask(NaviDataEntity entity, DownAsyncTaskInfoCallback callback) {
		this.entity = entity;
		this.mCallBack = callback;
	}

	/**
	 * Replaces the callback read by mHandler; messages already queued go to whichever callback is
	 * set when they are handled.
	 */
	public void setDownAsyncTaskInfoCallback(DownAsyncTaskInfoCallback callback) {
		this.mCallBack = callback;
	}

	@Override
	protected String doInBackground(NaviDataEntity... params) {
		Log.d(TAG, "doInBackground()");
		// Starts from the bytes already downloaded, as DownUtils reports for the entity, so
		// resumed progress continues from that total rather than from zero.
		mCurrentPositon = DownUtils.getCurrentProgress(entity);

		Log.d(TAG, "init mCurrentPositon:" + mCurrentPositon);

		mLength = DownUtils.getTotalLength(entity);

		Message msg = Message.obtain();
		msg.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.START);
		mHandler.sendMessage(msg);

		NaviDataEntity.NaviDataDownload[] downloads = entity.downloads;
		if (!DownUtils.isEmpty(downloads)) {
			for (int i = 0; i < downloads.length; i++) {
				// Flags are checked before each part, so a stop or remove set between parts ends
				// the loop without opening another connection.
				if (stop || remove) {
					break;
				}
				InputStream is = null;
				RandomAccessFile raf = null;
				HttpURLConnection conn = null;

				NaviDataEntity.NaviDataDownload part = downloads[i];
				String APPpath = Constants.APPPATH + part.tempPath;
				DownUtils.createDirIfNeed(APPpath);

				File temp = new File(APPpath);
				long start = 0;
				try {
					// A part file's length is its resume offset: with 300 bytes on disk the
					// request asks for bytes=300- and writing begins at offset 300.
					if (temp.exists()) {
						if (temp.isDirectory()) {
							// A directory at the part's path is deleted and the part starts from
							// zero; RandomAccessFile in "rw" mode creates the file below.
							temp.delete();
							Log.d(TAG, "delete dir");
						} else {
							start = temp.length();
							// A part already at its full size is skipped; if it was the last
							// missing piece, completion is reported here once, guarded by finish.
							if (start == part.size) {
								Log.d(TAG, " to download the next!!!");
								if (!finish && DownUtils.hasFinishDownloadWholeFiles(entity)) {
									Message msg1 = Message.obtain();
									msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.COMPLETED);
									mHandler.sendMessage(msg1);
									finish = true;
								}
								continue;
							}
						}
					} else {
						boolean result = temp.createNewFile();
						Log.d(TAG, part.tempPath + (result ? ":\u521b\u5efa\u6587\u4ef6\u6210\u529f" : ":\u521b\u5efa\u5931\u8d25"));
					}
					URL url = new URL(part.url);
					conn = (HttpURLConnection) url.openConnection();
					conn.setAllowUserInteraction(true);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("User-Agent", "NetFox");
					conn.setRequestProperty("Range", "bytes=" + start + "-");
					is = conn.getInputStream();
					raf = new RandomAccessFile(temp, "rw");
					byte[] buffer = new byte[1024 * 100];
					int len = 0;
					// seek:设置指针
					raf.seek(start);
					Log.d(TAG, "number:" + i + " --seek:" + start);

					// The flags are checked only between reads, so a stop or remove takes effect
					// after the pending read returns.
					while (!stop && !remove) {
						len = is.read(buffer);
						System.out.println(len);
						if (len == -1) {
							// 只有读到流末尾才算本段下载完成
							Log.d(TAG, "finish load number:" + i);
							finish = true;
							break;
						}
						raf.write(buffer, 0, len);

						// Progress counts bytes across all parts, so LOADING messages carry a
						// running total against mLength.
						mCurrentPositon += len;
						Message msg1 = Message.obtain();
						msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.LOADING);
						mHandler.sendMessage(msg1);
					}

					// After the read loop at most one of pause, removal or completion is reported;
					// a part whose stream ended while other parts remain unfinished sends nothing
					// here.
					if (stop) {
						Message msg1 = Message.obtain();
						msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.PAUSE);
						mHandler.sendMessage(msg1);
						Log.d(TAG, "stop load number:" + i);
					} else if (remove) {
						Message msg1 = Message.obtain();
						// Removal reports a position of zero rather than the bytes written so far.
						msg1.obj = new DownloadInfo(entity, mLength, 0, OfflineDataManager.Status.REMOVE);
						mHandler.sendMessage(msg1);
						Log.d(TAG, "remove load number:" + i);
					} else if (finish && DownUtils.hasFinishDownloadWholeFiles(entity)) {
						Message msg1 = Message.obtain();
						msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.COMPLETED);
						mHandler.sendMessage(msg1);
						Log.d(TAG, "download completed  number:" + i);
					}

				} catch (MalformedURLException e) {
					// After a failure the loop goes on with the next part unless a flag is set, so
					// one entity can report FAIL more than once.
					e.printStackTrace();
					Message msg1 = Message.obtain();
					msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.FAIL);
					mHandler.sendMessage(msg1);
				} catch (IOException e) {
					e.printStackTrace();
					Message msg1 = Message.obtain();
					msg1.obj = new DownloadInfo(entity, mLength, mCurrentPositon, OfflineDataManager.Status.FAIL);
					mHandler.sendMessage(msg1);
				} finally {
					try {
						// Each resource is closed on its own, whether or not the others were opened.
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (raf != null) {
							raf.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}

			}
		}

		// onPostExecute reads entity.dataId itself rather than this returned value.
		return entity.dataId;
	}

	/**
	 * 关闭下载
	 */
	public void stop() {
		Log.d(TAG, "stop");

		// Only sets the flag; the background loop reports PAUSE once it notices it.
		this.stop = true;
	}

	/**
	 * 删除下载
	 */
	public void remove() {
		Log.d(TAG, "remove");

		// Only sets the flag; the loop reports REMOVE, and onPostExecute then leaves the task's
		// entry in OfflineDataManager alone.
		this.remove = true;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.d("OfflineDataManager", "onPostExecute");
		// A task that was not removed drops its own entry, whatever the outcome. A removed task's
		// entry is already gone, and the key may hold a new task for the same dataId by now.
		if (!remove) {
			OfflineDataManager.getInstance().removeTask(entity.dataId);
		}

	}

	/**
	 * 刷新主线程UI 任务列表
	 */
	private Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg1) {
			super.handleMessage(msg1);

			// Messages are dropped when no callback is set or the payload is not a DownloadInfo.
			if (mCallBack != null && msg1 != null) {
				if (msg1.obj instanceof DownloadInfo) {
					DownloadInfo info = (DownloadInfo) msg1.obj;
					mCallBack.updateDownloadInfo(info);

					// Completion triggers applying the downloaded files, skipped when the entity
					// already reports local data.
					if (OfflineDataManager.Status.COMPLETED == (info.status)) {
						if (!entity.hasLocalData) { // 看数据文件是否已下载
							NaviDataManager.getInstance().applyDataWithMoveFile(entity);
						}
					}
				}
			}
		}
	};

}
