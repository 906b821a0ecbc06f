/*
 * Streams a live preview over TCP from the host in the dashcam.address system property, on port
 * 9800 plus the caller's offset. run() opens or reuses one socket shared by all instances, sends a
 * fixed request, then reads in a loop. The first 40 bytes go to onDataStarted as a header. The
 * rest is cut into fixed 1404-byte records, each a 4-byte length plus payload, and each payload
 * goes to onDataReceived. Every callback is posted to the main looper, and each run ends with
 * onDataFinished or onDataFailed with a numeric code.
 */
package com.hikvision.playerlibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class PrivateProtocolPreviewThread extends Thread {
    public static final String TAG = PrivateProtocolPreviewThread.class.getSimpleName();
    //TCP连接的客户端套接字
    private static Socket socket;
    //服务器地址和端口
    private static final String serverIp = System.getProperty("dashcam.address", "192.168.42.1");
    /**
     * Static as well, so each constructor call changes the port for all instances.
     */
    private static int socketPort = 9801;
    //输入流
    private InputStream in;
    //输出流
    private OutputStream out;
    private DataInputStream dis;
    private byte[] mHeadData;

    /**
     * Tail of a record split across reads; it is placed in front of the next chunk.
     */
    private byte[] mRestData;

    /**
     * Running sum of read() results since the last request. A read of -1 is added too, so it is
     * exactly -1 only when the first read after a request hits end of stream.
     */
    private int mReceivedDataSize = 0;
    private int mReceivedFileSize = 0;
    /**
     * Bytes held but not yet parsed: the leftover tail plus the latest chunk, minus the 40-byte
     * header once it has been taken.
     */
    private int mCurrentDataSize = 0;

    private int mResolution;
    private boolean isFirstData = true;
    private int mSplitHeadSize = 0;
    private int mPacketSize = 0;

    private int mFileSize = 0;

    /**
     * Limits the end-of-stream reconnect to one per thread.
     */
    private boolean isRetry = false;
    /**
     * Set when the end-of-stream branch has already reported, so the code after the loop does not
     * report a second time.
     */
    private boolean isCallback = false;

    private String mFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because close() sets it from another thread while the read loop polls it.
     */
    private volatile boolean runFlg = true;

    private int mSeekType = 0;
    private int mSeekValue = 0;
    private ISocketDataListener mListener;


    /**
     * The argument is an offset: passing 1 gives port 9801.
     */
    public PrivateProtocolPreviewThread(ISocketDataListener listener, int socketPort) {
        runFlg = true;
        this.mListener = listener;
        PrivateProtocolPreviewThread.socketPort = socketPort + 9800;
        HikPlayerLog.infoLog(TAG, "socketPort = " + PrivateProtocolPreviewThread.socketPort);
    }

    @Override
    public void run() {
        try{
            // 连接服务器
            if(socket == null){
                HikPlayerLog.infoLog(TAG, "new Socket");
                socket = new Socket(serverIp, socketPort);
            }else{
                HikPlayerLog.infoLog(TAG, "not new Socket");
            }
            // A reused socket may already be dead, so a failed first request closes it and retries
            // once on a new socket. A second failure goes to the IOException handler, code 101.
            try{
                HikPlayerLog.infoLog(TAG, "writeRequestData first");
                writeRequestData();
            }catch(IOException e){
                HikPlayerLog.infoLog(TAG, "writeRequestData second");
                // open new socket
                HikPlayerLog.infoLog(TAG, "new Socket");
                closeSocket();
                socket = new Socket(serverIp, socketPort);
                writeRequestData();
            }
            // writeRequestData sets in, so the reader can only be built after the request is sent.
            dis = new DataInputStream(in);
            byte[] buf = new byte[64 * 1024];
            while (runFlg) {
                // Blocks until data, end of stream or an error, so close() takes effect only after
                // this returns.
                int read = dis.read(buf);
                HikPlayerLog.infoLog(TAG, "read = " + read);
                mReceivedDataSize = mReceivedDataSize + read;
                HikPlayerLog.infoLog(TAG, "mReceivedDataSize = " + mReceivedDataSize);
                // Example: a first read of -1 gives 0 + -1 = -1, so this reconnects once. A -1
                // after any data leaves the sum non-negative and falls through to the
                // end-of-stream branch.
                if ((read == -1) && (mReceivedDataSize == -1)) {
                    if (!isRetry) {
                        isRetry = true;
                        HikPlayerLog.infoLog(TAG, "writeRequestData third");
                        HikPlayerLog.infoLog(TAG, "new Socket");
                        closeSocket();
                        socket = new Socket(serverIp, socketPort);
                        writeRequestData();
                        // writeRequestData replaced in with the new socket's stream, so the reader
                        // is rebuilt.
                        dis = new DataInputStream(in);
                        sleep(500);
                        continue;
                    } else {
                        HikPlayerLog.infoLog(TAG, "writeRequestData third break");
                        break;
                    }
                }
                if (read != -1) {

                    // Copied because buf is overwritten by the next read.
                    final byte[] chunk = Arrays.copyOfRange(buf, 0, read);
                    HikPlayerLog.infoLog("b1", HikPlayerUtil.bytesToHex(chunk));
                    mCurrentDataSize +=  chunk.length;
                    HikPlayerLog.infoLog(TAG, "mCurrentDataSize before = " + mCurrentDataSize);
                    byte[] buffered = chunk;
                    // Joins the tail left by the previous read with this chunk, so a record split
                    // across reads is parsed whole.
                    if(mRestData != null){
                        buffered = new byte[mRestData.length + chunk.length];
                        System.arraycopy(mRestData,0,buffered,0,mRestData.length);
                        System.arraycopy(chunk,0,buffered,mRestData.length,chunk.length);
                    }
                    // Fires once the first 40 bytes have arrived. They are handed over as the
                    // header and the rest is parsed as packets.
                    if(isFirstData && mCurrentDataSize >= 40){
                        isFirstData = false;
                        final byte[] head = Arrays.copyOfRange(buffered, 0, 40);
                        HikPlayerLog.infoLog(TAG, "onDataStarted");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDataStarted(head);
                            }
                        });
                        // Drops the header so that buffered and mCurrentDataSize both start at the
                        // first record.
                        buffered = Arrays.copyOfRange(buffered, 40, buffered.length);
                        mCurrentDataSize -= 40;
                    }
                    int index = 0;
                    int length;
                    // Example: 3000 bytes after the header gives two records (2808 bytes), and the
                    // remaining 192 bytes are kept for the next read.
                    while (mCurrentDataSize >= 1404) {
                        byte[] dataLength = Arrays.copyOfRange(buffered, index, index+4);
                        // The length must fit in the 1400 bytes after the prefix. If it does not,
                        // the thrown IOException ends the run with code 101. Bytes after the
                        // payload up to the 1404 boundary are skipped.
                        length = HikPlayerUtil.byteArrayToInt(dataLength, 0);
                        HikPlayerLog.infoLog(TAG, "index = " +  index);
                        HikPlayerLog.infoLog(TAG, "length = " +  length);
                        if (length < 0 || length > 1404 - 4) {
                            throw new IOException("invalid packet length " + length);
                        }
                        final byte [] data = Arrays.copyOfRange(buffered, index + 4, index+4+length);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDataReceived(data);
                            }
                        });
                        // index 向后移动
                        mCurrentDataSize -= 1404;
                        index += 1404;
                    }
                    // With zero left over, the next chunk starts on a record boundary.
                    if(mCurrentDataSize > 0){
                        mRestData = Arrays.copyOfRange(buffered, index, buffered.length);
                        HikPlayerLog.infoLog(TAG, "mRestData = " +  mRestData.length);
                    }else{
                        mRestData = null;
                        HikPlayerLog.infoLog(TAG, "mRestData = null");
                    }

                    HikPlayerLog.infoLog(TAG, "mCurrentDataSize after = " +  mCurrentDataSize);

                } else if (read == -1) {
                    isCallback = true;
                    // Counts as success if the received count equals the expected size or is
                    // larger by exactly the 40-byte header; otherwise the code is 99.
                    if (((mReceivedFileSize - 40) == mFileSize) || (mReceivedFileSize == mFileSize)) {
                        HikPlayerLog.infoLog(TAG,"read == -1 file total size equal");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDataFinished();
                            }
                        });
                    }else{
                        HikPlayerLog.infoLog(TAG,"read == -1 file total size not equal");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDataFailed(99);
                            }
                        });
                    }
                    break;
                }
            }

            //关闭资源
            HikPlayerLog.infoLog(TAG, "file download finish");
            // Reached after close() or after the reconnect also read nothing. Same size rule, but
            // a mismatch reports 103.
            if(!isCallback){
                if((mReceivedFileSize - 40 == mFileSize) || (mReceivedFileSize == mFileSize)){
                    HikPlayerLog.infoLog(TAG,"file total size equal");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDataFinished();
                        }
                    });
                }else {
                    HikPlayerLog.infoLog(TAG,"file total size not equal");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDataFailed(103);
                        }
                    });
                }
            }

            // Closing the output stream closes the shared socket. This happens after close(), when
            // no file name is set, or for names ending in .mp4 or video; otherwise the socket
            // stays open for the next instance.
            if(!runFlg || mFileName == null || (mFileName.endsWith(".mp4") || mFileName.endsWith("video"))){
                out.close();
                HikPlayerLog.infoLog(TAG, "mp4 socket = null");
                socket = null;
            }

            mReceivedDataSize = 0;
            mReceivedFileSize = 0;
            mCurrentDataSize = 0;

        }catch (UnknownHostException e) {
            HikPlayerLog.infoLog(TAG, "UnknownHostException " + e.getMessage());
            HikPlayerLog.infoLog(TAG, "1 socket = null");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDataFailed(102);
                }
            });
            closeSocket();
            socket = null;
        } catch (IOException e) {
            HikPlayerLog.infoLog(TAG, "IOException " + e.getMessage());
            HikPlayerLog.infoLog(TAG, "2 socket = null");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDataFailed(101);
                }
            });
            closeSocket();
            socket = null;
        } catch (Exception e) {
            HikPlayerLog.infoLog(TAG, "Exception " + e.getMessage());
            HikPlayerLog.infoLog(TAG, "3 socket = null");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDataFailed(100);
                }
            });
            closeSocket();
            socket = null;
        }finally {
            HikPlayerLog.infoLog(TAG, "interrupt");
            // Sets this thread's own interrupt flag as run() returns.
            interrupt();
        }
    }

    /**
     * Resets the counters, takes the streams of the current socket and sends the request: the
     * bytes of two hex strings, each skipped if conversion returns null, then the ints 0, 1 and 0
     * as encoded by HikPlayerUtil, flushed together.
     */
    private void writeRequestData() throws IOException {
        HikPlayerLog.infoLog(TAG, "init size");
        mReceivedDataSize = 0;
        mReceivedFileSize = 0;
        mCurrentDataSize = 0;
        HikPlayerLog.infoLog(TAG, "prepare write to server");
        in = socket.getInputStream();
        out = socket.getOutputStream();
        HikPlayerLog.infoLog(TAG, "begin write to server");
        byte[] b1 = HikPlayerUtil.hexStrToBytes("AABB");
        if (b1 != null) {
            out.write(b1);
            HikPlayerLog.infoLog(TAG, "write 1 AABB");
        } else {
            HikPlayerLog.errorLog(TAG, "write 1 null");
        }

        byte[] b2 = HikPlayerUtil.hexStrToBytes("BA0B");
        if (b2 != null) {
            out.write(b2);
            HikPlayerLog.infoLog(TAG, "write 2 BA0B");
        } else {
            HikPlayerLog.errorLog(TAG, "write 2 null");
        }

        byte[] b3 = HikPlayerUtil.intToByteArray(0);
        out.write(b3);
        HikPlayerLog.infoLog(TAG, "write 3 0");

        byte[] b4 = HikPlayerUtil.intToByteArray(1);
        out.write(b4);
        HikPlayerLog.infoLog(TAG, "write 4 1");

        byte[] b5 = HikPlayerUtil.intToByteArray(0);
        out.write(b5);
        HikPlayerLog.infoLog(TAG, "write 5 0");
        out.flush();
        HikPlayerLog.infoLog(TAG, "after write to server");
    }

    /**
     * Calls arrive on the main thread in the order they were posted. onDataStarted comes at most
     * once per instance and always before any onDataReceived.
     */
    public interface ISocketDataListener {
        void onDataStarted(byte[] head);
        void onDataReceived(byte[] data);
        void onDataFailed(int errorCode);
        void onDataFinished();
    }

    /**
     * Only clears the flag; a read already blocked keeps waiting until data arrives, the stream
     * ends or the socket fails.
     */
    public void close() {
        runFlg = false;
    }

    /**
     * Ignores errors from close; callers then set the shared field to null or replace it.
     */
    private static void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
