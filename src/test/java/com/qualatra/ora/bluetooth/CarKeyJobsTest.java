/*
 * Walks the Bluetooth car-key screens end to end under Robolectric: login, vehicle information,
 * the key screen, search and connect, the bind wizard, passive unlock and key sharing. The car's
 * server side is the JSON in Backend.STATE, which the tests edit and read. CarBle plays the car's
 * radio side: it advertises, accepts a link and sends data. The static helpers build on one
 * another: carInformation logs in and opens the vehicle page, phoneKey adds the key download,
 * connected adds the search and link, and byIntent opens a screen directly after a login.
 * freshBackend runs before and after every test and wipes the static state that would carry one
 * test's login or key into the next.
 */
package com.qualatra.ora.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.view.haval.BluetoothSearchActivity;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.AddBluetoothActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyInfoActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyProtocolActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeySettingActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyShareAccoutActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyShareSMSActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.GetBlkActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import quatefen.com.kostalblekey.BleManager.BleManager;
import quatefen.com.kostalblekey.DBManager.NetManager;
import quatefen.com.kostalblekey.Task.KeyCountCallback;
import standin.AppStart;
import standin.CarBle;
import standin.backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth car key. */
@RunWith(RobolectricTestRunner.class)
public class CarKeyJobsTest {

    /** Each test is a new install on a freshly seeded stand-in: the in-memory login of the last test goes. */
    @Before
    @After
    public void freshBackend() throws Exception {
        Backend.start(); // seeds once per JVM, so the seed below is the last
        // seed is private and called through reflection; because start() seeds only once, this
        // call is what restores the data on every run.
        Method seed = Backend.class.getDeclaredMethod("seed");
        seed.setAccessible(true);
        seed.invoke(null);
        // The app's database handles are static and outlive a test: its login goes as on a logout.
        new UserTableMgr(RuntimeEnvironment.getApplication()).updateAllUserSessionId();
        // Both user tables lose their session ids, the app config is uninitialised and the two
        // static jump flags are cleared, so no test starts as if it came from a login or a forced
        // quit.
        new SSOUserTableMgr(RuntimeEnvironment.getApplication()).updateAllSSOUserSessionId();
        AppConfig.getInstance().UnInit();
        MainActivity.JUMP_FROM_LOGIN = false;
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = false;
        // The click debounce is static and the clock starts over each test: a click of the last test must not swallow one.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE keeps a difference such as 1000 - lastClickTime near 4.6e18 and
        // still positive, whereas Long.MIN_VALUE itself would make that subtraction overflow to a
        // negative number.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // Butter Knife's debouncing listener keeps its enabled flag in a static field; setting it
        // to true lets the first click of a test through.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The key SDK's entry is a singleton whose receiver belongs to the application it was made in; its key
        // database and the app's key cache are singletons too, and would hand the last test's key on.
        for (Field single : new Field[]{BleManager.class.getDeclaredField("instance"),
                NetManager.class.getDeclaredField("mNetManager"), AppCache.class.getDeclaredField("appCache")}) {
            single.setAccessible(true);
            // With these fields set to null, the next use cannot find the previous test's
            // instance, its receiver or its cached key.
            single.set(null, null);
        }
    }

    /**
     * Returns the live JSON object of the seeded car, so a put on it changes what the backend
     * serves from then on.
     */
    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    /** Starts the app with a car that has a Bluetooth key (buy type 2, bound), logs in and opens the vehicle information. */
    static Activity main;

    /**
     * Defaults to a car whose Bluetooth key is already bound ("1").
     */
    static Activity carInformation() throws Exception {
        return carInformation("1");
    }

