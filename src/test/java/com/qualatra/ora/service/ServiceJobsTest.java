package com.qualatra.ora.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.FileUtil;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.view.dialog.VersionUpdateDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area L: the background hub service, its push link and the every-screen duties, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /** From MainActivity: the message button asks for a login; logs in and returns to MainActivity. */
    static Activity loggedIn() throws Exception {
        AppFlow.newProcess();
        Activity main = AppFlow.startToMain();
        AppFlow.login((LoginActivity) AppFlow.click(main, R.id.rll_message));
        return main;
    }

    static JSONObject stand(String key) {
        return Backend.STATE.getJSONObject(key);
    }

    static JSONArray inbox() {
        return stand("users").getJSONObject(Backend.PHONE).getJSONArray("inbox");
    }

    @Test
    public void l1_serviceStartsOnLoginAndStopsOnLogout() throws Exception {
        Activity main = loggedIn();
        String token = AppConfig.getInstance().getTokenId();
        assertEquals(Backend.PHONE, stand("sessions").getString(token));
        assertTrue("no push link", Backend.linked(Backend.PHONE));
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
        Activity mine = AppFlow.click(main, R.id.rll_user);
        Activity settings = AppFlow.click(mine, R.id.rll_fragment_mine_setting);
        AppFlow.click(settings, R.id.tv_activity_security_setting_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_logoff).performClick();
        Activity after = AppStart.follow(settings, 1500);
        assertTrue(after instanceof LoginActivity);
        assertNull(AppConfig.getInstance().getTokenId());
        assertFalse(stand("sessions").containsKey(token));
        assertFalse("push link still open", Backend.linked(Backend.PHONE));
    }

    @Test
    public void l3_pushNoticeFetchesTheMessageAtOnce() throws Exception {
        Activity main = loggedIn();
        synchronized (Backend.STATE) {
            Backend.post(Backend.PHONE, 206, new JSONObject(Collections.singletonMap("sendTime", System.currentTimeMillis())));
        }
        AppStart.follow(main, 500); // far below the 10 s poll
        assertTrue(inbox().isEmpty());
        assertEquals(1, new MessageTableMgr(main).getMessageListByType(206).size());
    }

    @Test
    public void l4_thirdPartyPushFetchesMessages() throws Exception {
        Activity main = loggedIn();
        synchronized (Backend.STATE) { // queued without a push-link notice
            JSONObject message = new JSONObject();
            message.put("messageId", "J1");
            message.put("messageType", "206");
            message.put("messageData", new JSONObject(Collections.singletonMap("sendTime", System.currentTimeMillis())));
            inbox().add(message);
        }
        main.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "new"));
        AppStart.follow(main, 1000);
        assertEquals(1, new MessageTableMgr(main).getMessageListByType(206).size());
    }

    @Test
    public void l5_newReleaseIsOfferedAndDownloaded() throws Exception {
        byte[] apk = "PK-release-2".getBytes();
        Backend.start();
        synchronized (Backend.STATE) {
            stand("files").put("ora-2.apk", Base64.getEncoder().encodeToString(apk));
            JSONObject release = new JSONObject();
            release.put("version", "2");
            release.put("versionDesc", "修复已知问题");
            release.put("versionSize", "12");
            release.put("versionUrl", "http://test.telematics.example/tsp/DownloadService?file=ora-2.apk");
            release.put("isForceUpdate", 0);
            Backend.STATE.put("release", release);
        }
        try {
            AppFlow.newProcess();
            Activity main = AppFlow.startToMain();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue("no update offer: " + offer, offer instanceof VersionUpdateDialog);
            offer.findViewById(R.id.version_update_dialog_download_rll).performClick();
            AppStart.follow(main, 1500);
            assertArrayEquals(apk, Files.readAllBytes(FileUtil.updateFile.toPath()));
        } finally {
            synchronized (Backend.STATE) {
                Backend.STATE.remove("release");
            }
        }
    }

    @Test
    public void l7_returnFromBackgroundWakesTheCar() throws Exception {
        Activity main = loggedIn();
        JSONObject car = stand("vehicles").getJSONObject(Backend.VIN);
        car.put("tServiceStatus", "2"); // test-only: a vehicle with an active service
        try {
            ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
            away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf(am).setProcesses(Collections.singletonList(away));
            android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            host.callActivityOnPause(main);
            host.callActivityOnStop(main);
            away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            host.callActivityOnRestart(main);
            host.callActivityOnStart(main);
            host.callActivityOnResume(main);
            AppStart.follow(main, 1000);
            assertTrue("car not woken", car.containsKey("_wokenAt"));
        } finally {
            car.put("tServiceStatus", "4");
            car.remove("_wokenAt");
        }
    }

    @Test
    public void l9_bluetoothTraceIsLoggedAndUploaded() throws Exception {
        Activity main = loggedIn();
        main.sendBroadcast(new Intent("com.quatefen.BLE.READ_PHONE_STATE").setPackage(main.getPackageName()));
        AppStart.follow(main, 1000);
        String trace = new String(Files.readAllBytes(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "NILog/" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".txt").toPath()), "UTF-8");
        assertTrue(trace.contains("监听到ACTION_READ_PHONE_STATE广播"));
        JSONObject last;
        synchronized (Backend.STATE) {
            JSONArray logs = Backend.STATE.getJSONArray("logs");
            last = logs.getJSONObject(logs.size() - 1);
        }
        assertEquals(Backend.PHONE, last.getString("phone"));
        assertTrue(last.getString("content").contains("ACTION_READ_PHONE_STATE"));
    }

    @Test
    public void l10_sessionIsRestoredAfterRestart() throws Exception {
        loggedIn();
        AppConfig.getInstance().UnInit(); // the process ends; its files stay
        Activity main = AppStart.follow(org.robolectric.Robolectric.buildActivity(com.qualatra.ora.view.main.HomeActivity.class).setup().get(), 4000);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppFlow.click(main, R.id.rll_message) instanceof MessageTypeActivity);
    }
}
