/*
 * Runs the launch screen. It first records whether a mobile or Wi-Fi network is connected. When
 * openPermission runs, it asks the server for a promotion image and starts a 2800 ms fallback
 * timer. If the answer carries an image id, the image is downloaded on a thread and shown with a
 * skip button, and a 3600 ms timer takes over from the fallback. handleStartApp is the one exit:
 * it opens the welcome guide on a first launch, otherwise MainActivity, and then finishes. Tapping
 * the image reports the click and opens the promotion link in ActiveActivity or an outside app.
 */
package com.qualatra.ora.view.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.model.generalize.GeneralizeActiveListener;
import com.qualatra.ora.model.generalize.GeneralizeActiveModel;
import com.qualatra.ora.model.generalize.GeneralizeActiveRequest;
import com.qualatra.ora.model.generalize.GeneralizeActiveResponse;
import com.qualatra.ora.model.generalize.click.GeneralizeClickListener;
import com.qualatra.ora.model.generalize.click.GeneralizeClickModel;
import com.qualatra.ora.model.generalize.click.GeneralizeClickRequest;
import com.qualatra.ora.model.generalize.click.GeneralizeClickResponse;
import com.qualatra.ora.view.base.BaseActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * 第一启动View
 */
public class HomeActivity extends BaseActivity {

    /**
     * Makes handleStartApp act only once, because both timers and the skip button can call it.
     */
    private boolean isRun = false;

    private boolean isSwitchActive = false;//标记是否从活动界面切换，切换时不做页面的打开，只close；

    private boolean isFirstShowAlert = false;



    private Bitmap bitmap;
    /**
     * Set when the server returns an image id. ThreadWait reads it after its sleep and sends
     * nothing once it is true.
     */
    private boolean realRes = false;
    // 1：在应用内打开活动页，其他：用外部浏览器打开
    private int openMode = 0;

    private String generalizeId = null;
    /**
     * Filled from the response's url. While it is empty, tapping the image does nothing.
     */
    private String detailSrc = null;
    private String strImg = null;
    
    @BindView(R.id.activity_home_iv_jump)
    ImageView ivActive;

    @BindView(R.id.activity_home_jump_img_rll)
    RelativeLayout rllJump;//跳过图片Layout

