/*
 * The application class; onCreate sets up global state once per process. In sequence it
 * initializes preferences, reads the version name, settles the server environment choice, opens
 * the database, loads the certificate and builds the HTTP clients, starts push, and registers the
 * IWXAPI client. The class also holds static configuration flags. It exposes the running instance
 * through static helpers for the device id and for location start-up, and both helpers return
 * early if onCreate has not yet run.
 */
package com.qualatra.ora.base.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.nihttpsdk.okhttp.MyOkHttp;
import com.qualatra.nihttpsdk.utils.CertificateUtils;
import com.qualatra.nilogfile.LogUtils;
import com.qualatra.nimapsdk.mamager.NIMapLocationManager;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.preferenceHelper.PreferenceKey;
import com.qualatra.ora.base.push.JPushManager;
import com.qualatra.ora.base.tools.PreferenceTool;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.cert.X509Certificate;

/**
 * 应用入口Application：保存全局配置，启动时初始化偏好设置、数据库、网络、推送与微信接口
 */
public class AppContext extends Application {

	/**
	 * 选择后台环境的系统属性，例如 -Dora.net.cur=19 选择测试环境（http）。
	 * 设置了该属性时优先于切换环境对话框保存的选择。
	 */
	private static final String NET_CUR_PROPERTY = "ora.net.cur";

	/** true：网络请求走OkHttp（HttpClient）；false：走HttpURLConnection（HttpProvider） */
	public static boolean IsOkHttp = true;
	/** 当前后台环境：19 测试环境，20 预发布环境，21 生产环境 */
	public static int NET_CUR = Integer.getInteger(NET_CUR_PROPERTY, 21);
	/** 帮助中心等页面所在环境：22 门户，其他为生产环境 */
	public static int NET_CUR_GW = 22;

	/** 第三方登录的应用ID（由各开放平台分配） */
	public static final String UMENG_APPID_QQ = "YOUR_QQ_APP_ID";
	public static final String UMENG_APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";
	public static final String UMENG_APPID_SinaWeibo = "YOUR_SINA_APP_KEY";

	/** 应用版本名 */
	public static String versionName = "";
	/** 微信接口（分享年度报告） */
	public static IWXAPI iwxapi;
	/** 手机定位，naviteEnvMap后可用 */
	public static NIMapLocationManager niMapLocationManager;

	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that getDeviceID and naviteEnvMap work from any later point.
		instance = this;
		PreferenceTool.init(this);
		versionName = readVersionName();

		// 未用系统属性指定环境时，沿用切换环境对话框保存的选择
		if (System.getProperty(NET_CUR_PROPERTY) == null) {
			String savedNet = new PreferenceHelper(this, PreferenceKey.HAVAL_NET_KEY).getValue(PreferenceKey.HAVAL_NET);
			// NET_CUR starts from the system property or 21. Only a saved value that StringUtils
			// accepts as an integer replaces it, so a missing or malformed entry keeps the current
			// value.
			if (StringUtils.isInteger(savedNet)) {
				NET_CUR = StringUtils.toInt(savedNet);
			}
		}

		DatabaseManager.getInstance(this);

		// 网络证书：首次启动时使用内置证书，之后使用HavalService更新后保存的证书
		PreferenceHelper cerPreferences = new PreferenceHelper(this, PreferenceKey.CER_NAME);
		// Seeds the stored certificate and its time on first launch, so the read below finds the
		// built-in certificate.
		if (StringUtils.isEmpty(cerPreferences.getValue(PreferenceKey.CER_STR))) {
			cerPreferences.putValue(PreferenceKey.CER_TIME, "1377452780000");
			cerPreferences.putValue(PreferenceKey.CER_STR, JsonBaseRequest.getCerStr());
		}
		String cerStr = cerPreferences.getValue(PreferenceKey.CER_STR);
		// HttpClient and the OkHttp client below receive the same certificate text.
		HttpClient.init(this, cerStr, false);
		// 请求所用的客户端，https请求校验证书公钥
		X509Certificate certificate = null;
		try {
			// A failed conversion is only logged; certificate stays null, and the OkHttp client is
			// still built with it.
			certificate = CertificateUtils.convert(cerStr);
		} catch (Exception e) {
			LogUtils.eInfo("AppContext", "certificate: " + e.getMessage());
		}
		// Built after NET_CUR is settled, using the host part of JsonBaseRequest's base URL.
		MyOkHttp.getInstance().buildDefaultOkHttpClient(Uri.parse(JsonBaseRequest.getHttpNetUrl()).getHost(), certificate);

		JPushManager.getInstance(this).initJPush();

		iwxapi = WXAPIFactory.createWXAPI(this, UMENG_APPID_WEIXIN, true);
		iwxapi.registerApp(UMENG_APPID_WEIXIN);
	}

	private String readVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// A null versionName becomes empty, so this method never returns null.
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersionName() {
		return versionName;
	}

	/** 设备标识（ANDROID_ID），应用未启动时为null */
	public static String getDeviceID() {
		if (instance == null) {
			return null;
		}
		return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 初始化地图的手机定位：创建全局定位管理并启动定位
	 */
	public static void naviteEnvMap() {
		if (instance == null) {
			return;
		}
		// Repeat calls reuse the same manager; only initLocation runs each time.
		if (niMapLocationManager == null) {
			niMapLocationManager = new NIMapLocationManager(instance);
		}
		niMapLocationManager.initLocation();
	}
}
