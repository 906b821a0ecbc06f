/*
 * Decides whether the active network is a connected mobile or Wi-Fi link, stores that result in
 * AppConfig, then posts a NetworkStateEvent.
 */
package com.qualatra.ora.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.event.service.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：记录网络是否可用（只有移动网络与Wi-Fi算可用）并通知各页面
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and no active network both end in false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_MOBILE || info.getType() == ConnectivityManager.TYPE_WIFI);
		AppConfig.getInstance().setNetworkConnected(connected);
		// The event carries no state, so subscribers read the flag from AppConfig. Setting the
		// flag first keeps them from seeing the old value.
		EventBus.getDefault().post(new NetworkStateEvent());
	}
}
