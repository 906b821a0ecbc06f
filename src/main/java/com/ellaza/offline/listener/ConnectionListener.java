/*
 * Callback interface whose single method, onReceive, gets a broadcast's context and intent.
 */
package com.ellaza.offline.listener;

import android.content.Context;
import android.content.Intent;

/**
 * 网络连接变化的监听
 */
public interface ConnectionListener {
	void onReceive(Context context, Intent intent);
}
