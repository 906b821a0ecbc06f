/*
 * Runs a bound Android service that owns one BLE GATT link to a car device. It connects, discovers
 * services, turns on notifications, loads the current key through NetManager, splits it into
 * 16-byte packets and sends them, then reacts to the device's authentication results, commands,
 * log fragments and binding messages. Every outgoing frame passes through the static sendQueue:
 * sendToBle writes the head, onCharacteristicWrite removes it, and writeInProgress lets only one
 * GATT operation be in flight at a time. A Handler carries timeouts and deferred steps. Two
 * polling threads feed the queue: one adds random challenges and one drains the queue. Outcomes
 * reach the app as broadcasts, so initialize() must succeed before connect().
 */
package quatefen.com.kostalblekey.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import quatefen.com.kostalblekey.BleManager.Connect.ConnectState;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.LogEntity;
import quatefen.com.kostalblekey.DBManager.NetManager;
import quatefen.com.kostalblekey.Task.QueryUsingKeySuccessfully;
import quatefen.com.kostalblekey.Task.taskfinish;
import quatefen.com.kostalblekey.protocol.ByteArrayUtil;
import quatefen.com.kostalblekey.protocol.CommandBuilder;
import quatefen.com.kostalblekey.protocol.Packet;
import quatefen.com.kostalblekey.protocol.PacketParser;
import quatefen.com.kostalblekey.Utils.ByteConverter;
import quatefen.com.kostalblekey.Utils.DebugLog;
import quatefen.com.kostalblekey.kostaljni.jniaes;

import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.bindingInfo;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.clear;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.copy;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.keyBuffer;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.logBuffer;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.regionEquals;
import static quatefen.com.kostalblekey.protocol.ByteArrayUtil.securityCodeBuffer;

public class BluetoothLeService extends Service
{

    private static final int RETRY_COUNT = 3;
    /**
     * Values of connectionState; isConnected, getConnectedAddress and the device getters only
     * answer while it equals STATE_CONNECTED.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * Width used in several places: key chunks, the keep-alive comparison, the native transform
     * buffers, and log fragments, which carry 16 - 7 = 9 payload bytes each.
     */
    private static final int MSG_DATA_MAX_LEN = 16;

    /**
     * Holds the key split into chunks by loadUsingKey. Handler message 0 wraps each chunk into a
     * key packet. Both vectors are static, so every service instance shares them.
     */
    private static Vector<byte[]> keyPackets = new Vector<>();
    /**
     * Holds the same chunk arrays as keyPackets, so that MSG_LOST_KEY can rebuild only the packets
     * the device reports as missing.
     */
    private static Vector<byte[]> backupKeyPackets = new Vector<>();
    /**
     * Outgoing frames in order. The head stays in place while it is being written and leaves only
     * through onCharacteristicWrite. Iteration works on a snapshot, so the keep-alive thread's
     * scan does not fail while other threads add or remove entries.
     */
    private static CopyOnWriteArrayList<byte[]> sendQueue = new CopyOnWriteArrayList<>();
    private static SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    /**
     * Gates clearSendQueue. Nothing in this class assigns it, so each clear empties the whole
     * queue.
     */
    private static boolean clearQueueOnConnect = true;

    private final String logTag = "Service";

    private NotificationManager notificationManager;
    private Timer timer;

    /**
     * Gates only the direct Log.e and Log.w calls; logMessage output goes to DebugLog whatever
     * this is set to.
     */
    private boolean debugEnabled = true;
    private LogCallback logCallback;

    /**
     *   增加调试模式，便于开发
     */
    private boolean waitForDebugger = false;

    private final IBinder binder = new LocalBinder();

    private BluetoothManager bluetoothManager = null;

    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * Address of the last connect(). connect() compares it to decide whether to reuse the GATT
     * object, and the retry path in onConnectionStateChange reconnects to it. The disconnect
     * methods set it to null.
     */
    private String connectedAddress = null;

    /**
     * Current GATT client. connect() replaces it; only closeGatt sets it to null, and does so
     * under gattLock.
     */
    private BluetoothGatt bluetoothGatt = null;

    private BleGattCallback gattCallback = null;

    private int connectionState = STATE_DISCONNECTED;

    /**
     * Public state set only through setConnectState, which writes it only when the value changes;
     * nothing in this class reads it.
     */
    public ConnectState connectState = ConnectState.INITIALED;

    private GreenDaoUserKey currentUserKey = null;

    /**
     * 0 after a disconnect, 1 once a stored key has been loaded, 2 when the lookup found none.
     * onDescriptorWrite skips the auth timeout when this is 2.
     */
    private int keyState = 0;
    /**
     * Passed as arg1 of MSG_REJECT_NOKEY before it is zeroed. A non-zero value left over from an
     * earlier load makes the handler broadcast 1 instead of 0.
     */
    private int usingKeyId = 0;
    /**
     * 钥匙包数量
     */
    public int keyCount = 0;
    private Thread keyThread = null;
    private Thread sendThread = null;
    /**
     * While true, the keep-alive thread adds a random challenge every 3 s. Auth result 1 sets it;
     * key errors, binding messages, resetKeys and disconnects clear it.
     */
    private boolean keyReady = false;
    /**
     * Lets the send thread drain the queue. It is set by a successful auth or by a binding message
     * and cleared on disconnect.
     */
    private boolean keyVerified = false;
    /**
     * Boxed flag that is also used as the lock. It is true from the moment a GATT write or read is
     * issued until the matching callback; while it is set, writeCharacteristic refuses and
     * readCharacteristic does nothing.
     */
    private Boolean writeInProgress = false;
    /**
     * Sleep of the send thread between polls, in milliseconds.
     */
    private byte sendIntervalMs = 50;
    /**
     * Sleep of the keep-alive thread, in milliseconds; it is also the window a challenge has to
     * leave the queue before MSG_COMM_ERROR is posted.
     */
    private int keepAliveIntervalMs = 3000;
    /**
     * Counts consecutive failed writes of frames whose first byte is 0xF6. A successful write
     * resets it; reaching maxWriteErrors resets it and stops the retry.
     */
    public int writeErrorCount = 0;
    private int maxWriteErrors = 4;
    /**
     * Handler what code for retrying the queue head. It lies far from the codes 0 and 9 to 19 used
     * by the other messages.
     */
    private int MSG_RETRY_WRITE = 100000;

    /**
     * Set before every disconnect started here. When the disconnect callback sees it true, it
     * closes the GATT object instead of reconnecting, then clears it.
     */
    private boolean disconnectedByUser = false;
    /**
     * Gates every automatic reconnect. setReconnection changes it, and a key rejection whose error
     * is not 9 clears it.
     */
    private boolean isReconnection = true;

    private jniaes jniAes = null;

    private NetManager netManager = null;

    /**
     * 配车标记
     */
    private byte bindingFlags = 0;

    /**
     * 服务就绪
     */
    private boolean servicesReady = false;

    private boolean keyPending = false;

    /**
     * 服务状态
     */
    private boolean discoveringServices = false;

    /**
     * 判断发送状态
     */
    boolean sendInProgress = false;

    /**
     * what codes for the handler messages; the handler also uses 0 (queue key packets) and
     * MSG_RETRY_WRITE.
     */
    private int MSG_CONNECT_TIMEOUT = 9;
    private int MSG_AUTH_TIMEOUT = 11;
    private int MSG_REJECT_NOKEY = 12;
    private int MSG_DISCOVER_SERVICES = 13;
    private int MSG_COMM_ERROR = 14;

    private int MSG_RECONNECT = 15;
    private int MSG_DISCOVER_TIMEOUT = 16;

    private int MSG_CARD_RETRY = 17;
    /**
     * 18 安全码超过100s没有收到的情况
     */
    private int MSG_SECURITY_CODE_TIMEOUT = 18;

    /**
     * 19 丢了钥匙
     */
    private int MSG_LOST_KEY = 19;

    /**
     * Guards the close-and-null of bluetoothGatt in closeGatt.
     */
    private final Object gattLock = new Object();

    /**
     * Counts reconnects after an unexpected disconnect. The disconnect branch allows a
     * bluetoothGatt.connect() only while it is at most 1; a successful connection resets it.
     */
    private int reconnectCount = 0;
    /**
     * Allows up to 3 fresh connect() calls after a status the callback does not handle; the fourth
     * failure broadcasts result 8.
     */
    private int otherErrorRetries = 0;
    /**
     * setupCharacteristics retries a missing service up to 3 times, 100 ms apart, before it
     * reports the device as unsupported.
     */
    private int discoverRetries = 0;
    /**
     * False when a required service or characteristic is missing. connect() sets it back to true,
     * so only a reconnect that bypasses connect() can suppress the result-5 broadcast.
     */
    private boolean deviceSupported = true;
    /**
     * When true, connect() arms a 7 s MSG_CONNECT_TIMEOUT. Both automatic retry paths set it to
     * false before they reconnect.
     */
    private boolean connectTimeoutEnabled = true;
    private boolean keyAccepted = false;

    // 蓝牙配车标记
    private boolean bConfigure = false;

    /**
     * Holds the one-second counter task started by a heartbeat, so that a new heartbeat or a
     * disconnect can cancel the running task first.
     */
    private TimerTask rssiTask = null;

