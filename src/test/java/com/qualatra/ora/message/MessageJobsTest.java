/*
 * Drives the message centre from the app's start. Messages are put in the seed account's queue
 * through Backend.post, the app picks them up, and the tests check lists, local tables,
 * notifications, rating screens and the data that reached Backend.STATE. Reads of Backend.STATE go
 * under its monitor, the same lock send takes when posting. Some tests start a new process so a
 * session left by an earlier test cannot take messages meant for this one.
 */
package com.qualatra.ora.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.message.MassTableMgr;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.service.MessageNotification;
import com.qualatra.ora.view.message.detail.MassInfoActivity;
import com.qualatra.ora.view.message.evaluate.EvaluateInfoActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, server messages, notifications and evaluations, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** The stand-in sends the seed account a message of a type, as the server does. */
    static void send(int type, Object... kv) {
        // kv holds key and value in turn: send(10, "subject", "x") puts subject = "x". An odd
        // count fails with an index out of bounds after the last key.
        JSONObject data = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) data.put((String) kv[i], kv[i + 1]);
        Backend.start();
        // Posting under the STATE monitor keeps it from interleaving with the tests' reads, which
        // take the same lock.
        synchronized (Backend.STATE) {
            Backend.post(Backend.PHONE, type, data);
        }
    }

    static String text(ListView list, int position, int id) {
        // Builds the row at position from the adapter with no recycled view and reads the TextView
        // with the given id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The icon of a row of the message centre: the new-message one while its type holds unread messages. */
    static int icon(Activity centre, int position) {
        ListView types = centre.findViewById(R.id.lv_messagetype);
        ImageView mark = types.getAdapter().getView(position, null, types).findViewById(R.id.iv_item_messagetype);
        // Compares by the resource the drawable was made from, as recorded by the Robolectric
        // shadow.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** A lock sent from the vehicle page (the car's paid service set active by this test's code) is listed. */
    @Test
    public void messageCentreListsControlResults() throws Exception {
        AppFlow.newProcess();
        AppCache.getInstance().UpdateScyPwdVaild(); // no PIN, and no command waiting, of an earlier test
        AppCache.getInstance().getControlStatusBean().setStatus(-1);
        // Active service, so the lock on the vehicle page is sent.
        Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN).put("tServiceStatus", "2");
        Activity main = AppFlow.startToMainLoggedIn();
        AppFlow.back(main);
        // Lock then PIN sends the command; its result becomes the one type-14 message listed.
        AppFlow.click(main, R.id.iv_lock);
        AppFlow.typePin(main, Backend.SCY_PWD);
        Activity centre = AppFlow.click(main, R.id.rll_message);
        assertTrue(centre instanceof MessageTypeActivity);
        Activity results = AppFlow.clickText(centre, "远程控制消息");
        ListView list = results.findViewById(R.id.lv_messagelist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("远程控制结果", text(list, 0, R.id.tv_type_item_messagetype));
        assertEquals("您的爱车京A12345闭锁成功", text(list, 0, R.id.tv_content_item_messagetype));
        // Opening the list marks the message read, so no unread message remains.
        assertTrue(!new MessageTableMgr(centre).isHasUnReadMessage());
        // long press, confirm: the message is deleted
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        assertEquals(View.VISIBLE, results.findViewById(R.id.iv_null_data).getVisibility());
        assertTrue(new MessageTableMgr(centre).getMessageListByType(14).isEmpty());
        results.finish(); // back: the centre's mark of the type is gone
        // Row 1 is the remote-control type; with nothing unread it shows the plain icon, not the
        // new-message one.
        assertEquals(R.drawable.main_nav_news_and, icon(AppFlow.back(centre), 1));
    }

    @Test
    public void messagesQueuedWhileAwayAreFetchedAtLogin() throws Exception {
        AppFlow.newProcess(); // the last test's session would take the messages
        // Both messages wait in the account's queue before login: a type-10 notice whose content
        // is itself JSON, and a type-23 one.
        send(10, "sendTime", System.currentTimeMillis(), "subject", "系统升级通知",
                "content", "{\"content\":\"今晚22点系统升级\",\"url\":\"\"}");
        send(23, "vin", Backend.VIN, "sendTime", System.currentTimeMillis(), "type", "4",
                "content", "尊享服务已到期");
        Activity main = AppFlow.startToMainLoggedIn();
        MessageTableMgr messages = new MessageTableMgr(main);
        assertEquals(1, messages.getMessageListByType(10).size());
        String id = messages.getMessageListByType(10).get(0).getId();
        // The notice's content is stored from the inner JSON's content field, in the mass table
        // under the id the message table gives.
        assertEquals("今晚22点系统升级", new MassTableMgr(main).getMessageById(id).getContent());
        assertTrue(messages.isHasUnReadMessage());
        // After the fetch at login, the account's inbox on the backend is empty.
        synchronized (Backend.STATE) {
            assertTrue(Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("inbox").isEmpty());
        }
    }

    /** The car's unlock result, pushed as a remote-control message (type 14). */
    private static void pushUnlockResult(Activity main) throws Exception {
        // cmdCode 2 with resultCode 0; the follow lets 1000 ms pass so the app fetches it.
        send(14, "sendTime", String.valueOf(System.currentTimeMillis()), "vin", Backend.VIN,
                "cmdCode", 2, "resultCode", 0, "resultMsg", "解锁成功");
        AppStart.follow(main, 1000);
    }

    @Test
    public void newMessageNotificationOpensMessageCentre() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        pushUnlockResult(main);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id equals the message type, 14 here. Its content intent opens
        // MessageTypeActivity, and the centre built from that intent marks the row unread.
        Notification n = shadowOf(nm).getNotification(14);
        assertTrue("no notification", n != null);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageTypeActivity.class.getName(), open.getComponent().getClassName());
        Activity centre = Robolectric.buildActivity(MessageTypeActivity.class, open).setup().get();
        assertEquals(R.drawable.main_nav_news_new_and, icon(centre, 1)); // 远程控制消息, unread
    }

    /** Reposting the notices keeps them one per message: none shows under the id of a type that sent nothing. */
    @Test
    public void repostedNoticesAddNoneForOtherTypes() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        pushUnlockResult(main);
        // Reposting after one type-14 message must leave ids 15, 17 and 18 without a notice.
        MessageNotification.getInstance(main).updateNotifications();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : new int[]{15, 17, 18}) {
            assertNull("notice under " + id, shadowOf(nm).getNotification(id));
        }
    }

    @Test
    public void broadcastNoticeOpensItsDetail() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        send(10, "sendTime", System.currentTimeMillis(), "subject", "春节服务安排", "content", "春节期间服务站正常营业");
        AppStart.follow(main, 1000);
        Activity list = AppFlow.clickText(AppFlow.click(main, R.id.rll_message), "系统通知");
        ListView lv = list.findViewById(R.id.lv_messagelist);
        // A null view is enough for the item click; the follow returns the detail screen with the
        // notice's subject and content.
        lv.performItemClick(null, 0, 0);
        Activity detail = AppStart.follow(list, 1000);
        assertTrue(detail instanceof MassInfoActivity);
        assertEquals("春节服务安排", ((TextView) detail.findViewById(R.id.tv_mass_title)).getText().toString());
        assertEquals("春节期间服务站正常营业", ((TextView) detail.findViewById(R.id.tv_mass_content)).getText().toString());
    }

    @Test
    public void rateServiceCallFromTheHint() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        // A type-22 message with callType and serverType "1" brings a hint dialog after the fetch;
        // its evaluate button opens the rating screen.
        send(22, "callTime", System.currentTimeMillis(), "vin", Backend.VIN, "callType", "1",
                "serverType", "1", "callId", "CALL-1");
        AppStart.follow(main, 1000);
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.btn_evaluate).performClick();
        Activity rate = AppStart.follow(main, 1000);
        assertTrue(rate instanceof EvaluateInfoActivity);
        // The fourth bar gets 4 and the others 5.
        for (int id : new int[]{R.id.rb_bcall_1, R.id.rb_bcall_2, R.id.rb_bcall_3, R.id.rb_bcall_4}) {
            ((RatingBar) rate.findViewById(id)).setRating(id == R.id.rb_bcall_4 ? 4 : 5);
        }
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("服务很好");
        // Submit returns the screen to check: the success panel shows and the last feedback entry
        // carries the call id.
        rate = AppFlow.click(rate, R.id.btn_submit);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.rll_success).getVisibility());
        JSONArray kept;
        synchronized (Backend.STATE) {
            kept = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("feedback");
        }
        JSONObject sent = kept.getJSONObject(kept.size() - 1);
        assertEquals("CALL-1", sent.getString("callId"));
        // The four ratings in bar order make "5554": 5, 5, 5, then 4.
        assertEquals("5554", sent.getString("article"));
        // The local evaluation table's first record holds "1".
        assertEquals("1", new EvaluateCccTableMgr(rate).getEvaluateCccList().get(0).getEvaluate());
    }

    @Test
    public void sessionEndedElsewhereForcesLogout() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        // the same account logs in on another phone
        StringBuilder pwd = new StringBuilder();
        // Builds the lower-case hex MD5 of the password, two digits per byte; b & 0xff turns byte
        // -1 into 255, printed as "ff".
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(Backend.PASSWORD.getBytes("UTF-8"))) {
            pwd.append(String.format("%02x", b & 0xff));
        }
        // A login request for the same account, sent over a separate connection as another phone
        // would send it.
        String p = "{\"header\":{\"fn\":\"GW.M.ANDRIOD_LOGIN\"},\"body\":{\"account\":\"" + Backend.PHONE
                + "\",\"pwd\":\"" + pwd + "\"}}";
        java.net.HttpURLConnection other = (java.net.HttpURLConnection)
                new java.net.URL("http://test.telematics.example/tsp/ead").openConnection();
        other.setDoOutput(true);
        // The body is a form field p holding the URL-encoded JSON; a 200 answer means the second
        // login was accepted.
        other.getOutputStream().write(("p=" + java.net.URLEncoder.encode(p, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());
        send(206, "sendTime", System.currentTimeMillis()); // this phone's next fetch learns it
        // After the follow, main is in front with the token cleared, the quit reason set and the
        // force-quit dialog shown.
        Activity shown = AppStart.follow(main, 1500);
        assertTrue(shown instanceof com.qualatra.ora.view.main.MainActivity);
        assertEquals(null, com.qualatra.ora.base.app.AppConfig.getInstance().getTokenId());
        assertEquals("您的账号已在其他设备登录，请重新登录", com.qualatra.ora.base.app.AppConfig.getInstance().getQuitReason());
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.qualatra.ora.view.dialog.ForceQuitDialog);
    }

    @Test
    public void emergencyCallIsRatedThroughTheECallRequest() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        send(22, "callTime", System.currentTimeMillis(), "vin", Backend.VIN, "callType", "2",
                "serverType", "2", "callId", "ECALL-7");
        AppStart.follow(main, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_evaluate).performClick();
        Activity rate = AppStart.follow(main, 1000);
        // callType and serverType "2" make this an emergency call, and the rating screen shows the
        // e-call star block.
        assertEquals(View.VISIBLE, rate.findViewById(R.id.lnl_star_e).getVisibility());
        // Three bars at 3 give subComment "333", and the id is sent as ecallId rather than callId.
        for (int id : new int[]{R.id.rb_ecall_1, R.id.rb_ecall_2, R.id.rb_ecall_3}) {
            ((RatingBar) rate.findViewById(id)).setRating(3);
        }
        AppFlow.click(rate, R.id.btn_submit);
        JSONObject sent;
        synchronized (Backend.STATE) {
            JSONArray kept = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getJSONArray("feedback");
            // Read under the lock, so the last entry is taken while no post is changing the array.
            sent = kept.getJSONObject(kept.size() - 1);
        }
        assertEquals("ECALL-7", sent.getString("ecallId"));
        assertEquals("333", sent.getString("subComment"));
    }
}
