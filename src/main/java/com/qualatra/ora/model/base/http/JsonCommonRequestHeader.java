/*
 * Builds the common header that goes with each JSON request. Fields start with fixed defaults, and
 * the constructor fills in device details from Build and AppContext. Callers adjust fields such as
 * funcName through the setters, and toString turns the header into a JSON object string with short
 * keys (fv, v, ts, fn, tk, ...). toString re-reads the token and device details before writing, so
 * any tokenId passed to setTokenId is replaced by AppConfig's current token. A field left null,
 * such as funcName or i18n, is written as the quoted text null.
 */
package com.qualatra.ora.model.base.http;

import android.os.Build;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;

import java.io.Serializable;

public class JsonCommonRequestHeader implements Serializable {
    private String osType = "Android";
    private String osVer = "";
    private String mobileId = "";
    private String cVer = "";

    private String funcVersion = "0202";
    private String version = "1.0";
    /**
     * Captured once, when the header is constructed; toString passes it through TimeUtils.format
     * with the same pattern rather than taking a fresh time.
     */
    private String timeStamp = TimeUtils.getCurrentTime("yyyyMMddHHmmssSSS");
    private String funcName;
    /**
     * Read at construction, but toString overwrites it with a fresh AppConfig lookup, so this
     * initial value only matters to getTokenId callers.
     */
    private String tokenId = AppConfig.getInstance().getTokenId();
    private String i18n;
    private String requestSource = "2";
    // 品牌，固定为ORA
    private String brandType = "ORA";

    /**
     * A model name such as X gives osType "Android:X"; with an empty model, osType stays the plain
     * default "Android".
     */
    public JsonCommonRequestHeader() {
        if (!StringUtils.isEmpty(Build.MODEL)) {
            osType = "Android:" + Build.MODEL;
        }
        osVer = Build.VERSION.RELEASE;
        // Normalizes a missing release to "" so the header never holds null for osVer.
        if (StringUtils.isEmpty(osVer)) {
            osVer = "";
        }

        // A null device ID or version name becomes "", keeping mobileId and cVer non-null for
        // serialization.
        if (AppContext.getDeviceID() == null) {
            mobileId = "";
        } else {
            mobileId = AppContext.getDeviceID();
        }
        if (AppContext.getVersionName() == null) {
            cVer = "";
        } else {
            cVer = AppContext.getVersionName();
        }
    }

    public String getFuncVersion() {
        return funcVersion;
    }

    public void setFuncVersion(String funcVersion) {
        this.funcVersion = funcVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    /**
     * Serializes the header by hand, refreshing the token and device fields first so a long-lived
     * header reflects the current login and device state.
     */
    @Override
    public String toString() {
        // 重新设置一次
        tokenId = AppConfig.getInstance().getTokenId();

        // An empty or null token from AppConfig is written as "" rather than null.
        if (StringUtils.isEmpty(tokenId)) {
            tokenId = "";
        }

        if (!StringUtils.isEmpty(Build.MODEL)) {
            osType = "Android:" + Build.MODEL;
        }
        osVer = Build.VERSION.RELEASE;
        if (StringUtils.isEmpty(osVer)) {
            osVer = "";
        }

        if (AppContext.getDeviceID() == null) {
            mobileId = "";
        } else {
            mobileId = AppContext.getDeviceID();
        }
        if (AppContext.getVersionName() == null) {
            cVer = "";
        } else {
            cVer = AppContext.getVersionName();
        }

        // Keys and field order are fixed here; values are concatenated inside quotes as they are,
        // with no escaping, and only cVer lacks a trailing comma.
        String header = "{";
        header += "\"fv\":\"" + funcVersion + "\",";
        header += "\"v\":\"" + version + "\",";
        header += "\"ts\":\"" + TimeUtils.format(timeStamp, "yyyyMMddHHmmssSSS") + "\",";
        header += "\"fn\":\"" + funcName + "\",";
        header += "\"tk\":\"" + tokenId + "\",";
        header += "\"i18n\":\"" + i18n + "\",";
        header += "\"rs\":\"" + requestSource + "\",";
        // 品牌
        header += "\"brandType\":\"" + brandType + "\",";
        header += "\"osType\":\"" + osType + "\",";
        header += "\"osVer\":\"" + osVer + "\",";
        header += "\"mobileId\":\"" + mobileId + "\",";
        header += "\"cVer\":\"" + cVer + "\"";
        header += "}";
        return header;
    }


}
