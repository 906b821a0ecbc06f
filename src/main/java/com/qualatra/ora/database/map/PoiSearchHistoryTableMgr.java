/*
 * Reads and writes search history rows through the shared DatabaseManager. A null or empty user id
 * maps to userDemoId. Saving removes any row with the same name for that user and then inserts a
 * fresh row under a new UUID key. Reading returns the current AppConfig user's rows sorted by
 * CREATE_TIME descending.
 */
package com.qualatra.ora.database.map;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * POI_SEARCH_HISTORY POI搜索历史表操作。未登录时记录在体验用户userDemoId名下，
 * 登录后由登录流程清除体验用户的记录
 */
public class PoiSearchHistoryTableMgr {

	/** 未登录（体验）用户的用户ID */
	public static String userDemoId = "demo";

	/**
	 * Only the query uses TABLE; the delete and insert statements spell the table name themselves.
	 */
	private static final String TABLE = "POI_SEARCH_HISTORY";

	private DatabaseManager sqliteManage;

	public PoiSearchHistoryTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * userDemoId is a mutable static, so changing it redirects which rows every instance reads and
	 * writes.
	 */
	private static String getUserId(String userId) {
		return StringUtils.isEmpty(userId) ? userDemoId : userId;
	}

	/**
	 * 保存一条搜索历史：同一用户同名的旧记录先删除，因此重复搜索只保留最新一条
	 */
	public boolean savePoiSearchHistory(PoiSearchHistoryBo bo) {
		// A null bo or an empty name returns false before any database access.
		if (bo == null || StringUtils.isEmpty(bo.getSearchName())) {
			return false;
		}
		String userId = getUserId(bo.getUserId());
		// The delete result is not checked; the method returns what excuteSql reports for the
		// insert.
		sqliteManage.excuteSql("DELETE FROM POI_SEARCH_HISTORY WHERE SEARCH_NAME = ? AND USER_KEYID = ?",
				new Object[] { bo.getSearchName(), userId });
		String sql = "INSERT INTO POI_SEARCH_HISTORY(KEYID,SEARCH_NAME,CREATE_TIME,USER_KEYID,TYPE,POIID,LON,LAT,PHONE,ADDRESS) VALUES (?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getSearchName(), bo.getCreateTime(), userId,
				bo.getType(), bo.getPoiId(), bo.getLon(), bo.getLat(), bo.getPhone(), bo.getAddress() };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 当前用户的搜索历史，新记录在前
	 */
	public List<PoiSearchHistoryBo> getPoiSearchHistory() {
		List<PoiSearchHistoryBo> list = new ArrayList<PoiSearchHistoryBo>();
		Cursor cursor = sqliteManage.query(TABLE, null, "USER_KEYID = ?",
				new String[] { getUserId(AppConfig.getInstance().getUserId()) }, null, null, "CREATE_TIME DESC");
		// A null cursor yields an empty list, so callers never receive null.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				PoiSearchHistoryBo bo = new PoiSearchHistoryBo();
				// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
				// which ends the loop, but the finally block still closes the cursor.
				bo.setSearchName(cursor.getString(cursor.getColumnIndexOrThrow("SEARCH_NAME")));
				bo.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("CREATE_TIME")));
				bo.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("USER_KEYID")));
				bo.setType(cursor.getString(cursor.getColumnIndexOrThrow("TYPE")));
				bo.setPoiId(cursor.getString(cursor.getColumnIndexOrThrow("POIID")));
				bo.setLon(cursor.getString(cursor.getColumnIndexOrThrow("LON")));
				bo.setLat(cursor.getString(cursor.getColumnIndexOrThrow("LAT")));
				bo.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("PHONE")));
				bo.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("ADDRESS")));
				list.add(bo);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 清除某用户的全部搜索历史
	 */
	public boolean clearPoiSearchHistory(String userId) {
		// A null or empty userId clears the demo user's rows.
		return sqliteManage.excuteSql("DELETE FROM POI_SEARCH_HISTORY WHERE USER_KEYID = ?",
				new Object[] { getUserId(userId) });
	}
}
