/*
 * Manages offline navigation data downloads through a lazily created singleton that holds the
 * storage path, a list of event listeners and a map of download tasks keyed by each entity's
 * dataId. init must run first: it stores Constants.APPPATH, creates that directory, then reports
 * INIT or, when external storage is mounted, hands the listeners to NaviDataEntityHelper to load
 * data. start, pause and remove create, stop or drop DownAsyncTask entries that run on one shared
 * cached thread pool. Tasks are built with this manager as their callback, and it forwards their
 * updates to the single registered DownAsyncTaskInfoCallback.
 */
package com.ellaza.offline;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.mapdal.NaviDataManager;
import com.ellaza.offline.bean.DownloadInfo;
import com.ellaza.offline.listener.DownAsyncTaskInfoCallback;
import com.ellaza.offline.utils.DownUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线导航数据统一管理类
 * 单例类
 */
public class OfflineDataManager implements DownAsyncTaskInfoCallback {
	public static final String TAG = "OfflineDataManager";
	/**
	 * 异步回调的监听
	 */
	public interface OfflineDataManagerListener {
		/**
		 * eventType is an Event constant and errorCode an Error constant; every call made from
		 * this class passes null for obj.
		 */
		public abstract void onOfflineDataEvent(int eventType, int errorCode, Object obj);
	}
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile  OfflineDataManager instance = null;  
    /**
     * 获取实例 
     * @return 
     */
    public static  OfflineDataManager getInstance(){
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each building one.
        if(instance == null) {      
            synchronized(OfflineDataManager.class){     //多线程安全读取instance
                if (instance == null) {
                    instance = new OfflineDataManager();    //instance初始化
                }
            }
        }
        return instance;
    }
	/** 
	 * 初始化，注册OfflineDataManagerListener监听
	 * @param mContext
	 * @param l
	 * @param appPath 文件保存的路径
	 * @return 单例OfflineDataManager
	 */
	public OfflineDataManager init (Context mContext, 
			OfflineDataManagerListener l, String appPath) {
		this.mContext = mContext;
		// The listener is appended on every call, so calling init twice with the same listener
		// makes it receive each later event twice.
		this.listeners.add(l);
		// An empty or null path fails only the listener passed in, not earlier ones, and leaves
		// APPPATH and the directory untouched.
		if (TextUtils.isEmpty(appPath)) {
			l.onOfflineDataEvent(Event.FAIL, Error.APPPATH_ERROR, null);
			return instance;
		}
		// Every temp file path is built as APPPATH plus tempPath, here in remove and in DownUtils,
		// so this must be set before those run.
		Constants.APPPATH = appPath;
		File file = new File(Constants.APPPATH);
		file.mkdirs();
		// The field starts false and only onDestroy assigns it, setting it false again.
		getInitData(isInit);
		return instance;
	}

