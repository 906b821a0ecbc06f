/*
 * Carries one favorite-place sync as three lists: delList holds plain strings, while addList and
 * updateList hold FavoritePOIBean entries. Each list stays null until its setter is called.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

import java.util.List;

public class SyncFavoritePOIRequest extends JsonBaseRequest {

    private List<String> delList;

    private List<FavoritePOIBean> addList;

    private List<FavoritePOIBean> updateList;

    public List<String> getDelList() {
        return delList;
    }

    public void setDelList(List<String> delList) {
        this.delList = delList;
    }

    public List<FavoritePOIBean> getAddList() {
        return addList;
    }

    public void setAddList(List<FavoritePOIBean> addList) {
        this.addList = addList;
    }

    public List<FavoritePOIBean> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<FavoritePOIBean> updateList) {
        this.updateList = updateList;
    }
}
