/*
 * Fetches the list of security questions and delivers it to a listener over one of two transports,
 * chosen by AppContext.IsOkHttp. getSecurityQuestion stores the listener and sets the function
 * name on the shared request header. It then posts either through HttpClient with
 * GetSecurityQuestionCallback or through HttpProvider with SubCallBack. Both callbacks do the same
 * work: they set the dialog's waiting text, parse the reply into a header and a data object, build
 * a GetSecurityQuestionResponse and hand it with the dialog to the stored listener, turning parse
 * and network errors into error responses. The listener and the last response live in outer
 * fields, so the latest call's listener receives every reply.
 */
package com.qualatra.ora.model.login.getsecurityquestion;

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

/**
*  @功能:获取安保问题model接口
*/
public class GetSecurityQuestionModel extends BaseModel {
    /**
     * Called without a null check on every path, so getSecurityQuestion needs a non-null listener.
     */
    private GetSecurityQuestionListener getSecurityQuestionListener;
    private GetSecurityQuestionResponse getSecurityQuestionResponse;

    public GetSecurityQuestionModel(Context ctx) {
        super(ctx);
    }

    /**
     * @功能:获取安保问题
     */
    public void getSecurityQuestion(GetSecurityQuestionRequest request,
                                    GetSecurityQuestionListener getSecurityQuestionListener) {
        this.getSecurityQuestionListener = getSecurityQuestionListener;
        // Written to the header from JsonBaseRequest.getHeader() before the branch, so it is in
        // place whichever transport follows.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SECURITY_QUESTION_LIST");
        if (AppContext.IsOkHttp) {//OKHttp
            String url = initRequestUrl(request);
            HttpClient.post(mContext, url,
                    new GetSecurityQuestionCallback(mContext));
        } else {//NetHttpURLConnection
            String url = initHttpUrlConnection(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.getDataFromServer(url, true,
                    new SubCallBack(mContext));
        }
    }

    /**
     * @功能:获取安保问题的callback
     */
    private class GetSecurityQuestionCallback extends BaseDialogCallBack {

        public GetSecurityQuestionCallback(Context context) {
            super(context);
        }

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            progressDialog.setWaitingTv("正在获取安保问题");
        }

        @Override
        public void onResponse(boolean isFromCache, String t,
                               Request request, Response response) {
            super.onResponse(isFromCache, t, request, response);
            getSecurityQuestionResponse = new GetSecurityQuestionResponse();
            try {
                                //解析数据
                                JSONObject jsonBean = JSON.parseObject(t);
                                // The header is parsed on its own and always attached below, so
                                // the listener can read the server status even when there is no
                                // body data.
                                JsonCommonResponseHeader header = parseHeader(jsonBean);
                                JSONObject data = parseBodyData(header, jsonBean);
                                // When parseBodyData returns null, the empty response made above
                                // is kept, so the listener gets a null question list plus the
                                // header rather than an error.
                                if (data != null) {
                                    getSecurityQuestionResponse = JSON.parseObject(
                                            data.toString(), GetSecurityQuestionResponse.class);
                                }
                                getSecurityQuestionResponse.setHeader(header);
                getSecurityQuestionListener.onGetSecurityQuestion(
                        getSecurityQuestionResponse, progressDialog);
            } catch (JSONException e) {
                // Malformed JSON is reported as RETURN_PROTOCOL_ERROR, distinct from the NET_ERROR
                // used for transport errors.
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response,
                            HttpException e) {
            super.onError(isFromCache, call, response, e);
            // Runs after the base onError and always maps to NET_ERROR, ignoring the HttpException
            // passed in.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * @功能:获取安保问题错误信息
         */
        private void onUpdateError(int errorCode, String errorMsg) {
            // The exception is thrown and caught only to carry the code and message into a fresh
            // response; for example, RETURN_PROTOCOL_ERROR and its text end up as errorCode and
            // errorMsg.
            try {
                //手动抛出一个自定义异常
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e1) {
                getSecurityQuestionResponse = new GetSecurityQuestionResponse();
                getSecurityQuestionResponse.setErrorCode(e1.getCode());
                getSecurityQuestionResponse.setErrorMsg(e1.getMessage());
                getSecurityQuestionListener.onGetSecurityQuestion(
                        getSecurityQuestionResponse, progressDialog);
            }
        }
    }

    /**
     * @功能:获取安保问题的NetHttpURLConnection的callback
     */
    private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onBefore() {
            super.onBefore();
            progressDialog.setWaitingTv("正在获取安保问题");
        }

        @Override
        public void onResponse(String t) {
            super.onResponse(t);
            getSecurityQuestionResponse = new GetSecurityQuestionResponse();
            try {
                                //解析数据
                                JSONObject jsonBean = JSON.parseObject(t);
                                JsonCommonResponseHeader header = parseHeader(jsonBean);
                                JSONObject data = parseBodyData(header, jsonBean);
                                // Same fallback as the OkHttp callback: when there is no data, the
                                // empty response is kept with the header attached.
                                if (data != null) {
                                    getSecurityQuestionResponse = JSON.parseObject(
                                            data.toString(), GetSecurityQuestionResponse.class);
                                }
                                getSecurityQuestionResponse.setHeader(header);
                getSecurityQuestionListener.onGetSecurityQuestion(
                        getSecurityQuestionResponse, progressDialog);
            } catch (JSONException e) {
                onUpdateError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(String errorMsg) {
            super.onError(errorMsg);
            // The errorMsg from the connection layer is not forwarded; the standard NET_ERROR text
            // is sent instead.
            onUpdateError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * @功能:获取安保问题错误信息
         */
        private void onUpdateError(int errorCode, String errorMsg) {
            try {
                //手动抛出一个自定义异常
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e1) {
                getSecurityQuestionResponse = new GetSecurityQuestionResponse();
                getSecurityQuestionResponse.setErrorCode(e1.getCode());
                getSecurityQuestionResponse.setErrorMsg(e1.getMessage());
                getSecurityQuestionListener.onGetSecurityQuestion(
                        getSecurityQuestionResponse, progressDialog);
            }
        }

        /**
         * Empty override, so the base class's onAfter behaviour does not run for this callback.
         */
        @Override
        public void onAfter() {

        }
    }
}
