package com.qualatra.ora.listener.elecfence;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * Adds no fields to JsonBaseResponse; used for fence list deletion results.
 */
public class NothingResponse extends JsonBaseResponse {
    //The response body is empty.
}
