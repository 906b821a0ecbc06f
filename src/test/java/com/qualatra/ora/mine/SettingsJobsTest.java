/*
 * Covers the settings screens on a logged-in install: logout, turning on fingerprint control,
 * unlinking a QQ account, the PIN validity period, and setting or resetting the security PIN. Each
 * test opens its screen through MineFlow.open and plays taps, dialogs, fingerprint and keypad
 * input. It then checks the Backend's records or the app's local vehicle settings. Two tests seed
 * Backend records before opening the screen that shows them, and the keys helper enters a PIN on
 * the grid keypad.
 */
package com.qualatra.ora.mine;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.mine.setsecuritypwd.SecurityPwdEnterActivity;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.settings.SettingSecurityTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;

import static android.os.Looper.getMainLooper;
import static com.qualatra.ora.mine.MineFlow.car;
import static com.qualatra.ora.mine.MineFlow.open;
import static com.qualatra.ora.mine.MineFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, fingerprint, PIN validity, linked accounts, logout and the security PIN. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void newInstall() throws Exception {
        MineFlow.newInstall();
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Activity setting = open(R.id.rll_fragment_mine_setting);
        assertTrue(setting instanceof SettingActivity);
        AppFlow.click(setting, R.id.tv_activity_security_setting_logout);
        // The logout button only opens a dialog; the session ends when the dialog's log-off item
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_logoff).performClick();
        Activity next = AppStart.follow(setting, 1500);
        assertTrue(next instanceof LoginActivity);
        // The session must be gone on both sides: no token in the app's config, and no backend
        // session mapped to the account's phone.
        assertNull(AppConfig.getInstance().getTokenId());
        assertFalse(standin.backend.Backend.STATE.getJSONObject("sessions").containsValue(standin.backend.Backend.PHONE));
    }

    @Test
    public void fingerprintControlOpenedWithPin() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // One enrolled fingerprint is registered before the screen opens. The switch tap is then
        // answered with a successful scan, after which a PIN is asked for.
        sensor.setDefaultFingerprints(1);
        Activity setting = open(R.id.rll_fragment_mine_setting);
        AppFlow.click(setting, R.id.iv_switch);
        sensor.authenticationSucceeds();
        shadowOf(getMainLooper()).idle();
        AppFlow.typePin(setting, standin.backend.Backend.SCY_PWD);
        // The fingerprint flag is stored per user id and VIN in the local vehicle settings.
        assertTrue(new VehicleSettingMgr(setting).getVehicleSetting(AppConfig.getInstance().getUserId(),
                AppConfig.getInstance().getVin()).isFpControl());
    }

    /** Linking needs the platforms' sign-in, which refuses here; a QQ link the account already has is listed and undone. */
    @Test
    public void linkedQQListedAndUnlinked() throws Exception {
        // The link is added to the backend user before the screen opens, so it appears in the
        // listing.
        MineFlow.user().getJSONArray("opens").add(new JSONObject().fluentPut("platform", "qq")
                .fluentPut("appId", AppContext.UMENG_APPID_QQ).fluentPut("openId", "qq-1"));
        Activity other = open(R.id.rll_fragment_mine_setting, R.id.rl_other_login);
        assertEquals("已关联", MineFlow.text(other, R.id.tv_QQ_status));
        AppFlow.click(other, R.id.rl_QQ);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        AppStart.follow(other, 1500);
        assertEquals("未关联", MineFlow.text(other, R.id.tv_QQ_status));
        assertTrue(MineFlow.user().getJSONArray("opens").isEmpty());
    }

    @Test
    public void pinValiditySavedWhileServiceActive() throws Exception {
        // The car record's tServiceStatus is set to "2" before the screen opens.
        // expiredServiceGatesPinValidity leaves it as seeded and gets the renewal dialog instead.
        car().put("tServiceStatus", "2");
        Activity time = open(R.id.rll_fragment_mine_setting, R.id.rl_activity_security_setting_security);
        assertTrue(time instanceof SettingSecurityTimeActivity);
        AppFlow.click(time, R.id.lnl_setting_scy_time_ten);
        AppFlow.click(time, R.id.btn_activity_setting_security_time);
        // The ten choice is saved as "10" in the local vehicle settings for this user and car.
        assertEquals("10", new VehicleSettingMgr(time).getVehicleSetting(AppConfig.getInstance().getUserId(),
                AppConfig.getInstance().getVin()).getScyPwdVaildTime());
    }

    @Test
    public void expiredServiceGatesPinValidity() throws Exception {
        Activity setting = open(R.id.rll_fragment_mine_setting);
        // The click returns the settings screen itself: no validity screen opens, only the renewal
        // dialog.
        assertTrue(AppFlow.click(setting, R.id.rl_activity_security_setting_security) instanceof SettingActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenewOutDialog);
    }

    @Test
    public void securityPinSetThroughSmsAndId() throws Exception {
        Activity sms = open(R.id.rll_fragment_mine_setting, R.id.rl_activity_security_setting_security_password);
        type(sms, R.id.et_activity_sms, standin.backend.Backend.SMS_CODE);
        Activity id = AppFlow.click(sms, R.id.btn_activity_sms_next);
        type(id, R.id.et_id_verification, "011235");
        // "011235" is refused and the screen stays. "011234", the tail of the full ID number used
        // in pinResetAfterWrongPin, is accepted next.
        assertTrue(AppFlow.click(id, R.id.btn_id_verification_next) == id);
        type(id, R.id.et_id_verification, "011234");
        Activity enter = AppFlow.click(id, R.id.btn_id_verification_next);
        assertTrue(enter instanceof SecurityPwdEnterActivity);
        type(enter, R.id.et_new_pass_word, "654321");
        type(enter, R.id.et_confirm_pass_word, "654320");
        AppFlow.click(enter, R.id.btn_ok);
        // Mismatched entries raise a toast and keep the screen open for a corrected confirmation.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.et_confirm_pass_word, "654321");
        AppFlow.click(enter, R.id.btn_ok);
        assertTrue(enter.isFinishing());
        // The backend keeps the PIN as its MD5 hash under _scyPwd.
        assertEquals(SecurityUtils.md5("654321"), car().getString("_scyPwd"));
    }

    /** A wrong PIN before sharing offers to set it anew: login password, ID number, then the new PIN twice. */
    @Test
    public void pinResetAfterWrongPin() throws Exception {
        Activity info = open(R.id.rll_fragment_mine_car_information);
        info.findViewById(R.id.rll_activity_information_car_manager_share).performClick();
        shadowOf(getMainLooper()).idle();
        // A wrong PIN in the share prompt brings up the dialog whose forget option starts the
        // reset.
        AppFlow.typePin(info, "111111");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget).performClick();
        Activity check = AppStart.follow(info, 1500);
        type(check, R.id.et_activity_scy_pwd, "Wrong999");
        // A wrong login password keeps the user on the check screen.
        assertTrue(AppFlow.click(check, R.id.btn_activity_scy_pwd_finish) == check);
        type(check, R.id.et_activity_scy_pwd, standin.backend.Backend.PASSWORD);
        Activity id = AppFlow.click(check, R.id.btn_activity_scy_pwd_finish);
        type(id, R.id.et_id_verification, "110101199001011234");
        Activity enter = AppFlow.click(id, R.id.btn_id_verification_next);
        // The new PIN is keyed on the entry screen, which leads to a second keypad screen for the
        // confirmation.
        Activity again = keys(enter, "246810");
        keys(again, "246810");
        assertEquals(SecurityUtils.md5("246810"), car().getString("_scyPwd"));
    }

    /**
     * Taps the grid keypad once for each digit and returns the screen the app moves to. Digits 1
     * to 9 map to positions 0 to 8 and 0 maps to position 10, so "246810" taps 1, 3, 5, 7, 0 and
     * 10; position 9 is never tapped.
     */
    private static Activity keys(Activity screen, String pin) throws Exception {
        GridView pad = screen.findViewById(R.id.enter_security_gv_keybord);
        for (char c : pin.toCharArray()) pad.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        return AppStart.follow(screen, 1500);
    }
}
