package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * MESSAGE_MAINTENANCE_ALERT 保养提醒消息表操作，按当前登录用户（USER_ID）区分
 */
public class MaintainRemindTableMgr {

	private DatabaseManager sqliteManage;

	public MaintainRemindTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存消息
	 */
	public boolean saveMaintainRemind(MaintainRemindBo bo) {
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_MAINTENANCE_ALERT(KEYID,MAINTAIN_TIME,MAINTAIN_MILEAGE,MAINTAIN_ITEMS,DESCRIPTION,MESSAGE_KEYID,MILEAGE,USER_ID) VALUES (?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMaintainTime(), bo.getMaintainMileage(), bo.getMaintainItems(), bo.getDescription(), bo.getMessageId(), bo.getMileage(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public MaintainRemindBo getMessageById(String messageId) {
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		MaintainRemindBo bo = null;
		Cursor cursor = sqliteManage.query("MESSAGE_MAINTENANCE_ALERT", null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				bo = new MaintainRemindBo();
				for (String name : cursor.getColumnNames()) {
					String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
					if ("MAINTAIN_TIME".equals(name)) {
						bo.setMaintainTime(value);
					} else if ("MAINTAIN_MILEAGE".equals(name)) {
						bo.setMaintainMileage(value);
					} else if ("MAINTAIN_ITEMS".equals(name)) {
						bo.setMaintainItems(value);
					} else if ("DESCRIPTION".equals(name)) {
						bo.setDescription(value);
					} else if ("MESSAGE_KEYID".equals(name)) {
						bo.setMessageId(value);
					} else if ("MILEAGE".equals(name)) {
						bo.setMileage(value);
					} else if ("USER_ID".equals(name)) {
						bo.setUserId(value);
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
		return sqliteManage.excuteSql("DELETE FROM MESSAGE_MAINTENANCE_ALERT WHERE MESSAGE_KEYID = ?", new Object[] { messageId });
	}
}
