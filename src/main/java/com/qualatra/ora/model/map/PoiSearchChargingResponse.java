/*
 * Response holding a list of SearchPoiBean entries and an int total; unlike PoiSearch4SResponse,
 * its list field is named list.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class PoiSearchChargingResponse extends JsonBaseResponse {
    private List<SearchPoiBean> list;
    /**
     * Stored apart from the list, so it need not match the list's size.
     */
    private int total;

    public List<SearchPoiBean> getList() {
        return list;
    }

    public void setList(List<SearchPoiBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
