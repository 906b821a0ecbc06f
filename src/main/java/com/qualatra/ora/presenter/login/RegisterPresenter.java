/*
 * Registers an account or sets its password, then can log straight in with the same credentials
 * and store the returned user and vehicle data. Both register() and login() read the account and
 * password from the register view at call time, and the password is MD5-hashed before it is sent.
 * Each of them checks the network first and, if it is down, shows a toast and sends nothing.
 * login() and handleLogin() use loginModel and iLoginView, which only the three-argument
 * constructor sets. The deal type passed to register() is normally passed to login() as well, so
 * the prompts match.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.listener.login.ILoginView;
import com.qualatra.ora.listener.login.IRegisterView;
import com.qualatra.ora.model.login.login.LoginListener;
import com.qualatra.ora.model.login.login.LoginModel;
import com.qualatra.ora.model.login.login.LoginRequest;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.login.resetpwd.ResetPasswordListener;
import com.qualatra.ora.model.login.resetpwd.ResetPasswordModel;
import com.qualatra.ora.model.login.resetpwd.ResetPasswordRequest;
import com.qualatra.ora.model.login.resetpwd.ResetPasswordResponse;
import com.qualatra.ora.presenter.mine.FeedbackPresenter;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.util.List;

public class RegisterPresenter {
	private IRegisterView iRegisterView;
	private ILoginView iLoginView;
	private Context mContext;
	/**
	 * Created once and reused by every register() call; each call overwrites its account, password
	 * and deal type.
	 */
	private ResetPasswordRequest request;
	private ResetPasswordModel resetPasswordModel;
	private LoginModel loginModel;

	public RegisterPresenter(Context mContext,IRegisterView iRegisterView, ILoginView iLoginView){
		this.iRegisterView = iRegisterView;
		this.iLoginView = iLoginView;
		this.mContext = mContext;
		request = new ResetPasswordRequest();
		resetPasswordModel = new ResetPasswordModel(mContext);
		loginModel = new LoginModel(mContext);
	}
	public RegisterPresenter(Context mContext, IRegisterView iRegisterView) {
		this.iRegisterView = iRegisterView;
		this.mContext = mContext;
		request = new ResetPasswordRequest();
		resetPasswordModel = new ResetPasswordModel(mContext);
	}
	/**
	 * The type is sent as the deal type and also picks the success text: 2 shows a password-set
	 * message, while 1 adds no text. Both values still reach RegisterSuccess on error code 0.
	 */
	public void register(final int type){
		if(!AppConfig.getInstance().isNetworkConnected()){
			ToastUtil.showToast(mContext, "网络异常");
			return;
		}
		request.setAccount(iRegisterView.getRegisterAccount());
		request.setPwd(SecurityUtils.md5(iRegisterView.getRegisterPassword()));
		request.setDealType(type);
		resetPasswordModel.resetPassword(request, new ResetPasswordListener() {
			
			@Override
			public void onResetPasswordResponse(ResetPasswordResponse response, NetProgressDialog progressDialog) {
				// A null response is treated as a network failure and shown on the progress
				// dialog.
				if (response == null) {

					progressDialog.setErrorInfo("网络异常");
				} else {
					int errorCode = response.getErrorCode();
					String errorMsg =response.getErrorMsg();
					switch(errorCode){
					case 0:
						if(type == 1){
						}else if(type == 2){
							progressDialog.setSuccessInfo("密码设置成功");
						}
						iRegisterView.RegisterSuccess();
						break;
					// Each known negative code shows the server's errorMsg when it is non-empty.
					// Otherwise it shows a fixed message for that code; for example, -3 with an
					// empty message shows the account-missing text.
					case -4:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo("帐号未注册服务");
						}
						break;
					case -3:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo("账户不存在");
						}
						break;
					case -5:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo("服务已过期，请续费");
						}
						break;
					case -8:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo("格式不正确");
						}
						break;
					case -9:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo("处理类型不支持");
						}
						break;
					// Any other non-zero code falls back to the shared network-error string
					// resource when the server gives no message.
					default:
						if (!StringUtils.isEmpty(errorMsg)) {
							progressDialog.setErrorInfo(errorMsg);
						} else {
							progressDialog.setErrorInfo(mContext.getResources().getString(R.string.prompt_common_net_error_string));
						}
					}
				}
			}
		});
	}
	/**
	 * Logs in after registration or a password reset. On error code 0 it saves the user and
	 * vehicles, then notifies the service one second later. On any other code, type 1 or 2 puts a
	 * "please log in" prompt on the dialog and calls loginFailed one second later. Any other type
	 * leaves the dialog unchanged.
	 */
	public void login(final int type) {

		if(!AppConfig.getInstance().isNetworkConnected()){
			ToastUtil.showToast(mContext, "网络异常");
			return;
		}

		loginModel.login(
				getLoginRequest(iRegisterView.getRegisterAccount(),
						iRegisterView.getRegisterPassword()), new LoginListener() {
					@Override
					public void onLoginListener(LoginResponse loginResponse, NetProgressDialog progressDialog) {
						if (loginResponse == null) {
							progressDialog.setErrorInfo("网络异常");
							return;
						}
						int errorCode = loginResponse.getErrorCode();

						if (errorCode == 0) {
							handleLogin(loginResponse);

							// new Handler() binds to the Looper of the thread running this
							// callback, so the delayed call runs on that thread after 1000 ms.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									iLoginView.notifyToService();
								}
							}, 1000);
						} else {
							if(type==1){
								progressDialog.setErrorInfo("注册成功，请登录");
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										iLoginView.loginFailed();
									}
								},1000);
							}
							else if(type==2){
								progressDialog.setErrorInfo("登录密码修改成功，请登录");
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										iLoginView.loginFailed();
									}
								},1000);
							}
						}
					}
				});
	}

	/**
	 * Builds the login request from the MD5 of the password, the app versionCode as a string, the
	 * device model and the OS release.
	 */
	private LoginRequest getLoginRequest(String account, String psw) {
		String appVersion = String.valueOf(FeedbackPresenter.getPackageInfo(mContext).versionCode);
		String model = Build.MODEL;
		String   version   =   android.os.Build.VERSION.RELEASE;
		LoginRequest request = new LoginRequest();
		request.setPwd(SecurityUtils.md5(psw));
		request.setAccount(account);
		request.setAppVersion(appVersion);
		request.setModel(model);
		request.setOsVersion(version);

		return request;
	}

	/**
	 * Saves the user under the account typed in the view and re-initialises AppConfig. It then
	 * clears the stored vehicles before writing each vehicle and its settings, keyed by VIN, from
	 * the response. AppCache is re-initialised on both paths, so it is refreshed even when the
	 * response has no vehicle list.
	 */
	private void handleLogin(LoginResponse response){
		TspDataStorage.saveUser(mContext, response,iRegisterView.getRegisterAccount());
		AppConfig.getInstance().Init(mContext);

		VehicleMgr vehicleMgr = new VehicleMgr(mContext);
		vehicleMgr.clearVehicleByUserId();

		List<TSPVehicleInfoBean> vehicleList = response.get141EVehicleList();
		if (vehicleList == null) {
			AppCache.getInstance().Init(mContext);
			return;
		}
		for (int i = 0; i < vehicleList.size(); i++) {
			TSPVehicleInfoBean vehicle = vehicleList.get(i);
			TspDataStorage.saveVehicleInfo(mContext, vehicle);
			TspDataStorage.saveVehicleSetting(mContext, vehicle.getVin());
		}
		AppCache.getInstance().Init(mContext);

	}
}
