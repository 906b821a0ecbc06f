/*
 * Fetches a vehicle-type list through VehicleTypeModel for VehicleTypeActivity.
 * initVehicleTypeInfo stores the current type description, builds and stores a request, and asks
 * the model to send it with a progress flag. onGetVehicleTypeListResponse then either stores the
 * returned data and selects the matching row, or posts a ForceQuitEvent on an invalid token, or
 * shows an error prompt. reGetDashBoardInfo resends the stored request, and onDestory asks the
 * model to clear its pending list request.
 */
package com.qualatra.ora.presenter.vehicletype;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.VehicleTypeBean;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeListener;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeModel;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeRequest;
import com.qualatra.ora.model.wuyouaide.VehicleType.VehicleTypeResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehicleTypePresenter implements VehicleTypeListener {
    private VehicleTypeModel vehicleTypeModel;
    private List<VehicleTypeBean> vehicleTypeBeanList;
    private VehicleTypeActivity vehicleTypeActivity;
    /**
     * Description passed to initVehicleTypeInfo; matched against each bean's getCarTypeName to
     * choose the selected row.
     */
    private String curVehicleType;
    /**
     * Stored so reGetDashBoardInfo can resend the same request later.
     */
    private VehicleTypeRequest vehicleTypeRequest;

    private VehicleMgr vehicleMgr;

    public VehicleTypePresenter(VehicleTypeActivity vehicleTypeActivity) {
        this.vehicleTypeActivity = vehicleTypeActivity;
        vehicleTypeModel = new VehicleTypeModel(vehicleTypeActivity);
        vehicleMgr = new VehicleMgr(vehicleTypeActivity);
    }

    @Override
    public void onGetVehicleTypeListResponse(VehicleTypeResponse response, NetProgressDialog netProgressDialog) {
        if (response!=null&&response.getErrorCode()== 0){
            String resultStatus=response.getRet();
            // A null or empty ret counts as success, just as "1" does. Any other value, for
            // example "0", shows getMsg instead of storing data.
            if(!StringUtils.isEmpty(resultStatus)&&!"1".equals(resultStatus)){
                showGetVehicleTypeListError(netProgressDialog,response.getMsg());
            }else {
                vehicleTypeBeanList=response.getData();
                // Runs after the list is stored, because getSelectedPosition reads the field
                // rather than a parameter.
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
            // A null response also reaches this branch and passes an empty message, which is
            // replaced by the default text.
            showGetVehicleTypeListError(netProgressDialog,response!=null?response.getErrorMsg():"");

        }
    }

    /**
     * 获取车型列表失败
     * @param netProgressDialog
     * @param msg
     */
    private void showGetVehicleTypeListError(NetProgressDialog netProgressDialog,String msg){
        // Guarantees a non-empty message, so the prompt and the dialog's error info always show
        // the same text.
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
        // No selection when the list is null or empty or no description is stored. Otherwise the
        // first equal name is selected: desc "B" with names [A, B, B] selects index 1. With no
        // match the selection stays unchanged.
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
        vehicleTypeRequest=new VehicleTypeRequest();
        vehicleTypeRequest.setType(type);
        // The progress flag is forwarded to the model; initVehicleTypeInfo always passes true.
        vehicleTypeModel.getVehicleTypeList(vehicleTypeRequest,this,isShowProgressDialog);

    }

    public void onDestory(){
        // Clears the model's pending list request, so it should be called when the activity is
        // torn down.
        vehicleTypeModel.clearVehicleTypeListRequest();
    }

    /**
     * 重新获取数据
     */
    public void reGetDashBoardInfo() {
        if (vehicleTypeRequest!=null){
            // Resends the last stored request with the progress dialog shown; before any
            // initVehicleTypeInfo call the request is null and nothing is sent.
            vehicleTypeModel.getVehicleTypeList(vehicleTypeRequest,this,true);
        }
    }
}
