/*
 * Shows the web page named by the launching intent in a progress web view, and passes payment-app
 * links on to other apps. An intent extra type of "1" turns on year-report mode. In that mode the
 * title bar's right button becomes a share button, media may play without a tap, cached pages are
 * preferred, and a jsBridge object lets the page post JSON messages. Those messages arrive off the
 * main thread, store the share description and vin in fields, and post codes 1 or 2 to a
 * main-thread handler. That handler opens the share sheet or enables the share button. Leaving the
 * page reopens MainActivity unless the intent marked it as a shop page.
 */
package com.qualatra.ora.view.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomActionSheetDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ProgressWebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 活动详情页面URL
 */
public class ActiveActivity extends BaseActivity {

	@BindView(R.id.custom_title)
	CustomTitleView customTitleView;
	private String keyString = null;

	@BindView(R.id.tencent_webview)
	ProgressWebView mWebView;
	private WebSettings mWebSettings;
	/**
	 * Starts empty and is replaced in onCreate by the "url" extra, which is null when that extra
	 * is absent. It is also the base of the shared link, which gets "&share=ture&vin=..." appended
	 * to it.
	 */
	private String url = "";

	private String strTitle;

	/**
	 * Read from the intent at the end of onCreate. When true, handleBack only finishes this screen
	 * and does not start MainActivity.
	 */
	private boolean isShop = false;

