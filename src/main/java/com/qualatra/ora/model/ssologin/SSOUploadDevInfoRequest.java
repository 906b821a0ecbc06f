/*
 * Carries the device upload payload, a platform name and an IMEI, which fastjson serializes
 * through the getters.
 */
package com.qualatra.ora.model.ssologin;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOUploadDevInfoRequest extends JsonBaseRequest {

    private String platform;
    private String IMEI;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Pins the JSON key to exactly IMEI instead of relying on how the getter name would be mapped.
     */
    @JSONField(name = "IMEI")
    public String getIMEI() {
        return IMEI;
    }
}
