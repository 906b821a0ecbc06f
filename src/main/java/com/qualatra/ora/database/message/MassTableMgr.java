package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * MESSAGE_MASS_INFO 活动推送消息表操作，按当前登录用户（USER_ID）区分
 */
public class MassTableMgr {

	private DatabaseManager sqliteManage;

	public MassTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存消息
	 */
	public boolean saveMass(MassBo bo) {
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_MASS_INFO(KEYID,MESSAGE_KEYID,CONTENT,YEARSUMMARY,TITLE,SEND_TIME,URL,USER_ID) VALUES (?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getMessageId(), bo.getContent(), bo.getYearSummary(), bo.getTitle(), bo.getSendTime(), bo.getUrl(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public MassBo getMessageById(String messageId) {
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		MassBo bo = null;
		Cursor cursor = sqliteManage.query("MESSAGE_MASS_INFO", null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				bo = new MassBo();
				for (String name : cursor.getColumnNames()) {
					String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
					if ("MESSAGE_KEYID".equals(name)) {
						bo.setMessageId(value);
					} else if ("CONTENT".equals(name)) {
						bo.setContent(value);
					} else if ("YEARSUMMARY".equals(name)) {
						bo.setYearSummary(value);
					} else if ("TITLE".equals(name)) {
						bo.setTitle(value);
					} else if ("SEND_TIME".equals(name)) {
						bo.setSendTime(StringUtils.toLong(value));
					} else if ("URL".equals(name)) {
						bo.setUrl(value);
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

}
