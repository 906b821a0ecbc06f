/*
 * Downloads a URL into a local file, optionally resuming at a byte offset, and reports progress
 * and errors to a ProgressResponseBody.ProgressListener. download registers an interceptor that
 * wraps the response body in a ProgressResponseBody built with the listener. It also registers a
 * FileDownloadCallback, whose parseNetworkResponse writes the stream into the file starting at the
 * same offset. The call is tagged with the model so stopDownload can cancel it, and a cancelled
 * call is not reported as an error.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import android.content.Context;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.callback.AbsCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.model.base.BaseModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadModel extends BaseModel {
    /**
     * Kept so that FileDownloadCallback can report errors; replaced by each call to download.
     */
    private ProgressResponseBody.ProgressListener downloadListener;

    public DownloadModel(Context context) {
        super(context);
    }

    public void download(String url, final long startsPoint, File destination, final ProgressResponseBody.ProgressListener listener) {
        this.downloadListener = listener;
        HttpClient.postDownload(this, url, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The body is swapped before any callback reads it, so the bytes written to disk
                // pass through ProgressResponseBody first.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), listener))
                        .build();
            }
        }, startsPoint, new FileDownloadCallback(destination, startsPoint));
    }

    public void stopDownload() {
        HttpClient.cancelTag(this);
    }

    private class FileDownloadCallback extends AbsCallback<RandomAccessFile> {
        private File destination;
        private long startsPoint;

        public FileDownloadCallback(File destination, long startsPoint) {
            this.destination = destination;
            this.startsPoint = startsPoint;
        }

        @Override
        public RandomAccessFile parseNetworkResponse(okhttp3.Response response) throws Exception {
            return saveFile(response);
        }

        @Override
        public void onResponse(boolean isFromCache, RandomAccessFile randomAccessFile, Request request, okhttp3.Response response) {

        }

        @Override
        public void onError(boolean isFromCache, Call call, okhttp3.Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            // A cancelled download (stopDownload) is not reported as a failure.
            if (downloadListener != null && !call.isCanceled()) {
                downloadListener.onError(e);
            }
        }

        private RandomAccessFile saveFile(okhttp3.Response response) {
            ResponseBody body = response.body();
            InputStream is = body.byteStream();
            FileChannel channelOut = null;
            // 随机访问文件，可以指定断点续传的起始位置
            RandomAccessFile randomAccessFile = null;
            try {
                // In "rwd" mode each content write goes to storage synchronously, and opening the
                // file does not truncate it, so the bytes before startsPoint stay in place for a
                // resumed download.
                randomAccessFile = new RandomAccessFile(destination, "rwd");
                // 通过 NIO 通道写入，避免 RandomAccessFile 无缓存的逐字节写入
                channelOut = randomAccessFile.getChannel();
                // 内存映射文件
                MappedByteBuffer mappedBuffer = body.contentLength() < 0 ? null : channelOut.map(FileChannel.MapMode.READ_WRITE, startsPoint, body.contentLength());
                if (mappedBuffer == null) {
                    // Without a mapping, the channel writes sequentially from the resume offset
                    // instead.
                    channelOut.position(startsPoint);
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (mappedBuffer != null) {
                        mappedBuffer.put(buffer, 0, len);
                    } else {
                        channelOut.write(ByteBuffer.wrap(buffer, 0, len));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Wrapping lets the IOException leave parseNetworkResponse as an unchecked
                // exception.
                throw new RuntimeException(e);
            } finally {
                // The streams are closed on success and on failure alike, so the RandomAccessFile
                // that is returned is already closed.
                try {
                    is.close();
                    if (channelOut != null) {
                        channelOut.close();
                    }
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return randomAccessFile;
        }
    }

}
