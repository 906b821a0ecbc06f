/*
 * Submits user feedback by setting GW.M.FEEDBACK.CREATE on the header from
 * JsonBaseRequest.getHeader() and sending the request over OkHttp or HttpURLConnection, as
 * AppContext.IsOkHttp selects. Both inner callbacks set a submitting text on their progress
 * dialog. They parse the reply into a header and body data, map the body into a FeedbackResponse
 * and pass it to the listener with the dialog. Protocol and network failures instead produce a
 * response with only an error code and message. The listener and the response are model fields
 * that are read when the reply arrives.
 */
package com.qualatra.ora.model.mine.feedback;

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

public class FeedbackModel extends BaseModel {
    
    private FeedbackResponse feedbackResponse;
    /**
     * Read by the callbacks at reply time, so calling sendFeedback again before an earlier reply
     * returns redirects that reply to the newer listener.
     */
    private FeedbackListener feedbackListener;

    public FeedbackModel(Context context) {
        super(context);
    }

    public void sendFeedback(FeedbackRequest feedbackRequest, FeedbackListener feedbackListener){
        this.feedbackListener = feedbackListener;
        // Set on the header object from JsonBaseRequest.getHeader() before either path builds its
        // request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.FEEDBACK.CREATE");
        // Chooses the transport; only that transport's callback class is created for the call.
        if(AppContext.IsOkHttp){
            HttpClient.post(FeedbackModel.this,  initRequestUrl(feedbackRequest), new FeedbackCallBack(mContext));
        }else{ //HttpUrlConnector请求
            String url = initHttpUrlConnection(feedbackRequest);
            new HttpProvider().getDataFromServer(url, true, new SubCallBack(mContext));
        }
    }
    
    
    private class FeedbackCallBack extends BaseDialogCallBack{

        public FeedbackCallBack(final Context context) {
            super(context);
        }
        
        @Override
        public void onBefore(BaseRequest request) {
        	super.onBefore(request);
        	// Applied after the base onBefore, on the dialog that is later handed to the listener.
        	progressDialog.setWaitingTv("正在提交");
        }
        
        @Override
        public void onResponse(boolean isFromCache, String t, Request request, Response response) {
        	super.onResponse(isFromCache, t, request, response);
        	feedbackResponse = new FeedbackResponse();
        	/**数据处理**/ 
    		try {
				// Malformed JSON throws JSONException, which is reported as RETURN_PROTOCOL_ERROR.
				JSONObject body = JSON.parseObject(t);
    			JsonCommonResponseHeader header = parseHeader(body);
    			
				JSONObject bodyData = parseBodyData(header, body);
				
				// A null result from parseBodyData keeps the blank response created above, which
				// then gets only the header.
				if(bodyData != null){
					feedbackResponse = JSON.parseObject(bodyData.toString(), FeedbackResponse.class);
				}
				
				// Attached after mapping because the mapped object is new and has no header.
				feedbackResponse.setHeader(header);

				feedbackListener.onFeedbackResponse(feedbackResponse,progressDialog);
			    
			} catch (JSONException e) {
				onFeedError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
        }
        
        @Override
        public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
        	super.onError(isFromCache, call, response, e);
        	// The transport exception is not forwarded; the listener sees only NET_ERROR and its
        	// standard message.
        	onFeedError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
        }

        /**
         * Replaces the response field with one that holds only the code and message, read back
         * from an HttpException built from the arguments. It has no header, and the dialog is
         * still passed.
         */
        private void onFeedError(int errCode,String errMsg) {

            try {
                throw new HttpException(errCode,errMsg);
            } catch (HttpException e) {
            	feedbackResponse = new FeedbackResponse();
            	feedbackResponse.setErrorCode(e.getCode());
            	feedbackResponse.setErrorMsg(e.getMessage());
				feedbackListener.onFeedbackResponse(feedbackResponse,progressDialog);
            }
        }
    }
    
	/**
	 * 采用HttpUrlConnection请求服务端，返回数据处理
	 */
	private class SubCallBack extends BaseDlgHttpUrlConnCallBack {

        public SubCallBack(Context context) {
			super(context, true);
		}

		@Override
		public void onBefore() {
			super.onBefore();
			progressDialog.setWaitingTv("正在提交");
		}

		public void onResponse(String result) {
			super.onResponse(result);
			/**********HttpUrlConnection方式，步骤：1，获取header和bodyData; 2，将bodyData转换为具体的业务对象***********/
			feedbackResponse = new FeedbackResponse();
			/**数据处理**/ 
    		try {
				// Same parsing as the OkHttp callback: a JSONException becomes
				// RETURN_PROTOCOL_ERROR, and a null body leaves a response with only the header.
				JSONObject body = JSON.parseObject(result);
    			JsonCommonResponseHeader header = parseHeader(body);
				
				JSONObject bodyData = parseBodyData(header, body);
				
				if(bodyData != null){
					feedbackResponse = JSON.parseObject(bodyData.toString(), FeedbackResponse.class);
				}
				
				feedbackResponse.setHeader(header);

				feedbackListener.onFeedbackResponse(feedbackResponse,progressDialog);
			    
			} catch (JSONException e) {
				onFeedError(ResultConstant.RETURN_PROTOCOL_ERROR,ResultConstant.getErrMsg(ResultConstant.RETURN_PROTOCOL_ERROR));
			}
		}

		/**
		 * Empty override, so the base onAfter is not run on this path.
		 */
		@Override
		public void onAfter() {
		}

		@Override
		public void onError(String msg) {
			super.onError(msg);
			// The msg from the connection layer is dropped in favour of the generic NET_ERROR
			// text.
			onFeedError(ResultConstant.NET_ERROR,ResultConstant.getErrMsg(ResultConstant.NET_ERROR));
		}

		private void onFeedError(int errCode,String errMsg) {

            try {
                throw new HttpException(errCode,errMsg);
            } catch (HttpException e) {
            	feedbackResponse = new FeedbackResponse();
            	feedbackResponse.setErrorCode(e.getCode());
            	feedbackResponse.setErrorMsg(e.getMessage());
				feedbackListener.onFeedbackResponse(feedbackResponse,progressDialog);
            }
        
		}
	}

}
