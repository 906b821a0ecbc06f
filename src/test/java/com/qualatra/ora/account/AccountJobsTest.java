package com.qualatra.ora.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.model.ssologin.SSOLoginModel;
import com.qualatra.ora.model.ssologin.SSOLoginRequest;
import com.qualatra.ora.view.conflict.ConflictAccountIdcardActivity;
import com.qualatra.ora.view.dialog.ConflictAccountDialog;
import com.qualatra.ora.view.dialog.ForceQuitDialog;
import com.qualatra.ora.view.haval.BluetoothHelpActivity;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.login.RegisterActivity;
import com.qualatra.ora.view.login.RegisterSetLoginPwdActivity;
import com.qualatra.ora.view.login.RegisterSetNewPwdActivity;
import com.qualatra.ora.view.login.RegisterSmsVerActivity;
import com.qualatra.ora.view.login.SendValidationCodeActivity;
import com.qualatra.ora.view.login.SettingNameActivity;
import com.qualatra.ora.view.login.SettingSecurityQuestionActivity;
import com.qualatra.ora.view.login.SmsVerificationActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.main.WelcomeGuideActivity;
import com.qualatra.ora.view.mine.user.ModifyNameActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.AppStart;
import standin.Host;
import standin.backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, login and account jobs, each driven from the app's start on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void newProcess() throws Exception {
        AppFlow.newProcess();
    }

    @Test
    public void launchShowsPromotionAndOpensIt() throws Exception {
        Host.start();
        JSONObject promotion = Backend.STATE.getJSONObject("promotion");
        promotion.put("url", "http://test.telematics.example/promo.html");
        // The click count is read before the launch, so the final assertion measures only the
        // single click this test makes.
        int clicks = promotion.getIntValue("clicks");
        Activity home = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 1500);
        // The jump image's container shows only when the launch has picked up the promotion.
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_jump_img_rll).getVisibility());

        Activity active = AppFlow.click(home, R.id.activity_home_iv_jump);
        assertTrue(active instanceof ActiveActivity);
        // The promotion's url reaches ActiveActivity as its "url" extra.
        assertEquals("http://test.telematics.example/promo.html", active.getIntent().getStringExtra("url"));
        assertEquals(clicks + 1, promotion.getIntValue("clicks"));
    }

    @Test
    public void firstRunGuideLeadsToMain() throws Exception {
        Host.start();
        Activity guide = AppStart.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), 4000);
        assertTrue(guide instanceof WelcomeGuideActivity);
        ViewPager pages = guide.findViewById(R.id.main_userguide_viewpager);
        // Jumping to the last guide page and then idling the main looper lets the page change
        // finish before goto_app_btn is clicked. AppFlow.startToMain does the same.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        assertTrue(AppFlow.click(guide, R.id.goto_app_btn) instanceof MainActivity);
    }

    /** A user who denies the permissions is not asked again on the resume that follows, and the screen's
     *  network state is still set there. */
    @Test
    public void deniedPermissionsAreNotAskedAgainEndlessly() throws Exception {
        Host.start();
        // With CAMERA denied, setting up the screen makes it request permissions, which the shadow
        // records.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity screen = Robolectric.buildActivity(BluetoothHelpActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(16, asked.requestCode);
        // One PERMISSION_DENIED per requested permission, so the result array matches the
        // request's length.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The flag is cleared first, so the last assertion can only pass if the resume path sets
        // it again.
        AppConfig.getInstance().setNetworkConnected(false);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, then the result, then resume is the order the system uses while its permission
        // screen covers the activity. The test is about what happens on that resume.
        host.callActivityOnPause(screen); // the system's permission screen covers it
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        host.callActivityOnResume(screen);
        // assertSame passes only if the last recorded request is the very same object, which means
        // the resume made no new request.
        assertSame("asked again", asked, shadowOf(screen).getLastRequestedPermission());
        assertTrue(AppConfig.getInstance().isNetworkConnected());
    }

    @Test
    public void webPageShareOffersMessagingApp() throws Exception {
        Activity main = AppFlow.startLoggedIn();
        // Registers a package under the messaging app's package name, so the app's check for that
        // app finds it installed.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        synchronized (Backend.STATE) { // the year report comes as a system notice with its link
            // Posts a system notice with message type 10 to the seed account. Its content field is
            // itself a JSON string that carries the text shown in the list and the report link.
            Backend.post(Backend.PHONE, 10, new JSONObject().fluentPut("sendTime", System.currentTimeMillis()).fluentPut("subject", "年度报告")
                    .fluentPut("content", "{\"content\":\"2017年度报告\",\"url\":\"http://test.telematics.example/report.html?y=2017\",\"yearSummary\":\"1\"}"));
        }
        // Gives the app time to fetch the new notice before the message screen is opened.
        AppStart.follow(main, 1000);
        // Opens the message screen, then the system notice list, then the notice row found by its
        // text.
        Activity notice = AppFlow.clickText(AppFlow.clickText(AppFlow.click(main, R.id.rll_message), "系统通知"), "2017年度报告");
        TextView link = notice.findViewById(R.id.tv_mass_content);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link); // 点击查看详情
        // The span's click starts another screen, which follow returns once it shows.
        Activity page = AppStart.follow(notice, 1500);
        assertTrue(page.toString(), page instanceof ActiveActivity);
        assertTrue(AppFlow.withText(page.findViewById(R.id.custom_title), "分享") != null);
        // The WebView's shadow holds the object the page registered as "jsBridge". Calling its
        // postMessage by reflection stands in for page script asking to share.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.tencent_webview)).getJavascriptInterface("jsBridge");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"type\":\"share\"}");
        // Idling lets the share dialog show before it is looked up.
        shadowOf(getMainLooper()).idle();

        // The share sheet is the newest dialog.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppFlow.withText(sheet, "微信好友") != null);
        // Clicking the second messaging target is expected to end in the app's upgrade toast
        // rather than in a share.
        AppFlow.withText(sheet, "微信朋友圈").performClick();
        assertEquals("请升级微信至最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginStoresAccountAndVehicles() throws Exception {
        LoginActivity login = loginScreen();
        AppFlow.login(login);
        // A finishing login screen is the sign that the login went through.
        assertTrue(login.isFinishing());
        // The account comes from the local user table and the VIN from the local vehicle table, so
        // both checks prove the login response was stored, not just received.
        assertEquals(Backend.PHONE, new UserTableMgr(login).getCurrentUser().getAccount());
        assertEquals(Backend.VIN, new VehicleMgr(login).getVehicleList().get(0).getVin());
    }

    /** Password login (where the agreement box is hidden and disabled) signs in without the SMS mode's tick. */
    @Test
    public void passwordLoginNeedsNoHiddenAgreementTick() throws Exception {
        LoginActivity login = loginScreen();
        // tv_login_type switches the screen to password mode. Unlike AppFlow.login, the agreement
        // box is never ticked here.
        AppFlow.click(login, R.id.tv_login_type);
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(Backend.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(Backend.PASSWORD);
        AppFlow.click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // The in-memory config must report a login, not just a closed screen.
        assertTrue(AppConfig.getInstance().isLogin());
    }

    @Test
    public void loginChecksFieldsAndRefusesWrongCode() throws Exception {
        LoginActivity login = loginScreen();
        EditText phone = login.findViewById(R.id.et_phone_num);
        EditText code = login.findViewById(R.id.et_verification);
        // Each press of btn_login is expected to show the next check's message once the previous
        // field is fixed: first a malformed phone number, then the missing agreement tick, then a
        // too-short code.
        phone.setText("1380000");
        AppFlow.click(login, R.id.btn_login);
        assertEquals("您的手机号输入有误", ShadowToast.getTextOfLatestToast());
        phone.setText(Backend.PHONE);
        AppFlow.click(login, R.id.btn_login);
        assertEquals("请同意协议条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.check_agreement)).setChecked(true);
        code.setText("123");
        AppFlow.click(login, R.id.btn_login);
        assertEquals("短信验证码输入有误", ShadowToast.getTextOfLatestToast());
        code.setText("654321");
        AppFlow.click(login, R.id.btn_login);
        assertEquals("您输入的验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.net_waiting_tv)).getText().toString());
        // After the refusal the screen stays open and the config holds no login.
        assertFalse(login.isFinishing() || AppConfig.getInstance().isLogin());
    }

    @Test
    public void otherSignInRefusedHereBindsPhoneBehindIt() throws Exception {
        LoginActivity login = loginScreen();
        // The sign-in service is not reachable under the test, so the screen only toasts a
        // failure.
        AppFlow.click(login, R.id.img_Sina);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));

        // Behind the sign-in service: what the code does with a platform's answer.
        Field listener = LoginActivity.class.getDeclaredField("authListener");
        // The private authListener is made accessible so the test can hand it a platform profile
        // directly through onComplete, as the service would on success.
        listener.setAccessible(true);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "weibo-7");
        profile.put("name", "微博用户");
        profile.put("gender", "男");
        ((UMAuthListener) listener.get(login)).onComplete(SHARE_MEDIA.SINA, 2, profile);
        // A platform profile with no bound phone leads to the phone binding screen.
        Activity bind = AppStart.follow(login, 1500);
        assertTrue(bind instanceof SendValidationCodeActivity);
        ((EditText) bind.findViewById(R.id.et_phoneNum)).setText("13900000005");
        AppFlow.click(bind, R.id.tv_verification);
        ((EditText) bind.findViewById(R.id.et_verification)).setText(Backend.SMS_CODE);
        assertTrue(AppFlow.click(bind, R.id.btn_next) instanceof RegisterSetLoginPwdActivity);
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject("13900000005");
        assertEquals("weibo-7", user.getJSONArray("opens").getJSONObject(0).getString("openId"));
    }

    @Test
    public void forgotPasswordSetsNewOne() throws Exception {
        LoginActivity login = loginScreen();
        // The forgotten-password link is used in password mode, so the mode is switched first.
        AppFlow.click(login, R.id.tv_login_type);
        Activity sms = AppFlow.click(login, R.id.tv_forget_password);
        assertTrue(sms instanceof SendValidationCodeActivity);
        ((EditText) sms.findViewById(R.id.et_phoneNum)).setText(Backend.PHONE);
        AppFlow.click(sms, R.id.tv_verification);
        ((EditText) sms.findViewById(R.id.et_verification)).setText(Backend.SMS_CODE);
        Activity pwd = AppFlow.click(sms, R.id.btn_next);
        assertTrue(pwd instanceof RegisterSetLoginPwdActivity);
        ((EditText) pwd.findViewById(R.id.et_new_pass_word)).setText("NewPass123");
        ((EditText) pwd.findViewById(R.id.et_confirm_pass_word)).setText("NewPass123");
        // The record is fetched before the change, so the finally block can write the seed
        // password's hash back even if an assertion fails.
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE);
        try {
            AppFlow.click(pwd, R.id.btn_ok);
            assertEquals(SecurityUtils.md5("NewPass123"), user.getString("pwdMd5"));
            // A dialog is expected to be showing once the new password is saved.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the hash that Backend.PASSWORD logs in with.
            user.put("pwdMd5", SecurityUtils.md5(Backend.PASSWORD));
        }
    }

    @Test
    public void onboardingStoresQuestionsAndNickname() throws Exception {
        // A new account logs in by SMS code and is sent to set its first password.
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13900000007");
        AppFlow.click(login, R.id.tv_verification);
        ((EditText) login.findViewById(R.id.et_verification)).setText(Backend.SMS_CODE);
        ((CheckBox) login.findViewById(R.id.check_agreement)).setChecked(true);
        // An unknown number logging in by code is sent to set its first password.
        assertTrue(AppFlow.click(login, R.id.btn_login) instanceof RegisterSetLoginPwdActivity);
        // The code opens the onboarding only after its TSP login (RegisterSetNewPwdActivity/RegisterSetLoginPwdActivity
        // notifyToService), which nothing reaches in this flow: started here by its intent.
        Activity questions = AppStart.follow(Robolectric.buildActivity(SettingSecurityQuestionActivity.class).setup().get(), 1000);
        // pickers and answers pair up by index: question i is picked with pickers[i] and answered
        // in answers[i].
        int[] pickers = {R.id.tv_activity_setting_question_one, R.id.tv_activity_setting_question_two,
                R.id.tv_activity_setting_question_three};
        int[] answers = {R.id.et_security_question_first, R.id.et_security_question_second, R.id.et_security_question_third};
        // For each question, its wheel dialog is opened and closed with its finish button, which
        // keeps the wheel's selection, and an answer is typed.
        for (int i = 0; i < 3; i++) {
            AppFlow.click(questions, pickers[i]);
            ShadowDialog.getLatestDialog().findViewById(R.id.wheel_dialog_finish).performClick();
            ((EditText) questions.findViewById(answers[i])).setText("答案" + i);
        }
        // Three answered questions let the next button open the nickname screen.
        Activity name = AppFlow.click(questions, R.id.btn_security_question_next);
        assertTrue(name instanceof SettingNameActivity);
        ((EditText) name.findViewById(R.id.et_activity_setting_name)).setText("新车主");
        AppFlow.click(name, R.id.btn_activity_setting_name_finish);

        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject("13900000007");
        assertEquals(3, user.getJSONArray("questions").size());
        assertEquals("新车主", user.getString("nickName"));
    }

    @Test
    public void conflictVerifiedBySmsAndIdCard() throws Exception {
        // Marking the seed user with a conflict makes the next login end in the conflict dialog.
        // The finally block removes the mark again.
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE);
        user.put("conflict", "1");
        try {
            // The longer follow gives the login time to reach the conflict dialog.
            AppStart.follow(AppFlow.login(loginScreen()), 2500);
            Dialog conflict = ShadowDialog.getLatestDialog();
            assertTrue(conflict instanceof ConflictAccountDialog && conflict.isShowing());
            // The dialog's right button starts SMS verification from the activity that owns the
            // dialog, which is why follow starts from getOwnerActivity.
            conflict.findViewById(R.id.rll_dialog_common_right).performClick();
            Activity sms = AppStart.follow(conflict.getOwnerActivity(), 1500);
            assertTrue(sms instanceof SmsVerificationActivity);
            ((EditText) sms.findViewById(R.id.et_activity_sms)).setText(Backend.SMS_CODE);
            // A correct SMS code leads on to ID card verification.
            Activity idCard = AppFlow.click(sms, R.id.btn_activity_sms_next);
            assertTrue(idCard instanceof ConflictAccountIdcardActivity);
            ((EditText) idCard.findViewById(R.id.et_id_verification)).setText("110101199001011234");
            AppFlow.click(idCard, R.id.btn_id_verification_next);
            assertNull(user.get("conflict"));
        } finally {
            user.remove("conflict");
        }
    }

    @Test
    public void loginElsewhereForcesQuit() throws Exception {
        LoginActivity login = loginScreen();
        AppFlow.login(login);
        SSOLoginRequest other = new SSOLoginRequest();
        // A second SSO login for the same account, made through the app's own model with a
        // callback that does nothing, stands for a login on another device while this app still
        // holds the old session.
        other.setAccount(Backend.PHONE);
        other.setPwd(Backend.PASSWORD);
        new SSOLoginModel(login).login(other, (r, dialog) -> { });
        // The app learns of it on its next call with the old session (its periodic vehicle-state and message calls).
        Activity after = login;
        // Follows the app in 500 steps, at most 30 times, stopping as soon as the config no longer
        // reports a login. The count is a cap, so a session that never ends fails the assertions
        // below instead of looping forever.
        for (int i = 0; i < 30 && AppConfig.getInstance().isLogin(); i++) {
            after = AppStart.follow(after, 500);
        }
        // One more follow lets the app reach the screen and dialog it shows after the forced
        // logout.
        after = AppStart.follow(after, 1000);
        assertTrue(after instanceof MainActivity);
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof ForceQuitDialog && quit.isShowing());
        assertFalse(AppConfig.getInstance().isLogin());
    }

    @Test
    public void expiredTokenIsRefreshedWithoutNewLogin() throws Exception {
        MainActivity main = AppFlow.startToMainLoggedIn();
        String old = AppConfig.getInstance().getSSOtokenId();
        Activity mine;
        try {
            // The backend.tokenSeconds property, set only for this block, gives the current token
            // a one-second life. The sleep lets it run out before the click, and finally clears
            // the property so tokens issued later get their normal life.
            System.setProperty("backend.tokenSeconds", "1");
            Thread.sleep(1000); // the SSO token expires
            mine = AppFlow.click(main, R.id.rll_user); // the user page asks for the SSO user
        } finally {
            System.clearProperty("backend.tokenSeconds");
        }
        // The refresh is reported with the refresh_SSO_Token toast, not by sending the user to log
        // in.
        assertEquals(mine.getString(R.string.refresh_SSO_Token), ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.STATE.getJSONObject("sessions").containsKey(old));
        // The user page is closed and main is paused and resumed, as if the page above it had
        // closed, so the second click starts from main again.
        mine.finish();
        mine = AppFlow.click(AppFlow.back(main), R.id.rll_user); // asks again, with the new token
        // The repeated request with the new token opens MineActivity, and the login holds.
        assertTrue(mine instanceof com.qualatra.ora.view.mine.MineActivity && AppConfig.getInstance().isLogin());

        // A nickname change with an expired token: the model and the screen's presenter both refresh the same token.
        Activity name = AppFlow.click(AppFlow.click(mine, R.id.rll_fragment_mine_data), R.id.rll_activity_data_mine_name);
        assertTrue(name instanceof ModifyNameActivity);
        ((TextView) name.findViewById(R.id.et_activity_modify_name)).setText("小猫");
        try {
            System.setProperty("backend.tokenSeconds", "1");
            Thread.sleep(1000);
            // Saving with the expired token leaves the user on ModifyNameActivity.
            assertTrue(AppFlow.click(name, R.id.btn_activity_modify_name_finish) instanceof ModifyNameActivity);
        } finally {
            System.clearProperty("backend.tokenSeconds");
        }
        assertEquals(name.getString(R.string.refresh_SSO_Token), ShadowToast.getTextOfLatestToast());
        // After the refresh the login holds and the screen stays open, so the user can press save
        // again.
        assertTrue(AppConfig.getInstance().isLogin() && !name.isFinishing());
        AppFlow.click(name, R.id.btn_activity_modify_name_finish); // the user saves again, with the new token
        assertTrue(name.isFinishing());
        assertEquals("小猫", Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getString("nickName"));
    }

    @Test
    public void droppedTokenSendsUserToLogIn() throws Exception {
        MainActivity main = AppFlow.startToMainLoggedIn();
        Backend.STATE.getJSONObject("sessions").remove(AppConfig.getInstance().getSSOtokenId());
        // The user page then sends the user to LoginActivity with the again_Login toast.
        assertTrue(AppFlow.click(main, R.id.rll_user) instanceof LoginActivity);
        assertEquals(main.getString(R.string.again_Login), ShadowToast.getTextOfLatestToast());
    }

    /** An SSO user that has no TSP user yet: the app is not logged in to TSP, but holds the SSO session. */
    @Test
    public void ssoUserWithoutTspUserHoldsSsoSession() throws Exception {
        SSOUserBo sso = new SSOUserBo();
        sso.setSSOuserId("S1");
        sso.setPhone(Backend.PHONE);
        sso.setSSOsessionId("P1");
        sso.setSSOsessionIdExpireTime("0");
        sso.setSSOsessionIdRefreshExpireTime("0");
        SSOUserTableMgr users = new SSOUserTableMgr(RuntimeEnvironment.getApplication());
        // The SSO user is stored before Init, so Init reads it back from the table.
        users.saveSSOUser(sso);
        AppConfig.getInstance().Init(RuntimeEnvironment.getApplication());
        // Init finds the SSO user, with no TSP user, so isLogin is false while the SSO ids come
        // from the stored row.
        assertFalse(AppConfig.getInstance().isLogin());
        assertEquals("S1", AppConfig.getInstance().getSSOuserId());
        assertEquals("P1", AppConfig.getInstance().getSSOtokenId());
        users.updateAllSSOUserSessionId(); // signed out again, as logout does: the database outlives the test in this JVM
    }

    @Test
    public void legacyRegistrationCreatesAccountAndLogsIn() throws Exception {
        // Nothing in the app starts RegisterActivity: started by its intent once the app runs.
        AppFlow.startToMain();
        // The registration screen is built only after startToMain has brought the app up.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_activity_register_phone_number)).setText("13900000010");
        Activity sms = AppFlow.click(register, R.id.btn_register);
        assertTrue(ShadowToast.getTextOfLatestToast(), sms instanceof RegisterSmsVerActivity);
        ((EditText) sms.findViewById(R.id.et_activity_register_sms_number)).setText(Backend.SMS_CODE);
        Activity pwd = AppFlow.click(sms, R.id.btn_register_sms_next);
        assertTrue(ShadowToast.getTextOfLatestToast(), pwd instanceof RegisterSetNewPwdActivity);
        ((EditText) pwd.findViewById(R.id.et_activity_register_new_pwd)).setText("Abc12345");
        // The next button is pressed twice, with the password typed again before the second press.
        // Only the second press's result is checked.
        AppFlow.click(pwd, R.id.btn_register_new_pwd_next);
        ((EditText) pwd.findViewById(R.id.et_activity_register_new_pwd)).setText("Abc12345");
        Activity next = AppFlow.click(pwd, R.id.btn_register_new_pwd_next);

        assertTrue(next instanceof SettingSecurityQuestionActivity);
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject("13900000010");
        assertEquals(SecurityUtils.md5("Abc12345"), user.getString("pwdMd5"));
        assertEquals("13900000010", new UserTableMgr(next).getCurrentUser().getAccount());
    }

    /** From the start, the "serve" tab's fittings tile, which asks a logged-out user to log in. */
    static LoginActivity loginScreen() throws Exception {
        // startToMain leaves the app logged out, so the fittings button below asks for a login.
        MainActivity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        Activity login = AppFlow.click(main, R.id.lnl_fittings);
        // A different screen here fails with the screen's name in the message.
        assertTrue("not on login: " + login, login instanceof LoginActivity);
        return (LoginActivity) login;
    }
}
