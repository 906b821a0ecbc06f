/*
 * Edits the charging schedule for the current user's vehicle. A mode switch chooses between
 * immediate charging (model 1) and scheduled charging (model 0), and seven day rows each hold a
 * time and an on/off flag. Settings are loaded once in onCreate into chargeBo; each tap then
 * changes that object in memory and repaints the affected row through initSubscribeItemView.
 * Submitting validates the object, gets a security password either from the cache or from a
 * prompt, and hands everything to havalService before the screen closes.
 */
package com.qualatra.ora.view.serve.charge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.widget.ChargeSettingCircleView;
import com.qualatra.ora.view.widget.CustomActionSheetDialog;
import com.qualatra.ora.view.widget.TimePopupWindow;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;

/**
 * 充电预约
 */
public class ChargeSettingActivity extends BaseActivity implements View.OnClickListener
{
	ImageButton					ibBack;
	TextView					tvSubscribe1;
	RelativeLayout				rllSubscribe;
	Button						btnSubmit;

	View						rllContainer;
	Button						rllImmediately, rllOrder;

	/**
	 * Index 1 to 7 pairs with Monday to Sunday in chargeBo: the switch statements below map
	 * circle_1 to the Mon fields and circle_7 to the Sun fields.
	 */
	ChargeSettingCircleView		circle_1, circle_2, circle_3, circle_4, circle_5, circle_6, circle_7;
	TextView					tvTime1, tvTime2, tvTime3, tvTime4, tvTime5, tvTime6, tvTime7;

	/**
	 * Replaced on every doSetSubscribe call; the callbacks dismiss whatever popup this field holds
	 * at that moment.
	 */
	private TimePopupWindow		timePopupWindow;

	/**
	 * Working copy of the settings. Nothing on this screen writes it back to the table; it leaves
	 * the screen only through doChargeSetting on submit.
	 */
	private ChargeBo			chargeBo;

