/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on an OnHomePressedListener, picking the
 * call from the broadcast's reason extra. The receiver only exists after setOnHomePressedListener,
 * so startWatch and stopWatch do nothing before it. Other reasons, and a missing reason, are
 * ignored.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the Home key through the system's close-system-dialogs broadcast: reason "homekey" is a
 * press, "recentapps" a long press. Watches between startWatch and stopWatch.
 */
public class HomeListener {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // A fresh receiver is made on each call, so call this before startWatch.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A null listener can be passed in, so it is checked at delivery time.
                if (reason == null || mListener == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    mListener.onHomePressed();
                } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            try {
                // This also lets stopWatch be called twice, or without startWatch, without
                // throwing.
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Not registered: nothing to stop.
            }
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
