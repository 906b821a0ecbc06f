/*
 * Checks the ID number the user typed against the vehicle, as one step of setting a security
 * password. verificationId needs a network connection. It fills the shared request with a VIN and
 * the ID from the view, then calls the model. The callback either reports success to the view or
 * shows an error in the model's progress dialog.
 */
package com.qualatra.ora.presenter.setsecuritypwd;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.listener.login.IdVerificationView;
import com.qualatra.ora.model.securitypwdidverification.SecurityPwdIdVerificationListener;
import com.qualatra.ora.model.securitypwdidverification.SecurityPwdIdVerificationModel;
import com.qualatra.ora.model.securitypwdidverification.SecurityPwdIdVerificationRequest;
import com.qualatra.ora.model.securitypwdidverification.SecurityPwdIdVerificationResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 验证证件号码
 */
public class SecurityPwdIdVerificationPresenter {

	private IdVerificationView idVerificationView;
	private SecurityPwdIdVerificationModel securityPwdIdVerificationModel;
	/**
	 * One request object is reused for every call, so its fields are overwritten each time.
	 */
	private SecurityPwdIdVerificationRequest request;
	private Context mContext;
	private UserTableMgr userTableMgr;
	private UserBo userBo;
	public SecurityPwdIdVerificationPresenter(IdVerificationView idVerificationView, Context context) {
		this.idVerificationView = idVerificationView;
		request = new SecurityPwdIdVerificationRequest();
		securityPwdIdVerificationModel = new SecurityPwdIdVerificationModel(context);
		userTableMgr = new UserTableMgr(context);
		mContext = context;
	}


	public void verificationId(String phone,String vin) {
		// When offline, a toast is shown and no request is sent.
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(mContext,"网络异常");
			return;
		}
		// An empty vin argument falls back to the VIN stored in AppConfig.
		if (!StringUtils.isEmpty(vin)) {
			request.setVin(vin);
		}else {
			request.setVin(AppConfig.getInstance().getVin());
		}
		request.setIdNo(idVerificationView.getId());
		securityPwdIdVerificationModel.securityPwdIdVerification(request, new SecurityPwdIdVerificationListener() {
			@Override
			public void onSecurityPwdIdVerificationResponse(SecurityPwdIdVerificationResponse response,NetProgressDialog netProgressDialog) {
				// A null response is treated as a network failure.
				if (response ==null){
					netProgressDialog.setErrorInfo("网络异常");
					return;
				}
				int errorCode = response.getErrorCode();
				// Code 0 means success, -1 means the ID number is wrong, and any other code shows
				// the server's own message.
				switch(errorCode){
					case 0:
						idVerificationView.idVerificationSuccess();
						break;
					case -1:
						netProgressDialog.setErrorInfo("证件号错误");
						break;
						default:
					netProgressDialog.setErrorInfo(response.getErrorMsg());
					break;
				}
			}

		});
	}


}
