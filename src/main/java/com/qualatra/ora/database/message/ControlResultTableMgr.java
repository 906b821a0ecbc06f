/*
 * Persists vehicle control results in MESSAGE_VEHICLE_CONTROL and reads them back as
 * ControlResultBo for the user id that AppConfig currently reports. The insert and the single-row
 * delete pass values as bound parameters to DatabaseManager.excuteSql. The bulk delete and both
 * queries fill @NAME@ placeholders through SQLTool.getSql, using a map keyed by placeholder name.
 * saveControlResult checks ControlResultBo.isSatisfy first, so only results with the five required
 * fields reach the table. Read errors are printed or ignored rather than thrown, and both read
 * paths close their cursor in a finally block.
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

/**
 * 控制命令结果操作表
 */
public class ControlResultTableMgr {
	/**
	 * Database handle taken from DatabaseManager.getInstance with the context given to the
	 * constructor.
	 */
	private DatabaseManager sqliteManage;
	private Context mContext;
	public static String CLEAR_MESSAGE = "DELETE FROM MESSAGE_VEHICLE_CONTROL WHERE USER_ID = '@USER_ID@'";
	public static String DETELE_VEHICLE_CONTROL_RESULT_BY_ID = "DELETE FROM MESSAGE_VEHICLE_CONTROL WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	/**
	 * Placeholder order must match the param array in saveControlResult: KEYID, SEND_TIME,
	 * CMD_CODE, RESULT_CODE, RESULT_MSG, MESSAGE_KEYID, USER_ID.
	 */
	private final String INSERT_VEHICLE_CONTROL_RESULT = "INSERT INTO MESSAGE_VEHICLE_CONTROL(KEYID,SEND_TIME,CMD_CODE,RESULT_CODE,RESULT_MSG,MESSAGE_KEYID,USER_ID) VALUES (?,?,?,?,?,?,?)";
	/**
	 * Rows come back newest CREATE_TIME first, and getMessageList keeps that order.
	 */
	private final String QUERY_MESSAGE_BY_USER_ID = "SELECT * FROM MESSAGE_VEHICLE_CONTROL WHERE USER_ID ='@USER_ID@' ORDER BY CREATE_TIME DESC";
	private final String QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID = "SELECT * FROM MESSAGE_VEHICLE_CONTROL WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

	public ControlResultTableMgr(Context context) {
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
		// A missing or empty user id is put into the map as an empty string, so only rows stored
		// with an empty USER_ID match.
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
			String sql = "DELETE FROM MESSAGE_VEHICLE_CONTROL WHERE MESSAGE_KEYID = ? AND USER_ID = ?";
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
	public boolean saveControlResult(ControlResultBo bo) {
		if (bo == null) {
			return false;
		}
		// An incomplete result is rejected before the database is touched; for example, a null
		// resultMsg returns false and writes no row. A null userId still passes and is inserted as
		// given.
		boolean isSatisfy = bo.isSatisfy();
		if (!isSatisfy) {
			return false;
		}
		// A fresh UUID on every save means saving the same messageId twice adds a second row
		// unless the table rejects it.
		String keyID = UUIDGenerator.getUUID();
		Object[] param = { keyID, bo.getSendTime(), bo.getCmdCode(),
				bo.getResultCode(), bo.getResultMsg(), bo.getMessageId(),
				bo.getUserId() };
		return sqliteManage.excuteSql(INSERT_VEHICLE_CONTROL_RESULT, param);
	}

	/**
	 * 通过MessageID获取消息
	 * 
	 * @param messageID
	 * @return
	 */
	public ControlResultBo getMessageById(String messageID) {
		if (StringUtils.isEmpty(messageID)) {
			return null;
		}
		String userID = AppConfig.getInstance().getUserId();
		// An empty current user id returns null without querying.
		if (StringUtils.isEmpty(userID)) {
			return null;
		}
		ControlResultBo messageBO = null;
		Cursor cursor = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", userID);
		map.put("MESSAGE_KEYID", messageID);
		String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID,
				map);
		try {
			cursor = sqliteManage.query(sql);
			if (cursor == null) {
				return messageBO;
			}
			String[] columnNames = cursor.getColumnNames();
			// When several rows match, each overwrites the same object, so the last row's values
			// win; with no rows the method returns null.
			while (cursor.moveToNext()) {
				if (messageBO == null) {
					messageBO = new ControlResultBo();
				}
				// Columns not listed below, such as KEYID, are read but ignored.
				for (String columnName : columnNames) {
					String value = cursor.getString(cursor
							.getColumnIndexOrThrow(columnName));
					if ("SEND_TIME".equals(columnName)) {
						messageBO.setSendTime(value);
					} else if ("CMD_CODE".equals(columnName)) {
						messageBO.setCmdCode(value);
					} else if ("RESULT_CODE".equals(columnName)) {
						messageBO.setResultCode(value);
					} else if ("RESULT_MSG".equals(columnName)) {
						messageBO.setResultMsg(value);
					} else if ("MESSAGE_KEYID".equals(columnName)) {
						messageBO.setMessageId(value);
					} else if ("USER_ID".equals(columnName)) {
						messageBO.setUserId(value);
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
	 * 获取消息队列
	 * 
	 * @return
	 */
	public List<ControlResultBo> getMessageList() {
		List<ControlResultBo> messageList = new ArrayList<ControlResultBo>();
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike clearMessageList, the user id is not replaced by an empty string before it goes
		// into the map.
		map.put("USER_ID", AppConfig.getInstance().getUserId());
		String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID, map);
		Cursor cursor = null;
		try {
			cursor = sqliteManage.getDataCursor(sql);
			// Each column index is looked up by name for every row.
			while (cursor.moveToNext()) {
				ControlResultBo messageBO = new ControlResultBo();
				messageBO.setSendTime(cursor.getString(cursor
						.getColumnIndex("SEND_TIME")));
				messageBO.setCmdCode(cursor.getString(cursor
						.getColumnIndex("CMD_CODE")));
				messageBO.setResultCode(cursor.getString(cursor
						.getColumnIndex("RESULT_CODE")));
				messageBO.setResultMsg(cursor.getString(cursor
						.getColumnIndex("RESULT_MSG")));
				messageBO.setMessageId(cursor.getString(cursor
						.getColumnIndex("MESSAGE_KEYID")));
				messageBO.setUserId(cursor.getString(cursor
						.getColumnIndex("USER_ID")));
				messageList.add(messageBO);
			}
		} catch (Exception e) {
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// Exceptions during the read are swallowed, so this returns the rows collected before a
		// failure, or an empty list. It never returns null, unlike
		// ConflictTableMgr.getMessageList.
		return messageList;
	}

	/**
	 * 获取sql语句所需要的map数据
	 * 
	 * @param result
	 * @param keyID
	 * @return
	 */
	private HashMap<String, String> getMapData(ControlResultBo result,
			String keyID) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtils.isEmpty(keyID)) {
			map.put("KEYID", keyID);
		}
		map.put("SEND_TIME", result.getSendTime());
		map.put("CMD_CODE", result.getCmdCode());
		map.put("RESULT_CODE", result.getResultCode());
		map.put("RESULT_MSG", result.getResultMsg());
		map.put("MESSAGE_KEYID", result.getMessageId());
		map.put("USER_ID", result.getUserId());
		return map;
	}

}
