/*
 * Drives the maintenance record detail screen. initData() reads a serialized MaintainRecordBean
 * from the launching intent, sets the bottom, evaluate and report buttons, fills the summary
 * fields and then requests the record's parts list. Every later request or navigation reads that
 * bean, so initData() must run before them. The detail callback sorts failures like
 * DetectionReportPresenter: an invalid token forces logout, and other errors show a dialog. On
 * success the parts are passed to the activity. The navigation methods pass the bean's identifiers
 * as extras to the report, map and evaluation screens. onDestory() cancels the model's request.
 */
package com.qualatra.ora.presenter.maintainrecord;

import android.content.Intent;
import android.os.Bundle;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordPartBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordDetailListener;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordDetailModel;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordDetailRequest;
import com.qualatra.ora.model.wuyouaide.maintainrecord.MaintainRecordDetailResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.serve.maintainrecord.DetectionReportActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordDetailActivity;
import com.qualatra.ora.view.serve.maintainrecord.MaintainRecordEvaluateInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 维保记录详情信息
 */
public class MaintainRecordDetailPresenter implements MaintainRecordDetailListener {
	private MaintainRecordDetailModel maintainRecordDetailModel;
	private MaintainRecordDetailActivity maintainRecordDetailActivity;
	/**
	 * Starts empty and is replaced by the response's data on each successful detail fetch.
	 */
	private List<MaintainRecordPartBean> maintainRecordPartBeanList;
	private MaintainRecordBean maintainRecordBean;
	public MaintainRecordDetailPresenter(MaintainRecordDetailActivity maintainRecordDetailActivity) {
		this.maintainRecordDetailActivity = maintainRecordDetailActivity;
		maintainRecordDetailModel = new MaintainRecordDetailModel(this.maintainRecordDetailActivity);
		maintainRecordPartBeanList = new ArrayList<>();
	}
	//初始化数据
	public void initData() {
		// The launching intent must carry the bean under this key; the lines below dereference it
		// without a null check.
		maintainRecordBean = (MaintainRecordBean) maintainRecordDetailActivity.getIntent().getSerializableExtra("MaintainRecordBean");
		// The bottom button is hidden each time, before the evaluate and report buttons are set.
		maintainRecordDetailActivity.showBottomBtnVisible(false);
		//判断是否可以评价
		if ("1".equals(maintainRecordBean.getEvaluateStatus())) {
			maintainRecordDetailActivity.showEvaluateBtnViewVisible(false);
		} else {
			maintainRecordDetailActivity.showEvaluateBtnViewVisible(true);
		}
		//判断是否存在维保报告
		if ("1".equals(maintainRecordBean.getHasDetectionReport())) {
			maintainRecordDetailActivity.showDetectionReportBtnViewVisible(true);
		} else {
			maintainRecordDetailActivity.showDetectionReportBtnViewVisible(false);
		}

		maintainRecordDetailActivity.showServiceMile(maintainRecordBean.getMileage());
		maintainRecordDetailActivity.showServicecontent(maintainRecordBean.getConsumeType());
		maintainRecordDetailActivity.showServiceTime(maintainRecordBean.getCreateService());
		maintainRecordDetailActivity.showServiceStation(maintainRecordBean.getSiteName());
		maintainRecordDetailActivity.showServicePrice(maintainRecordBean.getPrice());
		// The parts list is requested only after the summary fields from the intent are displayed.
		getMaintainRecordDetailData();
	}
	/*
	 * 获取维保记录详情信息
	 */
	public void getMaintainRecordDetailData(){

		// With no current vehicle the request is skipped silently, and the parts view keeps
		// whatever it showed.
		MaintainRecordDetailRequest request = new MaintainRecordDetailRequest();
		VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
		if (vehicle == null) {
			return;
		}
		request.setVin(vehicle.getVin());
		request.setWtsNo(maintainRecordBean.getWtsNo());
		request.setSiteCode(maintainRecordBean.getSiteCode());
		request.setFc(maintainRecordBean.getFc());
		maintainRecordDetailModel.getMaintainRecordDetailInfo(request, this);
	}

