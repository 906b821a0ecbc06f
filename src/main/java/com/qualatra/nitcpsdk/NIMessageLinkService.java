/*
 * Keeps one process-wide TCP message link. startConnector builds a NISocketConnector with fixed
 * address and keep-alive strategies and registers an inner listener. login sends a login line and
 * arms a 60-second timeout on a Handler. The inner listener turns incoming lines into either a
 * login success or parsed push notifications. startConnector must run before login, because login
 * uses the connector field directly. Login results and the connected event are posted to the
 * Handler's looper thread, while push notifications are delivered on whichever thread hands the
 * line to the listener.
 */
package com.qualatra.nitcpsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualatra.nitcpsdk.bean.NILoginReqResponse;
import com.qualatra.nitcpsdk.bean.NINotificationBean;
import com.qualatra.nitcpsdk.listener.NIKeepAliveStrategyListener;
import com.qualatra.nitcpsdk.listener.NILoginResponseListener;
import com.qualatra.nitcpsdk.listener.NIReceiveMessageListener;
import com.qualatra.nitcpsdk.listener.NISocketConnectStrategy;
import com.qualatra.nitcpsdk.listener.NISocketConnectorListener;
import com.qualatra.nitcpsdk.strategy.NINaviKeepAliveStrategy;
import com.qualatra.nitcpsdk.strategy.NINaviSocketConnectStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责维护消息中心业务相关的网络连接，需初始化后调用，并在退出时stop掉。<br>
 */
public class NIMessageLinkService {

	/**
	 * 超时时网络超时时间(登录、退出等的响应的超时时间)
	 */
	private final static int SERVICE_TIMEOUT = 60;

	/**
	 * The what codes tag delayed timeout Messages so they can be found and removed with
	 * hasMessages and removeMessages; the timeout Runnable itself is carried as the Message
	 * callback.
	 */
	private static final int LOGIN_TIMEOUT_WHAT = 0;		//登录超时
	private static final int LOGOUT_TIMEOUT_WHAT = 1;		//登出超时

	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile NIMessageLinkService instance = null;

	private NISocketConnector	messageConnector = null;			//TCP长连接
	private SelfConnectorListener selfConnectorListener;			//连接监听器
	/**
	 * Created once, on the thread that first calls getInstance; every posted callback and the
	 * login timeout run on this Handler's looper.
	 */
	private Handler handler;

	//接收消息监听
	private NIReceiveMessageListener receiveMessageListener;
	private NILoginResponseListener loginResponseListener;

	// 私有化构造方法
	private NIMessageLinkService() {
		// Looper.myLooper is null on plain worker threads, where a no-argument Handler cannot be
		// created, so the main looper is used instead.
		if (Looper.myLooper() == null) {
			// 当前线程没有Looper时,使用主线程的Looper
			handler = new Handler(Looper.getMainLooper());
		} else {
			handler = new Handler();
		}

		selfConnectorListener = new SelfConnectorListener();
	}

	/**
	 * 关闭所有的网络连接
	 */
	public void stopConncetor() {
		// Null before the first startConnector; otherwise the stop request is queued on the
		// connector's own thread, which then closes the session and ends that thread.
		if(null != messageConnector) {
			messageConnector.stopConnect();
		}
	}

	public static NIMessageLinkService getInstance() {
		if(null == instance) {
			synchronized (NIMessageLinkService.class) {
				if(null == instance) {
					instance = new NIMessageLinkService();
				}
			}
		}

		return instance;
	}
	
	/**
	 * 消息TCP连接启动
	 * @param context
	 * @param messageListener	消息接收监听
	 */
	public void startConnector(Context context, NIReceiveMessageListener messageListener) {
		this.receiveMessageListener = messageListener;

		//默认的socket连接策略
		NISocketConnectStrategy socketAddressStrategy = new NINaviSocketConnectStrategy();
		//默认的socket连接保活请求策略
		NIKeepAliveStrategyListener keepAliveStrategy = new NINaviKeepAliveStrategy();
		// Each call stops the previous connector, then builds a new connector thread, one priority
		// step below the caller, and replaces the field.
		stopConncetor();
		messageConnector = new NISocketConnector(context, "Cherry-CLIENT", Thread.currentThread().getPriority()-1);
		messageConnector.setKeepAliveStrategy(keepAliveStrategy);
		messageConnector.setSocketAddressStrategy(socketAddressStrategy);
		messageConnector.startConnect(selfConnectorListener);
	}

