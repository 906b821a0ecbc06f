/*
 * Upload result: iconId, which fastjson fills from the reply body, plus the header and error
 * fields it inherits.
 */
package com.qualatra.ora.model.mine.headportrait;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class HeadPortraitResponse extends JsonBaseResponse {
    private String iconId;

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }
}
