/*
 * Tests NIMapManager on an NIMapView measured and laid out at 1000 by 1600 pixels, so
 * screen-to-map conversions and taps work with real sizes. setUp gives each test a new manager
 * bound to that view. The tests cover a refused engine authorisation and what it blocks, fitting
 * POIs into view and tapping one, the scale text at two zoom levels, and the zoom state at level
 * 17. tap sends a down event and an up event 50 ms apart at one point, then idles the main looper
 * so posted callbacks run.
 */
package com.qualatra.nimapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ellaza.map.Overlay;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapGeoCoderListener;
import com.qualatra.nimapsdk.listener.NIMapLocationListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.mamager.NIMapLocationManager;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.mamager.NINaviteEnvManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.NIMapView;
import com.qualatra.nimapsdk.view.NIScaleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NIMapManagerTest {
    private Context context;
    private NIMapView mapView;
    private NIMapManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        mapView = new NIMapView(context);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1000, 1600);
        // getNewInstance gives each test its own manager, and initMapView then ties it to the view
        // laid out above.
        manager = NIMapManager.getNewInstance();
        manager.initMapView(context, mapView);
    }

    @Test
    public void engineRefusesAuthorisationSoReverseGeocodingIsRefused() {
        // The shared environment instance is cleaned up before a fresh one is created, whose init
        // result the following checks read.
        NINaviteEnvManager.getInstance().cleanUp();
        NINaviteEnvManager env = new NINaviteEnvManager();
        env.init(context);
        final int[] code = {0};
        env.setOnNINaviteEnvListener(new NINaviteEnvManager.OnNINaviteEnvListener() {
            @Override
            public void onNaviteEnvResult(int c, String msg) {
                code[0] = c;
            }
        });
        // Idling delivers the authorisation result. The code must be non-zero, the static success
        // flag false, the static code equal to the reported one, and a result text present.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, code[0]);
        assertFalse(NINaviteEnvManager.getIsSdkAuthSuccess());
        assertEquals(code[0], NINaviteEnvManager.getSdkAuthCode());
        assertFalse(TextUtils.isEmpty(NINaviteEnvManager.getSdkAuthRes()));

        final List<Integer> results = new ArrayList<>();
        manager.setMapGeoCoderListener(new NIMapGeoCoderListener() {
            @Override
            public void onGetReverseGeoCodeResult(NIPoiInfo info, int errorCode) {
                assertNull(info);
                results.add(errorCode);
            }
        });
        // reverseGeoCode still returns true when the request is accepted. The refusal then arrives
        // once through the listener, as error code 3 with a null info.
        assertTrue(manager.reverseGeoCode(new NIPoiInfo(new NIWGS84(116.39125, 39.90735))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3), results);

        // the phone's position is neither located nor shown behind the refused gate
        NIMapLocationManager location = new NIMapLocationManager(context, manager);
        final List<Object> located = new ArrayList<>();
        location.setMapLocationListener(new NIMapLocationListener() {
            @Override
            public void onLocationChange(NIPoiInfo info) {
                located.add(info);
            }

            @Override
            public void onLocationClick(Overlay overlay) {
                located.add(overlay);
            }

            @Override
            public void onLocationClick(NIPoiInfo info) {
                located.add(info);
            }
        });
        // Centres the map on the default point so that the tap in the middle of the view lands on
        // the map center. Neither listener method may be called, and no current location may be
        // set.
        manager.setCenter(MapBaseData.MAP_DEFAULT_CDP);
        location.showLocationOverlay(null);
        location.initLocation();
        tap(mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        assertTrue(located.isEmpty());
        assertNull(location.getCurLocation());
    }

    @Test
    public void poisAreFittedIntoViewAndTappedPoiIsReported() {
        NIPoiInfo a = poi("a", "天安门", 116.39125, 39.90735);
        NIPoiInfo b = poi("b", "国贸", 116.46125, 39.90875);
        manager.addPoi(a);
        manager.addPoi(b);
        // After fitting, both POIs must lie inside the visible area, while a point far to the
        // south must not.
        manager.setBestZoomAndPosition(Arrays.asList(a, b));
        assertTrue(manager.isPoiVisible(a.getWgs84Pos()));
        assertTrue(manager.isPoiVisible(b.getWgs84Pos()));
        assertFalse(manager.isPoiVisible(new NIWGS84(121.47, 31.23)));

        final List<NIPoiInfo> clicked = new ArrayList<>();
        manager.setMapPopListener(new NIMapPopListener() {
            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo) {
                clicked.add(poiInfo);
            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> pois, int[] id, int count) {
            }

            @Override
            public void onPoiPopBarClick(NIPoiInfo poiInfo) {
            }
        });
        // Converts b's WGS84 position to a map point and then to screen pixels. The tap lands 2
        // pixels above that point and must report b exactly once, with its title and id.
        PointF p = mapView.getMapRenderer().world2screen(NIMapUtil.wgs2Point(b.getWgs84Pos()));
        tap(p.x, p.y - 2);
        assertEquals(1, clicked.size());
        assertEquals("国贸", clicked.get(0).getTitle());
        assertEquals("b", clicked.get(0).getPoiId());

        // Removing by id leaves only a in the manager's list.
        manager.removePoi("b");
        assertEquals(1, manager.getPois().size());
        assertEquals("a", manager.getPois().get(0).getPoiId());
    }

    @Test
    public void scaleBarFollowsZoom() {
        NIScaleView scale = new NIScaleView(context);
        mapView.setNIScaleView(scale);
        // Creating the surface makes the scale view set its description for the starting zoom.
        mapView.onSurfaceCreated(null, null);
        // The center converts to the map point x 11639125 before any zoom change.
        assertEquals(11639125, NIMapUtil.wgs2Point(manager.getCenter()).x);
        String far = scale.getContentDescription().toString();
        manager.setZoomLevel(15);
        String near = scale.getContentDescription().toString();
        // The scale description is read before and after the change to zoom 15: 5公里 first, then
        // 200米.
        assertEquals("5公里", far);
        assertEquals("200米", near);
    }

    @Test
    public void zoomAtMaximumDisablesOnlyZoomIn() {
        mapView.onSurfaceCreated(null, null);
        final List<Bundle> sent = new ArrayList<>();
        // The static handler is saved here and put back after zoomChange, so any later user of it
        // sees the original.
        Handler before = NIMapView.mHandler;
        mapView.setZoomHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages whose what is 100 are kept, and their Bundle carries the zoomIn
                // and zoomOut flags.
                if (msg.what == 100) {
                    sent.add(msg.getData());
                }
            }
        });
        // At zoom 17, the last message sent must turn zoom in off and leave zoom out on.
        manager.setZoomLevel(17);
        mapView.zoomChange();
        shadowOf(Looper.getMainLooper()).idle();
        mapView.setZoomHandler(before);
        Bundle last = sent.get(sent.size() - 1);
        assertFalse(last.getBoolean("zoomIn"));
        assertTrue(last.getBoolean("zoomOut"));
    }

    private NIPoiInfo poi(String id, String title, double lon, double lat) {
        NIPoiInfo info = new NIPoiInfo(new NIWGS84(lon, lat));
        info.setPoiId(id);
        info.setTitle(title);
        return info;
    }

    /**
     * Both events share the same down time and position. The looper is idled afterwards so that
     * click callbacks posted by the view run before the caller checks them.
     */
    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
