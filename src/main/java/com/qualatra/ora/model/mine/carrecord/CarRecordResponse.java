/*
 * Response holding a list of RecordBean entries; getRecords returns the very list stored, or null
 * when none was set.
 */
package com.qualatra.ora.model.mine.carrecord;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class CarRecordResponse extends JsonBaseResponse {
    private List<RecordBean> records;

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }
}
