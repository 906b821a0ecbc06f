/*
 * Drives the share-management screen: it loads and pages the current vehicle's share records,
 * checks whether a new share may be created, and ends or deletes shares. Each action has two
 * sides: a public method sends a request through one of four models with this presenter as
 * listener, and the matching on...Response callback updates shareBeanList and tells
 * ShareManagerActivity what to show. Ending and deleting a share need two calls in order:
 * onRelieveShare or onDeleteShare stores a request and shows a confirmation prompt, and
 * relieveShareRequest or deletShareRequest later sends that stored request. Every callback handles
 * an invalid token by posting ForceQuitEvent rather than showing an error.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Intent;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareListener;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareModel;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareRequest;
import com.qualatra.ora.model.mine.sharemanager.deleteshare.DeleteShareResponse;
import com.qualatra.ora.model.mine.sharemanager.getshare.GetShareListener;
import com.qualatra.ora.model.mine.sharemanager.getshare.GetShareModel;
import com.qualatra.ora.model.mine.sharemanager.getshare.GetShareRequest;
import com.qualatra.ora.model.mine.sharemanager.getshare.GetShareResponse;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareListener;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareModel;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareRequest;
import com.qualatra.ora.model.mine.sharemanager.relieveshare.RelieveShareResponse;
import com.qualatra.ora.model.mine.sharemanager.sharecondition.ShareConditionListener;
import com.qualatra.ora.model.mine.sharemanager.sharecondition.ShareConditionModel;
import com.qualatra.ora.model.mine.sharemanager.sharecondition.ShareConditionRequest;
import com.qualatra.ora.model.mine.sharemanager.sharecondition.ShareConditionResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.dropdown.DropDownListBean;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoActivity;
import com.qualatra.ora.view.mine.vehicle.share.ShareManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the listener for all four models, so each model's reply arrives in the matching
 * override below.
 */
