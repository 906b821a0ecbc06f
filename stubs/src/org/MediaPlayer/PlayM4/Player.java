// Stand-in for the vendor's native decoder/renderer (PlayM4, JNI): keeps port state and passes each input block on as a displayed frame; it decodes and draws nothing.
package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Player {
    public static class MPInteger {
        public int value;
    }

    public static class SESSION_INFO {
        public int nInfoLen;
        public int nInfoType;
    }

    private static final int PORT_COUNT = 16;
    // error codes given by getLastError
    private static final int ERROR_PORT = 1;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_NOT_SUPPORTED = 3;

    private static Player instance;
    private final Port[] ports = new Port[PORT_COUNT];

    private static final class Port {
        boolean open;
        boolean playing;
        int hardDecode;
        int width;
        int height;
        int frames;
        boolean preRecord;
        int lastError;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
    }

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * The lowest free port, or -1 when all 16 are taken.
     */
    public synchronized int getPort() {
        for (int i = 0; i < PORT_COUNT; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (port(port) == null) {
            return false;
        }
        ports[port] = null;
        return true;
    }

    public synchronized int getLastError(int port) {
        Port p = port(port);
        return p == null ? ERROR_PORT : p.lastError;
    }

    /**
     * The mode is ignored and only the port is checked, whereas the native player sets the stream
     * mode of the port.
     */
    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return port(port) != null;
    }

    public synchronized boolean openStream(int port, byte[] head, int headLen, int bufSize) {
        return open(port, head, headLen);
    }

    /**
     * The protocol and bufSize are ignored; info.nInfoLen only bounds how much of the header is
     * searched for the picture size.
     */
    public synchronized boolean openStreamAdvanced(int port, int protocol, SESSION_INFO info, byte[] head, int bufSize) {
        return open(port, head, info.nInfoLen);
    }

    /**
     * The frame count is ignored, and only the port is checked.
     */
    public synchronized boolean setDisplayBuf(int port, int frames) {
        return port(port) != null;
    }

    public synchronized boolean setHardDecode(int port, int hardDecode) {
        Port p = port(port);
        if (p != null) {
            p.hardDecode = hardDecode;
        }
        return p != null;
    }

    public synchronized int getDecoderType(int port) {
        Port p = port(port);
        return p == null ? -1 : p.hardDecode;
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = port(port);
        if (p != null) {
            p.displayCB = cb;
        }
        return p != null;
    }

    /**
     * The holder is not used, so nothing is drawn; play only marks an open port as playing.
     */
    public synchronized boolean play(int port, SurfaceHolder holder) {
        return startPlay(port);
    }

    public synchronized boolean playEx(int port, SurfaceTexture texture) {
        return startPlay(port);
    }

    /**
     * Each block fed while playing counts as one displayed frame.
     */
    public boolean inputData(int port, byte[] data, int len) {
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        int width;
        int height;
        int frame;
        synchronized (this) {
            Port p = port(port);
            if (p == null || !p.playing) {
                if (p != null) {
                    p.lastError = ERROR_ORDER;
                }
                return false;
            }
            frame = ++p.frames;
            width = p.width;
            height = p.height;
            displayCB = p.displayCB;
            preRecordCB = p.preRecord ? p.preRecordCB : null;
        }
        if (preRecordCB != null) {
            preRecordCB.onPreRecord(port, data, len);
        }
        if (displayCB != null) {
            // The callback gets the raw input block rather than a decoded picture, with the
            // running block count as the stamp and 0 for type and reserved.
            displayCB.onDisplay(port, data, len, width, height, frame, 0, 0);
        }
        return true;
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || p.frames == 0) {
            return false;
        }
        width.value = p.width;
        height.value = p.height;
        return true;
    }

    /**
     * Nothing is decoded, so there is no picture to give.
     */
    public synchronized boolean getJPEG(int port, byte[] buffer, int size, MPInteger picSize) {
        return notSupported(port);
    }

    public synchronized boolean getBMP(int port, byte[] buffer, int size, MPInteger picSize) {
        return notSupported(port);
    }

    public synchronized boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB cb) {
        Port p = port(port);
        if (p != null) {
            p.preRecordCB = cb;
        }
        return p != null;
    }

    public synchronized boolean setPreRecordFlag(int port, boolean flag) {
        Port p = port(port);
        if (p != null) {
            p.preRecord = flag;
        }
        return p != null;
    }

    /**
     * Nothing is cleared, because no buffer is kept; the type is ignored and only the port is
     * checked.
     */
    public synchronized boolean resetBuffer(int port, int type) {
        return port(port) != null;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p != null) {
            p.playing = false;
        }
        return p != null;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p != null) {
            p.open = false;
        }
        return p != null;
    }

    private Port port(int port) {
        return port >= 0 && port < PORT_COUNT ? ports[port] : null;
    }

    /**
     * Takes the picture size from an "a=x-dimensions:W,H" line of the stream header, if any.
     */
    private boolean open(int port, byte[] head, int len) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        Matcher m = Pattern.compile("x-dimensions:(\\d+),(\\d+)")
                .matcher(new String(head, 0, Math.min(len, head.length), Charset.forName("UTF-8")));
        if (m.find()) {
            p.width = Integer.parseInt(m.group(1));
            p.height = Integer.parseInt(m.group(2));
        }
        p.open = true;
        return true;
    }

    private boolean startPlay(int port) {
        Port p = port(port);
        if (p == null || !p.open) {
            if (p != null) {
                p.lastError = ERROR_ORDER;
            }
            return false;
        }
        p.playing = true;
        return true;
    }

    private boolean notSupported(int port) {
        Port p = port(port);
        if (p != null) {
            p.lastError = ERROR_NOT_SUPPORTED;
        }
        return false;
    }
}
