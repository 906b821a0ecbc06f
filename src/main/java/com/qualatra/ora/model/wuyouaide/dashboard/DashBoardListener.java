package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/** 
* @ClassName: DashBoardListener
* 仪表板接口回调
*/
public interface DashBoardListener {
    
	/**   
	* @Title: onGetDashBoardInfoResponse   
	* @Description: 获取仪表板数据请求回调
	* @param dashBoardResponse 仪表板返回结果
	* @param dialog 请求对话框
	*/  
	public void onGetDashBoardInfoResponse(DashBoardResponse dashBoardResponse,
			NetProgressDialog dialog);
	
}
