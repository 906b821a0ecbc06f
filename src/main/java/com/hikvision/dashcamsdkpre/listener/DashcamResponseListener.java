package com.hikvision.dashcamsdkpre.listener;

import com.hikvision.dashcamsdkpre.BaseBO;

/**
 * 设备应答的回调，失败时只给出公共字段
 */
public interface DashcamResponseListener<T extends BaseBO> {
    void onDashcamResponseSuccess(T bo);

    void onDashcamResponseFailure(BaseBO bo);
}
