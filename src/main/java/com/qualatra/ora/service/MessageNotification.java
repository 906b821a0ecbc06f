/*
 * Posts and cancels the app's status-bar notifications through one process-wide instance that
 * getInstance creates on first call. createNotifications shows each incoming message under an id
 * equal to its numeric type and remembers it in posted, so updateNotifications can repost it
 * silently with a fresh tap target. clearQuitNotify cancels every known id and forgets what was
 * posted. showAlwaysNotification reads the local vehicle list and keeps a non-dismissable notice
 * up while any vehicle is about to expire. The static colour helpers inflate the platform's
 * default notification layout and compare its text colour with black to decide whether the
 * notification theme is dark.
 */
package com.qualatra.ora.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.message.MessageInfoBo;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.view.message.type.MessageTypeActivity;

import java.util.LinkedList;
import java.util.List;

public class MessageNotification {
    /**
     * Context kept for the lifetime of the singleton; only the one given to the first getInstance
     * call is ever stored.
     */
    private Context mContext;
    private static MessageNotification messageNotification;
    private NotificationManager mNotificationManager;
    /**
     * Builder reused by every createNotifications call, so each call sets again every field it
     * relies on before building; it stays null until the first message arrives, and
     * updateNotifications treats null as its signal to do nothing.
     */
    private Notification.Builder notification;
    /**
     * Separate builder for the expiry notice, so its non-auto-cancel setting never carries over
     * into message notifications.
     */
    private Notification.Builder alwaysNotification;
    // The notification last posted under each message id, so updateNotifications reposts its own content.
    private SparseArray<Notification> posted = new SparseArray<Notification>();

    /**
     * Each id equals a message type number: a message of that type is posted under it, and
     * getTitle maps the same number to its title; for example type "15" posts under id 15.
     */
    public static final int ELECTRONFENCE_NOTIFY_ID = 15; // 电子围栏报警
    public static final int INSURANCE_NOTIFY_ID = 18; // 保养提醒
    public static final int ILLEGAL_NOTIFY_ID = 17; // 车辆异常报警
    public static final int REMOTE_CONTROL_RESULT = 14; // 远程控制结果
    /**
     * Differs from every type number getTitle maps to a title; clearQuitNotify and
     * showAlwaysNotification cancel the expiry notice by this id.
     */
    public static final int ALWAYS_NOTIFY_ID = 156; // 车辆即将过期常驻通知


    /**
     * Lazily creates the single instance; later calls return it unchanged and ignore their context
     * argument.
     */
    public static MessageNotification getInstance(Context context) {
        if (messageNotification == null) {
            messageNotification = new MessageNotification(context);
        }
        return messageNotification;
    }

