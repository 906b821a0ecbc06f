/*
 * Bridges NaviDataManager's datastore events to the offline module's listeners and keeps the list
 * of available data entities. initNaviData initializes the manager if needed, registers this
 * object as its listener and starts a datastore refresh, from the network when one is active or
 * else from a saved JSON file on external storage. Refresh results arrive in
 * onNaviDataManagerEvent, which rebuilds mList on success and forwards each outcome to every
 * listener; onDestroy undoes the registration.
 */
package com.ellaza.offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.mapdal.NaviDataEntity;
import com.ellaza.mapdal.NaviDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NaviDataEntityHelper implements NaviDataManager.Listener {

	/**
	 * Being volatile lets the double-checked creation in getInstance publish a fully built object
	 * to other threads.
	 */
	private static volatile NaviDataEntityHelper mNaviDataEntityManager;

	private final String TAG = "NaviDataEntityHelper";

	private Context mContext;

	private List<OfflineDataManager.OfflineDataManagerListener> mListeners;

	private List<NaviDataEntity> mList = new ArrayList<NaviDataEntity>();

	private NaviDataEntityHelper() {
	}

	public static NaviDataEntityHelper getInstance() {

		if (mNaviDataEntityManager == null) {
			synchronized (NaviDataEntityHelper.class) {
				if (mNaviDataEntityManager == null) {
					mNaviDataEntityManager = new NaviDataEntityHelper();
				}
			}
		}

		return mNaviDataEntityManager;
	}

	/**
	 * 初始化导航数据 NaviDataEntityHelper
	 */
	public void initNaviData(Context context, List<OfflineDataManager.OfflineDataManagerListener> listeners) {
		/*
		 * 初始化 NaviDataManager
		 */
		NaviDataManager mNaviDataManager = NaviDataManager.getInstance();
		// An init failure is only logged; registration and the refresh below still run.
		if (!mNaviDataManager.isInited()) {
			try {
				mNaviDataManager.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mNaviDataManager.registerListener(this);

		mListeners = listeners;
		this.mContext = context;

		ConnectivityManager cMgr = ConnectedReceiver.getInstance(mContext).getConnectivityManager();
		NetworkInfo info = cMgr.getActiveNetworkInfo();
		// Without an active network the datastore is refreshed from the saved file, and nothing is
		// refreshed when that file is absent either.
		if (info == null) {// 不联网
			String filePath = Environment.getExternalStorageDirectory().toString()
					+ "/mapbar/app/other/datastore_download.json";

			if (new File(filePath).exists()) {
				Log.d(TAG, "refreshDatastoreFromFile:" + filePath);

				mNaviDataManager.refreshDatastoreFromFile(filePath);
			}

		} else {// 联网
			mNaviDataManager.refreshDataStore();
		}
	}

	/**
	 * Returns the live list, which is cleared and refilled on each successful refresh and cleared
	 * by onDestroy.
	 */
	public List<NaviDataEntity> getNaviDataList() {
		return mList;
	}

	@Override
	public void onNaviDataManagerEvent(int eventType, Object arg) {

		switch (eventType) {
		// The toasts here and below use the context stored by initNaviData.
		case 6:// 成功
			Log.d(TAG, "applySucceed");
			Toast.makeText(mContext, "applySucceed", Toast.LENGTH_LONG).show();
			break;
		case 7:// 失败
			Log.d(TAG, "applyFailed");
			Toast.makeText(mContext, "applyFailed", Toast.LENGTH_LONG).show();
			break;

		case 1:
			Log.d(TAG, "datastoreRefreshed");

			// The same list object is rebuilt in place and passed to listeners, so references they
			// keep see later refreshes.
			mList.clear();
			NaviDataManager mNaviDataManager = NaviDataManager.getInstance();
			int count = mNaviDataManager.getEntityNumber();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					NaviDataEntity group = mNaviDataManager.getEntityByIndex(i);
					mList.add(group);
				}
			}

			noticeListeners(OfflineDataManager.Event.INIT, OfflineDataManager.Error.NONE, mList);

			break;

		case 0:
			Log.d(TAG, "datastoreRefreshCancel");

			// Cancel and failure both forward the current list unchanged, with Error.NONE as the
			// error code.
			noticeListeners(OfflineDataManager.Event.CANCLE, OfflineDataManager.Error.NONE, mList);
			break;

		case 2:
			Log.d(TAG, "datastoreRefreshFailed");

			noticeListeners(OfflineDataManager.Event.FAIL, OfflineDataManager.Error.NONE, mList);
			break;
		}

	}

	/**
	 * 通知自定义的回调函数
	 */
	private void noticeListeners(int what, int event, Object obj) {
		// Events arriving before initNaviData or after onDestroy reach no listener.
		if (mListeners == null || mListeners.isEmpty()) {
			return;
		}

		for (OfflineDataManager.OfflineDataManagerListener listener : mListeners) {
			listener.onOfflineDataEvent(what, event, obj);
		}
	}

	public void onDestroy() {
		if (mListeners != null) {
			mListeners = null;
		}
		mList.clear();

		NaviDataManager mNaviDataManager = NaviDataManager.getInstance();
		mNaviDataManager.unregisterListener(this);
	}

}
