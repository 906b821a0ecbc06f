/*
 * Drives the screen that creates a vehicle share or edits an existing one. initData picks the
 * mode: a null ShareBean means create, with the create request given the current VIN, and a
 * non-null bean means modify, with the activity and modify request pre-filled from it. Later
 * phone, name and date inputs go into the request for that mode, doShareRequest checks it and
 * sends it, and this presenter is the listener for both models. Success finishes the activity with
 * result code 10 for create or 11 for modify, and failures show prompts or dialog errors, so
 * initData has to run before the other methods.
 */
package com.qualatra.ora.presenter.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.DatePicker;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.model.mine.sharemanager.createshare.CreateShareListener;
import com.qualatra.ora.model.mine.sharemanager.createshare.CreateShareModel;
import com.qualatra.ora.model.mine.sharemanager.createshare.CreateShareRequest;
import com.qualatra.ora.model.mine.sharemanager.createshare.CreateShareResponse;
import com.qualatra.ora.model.mine.sharemanager.modifyshare.ModifyShareListener;
import com.qualatra.ora.model.mine.sharemanager.modifyshare.ModifyShareModel;
import com.qualatra.ora.model.mine.sharemanager.modifyshare.ModifyShareRequest;
import com.qualatra.ora.model.mine.sharemanager.modifyshare.ModifyShareResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.mine.vehicle.share.ShareCarInfoActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShareCarInfoPresenter implements CreateShareListener,
		ModifyShareListener {
	private ShareCarInfoActivity shareCarInfoActivity;
	private ShareBean curShareBean;
	/**
	 * Set to true only in initData and never reset to false, so a presenter that has entered
	 * modify mode stays in it.
	 */
	private boolean isModify = false;

	private CreateShareModel createShareModel;
	private CreateShareRequest createShareRequest;

	private ModifyShareModel modifyShareModel;
	private ModifyShareRequest modifyShareRequest;

	private VehicleBo vehicleBo;

	public ShareCarInfoPresenter(
                                 ShareCarInfoActivity shareCarInfoActivity) {
		this.shareCarInfoActivity = shareCarInfoActivity;

		createShareModel = new CreateShareModel(shareCarInfoActivity);
		createShareRequest = new CreateShareRequest();

		modifyShareModel = new ModifyShareModel(shareCarInfoActivity);
		modifyShareRequest = new ModifyShareRequest();

		// The current vehicle is read once here; later changes to the cached vehicle are not seen
		// by this presenter.
		vehicleBo = AppCache.getInstance().getCurVehicleInfo();
	}

	public void initData(ShareBean bean) {
		curShareBean = bean;
		if (curShareBean != null)
			isModify = true;
		shareCarInfoActivity.showCarNoStr("分享车辆"
				+ AppCache.getInstance().getCurVehicleNum());

		String curServiceType;
		if (isModify == false) {
			createShareRequest.setVin(AppConfig.getInstance().getVin());

			// In create mode the service type comes from the current vehicle, not from a share
			// record.
			curServiceType = vehicleBo.getType();
		} else {
			// Returns before the service-type label is shown when an earlier call left isModify
			// true but this bean is null.
			if(bean==null)return;		
			shareCarInfoActivity.setModifySharePhone(bean.getSharedPhone());
		    shareCarInfoActivity.setShareName(bean.getShowName());
			
			curServiceType = bean.getServiceType();
			shareCarInfoActivity.setModifyShareStartTime(TimeUtils
					.longToString(bean.getStarttime(), "yyyy-MM-dd HH:mm:ss"));
			shareCarInfoActivity.setModifyShareStopTime(TimeUtils.longToString(
					bean.getStoptime(), "yyyy-MM-dd HH:mm:ss"));

			modifyShareRequest.setKeyid(bean.getKeyid());
			modifyShareRequest.setStarttime(bean.getStarttime());
			modifyShareRequest.setStoptime(bean.getStoptime());
			modifyShareRequest.setSharedRemark(bean.getSharedRemark());

			// 状态为"0"时不可修改开始时间
			if ("0".equals(bean.getStatus())) {
				shareCarInfoActivity.setStartTimeEnable(false);
			} else
				shareCarInfoActivity.setStartTimeEnable(true);
		}
		String serviceTypeStr = "";
		// Codes map as follows: "0" is the Bluetooth key label, "1" the premium service label and
		// "2" both. Any other code, or a null vehicle, shows an empty label.
		if (vehicleBo != null && "0".equals(curServiceType)) {
			serviceTypeStr = "蓝牙钥匙";
		} else if (vehicleBo != null && "1".equals(curServiceType)) {
			serviceTypeStr = "尊享服务";
		} else if (vehicleBo != null && "2".equals(curServiceType)) {
			serviceTypeStr = "蓝牙钥匙&尊享服务";
		}
		shareCarInfoActivity.showServiceType(serviceTypeStr);

	}

	public void updatePhoneName(String phone, String name) {
		if (!StringUtils.isEmpty(phone))
			createShareRequest.setPhone(phone.replaceAll(" ", ""));
		createShareRequest.setSharedRemark(name);
	}

	public void setValiditedTime(String date, boolean isStart) {
		// A start date D becomes "D 00:00:00 000" and an end date becomes "D 23:59:59 000", so the
		// share covers whole days. If parsing fails, time stays 0 and is still stored.
		if (isStart)
			date += " 00:00:00 000";
		else
			date += " 23:59:59 000";
		long time = 0L;
		try {
			time = TimeUtils.stringToLong(date,
					"yyyy-MM-dd HH:mm:ss SSS");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// In modify mode the bean is updated as well as the request, because doShareSucess returns
		// the bean to the caller.
		if (isModify) {
			if (isStart) {
				curShareBean.setStarttime(time);
				modifyShareRequest.setStarttime(time);
			} else {
				curShareBean.setStoptime(time);
				modifyShareRequest.setStoptime(time);
			}
		} else {
			if (isStart)
				createShareRequest.setStarttime(time);

			else
				createShareRequest.setStoptime(time);
		}
	}

	public void onStartTimeClick() {
	}

	/**
	 * 进行创建或修改分享请求
	 */
	public void doShareRequest() {
		if (isModify) {
			if (modifyShareRequest != null)
				modifyShareModel.doModifyShare(modifyShareRequest, this);

		} else {
			if (createShareRequest != null) {
			    UserBo userBo = AppCache.getInstance().getCurUserInfo();
				// Blocks sharing to the logged-in user's own account and shows prompt type 3. The
				// check uses the phone exactly as updatePhoneName stored it.
				if(createShareRequest.getPhone() != null && createShareRequest.getPhone().equals(userBo.getAccount())){
					shareCarInfoActivity.showPromptDialog("您已拥有该车辆，无法分享给自己",3);
					return;
				}
				// 手机号码长度判断
				if(createShareRequest.getPhone() == null || createShareRequest.getPhone().length()<11){
					shareCarInfoActivity.showPromptDialog("请检查并输入有效的手机号码",4);	
					return;
				}

				createShareModel.doCreateShare(createShareRequest,this);

			}

		}
	}

	@Override
	public void onCreateShareResponse(CreateShareResponse response,
			NetProgressDialog dialog) {
		// Error code -4 is handled only here, not in the modify response, and leads to the invite
		// prompt for an unregistered recipient.
		if (response != null && response.getErrorCode() == 0) {
			if (dialog != null)
				dialog.setSuccessInfo("分享成功");
			doShareSucess(10);
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent event = new ForceQuitEvent();
			EventBus.getDefault().post(event);
		} else if (response != null && response.getErrorCode() == -4) {
			dismissProgresDialog(dialog);
			onCreateShareUnRegister();
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
			// Passing an empty message makes the helper below use its default retry text.
			onCreateShareResponse("", dialog);
		} else {
			onCreateShareResponse(response != null ? response.getErrorMsg() : "", dialog);
		}

	}

	private void doShareSucess(int code) {
		// The launching intent is reused as the result. In create mode curShareBean is null, so
		// the extra carries null.
		Intent intent = shareCarInfoActivity.getIntent();
		intent.putExtra("shareBean", curShareBean);
		shareCarInfoActivity.setResult(code, intent);
		shareCarInfoActivity.finish();
	}

	private void onCreateShareUnRegister() {
		TelephonyManager telephonyManager = (TelephonyManager) shareCarInfoActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		// The subscriber id is read only when READ_PHONE_STATE is granted; otherwise it stays null
		// and the download-invite prompt (type 1) is shown.
		if (ActivityCompat.checkSelfPermission(shareCarInfoActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			imsi = telephonyManager.getSubscriberId();
		}
		System.out.println("取出IMSI" + imsi);
		int type = 1;
		String typeMsg = "对方还没有注册欧拉互联，先去邀请他下载并注册吧";
		// 有SIM卡时提示发送短信邀请
		if (imsi != null && imsi.length() > 0) {
			// Type 2 is the SMS-invite prompt, chosen only when a non-empty subscriber id was
			// read.
			type = 2;
			typeMsg = "对方还没有注册欧拉互联，发送短信邀请他吧";

		}
		shareCarInfoActivity.showPromptDialog(typeMsg,type);
	}

	public void sendSms() {
		// The recipient comes from the create request, so this is only meaningful after a create
		// attempt. The message body includes the current vehicle number.
		Uri smsToUri = Uri.parse("smsto:" + createShareRequest.getPhone());
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		String content = "我正在使用【长城汽车】欧拉互联App，向你分享车辆"
				+ vehicleBo.getCurVehicleNum() + " ，请下载APP注册，登录后使用。"
				+ "下载地址http://download.example/app/index.html";
		intent.putExtra("sms_body", content);
		shareCarInfoActivity.startActivity(intent);
	}


	/**
	 * Create failures dismiss the progress dialog and show a type 3 prompt, whereas modify
	 * failures below show the message inside the dialog instead.
	 */
	private void onCreateShareResponse(String message, NetProgressDialog dialog) {
		if(StringUtils.isEmpty(message))
			message = "分享失败，请重试";
		dismissProgresDialog(dialog);
		shareCarInfoActivity.showPromptDialog(message,3);

	}

	private void dismissProgresDialog(NetProgressDialog dialog) {
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onModifyShareResponse(ModifyShareResponse response,
			NetProgressDialog dialog) {
		if (response != null && response.getErrorCode() == 0) {
			if (dialog != null)
				dialog.setSuccessInfo("修改分享成功");
			doShareSucess(11);
			
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
			ForceQuitEvent event = new ForceQuitEvent();
			EventBus.getDefault().post(event);
		} else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR) {
			onModifyShareResponse("", dialog);
		} else {
			onModifyShareResponse(response != null ? response.getErrorMsg() : "", dialog);
		}

	}

	private void onModifyShareResponse(String message, NetProgressDialog dialog) {
		if (StringUtils.isEmpty(message))
			message = "修改分享失败，请重试";
		if (dialog != null)
			dialog.setErrorInfo(message);
	}

	public void onDatePinck(DatePicker datePicker, boolean isStartTime) {
		
		// Both pickers end twelve months from today. The end-date picker starts at the start time
		// chosen for the current mode, and the start-date picker starts at the current time.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.MONTH, 12);
		datePicker.setMaxDate(TimeUtils.dateToLong(calendar.getTime()));
		if (isStartTime == false) {
			if (isModify)
				datePicker.setMinDate(modifyShareRequest.getStarttime());
			else 
			    datePicker.setMinDate(createShareRequest.getStarttime());
		} else {

			datePicker.setMinDate(TimeUtils.getCurrentTimestamp());
		}
	}

}
