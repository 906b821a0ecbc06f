/*
 * Loads maintenance-guide entries for the current vehicle's brand and shows one entry at a time.
 * initMaintenanceInfoData looks up the vehicle by user id and VIN, then reuses the AppCache list
 * when the cached brand name matches, otherwise it requests the entries via
 * sendMaintenceGuideRequest. A successful, non-empty response is stored in AppCache together with
 * the brand name, and entry 0 is shown. onProjectClick opens the project picker with the current
 * index, and doProjectClick shows the picked entry. vehicleBo and brandName are set only in
 * initMaintenanceInfoData, so it has to run before sendMaintenceGuideRequest.
 */
package com.qualatra.ora.presenter.maintenanceguide;

import android.content.Intent;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.MaintenanceGuideBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.maintenanceguide.MaintenanceGuideListener;
import com.qualatra.ora.model.wuyouaide.maintenanceguide.MaintenanceGuideModel;
import com.qualatra.ora.model.wuyouaide.maintenanceguide.MaintenanceGuideRequest;
import com.qualatra.ora.model.wuyouaide.maintenanceguide.MaintenanceGuideResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintenanceguide.MaintenanceGuideActivity;
import com.qualatra.ora.view.serve.maintenanceguide.MaintenanceProjectActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 保养指南界面控制类
 *
 */
public class MaintenanceGuidePresenter implements MaintenanceGuideListener {

    private MaintenanceGuideActivity maintenanceGuideActivity;
    private List<MaintenanceGuideBean> maintenanceGuideList;
   private MaintenanceGuideModel maintenanceGuideModel;
    private VehicleMgr vehicleMgr;
    private VehicleBo vehicleBo;
    /**
     * -1 until an entry is shown; it becomes 0 after each load and then follows the user's picks.
     */
    private int selectedPosition = -1;
    private String brandName;

    public MaintenanceGuidePresenter(MaintenanceGuideActivity maintenanceGuideActivity) {
        this.maintenanceGuideActivity = maintenanceGuideActivity;
        maintenanceGuideList = new ArrayList<MaintenanceGuideBean>();
        maintenanceGuideModel = new MaintenanceGuideModel(maintenanceGuideActivity);
        vehicleMgr = new VehicleMgr(maintenanceGuideActivity);
    }

    /**
     * 初始化车辆品牌名称和保养指南信息
     */
    public void initMaintenanceInfoData() {
        // Fills vehicleBo, which later requests read for car style and engine number.
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(),AppConfig.getInstance().getVin());
                brandName=vehicleBo.getBrandName();
        maintenanceGuideActivity.setVehicleType(brandName);
        maintenanceGuideList = AppCache.getInstance().getMaintenanceGuideBeanList();
        // The cache is reused only when a list exists and its brand equals the current one;
        // switching from a vehicle of brand A to one of brand B gives a mismatch and a fresh
        // request.
        if (maintenanceGuideList != null && // maintenanceGuideList 缓存不为空
                brandName.equals(  // 切换车辆时 brandName与AppCache.getMaintenanceGuideBrandName对比
                        AppCache.getInstance().getMaintenanceGuideBrandName())) {
            selectedPosition = 0;
            maintenanceGuideActivity.refreshView(maintenanceGuideList.get(0));
        } else {
            sendMaintenceGuideRequest(brandName);
        }
    }

    /**
     * 获取保养指南信息
     */
    public void sendMaintenceGuideRequest(String brandName) {
            // An empty argument falls back to the brand name stored by initMaintenanceInfoData.
            if(StringUtils.isEmpty(brandName)){
                brandName=this.brandName;
            }
        MaintenanceGuideRequest request = new MaintenanceGuideRequest();
        request.setCarType(brandName);
        // Style and engine number come from the vehicle looked up in initMaintenanceInfoData.
        request.setCarStyle(vehicleBo.getCarStyle());
        request.setEngineNo(vehicleBo.getEngineNo());
        maintenanceGuideModel.getMainTenGuideInfo(request, this);
    }

    @Override
    public void onGetMaintenanceGuideInfoResponse(MaintenanceGuideResponse response, NetProgressDialog dialog) {
        if (response != null && 0 == response.getErrorCode()) {

            //ret 有返回值就用ret。没有就用errorCode
            String ret = response.getRet();
            if (StringUtils.isEmpty(ret) || "1".equals(ret)) {
                //获得保养指南信息
                List<MaintenanceGuideBean> data = response.getData();
                // A null or empty data list is treated as a failure with the default message, and
                // the cache is left untouched.
                if (null != data && data.size() > 0) {
                    maintenanceGuideList = data;
                    // The cache stores the brandName field, not the request argument, and
                    // initMaintenanceInfoData compares against that value.
                    AppCache.getInstance().setMaintenanceGuideBrandName(brandName);
                    AppCache.getInstance().setMaintenanceGuideBeanList(maintenanceGuideList);
                    //刷新保养指南界面
                    selectedPosition = 0;
                    maintenanceGuideActivity.refreshView(maintenanceGuideList.get(0));
                } else {
                    onGetMaintenanceGuideInfoResponseError("");
                }
                // The dialog is dismissed whether or not data arrived.
                if (dialog != null) {
                    dialog.dismiss();
                }

            } else {//有错误返回值就显示错误信息
                onGetMaintenanceGuideInfoResponseError(response.getMsg());
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {//强制退出应用程序

            // This branch only posts the event; no error is shown and the dialog is not dismissed.
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);

        } else if (response != null && ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR == response.getErrorCode()) {

            onGetMaintenanceGuideInfoResponseError("");
            if (dialog != null) {
                dialog.dismiss();
            }

        } else {
            onGetMaintenanceGuideInfoResponseError(response != null ? response.getErrorMsg() : "");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 保养指南信息获得失败处理
     */
    private void onGetMaintenanceGuideInfoResponseError(String info) {
        // Empty info falls back to the default maintenance-guide failure message.
        if (StringUtils.isEmpty(info)) {
            info = "获取保养指南信息失败";
        }
        maintenanceGuideActivity.showErrorDialog(info);
    }

    /**
     * 保养项目点击处理
     */
    public void onProjectClick() {
        Intent intent = new Intent(maintenanceGuideActivity,MaintenanceProjectActivity.class);
        // The picker receives the current index under "selectedId", -1 if no entry has been shown
        // yet.
        intent.putExtra("selectedId",selectedPosition);
        maintenanceGuideActivity.startActivityForResult(intent,0);
    }

    /**
     * 根据点击位置刷新
     */
    public void doProjectClick(int selectedPosition) {
        // -1 is ignored, leaving the current entry; any other value indexes the list directly, so
        // 2 shows the third entry.
        if (selectedPosition != -1){
            this.selectedPosition = selectedPosition;
            maintenanceGuideActivity.refreshView(maintenanceGuideList.get(selectedPosition));
        }
    }
}
