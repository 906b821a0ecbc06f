/*
 * Lists stored messages of one type, taken from the "type" extra, and titles the screen for that
 * type. On every resume and message-notify event, messages of that type are marked read and the
 * list is reloaded from the shared message table. A tap opens a detail screen only for types 15,
 * 10, 28 and 206, filling its extras from that type's own table. A long press confirms, then
 * deletes from the per-type table and the shared table before reloading. Types 23 and 24 also
 * record page start and end around resume and pause.
 */
package com.qualatra.ora.view.message.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.message.ConflictTableMgr;
import com.qualatra.ora.database.message.ControlResultTableMgr;
import com.qualatra.ora.database.message.EServiceStatusTableMgr;
import com.qualatra.ora.database.message.ElecfenceAlarmBo;
import com.qualatra.ora.database.message.ElecfenceAlarmTableMgr;
import com.qualatra.ora.database.message.MaintainRemindTableMgr;
import com.qualatra.ora.database.message.MassBo;
import com.qualatra.ora.database.message.MassTableMgr;
import com.qualatra.ora.database.message.MessageInfoBo;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.database.message.TServiceStatusTableMgr;
import com.qualatra.ora.database.message.VehicleExceptionTableMgr;
import com.qualatra.ora.database.message.VehicleManagerMessageBo;
import com.qualatra.ora.database.message.VehicleManagerTableMgr;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.message.detail.ElecfenceAlarmActivity;
import com.qualatra.ora.view.message.detail.MassInfoActivity;
import com.qualatra.ora.view.mine.OpinionActivity;
import com.qualatra.ora.view.mine.vehicle.CarInformationActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageListActivity extends BaseActivity {
	/**
	 * Not assigned by the binding class. initView looks this view up itself with findViewById.
	 */
	private CustomTitleView customTitleView;

	/**
	 * The message category shown by this screen. It is read once in onCreate and drives the title,
	 * tap routing, read marking and loading.
	 */
	private int type;
	/**
	 * Kept in the same order as the adapter's rows, so list positions index into it.
	 */
	private List<MessageInfoBo> datas;
	private MesssageListAdapter mAdapter;

	ListView lvData;
	ImageView ivNullData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Falls back to 14 when no extra is given. It must be read before initView, because the
		// title and the click routing switch on it.
		type = this.getIntent().getIntExtra("type", 14);
		initView();
		mAdapter = new MesssageListAdapter(mContext, true);
		lvData.setAdapter(mAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		new MessageTableMgr(mContext).setReadStatusByType(type);
		initData();
		// Only types 23 and 24 report page views. onPause reports the same names with false, so
		// each start is paired with an end.
		switch (type) {
		case 23:
			onUmengPageAgent(true, "尊享服务列表页面");
			break;
		case 24:
			onUmengPageAgent(true, "基础服务列表页面");
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		switch (type) {
		case 23:
			onUmengPageAgent(false, "尊享服务列表页面");
			break;
		case 24:
			onUmengPageAgent(false, "基础服务列表页面");
			break;

		}
	}

	private void initView() {
		customTitleView = findViewById(R.id.custom_messageList);
		customTitleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Types without a case here keep whatever title the layout defines.
		switch (type) {
		case 10:
			customTitleView.setTitleText("系统通知");
			break;
		case 14:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_control));
			break;
		case 15:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_elecfence));
			break;
				
		case 17:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_vehicle));
			break;
		case 18:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_maintain));
			break;
		case 23:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_t_service));
			break;
		case 24:
			customTitleView.setTitleText(getResources().getString(R.string.m_list_e_service));
			break;
		case 28:
			customTitleView.setTitleText("车辆管理通知");
			break;	
		case 37:
			customTitleView.setTitleText("帐号异常提醒");
			break;	
		case 206:
			customTitleView.setTitleText("意见反馈");
			break;
		}
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the full alarm record by the listed message's id. If no record is
				// found, the tap does nothing.
				if (type == 15) {
					ElecfenceAlarmTableMgr
							elecfenceAlarmTableMgr = new ElecfenceAlarmTableMgr(
							mContext);
					ElecfenceAlarmBo elecfenceAlarmBo = elecfenceAlarmTableMgr
							.getMessageById(datas.get(position).getId());
					if (elecfenceAlarmBo != null) {

						Intent intent = new Intent(MessageListActivity.this,
								ElecfenceAlarmActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("elecfenceId",
								elecfenceAlarmBo.getElecfenceId());
						// The plate number comes from the app cache's current vehicle, not from
						// the alarm record.
						String vehicleNum = AppCache.getInstance()
								.getCurVehicleNum();
						//车牌
						bundle.putString("vehicleName", vehicleNum);
						//电子栅栏经度
						bundle.putDouble("mElecfenceLon",
								elecfenceAlarmBo.getElecfenceLon());
						//电子栅栏纬度
						bundle.putDouble("mElecfenceLat",
								elecfenceAlarmBo.getElecfenceLat());
						//报警经度
						bundle.putDouble("mAlarmPositionLon",
								elecfenceAlarmBo.getLon());
						//报警纬度
						bundle.putDouble("mAlarmPositionLat",
								elecfenceAlarmBo.getLat());
						//报警地址
						bundle.putString("address",elecfenceAlarmBo.getAddress());
						
						//报警时间
						bundle.putString("mAlarmTime",
								TimeUtils.longToString(elecfenceAlarmBo.getAlarmTime(), "yyyy-MM-dd HH:mm:ss"));
						//报警类型
						bundle.putString("alarmType",String.valueOf(elecfenceAlarmBo.getAlarmType()));
						//电子栅栏半径
						bundle.putInt("radius", elecfenceAlarmBo.getRadius());
						
						// Every value travels inside one bundle under "elecfencealarm". The
						// receiver reads that bundle rather than top-level extras, and the alarm
						// time arrives already formatted as yyyy-MM-dd HH:mm:ss.
						intent.putExtra("elecfencealarm", bundle);
						startActivity(intent);
					}
				} else if (type == 10) {
					MassTableMgr massTableMgr = new MassTableMgr(mContext);
					MassBo massBo = massTableMgr.getMessageById(datas.get(position).getId());
					if (massBo != null) {
						
						// The analytics event is recorded only when the notice record exists.
						onUmengEvent("seeSystemNotififcation");

						Intent intent = new Intent(MessageListActivity.this, MassInfoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("title", massBo.getTitle());
						bundle.putString("time", TimeUtils.getTimeFormat(massBo.getSendTime()));
						bundle.putString("content", massBo.getContent());
						bundle.putString("yearsummary", massBo.getYearSummary());
						bundle.putString("url", massBo.getUrl());
						intent.putExtra("mass", bundle);
						startActivity(intent);
					}
				}  else if(type == 28){//车辆管理通知
					VehicleManagerTableMgr vehicleManagerTableMgr = new VehicleManagerTableMgr(mContext);
					VehicleManagerMessageBo vehicleManagerMessageBo = vehicleManagerTableMgr.getMessageById(datas.get(position).getId());
					if (vehicleManagerMessageBo != null) {
						String msgType = vehicleManagerMessageBo.getMsgType();
						// Only vehicle-management messages with msgType "31" or "32" open the
						// vehicle information screen. Other subtypes ignore the tap.
						if("31".equals(msgType) || "32".equals(msgType)){
							Intent intent = new Intent(MessageListActivity.this,CarInformationActivity.class);
							startActivity(intent);
						}
					}
				}else if(type == 206){
					// Feedback messages open the feedback screen without looking up any record.
					Intent intent = new Intent(MessageListActivity.this, OpinionActivity.class);
					startActivity(intent);
				}
			}

		});
		lvData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
					long id) {
				
		        final CommonDialog commonDialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
		        commonDialog.setCanceledOnTouchOutside(false);
		        commonDialog.setCancelable(false);
		        commonDialog.show();
		        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
		        	@Override
		        	public void onRightClick() {
		        		// Deletes the row at the index captured when the long press happened.
		        		deleteData(position);
		        	}
		        	@Override
		        	public void onLeftClick() {

		        	}
		        });
		        commonDialog.setContentStr("确认删除？");
		        commonDialog.setDialogBtnStr("取消", "确定");
		        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
		        
				return true;
			}
		});
	}

	private void deleteData(int position) {
		if(datas==null||datas.size()==0){
			return;
		}
		MessageInfoBo messageInfoBo=datas.get(position);
		
		// Uses the message's own stored type, parsed from a string, which shadows the screen's
		// type field. A non-numeric value throws NumberFormatException.
		int type=Integer.parseInt(messageInfoBo.getType());
		String msgId=messageInfoBo.getId();
		// Types with no case, such as 10 or 206, fall to default. Only their shared message row is
		// removed.
		switch (type) {
		case 14:
			ControlResultTableMgr controlResultTableMgr = new ControlResultTableMgr(mContext);
			controlResultTableMgr.deleteMessageById(msgId);
			break;
		case 15:
			ElecfenceAlarmTableMgr elecfenceAlarmTableMgr = new ElecfenceAlarmTableMgr(mContext);
			elecfenceAlarmTableMgr.deleteMessageById(msgId);
			
			break;
		case 17:
			VehicleExceptionTableMgr vehicleExceptionTableMgr = new VehicleExceptionTableMgr(mContext);
			vehicleExceptionTableMgr.deleteMessageById(msgId);
			
			break;
		case 18:
			MaintainRemindTableMgr  maintainRemindTableMgr = new  MaintainRemindTableMgr(mContext);
			maintainRemindTableMgr.deleteMessageById(msgId);
			
			break;
		case 23:
			TServiceStatusTableMgr tServiceStatusTableMgr = new TServiceStatusTableMgr(mContext);
			tServiceStatusTableMgr.deleteMessageById(msgId);
			
			break;
		case 24:
			EServiceStatusTableMgr eServiceStatusTableMgr = new EServiceStatusTableMgr(mContext);
			eServiceStatusTableMgr.deleteMessageById(msgId);
			
			break;
		case 28: //车辆管理通知
			VehicleManagerTableMgr vehicleManagerTableMgr = new VehicleManagerTableMgr(mContext);
			vehicleManagerTableMgr.deleteMessageById(msgId);
			break;
		case 37: //账号异常提醒
			ConflictTableMgr conflictTableMgr=new ConflictTableMgr(mContext);
			conflictTableMgr.deleteMessageById(msgId);
			break;
		default:
			break;
		}
		
		// The shared message row is deleted for every type, after any per-type row.
		MessageTableMgr mMessageTableMgr = new MessageTableMgr(mContext);
		mMessageTableMgr.deleteMessageById(msgId);
		
		initData();
		
	}

	private void initData() {
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		// An empty result shows the placeholder image and leaves the adapter holding its previous
		// rows.
		datas = messageTableMgr.getMessageListByType(type);
		if (datas == null || datas.size() == 0) {
			ivNullData.setVisibility(View.VISIBLE);
			lvData.setVisibility(View.GONE);
		} else {
			ivNullData.setVisibility(View.GONE);
			lvData.setVisibility(View.VISIBLE);
			mAdapter.setDataList(datas);
		}
	}

	@Subscribe
	@Override
	public void onEventMainThread(BaseEvent evnet) {
		super.onEventMainThread(evnet);
		switch (evnet.getEventType()) {
		case BaseEvent.EVENT_MESSAGE_NOTIFY:
			new MessageTableMgr(mContext).setReadStatusByType(type);
			initData();
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_message_list;
	}
}
