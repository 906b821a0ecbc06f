/*
 * Covers the home shell and the vehicle pages from a new install: the splash, tab switching,
 * remote lock and unlock, air conditioning, engine and charge control, presets, vehicle switching,
 * and the prompts that stop a command. Before each test the process is reset, along with the
 * cached PIN validity, control status and refresh status. After each test, the service of the
 * MainActivity recorded in lastMain is stopped. Most tests sign in through signedIn, which can
 * first mark the car's paid service active in Backend.STATE. They then act on screens and assert
 * both on the floating result text and on the car's JSON in the backend, which records the
 * commands that arrived.
 */
package com.qualatra.ora.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.ControlReminderDialog;
import com.qualatra.ora.view.dialog.HeadPortraitDialog;
import com.qualatra.ora.view.dialog.HintScypwdErroDialog;
import com.qualatra.ora.view.dialog.OpenAirOrEngineDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.haval.EngineFragment;
import com.qualatra.ora.view.haval.HavalSettingActivity;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.HomeActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.mine.user.MineDataActivity;
import com.qualatra.ora.view.mine.settings.AirSettingActivity;
import com.qualatra.ora.view.mine.settings.EngineSettingActivity;
import com.qualatra.ora.view.serve.MoreActivity;
import com.qualatra.ora.view.serve.charge.ChargeActivity;
import com.qualatra.ora.view.serve.charge.ChargeSettingActivity;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;
import com.qualatra.ora.view.serve.maintenanceguide.NewMaintenanceGuideActivity;
import com.qualatra.ora.view.widget.scypwd.FingerPrintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;
import standin.Host;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell, the vehicle pages and remote control, from the app's start on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The signed-in phone's car entry in the backend, keyed by Backend.VIN. Tests seed it before
     * sign-in and read the effects of commands from it afterwards.
     */
    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    private static MainActivity lastMain;

    /** Each test is a new install: the stand-in's seed, the database, and the app's in-memory login and PIN of the
     *  last test, go. */
    @Before
    public void newInstall() throws Exception {
        AppFlow.newProcess(); // also after another class's tests in this JVM
        // Clears the PIN validity cached by the previous test, so a PIN typed there does not let
        // this test's command skip the PIN pad.
        AppCache.getInstance().UpdateScyPwdVaild();
        // Control status -1 is the value the expired-service test expects when no command has been
        // started.
        AppCache.getInstance().getControlStatusBean().setStatus(-1);
        // The cached refresh status is reset to -1 in the same way.
        AppCache.getInstance().setRefreshVehicleStatus(-1);
    }

    /** The app's service outlives the test in this JVM: sign it out as the app does, so it calls no more. */
    @After
    public void signOut() {
        // Both checks are needed: some tests never store a main screen, and its service field may
        // still be null.
        if (lastMain != null && lastMain.havalService != null) {
            lastMain.havalService.notifyStop(false);
        }
        // Cleared so the next test's @After cannot stop this test's service again.
        lastMain = null;
    }

    /** Starts the app and signs in through the login screen that a remote command opens. A test may give the car
     *  an active paid service by its own code (the stand-in keeps it expired). */
    static MainActivity signedIn(boolean activeService) throws Exception {
        // Still signed out at this point, so tapping a remote command opens login instead of
        // running it.
        MainActivity main = AppFlow.startToMain();
        lastMain = main;
        // Set before sign-in, so the active service is already in the backend when the app loads
        // the car after login.
        if (activeService) {
            car().put("tServiceStatus", "2");
        }
        Activity login = AppFlow.click(main, R.id.iv_unlock);
        assertTrue("logged out, a command opens login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        // Back to the main screen once the login is done.
        AppFlow.back(main);
        return main;
    }

    /**
     * Depth-first over the view tree. It clicks the first visible TextView whose text equals the
     * given string and returns what performClick returned, or false when nothing matches. Hidden
     * matches are passed over, so a view on a page not shown is never clicked.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike clickText, hidden views also count, because this only checks that the text exists.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows a page of the vehicle pager through its tab. */
    static void tab(MainActivity main, String title) throws Exception {
        // The title is looked for only inside the tab strip, then 300 ms are allowed for the page
        // to switch.
        assertTrue(clickText(main.findViewById(R.id.custom_haval_tab_view), title));
        AppStart.follow(main, 300);
    }

    /** The view of a page of the vehicle pager. */
    static View page(MainActivity main, Class<?> type) {
        // Returns the view of the first fragment of the given class held by the main screen's
        // fragment manager. If none exists it throws, instead of returning null and letting the
        // caller's findViewById fail without a message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    static String floatText(MainActivity main) {
        // Text of the floating control view, where command results such as a lock or refresh
        // outcome appear.
        return ((TextView) main.findViewById(R.id.common_control_content_tv)).getText().toString();
    }

    /** HomeActivity: back during the splash wait leaves the app, and the wait then opens no screen. */
    @Test
    public void backDuringSplashOpensNoScreen() throws Exception {
        // Only the host is started, with no login; HomeActivity is the splash.
        Host.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        // After 5 s the splash itself must still be the screen in front, so its wait opened
        // nothing after back.
        Activity shown = AppStart.follow(home, 5000);
        assertTrue("after back: " + shown, shown == home);
    }

    @Test
    public void mainShellSwitchesTabsAndAsksTwiceBeforeExit() throws Exception {
        // Assigned to lastMain because signedIn is not used here, so @After still stops the
        // service.
        MainActivity main = lastMain = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        // The charge tile becoming visible inside main_content shows the "mine" tab loaded its
        // page.
        assertTrue(main.findViewById(R.id.main_content).findViewById(R.id.lnl_charge).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) != null);
        AppFlow.click(main, R.id.iv_haval);
        assertTrue(main.findViewById(R.id.iv_unlock).isShown());
        // The first-run overlay hides itself when tapped.
        AppFlow.click(main, R.id.rll_first_bg);
        assertEquals(View.GONE, main.findViewById(R.id.rll_first_bg).getVisibility());
        // One back press only warns with a toast; the app does not exit yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountWithoutCarIsToldSoOnCommand() throws Exception {
        // The car gets another owner, so the signed-in account has no car.
        car().put("_owner", "13900000009");
        MainActivity main = signedIn(false);
        AppFlow.click(main, R.id.iv_lock);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no-car prompt: " + shown, shown instanceof CommonDialog && shown.isShowing());
        // The prompt's text must be the app's common_no_car string.
        assertTrue(hasText(shown.getWindow().getDecorView(), main.getString(R.string.common_no_car)));
    }

    @Test
    public void accountWithoutAvatarIsAskedToSetOne() throws Exception {
        MainActivity main = signedIn(false); // the seed account has no avatar
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("avatar prompt: " + shown, shown instanceof HeadPortraitDialog && shown.isShowing());
        View prompt = shown.getWindow().getDecorView();
        assertTrue(hasText(prompt, "您还没有设置头像"));
        // Each button label sits inside a layout whose id is checked, and the click goes to that
        // layout, which holds the listener.
        assertEquals(R.id.license_number_dialog_cancel_rll, ((View) AppFlow.withText(prompt, "取消").getParent()).getId());
        View goSetting = (View) AppFlow.withText(prompt, "去设置").getParent();
        assertEquals(R.id.license_number_dialog_gosetting_rll, goSetting.getId());
        goSetting.performClick();
        // Choosing to set an avatar opens the profile data screen within 1.5 s.
        assertTrue(AppStart.follow(main, 1500) instanceof MineDataActivity);
    }

    @Test
    public void remoteUnlockReachesCarAndShowsResult() throws Exception {
        MainActivity main = signedIn(true);
        AppFlow.click(main, R.id.iv_unlock);
        // The correct PIN sends the unlock. The float shows the result, and the backend's
        // carStatus records the driver door as 0 here, against 1 after the lock in the fingerprint
        // test.
        AppFlow.typePin(main, Backend.SCY_PWD);
        assertEquals("解锁成功", floatText(main));
        assertEquals(0, car().getJSONObject("vehicleSts").getJSONObject("carStatus").getIntValue("drvDoorLockSts"));
    }

    @Test
    public void expiredServiceShowsRenewPromptAndSendsNothing() throws Exception {
        MainActivity main = signedIn(false);
        AppFlow.click(main, R.id.iv_lock);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("renew prompt: " + shown, shown instanceof RenewOutDialog && shown.isShowing());
        // Still the -1 set in newInstall, so no command was started.
        assertEquals(-1, AppCache.getInstance().getControlStatusBean().getStatus());
    }

    @Test
    public void remoteAirConditioningStartsAir() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "空调");
        AppFlow.click(main, R.id.iv_open_air);
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint dialog is optional: it is clicked through only when shown and carrying the
        // immediate-start button; otherwise the PIN is typed straight away.
        if (hint != null && hint.isShowing() && hint.findViewById(R.id.tv_immediate_start) != null) {
            hint.findViewById(R.id.tv_immediate_start).performClick();
        }
        AppFlow.typePin(main, Backend.SCY_PWD);
        // The backend sets _air.engineControl to 1 when the air command arrives.
        assertEquals(1, car().getJSONObject("_air").getIntValue("engineControl"));
    }

    @Test
    public void evPanelShowsBatteryFromCar() throws Exception {
        JSONObject batt = car().getJSONObject("vehicleSts").getJSONObject("battSts");
        // Distinct values, 55 and 210, so each one can be told apart in the view that shows it.
        batt.put("battSoc", "55");
        batt.put("hcuEVContnsDistance", "210");
        MainActivity main = signedIn(false);
        tab(main, "充电");
        assertEquals("55", text(main, R.id.telecontrol_battery_remainkm_tv));
        assertEquals("210", text(main, R.id.telecontrol_battery_battsoc_tv));
    }

    @Test
    public void fuelCarEngineStartsRemotely() throws Exception {
        // etype 0 is what this test uses for a fuel car, so the pager offers the engine tab.
        car().put("etype", 0);
        MainActivity main = signedIn(true);
        tab(main, "引擎");
        AppFlow.click(main, R.id.iv_open_engine);
        Dialog hint = ShadowDialog.getLatestDialog();
        // Only clicked through when the hint is the air-or-engine start dialog and is showing.
        if (hint instanceof OpenAirOrEngineDialog && hint.isShowing()) {
            hint.findViewById(R.id.tv_immediate_start).performClick();
        }
        AppFlow.typePin(main, Backend.SCY_PWD);
        assertTrue(car().getBooleanValue("_engineOn"));
    }

    @Test
    public void refreshBringsFreshVehicleCondition() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "车况");
        long before = car().getJSONObject("vehicleSts").getLongValue("lastUpdate");
        AppFlow.click(main, R.id.btn_refresh_vehicle);
        // The refresh button opens a confirm dialog, and its refresh label must be clicked.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刷新"));
        AppStart.follow(main, 2000);
        // A newer lastUpdate shows the backend served the refresh.
        assertTrue(car().getJSONObject("vehicleSts").getLongValue("lastUpdate") > before);
    }

    @Test
    public void fingerprintConfirmsRemoteCommand() throws Exception {
        MainActivity main = signedIn(true);
        // The shadow reports a sensor with enrolled fingerprints, so the app can confirm a command
        // without the PIN pad.
        ShadowFingerprintManager sensor = Shadow.extract(main.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        // Fingerprint control as the user turned it on in the settings.
        new VehicleSettingMgr(main).updateVehicleSettingFPControl(true);
        // The cached vehicle settings are reloaded from the database, so the switch just stored
        // takes effect.
        AppCache.getInstance().UpdateVehicleSetting(main);
        AppFlow.click(main, R.id.iv_lock);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerPrintDialog);
        // A successful scan sends the lock, and 1.5 s later the float and carStatus show its
        // result.
        sensor.authenticationSucceeds();
        AppStart.follow(main, 1500);
        assertEquals("闭锁成功", floatText(main));
        assertEquals(1, car().getJSONObject("vehicleSts").getJSONObject("carStatus").getIntValue("drvDoorLockSts"));
    }

    @Test
    public void wrongPinTellsTriesLeft() throws Exception {
        MainActivity main = signedIn(true);
        AppFlow.click(main, R.id.iv_unlock);
        // A PIN other than Backend.SCY_PWD; the backend counts it in the user's pinErrors, which
        // must then be 1.
        AppFlow.typePin(main, "000000");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue("wrong-PIN hint: " + hint, hint instanceof HintScypwdErroDialog && hint.isShowing());
        assertEquals(1, Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getIntValue("pinErrors"));
    }

    @Test
    public void airPresetIsSavedOnCar() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "空调");
        // The three-argument click looks for rll_setting inside main_content, the air page's
        // preset row.
        Activity setting = AppFlow.click(main, R.id.main_content, R.id.rll_setting);
        assertTrue(setting instanceof AirSettingActivity);
        int runTime = car().getJSONObject("_air").getIntValue("runTime");
        // One step up, so the saved runTime must be the old value plus one; for example 10 becomes
        // 11.
        AppFlow.click(setting, R.id.ib_more);
        AppFlow.click(setting, R.id.btn_submit);
        AppFlow.typePin(setting, Backend.SCY_PWD);
        assertEquals(runTime + 1, car().getJSONObject("_air").getIntValue("runTime"));
        // A saved preset finishes its screen.
        assertTrue(setting.isFinishing());
    }

    /** AppCache.setAirSetting: a preset saved while no air settings were fetched (the service stores null after a
     *  failed fetch) is what the preset screen shows next time. */
    @Test
    public void airPresetSavedWithoutFetchedSettingsIsShownAgain() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "空调");
        AppCache.getInstance().setGetAirSettingsResponse(null);
        Activity setting = AppFlow.click(main, R.id.main_content, R.id.rll_setting);
        assertTrue(setting instanceof AirSettingActivity);
        AppFlow.click(setting, R.id.ib_more);
        // The time shown after the step is kept and must reappear on the next visit.
        String shown = text(setting, R.id.tv_time);
        AppFlow.click(setting, R.id.btn_submit);
        AppFlow.typePin(setting, Backend.SCY_PWD);
        assertTrue(setting.isFinishing());
        // Opened again from the same main screen, so the shown time can only come from the preset
        // saved above.
        Activity again = AppFlow.click(main, R.id.main_content, R.id.rll_setting);
        assertTrue(again instanceof AirSettingActivity);
        assertEquals(shown, text(again, R.id.tv_time));
    }

    @Test
    public void enginePresetIsSavedOnCar() throws Exception {
        car().put("etype", 0);
        MainActivity main = signedIn(true);
        tab(main, "引擎");
        View page = page(main, EngineFragment.class);
        // Clicked inside the engine page's own view, because the air page uses the same
        // rll_setting id.
        page.findViewById(R.id.rll_setting).performClick();
        // The row starts the engine preset screen, which follow hands back after 1.5 s.
        Activity setting = AppStart.follow(main, 1500);
        assertTrue("engine presets: " + setting, setting instanceof EngineSettingActivity);
        AppFlow.click(setting, R.id.ib_less);
        String shown = text(setting, R.id.tv_time);
        AppFlow.click(setting, R.id.btn_submit);
        AppFlow.typePin(setting, Backend.SCY_PWD);
        // The backend stores the engine run time as a string equal to the text the screen showed.
        assertEquals(shown, car().getString("_engineRunTime"));
    }

    /** The older combined preset screen, which nothing in the code starts: its host starts it by intent. */
    @Test
    public void olderPresetScreenKeepsPresetOnPhone() throws Exception {
        signedIn(false);
        Activity setting = Robolectric.buildActivity(HavalSettingActivity.class).setup().get();
        // Switches the screen to the air section before the time is changed.
        AppFlow.click(setting, R.id.btn_setting_air);
        AppFlow.click(setting, R.id.ib_less);
        String shown = text(setting, R.id.tv_time);
        AppFlow.click(setting, R.id.btn_submit);
        // The preset is kept only in the phone's cached vehicle setting, and no PIN is asked for.
        assertEquals(shown, AppCache.getInstance().getCurVehicleSettingInfo().getAirApptTimeSetting());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void chargeScheduleIsSentToCar() throws Exception {
        MainActivity main = signedIn(true);
        // The charge tile is on the "mine" tab's page.
        AppFlow.click(main, R.id.lnl_mine);
        Activity charge = AppFlow.click(main, R.id.lnl_charge);
        assertTrue(charge instanceof ChargeActivity);
        Activity setting = AppFlow.click(charge, R.id.rll_setting);
        assertTrue(setting instanceof ChargeSettingActivity);
        // Immediate charging mode: the backend stores mode as the string "1", and the app's cached
        // charge info holds model 1.
        AppFlow.click(setting, R.id.rll_model_immediately);
        AppFlow.click(setting, R.id.btn_submit);
        AppFlow.typePin(setting, Backend.SCY_PWD);
        AppStart.follow(main, 1500);
        assertEquals("1", car().getJSONObject("vehicleSts").getJSONObject("chargeSettings").getString("mode"));
        assertEquals(1, AppCache.getInstance().getCurChargeInfo().getModel());
    }

    @Test
    public void switchCurrentVehicle() throws Exception {
        // Copied through JSON text, so the second car shares no nested objects with the first.
        JSONObject second = JSON.parseObject(car().toJSONString());
        second.put("vin", "LGWCH141E00000002");
        second.put("licenseNumber", "京B54321");
        // Not selected, so the first car stays current after sign-in.
        second.put("selected", "0");
        Backend.STATE.getJSONObject("vehicles").put("LGWCH141E00000002", second);
        MainActivity main = signedIn(false);
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
        AppFlow.click(main, R.id.rll_vehicle_select);
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue("picker: " + wheel, wheel instanceof WheelDialog);
        View loop = wheel.findViewById(R.id.dialog_loopview);
        // The list shows the newer car first, above the current one: drag the wheel down to it.
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Moving the finger from y 300 to y 500 drags the wheel down by 200 px, toward the entry
        // listed above.
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500, 0));
        // Confirms the wheel's pick and gives the switch 1.5 s.
        wheel.findViewById(R.id.wheel_dialog_finish).performClick();
        AppStart.follow(main, 1500);
        assertEquals("LGWCH141E00000002", AppConfig.getInstance().getVin());
        // The vehicle selector shows the new car's plate.
        assertEquals("京B54321", text(main, R.id.tv_vehicle_select));
    }

    @Test
    public void remoteControlTipsOpenFromReminder() throws Exception {
        MainActivity main = signedIn(false);
        // The reminder opens a dialog of guides; tapping the lock guide's text opens the
        // remote-control tips.
        AppFlow.click(main, R.id.rl_car_reminder);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(clickText(shown.getWindow().getDecorView(), main.getString(R.string.main_guide_lock)));
        AppStart.follow(main, 500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ControlReminderDialog);
    }

    @Test
    public void serveTilesNeedLoginThenActiveService() throws Exception {
        MainActivity main = lastMain = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        // Signed out, a serve tile opens login.
        Activity login = AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence);
        assertTrue("login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        AppFlow.back(main);
        // Signed in but with the seed's expired service, the same tile shows the renew prompt.
        AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("renew prompt: " + shown, shown instanceof RenewOutDialog && shown.isShowing());
    }

    /** The older serve screen, which nothing in the code starts: its host starts it by intent. */
    @Test
    public void olderServeScreenOpensMaintenanceGuide() throws Exception {
        signedIn(false);
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The maintenance tile opens the guide screen.
        Activity guide = AppFlow.click(more, R.id.lnl_maintain);
        assertTrue("guide: " + guide, guide instanceof NewMaintenanceGuideActivity);
    }

    static String text(Activity screen, int id) {
        // Reads a TextView's text by id from any activity, and throws ClassCastException if the
        // view with that id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** CustomHavalFloatView: a refresh that the server refuses without a message of its own is shown as failed. */
    @Test
    public void refusedRefreshIsShownAsFailed() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "车况");
        // The service expires after sign-in, so the app still offers the refresh and the backend
        // refuses it.
        car().put("tServiceStatus", "4"); // the paid service ran out after the login: the refresh is refused
        AppFlow.click(main, R.id.btn_refresh_vehicle);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刷新"));
        AppStart.follow(main, 2000);
        // The refusal carries no server message, so the float shows the app's own failure text.
        assertEquals("刷新车况失败", floatText(main));
    }
}
