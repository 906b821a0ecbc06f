package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * MESSAGE_E_SERVICE_INFO E服务沟通消息表操作，按当前登录用户（USER_ID）区分
 */
public class EServiceStatusTableMgr {

	private DatabaseManager sqliteManage;

	public EServiceStatusTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存消息
	 */
	public boolean saveTServiceStatus(EServiceStatusBo bo) {
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_E_SERVICE_INFO(KEYID,MESSAGE_KEYID,CONTENT,STATUS,USER_ID) VALUES (?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getReceiptStatus(), bo.getServiceContent(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public EServiceStatusBo getMessageById(String messageId) {
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		EServiceStatusBo bo = null;
		Cursor cursor = sqliteManage.query("MESSAGE_E_SERVICE_INFO", null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				bo = new EServiceStatusBo();
				for (String name : cursor.getColumnNames()) {
					String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
					if ("MESSAGE_KEYID".equals(name)) {
						bo.setMessageId(value);
					} else if ("CONTENT".equals(name)) {
						bo.setReceiptStatus(value);
					} else if ("STATUS".equals(name)) {
						bo.setServiceContent(value);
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
		return sqliteManage.excuteSql("DELETE FROM MESSAGE_E_SERVICE_INFO WHERE MESSAGE_KEYID = ?", new Object[] { messageId });
	}
}
