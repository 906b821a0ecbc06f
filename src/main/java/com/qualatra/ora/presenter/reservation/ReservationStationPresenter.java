/*
 * Presenter for the service-station booking screen: it asks the server for a list of dealers,
 * sorts them by distance from the phone, and keeps the map markers and the activity's list on the
 * same order. The constructor reads the phone and vehicle positions. `getServerStationInfo` sends
 * the request, and the response comes back through `onReservationDealaeResponse`. On success,
 * `refreshListView` sorts the list and has `addStationPoi` draw one type-5 marker per dealer.
 * Because the list index doubles as the marker index in `updatePoiIcon`, every click, highlight
 * and result passed back uses the same position. `niMapManager` stays null until the map view
 * reports it has loaded, so map calls are guarded.
 */
package com.qualatra.ora.presenter.reservation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ellaza.map.Overlay;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapLocationListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.mamager.NIMapLocationManager;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationDealaeListBean;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationDealaeListModel;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationDealaeListRequest;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationDealaeListResponse;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationDealaeListener;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintainrecord.ServerStationDetailActivity;
import com.qualatra.ora.view.serve.reservation.ReservationStationActivity;
import com.qualatra.ora.view.serve.reservation.ReservationStationCityActivity;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReservationStationPresenter implements ReservationDealaeListener {
    /**
     * Earth radius in meters used by `getDistance`, so every distance it returns is in meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    private ReservationStationActivity serverStationActivity;
    private UserTableMgr userTableMgr;
    private VehicleMgr vehicleMgr;
    /**
     * Dealer list shared by the list view and the map. After `refreshListView` it is sorted by
     * ascending distance, and position i in it is marker number i on the map.
     */
    private List<ReservationDealaeListBean> orderDealaeList;
    private ReservationDealaeListModel orderDealaeListModel;
    private NIMapLocationManager mLocationManager;
    /**
     * City name shown in the title bar. It is set from local storage before the request and
     * replaced by the server's selected city on success.
     */
    private String stationCityName;
    /**
     * Vehicle position. It starts at the map default and is replaced in `initData` when a vehicle
     * record exists.
     */
    private NIWGS84 mLPPpoiWGS84 = MapBaseData.MAP_DEFAULT_LPP;// 表示车辆位置的当前位置
    /**
     * Phone position. It is used for the location overlay, for distance sorting and for the zoom
     * span, and is kept current by the location listener registered in `loadMap`.
     */
    private NIWGS84 mCDPpoiWGS84 = MapBaseData.MAP_DEFAULT_CDP;// 客户端的当前位置
    private NIWGS84 mCurCDPPoi;
    /**
     * Null until `onMapLoadFinish` fires, so every map call in this class checks it first.
     */
    private NIMapManager niMapManager;

    /**
     * Runs `initData` at once, so both positions are filled in before the map loads or any request
     * returns.
     */
    public ReservationStationPresenter(ReservationStationActivity serverStationActivity) {
        this.serverStationActivity = serverStationActivity;
        userTableMgr = new UserTableMgr(serverStationActivity);
        vehicleMgr = new VehicleMgr(serverStationActivity);
        orderDealaeListModel = new ReservationDealaeListModel(serverStationActivity);
        orderDealaeList = new ArrayList<ReservationDealaeListBean>();
        mLocationManager = AppContext.niMapLocationManager;
        initData();
    }

    /**
     * Resolves the starting positions in order of preference. The stored user position comes first
     * and is overridden by a live fix from the location manager when one exists. The chosen value
     * is saved to preferences so it survives outside this screen.
     */
    public void initData() {
        // 获取客户端当前位置
        UserBo user = userTableMgr.getCurrentUser();
        if (user != null) {
            mCDPpoiWGS84 = new NIWGS84(user.getLon(), user.getLat());
        }
        if (mLocationManager != null && mLocationManager.getCurLocation() != null) {
            mCDPpoiWGS84 = new NIWGS84(mLocationManager.getCurLocation().getLongitude(), mLocationManager.getCurLocation().getLatitude());
        }
        // Copy of the phone position taken at startup.
        mCurCDPPoi = mCDPpoiWGS84;

        // Looks up the vehicle by the current user id and VIN. Without a record, `mLPPpoiWGS84`
        // keeps the map default position.
        VehicleBo curVehicle = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if (curVehicle != null) {
            mLPPpoiWGS84 = new NIWGS84(curVehicle.getLon(), curVehicle.getLat());
        }
        saveCurPhoneLocation(mCDPpoiWGS84);
    }

    /**
     * 保存手机当前位置 经度和纬度
     */
    private void saveCurPhoneLocation(NIWGS84 nIWGS84) {
        // Longitude and latitude are stored as strings under one preference file, so readers must
        // parse them back to doubles.
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(serverStationActivity, "GWEAD_CUR_PHONE_LOCATION_STR");
        mPreferenceHelper.putValue("GWEAD_CUR_PHONE_LOCATION_LON", String.valueOf(nIWGS84.getLongitude()));
        mPreferenceHelper.putValue("GWEAD_CUR_PHONE_LOCATION_LAT", String.valueOf(nIWGS84.getLatitude()));
    }

    /**
     * The map must finish loading before a map manager exists, so all drawing is deferred to
     * `loadMap` from this callback.
     */
    public void setMapViewListener(final MainMapView mapView) {
        mapView.setMapViewListener(new NIMapViewListener() {

            @Override
            public void onMapLoadFinish() {
                loadMap(mapView);
            }

            @Override
            public void onMapCompass() {

            }
        });
    }

    /**
     * 初始化地图图标，以及配置完成的操作
     */
    private void loadMap(MainMapView mapView) {
        // 初始化地图

        niMapManager = mapView.getMapManager();
        // Does nothing when the map view has no manager yet, leaving the whole screen without
        // markers or listeners.
        if (niMapManager != null) {
            // Clears the map first so a repeated load does not stack duplicate markers on top of
            // old ones.
            niMapManager.clear();
            if (mLocationManager != null) {
                mLocationManager.init(niMapManager);
                mLocationManager.initSensorManager();
                // Places the phone's location overlay at the position resolved in `initData`,
                // converted from WGS84 to a map point.
                mLocationManager.showLocationOverlay(NIMapUtil.wgs2Point(this.mCDPpoiWGS84));
                mLocationManager.setLocationMode(MapBaseData.CDP_NORMAL);
            }

            if (this.mLPPpoiWGS84 != null) {
                // Draws the vehicle marker without recentering; the view is set by the branch
                // below.
                addLppPoi(this.mLPPpoiWGS84, false);// 默认上次点火点
            }

            // When the dealer list has already arrived before the map loaded, the markers are
            // drawn now. Otherwise the view is framed around the phone and the vehicle, or
            // centered on the phone at zoom 11 when there is no vehicle position.
            if (this.orderDealaeList != null && this.orderDealaeList.size() > 0) {
                addStationPoi();// 默认加载当前选中的站点
            } else {
                if (mLPPpoiWGS84 != null) {
                    new NIWGS84(formatDouble(mLPPpoiWGS84.getLongitude()), formatDouble(mLPPpoiWGS84.getLatitude()));
                    // Fits the map so that both the phone and the vehicle positions are visible.
                    zoomToSpan();
                } else {
                    niMapManager.setCenter(new NIWGS84(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude()));
                    niMapManager.setZoom(11.0F);
                }
            }

            // 地图Poi点击监听
            niMapManager.setMapPopListener(new NIMapPopListener() {

                @Override
                public void onPoiPopClick(List<NIPoiInfo> p0, int[] p1, int centerPoint) {

                }

                @Override
                public void onPoiPopClick(NIPoiInfo poiInfo) {
                    // Centers the map on the tapped marker before selecting the matching list row.
                    niMapManager.setCenter(poiInfo.getWgs84Pos());
                    ReservationStationPresenter.this.onPoiClick(poiInfo);
                }

                @Override
                public void onPoiPopBarClick(NIPoiInfo p0) {

                }
            });

            // 本地定位监听
            if (mLocationManager != null) {
                mLocationManager.setMapLocationListener(new NIMapLocationListener() {

                    @Override
                    public void onLocationChange(NIPoiInfo pOIInfo) {
                        // Stores each new fix as WGS84 by converting to a map point and back.
                        // Distances already shown are not recomputed until the next
                        // `refreshListView`.
                        mCDPpoiWGS84 = NIMapUtil.point2wgs(NIMapUtil.wgs2Point(pOIInfo.getWgs84Pos()));
                        saveCurPhoneLocation(mCDPpoiWGS84);
                    }

                    @Override
                    public void onLocationClick(NIPoiInfo pOIInfo) {
                    }

                    @Override
                    public void onLocationClick(Overlay overlay) {

                    }
                });
            }
        }
    }

    /**
     * Formats a coordinate with at most five decimals, cutting off the rest without rounding. For
     * example, 116.3974289 gives "116.39742" and -1.234567 gives "-1.23456", since DOWN truncates
     * toward zero. The output uses the default locale's number format.
     */
    private static String formatDouble(double d) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(5);// 超过小数后5位不返回
        numberFormat.setRoundingMode(RoundingMode.DOWN);// 不进行四舍五入
        return numberFormat.format(d);
    }

    private void zoomToSpan() {
        if (niMapManager != null && mCDPpoiWGS84 != null && mLPPpoiWGS84 != null) {
            niMapManager.zoomToSpan(mCDPpoiWGS84, mLPPpoiWGS84);
            niMapManager.refreshMapView();
        }
    }

    /**
     * Maps a tapped marker back to a list index by comparing its poi id with each dealer number. A
     * marker with no match, such as one not built from the list, selects index 0.
     */
    private void onPoiClick(NIPoiInfo nIPoiInfo) {
        int selectItem = 0;
        for (int i = 0; i < this.orderDealaeList.size(); i++) {
            if (nIPoiInfo.getPoiId().equals(this.orderDealaeList.get(i).getDealerNo())) {
                selectItem = i;
                break;
            }
        }
        updatePoiIcon(selectItem);
        // Expands the drag panel before scrolling, so the selected row is visible.
        serverStationActivity.setDragStatusFull();
        serverStationActivity.setListViewSelection(selectItem, true);//列表选中
    }

    /**
     * 添加站点图标
     */
    private void addStationPoi() {
        // 添加站点图标
        if (this.orderDealaeList != null && this.orderDealaeList.size() > 0) {
            // 删除目前已有的经销商poi
            if (niMapManager != null)
                niMapManager.removePoiByPoiType(5);
            // Collects every point the view should frame: the dealer markers plus the vehicle and
            // phone positions. The last two are used only for zooming and are not added to the map
            // here.
            List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
            for (int i = 0; i < this.orderDealaeList.size(); i++) {
                NIPoiInfo nIPoiInfo = combinationMapPoi(this.orderDealaeList.get(i));
                // This starting icon is replaced right after by `changPoiStatus` →
                // `updatePoiIcon`, which gives each marker its numbered icon.
                nIPoiInfo.setImageResId(getImageResId(i, 0));
                nIPoiInfo.setAutoGetLocation(false);
                nIPoiInfo.setPriority(i + 10);
                nIPoiInfo.setNumber(i);
                nIPoiInfo.setPoiType(5);
                pois.add(nIPoiInfo);
                if (niMapManager != null)
                    niMapManager.addPoi(nIPoiInfo);
            }
            // A position whose longitude or latitude is exactly 0.0 is treated as unknown and left
            // out of the zoom framing.
            if (mLPPpoiWGS84.getLongitude() != 0.0 && mLPPpoiWGS84.getLatitude() != 0.0) {//默认上次点火点
                pois.add(new NIPoiInfo(mLPPpoiWGS84));
            }
            if (mCDPpoiWGS84.getLongitude() != 0.0 && mCDPpoiWGS84.getLatitude() != 0.0) {//默认当前定位点
                pois.add(new NIPoiInfo(mCDPpoiWGS84));
            }
            if (niMapManager != null) {
                niMapManager.setBestZoomAndPosition(pois);
                niMapManager.refreshMapView();
            }
        }

        // 显示选中的经销商的poi
        changPoiStatus(initSelectItem());

    }

    /**
     * Redraws every dealer marker in list order. The selected one gets the bigger icon and top
     * priority, the rest get the normal icon and priority i + 1. Example: with selectItem 2, the
     * third dealer gets map_9_icon_3_bigger while the first gets map_9_icon_1. Each marker is
     * updated by its list index, so this relies on the markers having been added in the same order
     * by `addStationPoi`.
     */
    private void updatePoiIcon(int selectItem) {
        int i = 0;
        for (ReservationDealaeListBean data : orderDealaeList) {
            NIPoiInfo nIPoiInfo = combinationMapPoi(data);
            nIPoiInfo.setNumber(i);
            if (i == selectItem) {
                nIPoiInfo.setImageResId(getImageResId(selectItem + 1, 1));
                nIPoiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
                if (niMapManager != null)
                    niMapManager.updatePoi(nIPoiInfo, selectItem);
            } else {
                nIPoiInfo.setImageResId(getImageResId(i + 1, 0));
                nIPoiInfo.setPriority(i + 1);
                if (niMapManager != null)
                    niMapManager.updatePoi(nIPoiInfo, i);
            }
            i++;
        }
        if (niMapManager != null)
            niMapManager.refreshMapView();
    }

    /**
     * Builds a type-5 marker from one dealer. Fields are converted with String.valueOf, so a null
     * field becomes "null". Missing or unparseable coordinates put the marker at (0, 0).
     */
    private NIPoiInfo combinationMapPoi(ReservationDealaeListBean data) {
        // 封装NIPoiInfo对象
        NIPoiInfo nIPoiInfo = new NIPoiInfo();
        nIPoiInfo.setPoiId(String.valueOf(data.getDealerNo()));
        nIPoiInfo.setTitle(String.valueOf(data.getDealerName()));
        nIPoiInfo.setAddress(String.valueOf(data.getAddress()));
        nIPoiInfo.setPhone(String.valueOf(data.getTelephone()));
        nIPoiInfo.setPoiType(5);
        double longitude = 0.0, latitude = 0.0;
        if (!StringUtils.isEmpty(data.getLon()) && !StringUtils.isEmpty(data.getLat())) {
            try {
                longitude = Double.valueOf(data.getLon());
                latitude = Double.valueOf(data.getLat());
            } catch (NumberFormatException e) {
                longitude = 0.0;
                latitude = 0.0;
            }
        }
        nIPoiInfo.setWgs84Pos(new NIWGS84(longitude, latitude));
        return nIPoiInfo;
    }

    /**
     * 添加车辆位置图标
     *
     * @param location 上次熄火点 经纬度
     * @param isMoveToCenter 视角是否移到该点中心
     */
    private void addLppPoi(NIWGS84 location, Boolean isMoveToCenter) {
        String curVehicleNum = "";
        VehicleBo curVehicle = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        NIPoiInfo nIPoiInfo = new NIPoiInfo(location);
        if (curVehicle != null) {
            curVehicleNum = curVehicle.getCurVehicleNum();
        }
        MapBaseData.getInstance(this.serverStationActivity);
        // The title is the vehicle-position label followed by the vehicle number in full-width
        // parentheses. The parentheses stay empty when no vehicle record exists.
        nIPoiInfo.setTitle(MapBaseData.getLPPName() + "（" + curVehicleNum + "）");
        nIPoiInfo.setImageResId(R.drawable.electronic_fence_2_car_2);
        nIPoiInfo.setPoiId("LPP_ID");
        nIPoiInfo.setPoiType(3);
        // Top priority, so the vehicle marker is drawn above the dealer markers.
        nIPoiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
        nIPoiInfo.setEnable(false);
        if (niMapManager != null) {
            niMapManager.removePoi("LPP_ID");// poi 原来点
            niMapManager.addPoi(nIPoiInfo);// 添加新的点
            if (isMoveToCenter) {
                niMapManager.setCenter(nIPoiInfo.getWgs84Pos());// 移动位置到该poi视角中心
            }
        }
    }

    /**
     * 初始化经销商在列表中的当前选中位置
     */
    private int initSelectItem() {
        int selectItem = 0; // 默认为第一个
        for (int i = 0; i < orderDealaeList.size(); i++) {//判断经销商名字是否一致
            if (serverStationActivity.getIntent().getExtras().containsKey("serviceStation")
                    && serverStationActivity.getIntent().getExtras().getString("serviceStation")
                    .equals(orderDealaeList.get(i).getDealerName())) {
                selectItem = i;
                break;
            }
        }
        return selectItem;
    }

    /**
     * 请求服务站列表
     */
    public void getServerStationInfo() {
        // This stored value holds the VIN for which a city was last chosen. The saved city name is
        // only sent when that VIN matches the current one; otherwise the request carries no city
        // and the server's selected city is used from the response.
        String city = (String) ObjectSaveUtils.getObject(serverStationActivity, ObjectSaveUtils.ORDERSERVICE_CITYNAME_VIN);
        stationCityName = (String) ObjectSaveUtils.getObject(serverStationActivity, "OrderServiceCityName");// 此处是上次选择的城市
        serverStationActivity.setRightCityName(stationCityName);
        String vin = AppConfig.getInstance().getVin();
        ReservationDealaeListRequest request = new ReservationDealaeListRequest();
        request.setVin(vin);
        if (!StringUtils.isEmpty(city) && city.equals(vin)) {
            request.setCity(stationCityName);
        }
        // The result arrives asynchronously in `onReservationDealaeResponse`, which is passed here
        // as the listener.
        orderDealaeListModel.getReservationDealaeList(request, this);
    }

    @Override
    public void onReservationDealaeResponse(ReservationDealaeListResponse response, NetProgressDialog dialog) {
        // Error code 0 means the call got through. The "ret" field then decides: an empty value or
        // "1" counts as success, and any other value shows the server's message.
        if (response != null && response.getErrorCode() == 0) {// 获取请求返回值
            String ret = response.getRet();
            if (!StringUtils.isEmpty(ret) && !"1".equals(ret)) {
                onReservationDealaeListError(response.getMsg());
                dialog.dismiss();
            } else {
                onGetServiceStationSucsess(response);
                dialog.dismiss();
            }
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onReservationDealaeListError("");
            dialog.dismiss();
        } else {
            // Any other failure, including a null response, shows the response's error text. An
            // empty text falls back to the default message.
            onReservationDealaeListError(response != null ? response.getErrorMsg() : "");
            dialog.dismiss();
        }
    }

    /**
     * Replaces an empty message with a default "failed to load service station list" text before
     * showing the error dialog.
     */
    private void onReservationDealaeListError(String message) {
        if (StringUtils.isEmpty(message)) {
            message = "获取服务站列表失败";
        }
        serverStationActivity.showErrorDialog(message);
    }

    /**
     * Order matters: distances are computed and the list sorted before the view and markers are
     * built, so list rows and marker numbers agree. Dealers with bad coordinates are measured
     * against (0, 0) and usually sort last.
     */
    private void refreshListView(boolean isDrawStationPoi) {
        // 先排序
        if (this.orderDealaeList != null && this.orderDealaeList.size() > 0) {
            for (int i = 0; i < this.orderDealaeList.size(); i++) {
                double longitude = 0.0, latitude = 0.0;
                if (!StringUtils.isEmpty(this.orderDealaeList.get(i).getLon())
                        && !StringUtils.isEmpty(this.orderDealaeList.get(i).getLat())) {
                    try {
                        longitude = Double.valueOf(this.orderDealaeList.get(i).getLon());
                        latitude = Double.valueOf(this.orderDealaeList.get(i).getLat());
                    } catch (NumberFormatException e) {
                        longitude = 0.0;
                        latitude = 0.0;
                    }
                }
                double distance = getDistance(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude(), longitude, latitude);
                this.orderDealaeList.get(i).setDistance(distance);
            }
            // Ascending by distance. Double.compare keeps the ordering consistent even for equal
            // distances.
            Collections.sort(this.orderDealaeList, new Comparator<ReservationDealaeListBean>() {
                @Override
                public int compare(ReservationDealaeListBean lValue, ReservationDealaeListBean rValue) {
                    return Double.compare(lValue.getDistance(), rValue.getDistance());
                }
            });
            // Hands the sorted list and the preselected index to the activity before any markers
            // are drawn.
            serverStationActivity.initStationView(this.orderDealaeList, this.initSelectItem());

            // 刷新站点图标 默认加载当前选中的站点
            if (isDrawStationPoi) {
                addStationPoi();
            }
        }
    }

    /**
     * Degrees to radians, for example 180 → π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两点间的距离
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = rad(latitude1);
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2;
        double b = rad(longitude1) - rad(longitude2);

        double distance = 2 * Math.asin(
                Math.sqrt(
                        Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)
                )
        ) * EARTH_RADIUS;
        return distance;
    }


    /**
     * Replaces the list reference with the server's list; `refreshListView` handles a null or
     * empty result by doing nothing. The city title then follows the city the server actually
     * used.
     */
    private void onGetServiceStationSucsess(ReservationDealaeListResponse response) {
        orderDealaeList = response.getDealersInfo();
        stationCityName = response.getSelectedCity();
        serverStationActivity.setRightCityName(stationCityName);
        refreshListView(true);
    }

    /**
     * Highlights the dealer at the given position and centers the map on it. A dealer with missing
     * or unparseable coordinates centers the map on (0, 0).
     */
    public void changPoiStatus(int position) {
        updatePoiIcon(position);
        if (niMapManager != null) {
            double longitude = 0.0, latitude = 0.0;
            if (!StringUtils.isEmpty(orderDealaeList.get(position).getLon())
                    && !StringUtils.isEmpty(orderDealaeList.get(position).getLat())) {
                try {
                    longitude = Double.valueOf(orderDealaeList.get(position).getLon());
                    latitude = Double.valueOf(orderDealaeList.get(position).getLat());
                } catch (NumberFormatException e) {
                    longitude = 0.0;
                    latitude = 0.0;
                }
            }
            niMapManager.setCenter(new NIWGS84(longitude, latitude));
        }
    }

    /**
     * Returns the chosen dealer's name and number to the caller with result code 2. With an
     * invalid position or an empty list, the activity finishes without setting that result.
     */
    public void onSelectStation(int position) {
        if (position != -1 && orderDealaeList != null && orderDealaeList.size() > 0) {
            Intent intent = serverStationActivity.getIntent();
            intent.putExtra("serviceStation", this.orderDealaeList.get(position).getDealerName());
            intent.putExtra("serviceStationId", this.orderDealaeList.get(position).getDealerNo());
            serverStationActivity.setResult(2, intent);
        }
        serverStationActivity.finish();
    }

    /**
     * Opens the detail screen for one dealer. The short name is used when present, otherwise the
     * full name. The distance is the meter value from `getDistance`, passed through
     * NIMapUtil.calculateKm.
     */
    public void toServerStationDetail(int position) {
        if (position != -1 && orderDealaeList != null && orderDealaeList.size() > 0) {
            Intent intent = new Intent(serverStationActivity, ServerStationDetailActivity.class);
            intent.putExtra("position", position);
            if (TextUtils.isEmpty(this.orderDealaeList.get(position).getDealerShortName())) {
                intent.putExtra("dealerName", this.orderDealaeList.get(position).getDealerName());
            } else {
                intent.putExtra("dealerName", this.orderDealaeList.get(position).getDealerShortName());
            }
            intent.putExtra("dealerNo", this.orderDealaeList.get(position).getDealerNo());
            intent.putExtra("address", this.orderDealaeList.get(position).getAddress());
            intent.putExtra("telephone", this.orderDealaeList.get(position).getTelephone());
            // Distance is already filled in by `refreshListView`, so this relies on the list
            // having been sorted and measured first.
            intent.putExtra("distance", NIMapUtil.calculateKm(orderDealaeList.get(position).getDistance()));
            serverStationActivity.toServerStationDetail(intent);
        }
    }


    /**
     * Opens city selection with request code 0, passing the current city name so it can be shown
     * there.
     */
    public void onRightCityClick() {
        Intent cityIntent = new Intent();
        cityIntent.setClass(serverStationActivity, ReservationStationCityActivity.class);
        cityIntent.putExtra("stationCityName", stationCityName);
        serverStationActivity.startActivityForResult(cityIntent, 0);
    }


    /**
     * Result code 1 from city selection triggers a new request. `getServerStationInfo` reads the
     * city from ObjectSaveUtils rather than from `data`, so the new choice only takes effect if it
     * was saved there.
     */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 1 && data != null) {
            getServerStationInfo();
        }
    }

    /**
     * The detail screen reports a chosen dealer through the "position" extra. That index goes
     * straight to `onSelectStation`, which finishes this screen too.
     */
    public void onSelectStationResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            final int selectIndex = data.getIntExtra("position", -1);
            if (selectIndex != -1) {
                onSelectStation(selectIndex);
            }
        }
    }

    public void onResume() {
        if (mLocationManager != null) {
            mLocationManager.onResumeSensorManager();
        }
    }

    public void onPause() {
        // Saves the latest phone position to the user record, which is the fallback `initData`
        // reads the next time this presenter is built.
        userTableMgr.updateUserPosition(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude());
        if (mLocationManager != null) {
            mLocationManager.onPauseSensorManager();
        }
    }

    public void onDestroy() {
        if (niMapManager != null) {
            niMapManager.clear();
        }
    }

    /**
     * @param position 服务站的序号
     * @param style    选中或者普通样式
     * @return 两套样式
     */
    private int getImageResId(int position, int style) {
        int resId = R.drawable.map_9_icon_11;// 默认
        if (style == 0) {
            switch (position) {
                case 1:
                    resId = R.drawable.map_9_icon_1;
                    break;
                case 2:
                    resId = R.drawable.map_9_icon_2;
                    break;
                case 3:
                    resId = R.drawable.map_9_icon_3;
                    break;
                case 4:
                    resId = R.drawable.map_9_icon_4;
                    break;
                case 5:
                    resId = R.drawable.map_9_icon_5;
                    break;
                case 6:
                    resId = R.drawable.map_9_icon_6;
                    break;
                case 7:
                    resId = R.drawable.map_9_icon_7;
                    break;
                case 8:
                    resId = R.drawable.map_9_icon_8;
                    break;
                case 9:
                    resId = R.drawable.map_9_icon_9;
                    break;
                case 10:
                    resId = R.drawable.map_9_icon_10;
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    resId = R.drawable.map_9_icon_1_bigger;
                    break;
                case 2:
                    resId = R.drawable.map_9_icon_2_bigger;
                    break;
                case 3:
                    resId = R.drawable.map_9_icon_3_bigger;
                    break;
                case 4:
                    resId = R.drawable.map_9_icon_4_bigger;
                    break;
                case 5:
                    resId = R.drawable.map_9_icon_5_bigger;
                    break;
                case 6:
                    resId = R.drawable.map_9_icon_6_bigger;
                    break;
                case 7:
                    resId = R.drawable.map_9_icon_7_bigger;
                    break;
                case 8:
                    resId = R.drawable.map_9_icon_8_bigger;
                    break;
                case 9:
                    resId = R.drawable.map_9_icon_9_bigger;
                    break;
                case 10:
                    resId = R.drawable.map_9_icon_10_bigger;
                    break;
                default:
                    resId = R.drawable.map_9_icon_11_bigger;
                    break;
            }
        }
        return resId;
    }
}
