/*
 * Sends the GW.M.ACCOUNT_VERIFY_IDNO call and delivers a SecurityPwdIdVerificationResponse,
 * together with the active progress dialog, to the listener. securityPwdIdVerification stores the
 * listener in a field. It then posts through HttpClient when AppContext.IsOkHttp is true, and
 * through HttpProvider otherwise. Each inner callback sets the waiting text "正在校验证件号" in onBefore,
 * parses the JSON header and body, and maps the body onto the response class when it is present.
 * On a parse or network error, each callback's own onUpdateError builds a response that holds only
 * the error code and message. Because the listener and response are shared fields, overlapping
 * calls on one instance deliver both replies to the latest listener.
 */
package com.qualatra.ora.model.securitypwdidverification;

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

public class SecurityPwdIdVerificationModel extends BaseModel {

    private SecurityPwdIdVerificationListener securityPwdIdVerificationListener;
    private SecurityPwdIdVerificationResponse securityPwdIdVerificationResponse;

    public SecurityPwdIdVerificationModel(Context context) {
        super(context);
    }

    public void securityPwdIdVerification(SecurityPwdIdVerificationRequest request,
                                          final SecurityPwdIdVerificationListener securityPwdIdVerificationListener) {
        this.securityPwdIdVerificationListener = securityPwdIdVerificationListener;
        String url;
        // The function name is set on the header before either branch builds its URL.
        JsonBaseRequest.getHeader().setFuncName("GW.M.ACCOUNT_VERIFY_IDNO");

        if (AppContext.IsOkHttp) {
            url = initRequestUrl(request);
            HttpClient.post(mContext, url, new SecurityPwdIdVerificationCallback(mContext));
        } else {
            url = initHttpUrlConnection(request);
            HttpProvider provider = new HttpProvider();
            // Unlike the pub-cert model, true is passed here, and SubCallBack also passes true to
            // its base constructor.
            provider.getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }

    /**
     * OkHttp-side callback. Its progressDialog comes from BaseDialogCallBack and is handed to the
     * listener on success and on error alike.
     */
    private class SecurityPwdIdVerificationCallback extends
            BaseDialogCallBack {

        public SecurityPwdIdVerificationCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // The waiting text is set after super.onBefore, which the dialog presumably needs to
            // be ready; on the HttpProvider path SubCallBack does the same.
            progressDialog.setWaitingTv("正在校验证件号");
        }

        @Override
        public void onResponse(boolean isFromCache, String contents, Request request, Response response) {
            super.onResponse(isFromCache, contents, request, response);
            securityPwdIdVerificationResponse = new SecurityPwdIdVerificationResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(contents);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonbody = parseBodyData(header, jsonObj);
                if (jsonbody != null) {
                    // When the body is null, the empty response created above is kept, and only
                    // the header is set on it.
                    securityPwdIdVerificationResponse = JSON.parseObject(jsonbody.toString(), SecurityPwdIdVerificationResponse.class);
                }
                securityPwdIdVerificationResponse.setHeader(header);
                securityPwdIdVerificationListener.onSecurityPwdIdVerificationResponse(securityPwdIdVerificationResponse, progressDialog);
            } catch (JSONException jsonEx) {
                // Only JSONException reaches this branch. Other exceptions thrown while parsing or
                // by the listener propagate.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR,
                        ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
            super.onError(isFromCache, call, response, e);
            onUpdateError(ResultConstant.NET_ERROR,
                    ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * The error values are routed through a thrown and caught HttpException. The response gets
         * only the code and message, with no header.
         */
        private void onUpdateError(int errCode, String errMsg) {
            try {
                throw new HttpException(errCode, errMsg);
            } catch (HttpException e) {
                securityPwdIdVerificationResponse = new SecurityPwdIdVerificationResponse();
                securityPwdIdVerificationResponse.setErrorCode(e.getCode());
                securityPwdIdVerificationResponse.setErrorMsg(e.getMessage());
                securityPwdIdVerificationListener.onSecurityPwdIdVerificationResponse(securityPwdIdVerificationResponse, progressDialog);
            }
        }
    }

    /**
     * Callback for the HttpProvider path. Unlike the pub-cert model, it calls super in onBefore
     * and so uses the base dialog handling.
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            // Sets the same waiting text as the OkHttp path, so both transports show the same
            // message.
            progressDialog.setWaitingTv("正在校验证件号");
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            securityPwdIdVerificationResponse = new SecurityPwdIdVerificationResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(response);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonbody = parseBodyData(header, jsonObj);
                if (jsonbody != null) {
                    securityPwdIdVerificationResponse = JSON.parseObject(jsonbody.toString(), SecurityPwdIdVerificationResponse.class);
                }
                securityPwdIdVerificationResponse.setHeader(header);
                securityPwdIdVerificationListener.onSecurityPwdIdVerificationResponse(securityPwdIdVerificationResponse, progressDialog);
            } catch (JSONException jsonEx) {
                // A malformed reply becomes RETURN_PROTOCOL_ERROR with its standard message from
                // ResultConstant.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String e) {
            super.onError(e);
            // The error string passed to super is not forwarded; the listener always sees
            // NET_ERROR and its standard message.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * A duplicate of the OkHttp callback's onUpdateError, but this one passes this class's
         * progressDialog to the listener.
         */
        private void onUpdateError(int errCode, String errMsg) {
            try {
                throw new HttpException(errCode, errMsg);
            } catch (HttpException e) {
                securityPwdIdVerificationResponse = new SecurityPwdIdVerificationResponse();
                securityPwdIdVerificationResponse.setErrorCode(e.getCode());
                securityPwdIdVerificationResponse.setErrorMsg(e.getMessage());
                securityPwdIdVerificationListener.onSecurityPwdIdVerificationResponse(securityPwdIdVerificationResponse, progressDialog);
            }
        }

        /**
         * Empty, and does not call super, so the base class code for this hook does not run.
         */
        @Override
        public void onAfter() {
        }
    }
}
