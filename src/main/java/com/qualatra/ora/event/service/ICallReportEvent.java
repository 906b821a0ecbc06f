/*
 * Carries five text fields of one call report entry through plain getters and setters. No value is
 * parsed or checked, so the call count and update time stay strings as given.
 */
package com.qualatra.ora.event.service;

public class ICallReportEvent extends BaseEvent
{
	
	private String rank;
	private String nickname;
	private String phone;
	private String callCount;
	private String updateTime;
	
	/**
	 * Overrides the BaseEvent hook by writing 279 into the inherited eventType field.
	 */
	protected void setEventType()
	{
		eventType = 279;
	}
	
	public String getRank()
	{
		return rank;
	}
	
	public String getNickname()
	{
		return nickname;
	}
	
	public String getPhone()
	{
		return phone;
	}
	
	public String getCallCount()
	{
		return callCount;
	}
	
	public void setRank(String rank)
	{
		this.rank = rank;
	}
	
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}
	
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	
	public void setCallCount(String callCount)
	{
		this.callCount = callCount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
