/*
 * Reads and writes the local USER table through DatabaseManager. The current user is resolved
 * again on every call: AppConfig's user id if it is non-empty, otherwise the first row still
 * holding a non-empty SESSION_ID. The nickname, VIN, icon, BLE address, emergency contact and
 * position updates, and the icon and BLE address reads, all key their WHERE clause on that id.
 * saveUser picks insert or update by looking the id up first, and queryUser maps the first cursor
 * row to a UserBo.
 */
package com.qualatra.ora.database.user;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * UserTableMgr
 * TSP用户表操作。当前用户为AppConfig中的用户，未初始化时为持有SESSION_ID的用户
 */
public class UserTableMgr {

	/**
	 * Used only by the query calls. The SQL strings spell the table name out themselves, so a
	 * rename has to touch both.
	 */
	private static final String TABLE = "USER";

	private DatabaseManager sqliteManage;

	public UserTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存用户：用户不存在则新增，存在则更新登录返回的各字段（位置、头像等单独更新的字段保持不变）
	 * @return true:保存成功，false:保存失败
	 */
	public boolean saveUser(UserBo userBo) {
		// A null bean or an empty user id returns false before any query, because the user id is
		// the only key the update branch can match on.
		if (userBo == null || StringUtils.isEmpty(userBo.getUserId())) {
			return false;
		}
		// Existence is decided by a full row read through getUser. The insert creates a fresh
		// KEYID from UUIDGenerator and is the only path here that writes LON and LAT. Neither
		// branch writes ICON_READ, ICON_IMG or VEHICLE_BLE_ADDRESS.
		if (getUser(userBo.getUserId()) == null) {
			String sql = "INSERT INTO USER(KEYID,USER_ID,LAST_RQ_TIME,VEHICLE_VIN,ACCOUNT,SESSION_ID,NICKNAME,EMERGENCY_NAME,EMERGENCY_PHONE,NAME,CARD_NO,ICON_ID,ID_NO_CONFLICT,ID_NO_CONFLICT_MSG,LON,LAT) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			return sqliteManage.excuteSql(sql, new Object[] { UUIDGenerator.getUUID(), userBo.getUserId(),
					userBo.getLastRqTime(), userBo.getVehicleVin(), userBo.getAccount(), userBo.getSessionId(),
					userBo.getNickName(), userBo.getEmergencyName(), userBo.getEmergencyPhone(), userBo.getName(),
					userBo.getCardNo(), userBo.getIconId(), userBo.getIdNoConflict(), userBo.getIdNoConflictMsg(),
					userBo.getLon(), userBo.getLat() });
		}
		// Every listed column, including VEHICLE_VIN and ICON_ID, is overwritten with whatever the
		// bean holds, so a bean with some of these unset replaces the stored values.
		String sql = "UPDATE USER SET LAST_RQ_TIME = ?, VEHICLE_VIN = ?, ACCOUNT = ?, SESSION_ID = ?, NICKNAME = ?, EMERGENCY_NAME = ?, EMERGENCY_PHONE = ?, NAME = ?, CARD_NO = ?, ICON_ID = ?, ID_NO_CONFLICT = ?, ID_NO_CONFLICT_MSG = ? WHERE USER_ID = ?";
		return sqliteManage.excuteSql(sql, new Object[] { userBo.getLastRqTime(), userBo.getVehicleVin(),
				userBo.getAccount(), userBo.getSessionId(), userBo.getNickName(), userBo.getEmergencyName(),
				userBo.getEmergencyPhone(), userBo.getName(), userBo.getCardNo(), userBo.getIconId(),
				userBo.getIdNoConflict(), userBo.getIdNoConflictMsg(), userBo.getUserId() });
	}

	/**
	 * 根据用户ID查询用户信息，不存在返回null
	 */
	public UserBo getUser(String userId) {
		// An empty or null id returns null without running a query.
		if (StringUtils.isEmpty(userId)) {
			return null;
		}
		return queryUser("USER_ID = ?", new String[] { userId });
	}

	/**
	 * 当前登录用户，没有时返回null
	 */
	public UserBo getCurrentUser() {
		// AppConfig's id takes priority. For example, if AppConfig holds an id whose row was never
		// saved, the result is null and the session fallback is not tried.
		String userId = AppConfig.getInstance().getUserId();
		if (!StringUtils.isEmpty(userId)) {
			return getUser(userId);
		}
		// The query has no ORDER BY. If several rows still hold a session, the result is whichever
		// row the cursor yields first.
		return queryUser("SESSION_ID IS NOT NULL AND SESSION_ID != ''", null);
	}

	/**
	 * Returns "" instead of null when there is no current user. The UPDATE statements below then
	 * match only rows with an empty USER_ID, which saveUser never creates, so they change nothing.
	 */
	private String getCurrentUserId() {
		UserBo user = getCurrentUser();
		return user == null ? "" : user.getUserId();
	}

	/**
	 * Maps only the first row, and a null cursor or an empty result gives null.
	 * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, and the
	 * finally block still closes the cursor.
	 */
	private UserBo queryUser(String selection, String[] args) {
		Cursor cursor = sqliteManage.query(TABLE, null, selection, args, null, null, null);
		if (cursor == null) {
			return null;
		}
		UserBo user = null;
		try {
			if (cursor.moveToFirst()) {
				user = new UserBo();
				user.setUserId(getString(cursor, "USER_ID"));
				user.setLastRqTime(getString(cursor, "LAST_RQ_TIME"));
				user.setVehicleVin(getString(cursor, "VEHICLE_VIN"));
				user.setAccount(getString(cursor, "ACCOUNT"));
				user.setSessionId(getString(cursor, "SESSION_ID"));
				user.setNickName(getString(cursor, "NICKNAME"));
				user.setEmergencyName(getString(cursor, "EMERGENCY_NAME"));
				user.setEmergencyPhone(getString(cursor, "EMERGENCY_PHONE"));
				user.setName(getString(cursor, "NAME"));
				user.setCardNo(getString(cursor, "CARD_NO"));
				user.setIconId(getString(cursor, "ICON_ID"));
				user.setIconRead(getString(cursor, "ICON_READ"));
				user.setIdNoConflict(getString(cursor, "ID_NO_CONFLICT"));
				user.setIdNoConflictMsg(getString(cursor, "ID_NO_CONFLICT_MSG"));
				user.setLon(cursor.getDouble(cursor.getColumnIndexOrThrow("LON")));
				user.setLat(cursor.getDouble(cursor.getColumnIndexOrThrow("LAT")));
			}
		} finally {
			cursor.close();
		}
		return user;
	}

	private static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * 清除所有用户的登录令牌（退出登录）
	 */
	public boolean updateAllUserSessionId() {
		// Blanks the session on every row instead of setting it to NULL. The getCurrentUser
		// fallback excludes both values, so afterwards it finds no user unless AppConfig still
		// holds an id.
		return sqliteManage.excuteSql("UPDATE USER SET SESSION_ID = ''", new Object[0]);
	}

	/**
	 * Targets an explicit user id instead of the current user, so it works even before AppConfig
	 * has an id.
	 */
	public boolean updateUserSessionId(String sessionId, String userId) {
		return sqliteManage.excuteSql("UPDATE USER SET SESSION_ID = ? WHERE USER_ID = ?",
				new Object[] { sessionId, userId });
	}

	public boolean updateUserNickName(String nickName) {
		return updateCurrentUser("NICKNAME", nickName);
	}

	public boolean updateUserVehicleVin(String vin) {
		return updateCurrentUser("VEHICLE_VIN", vin);
	}

	public boolean updateUserIconRead(String iconRead) {
		return updateCurrentUser("ICON_READ", iconRead);
	}

	/**
	 * The image bytes go into ICON_IMG, a column that saveUser and queryUser never touch. They are
	 * read back only through getUserIconData.
	 */
	public boolean updateUserIconData(byte[] data) {
		return updateCurrentUser("ICON_IMG", data);
	}

	/**
	 * VEHICLE_BLE_ADDRESS is likewise outside saveUser and queryUser, and is read back only
	 * through getBleLastAddress.
	 */
	public boolean updateBleLastAddress(String address) {
		return updateCurrentUser("VEHICLE_BLE_ADDRESS", address);
	}

	public boolean updateEmergency(String name, String phone) {
		return sqliteManage.excuteSql("UPDATE USER SET EMERGENCY_NAME = ?, EMERGENCY_PHONE = ? WHERE USER_ID = ?",
				new Object[] { name, phone, getCurrentUserId() });
	}

	/**
	 * 保存手机最近的位置
	 */
	public boolean updateUserPosition(double lon, double lat) {
		return sqliteManage.excuteSql("UPDATE USER SET LON = ?, LAT = ? WHERE USER_ID = ?",
				new Object[] { lon, lat, getCurrentUserId() });
	}

	/**
	 * The column name is concatenated into the SQL and only the value is bound, so callers pass
	 * one of the fixed column names used above. The current user id is looked up again on each
	 * call.
	 */
	private boolean updateCurrentUser(String column, Object value) {
		return sqliteManage.excuteSql("UPDATE USER SET " + column + " = ? WHERE USER_ID = ?",
				new Object[] { value, getCurrentUserId() });
	}

	/**
	 * 当前用户的头像图片数据，没有时返回null
	 */
	public byte[] getUserIconData() {
		Cursor cursor = sqliteManage.query(TABLE, new String[] { "ICON_IMG" }, "USER_ID = ?",
				new String[] { getCurrentUserId() }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Index 0 is ICON_IMG because it is the only projected column. No matching row gives
			// null.
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 当前用户最近连接的蓝牙地址
	 */
	public String getBleLastAddress() {
		Cursor cursor = sqliteManage.query(TABLE, new String[] { "VEHICLE_BLE_ADDRESS" }, "USER_ID = ?",
				new String[] { getCurrentUserId() }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Index 0 is VEHICLE_BLE_ADDRESS, the only projected column. No matching row gives
			// null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
