/*
 * Retrofit interface in which every call takes its full target address through @Url, so one
 * service serves any endpoint. It offers a POST with a raw body, a form-encoded POST, and a GET,
 * and returns the raw ResponseBody for callers to parse.
 */
package com.qualatra.ora.model.base.retrofiturlconn;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitService {
    @POST
    Call<ResponseBody> retrofitPost(@Url String path, @Body RequestBody requestBody);
    /**
     * Each map entry becomes one form field of the URL-encoded body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> retrofitPost(@Url String path, @FieldMap Map<String, Object> map);

    @GET
    Call<ResponseBody> retrofitGet(@Url String path);

}
