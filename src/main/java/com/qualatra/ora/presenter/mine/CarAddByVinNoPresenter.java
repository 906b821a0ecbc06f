/*
 * Starts adding a vehicle by VIN: doNext rejects VINs already in the local vehicle list and
 * otherwise asks the server about the VIN. onGetVehicleByVinResponse uses the returned service
 * type to open the Bluetooth binding screen, show a prompt, or open the engine-number screen. Both
 * screens receive the VIN as the "vin" extra and are started for a result with request code 0.
 * Errors become prompts carrying a flag of 2 or 3, which is passed on to the activity.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Intent;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.getvehiclebyvin.GetVehicleByVinListener;
import com.qualatra.ora.model.mine.getvehiclebyvin.GetVehicleByVinModel;
import com.qualatra.ora.model.mine.getvehiclebyvin.GetVehicleByVinRequest;
import com.qualatra.ora.model.mine.getvehiclebyvin.GetVehicleByVinResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.AddBluetoothActivity;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByEngineNoActivity;
import com.qualatra.ora.view.mine.vehicle.normalcar.CarAddByVinNoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarAddByVinNoPresenter implements GetVehicleByVinListener {
    private CarAddByVinNoActivity carAddByVinNoActivity;
    private GetVehicleByVinModel getVehicleByVinModel;
    private VehicleMgr vehicleMgr;
    /**
     * Reloaded from VehicleMgr on each doNext call and read only for the duplicate check.
     */
    private List<VehicleBo> vehicleBoList;
    private GetVehicleByVinRequest getVehicleByVinRequest;
    private String vinNo;
    private UserTableMgr userTableMgr;

    public CarAddByVinNoPresenter(CarAddByVinNoActivity carAddByVinNoActivity) {
        this.carAddByVinNoActivity = carAddByVinNoActivity;
        vehicleMgr = new VehicleMgr(carAddByVinNoActivity);
        vehicleBoList = new ArrayList<>();
        userTableMgr = new UserTableMgr(carAddByVinNoActivity);
        getVehicleByVinModel = new GetVehicleByVinModel(carAddByVinNoActivity);
    }

    /**
     * 下一步
     */
    public void doNext(String vin) {
        // Linear scan for an exact, case-sensitive VIN match, so a VIN that differs only in letter
        // case is not treated as a duplicate. A null vin throws NullPointerException only when the
        // list is non-empty.
        vehicleBoList = vehicleMgr.getVehicleList();
        boolean flag = false;
        for (int i = 0; i < vehicleBoList.size(); i++) {
            if (vin.equals(vehicleBoList.get(i).getVin())) {
                flag = true;
                break;
            }
        }
        // A duplicate shows prompt flag 1 and sends no request, so vinNo and the stored request
        // keep their earlier values.
        if (flag) {
            carAddByVinNoActivity.showPromptDialog("您已添加过该车辆，请在车辆管理中查看", 1);
        } else {
            vinNo = vin;
            getVehicleByVinRequest = new GetVehicleByVinRequest();
            // The phone comes from the current user in UserTableMgr.
            getVehicleByVinRequest.setPhone(userTableMgr.getCurrentUser().getAccount());
            getVehicleByVinRequest.setVin(vin);
            getVehicleByVinModel.getVehicleByVin(getVehicleByVinRequest, this);
        }
    }

    @Override
    public void onGetVehicleByVinResponse(GetVehicleByVinResponse response, NetProgressDialog netProgressDialog) {
        if (response != null && response.getErrorCode() == 0) {
            // Service type "0" or "2" leads to Bluetooth binding, and "1" shows the not-yet-active
            // prompt with flag 2. Any other value, null included, opens the engine-number screen.
            // The dialog closes after the choice.
            if ("0".equals(response.getServiceType()) || "2".equals(response.getServiceType())) {
                doJumpToAddBluetoothCar();
            } else if ("1".equals(response.getServiceType())) {
                carAddByVinNoActivity.showPromptDialog("尊享服务暂未生效，尊享服务激活生效后，系统会自动为您添加该车辆。", 2);
            } else {
                doJumpToAddCarByEngineNoView();
            }
            dismissProgresDialog(netProgressDialog);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else if (response != null && (response.getErrorCode() == -2 ||
                response.getErrorCode() == -3 ||
                response.getErrorCode() == -5 || response.getErrorCode() == -6)) {
            onGetCarByVinResponse(response.getErrorMsg(), 3);
            dismissProgresDialog(netProgressDialog);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onGetCarByVinResponse("", 2);
            dismissProgresDialog(netProgressDialog);
        } else {
            // A null response or any other code shows the server message, or the default text when
            // it is empty, with flag 2.
            onGetCarByVinResponse(response != null ? response.getErrorMsg() : "", 2);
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
     * 显示添加车辆失败提示
     *
     * @param errorMsg
     */
    private void onGetCarByVinResponse(String errorMsg, int flag) {
        // An empty message is replaced by the default failure text before it and the flag go to
        // the activity.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "添加车辆失败";
        }

        carAddByVinNoActivity.showPromptDialog(errorMsg, flag);

    }

    /**
     * 重新获取车辆信息
     */
    public void reGetCarByVin() {
        // Null until doNext has requested a VIN not yet in the list; resends the same phone and
        // VIN.
        if (getVehicleByVinRequest != null) {
            getVehicleByVinModel.getVehicleByVin(getVehicleByVinRequest, this);
        }
    }

    /**
     * 跳转至显示添加车辆发动机号页
     */
    private void doJumpToAddCarByEngineNoView() {
        Intent intent = new Intent(carAddByVinNoActivity, CarAddByEngineNoActivity.class);
        intent.putExtra("vin", vinNo);
        carAddByVinNoActivity.startActivityForResult(intent, 0);
    }

    /**
     * 跳转至绑定蓝牙车
     */
    private void doJumpToAddBluetoothCar() {
        Intent intent = new Intent(carAddByVinNoActivity, AddBluetoothActivity.class);
        intent.putExtra("vin", vinNo);
        carAddByVinNoActivity.startActivityForResult(intent, 0);
    }

}
