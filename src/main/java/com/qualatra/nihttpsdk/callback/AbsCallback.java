package com.qualatra.nihttpsdk.callback;

import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调基类。parseNetworkResponse在网络线程执行，其余方法在主线程执行；
 * 成功时依次onResponse、onAfter，失败时依次onError、onAfter
 */
public abstract class AbsCallback<T> {

    /**
     * 请求发出前调用
     */
    public void onBefore(BaseRequest request) {
    }

    /**
     * 把应答解析为T，抛出异常视为失败
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * 请求成功
     */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /**
     * 请求失败
     */
    public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
    }

    /**
     * 请求结束，无论成功失败都会调用；失败时t为null
     */
    public void onAfter(boolean isFromCache, T t, Call call, Response response, HttpException e) {
    }
}
