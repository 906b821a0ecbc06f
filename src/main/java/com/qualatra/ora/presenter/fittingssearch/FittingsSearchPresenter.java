/*
 * Drives the fittings search screen. It keeps the chosen car type and the last search key, loads
 * the car-type list from the server, and sends a fittings query once both the car type and the key
 * pass validation. initData reads the stored vehicle for the current user and VIN, shows its brand
 * name as the car type, then requests the car-type list. That response fills vehicleTypeBeanList,
 * which isSelectedByCarType then matches carType against. toSearch validates input before doSearch
 * builds the request, and onGetFittingsSearchListResponse shows errors on the progress dialog or
 * hands the result list to the activity. A token-invalid reply to either request posts a
 * ForceQuitEvent on the default EventBus.
 */
package com.qualatra.ora.presenter.fittingssearch;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.FittingsBean;
import com.qualatra.ora.bean.wuyouaide.VehicleTypeBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeListener;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeModel;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeRequest;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeResponse;
import com.qualatra.ora.model.wuyouaide.fittingssearch.FittingsSearchListModel;
import com.qualatra.ora.model.wuyouaide.fittingssearch.FittingsSearchListener;
import com.qualatra.ora.model.wuyouaide.fittingssearch.GetFittingsListRequest;
import com.qualatra.ora.model.wuyouaide.fittingssearch.GetFittingsListResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.fittingssearch.FittingsSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class FittingsSearchPresenter implements FittingsSearchListener, VehicleTypeListener {

    /**
     * Screen this presenter updates; it is also the context given to both models and to the
     * vehicle store.
     */
    private FittingsSearchActivity fittingsSearchActivity;
    private FittingsSearchListModel fittingsSearchListModel;
    private VehicleTypeModel vehicleTypeModel;
    /**
     * Car types from the last successful car-type response; empty until that response arrives, and
     * the list isSelectedByCarType searches.
     */
    private List<VehicleTypeBean> vehicleTypeBeanList;

    /**
     * Name of the chosen car type, sent as the request's car type; set from the stored vehicle's
     * brand in initData or by either item-click overload.
     */
    private String carType;
    /**
     * Key of the latest search, kept so the result handler can pass it to refreshSearchResultView.
     */
    private String searchKey;

    private VehicleMgr vehicleMgr;
    /**
     * Vehicle read by initData; null until initData has run.
     */
    private VehicleBo vehicleBo;

    public FittingsSearchPresenter(FittingsSearchActivity fittingsSearchActivity){
        this.fittingsSearchActivity = fittingsSearchActivity;
        fittingsSearchListModel = new FittingsSearchListModel(fittingsSearchActivity);
        vehicleTypeModel = new VehicleTypeModel(fittingsSearchActivity);
        vehicleTypeBeanList = new ArrayList<VehicleTypeBean>();
        vehicleMgr = new VehicleMgr(fittingsSearchActivity);
    }

    /**
     * 点击车型条目
     * @param vehicleTypeBean
     */
    public void onVehicleTypeItemClick(VehicleTypeBean vehicleTypeBean){
        // Both overloads call showNoDataView(3) before storing the new car type; the result
        // handler uses state 1 for an empty result and state 2 for a non-empty one.
        fittingsSearchActivity.showNoDataView(3);
        carType = vehicleTypeBean.getCarTypeName();
        fittingsSearchActivity.setVehicleType(vehicleTypeBean.getCarTypeName());
    }

    /**
     * 点击车型条目
     * @param selectVehicleTypeString
     */
    public void onVehicleTypeItemClick(String selectVehicleTypeString){
        // Takes the name directly instead of a bean; the name is not checked against
        // vehicleTypeBeanList here, only later in toSearch.
        fittingsSearchActivity.showNoDataView(3);
        fittingsSearchActivity.setVehicleType(selectVehicleTypeString);
        carType = selectVehicleTypeString;
    }

    public void initData(){
        // Requires vehicleMgr to return a vehicle for the current user id and VIN, because its
        // brand name is read on the next line without a check.
        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        carType = vehicleBo.getBrandName();
        fittingsSearchActivity.setVehicleType(carType);
        // carType is already set when this request goes out, so the response handler can test it;
        // a brand name that is not a listed car type name makes the screen show the
        // select-car-type prompt.
        sendVehicleTypeInfo();
    }

    public void sendVehicleTypeInfo() {
        VehicleTypeRequest vehicleTypeRequest = new VehicleTypeRequest();
        vehicleTypeRequest.setType("1");
        // The reply arrives in onGetVehicleTypeListResponse because this presenter is passed as
        // the listener.
        vehicleTypeModel.getVehicleTypeList(vehicleTypeRequest, this, true);
    }

    /**
     * 检索
     * @param searchKey
     */
    public void toSearch(String searchKey) {
        // Stored even when validation below stops the search.
        this.searchKey = searchKey;
        // Until the car-type response has arrived the list is empty, so isSelectedByCarType
        // returns -1 and every search stops here with the select-car-type toast.
        if (isSelectedByCarType() == -1){
            ToastUtil.showToast(fittingsSearchActivity, "请选择车型");
            return;
        }
        if(StringUtils.isEmpty(carType)) {
            ToastUtil.showToast(fittingsSearchActivity, "请选择车型");
            return;
        }
        // An empty key gets a toast asking for a fittings code or name, and no request is sent.
        if(StringUtils.isEmpty(searchKey)){
            ToastUtil.showToast(fittingsSearchActivity, "请输入配件编码或配件名称");
            return;
        }
        // Reports the partSearch event through the activity just before the request is built.
        fittingsSearchActivity.onUmengEvent("partSearch");

        doSearch(searchKey);
    }

    private void doSearch(String searchKey) {
        // Stored again so the value refreshSearchResultView later receives matches the key
        // actually sent.
        this.searchKey = searchKey;
        GetFittingsListRequest fittingsListRequest = new GetFittingsListRequest();
        fittingsListRequest.setPartCondition(searchKey);
        fittingsListRequest.setCarType(carType);
        // The type is a fixed string; it is not taken from the stored vehicle's brand.
        fittingsListRequest.setType("Haval");// 品牌
        // Results come back to onGetFittingsSearchListResponse through this presenter as listener.
        fittingsSearchListModel.loadFittingsSearchList(fittingsListRequest, true, fittingsSearchActivity, this);
    }

    /**
     * 判断是否包含中文
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {
        // The class covers code points U+4E00 to U+9FA5 of the CJK Unified Ideographs block, and
        // find() succeeds on a single such character anywhere in the string, so "A12刹车" returns
        // true and "A123" returns false.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        if(matcher.find()){
            return true;
        }
        return false;
    }
    /**
     * 获取车型信息
     * @param response
     * @param networkProgressDialog
     */
    @Override
    public void onGetVehicleTypeListResponse(VehicleTypeResponse response, NetProgressDialog networkProgressDialog) {
        if (response == null || response.getErrorCode() != 0) {
            // Posts a ForceQuitEvent for its subscribers and leaves the progress dialog as it is.
            if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
                ForceQuitEvent event = new ForceQuitEvent();
                EventBus.getDefault().post(event);
            } else {
                String errorMsg = "";
                // For the unknown-error code errorMsg stays empty, so onGetVehicleTypeListError
                // shows its default failure text rather than the server's message.
                if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                    onGetVehicleTypeListError(errorMsg, 1);
                    dismissDialog(networkProgressDialog);
                } else {
                    // A null response keeps the empty message, which again falls back to the
                    // default text.
                    errorMsg = response == null ? errorMsg : response.getErrorMsg();
                    onGetVehicleTypeListError(errorMsg, 1);
                    dismissDialog(networkProgressDialog);
                }
            }
        } else {
            String ret = response.getRet();
            // A missing or empty ret counts as success; only a present ret other than "1" is
            // reported, using getMsg rather than getErrorMsg.
            if (!StringUtils.isEmpty(ret)) {
                if (!"1".equals(ret)) {
                    onGetVehicleTypeListError(response.getMsg(), 1);
                    dismissDialog(networkProgressDialog);
                    return;
                }
            }
            vehicleTypeBeanList = response.getData();
            // If the current carType, for example the brand set by initData, is not a listed name,
            // only the displayed text changes to the prompt; carType keeps its value and toSearch
            // still rejects it.
            if (isSelectedByCarType() == -1){
                fittingsSearchActivity.setVehicleType("请选择车型");
            }
            dismissDialog(networkProgressDialog);
        }
    }

    /**
     * request error
     * @param errorMsg
     */
    private void onGetVehicleTypeListError(String errorMsg, int type) {
        // Empty messages become the default failure text, so the prompt dialog never shows a blank
        // message.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = "获取车型列表失败";
        }
        // type is passed through unchanged; every caller in this class passes 1.
        fittingsSearchActivity.showPromptDialog(errorMsg, type);
    }

    /**
     * 判断当前车型是否合法
     * @return
     */
    private int isSelectedByCarType() {
        // Linear scan with no break, so the last match wins: names [A, B, A] with carType A give
        // 2; an empty carType or no match gives -1, and callers only compare the result with -1.
        int position = -1;
        if (StringUtils.isEmpty(carType)){
            return position;
        }
        if (vehicleTypeBeanList.size() > 0){
            for (int i = 0; i < vehicleTypeBeanList.size(); i++) {
                if (carType.equals(vehicleTypeBeanList.get(i).getCarTypeName())){
                    position = i;
                }

            }
        }
        return position;
    }

    /**
     * 获取配件列表
     * @param fittingsSearchListResponse
     * @param netProgressDialog
     */
    @Override
    public void onGetFittingsSearchListResponse(final GetFittingsListResponse fittingsSearchListResponse, final NetProgressDialog netProgressDialog) {
        if (fittingsSearchListResponse == null || fittingsSearchListResponse.getErrorCode() != 0){
            // A network error shows the shared network error string from resources on the dialog.
            if (fittingsSearchListResponse != null && fittingsSearchListResponse.getErrorCode() == ResultConstant.NET_ERROR){
                showNetDialog(netProgressDialog, false, fittingsSearchActivity.getResources().getString(R.string.prompt_common_net_error_string));
            } else if (fittingsSearchListResponse != null && fittingsSearchListResponse.getErrorCode()== ResultConstant.NAVINFO_TOKENID_INVALID) {
                ForceQuitEvent fevent = new ForceQuitEvent();
                EventBus.getDefault().post(fevent);
            } else {
                // Default text, used for the unknown-error code and whenever the server sends no
                // message.
                String errorMsg  = "配件查询失败";
                if (fittingsSearchListResponse != null && fittingsSearchListResponse.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
                    showNetDialog(netProgressDialog, false, errorMsg);
                } else {
                    // The server's message replaces the default only when the response exists and
                    // its message is non-empty.
                    errorMsg = fittingsSearchListResponse == null || StringUtils.isEmpty(fittingsSearchListResponse.getErrorMsg()) ?
                            errorMsg : fittingsSearchListResponse.getErrorMsg();
                    showNetDialog(netProgressDialog, false, errorMsg);
                }
            }
        } else {
            // Errors leave the dialog open showing error info through showNetDialog; only success
            // dismisses it here.
            dismissDialog(netProgressDialog);
            List<FittingsBean> fittingsSearchList = fittingsSearchListResponse.getData();
            // A null or empty list switches the view to state 1 and skips the refresh.
            if(fittingsSearchList == null || fittingsSearchList.size() == 0) {
                fittingsSearchActivity.showNoDataView(1);
            } else {
                //显示查询列表
                fittingsSearchActivity.showNoDataView(2);
                // Passes the stored searchKey together with the search type reported by the
                // response.
                fittingsSearchActivity.refreshSearchResultView(fittingsSearchList, searchKey, fittingsSearchListResponse.getSearchType());
            }
        }
    }

    /**
     * Does nothing when the dialog is null; every call in this class passes false, so only the
     * error info path runs.
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, Boolean isSuccess, String message){
        if(netProgressDialog != null && isSuccess){
            netProgressDialog.setSuccessInfo(message);
        }else if(netProgressDialog != null && !isSuccess){
            netProgressDialog.setErrorInfo(message);
        }
    }

    /**
     * 隐藏框
     * @param dialog
     */
    private void dismissDialog(NetProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onDestory(){
        // Only the fittings list model is cleared here; vehicleTypeModel gets no matching call.
        fittingsSearchListModel.clearFittingRequest();
    }
}
