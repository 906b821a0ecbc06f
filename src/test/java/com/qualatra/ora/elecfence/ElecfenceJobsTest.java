/*
 * Drives the e-fence screens through AppFlow from the app's start. It checks both what the screens
 * show and the vehicle record kept in Backend.STATE. Before each test a new process and backend
 * start, the car's JSON is snapshotted, and one fence E1 is added: centred at 116.4, 39.9, radius
 * 3 km, switched off. After the test the snapshot is put back, so the fence and any service status
 * a test set are gone. Shared helpers sign in, open the fence list, fill a form field and read the
 * circle drawn on the map engine by reflection.
 */
package com.qualatra.ora.elecfence;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellaza.map.CircleOverlay;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.message.detail.ElecfenceAlarmActivity;
import com.qualatra.ora.view.serve.elecfence.ElecfenceActivity;
import com.qualatra.ora.view.serve.elecfence.ElecfenceInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E-fences, from the app's start on the stand-in. The map engine stays unauthorised (its licence check). */
@RunWith(RobolectricTestRunner.class)
public class ElecfenceJobsTest {

    /**
     * JSON text of the car taken before the fence is added. Because it is a string, later edits to
     * the live object cannot change it.
     */
    private String saved;

    /**
     * The live vehicle object for Backend.VIN. The app reads what is put here, and the assertions
     * inspect it.
     */
    static JSONObject car() {
        return Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
    }

    /**
     * The car's fence array, where the app's saves, switches and deletes land.
     */
    static JSONArray fences() {
        return car().getJSONArray("_fences");
    }

    @Before
    public void fenceAtHome() throws Exception {
        AppFlow.newProcess();
        Backend.start();
        // Taken before the add below, so the restore also removes the fence.
        saved = JSON.toJSONString(car());
        fences().add(JSON.parseObject("{id:'E1',name:'家',address:'北京市东城区东长安街',lon:116.4,lat:39.9,radius:3,valid:'0',"
                + "createTime:1,lastUpdate:1}"));
    }

    @After
    public void restoreCar() {
        // Replaces the whole vehicle object, so the "2" service status put by fenceList does not
        // reach the next test; that is why expiredServiceAsksForRenewal sees the snapshot's
        // status.
        Backend.STATE.getJSONObject("vehicles").put(Backend.VIN, JSON.parseObject(saved));
    }

    /** The fence list from the serve tab, signed in; the car's paid service is set active by this test's code. */
    static Activity fenceList() throws Exception {
        // Set before signing in and opening the list; without it the tap shows the renewal dialog
        // instead, as expiredServiceAsksForRenewal checks.
        car().put("tServiceStatus", "2");
        Activity list = AppFlow.click(signedIn(), R.id.main_content, R.id.lnl_elecfence);
        assertTrue(list.toString(), list instanceof ElecfenceActivity);
        return list;
    }

    static MainActivity signedIn() throws Exception {
        MainActivity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        // While logged out the e-fence entry opens login first. The login runs here and back
        // returns to main, so callers get a signed-in main screen.
        Activity login = AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence);
        assertTrue("logged out, e-fence opens login: " + login, login instanceof LoginActivity);
        AppFlow.login((LoginActivity) login);
        AppFlow.back(main);
        return main;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The circle the app's code drew on the map engine: at the fence's centre, radius km in the engine's units. */
    static void assertFenceDrawn(Activity screen, int mapId, int km) throws Exception {
        NIMapManager map = ((MainMapView) screen.findViewById(mapId)).getMapManager();
        // The circle and its radius are read from the private fields mCircle and mRadius by
        // reflection.
        Field f = NIMapManager.class.getDeclaredField("mCircle");
        f.setAccessible(true);
        CircleOverlay circle = (CircleOverlay) f.get(map);
        assertEquals(NIMapUtil.wgs2Point(new NIWGS84(116.4, 39.9)), circle.getPosition());
        Field r = CircleOverlay.class.getDeclaredField("mRadius");
        r.setAccessible(true);
        // For 3 km the expected radius is 3000 / 1.11, about 2702.70; for 5 km it is about
        // 4504.50; either must match within 0.01.
        assertEquals(km * 1000 / 1.11f, (float) r.get(circle), 0.01f);
    }

    /** Types into the name or radius form that a row of the fence screen opens, and hands the value back. */
    static void edit(Activity info, int rowId, int fieldId, String value) throws Exception {
        // The row opens the form; after the text is set, the confirm button is tapped and returnTo
        // brings info back with the result.
        Activity form = AppFlow.click(info, rowId);
        ((EditText) form.findViewById(fieldId)).setText(value);
        AppFlow.click(form, R.id.btn_elecfence_name_or_radius_appoint);
        AppFlow.returnTo(info, form);
    }

    @Test
    public void fenceListSwitchesOnAndDeletes() throws Exception {
        Activity list = fenceList();
        // With E1 listed, 2 more fences can be created; once E1 is deleted the count reads 3.
        assertEquals("半径：3km", text(list, R.id.tv_radius_item_elecfence));
        assertEquals("还可以创建2个电子围栏", text(list, R.id.tv_number_elcfence));
        // Tapping the switch row sends the change, which shows in the fence record as valid "1".
        AppFlow.click(list, R.id.checked_rll_item_elecfence);
        assertEquals("switched on at the stand-in", "1", fences().getJSONObject(0).getString("valid"));
        View row = list.findViewById(R.id.tv_name_titem_elecfence);
        // Climbs from the name text to the view directly under the RecyclerView, the row whose
        // long press opens the delete dialog.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The right button of the common dialog confirms; the follow gives the delete 1500 ms
        // before the record and count are read.
        ShadowDialog.getLatestDialog().findViewById(R.id.rll_dialog_common_right).performClick();
        AppStart.follow(list, 1500);
        assertTrue("deleted at the stand-in", fences().isEmpty());
        assertEquals("还可以创建3个电子围栏", text(list, R.id.tv_number_elcfence));
    }

