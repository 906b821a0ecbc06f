/*
 * Runs one line-based TCP connection on its own HandlerThread. The constructor starts the thread
 * and binds MessageHandler to its looper, and the public calls only enqueue CONNECT, SENDMSG or
 * DISCONNECT so that connecting, writing and teardown happen in order on that thread. CONNECT
 * builds a MINA NioSocketConnector with a UTF-8 CRLF line codec, a counting heartbeat filter and
 * ClientSessionHandler, then connects to the address from the connect strategy; failures schedule
 * RECONNECT after the strategy's delay. ClientSessionHandler, called from MINA I/O threads,
 * forwards lines to the listener, records the open session and requests a reconnect when a running
 * session closes. DISCONNECT closes everything and quits the looper, so an instance serves a
 * single connection lifetime.
 */
package com.qualatra.nitcpsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nitcpsdk.bean.NISocketHostBean;
import com.qualatra.nitcpsdk.listener.NIKeepAliveStrategyListener;
import com.qualatra.nitcpsdk.listener.NISocketConnectStrategy;
import com.qualatra.nitcpsdk.listener.NISocketConnectorListener;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Socket长连接<br>
 * 包括心跳包检测、断线重连和Socket登录
 */
public class NISocketConnector extends HandlerThread {

	/**
	 * readerIdle时间
	 */
	private static final int READERIDLETIME_DEFAULT = 30;

	/**
	 * 自动重连超时时间
	 */
	private static final int CONNECT_TIMEOUT_DEFAULT = 60;

	/**
	 * 心跳包检测累计多少次 没有应答 视为服务器断开
	 */
	private static final int HEARTBEATTIMES_DEFAULT = 3;

	private static final String TAG = "NISocketConnector";

	//自定义连接服务器地址设置策略 NISocketConnectStrategy
	private NISocketConnectStrategy socketAddressStrategy;
	//自定义保活策略 NIKeepAliveStrategyListener
	private NIKeepAliveStrategyListener keepAliveStrategy;
	private Context mContext;

	private NioSocketConnector connector;
	private NISocketConnectorListener listener;
	/**
	 * Set only from sessionOpened on a MINA thread, and read by handleSendMessage and
	 * handleDisConnect on the connector thread.
	 */
	private IoSession session;
	private MessageHandler messageHandler;
	/**
	 * 是否继续重连
	 */
	private boolean isRuning = false;

	public NISocketConnector(Context context, String name,int priority) {
		super(name, priority);
		// start must come before getLooper: getLooper returns null for a thread that is not alive
		// and otherwise blocks until the new thread has prepared its looper.
		start();
		mContext = context.getApplicationContext();
		messageHandler = new MessageHandler(getLooper());
	}

	/**
	 * 自定义连接服务器地址设置策略 NISocketConnectStrategy
	 * @param socketAddressStrategy
	 */
	public void setSocketAddressStrategy(NISocketConnectStrategy socketAddressStrategy) {
		this.socketAddressStrategy = socketAddressStrategy;
	}

	/**
	 * 自定义保活策略 NIKeepAliveStrategyListener
	 * @param keepAliveStrategy
	 */
	public void setKeepAliveStrategy(NIKeepAliveStrategyListener keepAliveStrategy) {
		this.keepAliveStrategy = keepAliveStrategy;
	}

	/**
	 * 开始socket连接
	 */
	public void startConnect(NISocketConnectorListener listener) {
		// The listener is stored before CONNECT is queued, because ClientSessionHandler calls it
		// as soon as a session event arrives.
		this.listener = listener;
		Message msg = Message.obtain(messageHandler);
		msg.what = MessageHandler.CONNECT;
		msg.sendToTarget();
	}

	/**
	 * 发送消息
	 * @param message
	 */
	public void sendMessage(String message) {
		// isRuning becomes true only once a session has opened, so a message sent earlier, such as
		// a login line before the connection exists, is neither queued nor sent.
		if (isRuning) {
			Message msg = Message.obtain(messageHandler);
			msg.what = MessageHandler.SENDMSG;
			msg.obj = message;
			msg.sendToTarget();
		}
	}

