/*
 * Tracks the phone's position and heading and draws them on the map as two icon overlays.
 * initLocation starts a LocationClient, and MyLocationListener passes each fix to addLocation,
 * which moves the overlays and, in compass or following mode, recentres the map. Heading comes
 * from the orientation sensor listener, unless a GPS bearing at speed is available; isGpsGetSpeed
 * is shared between the two listeners to decide which one drives setCDPMode. setLocationMode picks
 * the CDP mode, which controls whether the map heading turns and whether the compass overlay
 * shows. showLocationOverlay must run after SDK auth succeeds, because position and mode updates
 * skip overlays that are null.
 */
package com.qualatra.nimapsdk.mamager;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ellaza.android.location.LocationClient;
import com.ellaza.android.location.LocationClientOption;
import com.ellaza.android.location.QFAuthResultListener;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapLocationListener;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.NIMapView;

/**
 * <p/>Title:NIMapLocationManager</p>
 * <p/>Description:地图子模块——手机定位模块
 */
public class NIMapLocationManager {

    /**
     * These three fields are static, so every instance shares the manager, view and renderer set
     * by the most recent constructor or init call.
     */
    private static NIMapManager mapManager;
    private LocationClient mLocationClient;
    /**
     * Passed as is to LocationClientOption.setPriority in initLocation.
     */
    private static int priority = 273;
    private Context mContext = null;
    private MySensorOrientationEventListener mySensorEventListener;
    private MyLocationListener mMyLocationListener;
    private MyQFAuthResultListener mMyQFAuthResultListener;
    private Location curLocation;
    /**
     * Current CDP mode; addLocation recentres the map only in COMPASS or FOLLOWING, and setCDPMode
     * reads it to choose how heading is applied.
     */
    private int mCDPMode = MapBaseData.CDP_NORMAL;
    private static NIMapView mMapView;
    private static MapRenderer mMapRenderer;
    private NIMapLocationListener mMapLocationListener = null;
    /**
     * GPS expiry in milliseconds given to setGpsExpire: 15000 ms is 15 s.
     */
    private long gpsExpire = 15000;
    private SensorManager mSensorManager;
    private IconOverlay mLocationOverlay = null;
    private IconOverlay mLocationFollowingOverlay = null;
    /**
     * Map point in degrees times 100000, truncated; longitude 116.397128 becomes 11639712.
     */
    private Point mLocationPoint = null;
    /**
     * Last point applied to the overlays; addLocation skips moving and recentring when a new fix
     * maps to the same point.
     */
    private Point lastLocationPoint = null;
    /**
     * True while the latest fix had speed above 20 km/h and a bearing; orientation sensor events
     * are then ignored so the GPS bearing sets the heading.
     */
    private Boolean isGpsGetSpeed = false;

    /**
     * Only stores the context; the static map fields keep whatever values were set earlier, and no
     * click bridge is registered on the map view.
     */
    public NIMapLocationManager(Context context) {
        this.mContext = context;
    }

    public NIMapLocationManager(Context context, NIMapManager manager) {
        this.mContext = context;
        NIMapLocationManager.mapManager = manager;
        if (mapManager != null) {
            mMapView = mapManager.getMapView();
            mMapRenderer = mapManager.getMapRenderer();
        }
        // init assigns the static fields again, then registers the overlay click bridge on
        // mMapView.
        init(mapManager);
    }

    /**
     * 获取最近一次定位的位置
     *
     * @return
     */
    public Location getCurLocation() {
        return curLocation;
    }

    /**
     * 设置手机定位点击的回调
     *
     * @param listener
     */
    public void setMapLocationListener(NIMapLocationListener listener) {
        this.mMapLocationListener = listener;
    }

