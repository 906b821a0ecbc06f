/*
 * Returns a data list of FittingsBean and a searchType string. The list is stored by reference and
 * is null, not empty, when never set.
 */
package com.qualatra.ora.model.wuyouaide.fittingssearch;

import com.qualatra.ora.bean.wuyouaide.FittingsBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class GetFittingsListResponse extends JsonBaseResponse {
    private List<FittingsBean> data;
    /**
     * searchType is stored beside the list and is not derived from it, so the two are set and read
     * separately.
     */
    private String searchType;

    public List<FittingsBean> getData() {
        return data;
    }

    public void setData(List<FittingsBean> data) {
        this.data = data;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
