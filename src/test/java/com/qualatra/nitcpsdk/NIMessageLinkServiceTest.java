/*
 * Runs the TCP message link against a ServerSocket on the loopback address, with the test code
 * acting as the server. The service's callbacks put events into a blocking queue. nextEvent idles
 * the main looper while polling that queue, so callbacks posted there reach the test thread in
 * order. The test follows one connection through connect, a login, a pushed notification and a
 * heartbeat exchange, and calls stopConncetor in finally so the connector ends even when an
 * assertion fails.
 */
package com.qualatra.nitcpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatra.nitcpsdk.bean.NILoginReqResponse;
import com.qualatra.nitcpsdk.bean.NINotificationBean;
import com.qualatra.nitcpsdk.listener.NILoginResponseListener;
import com.qualatra.nitcpsdk.listener.NIReceiveMessageListener;
import com.qualatra.nitcpsdk.strategy.NINaviSocketConnectStrategy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NIMessageLinkServiceTest {

    /**
     * Shared by every listener. It holds the "connected" marker, login responses, exceptions and
     * notifications, which the test casts according to the step it expects.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    /** Idles the main looper (where the service posts its callbacks) until an event arrives. */
    private Object nextEvent() throws InterruptedException {
        // Allows 2000 rounds of up to 10 ms each, about twenty seconds, before failing with "no
        // event".
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        throw new AssertionError("no event");
    }

    @Test
    public void connectsLogsInReceivesPushAndKeepsAlive() throws Exception {
        // Binds a free port with a backlog of 1. setSocketHost must point the strategy at that
        // port before startConnector dials.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NINaviSocketConnectStrategy.setSocketHost("127.0.0.1", server.getLocalPort());
            final NIMessageLinkService service = NIMessageLinkService.getInstance();
            service.startConnector(RuntimeEnvironment.getApplication(), new NIReceiveMessageListener() {
                @Override
                public void onConnectedInstalled() {
                    events.add("connected");
                }

                @Override
                public void onReceiveMessage(NINotificationBean message) {
                    events.add(message);
                }
            });

            // accept blocks until the connector dials in. The server timeout is set afterwards, so
            // it does not bound this accept; the client timeout bounds every later readLine.
            try (Socket client = server.accept()) {
                server.setSoTimeout(30000);
                client.setSoTimeout(30000);
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = client.getOutputStream();
                assertEquals("connected", nextEvent());

                service.login("token-1", new NILoginResponseListener() {
                    @Override
                    public void onSuccess(NILoginReqResponse req) {
                        events.add(req);
                    }

                    @Override
                    public void onException(NITcpException exception) {
                        events.add(exception);
                    }
                });
                // The login sends the token as one line. The reply line "0" must come back as
                // getOk on the response.
                assertEquals("token-1", in.readLine());
                out.write("0\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertEquals("0", ((NILoginReqResponse) nextEvent()).getOk());

                // The push is one JSON line. Its type, written as the string "13", must arrive as
                // the int 13, and the alert text must pass through unchanged.
                out.write("{\"type\":\"13\",\"aps\":{\"alert\":\"充电完成\",\"badge\":\"1\"}}\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                NINotificationBean push = (NINotificationBean) nextEvent();
                assertEquals(13, push.getType());
                assertEquals("充电完成", push.getAlert());

                // with the link idle, the connector sends the heartbeat request of the keep-alive strategy
                assertEquals("*", in.readLine());
                // Answers the "*" heartbeat line with "#", after which the socket must still
                // report connected.
                out.write("#\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertTrue(client.isConnected());
            } finally {
                service.stopConncetor();
            }
        }
    }
}