	// 年度报告模式
	private boolean isYearReport = false;
	/**
	 * Filled from the page's setData message on the bridge thread and null until then. Because of
	 * string concatenation, a null vin shows up in the shared link as the text null.
	 */
	private String yearReportShareDesc;
	private String yearReportShareVin;
	/**
	 * Kept so that showShareDialog can refuse to stack a second sheet while one is still showing.
	 */
	private CustomActionSheetDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "haval_UserguideFile_20171215");
		keyString = preferenceHelper.getValue("haval_isFirst_20171215", "TRUE");
		Intent intent = getIntent();
		url = intent.getStringExtra("url");

		// Must be decided before setUpViews, because setUpViews reads isYearReport to add the
		// cache settings and the jsBridge. Any type other than "1", or none at all, gives plain
		// browsing.
		if (intent.hasExtra("type") && "1".equals(intent.getStringExtra("type"))) {
			isYearReport = true;
		}

		// Settings, client and bridge have to be in place before loadUrl, otherwise the first page
		// would load without them.
		setUpViews();
		mWebView.loadUrl(url);

		strTitle = intent.getStringExtra("title");
		if (!StringUtils.isEmpty(strTitle)) {
			customTitleView.setTitleText(strTitle);
		}

		if (isYearReport) {
			// The share button starts disabled, and only the page's setData message (handler code
			// 2) enables it.
			customTitleView.setRightTextViewClickable(false);
			customTitleView.setRightText("分享");
			customTitleView.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
			customTitleView.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isWebchatAvaliable(ActiveActivity.this)) {
						ToastUtil.showToast(mContext, "请安装微信客户端");
						return;
					}
					showShareDialog();
				}
			});
		} else {
			customTitleView.setRightText("关闭");
			// In normal mode the left button steps back through web history first and leaves only
			// when no history remains. The right "close" button leaves at once.
			customTitleView.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mWebView && mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						handleBack();
					}
				}
			});
			customTitleView.setRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
		}


		isShop = intent.getBooleanExtra("isShop",false);
	}


	/**
	 * 根据不同action 区分不同的页面载入；
	 */
	private void setUpViews() {
		// Zoom and wide-viewport settings apply in every mode, and year-report mode adjusts them
		// further below.
		mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setUseWideViewPort(true);
		// Returning true from shouldOverrideUrlLoading stops the web view from loading the URL
		// itself. Only the two app schemes below are intercepted.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 处理支付宝
				if (url.startsWith("alipays://platformapi/startApp?")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showToast(mContext, "未安装支付宝应用，请安装支付宝后再尝试支付宝支付");
					} catch (Exception e) {
					}
					return true;
				} else if (url.contains("weixin://")) {
					// 处理微信
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showToast(mContext, "未安装微信应用，请安装微信后再尝试微信支付");
					} catch (Exception e) {
						return true;
					}
					return true;
				}
				// All other URLs fall through to the default, which lets the web view load them
				// normally.
				return super.shouldOverrideUrlLoading(view, url);
			}

			;
		});

		if (isYearReport) {
			// setMediaPlaybackRequiresUserGesture only exists from API 17, hence the version
			// guard.
			if (Build.VERSION.SDK_INT >= 17) {
				mWebSettings.setMediaPlaybackRequiresUserGesture(false);
			}
			// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it is stale, and goes to the
			// network only when nothing is cached.
			mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			// This undoes the zoom support switched on above, for year-report pages only.
			mWebSettings.setSupportZoom(false);
			mWebSettings.setLoadWithOverviewMode(true);
			mWebSettings.setDefaultTextEncodingName("utf-8");
			/*增加图片显示*/
			mWebSettings.setLoadsImagesAutomatically(true);

			//add js
			JavaScriptInterface jsi = new JavaScriptInterface(this);
			// The page reaches this object as window.jsBridge and calls postMessage with a JSON
			// string. It is registered only in year-report mode.
			mWebView.addJavascriptInterface(jsi, "jsBridge");

		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Pausing, resuming and destroying the web view are done only in year-report mode.
		if (isYearReport) {
			if (null != mWebView) {
				mWebView.onResume();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isYearReport) {
			if (null != mWebView) {
				mWebView.onPause();
			}
		}
	}


	@Override
	protected void onDestroy() {
		if (isYearReport) {
			if (null != mWebView) {
				// The web view is destroyed before super.onDestroy runs.
				mWebView.destroy();
			}
		}
		super.onDestroy();
	}

	private void showShareDialog() {
		if (null != dialog && dialog.isShowing()) {
			return;
		}
		dialog = new CustomActionSheetDialog(ActiveActivity.this).builder();
		dialog.addSheetItem("微信朋友圈", CustomActionSheetDialog.SheetItemColor.Blue,
				new CustomActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						//友盟统计
						MobclickAgent.onEvent(mContext, "shareYearReport1");
						// 朋友圈分享所需的最低微信API版本
						if (AppContext.iwxapi.getWXAppSupportAPI() >= 553779201) {
							// The timeline scene posts to the user's moments, while the session
							// scene below sends to a chosen chat.
							shareYearReportToFriend(url, SendMessageToWX.Req.WXSceneTimeline);

						} else {
							ToastUtil.showToast(ActiveActivity.this, "请升级微信至最新版本！");
						}
					}
				});
		// The chat option has no client-version check, unlike the timeline option.
		dialog.addSheetItem("微信好友", CustomActionSheetDialog.SheetItemColor.Blue,
				new CustomActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						//友盟统计
						MobclickAgent.onEvent(mContext, "shareYearReport2");
						shareYearReportToFriend(url, SendMessageToWX.Req.WXSceneSession);
					}
				});
		dialog.show();
	}

	/**
	 * 判断微信客户端是否到安装
	 */
	private boolean isWebchatAvaliable(Context context) {
		// The SDK check is tried first. If it fails, the code scans installed packages for
		// com.tencent.mm, ignoring case.
		if (AppContext.iwxapi.isWXAppInstalled()) {
			return true;
		}

		PackageManager pm = context.getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	private void shareYearReportToFriend(String url, int wxscene) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// For example, a url ending in "?id=5" with vin "ABC" becomes
		// "...?id=5&share=ture&vin=ABC".
		webpage.webpageUrl = url + "&share=ture&vin=" + yearReportShareVin;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "这是我的2017年爱车之旅 -欧拉- SUV领导者";
		// 描述根据网页返回
		msg.description = yearReportShareDesc;
		// The share image resource is scaled to a 120 by 120 pixel thumbnail, with filtering on.
		Bitmap thumb = Bitmap.createScaledBitmap(
				ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.haval_yearreport_sharebg)),
				120, 120, true);
		msg.setThumbImage(thumb);
		// 释放资源
		thumb.recycle();

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = wxscene;
		// 调用api接口发送数据到微信
		AppContext.iwxapi.sendReq(req);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 接管后退按钮
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	private void handleBack() {
		// A shop page just closes and returns to whatever screen is beneath it.
		if (isShop) {
			finish();
			return;
		}
		PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "haval_UserguideFile_20171215");
		String isFirst = preferenceHelper.getValue("haval_isFirst_20171215", "TRUE");
		if (null != havalService) {
			havalService.notifyStart(true);
		}
		// Any other page starts MainActivity and finishes this one.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_active;
	}

	//分享时回调参数

	Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (isYearReport) {
					if (isWebchatAvaliable(mContext)) {
						showShareDialog();
					}
				}
			} else if (msg.what == 2) {
				if (isYearReport)
					customTitleView.setRightTextViewClickable(true);
			}
		}

		;
	};

	//设置微信分享回调
	public class JavaScriptInterface {

		/**
		 * Holds the activity passed in at construction, and hides the outer mContext.
		 */
		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void postMessage(String json) {
			Log.e("JSHandler-Haval", json);
			try {
				// Input that is not JSON throws JSONException, which is logged below and otherwise
				// ignored.
				JSONObject jsonObject = JSON.parseObject(json);
				String type = null;
				if (jsonObject.containsKey("type")) {
					type = jsonObject.getString("type");
				}
				// A message with no type, or an empty one, is ignored.
				if (StringUtils.isEmpty(type)) {
					return;
				}

				if (type.equals("share")) {
					mHandle.sendEmptyMessage(1);
				} else if (type.equals("setData")) {
					// Setting the data enables the share button. The desc and vin fields change
					// only when their keys are present, so absent keys keep the earlier values.
					mHandle.sendEmptyMessage(2);
					if (jsonObject.containsKey("desc")) {
						yearReportShareDesc = jsonObject.getString("desc");
					}
					if (jsonObject.containsKey("vin")) {
						yearReportShareVin = jsonObject.getString("vin");
					}
				}
			} catch (JSONException e) {
				Log.e("JSHandler", e.toString());
				return;
			}
		}
	}
}
