/*
 * Manages the MESSAGE_INFO index, one row per message, for the logged-in user. Callers save a
 * MessageInfoBo, check whether an ID is already present with findMessage, list one type newest
 * first, test for unread rows, mark a whole type read, or delete one message. Every query and
 * update filters on USER_KEYID from getUserId, so one user never sees another's rows.
 */
package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MESSAGE_INFO 消息表操作：每条消息一行（ID为消息ID，TYPE为消息类型，STATUS 1:已读 0:未读），
 * 各类型的内容存于各自的表，按当前登录用户（USER_KEYID）区分
 */
public class MessageTableMgr {

	private static final String TABLE = "MESSAGE_INFO";

	private DatabaseManager sqliteManage;

	public MessageTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * A null id from AppConfig is replaced by an empty string, so every selection argument array
	 * holds a string.
	 */
	private String getUserId() {
		String userId = AppConfig.getInstance().getUserId();
		return userId == null ? "" : userId;
	}

	/**
	 * 保存消息
	 */
	public boolean saveMessage(MessageInfoBo bo) {
		// Unlike the query methods, saving uses the row object's own user id, not the logged-in
		// one, and needs it non-empty.
		if (bo == null || StringUtils.isEmpty(bo.getId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_INFO(KEYID,ID,TYPE,CREATE_TIME,STATUS,VEHICLE_VIN,USER_KEYID) VALUES (?,?,?,?,?,?,?)";
		// KEYID is a new UUID each time, so inserting an ID that already exists adds a second row;
		// findMessage is the check for that.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getId(), bo.getType(), bo.getCreateTime(),
				bo.getStatus(), bo.getVin(), bo.getUserId() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 当前用户是否已有该消息
	 */
	public boolean findMessage(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		Cursor cursor = sqliteManage.query(TABLE, new String[] { "ID" }, "ID = ? AND USER_KEYID = ?",
				new String[] { messageId, getUserId() }, null, null, null);
		if (cursor == null) {
			return false;
		}
		try {
			// Any matching row at all means true; the count is taken before the finally block
			// closes the cursor.
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 当前用户某类型的消息，新消息在前
	 */
	public List<MessageInfoBo> getMessageListByType(int type) {
		List<MessageInfoBo> list = new ArrayList<MessageInfoBo>();
		Cursor cursor = sqliteManage.query(TABLE, null, "TYPE = ? AND USER_KEYID = ?",
				new String[] { String.valueOf(type), getUserId() }, null, null, "CAST(CREATE_TIME AS INTEGER) DESC");
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				MessageInfoBo bo = new MessageInfoBo();
				bo.setId(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
				bo.setType(cursor.getString(cursor.getColumnIndexOrThrow("TYPE")));
				bo.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("CREATE_TIME")));
				bo.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("STATUS")));
				bo.setVin(cursor.getString(cursor.getColumnIndexOrThrow("VEHICLE_VIN")));
				bo.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("USER_KEYID")));
				list.add(bo);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 当前用户是否有未读消息
	 */
	public boolean isHasUnReadMessage() {
		// Unread means STATUS is exactly the text '0'; a single such row is enough to return true.
		Cursor cursor = sqliteManage.query(TABLE, new String[] { "ID" }, "STATUS = '0' AND USER_KEYID = ?",
				new String[] { getUserId() }, null, null, null);
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 把当前用户某类型的消息全部置为已读
	 */
	public boolean setReadStatusByType(int type) {
		// Marks every row of the type read in one update and returns whatever excuteSql reports,
		// even when no row matched.
		return sqliteManage.excuteSql("UPDATE MESSAGE_INFO SET STATUS = '1' WHERE TYPE = ? AND USER_KEYID = ?",
				new Object[] { String.valueOf(type), getUserId() });
	}

	/**
	 * 删除当前用户的一条消息
	 */
	public boolean deleteMessageById(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		return sqliteManage.excuteSql("DELETE FROM MESSAGE_INFO WHERE ID = ? AND USER_KEYID = ?",
				new Object[] { messageId, getUserId() });
	}
}
