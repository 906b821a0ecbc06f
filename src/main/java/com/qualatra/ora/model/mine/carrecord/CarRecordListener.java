/*
 * Single callback through which the car-record request delivers its parsed result or an error-only
 * response, together with the request's progress dialog.
 */
package com.qualatra.ora.model.mine.carrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 用车记录
 */
public interface CarRecordListener{
    void onGetCarRecordResponse(CarRecordResponse response, NetProgressDialog netProgressDialog);
}
