/*
 * Loads dashboard entries per vehicle type for DashBoardActivity through SSODashBoardModel and
 * caches successful results in AppCache. initDashBoardInfoData and onVehicleTypeItemClick both go
 * through sendBoardInfoRequest, which serves a cached list or builds an SSODashBoardRequest with
 * this presenter as listener. onGetDashBoardInfoResponse checks the transport error code first and
 * then the server's errcode. On success it updates the view, stores the list in the cache and
 * closes the progress dialog. The last built request is kept for reGetDashBoardInfo.
 */
package com.qualatra.ora.presenter.dashboard;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.dashboard.SSODashBoardListener;
import com.qualatra.ora.model.wuyouaide.dashboard.SSODashBoardModel;
import com.qualatra.ora.model.wuyouaide.dashboard.SSODashBoardRequest;
import com.qualatra.ora.model.wuyouaide.dashboard.SSODashBoardResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.dashboard.DashBoardActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SSODashBoardPresenter implements SSODashBoardListener {

    private DashBoardActivity dashBoardActivity;
    private SSODashBoardModel dashBoardModel;
    /**
     * Replaced only on a cache miss, so a retry resends the last request that actually reached the
     * model.
     */
    private SSODashBoardRequest dashBoardRequest;
    private VehicleMgr vehicleMgr;
    private VehicleBo vehicleBo;
    private String curVehicleType;
    private List<SSODashBoardBean> dashBoardList;

    public SSODashBoardPresenter(DashBoardActivity dashBoardActivity) {
        this.dashBoardActivity = dashBoardActivity;
        dashBoardModel = new SSODashBoardModel(dashBoardActivity);
        vehicleMgr = new VehicleMgr(dashBoardActivity);
    }

    /**
     * 初始化仪表盘信息数据
     */
    public void initDashBoardInfoData() {
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // Without a stored vehicle for the AppConfig user and VIN, or with an empty token, the
        // result view is hidden and no request is made.
        if (vehicleBo == null || StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            dashBoardActivity.setResultViewVisible(false);
            return;
        }
        // The brand name serves as the car type, and the stored car style goes into the request.
        sendBoardInfoRequest(vehicleBo.getBrandName(), vehicleBo.getCarStyle());
    }

    /**
     * 点击车型选项卡
     *
     * @param vehicleType 车型
     */
    public void onVehicleTypeItemClick(String vehicleType) {
        dashBoardActivity.setVehicleType(vehicleType);
        // The label updates before the reply arrives; passing "" sends the request with an empty
        // car style.
        sendBoardInfoRequest(vehicleType, "");
    }

    /**
     * 发送仪表盘信息请求
     *
     * @param vehicleType 车型
     */
    private void sendBoardInfoRequest(String vehicleType, String carStyle) {
        // Any non-null cached list for this type, empty or not, is shown without a network call,
        // and curVehicleType follows the requested type.
        dashBoardList = AppCache.getInstance().getDashBoardBeanCash(vehicleType);
        if (dashBoardList != null) {
            curVehicleType = vehicleType;
            dashBoardActivity.setVehicleType(curVehicleType);
            dashBoardActivity.refreshView(dashBoardList);
        } else {
            dashBoardRequest = new SSODashBoardRequest();
            dashBoardRequest.setCarType(vehicleType);
            // When carStyle counts as empty under StringUtils.isEmpty, it is overwritten with "",
            // so the request always carries a style string.
            dashBoardRequest.setCarStyle(carStyle);
            if (StringUtils.isEmpty(carStyle)) {
                dashBoardRequest.setCarStyle("");
            }
            dashBoardModel.getDashBoardInfo(dashBoardRequest, this);
        }
    }

    /**
     * 重新获取仪表盘信息
     */
    public void reGetDashBoardInfo() {
        // No-op until a cache miss has built a request.
        if (dashBoardRequest != null) {
            dashBoardModel.getDashBoardInfo(dashBoardRequest, this);
        }
    }

    private void onGetDashBoardInfoResponseError(String msg) {
        String promptMsg = StringUtils.isEmpty(msg) ? "\u83b7\u53d6\u4eea\u8868\u76d8\u4fe1\u606f\u5931\u8d25" : msg;
        dashBoardActivity.showPromptDialog(promptMsg);
    }

    private void dismissDialog(NetProgressDialog mDialog) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //region 仪表盘信息接口回调
    @Override
    public void onGetDashBoardInfoResponse(SSODashBoardResponse dashBoardResponse, NetProgressDialog mDialog) {
        if (dashBoardResponse != null && dashBoardResponse.getErrorCode() == 0) {
            // A delivered reply can still fail: a non-zero server errcode shows the reply's error
            // message, or the default prompt if that message is empty.
            if (dashBoardResponse.getErrcode() != 0) {
                onGetDashBoardInfoResponseError(dashBoardResponse.getErrorMsg());
                dismissDialog(mDialog);
            } else {
                if (dashBoardResponse.getList().size() > 0) {
                    curVehicleType = dashBoardResponse.getList().get(0).getCarTypeName();
                    dashBoardActivity.setVehicleType(curVehicleType);
                    dashBoardActivity.refreshView(dashBoardResponse.getList());
                    // The list is cached under the first entry's type name, not the requested
                    // type: a request for A whose first entry names B is stored under B, so later
                    // lookups for A still miss.
                    AppCache.getInstance().setDashBoardBeanCash(curVehicleType, dashBoardResponse.getList());
                } else {
                    dashBoardActivity.setResultViewVisible(false);
                }
                dismissDialog(mDialog);
            }
        } else if (dashBoardResponse != null && dashBoardResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            // An invalid token posts ForceQuitEvent on the default EventBus; this branch shows no
            // prompt and does not dismiss mDialog.
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else if (dashBoardResponse != null && dashBoardResponse.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onGetDashBoardInfoResponseError("");
            dismissDialog(mDialog);
        } else {
            // Covers a null response and any unhandled error code.
            onGetDashBoardInfoResponseError(dashBoardResponse == null ? "" : dashBoardResponse.getErrorMsg());
            dismissDialog(mDialog);
        }
    }
    //endregion

    public void onDestory() {

    }
}
