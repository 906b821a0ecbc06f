/*
 * Callback through which BatchUploadRecordModel hands over each upload outcome, success or error.
 */
package com.qualatra.ora.model.mine.updaterecord;

public interface BatchUploadRecordListener {
    void onUploadRecord(BatchUploadRecordResponse batchUploadRecordResponse);
}
