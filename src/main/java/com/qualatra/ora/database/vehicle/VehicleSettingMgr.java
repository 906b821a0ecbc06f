/*
 * Stores and reads per-user, per-vehicle settings rows in the VEHICLE_SETTING table through the
 * shared DatabaseManager. Each statement is built by passing a template with @NAME@ placeholders,
 * plus a map keyed by the same names, through buildSql to SQLTool.getSql. Every update method
 * targets the row whose user id and VIN come from AppConfig at call time, while getVehicleSetting
 * takes both as arguments. saveVehicleSetting queries first and inserts only when no matching row
 * is found, so a row must exist before the update methods have anything to change. Reads copy each
 * result column into a VehicleSettingBo by column name.
 */
package com.qualatra.ora.database.vehicle;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.HashMap;
import java.util.Map;

public class VehicleSettingMgr {
	
	/**
	 * Every value sits inside single quotes, which is why buildSql doubles quotes in the values
	 * before they are placed here.
	 */
	private final String QUERY_VEHICLE_SETTING_BY_USER_ID_AND_VIN = "SELECT * FROM VEHICLE_SETTING WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	/**
	 * Writes eight columns only; the three NO_MORE_HINT columns are not listed, so a new row takes
	 * whatever the table holds for them by default until a hint method writes them.
	 */
	private final String INSERT_VEHICLE_SETTING = "INSERT INTO VEHICLE_SETTING" +
	"(KEYID,VIN,USER_ID,FP_CONTROL,AIR_APPT_TIME_SETTING,AIR_APPT_TEMP_SETTING,ENGINE_APPT_TIME_SETTING,SCY_PWD_VAILD_TIME)" +
	" VALUES ('@KEYID@','@VIN@','@USER_ID@','@FP_CONTROL@','@AIR_APPT_TIME_SETTING@','@AIR_APPT_TEMP_SETTING@','@ENGINE_APPT_TIME_SETTING@','@SCY_PWD_VAILD_TIME@')";
	
	private final String UPDATE_VEHICLE_SETTING_FP_CONTROL = "UPDATE VEHICLE_SETTING SET FP_CONTROL ='@FP_CONTROL@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

	/**
	 * Changes the three appointment columns in one statement, so they are never left partly
	 * updated by this call.
	 */
	private final String UPDATE_VEHICLE_SETTING = "UPDATE VEHICLE_SETTING SET AIR_APPT_TIME_SETTING ='@AIR_APPT_TIME_SETTING@',AIR_APPT_TEMP_SETTING ='@AIR_APPT_TEMP_SETTING@',ENGINE_APPT_TIME_SETTING ='@ENGINE_APPT_TIME_SETTING@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";


	private final String UPDATE_ENGINE_SETTING = "UPDATE VEHICLE_SETTING SET ENGINE_APPT_TIME_SETTING ='@ENGINE_APPT_TIME_SETTING@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	private final String UPDATE_AIR_SETTING = "UPDATE VEHICLE_SETTING SET AIR_APPT_TIME_SETTING ='@AIR_APPT_TIME_SETTING@',AIR_APPT_TEMP_SETTING ='@AIR_APPT_TEMP_SETTING@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	private final String UPDATE_VEHICLE_SETTING_SCY_PWD_VAILD_TIME = "UPDATE VEHICLE_SETTING SET SCY_PWD_VAILD_TIME ='@SCY_PWD_VAILD_TIME@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	private final String UPDATE_VEHICLE_SETTING_NO_HINT_AIR = "UPDATE VEHICLE_SETTING SET NO_MORE_HINT_AIR ='@NO_MORE_HINT_AIR@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	private final String UPDATE_VEHICLE_SETTING_NO_HINT_ENGINE = "UPDATE VEHICLE_SETTING SET NO_MORE_HINT_ENGINE ='@NO_MORE_HINT_ENGINE@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	private final String UPDATE_VEHICLE_SETTING_NO_HINT_CHARGE_OPEN_AIR = "UPDATE VEHICLE_SETTING SET NO_MORE_HINT_CHARGE_OPEN_AIR ='@NO_MORE_HINT_CHARGE_OPEN_AIR@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	/**
	 * Used by setShowHint to write all three hint flags at once.
	 */
	private final String UPDATE_VEHICLE_SETTING_HINT = "UPDATE VEHICLE_SETTING SET NO_MORE_HINT_AIR ='@NO_MORE_HINT_AIR@',NO_MORE_HINT_ENGINE ='@NO_MORE_HINT_ENGINE@',NO_MORE_HINT_CHARGE_OPEN_AIR ='@NO_MORE_HINT_CHARGE_OPEN_AIR@'"
		+ "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	/**
	 * Shared handle obtained from DatabaseManager.getInstance in the constructor and used by every
	 * query, insert and update here.
	 */
	private DatabaseManager sqliteManage;
	private Context mContext;
	
