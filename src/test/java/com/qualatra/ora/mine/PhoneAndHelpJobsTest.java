/*
 * Runs four personal-centre jobs end to end against the Backend: changing the account's phone
 * number through two SMS codes, sending feedback, reading the about and agreement pages, and
 * opening the help centre from a feedback reply. Each test starts from the fresh install made in
 * the @Before method and reaches its screen through MineFlow or AppFlow. It then checks both the
 * screens and the records in Backend.STATE.
 */
package com.qualatra.ora.mine;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.login.SendValidationCodeActivity;
import com.qualatra.ora.view.mine.FAQActivity;
import com.qualatra.ora.view.mine.OpinionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppStart;
import standin.backend.Backend;

import static android.os.Looper.getMainLooper;
import static com.qualatra.ora.mine.MineFlow.open;
import static com.qualatra.ora.mine.MineFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's phone number, feedback, about and help. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndHelpJobsTest {

    @Before
    public void newInstall() throws Exception {
        MineFlow.newInstall();
    }

    @Test
    public void phoneNumberChangedAfterBothCodes() throws Exception {
        Activity code = open(R.id.rll_fragment_mine_data, R.id.rll_activity_data_mine_phone_number);
        assertTrue(code instanceof SendValidationCodeActivity);
        // The first code confirms the current number; the same screen then takes the new number,
        // asks for a code sent to it and confirms that code.
        type(code, R.id.et_verification, Backend.SMS_CODE);
        AppFlow.click(code, R.id.btn_next);
        type(code, R.id.et_phoneNum, "13900000001");
        AppFlow.click(code, R.id.tv_verification);
        type(code, R.id.et_verification, Backend.SMS_CODE);
        AppFlow.click(code, R.id.btn_next);
        // The change is sent only when the confirmation dialog is accepted; afterwards the user
        // record is keyed by the new number alone and the app returns to login.
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        Activity next = AppStart.follow(code, 1500);
        assertTrue(Backend.STATE.getJSONObject("users").containsKey("13900000001"));
        assertFalse(Backend.STATE.getJSONObject("users").containsKey(Backend.PHONE));
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        Activity feedback = open(R.id.rll_fragment_mine_feedback);
        // The form arrives with the account's number already filled in.
        assertEquals(Backend.PHONE, MineFlow.text(feedback, R.id.et_activity_feedback_phone));
        type(feedback, R.id.et_activity_feedback, "刹车有异响");
        AppFlow.click(feedback, R.id.btn_activity_feedback_finish);
        assertTrue(feedback.isFinishing());
        JSONObject sent = MineFlow.user().getJSONArray("feedback").getJSONObject(0);
        assertEquals("刹车有异响", sent.getString("content"));
        assertEquals("1.0.0", sent.getString("appVersion"));
    }

    @Test
    public void aboutShowsVersionAndSettingsShowAgreement() throws Exception {
        Activity mine = MineFlow.loggedInMine();
        assertEquals("V1.0.0", MineFlow.text(AppFlow.click(mine, R.id.rll_fragment_mine_about_haval), R.id.tv_activity_about_haval_edition));
        Activity faq = AppFlow.click(AppFlow.click(mine, R.id.rll_fragment_mine_setting), R.id.tv_protocol);
        assertTrue(faq instanceof FAQActivity);
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Only a feedback reply (message type 206) opens the help centre: from the message centre's list of them. */
    @Test
    public void helpCentreOpensWithTheUsersDetails() throws Exception {
        Activity main = AppFlow.startToMainLoggedIn();
        // The post holds the STATE lock, so it does not interleave with other code synchronized on
        // the same object.
        synchronized (Backend.STATE) {
            Backend.post(Backend.PHONE, 206, new JSONObject().fluentPut("sendTime", System.currentTimeMillis()));
        }
        // follow runs before the message centre opens, so the posted message can be picked up
        // first.
        AppStart.follow(main, 1000);
        Activity centre = AppFlow.click(main, R.id.rll_message);
        ((ListView) centre.findViewById(R.id.lv_messagetype)).setSelection(9); // scrolled to its last row
        // Idling lays out the list at its new position so that the feedback row can be found by
        // its text.
        shadowOf(getMainLooper()).idle();
        Activity replies = AppFlow.clickText(centre, "意见反馈");
        Activity help = AppFlow.clickText(replies, "意见反馈提醒");
        assertTrue(help.toString(), help instanceof OpinionActivity);
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        // The help page's URL must carry the session token, the account's phone and the app
        // version as query values.
        assertTrue(url, url.contains("dist/index.html#/?token=") && url.contains("&phone=" + Backend.PHONE) && url.contains("&appVersion=1.0.0"));
    }
}