    /**
     * True between a successful connect callback and closeGatt or a handled disconnect. connect()
     * closes the old GATT at once only while it is false.
     */
    private boolean connected;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    public void setLogCallback(LogCallback callback)
    {
        logCallback = callback;
    }

    /**
     * Cancels the pending connect, auth and no-key timers, so that switching into binding mode is
     * not followed by a disconnect from a timer that is already queued.
     */
    public void setBConfigure(boolean mode)
    {
        this.bConfigure = mode;
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_AUTH_TIMEOUT);
        handler.removeMessages(MSG_REJECT_NOKEY);
    }

    public void setDebugEnabled(boolean enabled)
    {
        debugEnabled = enabled;
    }

    public boolean isKeyAccepted()
    {
        return keyAccepted;
    }

    public synchronized void setConnectState(ConnectState state)
    {
        if (connectState != state)
        {
            connectState = state;
        }
    }

    /**
     * After 2 s, MSG_CARD_RETRY only dumps the debug log. An ack for command 0x12 arriving in the
     * meantime removes it.
     */
    public void scheduleCardRetryNotice()
    {
        handler.sendEmptyMessageDelayed(MSG_CARD_RETRY, 2000);
    }

    public class LocalBinder extends Binder
    {
        public BluetoothLeService getService()
        {
            return BluetoothLeService.this;
        }
    }

    public BluetoothGatt getBluetoothGatt()
    {
        // Reading the GATT here also cancels the connect timeout.
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        return bluetoothGatt;
    }

    /**
     * Gets BluetoothManager only once but fetches the adapter on every call. It returns false if
     * either is null. The adapter receiver calls it again when Bluetooth turns on.
     */
    public boolean initialize()
    {
        Date date = new Date();
        if (bluetoothManager == null)
        {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null)
            {
                if (debugEnabled)
                    Log.e(logTag, logDateFormat.format(date) + "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
        {
            if (debugEnabled)
                Log.e(logTag, logDateFormat.format(date) + "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * service. Every timeout and deferred step goes through it, and disconnectWithReason wipes all
     * of its pending messages.
     */
    public Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // 重发写入失败的数据
            if (MSG_RETRY_WRITE == msg.what)
            {
                // Rewrites the current head. sendToBle never removes it, so a later successful
                // write callback removes it.
                if (sendQueue.size() > 0)
                {
                    byte[] sendMsgArray = sendQueue.get(0);
                    sendToBle(sendMsgArray);
                }
            }
            // 发送钥匙包
            else if (0 == msg.what)
            {
                // Queues key packets only into an empty queue, so they are never appended behind
                // other pending frames.
                if (sendQueue.size() > 0)
                {
                    return;
                }
                logMessage("keysData.size() == =======" + keyPackets.size());
                for (int i = 0; i < keyPackets.size(); i++)
                {
                    byte[] packetData = keyPackets.get(i);
                    // Each chunk is wrapped with the total and a 1-based index; with 3 chunks the
                    // packets carry (3,1), (3,2) and (3,3).
                    byte[] data1 = CommandBuilder.buildKeyPacket(packetData, packetData.length, (byte) keyCount, (byte) (i + 1));
                    enqueue(data1);
                }
                long timelastkey = System.currentTimeMillis();
                logMessage("钥匙添加完成1-------：" + timelastkey + "ms");
                // Writes the first packet. onCharacteristicWrite removes each key packet and calls
                // sendNext again, which chains the rest.
                sendNext();
            }

            // 丢包处理
            else if (msg.what == MSG_LOST_KEY)
            {
                logMessage("重发钥匙-------");
                // arg1 holds the int built from bytes 4 to 7 of the device's 0x19 packet. Each bit
                // stands for one packet, in index order, with the most significant bit of each
                // byte first.
                byte[] datalostkey = ByteConverter.intToBytes(msg.arg1);
                if (datalostkey.length < 4)
                {
                    logMessage("重发钥匙<4-------");
                    return;
                }
                for (int i = 0; i < backupKeyPackets.size(); i++)
                {
                    int lostCount = 0;
                    if (i < 8)
                    {
                        // A 0 bit means the packet is resent. For example, byte 0 = 0xBF clears
                        // only bit position 1, so only packet index 1 (the second packet) is
                        // queued again.
                        lostCount = getBitValue(datalostkey[0], i);
                    } else if (i < 16)
                    {
                        lostCount = getBitValue(datalostkey[1], i - 8);
                    } else if (i < 24)
                    {
                        lostCount = getBitValue(datalostkey[2], i - 16);
                    } else
                    {
                        lostCount = getBitValue(datalostkey[3], i - 24);
                    }

                    if (lostCount == 0)
                    {
                        byte[] b = backupKeyPackets.get(i);
                        byte[] data = CommandBuilder.buildKeyPacket(b, b.length, (byte) keyCount, (byte) (i + 1));
                        enqueue(data);
                        logMessage("丢包重复发送" + i + 1);
                    }
                }
                long timelastkey = System.currentTimeMillis();
                logMessage("重发钥匙添加完成11-------：" + timelastkey + "ms");
                sendNext();

            }
            // 连接超时
            else if (msg.what == MSG_CONNECT_TIMEOUT)
            {
                // Fires 7 s after connect() unless the connect callback, getBluetoothGatt,
                // setBConfigure, a setup failure or a disconnect removed it first. It disconnects
                // and broadcasts result 4.
                logMessage("连接超时断开-------");
                disconnectWithReason(4);
                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 4);
                handler.removeMessages(MSG_AUTH_TIMEOUT);

                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            }

            // 服务发现超时
            else if (msg.what == MSG_DISCOVER_TIMEOUT)
            {
                // Armed for 5 s when discovery starts. setupCharacteristics cancels it once
                // notification setup succeeds, and onDescriptorWrite clears all messages anyway.
                logMessage("发现服务超时了-------");
                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }

                disconnectWithReason(10);
            }

            // 钥匙认证超时
            else if (msg.what == MSG_AUTH_TIMEOUT)
            {
                // Armed for 7 s in onDescriptorWrite. A key result, an auth failure, a no-key
                // lookup or a binding message cancels it; otherwise it disconnects and broadcasts
                // result 6.
                logMessage("钥匙认证超时断开-------");
                disconnectWithReason(5);
                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 6);

                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            } else if (msg.what == MSG_REJECT_NOKEY)
            {
                // arg1 is usingKeyId at the time of posting: 0 broadcasts 0 and a non-zero value
                // broadcasts 1. Outside binding mode both cases also disconnect.
                if (msg.arg1 == 0)
                {
                    broadcastWithExtra("com.harval.bluetooth.le.ACTION_REJECT_NOKEY", "com.harval.bluetooth.le.ACTION_REJECT_NOKEY_DATA", 0);
                    // 无钥匙，正常模式
                    if (!bConfigure)
                    {
                        logMessage("非绑定模式下无本地钥匙断开-------");
                        disconnectWithReason(6);
                        if (logCallback != null)
                        {
                            logCallback.log(DebugLog.dump());
                            DebugLog.reset();
                        }
                    }
                } else
                {
                    broadcastWithExtra("com.harval.bluetooth.le.ACTION_REJECT_NOKEY", "com.harval.bluetooth.le.ACTION_REJECT_NOKEY_DATA", 1);

                    if (!bConfigure)
                    {
                        disconnectWithReason(7);
                        logMessage("本地有多把钥匙，但是没有选择一把断开");
                        if (logCallback != null)
                        {
                            logCallback.log(DebugLog.dump());
                            DebugLog.reset();
                        }
                    }
                }
            }

            // 发现服务
            else if (msg.what == MSG_DISCOVER_SERVICES)
            {
                // Arms the 5 s discovery timeout before calling discoverServices. The flag stops a
                // duplicate discovery until onServicesDiscovered clears it.
                if (!discoveringServices && bluetoothGatt != null)
                {
                    Message m = handler.obtainMessage(MSG_DISCOVER_TIMEOUT);
                    handler.sendMessageDelayed(m, 5000);
                    bluetoothGatt.discoverServices();
                    discoveringServices = true;
                }
            }
            // 通信错误
            else if (msg.what == MSG_COMM_ERROR)
            {
                // Posted by the keep-alive thread when a challenge is still queued after a full
                // cycle. It marks the link as disconnected and broadcasts, but does not close the
                // GATT object.
                BluetoothGatt tempBluetoothGatt = bluetoothGatt;

                connectionState = STATE_DISCONNECTED;
                broadcastAction("com.harval.bluetooth.le.ACTION_CMOMUCATION_ERROR");

                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            } else if (msg.what == MSG_RECONNECT)
            {
                // Reconnects through the existing GATT object, without a timeout.
                if (bluetoothGatt != null)
                {
                    boolean bRc = bluetoothGatt.connect();
                    logMessage("丢失连接后，重新连接：" + bRc);
                }
            }
            // 通知用户再刷新一次卡
            else if (msg.what == MSG_CARD_RETRY)
            {
                logMessage("通知用户再刷新一次卡未收到");
                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            } else if (msg.what == MSG_SECURITY_CODE_TIMEOUT)
            {
                logMessage("安全码未收到");
                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            }
            super.handleMessage(msg);

        }

    };

    @Override
    public void onCreate()
    {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        netManager = NetManager.getInstance(this);
        // 调试模式
        if (waitForDebugger)
            Debug.waitForDebugger();

        jniAes = new jniaes();
        gattMap = new HashMap<>();

        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        timer = new Timer();

        // Every 3 s, from the second cycle on, checks whether the last challenge's first 16 bytes
        // still match a queued frame, which means it was never written, and posts MSG_COMM_ERROR
        // once for each match. While keyReady is set it then queues a fresh challenge and
        // remembers its bytes.
        if (keyThread == null)
        {
            keyReady = false;
            keyThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    int count = 0;
                    byte lastSendData[] = new byte[MSG_DATA_MAX_LEN];

                    while (true)
                    {
                        try
                        {
                            Thread.sleep(keepAliveIntervalMs);
                        } catch (InterruptedException ex)
                        {
                            // Interrupting the thread from onDestroy ends the loop here.
                            return;
                        }
                        if (count != 0)
                        {
                            // 查找发送失败队列里面的有没有发送失败的数据
                            for (byte[] msg : sendQueue)
                            {
                                if (regionEquals(lastSendData, 0, msg, 0, MSG_DATA_MAX_LEN))
                                {
                                    handler.sendEmptyMessage(MSG_COMM_ERROR);
                                }
                            }
                        }
                        if (keyReady)
                        {
                            count = 1;
                            byte[] randChallenge = CommandBuilder.buildRandomChallenge();
                            copy(lastSendData, 0, randChallenge, 0, MSG_DATA_MAX_LEN);
                            sendAddToQueue(randChallenge);
                        }
                    }
                }
            });
        }

        // If the key thread is already running, this returns before the send thread is created.
        if (keyThread.isAlive())
        {
            return;
        }

        keyThread.start();

        if (sendThread == null)
        {
            // Every 50 ms, once keyVerified is set, calls sendNext when neither a GATT write nor a
            // send attempt is pending. This resumes draining after a failed write, which leaves
            // the head in place.
            sendThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            Thread.sleep(sendIntervalMs);
                        } catch (InterruptedException ex)
                        {
                            return;
                        }

                        if (keyVerified)
                        {
                            if (!writeInProgress && !sendInProgress)
                            {
                                sendNext();
                            }
                        }
                    }
                }
            });
        }

        if (sendThread.isAlive())
        {
            return;
        }

        sendThread.start();

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        logMessage("bind-------------------------------------");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        logMessage("onUnbind-------------------------------------");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        logMessage("onDestroy-------------------------------------");
        try
        {
            // Unregistering throws if the receiver is not registered; that case is ignored.
            unregisterReceiver(stateReceiver);
        } catch (Exception ignored)
        {

        }

        // Stops new challenges before the GATT object closes. The timer cancel stops the heartbeat
        // counter, and the interrupts end both polling loops.
        keyReady = false;
        closeGatt();
        timer.cancel();
        keyThread.interrupt();
        sendThread.interrupt();
    }

    /**
     * Needs initialize() to have set the adapter. It returns true once an attempt has been
     * started; the real outcome arrives through the callback and the Result broadcasts. A
     * connect() that returns false does not arm the timeout.
     */
    public boolean connect(String address)
    {
        if (bluetoothAdapter == null || address == null)
        {
            logMessage("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        discoveringServices = false;
        deviceSupported = true;
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_AUTH_TIMEOUT);

        // Same address with a live GATT: disconnects, then reconnects the same object. The 7 s
        // timeout is armed only after disconnectWithReason, because that call removes every
        // handler message.
        if (connectedAddress != null && address.equals(connectedAddress) && bluetoothGatt != null)
        {
            logMessage("Trying to use an existing mBluetoothGatt for connection.");

            logMessage("连接前，先断开连接");
            disconnectWithReason(8);

            if (connectTimeoutEnabled)
            {
                Message msg = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
                handler.sendMessageDelayed(msg, 7 * 1000);
                logMessage("连接到蓝牙7s 后超时");
            }
            // If connect() refuses, the attempt is dropped and result 3 is broadcast.
            if (!bluetoothGatt.connect())
            {
                logMessage("连接设备失败，断开蓝牙");
                disconnectWithReason(9);
                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 3);

                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
            }
            return true;
        }

        // A GATT object for another address is marked as a user disconnect. When no link is up, no
        // disconnect callback will close it, so it is closed here.
        if (bluetoothGatt != null)
        {
            logMessage("连接设备前先断开连接，断开蓝牙1111111");
            disconnectedByUser = true;
            disconnectWithReason(10);
            if (!connected)
            {
                closeGatt();
            }
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        logMessage("type +--------." + device.getType());
        int deviceType = device.getType();
        if (device == null)
        {
            logMessage("Device not found.  Unable to connect.");
            if (logCallback != null)
            {
                logCallback.log(DebugLog.dump());
                DebugLog.reset();
            }
            return false;
        }
        // A callback cleared by closeGatt is rebuilt here; otherwise the existing one is reused.
        if (gattCallback == null)
        {
            gattCallback = new BleGattCallback();
        }

        if (connectTimeoutEnabled)
        {
            Message msg = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
            handler.sendMessageDelayed(msg, 7 * 1000);
            logMessage("7s 连接时间倒计时");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API 23 and later, passes transport 2, the value of BluetoothDevice.TRANSPORT_LE,
            // so the link is made over LE.
            bluetoothGatt = device.connectGatt(this, false, gattCallback, 2);
        } else
        {
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
        }
        // A null GATT is reported as result 3; execution then still records the address and the
        // CONNECTING state below.
        if (bluetoothGatt == null)
        {
            disconnectedByUser = true;
            closeGatt();
            broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 3);

            if (logCallback != null)
            {
                logCallback.log(DebugLog.dump());
                DebugLog.reset();
            }
        }

        logMessage("Trying to create a new connection.");
        connectedAddress = address;
        connectionState = STATE_CONNECTING;
        return true;
    }

    private Map<String, BluetoothGatt> gattMap;

    /**
     * The argument only appears in the log. It removes every pending handler message and Runnable,
     * including timeouts and queued retries, then marks the disconnect as user-made so that the
     * callback closes the GATT object instead of reconnecting. Without a GATT object only the
     * handler is cleared.
     */
    public void disconnectWithReason(int x)
    {
        handler.removeCallbacksAndMessages(null);
        logMessage("==========disconnectInner enter:" + x);
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            logMessage("disconnectInner BluetoothAdapter not initialized");
            return;
        }

        connectedAddress = null;
        disconnectedByUser = true;
        bluetoothGatt.disconnect();

        logMessage("==========mBluetoothGatt.disconnectInner()" + "bDisConnectByUser ===" + disconnectedByUser);
    }

    /**
     * Same steps as disconnectWithReason, without a reason in the log.
     */
    public void disconnect()
    {
        handler.removeCallbacksAndMessages(null);
        logMessage("==========disconnect enter");
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            logMessage("BluetoothAdapter null");
            return;
        }

        connectedAddress = null;
        disconnectedByUser = true;
        bluetoothGatt.disconnect();

        logMessage("==========mBluetoothGatt.disconnect()" + "bDisConnectByUser ===" + disconnectedByUser);
    }

    /**
     * Calls BluetoothGatt's hidden refresh() through reflection. getMethod throws when the method
     * is missing, so that case and any invoke failure end in the catch and return false.
     */
    public boolean refreshGattCache(BluetoothGatt gatt)
    {
        if (gatt == null)
        {
            return false;
        }

        try
        {
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null)
            {
                return (Boolean) localMethod.invoke(gatt);
            }
        } catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return false;
    }

    public void setReconnection(boolean isReconnection)
    {
        this.isReconnection = isReconnection;
    }

    public boolean isBluetoothEnabled()
    {
        // Requires initialize() to have set bluetoothAdapter.
        return bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth()
    {
        bluetoothAdapter.enable();
    }

    public void setConnectTimeoutEnabled(boolean enable)
    {
        this.connectTimeoutEnabled = enable;
    }

    public boolean isConnected()
    {
        return connectionState == STATE_CONNECTED;
    }

    public String getConnectedAddress()
    {
        // Returns null unless the link is CONNECTED, even if connectedAddress is still set.
        return connectionState == STATE_CONNECTED ? connectedAddress : null;
    }

    public String getConnectedDeviceName()
    {
        if (connectionState == STATE_CONNECTED)
            return bluetoothAdapter.getRemoteDevice(connectedAddress).getName();
        return null;
    }

    public BluetoothDevice getConnectedDevice()
    {
        if (connectionState == STATE_CONNECTED)
            return bluetoothAdapter.getRemoteDevice(connectedAddress);
        return null;
    }

    /**
     * Closes and nulls the GATT under gattLock and drops the callback, so the next connect()
     * builds a new callback object.
     */
    public void closeGatt()
    {
        connected = false;
        synchronized (gattLock)
        {
            if (bluetoothGatt != null)
            {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }

        logMessage("========== close---");
        gattCallback = null;
    }


    public boolean readRemoteRssi()
    {
        if (bluetoothGatt == null)
        {
            return false;
        }

        return bluetoothGatt.readRemoteRssi();
    }

    public BluetoothGatt getGatt()
    {
        return bluetoothGatt == null ? null : bluetoothGatt;
    }

    /**
     * Turns on local notification delivery, then writes the client configuration descriptor. The
     * return value is the setValue result, not the write result; the write completes in
     * onDescriptorWrite, which starts the key exchange.
     */
    private boolean enableNotification(BluetoothGattCharacteristic characteristic, boolean enabled)
    {
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            logMessage("BluetoothAdapter not initialized1");
            return false;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattUuids.CLIENT_CONFIG_DESCRIPTOR));
        boolean b = false;
        if (descriptor != null)
        {
            b = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
        return b;
    }

    /**
     * Possible outcomes: service missing means up to 3 rediscoveries, then result 2; notify
     * characteristic missing means result 2; write characteristic missing means result 2.
     * Otherwise it returns whether the notification descriptor value was set, and true also
     * cancels the discovery timeout.
     */
    public boolean setupCharacteristics()
    {
        if (bluetoothGatt == null)
            return false;

        // 交互的主要特征
        BluetoothGattService service = bluetoothGatt.getService(ServiceUuids.SERVICE_UUID);
        if (service != null)
        {
            // 所有通过Notify方式接收到的数据都会进入这里[必须设置]，这里相当于注册一个监听动作。蓝牙发过来的接收数据都在这。
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(ServiceUuids.NOTIFY_CHARACTERISTIC_UUID);
            if (characteristic != null)
            {
                boolean b = enableNotification(characteristic, true);
                // 写入特征不存在则设备不支持
                BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(ServiceUuids.WRITE_CHARACTERISTIC_UUID);
                if (writeCharacteristic == null)
                {
                    discoverRetries = 0;
                    logMessage("BlueToothConnStateDeviceNotSuport 断开1=============================--");
                    deviceSupported = false;
                    disconnectWithReason(1);
                    if (logCallback != null)
                    {
                        logCallback.log(DebugLog.dump());
                        DebugLog.reset();
                    }

                    handler.removeMessages(MSG_CONNECT_TIMEOUT);
                    handler.removeMessages(MSG_AUTH_TIMEOUT);
                    broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 2);
                    return false;
                }
                // 找到服务后，设置ok,为下一步连接做准备
                deviceSupported = true;
                if (b)
                {
                    handler.removeMessages(MSG_DISCOVER_TIMEOUT);
                }
                return b;
            } else
            {
                logMessage("BlueToothConnStateDeviceNotSuport 断开2=============================--");
                deviceSupported = false;
                disconnectWithReason(2);
                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }

                handler.removeMessages(MSG_CONNECT_TIMEOUT);
                handler.removeMessages(MSG_AUTH_TIMEOUT);
                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 2);
                return false;
            }
        } else
        {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
            handler.removeMessages(MSG_AUTH_TIMEOUT);

            if (discoverRetries < 3)
            {
                discoverRetries++;
                handler.sendEmptyMessageDelayed(MSG_DISCOVER_SERVICES, 100);
            } else
            {
                logMessage("BlueToothConnStateDeviceNotSuport 断开3=============================--");
                deviceSupported = false;
                disconnectWithReason(3);
                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }
                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 2);
            }
            // Every branch without a usable service returns false, so onServicesDiscovered leaves
            // servicesReady unset.
            return false;
        }
    }

    private void broadcastAction(final String action)
    {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * A null extra name sends the action without a payload.
     */
    private void broadcastWithExtra(final String action, String extra, int data)
    {
        final Intent intent = new Intent(action);
        if (extra != null)
        {
            intent.putExtra(extra, data);
        }
        sendBroadcast(intent);
    }

    /**
     * Runs when the device acks command 21. It empties the queue and the key packets, stops
     * challenges, then reloads the key; message 0 sends it again if services are ready.
     */
    private void resetKeys()
    {
        clearSendQueue();
        keyPackets.clear();
        backupKeyPackets.clear();

        keyReady = false;
        loadUsingKey();
    }

    /**
     * The lookup's callback runs later, so the synchronized lock covers only the request, not the
     * callback body.
     */
    private synchronized void loadUsingKey()
    {
        netManager.GetUsingKey(new QueryUsingKeySuccessfully()
        {
            @Override
            public void GetUsingKeySuccessfully(GreenDaoUserKey object, Long keyid)
            {
                if (object != null)
                {
                    keyState = 1;
                    usingKeyId = keyid.intValue();
                    String keyString = object.getEnkeyString();
                    String key = object.getBlekey();
                    try
                    {
                        // The encoded key string is sent to the device in 16-byte chunks, while
                        // the Blekey bytes initialise the native cipher through initKey.
                        byte[] keyDate = keyString.getBytes("UTF-8");
                        logMessage("钥匙字节为－－－－－" + keyDate.length);
                        byte[] keyAllByte = key.getBytes("UTF-8");
                        initKey(keyAllByte);
                        int keylen = keyDate.length;
                        keyCount = keylen / MSG_DATA_MAX_LEN;
                        keyPackets.clear();
                        backupKeyPackets.clear();
                        for (int i = 0; i < keyCount; i++)
                        {
                            byte[] send = Arrays.copyOfRange(keyDate, i * MSG_DATA_MAX_LEN, (i + 1) * MSG_DATA_MAX_LEN);

                            keyPackets.add(send);
                            backupKeyPackets.add(send);
                        }

                        // 当数据不为16字节倍数时
                        if (keylen % MSG_DATA_MAX_LEN != 0)
                        {
                            int front = keyCount * MSG_DATA_MAX_LEN;
                            byte[] send = Arrays.copyOfRange(keyDate, front, front + keylen % MSG_DATA_MAX_LEN);

                            keyPackets.add(send);
                            backupKeyPackets.add(send);
                            keyCount += 1;
                        }
                    } catch (Exception w)
                    {

                    }
                    currentUserKey = object;
                    if (servicesReady)
                    {
                        handler.sendEmptyMessage(0);
                    }
                } else
                {
                    // No key: outside binding mode, the rejection is posted 1 s later with the
                    // current usingKeyId, which is then zeroed.
                    handler.removeMessages(MSG_AUTH_TIMEOUT);

                    if (!bConfigure)
                    {
                        Message msg = handler.obtainMessage(MSG_REJECT_NOKEY, usingKeyId, 0);
                        handler.sendMessageDelayed(msg, 1 * 1000);
                    }

                    usingKeyId = 0;
                    keyState = 2;
                    logMessage("无钥匙－－－－－" + bConfigure);
                }
            }
        });
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        // Test-and-set on the flag: a second write fails at once while one is pending. A
        // successful write leaves the flag set until onCharacteristicWrite; a refused write clears
        // it here.
        synchronized (writeInProgress)
        {
            if (writeInProgress)
            {
                return false;
            } else
            {
                writeInProgress = true;
            }
        }

        if (bluetoothGatt == null)
        {
            synchronized (writeInProgress)
            {
                writeInProgress = false;
            }
            return false;
        }

        boolean b = bluetoothGatt.writeCharacteristic(characteristic);
        if (!b)
        {
            synchronized (writeInProgress)
            {
                writeInProgress = false;
            }
        }

        // Called whether or not the write was accepted.
        bluetoothGatt.executeReliableWrite();

        return b;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        if (bluetoothAdapter == null || bluetoothGatt == null)
        {
            if (debugEnabled)
                Log.w(logTag, "BluetoothAdapter not initialized");
            return;
        }

        // A busy flag makes the read a silent no-op. Otherwise onCharacteristicRead clears the
        // flag.
        synchronized (writeInProgress)
        {
            if (writeInProgress)
            {
                return;
            } else
            {
                writeInProgress = true;
            }
        }

        bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 蓝牙开关状态广播
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
            String msgstr = "[Broadcast] Action received: " + BluetoothAdapter.ACTION_STATE_CHANGED +
                    ", state changed to " + stateName(state);
            logMessage(msgstr);
            switch (state)
            {
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_OFF:
                    // The result-1 broadcast fires only on the first step into off. For example,
                    // ON to TURNING_OFF broadcasts, and the following TURNING_OFF to OFF does not,
                    // because its previous state is TURNING_OFF.
                    if (connected && previousState != BluetoothAdapter.STATE_TURNING_OFF
                            && previousState != BluetoothAdapter.STATE_OFF)
                    {
                        broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 1);
                    }
                    connectionState = STATE_DISCONNECTED;
                    closeGatt();
                    break;
                case BluetoothAdapter.STATE_ON:
                    // Turning the adapter back on refreshes bluetoothAdapter; it does not
                    // reconnect.
                    initialize();
                    break;

            }
        }


        // Readable adapter state, used only in the log line.
        private String stateName(int state)
        {
            switch (state)
            {
                case BluetoothAdapter.STATE_ON:
                    return "ON";

                case BluetoothAdapter.STATE_TURNING_ON:
                    return "TURNING ON";

                case BluetoothAdapter.STATE_OFF:
                    return "OFF";

                case BluetoothAdapter.STATE_TURNING_OFF:
                    return "TURNING OFF";

                default:
                    return "UNKNOWN (" + state + ")";

            }
        }

    };

    /**
     * Its callbacks run off the handler thread, so the Thread.sleep calls below block only the
     * Bluetooth callback thread.
     */
    private class BleGattCallback extends BluetoothGattCallback
    {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            logMessage("=======status:" + status + "== new status" + newState);
            // Connected: cancels the connect timeout, clears stale frames and key packets, and
            // defers discovery by 10 ms through the handler.
            if ((newState == BluetoothProfile.STATE_CONNECTED) && (status == BluetoothGatt.GATT_SUCCESS))
            {
                connected = true;
                reconnectCount = 0;
                otherErrorRetries = 0;

                handler.removeMessages(MSG_CONNECT_TIMEOUT);
                connectionState = STATE_CONNECTED;
                discoveringServices = false;
                keyAccepted = false;

                if (deviceSupported)
                {
                    broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 5);
                }
                clearSendQueue();
                keyPackets.clear();
                backupKeyPackets.clear();

                handler.sendEmptyMessageDelayed(MSG_DISCOVER_SERVICES, 10);
            } else if ((newState == BluetoothProfile.STATE_DISCONNECTED)
                    && (status == BluetoothGatt.GATT_SUCCESS || status == 8))
            {
                handler.removeCallbacksAndMessages(null);
                connectionState = STATE_DISCONNECTED;

                broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 1);
                keyReady = false;
                clearSendQueue();
                keyPackets.clear();
                backupKeyPackets.clear();

                currentUserKey = null;

                servicesReady = false;
                keyPending = false;
                discoveringServices = false;
                discoverRetries = 0;
                reconnectCount = 0;
                otherErrorRetries = 0;
                usingKeyId = 0;
                keyState = 0;
                keyAccepted = false;
                bConfigure = false;
                connected = false;
                synchronized (writeInProgress)
                {
                    writeInProgress = false;
                }
                clear(bindingInfo, 0, 17);
                clear(securityCodeBuffer, 0, 16);
                clear(keyBuffer, 0, 50);
                keyVerified = false;

                if (rssiTask != null)
                {
                    rssiTask.cancel();
                    rssiTask = null;
                }
                logMessage("==========STATE_DISCONNECTED=====" + disconnectedByUser);
                // User disconnect: closes whichever GATT object reported it, waits 1 s, then
                // clears the flag so that the next unexpected drop reconnects.
                if (disconnectedByUser)
                {
                    // 本回disconnected後は、通常の遷移を実施しない。
                    if (gatt == bluetoothGatt)
                    {
                        closeGatt();
                    } else
                    {
                        gatt.close();
                    }
                    try
                    {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1)
                    {
                    }

                    disconnectedByUser = false;
                } else
                {
                    logMessage("==========STATE_DISCONNECTED11111=====" + disconnectedByUser);
                    try
                    {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1)
                    {

                    }

                    logMessage("丢失连接后，重新连接isReconnection= " + isReconnection);
                    if (isReconnection == false)
                    {
                        return;
                    }
                    if (bConfigure == true)
                    {
                        return;
                    }
                    reconnectCount++;
                    if (1 >= reconnectCount)
                    {
                        connectTimeoutEnabled = false;
                        if (bluetoothGatt != null)
                        {
                            boolean bRc = bluetoothGatt.connect();
                            logMessage("丢失连接后，重新连接：" + bRc);
                        }
                    }
                }
            } else
            {
                // Any other status: refreshes the cache and closes the GATT object. closeGatt
                // keeps connectedAddress, so the retry posted to the handler runs connect() for
                // the same address and builds a new GATT object.
                logMessage("其它异常 ");
                refreshGattCache(bluetoothGatt);
                closeGatt();

                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException e1)
                {

                }
                if (!isReconnection)
                {
                    return;
                }

                if (bConfigure)
                {
                    return;
                }

                otherErrorRetries++;
                if (otherErrorRetries <= 3)
                {
                    connectTimeoutEnabled = false;
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            connect(connectedAddress);
                        }
                    });

                } else
                {
                    broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 8);

                    if (logCallback != null)
                    {
                        logCallback.log(DebugLog.dump());
                        DebugLog.reset();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            // Clearing the flag first lets a later MSG_DISCOVER_SERVICES start discovery again.
            discoveringServices = false;
            logMessage("onServicesDiscovered enter----" + status);
            /**
             * 发现了服务
             */
            if ((status == BluetoothGatt.GATT_SUCCESS))
            {
                if (setupCharacteristics())
                {
                    servicesReady = true;
                }

            } else if (status == 129)
            {
                bluetoothAdapter.disable();
                try
                {
                    Thread.sleep(2500);
                    bluetoothAdapter.enable();
                } catch (InterruptedException e)
                {

                }

                if (logCallback != null)
                {
                    logCallback.log(DebugLog.dump());
                    DebugLog.reset();
                }

            } else
            {
                // Other failures only refresh the cache; the still-armed discovery timeout then
                // disconnects.
                refreshGattCache(bluetoothGatt);
                if (debugEnabled)
                    Log.e(logTag, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status)
        {
            synchronized (writeInProgress)
            {
                writeInProgress = false;
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
        {
            // The RSSI is narrowed to a byte for the device frame, so a value of -70 stays -70. It
            // is also broadcast at full int width.
            byte x = (byte) rssi;
            byte[] data = CommandBuilder.buildRssi(x);
            sendAddToQueue(data);

            broadcastWithExtra("com.harval.bluetooth.le.ACTION_GET_RSSI", "com.example.bluetooth.le.RSSI_DATA", rssi);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {

            byte[] data = characteristic.getValue();
            if (isMainThread())
                System.out.println("onCharacteristicChanged当前线程为主线程");
            // A frame starting with 0x8F carries a 16-byte security code from offset 3. The reply
            // echoes bytes 1 and 2 and cancels the 100 s security-code timeout.
            if (data[0] == (byte) 0x8F)
            {
                logMessage("安全码---:[" + HexUtil.toHex(data) + "]");
                copy(securityCodeBuffer, 0, data, 3, 16);
                byte[] securityCodetraRequest = CommandBuilder.buildReply(data[1], data[2]);
                sendAddToQueue(securityCodetraRequest);

                // 这里是通知UI的消息
                broadcastAction("com.quatefen.BLE.CarEnKey");
                handler.removeMessages(MSG_SECURITY_CODE_TIMEOUT);
            } else
            {
                byte[] readData1 = {};
                if (data[2] == 0x01)
                {
                    // Frames with byte 2 = 1 pass through the native transform. Byte 1 of the
                    // result is the payload length, so the frame spans that value + 2. For
                    // example, 8 gives 10 bytes, and more than 16 is dropped.
                    byte[] readData = ByteArrayUtil.subBytes(data, 3, 16);
                    readData1 = writeDataToFlash(readData);

                    // 判断数据长度
                    int totalLen = readData1[1] + 2;
                    if (totalLen > MSG_DATA_MAX_LEN)
                    {
                        logMessage("Receiveerroe:[" + HexUtil.toHex(readData1) + "]  加密数据:["
                                + HexUtil.toHex(data) + "]");
                        return;
                    }
                    readData1 = ByteArrayUtil.subBytes(readData1, 0, totalLen);
                    // Anything shorter than 6 bytes cannot hold the command byte plus arguments,
                    // so it is dropped.
                    if (readData1.length < 6)
                    {
                        return;
                    }

                    logMessage("Receive:[" + HexUtil.toHex(readData1) + "]  加密数据:["
                            + HexUtil.toHex(data) + "]");
                    byte keycmd = readData1[3];
                    byte type = readData1[2];

                    if (20 == keycmd && type == CommandBuilder.TYPE_REQUEST)
                    {
                        // Command 20 request: acks it and tells the UI to query logs.
                        byte[] securityCodetraRequest = CommandBuilder.buildReply(keycmd, (byte) 0);
                        sendAddToQueue(securityCodetraRequest);
                        broadcastAction("com.quatefen.BLE.QueryLog");
                    }
                    // L2TL_INFORM_REQ  直接发送一个ACK1给bale
                    else if (21 == keycmd && type == CommandBuilder.TYPE_REQUEST)
                    {
                        // Command 21 carries log fragments: byte 5 picks the slot and each
                        // fragment fills 9 bytes at (byte5 - 1) * 9, so slot 3 lands at offset 18.
                        // When byte 4 equals byte 5, the last fragment is copied, the next log is
                        // requested with (20, 1), and the record is parsed.
                        byte[] securityCodetraRequest = CommandBuilder.buildReplyWithArg(keycmd, (byte) 0, readData1[5]);
                        sendAddToQueue(securityCodetraRequest);
                        if (readData1[4] == readData1[5])
                        {
                            byte[] securityCodetraRequest1 = CommandBuilder.buildCommand((byte) 20, (byte) 1);
                            sendAddToQueue(securityCodetraRequest1);

                            int logdatalen = readData1[1];
                            int logNum = readData1[4];
                            int logDevNum = readData1[5];
                            int logOffset = (logDevNum - 1) * (MSG_DATA_MAX_LEN - 7);
                            if (fitsInLogBuffer(logOffset, readData1, 6, logdatalen - 5))
                            {
                                // The last fragment copies byte1 - 5 bytes, which is the payload
                                // after the 6 header bytes counted in byte 1 + 2.
                                copy(logBuffer, logOffset, readData1, 6, logdatalen - 5);
                            }
                            try
                            {
                                LogEntity logEntity = new LogEntity();
                                // 33 bytes leave a trailing zero after each 32-byte field; trim()
                                // also strips NUL padding because it removes characters up to the
                                // space character.
                                byte[] idBytes = new byte[33];
                                copy(idBytes, 0, logBuffer, 0, 32);
                                logEntity.setOwnerid(new String(idBytes, "UTF-8").trim());

                                copy(idBytes, 0, logBuffer, 32, 32);
                                logEntity.setUserid(new String(idBytes, "UTF-8").trim());

                                copy(idBytes, 0, logBuffer, 64, 32);
                                logEntity.setShareid(new String(idBytes, "UTF-8").trim());

                                copy(idBytes, 0, logBuffer, 96, 32);
                                logEntity.setCarid(new String(idBytes, "UTF-8").trim());

                                byte[] timeBytes = new byte[5];
                                copy(timeBytes, 0, logBuffer, 128, 4);
                                // The 4 bytes at offset 128 are read big-endian, with masks that
                                // drop sign extension; 00 00 01 2C gives 300.
                                long operateTime = (timeBytes[0] << 24) & 0xff000000 | (timeBytes[1] << 16) & 0x00ff0000
                                        | (timeBytes[2] << 8) & 0x0000ff00 | timeBytes[3] & 0x000000ff;
                                logEntity.setOperatetime(operateTime);

                                byte[] operateBytes = new byte[2];
                                copy(operateBytes, 0, logBuffer, 132, 1);
                                logEntity.setOperate(new String(operateBytes, "UTF-8").trim());

                                netManager.InSertOneLogintoDB(logEntity, new taskfinish()
                                {
                                    @Override
                                    public void datataskfinish(boolean object)
                                    {
                                        // logBuffer is cleared only after the database insert
                                        // reports completion, so the next record starts from
                                        // zeros.
                                        clear(logBuffer, 0, 134);
                                        logMessage("Insert One log OK");
                                    }
                                });
                            } catch (UnsupportedEncodingException e)
                            {

                            }
                        } else
                        {
                            int logOffset = (readData1[5] - 1) * (MSG_DATA_MAX_LEN - 7);
                            // Earlier fragments copy a full 9 bytes, provided the frame is long
                            // enough and the slot fits in logBuffer.
                            if (fitsInLogBuffer(logOffset, readData1, 6, MSG_DATA_MAX_LEN - 7))
                            {
                                copy(logBuffer, logOffset, readData1, 6,
                                        MSG_DATA_MAX_LEN - 7);
                            }
                        }
                    } else if (22 == keycmd)
                    {
                        logMessage("寻车接收到数据，发送广播----");
                        // Command 22 forwards byte 4 as the search-car value.
                        int rate = readData1[4];
                        broadcastWithExtra("com.quatefen.bluetooth.SearchCar", "com.example.bluetooth.SearchCar_data", rate);
                    }
                } else
                {
                    // Plain frames: byte 4 + 2 bytes from offset 3. For example, byte 4 = 4 takes
                    // 6 bytes.
                    int len = data[4] + 2;
                    readData1 = ByteArrayUtil.subBytes(data, 3, len);
                    logMessage("Receive:[" + HexUtil.toHex(readData1) + "]");
                }

                // Each parsed packet with byte 2 not equal to 1 is a device request to ack and act
                // on; byte 2 = 1 marks the device's ack of a frame sent from here.
                ArrayList<Packet> list = PacketParser.parse(readData1, readData1.length);
                if (list != null && list.size() > 0)
                {
                    for (int i = 0; i < list.size(); i++)
                    {
                        Packet packet = list.get(i);
                        byte array[] = packet.data;

                        if (array[2] != 0x01)
                        {
                            byte keycmd = array[3];
                            byte checksum = 0;
                            // Commands 0x15 to 0x17 are acked with checksum 0 without computing
                            // one; any other command is acted on only when its computed checksum
                            // is 0.
                            if (0x15 == keycmd || 0x16 == keycmd || 0x17 == keycmd)
                            {
                                checksum = 0;
                            } else
                            {
                                checksum = PacketParser.computeChecksum(array); // 校验码
                            }

                            byte[] ack = CommandBuilder.buildReply(keycmd, checksum);

                            // 添加需要过滤的条件,不然会进入死循环
                            if (keycmd != 0x0e)
                                sendAddToQueue(ack);

                            // 这个判断是ACK后最终决定结果的
                            if (checksum == 0)
                            {
                                // Auth result 1 enables sending and challenges, then queues the
                                // auth request and a first challenge. Any other result cancels the
                                // auth timeout and, outside binding mode, broadcasts 2.
                                if (keycmd == 0x01)// 认证
                                {
                                    int authResult = array[4];
                                    if (authResult == 1)
                                    {
                                        keyVerified = true;
                                        keyReady = true;
                                        byte[] packet1 = CommandBuilder.buildAuthRequest(BluetoothLeService.this);
                                        sendAddToQueue(packet1);

                                        byte[] rand = CommandBuilder.buildRandomChallenge();
                                        sendAddToQueue(rand);
                                    } else
                                    {
                                        handler.removeMessages(MSG_AUTH_TIMEOUT);
                                        int errorNum = array[4];
                                        logMessage("key received error-----" + errorNum);
                                        if (!bConfigure)
                                        {
                                            broadcastWithExtra("com.quatefen.BLE.ReceiceCarKey",
                                                    "com.quatefen.BLE.ReceiceCarKey_Key", 2);
                                        }
                                        if (logCallback != null)
                                        {
                                            logCallback.log(DebugLog.dump());
                                            DebugLog.reset();
                                        }
                                    }
                                } else if (keycmd == 0x19) // 丢钥匙
                                {
                                    // Hands the packet's missing-key bitmap to MSG_LOST_KEY on the
                                    // handler.
                                    logMessage("钥匙有丢失的情况---");
                                    Message mm = handler.obtainMessage(MSG_LOST_KEY);
                                    mm.arg1 = ByteConverter.bytesToInt(new byte[]{array[4], array[5], array[6], array[7]});
                                    handler.sendMessage(mm);
                                } else if (keycmd == CommandBuilder.CMD_KEY)// 钥匙
                                {
                                    int keyResult = array[4];
                                    // Key accepted: cancels the auth timeout and broadcasts result
                                    // 7. A rejection stops challenges and, outside binding mode,
                                    // broadcasts the error; every error except 9 also disables
                                    // reconnects and disconnects.
                                    if (keyResult == 0x01)
                                    {
                                        keyAccepted = true;
                                        handler.removeMessages(MSG_AUTH_TIMEOUT);
                                        broadcastWithExtra("com.quatefen.BLE.Connect.Result", "com.quatefen.BLE.Connect.Result.Key", 7);
                                        DebugLog.reset();
                                    } else
                                    {
                                        handler.removeMessages(MSG_AUTH_TIMEOUT);
                                        logMessage("key data  error-----" + array[4]);

                                        keyReady = false;
                                        int errorNum = array[4];
                                        if (!bConfigure)
                                        {
                                            if (errorNum != 9)
                                            {
                                                isReconnection = false;
                                                disconnectWithReason(0);
                                                logMessage("钥匙错误断开-------");
                                            }
                                            broadcastWithExtra("com.harval.bluetooth.le.ACTION_REJECT_NOKEY",
                                                    "com.harval.bluetooth.le.ACTION_REJECT_NOKEY_DATA", errorNum);
                                        }

                                        if (logCallback != null)
                                        {
                                            logCallback.log(DebugLog.dump());
                                            DebugLog.reset();
                                        }
                                    }
                                } else if (keycmd == CommandBuilder.CMD_DOOR)
                                {
                                    // Door, trunk and search-car results share one broadcast
                                    // action and carry only byte 4.
                                    int s = array[4];
                                    broadcastWithExtra("com.quatefen.BLE.CarDevice", "com.quatefen.BLE.CarDevice_Key", s);
                                } else if (keycmd == CommandBuilder.CMD_TRUNK)
                                {
                                    int s = array[4];
                                    broadcastWithExtra("com.quatefen.BLE.CarDevice", "com.quatefen.BLE.CarDevice_Key", s);
                                } else if (keycmd == CommandBuilder.CMD_SEARCH_CAR)
                                {
                                    int s = array[4];
                                    broadcastWithExtra("com.quatefen.BLE.CarDevice", "com.quatefen.BLE.CarDevice_Key", s);
                                } else if (keycmd == 0x08)// 剩余时间
                                {
                                    int s = array[4];
                                    broadcastWithExtra("com.harval.bluetooth.le.ACTION_REMIAN_MIN",
                                            "com.example.bluetooth.le.REMIAN_TIME_DATA", s);
                                } else if (keycmd == 0x09)
                                {
                                    int s = array[4];
                                    broadcastWithExtra("com.harval.bluetooth.le.ACTION_REJECT_OPERATE",
                                            "com.example.bluetooth.le.REJECT_DATA", s);
                                } else if (keycmd == CommandBuilder.CMD_RSSI) // RSSI
                                {
                                    if (bluetoothGatt != null)
                                    {
                                        // Only starts the RSSI read; the reply frame is queued
                                        // later from onReadRemoteRssi.
                                        bluetoothGatt.readRemoteRssi();
                                        broadcastAction("com.harval.bluetooth.le.ACTION_RECEIVE_RSSI");
                                    }
                                } else if (keycmd == CommandBuilder.CMD_HEARTBEAT)
                                {
                                    // 重置计数并每秒递增
                                    keyBuffer[42] = keyBuffer[18];
                                    // Seeds the counter at keyBuffer 42 to 45 from bytes 18 to 21,
                                    // then restarts the one-second task that increments it, before
                                    // acking.
                                    keyBuffer[43] = keyBuffer[19];
                                    keyBuffer[44] = keyBuffer[20];
                                    keyBuffer[45] = keyBuffer[21];
                                    if (rssiTask != null)
                                    {
                                        rssiTask.cancel();
                                        rssiTask = null;
                                    }
                                    rssiTask = createCounterTask();
                                    timer.schedule(rssiTask, 0, 1000);

                                    byte[] ackHeartbeat = CommandBuilder.buildHeartbeat();
                                    sendAddToQueue(ackHeartbeat);
                                } else if (keycmd == CommandBuilder.CMD_CHANGE_KEY)// 更换钥匙应答
                                {
                                    int s = array[4];
                                    if (s == 0x01)
                                    {
                                        broadcastWithExtra("com.quatefen.bluetooth.CHANGE_CAYKEY",
                                                "com.example.bluetooth.CHANGE_CAYKEY_DATA", s);
                                    } else
                                    {
                                        broadcastWithExtra("com.quatefen.bluetooth.CHANGE_CAYKEY",
                                                "com.example.bluetooth.CHANGE_CAYKEY_DATA", s);
                                    }

                                } else if (keycmd == 0x11)
                                {
                                    // Enters binding mode: cancels the timers and stops
                                    // challenges, but keeps the queue draining. If 0x11 arrives
                                    // first, the flags become 0x01 and keyBuffer 24 to 33 go to
                                    // bindingInfo 0 to 9; if it arrives after 0x12, the flags
                                    // reach 0x03 and reset without copying.
                                    bConfigure = true;

                                    handler.removeMessages(MSG_CONNECT_TIMEOUT);
                                    handler.removeMessages(MSG_AUTH_TIMEOUT);
                                    handler.removeMessages(MSG_REJECT_NOKEY);
                                    keyReady = false;
                                    keyVerified = true;

                                    logMessage("KO_BLE_BINDING_MODE_INFO_1 ----- :");
                                    bindingFlags |= 0x01;
                                    if (bindingFlags == 0x03)
                                    {
                                        bindingFlags = 0;
                                    }
                                    if (bindingFlags == 0x01)
                                    {
                                        copy(bindingInfo, 0, keyBuffer, 24, 10);
                                    }

                                } else if (keycmd == 0x12)
                                {
                                    keyReady = false;
                                    logMessage("KO_BLE_BINDING_MODE_INFO_2 ----- :");

                                    bConfigure = true;
                                    keyVerified = true;
                                    // When 0x11 has already been seen, the flags reach 0x03:
                                    // timers are cancelled, keyBuffer 34 to 40 fill bindingInfo 10
                                    // to 16, and the bind result is broadcast. Arriving first, it
                                    // only records bit 0x02.
                                    bindingFlags |= 0x02;
                                    if (bindingFlags == 0x03)
                                    {
                                        bindingFlags = 0;
                                        handler.removeMessages(MSG_CONNECT_TIMEOUT);
                                        handler.removeMessages(MSG_AUTH_TIMEOUT);
                                        handler.removeMessages(MSG_REJECT_NOKEY);
                                        copy(bindingInfo, 10, keyBuffer, 34, 7);
                                        broadcastWithExtra("com.quatefen.BLE.CarKeyBind", "com.quatefen.BLE.CarKeyBind_Key", 0);
                                    }
                                } else if (keycmd == 0x17)
                                {
                                    broadcastAction("com.quatefen.BLE.CONNECTLONGTIME");
                                }
                               else if(keycmd==0x18)
                                {
                                    logMessage("KO_BLE_DATA_INFO_SYNC_RQ  recevieer----------------0");
                                }

                            }

                        } else
                        {
                            // Inform_ack
                            int iAckCmdCode = array[3];
                            // Device ack of command 0x12: cancels the card-retry notice and arms
                            // the 100 s security-code timeout, which the next 0x8F frame cancels.
                            if(iAckCmdCode==0x12)
                            {
                                handler.removeMessages(MSG_CARD_RETRY);
                                logMessage("KO_BLE_BINDING_RESULT 告诉BLE绑定状态后的回复，可以进行再刷卡一次 ----- :");
                                broadcastAction("com.quatefen.BLE.CarKeyBind_Key_ACK");
                                // 启动一个定时器，如果100s内没收到安全码
                                handler.sendEmptyMessageDelayed(MSG_SECURITY_CODE_TIMEOUT, 100 * 1000);

                            }
                            else if (iAckCmdCode == 21) {
                                logMessage("更换钥匙---");
                                // Device ack of command 21: reloads and resends the key.
                                resetKeys();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            // Without a value there is nothing to match, and the flag stays set.
            byte[] data = characteristic.getValue();
            if (data == null)
            {
                Log.i(logTag, "onCharacteristicWritebwitedata.length == 0");
                return;
            }
            byte[] sendData = {};

            // 钥匙数据发送成功
            if (data[0] == CommandBuilder.KEY_HEAD)
            {
                logMessage("－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－Send KEY Sucess ["
                        + HexUtil.toHex(data) + "]" + "status:" + status);
                synchronized (writeInProgress)
                {
                    writeInProgress = false;
                }
                synchronized (sendQueue)
                {
                    byte[] data1 = sendQueue.remove(0);
                    sendNext();

                    return;
                }
            } else
            {
                if (data[2] == 0x01)
                {
                    // Rebuilds the plaintext of the sent frame through the native transform only
                    // for logging; nothing after the log uses it.
                    byte[] dataBTEncry = ByteArrayUtil.subBytes(data, 3, 16);
                    sendData = writeDataToFlash(dataBTEncry);
                    logMessage("－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－Send Sucess["
                            + HexUtil.toHex(sendData) + "]" + "status:" + status);
                    // 判断数据长度
                    int totalLen = sendData[1] + 2;
                    if (totalLen > 20)
                    {
                        logMessage("length>20－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－error");
                    }
                    try
                    {
                        sendData = ByteArrayUtil.subBytes(sendData, 0, totalLen);
                    } catch (Exception w)
                    {
                        logMessage(w.toString());
                    }
                } else
                {
                    int len = data[4] + 2;
                    logMessage("－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－Send Sucess["
                            + HexUtil.toHex(data) + "]" + "status:" + status);
                    try
                    {
                        sendData = ByteArrayUtil.subBytes(data, 3, len);
                    } catch (Exception w)
                    {
                        logMessage(w.toString());
                    }
                }
            }

            // Success removes the head and frees the flag. Failure only frees the flag, so the
            // head stays queued and the send thread writes it again.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                if (sendQueue.size() > 0)
                {
                    synchronized (sendQueue)
                    {
                        byte[] sendMessage = sendQueue.get(0);
                        byte messageType = sendMessage[3];

                        byte[] data1 = sendQueue.remove(0);
                        synchronized (writeInProgress)
                        {
                            writeInProgress = false;
                        }
                        // 判断是否是当前的命令码
                        if (messageType == 2)
                        {
                            handler.removeMessages(2);
                        }
                        if (messageType == data1[3])
                        {
                            logMessage("－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－移除消息队列"
                                    + HexUtil.toHex(sendMessage));
                        } else
                        {
                            logMessage("－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－移除消息队列"
                                    + HexUtil.toHex(sendMessage));
                        }

                    }
                } else
                {
                    logMessage("数据为0");
                }
            } else
            {
                synchronized (writeInProgress)
                {
                    writeInProgress = false;
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            // This callback follows the descriptor write from enableNotification. It wipes all
            // handler messages, including the discovery timeout.
            synchronized (writeInProgress)
            {
                writeInProgress = false;
            }
            handler.removeCallbacksAndMessages(null);
            if (bConfigure == false)
            { // 配车模式的，不需要验证钥匙

                loadUsingKey();
                // Skips the 7 s auth timeout only when the lookup has already reported no key; an
                // asynchronous result arriving later cancels the timeout itself.
                if (keyState != 2)
                {
                    logMessage("认证超时timer 时间 :");
                    Message msg = handler.obtainMessage(MSG_AUTH_TIMEOUT);
                    handler.sendMessageDelayed(msg, 7 * 1000);
                }
            }
        }
    };

    /**
     * 用钥匙数据初始化加密
     */
    private void initKey(byte[] keyTest)
    {
        // Called from loadUsingKey with the Blekey bytes before the key chunks are built.
        byte[] receiveMessage = keyTest;
        jniAes.ConfidentialKeyInit(getApplicationContext(), receiveMessage);
    }

    private byte[] readDataFromFlash(byte[] sb)
    {
        // Fills a 16-byte buffer through the native call; sendToBle uses it for ordinary outgoing
        // frames.
        byte[] decdata = new byte[16];
        jniAes.ReadDataFromFlash(sb, decdata);
        return decdata;
    }

    private byte[] writeDataToFlash(byte[] sb)
    {
        // Fills a 16-byte buffer through the native call; it is applied to incoming frames with
        // byte 2 = 1 and, for logging, to sent frames.
        byte[] encdata = new byte[16];
        jniAes.WriteDataToFlash(sb, encdata);
        return encdata;
    }

    private boolean isMainThread()
    {
        // Used only for stdout diagnostics.
        boolean bMain = Looper.myLooper() == Looper.getMainLooper();
        return bMain;
    }

    private void sendToBle(byte[] msgsend)
    {
        if (isMainThread())
            System.out.println("SendToBle当前线程为主线程");
        if (bluetoothGatt == null || msgsend == null)
        {
            return;
        }

        // Looks up the write characteristic on every send; without it nothing is written and the
        // head stays queued.
        BluetoothGattService service = bluetoothGatt.getService(ServiceUuids.SERVICE_UUID);
        if (service == null)
            return;

        BluetoothGattCharacteristic w = service.getCharacteristic(ServiceUuids.WRITE_CHARACTERISTIC_UUID);
        if (w == null)
            return;


        byte[] data = {};
        byte[] decrydata = null;
        if (CommandBuilder.HEAD == msgsend[0])
        {
            // Replies to commands 0x01, 0x11 and 0x12 use the encrypted-frame builder, the
            // binding-result request goes out plain, and everything else passes through
            // readDataFromFlash before framing.
            if (msgsend[2] == CommandBuilder.TYPE_REPLY && ((msgsend[3] == (byte) 0x01) || (msgsend[3] == (byte) 0x11) || (msgsend[3] == (byte) 0x12)))
            {
                data = CommandBuilder.buildEncryptedFrame(msgsend);
            } else if (msgsend[2] == CommandBuilder.TYPE_REQUEST && msgsend[3] == CommandBuilder.CMD_BINDING_RESULT)
            {
                data = CommandBuilder.buildPlainFrame(msgsend);
            } else
            {
                decrydata = readDataFromFlash(msgsend);
                data = CommandBuilder.buildFrame(decrydata);
            }
            logMessage("-------->Send:[" + HexUtil.toHex(msgsend) + "]" + "加密数据:[" + HexUtil.toHex(data) + "]");
            w.setValue(data);
            w.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else if (CommandBuilder.KEY_HEAD == msgsend[0])
        {
            long timelastkey = System.currentTimeMillis();
            logMessage("Write KEY Data[" + HexUtil.toHex(msgsend) + "]" + timelastkey + "ms");
            // Frames starting with KEY_HEAD are written unchanged.
            w.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            w.setValue(msgsend);
        }

        if (writeCharacteristic(w))
        {
            sendInProgress = false;
            writeErrorCount = 0;
        } else
        {
            sendInProgress = false;
            byte[] sendData1 = w.getValue();
            // Only failed frames starting with 0xF6 are retried, 100 ms later. For example,
            // failures 1 to 3 each schedule a retry, and the 4th reaches maxWriteErrors, resets
            // the count and stops.
            if (sendData1[0] == (byte) 0xF6)
            {
                logMessage("wirteCharacteristic errordata :" + HexUtil.toHex(sendData1));
                writeErrorCount += 1;
                if (writeErrorCount == maxWriteErrors)
                {
                    writeErrorCount = 0;
                    return;
                }
                handler.sendEmptyMessageDelayed(MSG_RETRY_WRITE, 100);
            }

        }
    }

    private final int ADAPTER_STATE_OFF = 10;

    void enqueue(byte[] packet)
    {
        // Appends without checking for duplicates and without starting a write.
        sendQueue.add(packet);
    }

    public void logMessage(String message)
    {
        // DebugLog keeps the text; the handler later passes DebugLog.dump() to logCallback and
        // resets it.
        DebugLog.print(message, this, logTag);
    }

    private void skipNotify(boolean flag, int delay)
    {
    }

    boolean sendNext()
    {
        // Writes the head without removing it. The catch covers another thread emptying the queue
        // between the size check and get(0). It always returns true.
        if (sendQueue.size() > 0)
        {
            sendInProgress = true;
            try
            {
                byte[] msgsend = sendQueue.get(0);
                sendToBle(msgsend);
            } catch (IndexOutOfBoundsException e)
            {
                logMessage(e.toString());
            }
        }
        return true;
    }

    /**
     * 清空发送数据的队列
     */
    public static void clearSendQueue()
    {
        if (clearQueueOnConnect)
        {
            // Removes from the tail, so indices still to be visited do not shift.
            for (int i = sendQueue.size() - 1; i >= 0; i--)
            {
                sendQueue.remove(i);
            }
        }
    }

    /**
     * 判断队列中是否包含这些 byte
     */
    public synchronized boolean containsInQueue(byte[] msgsend)
    {
        boolean bContain = false;
        for (int i = 0; i < sendQueue.size(); i++)
        {
            byte[] msg = sendQueue.get(i);
            // An entry matches when it starts with all of msgsend's bytes.
            bContain = regionEquals(msg, 0, msgsend, 0, msgsend.length);
            if (bContain)
                break;
        }

        if (bContain)
            return true;
        return false;

    }

    public synchronized void removeFromQueue(byte[] msgsend)
    {
        boolean bContain = false;
        byte[] found = null;
        for (int i = 0; i < sendQueue.size(); i++)
        {
            byte[] msg = sendQueue.get(i);
            bContain = regionEquals(msg, 0, msgsend, 0, msgsend.length);
            if (bContain)
            {
                found = msg;
                break;
            }
        }

        // remove(Object) on byte arrays compares references, which works here because found is the
        // queued array itself.
        if (bContain)
            sendQueue.remove(found);

    }

    public boolean isQueueFull()
    {
        // More than 10 queued frames counts as full.
        return sendQueue.size() > 10;
    }

    void insertToQueue(byte[] msgsend)
    {
        synchronized (sendQueue)
        {
            // Index 1 keeps the head, which may be mid-write, in front; the caller calls it only
            // when the queue has more than one entry.
            sendQueue.add(1, msgsend);
            logMessage("InsertToArray(add) ");
        }
    }

    /**
     * 插入到队列的第二位
     */
    public boolean sendInsertToQueue(byte[] msgsend)
    {
        if (sendQueue.size() > 1)
        {
            logMessage("sendInsertToArray len > 1 ");
            try
            {
                // Skips the insert when the second entry already starts with the same bytes.
                if (regionEquals(sendQueue.get(1), 0, msgsend, 0, msgsend.length))
                {
                    logMessage("endMsgArray.contains(msgsend) ");
                } else
                {
                    logMessage("InsertToArray(msg) ");
                    insertToQueue(msgsend);
                    sendNext();
                }
            } catch (IndexOutOfBoundsException e)
            {
                logMessage(e.toString());
            }
        } else
        {
            logMessage("InsertToArray(sendNext) ");
            enqueue(msgsend);
            sendNext();
        }
        return true;
    }

    /**
     * 添加到重发的帧的消息队列
     *
     * @param newArray
     * @return
     */
    public boolean sendAddToQueue(byte[] newArray)
    {
        if (isMainThread())
            System.out.println("sendAddToArray当前线程为主线程");
        // An empty queue gets the frame and a write at once. Otherwise the frame is appended
        // unless its first 6 bytes equal those of the last entry, and the write callbacks and send
        // thread deliver it later.
        int size = sendQueue.size();
        if (size > 0)
        {
            //查询最后一个，通过比对前面6个字节来确认是否新增
            try
            {
                byte[] tempLast = sendQueue.get(size - 1);
                if (tempLast[0] != newArray[0]
                        || tempLast[1] != newArray[1]
                        || tempLast[2] != newArray[2]
                        || tempLast[3] != newArray[3]
                        || tempLast[4] != newArray[4]
                        || tempLast[5] != newArray[5]
                ) {
                    enqueue(newArray);
                }
            } catch (IndexOutOfBoundsException ex)
            {
            }
        } else
        {
            enqueue(newArray);
            sendNext();
        }
        return true;
    }


    private TimerTask createCounterTask()
    {
        // Runs on the Timer thread each second and increments keyBuffer 42 to 45 as a big-endian
        // int; 00 00 00 FF becomes 00 00 01 00.
        return new TimerTask()
        {
            @Override
            public void run()
            {
                byte[] intByte4 = new byte[4];
                copy(intByte4, 0, keyBuffer, 42, 4);
                int nNum = (intByte4[0] << 24) & 0xff000000 | (intByte4[1] << 16) & 0x00ff0000
                        | (intByte4[2] << 8) & 0x0000ff00 | intByte4[3] & 0x000000ff;
                nNum = nNum + 1;

                keyBuffer[42] = (byte) ((nNum >> 24) & 0xff);
                keyBuffer[43] = (byte) ((nNum >> 16) & 0xff);
                keyBuffer[44] = (byte) ((nNum >> 8) & 0xff);
                keyBuffer[45] = (byte) (nNum & 0xff);
                if (isMainThread())
                    System.out.println("task当前线程为主线程");
            }
        };
    }

    private static boolean fitsInLogBuffer(int destPos, byte[] src, int srcPos, int len)
    {
        // Both ends must fit. For example, a 12-byte frame cannot supply 9 bytes from offset 6,
        // because 6 + 9 = 15 > 12, so that fragment is skipped.
        return destPos >= 0 && srcPos >= 0 && len >= 0
                && destPos + len <= logBuffer.length
                && srcPos + len <= src.length;
    }

    public int getBitValue(byte b, int position)
    {
        // Position 0 is the most significant bit: b = 0x40 with position 1 returns 1, and with
        // position 0 returns 0.
        int one = (1 << (7 - position));
        return (b & one) >> (7 - position);
    }

}
