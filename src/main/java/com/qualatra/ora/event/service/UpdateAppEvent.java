/*
 * Update event tagged EVENT_UPDATE_APP carrying size and count values and the force flag; every
 * value starts at zero.
 */
package com.qualatra.ora.event.service;

public class UpdateAppEvent extends BaseEvent {
    @Override
    protected void setEventType() {
        this.eventType = EVENT_UPDATE_APP;
    }
    private double totalSize = 0;

    /**
     * A double like totalSize, so 512.0 / 2048.0 gives 0.25; with totalSize still 0 the ratio is
     * NaN or Infinity.
     */
    private double downloadCount = 0;

    private int updateCount = 0;
    
    private int type; // 0 不强制更新  ,1 强制更新

	public double getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(double totalSize) {
		this.totalSize = totalSize;
	}

	public double getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(double downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
    
}
