/*
 * Shows one service station's details and pages through its evaluations. The constructor reads the
 * station's name, number, address, telephone, distance and list position from the launching
 * Intent. initGetStationDetail fills the header and requests the first 20 evaluations, and
 * onLoadMore requests the next 20 using the evaluateTime of the last one held. Every successful
 * response is appended to serverEvalute, so the list grows across pages, and errors show a toast
 * once evaluations exist, otherwise an error dialog. selectStation returns the position to the
 * caller with RESULT_OK and closes the screen.
 */
package com.qualatra.ora.presenter.maintainrecord;

import android.app.Activity;
import android.content.Intent;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.ServerEvaluteBean;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailListener;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailModel;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailRequest;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.maintainrecord.ServerStationDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务站详情（维保记录选择服务站）
 */
public class ServerStationDetailPresenter implements ServerStationDetailListener {

    private ServerStationDetailActivity serverStationDetailActivity;
    private ServerStationDetailModel serverStationDetailModel;
    /**
     * Holds the evaluations of all pages loaded so far; its size decides between the empty view
     * and the list view, and between a toast and a dialog on error.
     */
    private List<ServerEvaluteBean> serverEvalute;
    private String dealerNo;
    private String telephone;
    /**
     * -1 means the screen was opened without a list position, which hides the select button.
     */
    private int position;
    private String dealerName;
    private String address;
    private String distance;

    public ServerStationDetailPresenter(ServerStationDetailActivity serverStationDetailActivity) {
        this.serverStationDetailActivity=serverStationDetailActivity;
        serverStationDetailModel=new ServerStationDetailModel(serverStationDetailActivity);
        serverEvalute=new ArrayList<ServerEvaluteBean>();
        dealerName=serverStationDetailActivity.getIntent().getStringExtra("dealerName");
        dealerNo=serverStationDetailActivity.getIntent().getStringExtra("dealerNo");
        address=serverStationDetailActivity.getIntent().getStringExtra("address");
        telephone=serverStationDetailActivity.getIntent().getStringExtra("telephone");
        distance=serverStationDetailActivity.getIntent().getStringExtra("distance");
        // getIntExtra returns -1 when the caller supplied no "position" extra.
        position=serverStationDetailActivity.getIntent().getIntExtra("position",-1);
    }

    public void initGetStationDetail() {
        serverStationDetailActivity.showStationName(dealerName);
        // With no distance only the address is shown; otherwise they are joined by a space, so
        // address "A Road" and distance "2km" show as "A Road 2km".
        if (distance == null){

            serverStationDetailActivity.showStationAddress(address);
        }else{
            serverStationDetailActivity.showStationAddress(address + " " +distance);
        }
        serverStationDetailActivity.showStationDistance(distance);
        serverStationDetailActivity.showStationTelephone(telephone);
        if (-1 == position){
            serverStationDetailActivity.showSelectServerButton(false);
        }else{
            serverStationDetailActivity.showSelectServerButton(true);
        }

        ServerStationDetailRequest request=new ServerStationDetailRequest();
        request.setCode(dealerNo);
        // Both request methods set signed to 1 and a page size of 20.
        request.setSigned(1);
        //取20条数据
        request.setCount(20);
        // The third argument is true here and false in onLoadMore; apart from that and
        // evaluateTime, the two requests are built the same way.
        serverStationDetailModel.getServerStationDetailInfo(request,this,true);

    }

    public void onLoadMore() {
        ServerStationDetailRequest request=new ServerStationDetailRequest();
        request.setCode(dealerNo);
        request.setSigned(1);
        //取20条数据
        request.setCount(20);
        // The time of the last held evaluation is the paging cursor, so this method should only be
        // called once at least one evaluation is loaded.
        request.setEvaluateTime(serverEvalute.get(serverEvalute.size()-1).getEvaluateTime());
        serverStationDetailModel.getServerStationDetailInfo(request,this,false);
    }

    /**
     * 选择服务站点
     */
    public void selectStation() {
        Intent intent=new Intent();
        // The position read from the Intent is echoed back unchanged, telling the caller which
        // entry of its list was picked.
        intent.putExtra("position",position);
        serverStationDetailActivity.setResult(Activity.RESULT_OK,intent);
        serverStationDetailActivity.finish();
    }

    @Override
    public void onGetServerStationDetailInfoResponse(ServerStationDetailResponse response, NetProgressDialog dialog) {

        if (response != null && 0 == response.getErrorCode()){

            //ret 有返回值就用ret。没有就用errorCode
            String ret=response.getRet();
            if (StringUtils.isEmpty(ret) || "1".equals(ret)){

                //追加数据
                serverEvalute.addAll(response.getServiceEvaluate());
                // The list view is shown only when evaluations have been loaded; otherwise the
                // no-evaluation view appears.
                if(serverEvalute.size() > 0) {//是否有评论说明
                    serverStationDetailActivity.initServiceStationDetailView(response, serverEvalute);
                }else{
                    serverStationDetailActivity.showNoEvaluateView();
                }


                if (dialog != null) {
                    dialog.dismiss();
                }

            } else {//有错误返回值就显示错误信息
                // A ret other than empty or "1" shows the server's msg.
                showErrorResultDialog(response.getMsg(), dialog);

            }
        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {//强制退出应用程序

            ForceQuitEvent forceQuitEvent=new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);

        } else if (response != null && ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR == response.getErrorCode()){

            // Empty text selects the default failure message.
            showErrorResultDialog("", dialog);

        } else {
            // 直接显示接口返回的错误信息
            showErrorResultDialog(response != null ? response.getErrorMsg() : "", dialog);

        }
    }

    /**
     * 最后关闭加载进度
     */
    private void showPromptDialogInfo(NetProgressDialog dialog, Boolean result, String info){
        if (dialog != null) {
            if (result) {
                dialog.setSuccessInfo(info);

            } else {
                dialog.setErrorInfo(info);

            }
        }

    }


    private void showErrorResultDialog(String info, NetProgressDialog dialog) {
        // Empty info falls back to the default station-detail failure message.
        if (StringUtils.isEmpty(info)) {
            info = "获取服务站详情失败";
        }


        // Once evaluations are on screen, a failure only shows a toast and the list stays as it
        // is; this branch does not dismiss the dialog.
        if (serverEvalute != null && serverEvalute.size() > 0){
            ToastUtil.showToast(serverStationDetailActivity,info);
        }else{
            serverStationDetailActivity.showErrorDialog(info);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void onDestory() {
        // Cancels the model's pending request.
        serverStationDetailModel.cancelRequest();
    }
}
