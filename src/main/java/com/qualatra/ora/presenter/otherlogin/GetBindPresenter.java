/*
 * Asks the server for the current binding relations and passes the result to the view. GetBind
 * sends an empty request through the model once a network connection is confirmed, and the model
 * reports back through onGetBindListener. The view's GetBindSuccess is called for every non-null
 * response. It receives the response on code 0, and null otherwise, after the error message has
 * been written into the progress dialog.
 */
package com.qualatra.ora.presenter.otherlogin;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.otherlogin.IGetBindView;
import com.qualatra.ora.model.otherlogin.getbind.GetBindListener;
import com.qualatra.ora.model.otherlogin.getbind.GetBindModel;
import com.qualatra.ora.model.otherlogin.getbind.GetBindRequest;
import com.qualatra.ora.model.otherlogin.getbind.GetBindResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 功    能：获取绑定关系的presenter
 */
public class GetBindPresenter implements GetBindListener {
    private IGetBindView iGetBindView;
    private Context mContext;
    private GetBindRequest getBindRequest;

    public GetBindPresenter(IGetBindView iGetBindView, Context mContext) {
        this.iGetBindView = iGetBindView;
        this.mContext = mContext;
    }

    /**
     * 获取绑定关系
     */
    public void GetBind() {
        // Offline, a toast is shown and no request is sent, so the view gets no callback at all.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        GetBindModel getBindModel = new GetBindModel(mContext);
        getBindModel.getBind(new GetBindRequest(), this);
    }

    @Override
    public void onGetBindListener(NetProgressDialog netProgressDialog, GetBindResponse getBindResponse) {
        // A null response returns before any view callback, leaving the dialog unchanged.
        if (getBindResponse == null) {
            return;
        }
        int errorCode = getBindResponse.getErrorCode();
        String errorMsg = getBindResponse.getErrorMsg();
        int appErrCode = getBindResponse.getAppErrcode();
        String appErrMsg = getBindResponse.getAppErrmsg();
        if (appErrCode == 0) {
            if (iGetBindView != null) {
                iGetBindView.GetBindSuccess(getBindResponse);
            }
        } else if (appErrCode == -2) {
            // Codes -2, -4 and any other nonzero code are handled the same way: error text into
            // the dialog and null to the view, so the view must treat null as failure.
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iGetBindView != null) {
                iGetBindView.GetBindSuccess(null);
            }
//            手机号多了绑定三方账户情形
        } else if (appErrCode == -4) {
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iGetBindView != null) {
                iGetBindView.GetBindSuccess(null);
            }
        } else {
            showNetDialog(netProgressDialog, false, errorMsg);
            if (iGetBindView != null) {
                iGetBindView.GetBindSuccess(null);
            }
        }
    }


    /**
     * 信息提示框的更新
     *
     * @param netProgressDialog 等待对话框
     * @param isSuccess         是否成功
     * @param errorMsg          提示信息
     */
    private void showNetDialog(NetProgressDialog netProgressDialog, Boolean isSuccess, String errorMsg) {
        // isSuccess is a boxed Boolean, so null throws on unboxing. With a null dialog nothing is shown.
        if (netProgressDialog != null && isSuccess) {
            netProgressDialog.setSuccessInfo(errorMsg);
        } else if (netProgressDialog != null && !isSuccess) {
            netProgressDialog.setErrorInfo(errorMsg);
        }
    }
}