    @Override
	public int getContentViewId() {
        return R.layout.activity_home;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 非任务栈根时直接关闭
        if (!isTaskRoot()) {
            finish();
            return;
        }


        // The network counts as connected only when an active network exists, is connected, and is
        // mobile or Wi-Fi. Any other type counts as not connected.
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        
        if(info != null){
        	
        	if (info.isConnected()) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE
						|| info.getType() == ConnectivityManager.TYPE_WIFI) {
					AppConfig.getInstance().setNetworkConnected(true);
				} else {
					AppConfig.getInstance().setNetworkConnected(false);
				}
			} else {
				AppConfig.getInstance().setNetworkConnected(false);
			}
        }else {
			AppConfig.getInstance().setNetworkConnected(false);
		}
        
        ivActive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(StringUtils.isEmpty(detailSrc)){
					return;
				}
				onUmengEvent("enterGeneralize");
				
				
				
				// The click report is sent without waiting for it, and its response is ignored.
				if(!StringUtils.isEmpty(generalizeId)){
					GeneralizeClickRequest request = new GeneralizeClickRequest();
					request.setId(generalizeId);
					new GeneralizeClickModel(mContext).sendGeneralizeClick(request, new GeneralizeClickListener(){
						@Override
						public void onGeneralizeClickResponse(GeneralizeClickResponse response) {
						}
						
					});
					
				}
				
				// Mode 1 opens ActiveActivity without a type extra, so it runs in plain browsing
				// mode. This screen finishes, and ActiveActivity's own back handling later opens
				// MainActivity.
				if (openMode == 1) {
					isSwitchActive = true;
					Intent intent = new Intent(HomeActivity.this, ActiveActivity.class);
					intent.putExtra("url", detailSrc);
					startActivity(intent);
					finish();
				}else {
					// Every other mode, including the default 0, hands the link to an outside app.
					// isSwitchActive is set only after startActivity succeeds, so coming back here
					// resumes the exit through onResume.
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(detailSrc));
						startActivity(intent);

						isSwitchActive = true;
					} catch (ActivityNotFoundException ee) {
						ToastUtil.showToast(mContext, "不能打开活动网站");
						handleStartApp();
					}
				}
			}
		});
        rllJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartApp();
            }
        });

        AppConfig.getInstance().Init(mContext);
        AppCache.getInstance().Init(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the call, because handleStartApp returns immediately while it
        // is still set.
        if(isSwitchActive){
        	isSwitchActive = false;
        	handleStartApp();
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
	}
    
    
    @Override
	public void openPermission() {
		super.openPermission();
		
		// The promotion request and the fallback timer start here, not in onCreate.
		AppContext.naviteEnvMap();
		getGeneralizeActive();
		
		// Example: if no image id has arrived 2800 ms after this point, realRes is still false and
		// WaitHandler runs the exit.
		ThreadWait thread = new ThreadWait(WaitHandler,2800);
		new Thread(thread).start();
	}

    private void getAppDetailSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        isFirstShowAlert = false;
        startActivity(intent);
        finish();
    }

    // 判断页面跳转逻辑
    private void handleStartApp(){
    	// 从活动界面返回时不作处理；
    	if(isSwitchActive){
    		return;
    	}
    	if (isRun) {
            return;
        }

        isRun = true;
        // The certificate update is requested before leaving, whichever screen comes next.
        if (null != havalService) {
            havalService.doUpdateCert();
        }
        PreferenceHelper preferenceHelper = new PreferenceHelper(mContext, "haval_UserguideFile_20171215");
        String isFirst = preferenceHelper.getValue("haval_isFirst_20171215", "TRUE");
        // A missing value reads as "TRUE", so a fresh install sees the guide once. The flag is
        // then stored as "FALSE", and later launches go straight to MainActivity.
        if ("TRUE".equals(isFirst)) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, WelcomeGuideActivity.class);
            preferenceHelper.putValue("haval_isFirst_20171215", "FALSE");
            startActivity(intent);
        } else {
            if (null != havalService) {
                havalService.notifyStart(true);
            }
            startActivity(new Intent(HomeActivity.this, MainActivity.class));
        }
        finish();
    }


	/**
	 * Both timers post here. As a field created on the main thread, it runs handleStartApp on that
	 * thread.
	 */
	Handler WaitHandler = new Handler() {
		public void handleMessage(Message msg) {
			Message message = obtainMessage();
			// A timer that fires after the user has left (back pressed, screen finishing) opens nothing.
			if (!isFinishing()) {
				handleStartApp();
			}
		};
	};
    
    private void getGeneralizeActive() {
		// The screen size in pixels is sent as strings, with the width passed to setWeight.
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels; // 屏幕宽度
		int height = dm.heightPixels; // 屏幕高度

		GeneralizeActiveModel generalizeActiveModel = new GeneralizeActiveModel(mContext);
		GeneralizeActiveRequest request = new GeneralizeActiveRequest();
		request.setHeight("" + height);
		request.setWeight("" + width);
		generalizeActiveModel.getGeneralizeActive(request, new GeneralizeActiveListener() {

			@Override
			public void onGeneralizeActiveResponse(GeneralizeActiveResponse response) {
				// With no response or no image id nothing changes, and the 2800 ms fallback does
				// the exit.
				if(response == null)
					return;
				if(StringUtils.isEmpty(response.getImgId()))
					return;
				
				realRes = true;
				strImg = JsonBaseRequest.getHttpNetUrl() + "tsp/DownloadService?file=" + response.getImgId();
				if (!StringUtils.isEmpty(response.getOpenMode())) {
					// Example: "1" gives in-app opening, while "2" opens outside. A non-numeric
					// value such as "abc" becomes 0 and also opens outside.
					try {
					openMode = Integer.parseInt(response.getOpenMode());
					} catch (NumberFormatException e)  {
						openMode = 0;
					}
				}
				generalizeId = response.getId();
				
				
				// 开子线程下载图片
				new Thread() {
	
					@Override
					public void run() {
						try {
							URL url = new URL(strImg);
							InputStream is = url.openStream();
	
							bitmap = BitmapFactory.decodeStream(is);
							handler.sendEmptyMessage(38183);
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}.start();
				
				// 开子线程等待后进入资源状态
				ThreadWaitReal thread = new ThreadWaitReal(WaitHandler);
				new Thread(thread).start();
				
				
				// detailSrc is set after the threads start, and an empty url leaves the image tap
				// with no effect.
				if(StringUtils.isEmpty(response.getUrl()))
					return;
	
				detailSrc = response.getUrl();
			}
		});
	}
    
    /**
     * Unlike ThreadWait, this timer sends its message after the sleep with no condition.
     */
    public class ThreadWaitReal implements Runnable {

		private Handler mHandler = null;

		public ThreadWaitReal(Handler handler) {
			mHandler = handler;
		}

		@Override
		public void run() {
			try {
				// If the sleep is interrupted, the message is sent early.
				Thread.sleep(3600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			mHandler.sendMessage(msg);
		}
	}
    
    public class ThreadWait implements Runnable {

		private Handler mHandler = null;
		private int mTime = 0;

		public ThreadWait(Handler handler, int time) {
			mHandler = handler;
			mTime = time;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(mTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Checked only after the full sleep, so an image response that arrives during the wait
			// cancels this exit.
			if (!realRes) {
				Message msg = new Message();
				mHandler.sendMessage(msg);
			}
		}
	}
    
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// The download thread posts this code once the bitmap is decoded. The skip layout and
			// the image then appear together on the main thread.
			if (msg.what == 38183) {// 表示收到消息
				rllJump.setVisibility(View.VISIBLE);
				ivActive.setImageBitmap( bitmap );
		    }
		}
	};
}
