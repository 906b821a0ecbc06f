package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.NIPoiInfo;

/**
 * @describe 地理编码接口
 */

public interface NIMapGeoCoderListener {

    /**
     *@param  mPoiInfo 反向解析的点信息
     *@param  errorCode 错误码
     */

    public void onGetReverseGeoCodeResult(NIPoiInfo mPoiInfo, int errorCode);
}
