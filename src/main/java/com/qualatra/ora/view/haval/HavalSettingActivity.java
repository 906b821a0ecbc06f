/*
 * Lets the user pick a remote engine run time and an air-conditioning run time, each 1 to 30, plus
 * an air temperature from 17 to 31, then stores them. onCreate reads the cached vehicle setting
 * into three int fields, and onResume switches the screen to engine mode. The buttons then change
 * the time of whichever mode ShowAirType last selected, or step the temperature. Each time change
 * redraws HavalSettingBar and updates tvTime; BubbleSeekBar shows the temperature as an offset
 * from 17. saveData writes all three values to the database, reloads AppCache and closes the
 * screen.
 */
package com.qualatra.ora.view.haval;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.BubbleSeekBar;
import com.qualatra.ora.view.widget.HavalSettingBar;

/**
 * 功能描述: 哈弗：远程空调发动机设置
 */
public class HavalSettingActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton ibBack;

	Button btnSubmit;
	BubbleSeekBar seekBarTemperature;
	Button btnSettingEngine;
	Button btnSettingAir;

	ImageButton ibLess;
	ImageButton ibMore;

	TextView tvTime;
	RelativeLayout rllAirTemp;
	ImageView ivAirTempTmp;
	ImageView ivAirTempLess;
	ImageView ivAirTempMore;

	LinearLayout lnlSelect;
	HavalSettingBar havalSettingBar;
	LinearLayout lnlLess;
	LinearLayout lnlMore;
	LinearLayout lnlExp1;

	/**
	 * When true, entering air mode shows the seek bar indicator through a short background wait
	 * and WaitHandler rather than directly.
	 */
	private boolean isFirst = true;

	/**
	 * Starts true so that the ShowAirType(false) call in onResume gets past its same-mode guard
	 * and builds the engine view on first display.
	 */
	private boolean isShowAir = true;

	// 发动机时间
	private int mEngineTime = 15;
	// 空调时间
	private int mAirTime = 15;

	// 温度
	private int mAirTemperature = 23;

	@Override
	public int getContentViewId() {
		return R.layout.activity_haval_setting;
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * the seek bar; it sets progress as temperature minus 17, e.g. 23 gives 6.
	 */
	Handler WaitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			obtainMessage();

			seekBarTemperature.setProgress(mAirTemperature - 17);
			seekBarTemperature.setProgressText(mAirTemperature - 17);
			seekBarTemperature.setShowIndicator(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView registers listeners on the bound view fields, so they must already be set at
		// this point.
		initView();
		VehicleSettingBo setting = AppCache.getInstance()
				.getCurVehicleSettingInfo();

		// With no cached setting, the defaults 15, 15 and 23 stay.
		if (setting != null) {
			String engine = setting.getEngineApptTimeSetting();// 发动机时间
			if (!StringUtils.isEmpty(engine)) {
				// A non-numeric stored string makes parseInt throw here; an empty one keeps the
				// default.
				mEngineTime = Integer.parseInt(engine);
			}

			// Out-of-range values are replaced by 30 rather than clamped to the nearest bound, so
			// 0 becomes 30.
			if (mEngineTime < 1 || mEngineTime > 30) {
				mEngineTime = 30;
			}

			// The bar value is time / 30 * 180, so 15 gives 90 and 30 gives 180; a time of 1 is
			// divided by 60 instead and gives 3 rather than 6.
			if (mEngineTime == 1) {
				havalSettingBar
						.DrawHavalSettingBar((float) ((StringUtils
								.toDouble("" + mEngineTime) / 60) * 180));

			} else {
				havalSettingBar
						.DrawHavalSettingBar((float) ((StringUtils
								.toDouble("" + mEngineTime) / 30) * 180));
			}

			String air_time = setting.getAirApptTimeSetting();// 空调时间
			if (!StringUtils.isEmpty(air_time)) {
				mAirTime = Integer.parseInt(air_time);
			}

			if (mAirTime < 1 || mAirTime > 30) {
				mAirTime = 30;
			}

			String air_temp = setting.getAirApptTempSetting();// 温度
			if (!StringUtils.isEmpty(air_temp)) {
				mAirTemperature = Integer.parseInt(air_temp);
			}

			// An out-of-range temperature falls back to 23, not to 17 or 31.
			if (mAirTemperature < 17 || mAirTemperature > 31) {
				mAirTemperature = 23;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns it shows engine mode and hides lnlExp1, keeping the values
		// already chosen.
		ShowAirType(false);
		lnlExp1.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// 返回
		ibBack.setOnClickListener(this);
		// 提交
		btnSubmit.setOnClickListener(this);

		btnSettingEngine.setOnClickListener(this);
		btnSettingAir.setOnClickListener(this);

		ibLess.setOnClickListener(this);
		ibMore.setOnClickListener(this);

		lnlLess.setOnClickListener(this);
		lnlMore.setOnClickListener(this);

		ivAirTempLess.setOnClickListener(this);
		ivAirTempMore.setOnClickListener(this);

		// 空调温度
		seekBarTemperature
				.setOnSeekBarChangedListener(new BubbleSeekBar.OnSeekBarChangedListener() {
					@Override
					public void onProgress(int progress) {
						// Maps seek bar progress 0 to 14 back to temperature 17 to 31.
						mAirTemperature = progress + 17;
					}
				});

	}

	@Override
	public void onClick(View view) {
		if (view == null)
			return;

		switch (view.getId()) {
		case R.id.ib_back:// 返回
			finish();
			break;
		case R.id.btn_submit:// 提交
			saveData();
			break;
		case R.id.btn_setting_engine:// 发动机
			ShowAirType(false);
			lnlExp1.setVisibility(View.GONE);
			break;
		case R.id.btn_setting_air:// 空调
			ShowAirType(true);
			lnlExp1.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_air_temp_less:// 空调温度 <<
			// The bound is checked before stepping, so the temperature stays within 17 to 31 and
			// the seek bar follows it.
			if (mAirTemperature > 17) {
				mAirTemperature = mAirTemperature - 1;
				seekBarTemperature.setProgress(mAirTemperature - 17);
			}
			break;
		case R.id.iv_air_temp_more:// 空调温度 >>
			if (mAirTemperature < 31) {
				mAirTemperature = mAirTemperature + 1;
				seekBarTemperature.setProgress(mAirTemperature - 17);
			}
			break;
		// The icon and its surrounding layout both act on the time of the mode that ShowAirType
		// last selected.
		case R.id.ib_less:// 时间 -
		case R.id.lnl_less:
			SetTimeChange(false);
			break;
		case R.id.ib_more:// 时间 +
		case R.id.lnl_more:
			SetTimeChange(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存设置到本地数据库
	 */
	private void saveData() {
		VehicleSettingMgr settingMgr = new VehicleSettingMgr(mContext);
		// Argument order is air time, air temperature, engine time.
		settingMgr.updateVehicleSetting(String.valueOf(mAirTime),
				String.valueOf(mAirTemperature), String.valueOf(mEngineTime));
		// 保存成功之后统计友盟
		onUmengEvent("climateEngineSetting");
		// The cache reload follows the database write, so readers of AppCache see the new values.
		AppCache.getInstance().UpdateVehicleSetting(mContext);
		ToastUtil.showToast(mContext, "保存成功");
		finish();

	}

	private void ShowAirType(boolean isAir) {
		// Repeated taps on the current mode return here without redrawing anything.
		if (this.isShowAir == isAir)
			return;

		this.isShowAir = isAir;

		if (isAir) {
			lnlSelect
					.setBackgroundResource(R.drawable.air_engine_setting_sel_right);
			seekBarTemperature.setVisibility(View.VISIBLE);

			rllAirTemp.setVisibility(View.VISIBLE);
			ivAirTempTmp.setVisibility(View.VISIBLE);
			ivAirTempLess.setVisibility(View.VISIBLE);
			ivAirTempMore.setVisibility(View.VISIBLE);

			tvTime.setText(String.valueOf(mAirTime));

			if (isFirst) {
				ThreadWait runnable = new ThreadWait(WaitHandler);
				new Thread(runnable).start();
			} else {
				seekBarTemperature.setShowIndicator(isAir);
			}

			// Same bar formula as for the engine time, here applied to the air time.
			if (mAirTime == 1) {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mAirTime) / 60) * 180));

			} else {
				havalSettingBar
						.DrawHavalSettingBar((float) ((StringUtils
								.toDouble("" + mAirTime) / 30) * 180));
			}

		} else {
			lnlSelect
					.setBackgroundResource(R.drawable.air_engine_setting_sel_left);
			seekBarTemperature.setVisibility(View.GONE);

			rllAirTemp.setVisibility(View.GONE);
			ivAirTempTmp.setVisibility(View.GONE);
			ivAirTempLess.setVisibility(View.GONE);
			ivAirTempMore.setVisibility(View.GONE);

			tvTime.setText(String.valueOf(mEngineTime));
			// Engine mode always hides the temperature indicator.
			seekBarTemperature.setShowIndicator(isAir);

			if (mEngineTime == 1) {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mEngineTime) / 60) * 180));

			} else {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mEngineTime) / 30) * 180));
			}
		}

	}

	/**
	 * Moves the shown mode's time by one and clamps it to 1 to 30, e.g. 30 plus one stays 30 and 1
	 * minus one stays 1. It then refreshes tvTime and redraws the bar with the onCreate formula.
	 */
	private void SetTimeChange(boolean isMore) {
		if (isShowAir) {
			if (isMore) {
				mAirTime = mAirTime + 1;
				if (mAirTime > 30) {

					mAirTime = 30;
				}
			} else {
				mAirTime = mAirTime - 1;

				if (mAirTime < 1) {

					mAirTime = 1;
				}
			}

			tvTime.setText(String.valueOf(mAirTime));

			if (mAirTime == 1) {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mAirTime) / 60) * 180));

			} else {
				havalSettingBar
						.DrawHavalSettingBar((float) ((StringUtils
								.toDouble("" + mAirTime) / 30) * 180));
			}
		} else {
			if (isMore) {
				mEngineTime = mEngineTime + 1;
				if (mEngineTime > 30) {
					mEngineTime = 30;
				}
			} else {
				mEngineTime = mEngineTime - 1;

				if (mEngineTime < 1) {
					mEngineTime = 1;
				}
			}

			tvTime.setText(String.valueOf(mEngineTime));

			if (mEngineTime == 1) {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mEngineTime) / 60) * 180));

			} else {
				havalSettingBar.DrawHavalSettingBar((float) ((StringUtils
						.toDouble("" + mEngineTime) / 30) * 180));
			}
		}
	}

	/**
	 * On a worker thread, sleeps mTime milliseconds (3) and then posts an empty message, so
	 * WaitHandler does the seek bar work on the handler's own thread.
	 */
	public class ThreadWait implements Runnable {
		private Handler mHandler = null;
		private int mTime = 0;

		public ThreadWait(Handler hand) {
			mHandler = hand;
			mTime = 3;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(mTime);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			mHandler.sendMessage(msg);
		}
	}

}
