/*
 * Hosts the map screen: it shows a map with a slide-up search panel, a POI detail panel, and
 * buttons to locate the phone or the vehicle. A MapMainPresenter does the map and network work,
 * and it calls back through the MapMainImp methods to fill the panels. Bus events arrive through
 * onEventMainThread, which switches panels and redraws search results. Launching with a
 * "DealerCode" extra selects a service-station mode, which has no search panel and no drag
 * listener. Otherwise keyword search mode applies. The panel state that the rest relies on is set
 * up once by initData, after the presenter exists and the views are bound.
 */
package com.qualatra.ora.view.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.mamager.NINaviteEnvManager;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.DisplayUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.map.imp.MapMainImp;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.presenter.map.MapMainPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.map.event.BaseMapEvent;
import com.qualatra.ora.view.map.event.JumToPoiDetailEvent;
import com.qualatra.ora.view.map.event.PoiNameChangeEvent;
import com.qualatra.ora.view.map.event.PoiSearchResultEvent;
import com.qualatra.ora.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.ora.view.message.detail.DragLayout;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 地图活跃类
 */
public class MapMainActivity extends BaseActivity implements MapMainImp {

    private MainMapView mainMapView;
    @BindView(R.id.iv_ph_location_map_activity)
    ImageView ivPhLocation;
    @BindView(R.id.iv_location_vehicle_map_activity)
    ImageView ivVehicleLocation;
    @BindView(R.id.poi_detail_view_map_main_activity)
    PoiDetailView poiDetailViewMapMainActivity;
    /**
     * Every method that uses dragLayout and slideView calls them directly; initData adds the
     * search view into slideView and registers the drag listener on dragLayout.
     */
    DragLayout dragLayout;
    MyFrameLayout slideView;
    RelativeLayout ivBackMapactivity;
    Button btnNativeEnvMapActivity;
    TextView tvNodataCode;
    TextView tvNodataContent;
    private PoiDetailView poiDetailView;
    private PoiSearchView poiSearchView;
    private MapMainPresenter mapMainPresenter;
    private Unbinder unbinder;
    @BindView(R.id.rll_layout_map_nodata)
    RelativeLayout rllLayoutMapNodata;
    @BindView(R.id.rll_map_activity_phlocation)
    RelativeLayout rllMapActivityPhLocation;
    @BindView(R.id.rll_map_main)
    RelativeLayout rllMapMain;
    private NetProgressDialog netProgressDialog;
    private CommonDialog commonDialog;
    /**
     * The drag state saved whenever the detail panel opens. It is restored when the search result
     * panel comes back (right-button event type 2).
     */
    private int draglayoutStates;

    /**
     * 布局资源id
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_main_map;
    }



    /**
     * Stays false for the first second after onCreate, until the timer sets it to true; both back
     * paths finish the activity only once it is true.
     */
    private Boolean isFinishOnCreate;
    /**
     * Set to true when the launching intent carries "DealerCode"; it then selects the
     * service-station path in place of keyword search.
     */
    private Boolean isMaintainRecordInto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they already hold their values when the
        // base class code runs.
        isNeedNewStatus = false;
        isFinishOnCreate = false;
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields, which initData reads right away.
        unbinder = ButterKnife.bind(this);

        // This must be decided before the presenter is built, because the presenter takes the mode
        // flag in its constructor.
        if (getIntent().hasExtra("DealerCode")){
            isMaintainRecordInto = true;
        }