	/**
	 * 停止所有任务并释放离线数据
	 */
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		// Tasks are stopped but left in tasks. A later start() with the same dataId therefore finds
		// the old entry and creates no new task.
		if (!tasks.isEmpty()) {
			for (DownAsyncTask task : tasks.values()) {
				task.stop();
			}
		}
		// Clearing isInit after releasing helper data makes the next init go through the storage
		// check again instead of reporting INIT at once.
		NaviDataEntityHelper.getInstance().onDestroy();
		isInit = false;
	}

	/**
	 * 维护监听
	 */
	private List<OfflineDataManagerListener> listeners = new ArrayList<OfflineDataManagerListener>();
	/**
	 * 持有上下文对象
	 */
	private Context mContext;

	/**
	 * Single receiver for task progress; registering replaces any earlier one, and while it is
	 * null updates are dropped.
	 */
	private DownAsyncTaskInfoCallback mCallBack;

	/**
	 * Delivers to listeners in the order they were added, on the calling thread.
	 */
	private void noticeListeners(int eventType, int errorCode, Object obj) {
		for (OfflineDataManagerListener l : listeners) {
			l.onOfflineDataEvent(eventType, errorCode, obj);
		}
	}

	/**
	 * 离线数据初始化完成状态 视为是否可用
	 */
	private boolean isInit = false;
	/**
	 * The flag is passed in rather than read; init passes the field. When false, external storage
	 * must be mounted before the helper loads data, and the helper gets the live listener list,
	 * not a copy.
	 */
	private void getInitData(boolean isInit) {
		if (isInit ) {
			noticeListeners(Event.INIT, Error.NONE, null);
		} else {	//先判断SDCard是否被挂载
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);
			if(sdCardExist){
				NaviDataEntityHelper.getInstance().initNaviData(mContext, listeners);
			} else {
				noticeListeners(Event.FAIL, Error.SDCARD_ERROR, null);
			}
		}
	}

	/**
	 * 下载任务
	 * key = NaviDataEntity.dataId
	 */
	private Map<String, DownAsyncTask> tasks = new ConcurrentHashMap<String, DownAsyncTask>();	
	/**
	 * True for running and paused tasks and for those stopped by onDestroy, since only removeTask
	 * and remove take entries out of the map.
	 */
	public boolean containTask(String dataId) {
		return tasks.containsKey(dataId);
	}

	/**
	 * Stops the task and drops it from the map; unlike remove it deletes no temp files or local
	 * data and sends no REMOVE update.
	 */
	public void removeTask(String key) {
		if (tasks.containsKey(key)) {
			tasks.get(key).stop();
			tasks.remove(key);
		}
	}

	/**
	 * A cached pool starts a new thread when none is idle, so this class places no cap on
	 * concurrent downloads.
	 */
	private ExecutorService FULL_TASK_EXECUTOR =
			Executors.newCachedThreadPool();

	/**
	 * 开始下载任务
	 * @param entity 任务实体
	 */
	public synchronized void start(NaviDataEntity entity){
		if (entity == null) {
			return;
		}
		String key = entity.dataId;
		// dataId is the key, so a second start for an id already in the map, including a paused
		// one, only logs and does not restart it.
		if (!tasks.containsKey(key)) {
			DownAsyncTask downloadTask = new DownAsyncTask(entity, this);
			// The task is stored before it is executed, so containTask reports it as soon as start
			// returns.
			tasks.put(key, downloadTask);
			downloadTask.executeOnExecutor(FULL_TASK_EXECUTOR);
			Log.d(TAG, "new TASK:" + tasks.containsKey(key));
		} else {
			DownAsyncTask downloadTask = tasks.get(key);
			Log.w(TAG, "TASK exists");
		}

	}

	/**
	 * 暂停
	 * 
	 * @param key
	 */
	public synchronized void pause(String key) {
		// An unknown key only logs a warning; no listener or callback is told.
		if (tasks.containsKey(key)) {
			DownAsyncTask task = tasks.get(key);
			// The task stays in tasks after pausing.
			task.stop();
			Log.w(TAG, "pause :" + key);
		} else {
			Log.w(TAG, "pause faild:" + key);
		}
	}

	/**
	 * 删除：包括：暂停，取消，已下载完成
	 * 
	 */
	public synchronized void remove(NaviDataEntity entity) {
		if (entity != null) {
			String key = entity.dataId;
			// A known task is told to remove itself and taken out of the map; with no task, the
			// callback gets a REMOVE DownloadInfo with both numbers 0 directly.
			if (tasks.containsKey(key)) {
				DownAsyncTask task = tasks.get(key);
				task.remove();
				tasks.remove(key);
			} else {
				if (mCallBack != null) {
					mCallBack.updateDownloadInfo(new DownloadInfo(entity, 0, 0, Status.REMOVE));
				}
			}
			// Temp files are deleted whether or not a task existed, using the same APPPATH plus
			// tempPath rule as DownUtils; a failed delete only skips the log line.
			NaviDataEntity.NaviDataDownload[] nds = entity.downloads;
			if (!DownUtils.isEmpty(nds)) {
				for (NaviDataEntity.NaviDataDownload nd : nds) {
					File f = new File(Constants.APPPATH + nd.tempPath);
					if (f.exists()) {
						boolean isDelete = f.delete();
						if (isDelete) {
							Log.d(TAG, "file is deleted!!");
						}
					}
				}
			}
		}
		// This sits outside the null check, so it runs for every call, after the temp files are
		// gone.
		NaviDataManager.getInstance().deleteLocalData(entity);
	}

	public void update(String key) {

	}

	@Override
	public void updateDownloadInfo(DownloadInfo dInfo) {
		if (mCallBack != null) {
			mCallBack.updateDownloadInfo(dInfo);
		}
	}

	public void registerDownAsyncTaskInfoCallback(DownAsyncTaskInfoCallback callback) {
		mCallBack = callback;
	}

	public void unregisterDownAsyncTaskInfoCallback(DownAsyncTaskInfoCallback callback) {
		// Clears the callback whatever argument is passed.
		mCallBack = null;
	}
	
	/**
	 * 异步事件
	 */
	public static class Event {
		/**
		 * Passed as eventType; in this class FAIL is sent only with APPPATH_ERROR or SDCARD_ERROR,
		 * and INIT only with NONE.
		 */
		public static final int FAIL = -1;
		public static final int INIT = 0;
		public static final int CANCLE = 1;
	}

	/**
	 * 异步事件错误信息
	 */
	public static class Error {
		/**
		 * Passed as errorCode; this class itself sends only NONE, SDCARD_ERROR and APPPATH_ERROR.
		 */
		public static final int NONE = 0;
		public static final int NET_ERROR = 1;
		public static final int SDCARD_ERROR = 2;
		public static final int VALIDATA_ERROR = 3;
		public static final int APPPATH_ERROR = 4;
		public static final int OTHER_ERROR = 5;
	}
	
	/**
	 * 任务状态
	 */
	public class Status {
		/**
		 * Status values carried by DownloadInfo; remove sends REMOVE when no task exists. UNKNOWN
		 * is 8, outside the 0 to 7 run of the others.
		 */
		public static final int UNKNOWN = 8;
		public static final int INIT = 0;
		public static final int LOADING = 1;
		public static final int PAUSE = 2;
		public static final int FAIL = 3;
		public static final int COMPLETED = 4;
		public static final int START = 5;
		public static final int REMOVE = 6;
		public static final int HASLOCAL = 7;
	}

}
