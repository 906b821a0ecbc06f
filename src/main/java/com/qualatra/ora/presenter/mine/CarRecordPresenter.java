/*
 * Loads a vehicle's usage records in pages of 20 and keeps them in one list that the activity
 * displays. initRequest starts a fresh query, onRefresh requests relative to the first held
 * record, and onLoadMore requests relative to the last one. requestStatus remembers which of the
 * three started the pending call, so the shared response handler knows whether to replace, prepend
 * or append. Every outcome, including errors, goes through that one handler, which ends by
 * stopping the activity's refresh state.
 */
package com.qualatra.ora.presenter.mine;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.carrecord.CarRecordListener;
import com.qualatra.ora.model.mine.carrecord.CarRecordModel;
import com.qualatra.ora.model.mine.carrecord.CarRecordRequest;
import com.qualatra.ora.model.mine.carrecord.CarRecordResponse;
import com.qualatra.ora.model.mine.carrecord.RecordBean;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.CarRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarRecordPresenter implements CarRecordListener {
    private CarRecordActivity carRecordActivity;
    private CarRecordRequest carRecordRequest;
    private CarRecordModel carRecordModel;
    private List<RecordBean> recordBeanList;
    private int requestStatus = 0;// 0=正常请求；1 =下拉刷新；2=上拉加载
    /**
     * Category last given to initRequest; it is stored before the empty-value default is applied,
     * so it can hold an empty string while the request carries "2".
     */
    private String type = "2";

    public CarRecordPresenter(CarRecordActivity carRecordActivity) {
        this.carRecordActivity = carRecordActivity;
        carRecordModel = new CarRecordModel(carRecordActivity);
        carRecordRequest = new CarRecordRequest();
        recordBeanList = new ArrayList<RecordBean>();
    }

    public void initRequest(String type) {
        this.type = type;
        requestStatus = 0;
        carRecordRequest = new CarRecordRequest();
        carRecordRequest.setVin(AppConfig.getInstance().getVin());
        // Only the ownership value "0" puts a type on the request; for any other value the request
        // carries just the VIN and the count.
        if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {
            if (StringUtils.isEmpty(type)) {
                type = "2";
            }
            carRecordRequest.setType(type);
        }
        // This page size of 20 matches the threshold in onGetCarRecordSucess that decides whether
        // load-more stays enabled.
        carRecordRequest.setCount(20);
        carRecordModel.doGetCarRecord(carRecordRequest, CarRecordPresenter.this, true);
    }

    public void onRefresh() {
        if (null == carRecordRequest) {
            return;
        }
        requestStatus = 1;
        // With records held, signed 0 and the first held record's createtime are set on the reused
        // request; with an empty list the previous request is resent unchanged.
        if (null != recordBeanList && recordBeanList.size() > 0) {
            carRecordRequest.setSigned(0);
            carRecordRequest.setSinceTime(recordBeanList.get(0).getCreatetime());
            carRecordModel.doGetCarRecord(carRecordRequest, CarRecordPresenter.this, false);
        } else {
            carRecordModel.doGetCarRecord(carRecordRequest, CarRecordPresenter.this, false);
        }
    }

    public void onLoadMore() {
        if (null == carRecordRequest || null == recordBeanList) {
            return;
        }
        requestStatus = 2;
        // Uses signed 1 with the createtime of the last held record, so each load-more continues
        // from the end of the list that onRefresh prepends to.
        carRecordRequest.setSigned(1);
        carRecordRequest.setSinceTime(recordBeanList.get(recordBeanList.size() - 1).getCreatetime());
        carRecordModel.doGetCarRecord(carRecordRequest, CarRecordPresenter.this, false);
    }

    @Override
    public void onGetCarRecordResponse(CarRecordResponse carRecordResponse,
                                       NetProgressDialog mNetProgressDialog) {
        // Branches are checked in order: success, expired token (posts ForceQuitEvent and shows no
        // message), unknown error (default message), then any other code or a null response
        // (server message, or the default when null).
        if (null != carRecordResponse && carRecordResponse.getErrorCode() == 0) {
            onGetCarRecordSucess(carRecordResponse, mNetProgressDialog);
            dismissProgresDialog(mNetProgressDialog);
        } else if (null != carRecordResponse
                && carRecordResponse.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent mForceQuit = new ForceQuitEvent();
            EventBus.getDefault().post(mForceQuit);
        } else if (null != carRecordResponse
                && carRecordResponse.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onCreateShareResponse("", mNetProgressDialog);
        } else {
            onCreateShareResponse(null != carRecordResponse ? carRecordResponse.getErrorMsg() : "",
                    mNetProgressDialog);
        }
        // Reached on every branch, including the forced-quit one, so the activity's refresh state
        // is ended whatever the response was.
        carRecordActivity.onStopRefresh();

    }

    /**
     * 处理获取用车记录成功
     */
    private void onGetCarRecordSucess(CarRecordResponse carRecordResponse,
                                      NetProgressDialog mNetProgressDialog) {
        boolean isFirstLoadData = false;
        // Status 0 replaces the list with the response's own list object, 1 inserts the new
        // records at the head and 2 appends them; the flag passed to the view is true for the
        // first two.
        if (requestStatus == 0) {
            recordBeanList.clear();
            recordBeanList = carRecordResponse.getRecords();
            isFirstLoadData = true;
        } else if (requestStatus == 1) {
            recordBeanList.addAll(0, carRecordResponse.getRecords());
            isFirstLoadData = true;
        } else {
            recordBeanList.addAll(carRecordResponse.getRecords());
            isFirstLoadData = false;
        }

        // Example: a page of 12 records is under 20, so load-more is disabled; a full page of 20
        // re-enables it, even if nothing further exists.
        if (carRecordResponse.getRecords().size() < 20) {
            carRecordActivity.setOnLoadEnable(false);
        } else {
            carRecordActivity.setOnLoadEnable(true);
        }
        carRecordActivity.showShareListView(recordBeanList, isFirstLoadData);

    }

    /**
     * 关闭对话框
     *
     * @param mNetProgressDialog
     */
    private void dismissProgresDialog(NetProgressDialog mNetProgressDialog) {
        if (null != mNetProgressDialog) {
            mNetProgressDialog.dismiss();
        }
    }

    /**
     * 处理获取用车记录失败
     *
     * @param errormsg
     * @param mNetProgressDialog
     */
    private void onCreateShareResponse(String errormsg, NetProgressDialog mNetProgressDialog) {
        if (StringUtils.isEmpty(errormsg)) {
            errormsg = "获取用车记录失败，请重试";
        }
        // With a progress dialog the message is shown in it; without one, only a failed first load
        // (status 0) raises a prompt, and failed refresh or load-more calls show nothing.
        if (null != mNetProgressDialog) {
            mNetProgressDialog.setErrorInfo(errormsg);
        } else {
            if (requestStatus == 0) {// 首次进入，加载失败
                carRecordActivity.showPromptDialog(errormsg);
            }
        }
    }

    /**
     * requestStatus is left as it was, so the reply is merged the same way the failed request's
     * reply would have been.
     */
    public void onReLoadRequest() {
        if (null != carRecordRequest) {
            carRecordModel.doGetCarRecord(carRecordRequest, CarRecordPresenter.this, true);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
