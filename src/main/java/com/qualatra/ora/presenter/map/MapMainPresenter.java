/*
 * Presenter behind the main map screen. It keeps the phone point (mCDPpoiWGS84) and the vehicle
 * point (mLPPpoiWGS84) and draws markers for them. It also draws search results, favorites, a
 * long-pressed custom point and a service station, and pushes detail data to the MapMainImp view.
 * The expected order is the constructor, then initData to load stored positions, then
 * setMapViewListener; only when the map reports onMapLoadFinish is mNavMapManager set, the markers
 * drawn and the pop, touch, geocoder and location listeners attached. Markers are grouped by an
 * integer poi type that the removal and label calls act on, and isMaintainRecordInto switches the
 * screen to a mode that shows only a service station and ignores taps.
 */
package com.qualatra.ora.presenter.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellaza.map.Overlay;
import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.listener.NIMapGeoCoderListener;
import com.qualatra.nimapsdk.listener.NIMapLocationListener;
import com.qualatra.nimapsdk.listener.NIMapPopListener;
import com.qualatra.nimapsdk.listener.NIMapTouchListener;
import com.qualatra.nimapsdk.listener.NIMapViewListener;
import com.qualatra.nimapsdk.mamager.NIMapLocationManager;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.util.NIMapUtil;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.map.PoiFavoritesBo;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.map.imp.MapMainImp;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointListener;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointModel;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointRequest;
import com.qualatra.ora.model.elecfencemap.getlastpoint.GetLastPointResponse;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailListener;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailModel;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailRequest;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.map.event.JumToPoiDetailEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as its own listener for service-station detail requests, so replies to
 * getStationDetailRequest arrive in onGetServerStationDetailInfoResponse.
 */
public class MapMainPresenter implements ServerStationDetailListener {
    /**
     * Null until onMapLoadFinish; methods that touch the map either check it or must only run
     * after the map has loaded.
     */
    private NIMapManager mNavMapManager = null;
    private MapMainImp mapMainImp;
    /**
     * In metres, so getDistance returns metres.
     */
    private static final double EARTH_RADIUS = 6378137.0; // 地球半径

    /**
     * Phone point: starts at a default and is replaced by the stored user position, the live
     * location and each onLocationChange.
     */
    private NIWGS84 mCDPpoiWGS84 = MapBaseData.MAP_DEFAULT_CDP;
    /**
     * Vehicle point; null means there is no current vehicle, and initMapPoi then draws no vehicle
     * marker.
     */
    private NIWGS84 mLPPpoiWGS84 = MapBaseData.MAP_DEFAULT_LPP;
    /**
     * Mirror of the mode last passed to setLocationMode; onCDPBtnClick reads it to pick the next
     * mode.
     */
    private int mCDPMode = MapBaseData.CDP_NORMAL; // 当前定位模式
    private boolean isFirstGPS = true;
    private NIMapLocationManager mLocationManager; // 当前定位管理对象
    private Context mContext;
    /**
     * Last reverse-geocoded address passed to the view; reset to null before a fresh
     * phone-location lookup so that lookup's first result is never suppressed.
     */
    private String addressStr;
    /**
     * Set to !showProgress on each request; a silent request draws the vehicle marker but opens no
     * detail panel.
     */
    private Boolean isFistGetVehicleTrack = true;
    private GetLastPointModel getLastPointModel;
    private MapMainActivity activity;
    /**
     * Raw result maps from the last search, in display order; the entry at index i is drawn with
     * label i+1.
     */
    private List<Map<String, Object>> mCurPOISearchResult = null; // 当前搜索的范围POI
    private String mKeyWord; // 当前的搜索的关键字
    final int ICON_TYPE_RED = 0; // 红色类型POI标注
    final int ICON_TYPE_BLUE = 1; // 蓝色类型POI标注
    /**
     * Guards addSearchResultPoi so a new result set is drawn and zoomed only once.
     */
    private Boolean hasAddResultPoi = false; // 是否添加结果POI
    private UserTableMgr userTableMgr;
    private PoiFavoritesBo poiFavoritesBo;
    /**
     * When true the screen only shows a service station: pop taps, long presses and detail panels
     * are skipped.
     */
    private Boolean isMaintainRecordInto = false;

    private ServerStationDetailModel serverStationDetailModel;
    private ServerStationDetailResponse serverStationDetailResponse;
    /**
     * True while the detail panel shows the phone location; it drives the address dedupe in the
     * geocoder listener and a fresh lookup on each location change.
     */
    private Boolean isCdpLocationDetail = false;


    /**
     * context must be a MapMainActivity, since it is cast to one; the vehicle point starts null
     * when the cache has no current vehicle.
     */
    public MapMainPresenter(Context context, MapMainImp mapMainImp, Boolean isMaintainRecordInto) {
        mContext = context;
        this.mapMainImp = mapMainImp;
        getLastPointModel = new GetLastPointModel(context);
        activity = (MapMainActivity) context;
        mCurPOISearchResult = new ArrayList<>();
        userTableMgr = new UserTableMgr(context);
        this.isMaintainRecordInto = isMaintainRecordInto;
        serverStationDetailModel = new ServerStationDetailModel(context);
        // 设置地图定位对象
        mLocationManager = AppContext.niMapLocationManager;
        if (AppCache.getInstance().getCurVehicleInfo() == null) {
            mLPPpoiWGS84 = null;
        } else {
            mLPPpoiWGS84 = MapBaseData.MAP_DEFAULT_LPP;
        }
    }

    public Boolean getHasAddResultPoi() {
        return hasAddResultPoi;
    }

    public void setHasAddResultPoi(Boolean hasAddResultPoi) {
        this.hasAddResultPoi = hasAddResultPoi;
    }

    /**
     * Brings the vehicle point in line with the cached current vehicle: a vehicle appearing sets
     * the default point, and a vehicle disappearing clears it. An existing point is kept while a
     * vehicle stays.
     */
    public void initVehicleData() {
        if (mLPPpoiWGS84 == null) {
            if (AppCache.getInstance().getCurVehicleInfo() != null) {
                mLPPpoiWGS84 = MapBaseData.MAP_DEFAULT_LPP;
            }
        } else {
            if (AppCache.getInstance().getCurVehicleInfo() == null) {
                mLPPpoiWGS84 = null;
            }
        }

    }

