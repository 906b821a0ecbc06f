/*
 * Opens, keeps alive and closes a session with the device through BaseApi and the DashcamApi
 * singleton. startSession resets the message header number to 0, sends the request with a header,
 * and arms a single shared Timer. handleStartSessionResult cancels that timer, stores the returned
 * token and AES key, and reports success only when a key came back. If no result arrives first,
 * the timer task reports a failure carrying SESSION_FAIL.
 */
package com.hikvision.dashcamsdkpre.api;

import android.text.TextUtils;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.StartSessionBO;
import com.hikvision.dashcamsdkpre.StartSessionDTO;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SessionApi extends BaseApi {

    private static final int SESSION_FAIL = 0x1000;
    private static final int MONITOR_TIME = 5 * 1000;
    /**
     * Read and written under the SessionApi class lock; non-null while a timeout is pending.
     */
    private static Timer mSessionMonitorTimer;

    public static int startSession(StartSessionDTO dto, DashcamResponseListener<? super StartSessionBO> drl) {

        final DashcamResponseListener<? super StartSessionBO> listener = drl;

        DashcamApi.getInstance().setMsgHeaderNo(0);

        String data = dto.toJSONString();
        // An empty serialization is rejected with -1 before anything is sent or timed.
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        int result = DashcamApi.getInstance().sendRequestWithHeader(data, drl);

        if (result >= 0) {
            // reports a session failure if no response arrives within MONITOR_TIME
            startSessionMonitorTimer(listener);
        }
        return result;
    }

    private static synchronized void startSessionMonitorTimer(final DashcamResponseListener<? super StartSessionBO> drl) {
        // At most one timeout is pending at a time. A second startSession while one is pending
        // arms nothing new, so only the first call's listener receives the timeout failure.
        if (mSessionMonitorTimer == null) {
            final Timer timer = new Timer();
            mSessionMonitorTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (SessionApi.class) {
                        // Skips a task whose timer was stopped or replaced between firing and
                        // taking the lock, so a result that arrived in that window is not followed
                        // by a false failure.
                        if (mSessionMonitorTimer != timer) {
                            return;
                        }
                        stopSessionMonitorTimer();
                    }
                    StartSessionBO bo = new StartSessionBO();
                    bo.setResult(SESSION_FAIL);
                    // Runs after the lock is released and the timer field is cleared, so the
                    // listener may start a new session and arm a fresh timer.
                    drl.onDashcamResponseFailure(bo);
                }
            }, MONITOR_TIME);
        }
    }

    private static synchronized void stopSessionMonitorTimer() {
        if (mSessionMonitorTimer != null) {
            mSessionMonitorTimer.cancel();
            mSessionMonitorTimer = null;
        }
    }

    public static void handleStartSessionResult(JSONObject response, DashcamResponseListener<StartSessionBO> drl) {
        // Stopping the timer first means any response, even a failing one, cancels the pending
        // timeout.
        stopSessionMonitorTimer();
        StartSessionBO startSessionBO = new StartSessionBO();
        if (!initBaseBO(response, startSessionBO, DashcamConstantsEnum.HAT_START_SESSION, drl)) {
            return;
        }
        startSessionBO.resolve(response);
        // Token and key are stored even when the key is empty. Success requires a non-empty AES
        // key; otherwise the same BO goes to onDashcamResponseFailure.
        DashcamApi.getInstance().initTokenAndKey(startSessionBO.getToken(), startSessionBO.getAESKey());
        if (!TextUtils.isEmpty(startSessionBO.getAESKey())) {
            drl.onDashcamResponseSuccess(startSessionBO);
        } else {
            drl.onDashcamResponseFailure(startSessionBO);
        }
    }

    public static int stopSession(DashcamResponseListener<BaseBO> drl) {
        // The heartbeat is stopped before the stop request goes out.
        DashcamApi.getInstance().stopHeartBeat();
        return sendRequest(2, drl);
    }

    public static void handleStopSessionResult(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        BaseBO baseBO = new BaseBO();
        if (!initBaseBO(response, baseBO, DashcamConstantsEnum.HAT_STOP_SESSION, drl)) {
            return;
        }
        baseBO.resolve(response);
        drl.onDashcamResponseSuccess(baseBO);
    }

    public static int keepAlive(DashcamResponseListener<BaseBO> drl) {
        return sendRequest(3, drl);
    }

    public static void handleKeepAliveResult(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        BaseBO baseBO = new BaseBO();
        if (!initBaseBO(response, baseBO, DashcamConstantsEnum.HAT_DVR_CTRL_KEEP_ALIVE, drl)) {
            return;
        }
        baseBO.resolve(response);
        drl.onDashcamResponseSuccess(baseBO);
    }
}
