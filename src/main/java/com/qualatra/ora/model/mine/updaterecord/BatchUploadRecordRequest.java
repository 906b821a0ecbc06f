/*
 * Wraps a list of RecordBean entries for a batch upload; the setter keeps the caller's list
 * reference, so later changes to that list show through here.
 */
package com.qualatra.ora.model.mine.updaterecord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.mine.carrecord.RecordBean;

import java.util.List;

public class BatchUploadRecordRequest extends JsonBaseRequest {
    private List<RecordBean> records;

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }
}