    /**
     * 获取车辆最后位置请求
     *
     * @param showProgress
     */
    public void getVehicleLastTrack(boolean showProgress) {
        // Example: getVehicleLastTrack(false) sets the flag true, so a successful reply draws and
        // stores the marker but opens no detail panel.
        isFistGetVehicleTrack = !showProgress;
        GetLastPointRequest getLastPointRequest = new GetLastPointRequest();
        getLastPointRequest.setVin(AppConfig.getInstance().getVin());
        getLastPointModel.getLastPoint(getLastPointRequest, showProgress, mContext, new GetLastPointListener() {
            @Override
            public void onGetLastPointResponse(GetLastPointResponse response,
                                               NetProgressDialog netProgressDialog) {
                if (response != null
                        && response.getErrorCode() == 0) {
                    // A zero longitude or latitude counts as no position: nothing is drawn or
                    // stored, yet the reply is still reported as a success.
                    if (response.getLon() != 0.0 && response.getLat() != 0.0) {
                        NIWGS84 tempPoint = new NIWGS84(response.getLon(), response.getLat());
                        // 绘制车辆位置标注图标
                        addPoiLppByNiwgs(tempPoint, true);
                        // 记录车辆位置信息
                        mLPPpoiWGS84 = new NIWGS84(tempPoint.getLongitude(), tempPoint.getLatitude());
                        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
                        // Persists the position so initData can restore it on the next start.
                        vehicleMgr.updateVehicleLonAndLat(response.getLon(), response.getLat());
                        // 请求最后可用坐标为车辆位置坐标,根据车辆坐标绘制Title
                        if (!isFistGetVehicleTrack && !isMaintainRecordInto) {
                            String lppName = MapBaseData.getLPPName();
                            isCdpLocationDetail = false;
                            // The detail opens with a placeholder address and type 3, the same
                            // type used for the vehicle marker, until a geocode result fills it.
                            mapMainImp.showPoiDetailView(initDetailPoiInFo("正在获取地址信息...", lppName, "LPP_ID", mLPPpoiWGS84, 3));
                        }
                    }
                    //车辆位置获取成功
                    showPromptDialogInfo(netProgressDialog, true, "车辆位置获取成功");
                } else
                if (response != null
                        && -1 == response.getErrorCode()) {
                    //无法获取车辆位置
                    showPromptDialogInfo(netProgressDialog, false, "无法获取车辆位置");
                } else if (response != null && response.getErrorCode() == ResultConstant.NET_ERROR) {
                    // Each known error code gets its own message; any other code, or a null
                    // response, falls through to the generic failure text.
                    showPromptDialogInfo(netProgressDialog, false, "网络异常");
                } else if (response != null && response.getErrorCode() == -116) {
                    showPromptDialogInfo(netProgressDialog, false, mContext.getResources().getString(R.string.prompt_common_tservice_overtime_string));
                } else {
                    //车辆位置获取失败
                    showPromptDialogInfo(netProgressDialog, false, "车辆位置获取失败");
                }
            }
        });
    }