public class ShareManagerPresenter implements GetShareListener, RelieveShareListener,
        ShareConditionListener, DeleteShareListener {

    /**
     * Built by onDeleteShare and sent by deletShareRequest; onDeleteShareResponse also reads its
     * keyid back to find the row to drop.
     */
    private DeleteShareRequest deleteShareRequest;
    private DeleteShareModel deleteShareModel;
    private GetShareModel getShareModel;
    private RelieveShareModel relieveShareModel;

    /**
     * Kept across calls so reGetInfo, onRefresh and onLoadMore reuse the last filter;
     * initRequestData replaces it with a fresh object.
     */
    private GetShareRequest getShareRequest;
    /**
     * Built by onRelieveShare and sent only later, through relieveShareRequest.
     */
    private RelieveShareRequest relieveShareRequest;

    private ShareManagerActivity shareManagerActivity;

    private List<ShareBean> shareBeanList;
    /**
     * Says how the next successful page is merged: 0 replaces the list, 1 puts the page in front,
     * and any other value appends it.
     */
    private int requestStatus = 0;
    private ShareConditionModel shareConditionModel;
    private List<DropDownListBean> dropDownListBeanList;

    /**
     * The list filter from the last initRequestData call; the relieve and detail-result paths
     * reload the list with it.
     */
    private String status="0";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The models are created once here, and getShareRequest is set too, so reGetInfo and onRefresh
     * have a request to send even before initRequestData runs.
     */
    public ShareManagerPresenter(ShareManagerActivity shareManagerActivity) {
        this.shareManagerActivity = shareManagerActivity;
        shareBeanList = new ArrayList<>();
        getShareModel = new GetShareModel(shareManagerActivity);
        getShareRequest = new GetShareRequest();
        relieveShareModel = new RelieveShareModel(shareManagerActivity);
        deleteShareModel = new DeleteShareModel(shareManagerActivity);
        shareConditionModel = new ShareConditionModel(shareManagerActivity);
        dropDownListBeanList = new ArrayList<>();
    }
    //获取分享信息请求参数
    public void initRequestData(String status) {
        // Resets merging to a full replace and builds a new request, so any sinceTime or signed
        // values left by earlier paging are dropped.
        this.status=status;
        requestStatus = 0;
        getShareRequest = new GetShareRequest();
        // Page size 10; onGetShareInfoSucess turns load-more off when fewer than 10 records come
        // back.
        getShareRequest.setCount(10);

        getShareRequest.setVin(AppConfig.getInstance().getVin());

        String ownership="";
        if (AppCache.getInstance().getCurVehicleInfo() != null) {
            ownership = AppCache.getInstance().getCurVehicleInfo().getOwnership();
        }
        // An empty or missing ownership is sent as user type "0".
        getShareRequest.setUserType(StringUtils.isEmpty(ownership)?"0":ownership);

        UserBo userBo = AppCache.getInstance().getCurUserInfo();
        if (userBo != null) {
            getShareRequest.setUserId(userBo.getUserId());
        } else {
            getShareRequest.setUserId("");
        }

        if(StringUtils.isEmpty(status)){
            status="0";
        }

        // Ownership "1" always asks for status "4", whatever filter was passed in; every other
        // ownership sends the given status.
        if(!StringUtils.isEmpty(ownership) && "1".equals(ownership)){
            getShareRequest.setStatus("4");
        }else{
            getShareRequest.setStatus(status);
        }

        getShareModel.doGetShare(getShareRequest, this,true);
    }

    @Override
    public void onGetShareResponse(GetShareResponse response, NetProgressDialog diallog) {
        // Error code 0 means success. The token-invalid branch only posts ForceQuitEvent and
        // leaves the dialog open. The unknown-error branch passes an empty message, so
        // onGetShareError falls back to its default text.
        if (response != null && response.getErrorCode() == 0) {
            onGetShareInfoSucess(response, diallog);
            dismissProgresDialog(diallog);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null
                && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onGetShareError("");
            dismissProgresDialog(diallog);
        } else {
            onGetShareError(response == null ? "" : response.getErrorMsg());
            dismissProgresDialog(diallog);
        }
        // Runs after every branch, so the pull-to-refresh indicator stops on success and on
        // failure alike.
        shareManagerActivity.onStopRefresh();
    }

    //获取到分享信息并显示
    private void onGetShareInfoSucess(GetShareResponse response, NetProgressDialog diallog) {

        // Mode 0 swaps in the response's own list object, so later appends and removals act on
        // that list.
        if (requestStatus == 0) {
            shareBeanList.clear();
            shareBeanList=response.getShareList();
        } else if (requestStatus == 1) {
            shareBeanList.addAll(0, response.getShareList());
        } else {
            shareBeanList.addAll(response.getShareList());
        }
        // A short page marks the end. For example, 7 records turn load-more off, while exactly 10
        // leave it on so that another page can be requested.
        if (response.getShareList().size() < 10) {
            shareManagerActivity.setOnLoadEnable(false);
        } else {
            shareManagerActivity.setOnLoadEnable(true);
        }

        shareManagerActivity.showShareListView(shareBeanList);
    }

    private void dismissProgresDialog(NetProgressDialog diallog) {
        if (diallog != null) {
            diallog.dismiss();
        }
    }

    /**
     * Prompt code 1 marks the list-fetch error. This class also uses 2 for the share-condition
     * error, 3 for the relieve confirmation and 4 for the delete confirmation.
     */
    private void onGetShareError(String errorInfo) {
        if (StringUtils.isEmpty(errorInfo)) {
            errorInfo = "分享信息获取失败，请重试";
        }

        shareManagerActivity.showPromptDialog(errorInfo, 1);
    }
    //重新获取分享信息
    public void reGetInfo() {
        // Resends the stored request unchanged, including any paging fields left by onLoadMore,
        // and leaves requestStatus as it was.
        if (getShareRequest != null) {
            getShareModel.doGetShare(getShareRequest, this,true);
        }
    }
    //下拉刷新
    public void onRefresh() {
        if (getShareRequest == null) {
            return;
        }
        // Clearing signed and sinceTime asks for the first page again, and mode 0 makes the result
        // replace the whole list.
        requestStatus = 0;
        getShareRequest.setSigned(0);
        getShareRequest.setSinceTime(0);
        getShareModel.doGetShare(getShareRequest, this,false);
    }
    //加载更多
    public void onLoadMore() {
        if (getShareRequest == null || shareBeanList == null) {
            return;
        }
        // Mode 2 appends the result. signed 1, together with the createtime of the last item
        // shown, pages on from the current end of the list.
        requestStatus = 2;
        getShareRequest.setSigned(1);
        // The request object is modified in place, so later retry calls reuse these paging
        // fields; refresh clears them.
        getShareRequest.setSinceTime(shareBeanList.get(shareBeanList.size() - 1).getCreatetime());
        getShareModel.doGetShare(getShareRequest, this, false);
    }
    //分享车辆前的条件请求
    public void onShareConditionRequest() {
        // Only the VIN is sent; on success the ShareCarInfoActivity screen is opened with request
        // code 0.
        ShareConditionRequest shareConditionRequest = new ShareConditionRequest();
        shareConditionRequest.setVin(AppConfig.getInstance().getVin());
        shareConditionModel.doShareCondition(shareConditionRequest, this);
    }

    @Override
    public void onShareConditionResponse(ShareConditionResponse response, NetProgressDialog diallog) {
        if (response != null && response.getErrorCode() == 0) {
            onShareConditionSucess();
            dismissProgresDialog(diallog);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null
                && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onShareConditionError("");
            dismissProgresDialog(diallog);
        } else {
            onShareConditionError(response == null ? "" : response.getErrorMsg());
            dismissProgresDialog(diallog);
        }
    }
    //分享车辆前的条件满足进入分享车辆页面
    private void onShareConditionSucess() {
        Intent intent = new Intent(shareManagerActivity, ShareCarInfoActivity.class);
        shareManagerActivity.startActivityForResult(intent, 0);
    }

    private void onShareConditionError(String errorInfo) {
        if (StringUtils.isEmpty(errorInfo)) {
            errorInfo = "加载失败";
        }

        shareManagerActivity.showPromptDialog(errorInfo, 2);
    }


    /**
     * 根据当前用户身份和分享的服务类型，弹出解除分享的确认提示
     */
    public void onRelieveShare(ShareBean shareBean) {
        // Nothing goes to the server here: this only builds the request and shows the
        // confirmation, and relieveShareRequest sends it afterwards.
        if (shareBean == null) {
            return;
        }

        //提前判断车辆是否存在远程操作指令执行
        if("1".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())
                && AppCache.getInstance().getControlStatusBean().getStatus()!= RemoteControlStatusBean.REMOTE_CONTROL_NULL){
            ToastUtil.showToast(shareManagerActivity,"有远程控制指令正在执行，请稍后重试");
            return;
        }

        relieveShareRequest = new RelieveShareRequest();
        relieveShareRequest.setKeyid(shareBean.getKeyid());
        String curTitle="确定要解除分享？";//当前提示信息

        // Ownership "0" sends type "1" and any other ownership sends type "2". The prompt text
        // depends on both ownership and serviceType, and a serviceType outside "0", "1" and "2"
        // keeps the generic question set above.
        if("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {//车主
            relieveShareRequest.setType("1");
            if("1".equals(shareBean.getServiceType())){//类型为“尊享”
                curTitle="解除分享后，对方将不能继续使用尊享服务相关功能。";
            }else  if("2".equals(shareBean.getServiceType())){//类型为“尊享+蓝牙钥匙”
                curTitle="解除分享后，对方将不能继续使用尊享服务相关功能。如果对方已获取钥匙且未联网，在钥匙过期前对方的蓝牙钥匙仍可用，如果不想让对方继续使用，请到蓝牙钥匙页面更换钥匙！";
            }else  if("0".equals(shareBean.getServiceType())){//类型为“蓝牙钥匙”
                curTitle="解除分享后，如果对方已获取钥匙且未联网，在钥匙过期前对方的蓝牙钥匙仍可用，如果不想让对方继续使用，请到蓝牙钥匙页面更换钥匙！";
            }

        }else{//车主的副驾
            relieveShareRequest.setType("2");
            if("1".equals(shareBean.getServiceType())){//类型为“尊享”
                curTitle="解除分享后您将不能继续使用尊享服务相关功能。";
            }else  if("2".equals(shareBean.getServiceType())){//类型为“尊享+蓝牙钥匙”
                curTitle="解除分享后将不能继续使用尊享服务和蓝牙钥匙相关功能。";
            }else  if("0".equals(shareBean.getServiceType())){//类型为“蓝牙钥匙”
                curTitle="解除分享后将不能继续使用蓝牙服务相关功能。";
            }
        }


        shareManagerActivity.showPromptDialog(curTitle, 3);
    }

    public void relieveShareRequest(){
        // Does nothing until onRelieveShare has stored a request; a second call resends the same
        // request.
        if (relieveShareRequest != null) {
            relieveShareModel.doRelieveShare(relieveShareRequest, this);
        }
    }

    @Override
    public void onRelieveShareResponse(RelieveShareResponse response, NetProgressDialog diallog) {
        // On success, an owner ("0") reloads the list with the current filter, while any other
        // ownership removes the vehicle locally through relieveByShare.
        if (response != null && response.getErrorCode() == 0) {
            dismissProgresDialog(diallog);
            if("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {//车主
                initRequestData(status);
            }else{//车主的副驾

                relieveByShare();

            }

        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null
                && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onRelieveShareError("", diallog);
        } else {
            onRelieveShareError(response == null ? "" : response.getErrorMsg(), diallog);
        }
    }

    //数据更新
    private void onRelieveShareSucess(String keyId) {
        for (int i = 0; i < shareBeanList.size(); i++) {
            if (shareBeanList.get(i).getKeyid().equals(keyId)) {
                shareBeanList.get(i).setStatus("1");
                break;
            }
        }
        shareManagerActivity.showShareListView(shareBeanList);
    }

    //分享解除失败
    private void onRelieveShareError(String errorInfo, NetProgressDialog diallog) {
        // Failures keep the dialog open and write the message into it instead of dismissing it; a
        // blank message gets the default text.
        if (StringUtils.isEmpty(errorInfo)) {
            errorInfo = "解除分享失败，请重试";
        }
        if (diallog != null) {
            diallog.setErrorInfo(errorInfo);
        }
    }



    public void onDeleteShare(ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        // This follows the same two-step flow as onRelieveShare, with the same ownership-to-type
        // mapping and prompt code 4.
        deleteShareRequest = new DeleteShareRequest();
        deleteShareRequest.setKeyid(shareBean.getKeyid());

        if("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {//车主
            deleteShareRequest.setType("1");

        }else{
            deleteShareRequest.setType("2");
        }

        shareManagerActivity.showPromptDialog("确定要删除该分享记录？",4);
    }


    public void deletShareRequest(){
        // Sends nothing until onDeleteShare has stored a request.
        if (deleteShareRequest != null) {

            deleteShareModel.doDeleteShare(deleteShareRequest, this);
        }
    }

    @Override
    public void onDeleteShareResponse(DeleteShareResponse response, NetProgressDialog diallog) {
        if (response != null && response.getErrorCode() == 0) {
            // The key comes from the stored request, so deleteShareRequest must not be replaced
            // between sending the request and this response.
            onDeleteShareSucess(deleteShareRequest.getKeyid());
            dismissProgresDialog(diallog);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null
                && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
            onDeleteShareError("", diallog);
        } else {
            onDeleteShareError(response == null ? "" : response.getErrorMsg(), diallog);
        }
    }

    //数据更新
    private void onDeleteShareSucess(String keyId) {
        // Removes only the first row with that keyid and then stops, so the loop index never runs
        // past the removed element.
        for (int i = 0; i < shareBeanList.size(); i++) {
            if (shareBeanList.get(i).getKeyid().equals(keyId)) {
                shareBeanList.remove(i);
                break;
            }
        }
        shareManagerActivity.showShareListView(shareBeanList);
    }

    //删除分享失败
    private void onDeleteShareError(String errorInfo, NetProgressDialog diallog) {
        if (StringUtils.isEmpty(errorInfo)) {
            errorInfo = "删除分享失败，请重试";
        }
        // As with relieve failures, the dialog stays open and shows the message.
        if (diallog != null) {
            diallog.setErrorInfo(errorInfo);
        }
    }



    /**
     * Handles the detail screen's result. The "type" and "shareBean" extras must both be present
     * and non-empty, or nothing happens.
     */
    public void onDetailViewResult(Intent data) {
        if (data != null) {
            String type = "";
            ShareBean shareBean = null;

            if (data.hasExtra("type")) {
                type = data.getStringExtra("type");
            }

            if (data.hasExtra("shareBean")) {
                shareBean = (ShareBean) data.getSerializableExtra("shareBean");
            }

            if (StringUtils.isEmpty(type) || (shareBean == null)) {
                return;
            }
            VehicleBo curVehicleBo = AppCache.getInstance().getCurVehicleInfo();
            // Type "1" with a non-owner vehicle drops the vehicle locally; any other combination
            // reloads the list with the current filter.
            if ("1".equals(type) && !"0".equals(curVehicleBo.getOwnership())) {
                //如果是取消分享，当前是副驾就删除数据
                relieveByShare();
            } else{
                initRequestData(status);
            }
        }

    }

    /**
     * Removes the current user's current vehicle from local storage, then makes the first
     * remaining vehicle current, or leaves the VIN null when none is left.
     */
    private void relieveByShare() {

        VehicleMgr vehicleMgr = new VehicleMgr(shareManagerActivity);
        UserBo userBo = AppCache.getInstance().getCurUserInfo();
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (userBo != null && vehicleBo != null) {
            // Without a user or a current vehicle, nothing is deleted and the caches stay
            // unchanged.
            vehicleMgr.deleteVehicleByVin(userBo.getUserId(), vehicleBo.getVin());

        } else {
            return;
        }

        //关闭当前车辆的远程控制
        shareManagerActivity.forceCloseControl();

        List<VehicleBo> mVehicleList;
        UserTableMgr userTableMgr = new UserTableMgr(shareManagerActivity);
        // The list is read after the delete, and its first entry becomes the user's current
        // vehicle.
        mVehicleList = vehicleMgr.getVehicleList();
        String vin = null;
        if (mVehicleList != null && mVehicleList.size() > 0) {
            vin = mVehicleList.get(0).getVin();
        }

        // The user is saved before the caches are reloaded below, so the reloads run only after
        // the new VIN has been stored.
        userBo.setVehicleVin(vin);
        userTableMgr.saveUser(userBo);
        // 更新AppConfig的缓存数据
        AppConfig.getInstance().Init(shareManagerActivity);
        AppCache.getInstance().UpdateUserInfo(shareManagerActivity);
        // The vehicle cache is refreshed last, after the user cache that holds the new VIN; then
        // the screen asks for a new login.
        AppCache.getInstance().UpdateVehicleInfo(shareManagerActivity);

        /*
         * 发送登录请求
         */
        shareManagerActivity.toRequestGetLogin();

    }



}
