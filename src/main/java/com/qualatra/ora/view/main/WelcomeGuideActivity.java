/*
 * Shows three full-screen guide pages in a ViewPager. A button on the last page records in
 * preferences that the guide has been seen, starts MainActivity and closes this screen. While the
 * activity is in the foreground it binds HavalService in onResume and unbinds it in onPause. On
 * connection it calls notifyStart(true) and posts a BindServiceEvent on the default EventBus. The
 * page adapter reads the shared viewList, so the pages are built once in initView and reused each
 * time the pager adds or removes them.
 */
package com.qualatra.ora.view.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.event.service.BindServiceEvent;
import com.qualatra.ora.service.HavalService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *@Comments: 用户指引引导界面
 */
public class WelcomeGuideActivity extends Activity {

	/**
	 * Holds the three guide pages in display order; the adapter's count and positions come
	 * straight from this list.
	 */
	private ArrayList<View> viewList;
	private ViewPager pager;
	private Context mContext;
	private RelativeLayout guide1;
	private RelativeLayout guide2;
	private RelativeLayout guide3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws, so this
		// order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏系统标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态信息
		setContentView(R.layout.activity_guide);
		mContext = this;
		initView();
	}

	private void initView() {
		viewList = new ArrayList<View>();
		pager = findViewById(R.id.main_userguide_viewpager);

		// Pages are inflated with no parent, so the root layout params only take effect once the
		// pager adds the page in instantiateItem.
		guide1 = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.userguide_page1_vlayout, null);
		guide2 = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.userguide_page2_vlayout, null);
		guide3 =(RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.userguide_page3_vlayout, null);

		viewList.add(guide1);
		viewList.add(guide2);
		viewList.add(guide3);

		UserPageAdapter adapter = new UserPageAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		// The button exists only in the third page's layout, so the lookup is done on guide3
		// rather than on the activity.
		View goto_app_btn = guide3.findViewById(R.id.goto_app_btn);
		goto_app_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WelcomeGuideActivity.this.setResult(RESULT_OK);
				/**
				 * 设置关闭引导页
				 */
				PreferenceHelper helper=new PreferenceHelper(mContext,"haval_UserguideFile_20171215");
				// The flag is stored as the string "FALSE", not a boolean, so any reader has to
				// compare it as text.
				helper.putValue("haval_isFirst_20171215","FALSE");
				Intent intent = new Intent();
				intent.setClass(WelcomeGuideActivity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so pressing back in
				// MainActivity does not return here.
				finish();
			}
		});
	}

	public HavalService havalService;
	/**
	 * Receives the result of the bindService call made in onResume.
	 */
	ServiceConnection mConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works only when the binder is a HavalService.HavalBinder; any other binder
			// type throws ClassCastException here.
			havalService = ((HavalService.HavalBinder) service).getService();
			if(havalService != null){
				havalService.notifyStart(true);
				BindServiceEvent bEvent = new BindServiceEvent();
				EventBus.getDefault().post(bEvent);
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};


	@Override
	protected void onResume() {
		// Binding in onResume and unbinding in onPause keeps exactly one binding for each
		// foreground period.
		Intent bindintent = new Intent(this, HavalService.class);
		bindService(bindintent, mConn, Context.BIND_AUTO_CREATE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindService(mConn);
	}


	private class UserPageAdapter extends PagerAdapter {

		public UserPageAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the stored view rather than casting object; this works because
			// instantiateItem returns that same view.
			container.removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// The default returns POSITION_UNCHANGED, so pages are never re-created after
			// notifyDataSetChanged.
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is also its own key object, so an identity check is enough.
			return view == object;
		}
	}
}
