package com.qualatra.nihttpsdk.okhttp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.qualatra.nihttpsdk.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 请求构建入口：全局的超时、证书和主机名校验设置，请求由post(url)构建，回调经delivery回到主线程
 */
public final class OkHttp {

    private static volatile OkHttp mInstance;
    private OkHttpClient.Builder okHttpClientBuilder;
    private OkHttpClient okHttpClient;
    private Handler mDelivery;

    private OkHttp() {
        okHttpClientBuilder = new OkHttpClient.Builder();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 在应用启动时调用，创建单例
     */
    public static void init(Application app) {
        getInstance();
    }

    public static OkHttp getInstance() {
        if (mInstance == null) {
            synchronized (OkHttp.class) {
                if (mInstance == null) {
                    mInstance = new OkHttp();
                }
            }
        }
        return mInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 设置改变后重新生成客户端；连接池和调度器沿用，取消请求时都能找到
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }

    /** 单位秒 */
    public synchronized OkHttp setConnectTimeout(int timeout) {
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        okHttpClient = null;
        return this;
    }

    /** 单位秒 */
    public synchronized OkHttp setReadTimeOut(int timeout) {
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        okHttpClient = null;
        return this;
    }

    /** 单位秒 */
    public synchronized OkHttp setWriteTimeOut(int timeout) {
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
        okHttpClient = null;
        return this;
    }

    public synchronized OkHttp setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        okHttpClient = null;
        return this;
    }

    /**
     * 全局信任的证书（X.509，PEM或DER）
     */
    public synchronized OkHttp setCertificates(InputStream... certificates) {
        applyCertificates(okHttpClientBuilder, certificates);
        okHttpClient = null;
        return this;
    }

    /**
     * 让builder只信任给出的证书；流中读不出证书时不改变builder
     */
    public static void applyCertificates(OkHttpClient.Builder builder, InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                if (certificate == null) {
                    continue;
                }
                for (Certificate cert : certificateFactory.generateCertificates(certificate)) {
                    keyStore.setCertificateEntry(Integer.toString(index++), cert);
                }
                try {
                    certificate.close();
                } catch (IOException e) {
                }
            }
            if (index == 0) {
                return;
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    if (certificate == null) {
                        continue;
                    }
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public static void cancelTag(Object tag) {
        OkHttpClient client = getInstance().getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static void cancelAll() {
        getInstance().getOkHttpClient().dispatcher().cancelAll();
    }
}
