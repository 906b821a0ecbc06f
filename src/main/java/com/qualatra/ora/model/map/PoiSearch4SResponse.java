/*
 * Response with a dealerList of SearchPoiBean entries and an int total.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class PoiSearch4SResponse extends JsonBaseResponse {
    /**
     * Null when unset, while total reads 0. The two are stored separately, so total need not equal
     * the list's size.
     */
    private List<SearchPoiBean> dealerList;
    private int total;

    public List<SearchPoiBean> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<SearchPoiBean> dealerList) {
        this.dealerList = dealerList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
