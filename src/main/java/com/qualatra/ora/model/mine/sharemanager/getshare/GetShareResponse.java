/*
 * Wraps the list of ShareBean entries returned by a share query; the list reference is stored as
 * given and is null, not empty, when never set.
 */
package com.qualatra.ora.model.mine.sharemanager.getshare;

import com.qualatra.ora.model.base.http.JsonBaseResponse;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;

import java.util.List;

public class GetShareResponse extends JsonBaseResponse {
    private List<ShareBean> shareList;

    public List<ShareBean> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareBean> shareList) {
        this.shareList = shareList;
    }
}
