/*
 * Shared lookup and delete for the per-type message content tables. Each subclass passes its table
 * name and supplies newBo and setColumn; getMessageById queries by MESSAGE_KEYID and the logged-in
 * user's id, creates an empty row object, and hands every column value to setColumn by name.
 * deleteMessageById removes the same rows by those two keys.
 */
package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * 各类型消息内容表的共同操作：按 MESSAGE_KEYID 与当前登录用户（USER_ID）取一条或删除
 */
abstract class MessageContentTableMgr<T> {

	/**
	 * Obtained once through DatabaseManager.getInstance and used by subclasses for their inserts.
	 */
	protected DatabaseManager sqliteManage;
	private final String table;

	MessageContentTableMgr(Context context, String table) {
		sqliteManage = DatabaseManager.getInstance(context);
		this.table = table;
	}

	/** 一条空的消息内容 */
	protected abstract T newBo();

	/** 把名为 name 的列的值放入消息内容 */
	protected abstract void setColumn(T bo, String name, String value);

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public T getMessageById(String messageId) {
		// The user id is read on every call, so results follow whoever is logged in at that
		// moment; an empty message or user id returns null before any query.
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		T bo = null;
		Cursor cursor = sqliteManage.query(table, null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first matching row is used; if none match, bo stays null and null is
			// returned.
			if (cursor.moveToFirst()) {
				bo = newBo();
				for (String name : cursor.getColumnNames()) {
					// Every column is read as a string and passed by name; subclasses decide which
					// names they keep and how to convert them.
					setColumn(bo, name, cursor.getString(cursor.getColumnIndexOrThrow(name)));
				}
			}
		} finally {
			cursor.close();
		}
		return bo;
	}

	/**
	 * 通过messageID删除当前用户的消息
	 */
	public boolean deleteMessageById(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		// The table name is joined into the SQL text, while the key values are bound as arguments.
		return sqliteManage.excuteSql("DELETE FROM " + table + " WHERE MESSAGE_KEYID = ? AND USER_ID = ?",
				new Object[] { messageId, AppConfig.getInstance().getUserId() });
	}
}
