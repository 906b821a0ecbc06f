/*
 * Shows the newest stored vehicle diagnosis report, starts a new remote diagnosis, and plays back
 * its result group by group. A tap on the diagnose area goes through login, vehicle, network and
 * service checks, then startDiagnose spins a progress ring and a ThreadWait waits 1500 ms before
 * WaitHandler calls sendDiagnose. On success the saved report is replayed by ThreadAnimDiagnose,
 * which posts one numbered message per group to AnimHandler, and the sentinel 99999 switches to
 * the full result view. The global diagnosing flag in AppCache blocks navigation and report
 * reloads during a run, and isNeedStop, set by the Home key listener, cuts the replay short.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ImageUtils;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.diagnose.DiagnoseReportBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemTableMgr;
import com.qualatra.ora.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.haval.ShowNoCarEvent;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.haval.diagnose.SendDiagnoseListener;
import com.qualatra.ora.model.haval.diagnose.SendDiagnoseModel;
import com.qualatra.ora.model.haval.diagnose.SendDiagnoseRequest;
import com.qualatra.ora.model.haval.diagnose.SendDiagnoseResponse;
import com.qualatra.ora.presenter.mine.MineDataPresenter;
import com.qualatra.ora.service.TspDataStorage;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.message.type.MessageTypeActivity;
import com.qualatra.ora.view.mine.MineActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every click target set up in initView is routed through the single onClick below, and all UI
 * work happens on the main thread through the two Handler fields.
 */
