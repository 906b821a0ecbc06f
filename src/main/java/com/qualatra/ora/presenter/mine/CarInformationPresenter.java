/*
 * Fills the car information view from CarInformationModel. setData builds a new model from the
 * stored Context on each call and copies the car, chassis, plate number and both service statuses
 * into the view.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.listener.mine.ICarInformationView;
import com.qualatra.ora.model.mine.CarInformationModel;
import com.qualatra.ora.model.mine.ICarInformationGetData;

public class CarInformationPresenter {
    private ICarInformationView iCarInformationView;
    private ICarInformationGetData iCarInformationGetData;
    private Context context;

    public CarInformationPresenter(ICarInformationView iCarInformationView, Context context){
        this.iCarInformationView=iCarInformationView;
        this.context=context;
    }
    public void setData() {
        // A new model is built on every call, so none exists before the first setData.
        iCarInformationGetData = new CarInformationModel(context);
        iCarInformationView.setCar(iCarInformationGetData.getCar());
        iCarInformationView.setChassis(iCarInformationGetData.getChassis());
        iCarInformationView.setCarNumber(iCarInformationGetData.getCarNumber());
        iCarInformationView.setEServiceStatus(iCarInformationGetData.getEServiceStatus());
        iCarInformationView.setTServiceStatus(iCarInformationGetData.getTServiceStatus());
    }
}