	@Override
	public int getContentViewId()
	{
		return R.layout.activity_charge_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ChargeTableMgr mgr = new ChargeTableMgr(mContext);
		// Looked up by user id and VIN. When nothing is stored a blank object is used, so the
		// screen still opens and the later null checks do not end every action early.
		chargeBo = mgr.getBattStatus(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
		if (null == chargeBo)
		{
			chargeBo = new ChargeBo();
		}
		initView();
		initData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onClick(View v)
	{
		// Rapid repeat taps are dropped, so a double tap cannot open two pickers or submit twice.
		if (ClickUtil.isFastDoubleClick())
		{
			return;
		}
		if (null == v)
		{
			return;
		}
		switch (v.getId())
		{
			case R.id.btn_submit:
				submitData();
				break;
			case R.id.circle_1:
			case R.id.circle_2:
			case R.id.circle_3:
			case R.id.circle_4:
			case R.id.circle_5:
			case R.id.circle_6:
			case R.id.circle_7:
				// All seven days share one handler; the view id is carried through the action
				// sheet and the picker to select the right day.
				handleSubscribeItem(v.getId());
				break;
			case R.id.rll_model_immediately:
				if (null == chargeBo)
				{
					break;
				}
				// Immediate mode hides the day rows and moves the highlight left. The active
				// button gets white text and the other gets green text.
				chargeBo.setModel(1);
				rllContainer.setBackgroundResource(R.drawable.air_charging_setting_sel_left);
				rllSubscribe.setVisibility(View.GONE);
				tvSubscribe1.setText("插入充电枪，系统将立即开始充电");
				rllOrder.setTextColor(getResources().getColor(R.color.bg_green));
				rllImmediately.setTextColor(getResources().getColor(R.color.white));
				break;
			case R.id.rll_model_order:
				if (null == chargeBo)
				{
					break;
				}
				// Scheduled mode shows the day rows and moves the highlight right, with the button
				// colours reversed.
				chargeBo.setModel(0);
				rllContainer.setBackgroundResource(R.drawable.air_charging_setting_sel_right);
				rllSubscribe.setVisibility(View.VISIBLE);
				tvSubscribe1.setText("设置出发时间，系统会自动选择最佳时间开始充电");
				rllImmediately.setTextColor(getResources().getColor(R.color.bg_green));
				rllOrder.setTextColor(getResources().getColor(R.color.white));
				break;
		}
	}

	/**
	 * 预约充电时间处理
	 * @param id
	 *            事件ID
	 */
	public void handleSubscribeItem(final int id)
	{
		// Two entries: setting a time opens the picker, and deleting only switches the day off.
		// Both receive the id of the tapped circle.
		CustomActionSheetDialog dialog = new CustomActionSheetDialog(mContext).builder();
		dialog.addSheetItem("设定充电时间", CustomActionSheetDialog.SheetItemColor.Black,
				new CustomActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which)
					{
						doSetSubscribe(id);
					}
				});
		dialog.addSheetItem("删除设定时间", CustomActionSheetDialog.SheetItemColor.Black,
				new CustomActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which)
					{
						doCloseSubscribe(id);
					}
				});
		dialog.show();
	}

	/**
	 * 点击【设定充电时间】
	 * @param id
	 *            事件ID
	 */
	private void doSetSubscribe(final int id)
	{
		if (null == chargeBo)
		{
			return;
		}
		timePopupWindow = new TimePopupWindow(mContext);
		// The picker starts from the text shown in the row, which is either the stored time or the
		// 08:00 default, split on the colon: "08:00" gives hours "08" and minutes "00".
		String strTime = getSubscribeTime(id);
		String strTimes[] = strTime.split(":");
		timePopupWindow.setTime(strTimes[0], strTimes[1]);
		timePopupWindow.setOnPopupRightBtnClickListener(new TimePopupWindow.OnPopupRightBtnClickListener() {
			@Override
			public void onComplete(final String time)
			{
				switch (id)
				{
					case R.id.circle_1:
						// Choosing a time also switches the day on, so the row turns green at
						// once.
						chargeBo.setMonTime(time);
						chargeBo.setMonFlag(1);
						initSubscribeItemView(circle_1, tvTime1, chargeBo.getMonTime(), chargeBo.getMonFlag());
						break;
					case R.id.circle_2:
						chargeBo.setTueTime(time);
						chargeBo.setTueFlag(1);
						initSubscribeItemView(circle_2, tvTime2, chargeBo.getTueTime(), chargeBo.getTueFlag());
						break;
					case R.id.circle_3:
						chargeBo.setWedTime(time);
						chargeBo.setWedFlag(1);
						initSubscribeItemView(circle_3, tvTime3, chargeBo.getWedTime(), chargeBo.getWedFlag());
						break;
					case R.id.circle_4:
						chargeBo.setThuTime(time);
						chargeBo.setThuFlag(1);
						initSubscribeItemView(circle_4, tvTime4, chargeBo.getThuTime(), chargeBo.getThuFlag());
						break;
					case R.id.circle_5:
						chargeBo.setFriTime(time);
						chargeBo.setFriFlag(1);
						initSubscribeItemView(circle_5, tvTime5, chargeBo.getFriTime(), chargeBo.getFriFlag());
						break;
					case R.id.circle_6:
						chargeBo.setSatTime(time);
						chargeBo.setSatFlag(1);
						initSubscribeItemView(circle_6, tvTime6, chargeBo.getSatTime(), chargeBo.getSatFlag());
						break;
					case R.id.circle_7:
						chargeBo.setSunTime(time);
						chargeBo.setSunFlag(1);
						initSubscribeItemView(circle_7, tvTime7, chargeBo.getSunTime(), chargeBo.getSunFlag());
						break;
				}
				timePopupWindow.dismiss();
			}

			@Override
			public void onCancel()
			{
				timePopupWindow.dismiss();
			}
		});
		timePopupWindow.showAtLocation(rllOrder, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 点击【删除设定时间】
	 * @param id
	 *            事件ID
	 */
	private void doCloseSubscribe(int id)
	{
		if (null == chargeBo)
		{
			return;
		}
		switch (id)
		{
			case R.id.circle_1:
				// Only the flag is cleared. The time stays in chargeBo, so the row keeps showing
				// it in grey and the picker reopens at that time.
				chargeBo.setMonFlag(0);
				initSubscribeItemView(circle_1, tvTime1, chargeBo.getMonTime(), chargeBo.getMonFlag());
				break;
			case R.id.circle_2:
				chargeBo.setTueFlag(0);
				initSubscribeItemView(circle_2, tvTime2, chargeBo.getTueTime(), chargeBo.getTueFlag());
				break;
			case R.id.circle_3:
				chargeBo.setWedFlag(0);
				initSubscribeItemView(circle_3, tvTime3, chargeBo.getWedTime(), chargeBo.getWedFlag());
				break;
			case R.id.circle_4:
				chargeBo.setThuFlag(0);
				initSubscribeItemView(circle_4, tvTime4, chargeBo.getThuTime(), chargeBo.getThuFlag());
				break;
			case R.id.circle_5:
				chargeBo.setFriFlag(0);
				initSubscribeItemView(circle_5, tvTime5, chargeBo.getFriTime(), chargeBo.getFriFlag());
				break;
			case R.id.circle_6:
				chargeBo.setSatFlag(0);
				initSubscribeItemView(circle_6, tvTime6, chargeBo.getSatTime(), chargeBo.getSatFlag());
				break;
			case R.id.circle_7:
				chargeBo.setSunFlag(0);
				initSubscribeItemView(circle_7, tvTime7, chargeBo.getSunTime(), chargeBo.getSunFlag());
				break;
		}
	}

	/**
	 * Reads the row's displayed text, not chargeBo; any id other than the seven circles returns
	 * null.
	 */
	private String getSubscribeTime(int id)
	{
		String strTime = null;
		switch (id)
		{
			case R.id.circle_1:
				strTime = tvTime1.getText().toString();
				break;
			case R.id.circle_2:
				strTime = tvTime2.getText().toString();
				break;
			case R.id.circle_3:
				strTime = tvTime3.getText().toString();
				break;
			case R.id.circle_4:
				strTime = tvTime4.getText().toString();
				break;
			case R.id.circle_5:
				strTime = tvTime5.getText().toString();
				break;
			case R.id.circle_6:
				strTime = tvTime6.getText().toString();
				break;
			case R.id.circle_7:
				strTime = tvTime7.getText().toString();
				break;
		}
		return strTime;
	}

	private void initView()
	{
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		circle_1.setOnClickListener(this);
		circle_2.setOnClickListener(this);
		circle_3.setOnClickListener(this);
		circle_4.setOnClickListener(this);
		circle_5.setOnClickListener(this);
		circle_6.setOnClickListener(this);
		circle_7.setOnClickListener(this);
		rllImmediately.setOnClickListener(this);
		rllOrder.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		if (null != chargeBo)
		{
			// Sets only the hint text. The panel visibility and button colours for the same mode
			// are applied by initData, which onCreate calls right after.
			if (1 == chargeBo.getModel())
			{
				tvSubscribe1.setText("插入充电枪，系统将立即开始充电");
			}
			else
			{
				tvSubscribe1.setText("设置出发时间，系统会自动选择最佳时间开始充电");
			}
		}
	}

	public void initData()
	{
		if (null == chargeBo)
		{
			return;
		}
		// Only model 0 counts as scheduled here; any other value gets the immediate layout.
		if (0 == chargeBo.getModel())
		{
			rllSubscribe.setVisibility(View.VISIBLE);
			rllContainer.setBackgroundResource(R.drawable.air_charging_setting_sel_right);
			rllImmediately.setTextColor(getResources().getColor(R.color.bg_green));
			rllOrder.setTextColor(getResources().getColor(R.color.white));
		}
		else
		{
			rllContainer.setBackgroundResource(R.drawable.air_charging_setting_sel_left);
			rllSubscribe.setVisibility(View.GONE);
			rllOrder.setTextColor(getResources().getColor(R.color.bg_green));
			rllImmediately.setTextColor(getResources().getColor(R.color.white));
		}
		// Paints every day row from chargeBo, so the rows show stored times and states before any
		// tap.
		initSubscribeItemView(circle_1, tvTime1, chargeBo.getMonTime(), chargeBo.getMonFlag());
		initSubscribeItemView(circle_2, tvTime2, chargeBo.getTueTime(), chargeBo.getTueFlag());
		initSubscribeItemView(circle_3, tvTime3, chargeBo.getWedTime(), chargeBo.getWedFlag());
		initSubscribeItemView(circle_4, tvTime4, chargeBo.getThuTime(), chargeBo.getThuFlag());
		initSubscribeItemView(circle_5, tvTime5, chargeBo.getFriTime(), chargeBo.getFriFlag());
		initSubscribeItemView(circle_6, tvTime6, chargeBo.getSatTime(), chargeBo.getSatFlag());
		initSubscribeItemView(circle_7, tvTime7, chargeBo.getSunTime(), chargeBo.getSunFlag());
	}

	private void initSubscribeItemView(ChargeSettingCircleView circle, TextView tv, String time, int flag)
	{
		// When StringUtils.isEmpty reports the time empty, 08:00 is displayed but not stored, so
		// chargeBo keeps the empty value until the user picks a time.
		if (!StringUtils.isEmpty(time))
		{
			tv.setText(time);
		}
		else
		{
			tv.setText("08:00");
		}
		// Flag 1 paints the text and circle green (79, 176, 80); any other flag paints both grey
		// (174, 174, 174).
		if (1 == flag)
		{
			int argb = Color.argb(255, 79, 176, 80);
			tv.setTextColor(argb);
			circle.setCircleColor(argb);
		}
		else
		{
			int argb = Color.argb(255, 174, 174, 174);
			tv.setTextColor(argb);
			circle.setCircleColor(argb);
		}
	}

	/**
	 * 提交设置
	 */
	private void submitData()
	{
		if (null == chargeBo)
		{
			return;
		}
		// When chargeBo.isCorrert fails, a notice that back and outside taps cannot cancel asks
		// the user to set a time, and the early return keeps the settings from being sent.
		if (!chargeBo.isCorrert())
		{
			CommonDialog dialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
				@Override
				public void onLeftClick()
				{
				}

				@Override
				public void onRightClick()
				{
				}
			});
			dialog.setContentStr("请设置时间后再提交");
			dialog.setDialogBtnStr(null, "确定");
			dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_105);
			return;
		}
		// With a still-valid cached password the prompt is skipped. Without fingerprint control,
		// the cached password is sent with flag 0. With fingerprint control, flag 1 is sent with
		// the MD5 of the VIN followed by the token id.
		if (AppCache.getInstance().isScyPwdVaild())
		{
			if (!AppCache.getInstance().isFpControl())
			{
				sendChargeSetting(0, AppCache.getInstance().getScyPwd());
			}
			else
			{
				sendChargeSetting(1, SecurityUtils.md5(AppConfig.getInstance().getVin()
						+ AppConfig.getInstance().getTokenId()));
			}
		}
		else
		{
			// Otherwise the user must enter the password, and sending happens from the prompt's
			// callback.
			startScyPwdVerify();
		}
	}

	/** 校验安全密码 **/
	private void startScyPwdVerify()
	{
		ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(this);
		scyPwdUtil.initScyPwd(R.id.btn_submit);
		scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
			@Override
			public void onUtilScyPwdFinish(String scyPwd, int fingerControl)
			{
				// The prompt reports the entered password and the fingerprint flag, which are
				// passed on unchanged.
				sendChargeSetting(fingerControl, scyPwd);
			}
		});
		scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
			@Override
			public void onOpenFingerHint()
			{
				// When the prompt suggests enabling fingerprint, the settings screen opens.
				startActivity(new Intent(ChargeSettingActivity.this, SettingActivity.class));
			}
		});
	}

	private void sendChargeSetting(int fingerControl, String scyPwd)
	{
		// If havalService is null nothing is sent, but finish still runs.
		if (null != havalService)
		{
			havalService.doChargeSetting(fingerControl, scyPwd, chargeBo);
		}
		finish();
	}
}
