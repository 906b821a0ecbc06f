/*
 * Holds one diagnosis report row and derives a whole-number score for display; checkResult,
 * checkTime and the other fields stay as text.
 */
package com.qualatra.ora.database.diagnose;

import com.qualatra.ora.base.tools.StringUtils;

import java.io.Serializable;

/**
 * MESSAGE_DIAGNOSIS_REPORT 车辆诊断报告表的一行
 */
public class DiagnoseReportBo implements Serializable {

	private String reportId;
	private String sendTime;
	private String checkResult;// 0:正常 1:有故障
	private String checkTime;// 诊断时间（毫秒）
	private String score;
	private String level;
	private String userId;
	private String vin;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * 显示的分数，向零取整："87.9"为87；分数为空时为0
	 */
	public int getScoreByShow() {
		// Checked first, so an empty score yields 0 instead of reaching Double.parseDouble.
		if (StringUtils.isEmpty(score)) {
			return 0;
		}
		// The cast truncates toward zero, so "-3.7" gives -3. "1e2" parses to 100. Values beyond
		// the int range clamp, so "1e10" gives 2147483647. Text such as "abc" throws
		// NumberFormatException.
		return (int) Double.parseDouble(score);
	}

	/**
	 * 报告总可保存，故障项另存于MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM
	 */
	public boolean isSatisfy() {
		// Returns true for every report, without checking any field.
		return true;
	}

}
