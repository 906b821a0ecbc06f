/*
 * Keeps one TCP push connection for the app: a singleton holds the SDK link service, the login
 * token and one notify listener. beginPushConection stores the token, stops any running connector
 * and starts a new one. When the connector reports the link is up, login sends the stored token.
 * Each incoming notification's type is passed to the listener. The Context is static: each
 * getInstance call with a non-null context replaces it, and starting the connector uses it.
 */
package com.qualatra.ora.service.tcp;

import android.content.Context;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nitcpsdk.NIMessageLinkService;
import com.qualatra.nitcpsdk.NITcpException;
import com.qualatra.nitcpsdk.bean.NILoginReqResponse;
import com.qualatra.nitcpsdk.bean.NINotificationBean;
import com.qualatra.nitcpsdk.listener.NILoginResponseListener;
import com.qualatra.nitcpsdk.listener.NIReceiveMessageListener;
import com.qualatra.ora.base.tools.StringUtils;

public class PushConnectionManager
{
    public static final String TAG = "NIJsonSyncTask";

    /**
     * Created on the first getInstance call; getInstance is synchronized so concurrent first calls
     * build only one instance.
     */
    private static PushConnectionManager self;

    /**
     * Stays null until getInstance receives a non-null context.
     */
    private static Context mContext;

    private NIMessageLinkService messageLinkService;

    /**
     * Saved by beginPushConection and read later by login, once the connection callback fires.
     */
    private String token;

    private TcpNotifyListener tcpNotifyListener;

    private PushConnectionManager()
    {
        messageLinkService = NIMessageLinkService.getInstance();
    }

    private static void init()
    {
        self = new PushConnectionManager();
    }

    public static synchronized PushConnectionManager getInstance(Context context)
    {
        // A null argument keeps the previously stored context, so later callers may pass null.
        if (context != null)
        {
            mContext = context;
        }
        if (self == null)
        {
            init();
        }
        return self;
    }

    public void setTcpNotifyListener(TcpNotifyListener tcpNotifyListener)
    {
        this.tcpNotifyListener = tcpNotifyListener;
    }

    /**
     * 连接长连接
     */
    public void beginPushConection(String token)
    {
        // An empty token returns before the connection is touched, so a connector already running
        // keeps running.
        if (StringUtils.isEmpty(token))
        {
            return;
        }
        LogUtils.vInfo(TAG, "TCP长连接---beginPushConection");
        FileUtils.saveToFile("TCP长连接---beginPushConection");
        this.token = token;
        // The old connector is stopped first, so a second call restarts the link with the new
        // token.
        messageLinkService.stopConncetor();
        messageLinkService.startConnector(mContext, new NIReceiveMessageListener()
        {
            @Override
            public void onConnectedInstalled()
            {
                // 连接建立后开始登录
                LogUtils.vInfo(TAG, "TCP长连接---onConnectedInstalled success");
                FileUtils.saveToFile("TCP长连接---onConnectedInstalled success");
                // Login runs on every connection establishment, using whatever token is stored at
                // that moment.
                login();
            }

            @Override
            public void onReceiveMessage(NINotificationBean niNotificationBean)
            {
                // 收到推送消息
                LogUtils.vInfo(TAG, "TCP长连接---onReceiveMessage received notification type:"
                        + niNotificationBean.getType());
                FileUtils.saveToFile("TCP长连接---onReceiveMessage received notification type:"
                        + niNotificationBean.getType());

                // With no listener set, notifications are only logged.
                if (tcpNotifyListener != null) {
                    tcpNotifyListener.onTcpNotify(niNotificationBean.getType());
                }

            }
        });
    }

    private void login()
    {

        // Null only when beginPushConection has never accepted a token.
        if (token == null)
        {
            return;
        }
        messageLinkService.login(token, new NILoginResponseListener()
        {
            @Override
            public void onSuccess(NILoginReqResponse niLoginReqResponse)
            {
                LogUtils.vInfo(TAG, "TCP长连接---login success:"+niLoginReqResponse.getOk());
                FileUtils.saveToFile("TCP长连接---login success");

            }

            @Override
            public void onException(NITcpException e)
            {
                // Failure is logged only; nothing here retries the login.
                LogUtils.vInfo(TAG, "TCP长连接---login failed:" + e.toString());
                FileUtils.saveToFile("TCP长连接---login failed:" + e.toString());
            }
        });
    }

    public void logoutPushConection(){//关闭TCP长连接

        if (messageLinkService != null) {
            messageLinkService.stopConncetor();
        }

    }

}
