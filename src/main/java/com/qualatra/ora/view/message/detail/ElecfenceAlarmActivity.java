/*
 * Shows an electronic-fence alarm: a panel with vehicle name, alarm time and address, and a map
 * with the fence circle and the alarm pin. onCreate binds views, then initData reads the intent
 * bundle and fills the text. initView sets the title and waits for the map's load callback. That
 * callback runs loadMap, which may reverse-geocode the alarm position, clears the map and calls
 * dropPin. The coordinate, radius and address fields read in initData are the state that dropPin
 * and the geocoder callback draw on.
 */
package com.qualatra.ora.view.message.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapGeoCoderListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * 电子围栏告警
 */
public class ElecfenceAlarmActivity extends BaseActivity {
    /**
     * Filled by ElecfenceAlarmActivity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * nulled again in onDestroy.
     */
    MainMapView mainMapView;
    CustomTitleView customTitleView;
    TextView vechileNameTv;
    TextView vechileTime;
    TextView vechileLocation;
    ImageView elefenceLocationIv;
    ImageView alarmLocationIv;
    DragLayout dragLayout;

    private Unbinder unbinder;
    private String mAlarmTime;
    private double mElecfenceLon;
    private double mElecfenceLat;
    private int radius;//电子围栏半径(单位：千米)
    private String address;//告警位置
    private String vehicleName;//告警者名称
    private double mAlarmPositionLon;
    private double mAlarmPositionLat;
    private NIMapManager mNavMapManager;
    /**
     * Looked up separately in initView with the same ID that the binding uses for mainMapView.
     */
    private MainMapView mapView;
    private float zoomLevel;
    private String alarmType;


    /**
     * POI ids that tell the alarm-position pin apart from the fence-centre pin on the map.
     */
    public static final String ELECFENCE_ALARM_DROPPIN = "ElecFenceAlarmDropPin";
    public static final String ELECFENCE_DRAW_DROPPIN = "ElecFenceDrawDropPin";

