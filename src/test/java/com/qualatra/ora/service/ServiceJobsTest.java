/*
 * Exercises the app's background duties from a real start: session start and logout, the push
 * link, polling while the link is down, third-party push broadcasts, the release offer and
 * download, waking the car on return, Bluetooth trace logging, session restore, switching
 * environments and the offline hint. Each test launches the app through AppFlow and then inspects
 * the shared Backend.STATE JSON for what the app sent. Tests that change a vehicle or release
 * entry there put it back in a finally block, so later tests in the same JVM see the seed values.
 * Some edits to the shared JSON are made inside synchronized (Backend.STATE).
 */
package com.qualatra.ora.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.FileUtil;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.service.tcp.PushConnectionManager;
import com.qualatra.ora.view.dialog.VersionUpdateDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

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

/** The background hub service, its push link and the every-screen duties, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * One top-level section of the backend's STATE by name, such as users, vehicles, sessions,
     * files or cert.
     */
    static JSONObject stand(String key) {
        return Backend.STATE.getJSONObject(key);
    }

    /**
     * Messages queued for the phone user that the app has not fetched yet. Tests expect it to be
     * empty once the app has pulled them.
     */
    static JSONArray inbox() {
        return stand("users").getJSONObject(Backend.PHONE).getJSONArray("inbox");
    }

    /** The user leaves the app (home key) and comes back to the screen. */
    static void awayAndBack(Activity screen) {
        // Reports the app's process as cached before pausing and stopping, and as foreground
        // before restarting. Code that reads the running-process list therefore sees a spell in
        // the background followed by a return.
        ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(screen.getPackageName(), 1, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(app));
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Drives the lifecycle callbacks on the same activity instance through instrumentation, so
        // no new screen is created.
        host.callActivityOnPause(screen);
        host.callActivityOnStop(screen);
        // Switched back before the restart callbacks, so onRestart, onStart and onResume already
        // see the app in front.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        host.callActivityOnRestart(screen);
        host.callActivityOnStart(screen);
        host.callActivityOnResume(screen);
    }

    @Test
    public void pollFetchesAPendingRefreshResultWithoutPush() throws Exception {
        // Begins from a new process before the vehicle is changed and the app is started.
        AppFlow.newProcess();
        JSONObject car = stand("vehicles").getJSONObject(Backend.VIN);
        car.put("tServiceStatus", "2"); // test-only: a vehicle with an active service
        // The finally block puts back the expired status, so later tests see the seed value.
        try {
            Activity main = AppFlow.startToMainLoggedIn();
            PushConnectionManager.getInstance(null).logoutPushConection(); // the push link is lost
            AppStart.follow(main, 300);
            // Confirms the link is really closed, so the later refresh can only arrive by polling.
            assertFalse(Backend.linked(Backend.PHONE));
            long before = car.getJSONObject("vehicleSts").getLongValue("lastUpdate");
            awayAndBack(main); // coming back refreshes the vehicle status
            AppStart.follow(main, 10500); // the loop polls every 10 s while a result is pending
            assertTrue("no refresh", car.getJSONObject("vehicleSts").getLongValue("lastUpdate") > before);
            assertTrue(inbox().isEmpty()); // its result was fetched without a push notice
            assertTrue(AppCache.getInstance().getRefreshVehicleStatus() != 101);
        } finally {
            car.put("tServiceStatus", "4");
        }
    }

    @Test
    public void serviceStartsOnLoginAndStopsOnLogout() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        // The token the login stored is the session's key in the backend, and its value is the
        // phone number.
        String token = AppConfig.getInstance().getTokenId();
        assertEquals(Backend.PHONE, stand("sessions").getString(token));
        assertTrue("no push link", Backend.linked(Backend.PHONE));
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
        Activity mine = AppFlow.click(main, R.id.rll_user);
        Activity settings = AppFlow.click(mine, R.id.rll_fragment_mine_setting);
        AppFlow.click(settings, R.id.tv_activity_security_setting_logout);
        // The confirm button of the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_logoff).performClick();
        // The return value of AppStart.follow is treated as the screen in front after 1.5 s; here
        // it must be the login screen.
        Activity after = AppStart.follow(settings, 1500);
        assertTrue(after instanceof LoginActivity);
        assertNull(AppConfig.getInstance().getTokenId());
        // Logout must remove the session on the backend and close the push link, not only clear
        // the local token.
        assertFalse(stand("sessions").containsKey(token));
        assertFalse("push link still open", Backend.linked(Backend.PHONE));
    }

    @Test
    public void pushNoticeFetchesTheMessageAtOnce() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        // Queues a type-206 message together with a push notice for the phone, under the STATE
        // lock like the other shared edits here.
        synchronized (Backend.STATE) {
            Backend.post(Backend.PHONE, 206, new JSONObject(Collections.singletonMap("sendTime", System.currentTimeMillis())));
        }
        AppStart.follow(main, 500); // far below the 10 s poll
        // An empty inbox after only 500 ms shows the message was fetched because of the notice,
        // not because of the 10 s poll.
        assertTrue(inbox().isEmpty());
        // The fetched message is stored in the local message table under its type, 206.
        assertEquals(1, new MessageTableMgr(main).getMessageListByType(206).size());
    }

    @Test
    public void thirdPartyPushFetchesMessages() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        synchronized (Backend.STATE) { // queued without a push-link notice
            JSONObject message = new JSONObject();
            message.put("messageId", "J1");
            message.put("messageType", "206");
            message.put("messageData", new JSONObject(Collections.singletonMap("sendTime", System.currentTimeMillis())));
            inbox().add(message);
        }
        // Only the app's own package receives this broadcast in the third-party push message
        // action; it carries no message itself, so the test shows the broadcast alone makes the
        // app fetch the queued inbox.
        main.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(main.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "new"));
        AppStart.follow(main, 1000);
        assertEquals(1, new MessageTableMgr(main).getMessageListByType(206).size());
    }

    @Test
    public void newReleaseIsOfferedAndDownloaded() throws Exception {
        // Known bytes, so the downloaded file can be compared byte for byte.
        byte[] apk = "PK-release-2".getBytes();
        AppFlow.newProcess();
        synchronized (Backend.STATE) {
            // Stored base64-encoded under the same name as the file parameter of the release's
            // versionUrl.
            stand("files").put("ora-2.apk", Base64.getEncoder().encodeToString(apk));
            JSONObject release = new JSONObject();
            // Version "2" must count as newer than the installed app, or no offer appears.
            release.put("version", "2");
            release.put("versionDesc", "修复已知问题");
            release.put("versionSize", "12");
            release.put("versionUrl", "http://test.telematics.example/tsp/DownloadService?file=ora-2.apk");
            release.put("isForceUpdate", 0);
            Backend.STATE.put("release", release);
        }
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
            Activity main = AppFlow.startToMain();
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue("no update offer: " + offer, offer instanceof VersionUpdateDialog);
            offer.findViewById(R.id.version_update_dialog_download_rll).performClick();
            AppStart.follow(main, 1500);
            // FileUtil.updateFile is where the app wrote the download; its bytes must equal the
            // stored ones exactly.
            assertArrayEquals(apk, Files.readAllBytes(FileUtil.updateFile.toPath()));
        } finally {
            synchronized (Backend.STATE) {
                // Removes the release so later app starts in this JVM are offered nothing.
                Backend.STATE.remove("release");
            }
        }
    }

    @Test
    public void returnFromBackgroundWakesTheCar() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        JSONObject car = stand("vehicles").getJSONObject(Backend.VIN);
        car.put("tServiceStatus", "2"); // test-only: a vehicle with an active service
        try {
            awayAndBack(main);
            AppStart.follow(main, 1000);
            // The backend marks the car with _wokenAt when a wake-up arrives; only its presence is
            // checked.
            assertTrue("car not woken", car.containsKey("_wokenAt"));
        } finally {
            car.put("tServiceStatus", "4");
            // Removed as well, so a later test cannot pass on this test's marker.
            car.remove("_wokenAt");
        }
    }

    @Test
    public void bluetoothTraceIsLoggedAndUploaded() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        // A broadcast in the Bluetooth phone-state action, sent only to the app's package. It must
        // be both written to today's log file and uploaded.
        main.sendBroadcast(new Intent("com.quatefen.BLE.READ_PHONE_STATE").setPackage(main.getPackageName()));
        AppStart.follow(main, 1000);
        // The log file is named after today's date in yyyy-MM-dd form, under NILog on external
        // storage, read as UTF-8.
        String trace = new String(Files.readAllBytes(new java.io.File(Environment.getExternalStorageDirectory(),
                "NILog/" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".txt").toPath()), "UTF-8");
        assertTrue(trace.contains("监听到ACTION_READ_PHONE_STATE广播"));
        JSONObject last;
        synchronized (Backend.STATE) {
            JSONArray logs = Backend.STATE.getJSONArray("logs");
            // The newest upload is the last element of the logs array, read under the STATE lock.
            last = logs.getJSONObject(logs.size() - 1);
        }
        assertEquals(Backend.PHONE, last.getString("phone"));
        assertTrue(last.getString("content").contains("ACTION_READ_PHONE_STATE"));
    }

    @Test
    public void sessionIsRestoredAfterRestart() throws Exception {
        AppFlow.startLoggedIn();
        // UnInit drops the in-memory config while the stored files remain, as when the process
        // ends.
        AppConfig.getInstance().UnInit(); // the process ends; its files stay
        // A new splash activity is built and 4 s are allowed for its wait; it must end on the main
        // screen with the session restored.
        Activity main = AppStart.follow(org.robolectric.Robolectric.buildActivity(com.qualatra.ora.view.main.HomeActivity.class).setup().get(), 4000);
        assertTrue(main instanceof MainActivity);
        // Signed in, the message entry opens the message list; signed out it opens login, as in
        // the environment test below.
        assertTrue(AppFlow.click(main, R.id.rll_message) instanceof MessageTypeActivity);
    }

    @Test
    public void environmentSwitchFetchesItsCertificate() throws Exception {
        AppFlow.newProcess();
        // With no session, the message entry leads to the login screen, where the environment
        // control is.
        Activity login = AppFlow.click(AppFlow.startToMain(), R.id.rll_message);
        AppFlow.click(login, R.id.tv_switch_net); // the login screen's hidden control
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(R.id.radio_cloud_test)).setChecked(true);
        dialog.findViewById(R.id.tv_submit).performClick();
        AppStart.follow(login, 1000);
        assertEquals("切换环境成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(19, com.qualatra.ora.base.app.AppContext.NET_CUR);
        assertFalse(dialog.isShowing());
        android.content.SharedPreferences cer = login.getSharedPreferences("CER_NAME", 0); // reset, then the newer one stored
        // Both the certificate's time and its PEM text must equal the backend's cert entry.
        assertEquals(stand("cert").getString("lastUpdate"), cer.getString("CER_TIME", null));
        assertEquals(stand("cert").getString("pem"), cer.getString("CER_STR", null));
    }

    @Test
    public void lostNetworkShowsTheOfflineHint() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast lets the app's receiver see the loss.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.follow(main, 500);
        assertFalse(AppConfig.getInstance().isNetworkConnected());
        // The offline hint on the main screen becomes visible.
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.custom_no_network).getVisibility());
    }
}
