/*
 * String callback whose parseNetworkResponse reads the whole response body as text, and whose
 * onAfter dismisses the dialog field when it is showing. Each override calls super first, so
 * AbsCallback's own handling still runs.
 */
package com.qualatra.nihttpsdk.callback;

import android.app.ProgressDialog;
import android.content.Context;

import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 带进度显示的String类型回调的对话框样式
 */
public abstract class StringDialogTestCallback extends AbsCallback<String> {

    private ProgressDialog dialog;

    public StringDialogTestCallback(Context context) {
    }

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // A response body can be read only once. On the MyOkHttp path, an exception thrown here is
        // reported as INNER_ERROR.
        return response.body().string();
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
        }
    }

    @Override
    public void onAfter(boolean isFromCache, String s, Call call, Response response, HttpException e) {
        super.onAfter(isFromCache, s, call, response, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
        super.onError(isFromCache, call, response, e);

    }
}
