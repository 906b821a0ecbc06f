/*
 * Response holder with four strings, id, imgId, openMode and url, each read and written through a
 * plain getter and setter pair.
 */
package com.qualatra.ora.model.generalize;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GeneralizeActiveResponse extends JsonBaseResponse {
    /**
     * Every field starts null and stays so until its setter runs; no setter checks, trims or
     * converts its argument.
     */
    private String id;
    private String imgId;
    private String openMode;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
