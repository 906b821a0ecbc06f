/*
 * OkHttp string callback that shows and hides the network progress dialog of a BaseActivity,
 * writes each reply or error to the log and a log file, and checks replies for an account
 * conflict. The constructor may show the dialog, and onResponse and onError hide it. After
 * logging, onResponse reads the reply's header with org.json. When its code is -201 and AppCache
 * holds no conflict flag, it sets the flag and, if a current user exists, posts a
 * ConflictAccountEvent on EventBus after a delay. Subclasses call super first so these steps run
 * before their own parsing.
 */
package com.qualatra.ora.model.base;

import android.content.Context;
import android.os.Handler;

import com.qualatra.nihttpsdk.callback.StringDialogTestCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.event.service.ConflictAccountEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseDialogCallBack extends StringDialogTestCallback {
    private Context context;
    private String TAG = "NIJsonSyncTask";
    /**
     * Set only when the dialog was shown in the constructor; otherwise it stays null.
     */
    protected NetProgressDialog progressDialog;

    /**
     * The one-argument form shows the progress dialog by default.
     */
    public BaseDialogCallBack(Context context) {
        this(context, true);
    }

    public BaseDialogCallBack(Context context, Boolean isShow) {
        super(context);
        this.context = context;
        // isShow is unboxed here, so it must not be null; non-BaseActivity contexts never get a
        // dialog.
        if (isShow && context != null && context instanceof BaseActivity) {
            // 显示网络请求进度框
            ((BaseActivity) context).showNetProgressDialog();
            progressDialog = ((BaseActivity) context).getNetProgressDialog();
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity, matching the constructor's check.
     */
    private void hideDialog() {
        if (context != null && context instanceof BaseActivity) {
            // 隐藏网络请求进度框
            ((BaseActivity) context).hideNetProgressDialog();

        }
    }

    @Override
    public void onAfter(boolean isFromCache, String s, Call call, Response response, HttpException e) {
        super.onAfter(isFromCache, s, call, response, e);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
        super.onError(isFromCache, call, response, e);
        hideDialog();
        // When there is no response, the exception's detail message is logged instead, so e must
        // be non-null in that case.
        if (response != null) {
            LogUtils.eInfo(TAG, "requesponse==" + response.toString());
            FileUtils.saveToFile("requesponse==" + response.toString());
        } else {
            LogUtils.eInfo(TAG, "requesponse==" + e.getDetailMessage());
            FileUtils.saveToFile("requesponse==" + e.getDetailMessage());
        }

    }

    @Override
    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
        hideDialog();
        // For an empty body, the response object, or a null marker, is logged in its place.
        if(StringUtils.isEmpty(s)) {
            if (response != null) {
                LogUtils.eInfo(TAG, "requesponse==" + response.toString());
                FileUtils.saveToFile("requesponse==" + response.toString());
            } else {
                LogUtils.eInfo(TAG, "onResponse:response==NULL");
                FileUtils.saveToFile("onResponse:response==NULL");
            }
        } else{
            LogUtils.eInfo(TAG, "requesponse==" + s);
            FileUtils.saveToFile("requesponse==" + s);
        }
        // Runs even for an empty reply; that fails to parse, the JSONException is caught, and no
        // conflict check happens.
        doAllConflict(s);
    }

    /**
     * Uses org.json rather than fastjson; a missing "header" or "c" key also throws JSONException
     * and is only printed.
     */
    private void doAllConflict(String s) {
        try {
            JSONObject json = new JSONObject(s);
            JSONObject header = json.getJSONObject("header");
            int code = header.getInt("c");
            if (code == -201) {//需要解决账号冲突
                // The AppCache flag ensures a single event is raised while the conflict stays
                // flagged.
                if (AppCache.getInstance().isConflictAccount()) {
                    //do nothing
                } else {
                    AppCache.getInstance().setConflictAccount(true);
                    final ConflictAccountEvent conflictAccountEvent = new ConflictAccountEvent();
                    conflictAccountEvent.setContent(header.getString("m"));
                    // With no current user the flag is still set, but no event is posted.
                    UserBo userBo = new UserTableMgr(context).getCurrentUser();
                    if (userBo != null) {
                    	conflictAccountEvent.setAccount(userBo.getAccount());
                        // new Handler() binds to the calling thread's Looper, which must exist,
                        // and posts the event after 1100 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(conflictAccountEvent);
                            }
                        }, 1100);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
