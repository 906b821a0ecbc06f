/*
 * Carries a change to an existing share: the share's keyid, new start and stop times, and a
 * remark. Unlike the create request, it has no phone or VIN field.
 */
package com.qualatra.ora.model.mine.sharemanager.modifyshare;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ModifyShareRequest extends JsonBaseRequest {
    /**
     * Both times default to 0 when unset, and they are not compared with each other.
     */
    private long starttime;
    private String keyid;
    private String sharedRemark;
    private long stoptime;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getSharedRemark() {
        return sharedRemark;
    }

    public void setSharedRemark(String sharedRemark) {
        this.sharedRemark = sharedRemark;
    }

    public long getStoptime() {
        return stoptime;
    }

    public void setStoptime(long stoptime) {
        this.stoptime = stoptime;
    }
}
