package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/** 
* @ClassName: SSODashBoardListener
*/ 
public interface SSODashBoardListener
{

	/**   
	* @Title: onGetDashBoardInfoResponse   
	* @param dashBoardResponse
	* @param progressDialog
	*/
	public void onGetDashBoardInfoResponse(SSODashBoardResponse dashBoardResponse,
			NetProgressDialog progressDialog);
	
	
}
