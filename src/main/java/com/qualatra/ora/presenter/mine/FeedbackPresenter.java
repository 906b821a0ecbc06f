/*
 * Prefills and sends user feedback. initData looks up the stored user by the current user ID and
 * copies the account into the view as the phone number when it is 11 characters long. postFeedback
 * fills the single request created in the constructor with app version, device model, OS release,
 * feedback text and phone, then sends it through the model. The listener turns the response into a
 * thank-you message, a forced logout event or an error shown on the progress dialog.
 */
package com.qualatra.ora.presenter.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.mine.IFeedbackView;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.mine.feedback.FeedbackListener;
import com.qualatra.ora.model.mine.feedback.FeedbackModel;
import com.qualatra.ora.model.mine.feedback.FeedbackRequest;
import com.qualatra.ora.model.mine.feedback.FeedbackResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class FeedbackPresenter {
    private IFeedbackView iFeedbackView;
    /**
     * Created once and reused: each postFeedback call overwrites every field it sets before
     * sending.
     */
    private FeedbackRequest request;
    private FeedbackModel feedbackModel;
    private Context mContext;
    private UserTableMgr userTableMgr;
    private UserBo userBo;

    public FeedbackPresenter(IFeedbackView iFeedbackView, Context context) {
        this.iFeedbackView = iFeedbackView;
        this.mContext = context;
        request = new FeedbackRequest();
        feedbackModel = new FeedbackModel(context);
        userTableMgr = new UserTableMgr(context);
    }

    public void initData() {
        userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
        if (null == userBo)
            return;
        String phoneNum = userBo.getAccount();
        if (StringUtils.isEmpty(userBo.getAccount()))
            return;
        // Only an account of exactly 11 characters is copied; for example, a 10-character account
        // leaves the view's phone field as it was.
        if (phoneNum.length() == 11) {
            iFeedbackView.setPhoneNum(phoneNum);
        }
    }

    public void setPhone(String phoneNum) {

    }

    public void postFeedback(String phoneNum) {
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(mContext, "网络异常");
            return;
        }
        PackageInfo info = getPackageInfo(mContext);
        String appVersion = info.versionName;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        request.setAppVersion(appVersion);
        request.setModel(model);
        request.setContent(iFeedbackView.getFeedbackContent());
        request.setPhone(phoneNum);
        request.setOs(0);
        request.setOsVersion(osVersion);
        feedbackModel.sendFeedback(request, new FeedbackListener() {
            @Override
            public void onFeedbackResponse(FeedbackResponse feedbackResponse,
                                           NetProgressDialog mNetProgressDialog) {
                if (null == feedbackResponse) {
                    mNetProgressDialog.setErrorInfo("网络异常");
                    return;
                }
                int errorCode = feedbackResponse.getErrorCode();
                if (errorCode == 0) {
                    mNetProgressDialog.setSuccessInfo("感谢您的宝贵意见");
                    iFeedbackView.feedbackSuccess();
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    mNetProgressDialog.dismiss();
                    ForceQuitEvent mForceQuit = new ForceQuitEvent();
                    EventBus.getDefault().post(mForceQuit);
                } else {
                    mNetProgressDialog.setErrorInfo(feedbackResponse
                            .getErrorMsg());
                }
            }
        });
    }

    /**
     * 根据context对象获取
     *
     * @param context 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Queries the package manager for this app's own package; if that throws, the stack trace
        // is printed and null is returned.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }
}
