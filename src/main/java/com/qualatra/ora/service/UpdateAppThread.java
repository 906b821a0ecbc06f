/*
 * Downloads an update package over HTTP on a background thread and reports progress either through
 * an ongoing custom notification (when getIsForceUpdate() is 0) or through EventBus events (when
 * it is 1), then opens the installer. The caller constructs the object, passes the version check
 * result, and calls startWork, which builds the notification first and then starts run on a new
 * thread. run calls downloadUpdateFile and sends DOWN_OK or DOWN_ERROR to the handler, whose
 * no-argument constructor binds it to the looper of the thread that constructs this object.
 * Progress counters and notification objects are static, so they are shared by every instance and
 * written by the download thread while the handler reads them.
 */
package com.qualatra.ora.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.nilogfile.LogUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.FileUtil;
import com.qualatra.ora.event.service.UpdateAppEvent;
import com.qualatra.ora.model.haval.versioncheck.VersionCheckResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class UpdateAppThread implements Runnable {
    /**
     * Shared by all instances; each constructor call overwrites notificationManager, and
     * createNotification and the download loop replace or mutate the other two.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;
    private static RemoteViews contentView;
    /**
     * Codes carried in Message.what and copied into UpdateAppEvent.setType by the handler.
     */
    public static final int DOWN_NULL = 0;
    public static final int DOWN_OK = 1;// 下载完毕
    public static final int DOWN_ERROR = 2;// 下载失败
    public static final int DOWN_WORK = 3;

    /*android8.0适配*/
    private static String ChannelId = "1"; //通道id
    private static String ChannelName = "Channel1"; //通道名称
    /**
     * Next percentage at which the download loop publishes progress; reset to 0 for each download.
     */
    static int updateCount = 0;

    /**
     * Both are doubles so the percentage in the download loop is computed in floating point rather
     * than truncated by integer division.
     */
    static double totalSize = 0;
    static double downloadCount = 0;
    private String filename;
    private VersionCheckResponse versionCheckResponse;
    private PendingIntent pendingIntent;
    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时
    private Context mContext;

    /**
     * On API 26 and later, notifications must name a registered channel, so channel "1" is
     * registered here with vibration turned off before any notification is posted.
     */
    public UpdateAppThread(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {  //如果版本大于8.0
            NotificationChannel channel = new NotificationChannel(ChannelId, ChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT); //用通道id和通道名称创建一个通道实例
            channel.enableVibration(false);  //关闭震动
            channel.setVibrationPattern(new long[]{0});  //震动长度0
            notificationManager.createNotificationChannel(channel); //创建一个通道
        }
    }

    /**
     * Keeps its own response object, created on the first call, and copies the argument into it
     * with setData; after any call, versionCheckResponse is non-null, so the null guards in
     * startWork and run only stop work when this was never called.
     */
    public void setVersionCheckResponse(VersionCheckResponse versionCheckResponse) {
        if (this.versionCheckResponse == null) {
            this.versionCheckResponse = new VersionCheckResponse();
        }
        this.versionCheckResponse.setData(versionCheckResponse);
    }

    /**
     * The notification must exist before the thread starts, because downloadUpdateFile writes into
     * contentView and notification whenever getIsForceUpdate() is 0.
     */
    public void startWork() {

        if (null == versionCheckResponse){
            return;
        }
        if (versionCheckResponse.getIsForceUpdate() == 0) {
            createNotification();
        }
        new Thread(this).start();// 开线程去下载更新文件
    }

    @Override
    public void run() {
        
        if (null == versionCheckResponse){
            return;
        }
        // A fresh Message is sent on every path; sendMessage from this worker thread hands it to
        // the handler's looper.
        Message message = new Message();
        double downFileResult = 0;
        try {
            // 根据返回的地址下载新版本安装程序
            downFileResult = downloadUpdateFile(versionCheckResponse.getVersionUrl());
            // The result is the byte count written, so 0 (unknown content length, failed file
            // creation or an empty body) is reported as an error, just like an exception.
            if (downFileResult > 0) {
                message.what = DOWN_OK;// 下载完成，在主界面自动提示安装
                handler.sendMessage(message);
                LogUtils.eInfo("hgl", "ok");
            } else {
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            message.what = DOWN_ERROR;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

    /**
     * Posts an ongoing notification with id 0; later progress and failure notifications reuse id 0
     * and so replace this one.
     */
    private void createNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(mContext, ChannelId);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setContentInfo("");
        builder.setContentText(mContext.getResources().getString(R.string.setting_version_detection_pormpt_downloading1_string));
        builder.setContentTitle(mContext.getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.icon);
        builder.setTicker("新消息");
        builder.setOngoing(true);
        // 获取系统时间
        builder.setWhen(System.currentTimeMillis());

        // 上传下载进度
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.common_softupdate_progress);
        // 在RemoteViews中添加一些控件的初始化设定
        // 将百分比的进度值设为"0%"
        contentView.setTextViewText(R.id.common_softupdate_name_tv, mContext.getResources().getString(R.string.app_name)
                + mContext.getResources().getString(R.string.setting_version_detection_pormpt_downloading2_string) + " 0%");
        // Shows the start time as HH:MM, e.g. 9:05 becomes "09:05" through format.
        contentView.setTextViewText(R.id.common_softupdate_time_tv, format(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + format(calendar.get(Calendar.MINUTE)));
        contentView.setTextViewText(R.id.common_softupdate_progress_tv, "0%");

        // 不确定的进度
        contentView.setProgressBar(R.id.common_softupdate_progress_progressbar, 100, 0, true);
        builder.setContent(contentView);

        notification = builder.build();
        notificationManager.notify(0, notification);
    }


    /**
     * Builds a view intent for the downloaded file: on API 24 and later it uses a FileProvider
     * content URI with authority packageName + ".provider" and a read grant, below that a plain
     * file URI with a MIME type from getMIMEType.
     */
    protected void installNotificationApk() {
        Intent intent;
        Uri uri = Uri.fromFile(FileUtil.updateFile);
        intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(
                    mContext, mContext.getApplicationContext().getPackageName() + ".provider",
                    FileUtil.updateFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, mContext.getContentResolver().getType(contentUri));

        } else {
            intent.setDataAndType(uri, getMIMEType(FileUtil.updateFile));
        }

    }

    /**
     * Same URI choice as installNotificationApk, but the intent is started; FLAG_ACTIVITY_NEW_TASK
     * is needed when mContext is not an Activity.
     */
    private void installApk() {
        Intent intent;
        Uri uri = Uri.fromFile(FileUtil.updateFile);
        intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(
                    mContext, mContext.getApplicationContext().getPackageName() + ".provider",
                    FileUtil.updateFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, mContext.getContentResolver().getType(contentUri));

        } else {
            intent.setDataAndType(uri, getMIMEType(FileUtil.updateFile));
        }

        mContext.startActivity(intent);
    }

    /**
     * Takes the text after the last dot, lower-cased, e.g. "ORA.apk" gives "apk"; a name without a
     * dot yields the whole name. MimeTypeMap returns null for an unknown extension.
     */
    public String getMIMEType(File file) {
        String type = "";
        String fName = file.getName();
        /* 取得扩展名 */
        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * 下载更新文件
     *
     * @throws Exception
     */
    public double downloadUpdateFile(String start_url) throws Exception {
        totalSize = 0;// 读取文件总大小
        downloadCount = 0;// 下载文件总大小
        updateCount = 0; // 控制更新progress
        URL url = new URL(start_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Asking for the identity encoding keeps the server from compressing the body, so the
        // content length matches the bytes the loop counts.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.connect();
        // getContentLength is -1 when the server sends no length; the method then returns 0, which
        // run reports as DOWN_ERROR.
        totalSize = conn.getContentLength(); // 根据响应获取文件大小
        if (totalSize < 0) {
            conn.disconnect();
            return downloadCount;
        }
        filename = "ORA.apk";// 保存的文件名
        // A 404 is thrown as an exception, which run turns into DOWN_ERROR.
        if (conn.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        // 创建文件
        FileUtil.createFile(filename);
        // Branches on FileUtil's static flag as read right after createFile; the bytes are written
        // to FileUtil.updateFile, not to a path built from filename here.
        if (FileUtil.isCreateFileSucess) {
            InputStream is = null;
            OutputStream os = null;
            try {
            is = conn.getInputStream();
            // false opens the file in overwrite mode, so leftovers from an earlier download are
            // replaced.
            os = new FileOutputStream(FileUtil.updateFile.toString(), false);
            byte buffer[] = new byte[1024];// 缓冲区大小
            int readsize = 0;
            while ((readsize = is.read(buffer)) != -1) {
                os.write(buffer, 0, readsize);
                downloadCount += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比达到计数值才通知一次
                Double percent = new Double(downloadCount * 100 / totalSize);
                Integer inTemp = percent.intValue();
                // updateCount rises by one per publish, which limits notifications to roughly one
                // per percent. Trace: counter 0 always publishes and becomes 1; if a chunk then
                // jumps inTemp to 30, every following chunk publishes until the counter passes 30.
                if (updateCount == 0 || inTemp >= updateCount) {
                    updateCount++;
                    if (versionCheckResponse.getIsForceUpdate() == 0) {
                        // At 100% the name text is replaced, the progress bar is hidden and the
                        // finish view is shown.
                        if (inTemp >= 100) { // 下载完毕显示
                            contentView.setTextViewText(R.id.common_softupdate_name_tv, "欧拉互联");
                            contentView.setViewVisibility(R.id.common_softupdate_progress_progressbar, View.GONE);
                            contentView.setViewVisibility(R.id.common_control_finish, View.VISIBLE);
                        } else {
                            contentView.setTextViewText(R.id.common_softupdate_name_tv, mContext.getResources().
                                    getString(R.string.app_name) + mContext.getResources().
                                    getString(R.string.setting_version_detection_pormpt_downloading2_string) + " " + inTemp + "%");
                            // 更新进度条百分比
                            contentView.setProgressBar(R.id.common_softupdate_progress_progressbar, 100, inTemp, false);
                        }
                       
                        // Re-posting with id 0 makes the system redraw the existing notification
                        // with the changed RemoteViews.
                        notification.contentView = contentView;
                        
                        notificationManager.notify(0, notification);
                    } else if (versionCheckResponse.getIsForceUpdate() == 1) {
                        Message message = new Message();
                        message.what = DOWN_WORK;
                        handler.sendMessage(message);
                    }
                }
            }
            } finally {
                // The nested try/finally closes the output stream even if closing the input stream
                // throws.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
            }
        } else {
            // A Toast needs a Looper, so it is posted to the main thread; the method then returns
            // 0 and run reports DOWN_ERROR.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.setting_version_detection_pormpt_creatfile_string),Toast.LENGTH_SHORT).show();
                }
            });
        }
        return downloadCount;
    }

    /**
     * Zero-pads one-digit values: 7 gives "07", 12 stays "12".
     */
    private String format(int num) {
        String numString = num + "";
        if (numString.length() == 1){
            numString = "0" + numString;
        }
        return numString ;
    }

    /**
     * Runs on the looper of the constructing thread, so the notification and activity calls here
     * happen on that thread rather than the download thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            UpdateAppEvent updateAppEvent = new UpdateAppEvent();
            updateAppEvent.setType(msg.what);
            switch (msg.what) {
                case DOWN_OK:
                    // Non-forced downloads only prepare the install intent; forced downloads
                    // notify subscribers. In both cases installApk then runs only if
                    // checkHasOpenNotification returns true.
                    if (versionCheckResponse.getIsForceUpdate() == 0) {
                        installNotificationApk();
                    } else {
                        EventBus.getDefault().post(updateAppEvent);
                    }
                    if (checkHasOpenNotification()){
                        installApk();//下载完毕之后，自动提示安装
                    }
                    break;
                case DOWN_ERROR:
                    // Replaces the ongoing id-0 notification with a failure notification that is
                    // not ongoing and is removed when tapped.
                    if (versionCheckResponse.getIsForceUpdate() == 0) {
                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= 26) {
                            builder = new Notification.Builder(mContext, ChannelId);
                        } else {
                            builder = new Notification.Builder(mContext);
                        }
                        builder.setContentInfo("");
                        builder.setContentText(mContext.getResources().getString(R.string.setting_version_detection_pormpt_downloadfail_string));
                        builder.setContentTitle(mContext.getResources().getString(R.string.app_name));
                        builder.setSmallIcon(R.drawable.icon);
                        builder.setTicker("新消息");
                        builder.setAutoCancel(true); // 允许点击后自动取消
                        builder.setWhen(System.currentTimeMillis());
                        notification = builder.build();
                        notificationManager.notify(0, notification);
                    } else {
                        EventBus.getDefault().post(updateAppEvent);
                    }
                    break;
                case DOWN_NULL:
                    break;
                case DOWN_WORK:
                    // Forced-update progress is delivered by copying the shared counters into the
                    // event.
                    updateAppEvent.setUpdateCount(updateCount);
                    updateAppEvent.setDownloadCount(downloadCount);
                    updateAppEvent.setTotalSize(totalSize);
                    EventBus.getDefault().post(updateAppEvent);
                    break;
            }
        }
    };

    /**
     * Returns true when the default notification text colour is far from black, meaning light text
     * on a dark background; a -1 result (white) from getNotificationColor also yields true.
     */
    public static boolean isDarkNotificationTheme(Context context) {
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    /**
     * Compares two color. It returns true if the difference between the two colors is less than 180.
     * It compares by calculating the difference between every pair of corresponding r, g and b.
     *
     * @param baseColor       the first color
     * @param notificationColor the second color
     * @return true if the difference is less that 180
     */
    private static boolean isSimilarColor(int baseColor,
                                          int notificationColor) {
        // Forcing full alpha leaves only RGB to compare. The Euclidean distance is used: black
        // against white gives about 441.7 (not similar), while black against 0x606060 gives about
        // 166.3 (similar).
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = notificationColor | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt((baseRed * baseRed + baseGreen * baseGreen
                + baseBlue * baseBlue));
        return value < 180.0;
    }


    /**
     * Finds the text color of the given layout.
     *
     * @param layoutId the layout
     * @return the text color
     */
    private static int findColor(ViewGroup layoutId) {
        // Breadth-first walk using the list as a queue; the result is the colour of the last
        // TextView visited whose colour is not -1 (white), or 0 when none qualifies.
        LinkedList<ViewGroup> viewTree = new LinkedList<ViewGroup>();
        viewTree.add(layoutId);
        int color = 0;

        while (viewTree.size() > 0) {

            ViewGroup viewGroup = viewTree.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {

                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewTree.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }

            }

            viewTree.remove(viewGroup);
        }

        return color;
    }

    /**
     * Inflates the default notification layout and finds its text color.
     *
     * @param context the context
     * @return the text color, or -1 if the notification has no content view
     */
    public static int getNotificationColor(Context context) {
        // Builds an empty compat notification to get the platform's default layout; where the
        // builder leaves contentView null, -1 is returned.
        Notification notification = new NotificationCompat.Builder(context)
                .build();
        if (notification.contentView == null) {
            return -1;
        }
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(layoutId, null, false);

        // The standard title view's colour takes priority; the tree scan is only a fallback.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title))
                    .getCurrentTextColor();
        }

        return findColor(viewGroup);
    }

    /**
     * Below API 26 this always returns true. On 26 and later, if the user has blocked channel "1",
     * it opens that channel's settings, shows a toast and returns false, which skips installApk.
     */
    public boolean checkHasOpenNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = notificationManager.getNotificationChannel(ChannelId);
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                mContext.startActivity(intent);
                Toast.makeText(mContext, "请手动将通知打开", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

}
