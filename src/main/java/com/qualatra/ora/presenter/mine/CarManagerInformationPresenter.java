/*
 * Fills a vehicle-information view and opens the detail screens tied to it. setData builds a
 * CarInformationModel from the stored context and pushes the car, chassis and plate values from it
 * into the view. It then sets three status texts that are fixed strings, not model data. The four
 * jump methods each start one activity from the same context. Only the QR-code jump reads the
 * model, so setData must run before it, because the model field is assigned nowhere else.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;
import android.content.Intent;

import com.qualatra.ora.listener.mine.ICarManagerInformationView;
import com.qualatra.ora.model.mine.CarInformationModel;
import com.qualatra.ora.model.mine.ICarInformationGetData;
import com.qualatra.ora.view.mine.user.QRCodeInfoActivity;
import com.qualatra.ora.view.mine.vehicle.CarTServiceInfoActivity;
import com.qualatra.ora.view.mine.vehicle.bluetoothcar.CarBLEKeyInfoActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareManagerActivity;

/**
 * 车辆管理信息类
 */
public class CarManagerInformationPresenter {
    /**
     * View and context are fixed at construction; the model field stays null until setData creates
     * it.
     */
    private ICarManagerInformationView iCarManagerInformationView;
    private Context context;
    private ICarInformationGetData iCarInformationGetData;

    public CarManagerInformationPresenter(ICarManagerInformationView iCarManagerInformationView, Context context) {
        this.iCarManagerInformationView = iCarManagerInformationView;
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setData() {
        iCarInformationGetData = new CarInformationModel(context);
        iCarManagerInformationView.setCar(iCarInformationGetData.getCar());
        iCarManagerInformationView.setChassis(iCarInformationGetData.getChassis());
        iCarManagerInformationView.setCarNumber(iCarInformationGetData.getCarNumber());
        // 以下状态为固定值
        iCarManagerInformationView.setCarOrCode("吃");
        iCarManagerInformationView.setCarTServiceStatus("待激活");
        iCarManagerInformationView.setCarBLEStatus("已获取");
    }

    /**
     * 跳转到车联网二维码页面
     */
    public void jumpToCarOrCodeView() {
        Intent intent = new Intent(context, QRCodeInfoActivity.class);
        // Reads the plate number from the model built in setData; the QR extra reuses the same
        // fixed string that setData passes to setCarOrCode.
        intent.putExtra("carNumber", iCarInformationGetData.getCarNumber());
        intent.putExtra("carOrCodeinfo", "吃");
        context.startActivity(intent);
    }

    /**
     * 跳转到t-service页面
     */
    public void jumpToCarTServiceView() {
        Intent intent = new Intent(context, CarTServiceInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到蓝牙钥匙页面
     */
    public void jumpToCarBLEKeyView() {
        Intent intent = new Intent(context, CarBLEKeyInfoActivity.class);
        // Passes the same fixed status text that setData shows, so the key screen and the list
        // show the same value.
        intent.putExtra("carBLEKey", "已获取");
        context.startActivity(intent);
    }

    /**
     * 跳转到授权管理页面
     */
    public void jumpToCarAuthorizationView() {
        Intent intent = new Intent(context, ShareManagerActivity.class);
        context.startActivity(intent);
    }

}
