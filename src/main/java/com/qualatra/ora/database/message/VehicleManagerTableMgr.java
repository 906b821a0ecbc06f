package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * MESSAGE_VEHICLE_MANAGER_INFO 车辆管理消息表操作，按当前登录用户（USER_ID）区分
 */
public class VehicleManagerTableMgr {

	private DatabaseManager sqliteManage;

	public VehicleManagerTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存消息
	 */
	public boolean saveVehicleManager(VehicleManagerMessageBo bo) {
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_VEHICLE_MANAGER_INFO(KEYID,MESSAGE_KEYID,CONTENT,TITLE,SEND_TIME,USER_ID,TYPE,MSG_TYPE) VALUES (?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getContent(), bo.getTitle(), bo.getSendTime(), bo.getUserId(), bo.getType(), bo.getMsgType() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public VehicleManagerMessageBo getMessageById(String messageId) {
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		VehicleManagerMessageBo bo = null;
		Cursor cursor = sqliteManage.query("MESSAGE_VEHICLE_MANAGER_INFO", null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				bo = new VehicleManagerMessageBo();
				for (String name : cursor.getColumnNames()) {
					String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
					if ("MESSAGE_KEYID".equals(name)) {
						bo.setMessageId(value);
					} else if ("CONTENT".equals(name)) {
						bo.setContent(value);
					} else if ("TITLE".equals(name)) {
						bo.setTitle(value);
					} else if ("SEND_TIME".equals(name)) {
						bo.setSendTime(value);
					} else if ("USER_ID".equals(name)) {
						bo.setUserId(value);
					} else if ("TYPE".equals(name)) {
						bo.setType(value);
					} else if ("MSG_TYPE".equals(name)) {
						bo.setMsgType(value);
					}
				}
			}
		} finally {
			cursor.close();
		}
		return bo;
	}

	/**
	 * 通过messageID删除消息
	 */
	public boolean deleteMessageById(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		return sqliteManage.excuteSql("DELETE FROM MESSAGE_VEHICLE_MANAGER_INFO WHERE MESSAGE_KEYID = ?", new Object[] { messageId });
	}
}
