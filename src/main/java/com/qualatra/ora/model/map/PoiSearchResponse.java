/*
 * Carries the result of the round and plain searches in PoiSearchModel, where fastjson fills
 * total, poiList and cityList from the body data; a field absent from the body stays 0 or null.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

/**
 * 普通搜索返回实体类
 */

public class PoiSearchResponse extends JsonBaseResponse {

    private int total;

    private List<SearchPoiBean> poiList;

    private List<CityListNameBean> cityList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchPoiBean> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<SearchPoiBean> poiList) {
        this.poiList = poiList;
    }

    public List<CityListNameBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListNameBean> cityList) {
        this.cityList = cityList;
    }
}
