/*
 * Wraps an OkHttp ResponseBody so a listener hears the running byte count as the body is read.
 * Content type and length pass straight through. source() builds, once, a buffered source over a
 * ForwardingSource whose read adds each chunk to a total and reports it. Each listener call sits
 * behind a null check, so a null listener gives a plain pass-through body.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import com.qualatra.nihttpsdk.exception.HttpException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download body and reports the bytes read so far. update() gets done=true at the end of
 * the body, isDownloading=true while bytes arrive, and both false when reading fails.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Built on the first source() call and reused afterwards, so onPreExecute fires only once.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            if (progressListener != null) {
                // May receive -1 when the wrapped body's length is unknown.
                progressListener.onPreExecute(contentLength());
            }
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    if (progressListener != null) {
                        progressListener.update(totalBytesRead, false, false);
                    }
                    // Rethrown after the report, so the caller still sees the failure.
                    throw e;
                }
                // At end of stream read returns -1, which adds 0. For example, reads of 8192, 1808
                // and -1 report totals of 8192, 10000 and 10000.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    progressListener.update(totalBytesRead, bytesRead == -1, bytesRead != -1);
                }
                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        void onPreExecute(long contentLength);

        void update(long totalBytes, boolean done, boolean isDownloading);

        void onError(HttpException e);
    }
}
