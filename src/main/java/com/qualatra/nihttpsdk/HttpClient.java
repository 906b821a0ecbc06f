/*
 * Static facade that sets up the shared OkHttp wrapper and sends requests through it or through
 * the MyOkHttp singleton. init must run first, because it creates the okhttp field that
 * setCertificates uses. init applies 30-second timeouts, strict hostname checking when asked, and
 * the certificate text. cancelTag and cancelAll act on both OkHttp and MyOkHttp, so a tag stops
 * whichever path sent it.
 */
package com.qualatra.nihttpsdk;

import android.app.Application;

import com.qualatra.nihttpsdk.callback.AbsCallback;
import com.qualatra.nihttpsdk.okhttp.MyOkHttp;
import com.qualatra.nihttpsdk.okhttp.OkHttp;

import java.io.File;
import java.io.InputStream;

import okhttp3.Interceptor;

import okio.Buffer;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * httpclient
 */
public class HttpClient {

    private static InputStream certificate;
    private static String certificateText;
    private static OkHttp okhttp;

    public static void init(Application application, String certificates,Boolean isCheckName) {
        OkHttp.init(application);
        okhttp = OkHttp.getInstance()
                .setConnectTimeout(30)
                .setReadTimeOut(30)
                .setWriteTimeOut(30);

        if (isCheckName){
            okhttp.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }

        setCertificates(certificates);
    }

    public static void setCertificates(String certificates) {
        // An empty string leaves any earlier certificate in place, and a null string throws
        // NullPointerException here.
        if (!certificates.isEmpty()) {
            // The text is kept so that postDownload can build a new stream from it later.
            certificateText = certificates;
            certificate = new Buffer().writeUtf8(certificates).inputStream();
            okhttp.setCertificates(certificate);
        }
    }

    public static void post(Object tag, String url, AbsCallback  callback) {
        MyOkHttp.getInstance()
                .post(tag, url, callback);
    }


    public static void postDownload(Object tag, String url, Interceptor interceptor, long position, AbsCallback  callback) {
        // The Range header asks for everything from position to the end, so position 1024 gives
        // "bytes=1024-". When certificate text was stored, each call reads a new stream built from
        // that text.
        OkHttp.post(url)
                .addInterceptor(interceptor)//添加拦截器
                .tag(tag)
                .headers("RANGE", "bytes=" + position + "-")
                .setCertificates(certificateText == null ? certificate : new Buffer().writeUtf8(certificateText).inputStream())
                .execute(callback);
    }



    public static void uploadFile(Object tag, String url, File file, AbsCallback callback) {
        OkHttp.post(url)
                .postFile(file)
                .tag(tag)
                .setCertificates()
                .execute(callback);
    }

    /**
     * 通过指定Tag值停止网络请求
     *
     * @param tag
     */
    public static void cancelTag(Object tag) {
        OkHttp.cancelTag(tag);
        MyOkHttp.getInstance().cancelTag(tag);
    }

    /**
     * 停止所有网络请求
     */
    public static void cancelAll() {
        OkHttp.cancelAll();
        MyOkHttp.getInstance().cancelAll();
    }
}
