/*
 * Holds one fault entry of a diagnosis report as plain string fields. DiagnoseReportItemTableMgr
 * fills it from the matching columns of a query row and reads it back column by column when
 * building an insert. toString renders it as a readable multi-line block.
 */
package com.qualatra.ora.database.diagnose;

public class DiagnoseReportItemBo {
	
	private String reportId;
	
	/**
	 * Stored as text. The item table manager sorts entries by this value as an integer when it
	 * parses, and puts entries whose value does not parse after the rest.
	 */
	private String checkItemType;
	
	private String checkItemTypeName;
	
	private String faultItemId;
	
	private String faultItemName;
	
	private String faultItemDesc;
	
	private String faultCreateTime;
	

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("reportId=").append(reportId).append("\n");
		sb.append("checkItemType=").append(checkItemType).append("\n");
		sb.append("checkItemTypeName=").append(checkItemTypeName).append("\n");
		sb.append("faultItemId=").append(faultItemId).append("\n");
		sb.append("faultItemName=").append(faultItemName).append("\n");
		sb.append("faultItemDesc=").append(faultItemDesc).append("\n");
		sb.append("faultCreateTime=").append(faultCreateTime).append("\n\n");
		return sb.toString();
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getCheckItemType() {
		return checkItemType;
	}

	public void setCheckItemType(String checkItemType) {
		this.checkItemType = checkItemType;
	}

	public String getCheckItemTypeName() {
		return checkItemTypeName;
	}

	public void setCheckItemTypeName(String checkItemTypeName) {
		this.checkItemTypeName = checkItemTypeName;
	}

	public String getFaultItemId() {
		return faultItemId;
	}

	public void setFaultItemId(String faultItemId) {
		this.faultItemId = faultItemId;
	}

	public String getFaultItemName() {
		return faultItemName;
	}

	public void setFaultItemName(String faultItemName) {
		this.faultItemName = faultItemName;
	}

	public String getFaultItemDesc() {
		return faultItemDesc;
	}

	public void setFaultItemDesc(String faultItemDesc) {
		this.faultItemDesc = faultItemDesc;
	}

	public String getFaultCreateTime() {
		return faultCreateTime;
	}

	public void setFaultCreateTime(String faultCreateTime) {
		this.faultCreateTime = faultCreateTime;
	}

	/**
	 * There is no field check here, so DiagnoseReportItemTableMgr.saveDiagnoseReportItem rejects
	 * an item only when the reference itself is null.
	 */
	public boolean isSatisfy() {
		return true;
	}
}
