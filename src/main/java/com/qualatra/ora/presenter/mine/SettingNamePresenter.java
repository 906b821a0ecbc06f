/*
 * Sends a nickname change for the locally stored user through one of two models, a regular one or
 * an SSO one, and turns each reply into progress-dialog feedback and view callbacks. Both paths
 * check connectivity first, look up the current user by the configured user id, fill a request
 * object kept on the presenter with the account and the name read from the view, and hand it to
 * their model with an anonymous listener. In both, code 0 reports success to the view, the
 * token-invalid code dismisses the dialog and posts a ForceQuitEvent on the default EventBus, and
 * other codes show the server's message. The SSO path also maps SSO token errors to a re-login or
 * a token refresh on the hosting activity.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.IModifyNameView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;
import com.qualatra.ora.model.changessonickname.UpdateSSONickNameListener;
import com.qualatra.ora.model.changessonickname.UpdateSSONickNameModel;
import com.qualatra.ora.model.changessonickname.UpdateSSONickNameRequest;
import com.qualatra.ora.model.changessonickname.UpdateSSONickNameResponse;
import com.qualatra.ora.model.mine.nickname.UpdateNickNameListener;
import com.qualatra.ora.model.mine.nickname.UpdateNickNameModel;
import com.qualatra.ora.model.mine.nickname.UpdateNickNameRequest;
import com.qualatra.ora.model.mine.nickname.UpdateNickNameResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingNamePresenter {

	private IModifyNameView iModifyNameView;

	private UpdateNickNameRequest request;

	private UpdateNickNameModel updateNickNameModel;

	private Context mContext;
	/**
	 * Defaults to 0; only the value 1 is ever passed on to the nickname model, so setType has to
	 * be called before modifyName to have an effect.
	 */
	private int type = 0;

	public SettingNamePresenter(IModifyNameView iModifyNameView, Context context) {
		this.iModifyNameView = iModifyNameView;
		// Requests and models are built once and reused, so each call overwrites the account and
		// name set by the previous call.
		this.request = new UpdateNickNameRequest();
		this.updateNickNameModel = new UpdateNickNameModel(context);
		this.updateSSONickNameRequest = new UpdateSSONickNameRequest();
		this.updateSSONickNameModel = new UpdateSSONickNameModel(context);
		this.mContext = context;
	}
	public void setType(int type) {
		this.type = type;
	}

	public void modifyName() {
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(mContext, "网络异常");
			return;
		}
		// 读取本地用户id和用户账号
		if(type == 1 ) {
			// This presenter never passes 0 to the model, so after a call with type 1, a later
			// call with type 0 does not reset the model's type from here.
			updateNickNameModel.setType(type);
		}
		// A user missing from the local table ends the call silently, with no toast or dialog.
		UserBo userBo = new UserTableMgr(mContext).getUser(AppConfig.getInstance().getUserId());
		if (userBo == null) {
			return;
		}
		request.setAccount(userBo.getAccount());
		request.setNickName(iModifyNameView.getName());
		// The model supplies the progress dialog to the listener; a null response is shown as a
		// network error.
		updateNickNameModel.updateNickName(request, new UpdateNickNameListener() {

			@Override
			public void onUpdateNameResponse(UpdateNickNameResponse response, NetProgressDialog dialog) {
				if (null == response) {
					dialog.setErrorInfo("网络异常");
				} else {
					switch (response.getErrorCode()) {
						case 0:
							dialog.setSuccessInfo("昵称设置成功");
							iModifyNameView.modifyNameSuccess();
							break;
						// The dialog is dismissed before the force-quit event is posted, so it
						// does not stay on screen during the quit flow.
						case ResultConstant.NAVINFO_TOKENID_INVALID:
							dialog.dismiss();
							// 强制退出
							ForceQuitEvent startEvent = new ForceQuitEvent();
							EventBus.getDefault().post(startEvent);
							break;
						default:
							dialog.setErrorInfo(response.getErrorMsg());
							break;

					}
				}
			}
		});
	}

	/**
	 * Declared here but initialised in the constructor together with the regular nickname request
	 * and model.
	 */
	private UpdateSSONickNameRequest updateSSONickNameRequest;

	private UpdateSSONickNameModel updateSSONickNameModel;
	/**
	 * 修改SSO账号昵称
	 */
	public void changeSSONickName() {
		if (!AppConfig.getInstance().isNetworkConnected()) {
			ToastUtil.showToast(mContext, "网络异常");
			return;
		}
		// 读取本地用户id和用户账号
		UserBo userBo = new UserTableMgr(mContext).getUser(AppConfig.getInstance().getUserId());
		if (userBo == null) {
			return;
		}
		updateSSONickNameRequest.setAccount(userBo.getAccount());
		updateSSONickNameRequest.setNickName(iModifyNameView.getName());
		updateSSONickNameModel.updateSSONickName(updateSSONickNameRequest, new UpdateSSONickNameListener() {
			@Override
			public void onUpdateNameResponse(UpdateSSONickNameResponse response, NetProgressDialog dialog) {
				if (null == response) {
					dialog.setErrorInfo("网络异常");
				} else {
					// Only set when the presenter was built with a BaseActivity context; only the
					// SSO token branches below use it.
					BaseActivity baseActivity = null;
					if(mContext instanceof  BaseActivity){
						baseActivity = (BaseActivity)mContext;
					}
					switch (response.getErrorCode()) {
						// A token error and a login timeout fall through to the same branch: a
						// full re-login followed by a toast.
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_ERR:
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_SSOTKOEN_LOGIN_TIMEOUT:
							baseActivity.againLogin();
							ToastUtil.showToast(baseActivity, baseActivity.getString(R.string.again_Login));
							break;
						// An expired refresh window refreshes the SSO token instead of forcing a
						// new login.
						case JsonSSOBaseResponse.SSO_NAVINFO_RESULT_ERROR_SSOTKOEN_REFRESH_TIMEOUT:
							baseActivity.refreshSSOToken();
							ToastUtil.showToast(baseActivity, baseActivity.getString(R.string.refresh_SSO_Token));
							break;
						case 0:
							dialog.setSuccessInfo("昵称设置成功");
							iModifyNameView.modifyNameSuccess();
							break;
						case ResultConstant.NAVINFO_TOKENID_INVALID:
							dialog.dismiss();
							// 强制退出
							ForceQuitEvent startEvent = new ForceQuitEvent();
							EventBus.getDefault().post(startEvent);
							break;
						default:
							dialog.setErrorInfo(response.getErrorMsg());
							break;

					}
				}
			}
		});
	}
}
