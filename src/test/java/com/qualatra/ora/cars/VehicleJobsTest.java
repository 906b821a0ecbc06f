/*
 * Drives the app under Robolectric through the vehicle screens and checks both the screens and the
 * JSON state that the in-process Backend keeps in Backend.STATE. The screens covered are the
 * plate, the service pages, adding a car, key-use records and sharing. Helpers open the car
 * information screen signed in, and from it the new-share screen behind the security PIN. Tests
 * tap views, hand results to activities and read Backend.STATE, whose objects they also edit
 * beforehand to set up a case. The Backend is reseeded, and the static login, flags and click
 * debounce are reset before and after every test, so no test depends on the order the tests run
 * in.
 */
package com.qualatra.ora.cars;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.ActiveActivity;
import com.qualatra.ora.view.mine.user.QRCodeUtils;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.mine.vehicle.CarRecordActivity;
import com.qualatra.ora.view.mine.vehicle.CarTServiceInfoActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByEngineNoActivity;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByVinNoActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareManagerActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareScanActivity;
import com.qualatra.ora.view.mine.vehicle.share.calendar.CalendarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My vehicles, adding a vehicle, key-use records and sharing. */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /**
     * A second account's phone number; only the share test registers it, while the scan tests just
     * need its digits inside a personal code.
     */
    static final String FRIEND = "13900000001";
    /** Each test is a new install on a freshly seeded stand-in: the in-memory login of the last test goes. */
    @Before
    @After
    public void freshBackend() throws Exception {
        Backend.start(); // seeds once per JVM, so the seed below is the last
        // Calling the private seed again resets STATE even when start had already seeded it, so
        // every test begins from the same data, including objects a previous test edited in place.
        Method seed = Backend.class.getDeclaredMethod("seed");
        seed.setAccessible(true);
        seed.invoke(null);
        // The app's database handles are static and outlive a test: its login goes as on a logout.
        new UserTableMgr(RuntimeEnvironment.getApplication()).updateAllUserSessionId();
        new SSOUserTableMgr(RuntimeEnvironment.getApplication()).updateAllSSOUserSessionId();
        AppConfig.getInstance().UnInit();
        // Clearing these static flags keeps a value set during the last test from reaching the
        // next start of MainActivity.
        MainActivity.JUMP_FROM_LOGIN = false;
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = false;
        // The click debounce is static and the clock starts over each test: a click of the last test must not swallow one.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past yet leaves room: any current time in
        // milliseconds minus it still fits in a long without overflowing.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // ButterKnife's listener turns this static flag off on a click and back on by a posted
        // task; forcing it on means a click left pending by the last test cannot drop the first
        // one here.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Starts the app, logs in from the personal centre and opens the vehicle information. */
    /** The new-share screen: car information, share, the security PIN, then add. */
    static Activity newShareScreen() throws Exception {
        // The PIN is typed on the screen that opened its prompt, and typePin returns the share
        // list it leads to; the right-hand title button there opens a new share.
        Activity info = carInformation();
        AppFlow.click(info, R.id.rll_activity_information_car_manager_share);
        return AppFlow.click(AppFlow.typePin(info, Backend.SCY_PWD), R.id.right_tv);
    }

    /**
     * While signed out, the first tap on the car information row opens login instead, so the row
     * is tapped a second time after logging in; the personal centre screen stays below both and
     * takes that second tap.
     */
    static Activity carInformation() throws Exception {
        Activity main = AppFlow.startToMain();
        Activity mine = AppFlow.click(main, R.id.rll_user);
        AppFlow.login((LoginActivity) AppFlow.click(mine, R.id.rll_fragment_mine_car_information));
        Activity info = AppFlow.click(mine, R.id.rll_fragment_mine_car_information);
        assertTrue(info instanceof CarInformationActivity);
        return info;
    }

    /**
     * Reads the seeded car live from Backend.STATE, so once a screen has saved, the asserted field
     * shows what the app sent.
     */
    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    /**
     * Fails the test with a ClassCastException if the view found is no TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers the common dialog that shows last with its right-hand button. */
    static Activity dialogRight(Activity screen) throws Exception {
        // getLatestDialog is the last dialog shown, so call this only right after the step that
        // opens the dialog to be answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        return AppStart.follow(screen, 1500);
    }

    /** Types the security PIN on its prompt. */
    @Test
    public void vehicleInformationAndPlateNumber() throws Exception {
        Activity info = carInformation();
        // The chassis number is shown with its middle masked; both service rows start out expired
        // on the seeded car.
        assertEquals("LGW***0001", text(info, R.id.tv_activity_information_car_chassis));
        assertEquals("京A12345", text(info, R.id.tv_activity_information_car_number));
        assertEquals("已过期", text(info, R.id.tv_t_service));
        assertEquals("已过期", text(info, R.id.tv_ecall_service));
        Activity plate = AppFlow.click(info, R.id.rll_activity_information_car_number);
        assertTrue(plate instanceof SettingCarNumberActivity);
        ((TextView) plate.findViewById(R.id.et_activity_modify_car_number)).setText("京B54321");
        // Saving writes the plate to the Backend before the screen is left, which the next line
        // reads.
        AppFlow.click(plate, R.id.btn_activity_modify_car_number_finish);
        assertEquals("京B54321", car().getString("licenseNumber"));
        AppFlow.returnTo(info, plate);
        // The car information screen shows the new plate after the return, so it reloads its data
        // when it comes back to the top.
        assertEquals("京B54321", text(info, R.id.tv_activity_information_car_number));
        // The expired service's page offers renewal, which opens the shop.
        Activity service = AppFlow.click(info, R.id.rll_t_service);
        assertTrue(service instanceof CarTServiceInfoActivity);
        assertEquals(View.VISIBLE, service.findViewById(R.id.tv_activity_modify_car_tservice_store).getVisibility());
        assertEquals("续费", text(service, R.id.tv_activity_modify_car_tservice_store));
        // The shop opens as an ActiveActivity whose title comes in the intent extra.
        Activity shop = AppFlow.click(service, R.id.tv_activity_modify_car_tservice_store);
        assertTrue(shop instanceof ActiveActivity);
        assertEquals("商城", shop.getIntent().getStringExtra("title"));
    }

    @Test
    public void wrongPlateFormatIsRefused() throws Exception {
        // Digits alone, without the leading character that the seeded and accepted plates have,
        // are rejected: the screen stays open and the Backend keeps the old plate.
        Activity plate = AppFlow.click(carInformation(), R.id.rll_activity_information_car_number);
        ((TextView) plate.findViewById(R.id.et_activity_modify_car_number)).setText("12345");
        AppFlow.click(plate, R.id.btn_activity_modify_car_number_finish);
        assertTrue(!plate.isFinishing());
        assertEquals("京A12345", car().getString("licenseNumber"));
    }

    @Test
    public void addVehicleByVinThenEngineNumber() throws Exception {
        // Serialising and parsing give a deep copy of the seeded car, so edits to the copy leave
        // the seeded car alone.
        JSONObject second = JSON.parseObject(car().toJSONString());
        // Dropping _owner leaves the copy with no owner until the add flow sets one, which the end
        // of the test checks.
        second.remove("_owner");
        second.putAll(JSON.parseObject("{vin:'LGWCH141E00000002',engineNo:'EM000002',licenseNumber:'',serviceType:'3'}"));
        // Stored under its VIN like the seeded car; this same object, now part of STATE, is read
        // at the end for the owner the Backend writes.
        Backend.STATE.getJSONObject("vehicles").put("LGWCH141E00000002", second);
        Activity info = carInformation();
        RecyclerView cars = info.findViewById(R.id.rcy_activity_information_car_list);
        cars.scrollToPosition(cars.getAdapter().getItemCount() - 1); // the user swipes the vehicle list to its end
        Activity byVin = AppFlow.clickText(AppStart.follow(info, 300), "添加车辆"); // and taps its add row
        assertTrue(byVin instanceof CarAddByVinNoActivity);
        ((TextView) byVin.findViewById(R.id.et_activity_modify_addcar_byvin)).setText("LGWCH141E00000002");
        // A known VIN leads on to the engine-number page.
        Activity byEngine = AppFlow.click(byVin, R.id.btn_activity_modify_addcar_byvin_next);
        assertTrue(byEngine instanceof CarAddByEngineNoActivity);
        ((TextView) byEngine.findViewById(R.id.et_activity_modify_addcar_byengin)).setText("EM000009");
        // A wrong engine number is answered with the error dialog asserted next, and the screen
        // stays, so the right number can be typed on it.
        AppFlow.click(byEngine, R.id.btn_activity_modify_addcar_byvin_next);
        assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发动机号错误") != null);
        ((TextView) byEngine.findViewById(R.id.et_activity_modify_addcar_byengin)).setText("EM000002");
        AppFlow.click(byEngine, R.id.btn_activity_modify_addcar_byvin_next);
        // The right number finishes the screen, binds the car to the signed-in phone and leaves
        // two cars in the app's local vehicle table.
        assertTrue(byEngine.isFinishing());
        assertEquals(Backend.PHONE, second.getString("_owner"));
        assertEquals(2, new VehicleMgr(info).getVehicleList().size());
    }

    @Test
    public void keyUseRecordsOfTheCar() throws Exception {
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE);
        long now = System.currentTimeMillis();
        // The record goes into the signed-in account's records array before the screen opens, tied
        // to the seeded VIN and user id and stamped with the current time for both times.
        user.getJSONArray("records").add(JSON.parseObject("{keyid:'R1',vin:'" + Backend.VIN + "',owneruserid:'"
                + user.getString("userId") + "',operate:'1',operateresult:'0',type:'0',showName:'欧拉车主',createtime:" + now
                + ",operatetime:" + now + "}"));
        Activity records = AppFlow.click(carInformation(), R.id.rll_activity_information_car_manager_carrecord);
        assertTrue(records instanceof CarRecordActivity);
        // The asserted line is the text the records screen shows for this record's codes.
        assertTrue(AppFlow.withText(records.findViewById(R.id.xlv_car_record_data), "通过蓝牙钥匙下发解锁指令") != null);
    }

    @Test
    public void shareTheCarWithAnotherAccount() throws Exception {
        JSONObject users = Backend.STATE.getJSONObject("users");
        // The friend gets the owner's password hash, so the same password signs in either account.
        users.put(FRIEND, Backend.newUser(FRIEND).fluentPut("nickName", "小李").fluentPut("pwdMd5", users.getJSONObject(Backend.PHONE).get("pwdMd5")));
        Activity main = AppFlow.startToMain();
        Activity mine = AppFlow.click(main, R.id.rll_user);
        AppFlow.login((LoginActivity) AppFlow.click(mine, R.id.rll_fragment_mine_car_information));
        Activity info = AppFlow.click(mine, R.id.rll_fragment_mine_car_information);
        AppFlow.click(info, R.id.rll_activity_information_car_manager_share);
        // After the PIN, the owner's share list opens; its right-hand button starts a new share.
        Activity shares = AppFlow.typePin(info, Backend.SCY_PWD);
        assertTrue(shares instanceof ShareManagerActivity);
        Activity share = AppFlow.click(shares, R.id.right_tv);
        assertTrue(share instanceof ShareCarInfoActivity);
        ((TextView) share.findViewById(R.id.tv_share_car_sharedphone)).setText(FRIEND);
        Activity calendar = AppFlow.click(share, R.id.tv_share_car_validitedtime_starttime);
        assertTrue(calendar instanceof CalendarActivity);
        // Today's label is found by its text, and its nearest clickable ancestor is the day cell
        // that takes taps.
        View today = AppFlow.withText(calendar.findViewById(R.id.datePicker_calendar), "今天");
        while (!today.isClickable()) {
            today = (View) today.getParent();
        }
        ViewGroup days = (ViewGroup) today.getParent();
        // The cell's index is kept because the calendar lays itself out again after the first tap,
        // and the second tap goes to whatever view then sits at that index.
        int at = days.indexOfChild(today);
        today.performClick();
        AppStart.follow(calendar, 300); // the calendar lays itself out again before the next tap
        days.getChildAt(at).performClick(); // the same day again: the share's first and last day
        AppFlow.click(calendar, R.id.right_tv);
        AppFlow.returnTo(share, calendar);
        AppFlow.click(share, R.id.btn_share_car_toshare);
        assertTrue(share.isFinishing());
        // The first and only share in STATE is the one just made; given stays the live object, so
        // later edits and the Backend's status change are read from it.
        JSONObject given = (JSONObject) Backend.STATE.getJSONArray("shares").get(0);
        assertEquals(FRIEND, given.getString("phonenumber"));
        // the day picked on the calendar, from its start to its end
        assertEquals(86399000L, given.getLongValue("stoptime") - given.getLongValue("starttime"));
        // In the owner's list, running; changed to end later, then to start tomorrow: no longer listed as running.
        AppFlow.returnTo(shares, share);
        assertEquals("已分享", text(shares, R.id.tv_sharelist_sharestatus));
        Activity modify = AppFlow.click(shares, R.id.btn_sharelist_modify);
        // The start day is read back from the modify screen, so the first edit keeps it and only
        // moves the end day.
        String day = text(modify, R.id.tv_share_car_validitedtime_starttime);
        shadowOf(modify).receiveResult(new Intent(modify, CalendarActivity.class), 12, // as the calendar answers
                new Intent().putExtra("startTime", day).putExtra("endTime", "2030-01-01"));
        AppFlow.click(modify, R.id.btn_share_car_toshare);
        AppFlow.returnTo(shares, modify);
        // The list joins start and end with 至, so the end day from the handed result shows there.
        assertEquals(day + " 至 2030-01-01", text(shares, R.id.tv_sharelist_share_time));
        modify = AppFlow.click(shares, R.id.btn_sharelist_modify);
        shadowOf(modify).receiveResult(new Intent(modify, CalendarActivity.class), 12,
                new Intent().putExtra("startTime", LocalDate.now().plusDays(1).toString()).putExtra("endTime", "2030-01-01"));
        // A start of tomorrow means the share has not begun, so the list of running shares is left
        // showing its no-data block.
        AppFlow.click(modify, R.id.btn_share_car_toshare);
        AppFlow.returnTo(shares, modify);
        assertEquals(View.VISIBLE, shares.findViewById(R.id.lly_share_nodata).getVisibility());
        // The owner logs out; the holder logs in on this phone and has no shared car today.
        AppFlow.click(AppFlow.click(mine, R.id.rll_fragment_mine_setting), R.id.tv_activity_security_setting_logout);
        // Confirming the logout dialog signs the owner out; follow then reaches the login screen,
        // where the friend signs in.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_logoff).performClick();
        AppFlow.login((LoginActivity) AppStart.follow(mine, 1500), FRIEND);
        info = AppFlow.click(mine, R.id.rll_fragment_mine_car_information);
        // The share starts tomorrow, so the friend sees the no-car state and the local vehicle
        // table is empty.
        assertEquals(View.VISIBLE, info.findViewById(R.id.lly_activity_information_car_nocar).getVisibility());
        assertTrue(new VehicleMgr(info).getVehicleList().isEmpty());
        // A day later the share has started: the holder logs in again, finds it in his list and ends it.
        given.put("starttime", given.getLongValue("starttime") - 86400000L);
        AppFlow.click(AppFlow.click(mine, R.id.rll_fragment_mine_setting), R.id.tv_activity_security_setting_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_logoff).performClick();
        AppFlow.login((LoginActivity) AppStart.follow(mine, 1500), FRIEND);
        info = AppFlow.click(mine, R.id.rll_fragment_mine_car_information);
        AppFlow.click(info, R.id.rll_activity_information_car_manager_share);
        // The friend's share entry asks for the same PIN value and opens the list of shares he
        // holds.
        Activity held = AppFlow.typePin(info, Backend.SCY_PWD);
        assertEquals("已分享", text(held, R.id.tv_sharelist_sharestatus));
        // Ending the share asks for confirmation; answering with the right button finishes the
        // screen and sets the share's status in STATE to "1".
        AppFlow.click(held, R.id.btn_sharelist_relieve);
        dialogRight(held);
        assertTrue(held.isFinishing());
        assertEquals("1", given.getString("status"));
    }

    @Test
    public void shareToUnregisteredPhoneInvites() throws Exception {
        // The dates are typed straight into their fields, so this case needs no calendar.
        Activity share = newShareScreen();
        ((TextView) share.findViewById(R.id.tv_share_car_sharedphone)).setText("13700000000");
        ((TextView) share.findViewById(R.id.tv_share_car_validitedtime_starttime)).setText("2030-1-1");
        ((TextView) share.findViewById(R.id.tv_share_car_validitedtime_endtime)).setText("2030-1-2");
        share.findViewById(R.id.tv_share_car_sharedphone).requestFocus();
        ((TextView) share.findViewById(R.id.tv_share_car_sharedphone)).setText("13700000000");
        // The number belongs to no account: the app shows the not-registered dialog, and the
        // Backend stores no share.
        AppFlow.click(share, R.id.btn_share_car_toshare);
        assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还没有注册") != null);
        assertTrue(Backend.STATE.getJSONArray("shares").isEmpty());
    }

    /** A photo without a code, handed back by the gallery as a file rather than from the media store, is told apart. */
    @Test
    public void scanPhotoFileWithoutCode() throws Exception {
        Activity share = newShareScreen();
        // The arrow opens a popup window, and its scan entry starts the scan screen once follow
        // runs.
        AppFlow.click(share, R.id.iv_share_car_sharedphone_arrow);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lly_sharecar_pop_scan).performClick();
        Activity scan = AppStart.follow(share, 1500);
        assertTrue(scan instanceof ShareScanActivity);
        // A blank 200 by 200 image, written as a PNG to the scan screen's cache, holds no code to
        // find.
        File photo = new File(scan.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers, under request code 234, the gallery's answer as a file Uri rather than a media
        // store one.
        shadowOf(scan).callOnActivityResult(234, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppStart.follow(scan, 1500);
        // Once follow lets the decode finish, the latest dialog carries the asserted not-found
        // text.
        assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未识别到") != null);
    }

    /**
     * A scanned personal code of an account without a nickname, or with one that does not decode, fills in the
     * phone and leaves the name empty.
     */
    @Test
    public void scannedCodeWithoutNickname() throws Exception {
        Activity share = newShareScreen();
        for (String nickname : new String[]{"", "a"}) {
            // Request code 1 with a scanresult extra is the scan screen's answer; the text is the
            // friend's personal code with an empty nickname, and then with one extra character
            // appended.
            shadowOf(share).callOnActivityResult(1, Activity.RESULT_OK,
                    new Intent().putExtra("scanresult", QRCodeUtils.getUserCodeText(FRIEND, "") + nickname));
            assertEquals(FRIEND, text(share, R.id.tv_share_car_sharedphone));
            // In both rounds the phone is taken from the code and the name field stays empty.
            assertEquals("", text(share, R.id.et_share_car_sharedname));
        }
    }

    /** A scanned text that is no personal code (an empty account field, or one that does not decode) is told so. */
    @Test
    public void scannedTextThatIsNoPersonalCode() throws Exception {
        Activity share = newShareScreen();
        for (String scanned : new String[]{"account:", "account:a"}) {
            shadowOf(share).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("scanresult", scanned));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未识别到") != null);
            // Dismissing the dialog means the next round's isShowing check can pass only on a
            // dialog that round opens itself.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
