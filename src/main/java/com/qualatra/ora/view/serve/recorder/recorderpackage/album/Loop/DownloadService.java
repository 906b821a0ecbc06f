/*
 * Downloads a file into a recoder folder on external storage and reports its state through
 * notifications and toasts, using EventBus as the internal message path. The binder's
 * startDownload sets isStarted and posts a start event. The ASYNC subscriber picks this up off the
 * main thread and runs an OkHttp file request tagged with this service, and the request's
 * callbacks post failure, success or progress events back. Both subscribers take
 * DownLoadMessageEvent, so every posted event reaches each of them, and each acts only on the tags
 * it handles. The main-thread subscriber resets isStarted, shows a toast and replaces notification
 * id 1.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.qualatra.ora.R;
import com.qualatra.ora.view.main.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service {

    private DownloadBinder mBinder = new DownloadBinder();
    private boolean isStarted = false;  //是否开始下载标志位
    private boolean isCanceled = false;  //是否取消下载标志位
    private boolean isPaused = false;   //是否暂停下载标志位
    /**
     * These are the tag values for DownLoadMessageEvent, and both subscribers switch on them.
     */
    static final int START_DOWNLOAD = 1;
    static final int FAILED__DOWNLOAD = 2;
    static final int SUCCESS_DOWNLOAD = 3;
    static final int CANCEL_DOWNLOAD = 4;
    static final int PAUSE_DOWNLOAD = 5;
    static final int UPDATE_PROGRESS = 6;

    /**
     * 注册EventBus
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets both @Subscribe methods receive events. Without it, the start event
        // posted by the binder would reach neither of them.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSubThread(DownLoadMessageEvent event) {
        if (event.getTag() == START_DOWNLOAD) {
            down(event.getUrl());
        }

    }

    private void down(String url) {
        // The folder is the external storage root plus recoder. createFilePath makes it with
        // mkdir, which creates only the last level, so the root must already exist.
        String foldPath = Environment.getExternalStorageDirectory() + File.separator + "recoder";
        String pname = getName(url);

        createFilePath(foldPath);
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new FileCallBack(foldPath, pname) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure carries its message text in the url slot, and onMainThread
                        // shows that text as the toast and in the notification.
                        EventBus.getDefault().post(new DownLoadMessageEvent(FAILED__DOWNLOAD, "下载有误!!", -1f));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        EventBus.getDefault().post(new DownLoadMessageEvent(SUCCESS_DOWNLOAD, "", -1));
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Each progress callback posts an event, which onMainThread ignores, and
                        // also updates notification id 1 directly.
                        EventBus.getDefault().post(new DownLoadMessageEvent(UPDATE_PROGRESS, "", progress));
                        getManager().notify(1, getNotification("正在下载...", progress));
                    }
                });
    }

    /**
     * Main-thread delivery lets this method show toasts and post notifications.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(DownLoadMessageEvent event) {
        switch (event.getTag()) {
            case START_DOWNLOAD:

                break;
            // Every case except UPDATE_PROGRESS clears isStarted, so startDownload will accept a
            // new request. The cases reuse notification id 1, so the status text replaces the
            // progress notification.
            case FAILED__DOWNLOAD:
                isStarted = false;
                Toast.makeText(this, event.getUrl(), Toast.LENGTH_SHORT).show();
                stopForeground(true);
                getManager().notify(1, getNotification("下载失败," + event.getUrl(), -1));
                break;
            case SUCCESS_DOWNLOAD:
                isStarted = false;
                Toast.makeText(this, "下载完成!!", Toast.LENGTH_SHORT).show();
                stopForeground(true);
                getManager().notify(1, getNotification("下载完成!!", -1));
                break;
            case CANCEL_DOWNLOAD:
                isStarted = false;
                Toast.makeText(this, "取消下载并删除残留文件!!", Toast.LENGTH_SHORT).show();
                stopForeground(true);
                getManager().notify(1, getNotification("取消下载并删除残留文件!!", -1));
                break;
            // Pause does not drop the foreground state, unlike the failure, success and cancel
            // cases.
            case PAUSE_DOWNLOAD:
                isStarted = false;
                isPaused = false;
                Toast.makeText(this, "暂停下载!!", Toast.LENGTH_SHORT).show();
                getManager().notify(1, getNotification("暂停下载!!", -1));
                break;
            case UPDATE_PROGRESS:
                break;
        }
    }

    private NotificationManager getManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private Notification getNotification(String content, float progress) {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Day3_22");
        builder.setSmallIcon(R.drawable.icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        builder.setContentIntent(pi);
        builder.setContentText(content);
        // A negative progress, which the status cases pass, leaves only the content text.
        // Otherwise the text is replaced by the progress value and a bar with maximum 100 is
        // shown.
        if (progress >= 0) {
            builder.setContentText(progress + " %");
            builder.setProgress(100, (int) progress, false);
        }
        return builder.build();
    }

    private String getName(String url) {
        // Keeps the URL from its first "ch" to the end, e.g. ".../ch1.mp4" gives "ch1.mp4". With
        // no "ch", the last path segment of the URL is used instead.
        int index = url.indexOf("ch");
        return index >= 0 ? url.substring(index) : Uri.parse(url).getLastPathSegment();
    }


    /**
     * An existing path is left as it is, whether it is a folder or not.
     */
    public static void createFilePath(String path) {
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
    }


    public void refreshProgress(int index) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the flags through the binder and cancels the OkHttp request tagged with this service.
        mBinder.cancelDownload();
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    /**
     * The isStarted guard means a second call during a download only shows a toast.
     */
    public void startDownload() {
        if (mBinder.isStarted()) {
            Toast.makeText(this, "正在下载,请勿重复点击。", Toast.LENGTH_SHORT).show();
        } else {
            mBinder.startDownload("https://c.tapimg.com/pub2/201803/82fef2820826b8b0738ef95f463f1403.apk?_upd=com.taptap_1.9.11.apk");
        }
    }


    /**
     * When no download is running, this only shows a toast. Otherwise it changes the flags through
     * the binder.
     */
    public void pauseDownload(View v) {
        if (mBinder.isStarted()) {
            mBinder.pauseDownload();
        } else {
            Toast.makeText(this, "当前没有下载任务!!", Toast.LENGTH_SHORT).show();
        }
    }


    public void cancelDownload(View v) {
        if (mBinder.isStarted()) {
            mBinder.cancelDownload();
        } else {
            Toast.makeText(this, "当前没有下载任务!!", Toast.LENGTH_SHORT).show();
        }
    }


    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Returned by onBind. Its methods read and write the service's own flag fields, so a bound
     * client and the service share one state.
     */
    class DownloadBinder extends Binder {

        void startDownload(String url) {
            // isStarted is set before posting, so a repeat startDownload right after this one is
            // refused.
            isStarted = true;
            EventBus.getDefault().post(new DownLoadMessageEvent(START_DOWNLOAD, url, 0));
        }

        void pauseDownload() {
            isStarted = false;
            isPaused = true;
        }

        void cancelDownload() {
            isStarted = false;
            isCanceled = true;
        }

        boolean isStarted() {
            return isStarted;
        }
    }

}
