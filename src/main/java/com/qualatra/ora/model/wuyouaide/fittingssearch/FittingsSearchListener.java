package com.qualatra.ora.model.wuyouaide.fittingssearch;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/** 
 * @ClassName: FittingsSearchListener
 * 查询部件列表接口回调
 */
public interface FittingsSearchListener {
	
	/** 
	* @Title: onGetFittingsSearchListResponse   
	* @param getFittingsListResponse	请求返回结果
	* @param progressDialog				请求对话框
	*/  
	public void onGetFittingsSearchListResponse(GetFittingsListResponse getFittingsListResponse,
			NetProgressDialog progressDialog);

}
