/*
 * Holds one boolean that receivers read through isbShow; it stays false until setbShow is called.
 */
package com.qualatra.ora.event.service;

public class UpdateICallReportEvent
{

	private boolean bShow;  //bShow==true为可以显示icon，否则隐藏

	public boolean isbShow() {
		return bShow;
	}

	public void setbShow(boolean bShow) {
		this.bShow = bShow;
	}
}
