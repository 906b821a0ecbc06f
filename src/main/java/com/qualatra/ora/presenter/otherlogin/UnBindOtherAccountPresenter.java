/*
 * Unbinds a third-party account: unBindOtherAccount sends the appId through the model that the
 * constructor created, with this object as the listener. The type argument is kept in a field, so
 * the success callback reports the type from the most recent call that got past the network check.
 * On failure only the dialog is updated, and the view hears nothing.
 */
package com.qualatra.ora.presenter.otherlogin;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.otherlogin.IUnBindOtherAccountView;
import com.qualatra.ora.model.otherlogin.unbindotheraccount.UnBindOtherAccountListener;
import com.qualatra.ora.model.otherlogin.unbindotheraccount.UnBindOtherAccountModel;
import com.qualatra.ora.model.otherlogin.unbindotheraccount.UnBindOtherAccountRequest;
import com.qualatra.ora.model.otherlogin.unbindotheraccount.UnBindOtherAccountResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class UnBindOtherAccountPresenter implements UnBindOtherAccountListener {
	private IUnBindOtherAccountView iUnBindOtherAccountView;
	private Context mContext;
	private UnBindOtherAccountModel unBindOtherAccountModel;
	private UnBindOtherAccountRequest unBindOtherAccountRequest;
	private int type;

	public UnBindOtherAccountPresenter(IUnBindOtherAccountView iUnBindOtherAccountView, Context context)
	{
		this.iUnBindOtherAccountView = iUnBindOtherAccountView;
		unBindOtherAccountModel = new UnBindOtherAccountModel(context);
		mContext = context;
	}

	/**
	 * When offline this returns before storing type, so an earlier value stays.
	 */
	public void unBindOtherAccount(int type, String appId)
	{
		if(!AppConfig.getInstance().isNetworkConnected())
		{
			ToastUtil.showToast(mContext,"网络异常");
			return;
		}
		this.type = type;
		UnBindOtherAccountRequest unBindOtherAccountRequest = new UnBindOtherAccountRequest();
		unBindOtherAccountRequest.setAppId(appId);
		unBindOtherAccountModel.unBindOtherAccount(unBindOtherAccountRequest, this);
	}

	/**
	 * A null response is ignored. On code 0 the dialog is dismissed and the view gets the stored
	 * type. Every nonzero code puts errorMsg on the dialog as an error and leaves the dialog open.
	 */
	@Override
	public void onUnBindOtherAccountListener(NetProgressDialog dialog,
			UnBindOtherAccountResponse response) {
		if (response == null) {
			return;
		}

		int errorCode = response.getErrorCode();
		String errorMsg = response.getErrorMsg();
		int ErrorNo = response.getAppErrcode();
		String appErrmsg = response.getAppErrmsg();

		if (ErrorNo == 0) {
			if (dialog != null)
			{
				dialog.dismiss();
			}
			if(iUnBindOtherAccountView != null)
			{
				iUnBindOtherAccountView.UnBindOtherAccountSuccess(type);
			}
		} else if (ErrorNo == -2) {
			showNetDialog(dialog, false, errorMsg);
		} else if (ErrorNo == -4) {
			showNetDialog(dialog, false, errorMsg);
		} else {
			showNetDialog(dialog, false, errorMsg);
		}
	}

	/**
	 * A true flag sets success text and a false flag sets error text. A null dialog is ignored.
	 */
	private void showNetDialog(NetProgressDialog dialog, Boolean flag,
			String info) {
		if (dialog != null && flag) {
			dialog.setSuccessInfo(info);
		} else if (dialog != null && !flag) {
			dialog.setErrorInfo(info);
		}
	}
}
