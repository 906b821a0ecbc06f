/*
 * Controls a dash camera through the connection held by DashcamConnection. Requests are framed
 * with a 12-byte header holding a flag, the message number and the payload length. JSON payloads
 * after message 1 are AES-encrypted with the key from initTokenAndKey, and replies are rebuilt
 * from a text buffer, decrypted and posted to the main thread. Replies are matched by message
 * number to the listener stored at send time, then routed by msgId to a SessionApi, GettingApi,
 * SettingApi, ControlApi or CapabilityApi handler, while msgIds 16384 and 16385 go to the
 * notification listeners. A heartbeat thread keeps the session alive, a UDP discovery thread can
 * find the device, connect and open a session with a timeout and retries, and firmware is uploaded
 * separately by HTTP multipart POST.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.hikvision.dashcamsdkpre.api.CapabilityApi;
import com.hikvision.dashcamsdkpre.api.ControlApi;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SessionApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.ClientType;
import com.hikvision.dashcamsdkpre.listener.ConnectListener;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.dashcamsdkpre.listener.DisconnectListener;
import com.hikvision.dashcamsdkpre.listener.NotificationListener;
import com.hikvision.dashcamsdkpre.listener.WifiHeartBeatListener;
import com.hikvision.dashcamsdkpre.util.ByteUtils;
import com.hikvision.dashcamsdkpre.util.DashcamLog;
import com.hikvision.dashcamsdkpre.util.DataReceiveCallback;
import com.hikvision.encryptelibrary.AESUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashcamApi {
    public static final String TAG = DashcamApi.class.getSimpleName();

    /**
     * 消息头部中的关键字
     */
    public static final String PARAM_MSG_ID = "msgId";
    public static final String PARAM_MSG_NO = "msgNo";
    public static final String PARAM_TOKEN = "token";
    /**
     * rval 0 is what the acknowledgement for event notifications sends back in dispatchResponse.
     */
    public static final String PARAM_RVAL = "rval";
    /**
     * 设备热点下的固定地址，系统属性 dashcam.address 可改指其它主机
     */
    public static final String DEFAULT_DEVICE_ADDRESS = System.getProperty("dashcam.address", "192.168.42.1");
    private static DashcamApi instance;
    /**
     * Filled only by the discovery thread from the serialNum field of a broadcast, and null until
     * then.
     */
    private String serialNumber;
    /**
     * Empty until setDeviceAddress or discovery sets it, and connect does nothing while it is
     * empty.
     */
    private String deviceAddress = "";
    /**
     * Discovery overwrites this with optInt("port"), which gives 0 when the broadcast has no port
     * field.
     */
    private int port = 7878;
    /**
     * Set by initTokenAndKey and echoed back in the acknowledgement for msgId 16385.
     */
    private int token;
    /**
     * Seconds the heartbeat thread has counted since the last successful keep-alive reply;
     * clearBeatTime, startHeartBeat and stopHeartBeat reset it to 0.
     */
    private int beatTime;
    private String aesKey;
    /**
     * One sequence shared by both send methods and incremented under the write lock before each
     * frame; the request that gets number 1 is sent and answered in plain text.
     */
    private int msgNo = 0;
    private int notificationListenerId = 0;
    private String country = "CN";
    private ClientType clientType = ClientType.PHONE_APP;

    private HeartBeatThread heartBeatThread;
    private DashcamConnection connection = new DashcamConnection();

    /**
     * Pending replies keyed by message number; both request maps are read and written under the
     * write lock, and their entries are removed when the reply arrives.
     */
    private SparseArray<DashcamResponseListener> responseListeners = new SparseArray<>();
    /**
     * true marks a request whose reply should be dropped; a key that is absent reads as false.
     */
    private SparseBooleanArray canceledRequests = new SparseBooleanArray();
    /**
     * Keyed by the ids from addNotificationListener; each notification calls every entry in
     * ascending key order.
     */
    private SparseArray<NotificationListener> notificationListeners = new SparseArray<>();

    /**
     * Replies are posted to this handler, so all response and notification callbacks run on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    // 连接设备并建立会话成功后的监听
    private ConnectListener connectListener;

    // 心跳开始/停止的监听
    private WifiHeartBeatListener heartBeatListener;
    private DisconnectListener disconnectListener;

    private FindDeviceThread findDeviceThread;

    private Timer timer;

    /**
     * Text form of received bytes that have not yet been parsed into whole frames; the heartbeat
     * timeout empties it too.
     */
    private StringBuilder receiveBuffer = new StringBuilder();

    /**
     * Resets the shared sequence, so the next request uses this value plus one; setting 0 makes
     * the next request go out unencrypted as number 1.
     */
    public void setMsgHeaderNo(int msgNo) {
        this.msgNo = msgNo;
    }

    public int getMsgHeaderNo() {
        return msgNo;
    }


    public int getToken() {
        return token;
    }

    public boolean isConnecting() {
        return connection.isConnecting();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    private DashcamApi() {

    }

    /**
     * Creates the instance on first call; the discovery thread also reaches the shared state
     * through this method.
     */
    public static DashcamApi getInstance() {
        if (instance == null) {
            instance = new DashcamApi();
        }
        return instance;
    }


    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * The listener reaches DashcamConnection only when a new connection is started; if the address
     * is empty or a connection is already up or in progress, the listener is never called.
     */
    public void connect(ConnectListener listener) {
        if (TextUtils.isEmpty(deviceAddress) || connection.isConnected() || connection.isConnecting()) {
            // 地址为空，或已经连接/正在连接，不做处理
        } else {
            // 如果没有连接
            connection.connect(deviceAddress, port, listener, receiveCallback);
        }
        DashcamLog.debugLog(TAG, "isConnected : " + connection.isConnected() + " isConnecting : " + connection.isConnecting());
    }

    /**
     * Stops the heartbeat first so its timeout cannot start a second disconnect; when nothing is
     * connected or connecting, the listener hears of success at once, otherwise DashcamConnection
     * reports the outcome.
     */
    public void disconnect(DisconnectListener listener) {
        stopHeartBeat();
        if (!connection.isConnected() && !connection.isConnecting()) {
            if (listener != null) {
                listener.onDisconnectSuccess();
            }
        } else {
            connection.disconnect(listener, false, null);
        }
    }

    /**
     * len is the number of bytes written so far and total is the file length; it is called on the
     * upload thread.
     */
    public interface UploadProgressListener {
        void onProgress(long len, long total);
    }

    /**
     * upload firmware
     * @param fileName      本地固件文件地址
     * @param listener      监听固件文件上传进度
     */
    public boolean upgradeFirmware(String fileName, final UploadProgressListener listener) {
        final File file = new File(fileName);
        // Returns false without contacting the device unless the file exists and its path ends in
        // digicap.dav.
        if (!file.exists() || !fileName.endsWith("digicap.dav")) {
            return false;
        }
        // A true result only means the capability query was sent: the upload URL is built from the
        // update path the device reports, the upload runs on a new thread, and a failed query ends
        // the process with no callback.
        CapabilityApi.getBasicCapabilities(new DashcamResponseListener<GetBasicCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetBasicCapabilitiesBO bo) {
                final String url = "http://" + deviceAddress + bo.getUpdateFirmwarePath();
                new Thread() {
                    @Override
                    public void run() {
                        uploadFirmware(file, url, listener);
                    }
                }.start();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO bo) {

            }
        });
        return true;
    }

    /**
     * Sends the file as one multipart/form-data part named uploadFile under a fixed file name,
     * then reads the status code. The result is only logged and exceptions are printed, not
     * rethrown, so callers learn nothing beyond the progress calls.
     */
    private void uploadFirmware(File file, String urlStr, UploadProgressListener listener) {
        HttpURLConnection conn = null;
        // The body delimiters must use the same boundary as the Content-Type header, or the device
        // cannot find where the part starts and ends.
        String BOUNDARY = "#"; // 边界标识
        String PREFIX = "--";
        String LINE_END = "\r\n";
        DataOutputStream dos = null;
        FileInputStream fis = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST"); // 请求方式
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestProperty("Connection", "Keep-Alive");//维持长连接
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setRequestProperty("User-Agent", "Android client");
            conn.connect();
            dos = new DataOutputStream(conn.getOutputStream());
            // The opening delimiter is two dashes followed by the boundary; the empty line written
            // after the part header separates it from the file bytes.
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            // 上传到设备的文件名固定为digicap.dav
            dos.writeBytes("Content-Disposition: form-data; name=\"uploadFile\"; filename=\"digicap.dav\"" + LINE_END);

            dos.writeBytes(LINE_END);

            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int readLength;
            long total = 0;
            long fileLength = file.length();
            // With a 2500-byte file and full reads, progress is reported as 1024, then 2048, then
            // 2500, each out of 2500.
            while ((readLength = fis.read(buffer)) > 0) {
                dos.write(buffer, 0, readLength);
                total += readLength;
                if (listener != null) {
                    listener.onProgress(total, fileLength);
                }
            }
            dos.writeBytes(LINE_END);
            // The boundary followed by two dashes closes the multipart body.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();
            // getResponseCode waits for the device to read the whole body and answer.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                DashcamLog.infoLog(TAG, "upload firmware response code = " + responseCode);
            } else {
                DashcamLog.errorLog(TAG, "upload firmware failed, response code = " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                dos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fis != null)
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null)
            conn.disconnect();
        }

    }

    /**
     * An empty or null key keeps the previous key and does not start the heartbeat; a non-empty
     * key replaces it and restarts the heartbeat.
     */
    public void initTokenAndKey(int token, String key) {
        DashcamLog.infoLog(TAG, String.valueOf(token));
        this.token = token;
        if (!TextUtils.isEmpty(key)) {
            this.aesKey = key;
            startHeartBeat();
        }
    }

    /**
     * 发送一个设备连接后使用Header的命令
     * @param data      指令
     * @param listener  回调
     * @return          -1表示本次消息没有发送，否则返回本次消息的序号
     */
    public int sendRequestWithHeader(String data, DashcamResponseListener listener) {
        // The whole call holds the write lock, so numbering, listener registration and the send
        // happen as one step with respect to other senders and to reply dispatch.
        lock.writeLock().lock();
        msgNo++;
        DashcamLog.infoLog("HuiYan", data + " will send");
        // Unlike sendRequest, a null listener registers nothing here, and the payload is never
        // encrypted, even after message 1.
        if (listener != null) {
            responseListeners.put(msgNo, listener);
            canceledRequests.put(msgNo, false);
        }
        byte[] msgStrInByteArray = data.getBytes(Charset.forName("UTF-8"));
        byte[] headerInByteArray = {'F', 'A', 'A', 'B'};
        byte[] numInByteArray = ByteUtils.intToBytes(msgNo);
        byte[] lenInByteArray = ByteUtils.intToBytes(msgStrInByteArray.length);
        // A frame is the 4-byte flag, the 4-byte message number, the 4-byte payload length, then
        // the payload; for example, a 20-byte UTF-8 payload gives a 32-byte frame.
        byte[] bytes = new byte[msgStrInByteArray.length + 4 + 4 + 4];
        System.arraycopy(headerInByteArray, 0, bytes, 0, 4);
        System.arraycopy(numInByteArray, 0, bytes, 4, 4);
        System.arraycopy(lenInByteArray, 0, bytes, 8, 4);
        System.arraycopy(msgStrInByteArray, 0, bytes, 12, msgStrInByteArray.length);
        // The number is used up, and any listener stays stored, even when -1 is returned.
        if (connection.isConnected()) {
            connection.sendData(bytes);
            lock.writeLock().unlock();
            return msgNo;
        } else {
            lock.writeLock().unlock();
            return -1;
        }
    }

    /**
     * Registers the listener even when it is null, so the reply for this number is still consumed
     * and removed in dispatchResponse.
     */
    public int sendRequest(String data, DashcamResponseListener listener) {
        lock.writeLock().lock();
        msgNo++;
        DashcamLog.infoLog("HuiYan", data + " will send");
        responseListeners.put(msgNo, listener);
        canceledRequests.put(msgNo, false);
        DashcamLog.infoLog(TAG, "isConnected " + connection.isConnected());
        if (connection.isConnected()) {
            // The frame is built and handed to the connection while the lock is still held, so
            // frames reach the connection in number order.
            sendMessageData(msgNo, data);
            lock.writeLock().unlock();
            return msgNo;
        } else {
            lock.writeLock().unlock();
            return -1;
        }
    }

    /**
     * Message number 1 travels in plain text and every other number is encrypted with aesKey; an
     * empty message or an empty encryption result sends nothing.
     */
    private void sendMessageData(int msgNo, String message) {
        // 序号为1的消息不加密
        if (1 != msgNo) {
            message = AESUtils.AESEncrypt(message, aesKey);
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        byte[] headerBytes = buildHeader(msgNo, message.length());
        // The hex form of the header is used only for the log line below.
        String headerString = ByteUtils.bytesToHexString(headerBytes);
        String sendStr = headerString + message;
        DashcamLog.infoLog(TAG, "send data is " + sendStr);
        byte[] data = new byte[headerBytes.length + message.getBytes().length];
        System.arraycopy(headerBytes, 0, data, 0, headerBytes.length);
        System.arraycopy(message.getBytes(), 0, data, headerBytes.length, message.getBytes().length);
        connection.sendData(data);
    }

    /**
     * Uses the same 12-byte layout as sendRequestWithHeader: the flag at offset 0, the message
     * number at 4 and the payload length at 8, each int encoded by ByteUtils.intToBytes.
     */
    private byte[] buildHeader(int msgNo, int length) {
        byte[] headerBytes = new byte[12];
        byte[] flagBytes = new byte[]{'F', 'A', 'A', 'B'};
        System.arraycopy(flagBytes, 0, headerBytes, 0, 4);

        byte[] tokenBytes = ByteUtils.intToBytes(msgNo);
        System.arraycopy(tokenBytes, 0, headerBytes, 4, 4);

        byte[] msgNoBytes = ByteUtils.intToBytes(length);
        System.arraycopy(msgNoBytes, 0, headerBytes, 8, 4);
        return headerBytes;
    }

    /**
     * Ids start at 1 and grow with each call and are not reused, so removing one listener leaves
     * the other ids valid; this map is not guarded by the lock.
     */
    public int addNotificationListener(NotificationListener listener) {
        notificationListenerId++;
        notificationListeners.put(notificationListenerId, listener);
        return notificationListenerId;
    }

    public void removeNotificationListener(int notificationListenerId) {
        notificationListeners.remove(notificationListenerId);
    }

    /**
     * Only marks the number: the reply is still received and its entries removed, but no handler
     * or listener is called.
     */
    public void cancelRequest(int msgNo) {
        lock.writeLock().lock();
        canceledRequests.put(msgNo, true);
        lock.writeLock().unlock();
    }

    /**
     * Leaves the cancel flags, the sequence number and the heartbeat untouched; replies that
     * arrive later find no listener.
     */
    public void clearAll() {
        responseListeners.clear();
        notificationListeners.clear();
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Also passed to DashcamConnection; the heartbeat uses the stored copy when it drops the
     * connection.
     */
    public void setDisconnectListener(DisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
        connection.setDisconnectListener(disconnectListener);
    }

    public void setHeartBeatListener(WifiHeartBeatListener heartBeatListener) {
        this.heartBeatListener = heartBeatListener;
    }

    /**
     * Replaces any running heartbeat thread: the old one is interrupted so its loop ends, and the
     * counter restarts at 0.
     */
    private void startHeartBeat() {
        DashcamLog.infoLog(TAG, "startHeartBeat");
        beatTime = 0;
        if (heartBeatThread != null) {
            heartBeatThread.interrupt();
        }
        heartBeatThread = new HeartBeatThread();
        heartBeatThread.start();
        if (heartBeatListener != null) {
            heartBeatListener.onHeartBeatStart();
        }
    }



    public void stopHeartBeat() {
        DashcamLog.infoLog(TAG, "stopHeartBeat");
        beatTime = 0;
        if (heartBeatThread != null) {
            heartBeatThread.interrupt();
            heartBeatThread = null;
        }
    }


    /**
     * Each pass sleeps one second and adds one to beatTime. When beatCount has reached 4 a
     * keep-alive is sent, so the first goes out on the fifth pass and later ones every fourth
     * pass. A successful reply resets beatTime on the main thread; if it passes 10, which takes 11
     * passes without a reset, the connection is dropped and the loop ends.
     */
    private class HeartBeatThread extends Thread {

        /**
         * Cleared by interrupt or by the timeout; it is checked after the sleep, so an interrupt
         * during the sleep ends the loop without running the timeout check.
         */
        private boolean flag = true;
        private int beatCount = 0;

        /**
         * Clearing flag first makes the loop stop even when the interrupt lands outside the sleep.
         */
        @Override
        public void interrupt() {
            flag = false;
            super.interrupt();
        }

        @Override
        public void run() {
            while (flag) {
                try {
                    if (beatCount == 4) {
                        SessionApi.keepAlive(new DashcamResponseListener<BaseBO>() {
                            @Override
                            public void onDashcamResponseSuccess(BaseBO baseBO) {
                                clearBeatTime();
                            }

                            @Override
                            public void onDashcamResponseFailure(BaseBO baseBO) {

                            }
                        });
                        beatCount = 0;
                    }
                    beatCount++;
                    beatTime++;
                    DashcamLog.debugLog(TAG, "beat time = " + beatTime);
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (flag) {
                    if (beatTime > 10) {
                        //超过10秒没有收到保活回复，则断开连接并停止心跳
                        beatTime = 0;
                        DashcamLog.errorLog(TAG, "Heart beat thread close");
                        if (connection.isConnecting() || connection.isConnected()) {
                            connection.disconnect(disconnectListener, true, null);
                        }
                        if (heartBeatListener != null) {
                            heartBeatListener.onHeartBeatStop();
                        }
                        // Discards any partial frame so it cannot be joined with data from a later
                        // connection.
                        receiveBuffer.delete(0, receiveBuffer.length());
                        flag = false;
                    }
                }
            }
        }
    }

    private void clearBeatTime() {
        DashcamLog.infoLog(TAG, "clear beat time");
        beatTime = 0;
    }

    /**
     * Runs on whatever thread delivers received data; it packs the id, the number and the JSON
     * text into a Message and posts it so that dispatchResponse runs on the main thread.
     */
    private void dispatchMessage(final int msgHeaderNo, final int msgId, final String message) {
        DashcamLog.infoLog(TAG, "handle message msgNo = " + msgHeaderNo + " msgID = " + msgId + " msg = " + message);
        final Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = msgHeaderNo;
        msg.obj = message;
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResponse(msg);
            }
        });
    }

    /**
     * Text that is not a JSON object is logged and dropped. msgIds 16384 and 16385 are device
     * notifications and leave the pending-request maps alone; every other id is a reply matched by
     * its message number.
     */
    private void dispatchResponse(Message msg) {
        int id = msg.what;
        int msgNo = msg.arg1;
        String s = msg.obj == null ? "" : msg.obj.toString();
        DashcamLog.infoLog(TAG, "handle message = " + s);
        JSONObject obj = null;
        try {
            obj = new JSONObject(s);
        } catch (JSONException e) {
            DashcamLog.errorLog(TAG, e.getMessage());
        }
        if (obj == null) {
            DashcamLog.errorLog(TAG, "obj == null");
            return;
        }
        // Normal notifications go to every listener with no acknowledgement.
        if (16384 == id) {
            NormalNotificationBO normalNotification = new NormalNotificationBO();
            normalNotification.resolve(obj);
            DashcamLog.infoLog("test", "mNotificationListenerSparseArray size = " + notificationListeners.size());
            for (int i = 0; i < notificationListeners.size(); i++) {
                notificationListeners.get(notificationListeners.keyAt(i)).onNormalNotificationArrive(normalNotification);
            }
        } else if (16385 == id) {
            // Event notifications are acknowledged first with rval 0, the same msgId and the
            // session token; sendRequest with a null listener still takes a new message number and
            // entries in the pending maps.
            try {
                JSONObject eventReturnObj = new JSONObject();
                eventReturnObj.put(PARAM_RVAL, 0);
                eventReturnObj.put(DashcamApi.PARAM_MSG_ID, 16385);
                eventReturnObj.put(DashcamApi.PARAM_TOKEN, getToken());
                sendRequest(eventReturnObj.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventNotificationBO eventNotification = new EventNotificationBO();
            JSONArray params = obj.optJSONArray("param");
            eventNotification.parse(params);
            DashcamLog.infoLog("test", "mNotificationListenerSparseArray size = " + notificationListeners.size());
            for (int i = 0; i < notificationListeners.size(); i++) {
                notificationListeners.get(notificationListeners.keyAt(i)).onEventNotificationArrive(eventNotification);
            }

        } else {
            // The listener and the cancel flag are read and removed in one locked step, so a reply
            // is delivered at most once; an unknown number gives a null listener and false.
            lock.writeLock().lock();
            boolean canceled = canceledRequests.get(msgNo);
            DashcamResponseListener dashcamResponseListener = responseListeners.get(msgNo);
            responseListeners.remove(msgNo);
            canceledRequests.delete(msgNo);
            lock.writeLock().unlock();
            if (canceled) {
                DashcamLog.errorLog(TAG, "request is canceled with msgNo = " + msgNo);
                return;
            }
            try {
                // Handlers receive the message number inside the JSON under msgNo.
                obj.put("msgNo", msgNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Ids not listed here are consumed silently: the listener was already removed above
            // and nothing is called.
            switch (id) {
                case 1:
                    SessionApi.handleStartSessionResult(obj, dashcamResponseListener);
                    break;
                case 2:
                    DashcamLog.debugLog("stopSession", "receive = " + msgNo + "obj = " + obj.toString());
                    // A stop-session reply closes the local side and stops the heartbeat before
                    // the caller's listener hears the result.
                    lock.writeLock().lock();
                    disconnect(null);
                    lock.writeLock().unlock();
                    SessionApi.handleStopSessionResult(obj, dashcamResponseListener);
                    break;
                case 3:
                    SessionApi.handleKeepAliveResult(obj, dashcamResponseListener);
                    break;

                case 8192:
                    SettingApi.handleSetParam(obj, dashcamResponseListener);
                    break;

                case 4096:
                    GettingApi.handleGetSettingResult(obj, dashcamResponseListener);
                    break;

                case 4097:
                    GettingApi.handleGetAllCurrentSettingsResult(obj, dashcamResponseListener);
                    break;

                case 4098:
                    GettingApi.handleGetDeviceInfoResult(obj, dashcamResponseListener);
                    break;

                case 4099:
                    GettingApi.handleGetStorageInfo(obj, dashcamResponseListener);
                    break;

                case 4100:
                    GettingApi.handleGetFileList(obj, dashcamResponseListener);
                    break;

                case 4101:
                    GettingApi.handleDeleteFileList(obj, dashcamResponseListener);
                    break;

                case 4102:
                    GettingApi.handleMoveFileList(obj, dashcamResponseListener);
                    break;


                case 12288:
                    ControlApi.handleFormatStorageDevice(obj, dashcamResponseListener);
                    break;

                case 12289:
                    ControlApi.handleFactoryReset(obj, dashcamResponseListener);
                    break;

                case 12290:
                    ControlApi.handleSystemShutdown(obj, dashcamResponseListener);
                    break;

                case 12291:
                    ControlApi.handleSystemReboot(obj, dashcamResponseListener);
                    break;

                case 12292:
                    ControlApi.handleTakePhoto(obj, dashcamResponseListener);
                    break;

                case 12293:
                    ControlApi.handleStartRecord(obj, dashcamResponseListener);
                    break;

                case 12294:
                    ControlApi.handleStopRecord(obj, dashcamResponseListener);
                    break;

                case 12295:
                    ControlApi.handleCorrTime(obj, dashcamResponseListener);
                    break;

                case 20480:
                    CapabilityApi.handleGetCapabilitiesResult(obj, dashcamResponseListener);
                    break;

                case 20481:
                    CapabilityApi.handleGetBasicCapabilitiesResult(obj, dashcamResponseListener);
                    break;

                case 20482:
                    CapabilityApi.handleGetImageCapabilitiesResult(obj, dashcamResponseListener);
                    break;

                case 20483:
                    CapabilityApi.handleGetNetworkCapabilitiesResult(obj, dashcamResponseListener);
                    break;
                case 20484:
                    CapabilityApi.handleGetStorageCapabilitiesResult(obj, dashcamResponseListener);
                    break;
                case 20485:
                    CapabilityApi.handleGetIntelligentCapabilitiesResult(obj, dashcamResponseListener);
                    break;
            }
        }
    }


    /**
     * 接收数据回调
     */
    private DataReceiveCallback receiveCallback = new DataReceiveCallback() {
        // Received bytes are appended in the text form from ByteUtils.bytesToHexString, and the
        // loop extracts as many whole frames as the buffer holds. A frame is removed only after it
        // is dispatched or rejected, so a frame split across reads waits for the next call.
        @Override
        public void onDataReceived(byte[] message) {
            String str = ByteUtils.bytesToHexString(message);
            DashcamLog.infoLog(TAG, "get result is " + str);
            receiveBuffer.append(str);

            // This condition is always true; the loop exits only through its break statements.
            while (this != null) {
                //找到头部flag
                int headerStartIndex = receiveBuffer.indexOf("46414142");
                if (headerStartIndex == -1) {
                    //返回的数据里没有头部
                    break;
                } else if (headerStartIndex != 0) {
                    //要删除头部之前的数据
                    DashcamLog.infoLog(TAG, "delete start = " + headerStartIndex);
                    receiveBuffer.delete(0, headerStartIndex);
                }

                //消息长度(长度+消息内容)头部12+具体的内容
                byte[] receivedMsgInByteArray = ByteUtils.hexStringToBytes(receiveBuffer.toString());
                // Fewer than 12 bytes means the header itself is still incomplete.
                if (receivedMsgInByteArray == null || receivedMsgInByteArray.length < 12) {
                    break;
                }
                String receivedMsgStr = new String(receivedMsgInByteArray, Charset.forName("UTF-8"));

                //头部12个字节 BYTE数组
                byte[] msgHeader = new byte[12];
                System.arraycopy(receivedMsgInByteArray, 0, msgHeader, 0, msgHeader.length);
                int msgHeaderNo;
                int msgHeaderLen;
                try {
                    byte[] bytes4 = new byte[]{msgHeader[4], msgHeader[5], msgHeader[6], msgHeader[7]};
                    byte[] bytes8 = new byte[]{msgHeader[8], msgHeader[9], msgHeader[10], msgHeader[11]};
                    // Offsets 4 and 8 mirror buildHeader: the message number first, then the
                    // payload length.
                    msgHeaderNo = ByteUtils.bytesToInt(bytes4, 0);
                    msgHeaderLen = ByteUtils.bytesToInt(bytes8, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                /*
                 * msgStr应该大于headerLen + msgLen
                 * 如果小于说明收到的包不完整
                 */
                DashcamLog.infoLog(TAG, "msgHeaderNo = " + msgHeaderNo + " msgLen = " + msgHeaderLen);

                int headerLen = msgHeader.length;
                DashcamLog.infoLog(TAG, "msgHeaderLen = " + headerLen + " msgLen = " + msgHeaderLen + " msgStr = " + receivedMsgStr.length());
                // For example, a payload length of 40 needs decoded text at least 12 + 40 = 52
                // long; otherwise the data stays buffered.
                if (headerLen + msgHeaderLen > receivedMsgStr.length()) {
                    //收到的包不完整，马上返回，不解析
                    DashcamLog.infoLog(TAG, (headerLen + msgHeaderLen) + " > " + receivedMsgStr.length());
                    break;
                }
                // Only the declared payload is taken; any frame that follows stays in the buffer
                // for the next pass.
                String message1 = receivedMsgStr.substring(12, 12 + msgHeaderLen);
                DashcamLog.infoLog(TAG, "message = " + message1);
                String decryptedMessage = message1;
                // As on the sending side, number 1 is plain text and every other number is
                // decrypted with aesKey.
                if (msgHeaderNo != 1) {
                    DashcamLog.infoLog("HuiYan", "message start decrypt = " + message1);
                    decryptedMessage = AESUtils.AESDecryptGB2312(message1, aesKey);
                    DashcamLog.infoLog("HuiYan", "message end decrypt = " + decryptedMessage);
                }
                int msgId;
                try {
                    JSONObject jsonObject = new JSONObject(decryptedMessage);
                    msgId = jsonObject.getInt("msgId");
                } catch (Exception e) {
                    DashcamLog.infoLog(TAG, e.getMessage());
                    String headerString = ByteUtils.bytesToHexString(msgHeader);
                    String hexStr2 = ByteUtils.bytesToHexString(message1.getBytes());
                    if (headerString != null && hexStr2 != null) {
                        receiveBuffer.delete(0, headerString.length() + hexStr2.length());
                        continue;
                    }
                    break;
                }

                //解析数据，获得msgNo
                dispatchMessage(msgHeaderNo, msgId, decryptedMessage);
                // The consumed prefix is measured by converting the header and payload back with
                // the same conversion used for buffering.
                String headerString = ByteUtils.bytesToHexString(msgHeader);
                String hexStr2 = ByteUtils.bytesToHexString(message1.getBytes());
                if (headerString != null && hexStr2 != null) {
                    receiveBuffer.delete(0, headerString.length() + hexStr2.length());
                }
            }

            DashcamLog.infoLog(TAG, "after while message = " + receiveBuffer.toString());
        }
    };

    /**
     * Stores the listener that openSession notifies once a session starts; a discovery thread that
     * is already running is reused, so a second call only replaces the listener.
     */
    public void findDeviceAndConnect(ConnectListener connectListener) {
        this.connectListener = connectListener;
        if (findDeviceThread == null) {
            findDeviceThread = new FindDeviceThread("find-device");
            findDeviceThread.start();
        }
    }

    public void stopFindDevice() {
        if (findDeviceThread != null) {
            findDeviceThread.running = false;
            findDeviceThread.stopThread();
            findDeviceThread = null;
        }
    }

    /**
     * Listens on UDP port 7879 for JSON broadcasts carrying ip, port and serialNum.
     */
    private class FindDeviceThread extends Thread {
        private DatagramSocket socket;
        private DatagramPacket packet;
        private byte[] receiveBytes;
        private boolean running = true;

        FindDeviceThread(String name) {
            super(name);
            try {
                // If binding fails the socket stays null, and run ends through its outer catch on
                // the first receive.
                socket = new DatagramSocket(7879);
                socket.setReuseAddress(true);
                receiveBytes = new byte[1024];
                packet = new DatagramPacket(receiveBytes, receiveBytes.length);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            try {
                while (running) {
                    // Blocks until a datagram arrives; stopThread closes the socket, which makes
                    // this call throw and ends the loop through the outer catch.
                    socket.receive(packet);
                    // Only the received bytes, at most 1024, are decoded, using the platform
                    // default charset.
                    String data = new String(receiveBytes, 0, packet.getLength());
                    DashcamLog.debugLog(TAG, "ip address get! " + data);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DashcamLog.debugLog(TAG, "get something wrong");
                        continue;
                    }
                    DashcamApi apiInstance = DashcamApi.getInstance();
                    // Missing fields give an empty address, port 0 and an empty serial number.
                    apiInstance.setDeviceAddress(jsonObject.optString("ip"));
                    apiInstance.setPort(jsonObject.optInt("port"));
                    apiInstance.serialNumber = jsonObject.optString("serialNum", "");
                    try {
                        // While nothing is connected, every broadcast triggers reconnect; once a
                        // connection is up or in progress, the next broadcast stops discovery.
                        if (!apiInstance.isConnected() && !apiInstance.isConnecting()) {
                            DashcamLog.debugLog(TAG, "not connected or connecting! try connect");
                            reconnect();
                        } else {
                            stopThread();
                        }
                    } catch (Exception e) {
                        DashcamLog.debugLog(TAG, "what happen to connect operation = " + e.toString());
                    }
                }
            } catch (Exception e) {
                DashcamLog.debugLog(TAG, "find device exception = " + e.getMessage());
                stopThread();
            }

        }

        /**
         * Can run more than once: the null check skips a second close, and the shared reference is
         * cleared only if it still points to this thread.
         */
        void stopThread() {
            running = false;
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (findDeviceThread == this) {
                findDeviceThread = null;
            }
        }
    }



    /**
     * A failed connect retries at once with no limit, and a successful one goes on to openSession.
     * If connect skips the call because the address is empty or a connection already exists,
     * neither callback fires and the chain stops.
     */
    private void reconnect() {
        connect(new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                openSession();
            }

            @Override
            public void onConnectFailed() {
                DashcamLog.debugLog(TAG, "connect failed, check network!");
                reconnect();
            }
        });
    }

    /**
     * The 15-second timer bounds the whole start-session exchange: success cancels it and notifies
     * the discovery listener, while a failure or a timeout leads to disconnectAndReconnect.
     */
    private void openSession() {
        startTimeoutTimer();
        StartSessionDTO dto = new StartSessionDTO();
        dto.setClientType(clientType);
        SessionApi.startSession(dto, new DashcamResponseListener<StartSessionBO>() {
            @Override
            public void onDashcamResponseSuccess(StartSessionBO startSessionBO) {
                cancelTimeoutTimer();
                if (connectListener != null)
                    connectListener.onConnectSuccess();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                disconnectAndReconnect();
            }
        });
    }

    /**
     * Cancels the pending timeout first so it cannot fire a second reconnect; both disconnect
     * outcomes start reconnect, but a lost connection does not.
     */
    private void disconnectAndReconnect() {
        cancelTimeoutTimer();
        disconnect(new DisconnectListener() {
            @Override
            public void onDisconnectSuccess() {
                reconnect();
            }

            @Override
            public void onDisconnectFailed(Throwable cause) {
                DashcamLog.debugLog(TAG, "disconnect fail cause = " + cause);
                reconnect();
            }

            @Override
            public void onConnectLost(Throwable cause) {

            }
        });
    }

    /**
     * Schedules only once, so further calls add nothing while a timer is pending. The task clears
     * the field before reconnecting, so the next openSession can arm a new timer.
     */
    private void startTimeoutTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer = null;
                    disconnectAndReconnect();
                }
            }, 15000);
        }
    }

    private void cancelTimeoutTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