	/*
	 * 维保记录详情查询回调
	 */
	@Override
	public void onGetMaintainRecordDetailInfoResponse(
			MaintainRecordDetailResponse maintainRecordDetailResponse, NetProgressDialog progressDialog) {
		// An invalid token posts a ForceQuitEvent and leaves the dialog open. An unknown error
		// uses the default message. Other failures, including null, use the server's errorMsg or
		// the default.
		if (maintainRecordDetailResponse == null || maintainRecordDetailResponse.getErrorCode() != 0) {
			if(maintainRecordDetailResponse!=null && ResultConstant.NAVINFO_TOKENID_INVALID == maintainRecordDetailResponse.getErrorCode()){
				ForceQuitEvent  forceQuitEvent = new ForceQuitEvent();
				EventBus.getDefault().post(forceQuitEvent);
			}else if(maintainRecordDetailResponse!=null && ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR == maintainRecordDetailResponse.getErrorCode()){
				showErrorResultDialog("",progressDialog);
			}else {
				showErrorResultDialog(maintainRecordDetailResponse == null ? "" : maintainRecordDetailResponse.getErrorMsg(), progressDialog);
			}
			return;
		} 
		String ret = maintainRecordDetailResponse.getRet();
		// A non-empty ret other than "1" is an error shown with msg. For example, ret "0" shows
		// msg, while ret "" or "1" refreshes the parts view.
		if(!StringUtils.isEmpty(ret) && !"1".equals(ret)){
			showErrorResultDialog(maintainRecordDetailResponse.getMsg(),progressDialog);
		}else{
			// The stored list becomes the response's data object, and the same reference goes to
			// the view.
			maintainRecordPartBeanList = maintainRecordDetailResponse.getData();
			maintainRecordDetailActivity.onRefreshMaintainRecordPartView(maintainRecordPartBeanList);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Puts content on the dialog as success or error text, chosen by result; it does nothing when
	 * no dialog is given.
	 */
	private void showPromptDialogInfo(NetProgressDialog progressDialog, Boolean result, String content){
		if(progressDialog != null){
			if(result){
				progressDialog.setSuccessInfo(content);
			}else{
				progressDialog.setErrorInfo(content);
			}
		}
	}
	/**
	 * An empty message becomes the default detail-failure text. The progress dialog is dismissed
	 * only when one was given.
	 */
	private void showErrorResultDialog(String msg, NetProgressDialog progressDialog){
		if (StringUtils.isEmpty(msg)) {
			msg = "维保记录详情查询失败";
		}
		maintainRecordDetailActivity.showErrorDialog(msg);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	/*
	 * 跳转到检测报告
	 */
	public void toSearchReport() {
		// The wtsNo, fc and siteCode keys are the ones DetectionReportPresenter.getDetectionInfo
		// reads back.
		Intent intent = new Intent(maintainRecordDetailActivity, DetectionReportActivity.class);
		intent.putExtra("wtsNo", maintainRecordBean.getWtsNo());
		intent.putExtra("fc", maintainRecordBean.getFc());
		intent.putExtra("siteCode", maintainRecordBean.getSiteCode());
		intent.putExtra("time", maintainRecordBean.getCreateService());
		maintainRecordDetailActivity.startActivity(intent);
	}
	/*
	 * 跳转到服务站的导航页面
	 */
	public void toStationDeataik() {
		// The service station's code and name go in a Bundle under DealerCode and DealerName for
		// the map screen.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("DealerCode", maintainRecordBean.getSiteCode());
		bundle.putString("DealerName", maintainRecordBean.getSiteName());
		// 跳转到导航页
		intent.setClass(maintainRecordDetailActivity, MapMainActivity.class);
		intent.putExtras(bundle);
		maintainRecordDetailActivity.startActivity(intent);
	}
	/*
	 * 跳转到评价工单的页面
	 */
	public void toEvaluate(int requestCode) {
		// The current vehicle is needed for its brand name. Without one, the evaluation screen is
		// not opened.
		VehicleBo vehicle = AppCache.getInstance().getCurVehicleInfo();
		if (vehicle == null) {
			return;
		}
		Intent intent = new Intent(maintainRecordDetailActivity, MaintainRecordEvaluateInfoActivity.class);
		intent.putExtra("wtsNo", maintainRecordBean.getWtsNo());
		intent.putExtra("fc", maintainRecordBean.getFc());
		intent.putExtra("siteCode",maintainRecordBean.getSiteCode());
		intent.putExtra("consumeType", maintainRecordBean.getConsumeType());
		intent.putExtra("vtype", vehicle.getBrandName());
		intent.putExtra("createService",maintainRecordBean.getCreateService());
		// The caller's requestCode comes back with the evaluation screen's result to the detail
		// activity.
		maintainRecordDetailActivity.startActivityForResult(intent, requestCode);

	}
	/*
	 * 取消网络请求
	 */
	public void onDestory(){
		// Cancels whatever request the model has pending, so a late response does not reach a
		// closing activity.
		maintainRecordDetailModel.cancelRequest();
	}
}
