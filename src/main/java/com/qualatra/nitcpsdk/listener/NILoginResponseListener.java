/*
 * Callback pair for a login request: onSuccess gets the parsed response, onException gets the
 * failure.
 */
package com.qualatra.nitcpsdk.listener;

import com.qualatra.nitcpsdk.NITcpException;
import com.qualatra.nitcpsdk.bean.NILoginReqResponse;

public interface NILoginResponseListener {
	
	/**
	 * 成功获取登录响应
	 */
	void onSuccess(NILoginReqResponse req);
	
	
	
	/**
	 * 获取登录响应内容错误
	 */
	void onException(NITcpException exception);
	
}
