package com.hikvision.dashcamsdkpre;

/**
 * 类描述: 停止录像返回BO，只有公共字段
 */
public class StopRecordBO extends BaseBO {
}
