/*
 * Plays a live preview stream into a SurfaceView or TextureView and decodes it with the Player
 * library. The stream comes either from an NPClient RTSP session or from a private-protocol socket
 * thread. Public calls check their input, then post PlayRunnable, StopRunnable or QuitRunnable to
 * one handler thread, so opening, teardown and quitting run one at a time in the order they were
 * posted. PlayRunnable claims a Player port. The first header or SDP block then configures and
 * starts that port, and later data blocks are fed to it with inputData. Each outcome is reported
 * as a numeric code through HikVideoCallBack on the main thread, while snapshot and recording
 * calls act on the current port directly on the caller's thread.
 */
package com.hikvision.playerlibrary;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;
import org.hik.np.NPClient;
import org.hik.np.NPClientCB;

/**
 * Description 实时预览播放器
 */
public class HikPreviewPlayer implements NPClientCB.NPCMsgCB, NPClientCB.NPCDataCB {
    private static final String TAG = HikPreviewPlayer.class.getSimpleName();

    /**
     * NPClient message type that onNPCMsg treats as a closed stream: it reports 108 and queues a
     * stop.
     */
    private static final int NPC_STREAM_CLOSE = 1;

    /**
     * Set once a stream header (SDP or private-protocol start buffer) has configured the port.
     * Later headers are ignored until StopRunnable clears it after a stop.
     */
    private boolean isHeadGotten = false;
    private boolean isHardDecode;
    /**
     * False until the first decoded frame reaches mDisplayCB. startPreview resets it, so each
     * session reports 216 on its first frame and 217 after that.
     */
    private boolean isPlayStarted = false;

    private NPClient mNPClient;
    private Player mPlayer;
    /**
     * Worker thread that runs the play, stop and quit tasks in post order. QuitRunnable sets it to
     * null, and after that every public start, stop or release call fails with 401.
     */
    private HandlerThread mPlayStopThread;
    private Handler mHandler;

    private PlayRunnable mPlayRunnable;
    private StopRunnable mStopRunnable;
    private QuitRunnable mQuitRunnable;
    /**
     * Both callbackSuccess and callbackFailure post through this handler, so HikVideoCallBack
     * methods run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 0 selects the NPClient RTSP path, and any other value selects the private-protocol thread.
     * startPreview only changes it while nothing is playing, so StopRunnable tears down the same
     * transport that PlayRunnable opened.
     */
    private int mProtocol;
    private boolean isPlaying;
    private TextureView mTextureView;
    private String mRTSPAddress;
    /**
     * Session id from npcCreate, set to -1 once the session is destroyed.
     */
    private int mClientID;
    /**
     * Player port from getPort, accepted only within 0..15 by PlayRunnable and set to -1 once
     * freed.
     */
    private int mPortID;
    private SurfaceView mSurfaceView;

    /**
     * Recording stream that startRecord opens. startRecord writes the header through it, then
     * preRecordCB appends each recorded block.
     */
    private FileOutputStream mFileOutputStream;
    private Timer mDataTimer;
    /**
     * Bytes fed to the Player since the timer last ran. The timer logs the value and sets it back
     * to 0 every 1000 ms.
     */
    private int mDataLenPerSecond;
    private HikVideoCallBack mVideoCallBack;
    private PrivateProtocolPreviewThread mPrivateProtocolThread = null;

    /**
     * Called for each displayed frame. The first frame after startPreview is reported as 216
     * (start success), and every later frame as 217.
     */
    private PlayerCallBack.PlayerDisplayCB mDisplayCB = new PlayerCallBack.PlayerDisplayCB() {
        @Override
        public void onDisplay(int playerPort, byte[] videoFrame, int frameSize, int width, int height, int stamp, int type, int reserved) {

            if (!isPlayStarted) {
                HikPlayerLog.infoLog(TAG, "display success");
                callbackSuccess(216, "PLAYER_START_PLAY_SUCCESS");
                isPlayStarted = true;
            } else {
                callbackSuccess(217, "PLAYER_ON_DISPLAY");
            }
        }
    };

    private FileOutputStream mRtpFileOutputStream;
    /**
     * Data types delivered to onNPCData: 0 carries the SDP that opens the Player stream, and 1
     * carries media passed to inputData.
     */
    private static final int NPC_DATA_SDP = 0;
    private static final int NPC_DATA_VIDEO = 1;

