/*
 * Returns the list of bound accounts, each entry a ListBean that pairs an app id with a platform
 * string.
 */
package com.qualatra.ora.model.otherlogin.getbind;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

import java.util.List;

public class GetBindResponse extends JsonSSOBaseResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds one entry per bound account. The outer list is null rather than empty when never set,
     * and nothing here stops two entries from sharing the same platform.
     */
    public static class ListBean {
        private String appId;
        private String platform;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