        mainMapView = this.findViewById(R.id.map_view_map_main_activity);
        mapMainPresenter = new MapMainPresenter(this, this, isMaintainRecordInto);
        mapMainPresenter.getVehicleLastTrack(false);
        mapMainPresenter.initData();
        initData();
        // Starts the one-second window that unlocks back navigation.
        timer.start();
    }


    /**
     * 初始化数据操作
     */
    private void initData() {
        // When the map SDK authorization failed, only the no-data layout is shown. The early
        // return skips all listener and presenter wiring, so none of the later map behaviour is
        // set up. For example, an empty auth message with code 7 shows "地图授权失败" as the content and
        // "地图授权失败 (错误代码: 7)" as the code line.
        if (!NINaviteEnvManager.getIsSdkAuthSuccess()){
            rllLayoutMapNodata.setVisibility(View.VISIBLE);
            String content= NINaviteEnvManager.getSdkAuthRes();
            if (StringUtils.isEmpty(content)){
                content="地图授权失败";
            }
            tvNodataContent.setText(content);
            content=content+" (错误代码: "+ NINaviteEnvManager.getSdkAuthCode()+")";
            tvNodataCode.setText(content);
            return;
        }
        rllLayoutMapNodata.setVisibility(View.GONE);

        mapMainPresenter.setMapViewListener(mainMapView);
        poiDetailView = this.findViewById(R.id.poi_detail_view_map_main_activity);

        // Service-station mode opens the detail panel at once and requests the station by its
        // dealer code. Keyword mode builds the search view inside the slide container.
        if (isMaintainRecordInto) {
            initServiceStationView();
            mapMainPresenter.getStationDetailRequest(getIntent().getStringExtra("DealerCode"), true);
        } else {
            poiSearchView = new PoiSearchView(mContext, dragLayout);
            slideView.addView(poiSearchView.initView(dragLayout));
        }

        rllMapMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() { // 键盘监听
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This only fires when the root grew taller, for example when the keyboard closes
                // and bottom goes from 1200 to 1800. The drag layout's second view then gets a 600
                // px top margin.
                if (oldBottom < bottom && dragLayout != null && dragLayout.getSecondView() != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragLayout.getSecondView().getLayoutParams();
                    params.setMargins(0, bottom - oldBottom, 0, 0);
                    dragLayout.getSecondView().setLayoutParams(params);
                }
            }
        });


        // 详情view显示时，随其位置调整定位按钮和指北针
        poiDetailView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Ignores layout passes while the detail panel is hidden, so the default positions
                // that setIvMargin sets stay in effect.
                if (rllMapActivityPhLocation == null || mainMapView == null || poiDetailView == null || poiDetailView.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Keeps the location button 29 dp and the compass 38 dp above the panel top. For
                // example, at a density of 3 with the panel top at 1000 px, they land at 913 px
                // and 886 px.
                rllMapActivityPhLocation.setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 29));
                mainMapView.getCompassRly().setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 38));
            }
        });

        // 定位按钮布局变化时重新调整位置
        rllMapActivityPhLocation.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // setTop offsets are lost on the container's next layout pass, so the detail-panel
                // positions are applied again after it.
                if (poiDetailView.getVisibility() == View.VISIBLE) {
                    setIvMargin();
                }
            }
        });


        // 拉伸监听
        if (!isMaintainRecordInto) {
            dragLayout.setOnViewChangeListener(new DragLayout.OnViewChangeListener() {
                @Override
                public void onViewChange(float percent, int dragStates) {
                    // The percentages are compared as exact floats. Only the fully open (1), half
                    // (0.5) and closed (0) positions change the buttons; in-between values only
                    // reach the redraw check at the end.
                    if (percent == 1) { // 全屏状态
                        mapMainPresenter.setLocationMode(0);
                        if (poiDetailView.getVisibility() != View.VISIBLE) {
                            ivVehicleLocation.setVisibility(View.GONE);
                        }
                    }
                    if (percent == 0.5f) { // 半屏状态
                        mapMainPresenter.setLocationMode(0);
                        poiSearchView.setTypeVisible(false);
                        ivVehicleLocation.setVisibility(View.VISIBLE);
                    }
                    if (percent == 0) { // 底屏状态
                        poiSearchView.setTypeVisible(false);
                        ivVehicleLocation.setVisibility(View.VISIBLE);
                    }
                    // Search result markers are redrawn after each drag change, but only while the
                    // result list is showing and no detail panel covers it.
                    if (poiDetailView.getVisibility() != View.VISIBLE && poiSearchView != null && poiSearchView.getPoiSearchResultVisibleStatus()) {
                        mapMainPresenter.addSearchResultPoi(); // 在地图上绘制搜索结果poi
                    }
                }
            });
        }

        mainMapView.setCompassRlyMarginBottom(DisplayUtil.dip2px(this, 60));
        if (!isMaintainRecordInto) {
            // The detail panel gets the search keyword field. This only happens in keyword mode,
            // because poiSearchView is created only there.
            poiDetailView.setKeyWordEt(poiSearchView.getKeyWordEt());
        }
    }

    /**
     * 重新设置定位按钮和指北针的位置
     */
    public void setIvMargin() {
        // When the detail panel is visible, the buttons are placed relative to its top. Otherwise
        // fresh layout params pin the location button to the bottom-left, 20 dp in and 75 dp up,
        // and the compass goes back to a 60 dp bottom margin.
        if (rllMapActivityPhLocation == null || mainMapView == null || poiDetailView == null) {
            return;
        }
        if (poiDetailView.getVisibility() == View.VISIBLE) {
            int top = poiDetailView.getTop();
            rllMapActivityPhLocation.setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 29));
            mainMapView.getCompassRly().setTop(top - DisplayUtil.dip2px(MapMainActivity.this, 38));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(DisplayUtil.dip2px(MapMainActivity.this, 20), 0, 0, DisplayUtil.dip2px(this, 75));
            rllMapActivityPhLocation.setLayoutParams(params);
            mainMapView.setCompassRlyMarginBottom(DisplayUtil.dip2px(MapMainActivity.this, 60));
        }
    }

    @OnClick({R.id.iv_ph_location_map_activity, R.id.iv_location_vehicle_map_activity, R.id.btn_nativeEnv_map_activity
            , R.id.rll_back_map_activity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nativeEnv_map_activity:  // 拨打客服电话
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                // Without the CALL_PHONE permission the case just breaks, and no call intent is
                // started.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                startActivity(intent);
                break;
            case R.id.iv_location_vehicle_map_activity:

                // A user who is not logged in is sent to login before anything else, so no
                // permission prompt or presenter call happens.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                this.onUmengEvent("vehiclePosation");
                // The icon background is reset before the permission checks, so it changes even
                // when isPermit refuses.
                setLocationgBg(R.drawable.map_1_fixed);
                if (!isPermit()) {
                    return;
                }
                // These run only for a permitted vehicle. They centre the map, reset the location
                // mode, fetch the vehicle's latest track with the flag set to true, and clear
                // favourite and search overlays.
                mapMainPresenter.setLppCenter();
                mapMainPresenter.setLocationMode(0);
                mapMainPresenter.getVehicleLastTrack(true);
                mapMainPresenter.setFavoritesAndCustomIcon(false);
                mapMainPresenter.initSearchResultPoi();
                break;
            case R.id.iv_ph_location_map_activity:
                // The phone-location button goes through the presenter and clears the same
                // overlays as the vehicle button, with no login or vehicle checks.
                mapMainPresenter.onCDPBtnClick();
                mapMainPresenter.setFavoritesAndCustomIcon(false);
                mapMainPresenter.initSearchResultPoi();
                break;
            case R.id.rll_back_map_activity:
                // Before the timer fires, a tap on back does nothing.
                if (isFinishOnCreate)
                    finish();
                break;
            default:
                break;
        }

    }


    /**
     * 判断是否有许可
     *
     * @return
     */
    private boolean isPermit() {
        // The checks run in a fixed order, and the first one that fails shows its own prompt and
        // returns false. The order is: no current vehicle, then a "0" service type, then vehicle
        // type 0 or 3, then a service status other than 2. For example, a vehicle of type 1 with
        // status 6 passes the first three checks, gets the renewing dialog, and returns false.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            showPromptDialog(1);
            return false;
        }

        String serviceType = vehicleBo.getServiceType();
        // An empty or missing service type skips this check.
        if (!StringUtils.isEmpty(serviceType)) {
            if ("0".equals(serviceType)) {
                ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
                return false;
            }
        }


        int type = vehicleBo.getVehicleType();
        if (type == 3 || type == 0) {
            showPromptDialog(2);
            return false;
        }

        int serviceStatus = vehicleBo.getTserviceStatus();

        // Only status 2 passes. Status 6 gets the in-renewal dialog, and any other value gets the
        // expired-service dialog; neither dialog can be dismissed by tapping outside or by the
        // back key.
        if (serviceStatus != 2) {
            if (serviceStatus == 6) {
                RenewIngDialog renewIngDialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
                renewIngDialog.setCanceledOnTouchOutside(false);
                renewIngDialog.setCancelable(false);
                renewIngDialog.show();
            } else {// 已过服务期
                RenewOutDialog renewOutDialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
                renewOutDialog.setCanceledOnTouchOutside(false);
                renewOutDialog.setCancelable(false);
                renewOutDialog.show();
            }

            return false;
        }


        return true;
    }


    /**
     * 授权
     */
    private void nativeEnvMap() {
        //显示加载对话框
        showNetProgress();
        NINaviteEnvManager.getInstance().cleanUp();
        NINaviteEnvManager manager = new NINaviteEnvManager();
        manager.init(this);
        manager.setOnNINaviteEnvListener(new NINaviteEnvManager.OnNINaviteEnvListener() {
            @Override
            public void onNaviteEnvResult(int i, String s) {
                if (i == 0) {   //成功
                    hideNetProgress();
                    showEnvSuccessDialog();

                } else {   //失败
                    if (!StringUtils.isEmpty(s)) {
                        netProgressDialog.setErrorInfo(s);
                    } else {
                        netProgressDialog.setErrorInfo("授权失败 code=" + i);
                    }

                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            hideNetProgress();
                        }
                    }, 1800);
                }
            }
        });
    }

    /**
     * 显示获取授权对话框
     */
    private void showNetProgress() {
        if (netProgressDialog == null) {
            netProgressDialog = new NetProgressDialog(this, R.style.NetProgressDialogStyle);
        }

        if (!netProgressDialog.isShowing()) {
            netProgressDialog.show();
        }
        netProgressDialog.init();
        netProgressDialog.setWaitingTv("正在获取授权");
    }

    /**
     * 隐藏获取授权对话框
     */
    private void hideNetProgress() {
        if (netProgressDialog != null && netProgressDialog.isShowing()) {
            netProgressDialog.dismiss();
        }
    }

    /**
     * 授权提示对话框
     */
    private void showEnvSuccessDialog() {
        commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

        });
        commonDialog.show();
        commonDialog.setContentStr("授权成功，请返回上级页面，重新进入");
        commonDialog.setDialogBtnStr("知道了", null);
        commonDialog.setTitleStr("");
    }

    @Subscribe
    public void onEventMainThread(BaseMapEvent event) {
        // The numeric event type decides the subclass each handler casts to. For example, 513 is
        // cast to PoiNameChangeEvent and 515 to SlideViewRightBtnClickEvent, so an event whose
        // code and class do not match fails at the cast.
        switch (event.getEventType()) {
            case 516: // 跳转至poi关键词搜索
                doJumpToPoiSearch(event);
                break;
            case 518: // 跳转至poi详细搜索
                doJumpToPoiDetail(event);
                break;
            case 513: // 收藏家/公司时名称修改
                doPoiNameChange((PoiNameChangeEvent) event);
                break;
            case 517:// 收藏及历史数据刷新
                poiDetailView.refreshFavoritesList();
                break;
            case 515:
                doViewCancelBtn(event); // 点击各个view的右侧按钮时的响应
                break;
            case 514: // poi关键词搜索结果
                doPoiSearchResult(event);
                break;
            // Type 521 only opens the login screen; the map state is left as it is.
            case 521:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转至poi详细搜索
     *
     * @param event
     */
    private void doJumpToPoiDetail(BaseMapEvent event) {
        JumToPoiDetailEvent jumToPoiDetailEvent = (JumToPoiDetailEvent) event;
        mapMainPresenter.doJumpToPoiDetail(jumToPoiDetailEvent);
    }

    /**
     * poi收藏/公司名称修改
     *
     * @param event
     */
    private void doPoiNameChange(PoiNameChangeEvent event) {
        PoiNameChangeEvent poiNameChangeEvent = event;
        int type = poiNameChangeEvent.getPoiNameChangeType();
        // Only name-change type 0 updates the detail title; other types are ignored here.
        if (type == 0) {
            poiDetailView.refreshTitle(event.getPoiName());
        }
    }

    /**
     * 显示poi关键词搜索结果
     *
     * @param event
     */
    private void doPoiSearchResult(BaseMapEvent event) {
        PoiSearchResultEvent poiSearchResultEvent = (PoiSearchResultEvent) event;
        Bundle bundle = poiSearchResultEvent.getBundle();
        // Type 0 fills the keyword list only. Type 1 shows the city list and draws the results.
        // Type 2, the nearby search, draws first and then lists. Type 4 searches the chosen word
        // and shows the search panel again with the drag layout closed. Any other type, including
        // 3, does nothing.
        int mSearchResultType = poiSearchResultEvent.getSearchResultType(); // 获取当前的类型
        if (mSearchResultType == 0) {
            poiSearchView.showTheWordListView(bundle);
        } else if (mSearchResultType == 1) {
            poiSearchView.showCityListView(bundle);
            mapMainPresenter.initSearchResultPoi(bundle, mSearchResultType, poiSearchResultEvent.getmKeyWord());
        } else if (mSearchResultType == 2) { // 周边搜索
            mapMainPresenter.initSearchResultPoi(bundle, mSearchResultType, poiSearchResultEvent.getmKeyWord());
            poiSearchView.showResultListView(poiSearchResultEvent);
        } else if (mSearchResultType == 4) {

            mapMainPresenter.searchToTheWord(bundle);
            showPoiSearchView(true, true);
        }

    }

    /**
     * 跳转至poi关键词搜索
     */
    private void doJumpToPoiSearch(BaseMapEvent event) {
        // The map overlays are cleared first, so the new search starts on a bare map. The search
        // panel is shown without being added again and without closing the drag layout.
        mapMainPresenter.clearSearchResultPoi(true); // 清除其他poi
        mapMainPresenter.removeAllCustomPoi(); // 一次性清除所有覆盖物
        showPoiSearchView(false, false);
        poiSearchView.oninitBackData(event);
        poiSearchView.initListAdapter();
    }

    /**
     * 用来跳转至poi搜索view
     *
     * @param isNeedClose
     * @param isFromPoiSearchList
     */
    private void showPoiSearchView(Boolean isNeedClose, Boolean isFromPoiSearchList) {
        // INVISIBLE, not GONE, keeps the detail panel's layout slot while the search panel takes
        // over.
        poiDetailView.setVisibility(View.INVISIBLE);
        slideView.setVisibility(View.VISIBLE);
        // Only returns from a result list rebuild the search view and end its pending search data.
        if (isFromPoiSearchList) {
            addPoiSearchView();
            poiSearchView.onEndPoiSearchData();
        }
        setDragLayoutState(true, isNeedClose);
    }

    /**
     * 添加poi关键词搜索view
     */
    private void addPoiSearchView() {
        // The view is removed before it is added back, so the slide container holds one copy of
        // the search view, now on top.
        slideView.removeView(poiSearchView.getView());
        slideView.addView(poiSearchView.initView(dragLayout));
        poiSearchView.getView().bringToFront();
    }

    /**
     * 这里处理各个view的右侧按钮点击时的动作
     */
    private void doViewCancelBtn(BaseMapEvent event) {

        // Drag state 3 is full screen, and there the vehicle button is hidden so it does not cover
        // the panel.
        if (dragLayout.getDragStates() == 3) { // 全屏状态
            ivVehicleLocation.setVisibility(View.GONE);
        } else {
            ivVehicleLocation.setVisibility(View.VISIBLE);
        }
        SlideViewRightBtnClickEvent sliderViewRightBtnClickEvent = (SlideViewRightBtnClickEvent) event;
        // Right-button type 0 leaves the detail results: it restores the search panel, saves a
        // non-empty keyword to history, and clears result markers. Type 1 only clears the markers.
        // Type 2 closes the detail panel and returns the drag layout to the state saved when the
        // detail opened.
        if (sliderViewRightBtnClickEvent.getType() == 0) { // 搜索详细结果页
            showPoiSearchView(true, true);
            if (!StringUtils.isEmpty(poiSearchView.getKeyWordEt().getText().toString())) {
                mapMainPresenter.saveKeyWordToHistory();
            }
            mapMainPresenter.clearSearchResultPoi(true);
        } else if (sliderViewRightBtnClickEvent.getType() == 1) {
            mapMainPresenter.clearSearchResultPoi(true);
        } else if (sliderViewRightBtnClickEvent.getType() == 2) { // 搜索结果界面
            poiDetailView.setVisibility(View.INVISIBLE);
            setDragLayoutState(true, false);
            // Restores the state saved in showPoiDetailView or initServiceStationView, so the
            // result list reopens at its earlier height.
            dragLayout.setDragStates(draglayoutStates); // 设置父亲控件的状态
            slideView.setVisibility(View.VISIBLE);
            mapMainPresenter.initSearchResultPoi();
            mapMainPresenter.removeAllCustomPoi();
            mapMainPresenter.setLocationMode(0);
            poiSearchView.onDetailClose();
            setIvMargin();
        }
    }

    /**
     * 设置拉伸控件的高度
     *
     * @param isCanHalf
     * @param isNeedClose
     */
    private void setDragLayoutState(Boolean isCanHalf, Boolean isNeedClose) {
        // In detail mode the collapsed height is the sum of the 55 and 130 dimensions, and the
        // half position is turned off. In search mode it is the 57 dimension, with the half
        // position allowed.
        if (!isCanHalf) { // 此时说明进入了详细页面
            dragLayout.setBottomHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_common_55)
                    + getResources().getDimensionPixelOffset(R.dimen.dimen_common_130));
            dragLayout.setCanHalfSlide(isCanHalf);
        } else {
            dragLayout.setBottomHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_common_57));
            dragLayout.setCanHalfSlide(isCanHalf);
        }
        if (isNeedClose) {
            dragLayout.close();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapMainPresenter.onMapResume();
        mainMapView.onResume();
        // Search history reloads on each resume, but only in keyword mode and only for a logged-in
        // user.
        if (poiSearchView != null && !StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            poiSearchView.initHistoryViewData();
        }
        // Vehicle data is refreshed on every resume, so the vehicle checks see the current state.
        mapMainPresenter.initVehicleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapMainPresenter.onMapPause();
        mainMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location mode and icon are reset before unbind, because after unbinding the bound
        // ImageView is null and setLocationgBg would skip it.
        mapMainPresenter.setLocationMode(0);
        setLocationgBg(R.drawable.map_1_fixed);
        unbinder.unbind();
        super.onDestroy();
        mapMainPresenter.onDestroy();
        if (null != mainMapView) {
            mainMapView.onDestroy();
        }
        // Cancelling stops onFinish from running after the activity is gone.
        timer.cancel();
    }

    /**
     * 地理逆编码操作
     *
     * @param niPoiInfo
     * @param errorCode
     */
    @Override
    public void onGeoCodeResult(NIPoiInfo niPoiInfo, int errorCode) {
        String address = "";
        // Code 2 shows the found address. Codes 0 and 3 show that the address is unavailable. Any
        // other code shows the loading text, so the panel shows a message for every code.
        if (errorCode == 2) {
            address = niPoiInfo.getAddress();
        } else if (errorCode == 3 || errorCode == 0) {
            address = "无法获取地址信息";
        } else {
            address = "正在获取地址信息...";
        }
        poiDetailView.setAddress(address);

    }

    /**
     * 地周边图标点击
     *
     * @param niPoiInfo
     */
    @Override
    public void showPoiDetailView(NIPoiInfo niPoiInfo) {
        // The drag state is saved before the layout is closed, so the search panel can later
        // return to it. The close happens before the detail heights are applied.
        draglayoutStates = dragLayout.getDragStates(); // 保存当前状态
        if (null != poiSearchView) {
            poiSearchView.showKeyboard(false);// 隐藏键盘
        }
        poiDetailView.setVisibility(View.VISIBLE);
        ivVehicleLocation.setVisibility(View.VISIBLE);
        slideView.setVisibility(View.GONE);
        dragLayout.close();
        setDragLayoutState(false, false);
        poiDetailView.refreshUi(niPoiInfo, true);
    }


    /**
     * 地周边图标点击
     *
     * @param niPoiInfo
     */
    @Override
    public void showPoiDetailView(NIPoiInfo niPoiInfo,String oilCode,String oilCodeTag) {
        // Same steps as the one-argument overload, but the detail panel also gets the oil code and
        // its tag.
        draglayoutStates = dragLayout.getDragStates(); // 保存当前状态
        if (null != poiSearchView) {
            poiSearchView.showKeyboard(false);// 隐藏键盘
        }
        poiDetailView.setVisibility(View.VISIBLE);
        ivVehicleLocation.setVisibility(View.VISIBLE);
        slideView.setVisibility(View.GONE);
        dragLayout.close();
        setDragLayoutState(false, false);
        poiDetailView.refreshUi(niPoiInfo, true,oilCode,oilCodeTag);
    }

    @Override
    public void sendMapManager(NIMapManager nimapmanager) {
        poiSearchView.setMapManager(nimapmanager);
    }

    @Override
    public void showPoiResultDetailLable(boolean isOnline, String addInfo) {
        poiDetailView.showPoiResultDetailLable(isOnline, addInfo);
    }

    /**
     * 设置定位图标背景
     *
     * @param drawable
     */

    @Override
    public void setLocationgBg(int drawable) {
        if (ivPhLocation != null) {
            // The null check lets this run before binding and after unbind, as onDestroy does.
            ivPhLocation.setBackground(getResources().getDrawable(drawable));
        }
    }

    @Override
    public void setSelectionItem(int category) {
        poiSearchView.onPopOrListClick(category);
    }

    @Override
    public void doAddHistory(String keyWord) {
        poiSearchView.doAddHistoryDataBase(keyWord);
    }

    @Override
    public void doAddResultDetailToHistory(Map<String, Object> map) {
        poiSearchView.doAddResultDetailToHistory(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 200 carries a "detailName". It renames the open detail and
        // writes the new name back to storage.
        if (requestCode == 100 && resultCode == 200) {
            poiDetailView.setName(data.getStringExtra("detailName"));
            poiDetailView.updateNameToDataBase(); // 修改详细界面上显示的名称及数据库中的数据
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and super is not called, so the press has no other effect. It only
        // finishes the activity once the timer has fired, and otherwise is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFinishOnCreate)
                finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A single one-second countdown; its ticks are empty, and only onFinish matters.
     */
    private CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            isFinishOnCreate = true;
        }
    };

    @Override
    public void initServiceStationDetailView(ServerStationDetailResponse serverStationDetailResponse) {
        poiDetailView.initServiceStationDetailView(serverStationDetailResponse);
    }

    @Override
    public void initServiceStationDetailView(ServerStationDetailResponse serverStationDetailResponse, String reserveType) {
        poiDetailView.initServiceStationDetailView(serverStationDetailResponse, reserveType);
    }

    public void initServiceStationView() {
        // Puts the screen in detail mode the same way showPoiDetailView does. The detail panel
        // then shows the service-station layout before the station request returns.
        draglayoutStates = dragLayout.getDragStates(); // 保存当前状态
        if (null != poiSearchView) {
            poiSearchView.showKeyboard(false);// 隐藏键盘
        }
        poiDetailView.setVisibility(View.VISIBLE);
        ivVehicleLocation.setVisibility(View.VISIBLE);
        slideView.setVisibility(View.GONE);
        dragLayout.close();
        setDragLayoutState(false, false);
        poiDetailView.initServiceStationView();
    }

    @Override
    public void showGetServiceStationError(String errorMessage) {
        // The shared dialog is reused if it exists, and its listener is replaced on each error.
        // "取消" finishes the activity, and "重试" repeats the station request with the same dealer
        // code.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                mapMainPresenter.getStationDetailRequest(MapMainActivity.this.getIntent().getStringExtra("DealerCode"), true);
            }
        });
        commonDialog.show();
        commonDialog.setContentStr(errorMessage);
        commonDialog.setTitleStr("");
        commonDialog.setDialogBtnStr("取消","重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270,R.dimen.dimen_common_153);
    }

    /**
     * Type 1 shows the no-vehicle message and type 2 the unsupported-vehicle message, each with
     * only a right button. Both button handlers are empty. Any other type shows the dialog with no
     * content set.
     */
    public void showPromptDialog(int type) {
        CommonDialog noCarPromptDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        noCarPromptDialog.setCanceledOnTouchOutside(false);
        noCarPromptDialog.setCancelable(false);
        noCarPromptDialog.show();
        noCarPromptDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        if (type == 1) {
            noCarPromptDialog.setContentStr(getResources().getString(R.string.common_no_car));
            noCarPromptDialog.setDialogBtnStr("", "知道了");
        } else if (type == 2) {
            noCarPromptDialog.setContentStr("温馨提示：\n当前车辆不支持该功能，详情请查看该车车型配置表");
            noCarPromptDialog.setDialogBtnStr("", "确定");
        }
        noCarPromptDialog.settingLayout(R.dimen.dimen_common_270,R.dimen.dimen_common_153);
    }
}