    /**
     * While pre-record is on, the Player hands recorded blocks here, and each one is appended to
     * mFileOutputStream after the header written by startRecord.
     */
    private PlayerCallBack.PlayerPreRecordCB preRecordCB = new PlayerCallBack.PlayerPreRecordCB() {
        @Override
        public void onPreRecord(int nPort, byte[] data, int nDataLen) {

            HikPlayerLog.infoLog(TAG, "PlayerPreRecordCB nDataLen = " + nDataLen);
            writeFileSdcardFile(data);
        }
    };

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the buffer size passed to openStreamAdvanced on the SDP
     * path.
     */
    private static final int BUFF_SIZE = 2 * 1024 * 1024;

    public HikPreviewPlayer() {
        init();
    }

    /**
     * start must come before getLooper, because a HandlerThread that is not alive returns no
     * looper, and the Handler needs that looper to run posted tasks on the worker thread.
     */
    private void init() {
        mPlayStopThread = new HandlerThread("play-stop");
        mPlayStopThread.start();
        mHandler = new Handler(mPlayStopThread.getLooper());

        // Both are shared instances. StopRunnable sets these fields to null, and PlayRunnable
        // fetches them again at the next start.
        mPlayer = Player.getInstance();
        mNPClient = NPClient.getInstance();
    }

    public void setVideoCallBack(HikVideoCallBack callBack) {
        mVideoCallBack = callBack;
    }

    /**
     * Copies the source and views from the model. It rejects an empty URL or a model with no view
     * (402), then queues a PlayRunnable. Pending play and stop tasks are removed first, so
     * repeated calls collapse into the latest request. PlayRunnable returns at once while a
     * session is playing, so a running preview has to be stopped before a new start takes effect.
     */
    public void startPreview(HikVideoModel hikVideoModel) {
        if (mPlayStopThread == null) {
            HikPlayerLog.errorLog(TAG, "startPreview PLAYER_HAS_BEEN_RELEASED");
            callbackFailure(401, "PLAYER_HAS_BEEN_RELEASED", -1);
            return;
        }

        mRTSPAddress = hikVideoModel.getUrl();
        mTextureView = hikVideoModel.getTextureView();
        mSurfaceView = hikVideoModel.getSurfaceView();
        isHardDecode = hikVideoModel.isHardDecode();
        // A model with no protocol keeps the earlier mProtocol, which starts at 0 (the NPClient
        // path).
        if (hikVideoModel.getPreviewProtocol() != null && !isPlaying) {
            mProtocol = hikVideoModel.getPreviewProtocol().getType();
        }
        if (TextUtils.isEmpty(mRTSPAddress)) {
            callbackFailure(402, "PLAYER_PARAM_INVALID", -1);
            return;
        }

        if (mSurfaceView == null && mTextureView == null) {
            callbackFailure(402, "PLAYER_PARAM_INVALID", -1);
            return;
        }

        // Cleared here so the first frame of the new session is reported as 216.
        isPlayStarted = false;
        if (mPlayRunnable == null) {
            mPlayRunnable = new PlayRunnable(this);
        }
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.post(mPlayRunnable);
    }

    /**
     * Drops any queued play task before queueing the stop, so a start followed at once by a stop
     * may never open anything. The data timer is cancelled here on the caller's thread, not in
     * StopRunnable.
     */
    public void stopPreview() {
        if (mPlayStopThread == null) {
            callbackFailure(401, "PLAYER_HAS_BEEN_RELEASED", -1);
            return;
        }
        if (mStopRunnable == null) {
            mStopRunnable = new StopRunnable(this);
        }
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.removeCallbacks(mStopRunnable);
        mHandler.post(mStopRunnable);

        if (mDataTimer != null) {
            mDataTimer.cancel();
            mDataTimer = null;
        }
    }

    /**
     * The stop task and the quit task share one looper, so teardown finishes before the thread
     * ends. The quit is posted only while the thread is still set.
     */
    public void release() {
        if (mPlayStopThread == null) {
            callbackFailure(401, "PLAYER_HAS_BEEN_RELEASED", -1);
            return;
        }
        stopPreview();
        if (mQuitRunnable == null) {
            mQuitRunnable = new QuitRunnable();
        }
        mHandler.removeCallbacks(mQuitRunnable);
        mHandler.post(mQuitRunnable);
    }