    private MessageNotification(Context c) {
        super();
        mContext = c;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * 删除所有退出通知
     */
    public void clearQuitNotify() {
        // 清除通知栏上所有的Message信息
        mNotificationManager.cancel(ELECTRONFENCE_NOTIFY_ID);
        mNotificationManager.cancel(ILLEGAL_NOTIFY_ID);
        mNotificationManager.cancel(INSURANCE_NOTIFY_ID);
        mNotificationManager.cancel(REMOTE_CONTROL_RESULT);
        mNotificationManager.cancel(ALWAYS_NOTIFY_ID);
        // Forgetting the posted notifications keeps a later updateNotifications from bringing back
        // the ones just cancelled.
        posted.clear();
    }

    /**
     * Returns without posting when either argument is null. The type string must parse as an int,
     * or Integer.parseInt throws. It becomes both the notification id and the title key, so a
     * second message of the same type replaces the first in the status bar and in posted.
     */
    public void createNotifications(MessageInfoBo messageVo, String message) {
        if (messageVo == null || message == null) {
            return;
        }
        if (notification == null) {
            notification = new Notification.Builder(mContext);
        }
        notification.setContentTitle(getTitle(messageVo.getType()));
        notification.setSmallIcon(R.drawable.icon);
        notification.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));
        notification.setContentText(message);
        notification.setContentInfo("");
        notification.setWhen(System.currentTimeMillis());
        notification.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        notification.setAutoCancel(true);
        // The custom layout replaces the standard one, so the title, text and formatted time set
        // on it are what the user sees.
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification);
        contentView.setImageViewResource(R.id.icon, R.drawable.icon);
        contentView.setTextViewText(R.id.notify_title, getTitle(messageVo.getType()));
        contentView.setTextViewText(R.id.notify_content, message);
        contentView.setTextViewText(R.id.notify_time, TimeUtils.getTimeFormat(System.currentTimeMillis()));
        notification.setContent(contentView);

        Intent intent = new Intent(mContext, MessageTypeActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MessageTypeActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification here shares one
        // PendingIntent that is updated in place; each one opens the message type screen on top of
        // its parent stack.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(contentIntent);
        notification.build().flags = Notification.FLAG_AUTO_CANCEL;
        // The instance kept in posted is the same one passed to notify, so repost later works on
        // exactly what was shown.
        Notification built = notification.build();
        posted.put(Integer.parseInt(messageVo.getType()), built);
        mNotificationManager.notify(Integer.parseInt(messageVo.getType()), built);
    }

    /**
     * Reposts, under each of three ids, the notification last posted under that id, without
     * alerting again. An id with none is skipped. It does nothing until createNotifications has
     * run once.
     */
    public void updateNotifications() {
        if (notification == null) {
            return;
        }
        Intent intent = new Intent(mContext, MessageTypeActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MessageTypeActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(contentIntent);
        repost(ELECTRONFENCE_NOTIFY_ID, contentIntent);
        repost(INSURANCE_NOTIFY_ID, contentIntent);
        repost(ILLEGAL_NOTIFY_ID, contentIntent);
    }

    /**
     * Mutates the stored notification in place. The tap target is replaced and
     * FLAG_ONLY_ALERT_ONCE stays set, so this repost and any later one of the same id update the
     * notification without sound or vibration while it is still showing.
     */
    private void repost(int id, PendingIntent contentIntent) {
        Notification shown = posted.get(id);
        if (shown != null) {
            shown.contentIntent = contentIntent;
            shown.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            mNotificationManager.notify(id, shown);
        }
    }

    /**
     * Maps a numeric type string to a fixed title; any number without a case, such as 99, falls
     * back to the app name. A non-numeric string makes Integer.parseInt throw.
     */
    private String getTitle(String type) {
        String title = null;
        int typeInt = Integer.parseInt(type);
        switch (typeInt) {
            case 15:
                title = "电子围栏报警";
                break;
            case 18:
                title = "保养提醒";
                break;
            case 17:
                title = "车辆异常报警";
                break;
            case 14:
                title = "远程控制结果";
                break;
            case 22:
                title = "服务评价";
                break;
            case 23:
                title = "服务提醒";
                break;
            case 24:
                title = "基础服务进度提醒";
                break;
            default:
                title = mContext.getResources().getString(R.string.app_name);
                break;
        }
        return title;
    }

    /**
     * 判断notification是否是 深色主题
     */
    public static boolean isDarkNotificationTheme(Context context) {
        // Dark means the text colour is far from black. For white text (255,255,255) the distance
        // to black is about 441.7, above the 180 threshold, so the result is true; for dark grey
        // (51,51,51) it is about 88.3, so the result is false.
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    /**
     * 获取通知栏颜色
     */
    public static int getNotificationColor(Context context) {
        // An empty builder yields the platform's default notification, whose layout is inflated to
        // read its text colour. When it carries no contentView, white is returned, which
        // isDarkNotificationTheme treats as dark.
        Notification notification = new NotificationCompat.Builder(context).build();
        if (notification.contentView == null) {
            return Color.WHITE;
        }
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // The standard title view's colour is preferred; the whole tree is searched only when that
        // view is absent.
        TextView title = notificationLayout.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        } else {
            return findColor(notificationLayout);
        }
    }

    /**
     * 判断两个颜色是否相似（忽略透明度）
     */
    private static boolean isSimilarColor(int color1, int color2) {
        // Compares only the red, green and blue bytes by Euclidean distance, so alpha never
        // matters, and colours count as similar when the distance is under 180. The largest
        // possible distance, black to white, is about 441.7.
        int threshold = 180;
        int red1 = 0xFF & (color1 >> 16);
        int green1 = 0xFF & (color1 >> 8);
        int blue1 = 0xFF & (color1);

        int red2 = 0xFF & (color2 >> 16);
        int green2 = 0xFF & (color2 >> 8);
        int blue2 = 0xFF & (color2);

        double distance = Math.sqrt(
                (red1 - red2) * (red1 - red2) +
                        (green1 - green2) * (green1 - green2) +
                        (blue1 - blue2) * (blue1 - blue2));

        return distance < threshold;
    }

    /**
     * 查找ViewGroup 中子View的颜色文字色
     */
    private static int findColor(ViewGroup view) {
        // Starting from Color.TRANSPARENT means a layout with no usable TextView returns 0. Its
        // RGB matches black exactly, so isDarkNotificationTheme then reports false.
        int color = Color.TRANSPARENT;

        LinkedList<ViewGroup> viewQueue = new LinkedList<ViewGroup>();
        viewQueue.add(view);
        // Breadth-first walk: nested ViewGroups are queued and each TextView overwrites color, so
        // the last TextView visited in that order wins. A colour of -1, which is opaque white, is
        // skipped.
        while (viewQueue.size() > 0) {
            ViewGroup viewGroup = viewQueue.getFirst();

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewQueue.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }

            }
            // The group just processed is the queue head, so removing it advances the walk; the
            // loop ends once no queued groups remain.
            viewQueue.remove(viewGroup);
        }
        return color;
    }

    /**
     * A null or empty vehicle list cancels any existing expiry notice and returns.
     */
    public void showAlwaysNotification() {
        // 检测本地车辆列表中是否有车辆即将过期
        VehicleMgr manager = new VehicleMgr(mContext);
        List<VehicleBo> list = manager.getVehicleList();
        if (list == null || list.size() == 0) {
            mNotificationManager.cancel(ALWAYS_NOTIFY_ID);
            return;
        }

        // The messages of all expiring vehicles are joined directly, with nothing between them,
        // into one text; null entries are skipped.
        String message = "";
        boolean isNeedShowNotification = false;
        for (int i = 0; i < list.size(); i++) {
            VehicleBo vo = list.get(i);
            if (vo != null) {
                if (vo.isAboutToExpire()) {
                    isNeedShowNotification = true;
                    message += vo.getAlwaysNotificationStr();
                }
            }
        }

        if (alwaysNotification == null) {
            alwaysNotification = new Notification.Builder(mContext);
        }

        if (isNeedShowNotification) {
            alwaysNotification.setContentTitle("车辆即将过期");
            alwaysNotification.setSmallIcon(R.drawable.icon);
            alwaysNotification.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));
            alwaysNotification.setContentText(message);
            alwaysNotification.setContentInfo("");
            alwaysNotification.setWhen(System.currentTimeMillis());
            alwaysNotification.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            alwaysNotification.setAutoCancel(false);
            RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notification);
            contentView.setImageViewResource(R.id.icon, R.drawable.icon);
            contentView.setTextViewText(R.id.notify_title, "车辆即将过期");
            contentView.setTextViewText(R.id.notify_content, message);
            contentView.setTextViewText(R.id.notify_time, TimeUtils.getTimeFormat(System.currentTimeMillis()));
            alwaysNotification.setContent(contentView);

            Intent intent = new Intent(mContext, MessageTypeActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(MessageTypeActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            alwaysNotification.setContentIntent(contentIntent);
            Notification always = alwaysNotification.build();
            // FLAG_NO_CLEAR together with auto-cancel off keeps the notice on screen. It is
            // removed only when a later call here finds no expiring vehicle, or when
            // clearQuitNotify runs.
            always.flags |= Notification.FLAG_NO_CLEAR;
            mNotificationManager.notify(ALWAYS_NOTIFY_ID, always);
        } else {
            // No vehicle is about to expire, so any notice left from an earlier call is removed.
            mNotificationManager.cancel(ALWAYS_NOTIFY_ID);
        }
    }
}
