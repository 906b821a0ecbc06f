/*
 * Holds a favoriteList of FavoritePOIBean entries, alongside the header and error fields inherited
 * from JsonBaseResponse.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class SyncFavoritePOIResponse extends JsonBaseResponse {

    private List<FavoritePOIBean> favoriteList;

    public List<FavoritePOIBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoritePOIBean> favoriteList) {
        this.favoriteList = favoriteList;
    }
}
