/*
 * Sends the device platform and IMEI to the SSO service, and skips the upload silently when the
 * phone-state permission is missing. upload reads the device id, serializes a request object to
 * JSON with fastjson and posts it with the SSO token in the query. The callback shows no dialog
 * and reads and discards any reply. On failure it only hides the activity's dialog.
 */
package com.qualatra.ora.model.ssologin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.retrofiturlconn.RetrofitAPIManager;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOUploadDevInfoModel extends BaseModel {

    /**
     * Keeps its own reference to the constructor's context, which is used for the system service,
     * the permission check and the callback.
     */
    private android.content.Context mContext;

    public SSOUploadDevInfoModel(android.content.Context context) {
        super(context);
        mContext = context;
    }

    public void upload() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws a SecurityException without READ_PHONE_STATE, so the method returns
        // before calling it and nothing is sent.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String IMEI = tm.getDeviceId();

        SSOUploadDevInfoRequest request = new SSOUploadDevInfoRequest();
        request.setPlatform("Android");
        request.setIMEI(IMEI);
        // fastjson serializes the request through its getters, producing platform and IMEI keys
        // among any inherited ones.
        String body = JSON.toJSONString(request);
        // The SSO token travels as the ptToken query parameter rather than in the body.
        String url = JsonBaseRequest.getHttpNetSSOAppUrl() + "sso/upload-device-info?ptToken=" + AppConfig.getInstance().getSSOtokenId();
        // Passing false suppresses the progress dialog for this upload.
        RetrofitAPIManager.retrofitPost(url, body, new UploadDevInfoCallback(mContext, false));
    }


    private class UploadDevInfoCallback implements Callback<ResponseBody> {
        protected NetProgressDialog progressDialog;
        private Context context;

        public UploadDevInfoCallback(Context context) {
            this(context, true);
        }

        public UploadDevInfoCallback(Context context, Boolean isShowDialog) {
            this.context = context;
            if (isShowDialog && null != context && context instanceof BaseActivity) {
                ((BaseActivity) context).showNetProgressDialog();
                progressDialog = ((BaseActivity) context).getNetProgressDialog();
            }
        }

        public void hideDialog() {
            if (null != context && context instanceof BaseActivity)
                ((BaseActivity) context).hideNetProgressDialog();
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            hideDialog();
            try {
                if (null != response.body()) {
                    // The reply is read only to consume the body; its content is never checked.
                    response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideDialog();
        }
    }
}