	/**
	 * 停止连接
	 */
	public void stopConnect() {
		// Works whether or not a session has opened.
		messageHandler.sendEmptyMessage(MessageHandler.DISCONNECT);
	}

	/**
	 * 增加心跳包机制
	 */
	public void addHeartBeat() {
		// WRITER_IDLE makes the filter send a heartbeat request once nothing has been written for
		// the strategy's request interval; setForwardEvent(false) keeps those idle events from
		// reaching ClientSessionHandler.
		MyKeepAliveFilter heartBeat = new MyKeepAliveFilter(
				new KeepAliveMessageFactoryImpl(), IdleStatus.WRITER_IDLE, KeepAliveRequestTimeoutHandler.DEAF_SPEAKER);
		heartBeat.setForwardEvent(false);
		heartBeat.setRequestInterval(socketAddressStrategy.getRequestInterval());
		// Added after the codec, so the heartbeat filter sees decoded String lines; the name
		// "heartbeat" is the key removeHeartBeat uses.
		connector.getFilterChain().addLast("heartbeat", heartBeat);
		connector.getSessionConfig().setKeepAlive(true);
	}

	/**
	 * 去除心跳包机制
	 */
	public void removeHeartBeat() {
		// connector must already exist, so this is valid only after CONNECT has been handled.
		connector.getFilterChain().remove("heartbeat");
	}

