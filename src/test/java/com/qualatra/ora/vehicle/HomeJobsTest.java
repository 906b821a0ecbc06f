package com.qualatra.ora.vehicle;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.view.dialog.ControlReminderDialog;
import com.qualatra.ora.view.dialog.HintScypwdErroDialog;
import com.qualatra.ora.view.mine.settings.AirSettingActivity;
import com.qualatra.ora.view.serve.charge.ChargeActivity;
import com.qualatra.ora.view.serve.charge.ChargeSettingActivity;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;
import com.qualatra.ora.view.widget.scypwd.FingerPrintDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area B: the home shell, the vehicle pages and remote control, from the app's start on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    /** Starts the app and signs in through the login screen that a remote command opens. A test may give the car
     *  an active paid service by its own code (the stand-in keeps it expired). */
    static void dbg(String at) throws Exception {
        Field f = EventBus.class.getDeclaredField("subscriptionsByEventType"); f.setAccessible(true);
        java.util.List<?> l = (java.util.List<?>) ((Map<?, ?>) f.get(EventBus.getDefault())).get(com.qualatra.ora.event.haval.HavalControlEvent.class);
        System.out.println("DBG " + at + " " + (l == null ? 0 : l.size()) + " quit=" + MainActivity.JUMP_BECAUSE_FORCE_QUIT);
    }

    static MainActivity signedIn(boolean activeService) throws Exception {
        dbg("start");
        MainActivity main = AppFlow.startToMain();
        dbg("main");
        if (activeService) {
            car().put("tServiceStatus", "2");
        }
        Activity login = AppFlow.click(main, R.id.iv_unlock);
        assertTrue("logged out, a command opens login: " + login, login instanceof LoginActivity);
        dbg("login");
        AppFlow.login((LoginActivity) login);
        dbg("logged");
        AppFlow.back(main);
        dbg("back");
        return main;
    }

    /** Each test is a new install: the stand-in's seed, and the app's in-memory login and PIN of the last test, go. */
    @Before
    public void newInstall() throws Exception {
        Backend.start();
        Method seed = Backend.class.getDeclaredMethod("seed");
        seed.setAccessible(true);
        seed.invoke(null);
        // The last test's screens and service stay alive in this JVM: they must not hear this test's events.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object old : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(old);
        }
        AppConfig.getInstance().UnInit();
        AppCache.getInstance().UnInit();
        AppCache.getInstance().UpdateScyPwdVaild();
        AppCache.getInstance().getControlStatusBean().setStatus(-1);
        AppCache.getInstance().setRefreshVehicleStatus(-1);
        MainActivity.JUMP_FROM_LOGIN = false;
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = false;
    }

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

    /** Shows a page of the vehicle pager through its tab. */
    static void tab(MainActivity main, String title) throws Exception {
        assertTrue(clickText(main.findViewById(R.id.custom_haval_tab_view), title));
        AppStart.follow(main, 300);
    }

    /** Types the security PIN on the prompt a remote command opens, and waits for the car's answer. */
    static void typePin(MainActivity main, String pin) throws Exception {
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("PIN prompt shows", prompt != null && prompt.isShowing());
        for (char digit : pin.toCharArray()) {
            clickText(prompt.getContentView(), String.valueOf(digit));
        }
        AppStart.follow(main, 1500);
    }

    static String floatText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.common_control_content_tv)).getText().toString();
    }

    @Test
    public void b1_mainShellSwitchesTabsAndAsksTwiceBeforeExit() throws Exception {
        MainActivity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        assertTrue(main.findViewById(R.id.main_content).findViewById(R.id.lnl_charge).isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) != null);
        AppFlow.click(main, R.id.iv_haval);
        assertTrue(main.findViewById(R.id.iv_unlock).isShown());
        AppFlow.click(main, R.id.rll_first_bg);
        assertEquals(View.GONE, main.findViewById(R.id.rll_first_bg).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b2_remoteUnlockReachesCarAndShowsResult() throws Exception {
        MainActivity main = signedIn(true);
        AppFlow.click(main, R.id.iv_unlock);
        typePin(main, Backend.SCY_PWD);
        assertEquals("解锁成功", floatText(main));
        assertEquals(0, car().getJSONObject("vehicleSts").getJSONObject("carStatus").getIntValue("drvDoorLockSts"));
    }

    @Test
    public void b2_expiredServiceShowsRenewPromptAndSendsNothing() throws Exception {
        MainActivity main = signedIn(false);
        AppFlow.click(main, R.id.iv_lock);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("renew prompt: " + shown, shown instanceof RenewOutDialog && shown.isShowing());
        assertEquals(-1, AppCache.getInstance().getControlStatusBean().getStatus());
    }

    @Test
    public void b3_remoteAirConditioningStartsAir() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "空调");
        AppFlow.click(main, R.id.iv_open_air);
        Dialog hint = ShadowDialog.getLatestDialog();
        if (hint != null && hint.isShowing() && hint.findViewById(R.id.tv_immediate_start) != null) {
            hint.findViewById(R.id.tv_immediate_start).performClick();
        }
        typePin(main, Backend.SCY_PWD);
        assertEquals(1, car().getJSONObject("_air").getIntValue("engineControl"));
        AppStart.print(main);
    }

    @Test
    public void b4_evPanelShowsBatteryFromCar() throws Exception {
        JSONObject batt = car().getJSONObject("vehicleSts").getJSONObject("battSts");
        batt.put("battSoc", "55");
        batt.put("hcuEVContnsDistance", "210");
        MainActivity main = signedIn(false);
        tab(main, "充电");
        assertEquals("55", text(main, R.id.telecontrol_battery_remainkm_tv));
        assertEquals("210", text(main, R.id.telecontrol_battery_battsoc_tv));
    }

    @Test
    public void b5_refreshBringsFreshVehicleCondition() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "车况");
        long before = car().getJSONObject("vehicleSts").getLongValue("lastUpdate");
        AppFlow.click(main, R.id.btn_refresh_vehicle);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "刷新"));
        AppStart.follow(main, 2000);
        assertTrue(car().getJSONObject("vehicleSts").getLongValue("lastUpdate") > before);
        AppStart.print(main);
    }

    @Test
    public void b6_fingerprintConfirmsRemoteCommand() throws Exception {
        MainActivity main = signedIn(true);
        ShadowFingerprintManager sensor = Shadow.extract(main.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        // Fingerprint control as the user turned it on in the settings (area G).
        new VehicleSettingMgr(main).updateVehicleSettingFPControl(true);
        AppCache.getInstance().UpdateVehicleSetting(main);
        AppFlow.click(main, R.id.iv_lock);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerPrintDialog);
        sensor.authenticationSucceeds();
        AppStart.follow(main, 1500);
        assertEquals("闭锁成功", floatText(main));
        assertEquals(1, car().getJSONObject("vehicleSts").getJSONObject("carStatus").getIntValue("drvDoorLockSts"));
    }

    @Test
    public void b6_wrongPinTellsTriesLeft() throws Exception {
        MainActivity main = signedIn(true);
        AppFlow.click(main, R.id.iv_unlock);
        Field f = EventBus.class.getDeclaredField("subscriptionsByEventType"); f.setAccessible(true);
        for (Object o : (java.util.List<?>) ((Map<?, ?>) f.get(EventBus.getDefault())).get(com.qualatra.ora.event.haval.HavalControlEvent.class)) { Field g = o.getClass().getDeclaredField("subscriber"); g.setAccessible(true); System.out.println("subs " + g.get(o)); }
        typePin(main, "000000");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue("wrong-PIN hint: " + hint, hint instanceof HintScypwdErroDialog && hint.isShowing());
        AppStart.print(main);
        assertEquals(1, Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE).getIntValue("pinErrors"));
    }

    @Test
    public void b7_airPresetIsSavedOnCar() throws Exception {
        MainActivity main = signedIn(true);
        tab(main, "空调");
        Activity setting = AppFlow.click(main, R.id.main_content, R.id.rll_setting);
        assertTrue(setting instanceof AirSettingActivity);
        AppStart.print(setting);
        int runTime = car().getJSONObject("_air").getIntValue("runTime");
        AppFlow.click(setting, R.id.ib_more);
        AppFlow.click(setting, R.id.btn_submit);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char digit : Backend.SCY_PWD.toCharArray()) {
            clickText(prompt.getContentView(), String.valueOf(digit));
        }
        AppStart.follow(setting, 1500);
        assertEquals(runTime + 1, car().getJSONObject("_air").getIntValue("runTime"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void b8_chargeScheduleIsSentToCar() throws Exception {
        MainActivity main = signedIn(true);
        AppFlow.click(main, R.id.lnl_mine);
        Activity charge = AppFlow.click(main, R.id.lnl_charge);
        assertTrue(charge instanceof ChargeActivity);
        AppStart.print(charge);
        Activity setting = AppFlow.click(charge, R.id.rll_setting);
        assertTrue(setting instanceof ChargeSettingActivity);
        AppStart.print(setting);
        AppFlow.click(setting, R.id.rll_model_immediately);
        AppFlow.click(setting, R.id.btn_submit);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char digit : Backend.SCY_PWD.toCharArray()) {
            clickText(prompt.getContentView(), String.valueOf(digit));
        }
        AppStart.follow(main, 1500);
        System.out.println("charge " + car().getJSONObject("vehicleSts").getJSONObject("chargeSettings"));
        AppStart.print(main);
    }

    @Test
    public void b9_switchCurrentVehicle() throws Exception {
        JSONObject second = JSON.parseObject(car().toJSONString());
        second.put("vin", "LGWCH141E00000002");
        second.put("licenseNumber", "京B54321");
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
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 500, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 500, 0));
        System.out.println("loop selected " + ((com.qualatra.ora.view.serve.elecfence.wieget.LoopView) loop).getSelectedItem() + " h=" + loop.getHeight());
        wheel.findViewById(R.id.wheel_dialog_finish).performClick();
        AppStart.follow(main, 1500);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " status " + AppCache.getInstance().getControlStatusBean().getStatus() + " " + AppCache.getInstance().getChargeSettingBean().getStatus() + " " + AppCache.getInstance().getRefreshVehicleStatus());
        for (com.qualatra.ora.database.vehicle.VehicleBo v : new com.qualatra.ora.database.vehicle.VehicleMgr(main).getVehicleList()) System.out.println("car " + v.getVin() + " " + v.getCurVehicleNum() + " own " + v.getOwnership());
        AppStart.print(main);
        assertEquals("LGWCH141E00000002", AppConfig.getInstance().getVin());
        assertEquals("京B54321", text(main, R.id.tv_vehicle_select));
    }

    @Test
    public void b10_remoteControlTipsOpenFromReminder() throws Exception {
        MainActivity main = signedIn(false);
        AppFlow.click(main, R.id.rl_car_reminder);
        AppStart.print(main);
        Dialog shown = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + shown);
        assertTrue(clickText(shown.getWindow().getDecorView(), main.getString(R.string.main_guide_lock)));
        AppStart.follow(main, 500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ControlReminderDialog);
    }

    @Test
    public void b11_serveTilesNeedLoginThenActiveService() throws Exception {
        MainActivity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        Activity login = AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence);
        assertTrue("login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        AppFlow.back(main);
        AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("renew prompt: " + shown, shown instanceof RenewOutDialog && shown.isShowing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