    /**
     * 移除手机定位点击的回调
     */
    public void removeMapLocationListener() {
        if (null != mMapLocationListener) {
            mMapLocationListener = null;
        }
    }
    /**
     * mapView的初始化
     */
    public void init(NIMapManager manager) {
        NIMapLocationManager.mapManager = manager;
        // With a null manager the static view and renderer keep their previous values, and the
        // call below uses that earlier mMapView.
        if (mapManager != null) {
            mMapView = mapManager.getMapView();
            mMapRenderer = mapManager.getMapRenderer();
        }
        // Only onLocationClick(Overlay) does work; the other two callbacks from the map view are
        // ignored.
        mMapView.setMapLocationListener(new NIMapLocationListener() {
            @Override
            public void onLocationChange(NIPoiInfo wgs84) {

            }

            @Override
            public void onLocationClick(NIPoiInfo wgs84) {
            }

            @Override
            public void onLocationClick(Overlay overlay) {
                // Converts the overlay's map position back to WGS84 and copies its title and
                // subtitle into an NIPoiInfo for the client listener.
                if (mMapLocationListener != null && overlay != null) {
                    NIPoiInfo poiInfo = new NIPoiInfo(NIMapUtil.point2wgs(overlay
                            .getPosition()));
                    poiInfo.setTitle(overlay.getTitle());
                    poiInfo.setAddress(overlay.getSubtitle());
                    mMapLocationListener.onLocationClick(poiInfo);
                }
            }
        });
    }
    public void showLocationOverlay(Point point) {
        // Does nothing unless SDK auth succeeded; otherwise each call restarts the location
        // service and recreates both overlays.
        if (NINaviteEnvManager.getIsSdkAuthSuccess()) {
            initLocation();
            if (point == null) {
                // With no point given, the icons sit at the default CDP until the first fix moves
                // them.
                mLocationPoint = NIMapUtil.wgs2Point(MapBaseData.MAP_DEFAULT_CDP);
            } else {
                mLocationPoint = point;
            }
            addLocationOverlay(mLocationPoint);
            addLocationFollowingOverlay(mLocationPoint);
        }
    }

    private void setOverlayProperties(IconOverlay iconOverlay, Point point) {
        if (mMapRenderer == null || point == null) {
            return;
        }
        iconOverlay.setClickable(true);
        // Scales with screen density; a density of 3.0 gives 1.05.
        iconOverlay.setScaleFactor(mContext.getResources().getDisplayMetrics().density * 0.35f);
        iconOverlay.setLayer(2);
        iconOverlay.setPosition(point);
        mMapRenderer.addOverlay(iconOverlay);
    }

    private void addLocationOverlay(Point point) {
        if (mMapRenderer == null || point == null) {
            return;
        }
        // Removes the previous icon first, so repeated calls leave one location icon instead of
        // stacking them.
        if (mLocationOverlay != null) {
            mMapRenderer.removeOverlay(mLocationOverlay);
        }
        mLocationOverlay = new IconOverlay("res/map_icon_30.png", true);
        setOverlayProperties(mLocationOverlay, point);
    }

    private void addLocationFollowingOverlay(Point point) {
        if (mMapRenderer == null || point == null) {
            return;
        }
        if (mLocationFollowingOverlay != null) {
            mMapRenderer.removeOverlay(mLocationFollowingOverlay);
        }
        mLocationFollowingOverlay = new IconOverlay("res/map_icon_compass.png", true);
        setOverlayProperties(mLocationFollowingOverlay, point);
    }

    /**
     * 移除手机定位跟随图标
     */
    public void removeLocationFollowingOverlay() {
        // Nulling the field makes show, hide and setLocationPoint ignore it until
        // showLocationOverlay creates a new one.
        if (mLocationFollowingOverlay != null) {
            mMapRenderer.removeOverlay(mLocationFollowingOverlay);
            mLocationFollowingOverlay = null;
        }
    }

    /**
     * 显示手机定位跟随图标
     */
    public void showLocationFollowingOverlay() {
        if (mLocationFollowingOverlay != null) {
            mLocationFollowingOverlay.setHidden(false);
        }
    }

    /**
     * 隐藏手机定位跟随图标
     */
    public void hideLocationFollowingOverlay() {
        if (mLocationFollowingOverlay != null) {
            mLocationFollowingOverlay.setHidden(true);
        }
    }