    /**
     * 初始化地图默认数据
     */
    public void initData() {
        // 初始化正确的CDP点
        UserBo userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
        // Sources are applied in rising priority: the default, then the stored user position, then
        // the live location, each replacing the last when present.
        if (userBo != null) {
            if (userBo.getLon() != 0.0 && userBo.getLat() != 0.0) {
                mCDPpoiWGS84 = new NIWGS84(userBo.getLon(), userBo.getLat());
            }
        }
        if (mLocationManager != null) {
            if (mLocationManager.getCurLocation() != null) {
                mCDPpoiWGS84 = new NIWGS84(mLocationManager.getCurLocation().getLongitude(), mLocationManager.getCurLocation().getLatitude());
            }
        }
        // 保存当前的手机定位点信息
        saveCurPhoneLocation(mCDPpoiWGS84);
        // 初始化正确的LPP点
        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
        // A stored non-zero vehicle position replaces whatever the constructor set, including
        // null.
        VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig
                        .getInstance().getUserId(),
                AppConfig.getInstance().getVin());
        if (vehicleBo != null) {
            if (vehicleBo.getLon() != 0.0 && vehicleBo.getLat() != 0.0) {
                mLPPpoiWGS84 = new NIWGS84(vehicleBo.getLon(), vehicleBo.getLat());
            }
        }
    }

    /**
     * 定位按钮点击：切换定位模式并将地图移至手机定位点
     */
    public void onCDPBtnClick() {
        // Does nothing before the map has loaded.
        if (mNavMapManager != null) {
            if (!isMaintainRecordInto) {
                // 逆地理编码
                addressStr = null;
                // addressStr is cleared first so this lookup's result passes the dedupe in the
                // geocoder listener.
                mNavMapManager.reverseGeoCode(new NIPoiInfo(mCDPpoiWGS84));
                isCdpLocationDetail = true;
                // Opens the phone detail as type 2 with a placeholder address while the lookup
                // runs.
                mapMainImp.showPoiDetailView(initDetailPoiInFo("正在获取地址信息...", MapBaseData.getCDPName(), "CDP_ID", mCDPpoiWGS84, 2));
            }
            // 定位模式切换
            if (mCDPMode == MapBaseData.CDP_NORMAL) {
                // Cycle: NORMAL goes to FOLLOWING, FOLLOWING to COMPASS, and COMPASS or any other
                // mode back to FOLLOWING.
                setLocationMode(MapBaseData.CDP_FOLLOWING);
            } else if (mCDPMode == MapBaseData.CDP_FOLLOWING) {
                setLocationMode(MapBaseData.CDP_COMPASS);
            } else {
                setLocationMode(MapBaseData.CDP_FOLLOWING);
            }
            setMapCenter(mCDPpoiWGS84);
            // Writes the phone point to the user table, the same record initData reads back.
            userTableMgr.updateUserPosition(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude());

        }
    }

    /**
     * 设置地图加载监听
     *
     * @param mMapView 地图View
     */
    public void setMapViewListener(final MainMapView mMapView) {
        mMapView.setMapViewListener(new NIMapViewListener() {
            @Override
            public void onMapLoadFinish() {
                // From here on map calls can run; every step below depends on this manager.
                mNavMapManager = mMapView.getMapManager();
                if (mNavMapManager != null) {
                    // The location manager is bound to the map before its sensor, overlay and mode
                    // are set up; the overlay starts at the current phone point.
                    if (mLocationManager != null) {
                        // 初始化定位对象
                        mLocationManager.init(mNavMapManager);
                        // 初始化电子罗盘
                        mLocationManager.initSensorManager();
                        // 绘制当前定位点
                        mLocationManager.showLocationOverlay(NIMapUtil.wgs2Point(mCDPpoiWGS84));
                        // 设置定位模式为 不定位
                        mLocationManager.setLocationMode(MapBaseData.CDP_NORMAL);
                    }
                    // Station mode draws the station only if its reply has already arrived;
                    // otherwise onGetServerStationDetailInfoResponse draws it later.
                    if (isMaintainRecordInto) {
                        addServiceStationDetailPoi();
                    } else {
                        // Outside station mode the view receives the manager for its own use.
                        mapMainImp.sendMapManager(mNavMapManager);
                    }
                    // 添加缓存车辆位置覆盖物;
                    initMapPoi();
                    // Listeners are attached only after the manager is set and the first markers
                    // are drawn, since their callbacks call mNavMapManager without a null check.
                    setMapListener();
                }
            }

            @Override
            public void onMapCompass() {

                // Tapping the compass drops back to the plain mode.
                setLocationMode(MapBaseData.CDP_NORMAL);
            }

        });
    }

    /**
     * 监听事件
     */
    private void setMapListener() {
        // 气泡点击事件
        mNavMapManager.setMapPopListener(new NIMapPopListener() {
            @Override
            public void onPoiPopClick(NIPoiInfo poiInfo) {
                // A tap stops following so the map stays centered on the tapped point.
                setLocationMode(MapBaseData.CDP_NORMAL);
                setMapCenter(poiInfo.getWgs84Pos());
                if (isMaintainRecordInto) {
                    return;
                }
                String address;
                // Without an address a lookup is started and a placeholder shown until the
                // geocoder listener delivers the result.
                if (StringUtils.isEmpty(poiInfo.getAddress())) {
                    mNavMapManager.reverseGeoCode(poiInfo);
                    address = "正在获取地址信息...";
                } else {
                    address = poiInfo.getAddress();
                }
                // Types 5 and 6 are search results, so the keyword and the tapped result go to the
                // search history.
                if (poiInfo.getPoiType() == 5 || poiInfo.getPoiType() == 6) {
                    // 保存关键字
                    saveKeyWordToHistory();
                    // 保存搜索结果
                    saveResultDetailToHistory(poiInfo);
                }
                poiInfo.setAddress(address);
                isCdpLocationDetail = false;
                mapMainImp.showPoiDetailView(poiInfo);
                if (poiInfo.getPoiType() == 5 || poiInfo.getPoiType() == 6) {
                    // 选中某个Item
                    saveKeyWordToHistory();
                    setSelectionItem(poiInfo.getNumber());
                }
                // Custom labels are shown only while a custom-type point (1, 4, 6 or 7) is
                // selected.
                if (poiInfo.getPoiType() == 4 || poiInfo.getPoiType() == 1 ||
                        poiInfo.getPoiType() == 7 || poiInfo.getPoiType() == 6) {
                    setFavoritesAndCustomIcon(true);
                } else {
                    setFavoritesAndCustomIcon(false);
                }
                // For type 5 taps setSelectionItem has already redrawn the icons with one
                // highlighted; other taps redraw all results with normal icons.
                if (poiInfo.getPoiType() != 5) {
                    initSearchResultPoi();
                }
            }

            @Override
            public void onPoiPopClick(List<NIPoiInfo> poiList, int[] positions, int index) {

            }

            @Override
            public void onPoiPopBarClick(NIPoiInfo poiInfo) {

            }
        });
        // 地图触摸事件
        mNavMapManager.setMapTouchListener(new NIMapTouchListener() {

            @Override
            public void onTouchEvent() {
                // Any touch on the map stops following or compass mode.
                setLocationMode(MapBaseData.CDP_NORMAL);
            }

            @Override
            public void onMapLongClick(NIPoiInfo poiInfo) {
                if (isMaintainRecordInto) {
                    return;
                }
                // The pressed point becomes a type 1 point with id CUSTOM_ID; addCustomPoi clears
                // earlier custom points before adding it.
                poiInfo.setTitle(MapBaseData.getCustomPoiName());
                poiInfo.setAutoGetLocation(true);
                poiInfo.setPoiType(1);
                poiInfo.setPoiId("CUSTOM_ID");
                // 添加自定义Poi
                addCustomPoi(poiInfo);
                initSearchResultPoi();
                isCdpLocationDetail = false;
                // Opens a type 1 detail with a placeholder address for the geocoder result to
                // fill.
                mapMainImp.showPoiDetailView(initDetailPoiInFo("正在获取地址信息...", poiInfo.getTitle(), "CUSTOM_ID", new NIWGS84(poiInfo.getLongitude(), poiInfo.getLatitude()), 1));
            }

            @Override
            public void onMapClick(NIWGS84 point) {

            }
        });

        mNavMapManager.setMapGeoCoderListener(new NIMapGeoCoderListener() {

            @Override
            public void onGetReverseGeoCodeResult(NIPoiInfo poiInfo, int resultCode) {
                // A null result is dropped.
                if (poiInfo != null) {
                    // While the phone-location detail is shown, a result whose address equals
                    // the last forwarded one (addressStr) is not passed on. For every other detail
                    // the result is always forwarded.
                    if ((isCdpLocationDetail && !TextUtils.equals(poiInfo.getAddress(), addressStr)) || !isCdpLocationDetail) {
                        addressStr = poiInfo.getAddress();
                        mapMainImp.onGeoCodeResult(poiInfo, resultCode);
                    }
                }
            }
        });
        // 设置定位监听
        if (mLocationManager != null) {
            // onLocationClick runs when the phone marker is tapped, onLocationChange on each new
            // fix.
            mLocationManager.setMapLocationListener(new NIMapLocationListener() {

                @Override
                public void onLocationClick(NIPoiInfo poiInfo) {
                    setMapCenter(poiInfo.getWgs84Pos());
                    if (isMaintainRecordInto) {
                        return;
                    }
                    // Cleared so the next geocode result is forwarded even if its address equals
                    // the previous one.
                    addressStr = null;
                    String address;
                    if (StringUtils.isEmpty(poiInfo.getAddress())) {
                        mNavMapManager.reverseGeoCode(poiInfo);
                        address = "正在获取地址信息...";
                    } else {
                        address = poiInfo.getAddress();
                    }
                    // Custom labels are hidden and result markers are redrawn with normal icons.
                    setFavoritesAndCustomIcon(false);
                    initSearchResultPoi();
                    isCdpLocationDetail = true;
                    mapMainImp.showPoiDetailView(initDetailPoiInFo(address, MapBaseData.getCDPName(), "CDP_ID", new NIWGS84(poiInfo.getLongitude(), poiInfo.getLatitude()), 2));
                }

                @Override
                public void onLocationClick(Overlay overlay) {

                }

                @Override
                public void onLocationChange(NIPoiInfo poiInfo) {
                    // The position is passed through wgs2Point and back before being kept, then
                    // persisted as the last phone location.
                    mCDPpoiWGS84 = NIMapUtil.point2wgs(NIMapUtil.wgs2Point(poiInfo.getWgs84Pos()));
                    saveCurPhoneLocation(mCDPpoiWGS84);
                    // Only while the phone detail is open; identical repeated addresses are
                    // filtered out by the geocoder listener.
                    if (isCdpLocationDetail) {
                        mNavMapManager.reverseGeoCode(poiInfo);
                    }
                }
            });
        }
    }

    /**
     * 添加自定义的Poi
     *
     * @param poiInfo
     */
    private void addCustomPoi(NIPoiInfo poiInfo) {
        // Used for long-press points and for favorites, other picks and search results numbered 10
        // or more; the point gets the top priority and replaces any earlier point of types 1, 4, 6
        // or 7.
        poiInfo.setImageResId(R.drawable.map_9_icon_11_bigger);
        poiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
        poiInfo.setEnable(true);
        removeAllCustomPoi();
        mNavMapManager.addPoi(poiInfo);
        // Follow mode is cancelled so the map is not pulled back to the phone point.
        setLocationMode(MapBaseData.CDP_NORMAL);
    }

    /**
     * 地图设置中心点
     */
    private void setMapCenter(NIWGS84 centerPoint) {
        // The refresh makes the new center show at once.
        if (mNavMapManager != null) {
            mNavMapManager.setCenter(centerPoint);
            mNavMapManager.refreshMapView();
        }
    }


    /**
     * 地图设置中心点
     */
    public void setLppCenter() {
        if (mNavMapManager != null) {
            // Recenters only if the vehicle is off screen; the label call below runs even before
            // the map has loaded.
            if (!mNavMapManager.isPoiVisible(mLPPpoiWGS84)) {
                setMapCenter(mLPPpoiWGS84);
            }
        }
        mapMainImp.showPoiResultDetailLable(true, "");
    }

    /**
     * 设置地图定位模式
     *
     * @param mode 以下变量值
     */
    public void setLocationMode(int mode) {
        // The field is set first so onCDPBtnClick sees the new mode even when no location manager
        // exists.
        mCDPMode = mode;
        if (mLocationManager != null) {
            mLocationManager.setLocationMode(mode);
        }
        // Each mode has its own button icon; any mode other than COMPASS and FOLLOWING uses the
        // plain icon.
        if (mode == MapBaseData.CDP_COMPASS) {
            mapMainImp.setLocationgBg(R.drawable.map_1_fixed_2);
        } else if (mode == MapBaseData.CDP_FOLLOWING) {
            mapMainImp.setLocationgBg(R.drawable.map_1_fixed_1);
        } else {
            mapMainImp.setLocationgBg(R.drawable.map_1_fixed);
        }
        activity.setIvMargin();
    }

    /**
     * 初始化地图POI
     */
    private void initMapPoi() {
        // A zero coordinate counts as no vehicle; then the map centers on the phone point at zoom
        // 11 instead of fitting both points.
        if (mLPPpoiWGS84 != null && mLPPpoiWGS84.longitude != 0.0 && mLPPpoiWGS84.latitude != 0.0) {
            // 添加LPPPoi和设置光圈
            addPoiLppByNiwgs(new NIWGS84(mLPPpoiWGS84.getLongitude(), mLPPpoiWGS84.getLatitude()), false);
            // 地图展示CDPPoi和LPPPoi的最上最优级别
            zoomToSpan();
        } else {
            mNavMapManager.setCenter(new NIWGS84(mCDPpoiWGS84.longitude, mCDPpoiWGS84.latitude));
            mNavMapManager.setZoom(11f);
        }
    }

    /**
     * 地图缩小最佳视野范围
     */
    private void zoomToSpan() {
        if (mNavMapManager != null) {
            if (mCDPpoiWGS84 != null && mLPPpoiWGS84 != null) {
                // Fits both points in view; skipped if either point is null.
                mNavMapManager.zoomToSpan(mCDPpoiWGS84, mLPPpoiWGS84);
                mNavMapManager.refreshMapView();
            }
        }
    }

    /**
     * 将当前手机的最后定位的坐标信息偏好设置
     */
    private void saveCurPhoneLocation(NIWGS84 niWGS84) {
        // Stored as text in a preference file of its own, e.g. a longitude of 116.4 is written as
        // "116.4".
        PreferenceHelper prefHelper = new PreferenceHelper(mContext, "GWEAD_CUR_PHONE_LOCATION_STR");
        prefHelper.putValue("GWEAD_CUR_PHONE_LOCATION_LON", String.valueOf(niWGS84.getLongitude()));
        prefHelper.putValue("GWEAD_CUR_PHONE_LOCATION_LAT", String.valueOf(niWGS84.getLatitude()));
    }

    /**
     * 展示Dialog显示状态
     *
     * @param netProgressDialog
     * @param isSuccess
     * @param remarksInfo
     */
    private void showPromptDialogInfo(NetProgressDialog netProgressDialog, Boolean isSuccess, String remarksInfo) {
        // A null dialog means no progress was shown, so the result is not reported.
        if (netProgressDialog != null) {
            if (isSuccess) {
                netProgressDialog.setSuccessInfo(remarksInfo);
            } else {
                netProgressDialog.setErrorInfo(remarksInfo);
            }
        }
    }

    /**
     * 初始化Poi详情数据
     *
     * @param title
     * @param name
     * @return
     */
    private NIPoiInfo initDetailPoiInFo(String title, String name, String id, NIWGS84 wgs84, int type) {
        // The title argument fills the address field and name fills the title; callers pass a
        // placeholder address with type 1 for the long-pressed point, 2 for the phone point or 3
        // for the vehicle.
        NIPoiInfo niPoiInfo = new NIPoiInfo(wgs84);
        niPoiInfo.setAddress(title);
        niPoiInfo.setTitle(name);
        niPoiInfo.setPoiId(id);
        niPoiInfo.setPoiType(type);
        return niPoiInfo;
    }

    /**
     * 设置收藏和自定义点显示伟map图标
     *
     * @param show
     */
    public void setFavoritesAndCustomIcon(Boolean show) {
        // Station mode leaves labels as they are; otherwise the map must already be loaded, since
        // the manager is not checked.
        if (isMaintainRecordInto) {
            return;
        }
        // These four types are the same ones removeAllCustomPoi clears.
        mNavMapManager.setCustomPoiLable(4, show);
        mNavMapManager.setCustomPoiLable(1, show);
        mNavMapManager.setCustomPoiLable(7, show);
        mNavMapManager.setCustomPoiLable(6, show);
    }

    /**
     * 删除所有的自定义地图覆盖物
     */
    public void removeAllCustomPoi() {
        if (mNavMapManager != null) {
            mNavMapManager.removePoiByPoiType(1);
            mNavMapManager.removePoiByPoiType(6);
            mNavMapManager.removePoiByPoiType(4);
            mNavMapManager.removePoiByPoiType(7);
        }
    }

    /**
     * 删除收藏点位置
     */
    public void removePoiFavorites() {
        if (mNavMapManager != null) {
            mNavMapManager.removePoiByPoiType(4);
        }
    }

    /**
     * 绘制车辆位置覆盖物
     *
     * @param niWGS84
     */
    private void addPoiLppByNiwgs(NIWGS84 niWGS84, Boolean isAutoTurn) {
        NIPoiInfo niPoiInfo = new NIPoiInfo(niWGS84);
        // 初始化BaseData
        MapBaseData.getInstance(mContext.getApplicationContext());
        // MapBaseData is initialised on the line above so getLPPName has its data.
        niPoiInfo.setTitle(MapBaseData.getLPPName());
        niPoiInfo.setImageResId(R.drawable.electronic_fence_2_car_2);
        niPoiInfo.setPoiId("LPP_ID");
        niPoiInfo.setPoiType(3);
        niPoiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
        niPoiInfo.setEnable(false);
        if (isAutoTurn) {
            niPoiInfo.setAutoGetLocation(true);
        }
        if (mNavMapManager != null) {
            // The old LPP_ID marker is removed first so only one vehicle marker exists.
            mNavMapManager.removePoi(niPoiInfo.getPoiId());
            mNavMapManager.addPoi(niPoiInfo);
            // 地图移动至车辆位置
            if (isAutoTurn) {
                // With isAutoTurn the map recenters only when the marker is off screen.
                if (!mNavMapManager.isPoiVisible(niPoiInfo.getWgs84Pos())) {
                    mNavMapManager.setCenter(niPoiInfo.getWgs84Pos());
                }
            }
        }
    }

    /**
     * 删除自定义点
     */
    public void removePoiCustom() {
        if (mNavMapManager != null) {
            mNavMapManager.removePoiByPoiType(1);
        }
    }

    /**
     * 详情页跳转
     *
     * @param jumToPoiDetailEvent
     */
    public void doJumpToPoiDetail(JumToPoiDetailEvent jumToPoiDetailEvent) {
        /*
         * jumToPoiDetailEvent中的type
         * 表示该poi是搜索结果poi（type=0）,还是收藏点poi（type=1）
         */
        Map<String, Object> poiResultData = jumToPoiDetailEvent.getPoiResultData();
        // Rebuilds the entry from string-keyed map values; a non-empty poi_short_name wins over
        // poi_name.
        poiFavoritesBo = new PoiFavoritesBo();
        poiFavoritesBo.setAddress((String) poiResultData.get("poi_address"));
        String poiShortName = (String) poiResultData.get("poi_short_name");
        if (TextUtils.isEmpty(poiShortName)) {
            poiFavoritesBo.setName((String) poiResultData.get("poi_name"));
        } else {
            poiFavoritesBo.setName(poiShortName);
        }
        poiFavoritesBo.setPoiId((String) poiResultData.get("poi_id"));
        // Coordinates go through String.valueOf, so they may be stored as numbers or as strings.
        poiFavoritesBo.setLat(String.valueOf(poiResultData.get("poi_lat")));
        poiFavoritesBo.setLon(String.valueOf(poiResultData.get("poi_lon")));
        poiFavoritesBo.setPhone((String) poiResultData.get("poi_phone"));
        if (poiResultData.containsKey("poi_desc")) {
            poiFavoritesBo.setDesc((String) poiResultData.get("poi_desc"));
        }
        if (poiResultData.containsKey("dealerNo")) {
            poiFavoritesBo.setDealerCode((String) poiResultData.get("dealerNo"));
        }
        if (poiResultData.containsKey("poi_fid")) {
            poiFavoritesBo.setfPoiId((String) poiResultData.get("poi_fid"));
        }
        // Only search results (type 0) record the keyword.
        if (jumToPoiDetailEvent.getType() == 0) {
            saveKeyWordToHistory();
        }

        NIPoiInfo niPoiInfo = new NIPoiInfo(new NIWGS84(poiFavoritesBo.getLon(), poiFavoritesBo.getLat()));
        niPoiInfo.setTitle(poiFavoritesBo.getName());
        niPoiInfo.setAddress(poiFavoritesBo.getAddress());
        niPoiInfo.setPoiId(poiFavoritesBo.getPoiId());
        niPoiInfo.setPhone(poiFavoritesBo.getPhone());
        niPoiInfo.setDescribe(poiFavoritesBo.getDesc());
        if (jumToPoiDetailEvent.getType() == 0
                && poiResultData.containsKey("num")) {
            // num must be stored as an Integer, or this cast throws.
            int num = (int) poiResultData.get("num");
            // Draws all results first if this result set has not been drawn yet.
            addSearchResultPoi();
            // Example: num 4 gives type 5 and passes 4 to updatePoiIcon as its zero-based
            // position; num 12 gives type 6, drawn as a single custom point.
            if (num < 10) {
                niPoiInfo.setPoiType(5);
                updatePoiIcon(num);
            } else {
                niPoiInfo.setPoiType(6);
                addSearchResultAndFavoritesCustomPoi(poiFavoritesBo, 6);
            }
            niPoiInfo.setNumber(num);
            mapMainImp.showPoiResultDetailLable(false, String.valueOf(num));
        } else if (jumToPoiDetailEvent.getType() == 1) {
            niPoiInfo.setPoiType(4);
            addSearchResultAndFavoritesCustomPoi(poiFavoritesBo, 4);
        } else {
            niPoiInfo.setPoiType(7);
            addSearchResultAndFavoritesCustomPoi(poiFavoritesBo, 7);
        }
        isCdpLocationDetail = false;
        String distance = (String) poiResultData.get("poi_distance");
        String dealerCode = "";
        if (poiResultData.containsKey("dealerNo")) {
            dealerCode = (String) poiResultData.get("dealerNo");
        }

        mapMainImp.showPoiDetailView(niPoiInfo, distance, dealerCode);
        if (mNavMapManager != null) {
            // Centers on the raw poi_lon and poi_lat values; a missing key throws here.
            mNavMapManager.setCenter(new NIWGS84(StringUtils.toDouble(poiResultData.get("poi_lon").toString()), StringUtils.toDouble(poiResultData.get("poi_lat").toString())));
            mNavMapManager.refreshMapView();
        }
    }

    /**
     * 添加收藏点和搜索结果Poi
     */
    private void addSearchResultAndFavoritesCustomPoi(PoiFavoritesBo poiFavoritesBo, int type) {
        // Copies only position, title, id, type and phone; addCustomPoi then sets the icon and
        // priority.
        NIPoiInfo niPoiInfo = new NIPoiInfo(new NIWGS84(poiFavoritesBo.getLon(), poiFavoritesBo.getLat()));
        niPoiInfo.setTitle(poiFavoritesBo.getName());
        niPoiInfo.setAutoGetLocation(false);
        niPoiInfo.setPoiId(poiFavoritesBo.getPoiId());
        niPoiInfo.setPoiType(type);
        niPoiInfo.setPhone(poiFavoritesBo.getPhone());
        // 添加自定义Poi
        addCustomPoi(niPoiInfo);
    }

    /**
     * 将搜索工具专栏搜索出来的数据
     */
    public void searchToTheWord(Bundle bundle) {
        // getDouble yields 0.0 for a missing key, so an absent coordinate skips the whole move.
        Double lon = bundle.getDouble("poi_lon");
        Double lat = bundle.getDouble("poi_lat");
        String typeCode = bundle.getString("type_code");
        String poiName = bundle.getString("poi_name");
        if (lon != 0 && lat != 0) {
            NIWGS84 niwgs84 = new NIWGS84(lon, lat);
            // The type code picks the zoom: AC01 gives 5, AC02 8, AC03 12, and any other code 0.
            if ("AC01".equals(typeCode)) {
                mNavMapManager.setZoom(5);
            } else if ("AC02".equals(typeCode)) {
                mNavMapManager.setZoom(8);
            } else if ("AC03".equals(typeCode)) {
                mNavMapManager.setZoom(12);
            } else {
                mNavMapManager.setZoom(0);
            }
            ToastUtil.showToast(mContext, "切换到" + poiName);
            // Keeps the result list but removes its markers and all custom points; the map must be
            // loaded, since mNavMapManager is not checked here.
            clearSearchResultPoi(false);
            removeAllCustomPoi();
            mNavMapManager.setCenter(niwgs84);
            mNavMapManager.refreshMapView();
        }
    }

    /**
     * 初始化关键字等搜索结果
     *
     * @param keyWord 关键字
     */
    public void initSearchResultPoi(Bundle bundle, int flag, String keyWord) {
        // Resetting the flag makes the next addSearchResultPoi redraw and re-zoom; only flag 2
        // loads poi_data, and any other flag leaves the list empty.
        hasAddResultPoi = false;
        mKeyWord = keyWord;
        mCurPOISearchResult.clear();
        if (flag == 2) {
            mCurPOISearchResult.addAll(bundle.getParcelableArrayList("poi_data"));
        }
    }

    /**
     * 地图添加搜索结果Poi
     */
    public void addSearchResultPoi() {
        // Example: two calls after one search draw and zoom only once.
        if (!hasAddResultPoi) {
            initSearchResultPoi();
            // 地图展示搜索结果的最优级别
            zoomToSpanSearchResult();
            hasAddResultPoi = true;
        }

    }

    /**
     * 初始化关键字搜索结果
     */
    public void initSearchResultPoi() {
        // Removes old type 5 markers, then draws at most the first 10 results; later entries are
        // counted but skipped.
        clearSearchResultPoi(false);
        int i = 1;
        for (Map<String, Object> listBean : mCurPOISearchResult) {
            if (i <= 10) {
                NIPoiInfo poiBean = combinationMapPoi(listBean);
                poiBean.setImageResId(getImageResId(i, 0));
                poiBean.setAutoGetLocation(false);
                // Example: result 3 gets label 3, small icon 3 and priority 13, so later results
                // draw above earlier ones.
                poiBean.setPriority(i + 10);
                poiBean.setNumber(i);
                poiBean.setPoiType(5);
                if (mNavMapManager != null) {
                    mNavMapManager.addPoi(poiBean);
                }
            }
            i++;
        }
        if (mNavMapManager != null) {
            mNavMapManager.refreshMapView();
        }
    }


    /**
     * 地图放大至界面可以展示的最大位置
     */
    private void zoomToSpanSearchResult() {
        if (mNavMapManager != null) {
            // More than one result fits all entries, not only the first 10, into view; a single
            // result only recenters; an empty list leaves the view unchanged.
            if (mCurPOISearchResult != null && mCurPOISearchResult.size() > 1) {
                List<NIPoiInfo> poiBeanList = new ArrayList<>();
                for (Map<String, Object> listBean : mCurPOISearchResult) {
                    poiBeanList.add(combinationMapPoi(listBean));
                }
                mNavMapManager.setBestZoomAndPosition(poiBeanList);
                mNavMapManager.refreshMapView();
            } else if (mCurPOISearchResult != null && mCurPOISearchResult.size() == 1) {
                NIPoiInfo poiBean = combinationMapPoi(mCurPOISearchResult.get(0));
                double lon = combinationMapPoi(mCurPOISearchResult.get(0)).getLongitude();
                mNavMapManager.setCenter(new NIWGS84(poiBean.getLongitude(), poiBean.getLatitude()));
                mNavMapManager.refreshMapView();
            }
        }
    }

    private NIPoiInfo combinationMapPoi(Map<String, Object> listBean) {
        // Missing text keys become the string "null" through String.valueOf; a missing or
        // non-numeric coordinate throws NumberFormatException.
        NIPoiInfo poiBean = new NIPoiInfo();
        poiBean.setPoiId(String.valueOf(listBean.get("poi_id")));
        poiBean.setTitle(String.valueOf(listBean.get("poi_name")));
        poiBean.setAddress(String.valueOf(listBean.get("poi_address")));
        poiBean.setPhone(String.valueOf(listBean.get("poi_phone")));
        double lng = Double.valueOf(String.valueOf(listBean.get("poi_lon")));
        double lat = Double.valueOf(String.valueOf(listBean.get("poi_lat")));
        poiBean.setWgs84Pos(new NIWGS84(lng, lat));
        if (listBean.containsKey("poi_desc")) {
            poiBean.setDescribe(String.valueOf(listBean.get("poi_desc")));
        }
        if (listBean.containsKey("dealerNo")) {
            poiBean.setDescribe(String.valueOf(listBean.get("dealerNo")));
        }
        return poiBean;
    }

    /**
     * With isSearch the list and keyword are cleared too; otherwise only the type 5 markers go and
     * the list can be redrawn. Type 6 points are left on the map.
     */
    public void clearSearchResultPoi(boolean isSearch) {
        if (isSearch) {
            mCurPOISearchResult.clear();
            mKeyWord = "";
        }
        if (mNavMapManager != null) {
            mNavMapManager.removePoiByPoiType(5);
        }
    }

    /**
     * 选中某个Item
     *
     * @param number
     */
    private void setSelectionItem(int number) {
        // number is the 1-based label and the list takes the zero-based row, e.g. label 3 selects
        // row 2.
        mapMainImp.setSelectionItem(number - 1);
        // Labels up to 10 go to updatePoiIcon as the zero-based index it expects.
        if (number < 11) {
            // 更新地图图标
            updatePoiIcon(number - 1);
        }
    }

    /**
     * 更新POI图标
     *
     * @param position
     */
    private void updatePoiIcon(int position) {
        // Walks every stored result, not only the first 10. The one at position gets the bigger
        // icon and top priority; the rest get normal icons with priority equal to their label, and
        // labels past 10 fall back to map_9_icon_1.
        int number = 0;
        for (Map<String, Object> listBean : mCurPOISearchResult) {
            NIPoiInfo poiBean = combinationMapPoi(listBean);
            poiBean.setNumber(number + 1);
            if (number == position) {
                poiBean.setImageResId(getImageResId(position + 1, 1));
                poiBean.setPriority(MapBaseData.POI_PRIORITY_MAX);
                if (mNavMapManager != null) {
                    // updatePoi is addressed by the same zero-based index.
                    mNavMapManager.updatePoi(poiBean, position);
                }
            } else {
                poiBean.setImageResId(getImageResId(number + 1, 0));
                poiBean.setPriority((number + 1));
                if (mNavMapManager != null) {
                    mNavMapManager.updatePoi(poiBean, number);
                }
            }
            number++;
        }
        if (mNavMapManager != null) {
            mNavMapManager.refreshMapView();
        }
    }

    /**
     * 保存关键字到搜索记录
     */
    public void saveKeyWordToHistory() {
        // An empty or null keyword, as left by a cleared search, adds nothing.
        if (!StringUtils.isEmpty(mKeyWord)) {
            mapMainImp.doAddHistory(mKeyWord);
        }
    }

    /**
     * 保存搜索结果点到搜索记录
     *
     * @param poiBean
     */
    private void saveResultDetailToHistory(NIPoiInfo poiBean) {
        // Uses the keys combinationMapPoi reads; coordinates are stored as doubles, which it reads
        // back through String.valueOf.
        Map<String, Object> map = new HashMap<>();
        map.put("poi_name", poiBean.getTitle());
        map.put("poi_address", poiBean.getAddress());
        map.put("poi_lat", poiBean.getLatitude());
        map.put("poi_lon", poiBean.getLongitude());
        map.put("poi_phone", poiBean.getPhone());
        map.put("poi_id", poiBean.getPoiId());
        mapMainImp.doAddResultDetailToHistory(map);
    }

    /**
     * 恢复开启传感器
     */
    public void onMapResume() {
        if (mLocationManager != null) {
            mLocationManager.onResumeSensorManager();
        }
    }

    /**
     * 停止监测感应器
     */
    public void onMapPause() {
        // Saves the phone point so the next initData can start from it.
        userTableMgr.updateUserPosition(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude());
        if (mLocationManager != null) {
            mLocationManager.onPauseSensorManager();
        }
    }

    public void onDestroy() {
        if (mNavMapManager != null) {
            mNavMapManager.clear();
        }
    }

    public void getStationDetailRequest(String stationNo, boolean showProgress) {
        // The reply comes back to onGetServerStationDetailInfoResponse, since this presenter is
        // passed as the listener.
        ServerStationDetailRequest serverStationDetailRequest = new ServerStationDetailRequest();
        serverStationDetailRequest.setCode(stationNo);
        // 获取服务站信息
        serverStationDetailModel.getServerStationDetailInfo(serverStationDetailRequest, this, showProgress);

    }

    /**
     * 添加服务站Poi覆盖物
     */
    private void addServiceStationDetailPoi() {
        // Needs station mode and a stored reply; called on map load and on reply, so whichever of
        // the two comes last draws the point.
        if (!isMaintainRecordInto) {
            return;
        }
        if (serverStationDetailResponse == null) {
            return;
        }
        NIPoiInfo niPoiInfo = new NIPoiInfo();
        niPoiInfo.setWgs84Pos(new NIWGS84(serverStationDetailResponse.getLon(), serverStationDetailResponse.getLat()));
        niPoiInfo.setTitle(serverStationDetailResponse.getAddress());
        niPoiInfo.setAutoGetLocation(false);
        niPoiInfo.setPoiId("CUSTOM_ID");
        niPoiInfo.setImageResId(R.drawable.map_9_icon_11_bigger);
        niPoiInfo.setPriority(MapBaseData.POI_PRIORITY_MAX);
        niPoiInfo.setPoiType(1);
        niPoiInfo.setEnable(true);
        if (mNavMapManager != null) {
            // Removes an earlier CUSTOM_ID point first, then centers on the station.
            mNavMapManager.removePoi(niPoiInfo.getPoiId());
            mNavMapManager.addPoi(niPoiInfo);
            setMapCenter(niPoiInfo.getWgs84Pos());
        }
        setLocationMode(MapBaseData.CDP_NORMAL);
    }

    @Override
    public void onGetServerStationDetailInfoResponse(ServerStationDetailResponse response, NetProgressDialog dialog) {
        // Keeps the reply, draws the point and closes the dialog, then passes the phone-to-station
        // distance in metres, through calculateKm, to the view.
        if (response != null && response.getErrorCode() == 0) {
            serverStationDetailResponse = response;
            addServiceStationDetailPoi();
            if (dialog != null) {
                dialog.dismiss();
            }
            double distance = getDistance(mCDPpoiWGS84.getLongitude(), mCDPpoiWGS84.getLatitude(), response.getLon(), response.getLat());
            mapMainImp.initServiceStationDetailView(response, NIMapUtil.calculateKm(distance));

        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {
            // An invalid token posts a ForceQuitEvent on the default EventBus and shows nothing
            // here.
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else {
            String remark;
            // The server message is used when present, otherwise a fixed fallback text.
            if (response != null && !StringUtils.isEmpty(response.getErrorMsg())) {
                remark = response.getErrorMsg();
            } else {
                remark = "获取服务商详情信息失败";
            }
            // Station mode shows the error in the view and closes the dialog; otherwise the error
            // is shown on the dialog.
            if (isMaintainRecordInto) {
                mapMainImp.showGetServiceStationError(remark);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                showPromptDialogInfo(dialog, false, remark);
            }
        }
    }


    /**
     * 计算距离
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return 单位 m 米
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine distance on a sphere of EARTH_RADIUS. Example: (0,0) to (0,1) gives a =
        // 0.0174533 rad and b = 0, so s = 2*asin(sin(0.0087266)) = 0.0174533, times 6378137, which
        // is about 111319 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        //地球半径
        s = s * EARTH_RADIUS;
        return s;
    }

    private static double rad(double d) {
        // Degrees to radians, e.g. 180 gives π.
        return d * Math.PI / 180.0;
    }

    /**
     * 获取小图标
     */
    private int getImageResId(int position, int type) {
        // Type 0 gives the small numbered icon and any other type the bigger one; labels outside 1
        // to 10 keep map_9_icon_1 for type 0 and get map_6_fill otherwise.
        int iconSource = R.drawable.map_9_icon_1;
        if (type == 0) {
            switch (position) {
                case 1:
                    iconSource = R.drawable.map_9_icon_1;
                    break;
                case 2:
                    iconSource = R.drawable.map_9_icon_2;
                    break;
                case 3:
                    iconSource = R.drawable.map_9_icon_3;
                    break;
                case 4:
                    iconSource = R.drawable.map_9_icon_4;
                    break;
                case 5:
                    iconSource = R.drawable.map_9_icon_5;
                    break;
                case 6:
                    iconSource = R.drawable.map_9_icon_6;
                    break;
                case 7:
                    iconSource = R.drawable.map_9_icon_7;
                    break;
                case 8:
                    iconSource = R.drawable.map_9_icon_8;
                    break;
                case 9:
                    iconSource = R.drawable.map_9_icon_9;
                    break;
                case 10:
                    iconSource = R.drawable.map_9_icon_10;
                    break;
            }
        } else {
            switch (position) {
                case 1:
                    iconSource = R.drawable.map_9_icon_1_bigger;
                    break;
                case 2:
                    iconSource = R.drawable.map_9_icon_2_bigger;
                    break;
                case 3:
                    iconSource = R.drawable.map_9_icon_3_bigger;
                    break;
                case 4:
                    iconSource = R.drawable.map_9_icon_4_bigger;
                    break;
                case 5:
                    iconSource = R.drawable.map_9_icon_5_bigger;
                    break;
                case 6:
                    iconSource = R.drawable.map_9_icon_6_bigger;
                    break;
                case 7:
                    iconSource = R.drawable.map_9_icon_7_bigger;
                    break;
                case 8:
                    iconSource = R.drawable.map_9_icon_8_bigger;
                    break;
                case 9:
                    iconSource = R.drawable.map_9_icon_9_bigger;
                    break;
                case 10:
                    iconSource = R.drawable.map_9_icon_10_bigger;
                    break;
                default:
                    iconSource = R.drawable.map_6_fill;
                    break;
            }
        }
        return iconSource;
    }

}
