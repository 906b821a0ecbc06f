/*
 * Loads dashboard entries for one vehicle type and pushes them to DashBoardActivity.
 * initDashBoardInfoData starts the flow from the stored vehicle and onVehicleTypeItemClick starts
 * it from a tab. Both go through sendBoardInfoRequest, which either shows a list from AppCache or
 * builds a DashBoardRequest and hands it to DashBoardModel with this presenter as listener. The
 * model replies through onGetDashBoardInfoResponse, which refreshes the view or shows a prompt,
 * then closes the progress dialog. The last built request is kept so that reGetDashBoardInfo can
 * resend it.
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
import com.qualatra.ora.model.wuyouaide.dashboard.DashBoardListener;
import com.qualatra.ora.model.wuyouaide.dashboard.DashBoardModel;
import com.qualatra.ora.model.wuyouaide.dashboard.DashBoardRequest;
import com.qualatra.ora.model.wuyouaide.dashboard.DashBoardResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.dashboard.DashBoardActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DashBoardPresenter implements DashBoardListener {

    private DashBoardActivity dashBoardActivity;
    private DashBoardModel dashBoardModel;
    /**
     * Last request handed to the model; it is replaced only on a cache miss, so a retry after a
     * cache hit resends the earlier request.
     */
    private DashBoardRequest dashBoardRequest;
    private VehicleMgr vehicleMgr;
    private VehicleBo vehicleBo;
    /**
     * Car type name of the first entry in the latest successful response.
     */
    private String curVehicleType;
    private List<SSODashBoardBean> dashBoardList;

    public DashBoardPresenter(DashBoardActivity dashBoardActivity) {
        this.dashBoardActivity = dashBoardActivity;
        dashBoardModel = new DashBoardModel(dashBoardActivity);
        vehicleMgr = new VehicleMgr(dashBoardActivity);
    }

    /**
     * 初始化仪表盘信息数据
     */
    public void initDashBoardInfoData() {
        // The vehicle is found by the user id and VIN from AppConfig; with no vehicle or an empty
        // token, the result view is hidden and nothing is requested.
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        if (vehicleBo == null || StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            dashBoardActivity.setResultViewVisible(false);
            return;
        }
        // The brand name is used as the car type: a vehicle with brand B and style S leads to a
        // cache lookup for B and, on a miss, a request with type B and style S.
        sendBoardInfoRequest(vehicleBo.getBrandName(), vehicleBo.getCarStyle());
    }

    /**
     * 点击车型选项卡
     *
     * @param vehicleType 车型
     */
    public void onVehicleTypeItemClick(String vehicleType) {
        // The tab label changes at once, before any network reply; the empty style means the
        // request carries no car style.
        dashBoardActivity.setVehicleType(vehicleType);
        sendBoardInfoRequest(vehicleType, "");
    }

    /**
     * 发送仪表盘信息请求
     *
     * @param vehicleType 车型
     */
    private void sendBoardInfoRequest(String vehicleType, String carStyle) {
        // The cache is keyed by vehicle type, and any non-null list, even an empty one, skips the
        // network; this class reads the cache but does not fill it.
        dashBoardList = AppCache.getInstance().getDashBoardBeanCash(vehicleType);
        if (dashBoardList != null) {
            dashBoardActivity.setVehicleType(vehicleType);
            dashBoardActivity.refreshView(dashBoardList);
        } else {
            dashBoardRequest = new DashBoardRequest();
            dashBoardRequest.setCarType(vehicleType);
            // The style is set only when it is non-empty, so a request from a tab click leaves it
            // unset.
            if (!StringUtils.isEmpty(carStyle)) {
                dashBoardRequest.setCarStyle(carStyle);
            }
            dashBoardModel.getDashBoardInfo(dashBoardRequest, this);
        }
    }

    /**
     * 重新获取仪表盘信息
     */
    public void reGetDashBoardInfo() {
        // Does nothing until a cache miss has built a request.
        if (dashBoardRequest != null) {
            dashBoardModel.getDashBoardInfo(dashBoardRequest, this);
        }
    }

    //region 仪表盘信息接口回调
    @Override
    public void onGetDashBoardInfoResponse(DashBoardResponse dashBoardResponse, NetProgressDialog mDialog) {
        // Error code 0 means a reply arrived, and ret then decides the outcome: an empty ret or
        // "1" is success, while any other value, such as "0", shows the server's msg.
        if (dashBoardResponse != null && dashBoardResponse.getErrorCode() == 0) {
            String ret = dashBoardResponse.getRet();
            if (!StringUtils.isEmpty(ret) && !"1".equals(ret)) {
                onGetDashBoardInfoResponseError(dashBoardResponse.getMsg());
                dismissDialog(mDialog);
                return;
            } else {
                if (dashBoardResponse.getData().size() > 0) {
                    // The first entry's type name becomes the shown type, so it can replace the
                    // type that was requested; an empty list hides the result view instead.
                    curVehicleType = dashBoardResponse.getData().get(0).getCarTypeName();
                    dashBoardActivity.setVehicleType(curVehicleType);
                    dashBoardActivity.refreshView(dashBoardResponse.getData());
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
            // Handles a null response and any other error code, with the default prompt used when
            // there is no message.
            onGetDashBoardInfoResponseError(dashBoardResponse == null ? "" : dashBoardResponse.getErrorMsg());
            dismissDialog(mDialog);
        }
    }

    private void onGetDashBoardInfoResponseError(String msg) {
        // An empty message is replaced by a fixed default prompt text.
        String promptMsg = StringUtils.isEmpty(msg) ? "\u83b7\u53d6\u4eea\u8868\u76d8\u4fe1\u606f\u5931\u8d25" : msg;
        dashBoardActivity.showPromptDialog(promptMsg);
    }

    private void dismissDialog(NetProgressDialog mDialog) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    //endregion

    public void onDestory() {
        // Delegates to the model's clearDashBoardRequest so that it can drop the request it holds.
        dashBoardModel.clearDashBoardRequest();
    }
}
