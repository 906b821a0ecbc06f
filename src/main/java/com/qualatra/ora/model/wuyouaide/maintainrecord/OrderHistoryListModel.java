/*
 * Requests the service order history list through HttpClient and delivers the outcome to an
 * OrderHistoryListener as an OrderHistoryListResponse. getOrderHistoryList stores the listener and
 * sets the gateway function name on the header from JsonBaseRequest.getHeader(). It then posts
 * with this model as the tag. The inner callback later reads the stored listener and refills the
 * response field. A successful reply, a malformed reply and a network failure each end in one
 * listener call. Errors are carried in errorCode and errorMsg rather than thrown to the caller.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.ora.model.base.BaseDialogCallBack;
import com.qualatra.ora.model.base.BaseModel;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.base.http.JsonCommonResponseHeader;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderHistoryListModel extends BaseModel {

    /**
     * Replaced with a new object on every reply or error, so it only holds the most recent result.
     */
    private OrderHistoryListResponse orderHistoryListResponse;
    /**
     * The callback reads this field when the reply arrives, not when the call is made, so if
     * getOrderHistoryList is called again before a reply, both replies go to the newer listener.
     */
    private OrderHistoryListener     orderHistoryListener;
    private Context                  context;

    public OrderHistoryListModel(Context c) {
        super(c);
        context = c;
    }

    public void getOrderHistoryList(OrderHistoryListRequest request, OrderHistoryListener listener) {
        orderHistoryListener = listener;
        // The function name is set before initRequestUrl builds the URL from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SERVICE_LIST");
        // This model is passed as the tag, which is what cancelRequest matches on.
        HttpClient.post(OrderHistoryListModel.this, initRequestUrl(request), new GetOrderHistoryListCallback(context));
    }

    public void cancelRequest() {
        // Cancels by the same tag that getOrderHistoryList posts with, so it targets the requests
        // started by this instance.
        HttpClient.cancelTag(this);
    }

    private class GetOrderHistoryListCallback extends BaseDialogCallBack {
        public GetOrderHistoryListCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponse(boolean isFromCache, String data, Request req, Response res) {
            super.onResponse(isFromCache, data, req, res);
            // Starts from an empty response, so that when the body is null the listener still
            // receives an object carrying the header.
            orderHistoryListResponse = new OrderHistoryListResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(data);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject body = parseBodyData(header, jsonObject);
                if (body != null) {
                    // The body is turned back into text and mapped onto the response class, which
                    // replaces the empty default.
                    orderHistoryListResponse = JSON.parseObject(body.toString(), OrderHistoryListResponse.class);
                }
                orderHistoryListResponse.setHeader(header);
                orderHistoryListener.onOrderHistoryListResponse(orderHistoryListResponse, progressDialog);

            } catch (JSONException re) {
                // Only a JSONException from parsing is caught here; it becomes a
                // RETURN_PROTOCOL_ERROR response instead of propagating.
                onOrderHistoryListCallBackError(ResultConstant.RETURN_PROTOCOL_ERROR, ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response res, HttpException e) {
            super.onError(isFromCache, call, res, e);
            // Every transport failure is reported as NET_ERROR, and nothing from the client's
            // exception e is copied into the response.
            onOrderHistoryListCallBackError(ResultConstant.NET_ERROR, ResultConstant.getErrMsg(ResultConstant.NET_ERROR));

        }

        /**
         * Wraps the code and message in an HttpException, catches it at once, and copies getCode
         * and getMessage into a fresh response, so the listener gets the same type on failure as
         * on success; setHeader is never called on this path.
         */
        private void onOrderHistoryListCallBackError(int errCode, String errMsg) {
            try {
                throw new HttpException(errCode, errMsg);
            } catch (HttpException e) {
                orderHistoryListResponse = new OrderHistoryListResponse();
                orderHistoryListResponse.setErrorCode(e.getCode());
                orderHistoryListResponse.setErrorMsg(e.getMessage());
                orderHistoryListener.onOrderHistoryListResponse(orderHistoryListResponse, progressDialog);
                return;
            }
        }
    }
}
