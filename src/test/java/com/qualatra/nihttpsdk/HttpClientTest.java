/*
 * Exercises the HttpClient wrapper against a JDK HttpServer on a free loopback port. The server
 * echoes each request's method, query string and body as a JSON object and answers status 500 on
 * /fail, so a test can parse result.body to see what the client sent. The callbacks fill a shared
 * Result. await idles the main looper until onAfter sets its volatile flag, so onResponse or
 * onError has already run when the assertions read the result.
 */
package com.qualatra.nihttpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.nihttpsdk.callback.StringDialogTestCallback;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.okhttp.MyOkHttp;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, query and body as JSON; /fail answers 500
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole request body until read stops returning data; a request with no body
            // echoes an empty string.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JSONObject answer = new JSONObject();
            answer.put("method", exchange.getRequestMethod());
            answer.put("query", exchange.getRequestURI().getQuery());
            answer.put("body", body.toString("UTF-8"));
            byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            // The byte length is given before writing, so the response carries a fixed length. The
            // status is 500 only for the exact path /fail.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both the wrapper and the OkHttp client are set up after the server is running and before
        // any test sends a request.
        HttpClient.init(RuntimeEnvironment.getApplication(), "", false);
        MyOkHttp.getInstance().buildDefaultOkHttpClient("127.0.0.1", null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the callback has finished (onAfter). */
    private static void await(Result result) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms each, roughly five seconds, and returns without
        // failing. A test that times out then fails on its own assertions against a null body or
        // error.
        for (int i = 0; i < 500 && !result.after; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static class Result {
        /**
         * volatile so that the write made in onAfter is seen by the polling loop.
         */
        volatile boolean after;
        String body;
        HttpException error;
    }

    private StringDialogTestCallback callback(final Result result) {
        return new StringDialogTestCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                result.body = body;
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, HttpException e) {
                // super runs first so the base callback's own error handling still happens before
                // the error is recorded.
                super.onError(isFromCache, call, response, e);
                result.error = e;
            }

            @Override
            public void onAfter(boolean isFromCache, String body, Call call, Response response, HttpException e) {
                // The flag is set last, after super, so await returns only once all of the
                // callback's work is done.
                super.onAfter(isFromCache, body, call, response, e);
                result.after = true;
            }
        };
    }

    @Test
    public void postDeliversParsedAnswerOnMainThread() throws Exception {
        Result result = new Result();
        // The query string must come back unchanged in the echo, and a null error shows that
        // onError never ran.
        HttpClient.post(this, base + "/tsp/ead?funcName=GW.M.TEST", callback(result));
        await(result);

        JSONObject answer = JSON.parseObject(result.body);
        assertEquals("funcName=GW.M.TEST", answer.getString("query"));
        assertNull(result.error);
    }

    @Test
    public void uploadFilePostsFileThroughOkHttpBuilder() throws Exception {
        // Writes UTF-8 text to a temporary file. The echoed body must equal that text after UTF-8
        // decoding, which shows the file's bytes are sent as the POST body itself.
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "日志内容".getBytes(StandardCharsets.UTF_8));
        Result result = new Result();
        HttpClient.uploadFile(this, base + "/upload", file, callback(result));
        await(result);

        JSONObject answer = JSON.parseObject(result.body);
        assertEquals("POST", answer.getString("method"));
        assertEquals("日志内容", answer.getString("body"));
    }

    @Test
    public void serverErrorReachesOnErrorAsInnerError() throws Exception {
        Result result = new Result();
        // The interceptor passes each request through unchanged. The 500 from /fail must reach
        // onError with INNER_ERROR and leave the body null.
        HttpClient.postDownload(this, base + "/fail", chain -> chain.proceed(chain.request()), 10, callback(result));
        await(result);

        assertNull(result.body);
        assertEquals(HttpException.INNER_ERROR, result.error.getCode());
    }
}
