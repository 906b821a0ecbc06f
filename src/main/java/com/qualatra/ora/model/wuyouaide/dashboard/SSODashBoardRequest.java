/*
 * Holds the car style and car type that SSODashBoardModel copies into the carStyle and carType
 * query parameters of the SSO dashboard URL.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/** 
* @ClassName: SSODashBoardRequest
* 用于获取仪表板数据
*/
public class SSODashBoardRequest extends JsonBaseRequest {
	private String carStyle;
	private String carType;
	
	public String getCarStyle() {
		return carStyle;
	}
	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	

}