    /**
     * Creates an NPClient session for mRTSPAddress with automatic signal protocol, registers this
     * object for messages, then opens the session with this object as the data callback. If a step
     * after create fails, the session is destroyed and the port claimed by PlayRunnable is freed.
     * On success it sets isPlaying and reports 105, and media then arrives through onNPCData.
     */
    private void openNPCClient() {
        HikPlayerLog.infoLog(TAG, "rtsp address = " + mRTSPAddress);
        //npclient create
        int iNPCClientID = mNPClient.npcCreate(mRTSPAddress, NPClient.NPCSignalProtocol.NPC_PRO_AUTO);
        if (iNPCClientID < 0) {
            HikPlayerLog.errorLog(TAG, "npclient npcCreate error with " + iNPCClientID);
            callbackFailure(101, "NPCLIENT_CREATE_FAIL", iNPCClientID);
            return;
        }
        mClientID = iNPCClientID;

        // getBytes uses the platform default charset. The copy adds one byte so the address ends
        // in 0, for example an 8-byte address becomes a 9-byte array.
        byte[] rtspData = mRTSPAddress.getBytes();
        byte[] byAddr = new byte[rtspData.length + 1];
        //为了符合C语言字符串规则在byAddr最后补零(以\0结束哟)
        System.arraycopy(rtspData, 0, byAddr, 0, rtspData.length);
        byAddr[byAddr.length - 1] = 0;
        //npclient set msg callback
        int iSet = mNPClient.npcSetMsgCallBack(mClientID, this, byAddr);
        if (iSet != 0) {
            HikPlayerLog.errorLog(TAG, "npclient npcSetMsgCallBack error with " + iSet);
            callbackFailure(102, "NPCLIENT_SET_MSG_CALLBACK_FAIL", iSet);
            releaseNPCClient();
            return;
        }
        //npclient open
        int open = mNPClient.npcOpen(mClientID, this, byAddr);
        if (open != 0) {
            HikPlayerLog.errorLog(TAG, "npclient npcOpen error with " + open);
            callbackFailure(103, "NPCLIENT_OPEN_FAIL", open);
            releaseNPCClient();
            return;
        }

        isPlaying = true;
        HikPlayerLog.infoLog(TAG, "npclient open success");
        callbackSuccess(105, "NPCLIENT_OPEN_SUCCESS");

    }

    /**
     * On this path mRTSPAddress holds a port number, and if it does not parse, port stays 0. The
     * thread's first buffer goes to openPrivatePreview and each later buffer to onPreview.
     * isPlaying and 105 are set as soon as the thread starts, before any data arrives.
     */
    private void openPrivateProtocol() {
        int port = 0;
        try {
            port = Integer.parseInt(mRTSPAddress);
        } catch (Exception e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
        }
        mPrivateProtocolThread = new PrivateProtocolPreviewThread(new PrivateProtocolPreviewThread.ISocketDataListener() {
            @Override
            public void onDataStarted(byte[] startedBuffer) {
                openPrivatePreview(startedBuffer, startedBuffer.length);
            }

            @Override
            public void onDataReceived(byte[] receivedBuffer) {
                onPreview(receivedBuffer, receivedBuffer.length);
            }

            @Override
            public void onDataFailed(int ret) {

            }

            @Override
            public void onDataFinished() {

            }
        }, port);
        mPrivateProtocolThread.start();
        isPlaying = true;
        HikPlayerLog.infoLog(TAG, "npclient open success");
        callbackSuccess(105, "NPCLIENT_OPEN_SUCCESS");
    }

