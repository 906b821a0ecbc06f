/*
 * Singleton that runs asynchronous calls on its own OkHttpClient and passes each outcome to an
 * AbsCallback. buildDefaultOkHttpClient must run before post or cancelTag, because both use the
 * client it creates. Every call is wrapped in WrapCallback, which turns transport failures,
 * 4xx/5xx statuses and parse exceptions into HttpException and otherwise passes on the parsed
 * value. Failures are posted to the main looper and successes to OkHttp's delivery, and in both
 * cases onError or onResponse runs before onAfter.
 */
package com.qualatra.nihttpsdk.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.qualatra.nihttpsdk.callback.AbsCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.utils.CertificateUtils;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 执行网络请求类（具体的执行类）
 */
public final class MyOkHttp {

    private static volatile MyOkHttp mInstance;
    private OkHttpClient mDefaultOkHttpClient;//在这个对象中可以传入证书
    private Handler mMainHandler;//创建一个主线程的handler对象

    private MyOkHttp() {//在构造方法中新建一个主线程的handler对象
        // The Handler is bound to the main looper, so failure callbacks run on the UI thread
        // whatever thread OkHttp reports on.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static MyOkHttp getInstance() //使用单例模式
    {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (mInstance == null) {
            synchronized (MyOkHttp.class) {
                if (mInstance == null)
                    mInstance = new MyOkHttp();
            }
        }
        return mInstance;
    }

    /**
     * Calling this again replaces the client only for later calls. Calls already started stay on
     * the previous client, so cancelTag and cancelAll no longer reach them.
     */
    public void buildDefaultOkHttpClient(String host, Certificate certificate) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)//连接超时设置
                .writeTimeout(30, TimeUnit.SECONDS)//写入超时设置
                .readTimeout(30, TimeUnit.SECONDS)//读超时设置
                .hostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);//主机名的检查
        if (certificate!=null){
            // The pin is "sha256/" plus the Base64 SHA-256 of the certificate's public key, so for
            // that host only a server with that key is accepted. A null certificate skips pinning.
            String pin = "sha256/" + CertificateUtils.sha256ToBase64((X509Certificate) certificate);
            builder.certificatePinner(new CertificatePinner.Builder()
                    .add(host, pin)
                    .build());
        }
        mDefaultOkHttpClient = builder.build();
    }

    /**
     * get请求
     *
     * @param tag       url的tag 用于取消请求用的
     * @param url       请求的url地址
     * @param callback  回调
     */
    public  <T> void post(Object tag, String url, AbsCallback<T> callback) {
        // onBefore receives null because no BaseRequest exists on this path.
        callback.onBefore(null);
        // No method or body is set, so OkHttp sends this as a GET despite the method name.
        Request request = new Request.Builder()
                .url(url)//设置链接
                .tag(tag)
                .build();
        mDefaultOkHttpClient.newCall(request).enqueue(new WrapCallback<T>(callback));

    }

    /**
     * get请求
     *
     * @param tag       url的tag 用于取消请求用的
     * @param url       请求的url地址
     * @param headers   请求的头部
     * @param callback  回调
     */
    public <T> void post(Object tag, String url, Map<String, String> headers, AbsCallback<T> callback) {
        // Works like the three-argument post, and also adds each map entry as a header; headers
        // must be non-null.
        callback.onBefore(null);
        Request.Builder builder = new Request.Builder().url(url).tag(tag);//设置链接
        Set<String> keyset = headers.keySet();
        for (String key : keyset) {
            builder.addHeader(key, headers.get(key));
        }
        Request request = builder.build();

        mDefaultOkHttpClient.newCall(request).enqueue(new WrapCallback<T>(callback));
    }


    /**
     * 根据tag来取消请求
     *
     * @param tag 标记的接口
     */
    public void cancelTag(Object tag) {
        // Queued calls have not started and running calls are in flight. Both lists are scanned so
        // a tag is cancelled in either state, and tag must be non-null.
        for (Call call : mDefaultOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))//tag相同的Call做取消处理
                call.cancel();
        }
        for (Call call : mDefaultOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))//tag相同的Call做取消处理
                call.cancel();
        }
    }

    public void cancelAll() {
        // The null check lets cancelAll run before the client is built, in which case it does
        // nothing.
        if (mDefaultOkHttpClient != null && mDefaultOkHttpClient.dispatcher() != null)
            mDefaultOkHttpClient.dispatcher().cancelAll();
    }


    private class WrapCallback<T> implements Callback {

        private AbsCallback<T> mmAbsCallback;

        public WrapCallback(AbsCallback<T> mmAbsCallback) {
            this.mmAbsCallback = mmAbsCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            // Every transport failure, including a cancelled call, becomes NET_ERROR (501)
            // whatever the IOException type.
            sendFailResultCallback(false, call, null, new HttpException(HttpException.NET_ERROR, HttpException.getErrMsg(HttpException.NET_ERROR)), mmAbsCallback);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final int responseCode = response.code();
            // A 404 or 503 is reported as INNER_ERROR (500) without parsing the body. Other codes,
            // such as 200 or 304, go to the parser.
            if (responseCode >= 400 && responseCode <= 599) {
                sendFailResultCallback(false, call, response, new HttpException(HttpException.INNER_ERROR, HttpException.getErrMsg(HttpException.INNER_ERROR)), mmAbsCallback);
                return;
            }

            try {
                sendSuccessResultCallback(false, mmAbsCallback.parseNetworkResponse(response), call, response, mmAbsCallback);
            } catch (Exception e) {
                // A parse failure gets the same code as an error status, so callers cannot tell
                // them apart by code.
                sendFailResultCallback(false, call, response, new HttpException(HttpException.INNER_ERROR, HttpException.getErrMsg(HttpException.INNER_ERROR)), mmAbsCallback);
            }
        }

        private <T> void sendSuccessResultCallback(final boolean isFromCache, final T t, final Call call, final Response response, final AbsCallback<T> callback) {
            // Successes go through the OkHttp singleton's delivery, not mMainHandler.
            OkHttp.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(isFromCache, t, call.request(), response);
                    callback.onAfter(isFromCache, t, call, response, null);
                }
            });
        }

        private <T> void sendFailResultCallback(final boolean isFromCache, final Call call, final Response response, final HttpException e, final AbsCallback<T> callback) {
            mMainHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      // onAfter receives a null result together with the
                                      // exception.
                                      callback.onError(isFromCache, call, response, e);
                                      callback.onAfter(isFromCache, null, call, response, e);
                                  }
                              }
            );
        }
    }
}
