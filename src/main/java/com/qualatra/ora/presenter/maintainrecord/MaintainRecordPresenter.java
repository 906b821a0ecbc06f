/*
 * Fetches two lists for the current vehicle, its maintenance records and its appointment history,
 * through two separate models, and passes each result to the activity. Both request methods read
 * the VIN from AppCache and pass this presenter as the listener, so the two response callbacks
 * below receive the results. Each callback branches on the error code and then on ret. Success
 * replaces the stored list and refreshes the matching view, an invalid token posts a
 * ForceQuitEvent on the default EventBus, and other failures go through showErrorResultDialog with
 * a flag naming the list. onDestory cancels both models' requests.
 */
package com.qualatra.ora.presenter.maintainrecord;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;
import com.qualatra.ora.bean.wuyouaide.OrderHistoryListBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordListListener;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordListModel;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordRequest;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordResponse;
import com.qualatra.ora.model.wuyouaide.maintainrecord.OrderHistoryListModel;
import com.qualatra.ora.model.wuyouaide.maintainrecord.OrderHistoryListRequest;
import com.qualatra.ora.model.wuyouaide.maintainrecord.OrderHistoryListResponse;
import com.qualatra.ora.model.wuyouaide.maintainrecord.OrderHistoryListener;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 维保记录主界面
 */
public class MaintainRecordPresenter implements MaintainRecordListListener,OrderHistoryListener {

    /**
     * The activity is both the view these callbacks refresh and the context both models are built
     * with.
     */
    private MaintainRecordMainActivity maintainRecordMainActivity;
    /**
     * 预约记录
     */
    private OrderHistoryListModel orderHistoryListModel;
    private MaintainRecordListModel maintainRecordListModel;

    /**
     * 维保记录
     */
    private List<MaintainRecordBean> maintainRecordBeanList;
    /**
     * 预约记录
     */
    private List<OrderHistoryListBean> orderHistoryListBeenList;


    public MaintainRecordPresenter(MaintainRecordMainActivity maintainRecordMainActivity) {
        this.maintainRecordMainActivity = maintainRecordMainActivity;
        orderHistoryListModel = new OrderHistoryListModel(maintainRecordMainActivity);
        maintainRecordListModel = new MaintainRecordListModel(maintainRecordMainActivity);
        // Both lists start empty so the fields are non-null before any response; a successful
        // response replaces a list wholesale rather than appending to it.
        maintainRecordBeanList = new ArrayList<>();
        orderHistoryListBeenList = new ArrayList<>();
    }

    /**
     * 查询维保记录请求
     */
    public void getMaintainRecordListData() {
        MaintainRecordRequest maintainRecordRequest = new MaintainRecordRequest();
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        // With no current vehicle there is no VIN to send, so the request is skipped, no callback
        // fires and the view is left as it was.
        if (vehicleBo == null) {
            return;
        }
        maintainRecordRequest.setVin(vehicleBo.getVin());
        // Passing this routes the result to onGetMaintainRecordListInfoResponse.
        maintainRecordListModel.getMaintainRecordListInfo(maintainRecordRequest, this);
    }

    /**
     * 预约记录请求
     */
    public void getOrderHistoryListData() {
        OrderHistoryListRequest orderHistoryListRequest = new OrderHistoryListRequest();
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }
        orderHistoryListRequest.setVin(vehicleBo.getVin());
        orderHistoryListModel.getOrderHistoryList(orderHistoryListRequest, this);
    }

    @Override
    public void onGetMaintainRecordListInfoResponse(MaintainRecordResponse response, NetProgressDialog dialog) {
        // An error code of 0 only means the call itself succeeded; ret then decides whether the
        // data is usable, and an empty ret counts as success.
        if (response != null && response.getErrorCode() == 0) {
            String ret = response.getRet();
            //ret 有返回值就用ret。没有就用errorCode
            if (StringUtils.isEmpty(ret) || "1".equals(ret)) {
                // Whatever getData returns is stored and handed to the view as is.
                maintainRecordBeanList = response.getData();
                maintainRecordMainActivity.onRefreshMaintainRecordView(maintainRecordBeanList);
                // The progress dialog is dismissed only after the view has been refreshed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                // Any ret other than empty or "1" is a business error; the server's msg is shown,
                // and true marks the maintenance-record list.
                showErrorResultDialog(response.getMsg(), true, dialog);
            }
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            // This branch only posts the event; it shows no error and does not dismiss the dialog.
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            // Passing empty text makes showErrorResultDialog fall back to its default message
            // instead of server text.
            showErrorResultDialog("", true, dialog);
        } else {
            // Covers a null response and every other error code; a null response yields empty text
            // and so the default message.
            showErrorResultDialog(response != null ? response.getErrorMsg() : "", true, dialog);
        }
    }

    @Override
    public void onOrderHistoryListResponse(OrderHistoryListResponse response, NetProgressDialog dialog) {
        // Same branching as the maintenance-record callback, but every error path passes false to
        // mark the appointment list.
        if (response != null && response.getErrorCode() == 0) {
            String ret = response.getRet();
            //ret 有返回值就用ret。没有就用errorCode
            if (StringUtils.isEmpty(ret) || "1".equals(ret)) {
                orderHistoryListBeenList = response.getData();
                maintainRecordMainActivity.onRefreshOrderHistoryListView(orderHistoryListBeenList);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                showErrorResultDialog(response.getMsg(), false, dialog);
            }
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            showErrorResultDialog("", false, dialog);
        } else {
            showErrorResultDialog(response != null ? response.getErrorMsg() : "", false, dialog);
        }

    }


    /**
     * 最后关闭加载进度
     */
    private void showPromptDialogInfo(NetProgressDialog dialog, Boolean result, String info) {
        // Sets success or error text on the dialog according to result, and does nothing when
        // there is no dialog.
        if (dialog != null) {
            if (result) {
                dialog.setSuccessInfo(info);

            } else {
                dialog.setErrorInfo(info);

            }
        }
    }

    /**
     * @param info 错误信息
     * @param type 是哪个列表 true：维保记录，false：预约记录
     */
    private void showErrorResultDialog(String info, boolean type, NetProgressDialog dialog) {
        // Empty info is replaced by a default failure message chosen by type: true gives the
        // maintenance-record text, false the appointment text.
        if (StringUtils.isEmpty(info)) {
            if (type) {
                info = "获取维保记录失败";
            } else {
                info = "获取预约记录失败";
            }
        }
        // The type flag is passed on to the activity as well, and the dialog is dismissed
        // afterwards.
        maintainRecordMainActivity.showErrorDialog(info,type);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Cancels the pending requests of both models.
     */
    public void onDestory() {
        maintainRecordListModel.cancelRequest();
        orderHistoryListModel.cancelRequest();
    }
}