	/**
	 * Socket登录
	 * @param loginString
	 * @param loginListener 登录回调
	 */
	public void login(String loginString, final NILoginResponseListener loginListener) {
		// Overwrites any earlier listener, so only the latest login caller is notified; each call
		// adds another timeout Message, and a single success reply removes all of them.
		this.loginResponseListener = loginListener;
		messageConnector.sendMessage(loginString);
		// The Runnable rides as the Message callback and what is set afterwards, so a reply can
		// cancel the timeout by code; with SERVICE_TIMEOUT 60 the delay is 60 * 1000 = 60000 ms.
		Message msg = Message.obtain(handler, new Runnable() {
			@Override
			public void run() {
				if(loginResponseListener != null) {
					loginResponseListener.onException(new NITcpException(NITcpConstant.RETURN_EMPTY, "The login request timeout"));
				}
			}
		});
		msg.what = LOGIN_TIMEOUT_WHAT;
		handler.sendMessageDelayed(msg, SERVICE_TIMEOUT * 1000);
	}
		
	/**
	 * Socket连接情况
	 */
	private class SelfConnectorListener implements NISocketConnectorListener {

		@Override
		public void onMessageReceived(String response) {
			// A reply of exactly "0" is the login acknowledgement; every other line is treated as
			// a push notification in JSON form.
			if ("0".equals(response)) {
				//Socket登录
				if(handler.hasMessages(LOGIN_TIMEOUT_WHAT)) {
					handler.removeMessages(LOGIN_TIMEOUT_WHAT);
					onLogin(response);
				}
			} else {
				try {
					//推送消息
					JSONObject object = new JSONObject(response);
					NINotificationBean notificationBean = new NINotificationBean();
					try {
						notificationBean.setType(Integer.parseInt(object.getString("type")));
						JSONObject contentObject = object.getJSONObject("aps");
						if (contentObject.has("content-available")) {
							notificationBean.setContentAvailable(Integer.parseInt(contentObject.getString
									("content-available")));
						} else {
							if (contentObject.has("alert")) {
								notificationBean.setAlert(contentObject.getString("alert"));
							}
							if (contentObject.has("badge")) {
								notificationBean.setBadge(Integer.parseInt(contentObject.getString("badge")));
							}
							if (contentObject.has("sound")) {
								notificationBean.setSound(contentObject.getString("sound"));
							}
						}
						/**
						 * 通知处理结果
						 */
						dispatchMessage(notificationBean);
					} catch (JSONException e) {
						// A missing "type" or "aps", or a field of the wrong JSON type, lands here
						// and the notification is dropped after the stack trace is printed.
						e.printStackTrace();
					}
				} catch (JSONException e) {
					// Reached when the whole line is not a JSON object.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onSessionOpened() {
			/**
			 * 通知连接已建立
			 */
			if (receiveMessageListener != null) {

				// Posted so the connected event reaches the caller on the Handler's looper thread,
				// unlike push notifications.
				handler.post(new Runnable() {
					@Override
					public void run() {
						receiveMessageListener.onConnectedInstalled();
					}
				});
			}
		}

		@Override
		public void onMessageSend(String message) {

		}

		/**
		 * 分发接收到的消息通知
		 * @param notificationBean
		 */
		private void dispatchMessage(NINotificationBean notificationBean) {
			// Called synchronously on the thread that delivered the line, without going through
			// the Handler.
			if (receiveMessageListener != null) {
				receiveMessageListener.onReceiveMessage(notificationBean);
			}
		}

		/**
		 * socket登录回调 成功
		 * @param response
		 */
		private void onLogin(String response) {
			// resp carries the raw reply string, which here is always "0".
			final NILoginReqResponse resp = new NILoginReqResponse();
			resp.setOk(response);
			if(null != loginResponseListener) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						loginResponseListener.onSuccess(resp);
					}
				});
			}
		}
	}
}