	/**
	 * The context is only passed on to get the shared DatabaseManager.
	 */
	public VehicleSettingMgr(Context context) {
		mContext = context;
		sqliteManage = DatabaseManager.getInstance(mContext);
	}
	
	/**
	 * Fills the INSERT placeholders. KEYID is added only when keyId is non-empty. FP_CONTROL
	 * becomes "true" or "false" through String.valueOf, which handleVehicleContent turns back into
	 * a boolean with Boolean.parseBoolean. The hint fields are not mapped.
	 */
	private HashMap<String, String> getMapData(VehicleSettingBo vehicleBo, String keyId){
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtils.isEmpty(keyId)) {
			map.put("KEYID", keyId);
		}
		map.put("VIN", vehicleBo.getVin());
		map.put("USER_ID", vehicleBo.getUserId());
		map.put("FP_CONTROL", String.valueOf(vehicleBo.isFpControl()));
		map.put("AIR_APPT_TIME_SETTING", vehicleBo.getAirApptTimeSetting());
		map.put("AIR_APPT_TEMP_SETTING", vehicleBo.getAirApptTempSetting());
		map.put("ENGINE_APPT_TIME_SETTING", vehicleBo.getEngineApptTimeSetting());
		map.put("SCY_PWD_VAILD_TIME", vehicleBo.getScyPwdVaildTime());
		return map;
	}
	
	/**
	 * Works on a copy, so the caller's map is unchanged. Each single quote is doubled, so O'Neil
	 * becomes O''Neil and stays inside its quoted literal. Null values are copied as null without
	 * change.
	 */
	private String buildSql(String template, HashMap<String, String> map) {
		HashMap<String, String> quoted = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String value = entry.getValue();
			quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
		}
		return SQLTool.getSql(template, quoted);
	}
	
	/**
	* <p>Description:插入车辆设置信息 </p>
	*/
	private boolean addVehicle(VehicleSettingBo vehicleBo){
		// A null object or an empty user id returns false before the database is touched.
		if (null == vehicleBo)
			return false;
		String userId = vehicleBo.getUserId();
		if (StringUtils.isEmpty(userId))
			return false;
		
		// A fresh UUID is generated for every insert, so KEYID differs on each row.
		String keyID = UUIDGenerator.getUUID();
		
		/*每条记录使用新生成的KEYID*/
		String sql = buildSql(INSERT_VEHICLE_SETTING, getMapData(vehicleBo, keyID));

		
		return sqliteManage.insert(sql);
	}

	/**
	 * Goes through every column name of the cursor and reads each one as a string. Names matching
	 * none of the branches, such as KEYID, are skipped. getColumnIndexOrThrow throws if a name is
	 * not in the cursor, but the names come from the same cursor.
	 */
	private void handleVehicleContent(VehicleSettingBo vehicleBo,String[] names, Cursor cursor) {
		for (int i = 0; i < names.length; i++) {
			int index = cursor.getColumnIndexOrThrow(names[i]);
			String value = cursor.getString(index);
			if ("VIN".equals(names[i])) {
				vehicleBo.setVin(value);
			}
			else if ("USER_ID".equals(names[i])) {
				vehicleBo.setUserId(value);
			}
			else if ("FP_CONTROL".equals(names[i])) {
				// parseBoolean returns true only for "true" in any letter case, so a null or any
				// other stored text reads as false.
				vehicleBo.setFpControl(Boolean.parseBoolean(value));
			}
			else if ("AIR_APPT_TIME_SETTING".equals(names[i])) {
				vehicleBo.setAirApptTimeSetting(value);
			}
			else if ("AIR_APPT_TEMP_SETTING".equals(names[i])) {
				vehicleBo.setAirApptTempSetting(value);
			}
			else if ("ENGINE_APPT_TIME_SETTING".equals(names[i])) {
				vehicleBo.setEngineApptTimeSetting(value);
			}
			else if ("SCY_PWD_VAILD_TIME".equals(names[i])) {
				vehicleBo.setScyPwdVaildTime(value);
			}
			else if ("NO_MORE_HINT_AIR".equals(names[i])) {
				vehicleBo.setNoMoreHintAir(value);
			}
			else if ("NO_MORE_HINT_ENGINE".equals(names[i])) {
				vehicleBo.setNoMoreHintEngine(value);
			}
			else if ("NO_MORE_HINT_CHARGE_OPEN_AIR".equals(names[i])) {
				vehicleBo.setNoMoreHintChargeOpenAir(value);
			}
		}
	}
	
	/**
	 * No input check; the update result is returned as is.
	 */
	public boolean updateVehicleSettingFPControl(boolean fpControl){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("FP_CONTROL", String.valueOf(fpControl));
		String sql = buildSql(UPDATE_VEHICLE_SETTING_FP_CONTROL, map);
		return sqliteManage.update(sql);
	}
	
	public boolean updateVehicleSetting(String airApptTimeSetting,String airApptTempSetting,String engineApptTimeSetting){
		// If any of the three values is empty, this returns false and nothing is written.
		if (StringUtils.isEmpty(airApptTempSetting) || StringUtils.isEmpty(airApptTimeSetting) || StringUtils.isEmpty(engineApptTimeSetting))
			return false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("AIR_APPT_TIME_SETTING", airApptTimeSetting);
		map.put("AIR_APPT_TEMP_SETTING", airApptTempSetting);
		map.put("ENGINE_APPT_TIME_SETTING", engineApptTimeSetting);
		String sql = buildSql(UPDATE_VEHICLE_SETTING, map);
		return sqliteManage.update(sql);
	}

	public boolean updateVehicleSettingScyPwdVaildTime(String scyPwdVaildTime){
		// An empty value returns false without an update.
		if (StringUtils.isEmpty(scyPwdVaildTime))
			return false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("SCY_PWD_VAILD_TIME", scyPwdVaildTime);
		String sql = buildSql(UPDATE_VEHICLE_SETTING_SCY_PWD_VAILD_TIME, map);
		return sqliteManage.update(sql);
	}
	
	
	/*保存车辆设置，仅在不存在记录时插入*/
	public boolean saveVehicleSetting(VehicleSettingBo vehicleBo){
		if (null == vehicleBo)
			return false;
		
		// Falls back to the logged-in user id and writes it into the caller's object.
		if (StringUtils.isEmpty(vehicleBo.getUserId())) {
			vehicleBo.setUserId(AppConfig.getInstance().getUserId());
		}
		
		if (StringUtils.isEmpty(vehicleBo.getUserId()) || StringUtils.isEmpty(vehicleBo.getVin()))
			return false;
		
		// When a row already exists, it is left untouched and false is returned, so false here can
		// mean "already present" as well as a failed insert.
		VehicleSettingBo queryBo = getVehicleSetting(vehicleBo.getUserId(), vehicleBo.getVin());
		boolean bool = false;
		if (null == queryBo) {
			bool = addVehicle(vehicleBo);
		}
		return bool;
	}
	
	public VehicleSettingBo getVehicleSetting(String userId,String vin){
		// Only the user id is checked. A null or empty vin still goes into the query.
		if (StringUtils.isEmpty(userId)) {
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",userId);
		map.put("VIN",vin);
		String sql = buildSql(QUERY_VEHICLE_SETTING_BY_USER_ID_AND_VIN, map);
		Cursor cursor = sqliteManage.query(sql);
		// Stays null when the cursor is null or has no rows, which saveVehicleSetting reads as "no
		// record yet".
		VehicleSettingBo vehicleBo = null;
		if (null != cursor) {
			String names[] = cursor.getColumnNames();
			// If several rows match, each one overwrites the same object, so the last row read
			// wins.
			while (cursor.moveToNext()) {
				if (null == vehicleBo) {
					vehicleBo = new VehicleSettingBo();
				}
				handleVehicleContent(vehicleBo, names, cursor);
			}
			// Closed only after every row has been read; a null cursor has nothing to close.
			cursor.close();
		}
		return vehicleBo;
	}
	
	/**
	 * Stores "1" for the current user and VIN. The update result is dropped, so the caller cannot
	 * tell whether a row was changed.
	 */
	public void setNoMoreHintEngine(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("NO_MORE_HINT_ENGINE", "1");
		String sql = buildSql(UPDATE_VEHICLE_SETTING_NO_HINT_ENGINE, map);
		sqliteManage.update(sql);
	}
	
	public void setNoMoreHintAir(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("NO_MORE_HINT_AIR", "1");
		String sql = buildSql(UPDATE_VEHICLE_SETTING_NO_HINT_AIR, map);
		sqliteManage.update(sql);
	}
	
	public void setNoMoreHintChargeOpenAir(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("NO_MORE_HINT_CHARGE_OPEN_AIR", "1");
		String sql = buildSql(UPDATE_VEHICLE_SETTING_NO_HINT_CHARGE_OPEN_AIR, map);
		sqliteManage.update(sql);
	}
	
	/**
	 * Resets all three hint flags to "0" in one statement, undoing the three setNoMoreHint
	 * methods.
	 */
	public void setShowHint(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID",AppConfig.getInstance().getUserId());
		map.put("VIN",AppConfig.getInstance().getVin());
		map.put("NO_MORE_HINT_AIR", "0");
		map.put("NO_MORE_HINT_ENGINE", "0");
		map.put("NO_MORE_HINT_CHARGE_OPEN_AIR", "0");
		String sql = buildSql(UPDATE_VEHICLE_SETTING_HINT, map);
		sqliteManage.update(sql);
	}
}
