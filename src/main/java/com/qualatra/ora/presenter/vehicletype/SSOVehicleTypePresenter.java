/*
 * Fetches a vehicle-type list through SSOVehicleTypeModel and feeds the result into
 * VehicleTypeActivity. initVehicleTypeInfo remembers the current type description, then builds and
 * stores a request and hands it to the model with this presenter as the listener.
 * reGetDashBoardInfo resends that stored request, so it does nothing until initVehicleTypeInfo has
 * run. onGetVehicleTypeListResponse routes the reply. On success it fills the activity's list,
 * selects the row whose name matches the stored description and dismisses the dialog. A
 * token-invalid code posts a ForceQuitEvent, and any other failure shows a prompt.
 */
package com.qualatra.ora.presenter.vehicletype;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleTypeBean;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.VehicleType.SSOVehicleTypeListener;
import com.qualatra.ora.model.wuyouaide.VehicleType.SSOVehicleTypeModel;
import com.qualatra.ora.model.wuyouaide.VehicleType.SSOVehicleTypeRequest;
import com.qualatra.ora.model.wuyouaide.VehicleType.SSOVehicleTypeResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SSOVehicleTypePresenter implements SSOVehicleTypeListener{
    private SSOVehicleTypeModel vehicleTypeModel;
    private List<SSOVehicleTypeBean> vehicleTypeBeanList;
    private VehicleTypeActivity vehicleTypeActivity;
    /**
     * Holds the desc passed to initVehicleTypeInfo; getSelectedPosition compares it with each
     * bean's getCarTypeName to find the row to select.
     */
    private String curVehicleType;
    /**
     * Kept after each send so reGetDashBoardInfo can repeat the last request unchanged.
     */
    private SSOVehicleTypeRequest vehicleTypeRequest;

    private VehicleMgr vehicleMgr;

    public SSOVehicleTypePresenter(VehicleTypeActivity vehicleTypeActivity) {
        this.vehicleTypeActivity = vehicleTypeActivity;
        vehicleTypeModel = new SSOVehicleTypeModel(vehicleTypeActivity);
        vehicleMgr = new VehicleMgr(vehicleTypeActivity);
    }

    @Override
    public void onGetVehicleTypeListResponse(SSOVehicleTypeResponse response, NetProgressDialog netProgressDialog) {
        // Two result layers are checked: getErrorCode first, and only when it is 0 is the body's
        // getErrcode consulted, a nonzero value showing getErrmsg.
        if (response!=null&&response.getErrorCode()== 0){
            if (response.getErrcode()!= 0){
                showGetVehicleTypeListError(netProgressDialog,response.getErrmsg());
            }else {
                vehicleTypeBeanList=response.getList();
                vehicleTypeActivity.initVehileTypeData(vehicleTypeBeanList);
                // Must follow the assignment above, because getSelectedPosition reads
                // vehicleTypeBeanList rather than taking the list as an argument.
                getSelectedPosition();
                if (netProgressDialog!=null){
                    netProgressDialog.dismiss();
                }
            }
        }else if (response!=null&&response.getErrorCode()== ResultConstant.NAVINFO_TOKENID_INVALID){
            // 需要强制退出
            ForceQuitEvent    forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(response!=null&&response.getErrorCode()==ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR){//服务器异常
            showGetVehicleTypeListError(netProgressDialog,"");
        }else {
            // A null response also lands here and passes an empty message, which
            // showGetVehicleTypeListError replaces with its default text.
            showGetVehicleTypeListError(netProgressDialog,response!=null?response.getErrorMsg():"");

        }
    }

    /**
     * 获取车型列表失败
     * @param netProgressDialog
     * @param msg
     */
    private void showGetVehicleTypeListError(NetProgressDialog netProgressDialog,String msg){
        // An empty message is swapped for the default text, so the prompt and the dialog receive
        // the same non-empty message.
        if (StringUtils.isEmpty(msg)){
            msg="获取车型列表失败";
        }
        vehicleTypeActivity.showPromptDialog(msg);
        if (netProgressDialog!=null){
            netProgressDialog.setErrorInfo(msg);
        }
    }
    /**
     * 获取当前车型的位置
     */
    private void getSelectedPosition(){
        // Nothing is selected when the list is missing or empty or no description was stored.
        // Otherwise the first equal name wins: with desc "B" and names [A, B, B], index 1 is
        // selected. With no match the selection is left alone.
        if (vehicleTypeBeanList==null||StringUtils.isEmpty(curVehicleType)||vehicleTypeBeanList.size()<=0){
            return;
        }
        for (int i=0;i<vehicleTypeBeanList.size();i++){
            if (curVehicleType.equals(vehicleTypeBeanList.get(i).getCarTypeName())){
                vehicleTypeActivity.setVehicleTypeSelection(i);
                break;
            }
        }

    }

    /**
     * 初始化车型信息
     * @param type
     */
    public void initVehicleTypeInfo(String type,String desc){
        curVehicleType=desc;
        sendVehicleTypeInfo(true,type);
    }

    /**
     * 获取车型列表信息
     */
    private void sendVehicleTypeInfo(boolean isShowProgressDialog,String type){
        // Each call replaces the stored request, so a later reGetDashBoardInfo repeats the most
        // recent type.
        vehicleTypeRequest=new SSOVehicleTypeRequest();
        vehicleTypeRequest.setType(type);
        vehicleTypeModel.getVehicleTypeList(vehicleTypeRequest,this);

    }

    public void onDestory(){

    }

    /**
     * 重新获取数据
     */
    public void reGetDashBoardInfo() {
        // Null until initVehicleTypeInfo has run, in which case a retry is silently skipped.
        if (vehicleTypeRequest!=null){
                 vehicleTypeModel.getVehicleTypeList(vehicleTypeRequest,this);
           }
    }
}
