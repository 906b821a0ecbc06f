/*
 * Adds an ordinary vehicle by VIN and engine number: doAppoint checks the engine number format and
 * asks the server for the vehicle, and onGetVehicleByEngineNoResponse either saves it or shows an
 * error prompt. On success the response is copied into a VehicleBo, with fallbacks for blank
 * fields, and saved through VehicleMgr. The activity then selects the vehicle and finishes with
 * result code 3. The last request is kept so reGetCarByEngineNo can resend it unchanged.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Intent;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.getvehiclebyengineno.GetVehicleByEngineNoListener;
import com.qualatra.ora.model.mine.getvehiclebyengineno.GetVehicleByEngineNoModel;
import com.qualatra.ora.model.mine.getvehiclebyengineno.GetVehicleByEngineNoRequest;
import com.qualatra.ora.model.mine.getvehiclebyengineno.GetVehicleByEngineNoResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByEngineNoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarAddByEngineNoPresenter implements GetVehicleByEngineNoListener {
    private CarAddByEngineNoActivity carAddByEngineNoActivity;
    private GetVehicleByEngineNoModel getVehicleByEngineNoModel;
    private VehicleMgr vehicleMgr;
    private List<VehicleBo> vehicleBoList;
    /**
     * Last request sent, null until doAppoint passes validation; while it is null,
     * reGetCarByEngineNo does nothing.
     */
    private GetVehicleByEngineNoRequest getVehicleByEngineNoRequest;
    /**
     * This field and enginNo are copied from doAppoint and serve as fallbacks when the response
     * leaves the VIN or engine number blank.
     */
    private String vinNo;
    private String enginNo;

    public CarAddByEngineNoPresenter(CarAddByEngineNoActivity carAddByEngineNoActivity) {
        this.carAddByEngineNoActivity = carAddByEngineNoActivity;
        vehicleMgr = new VehicleMgr(carAddByEngineNoActivity);
        vehicleBoList = new ArrayList<>();
        getVehicleByEngineNoModel = new GetVehicleByEngineNoModel(carAddByEngineNoActivity);
    }

    /**
     * 校验发动机号并查询车辆信息
     */
    public void doAppoint(String engineNo, String vin) {
        this.vinNo = vin;
        this.enginNo = engineNo;
        // Accepts one or more letters, digits, underscores or hyphens. For example, "AB12-3"
        // passes, while "AB 123" or an empty string shows the prompt and sends nothing. A null
        // engineNo throws NullPointerException. The VIN and engine number are stored even when
        // validation fails.
        if (!engineNo.matches("^[a-zA-Z0-9_-]+$")) {
            carAddByEngineNoActivity.showPromptDialog("请检查并输入正确的发动机号", "1");

        } else {
            getVehicleByEngineNoRequest = new GetVehicleByEngineNoRequest();
            // The phone field is the account of the current user from AppCache.
            getVehicleByEngineNoRequest.setPhone(AppCache.getInstance().getCurUserInfo().getAccount());
            getVehicleByEngineNoRequest.setVin(vin);
            getVehicleByEngineNoRequest.setEngineNo(engineNo);
            getVehicleByEngineNoModel.getVehicleByEngineNo(getVehicleByEngineNoRequest, this);
        }
    }

    @Override
    public void onGetVehicleByEngineNoResponse(GetVehicleByEngineNoResponse response, NetProgressDialog netProgressDialog) {
        // Success closes the dialog before the vehicle is saved and the activity finishes.
        if (response != null && response.getErrorCode() == 0) {
            dismissProgresDialog(netProgressDialog);
            onGetCarByEngineNo(response);
        }else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onGetCarByVinResponse("");
            dismissProgresDialog(netProgressDialog);
        } else {
            onGetCarByVinResponse(response != null ? response.getErrorMsg() : "");
            dismissProgresDialog(netProgressDialog);
        }
    }

    /**
     * 关闭等待对话框
     */
    private void dismissProgresDialog(NetProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示车辆添加失败提示
     *
     * @param errorMsg
     */
    private void onGetCarByVinResponse(String errorMsg) {
        // An empty message is replaced by the default failure text; the second argument "" is
        // passed unchanged to the activity.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "车辆添加失败，请重试";
        }
        carAddByEngineNoActivity.showPromptDialog(errorMsg, "");
    }

    /**
     * 保存查询到的车辆信息并返回
     *
     * @param result
     */
    private void onGetCarByEngineNo(GetVehicleByEngineNoResponse result) {

        // For example, a response with an empty VIN gets the vinNo entered in doAppoint, and an
        // empty engine number gets enginNo.
        VehicleBo vehicleBo = new VehicleBo();
        String res = result.getVin();
        if (StringUtils.isEmpty(res)) {
            res = vinNo;
        }
        vehicleBo.setVin(res);

        res = result.getEngineNo();
        if (StringUtils.isEmpty(res)) {
            res = enginNo;
        }
        vehicleBo.setEngineNo(res);

        vehicleBo.setvType(result.getVtype());
        vehicleBo.setName(result.getModelName());
        vehicleBo.setCarNumber(result.getLicenseNumber());
        vehicleBo.setBrandName(result.getBrandName());
        vehicleBo.setLon(result.getLon());
        vehicleBo.setLat(result.getLat());
        // The last update time and hasScyPwd are stored in their String.valueOf text form.
        vehicleBo.setLastRpTime(String.valueOf(result.getLastUpdate()));
        // The owner ID comes from AppConfig, not from the response.
        vehicleBo.setUserId(AppConfig.getInstance().getUserId());
        vehicleBo.setCarStyle(result.getStyleName());
        vehicleBo.setHasScyPwd(String.valueOf(result.getHasScyPwd()));
        vehicleBo.settServiceStatus(result.gettServiceStatus());
        vehicleBo.settServiceStart(result.gettServiceStartDate());
        vehicleBo.settServiceEnd(result.gettServiceEndDate());
        vehicleBo.seteCallServiceStatus(result.geteCallServiceStatus());
        vehicleBo.seteCallServiceStart(result.geteCallServiceStartDate());
        vehicleBo.seteCallServiceEnd(result.geteCallServiceEndDate());
        vehicleBo.setvTypeName(result.getvTypeName());
        vehicleBo.settRemainDays(result.gettServiceRemainDays());
        vehicleBo.seteCallRemainDays(result.geteCallServiceRemainDays());
        vehicleBo.setShareId(result.getShareId());
        vehicleBo.setAirConditionModel(result.getAirConditionModel());

        // A blank ownership defaults to "0" and a blank type to "3"; other values are stored as
        // received.
        res = result.getOwnership();
        if (StringUtils.isEmpty(res)) {
            res = "0";
        }
        vehicleBo.setOwnership(res);

        res = result.getType();
        if (StringUtils.isEmpty(res)) {
            res = "3";
        }
        vehicleBo.setType(res);

        vehicleBo.setServiceType(result.getServiceType());
        // Saves the vehicle first and then has the activity select it by VIN. The activity then
        // returns result code 3 with its own launch intent and finishes.
        vehicleMgr.saveVehicle(vehicleBo);
        carAddByEngineNoActivity.handleSelectVehicle(vehicleBo.getVin());
        Intent intent = carAddByEngineNoActivity.getIntent();
        carAddByEngineNoActivity.setResult(3, intent);
        carAddByEngineNoActivity.finish();
    }

    /**
     * 重新获取车辆信息
     */
    public void reGetCarByEngineNo() {
        // Resends the same phone, VIN and engine number; does nothing until doAppoint has built a
        // request.
        if (getVehicleByEngineNoRequest != null) {
            getVehicleByEngineNoModel.getVehicleByEngineNo(getVehicleByEngineNoRequest, this);
        }
    }

}
