/*
 * Sends an SMS-code verification request and reports its result to a VerifySmsCodeListener.
 * verifySmsCode stores the listener and request type in fields. It sets the function name on the
 * request header and then picks one of two transports by AppContext.IsOkHttp: HttpClient with
 * VerifySmsCodeCallback, or HttpProvider with SubCallBack. Both callbacks parse the reply the same
 * way, into a header plus an optional body. Parse failures and network errors become a response
 * carrying only an error code and message. The callbacks read the stored fields when they fire, so
 * a second call made before the first finishes changes what the first callback uses.
 */
package com.qualatra.ora.model.smscode.verifysms;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;
import com.qualatra.ora.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.ora.model.httpurlconn.HttpProvider;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VerifySmsCodeModel extends BaseModel {

    /**
     * Set on each verifySmsCode call and must be non-null, because every callback path calls it
     * without a check.
     */
    private VerifySmsCodeListener verifySmsCodeListener;
    /**
     * Holds only the error responses built by the catch branches and onVerifyError; successful
     * parses use a local variable and leave this field alone.
     */
    private VerifySmsCodeResponse verifySmsCodeResponse;
    /**
     * Request type copied on each call and read by onBefore in both callbacks.
     */
    private int type;

    public VerifySmsCodeModel(Context mContext) {
        super(mContext);
    }

    public void verifySmsCode(final VerifySmsCodeRequest request, final VerifySmsCodeListener verifySmsCodeListener) {


        this.type = request.getType();

        this.verifySmsCodeListener = verifySmsCodeListener;


        // Set before either URL is built and before the request is sent; getHeader is reached
        // statically, not through the request argument.
        JsonBaseRequest.getHeader().setFuncName("GW.M.VERIFY_SMSCODE");
        // True sends through HttpClient with VerifySmsCodeCallback, false through HttpProvider
        // with SubCallBack; both paths end in the same listener call.
        if (AppContext.IsOkHttp) {

            String url = initRequestUrl(request);
            HttpClient.post(mContext, url , new VerifySmsCodeCallback(mContext));
        } else {
            String url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * Result handler for the HttpProvider path; it reads the outer type and listener fields and
     * the inherited progressDialog.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context mContext) {
            super(mContext, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Types 1, 2, 3, 5, 6 and the default branch all set the same waiting text, so type 4,
            // for example, falls to default and shows it too.
            switch (type){
                case 1:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 2:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 3:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 5:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 6:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                default:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
            }
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);


            // Local instance that shadows the outer field; if the reply has no body it stays empty
            // and only receives the header.
            VerifySmsCodeResponse verifySmsCodeResponse = new VerifySmsCodeResponse();
            try {
                JSONObject responseJsonObj = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(responseJsonObj);

                // A null body leaves the empty response from above in place instead of failing.
                JSONObject bodyJsonObj = parseBodyData(header,
                        responseJsonObj);
                if (bodyJsonObj != null) {
                    verifySmsCodeResponse = JSON.parseObject(bodyJsonObj.toString(),
                            VerifySmsCodeResponse.class);
                }

                // The header is attached whether or not a body was parsed, so the listener can
                // read the server's result from it even when there is no body.
                verifySmsCodeResponse.setHeader(header);

                verifySmsCodeListener.onVerifySmsResponse(verifySmsCodeResponse, progressDialog);
            } catch (JSONException e) {
                try {
                    throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR,
                            ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
                } catch (HttpException e1) {
                    VerifySmsCodeModel.this.verifySmsCodeResponse = new VerifySmsCodeResponse();
                    VerifySmsCodeModel.this.verifySmsCodeResponse.setErrorCode(e1.getCode());
                    VerifySmsCodeModel.this.verifySmsCodeResponse.setErrorMsg(e1.getMessage());
                    verifySmsCodeListener.onVerifySmsResponse(VerifySmsCodeModel.this.verifySmsCodeResponse, progressDialog);
                }
            }
        }

        @Override
        public void onError(String e) {
            // Any transport failure maps to NET_ERROR; the text in e is not passed on to the
            // listener.
            super.onError(e);

            onVerifyError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Empty override, so super.onAfter is not called on this path.
         */
        @Override
        public void onAfter() {
        }

        /**
         * Builds an error-only response in the outer field, with no header, and hands it to the
         * listener along with the dialog.
         */
        private void onVerifyError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                verifySmsCodeResponse = new VerifySmsCodeResponse();
                verifySmsCodeResponse.setErrorCode(e.getCode());
                verifySmsCodeResponse.setErrorMsg(e.getMessage());
                verifySmsCodeListener.onVerifySmsResponse(verifySmsCodeResponse,
                        progressDialog);
            }

        }
    }

    /**
     * Result handler for the HttpClient path; same parsing and error steps as SubCallBack, with
     * the reply text taken from t.
     */
    private class VerifySmsCodeCallback extends BaseDialogCallBack {

        public VerifySmsCodeCallback(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            switch (type){
                case 1:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 2:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 3:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 5:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                case 6:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
                default:
                    progressDialog.setWaitingTv("正在校验验证码");
                    break;
            }
        }

        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);


            VerifySmsCodeResponse verifySmsCodeResponse = new VerifySmsCodeResponse();
            try {
                JSONObject responseJsonObj = JSON.parseObject(t);
                JsonCommonResponseHeader header = parseHeader(responseJsonObj);

                JSONObject bodyJsonObj = parseBodyData(header,
                        responseJsonObj);
                if (bodyJsonObj != null) {
                    verifySmsCodeResponse = JSON.parseObject(bodyJsonObj.toString(),
                            VerifySmsCodeResponse.class);
                }

                verifySmsCodeResponse.setHeader(header);

                verifySmsCodeListener.onVerifySmsResponse(verifySmsCodeResponse, progressDialog);
            } catch (JSONException e) {
                try {
                    throw new HttpException(ResultConstant.RETURN_PROTOCOL_ERROR,
                            ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
                } catch (HttpException e1) {
                    VerifySmsCodeModel.this.verifySmsCodeResponse = new VerifySmsCodeResponse();
                    VerifySmsCodeModel.this.verifySmsCodeResponse.setErrorCode(e1.getCode());
                    VerifySmsCodeModel.this.verifySmsCodeResponse.setErrorMsg(e1.getMessage());
                    verifySmsCodeListener.onVerifySmsResponse(VerifySmsCodeModel.this.verifySmsCodeResponse, progressDialog);
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            // The cache flag, call, response and exception go only to the base handler; the
            // listener gets NET_ERROR in every case.
            super.onError(isFromCache, call, response, e);

            onVerifyError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        private void onVerifyError(int errorCode, String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                verifySmsCodeResponse = new VerifySmsCodeResponse();
                verifySmsCodeResponse.setErrorCode(e.getCode());
                verifySmsCodeResponse.setErrorMsg(e.getMessage());
                verifySmsCodeListener.onVerifySmsResponse(verifySmsCodeResponse,
                        progressDialog);
            }

        }
    }


}
