/*
 * Default HttpUrlConnCallback for HttpProvider requests. When asked, it shows the hosting
 * BaseActivity's network progress dialog as soon as it is created. It hides that dialog again when
 * a reply or an error arrives, and writes the returned text to the log and to a file.
 */
package com.qualatra.ora.model.httpurlconn;

import android.content.Context;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public class BaseDlgHttpUrlConnCallBack implements HttpUrlConnCallback {

    protected NetProgressDialog progressDialog;
    private Context context;
    private String TAG = "NIJsonSyncTask";

    /**
     * Asks for a progress dialog by default.
     */
    public BaseDlgHttpUrlConnCallBack(Context ctx) {
        this(ctx, true);
    }

    /**
     * showDialog is unboxed, so it must not be null; the dialog appears only when ctx is a
     * BaseActivity, and it is shown at construction, before the request starts.
     */
    public BaseDlgHttpUrlConnCallBack(Context ctx, Boolean showDialog) {
        context = ctx;
        if (showDialog && ctx != null && ctx instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) ctx;
            activity.showNetProgressDialog();
            progressDialog = activity.getNetProgressDialog();
        }
    }

    /**
     * Checks only the context, not whether a dialog was shown, so it runs for callbacks built with
     * showDialog false too.
     */
    private void hideDialog() {
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).hideNetProgressDialog();
        }
    }

    @Override
    public void onResponse(String response) {
        hideDialog();
        // A null or empty reply is logged as a fixed marker instead of its text.
        if (StringUtils.isEmpty(response)) {
            LogUtils.eInfo(TAG, "requesponse==NULL");
            FileUtils.saveToFile("requesponse==NULL");
        } else {
            LogUtils.eInfo(TAG, "requesponse==" + response);
            FileUtils.saveToFile("requesponse==" + response);
        }
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onError(String response) {
        hideDialog();
        if (StringUtils.isEmpty(response)) {
            LogUtils.eInfo(TAG, "requesponse==NULL");
            FileUtils.saveToFile("requesponse==NULL");
        } else {
            LogUtils.eInfo(TAG, "requesponse==" + response);
            FileUtils.saveToFile("requesponse==" + response);
        }
    }
}