	// 开始建立连接
	private void handleConnect() {
		connector = new NioSocketConnector();
		// 60 * 1000 = 60000 ms, which also bounds how long awaitUninterruptibly in handleReconnect
		// blocks this thread.
		connector.setConnectTimeoutMillis(CONNECT_TIMEOUT_DEFAULT * 1000);
		// Lines are UTF-8 and ended by CRLF in both directions; raising both maximum lengths to
		// Integer.MAX_VALUE lets a line of any length through.
		TextLineCodecFactory lineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"), "\r\n", "\r\n");
		lineCodecFactory.setEncoderMaxLineLength(Integer.MAX_VALUE);
		lineCodecFactory.setDecoderMaxLineLength(Integer.MAX_VALUE);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(lineCodecFactory));
		addHeartBeat();
		// In seconds: READERIDLETIME_DEFAULT of 30 raises a reader-idle event after 30 s without
		// input, which sessionIdle only logs; the read buffer is 10240 bytes.
		connector.getSessionConfig().setReaderIdleTime(READERIDLETIME_DEFAULT);
		connector.getSessionConfig().setReadBufferSize(10240);
		connector.setHandler(new ClientSessionHandler());
		// The connector, codec, heartbeat and handler are built once here; later RECONNECT
		// messages reuse them and only open a new connection.
		handleReconnect();
	}

	// 重新连接
	private void handleReconnect() {
		// 获取服务器连接地址
		NISocketHostBean hostInfo = socketAddressStrategy.getSocketHostInfo();
		try {
			// A missing address or no connected network is turned into a RuntimeIoException, so
			// both share the delayed retry in the catch below.
			if (hostInfo == null) {
				throw new RuntimeIoException("\u65e0\u670d\u52a1\u5668\u5730\u5740");
			} else if (!isNetworkAvailable(mContext)) {
				throw new RuntimeIoException("\u7f51\u7edc\u4e0d\u53ef\u7528");
			}
			LogUtils.eInfo(TAG, "### \u5f00\u59cb\u8fde\u63a5\u670d\u52a1\u5668");
			InetSocketAddress address = new InetSocketAddress(hostInfo.getHost(), hostInfo.getPort());
			ConnectFuture future = connector.connect(address);
			// Blocks the connector thread until the attempt finishes, so the listener added next
			// runs at once on this thread, and queued sends wait in the meantime.
			future.awaitUninterruptibly(); // 等待直到建立连接
			future.addListener(new IoFutureListener<ConnectFuture>() {
				public void operationComplete(ConnectFuture future) {
					if (future.isConnected()) {
						LogUtils.eInfo(TAG, "### \u670d\u52a1\u5668\u8fde\u63a5\u6210\u529f");
					} else {
						// 服务器连接失败 rcconnectDelay秒后重连
						LogUtils.eInfo(TAG, "### \u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25");
						// getRcconnectDelay is in seconds: a delay of 5 becomes 5000 ms before the
						// next RECONNECT.
						int delay = socketAddressStrategy.getRcconnectDelay();
						messageHandler.sendEmptyMessageDelayed(MessageHandler.RECONNECT, delay * 1000);
					}
				}
			});
		} catch (RuntimeIoException e) {
			// rcconnectDelay秒后重连
			FileUtils.saveToFile("TCP\u957f\u8fde\u63a5---\u8fde\u63a5\u670d\u52a1\u5668\u5f02\u5e38" + e.getMessage());
			LogUtils.eInfo(TAG, "### \u8fde\u63a5\u670d\u52a1\u5668\u5f02\u5e38," + e.getMessage());
			int delay = socketAddressStrategy.getRcconnectDelay();
			messageHandler.sendEmptyMessageDelayed(MessageHandler.RECONNECT, delay * 1000);
		}
	}

	private boolean handleSendMessage(String Message) {
		// Writes only on a connected session; otherwise the line is dropped and false is returned.
		if (session != null && session.isConnected()) {
			session.write(Message);
			return true;
		}
		return false;
	}

	// 停止连接
	private void handleDisConnect() {
		// Cleared first so that sessionClosed, fired by the close below, does not queue another
		// reconnect.
		isRuning = false;
		if (session != null && session.isConnected()) {
			// close(false) lets pending writes flush before closing, and the wait keeps dispose
			// from running under a live session.
			session.close(false).awaitUninterruptibly();
		}
		if (connector != null && !connector.isDisposed()) {
			connector.dispose();
		}
		// Quitting the looper discards pending messages, including any delayed RECONNECT, and ends
		// this thread; later messages to messageHandler are not processed.
		this.getLooper().quit();
		LogUtils.eInfo(TAG, "TCP \u8fde\u63a5\u5173\u95ed");
	}

	/**
	 * 检测网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// True as soon as any network reports CONNECTED; with no ConnectivityManager or no
			// networks the answer is false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 处理连接、重连、发送和断开消息
	 */
	private class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		public static final int CONNECT = 0;
		public static final int RECONNECT = 1;
		public static final int SENDMSG = 2;
		public static final int DISCONNECT = 3;

		@Override
		public void handleMessage(Message msg) {
			// Each what code matches at most one branch; SENDMSG with a null obj does nothing.
			int action = msg.what;
			if (CONNECT == action) {
				handleConnect();
			}
			if (RECONNECT == action) {
				LogUtils.eInfo(TAG, "### handleMessage handleReconnect>>");
				handleReconnect();
			}
			if (SENDMSG == action && msg.obj != null) {
				String sendMsg = msg.obj.toString();
				handleSendMessage(sendMsg);
			}
			if (DISCONNECT == action) {
				handleDisConnect();
			}
		}

	}

	/**
	 * 连接监听
	 */
	private class ClientSessionHandler extends IoHandlerAdapter {

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
			LogUtils.eInfo(TAG, "exceptionCaught>>sessionid:" + session.getId() + "," + cause.getMessage());
		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			// 是收到的响应包 或者其他需要传递出去的消息包
			String msg = message.toString().trim();
			// Runs on a MINA I/O thread; the decoded line is trimmed before it reaches the
			// listener.
			listener.onMessageReceived(msg);
		}

		@Override
		public void messageSent(IoSession session, Object message) throws Exception {
			// 正在发送的包
			listener.onMessageSend(message.toString().trim());
		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			LogUtils.eInfo(TAG, "sessionClosed>>sessionid:" + session.getId() + ",isRuning:" + isRuning);
			// isRuning is still true only for a close not started by handleDisConnect, such as a
			// server drop or the heartbeat limit, so only those closes trigger a reconnect.
			if (isRuning) {
				// Reconnect runs on the connector thread through MessageHandler.
				messageHandler.sendEmptyMessage(MessageHandler.RECONNECT);
			}
		}

		@Override
		public void sessionCreated(IoSession session) throws Exception {
			LogUtils.eInfo(TAG, "sessionCreated>>" + session.getId());
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
			// Logs only; reconnects are driven by session closes, not by idle events.
			LogUtils.eInfo(TAG, "sessionIdle>>" + status.toString());
		}

		@Override
		public void sessionOpened(IoSession session) throws Exception {
			// 连接成功
			LogUtils.eInfo(TAG, "sessionOpened>>" + session.getId());
			// This is the only place isRuning is set to true, which enables sendMessage.
			NISocketConnector.this.session = session;
			NISocketConnector.this.isRuning = true;
			listener.onSessionOpened();
		}

	}

	/**
	 * 心跳包工厂
	 */
    private class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

		@Override
		public Object getRequest(IoSession session) {
			String heartBeatRequest = keepAliveStrategy.getRequest(session);
			LogUtils.eInfo(TAG, "### getRequest \u53d1\u9001\u5fc3\u8df3\u8bf7\u6c42\u5305>>" + heartBeatRequest);
			return heartBeatRequest;
		}

		@Override
		public Object getResponse(IoSession session, Object request) {
			// Returning null means incoming heartbeat requests get no reply from this side.
			return null;
		}

		@Override
		public boolean isRequest(IoSession session, Object message) {
			return keepAliveStrategy.isRequest(session, message.toString().trim());
		}

		@Override
		public boolean isResponse(IoSession session, Object message) {
			return keepAliveStrategy.isResponse(session, message.toString().trim());
		}

	}

	/**
	 * 自定义KeepAliveFilter，可判断心跳包有无回应并自定义检测次数
	 */
	private class MyKeepAliveFilter extends KeepAliveFilter {
		private int heartBeatTimesLimit = HEARTBEATTIMES_DEFAULT;// 设置心跳包子累计未回应的最大次数
		/**
		 * Counts heartbeat requests sent minus responses received since the last reset.
		 */
		private int heartBeatTimes = 0;

		public MyKeepAliveFilter(KeepAliveMessageFactory messageFactory, IdleStatus idleStatus,
				KeepAliveRequestTimeoutHandler requestTimeoutHandler) {
			super(messageFactory, idleStatus, requestTimeoutHandler);
		}

		@Override
		public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
			super.messageReceived(nextFilter, session, message);
			LogUtils.eInfo(TAG, "### messageReceived \u5fc3\u8df3\u8bf7\u6c42\u5305\u54cd\u5e94>>");
			if(keepAliveStrategy.isResponse(session, message.toString().trim())) {
				// Each recognised response cancels one outstanding request.
				heartBeatTimes--;
			}
		}

		@Override
		public void messageSent(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
			super.messageSent(nextFilter, session, writeRequest);
			if (keepAliveStrategy.isRequest(session, writeRequest.getMessage().toString().trim())) {
				// Checked before the new request is counted: with a limit of 3, three unanswered
				// requests bring the count to 3, and when the fourth is sent the session is closed
				// at once and the count resets to 0, after which this request makes it 1.
				if (heartBeatTimes == this.heartBeatTimesLimit) {
					LogUtils.eInfo(TAG, "### \u5fc3\u8df3\u5305\u7d2f\u8ba1" + this.heartBeatTimesLimit + "\u6b21\u6ca1\u6709\u5e94\u7b54\uff0c\u65ad\u5f00\u91cd\u65b0\u8fde\u63a5");
					session.close(true);
					heartBeatTimes = 0;
				}
				heartBeatTimes++;
			}
		}

	}
}