    /**
     * The car's fields are set before the app starts so that the login answer already carries
     * them. The helper leaves the main screen in the static field main, where later helpers click
     * the control page.
     */
    static Activity carInformation(String bluetoothBind) throws Exception {
        car().put("type", "2");
        car().put("bluetoothBind", bluetoothBind);
        main = AppFlow.startToMain();
        Activity mine = AppFlow.click(main, R.id.rll_user);
        // No one is logged in yet, so the first tap on the vehicle-information row opens the login
        // screen; after AppFlow.login the same tap opens the page itself.
        AppFlow.login((LoginActivity) AppFlow.click(mine, R.id.rll_fragment_mine_car_information));
        Activity info = AppFlow.click(mine, R.id.rll_fragment_mine_car_information);
        assertTrue(info instanceof CarInformationActivity);
        return info;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A screen that nothing in the app starts, started by its intent as the host would, after a login. */
    static Activity byIntent(Class<? extends Activity> type, Intent intent) throws Exception {
        carInformation();
        // setClass fills in the component the bare intent lacks; the setup activity is then
        // followed for 1500 so its startup requests finish.
        return AppStart.follow(Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get(), 1500);
    }

    /** From the vehicle information: the key screen, the agreement accepted, the key downloaded; returns the key screen. */
    static Activity phoneKey(Activity info) throws Exception {
        Activity key = AppFlow.click(info, R.id.rll_activity_information_car_manager_blekey);
        assertTrue(key instanceof CarBLEKeyInfoActivity);
        // A hidden get button means the key is already on the phone, so the agreement step is
        // skipped.
        if (!key.findViewById(R.id.btn_ble_key_get).isShown()) {
            return key; // the service fetched the key after the login already
        }
        assertEquals("钥匙未获取，无法使用蓝牙钥匙控制车辆", text(key, R.id.tv_ble_key_top_1));
        Activity agreement = AppFlow.click(key, R.id.btn_ble_key_get);
        assertTrue(agreement instanceof CarBLEKeyProtocolActivity);
        AppFlow.click(agreement, R.id.btn_submit);
        // After the agreement is accepted and closed, the longer follow of 4000 covers the key
        // download on the key screen.
        AppFlow.returnTo(key, agreement);
        return AppStart.follow(key, 4000);
    }

    /** With the key on the phone: the search screen from the control page, the car found and connected. */
    static Activity connected() throws Exception {
        phoneKey(carInformation());
        // The car advertises before the search screen opens and again once it is open; the follow
        // of 2000 then lets the scan list it.
        CarBle.advertise();
        Activity search = AppFlow.click(main, R.id.rll_bluetooth_connect);
        assertTrue(search instanceof BluetoothSearchActivity);
        CarBle.advertise();
        AppStart.follow(search, 2000);
        View connect = search.findViewById(R.id.btn_connect_ble);
        assertTrue("the car is listed", connect != null && connect.isShown());
        connect.performClick();
        AppStart.follow(search, 1500);
        // The car accepts only after the connect tap has opened the link; the last follow lets the
        // connection settle before the address label is read.
        CarBle.accept();
        return AppStart.follow(search, 3000);
    }

    @Test
    public void bindWizardBindsTheCarAndOffersTheKey() throws Exception {
        // With bluetoothBind "0" the row reads as unbound, and tapping it raises a dialog whose
        // right button opens the bind wizard.
        Activity info = carInformation("0");
        assertEquals("未绑定", text(info, R.id.tv_activity_information_car_manager_blekey));
        AppFlow.click(info, R.id.rll_activity_information_car_manager_blekey);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        Activity wizard = AppStart.follow(info, 1500);
        assertTrue(wizard instanceof AddBluetoothActivity);
        assertEquals("车架号   " + Backend.VIN, text(wizard, R.id.tv_3_vin));
        CarBle.advertise();
        AppFlow.click(wizard, R.id.btn_next);
        assertTrue(wizard.findViewById(R.id.rll_content_2).isShown());
        CarBle.advertise();
        AppStart.follow(wizard, 1500);
        assertTrue("the car is listed", AppFlow.withText(wizard.findViewById(R.id.lv_device), CarBle.NAME) != null);
        wizard.findViewById(R.id.btn_connect_ble).performClick();
        AppStart.follow(wizard, 500);
        CarBle.accept();
        AppStart.follow(wizard, 1000);
        View next = wizard.findViewById(R.id.btn_next);
        // Next stays disabled on step 2 until the car has sent its VIN.
        assertTrue(!next.isClickable());
        CarBle.swipeCard(3); // the car sends its VIN; the wizard's binding result is answered (the ACK)
        AppStart.follow(wizard, 500);
        assertTrue("step 2 goes on once the car sent its VIN", next.isClickable());
        next.performClick(); // the VIN matches
        assertTrue(wizard.findViewById(R.id.rll_content_3).isShown() && next.isClickable());
        next.performClick();
        assertTrue(wizard.findViewById(R.id.rll_content_4).isShown() && !next.isClickable());
        // Step 4 opens with next disabled; the car's security code is what enables it.
        CarBle.swipeCard(1); // the car sends its security code
        AppStart.follow(wizard, 500);
        assertTrue(next.isClickable());
        next.performClick();
        AppStart.follow(wizard, 1000);
        // Finishing the wizard sets the car's bind flag to "1" in the backend state, then a
        // success dialog leads on to the key screen.
        assertEquals("1", car().getString("bluetoothBind"));
        assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成功绑定") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        assertTrue(AppStart.follow(wizard, 500) instanceof CarBLEKeyInfoActivity);
    }

    @Test
    public void getThePhoneKeyThenTurnSensingOn() throws Exception {
        // ownerModel starts at "0"; the switch raises a warning dialog, and only accepting it
        // makes the backend store "1".
        car().put("ownerModel", "0");
        Activity key = phoneKey(carInformation());
        assertTrue(text(key, R.id.tv_ble_key_top_1).startsWith("钥匙获取时间："));
        assertEquals("有效期：永久", text(key, R.id.tv_ble_key_top_2));
        assertTrue(AppCache.getInstance().getCurQuatefenKey() != null);
        AppFlow.click(key, R.id.iv_ble_key_switch);
        assertTrue(AppFlow.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "警示条款") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        AppStart.follow(key, 1500);
        assertEquals("1", car().getString("ownerModel"));
    }

    @Test
    public void findTheCarAndConnect() throws Exception {
        Activity search = connected();
        assertEquals("已连接", text(search, R.id.device_address));
    }

    /** The car did not answer; the user taps connect again after the failure: the first link is closed, not dropped open. */
    @Test
    public void connectAgainAfterNoAnswerClosesTheFirstLink() throws Exception {
        phoneKey(carInformation());
        CarBle.advertise();
        Activity search = AppFlow.click(main, R.id.rll_bluetooth_connect);
        CarBle.advertise();
        AppStart.follow(search, 2000);
        search.findViewById(R.id.btn_connect_ble).performClick();
        // The follow of 16000 covers both the connect timeout and the closing of the failure
        // dialog before the second tap.
        AppStart.follow(search, 16000); // the connect times out and the failure dialog closes
        search.findViewById(R.id.btn_connect_ble).performClick();
        AppStart.follow(search, 1500);
        // Each connect attempt leaves its own GATT object on the car's device, so two attempts
        // give exactly two, and the first must already be closed.
        List<BluetoothGatt> links = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CarBle.ADDRESS)).getBluetoothGatts();
        assertEquals(2, links.size());
        assertTrue("the first link is closed", shadowOf(links.get(0)).isClosed());
        CarBle.accept();
        assertEquals("已连接", text(AppStart.follow(search, 3000), R.id.device_address));
    }

    @Test
    public void unlockOverBluetoothIsRecordedAtTheBackend() throws Exception {
        connected();
        AppFlow.click(main, R.id.iv_unlock);
        // The long follow of 12000 covers the Bluetooth command, the car's answer and the upload
        // of the record to the backend.
        AppStart.follow(main, 12000);
        JSONObject user = Backend.STATE.getJSONObject("users").getJSONObject(Backend.PHONE);
        // The unlock is the only operation in the test, so it is the user's first record.
        JSONObject record = user.getJSONArray("records").getJSONObject(0);
        assertEquals("1", record.getString("operate"));
        assertEquals("0", record.getString("operateresult")); // the car reported its doors unlocked
        assertEquals(Backend.VIN, record.getString("vin"));
    }

    /** The number of keys in the key module's database. */
    static long keyCount() throws Exception {
        // The count starts at -1 and stays there if the callback has not run within the follow of
        // 500.
        final long[] count = {-1};
        NetManager.getInstance(RuntimeEnvironment.getApplication()).GetKeyCount(new KeyCountCallback() {
            @Override
            public void setCount(long n) {
                count[0] = n;
            }
        });
        AppStart.follow(main, 500);
        return count[0];
    }

    @Test
    public void keyModuleStoresAndDeletesTheCarKey() throws Exception {
        phoneKey(carInformation());
        assertEquals(1, keyCount());
        assertEquals(Backend.VIN, AppCache.getInstance().getCurQuatefenKey().getCarId());
        ((MainActivity) main).getBluetoothMgr().deleteOneCarKeyInDB(Backend.VIN);
        AppStart.follow(main, 500);
        assertEquals(0, keyCount());
    }

    @Test
    public void getKeyScreenFetchesTheKey() throws Exception {
        Activity get = byIntent(GetBlkActivity.class, new Intent().putExtra("vin", Backend.VIN));
        assertTrue(get.findViewById(R.id.rll_success).isShown());
    }

    @Test
    public void passiveUnlockNeedsTheWarningAccepted() throws Exception {
        Activity setting = byIntent(CarBLEKeySettingActivity.class, new Intent());
        // Cancelling the warning leaves the passive-unlock box unchecked; only accepting it checks
        // the box.
        AppFlow.click(setting, R.id.cb_activity_modify_car_blekey_setting_uninitiative);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_ble_warningarticle_dialog_cancel).performClick();
        AppStart.follow(setting, 300);
        assertTrue(!((CheckBox) setting.findViewById(R.id.cb_activity_modify_car_blekey_setting_uninitiative)).isChecked());
        AppFlow.click(setting, R.id.cb_activity_modify_car_blekey_setting_uninitiative);
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_ble_warningarticle_dialog_ok).performClick();
        AppStart.follow(setting, 300);
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_activity_modify_car_blekey_setting_uninitiative)).isChecked());
    }

    @Test
    public void shareKeyBySmsCodeThenAccount() throws Exception {
        Activity sms = byIntent(CarBLEKeyShareSMSActivity.class, new Intent());
        ((TextView) sms.findViewById(R.id.et_activity_modify_car_blekey_share_sms_code)).setText(Backend.SMS_CODE);
        Activity account = AppFlow.click(sms, R.id.btn_activity_modify_car_blekey_share_sms_next);
        assertTrue(account instanceof CarBLEKeyShareAccoutActivity);
        ((TextView) account.findViewById(R.id.et_activity_modify_car_blekey_share_accout_phone)).setText("13900000001");
        Activity share = AppFlow.click(account, R.id.btn_activity_modify_car_blekey_share_accout_next);
        assertTrue(share instanceof ShareCarInfoActivity);
        assertEquals("13900000001", text(share, R.id.tv_share_car_sharedphone));
    }

    /** A contact picked without a name clears the remark the contact picked before it left. */
    @Test
    public void contactWithoutNameDropsTheEarlierRemark() throws Exception {
        Activity sms = byIntent(CarBLEKeyShareSMSActivity.class, new Intent());
        ((TextView) sms.findViewById(R.id.et_activity_modify_car_blekey_share_sms_code)).setText(Backend.SMS_CODE);
        Activity account = AppFlow.click(sms, R.id.btn_activity_modify_car_blekey_share_sms_next);
        // The contacts permission is granted so that the pick row starts the contacts screen
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        for (Intent contact : new Intent[]{new Intent().putExtra("phone", "13900000001").putExtra("name", "李四"),
                new Intent().putExtra("phone", "13900000002")}) {
            account.findViewById(R.id.rll_activity_modify_car_blekey_share_accout_getobject).performClick();
            shadowOf(getMainLooper()).idle();
            // The plain started activity is consumed here, then the intent started for a result is
            // answered with result code 1 and the contact's extras.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the contacts screen, played here
            shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, 1, contact);
            shadowOf(getMainLooper()).idle();
        }
        Activity share = AppFlow.click(account, R.id.btn_activity_modify_car_blekey_share_accout_next);
        assertTrue(share instanceof ShareCarInfoActivity);
        assertEquals("13900000002", text(share, R.id.tv_share_car_sharedphone));
        // The second contact has a phone but no name, so the share screen gets its number and an
        // empty remark, not the first contact's name.
        assertEquals("", text(share, R.id.et_share_car_sharedname));
    }
}
