// Stand-in for the vendor's native network stream client (JNI): reads the dash-cam stand-in's plain preview stream, no RTSP.
package org.hik.np;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * npcOpen connects to host:port of the url, sends one request line and then hands each
 * [int type][int length][bytes] block to the data callback (0 stream header, 1 video); the end of
 * the stream is message 1. Results: 0 or an id on success, negative on failure.
 */
public class NPClient {
    public static class NPCSignalProtocol {
        public static final int NPC_PRO_AUTO = 0;
    }

    private static final int MSG_STREAM_CLOSE = 1;
    private static NPClient instance;

    private final Map<Integer, Session> sessions = new HashMap<>();
    private int lastId;

    private static final class Session {
        final URI uri;
        NPClientCB.NPCMsgCB msgCB;
        Socket socket;

        Session(URI uri) {
            this.uri = uri;
        }
    }

    public static synchronized NPClient getInstance() {
        if (instance == null) {
            instance = new NPClient();
        }
        return instance;
    }

    /**
     * The protocol is ignored; only an rtsp URL with a host gets a session.
     */
    public synchronized int npcCreate(String url, int protocol) {
        try {
            URI uri = new URI(url);
            if (!"rtsp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
                return -1;
            }
            sessions.put(++lastId, new Session(uri));
            return lastId;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The url argument is ignored here.
     */
    public synchronized int npcSetMsgCallBack(int id, NPClientCB.NPCMsgCB cb, byte[] url) {
        Session session = sessions.get(id);
        if (session == null) {
            return -1;
        }
        session.msgCB = cb;
        return 0;
    }

    public int npcOpen(final int id, final NPClientCB.NPCDataCB cb, final byte[] url) {
        final Session session;
        synchronized (this) {
            session = sessions.get(id);
        }
        if (session == null) {
            return -1;
        }
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(session.uri.getHost(), session.uri.getPort() > 0 ? session.uri.getPort() : 554), 5000);
            OutputStream out = socket.getOutputStream();
            // Only this one line is sent and no RTSP reply is read, unlike an RTSP client, which
            // negotiates with DESCRIBE and SETUP before PLAY.
            out.write(("PLAY " + session.uri + " RTSP/1.0\r\n\r\n").getBytes("UTF-8"));
            out.flush();
            session.socket = socket;
        } catch (IOException e) {
            return -2;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(session.socket.getInputStream());
                    while (true) {
                        int type = in.readInt();
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        cb.onNPCData(id, type, data, data.length, url);
                    }
                } catch (IOException e) {
                    if (!session.socket.isClosed() && session.msgCB != null) {
                        session.msgCB.onNPCMsg(id, MSG_STREAM_CLOSE, null, 0, url);
                    }
                }
            }
        }, "npclient-" + id);
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    public synchronized int npcClose(int id) {
        Session session = sessions.get(id);
        if (session == null || session.socket == null) {
            return -1;
        }
        try {
            session.socket.close();
        } catch (IOException e) {
            return -3;
        }
        return 0;
    }

    public synchronized int npcDestroy(int id) {
        return sessions.remove(id) == null ? -1 : 0;
    }
}
