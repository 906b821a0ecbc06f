package com.qualatra.ora.model.mine.updaterecord;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 描述：批量上传记录
 */
public class BatchUploadRecordResponse extends JsonBaseResponse {

}
