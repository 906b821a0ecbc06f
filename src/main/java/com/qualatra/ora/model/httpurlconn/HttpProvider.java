/*
 * Performs one form-encoded POST on a background thread and reports each stage to an
 * HttpUrlConnCallback on the thread that owns WaitHandler. The HTTPS variant trusts only a
 * certificate held in static state, and the HTTP variant has no certificate setup.
 * getDataFromServer stores the body and callback in instance fields, then starts a ThreadHttps or
 * ThreadHttp runnable. That runnable posts messages whose arg1 codes 1 to 4 WaitHandler maps to
 * onBefore, onAfter, onResponse and onError. init or setCerStr must set the certificate text
 * before an HTTPS request. One instance carries one request at a time, because a second call
 * overwrites postBody and callback.
 */
package com.qualatra.ora.model.httpurlconn;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okio.Buffer;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpProvider {

    /**
     * Certificate text parsed as X.509 on every HTTPS request and used as the only trust anchor;
     * shared by all instances.
     */
    private static String CertStr;

    /**
     * When true, HTTPS connections use the strict hostname verifier; otherwise the connection
     * keeps its default verifier.
     */
    private static boolean IsStrictHostName;

    private static final int BUFFER_SIZE = 4096;

    /**
     * Written by each getHttps/getHttp call and read later by the worker thread, so it always
     * holds the most recent call's body.
     */
    private String postBody;

    private HttpUrlConnCallback callback;

    /**
     * Sets both static values for every provider; call it before the first HTTPS request.
     */
    public static void init(String certStr, boolean isStrictHostName) {
        CertStr = certStr;
        IsStrictHostName = isStrictHostName;
    }

    /**
     * Replaces only the certificate; the hostname setting stays as init left it.
     */
    public static void setCerStr(String cerStr) {
        CertStr = cerStr;
    }

    /**
     * isHttps picks the endpoint: JsonBaseRequest.getUrl() for HTTPS, getHttpUrl() for HTTP.
     * postBody is sent as the POST body, not as part of the URL.
     */
    public void getDataFromServer(String postBody, boolean isHttps, HttpUrlConnCallback callback) {
        // Returns at once: the request runs on a new thread, and the callback methods run later on
        // the thread that owns WaitHandler.
        if (isHttps) {
            getHttpsFromServer(postBody, callback);
        } else {
            getHttpFromServer(postBody, callback);
        }
    }

    private void getHttpsFromServer(String postBody, HttpUrlConnCallback callback) {
        this.postBody = postBody;
        this.callback = callback;
        ThreadHttps ThreadHttps = new ThreadHttps(WaitHandler);// 初始化线程
        Thread thread = new Thread(ThreadHttps);// 把线程上的任务交于CPU执行
        thread.start();
    }

    public void getHttpFromServer(String postBody, HttpUrlConnCallback callback) {
        this.postBody = postBody;
        this.callback = callback;
        ThreadHttp ThreadHttp = new ThreadHttp(WaitHandler);// 初始化线程
        Thread thread = new Thread(ThreadHttp);// 把线程上的任务交于CPU执行
        thread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this provider, which must have one. Codes: 1 before the request, 2 once a status
     * code is read, 3 success with the body in obj, 4 failure with a short text in obj. Other
     * codes are ignored, and a null callback drops every stage.
     */
    Handler WaitHandler = new Handler() {
        public void handleMessage(Message msg) {
            Message NewMsg = obtainMessage();
            if (msg.arg1 == 1) {
                if (callback != null) {
                    callback.onBefore();
                }

            } else if (msg.arg1 == 2) {
                if (callback != null) {
                    callback.onAfter();
                }
            } else if (msg.arg1 == 3) {
                if (callback != null) {
                    String reMessage = (String) msg.obj;
                    callback.onResponse(reMessage);
                }

            } else if (msg.arg1 == 4) {
                if (callback != null) {
                    String reMessage = (String) msg.obj;
                    callback.onError(reMessage);
                }

            }
        }
    };

    /**
     * Reads at most 4096 bytes per call until end of stream, then closes both streams; for
     * example, a 10000-byte body needs at least three reads.
     */
    private static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int len = 0;
        // 循环读取
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();// 网页的二进制数据
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * Every path through run ends with exactly one message 3 or 4, so the callback always gets its
     * final call; message 2 arrives only when a status code was read.
     */
    public class ThreadHttps implements Runnable {// 定义一个线程

        private Handler mHandler = null;// 用于把结果发回主线程

        public ThreadHttps(Handler handler) {
            mHandler = handler;// 主线程将handler传递给子线程
        }

        @Override
        public void run() {
            try {
                Message msg = new Message();// 创建信息
                msg.arg1 = 1;// 给信息设定名称，方便主线程识别
                // Queued before any network work, so onBefore precedes every other stage.
                mHandler.sendMessage(msg);

                // The body is not put in the query; the URL just ends in a bare question mark.
                String httpUrl = JsonBaseRequest.getUrl() + "?";

                URL url = new URL(httpUrl);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setDoInput(true);// 建立输入流

                connection.setDoOutput(true);// 建立输出流

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                        .getDefaultAlgorithm());

                // An empty PKCS12 store from the BC provider; load(null, null) initialises it so
                // that an entry can be added.
                KeyStore ks = KeyStore.getInstance("PKCS12", "BC");

                ks.load(null, null);

                if (IsStrictHostName) {
                    connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                }

                // 添加证书
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                // The certificate text reaches the factory as a UTF-8 stream and is stored under
                // the alias trust, so the trust managers accept only chains that lead to that one
                // certificate.
                Buffer buffer = new Buffer();
                buffer.writeUtf8(CertStr);
                InputStream is = buffer.inputStream();
                ks.setCertificateEntry("trust", cf.generateCertificate(is));
                is.close();
                tmf.init(ks);

                TrustManager[] trustManagers = tmf.getTrustManagers();

                SSLContext sslContext = SSLContext.getInstance("TLS");

                // No key managers are passed, so the client presents no certificate of its own.
                sslContext.init(null, trustManagers, new SecureRandom());

                connection.setSSLSocketFactory(sslContext.getSocketFactory());

                // Both timeouts are 20000 ms here, against 30000 ms on the plain HTTP path.
                connection.setConnectTimeout(1000 * 20);// 提交连接的超时时间
                connection.setReadTimeout(1000 * 20);// 读取连接的超时时间

                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);// 是否重定向

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

                String content = postBody;

                // writeBytes sends only the low eight bits of each char, so postBody is expected
                // to hold single-byte characters.
                dos.writeBytes(content);// 写入数据
                dos.flush();
                dos.close();

                // Reading the status code completes the exchange; message 2 follows, so onAfter
                // always runs before the result or an error status is handled.
                int responseCode = connection.getResponseCode();
                msg = new Message();// 创建信息
                msg.arg1 = 2;// 给信息设定名称，方便主线程识别
                mHandler.sendMessage(msg);
                // Example: a 404 or a 503 gives onAfter and then onError("error"), without reading
                // the body.
                if (responseCode >= 400 && responseCode <= 599) {
                    msg = new Message();// 创建信息
                    msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                    msg.obj = "error";
                    mHandler.sendMessage(msg);
                    return;
                }

                // Only 200 counts as success; any other code outside 400 to 599, such as 204, also
                // ends in onError("error").
                if (responseCode == 200) {
                    try {
                        String result = new String(readInputStream(connection.getInputStream()), "utf-8");
                        JSONObject jsonObject = JSON.parseObject(result);
                        // A reply without a header object, or with a non-numeric c, throws here
                        // and is reported by the inner catch as error, not as a response.
                        JSONObject header = jsonObject.getJSONObject("header");
                        int code = 0;
                        if (header.containsKey("c")) {
                            code = Integer.parseInt(String.valueOf(header.getString("c")));
                        }
                        if (header.containsKey("m")) {
                            String msgStr = header.getString("m");
                            //返回码为-101时记录退出原因
                            if (code == ResultConstant.NAVINFO_TOKENID_INVALID) {
                                // Kept in AppConfig as the quit reason, and the raw reply is still
                                // delivered as a success below.
                                AppConfig.getInstance().setQuitReason(msgStr);

                            }
                        }
                        msg = new Message();// 创建信息
                        msg.arg1 = 3;// 给信息设定名称，方便主线程识别
                        // The whole reply text goes to onResponse, not just the header.
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        // An IOException while reading the body lands here too, so it reports
                        // error rather than time out.
                        e.printStackTrace();
                        msg = new Message();// 创建信息
                        msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                        msg.obj = "error";
                        mHandler.sendMessage(msg);
                    }
                    return;
                } else {
                    msg = new Message();// 创建信息
                    msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                    msg.obj = "error";
                    mHandler.sendMessage(msg);
                    return;
                }

            } catch (IOException e) {
                // Any other IOException, such as a failed connect or a timeout, happens before
                // message 2, so onBefore is followed straight by onError with time out, whatever
                // the cause.
                e.printStackTrace();
                Message msg = new Message();// 创建信息
                msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                msg.obj = "time out";
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                // Keystore, certificate, provider and TLS setup failures are not IOExceptions, so
                // they end here and report error.
                e.printStackTrace();
                Log.e("11", "getDataFromServer+ e.getMessage()");
                Message msg = new Message();// 创建信息
                msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                msg.obj = "error";
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Same stage order as ThreadHttps, but plain HTTP to JsonBaseRequest.getHttpUrl(), with no
     * certificate setup and 30-second timeouts.
     */
    public class ThreadHttp implements Runnable {// 定义一个线程

        private Handler mHandler = null;// 用于把结果发回主线程

        public ThreadHttp(Handler handler) {
            mHandler = handler;// 主线程将handler传递给子线程
        }

        @Override
        public void run() {
            try {
                Message msg = new Message();// 创建信息
                msg.arg1 = 1;// 给信息设定名称，方便主线程识别
                mHandler.sendMessage(msg);

                String httpUrl = JsonBaseRequest.getHttpUrl() + "?";

                URL url = new URL(httpUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);// 建立输入流

                connection.setDoOutput(true);// 建立输出流

                connection.setConnectTimeout(1000 * 30);// 提交连接的超时时间
                connection.setReadTimeout(1000 * 30);// 读取连接的超时时间

                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);// 是否重定向

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

                String content = postBody;

                dos.writeBytes(content);// 写入数据
                dos.flush();
                dos.close();

                int responseCode = connection.getResponseCode();
                msg = new Message();// 创建信息
                msg.arg1 = 2;// 给信息设定名称，方便主线程识别
                mHandler.sendMessage(msg);
                if (responseCode >= 400 && responseCode <= 599) {
                    msg = new Message();// 创建信息
                    msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                    msg.obj = "error";
                    mHandler.sendMessage(msg);
                    return;
                }

                if (responseCode == 200) {
                    try {
                        // Unlike the HTTPS path, the body is passed on without looking at its
                        // header, so no quit reason is recorded here.
                        String result = new String(readInputStream(connection.getInputStream()), "utf-8");
                        msg = new Message();// 创建信息
                        msg.arg1 = 3;// 给信息设定名称，方便主线程识别
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = new Message();// 创建信息
                        msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                        msg.obj = "error";
                        mHandler.sendMessage(msg);
                    }

                    return;
                } else {
                    msg = new Message();// 创建信息
                    msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                    msg.obj = "error";
                    mHandler.sendMessage(msg);
                    return;
                }

            } catch (IOException e) {
                // As on the HTTPS path, any IOException outside the body read reports time out and
                // skips onAfter.
                e.printStackTrace();
                Message msg = new Message();// 创建信息
                msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                msg.obj = "time out";
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();// 创建信息
                msg.arg1 = 4;// 给信息设定名称，方便主线程识别
                msg.obj = "error";
                mHandler.sendMessage(msg);
            }

        }
    }
}