    @Test
    public void expiredServiceAsksForRenewal() throws Exception {
        MainActivity main = signedIn();
        // Without the active status set, the tap leaves main in front and shows the renewal
        // dialog.
        assertTrue(AppFlow.click(main, R.id.main_content, R.id.lnl_elecfence) instanceof MainActivity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenewOutDialog);
    }

    @Test
    public void editedFenceIsDrawnAndSaved() throws Exception {
        Activity info = AppFlow.clickText(fenceList(), "家");
        assertTrue(info.toString(), info instanceof ElecfenceInfoActivity);
        edit(info, R.id.tv_name_elcfenceinfo, R.id.et_elecfence_name_or_radius_editorname, "公司");
        edit(info, R.id.tv_radius_elecfenceinfo, R.id.et_elecfence_name_or_radius_editorradius, "5");
        // Checked before saving: the edited radius is already drawn at 5 km.
        assertFenceDrawn(info, R.id.mapview_elecfenceinfo, 5);
        AppFlow.click(info, R.id.right_tv);
        JSONObject fence = fences().getJSONObject(0);
        assertEquals("公司", fence.getString("name"));
        assertEquals(5, fence.getIntValue("radius"));
        assertTrue("the editor closes once saved", info.isFinishing());
    }

    /**
     * The car leaves a fence and comes back: the list's message icon opens the message centre, and that the alarm
     * list (type 15), newest first; each alarm's screen is titled as its row reads.
     */
    @Test
    public void fenceAlarmShowsWhereTheCarLeft() throws Exception {
        // Switched on before the list opens, so the app watches it from the start.
        fences().getJSONObject(0).put("valid", "1");
        Activity list = fenceList();
        // 116.45, 39.95 is about 4.3 km east and 5.6 km north of the centre, roughly 7 km away and
        // outside the 3 km radius. Moving back to the centre enters it again. Each follow lets
        // 2000 ms pass so the app picks up the move.
        Backend.moveCar(Backend.VIN, 116.45, 39.95);
        AppStart.follow(list, 2000);
        Backend.moveCar(Backend.VIN, 116.4, 39.9);
        AppStart.follow(list, 2000);
        Activity alarms = AppFlow.clickText(AppFlow.click(list, R.id.ib_right), "电子围栏消息");
        ListView rows = alarms.findViewById(R.id.lv_messagelist);
        // Newest first: the return into the fence came last, so row 0 is the entry and row 1 the
        // exit.
        String[] actions = {"驶入围栏", "驶出围栏"};
        for (int i = 0; i < actions.length; i++) {
            // Builds each row from the adapter with no recycled view, so the check does not depend
            // on the ListView having laid out its children.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals("您的爱车京A12345" + actions[i] + "家",
                    ((TextView) row.findViewById(R.id.tv_content_item_messagetype)).getText().toString());
            rows.performItemClick(row, i, i);
            Activity alarm = AppStart.follow(alarms, 1500);
            assertTrue(alarm.toString(), alarm instanceof ElecfenceAlarmActivity);
            assertEquals(actions[i], text(alarm, R.id.center_title_tv));
            assertEquals("京A12345", text(alarm, R.id.vechile_name_elecfencealarm));
            assertEquals("the stand-in sends no address and the unauthorised map finds none", "暂无地址信息",
                    text(alarm, R.id.vechile_location_elecfencealarm));
            // The alarm screen draws the same fence circle, at its 3 km radius.
            assertFenceDrawn(alarm, R.id.mainmapview_elecfencealarm, 3);
        }
        // Exactly two alarms, one per crossing, with none repeated by later polls.
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** A new fence takes its centre from a long press on the map, which the unauthorised engine ignores. */
    @Test
    public void newFenceWithoutCentreIsRefused() throws Exception {
        Activity info = AppFlow.click(fenceList(), R.id.create_elecfence);
        assertTrue(info.toString(), info instanceof ElecfenceInfoActivity);
        // A save with an empty name is refused by the name check; once named, the missing centre
        // refuses it, and the array still holds only E1.
        AppFlow.click(info, R.id.right_tv);
        assertEquals("围栏名称不能为空", ShadowToast.getTextOfLatestToast());
        edit(info, R.id.tv_name_elcfenceinfo, R.id.et_elecfence_name_or_radius_editorname, "学校");
        AppFlow.click(info, R.id.right_tv);
        assertEquals("请选择围栏中心点", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fences().size());
    }

    /** A fence that is on goes off with one tap of its editor's switch, and is saved off. */
    @Test
    public void switchedOnFenceTurnsOffInOneTap() throws Exception {
        // Starting from on, a single tap of the switch plus a save must store "0".
        fences().getJSONObject(0).put("valid", "1");
        Activity info = AppFlow.clickText(fenceList(), "家");
        AppFlow.click(info, R.id.iv_swith);
        AppFlow.click(info, R.id.right_tv);
        assertEquals("0", fences().getJSONObject(0).getString("valid"));
    }
}
