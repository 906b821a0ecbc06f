/*
 * Stores, reads and deletes charging notifications in the MESSAGE_CHARGING_INFO table, mapping
 * rows to ChargeNotifyBo. Each statement is a template with @NAME@ placeholders that
 * SQLTool.getSql fills from a map, and string values are quote-doubled by escapeLiteral before
 * insertion. Reads and the bulk delete are scoped to the user id taken from AppConfig at call
 * time, while inserts use the user id carried by the bo. All work goes through the shared
 * DatabaseManager instance obtained in the constructor.
 */
package com.qualatra.ora.database.charge;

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

public class ChargeNotifyTableMgr {
	private DatabaseManager sqliteManage;
	private Context mContext;

	/**
	 * Placeholders sit inside single quotes, so each value put in the map must already have its
	 * quotes doubled.
	 */
	public static String CLEAR_MESSAGE = "DELETE FROM MESSAGE_CHARGING_INFO WHERE USER_ID = '@USER_ID@'";
	public static String DETELE_BY_ID = "DELETE FROM MESSAGE_CHARGING_INFO WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";

	private final String INSERT_CHARGE_RESULT = "INSERT INTO MESSAGE_CHARGING_INFO(KEYID,TYPE,FAULT_TYPE,SEND_TIME,VIN,MESSAGE_KEYID,USER_ID) VALUES "
			+ "('@KEYID@','@TYPE@','@FAULT_TYPE@','@SEND_TIME@','@VIN@','@MESSAGE_KEYID@','@USER_ID@')";
	private final String QUERY_MESSAGE_BY_USER_ID = "SELECT * FROM MESSAGE_CHARGING_INFO WHERE USER_ID ='@USER_ID@' ORDER BY CREATE_TIME DESC";
	private final String QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID = "SELECT * FROM MESSAGE_CHARGING_INFO WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

	public boolean clearMessageList() {
		boolean isSuccess = false;
		HashMap<String, String> data = new HashMap<String, String>();
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)){
			// An empty user id becomes "", so the delete matches only rows whose USER_ID is the
			// empty string rather than failing; any exception leaves the result false.
			userId = "";
		}
		try {
			data.put("USER_ID", escapeLiteral(userId));
			String sql = SQLTool.getSql(CLEAR_MESSAGE, data);
			
			isSuccess = sqliteManage.excuteSql(sql);

		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Deletes across all users by message key, unlike the user-scoped queries.
	 */
	public boolean deleteMessageById(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		boolean isSuccess = false;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("MESSAGE_KEYID", escapeLiteral(messageId));

		try {
			String sql = SQLTool.getSql(DETELE_BY_ID, data);
			isSuccess = sqliteManage.excuteSql(sql);
		} catch (Exception e) {
		}
		return isSuccess;
	}

	public ChargeNotifyTableMgr(Context context) {
		mContext = context;
		sqliteManage = DatabaseManager.getInstance(mContext);
	}

	/**
	 * Each insert gets a fresh UUID as KEYID, so saving the same bo twice creates two rows with
	 * the same MESSAGE_KEYID.
	 */
	public boolean saveChargeNotify(ChargeNotifyBo bo) {
		if (bo == null) {
			return false;
		}
		String sql = SQLTool.getSql(INSERT_CHARGE_RESULT,
				getMapData(bo, UUIDGenerator.getUUID()));
		return sqliteManage.insert(sql);
	}

	/**
	 * Returns null for an empty message id, for no logged-in user, for no matching row, or when
	 * any parse fails.
	 */
	public ChargeNotifyBo getMessageById(String messageId) {

		if (StringUtils.isEmpty(messageId)) {
			return null;
		}

		String userId = AppConfig.getInstance().getUserId();

		if (StringUtils.isEmpty(userId)) {
			return null;
		}

		Cursor cursor = null;

		ChargeNotifyBo reqBo = null;
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("USER_ID", escapeLiteral(userId));
		data.put("MESSAGE_KEYID", escapeLiteral(messageId));

		String sql = SQLTool.getSql(
				QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID, data);
		try {
			cursor = sqliteManage.query(sql);
			if (cursor != null) {
				String[] columns = cursor.getColumnNames();
				// Only published once every row has been parsed
				ChargeNotifyBo parsedBo = null;
				// If several rows match, each one overwrites the same bo, so the last row's values
				// are returned.
				while (cursor.moveToNext()) {
					if (parsedBo == null) {
						parsedBo = new ChargeNotifyBo();
					}

					for (String columnName : columns) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(columnName);
						String columnValue = cursor.getString(columnIndex);

						if ("TYPE".equals(columnName)) {

							// A non-numeric TYPE, FAULT_TYPE or SEND_TIME throws here, which skips
							// the publish below and yields null.
							parsedBo.setType(Integer.parseInt(columnValue));

						} else if ("FAULT_TYPE".equals(columnName)) {

							parsedBo.setFaultType(Integer.parseInt(columnValue));

						} else if ("SEND_TIME".equals(columnName)) {

							parsedBo.setTime(Long.parseLong(columnValue));

						} else if ("VIN".equals(columnName)) {

							parsedBo.setVin(columnValue);

						} else if ("MESSAGE_KEYID".equals(columnName)) {

							parsedBo.setMessageId(columnValue);

						} else if ("USER_ID".equals(columnName)) {

							parsedBo.setUserId(columnValue);

						}
					}
				}
				reqBo = parsedBo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return reqBo;

	}

	/**
	 * Unlike getMessageById, a null user id is not rejected here; rows come newest first by
	 * CREATE_TIME.
	 */
	public List<ChargeNotifyBo> getMessageList() {
		List<ChargeNotifyBo> list = new ArrayList<ChargeNotifyBo>();

		Cursor cursor = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", escapeLiteral(AppConfig.getInstance().getUserId()));

		String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID, map);
		try {
			cursor = sqliteManage.getDataCursor(sql);

			// A parse error in any row ends the loop, so the list keeps only the rows read before
			// it; an exception is swallowed and the partial list is returned.
			while (cursor.moveToNext()) {
				ChargeNotifyBo bo = new ChargeNotifyBo();
				bo.setTime(Long.parseLong(cursor.getString(cursor
						.getColumnIndex("SEND_TIME"))));
				bo.setType(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("TYPE"))));
				bo.setFaultType(Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("FAULT_TYPE"))));
				bo.setVin(cursor.getString(cursor.getColumnIndex("VIN")));
				bo.setMessageId(cursor.getString(cursor
						.getColumnIndex("MESSAGE_KEYID")));
				bo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
				list.add(bo);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Numbers are rendered with String.valueOf and need no escaping; KEYID is omitted from the map
	 * when uuid is empty.
	 */
	private HashMap<String, String> getMapData(ChargeNotifyBo bo, String uuid) {
		HashMap<String, String> data = new HashMap<String, String>();
		if (!StringUtils.isEmpty(uuid)) {
			data.put("KEYID", escapeLiteral(uuid));
		}
		data.put("SEND_TIME", String.valueOf(bo.getTime()));
		data.put("TYPE", String.valueOf(bo.getType()));
		data.put("FAULT_TYPE", String.valueOf(bo.getFaultType()));
		data.put("VIN", escapeLiteral(bo.getVin()));
		data.put("MESSAGE_KEYID", escapeLiteral(bo.getMessageId()));
		data.put("USER_ID", escapeLiteral(bo.getUserId()));
		return data;
	}

	/**
	 * Doubles single quotes for SQL string literals, for example O'Neil becomes O''Neil; null
	 * passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
