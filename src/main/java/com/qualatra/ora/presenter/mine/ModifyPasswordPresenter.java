/*
 * Runs the two steps of changing a password through ChangePasswordModel. VerifyOldPassword sends
 * the MD5 of the old password with deal type "0" and model type 1; ModifyPassword sends the MD5 of
 * the new one with deal type "1" and model type 2. Each step reads its text from the view,
 * replaces the shared request, and turns the server error code into a message on the
 * NetProgressDialog handed back by the model. An invalid token dismisses the dialog and posts a
 * ForceQuitEvent on the default EventBus. Success in either step calls the same
 * modifyPasswordSuccess on the view.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.IModifyPasswordView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.changepwd.ChangePasswordListener;
import com.qualatra.ora.model.mine.changepwd.ChangePasswordModel;
import com.qualatra.ora.model.mine.changepwd.ChangePasswordRequest;
import com.qualatra.ora.model.mine.changepwd.ChangePasswordResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码逻辑类
 *
 */
public class ModifyPasswordPresenter {

	private IModifyPasswordView iModifyPasswordView;
	
	/**
	 * Rebuilt at the start of each step, so a password field set by one step is never sent with
	 * the other.
	 */
	private ChangePasswordRequest request;
	
	private Context mContext;
	
	private ChangePasswordModel changePasswordModel;

	/**
	 * 构造修改密码presenter
	 * @param iModifyPasswordView
	 * @param context
     */
	public ModifyPasswordPresenter(IModifyPasswordView iModifyPasswordView,Context context)
	{
		this.iModifyPasswordView = iModifyPasswordView;
		request = new ChangePasswordRequest();
		changePasswordModel = new ChangePasswordModel(context);
		mContext = context;
	}

	/**
	 * 校验原密码
     */
	public void VerifyOldPassword() {
		 {
			// When offline, only a toast is shown; the model is not called, so no dialog or
			// callback follows.
			if(!(AppConfig.getInstance()).isNetworkConnected())
			{
				ToastUtil.showToast(mContext,"网络异常");
				return;
			}
			request = new ChangePasswordRequest();
			request.setOldPwd(SecurityUtils.md5(iModifyPasswordView.getOldPassword()));
			request.setDealType("0");
			changePasswordModel.setType(1);
			changePasswordModel.changePassword(request, new ChangePasswordListener() {
				@Override
				public void onChangePassword(ChangePasswordResponse response, NetProgressDialog progressDialog) {
					// A null response is reported on the dialog as a network failure.
					if(response ==null)
					{
						progressDialog.setErrorInfo("网络异常");
						return;
					}
					// Code 0 is success, -1 to -4 get fixed messages, and any other code except
					// the token-invalid one shows the server's own message.
					switch (response.getErrorCode())
					{
						case 0:
						{
							iModifyPasswordView.modifyPasswordSuccess();
						}
						break;
						case -1:
						{
							progressDialog.setErrorInfo("密码错误");
						}
						break;
						case -2:
						{
							progressDialog.setErrorInfo("当日密码错误次数超过5次");
						}
						break;
						case -3:
						{
							progressDialog.setErrorInfo("账户不存在");
						}
						break;
						case -4:
						{
							progressDialog.setErrorInfo("帐号未注册服务");
						}
						break;
						case ResultConstant.NAVINFO_TOKENID_INVALID:
						{
							progressDialog.dismiss();
							//发送强制退出事件
							ForceQuitEvent event = new ForceQuitEvent();
							EventBus.getDefault().post(event);
						}
						break;
						default:
							progressDialog.setErrorInfo(response.getErrorMsg());
							break;
					}
				}

			});
		}
	}

	/**
	 * 修改密码
     */
	public void ModifyPassword() {
		// Unlike VerifyOldPassword, this step sends without a connectivity check, and on success
		// it also shows a success message before notifying the view.
		request = new ChangePasswordRequest();
		request.setPwd(SecurityUtils.md5(iModifyPasswordView.getNewPassword()));
		request.setDealType("1");
		changePasswordModel.setType(2);
		changePasswordModel.changePassword(request, new ChangePasswordListener() {
			@Override
			public void onChangePassword(ChangePasswordResponse response, NetProgressDialog progressDialog) {
				if(response ==null)
				{
					progressDialog.setErrorInfo("网络异常");
					return;
				}
				switch (response.getErrorCode())
				{
					case 0:
					{
						progressDialog.setSuccessInfo("密码设置成功");
						iModifyPasswordView.modifyPasswordSuccess();
					}
					break;
					case -1:
					{
						progressDialog.setErrorInfo("登录密码错误");
					}
					break;
					case -2:
					{
						progressDialog.setErrorInfo("当日密码错误次数超过5次");
					}
					break;
					case -3:
					{
						progressDialog.setErrorInfo("账户不存在");
					}
					break;
					case -4:
					{
						progressDialog.setErrorInfo("帐号未注册服务");
					}
					break;
					case ResultConstant.NAVINFO_TOKENID_INVALID:
					{
						progressDialog.dismiss();
						//发送强制退出事件
						ForceQuitEvent event = new ForceQuitEvent();
						EventBus.getDefault().post(event);
					}
					break;
					default:
						progressDialog.setErrorInfo(response.getErrorMsg());
						break;
				}
			}

		});
		
	}

	
}