public class DiagnoseFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Set once the view is inflated and bound, so lazyLoad never touches the bound views before
	 * they exist.
	 */
	private boolean isPrepared;
	/**
	 * Set to true by the Home key callbacks and reset to false by registerHomeListener on every
	 * resume. The background replay thread reads it before each step and then jumps straight to
	 * the end sentinel.
	 */
	private boolean isNeedStop = false;
	
	@BindView(R.id.iv_avatar)     ImageView    ivAvatar;
	@BindView(R.id.civ_user_icon) CircleImageView ivUserIcon;
	@BindView(R.id.tv_vehicle_select)             TextView     tvVehicleSelect;
	@BindView(R.id.rll_vehicle_select)            RelativeLayout rllVehicleSelect;
	@BindView(R.id.iv_select_arrows)              ImageView     ivSelectArrows;
	@BindView(R.id.ibMessage)                     ImageView    ibMessage;
	@BindView(R.id.rll_message)                   RelativeLayout rllMessage;
	@BindView(R.id.rll_user)                      RelativeLayout rllUser;
	@BindView(R.id.ll_diagnose_result)            LinearLayout  lnlDiagnoseResult;
	@BindView(R.id.bl_recyclerView)               RecyclerView  recyclerView;
	@BindView(R.id.ll_diagnose_score)             LinearLayout  lnlDiagnoseScore;
	@BindView(R.id.iv_diagnose)                   ImageView    ivDiagnose;
	@BindView(R.id.tv_score)                      TextView     tvScore;
	@BindView(R.id.tv_diagnose)                   TextView     tvDiagnose;
	@BindView(R.id.tv_diagnose_time)              TextView     tvDiagnoseTime;
	@BindView(R.id.tv_last_time)                  TextView     tvLastTime;
	@BindView(R.id.rll_diagnose)                  RelativeLayout rllDiagnose;
	@BindView(R.id.tv_explation_hint)             TextView     tvExplationHint;
	@BindView(R.id.tv_order)                      TextView     tvExplationOrder;
	@BindView(R.id.rll_explation)                 RelativeLayout lnlExplation;
	@BindView(R.id.rpb_progress)                  RoundProgressBar  roundProgressBar;
	@BindView(R.id.ll_null_diagnose)              LinearLayout  lnlNullDiagnose;
	@BindView(R.id.tv_last_score)                 TextView     tvLastScore;
	@BindView(R.id.ll_last_diagnose)              LinearLayout  lnlLastDiagnose;
	@BindView(R.id.btn_diagnose_haval)            Button       btnDiagnoseRecord;
	@BindView(R.id.iv_progress)                   ImageView     ivDiagnoseProgress;
	@BindView(R.id.tv_diagnose_count)             TextView     tvDiagnoseCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_diagnose, null);
		// The returned unbinder is kept so onDestroyView can release the bound views.
		unbinder = ButterKnife.bind(this, view);
		isPrepared = true;
		// Covers the case where the fragment is already visible when its view is created;
		// otherwise lazyLoad runs later from the base class.
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		// Both conditions must hold: the view must be bound and the fragment must be visible
		// (isVisible comes from the base class). Only click listeners are attached past this
		// point.
		if (!isPrepared || !isVisible) {
			return;
		}
		initView();
	}
	
	@Override
	public void onResume() {		
		super.onResume();
		
		// Runs first so isNeedStop is cleared and a fresh Home watcher exists before anything else
		// on resume.
		registerHomeListener();
		
		// Does nothing while a diagnosis is running, so a resume does not replace the spinner or
		// the replay in progress.
		showLastDiagnoseReport();
		
		// With a stored user id, the avatar comes from the icon bytes in the user table, falling
		// back to the selected default icon. Without a user id, the logged-out default icon is
		// shown.
		if (!StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
			UserTableMgr tableMgr = new UserTableMgr(mContext);
			byte[] imgData = tableMgr.getUserIconData();

			if (imgData != null) {
				ivUserIcon.setVisibility(View.VISIBLE);

				// The stored bytes are decoded to a bitmap and then cropped into a circle before
				// display.
				Bitmap bmp = ImageUtils.Bytes2Bimap(imgData);
				ivUserIcon.setImageBitmap(MineDataPresenter
						.createCircleBmp(bmp));

				ivAvatar.setVisibility(View.GONE);
			} else {
				ivUserIcon.setVisibility(View.GONE);

				ivAvatar.setVisibility(View.VISIBLE);
				ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),
						R.drawable.main_nav_personal_sel_and));
			}
		} else {// 请登录
			ivUserIcon.setVisibility(View.GONE);

			ivAvatar.setVisibility(View.VISIBLE);
			ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(),
					R.drawable.main_nav_personal_and));
		}
		
		// Refreshes the vehicle label and selector arrow from the current cached vehicle.
		initVehicleData();
	}
		

		
		
	@Override
	public void onPause() {
		super.onPause();	
		// The watcher is dropped after stopping, so the null check in registerHomeListener creates
		// and starts a new one on the next resume.
		mHomeWatcher.stopWatch();
		mHomeWatcher = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onCreateView; they must not be used after this.
		unbinder.unbind();
	}
	
	/**
	 * Only wires the six clickable views to this fragment; the visible content is set by the show
	 * methods.
	 */
	private void initView() {
		

		rllMessage.setOnClickListener(this);
		btnDiagnoseRecord.setOnClickListener(this);
		rllDiagnose.setOnClickListener(this);
		tvExplationOrder.setOnClickListener(this);
		rllUser.setOnClickListener(this);	
		rllVehicleSelect.setOnClickListener(this);
		

	}
	
	@Override
	public void onClick(View v) {
		// A null view is ignored. Otherwise the view id picks the action, and most branches send a
		// user without a token to the login screen first.
		if (v == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.rll_message:// 消息
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
				Intent Lintent = new Intent(mContext, LoginActivity.class);
				startActivity(Lintent);
			} else {
				// While a diagnosis runs, leaving for the message center is refused with a toast
				// so the run is not interrupted.
				if (AppCache.getInstance().isDiagnosing()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
					return;
				}
				MobclickAgent.onEvent(mContext, "useMessageCenter");
				// 跳转消息中心
				Intent intent = new Intent(mContext, MessageTypeActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.rll_user:
			
			// The profile screen needs no login here, but it is still blocked during a diagnosis.
			if (AppCache.getInstance().isDiagnosing()) {
				ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
				return;
			}			
			
			Intent intent = new Intent(mContext, MineActivity.class);
			startActivity(intent);

			break;

		case R.id.tv_order:// 预约维修

			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
				Intent Lintent = new Intent(mContext, LoginActivity.class);
				startActivity(Lintent);
			} else {
				// 预约维修
				if (AppCache.getInstance().isDiagnosing()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
					return;
				}
				
				Intent intent2 = new Intent(mContext, ReservationActivity.class);
				startActivity(intent2);
			}
			break;

		case R.id.btn_diagnose_haval:
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
				Intent Lintent = new Intent(mContext, LoginActivity.class);
				startActivity(Lintent);
			} else {
				if (AppCache.getInstance().isDiagnosing()) {
					ToastUtil.showToast(mContext, getResources().getString(R.string.run_diagnose));
					return;
				}	
				
				if(mContext!=null){
					MobclickAgent.onEvent(mContext, "diagnoseRecord");
				}				

				// 历史记录
				Intent RecordIntent = new Intent(mContext, DiagnoseListActivity.class);
				startActivity(RecordIntent);
			}
			break;
			
		// Checks run in a fixed order and each failure returns early: login token, current
		// vehicle, network, service type, vehicle type, service status, then CAN signal type. Only
		// a vehicle that passes all of them reaches startDiagnose.
		case R.id.rll_diagnose:
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
				Intent Lintent = new Intent(mContext, LoginActivity.class);
				startActivity(Lintent);
			} else {				
				
				VehicleBo curVehicle = AppCache.getInstance().getCurVehicleInfo();
				// With no current vehicle, a ShowNoCarEvent with argument 0 is posted on the
				// default EventBus for a subscriber to show the no-vehicle prompt.
				if ( curVehicle == null) {// (没绑车辆弹窗)
					ShowNoCarEvent event = new ShowNoCarEvent(0);
					EventBus.getDefault().post(event);
					return;
				}
				
				// 检测网络是否正常
				if (!AppConfig.getInstance().isNetworkConnected()) {
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.prompt_net_stop_string));
					return;
				}
				
				String owner = curVehicle.getServiceType();
				// A service type of "0" is refused with a toast.
				if (!StringUtils.isEmpty(owner) && "0".equals(owner)) {
					ToastUtil.showToast(mContext, "当前车辆为一期车，不支持该功能");
					return;
				}

				// Vehicle types 3 and 0 get a non-cancellable notice with only a confirm button.
				// Its click callbacks are empty, and the text is set after show().
				int typeIsH6 = curVehicle.getVehicleType();
				if (typeIsH6 == 3 || typeIsH6 == 0) {
					CommonDialog dialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);


					dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

						@Override
						public void onLeftClick() {

						}

						@Override
						public void onRightClick() {

						
						}
					});

					dialog.show();
					dialog.setContentStr("\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
					dialog.setDialogBtnStr("", "确定");
					return;
				}
				
				// 判断状态是否过期
				int status = curVehicle.getTserviceStatus();
				// Only status 2 continues. Status 6 and any other non-2 value show RenewIngDialog,
				// and status 4 shows RenewOutDialog. For example, status 5 gets the same dialog as
				// 6.
				if(status != 2){
					if (status == 6) {// 续费中
						RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					} else if (status == 4) {// 已失效
						RenewOutDialog dialog = new RenewOutDialog(mContext, R.style.ActionSheetDialogStyle);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					} else {// 服务不可用
						RenewIngDialog dialog = new RenewIngDialog(mContext, R.style.ActionSheetDialogStyle);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					}
					return;
				}
				

				// A CAN signal type of exactly "CH141E" is refused with the same
				// unsupported-vehicle notice as above.
				if(curVehicle.getCanSignalType() != null && "CH141E".equals(curVehicle.getCanSignalType())){
					CommonDialog dialog = new CommonDialog(getActivity(), R.style.ActionSheetDialogStyle);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);


					dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

						@Override
						public void onLeftClick() {

						}

						@Override
						public void onRightClick() {

						
						}
					});

					dialog.show();
					dialog.setContentStr("\n温馨提示：\n\n当前车辆不支持该功能，详情请查看该车车型配置表\n");
					dialog.setDialogBtnStr("", "确定");
					return;
				}

				
				startDiagnose();	
			}
			break;
		case R.id.rll_vehicle_select:
			onClickVehicleSelect();
			break;
		}
	}
	
	/**
	 * The layout for when no report is stored: only the start prompt and a static ring are shown.
	 * Any running rotation is cleared and both ring images are reset.
	 */
	private void showNullDiagnose(){
		tvDiagnose.setText("开始诊断");
		tvDiagnose.setVisibility(View.VISIBLE);		
		lnlDiagnoseScore.setVisibility(View.GONE);	    
		lnlNullDiagnose.setVisibility(View.VISIBLE);
		tvDiagnoseTime.setVisibility(View.GONE);	
		btnDiagnoseRecord.setVisibility(View.GONE);
		lnlLastDiagnose.setVisibility(View.GONE);
		lnlDiagnoseResult.setVisibility(View.GONE);	
		roundProgressBar.setVisibility(View.GONE);
		
		ivDiagnoseProgress.setVisibility(View.VISIBLE);
		lnlExplation.setVisibility(View.GONE);
		ivDiagnoseProgress.clearAnimation();		
		ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_1));
		ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle));
		
	}
	
	/**
	 * Summary layout for the last stored report: score ring, "last score" text and time, and the
	 * history button, with the detail list hidden. It is skipped while a diagnosis runs.
	 */
	private void showLastDiagnoseReport(){
		if (AppCache.getInstance().isDiagnosing()) {
			return;
		}
		
		DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(mContext);
		DiagnoseReportBo reportBo = reportTableMgr.getLastReport();
		if (reportBo == null) {
			showNullDiagnose();			
		} else {
			tvDiagnose.setVisibility(View.GONE);		
			lnlDiagnoseScore.setVisibility(View.VISIBLE);	    
			lnlNullDiagnose.setVisibility(View.GONE);
			tvDiagnoseTime.setVisibility(View.GONE);		 
			btnDiagnoseRecord.setVisibility(View.VISIBLE);
			lnlLastDiagnose.setVisibility(View.VISIBLE);
			lnlDiagnoseResult.setVisibility(View.GONE);
			roundProgressBar.setVisibility(View.VISIBLE);
			
			ivDiagnoseProgress.setVisibility(View.VISIBLE);
			lnlExplation.setVisibility(View.VISIBLE);
			
			showRequestResultScore(reportBo.getScoreByShow());
			tvLastScore.setText("上次诊断得分" + reportBo.getScoreByShow());
			// checkTime is stored as a string, converted to a long, then formatted for display.
			tvLastTime.setText(TimeUtils.getTimeFullFormat(StringUtils.toLong(reportBo.getCheckTime())));	
		}		
	}

	
	/**
	 * Used when a run ends, whether it worked or not. The newest report is read again from the
	 * database, so after a failed run this shows whatever report was stored before, or the empty
	 * layout if none exists. Unlike the summary layout, it shows the detail list and writes the
	 * time into tvDiagnoseTime.
	 */
	private void showRequestResult() {
		DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(mContext);
		DiagnoseReportBo reportBo = reportTableMgr.getLastReport();
		if (reportBo == null) {
			showNullDiagnose();			
		} else {
			tvDiagnose.setVisibility(View.GONE);		
			lnlDiagnoseScore.setVisibility(View.VISIBLE);	    
			lnlNullDiagnose.setVisibility(View.GONE);
			btnDiagnoseRecord.setVisibility(View.VISIBLE);
			lnlLastDiagnose.setVisibility(View.GONE);
			lnlDiagnoseResult.setVisibility(View.VISIBLE);	
			roundProgressBar.setVisibility(View.VISIBLE);
			
			ivDiagnoseProgress.setVisibility(View.GONE);
			lnlExplation.setVisibility(View.VISIBLE);
			
			tvDiagnoseTime.setVisibility(View.VISIBLE);	
			
			showRequestResultScore(reportBo.getScoreByShow());
			tvDiagnoseTime.setText(TimeUtils.getTimeFullFormat(StringUtils.toLong(reportBo.getCheckTime())));
			
			showDiagnoseDetail(reportBo);
			
		}	
		
	}


	
	/**
	 * The ring image and colour come from score bands: below 50, 50 to 79, 80 to 89, and 90 and
	 * above. For example, 85 gives the third image with rgb(255,106,0). The hint is separate: only
	 * exactly 100 hides the repair-booking link, so a score of 95 shows a green ring but still
	 * offers booking.
	 */
	private void showRequestResultScore(int score){
		
		roundProgressBar.setProgress(score);
		if (score < 50) {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_6_circle_5));
			roundProgressBar.setCricleProgressColor(Color.rgb(114, 40, 189));
		} else if (score < 80) {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_4));
			roundProgressBar.setCricleProgressColor(Color.rgb(255, 0, 89));
		} else if (score < 90) {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_3));
			roundProgressBar.setCricleProgressColor(Color.rgb(255, 106, 0));
		} else {
			ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_5));
			roundProgressBar.setCricleProgressColor(Color.rgb(126, 211, 33));
		}
		if (score == 100) {
			tvExplationHint.setText("车辆状态良好，请继续保持");
			tvExplationOrder.setVisibility(View.GONE);
		} else {
			tvExplationHint.setText("建议到4S店做进一步检测，");
			tvExplationOrder.setVisibility(View.VISIBLE);
		}
		
		tvScore.setText(String.valueOf(score));
	}
	
	/**
	 * Builds one list group per check type from the report's item rows. bugCount counts groups
	 * that hold at least one non-empty fault, not individual faults.
	 */
	private void showDiagnoseDetail(DiagnoseReportBo reportBo) {
		recyclerView.setVisibility(View.VISIBLE);
		
		DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(mContext);
		List<DiagnoseReportItemBo> itemBoList = itemTableMgr.getDiagnoseReportItem(reportBo.getReportId());
		
		int bugCount = 0;
		ArrayList<DiagnoseDetailData> groupData = new ArrayList<>();
		String itemName = "";
		// Example: rows Engine "x", Engine "y", Brake null give the groups Engine{x,y} and Brake
		// with no children. The list size is 2 and bugCount is 1, so the text reads that 2 items
		// were scanned and 1 has a problem.
		for (int i = 0; i < itemBoList.size(); i++) {
			itemName = itemBoList.get(i).getCheckItemTypeName();
			
			// Only rows whose earlier same-type row has a non-null fault name are skipped. If a
			// type's first row has a null fault name, a later row of that type still starts its
			// own group.
			if (isGroupedBefore(itemBoList, i)) {
				continue;
			}
			// A null fault name makes a group with null children. That is how a check type with no
			// fault is listed.
			if (itemBoList.get(i).getFaultItemName() == null ) {
				DiagnoseDetailData group = new DiagnoseDetailData(itemName, null);
				groupData.add(group);
				continue;
			} else {
				List<DiagnoseSubData> children = new ArrayList<>();		
				
				// A non-null but empty fault name still creates a group, just without a child for
				// this row.
				if (!StringUtils.isEmpty(itemBoList.get(i).getFaultItemName())) {
					DiagnoseSubData child1 = new DiagnoseSubData();
					child1.setSubItemName(itemBoList.get(i).getFaultItemName());
					child1.setSubItemContent(itemBoList.get(i).getFaultItemDesc());
					children.add(child1);	
					bugCount++;
				}	
				
				// Later rows with the same type name are gathered here and skipped by the outer
				// loop, so the type is not listed twice.
				for (int j = i + 1; j < itemBoList.size(); j++) {
					if (itemBoList.get(j).getCheckItemTypeName().equals(itemName) ) {
						if (!StringUtils.isEmpty(itemBoList.get(j).getFaultItemName())) {
							// bugCount rises only when the first child of this group is added, so
							// a group with several faults counts once.
							if (children.isEmpty()) {
								bugCount++;
							}
							DiagnoseSubData child1 = new DiagnoseSubData();
							child1.setSubItemName(itemBoList.get(j).getFaultItemName());
							child1.setSubItemContent(itemBoList.get(j).getFaultItemDesc());
							children.add(child1);	
						}
						
					} 
				}
				
				
				DiagnoseDetailData group = new DiagnoseDetailData(itemName, children);
				groupData.add(group);				
			}
			
		}
		tvDiagnoseCount.setVisibility(View.VISIBLE);
		if (bugCount == 0) {
			// The "scanned" figure is the number of groups, not the number of rows.
			tvDiagnoseCount.setText("共扫描" + groupData.size() + "项，未发现问题");
		} else {
			tvDiagnoseCount.setText("共扫描" + groupData.size() + "项，" + bugCount + "项有问题");
		}
		
		DiagnoseDetailAdapter adapter = new DiagnoseDetailAdapter();
		adapter.setData(groupData);
		// A new adapter and layout manager are set on every call, so the list is rebuilt from
		// scratch each time.
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);		
		
	}
	
	/**
	 * True when an earlier row with a non-null fault name and the same type name already gathered
	 * this row into its group.
	 */
	private boolean isGroupedBefore(List<DiagnoseReportItemBo> list, int index) {
		// Scans all earlier rows, so grouping a report costs roughly the square of its row count.
		for (int k = 0; k < index; k++) {
			if (list.get(k).getFaultItemName() != null
					&& list.get(index).getCheckItemTypeName().equals(list.get(k).getCheckItemTypeName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Any IndexOutOfBoundsException thrown during layout is printed and dropped, so that layout
	 * pass is abandoned instead of failing. Both the detail list and the replay use it.
	 */
	private class WrapContentLinearLayoutManager extends LinearLayoutManager {
		/**
		 * 调用父类的构造方法
		 * 
		 * @param mContext
		 * @param vertical
		 * @param b
		 */
		public WrapContentLinearLayoutManager(Context mContext, int vertical, boolean b) {
			super(mContext, vertical, b);
		}

		/**
		 * 重写父类的方法
		 * 
		 * @param recycler
		 * @param state
		 */
		@Override
		public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
			try {
				super.onLayoutChildren(recycler, state);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Holds the groups shown so far in the current replay. AnimHandler appends one per step and
	 * clears it on every end path, so the next run starts empty.
	 */
	ArrayList<DiagnoseDetailData> groupDataAnim = new ArrayList<>();
	/**
	 * Built without an explicit Looper, so it is bound to the thread that creates the fragment.
	 * That is the main thread here, so handleMessage may update views.
	 */
	Handler AnimHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			obtainMessage();		

			// 99999 is the end sentinel from ThreadAnimDiagnose. It clears the diagnosing flag,
			// stops the spinner and switches to the full result view.
			if (msg.arg1 == 99999) {
				AppCache.getInstance().setDiagnosing(false);
				ivDiagnoseProgress.clearAnimation();
				ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_1));
				showRequestResult();
				
				groupDataAnim.clear();
				return;
			}
			
			// If the user logged out during the replay, it ends the same way as the sentinel.
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {				
				AppCache.getInstance().setDiagnosing(false);
				ivDiagnoseProgress.clearAnimation();
				ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_1));
				
				showRequestResult();	
				
				groupDataAnim.clear();
				return;
			}
			
			lnlDiagnoseResult.setVisibility(View.VISIBLE);	
			recyclerView.setVisibility(View.VISIBLE);
			tvDiagnoseCount.setVisibility(View.GONE);
			
			DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(mContext);
			DiagnoseReportBo reportBo = reportTableMgr.getLastReport();
			if(reportBo == null){
				return;
			}
			DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(mContext);
			List<DiagnoseReportItemBo> itemBoList = itemTableMgr.getDiagnoseReportItem(reportBo.getReportId());
			
			int faultCount = 0;
			String itemName = "";
			DiagnoseDetailData group = null;
			// Numbers groups exactly as ThreadAnimDiagnose does: each row not already grouped
			// counts once. A message with arg1 = n picks the nth group, appends it, and sets a new
			// expanded adapter over all groups collected so far. For example, after messages 1 and
			// 2, message 3 shows groups 1 to 3.
			for (int i = 0; i < itemBoList.size(); i++) {
				itemName = itemBoList.get(i).getCheckItemTypeName();
				
				if (isGroupedBefore(itemBoList, i)) {
					continue;
				}
				if (itemBoList.get(i).getFaultItemName() == null ) {
					group = new DiagnoseDetailData(itemName, null);
					
					faultCount++;					
					if (faultCount == msg.arg1) {
						groupDataAnim.add(group);						
						DiagnoseDetailAnimAdapter adapter = new DiagnoseDetailAnimAdapter(mContext);
						adapter.setExpand();
						adapter.setData(groupDataAnim);
						recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
						recyclerView.setItemAnimator(new DefaultItemAnimator());
						recyclerView.setAdapter(adapter);
						break;
					}	
					continue;
				} else {
					List<DiagnoseSubData> children = new ArrayList<>();		
					
					if (!StringUtils.isEmpty(itemBoList.get(i).getFaultItemName())) {
						DiagnoseSubData child1 = new DiagnoseSubData();
						child1.setSubItemName(itemBoList.get(i).getFaultItemName());
						child1.setSubItemContent(itemBoList.get(i).getFaultItemDesc());
						children.add(child1);	
					}	
					
					for (int j = i + 1; j < itemBoList.size(); j++) {
						if (itemBoList.get(j).getCheckItemTypeName().equals(itemName) ) {
							if (!StringUtils.isEmpty(itemBoList.get(j).getFaultItemName())) {
								DiagnoseSubData child1 = new DiagnoseSubData();
								child1.setSubItemName(itemBoList.get(j).getFaultItemName());
								child1.setSubItemContent(itemBoList.get(j).getFaultItemDesc());
								children.add(child1);	
							}							
						} 
					}			
					
					group = new DiagnoseDetailData(itemName, children);
					
					faultCount++;					
					if (faultCount == msg.arg1) {
						groupDataAnim.add(group);
						DiagnoseDetailAnimAdapter adapter = new DiagnoseDetailAnimAdapter(mContext);
						adapter.setExpand();
						adapter.setData(groupDataAnim);
						recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
						recyclerView.setItemAnimator(new DefaultItemAnimator());
						recyclerView.setAdapter(adapter);
						break;
					}	
				}					
			}	
		}
	};
	
	/**
	 * Any message starts the network request. It is posted by ThreadWait after its delay, which
	 * lets the spinner run before the call.
	 */
	Handler WaitHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			obtainMessage();
			sendDiagnose();	
		}
	};
	
	/**
	 * Runs on a plain background thread and reads the stored report itself. It only sends
	 * messages; all view changes happen in the handler.
	 */
	public class ThreadAnimDiagnose implements Runnable{
		private Handler mHandler = null;
		
		public ThreadAnimDiagnose(Handler handler) {
			this.mHandler = handler;
		}
		
		@Override
		public void run() {
			
			try {
				// A short pause before the first step.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
				Message message = new Message();
				message.arg1 = 99999;
				mHandler.sendMessage(message);
				return;
			} 
			DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(mContext);
			DiagnoseReportBo reportBo = reportTableMgr.getLastReport();
			// With no stored report there is nothing to replay, so the end sentinel is sent at
			// once.
			if (reportBo == null) {
				Message message = new Message();
				message.arg1 = 99999;
				mHandler.sendMessage(message);
				
				return;
			}			

			DiagnoseReportItemTableMgr itemTableMgr = new DiagnoseReportItemTableMgr(mContext);
			List<DiagnoseReportItemBo> itemBoList = itemTableMgr.getDiagnoseReportItem(reportBo.getReportId());
			
			int faultCount = 0;
			String itemName = "";
			// Each row not already grouped is one step, numbered from 1, with 900 ms between
			// steps. For example, 4 groups take 300 + 4 × 900 + 1000 = 4900 ms before the result
			// view appears.
			for (int i = 0; i < itemBoList.size(); i++) {
				itemName = itemBoList.get(i).getCheckItemTypeName();				
				
				if (isGroupedBefore(itemBoList, i)) {
					continue;
				}
				if (itemBoList.get(i).getFaultItemName() != null ) {
					List<String> children = new ArrayList<>();		
					
					if (!StringUtils.isEmpty(itemBoList.get(i).getFaultItemName())) {
						children.add(itemBoList.get(i).getFaultItemName());
					}	
					
					for (int j = i + 1; j < itemBoList.size(); j++) {
						if (itemBoList.get(j).getCheckItemTypeName().equals(itemName) ) {
							if (!StringUtils.isEmpty(itemBoList.get(j).getFaultItemName())) {
								children.add(itemBoList.get(j).getFaultItemName());
								
							}							
						} 
					}						
				}	
				faultCount++;				
				
				// The stop flag is checked before each step's delay. On a break, no more numbered
				// messages are sent and the sentinel follows at once.
				if (isNeedStop) {					
					break;
				}	
				
				try {
					Thread.sleep(900);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Message message = new Message();
				message.arg1 = faultCount;
				mHandler.sendMessage(message);					
			}	
			
			if (isNeedStop) {
				
				Message message1 = new Message();
				message1.arg1 = 99999;
				mHandler.sendMessage(message1);
				return;
			}
			
			// The last group stays on screen for a second before the sentinel switches to the
			// result view.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			Message message2 = new Message();
			message2.arg1 = 99999;
			mHandler.sendMessage(message2);	
		}
		
	}
	
	
	
	/**
	 * Waits a fixed time on a background thread, then sends one empty message to the handler it
	 * was given.
	 */
	public class ThreadWait implements Runnable{
		private Handler mHandler = null;
		private int mTime = 0;
		
		public ThreadWait(Handler handler) {
			this.mHandler = handler;
			// The delay is always 1500 ms; no other constructor sets it.
			mTime = 1500;
		}
		
		@Override
		public void run() {
			
			try {
				Thread.sleep(mTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			Message message = new Message();
			mHandler.sendMessage(message);
		}
	}
	
	/**
	 * The flag check stops a second start. The flag is set before any view changes and is cleared
	 * in this class only by AnimHandler's end paths, a failed endSendDiagnose, and the
	 * invalid-token branch of sendDiagnose.
	 */
	private void startDiagnose(){
		if (AppCache.getInstance().isDiagnosing()) {
			return;
		}
		
		if(mContext!=null){
			MobclickAgent.onEvent(mContext, "diagnose");
		}
		
		AppCache.getInstance().setDiagnosing(true);
		
		tvDiagnose.setText("正在诊断");
		tvDiagnose.setVisibility(View.VISIBLE);	
		lnlNullDiagnose.setVisibility(View.GONE);
		lnlDiagnoseScore.setVisibility(View.GONE);	  
		tvDiagnoseTime.setVisibility(View.GONE);	
		btnDiagnoseRecord.setVisibility(View.GONE);
		lnlLastDiagnose.setVisibility(View.GONE);
		lnlDiagnoseResult.setVisibility(View.GONE);	
		roundProgressBar.setVisibility(View.GONE);
		lnlExplation.setVisibility(View.GONE);
		ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle));
		
		roundProgressBar.setVisibility(View.GONE);		
		ivDiagnoseProgress.setVisibility(View.VISIBLE);
		
		// One full turn around the image centre every 1200 ms, repeating until clearAnimation is
		// called on an end path.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setStartOffset(10);
		
		ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_2));
		ivDiagnoseProgress.setAnimation(rotateAnimation);		
		
		// The request is not sent directly; it runs after ThreadWait's delay through WaitHandler.
		ThreadWait threadWait = new ThreadWait(WaitHandler);
		new Thread(threadWait).start();		
	}
	
	/**
	 * Callable from outside to refresh the message icon by unread state and the vehicle label. A
	 * null context returns early, before any view is touched.
	 */
	public void updateMessageView() {
		if (mContext == null) {
			return;
		}
		// 更新消息中心通知按钮图标
		if (AppCache.getInstance().isHasUnReadMessage(mContext)) {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_new_and));
		} else {
			ibMessage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.main_nav_news_and));
			
		}
		
		initVehicleData();
	}
	
	/**
	 * The request carries only the VIN from AppConfig. The callback decides between success,
	 * failure and forced logout.
	 */
	private void sendDiagnose() {
		SendDiagnoseRequest request = new SendDiagnoseRequest();
		request.setVin(AppConfig.getInstance().getVin());
		SendDiagnoseModel sendDiagnoseModel = new SendDiagnoseModel(mContext);
		sendDiagnoseModel.sendDiagnose(request, new SendDiagnoseListener() {

			@Override
			public void onSendDiagnoseListener(SendDiagnoseResponse response,NetProgressDialog DiagnoseProgressDialog) {
				// A null response is treated as failure with the local code -500.
				if (response == null) {
					endSendDiagnose(-500);
					return;
				}
				int errorCode = response.getErrorCode();
				if (errorCode == 0) {
					// With error code 0 the response is stored before checkResult is examined, so
					// the stored report may exist even when the run is then reported as failed.
					TspDataStorage.saveDiagnoseReport(mContext, response);
					String result = response.getCheckResult();
					if (StringUtils.isEmpty(result)) {
						endSendDiagnose(-500);
						return;
					}
					// Only a check result of "0" or "1" counts as success and starts the replay;
					// any other value, or an empty one, fails with -500.
					int r = Integer.parseInt(result);
					if (r == 0 || r == 1) {
						endSendDiagnose(0);
					} else {
						endSendDiagnose(-500);
					}
				} else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {// 被顶下
					AppCache.getInstance().setDiagnosing(false);
					ivDiagnoseProgress.clearAnimation();
					ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_1));
					ForceQuitEvent event = new ForceQuitEvent();
					EventBus.getDefault().post(event);
				} else {
					endSendDiagnose(errorCode);
				}
			}

		});
	}	
	
	/**
	 * Code 0 starts the replay thread. Any other code, including the local -500, clears the flag,
	 * stops the spinner, shows the last stored report and shows a failure toast.
	 */
	private void endSendDiagnose(int errorCode) {
		boolean success = false;
		if (errorCode == 0) {
			success = true;
		} else {
			success = false;
		}

		if (!success) {
			AppCache.getInstance().setDiagnosing(false);
			ivDiagnoseProgress.clearAnimation();
			ivDiagnoseProgress.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_1));
			
			showRequestResult();
			ToastUtil.showToast(mContext, "诊断失败");
			
			return;
		} 
		
		ThreadAnimDiagnose threadAnimDiagnose= new ThreadAnimDiagnose(AnimHandler);
		new Thread(threadAnimDiagnose).start();			
	}

	
	/**
	 * Public entry for reloading the summary. It leaves the screen alone during a diagnosis, the
	 * same guard showLastDiagnoseReport applies.
	 */
	public void NotifyResume() {
		if (AppCache.getInstance().isDiagnosing()) {

			return;
		} else {
			showLastDiagnoseReport();		
		}
	}
	
	// 监听点击home键
	private HomeListener mHomeWatcher;

	/**
	 * Runs on every resume. It clears isNeedStop, and creates and starts a watcher only when
	 * onPause has dropped the previous one, so a single watcher exists at a time.
	 */
	private void registerHomeListener() {
		isNeedStop = false;
		if (mHomeWatcher == null) {
			mHomeWatcher = new HomeListener(mContext);
		
			mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {

				@Override
				public void onHomePressed() {
					isNeedStop = true;
				}

				@Override
				public void onHomeLongPressed() {
					isNeedStop = true;
				}
			});
			mHomeWatcher.startWatch();
		}
	}	
	
	/**
	 * Puts the screen into its logged-out look: default vehicle label, any open wheelDialog (from
	 * the base class) dismissed, and the default avatar.
	 */
	public void setQuit() {

		tvVehicleSelect.setText("选择车辆");	

		if (wheelDialog != null && wheelDialog.isShowing()) {
			wheelDialog.dismiss();
		}
		
		ivUserIcon.setVisibility(View.GONE);
		ivAvatar.setVisibility(View.VISIBLE);
		ivAvatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.main_nav_personal_and));	
	}
	

	@Override
	protected void refreshCarInformation(String vehicleNum) {
		super.refreshCarInformation(vehicleNum);
		if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
			return;
		}

		UserTableMgr mgr = new UserTableMgr(mContext);
							
		VehicleMgr bllcar = new VehicleMgr(mContext);
		ArrayList<VehicleBo> carList = bllcar.getVehicleList();
		VehicleBo _carbean = null;
		if (carList != null) {
			for (int i = 0; i < carList.size(); i++) {
				VehicleBo vehicle = carList.get(i);
				if (vehicle != null) {
					String curVehicleNum = vehicle.getCurVehicleNum();
					if (vehicleNum.equals(curVehicleNum)) {
						_carbean = vehicle;
						break;
					}				
				}
			}
		}
		
		if (_carbean == null) {
			return;
		}
		
		mgr.updateUserVehicleVin(_carbean.getVin());
		
		// Without a running service it returns before the label is updated.
		if (((BaseActivity)getActivity()).havalService == null) {
			return;
		}	
		((BaseActivity)getActivity()).havalService.notifySwitchVehicle();	
		
		tvVehicleSelect.setText(vehicleNum);
		
		String ownerShip = _carbean.getOwnership();			
		// For ownership "0" with no plate number, the plate screen opens once per VIN. A marker
		// saved under the VIN key stops it from opening again.
		if ("0".equals(ownerShip) && StringUtils.isEmpty(_carbean.getCarNumber()) )  {
			//跳转车牌号绑定页面(已打开过的不打开)
			Object object01 = ObjectSaveUtils.getObject(mContext, AppConfig.getInstance().getVin());
			if (object01 == null) {
				Intent intent1 = new Intent(getActivity(),
						SettingCarNumberActivity.class);
				startActivity(intent1);
				ObjectSaveUtils.saveObject(mContext, AppConfig.getInstance().getVin(), "1");
			}			
		} 		
	}
	
	/**
	 * With no current vehicle, the label shows the select prompt and the arrow is hidden.
	 * Otherwise the arrow is hidden only when the vehicle list is null or holds exactly one
	 * vehicle, so an empty list still shows it.
	 */
	private void initVehicleData() {
		
		VehicleBo curVehicle =  AppCache.getInstance().getCurVehicleInfo();
		if (curVehicle == null) {
			tvVehicleSelect.setText("选择车辆");
			ivSelectArrows.setVisibility(View.GONE);
			return;
		}
			
		VehicleMgr car = new VehicleMgr(mContext);
		ArrayList<VehicleBo> selectCar = car.getVehicleList();
		if (selectCar != null && selectCar.size() != 1) {
			ivSelectArrows.setVisibility(View.VISIBLE);
		}else{
			ivSelectArrows.setVisibility(View.GONE);
		}
		tvVehicleSelect.setText(curVehicle.getCurVehicleNum());
	}	
	

	
}