    /**
     * Open mode 1 here, while the SDP path uses 0. Only a failed setStreamOpenMode or openStream
     * aborts. Later failures are reported and setup continues on to play.
     */
    private void openPrivatePreview(byte[] buffer, int len) {
        // Runs once per session. The flag is set before the null check, so a header that arrives
        // with no Player is still used up.
        if (isHeadGotten) {
            return;
        }
        isHeadGotten = true;
        if (mPlayer == null) {
            return;
        }

        //set open mode
        if (!mPlayer.setStreamOpenMode(mPortID, 1)) {
            HikPlayerLog.errorLog(TAG, "player setStreamOpenMode error with " + mPlayer.getLastError(mPortID));
            callbackFailure(202, "PLAYER_SET_STREAM_OPEN_MODE_FAIL", mPlayer.getLastError(mPortID));
            return;
        }

        //open stream
        if (!mPlayer.openStream(mPortID, buffer, 40, 20 * 1024 * 1024)) {
            HikPlayerLog.errorLog(TAG, "player openStream error with " + mPlayer.getLastError(mPortID));
            callbackFailure(204, "PLAYER_OPEN_STREAM_FAIL", mPlayer.getLastError(mPortID));
            return;
        }

        //set display buffer
        if (!mPlayer.setDisplayBuf(mPortID, 15)) {
            HikPlayerLog.errorLog(TAG, "player setDisplayBuf error with " + mPlayer.getLastError(mPortID));
            callbackFailure(205, "PLAYER_SET_DISPLAY_BUFF_FAIL", mPlayer.getLastError(mPortID));
        }

        //set hard decode
        HikPlayerLog.infoLog(TAG, "isHardDecode = " + isHardDecode);
        if (!mPlayer.setHardDecode(mPortID, isHardDecode ? 1 : 0)) {
            HikPlayerLog.errorLog(TAG, "player setHardDecode error with " + mPlayer.getLastError(mPortID));
            callbackFailure(206, "PLAYER_SET_HARD_DECODE_FAIL", mPlayer.getLastError(mPortID));
        }

        //set display callback
        if (!mPlayer.setDisplayCB(mPortID, mDisplayCB)) {
            HikPlayerLog.errorLog(TAG, "player setDisplayCB error with " + mPlayer.getLastError(mPortID));
            callbackFailure(207, "PLAYER_SET_DISPLAY_CB_FAIL", mPlayer.getLastError(mPortID));
        }

        //play
        if (mSurfaceView != null) {
            if (!mPlayer.play(mPortID, mSurfaceView.getHolder())) {
                HikPlayerLog.errorLog(TAG, "player play error with " + mPlayer.getLastError(mPortID));
                callbackFailure(215, "PLAYER_PLAY_FAIL", mPlayer.getLastError(mPortID));
            }
        } else if (mTextureView != null) {
            if (!mPlayer.playEx(mPortID, mTextureView.getSurfaceTexture())) {
                HikPlayerLog.errorLog(TAG, "player playEx error with " + mPlayer.getLastError(mPortID));
                callbackFailure(214, "PLAYER_PLAY_EX_FAIL", mPlayer.getLastError(mPortID));
            }
        } else {
            HikPlayerLog.errorLog(TAG, "player playEx error mTextureView == null");
            callbackFailure(214, "PLAYER_PLAY_EX_FAIL", 402);
            return;
        }

        // java.util.Timer runs its task on its own thread, first at once and then every 1000 ms,
        // logging and zeroing the byte count until stopPreview cancels it.
        mDataTimer = new Timer();
        mDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HikPlayerLog.infoLog(TAG, "mDataLenPerSecond = " + mDataLenPerSecond);
                mDataLenPerSecond = 0;
            }
        }, 0, 1000);

    }

    /**
     * Feeds one private-protocol buffer to the port. Its length is added to the per-second count
     * whether or not inputData accepted it.
     */
    private void onPreview(byte[] buffer, int len) {
        if (mPlayer == null) {
            return;
        }
        HikPlayerLog.infoLog(TAG, "byData nDataLen = " + len);
        if (!mPlayer.inputData(mPortID, buffer, len)) {
            HikPlayerLog.errorLog(TAG, "player inputData error with " + (mPlayer == null ? 0 : mPlayer.getLastError(mPortID)));
            callbackFailure(219, "PLAYER_INPUT_DATA_FAIL", mPlayer != null ? mPlayer.getLastError(mPortID) : 0);
        } else {
            HikPlayerLog.infoLog(TAG, "inputData true");
        }
        mDataLenPerSecond += len;
    }

    /**
     * Saves a snapshot of the current frame to savePath. With hard decoding it calls getBMP twice,
     * first with a null buffer to learn the size and then with a buffer of that size. Otherwise it
     * reads the picture size and asks for a JPEG. Any failed call or exception reports 237 and
     * writes no file, and success reports 236.
     */
    public void captureVideoImage(String savePath) {
        if (mPlayer == null) {
            callbackFailure(237, "PLAYER_CAPTURE_FAIL", 402);
            return;
        }
        byte[] outBuffer = null;
        // decoder type 1 means hard decoding
        if (1 == mPlayer.getDecoderType(mPortID)) {
            try {
                Player.MPInteger nBmpSize = new Player.MPInteger();
                boolean b = mPlayer.getBMP(mPortID, null, 0, nBmpSize);
                HikPlayerLog.infoLog(TAG, "hard captureVideoImage " + b + " " + mPlayer.getLastError(mPortID));
                if (!b) {
                    callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }
                // nBmpSize was filled by the first getBMP call, which was given no buffer.
                int nImageSize = nBmpSize.value;
                outBuffer = new byte[nImageSize];
                b = mPlayer.getBMP(mPortID, outBuffer, nImageSize, nBmpSize);
                HikPlayerLog.infoLog(TAG, "hard captureVideoImage " + b + " " + mPlayer.getLastError(mPortID));
                if (!b) {
                    callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }
            } catch (Exception e) {
                HikPlayerLog.errorLog(TAG, "hard captureVideoImage ex = " + e.getMessage());
                callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                return;
            }

        } else {
            try {
                Player.MPInteger pWidth = new Player.MPInteger();
                Player.MPInteger pHeight = new Player.MPInteger();
                boolean b = mPlayer.getPictureSize(mPortID, pWidth, pHeight);
                HikPlayerLog.infoLog(TAG, "soft captureVideoImage " + b + " " + mPlayer.getLastError(mPortID));
                if (!b) {
                    callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }
                Player.MPInteger pByte = new Player.MPInteger();
                // A width*height*3/2 buffer bounds the JPEG, for example 1920x1080 gives
                // 1920*1080*3/2 = 3,110,400 bytes.
                int image_size = pWidth.value * pHeight.value * 3 / 2;
                outBuffer = new byte[image_size];
                b = mPlayer.getJPEG(mPortID, outBuffer, image_size, pByte);
                HikPlayerLog.infoLog(TAG, "soft captureVideoImage " + b + " " + mPlayer.getLastError(mPortID));
                if (!b) {
                    callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }
                // getJPEG returns the number of bytes it wrote in pByte, and the array is cut to
                // that length so only the JPEG bytes are saved.
                outBuffer = Arrays.copyOf(outBuffer, pByte.value);
            } catch (Exception e) {
                HikPlayerLog.errorLog(TAG, "soft captureVideoImage ex = " + e.getMessage());
                callbackFailure(237, "PLAYER_CAPTURE_FAIL", mPlayer.getLastError(mPortID));
                return;
            }

        }

        HikPlayerUtil.bytesToFile(outBuffer, savePath);
        callbackSuccess(236, "PLAYER_CAPTURE_SUCCESS");
        System.gc();
    }

    /**
     * Starts recording to path. It creates the file, writes a fixed 40-byte header chosen by
     * paramRecord, then turns on the Player's pre-record mode and registers preRecordCB to append
     * data. The header is written first so all recorded data follows it. Any failure after the
     * stream opens closes the file. The flag calls need a port opened by a running preview.
     */
    public void startRecord(boolean paramRecord, String path) {
        //create sdcard file

        if (TextUtils.isEmpty(path)) {
            callbackFailure(402, "PLAYER_PARAM_INVALID", -1);
            return;
        }
        if (mPlayer == null) {
            callbackFailure(231, "PLAYER_PRE_RECORD_START_FAIL", 402);
            return;
        }
        byte[] array;
        // Both header tables are 40 bytes long (16 + 16 + 8), which is the length logged below.
        if (paramRecord) {
            array = new byte[]{0x49, 0x4D, 0x4B, 0x48, 0x01, 0x01, 0x00, 0x00, 0x02, 0x00, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        } else {
            array = new byte[]{0x49, 0x4D, 0x4B, 0x48, 0x01, 0x01, 0x00, 0x00, 0x02, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        }

        int length;
        try {
            File file = new File(path);
            if (!HikPlayerUtil.createNewFile(path)) {
                HikPlayerLog.errorLog(TAG, "createNewFile failed");
                callbackFailure(307, "FILE_CREATE_FAILED", -1);
                return;
            }
            // Any earlier recording stream is closed before the field is replaced by the new one.
            closeRecordFile();
            mFileOutputStream = new FileOutputStream(file);
            length = array.length;
            HikPlayerLog.infoLog(TAG, "length = " + length);
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
            callbackFailure(307, "FILE_CREATE_FAILED " + e.getMessage(), -1);
            return;
        }

        if (!writeFileSdcardFile(array)) {
            closeRecordFile();
            return;
        }

        if (!mPlayer.setPreRecordFlag(mPortID, true)) {
            HikPlayerLog.errorLog(TAG, "player setPreRecordFlag error with " + mPlayer.getLastError(mPortID));
            callbackFailure(231, "PLAYER_PRE_RECORD_START_FAIL", mPlayer.getLastError(mPortID));
            closeRecordFile();
            return;
        }

        if (!mPlayer.setPreRecordCallBack(mPortID, preRecordCB)) {
            HikPlayerLog.errorLog(TAG, "player setPreRecordCallBack error with " + mPlayer.getLastError(mPortID));
            callbackFailure(233, "PLAYER_PRE_RECORD_CALLBACK_FAIL", mPlayer.getLastError(mPortID));
            closeRecordFile();
            return;
        }
        HikPlayerLog.infoLog(TAG, "player pre record start success");
        callbackSuccess(234, "PLAYER_PRE_RECORD_START_SUCCESS");

    }

    /**
     * Turns off pre-record, then closes the file and reports 235. If clearing the flag fails, it
     * reports 232 and the file stays open. With no Player it only closes the file.
     */
    public void stopRecord() {
        if (mPlayer == null) {
            closeRecordFile();
            return;
        }
        if (!mPlayer.setPreRecordFlag(mPortID, false)) {
            HikPlayerLog.errorLog(TAG, "player setPreRecordFlag error with " + mPlayer.getLastError(mPortID));
            callbackFailure(232, "PLAYER_PRE_RECORD_STOP_FAIL", mPlayer.getLastError(mPortID));
            return;
        }
        closeRecordFile();
        HikPlayerLog.infoLog(TAG, "player pre record stop success");
        callbackSuccess(235, "PLAYER_PRE_RECORD_STOP_SUCCESS");
    }

    /**
     * NPClient delivers session messages here. Only type 1 is acted on, and every other type is
     * ignored.
     */
    @Override
    public void onNPCMsg(int nClientId, int nMsgType, byte[] pMsgBuf, int nBufLen, byte[] pAddr) {

        if (nMsgType == NPC_STREAM_CLOSE) {
            HikPlayerLog.infoLog(TAG, "NPC_STREAM_CLOSE");
            callbackSuccess(108, "NPCLIENT_STREAM_CLOSED");
            stopPreview();
        }
    }

    /**
     * Handles NPClient data for the session. The first SDP block sets open mode 0, opens the
     * stream with advanced session info, configures display and decoding, and starts playback with
     * the data timer. Video blocks go to inputData. Further SDP blocks are ignored until the next
     * stop, and any other data type is dropped.
     */
    @Override
    public void onNPCData(int nClientId, int nDataType, byte[] pDataBuf, int nDataLen, byte[] pAddr) {
        HikPlayerLog.infoLog(TAG, "onNPCData " + nDataType + " " + nDataLen);
        Player.SESSION_INFO sessionInfo;
        switch (nDataType) {
            case NPC_DATA_SDP:
                if (isHeadGotten) {
                    return;
                }
                isHeadGotten = true;
                if (mPlayer == null) {
                    return;
                }
                //set open mode
                if (!mPlayer.setStreamOpenMode(mPortID, 0)) {
                    HikPlayerLog.errorLog(TAG, "player setStreamOpenMode error with " + mPlayer.getLastError(mPortID));
                    callbackFailure(202, "PLAYER_SET_STREAM_OPEN_MODE_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }
                //open stream
                sessionInfo = new Player.SESSION_INFO();
                // The whole SDP is passed as session info of type 1, with nDataLen as its length.
                sessionInfo.nInfoLen = nDataLen;
                sessionInfo.nInfoType = 1;
                if (!mPlayer.openStreamAdvanced(mPortID, 1, sessionInfo, pDataBuf, BUFF_SIZE)) {
                    HikPlayerLog.errorLog(TAG, "player openStreamAdvanced error with " + mPlayer.getLastError(mPortID));
                    callbackFailure(203, "PLAYER_OPEN_STREAM_ADVANCED_FAIL", mPlayer.getLastError(mPortID));
                    return;
                }


                //set display buffer
                if (!mPlayer.setDisplayBuf(mPortID, 15)) {
                    HikPlayerLog.errorLog(TAG, "player setDisplayBuf error with " + mPlayer.getLastError(mPortID));
                    callbackFailure(205, "PLAYER_SET_DISPLAY_BUFF_FAIL", mPlayer.getLastError(mPortID));
                }

                //set hard decode
                HikPlayerLog.infoLog(TAG, "isHardDecode = " + isHardDecode);
                if (!mPlayer.setHardDecode(mPortID, isHardDecode ? 1 : 0)) {
                    HikPlayerLog.errorLog(TAG, "player setHardDecode error with " + mPlayer.getLastError(mPortID));
                    callbackFailure(206, "PLAYER_SET_HARD_DECODE_FAIL", mPlayer.getLastError(mPortID));
                }

                if (!mPlayer.setDisplayCB(mPortID, mDisplayCB)) {
                    HikPlayerLog.errorLog(TAG, "player setDisplayCB error with " + mPlayer.getLastError(mPortID));
                    callbackFailure(207, "PLAYER_SET_DISPLAY_CB_FAIL", mPlayer.getLastError(mPortID));
                }

                //play
                if (mSurfaceView != null) {
                    if (!mPlayer.play(mPortID, mSurfaceView.getHolder())) {
                        HikPlayerLog.errorLog(TAG, "player play error with " + mPlayer.getLastError(mPortID));
                        callbackFailure(215, "PLAYER_PLAY_FAIL", mPlayer.getLastError(mPortID));
                    }
                } else if (mTextureView != null) {
                    if (!mPlayer.playEx(mPortID, mTextureView.getSurfaceTexture())) {
                        HikPlayerLog.errorLog(TAG, "player playEx error with " + mPlayer.getLastError(mPortID));
                        callbackFailure(214, "PLAYER_PLAY_EX_FAIL", mPlayer.getLastError(mPortID));
                    }
                } else {
                    HikPlayerLog.errorLog(TAG, "player playEx error mTextureView == null");
                    callbackFailure(214, "PLAYER_PLAY_EX_FAIL", 402);
                    return;
                }

                mDataTimer = new Timer();
                mDataTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        HikPlayerLog.infoLog(TAG, "mDataLenPerSecond = " + mDataLenPerSecond);
                        mDataLenPerSecond = 0;
                    }
                }, 0, 1000);

                break;

            case NPC_DATA_VIDEO:
                if (mPlayer == null) {
                    return;
                }
                // A rejected block reports 219, and its length is still counted.
                if (!mPlayer.inputData(mPortID, pDataBuf, nDataLen)) {
                    HikPlayerLog.errorLog(TAG, "player inputData error with " + (mPlayer == null ? 0 : mPlayer.getLastError(mPortID)));
                    callbackFailure(219, "PLAYER_INPUT_DATA_FAIL", mPlayer != null ? mPlayer.getLastError(mPortID) : 0);
                }
                mDataLenPerSecond += nDataLen;

                break;

            default:
                break;
        }

    }

    /**
     * Appends bytes to the open recording stream and returns true on success. On IOException it
     * reports 308 when the message contains "No space", otherwise 309, and returns false.
     */
    private boolean writeFileSdcardFile(byte[] info) {
        try {
            mFileOutputStream.write(info);
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("No space")) {
                HikPlayerLog.errorLog(TAG, "write file error with no space");
                callbackFailure(308, "FILE_WRITE_FAILED_WITH_NO_SPACE", -1);
            } else {
                HikPlayerLog.errorLog(TAG, "write file error");
                callbackFailure(309, "FILE_WRITE_FAILED", -1);
            }
            return false;
        }
        return true;
    }

    /**
     * Tears down a session on the handler thread. It holds the player weakly so a queued task does
     * not keep it alive, and it does nothing unless the player is playing. It closes the transport
     * chosen by mProtocol, then resets, stops, closes and frees the Player port. Each failed step
     * is reported but the later steps still run. It ends with isPlaying false, the TextureView
     * dropped, and 226.
     */
    private static final class StopRunnable implements Runnable {
        private WeakReference<HikPreviewPlayer> mWeakReference;

        StopRunnable(HikPreviewPlayer player) {
            mWeakReference = new WeakReference<>(player);
        }

        @Override
        public void run() {
            final HikPreviewPlayer player = mWeakReference.get();
            if (player == null) {
                return;
            }
            if (!player.isPlaying) {
                return;
            }
            int error;
            if (player.mProtocol == 0) {
                //npcClient close
                if (player.mNPClient != null) {
                    error = player.mNPClient.npcClose(player.mClientID);
                    if (error != 0) {
                        HikPlayerLog.errorLog(TAG, "npclient npcClose error with " + error);
                        player.callbackFailure(106, "NPCLIENT_CLOSE_FAIL", error);
                    }
                    // npcclient destroy
                    error = player.mNPClient.npcDestroy(player.mClientID);
                    if (error != 0) {
                        HikPlayerLog.errorLog(TAG, "npclient npcClose error with " + error);
                        player.callbackFailure(107, "NPCLIENT_DESTROY_FAIL", error);
                    }
                    // Set to null so PlayRunnable fetches the instance again for the next session.
                    player.mClientID = -1;
                    player.mNPClient = null;
                }
            } else {
                if (player.mPrivateProtocolThread != null) {
                    HikPlayerLog.infoLog(TAG, "private thread close");
                    player.mPrivateProtocolThread.close();
                }
            }


            // 播放库
            Player player1 = player.mPlayer;
            int portId = player.mPortID;
            if (player1 != null) {
                if (!player1.resetBuffer(player.mPortID, 1)) {
                    HikPlayerLog.errorLog(TAG, "player resetBuffer error with " + player1.getLastError(portId));
                    player.callbackFailure(221, "PLAYER_RESET_BUFFER_FAIL", player1.getLastError(portId));
                }
                //stop
                if (!player1.stop(player.mPortID)) {
                    HikPlayerLog.errorLog(TAG, "player stopPlay error with " + player1.getLastError(portId));
                    player.callbackFailure(222, "PLAYER_STOP_FAIL", player1.getLastError(portId));
                }
                //close stream
                if (!player1.closeStream(player.mPortID)) {
                    HikPlayerLog.errorLog(TAG, "player closeStream error with " + player1.getLastError(portId));
                    player.callbackFailure(223, "PLAYER_CLOSE_STREAM_FAIL", player1.getLastError(portId));
                }

                //free port release player
                if (!player1.freePort(player.mPortID)) {
                    HikPlayerLog.errorLog(TAG, "player freePort error with " + player1.getLastError(portId));
                    player.callbackFailure(225, "PLAYER_FREE_PORT_FAIL", player1.getLastError(portId));
                }
                player.mPortID = -1;
                player.mPlayer = null;
                // Cleared so the next session's header configures the new port.
                player.isHeadGotten = false;
            }
            player.isPlaying = false;
            player.mTextureView = null;
            HikPlayerLog.infoLog(TAG, "stopPlay play success");
            player.callbackSuccess(226, "PLAYER_STOP_SUCCESS");
        }
    }

    /**
     * Opens a session on the handler thread and returns at once while playing. It fetches again
     * the shared instances that StopRunnable set to null, claims a port, and accepts only 0..15
     * before opening the transport. For example, if getPort returns -1, it reports 201 with -1.
     */
    private static final class PlayRunnable implements Runnable {
        private WeakReference<HikPreviewPlayer> mWeakReference;

        PlayRunnable(HikPreviewPlayer player) {
            mWeakReference = new WeakReference<>(player);
        }

        @Override
        public void run() {
            HikPreviewPlayer player = mWeakReference.get();
            if (player == null) {
                return;
            }
            if (player.isPlaying) {
                return;
            }

            if (player.mPlayer == null) {
                player.mPlayer = Player.getInstance();
            }
            if (player.mNPClient == null) {
                player.mNPClient = NPClient.getInstance();
            }
            // If either shared instance is unavailable, the task ends with no callback.
            if (player.mPlayer == null || player.mNPClient == null) {
                return;
            }


            int portId = player.mPlayer.getPort();
            if (portId < 0 || portId > 15) {
                HikPlayerLog.errorLog(TAG, "player getPort error with " + portId);
                player.callbackFailure(201, "PLAYER_GET_PORT_INVALID", portId);
                return;
            }
            player.mPortID = portId;
            if (player.mProtocol == 0) {
                player.openNPCClient();
            } else {
                player.openPrivateProtocol();
            }
        }
    }

    /**
     * Ends the handler thread's looper. release posts it after StopRunnable on the same looper, so
     * it runs last. After this, the released-player checks fail every later call.
     */
    private final class QuitRunnable implements Runnable {
        @Override
        public void run() {
            mPlayStopThread.quit();
            mPlayStopThread = null;
        }
    }

    /**
     * Posts a success code to the main thread. The callback field is read again inside the posted
     * task, so a listener cleared in between receives nothing.
     */
    private void callbackSuccess(final int msgID, final String msgInfo) {
        if (mVideoCallBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HikVideoCallBack callBack = mVideoCallBack;
                    if (callBack != null) {
                        callBack.onVideoSuccess(msgID, msgInfo);
                    }
                }
            });
        }
    }

    /**
     * Works like callbackSuccess but also passes errorCode. Depending on the caller, that is the
     * Player's last error, a call's return value, -1 or 402.
     */
    private void callbackFailure(final int errorID, final String errorInfo, final int errorCode) {
        if (mVideoCallBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HikVideoCallBack callBack = mVideoCallBack;
                    if (callBack != null) {
                        callBack.onVideoFailure(errorID, errorInfo, errorCode);
                    }
                }
            });
        }
    }

    /**
     * Undoes the create step of openNPCClient and the port claim of PlayRunnable after a failed
     * setup. The return values of both calls are ignored.
     */
    private void releaseNPCClient() {
        mNPClient.npcDestroy(mClientID);
        mClientID = -1;
        mPlayer.freePort(mPortID);
        mPortID = -1;
    }

    /**
     * Closes the recording stream if one was ever opened. A close error is only logged.
     */
    private void closeRecordFile() {
        if (mFileOutputStream == null) {
            return;
        }
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
        }
    }

    private void writeRtpFileHead(byte[] pDataBuf, int nDataLen) {
        try {
            // write rtsp sdp
            File file = new File("/mnt/sdcard/test/huiyan_rtp.mp4");
            if (!HikPlayerUtil.createNewFile("/mnt/sdcard/test/huiyan_rtp.mp4")) {
                return;
            }
            mRtpFileOutputStream = new FileOutputStream(file);
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
            return;
        }

        try {
            mRtpFileOutputStream.write(pDataBuf);
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
        }
    }

    private void writeRtpFileData(byte[] pDataBuf, int nDataLen) {
        // length prefix followed by the packet data
        try {
            byte[] bytes = HikPlayerUtil.intToByteArray(nDataLen);
            mRtpFileOutputStream.write(bytes);
            mRtpFileOutputStream.write(pDataBuf);
        } catch (IOException e) {
            HikPlayerLog.errorLog(TAG, e.getMessage());
        }
    }
}
