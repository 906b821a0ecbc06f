package com.qualatra.ora.view.message.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.qualatra.ora.R;
import com.qualatra.ora.database.message.MessageInfoBo;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心, opened with no extras by the vehicle pages, the e-fence list and the notifications: one
 * row per message type that MessageListActivity titles, with the new-message icon while the type
 * holds unread messages. A tap opens MessageListActivity for that type.
 */
public class MessageTypeActivity extends BaseActivity {

	private static final int[] TYPES = { 10, 14, 15, 17, 18, 23, 24, 28, 37, 206 };

	private ListView lvType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((CustomTitleView) findViewById(R.id.custom_messagetype)).setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvType = findViewById(R.id.lv_messagetype);
		lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MessageTypeActivity.this, MessageListActivity.class).putExtra("type", TYPES[position]));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so a type whose list marked it read loses its mark here.
		String[] titles = { "系统通知", getString(R.string.m_list_control), getString(R.string.m_list_elecfence),
				getString(R.string.m_list_vehicle), getString(R.string.m_list_maintain), getString(R.string.m_list_t_service),
				getString(R.string.m_list_e_service), "车辆管理通知", "帐号异常提醒", "意见反馈" };
		MessageTableMgr messageTableMgr = new MessageTableMgr(mContext);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = 0; i < TYPES.length; i++) {
			boolean unread = false;
			for (MessageInfoBo bo : messageTableMgr.getMessageListByType(TYPES[i])) {
				unread |= "0".equals(bo.getStatus());
			}
			Map<String, Object> row = new HashMap<>();
			row.put("title", titles[i]);
			row.put("icon", unread ? R.drawable.main_nav_news_new_and : R.drawable.main_nav_news_and);
			rows.add(row);
		}
		lvType.setAdapter(new SimpleAdapter(mContext, rows, R.layout.item_messagetlist, new String[] { "icon", "title" },
				new int[] { R.id.iv_item_messagetype, R.id.tv_type_item_messagetype }));
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_message_type;
	}
}