    /**
     * 停止定位服务
     */
    public void stopLocation() {
        // The client object is kept after stopping, so openCellLocation can still restart it.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.removeAllListener();
        }
    }

    /**
     * @Description:打开定位服务
     */
    public void openCellLocation() {
        // Restarts only a client that was already created; the first start has to come from
        // initLocation.
        if (mLocationClient != null) {
            initLocation();
        }
    }

    /**
     * 初始化并启动定位服务
     */
    public void initLocation() {
        try {
            // Stops and detaches any earlier client, so only one client delivers fixes to
            // addLocation.
            stopLocation();
            mMyLocationListener = new MyLocationListener();
            mMyQFAuthResultListener = new MyQFAuthResultListener();
            mLocationClient = new LocationClient(mContext, "YOUR_LOCATION_APP_KEY", mMyQFAuthResultListener);
            LocationClientOption option = new LocationClientOption();
            // 设置定位模式
            option.setPriority(priority);

            // Both GPS and network scan every 1000 ms.
            option.setScanSpanGPS(1000);// 定位周期,毫秒
            option.setGpsExpire(gpsExpire);// GPS有效期
            option.setScanSpanNetWork(1000);// 定位周期,毫秒

            option.setResultType(0);
            mLocationClient.setOption(option);
            // 注册监听
            mLocationClient.addListener(mMyLocationListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.reStart();
            } else {
                mLocationClient.start();
            }
        } catch (Exception e) {
            // Any exception is only logged, which can leave the client partly configured or not
            // started.
            LogUtils.iInfo("ContentValues", e.getMessage());
        }

    }

    /**
     * @param angle
     * @Description:设置定位图层朝向
     */
    private void setOrientAngle(float angle) {
        if (mLocationOverlay != null) {
            mLocationOverlay.setOrientAngle(angle);
        }
    }

    /**
     * @param location
     * @Description:更新地图上的定位点，并回调定位结果
     */
    public void addLocation(Location location) {
        NIPoiInfo poiInfo = new NIPoiInfo();
        NIWGS84 wgs84 = new NIWGS84(location.getLongitude(),
                location.getLatitude());
        poiInfo.setWgs84Pos(wgs84);
        // 定位点的id为CDP_ID
        poiInfo.setPoiId("CDP_ID");
        // Truncation, not rounding: latitude 39.9087219 becomes 3990872.
        int longitude = (int) (location.getLongitude() * 100000.0);
        int Latitude = (int) (location.getLatitude() * 100000.0);
        mLocationPoint = new Point(longitude, Latitude);
        // Point.equals(null) is false, so the first fix always moves the overlays.
        if (!mLocationPoint.equals(lastLocationPoint)) {
            lastLocationPoint = mLocationPoint;
            if (mCDPMode == MapBaseData.CDP_COMPASS
                    || mCDPMode == MapBaseData.CDP_FOLLOWING) {
                if (null != mMapRenderer) {
                    mMapRenderer.setWorldCenter(mLocationPoint);
                }
            }
            setLocationPoint(mLocationPoint);
        }
        // The listener is notified on every fix, even when the point did not change.
        if (mMapLocationListener != null) {
            mMapLocationListener.onLocationChange(poiInfo);
        }
    }

    public void setLocationPoint(Point locationPoint) {
        // A null point is ignored, and each overlay is moved only if it exists.
        if (locationPoint != null) {
            if (mLocationOverlay != null) {
                mLocationOverlay.setPosition(locationPoint);
            }
            if (mLocationFollowingOverlay != null) {
                mLocationFollowingOverlay.setPosition(locationPoint);
            }
        }
    }

    public void setLocationMode(int mode) {
        // If the location overlay is null, nothing changes, including mCDPMode, so call this after
        // showLocationOverlay.
        if (mLocationOverlay != null) {
            switch (mode) {
                case MapBaseData.CDP_FOLLOWING:
                    if (null != mMapRenderer) {
                        // Following mode resets the map heading to north (0) and only keeps the
                        // map centred on the fix.
                        mMapRenderer.setHeading(0.0f);
                    }
                    mLocationOverlay.setImage("res/map_icon_30.png");
                    setMapModel(MapBaseData.CDP_FOLLOWING, false);
                    break;
                case MapBaseData.CDP_COMPASS:
                    // Compass mode shows the compass overlay, and setCDPMode will also rotate the
                    // map to the heading.
                    mLocationOverlay.setImage("res/map_icon_32.png");
                    setMapModel(MapBaseData.CDP_COMPASS, true);
                    break;
                // Any other value falls back to normal mode with the compass overlay hidden.
                default:
                    mLocationOverlay.setImage("res/map_icon_30.png");
                    setMapModel(MapBaseData.CDP_NORMAL, false);
                    break;
            }
        }
    }

    // 设置CDP模式
    private void setMapModel(int mode, Boolean isShowFollow) {
        this.mCDPMode = mode;
        if (isShowFollow) {
            showLocationFollowingOverlay();
        } else {
            hideLocationFollowingOverlay();
        }
    }



    /**
     * 初始化传感器
     */
    public void initSensorManager() {
        // Registering replaces any earlier listener so only one receives events; values[0] of
        // TYPE_ORIENTATION is azimuth in degrees.
        mSensorManager = (SensorManager)mContext. getSystemService(Context.SENSOR_SERVICE);
        if (mySensorEventListener != null) {
            mSensorManager.unregisterListener(mySensorEventListener);
        }

            mySensorEventListener = new MySensorOrientationEventListener();
            mSensorManager.registerListener(mySensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);

    }

    /**
     * degrees is either the sensor azimuth or the GPS bearing. In every mode the location icon is
     * turned by -degrees, but only compass mode turns the map heading, and normal mode also
     * requires mMapView to be non-null.
     */
    private void setCDPMode(float degrees) {
        if (mCDPMode == MapBaseData.CDP_COMPASS) {
            if (null != mMapRenderer) {
                mMapRenderer.setHeading(degrees);
            }
            setOrientAngle(-degrees);
        } else if (mCDPMode == MapBaseData.CDP_FOLLOWING) {
            setOrientAngle(-degrees);
        } else if (mCDPMode == MapBaseData.CDP_NORMAL) {
            if (null != mMapView) {
                setOrientAngle(-degrees);
            }

        }
    }

    /**
     * 方向传感器事件监听
     *
     */
    class MySensorOrientationEventListener implements SensorEventListener {
        /**
         * Last applied azimuth; changes of 1 degree or less are dropped, so 90.5 after 90 is
         * skipped and 91.2 is applied. The value starts again at 0 for each new listener.
         */
        float preDegrees = 0 ;
        @Override
        public void onSensorChanged(SensorEvent event) {
            float degrees = event.values[0];
            // While GPS provides a bearing at speed, sensor readings are ignored so the two
            // heading sources do not fight.
            if (!isGpsGetSpeed) {
                if(Math.abs(preDegrees - degrees) > 1){
                    preDegrees = degrees ;
                    setCDPMode(degrees);
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }

    /**
     * 定位SDK监听函数：Location
     */
    class MyLocationListener implements LocationListener {
        /**
         * Has its own threshold state, separate from the sensor listener, with the same rule of
         * more than 1 degree of change.
         */
        float preDegrees = 0 ;
        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored before addLocation, so getCurLocation returns it even if later
            // steps throw.
            curLocation = location;
            addLocation(location);
            // getSpeed is in m/s, so times 3.6 gives km/h; 6 m/s is 21.6 km/h, which is above 20
            // and uses the bearing.
            double speed = location.getSpeed() * 3.6;
            if (speed > 20 && location.hasBearing()) {
                isGpsGetSpeed = true;
                float degrees = location.getBearing();
                if(Math.abs(preDegrees - degrees) > 1){
                    preDegrees = degrees ;
                    setCDPMode(degrees);
                }
            } else {
                // Below 20 km/h, or with no bearing, the orientation sensor drives the heading
                // again.
                isGpsGetSpeed = false;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * 鉴权结果
     *
     */
    class MyQFAuthResultListener implements QFAuthResultListener {
        /**
         * The auth result is not acted on here.
         */
        @Override
        public void onAuthResult(boolean result, String message) {
        }
    }
    // 暂停传感器
    public void onPauseSensorManager() {
        // The listener is set to null here, so onResumeSensorManager registers a fresh one whose
        // preDegrees starts at 0.
        if(mSensorManager != null){
            mSensorManager.unregisterListener(mySensorEventListener);
            mySensorEventListener = null ;
        }

    }

    // 开启传感器
    public void onResumeSensorManager() {
        // Does nothing if initSensorManager has never run, because mSensorManager is still null.
        if(mSensorManager != null){
            if (mySensorEventListener != null) {
                mSensorManager.unregisterListener(mySensorEventListener);
            }
            mySensorEventListener = new MySensorOrientationEventListener();
            mSensorManager.registerListener(mySensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);
        }

    }

}
