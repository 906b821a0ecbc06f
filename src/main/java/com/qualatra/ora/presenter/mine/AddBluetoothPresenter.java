/*
 * Links a Bluetooth car key to the signed-in account by sending the security code and VIN to one
 * of two server models, then turns the asynchronous reply into updates on the
 * AddBluetoothActivity. bindBluetoothVehicle chooses activation when the VIN matches the one
 * already held in AppConfig, and binding otherwise. The matching model later calls back
 * onActivateBle or onBindBle with the response and the progress dialog it showed. The VIN is kept
 * in a field between the request and the callback, so the presenter handles one request at a time.
 */
package com.qualatra.ora.presenter.mine;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.bluetooth.activatekey.ActivateBluetoothListener;
import com.qualatra.ora.model.bluetooth.activatekey.ActivateBluetoothModel;
import com.qualatra.ora.model.bluetooth.activatekey.ActivateBluetoothRequest;
import com.qualatra.ora.model.bluetooth.activatekey.ActivateBluetoothResponse;
import com.qualatra.ora.model.bluetooth.bindblecar.BindBleCarListener;
import com.qualatra.ora.model.bluetooth.bindblecar.BindBleCarModel;
import com.qualatra.ora.model.bluetooth.bindblecar.BindBleCarRequest;
import com.qualatra.ora.model.bluetooth.bindblecar.BindBleCarResponse;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.AddBluetoothActivity;

import org.greenrobot.eventbus.EventBus;

public class AddBluetoothPresenter implements BindBleCarListener, ActivateBluetoothListener {

    private AddBluetoothActivity addBluetoothActivity;
    private BindBleCarModel bindBleCarModel;
    private ActivateBluetoothModel activateBluetoothModel;
    /**
     * VIN of the latest request, which onActivateBle reads to mark that vehicle as Bluetooth-bound
     * in the local store; a second call before the reply arrives replaces it.
     */
    private String mVin;

    public AddBluetoothPresenter(AddBluetoothActivity activity) {
        this.addBluetoothActivity = activity;
        bindBleCarModel = new BindBleCarModel(activity);
        activateBluetoothModel = new ActivateBluetoothModel(activity);
    }

    /**
     * Throws NullPointerException when vin is null, since equals is called on it. For example, if
     * AppConfig holds the VIN being entered, activateVehicle is sent, and any other VIN goes
     * through bindVehicle. Both requests carry the current account from AppCache as the phone
     * number.
     */
    public void bindBluetoothVehicle(String security, String vin) {
        // Stored before either request is sent so the callback can read it.
        mVin = vin;
        if(vin.equals(AppConfig.getInstance().getVin())){
            ActivateBluetoothRequest request = new ActivateBluetoothRequest();
            request.setSecurity(security);
            request.setVin(vin);
            request.setPhoneNumber(AppCache.getInstance().getCurAccount());
            activateBluetoothModel.activateVehicle(request, this);
        }else{
            BindBleCarRequest request = new BindBleCarRequest();
            request.setSecurity(security);
            request.setVin(vin);
            request.setPhoneNumber(AppCache.getInstance().getCurAccount());
            bindBleCarModel.bindVehicle(request, this);
        }
    }


    @Override
    public void onActivateBle(ActivateBluetoothResponse response,NetProgressDialog netProgressDialog) {
        // On success the activity gets bind result 1 and its bindVehicle flag set, the dialog
        // closes, and the local record is marked. The cached vehicle info is refreshed before the
        // activity receives the activation result.
        if (response != null && response.getErrorCode() == 0) {
            addBluetoothActivity.SendSetBindResult(1);
            addBluetoothActivity.bindVehicle = true;
            dismissProgresDialog(netProgressDialog);

            VehicleMgr vehicleMgr = new VehicleMgr(addBluetoothActivity);
            vehicleMgr.setBluetoothBind(mVin);
            AppCache.getInstance().UpdateVehicleInfo(addBluetoothActivity);
            doActivateResponse(true);
        } else  if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(response != null && response.getErrorCode() == -1){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        }else if(response != null && response.getErrorCode() == -2){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        }else if(response != null && response.getErrorCode() == -3){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        } else {
            dismissProgresDialog(netProgressDialog);
            doActivateResponse(false);
        }
    }

    @Override
    public void onBindBle(BindBleCarResponse response,NetProgressDialog netProgressDialog) {
        // Success flags the activity and stores the vehicle data from the response through
        // TspDataStorage. It then closes the dialog and shows the bind result dialog with true.
        if (response != null && response.getErrorCode() == 0) {
            addBluetoothActivity.SendSetBindResult(1);
            addBluetoothActivity.bindVehicle = true;
            TspDataStorage.saveVehicleInfo(addBluetoothActivity, response);
            dismissProgresDialog(netProgressDialog);
            doJumpToGetBlk(true);
        }else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(response != null && response.getErrorCode() == -1){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        }else if(response != null && response.getErrorCode() == -2){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        }else if(response != null && response.getErrorCode() == -3){
            showNetDialog(netProgressDialog,false,response.getErrorMsg());
        } else {
            dismissProgresDialog(netProgressDialog);
            doJumpToGetBlk(false);
        }
    }

    /**
     * 显示网络提示框
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, boolean isSuccess, String errorMsg) {
        if (netProgressDialog != null && isSuccess) {
            netProgressDialog.setSuccessInfo(errorMsg);
        } else if (netProgressDialog != null && !isSuccess) {
            netProgressDialog.setErrorInfo(errorMsg);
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
     * Forwards the activation outcome to the activity; only onActivateBle calls it.
     */
    private void doActivateResponse(boolean result){
        this.addBluetoothActivity.doActivateResponse(result);
    }

    /**
     * Forwards the bind outcome to the activity's result dialog; only onBindBle calls it.
     */
    private void doJumpToGetBlk(boolean result) {
        this.addBluetoothActivity.showBindResultDlg(result);
    }
}
