// Stand-in for the location SDK's client (com.ellaza.android.location.LocationClient). Its app-key check
// always refuses: start() reports the refusal and never starts, so no fix is delivered.
package com.ellaza.android.location;

import android.content.Context;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final QFAuthResultListener mAuthListener;
	private final List<LocationListener> mListeners = new ArrayList<LocationListener>();
	private LocationClientOption mOption;
	private boolean mStarted = false;

	public LocationClient(Context context, String appKey, QFAuthResultListener authListener) {
		mAuthListener = authListener;
	}

	public void setOption(LocationClientOption option) {
		mOption = option;
	}

	public void addListener(LocationListener listener) {
		mListeners.add(listener);
	}

	public void removeAllListener() {
		mListeners.clear();
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = false;
		if (mAuthListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mAuthListener.onAuthResult(false, "定位授权失败：定位服务未获授权");
				}
			});
		}
	}

	public void reStart() {
		stop();
		start();
	}

	public void stop() {
		mStarted = false;
	}
}
