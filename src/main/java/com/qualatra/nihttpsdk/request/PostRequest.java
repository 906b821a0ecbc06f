/*
 * Builds the body of a POST request: a file set through postFile is sent as an
 * application/octet-stream body, and without one an empty body is sent.
 */
package com.qualatra.nihttpsdk.request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST请求，可带一个文件作为请求体；不带文件时请求体为空
 */
public class PostRequest extends BaseRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private File file;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest postFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (file != null) {
            return RequestBody.create(MEDIA_TYPE_STREAM, file);
        }
        // A zero-length body keeps the POST valid for OkHttp, which refuses a POST with no body.
        return RequestBody.create(null, new byte[0]);
    }
}
