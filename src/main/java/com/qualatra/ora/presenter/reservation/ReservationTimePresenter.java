/*
 * Loads the dates a service station can take bookings for, and keeps track of the date, time slot
 * and discount the user picks, so they can be handed back to whoever opened the booking-time
 * activity. getServiceDate reads the dealer id from the launching intent and asks the date model
 * for data. The model calls back onOrderServiceDateResponse with the response and its progress
 * dialog, which fills dateList and preselects the first day. After that, onDateClick swaps in the
 * chosen day's slots and clears the slot choice, and onTimeClick records a slot. onFinishClick
 * returns the selection as result code 3 only once a time has been chosen.
 */
package com.qualatra.ora.presenter.reservation;

import android.content.Intent;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceDateBean;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceTimeBean;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.reservation.ReservationServiceDetailModel;
import com.qualatra.ora.model.wuyouaide.reservation.timetoshop.ReservationServiceDateListener;
import com.qualatra.ora.model.wuyouaide.reservation.timetoshop.ReservationServiceDateModel;
import com.qualatra.ora.model.wuyouaide.reservation.timetoshop.ReservationServiceDateRequest;
import com.qualatra.ora.model.wuyouaide.reservation.timetoshop.ReservationServiceDateResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.reservation.ReservationTimeToShopActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 立即预约预约时间选择
 */
public class ReservationTimePresenter implements ReservationServiceDateListener {

    /**
     * Serves as the view, supplies the launching intent and receives the result.
     */
    private ReservationTimeToShopActivity besPeakTimeActivity;
    private ReservationServiceDateModel orderServiceDateModel;
    private ReservationServiceDetailModel orderServiceDetailModel;
    /**
     * Holds the dates from the last successful response; onDateClick indexes into it by adapter
     * position, so the adapter must show the dates in this list's order.
     */
    private List<ReservationServiceDateBean> dateList;
    /**
     * Holds the time slots of the currently selected date.
     */
    private List<ReservationServiceTimeBean> appointDetailList;
    /**
     * curDate, curTime and curDiscount together form the selection returned by onFinishClick; a
     * null or empty curTime means no slot has been chosen yet.
     */
    private String curDate;
    private String curTime;
    private String curDiscount;
    private String curOrderStationId;

    public ReservationTimePresenter(ReservationTimeToShopActivity besPeakTimeActivity) {
        this.besPeakTimeActivity = besPeakTimeActivity;
        orderServiceDateModel = new ReservationServiceDateModel(besPeakTimeActivity);
        orderServiceDetailModel = new ReservationServiceDetailModel(besPeakTimeActivity);
        dateList = new ArrayList<>();
        appointDetailList = new ArrayList<>();
    }

    /**
     * 获取服务站可预约日期
     */
    public void getServiceDate() {
        // The activity must be started with extras that include the key "delaerId", spelled
        // exactly this way.
        curOrderStationId = besPeakTimeActivity.getIntent().getExtras().getString("delaerId");
        ReservationServiceDateRequest request = new ReservationServiceDateRequest();
        request.setDealerId(curOrderStationId);
        orderServiceDateModel.getReservationServiceDateList(request, this);
    }

    @Override
    public void onOrderServiceDateResponse(ReservationServiceDateResponse response, NetProgressDialog netProgressDialog) {
        // A null response or any nonzero errorCode is handled as a failure, and no date data is
        // read.
        if (response == null || response.getErrorCode() != 0) {
            // An invalid token is broadcast as a ForceQuitEvent on the default EventBus, for a
            // subscriber elsewhere to handle.
            if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {  //强制退出
                ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                EventBus.getDefault().post(forceQuitEvent);
            } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                // Passing an empty message makes onOrderServiceDateError show its default text.
                onOrderServiceDateError("");
                netProgressDialog.dismiss();
            } else {
                onOrderServiceDateError(response != null ? response.getErrorMsg() : "");
                netProgressDialog.dismiss();
            }
            return;
        }

        // This is a second, business-level check: an empty ret counts as success, and only a
        // non-empty value other than "1" fails. For example, ret "0" shows getMsg(), while a null
        // ret carries on.
        String ret = response.getRet();
        if (!StringUtils.isEmpty(ret) && !"1".equals(ret)) {
            onOrderServiceDateError(response.getMsg());
            netProgressDialog.dismiss();
            return;
        }

        dateList = response.getData();
        // With no dates, the no-data view is shown and curDate keeps its previous value.
        if (dateList == null || dateList.size() <= 0) {
            besPeakTimeActivity.showNoDataView(true);
        } else {
            besPeakTimeActivity.showNoDataView(false);
            // Preselects the first day so the time list and the returned date start out
            // consistent.
            curDate = dateList.get(0).getDate();
            appointDetailList = dateList.get(0).getTimeList();
            besPeakTimeActivity.initDateAdapter(dateList);
            // The time view is only set up when the first day has slots.
            if (appointDetailList != null && appointDetailList.size() > 0) {
                // 这里初始化的是第一天的预约时间
                besPeakTimeActivity.initTimeView(appointDetailList);
            }
        }
        // The dialog is dismissed on every path that gets past the error checks.
        netProgressDialog.dismiss();
    }

    /**
     * 日期申请失败
     *
     * @param msg
     */
    private void onOrderServiceDateError(String msg) {
        // An empty or null message is replaced by the generic "date load failed" text.
        if (StringUtils.isEmpty(msg)) {
            msg = "获取服务站可预约日期失败";
        }
        besPeakTimeActivity.showErrorDialog(msg);
    }

    /**
     * 点击某一日期
     *
     * @param position
     */
    public void onDateClick(int position, String date) {
        curDate = date;
        // The time and discount are cleared because they belonged to the previous date, so a slot
        // from another day cannot be returned.
        curTime = null;
        curDiscount = null;
        // position must be a valid index into dateList.
        appointDetailList = dateList.get(position).getTimeList();
        besPeakTimeActivity.refreshTimeView(appointDetailList);
    }

    /**
     * 点击某一时间段
     *
     * @param position
     */
    public void onTimeClick(int position, ReservationServiceTimeBean bean) {
        // The discount is taken from the same slot, so it always matches curTime.
        curTime = bean.getTime();
        curDiscount = bean.getDiscount();
    }

    public void onFinishClick() {
        // Only curTime is checked, because curDate is already set when the data loads or a date is
        // clicked.
        if (!StringUtils.isEmpty(curTime)) {
            // The activity's own launching intent is reused as the result data, so its original
            // extras travel back together with the selection.
            Intent intent = besPeakTimeActivity.getIntent();
            intent.putExtra("orderDate", curDate);
            intent.putExtra("orderTime", curTime);
            intent.putExtra("orderDiscount", curDiscount);
            besPeakTimeActivity.setResult(3, intent);
            besPeakTimeActivity.finish();
        } else {
            ToastUtil.showToast(besPeakTimeActivity, "请选择日期与时间");
        }
    }
}
