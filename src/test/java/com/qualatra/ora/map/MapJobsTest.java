/*
 * Drives the map screens through AppFlow while the map engine's licence check fails, plus one
 * check on the favourites table. The map home test makes the car's service active and places it at
 * a known point. It then checks the failure panel, the stored vehicle position, and that taps on
 * covered buttons do nothing, and puts the changed fields back in a finally block. The dealer test
 * reads the POIs the wrapper holds and its reverse geocoder's answer; the favourites test saves
 * one record twice.
 */
package com.qualatra.ora.map;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.database.map.PoiFavoritesBo;
import com.qualatra.ora.database.map.PoiFavoritesTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppStart;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The map home and the map wrapper, behind the map engine's licence gate, which refuses. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * Logs in only when the reservation entry opens the login screen, so it also works when the
     * process still holds a session from an earlier test. Either way the main screen is returned.
     */
    static Activity loggedInMain() throws Exception {
        Activity main = AppFlow.startToMain();
        AppFlow.click(main, R.id.lnl_mine);
        Activity next = AppFlow.click(main, R.id.main_content, R.id.lnl_reservation);
        if (next instanceof LoginActivity) {
            AppFlow.login((LoginActivity) next);
        }
        return main;
    }

    @Test
    public void mapHomeBehindTheGate() throws Exception {
        AppFlow.newProcess();
        JSONObject stand = Backend.STATE.getJSONObject("vehicles").getJSONObject(Backend.VIN);
        stand.put("tServiceStatus", "2"); // test-only: a vehicle with an active service
        Activity main = loggedInMain();
        // The coordinates are changed after login and put back in finally, along with the service
        // status, which is set to "4".
        JSONObject at = stand.getJSONObject("vehicleSts").getJSONObject("carStatus");
        Object lon = at.get("lon"), lat = at.get("lat");
        try {
            at.put("lon", 116.404);
            at.put("lat", 39.915);
            // Clicked on main directly rather than inside main_content, this entry lands on
            // MapMainActivity.
            Activity map = AppFlow.click(main, R.id.lnl_elecfence);
            assertTrue(map instanceof MapMainActivity);
            assertEquals(View.VISIBLE, map.findViewById(R.id.rll_layout_map_nodata).getVisibility());
            assertTrue(((TextView) map.findViewById(R.id.tv_nodata_code)).getText().toString().contains("地图授权失败"));
            // Behind the panel the car's last point is fetched and kept for the vehicle.
            VehicleBo car = new VehicleMgr(map).getVehicle(AppConfig.getInstance().getUserId(), Backend.VIN);
            assertEquals(116.404, car.getLon(), 1e-6);
            assertEquals(39.915, car.getLat(), 1e-6);

            // The panel covers the location buttons: a tap where they lie reaches the panel, not the map behind it.
            View panel = map.findViewById(R.id.rll_layout_map_nodata);
            Rect covered = new Rect(), button = new Rect();
            panel.getGlobalVisibleRect(covered);
            // The latest dialog before the taps; after each tap it must still be the latest, so no
            // tap opened a dialog.
            Object dialog = ShadowDialog.getLatestDialog();
            for (int id : new int[]{R.id.iv_ph_location_map_activity, R.id.iv_location_vehicle_map_activity}) {
                map.findViewById(id).getGlobalVisibleRect(button);
                assertTrue(covered.contains(button));
                long now = SystemClock.uptimeMillis();
                // A DOWN then an UP at the button's centre, dispatched from the activity, reach
                // whichever view lies on top at that point.
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, button.centerX(), button.centerY(), 0));
                }
                // After 500 ms the same activity is in front and no new dialog showed.
                assertTrue(AppStart.follow(map, 500) == map && ShadowDialog.getLatestDialog() == dialog);
            }
            assertTrue(AppFlow.withText(panel, "错误代码") != null && map.findViewById(R.id.btn_nativeEnv_map_activity).isShown());
            assertEquals("拨打客服电话", ((TextView) map.findViewById(R.id.btn_nativeEnv_map_activity)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit this test's
            // position and status.
            stand.put("tServiceStatus", "4");
            at.put("lon", lon);
            at.put("lat", lat);
        }
    }

    @Test
    public void mapWrapperMarksDealers() throws Exception {
        Activity booking = AppFlow.click(loggedInMain(), R.id.main_content, R.id.lnl_reservation);
        booking = AppFlow.click(booking, R.id.btn_maintain_record_main_record);
        assertTrue(booking instanceof ReservationActivity);
        Activity dealers = AppFlow.click(booking, R.id.lly_fragment_serve_reservation_serviceprovider);
        NIMapManager wrapper = ((MainMapView) dealers.findViewById(R.id.map_reservation_serviceprovider)).getMapManager();
        List<String> marked = new ArrayList<>();
        for (NIPoiInfo poi : wrapper.getPois()) {
            // Only type-5 POIs are collected, each as title@lon,lat, and exactly one such dealer
            // must be marked.
            if (poi.getPoiType() == 5) {
                marked.add(poi.getTitle() + "@" + poi.getWgs84Pos().getLongitude() + "," + poi.getWgs84Pos().getLatitude());
            }
        }
        assertEquals("[北京欧拉汽车销售服务有限公司@116.461,39.923]", marked.toString());

        // The reverse geocoder sits behind the licence gate, which refuses (code 3, no place).
        List<Object> answer = new ArrayList<>();
        // The listener records the place and the code it receives, in that order.
        wrapper.setMapGeoCoderListener((poi, code) -> {
            answer.add(poi);
            answer.add(code);
        });
        assertTrue(wrapper.reverseGeoCode(new NIPoiInfo(new NIWGS84(116.461, 39.923))));
        // Reading right after the call works only if the listener ran before reverseGeoCode
        // returned. The answer is no place with code 3, and the SDK reports its auth as failed.
        assertNull(answer.get(0));
        assertEquals(3, answer.get(1));
        assertFalse(com.qualatra.nimapsdk.mamager.NINaviteEnvManager.getIsSdkAuthSuccess());
    }

    @Test
    public void savingTheSameFavoriteTwiceKeepsOneRow() throws Exception {
        AppFlow.newProcess();
        PoiFavoritesTableMgr favorites = new PoiFavoritesTableMgr(RuntimeEnvironment.getApplication());
        PoiFavoritesBo poi = new PoiFavoritesBo();
        poi.setUserId("fav-user");
        poi.setfPoiId("F1");
        poi.setPoiId("P1");
        poi.setFlag("1");
        poi.setLon("116.40");
        poi.setLat("39.90");
        // The same object twice in one list: the save succeeds and the user's list holds one row,
        // not two.
        assertTrue(favorites.savePoiFavoritesList(Arrays.asList(poi, poi)));
        assertEquals(1, favorites.getPoiFavoritesList("fav-user").size());
    }
}
