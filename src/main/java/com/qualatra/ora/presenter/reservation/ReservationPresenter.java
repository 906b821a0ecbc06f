/*
 * Drives a vehicle service-booking screen: it loads the booking history for the current VIN and
 * shows the record list if any exist, or otherwise a booking form pre-filled from a saved draft,
 * the local vehicle, status and user tables, and a recommended dealer. One shared request object
 * is the draft. The constructor may restore it, picker results and initPreThirdData fill it,
 * onAppointService validates and submits it, and onPause saves it. Each network call reports back
 * through one of the three listener callbacks. Each callback treats errorCode 0 with an empty or
 * "1" ret as success, and posts ForceQuitEvent on an invalid token.
 */
package com.qualatra.ora.presenter.reservation;

import android.content.Intent;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.ReservationHistoryListBean;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleStatusBo;
import com.qualatra.ora.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.diagnose.diagnosebestdealer.DiagnoseBestDealerListener;
import com.qualatra.ora.model.diagnose.diagnosebestdealer.DiagnoseBestDealerModel;
import com.qualatra.ora.model.diagnose.diagnosebestdealer.DiagnoseBestDealerRequest;
import com.qualatra.ora.model.diagnose.diagnosebestdealer.DiagnoseBestDealerResponse;
import com.qualatra.ora.model.wuyouaide.reservation.ReservationServiceAppointListener;
import com.qualatra.ora.model.wuyouaide.reservation.ReservationServiceAppointModel;
import com.qualatra.ora.model.wuyouaide.reservation.ReservationServiceAppointRequest;
import com.qualatra.ora.model.wuyouaide.reservation.ReservationServiceAppointResponse;
import com.qualatra.ora.model.wuyouaide.reservation.history.ReservationHistoryListModel;
import com.qualatra.ora.model.wuyouaide.reservation.history.ReservationHistoryListRequest;
import com.qualatra.ora.model.wuyouaide.reservation.history.ReservationHistoryListResponse;
import com.qualatra.ora.model.wuyouaide.reservation.history.ReservationHistoryListener;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.serve.reservation.ReservationTimeToShopActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReservationPresenter implements ReservationHistoryListener,ReservationServiceAppointListener,
        DiagnoseBestDealerListener{


    private ReservationActivity reservationActivity;
    private ReservationHistoryListModel reservationHistoryListModel;
    private VehicleMgr vehicleMgr;
    private UserTableMgr userTableMgr;
    private VehicleStatusTableMgr vehicleStatusTableMgr;
    /**
     * Latest history list from the server, replaced as a whole on each successful history
     * response.
     */
    private List<ReservationHistoryListBean> appointRecordList;
    /**
     * The single booking draft that every picker result, pre-fill step and submit reads or writes;
     * it may be swapped for a restored copy in the constructor.
     */
    private ReservationServiceAppointRequest reservationServiceAppointRequest;
    private ReservationServiceAppointModel reservationServiceAppointModel;
    private DiagnoseBestDealerModel diagnoseBestDealerModel;
    private DiagnoseBestDealerRequest diagnoseBestDealerRequest;
    /**
     * Last successful best-dealer response, kept so its dealer code and label can be reused later
     * by initPreThirdData and by the dealer-picker result.
     */
    private DiagnoseBestDealerResponse diagnoseBestDealerResponseBean;

    public ReservationPresenter(ReservationActivity reservationActivity){
        this.reservationActivity = reservationActivity;
        vehicleMgr = new VehicleMgr(reservationActivity);
        userTableMgr = new UserTableMgr(reservationActivity);
        vehicleStatusTableMgr = new VehicleStatusTableMgr(reservationActivity);
        reservationHistoryListModel = new ReservationHistoryListModel(reservationActivity);
        reservationServiceAppointModel = new ReservationServiceAppointModel(reservationActivity);
        appointRecordList = new ArrayList<>();
        reservationServiceAppointRequest = new ReservationServiceAppointRequest();
        diagnoseBestDealerModel = new DiagnoseBestDealerModel(reservationActivity);


        // The saved draft is reused only when it was saved for the same VIN as now. Otherwise the
        // fresh empty request created above stays, so a draft never carries over to another
        // vehicle.
        String vin = AppConfig.getInstance().getVin();
        String orderServiceVin =
                (String) ObjectSaveUtils.getObject(reservationActivity,ObjectSaveUtils.ORDERSERVICE_ORDERREINFO_VIN);
        if(!StringUtils.isEmpty(orderServiceVin) && orderServiceVin.equals(vin)){

            // If nothing is stored under this key the cast result can be null; initPreThirdData
            // replaces a null draft with a new request before using it.
            reservationServiceAppointRequest =
                    (ReservationServiceAppointRequest) ObjectSaveUtils.getObject(reservationActivity,"OrderServiceOrderInfo");

        }

    }

    /**
     * Builds a history request for the current VIN; the model reports back through
     * onReservationHistoryListResponse on this presenter.
     */
    public void getOrderHistoryData() {
        ReservationHistoryListRequest reservationHistoryListRequest
                = new ReservationHistoryListRequest();
        reservationHistoryListRequest.setVin(AppConfig.getInstance().getVin());
        reservationHistoryListModel.getReservationHistoryList(reservationHistoryListRequest
                , this);
    }

    @Override
    public void onReservationHistoryListResponse(ReservationHistoryListResponse reservationHistoryListResponseBean, NetProgressDialog progressDialog) {
        // Success needs errorCode 0 and then a ret that is empty or "1"; for example errorCode 0
        // with ret "0" shows the server msg as an error instead.
        if (reservationHistoryListResponseBean != null && reservationHistoryListResponseBean.getErrorCode() == 0){

            String ret = reservationHistoryListResponseBean.getRet();
            if (!StringUtils.isEmpty(ret) && !"1".equals(ret)){
                onGetHistoryListResponseError(reservationHistoryListResponseBean.getMsg());
                progressDialog.dismiss();
                return;
            }

            // The list is also stored in AppCache before initViewData picks which view to show
            // from it.
            appointRecordList = reservationHistoryListResponseBean.getData();
            AppCache.getInstance().setReservationAppointRecorder(appointRecordList);
            initViewData(appointRecordList);

            progressDialog.dismiss();
        }else if(reservationHistoryListResponseBean!=null&&reservationHistoryListResponseBean.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID){
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(reservationHistoryListResponseBean!=null&&reservationHistoryListResponseBean.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR){
            onGetHistoryListResponseError("");
            progressDialog.dismiss();
        }else{
            onGetHistoryListResponseError(reservationHistoryListResponseBean != null ? reservationHistoryListResponseBean.getErrorMsg() : "");
            progressDialog.dismiss();
        }

    }

    /**
     * Falls back to a fixed failure message when msg is null or empty; this handler passes true to
     * showErrorDialog, while the submit error handler passes false.
     */
    private void onGetHistoryListResponseError(String msg) {

        if (StringUtils.isEmpty(msg)){
            msg = "获取预约记录失败";
        }
        reservationActivity.showErrorDialog(msg,true);

    }

    private void initViewData(List<ReservationHistoryListBean> reservationHistoryListBeens) {

        // A null or empty list counts as no history: the history view is hidden and the booking
        // form is filled by initPreThirdData.
        if(reservationHistoryListBeens != null && reservationHistoryListBeens.size() > 0){

            // 显示预约记录界面
            reservationActivity.showAppointRecordView(reservationHistoryListBeens);

        }else{
            //显示预约界面
            reservationActivity.setHistoryViewVisible(false);
            initPreThirdData();

        }
    }


    /**
     * Picker results by request code: 0 name, 1 phone, 2 dealer, 3 date/time/discount, 4 service
     * content, 11332 plate number. Each one updates the draft and then its view, and a null intent
     * leaves everything unchanged.
     */
    public void onActivityResult(int requestCode, Intent intent) {
        switch (requestCode) {
            case 0:
                if (intent != null) {
                    String userName = intent.getStringExtra("userName");
                    reservationServiceAppointRequest.setCustomerName(userName);
                    reservationActivity.refreshUserNameView(userName);

                }
                break;
            case 1:
                if (intent != null) {
                    String userPhone = intent.getStringExtra("userPhone");
                    reservationServiceAppointRequest.setTelephone(userPhone);
                    reservationActivity.refreshUserPhoneView(userPhone);

                }

                break;
            case 2:
                if (intent != null) {


                    String serviceStation = intent.getStringExtra("serviceStation");
                    String delaerId = intent.getStringExtra("serviceStationId");
                    // The time picker is opened with the dealer id, so a chosen slot is bound to
                    // one dealer; picking a different dealer clears date, time and discount in the
                    // draft and the view.
                    if(!delaerId.equals(reservationServiceAppointRequest.getDealerId())){

                        reservationServiceAppointRequest.setDate("");
                        reservationServiceAppointRequest.setTime("");
                        reservationServiceAppointRequest.setDiscount("");
                        reservationActivity.refreshServiceTimeView("","");
                    }

                    reservationServiceAppointRequest.setDealerId(delaerId);
                    reservationActivity.refreshServiceStationView(serviceStation);
                    reservationActivity.hidePopUpWindow();
                    // Reselecting the recommended dealer shows its label again, matched by its
                    // code against the chosen dealer id.
                    if(diagnoseBestDealerResponseBean != null
                            &&  delaerId.equals(diagnoseBestDealerResponseBean.getCode())){

                        reservationActivity.refreshDiagnoseBestDealer(diagnoseBestDealerResponseBean.getDealerName(),
                                diagnoseBestDealerResponseBean.getType());

                    }

                }
                break;
            case 3:
                if (intent != null) {

                    String appointDate = intent.getStringExtra("orderDate");
                    String appointTime = intent.getStringExtra("orderTime");
                    String appointDiscount = intent.getStringExtra("orderDiscount");

                    reservationServiceAppointRequest.setDate(appointDate);
                    reservationServiceAppointRequest.setTime(appointTime);
                    reservationServiceAppointRequest.setDiscount(appointDiscount);

                    // The view shows date and time joined by a single space, with the discount
                    // passed as a separate value.
                    String appointTimeStr = appointDate + " " + appointTime;
                    reservationActivity.refreshServiceTimeView(appointTimeStr,appointDiscount);

                }
                break;

            case 4:
                if (intent != null) {

                    String serviceCondition = intent.getStringExtra("serviceContentResult");
                    // The same service-content string is used as both order type and condition.
                    reservationServiceAppointRequest.setOrderType(serviceCondition);
                    reservationServiceAppointRequest.setCondition(serviceCondition);
                    reservationActivity.refreshServiceConditionView(serviceCondition);

                }
                break;

            case 11332:
                if (intent != null) {
                    String carNumber = intent.getStringExtra("carNumber");

                    // 更新本地预约信息
                    reservationServiceAppointRequest.setPlateNumber(carNumber);
                    reservationActivity.showPlatNumberView(carNumber);
                }
                break;
        }



    }

    /**
     * Opens the arrival-time picker and passes the draft's current dealer id under the key
     * "delaerId"; the dealer may still be empty at this point.
     */
    public void onOrderDateClick() {


        Intent intent = new Intent();
        intent.setClass(reservationActivity, ReservationTimeToShopActivity.class);
        intent.putExtra("delaerId", reservationServiceAppointRequest.getDealerId());


        reservationActivity.startActivityForResult(intent, 1);


    }

    public void onAppointService() {

        // Without a token the user is sent to login and nothing is checked or sent.
        if(StringUtils.isEmpty(AppConfig.getInstance().getTokenId())){
            reservationActivity.startActivity(new Intent(reservationActivity, LoginActivity.class));
            return;
        }

        // Fields are checked in a fixed order: plate, name, phone, dealer, time. Only the first
        // missing one is reported as a toast, and the submit stops there.
        if(StringUtils.isEmpty(reservationServiceAppointRequest.getPlateNumber())){
            ToastUtil.showToast(reservationActivity,"请输入车牌号");
            return;
        }

        if(StringUtils.isEmpty(reservationServiceAppointRequest.getCustomerName())){
            ToastUtil.showToast(reservationActivity,"请输入预约人");
            return;
        }

        if(StringUtils.isEmpty(reservationServiceAppointRequest.getTelephone())){
            ToastUtil.showToast(reservationActivity,"请输入预约手机号");
            return;
        }
        if(StringUtils.isEmpty(reservationServiceAppointRequest.getDealerId())){
            ToastUtil.showToast(reservationActivity,"请选择服务商");
            return;
        }

        // Only a draft with both date and time empty is rejected; one of them alone is enough to
        // go on.
        if(StringUtils.isEmpty(reservationServiceAppointRequest.getDate())&&
                StringUtils.isEmpty(reservationServiceAppointRequest.getTime())){

            ToastUtil.showToast(reservationActivity,"请选择到店时间");
            return;
        }

        // An empty condition defaults to the maintenance value, and the order type is then copied
        // from the condition.
        if(StringUtils.isEmpty(reservationServiceAppointRequest.getCondition())){

            reservationServiceAppointRequest.setCondition("保养");
        }

        reservationServiceAppointRequest.setOrderType(reservationServiceAppointRequest.getCondition());

        // The frame number is always the current VIN, taken at submit time, not a value stored in
        // the draft.
        reservationServiceAppointRequest.setFrameNo(AppConfig.getInstance().getVin());
        reservationServiceAppointRequest.setCommitType("4");
        reservationServiceAppointModel.appointReservationService(reservationServiceAppointRequest,this);

    }

    /**
     * Same success and error rules as the history callback.
     */
    @Override
    public void onReservationAppointResponse(ReservationServiceAppointResponse reservationServiceAppointResponseBean, NetProgressDialog progressDialog) {
        if (reservationServiceAppointResponseBean != null && reservationServiceAppointResponseBean.getErrorCode() == 0){

            String ret = reservationServiceAppointResponseBean.getRet();
            if (!StringUtils.isEmpty(ret) && !"1".equals(ret)){
                onReservationAppointResponseError(reservationServiceAppointResponseBean.getMsg());
                progressDialog.dismiss();
                return;
            }

            // After a successful booking the history is loaded again; a non-empty list switches
            // the screen to the record view.
            getOrderHistoryData();

            progressDialog.dismiss();
        }else if(reservationServiceAppointResponseBean!=null&&reservationServiceAppointResponseBean.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID){
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(reservationServiceAppointResponseBean!=null&&reservationServiceAppointResponseBean.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR){
            onReservationAppointResponseError("");
            progressDialog.dismiss();
        }else{
            onReservationAppointResponseError(reservationServiceAppointResponseBean != null ? reservationServiceAppointResponseBean.getErrorMsg() : "");
            progressDialog.dismiss();
        }

    }

    /**
     * Falls back to a fixed submit-failure message when msg is null or empty.
     */
    private void onReservationAppointResponseError(String msg){

        if(StringUtils.isEmpty(msg)){
            msg = "提交预约信息失败";
        }

        reservationActivity.showErrorDialog(msg,false);

    }

    /**
     * Fills the booking form. For each field the draft value wins, then the local vehicle, status
     * or user record, then an empty string. The chosen value is shown on screen and mostly written
     * back to the draft.
     */
    public void initPreThirdData() {

        // Starts the best-dealer request first; its callback sets the dealer id and label on its
        // own when a successful response arrives.
        getBestDealerRequest();

        String carSeries;
        String carPlateNumber;
        String carMile;
        String userName;
        String userPhone;


        // Covers a constructor restore that returned null.
        if (reservationServiceAppointRequest == null) {
            reservationServiceAppointRequest = new ReservationServiceAppointRequest();
        }

        // 获取车系
        VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // Series comes from the draft, else the vehicle record's brand name, else "", and is
        // always written back.
        if (!StringUtils.isEmpty(reservationServiceAppointRequest.getCarSeries())) {
            carSeries = reservationServiceAppointRequest.getCarSeries();


        } else if(vehicleBo != null && !StringUtils.isEmpty(vehicleBo.getBrandName())){
            carSeries = vehicleBo.getBrandName();

        }else{
            carSeries = "";
        }

        reservationServiceAppointRequest.setCarSeries(carSeries);
        reservationActivity.showCarSeriesView(carSeries);



        // 获取车牌号
        if (!StringUtils.isEmpty(reservationServiceAppointRequest.getPlateNumber())) {
            carPlateNumber = reservationServiceAppointRequest.getPlateNumber();


        } else if(vehicleBo != null && !StringUtils.isEmpty(vehicleBo.getCarNumber())){
            carPlateNumber = vehicleBo.getCarNumber();
            reservationServiceAppointRequest.setPlateNumber(carPlateNumber);

        }else{
            carPlateNumber = "";

        }

        reservationActivity.showPlatNumberView(carPlateNumber);


        // 获取里程
        VehicleStatusBo vehicleStatusBo = vehicleStatusTableMgr.getVehicleStatus(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // Mileage comes from the vehicle status record for the current user and VIN.
        if (!StringUtils.isEmpty(reservationServiceAppointRequest.getMile())) {
            carMile = reservationServiceAppointRequest.getMile();

        } else if(vehicleStatusBo != null && !StringUtils.isEmpty(vehicleStatusBo.getMileage())){
            carMile = vehicleStatusBo.getMileage();


        }else{
            carMile = "";

        }

        reservationServiceAppointRequest.setMile(carMile);
        reservationActivity.showMileView(carMile);



        // 获取用户名
        UserBo userBo = userTableMgr.getCurrentUser();
        // Name and phone are always written back, including "" when neither the draft nor the
        // current user has a value.
        if (!StringUtils.isEmpty(reservationServiceAppointRequest.getCustomerName())) {
            userName = reservationServiceAppointRequest.getCustomerName();


        } else if(userBo != null && !StringUtils.isEmpty(userBo.getName())){
            userName = userBo.getName();

            reservationServiceAppointRequest.setCustomerName(userName);


        }else{
            userName = "";
            reservationServiceAppointRequest.setCustomerName(userName);


        }

        reservationActivity.refreshUserNameView(userName);




        // 获取用户手机号
        if (!StringUtils.isEmpty(reservationServiceAppointRequest.getTelephone())) {
            userPhone = reservationServiceAppointRequest.getTelephone();

        } else if(userBo != null && !StringUtils.isEmpty(userBo.getAccount())){
            // The phone comes from the current user's account field.
            userPhone = userTableMgr.getCurrentUser().getAccount();

            reservationServiceAppointRequest.setTelephone(userPhone);


        }else{
            userPhone = "";
            reservationServiceAppointRequest.setTelephone(userPhone);


        }
        reservationActivity.refreshUserPhoneView(userPhone);


        //获取保养故障

        if(!StringUtils.isEmpty(reservationServiceAppointRequest.getCondition())){

            reservationActivity.refreshServiceConditionView(reservationServiceAppointRequest.getCondition());
        }

        reservationActivity.hidePopUpWindow();
        // Uses a dealer response stored by an earlier successful callback, if there is one;
        // otherwise the dealer label is cleared.
        if(diagnoseBestDealerResponseBean != null){

            reservationServiceAppointRequest.setDealerId(diagnoseBestDealerResponseBean.getCode());

            reservationActivity.refreshDiagnoseBestDealer(diagnoseBestDealerResponseBean.getDealerName(),
                    diagnoseBestDealerResponseBean.getType());

        }else{

            reservationActivity.refreshServiceStationView("");
        }

        // Date and time are always cleared on pre-fill, while the discount is left as it is, so an
        // arrival time must be picked again.
        reservationServiceAppointRequest.setDate("");
        reservationServiceAppointRequest.setTime("");

        reservationActivity.refreshServiceTimeView("","");
    }


    /**
     * Saves the VIN and the draft together so the constructor can restore the draft only for the
     * same vehicle.
     */
    public void onPause() {

        String orderReferenceVin = AppConfig.getInstance().getVin();
        ObjectSaveUtils.saveObject(reservationActivity,ObjectSaveUtils.ORDERSERVICE_ORDERREINFO_VIN,orderReferenceVin);
        ObjectSaveUtils.saveObject(reservationActivity,"OrderServiceOrderInfo",reservationServiceAppointRequest);

    }


    /* 获取推荐经销商*/
    private void getBestDealerRequest() {

        // Builds a fresh request for the current VIN each time; the response comes back in
        // onBestDealerListener.
        diagnoseBestDealerRequest = new DiagnoseBestDealerRequest();
        diagnoseBestDealerRequest.setVin(AppConfig.getInstance().getVin());

        diagnoseBestDealerModel.getGuideDetail(diagnoseBestDealerRequest, this);

    }

    @Override
    public void onBestDealerListener(DiagnoseBestDealerResponse diagnoseBestDealerResponseBean, NetProgressDialog dialog) {

        // Only errorCode 0 counts as success here; the ret field is not checked, and other errors
        // apart from an invalid token are ignored with no message.
        if (diagnoseBestDealerResponseBean != null && diagnoseBestDealerResponseBean.getErrorCode() == 0) {

            String vin = AppConfig.getInstance().getVin();
            // The city name is saved together with the VIN it belongs to, following the same
            // VIN-keyed pattern as the draft.
            ObjectSaveUtils.saveObject(reservationActivity, ObjectSaveUtils.ORDERSERVICE_CITYNAME_VIN, vin);
            ObjectSaveUtils.saveObject(reservationActivity, "OrderServiceCityName", diagnoseBestDealerResponseBean.getCityName());

            reservationActivity.refreshDiagnoseBestDealer(diagnoseBestDealerResponseBean.getDealerName(),
                    diagnoseBestDealerResponseBean.getType());

            reservationServiceAppointRequest.setDealerId(diagnoseBestDealerResponseBean.getCode());
            // Cached for later initPreThirdData runs and for the dealer-picker result check.
            this.diagnoseBestDealerResponseBean = diagnoseBestDealerResponseBean;


        } else if (diagnoseBestDealerResponseBean != null && diagnoseBestDealerResponseBean.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);

        }

    }
}
