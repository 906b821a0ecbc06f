/*
 * Lazily builds one RetrofitService shared by all callers and forwards GET and JSON POST calls to
 * it asynchronously through enqueue. The service and its OkHttpClient are created on first use
 * inside a synchronized getter, so concurrent first calls still build only one.
 */
package com.qualatra.ora.model.base.retrofiturlconn;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Sends the SSO calls through RetrofitService. Callers pass absolute URLs, so the base URL only
 * satisfies Retrofit. Callbacks run on the main thread.
 */
public class RetrofitAPIManager {

    /**
     * The content type of every POST body, with the charset fixed to UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static RetrofitService service;

    private static synchronized RetrofitService getService() {
        if (service == null) {
            // Connect, read and write each wait at most 30 seconds before the call fails through
            // the callback's onFailure.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The base URL is read once, here. A later change to JsonBaseRequest's SSO URL does
            // not reach the cached service.
            service = new Retrofit.Builder()
                    .baseUrl(JsonBaseRequest.getHttpNetSSOAppUrl())
                    .client(client)
                    .build()
                    .create(RetrofitService.class);
        }
        return service;
    }

    public static void retrofitGet(String url, Callback<ResponseBody> callback) {
        getService().retrofitGet(url).enqueue(callback);
    }

    /**
     * 以JSON body提交
     */
    public static void retrofitPost(String url, String json, Callback<ResponseBody> callback) {
        // The string is sent exactly as given, so callers serialise the request to JSON
        // themselves.
        getService().retrofitPost(url, RequestBody.create(JSON, json)).enqueue(callback);
    }
}
