/*
 * Holds one diagnosis report row: its key, creation time, score and fault count. score is stored
 * as text, and getScoreByShow turns it into a whole number for display.
 */
package com.qualatra.ora.model.diagnose;

import com.qualatra.ora.base.tools.StringUtils;

/**
 * 列表item 的 bean
 */
public class DiagnoseReportListBean {

	private String keyid;
	private long createTime;
	private String score;
	private String faultNum;

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFaultNum() {
		return faultNum;
	}

	public void setFaultNum(String faultNum) {
		this.faultNum = faultNum;
	}

	/**
	 * Returns 0 when StringUtils.isEmpty accepts score. Otherwise the score is parsed as a double
	 * and cast, which truncates toward zero: "87.9" gives 87 and "-0.5" gives 0. Non-numeric text
	 * throws NumberFormatException.
	 */
	public int getScoreByShow() {
		if (StringUtils.isEmpty(score)) {
			return 0;
		}
		double tempScore = Double.parseDouble(score);
		return (int) tempScore;
	}

}
