/*
 * Sends the answers to an account's security questions and reports the result to the view. It
 * first checks the network and shows a toast if it is down. It then fills a reused request with
 * the account and the view's answers. Error code 0 calls securityQuestionSuccess. A null response
 * shows a network error, and any other code shows the server's errorMsg on the progress dialog.
 */
package com.qualatra.ora.presenter.login;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.login.ISecurityQuestionView;
import com.qualatra.ora.model.login.setsecurityquestion.SetSecurityQuestionListener;
import com.qualatra.ora.model.login.setsecurityquestion.SetSecurityQuestionModel;
import com.qualatra.ora.model.login.setsecurityquestion.SetSecurityQuestionRequest;
import com.qualatra.ora.model.login.setsecurityquestion.SetSecurityQuestionResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class SecurityQuestionPresenter {
	private ISecurityQuestionView iSecurityQuestionView;
	/**
	 * Shared across calls; each getAnswer() call overwrites the account and questions before
	 * sending.
	 */
	private SetSecurityQuestionRequest request;
	private SetSecurityQuestionModel setSecurityQuestionModel;
	private Context mContext;

	public SecurityQuestionPresenter(ISecurityQuestionView iSecurityQuestionView, Context mContext) {
		this.iSecurityQuestionView = iSecurityQuestionView;
		this.request = new SetSecurityQuestionRequest();
		this.setSecurityQuestionModel = new SetSecurityQuestionModel(mContext);
		this.mContext = mContext;
	}

	/**
	 * Despite the name, this submits the answers from the view rather than fetching them; the
	 * result arrives only through the listener below.
	 */
	public void getAnswer(String account) {
		if(!AppConfig.getInstance().isNetworkConnected()){
			ToastUtil.showToast(mContext, "网络异常");
			return;
		}
		request.setAccount(account);
		request.setQuestions(iSecurityQuestionView.getSecurityQuestionAnswer());
		setSecurityQuestionModel.setSecurityQuestion(request, new SetSecurityQuestionListener() {
			
			@Override
			public void onSetSecurityQuestion(SetSecurityQuestionResponse response, NetProgressDialog progressDialog) {
				if(response ==null){
					progressDialog.setErrorInfo("网络异常");
				}else{
					int errorCode = response.getErrorCode();
					if(errorCode==0){
						iSecurityQuestionView.securityQuestionSuccess();
					}else{
						progressDialog.setErrorInfo(response.getErrorMsg());
					}
				}
			}
		});
	}
	
}