    @Override
    public int getContentViewId() {
        return R.layout.activity_elecfence_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which writes into the bound text views and drag
        // layout.
        unbinder = ButterKnife.bind(this);
        // InitData runs before initView because the title choice there depends on alarmType read
        // from the bundle.
        initData();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initView() {
        mapView = findViewById(R.id.mainmapview_elecfencealarm);
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ElecfenceAlarmActivity.this.finish();
            }
        });
        // "0" selects the ealarm_activity_into title; any other value, including a missing one,
        // selects ealarm_activity_out.
        if ("0".equals(alarmType)) {
            customTitleView.setTitleText(getResources().getString(R.string.ealarm_activity_into));
        } else {
            customTitleView.setTitleText(getResources().getString(R.string.ealarm_activity_out));
        }
        mapView.setLayoutMarginTop(10);
        // Pins and circle are drawn only after the map reports that it has finished loading.
        mapView.setMapViewListener(new NIMapViewListener() {
            @Override
            public void onMapLoadFinish() {
                loadMap();
            }

            @Override
            public void onMapCompass() {

            }
        });


    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Without the bundle, fields keep their defaults (null strings, 0.0 coordinates, radius
        // 0), which dropPin treats as having no fence.
        Bundle bundle = getIntent().getBundleExtra("elecfencealarm");
        if (bundle != null) {
            mAlarmTime = bundle.getString("mAlarmTime");
            // A time that TimeUtils.isValidDate rejects is passed through
            // TimeUtils.msStringToString with the yyyy-MM-dd HH:mm:ss pattern; an empty time is
            // shown as is.
            if (!TextUtils.isEmpty(mAlarmTime)){
                if (!TimeUtils.isValidDate(mAlarmTime)){
                    mAlarmTime= TimeUtils.msStringToString(mAlarmTime,"yyyy-MM-dd HH:mm:ss");
                }
            }
            vehicleName = bundle.getString("vehicleName");
            mElecfenceLon = bundle.getDouble("mElecfenceLon");
            mElecfenceLat = bundle.getDouble("mElecfenceLat");
            mAlarmPositionLon = bundle.getDouble("mAlarmPositionLon");
            mAlarmPositionLat = bundle.getDouble("mAlarmPositionLat");
            address = bundle.getString("address");
            alarmType = bundle.getString("alarmType");
            radius = bundle.getInt("radius");

        }
        vechileTime.setText(mAlarmTime);
        // An empty address shows a placeholder for now; loadMap may later replace it with a
        // reverse-geocoded address.
        if (StringUtils.isEmpty(address)) {
            vechileLocation.setText(getResources().getString(R.string.ealarm_activity_noadress));
        } else {
            vechileLocation.setText(address);
        }
        vechileNameTv.setText(vehicleName);
        dragLayout.fullOpen();
    }

    private void loadMap() {
        mNavMapManager = mapView.getMapManager();
        if (mNavMapManager != null) {
            // A reverse-geocode request is made only when no address came in the bundle. Its
            // result arrives in the geocoder listener registered below.
            if (StringUtils.isEmpty(address)) {
                mNavMapManager.reverseGeoCode(new NIPoiInfo(new NIWGS84(mAlarmPositionLon, mAlarmPositionLat)));
            }
            // Clearing first ensures dropPin's pins and circle are the only ones shown.
            mNavMapManager.clear();
            dropPin();
            mNavMapManager.setMapPopListener(new NIMapPopListener() {
                @Override
                public void onPoiPopClick(NIPoiInfo poiInfo) {
                    mNavMapManager.setCenter(poiInfo.getWgs84Pos());
                }

                @Override
                public void onPoiPopClick(List<NIPoiInfo> list, int[] ints, int i) {

                }

                @Override
                public void onPoiPopBarClick(NIPoiInfo poiInfo) {

                }
            });
            mNavMapManager.setMapGeoCoderListener(new NIMapGeoCoderListener() {
                @Override
                public void onGetReverseGeoCodeResult(NIPoiInfo poiInfo, int type) {
                    if (poiInfo == null) {
                        vechileLocation.setText(getResources().getString(R.string.ealarm_activity_map));
                        return;
                    }
                    // Only a result of type 2 shows the POI's address; a null result or any other
                    // type shows the ealarm_activity_map string.
                    if (type == 2) {
                        vechileLocation.setText(poiInfo.getAddress());
                    }else {
                        vechileLocation.setText(getResources().getString(R.string.ealarm_activity_map));
                    }
                }
            });
        }
    }

    private void dropPin() {
        // A zero on either fence axis counts as no fence. The map is centred on the default with
        // zoom 11, both location icons are hidden, and no pin is added.
        if (mElecfenceLon == 0.0 || mElecfenceLat == 0.0) {
            mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
            mNavMapManager.setZoom(11.0F);
            elefenceLocationIv.setVisibility(View.GONE);
            alarmLocationIv.setVisibility(View.GONE);
        } else {
            // A zero alarm coordinate hides the icons, but the alarm pin below is still placed at
            // that position.
            if (mAlarmPositionLat == 0.0 || mAlarmPositionLon == 0.0) {
                elefenceLocationIv.setVisibility(View.GONE);
                alarmLocationIv.setVisibility(View.GONE);
            }

            NIPoiInfo poiInfoAlarm = new NIPoiInfo(new NIWGS84(mAlarmPositionLon, mAlarmPositionLat));
            poiInfoAlarm.setImageResId(R.drawable.electronic_fence_2_car_1);
            poiInfoAlarm.setTitle(alarmType);
            poiInfoAlarm.setAddress(address);
            poiInfoAlarm.setPoiId(ELECFENCE_ALARM_DROPPIN);
            poiInfoAlarm.setAutoGetLocation(false);

            NIPoiInfo poiInfo = new NIPoiInfo(new NIWGS84(mElecfenceLon, mElecfenceLat));

            // The radius is in whole kilometres and is scaled to metres for drawCircle; radius 3
            // draws a 3000 circle. A radius of 0 skips the circle and fence pin, zooms to 11 and
            // hides the icons.
            if (radius >= 1) {
                mNavMapManager.clearGraphicsOverlay();
                mNavMapManager.drawCircle(poiInfo, radius * 1000);

                poiInfo.setImageResId(R.drawable.electronic_fence_2_2);
                poiInfo.setPoiId(ELECFENCE_DRAW_DROPPIN);
                poiInfo.setAutoGetLocation(false);
                mNavMapManager.addPoi(poiInfo);
                zoomLevel = mNavMapManager.getZoomLevel();
            } else {
                mNavMapManager.setZoom(11.0F);
                elefenceLocationIv.setVisibility(View.GONE);
                alarmLocationIv.setVisibility(View.GONE);
            }
            // The alarm pin is added and centred in every case where the fence has coordinates;
            // refreshMapView then redraws.
            mNavMapManager.addPoi(poiInfoAlarm);
            mNavMapManager.setCenter(new NIWGS84(mAlarmPositionLon, mAlarmPositionLat));
            mNavMapManager.refreshMapView();
        }
    }
}
