/*
 * Holds one diagnosis item of a report as string fields, each with a getter and a setter and no
 * further logic. Nothing validates or converts the values. Numeric-looking fields such as score,
 * curVal and normalVal stay text, as does isError, so any parsing or comparison falls to the
 * caller. keyid and reportId are stored side by side, and the class does nothing to link them.
 */
package com.qualatra.ora.model.diagnose;

public class DiagnosisReportDetailBean {

	private String keyid;

	private String reportId;

	/**
	 * 系统
	 */
	private String sys;
	/**
	 * 系统名称
	 */
	private String sysN;
	/**
	 * 子系统
	 */
	private String item;
	/**
	 * 子系统名称
	 */
	private String itemN;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 评分
	 */
	private String score;

	/**
	 * 诊断项性质
	 */
	private String itPro;

	/**
	 * 诊断项类别
	 */
	private String itClazz;

	/**
	 * 诊断值
	 */
	private String curVal;

	/**
	 * 正常范围
	 */
	private String normalVal;

	/**
	 * 车辆建议
	 */
	private String oAdvice;

	/**
	 * 企业级建议
	 */
	private String aAdvice;

	/**
	 * 是否真故障
	 */
	private String isError;

	/**
	 * 诊断项目属性
	 */
	private String diagnosisProperty;

	/**
	 * 匹配方式
	 */
	private String addingMode;

	/**
	 * 单位
	 */
	private String unit;

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public String getSysN() {
		return sysN;
	}

	public void setSysN(String sysN) {
		this.sysN = sysN;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemN() {
		return itemN;
	}

	public void setItemN(String itemN) {
		this.itemN = itemN;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Unlike DiagnoseReportListBean, this class offers no numeric view of score.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getItPro() {
		return itPro;
	}

	public void setItPro(String itPro) {
		this.itPro = itPro;
	}

	public String getItClazz() {
		return itClazz;
	}

	public void setItClazz(String itClazz) {
		this.itClazz = itClazz;
	}

	public String getCurVal() {
		return curVal;
	}

	public void setCurVal(String curVal) {
		this.curVal = curVal;
	}

	public String getNormalVal() {
		return normalVal;
	}

	public void setNormalVal(String normalVal) {
		this.normalVal = normalVal;
	}

	/**
	 * The accessor name is get plus the field name unchanged, so the letter after get stays
	 * lowercase. Renaming it changes the name that any reflection-based mapping sees.
	 */
	public String getoAdvice() {
		return oAdvice;
	}

	public void setoAdvice(String oAdvice) {
		this.oAdvice = oAdvice;
	}

	/**
	 * Built the same way as getoAdvice, with the field name appended unchanged.
	 */
	public String getaAdvice() {
		return aAdvice;
	}

	public void setaAdvice(String aAdvice) {
		this.aAdvice = aAdvice;
	}

	/**
	 * Holds a string, not a boolean, so callers compare text.
	 */
	public String getIsError() {
		return isError;
	}

	public void setIsError(String isError) {
		this.isError = isError;
	}

	public String getDiagnosisProperty() {
		return diagnosisProperty;
	}

	public void setDiagnosisProperty(String diagnosisProperty) {
		this.diagnosisProperty = diagnosisProperty;
	}

	public String getAddingMode() {
		return addingMode;
	}

	public void setAddingMode(String addingMode) {
		this.addingMode = addingMode;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
