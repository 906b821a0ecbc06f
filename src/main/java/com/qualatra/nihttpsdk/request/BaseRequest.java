package com.qualatra.nihttpsdk.request;

import com.qualatra.nihttpsdk.callback.AbsCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.okhttp.OkHttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求构建基类：设置tag、头部、拦截器、证书后execute执行，结果经OkHttp的delivery回到主线程
 */
public abstract class BaseRequest {

    protected String url;
    protected Object tag;
    protected Headers.Builder headers = new Headers.Builder();
    protected List<Interceptor> interceptors = new ArrayList<>();
    private InputStream[] certificates;

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public BaseRequest addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * 本次请求信任的证书；不传时使用OkHttp全局设置的证书
     */
    public BaseRequest setCertificates(InputStream... certificates) {
        this.certificates = certificates;
        return this;
    }

    protected abstract RequestBody generateRequestBody();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final OkHttp okHttp = OkHttp.getInstance();
        OkHttpClient.Builder builder = okHttp.getOkHttpClient().newBuilder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (certificates != null && certificates.length > 0) {
            OkHttp.applyCertificates(builder, certificates);
        }
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .headers(headers.build())
                .post(generateRequestBody())
                .build();
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, null, new HttpException(HttpException.NET_ERROR, HttpException.getErrMsg(HttpException.NET_ERROR)));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.body().close();
                    sendFail(call, response, new HttpException(HttpException.INNER_ERROR, HttpException.getErrMsg(HttpException.INNER_ERROR)));
                    return;
                }
                final T t;
                try {
                    t = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    response.body().close();
                    sendFail(call, response, new HttpException(HttpException.INNER_ERROR, HttpException.getErrMsg(HttpException.INNER_ERROR)));
                    return;
                }
                okHttp.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, t, call.request(), response);
                        callback.onAfter(false, t, call, response, null);
                    }
                });
            }

            private void sendFail(final Call call, final Response response, final HttpException e) {
                okHttp.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, response, e);
                        callback.onAfter(false, null, call, response, e);
                    }
                });
            }
        });
    }
}
