/*
 * Keeps one process-wide object that asks the system for the mobile "wap" network feature and
 * forwards connectivity-change broadcasts to a single settable listener. startUsingNetworkFeature
 * registers the broadcast receiver on its first call, then releases any feature it already holds
 * before requesting it again; destroy unregisters the receiver and releases the feature. The
 * context and ConnectivityManager captured by the first getInstance call serve the object for its
 * whole life.
 */
package com.ellaza.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ellaza.offline.listener.ConnectionListener;

public class ConnectedReceiver {

	private ConnectionListener mConnectionListener;

	private static ConnectedReceiver mConnectedReceiver;

	private Context mContext;

	private ConnectivityManager mConnMgr;

	/**
	 * True between a start request and the next stop, so stopUsingNetworkFeature only calls the
	 * system when a request is outstanding.
	 */
	private boolean isStartFeature = false;

	private BroadcastReceiver mNetworkStateIntentReceiver;

	private IntentFilter mNetworkStateChangedFilter;

	/**
	 * Keeps the broadcast receiver from being registered twice and lets destroy unregister only
	 * after a registration attempt.
	 */
	private boolean isReceiverRun = false;


	private ConnectedReceiver(Context context) {
		this.mContext = context;
		mConnMgr = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Later calls return the existing instance and ignore their context argument; the null check
	 * is not synchronized.
	 */
	public static ConnectedReceiver getInstance(Context context) {
		if (mConnectedReceiver == null) {
			mConnectedReceiver = new ConnectedReceiver(context);
		}

		return mConnectedReceiver;
	}

	/**
	 * 设置连接监听
	 */
	public void setConnectionListener(ConnectionListener connectionListener) {
		this.mConnectionListener = null;
		this.mConnectionListener = connectionListener;
	}

	/**
	 * 判断移动网络是否启动
	 */
	public boolean isStartFeature() {
		return isStartFeature;
	}

	public ConnectivityManager getConnectivityManager() {
		return mConnMgr;
	}

	/**
	 * 启动移动网络
	 */
	public void startUsingNetworkFeature() {

		if (!isReceiverRun) {
			isReceiverRun = true;
			registerReceiver();
		}

		// Releasing first keeps at most one outstanding request, so calling start twice leaves one
		// request, not two.
		stopUsingNetworkFeature();
		isStartFeature = true;
		mConnMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
	}

	/**
	 * 停止移动网络
	 */
	public void stopUsingNetworkFeature() {
		if (isStartFeature) {
			isStartFeature = false;
			mConnMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
		}

	}

	private void registerReceiver() {
		if (mContext == null) {
			return;
		}
		mNetworkStateChangedFilter = new IntentFilter();
		mNetworkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		mNetworkStateIntentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The listener is read at broadcast time, so one set later still receives events;
				// with none set, broadcasts are dropped.
				if (mConnectionListener != null) {
					mConnectionListener.onReceive(context, intent);
				}
			}
		};
		mContext.registerReceiver(mNetworkStateIntentReceiver, mNetworkStateChangedFilter);
	}

	public void destroy() {
		if (isReceiverRun) {
			isReceiverRun = false;
			// Unregistering a receiver the context does not hold throws, which is caught and
			// logged here so stopUsingNetworkFeature still runs.
			try {
				if (mContext != null) {
					mContext.unregisterReceiver(mNetworkStateIntentReceiver);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		stopUsingNetworkFeature();
	}

}
