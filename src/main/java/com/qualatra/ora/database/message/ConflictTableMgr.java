/*
 * Stores and reads conflict messages in the CONFLICT_INFO table for the user id that AppConfig
 * currently reports. The bulk delete and both queries fill @NAME@ placeholders in SQL templates
 * through SQLTool.getSql, using a map keyed by placeholder name. The single-row delete and the
 * insert pass their values as bound parameters to DatabaseManager.excuteSql. Rows are mapped by
 * column name onto ConflictBo, and getLastMessage builds on getMessageList. The delete methods
 * catch exceptions and report false, while saveConflict has no try block of its own.
 */
package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConflictTableMgr {
	/**
	 * Database handle taken from DatabaseManager.getInstance with the context given to the
	 * constructor.
	 */
	private DatabaseManager sqliteManage;
	private Context mContext;
	public static String CLEAR_MESSAGE = "DELETE FROM CONFLICT_INFO WHERE USER_ID = '@USER_ID@'";
	public static String DETELE_CONFLICT_BY_ID = "DELETE FROM CONFLICT_INFO WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	/**
	 * Rows come back newest CREATE_TIME first, and getMessageList keeps that order.
	 */
	private final String QUERY_MESSAGE_BY_USER_ID = "SELECT * FROM CONFLICT_INFO WHERE USER_ID ='@USER_ID@' ORDER BY CREATE_TIME DESC";
	private final String QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID = "SELECT * FROM CONFLICT_INFO WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

	public ConflictTableMgr(Context context) {
		this.mContext = context;
		sqliteManage = DatabaseManager.getInstance(this.mContext);
	}

	/**
	 * 清空消息队列
	 * 
	 * @return
	 */
	public boolean clearMessageList() {
		HashMap<String, String> map = new HashMap<String, String>();
		String userID = AppConfig.getInstance().getUserId();
		// A missing or empty user id is put into the map as an empty string, so the delete only
		// matches rows stored with an empty USER_ID.
		if (StringUtils.isEmpty(userID)) {
			userID = "";
		}
		boolean result = false;
		try {
			map.put("USER_ID", userID);
			String sql = SQLTool.getSql(CLEAR_MESSAGE, map);
			// Any exception while building or running the statement leaves result false.
			result = sqliteManage.excuteSql(sql);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 通过messageID删除一条message
	 * 
	 * @param messageID
	 * @return
	 */
	public boolean deleteMessageById(String messageID) {
		if (StringUtils.isEmpty(messageID)) {
			return false;
		}

		boolean result = false;
		try {
			// Both the message id and the current user id must match, so rows of other users with
			// the same MESSAGE_KEYID are kept.
			String sql = "DELETE FROM CONFLICT_INFO WHERE MESSAGE_KEYID = ? AND USER_ID = ?";
			result = sqliteManage.excuteSql(sql, new Object[] { messageID, AppConfig.getInstance().getUserId() });
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 保存消息
	 * 
	 * @param bo
	 * @return
	 */
	public boolean saveConflict(ConflictBo bo) {
		
		if (bo == null) {
			return false;
		}
		// KEYID gets a fresh UUID on every call, so saving the same message twice inserts two rows
		// unless the table itself rejects them.
		String sql = "INSERT INTO CONFLICT_INFO(KEYID,MESSAGE_KEYID,CONTENT,TITLE,SEND_TIME,USER_ID,TYPE) VALUES (?,?,?,?,?,?,?)";
		Object[] param = { UUIDGenerator.getUUID(), bo.getMessageId(),
				bo.getContent(), bo.getTitle(), bo.getSendTime(),
				bo.getUserId(), bo.getType() };
		return sqliteManage.excuteSql(sql, param);
	}

	public ConflictBo getMessageById(String messageID){
		if(StringUtils.isEmpty(messageID)){
			return null;
		}
		String userID = AppConfig.getInstance().getUserId();
		// An empty current user id returns null without querying.
		if(StringUtils.isEmpty(userID)){
			return null;
		}
		ConflictBo messageBO = null;
		Cursor cursor = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", userID);
		map.put("MESSAGE_KEYID", messageID);
		String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID, map);
		try {
			cursor = sqliteManage.query(sql);
			if (cursor == null) {
				return messageBO;
			}
			String[] columnNames = cursor.getColumnNames();
			// When several rows match, each one overwrites the fields of the same object, so the
			// last row's values win; with no rows the method returns null.
			while (cursor.moveToNext()) {
				if (messageBO == null) {
					messageBO = new ConflictBo();
				}
				// Columns not listed below, such as KEYID, are read but ignored.
				for (String columnName : columnNames) {
					String value = cursor.getString(cursor
							.getColumnIndexOrThrow(columnName));
					if ("CONTENT".equals(columnName)) {
						messageBO.setContent(value);
					} else if ("TITLE".equals(columnName)) {
						messageBO.setTitle(value);
					} else if ("SEND_TIME".equals(columnName)) {
						messageBO.setSendTime(value);
					} else if ("MESSAGE_KEYID".equals(columnName)) {
						messageBO.setMessageId(value);
					} else if ("USER_ID".equals(columnName)) {
						messageBO.setUserId(value);
					} else if ("TYPE".equals(columnName)) {
						messageBO.setType(value);
					}
				}
			}
		} catch (Exception e) {
			// After an error, the object built so far, possibly only partly filled, is still
			// returned.
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return messageBO;
	}

	/**
	 * 获取最后一条消息
	 * 
	 * @return
	 */
	public ConflictBo getLastMessage() {
		ConflictBo lastMessage = null;
		List<ConflictBo> messageBOs = getMessageList();
		if (messageBOs == null || messageBOs.size() == 0) {
			return null;
		}
		// Keeps the row with the largest numeric SEND_TIME. For example, send times "100", "300"
		// and "200" return the "300" row. Because the comparison is strict, a tie keeps the
		// earlier row in the list, which is the newer CREATE_TIME. If no send time is above 0, the
		// result is null.
		long max = 0;
		for (int i=0;i<messageBOs.size();i++) {
			ConflictBo bo = messageBOs.get(i);
			if(Long.parseLong(bo.getSendTime()) > max){
				max = Long.parseLong(bo.getSendTime());
				lastMessage = bo;
			}
		}
		return lastMessage;
	}

	/**
	 * 获取消息队列
	 * 
	 * @return
	 */
	public List<ConflictBo> getMessageList() {
		List<ConflictBo> conflictMessageList = new ArrayList<ConflictBo>();
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike clearMessageList, the user id is not replaced by an empty string before it goes
		// into the map.
		map.put("USER_ID", AppConfig.getInstance().getUserId());
		String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID, map);
		Cursor cursor = null;
		try {
			cursor = sqliteManage.getDataCursor(sql);
			while (cursor.moveToNext()) {
				ConflictBo conflict = new ConflictBo();
				conflict.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
				conflict.setTitle(cursor.getString(cursor
						.getColumnIndex("TITLE")));
				conflict.setSendTime(cursor.getString(cursor
						.getColumnIndex("SEND_TIME")));
				conflict.setMessageId(cursor.getString(cursor
						.getColumnIndex("MESSAGE_KEYID")));
				conflict.setUserId(cursor.getString(cursor
						.getColumnIndex("USER_ID")));
				conflict.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
				conflictMessageList.add(conflict);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null instead of a partial list lets callers such as getLastMessage tell a
			// failed read from an empty result.
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return conflictMessageList;
	}
}
