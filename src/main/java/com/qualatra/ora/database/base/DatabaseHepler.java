/*
 * Creates and migrates the app's local SQLite schema through the Android open-helper lifecycle. A
 * new database gets every table at once from createTable. An existing one is walked one version at
 * a time through numbered upgrade steps, each adding tables or columns or rebuilding whole tables
 * with their current column lists. Most column additions first ask checkColumnExist, so a step
 * does nothing when an earlier step or a freshly built table already holds that column. If any
 * step throws, onUpgrade drops a fixed list of tables, logs each failure through FileUtils,
 * rebuilds with createTable and runs no further steps. createTable and the upgrade chain are kept
 * in step, so a new column belongs in both.
 */
package com.qualatra.ora.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualatra.nilogfile.FileUtils;

/**
 * The platform compares the version stored in the database file with the one given to the
 * constructor and calls onCreate for a database with no schema yet, or onUpgrade when the stored
 * version is lower.
 */
public class DatabaseHepler extends SQLiteOpenHelper {

	private Context mContext;
	/**
	 * Schema version given to the constructor; onCreate writes it into the database after building
	 * the tables.
	 */
	private int mVersion;

	/**
	 * Arguments go straight to SQLiteOpenHelper, which opens the file only when a database is
	 * first requested, so no SQL runs during construction.
	 */
	public DatabaseHepler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mVersion = version;
		mContext = context;
	}

	/**
	 * Runs for a database that has no schema yet; createTable builds the final layout directly, so
	 * none of the numbered upgrade steps run for a new install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		createTable(db);
		// Stores the constructor's version in the file's user_version; SQLiteOpenHelper records
		// the same number after onCreate returns, so both writes agree.
		db.setVersion(mVersion);
	}

	/**
	 * Runs inside the single transaction SQLiteOpenHelper opens for the upgrade, so everything
	 * executed here, including the statements of a step that later throws, is committed together
	 * when this method returns normally.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Step i moves the schema from version i to i + 1 and calls the method numbered i.
		// Example: stored 17, new 19 gives i = 17 and i = 18, running upgradeToVersion17 then
		// upgradeToVersion18; upgradeToVersion19 runs only when the new version is at least 20.
		for (int i = oldVersion; i < newVersion; i++) {

			// The try wraps a single step, so the first exception from any step leaves the loop
			// through the catch below and no later step runs.
			try {
				switch (i) {
					case 1:
						upgradeToVersion1(db);
						break;
					case 2:
						upgradeToVersion2(db);
						break;
					case 3:
						upgradeToVersion3(db);
						break;
					case 4:
						upgradeToVersion4(db);
						break;
					case 5:
						upgradeToVersion5(db);
						break;
					case 6:
						upgradeToVersion6(db);
						break;
					case 7:
						upgradeToVersion7(db);
						break;
					case 8:
						upgradeToVersion8(db);
						break;
					case 9:
						upgradeToVersion9(db);
						break;
					case 10:
						upgradeToVersion10(db);
						break;
					case 11:
						upgradeToVersion11(db);
						break;
					case 12:
						upgradeToVersion12(db);
						break;
					case 13:
						upgradeToVersion13(db);
						break;
					case 14:
						upgradeToVersion14(db);
						break;
					case 15:
						upgradeToVersion15(db);
						break;
					case 16:
						upgradeToVersion16(db);
						break;
					case 17:
						upgradeToVersion17(db);
						break;
					case 18:
						upgradeToVersion18(db);
						break;
					case 19:
						upgradeToVersion19(db);
						break;
					// Values outside 1 to 19 have no step, so the loop passes over them and makes
					// no change for those versions.
					default:
						break;
				}
			} catch (Exception ex) {
				// a failed upgrade step discards the tables and rebuilds the schema from scratch
				try {
					// Each DROP has its own try, so a table that is already missing is logged and
					// the next drop still runs. Tables not named in this list, such as SSO_USER,
					// BLUETOOTH_KEY or CONFLICT_INFO, are not dropped; createTable's IF NOT EXISTS
					// statements then leave their columns and rows as they were.
					db.execSQL("DROP TABLE USER");
				} catch (Exception e) {
					// The table name prefix tells which drop failed in the log file; the exception
					// is swallowed so the cleanup goes on.
					FileUtils.saveToFile("USER: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE VEHICLE");
				}  catch (Exception e) {
					FileUtils.saveToFile("VEHICLE: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE VEHICLE_SETTING");
				}  catch (Exception e) {
					FileUtils.saveToFile("VEHICLE_SETTING: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE POI_FAVORITES");
				}  catch (Exception e) {
					FileUtils.saveToFile("POI_FAVORITES: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE POI_SEARCH_HISTORY");
				}  catch (Exception e) {
					FileUtils.saveToFile("POI_SEARCH_HISTORY: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_INFO");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_INFO: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE ELECFENCE");
				}  catch (Exception e) {
					FileUtils.saveToFile("ELECFENCE: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE VEHICLE_STATUS");
				}  catch (Exception e) {
					FileUtils.saveToFile("VEHICLE_STATUS: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_MAINTENANCE_ALERT");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_MAINTENANCE_ALERT: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_VEHICLE_ABNORMAL_ALARM");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_VEHICLE_ABNORMAL_ALARM: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_VEHICLE_CONTROL");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_VEHICLE_CONTROL: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_VEHICLE_ELECFENCE_ALARM");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_VEHICLE_ELECFENCE_ALARM: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_DIAGNOSIS_REPORT: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE BATT_STATUS");
				}  catch (Exception e) {
					FileUtils.saveToFile("BATT_STATUS: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_EVALUATE_INFO");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_EVALUATE_INFO: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_T_SERVICE_INFO");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_T_SERVICE_INFO: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_E_SERVICE_INFO");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_E_SERVICE_INFO: "+e.toString());
				}

				try {
					db.execSQL("DROP TABLE MESSAGE_MASS_INFO");
				}  catch (Exception e) {
					FileUtils.saveToFile("MESSAGE_MASS_INFO: "+e.toString());
				}

				// Rebuilds the dropped tables with their current columns. If one statement inside
				// createTable throws, the tables made before it remain and the failure is only
				// logged.
				try {
					createTable(db);
				}  catch (Exception e) {
					FileUtils.saveToFile("createTable: "+e.toString());
				}
				// Ends the upgrade after the rebuild. Since the exception was caught,
				// SQLiteOpenHelper still commits and stores the new version, so the skipped steps
				// are never retried on a later open.
				return;
			}
		}
	}

	/**
	 * The step taken when the stored version is 1 makes no schema change.
	 */
	private void upgradeToVersion1(SQLiteDatabase db) {
	}

	/**
	 * Rebuilds most core tables with their full current column lists, so the guarded column
	 * additions in later steps find those columns present and skip them. Rows in every dropped
	 * table are lost. Many statements here are unguarded: a missing table or an existing column
	 * makes one throw, which sends onUpgrade into its drop-and-rebuild path.
	 */
	private void upgradeToVersion2(SQLiteDatabase db) {
		// IF NOT EXISTS keeps an existing VEHICLE_SETTING with its old columns; steps 17 and 18
		// later add the hint columns when they are absent.
		String m_user_setting_create = "CREATE TABLE IF NOT EXISTS VEHICLE_SETTING" + "( KEYID VARCHAR2(32) NOT NULL,"
				+ "VIN VARCHAR2(32)," + "USER_ID VARCHAR2(32) NOT NULL," + "FP_CONTROL VARCHAR2(1),"
				+ "AIR_APPT_TIME_SETTING VARCHAR2(16)," + "AIR_APPT_TEMP_SETTING VARCHAR2(16),"
				+ "ENGINE_APPT_TIME_SETTING VARCHAR2(16)," + "SCY_PWD_VAILD_TIME VARCHAR2(2)," + "NO_MORE_HINT_AIR VARCHAR2(2)," + "NO_MORE_HINT_ENGINE VARCHAR2(2)," + "NO_MORE_HINT_CHARGE_OPEN_AIR VARCHAR2(2)," + "PRIMARY KEY (KEYID)" + ");";
		db.execSQL(m_user_setting_create);

		// DROP without IF EXISTS throws when the table is absent, so each of these tables has to
		// exist for the step to go on.
		db.execSQL("DROP TABLE FRIEND");
		db.execSQL("DROP TABLE BLACK");

		db.execSQL("DROP TABLE MESSAGE_SEND_TO_CAR");

		db.execSQL("DROP TABLE MESSAGE_FRIEND_REQUEST_LOCATION");

		db.execSQL("DROP TABLE MESSAGE_FRIEND_LOCATION");

		// USER is dropped and recreated with every column that steps 6, 11, 12 and 17 would
		// otherwise add, so those steps find nothing to do for USER.
		db.execSQL("DROP TABLE USER");

		String m_user_create = "CREATE TABLE IF NOT EXISTS USER" + "( KEYID VARCHAR2(32) NOT NULL,"
				+ "LAST_RQ_TIME VARCHAR2(32)," + "USER_ID VARCHAR2(32) NOT NULL," + "VEHICLE_VIN VARCHAR2(32),"
				+ "VEHICLE_BLE_ADDRESS VARCHAR2(64)," + "LON DOUBLE(16)," + "LAT DOUBLE(16),"
				+ "USER_TYPE VARCHAR2(2)," + "ACCOUNT VARCHAR2(32)," + "SESSION_ID VARCHAR2(32),"
				+ "NICKNAME VARCHAR2(32)," + "ACCOUNT_TYPE VARCHAR2(2)," + "EMERGENCY_NAME VARCHAR2(32),"
				+ "EMERGENCY_PHONE VARCHAR2(32)," + "NAME VARCHAR2(128),"
				+ "CARD_NO VARCHAR2(32)," + "ICON_ID VARCHAR2(64)," + "ICON_READ VARCHAR2(2)," + "ID_NO_CONFLICT VARCHAR2(2)," + "ID_NO_CONFLICT_MSG VARCHAR2(512)," + "ICON_IMG BLOB,"
				+ "PRIMARY KEY (KEYID)" + ");";
		db.execSQL(m_user_create);

		// The new VEHICLE already holds every column added by steps 7, 11, 14, 16 and 17, so their
		// checks skip it.
		db.execSQL("DROP TABLE VEHICLE");

		String m_vehicle_create = "CREATE TABLE IF NOT EXISTS VEHICLE" + "( KEYID VARCHAR2(32) NOT NULL,"
				+ "VIN VARCHAR2(32) NOT NULL," + "V_TYPE VARCHAR2(32)," + "NAME VARCHAR2(32)," + "CAR_NUMBER VARCHAR2(16)," + "LON DOUBLE(16)," + "LAT DOUBLE(16)," + "LAST_RP_TIME VARCHAR2(32)," + "SERVICE_TYPE VARCHAR2(1)," + "USER_ID VARCHAR2(32) NOT NULL,"
				+ "CAR_STYLE VARCHAR2(32)," + "HAS_SCY_PWD VARCHAR2(1)," + "HOST_GUEST VARCHAR2(1)," + "BRAND_NAME VARCHAR2(32)," + "T_SERVICE_STATUS VARCHAR2(32)," + "T_SERVICE_START VARCHAR2(32)," + "T_SERVICE_END VARCHAR2(32)," + "ECALL_SERVICE_STATUS VARCHAR2(32)," + "ECALL_SERVICE_START VARCHAR2(32)," + "ECALL_SERVICE_END VARCHAR2(32),"
				+ "V_TYPE_NAME VARCHAR2(64)," + "ENGINE_NO VARCHAR2(32)," + "T_REMAIN_DAYS VARCHAR2(8)," + "ECALL_REMAIN_DAYS VARCHAR2(8)," + "TYPE VARCHAR2(2)," + "OWNER_SHIP VARCHAR2(2)," + "AIR_CONDITION_MODEL VARCHAR2(2)," + "CREATE_TIME VARCHAR2(32)," + "SHAREID VARCHAR2(2)," + "SHARE_COUNT VARCHAR2(4)," + "CONFLICT_ID VARCHAR2(2)," + "CONFLICT_MSG VARCHAR2(512)," + "BLK_OWNER_MODEL VARCHAR2(2)," + "BLK_SHARE_MODEL VARCHAR2(2)," + "HAS_MAINTAIN_ABNORMAL VARCHAR2(2)," + "CAN_SIGNAL_TYPE VARCHAR2(2)," + "BLUETOOTH_BIND VARCHAR2(2)," + "E_TYPE VARCHAR2(2)," + "SHARE_STOP_TIME VARCHAR2(16)," + "PRIMARY KEY (KEYID)"
				+ ");";
		db.execSQL(m_vehicle_create);

		// The recreated POI_FAVORITES includes DEALER_CODE, which makes step 13 a no-op for it.
		db.execSQL("DROP TABLE POI_FAVORITES");

		String m_poi_favor_create = "CREATE TABLE IF NOT EXISTS POI_FAVORITES" + "( KEYID VARCHAR2(32) NOT NULL,"
				+ "FPOIID VARCHAR2(32)," + "POIID VARCHAR2(32)," + "NAME VARCHAR2(32) NOT NULL," + "CREATE_TIME VARCHAR2(16) NOT NULL," + "LON VARCHAR2(16) NOT NULL," + "LAT VARCHAR2(16) NOT NULL," + "PHONE VARCHAR2(16)," + "ADDRESS VARCHAR2(1024)," + "DESC VARCHAR2(1024)," + "FLAG CHAR(1)," + "DEALER_CODE VARCHAR2(32)," + "USER_KEYID VARCHAR2(32),"
				+ "PRIMARY KEY (KEYID)" + ");";
		db.execSQL(m_poi_favor_create);

		// TRUNK_STS is part of this table, so the TRUNK_STS check in step 17 skips it.
		db.execSQL("DROP TABLE VEHICLE_STATUS");

		String m_vehicle_status_create = "CREATE TABLE IF NOT EXISTS VEHICLE_STATUS" + "( KEYID VARCHAR2(32) NOT NULL,"
				+ "VIN VARCHAR2(32) NOT NULL," + "UPLOAD_TIME VARCHAR2(16)," + "MILEAGE VARCHAR2(16),"
				+ "FUEL_LEVEL VARCHAR2(16)," + "FUEL_LEVEL_STATE VARCHAR2(16)," + "FL_TIRE_PRESSURE VARCHAR2(16),"
				+ "FL_TIRE_PRESSURE_STATE VARCHAR2(16)," + "FR_TIRE_PRESSURE VARCHAR2(16),"
				+ "FR_TIRE_PRESSURE_STATE VARCHAR2(16)," + "RL_TIRE_PRESSURE VARCHAR2(16),"
				+ "RL_TIRE_PRESSURE_STATE VARCHAR2(16)," + "RR_TIRE_PRESSURE VARCHAR2(16),"
				+ "RR_TIRE_PRESSURE_STATE VARCHAR2(16)," + "DRIVER_DOOR_STS CHAR(1)," + "PASSENGER_DOOR_STS CHAR(1)," + "RL_DOOR_STS CHAR(1)," + "RR_DOOR_STS CHAR(1)," + "BEAM_STS CHAR(1)," + "TRUNK_STS CHAR(1)," + "USER_ID VARCHAR2(32) NOT NULL,"
				+ "PRIMARY KEY (KEYID)" + ");";
		db.execSQL(m_vehicle_status_create);

		// ELECFENCE is rebuilt from the BaseSQL statement that createTable also uses, keeping new
		// and upgraded databases alike.
		db.execSQL("DROP TABLE ELECFENCE");
		db.execSQL(BaseSQL.CAR_ELECFENCE_CREATE);

		// This create is needed before the later DROP of the same table, which would otherwise
		// throw on a missing table.
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_ELECFENCE_ALARM");
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_CREATE);

		// Plain ALTER with no column check: it throws if the table is missing or already has
		// USER_ID.
		String m_ma_user_id_sql = "ALTER TABLE MESSAGE_MAINTENANCE_ALERT ADD USER_ID VARCHAR2(32)";
		db.execSQL(m_ma_user_id_sql);

		String m_va_user_id_sql = "ALTER TABLE MESSAGE_VEHICLE_ABNORMAL_ALARM ADD USER_ID VARCHAR2(32)";
		db.execSQL(m_va_user_id_sql);

		// These four ALTERs must succeed even though the table is dropped a few statements later;
		// any of them throwing sends the whole upgrade to the rebuild path.
		String m_score_alter = "ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD SCORE VARCHAR2(32)";
		db.execSQL(m_score_alter);

		String m_level_alter = "ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD LEVEL VARCHAR2(32)";
		db.execSQL(m_level_alter);

		String m_diagnose_user_alter = "ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD USER_ID VARCHAR2(32)";
		db.execSQL(m_diagnose_user_alter);

		String m_diagnose_vin_alter = "ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD VIN VARCHAR2(32)";
		db.execSQL(m_diagnose_vin_alter);

		// Drops the diagnosis, alarm and control message tables so they are recreated below from
		// the BaseSQL statements createTable uses.
		db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT");
		db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM");
		// Second drop of this table in the step; it works only because the table was recreated
		// above.
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_ELECFENCE_ALARM");
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_CONTROL");

		// Recreates the four dropped message tables in their current form, all empty.
		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_CREATE);

		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_ITEM_CREATE);

		db.execSQL(BaseSQL.MESSAGE_VEHICLE_CONTROL_CREATE);

		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_CREATE);

		// Removes the MESSAGE_INFO rows carrying these TYPE codes; a DELETE that matches nothing
		// still succeeds, but a missing MESSAGE_INFO table makes it throw.
		String m_msg_20_delete = "DELETE FROM MESSAGE_INFO WHERE TYPE = '14'";
		db.execSQL(m_msg_20_delete);

		String m_msg_30_delete = "DELETE FROM MESSAGE_INFO WHERE TYPE = '15'";
		db.execSQL(m_msg_30_delete);

		String m_msg_40_delete = "DELETE FROM MESSAGE_INFO WHERE TYPE = '16'";
		db.execSQL(m_msg_40_delete);

	}

	/**
	 * Adds the later POI_SEARCH_HISTORY columns one at a time, each only when absent, so a table
	 * that already has some of them gets just the rest. If the table itself is missing, each check
	 * returns false, the ALTER throws and onUpgrade rebuilds.
	 */
	private void upgradeToVersion3(SQLiteDatabase db) {
		// One holder reused for each ALTER; it is only assigned when the column is missing.
		String m_alter;

		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "TYPE")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "POIID")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD POIID VARCHAR2(32)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "LON")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD LON VARCHAR2(16)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "LAT")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD LAT VARCHAR2(16)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "PHONE")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD PHONE VARCHAR2(16)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "POI_SEARCH_HISTORY", "ADDRESS")) {
			m_alter = "ALTER TABLE POI_SEARCH_HISTORY ADD ADDRESS VARCHAR2(1024)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Creates BATT_STATUS with the same text createTable uses, including CHRGN_MODE through
	 * START_TIME, so the matching checks in step 17 skip a table created here. IF NOT EXISTS
	 * leaves an existing BATT_STATUS unchanged.
	 */
	private void upgradeToVersion4(SQLiteDatabase db) {
		String m_user_setting_create = "CREATE TABLE IF NOT EXISTS BATT_STATUS( KEYID VARCHAR2(32) NOT NULL,"
				+ "MODEL VARCHAR2(2),SOC_LIMIT VARCHAR2(2),CURRENT VARCHAR2(2),"
				+ "OBC_STS VARCHAR2(2),CHG_STS VARCHAR2(2),"
				+ "BATT_SOC VARCHAR2(16),SOC_STS VARCHAR2(2),"
				+ "FINISH_TIME VARCHAR2(32),CHG_TIME VARCHAR2(16),"
				+ "MON_TIME VARCHAR2(16),MON_FLAG VARCHAR2(2),"
				+ "TUE_TIME VARCHAR2(16),TUE_FLAG VARCHAR2(2),"
				+ "WED_TIME VARCHAR2(16),WED_FLAG VARCHAR2(2),"
				+ "THU_TIME VARCHAR2(16),THU_FLAG VARCHAR2(2),"
				+ "FRI_TIME VARCHAR2(16),FRI_FLAG VARCHAR2(2),"
				+ "SAT_TIME VARCHAR2(16),SAT_FLAG VARCHAR2(2),"
				+ "SUN_TIME VARCHAR2(16),SUN_FLAG VARCHAR2(2),"
				+ "TOU_START_TIME VARCHAR2(16),TOU_END_TIME VARCHAR2(16),"
				+ "TOU_FLAG VARCHAR2(2),IS_VALID VARCHAR2(2),"
				+ "STOP_OR_REVERT VARCHAR2(2),HCU_EVCONTNS_DISTANCE VARCHAR2(32),"
				+ "LAST_UPDATE VARCHAR2(32),VIN VARCHAR2(32) NOT NULL,"
				+ "USER_ID VARCHAR2(32) NOT NULL,CHRGN_MODE VARCHAR2(32),"
				+ "CONNECT_MODE VARCHAR2(32),BMS_DCCHRG_CONNECT VARCHAR2(32),"
				+ "BMS_CHRG_STS VARCHAR2(32),START_TIME VARCHAR2(16),"
				+ "PRIMARY KEY (KEYID));";

		db.execSQL(m_user_setting_create);
	}

	private void upgradeToVersion5(SQLiteDatabase db) {

		// IF NOT EXISTS makes this step a no-op when the table is already there, for example after
		// a rebuild.
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_EVALUATE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CALL_ID VARCHAR2(32),EVALUATE VARCHAR2(2),CALL_TYPE VARCHAR2(2),CALL_MODEL VARCHAR2(2),ARTICLE VARCHAR2(4),CONTENT VARCHAR2(256),CALL_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
	}

	/**
	 * Adds the emergency contact columns to USER only where a missing check says they are absent;
	 * a USER rebuilt by step 2 already has both.
	 */
	private void upgradeToVersion6(SQLiteDatabase db) {
		if (!checkColumnExist(db, "USER", "EMERGENCY_NAME")) {
			String m_alter = "ALTER TABLE USER ADD EMERGENCY_NAME VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "USER", "EMERGENCY_PHONE")) {
			String m_alter = "ALTER TABLE USER ADD EMERGENCY_PHONE VARCHAR2(32)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds the six service status and date columns to VEHICLE, each only when absent; a VEHICLE
	 * rebuilt by step 2 already holds all six.
	 */
	private void upgradeToVersion7(SQLiteDatabase db) {
		if (!checkColumnExist(db, "VEHICLE", "T_SERVICE_STATUS")) {
			String m_alter = "ALTER TABLE VEHICLE ADD T_SERVICE_STATUS VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "T_SERVICE_START")) {
			String m_alter = "ALTER TABLE VEHICLE ADD T_SERVICE_START VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "T_SERVICE_END")) {
			String m_alter = "ALTER TABLE VEHICLE ADD T_SERVICE_END VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "ECALL_SERVICE_STATUS")) {
			String m_alter = "ALTER TABLE VEHICLE ADD ECALL_SERVICE_STATUS VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "ECALL_SERVICE_START")) {
			String m_alter = "ALTER TABLE VEHICLE ADD ECALL_SERVICE_START VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "ECALL_SERVICE_END")) {
			String m_alter = "ALTER TABLE VEHICLE ADD ECALL_SERVICE_END VARCHAR2(32)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Creates both service message tables with the same text as createTable; an existing table is
	 * left as it is.
	 */
	private void upgradeToVersion8(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_T_SERVICE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),CONTENT VARCHAR2(128),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_E_SERVICE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(2),STATUS VARCHAR2(128),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
	}

	/**
	 * The table is created with URL and YEARSUMMARY, so steps 10 and 15 add those columns only to
	 * a MESSAGE_MASS_INFO that existed without them.
	 */
	private void upgradeToVersion9(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_MASS_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),YEARSUMMARY VARCHAR2(32),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),URL VARCHAR2(256),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
	}

	/**
	 * Adds URL to MESSAGE_MASS_INFO when absent; a table from step 9 already has it.
	 */
	private void upgradeToVersion10(SQLiteDatabase db) {
		if (!checkColumnExist(db, "MESSAGE_MASS_INFO", "URL")) {
			String m_alter = "ALTER TABLE MESSAGE_MASS_INFO ADD URL VARCHAR2(256)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds name, card, icon and vehicle type columns across USER and VEHICLE, each only when
	 * absent. ICON_IMG is declared BLOB, so SQLite gives that column blob affinity and stores
	 * image bytes unconverted.
	 */
	private void upgradeToVersion11(SQLiteDatabase db) {
		if (!checkColumnExist(db, "USER", "NAME")) {
			String m_alter = "ALTER TABLE USER ADD NAME VARCHAR2(128)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "USER", "CARD_NO")) {
			String m_alter = "ALTER TABLE USER ADD CARD_NO VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "V_TYPE_NAME")) {
			String m_alter = "ALTER TABLE VEHICLE ADD V_TYPE_NAME VARCHAR2(64)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "ENGINE_NO")) {
			String m_alter = "ALTER TABLE VEHICLE ADD ENGINE_NO VARCHAR2(32)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "USER", "ICON_ID")) {
			String m_alter = "ALTER TABLE USER ADD ICON_ID VARCHAR2(64)";
			db.execSQL(m_alter);
		}

		if (!checkColumnExist(db, "USER", "ICON_IMG")) {
			String m_alter = "ALTER TABLE USER ADD ICON_IMG BLOB";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds ICON_READ to USER when absent.
	 */
	private void upgradeToVersion12(SQLiteDatabase db) {
		if (!checkColumnExist(db, "USER", "ICON_READ")) {
			String m_alter = "ALTER TABLE USER ADD ICON_READ VARCHAR2(2)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds DEALER_CODE to POI_FAVORITES when absent.
	 */
	private void upgradeToVersion13(SQLiteDatabase db) {
		if (!checkColumnExist(db, "POI_FAVORITES", "DEALER_CODE")) {
			String m_alter = "ALTER TABLE POI_FAVORITES ADD DEALER_CODE VARCHAR2(32)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds both remaining day counters to VEHICLE when absent.
	 */
	private void upgradeToVersion14(SQLiteDatabase db) {
		if (!checkColumnExist(db, "VEHICLE", "T_REMAIN_DAYS")) {
			String m_alter = "ALTER TABLE VEHICLE ADD T_REMAIN_DAYS VARCHAR2(8)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "ECALL_REMAIN_DAYS")) {
			String m_alter = "ALTER TABLE VEHICLE ADD ECALL_REMAIN_DAYS VARCHAR2(8)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds YEARSUMMARY to MESSAGE_MASS_INFO when absent; a table from step 9 already has it.
	 */
	private void upgradeToVersion15(SQLiteDatabase db) {
		if (!checkColumnExist(db, "MESSAGE_MASS_INFO", "YEARSUMMARY")) {
			String m_alter = "ALTER TABLE MESSAGE_MASS_INFO ADD YEARSUMMARY VARCHAR2(32)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * Adds HAS_MAINTAIN_ABNORMAL to VEHICLE when absent.
	 */
	private void upgradeToVersion16(SQLiteDatabase db) {
		if (!checkColumnExist(db, "VEHICLE", "HAS_MAINTAIN_ABNORMAL")) {
			String m_alter = "ALTER TABLE VEHICLE ADD HAS_MAINTAIN_ABNORMAL VARCHAR2(2)";
			db.execSQL(m_alter);
		}
	}

	/**
	 * The largest step: it mixes guarded column additions with IF NOT EXISTS table creation. Order
	 * matters where a check follows a create in this step: MESSAGE_VEHICLE_MANAGER_INFO and
	 * BLUETOOTH_DEVICE are created before their column checks, so a new table is found complete
	 * and an older one gets the missing columns. Moving such a check above its create would make
	 * the check return false on a missing table, the ALTER would throw and onUpgrade would
	 * rebuild.
	 */
	private void upgradeToVersion17(SQLiteDatabase db) {
		if (!checkColumnExist(db, "VEHICLE", "TYPE")) {
			String m_alter = "ALTER TABLE VEHICLE ADD TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "OWNER_SHIP")) {
			String m_alter = "ALTER TABLE VEHICLE ADD OWNER_SHIP VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "SHAREID")) {
			String m_alter = "ALTER TABLE VEHICLE ADD SHAREID VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "AIR_CONDITION_MODEL")) {
			String m_alter = "ALTER TABLE VEHICLE ADD AIR_CONDITION_MODEL VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "CREATE_TIME")) {
			String m_alter = "ALTER TABLE VEHICLE ADD CREATE_TIME VARCHAR2(32)";
			db.execSQL(m_alter);
		}

		// Created with TYPE and MSG_TYPE already present, so the checks on those columns further
		// down only act on a table made earlier without them.
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_VEHICLE_MANAGER_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),MSG_TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");

		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_CHARGING_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),FAULT_TYPE VARCHAR2(2),SEND_TIME VARCHAR2(32),VIN VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");

		if (!checkColumnExist(db, "VEHICLE_SETTING", "NO_MORE_HINT_AIR")) {
			String m_alter = "ALTER TABLE VEHICLE_SETTING ADD NO_MORE_HINT_AIR VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE_SETTING", "NO_MORE_HINT_ENGINE")) {
			String m_alter = "ALTER TABLE VEHICLE_SETTING ADD NO_MORE_HINT_ENGINE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		// Both bluetooth tables match createTable; BLUETOOTH_DEVICE already includes USER_ID, so
		// the later USER_ID check skips a table made here.
		db.execSQL("CREATE TABLE IF NOT EXISTS BLUETOOTH_KEY( KEYID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,BLE_KEY VARCHAR2(32),VALID_TIME VARCHAR2(32),EXPIRE_TIME VARCHAR2(32),SHARE_ID VARCHAR2(32),ENKEY_STRING VARCHAR2(32),OWNER_MODEL VARCHAR2(32),LASTUPDATE_TIME VARCHAR2(32),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS BLUETOOTH_DEVICE( KEYID VARCHAR2(32) NOT NULL,DEVICE_NAME VARCHAR2(64),DEVICE_ADDRESS VARCHAR2(64),DEVICE_REMARKS VARCHAR2(64),USER_ID VARCHAR2(32),PRIMARY KEY (KEYID));");
		
		if (!checkColumnExist(db, "USER", "ID_NO_CONFLICT")) {
			String m_alter = "ALTER TABLE USER ADD ID_NO_CONFLICT VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "USER", "ID_NO_CONFLICT_MSG")) {
			String m_alter = "ALTER TABLE USER ADD ID_NO_CONFLICT_MSG VARCHAR2(512)";
			db.execSQL(m_alter);
		}
	
		if (!checkColumnExist(db, "VEHICLE", "SHARE_COUNT")) {
			String m_alter = "ALTER TABLE VEHICLE ADD SHARE_COUNT VARCHAR2(4)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "CONFLICT_ID")) {
			String m_alter = "ALTER TABLE VEHICLE ADD CONFLICT_ID VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "CONFLICT_MSG")) {
			String m_alter = "ALTER TABLE VEHICLE ADD CONFLICT_MSG VARCHAR2(512)";
			db.execSQL(m_alter);
		}

		// VEHICLE_RECORD is created with its full column list and has no later column additions.
		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICLE_RECORD( KEYID VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,OPERATE VARCHAR2(4),OPERATE_RESULT VARCHAR2(4),OPERATE_TIME VARCHAR2(32),SERVICE_TYPE VARCHAR2(4),OWNER_USER_ID VARCHAR2(32),SHARE_USER_ID VARCHAR2(32),SHARE_ID VARCHAR2(32),PRIMARY KEY (KEYID));");
		
		if (!checkColumnExist(db, "VEHICLE", "BLK_OWNER_MODEL")) {
			String m_alter = "ALTER TABLE VEHICLE ADD BLK_OWNER_MODEL VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "BLK_SHARE_MODEL")) {
			String m_alter = "ALTER TABLE VEHICLE ADD BLK_SHARE_MODEL VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "MESSAGE_VEHICLE_MANAGER_INFO", "TYPE")) {
			String m_alter = "ALTER TABLE MESSAGE_VEHICLE_MANAGER_INFO ADD TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		// Same column layout as CONFLICT_INFO below; both match their createTable statements.
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_NOTIFICATION_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");
		
		if (!checkColumnExist(db, "USER", "VEHICLE_BLE_ADDRESS")) {
			String m_alter = "ALTER TABLE USER ADD VEHICLE_BLE_ADDRESS VARCHAR2(64)";
			db.execSQL(m_alter);
		}
		if (!checkColumnExist(db, "VEHICLE", "CAN_SIGNAL_TYPE")) {
			String m_alter = "ALTER TABLE VEHICLE ADD CAN_SIGNAL_TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "MESSAGE_VEHICLE_MANAGER_INFO", "MSG_TYPE")) {
			String m_alter = "ALTER TABLE MESSAGE_VEHICLE_MANAGER_INFO ADD MSG_TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "VEHICLE", "E_TYPE")) {
			String m_alter = "ALTER TABLE VEHICLE ADD E_TYPE VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		db.execSQL("CREATE TABLE IF NOT EXISTS CONFLICT_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");
		
		if (!checkColumnExist(db, "VEHICLE", "BLUETOOTH_BIND")) {
			String m_alter = "ALTER TABLE VEHICLE ADD BLUETOOTH_BIND VARCHAR2(2)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "VEHICLE", "SHARE_STOP_TIME")) {
			String m_alter = "ALTER TABLE VEHICLE ADD SHARE_STOP_TIME VARCHAR2(16)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "BLUETOOTH_DEVICE", "USER_ID")) {
			String m_alter = "ALTER TABLE BLUETOOTH_DEVICE ADD USER_ID VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		
		// These five BATT_STATUS checks matter only for a table made before step 4's column list;
		// a table from step 4 or createTable already has them.
		if (!checkColumnExist(db, "BATT_STATUS", "CHRGN_MODE")) {
			String m_alter = "ALTER TABLE BATT_STATUS ADD CHRGN_MODE VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "BATT_STATUS", "CONNECT_MODE")) {
			String m_alter = "ALTER TABLE BATT_STATUS ADD CONNECT_MODE VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "BATT_STATUS", "BMS_DCCHRG_CONNECT")) {
			String m_alter = "ALTER TABLE BATT_STATUS ADD BMS_DCCHRG_CONNECT VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "BATT_STATUS", "BMS_CHRG_STS")) {
			String m_alter = "ALTER TABLE BATT_STATUS ADD BMS_CHRG_STS VARCHAR2(32)";
			db.execSQL(m_alter);
		}
		
		if (!checkColumnExist(db, "BATT_STATUS", "START_TIME")) {
			String m_alter = "ALTER TABLE BATT_STATUS ADD START_TIME VARCHAR2(16)";
			db.execSQL(m_alter);
		}
		
		// Added as VARCHAR2(1) while the create statements declare CHAR(1); SQLite gives both
		// declared types text affinity, so the stored values behave the same.
		if (!checkColumnExist(db, "VEHICLE_STATUS", "TRUNK_STS")) {
			String m_alter = "ALTER TABLE VEHICLE_STATUS ADD TRUNK_STS VARCHAR2(1)";
			db.execSQL(m_alter);
		}
	}
	
	/**
	 * Adds the last VEHICLE_SETTING hint column when absent.
	 */
	private void upgradeToVersion18(SQLiteDatabase db) {
		if (!checkColumnExist(db, "VEHICLE_SETTING", "NO_MORE_HINT_CHARGE_OPEN_AIR")) {
			String m_alter = "ALTER TABLE VEHICLE_SETTING ADD NO_MORE_HINT_CHARGE_OPEN_AIR VARCHAR2(2)";
			db.execSQL(m_alter);
		}
	}

	private void upgradeToVersion19(SQLiteDatabase db) {
		// SSO_USER uses the same text as createTable, so new and upgraded databases get identical
		// columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS SSO_USER( KEYID VARCHAR2(32) NOT NULL,LAST_RQ_TIME VARCHAR2(32),SSO_USER_ID VARCHAR2(32) NOT NULL,SSO_USER_NICK VARCHAR2(64),SSO_USER_SEX VARCHAR2(64),SSO_USER_BIRTHDAY VARCHAR2(64),SSO_USER_HEAD_IMG VARCHAR2(64),SSO_SESSION_ID VARCHAR2(32),SSO_SESSION_ID_EXPIRE_TIME VARCHAR2(32),SSO_SESSION_ID_REFRESH_EXPIRE_TIME VARCHAR2(32),SSO_PHONE VARCHAR2(32),TSP_USER_ID VARCHAR2(32),PRIMARY KEY (KEYID));");

		//清空数据
		String m_char_delete = "DELETE FROM USER";
		// Removes every USER row while keeping the table and its columns; on an empty table the
		// DELETE simply changes nothing.
		db.execSQL(m_char_delete);
	}

	/**
	 * Builds the full current schema. It serves new databases from onCreate and the rebuild after
	 * a failed upgrade step. The literal statements use IF NOT EXISTS, so an existing table keeps
	 * its columns and rows; only tables dropped beforehand come back in the new form.
	 */
	private void createTable(SQLiteDatabase db) {
		// SQLite ignores the sizes in VARCHAR2(32) or DOUBLE(16); the declared type decides
		// affinity only, so longer values are stored as given.
		db.execSQL("CREATE TABLE IF NOT EXISTS USER( KEYID VARCHAR2(32) NOT NULL,LAST_RQ_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,VEHICLE_VIN VARCHAR2(32),VEHICLE_BLE_ADDRESS VARCHAR2(64),LON DOUBLE(16),LAT DOUBLE(16),USER_TYPE VARCHAR2(2),ACCOUNT VARCHAR2(32),SESSION_ID VARCHAR2(32),NICKNAME VARCHAR2(32),ACCOUNT_TYPE VARCHAR2(2),EMERGENCY_NAME VARCHAR2(32),EMERGENCY_PHONE VARCHAR2(32),NAME VARCHAR2(128),CARD_NO VARCHAR2(32),ICON_ID VARCHAR2(64),ICON_READ VARCHAR2(2),ID_NO_CONFLICT VARCHAR2(2),ID_NO_CONFLICT_MSG VARCHAR2(512),ICON_IMG BLOB,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICLE( KEYID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,V_TYPE VARCHAR2(32),NAME VARCHAR2(32),CAR_NUMBER VARCHAR2(16),LON DOUBLE(16),LAT DOUBLE(16),LAST_RP_TIME VARCHAR2(32),SERVICE_TYPE VARCHAR2(1),USER_ID VARCHAR2(32) NOT NULL,CAR_STYLE VARCHAR2(32),HAS_SCY_PWD VARCHAR2(1),HOST_GUEST VARCHAR2(1),BRAND_NAME VARCHAR2(32),T_SERVICE_STATUS VARCHAR2(32),T_SERVICE_START VARCHAR2(32),T_SERVICE_END VARCHAR2(32),ECALL_SERVICE_STATUS VARCHAR2(32),ECALL_SERVICE_START VARCHAR2(32),ECALL_SERVICE_END VARCHAR2(32),V_TYPE_NAME VARCHAR2(64),ENGINE_NO VARCHAR2(32),T_REMAIN_DAYS VARCHAR2(8),ECALL_REMAIN_DAYS VARCHAR2(8),TYPE VARCHAR2(2),OWNER_SHIP VARCHAR2(2),AIR_CONDITION_MODEL VARCHAR2(2),CREATE_TIME VARCHAR2(32),SHAREID VARCHAR2(2),SHARE_COUNT VARCHAR2(4),CONFLICT_ID VARCHAR2(2),CONFLICT_MSG VARCHAR2(512),BLK_OWNER_MODEL VARCHAR2(2),BLK_SHARE_MODEL VARCHAR2(2),HAS_MAINTAIN_ABNORMAL VARCHAR2(2),CAN_SIGNAL_TYPE VARCHAR2(2),BLUETOOTH_BIND VARCHAR2(2),E_TYPE VARCHAR2(2),SHARE_STOP_TIME VARCHAR2(16),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICLE_SETTING( KEYID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,FP_CONTROL VARCHAR2(1),AIR_APPT_TIME_SETTING VARCHAR2(16),AIR_APPT_TEMP_SETTING VARCHAR2(16),ENGINE_APPT_TIME_SETTING VARCHAR2(16),SCY_PWD_VAILD_TIME VARCHAR2(2),NO_MORE_HINT_AIR VARCHAR2(2),NO_MORE_HINT_ENGINE VARCHAR2(2),NO_MORE_HINT_CHARGE_OPEN_AIR VARCHAR2(2),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS POI_FAVORITES( KEYID VARCHAR2(32) NOT NULL,FPOIID VARCHAR2(32),POIID VARCHAR2(32),NAME VARCHAR2(32) NOT NULL,CREATE_TIME VARCHAR2(16) NOT NULL,LON VARCHAR2(16) NOT NULL,LAT VARCHAR2(16) NOT NULL,PHONE VARCHAR2(16),ADDRESS VARCHAR2(1024),DESC VARCHAR2(1024),FLAG CHAR(1),DEALER_CODE VARCHAR2(32),USER_KEYID VARCHAR2(32),PRIMARY KEY (KEYID));");
		// No upgrade step recreates POI_SEARCH_HISTORY; step 3 adds its later columns to older
		// tables instead.
		db.execSQL("CREATE TABLE IF NOT EXISTS POI_SEARCH_HISTORY( KEYID VARCHAR2(32) NOT NULL,SEARCH_NAME VARCHAR2(256) NOT NULL,CREATE_TIME VARCHAR2(16) NOT NULL,USER_KEYID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),POIID VARCHAR2(32),LON VARCHAR2(16),LAT VARCHAR2(16),PHONE VARCHAR2(16),ADDRESS VARCHAR2(1024),PRIMARY KEY (KEYID));");

		// The message tables come from BaseSQL, the same statements the upgrade steps use, so both
		// paths build them alike.
		db.execSQL(BaseSQL.MESSAGE_INFO_CREATE);

		db.execSQL(BaseSQL.CAR_ELECFENCE_CREATE);

		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICLE_STATUS( KEYID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,UPLOAD_TIME VARCHAR2(16),MILEAGE VARCHAR2(16),FUEL_LEVEL VARCHAR2(16),FUEL_LEVEL_STATE VARCHAR2(16),FL_TIRE_PRESSURE VARCHAR2(16),FL_TIRE_PRESSURE_STATE VARCHAR2(16),FR_TIRE_PRESSURE VARCHAR2(16),FR_TIRE_PRESSURE_STATE VARCHAR2(16),RL_TIRE_PRESSURE VARCHAR2(16),RL_TIRE_PRESSURE_STATE VARCHAR2(16),RR_TIRE_PRESSURE VARCHAR2(16),RR_TIRE_PRESSURE_STATE VARCHAR2(16),DRIVER_DOOR_STS CHAR(1),PASSENGER_DOOR_STS CHAR(1),RL_DOOR_STS CHAR(1),RR_DOOR_STS CHAR(1),BEAM_STS CHAR(1),TRUNK_STS CHAR(1),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");

		db.execSQL(BaseSQL.MESSAGE_MAINTENANCE_ALERT_CREATE);
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ABNORMAL_ALARM_CREATE);
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_CONTROL_CREATE);
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_CREATE);
		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_CREATE);
		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_ITEM_CREATE);
		// Same statement text as step 4, so a BATT_STATUS from either path has identical columns.
		String m_charge_status_create = "CREATE TABLE IF NOT EXISTS BATT_STATUS( KEYID VARCHAR2(32) NOT NULL,"
				+ "MODEL VARCHAR2(2),SOC_LIMIT VARCHAR2(2),CURRENT VARCHAR2(2),"
				+ "OBC_STS VARCHAR2(2),CHG_STS VARCHAR2(2),"
				+ "BATT_SOC VARCHAR2(16),SOC_STS VARCHAR2(2),"
				+ "FINISH_TIME VARCHAR2(32),CHG_TIME VARCHAR2(16),"
				+ "MON_TIME VARCHAR2(16),MON_FLAG VARCHAR2(2),"
				+ "TUE_TIME VARCHAR2(16),TUE_FLAG VARCHAR2(2),"
				+ "WED_TIME VARCHAR2(16),WED_FLAG VARCHAR2(2),"
				+ "THU_TIME VARCHAR2(16),THU_FLAG VARCHAR2(2),"
				+ "FRI_TIME VARCHAR2(16),FRI_FLAG VARCHAR2(2),"
				+ "SAT_TIME VARCHAR2(16),SAT_FLAG VARCHAR2(2),"
				+ "SUN_TIME VARCHAR2(16),SUN_FLAG VARCHAR2(2),"
				+ "TOU_START_TIME VARCHAR2(16),TOU_END_TIME VARCHAR2(16),"
				+ "TOU_FLAG VARCHAR2(2),IS_VALID VARCHAR2(2),"
				+ "STOP_OR_REVERT VARCHAR2(2),HCU_EVCONTNS_DISTANCE VARCHAR2(32),"
				+ "LAST_UPDATE VARCHAR2(32),VIN VARCHAR2(32) NOT NULL,"
				+ "USER_ID VARCHAR2(32) NOT NULL,CHRGN_MODE VARCHAR2(32),"
				+ "CONNECT_MODE VARCHAR2(32),BMS_DCCHRG_CONNECT VARCHAR2(32),"
				+ "BMS_CHRG_STS VARCHAR2(32),START_TIME VARCHAR2(16),"
				+ "PRIMARY KEY (KEYID));";
		db.execSQL(m_charge_status_create);
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_EVALUATE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CALL_ID VARCHAR2(32),EVALUATE VARCHAR2(2),CALL_TYPE VARCHAR2(2),CALL_MODEL VARCHAR2(2),ARTICLE VARCHAR2(4),CONTENT VARCHAR2(256),CALL_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_T_SERVICE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),CONTENT VARCHAR2(128),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_E_SERVICE_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(2),STATUS VARCHAR2(128),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_MASS_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),YEARSUMMARY VARCHAR2(32),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),URL VARCHAR2(256),USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_VEHICLE_MANAGER_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),MSG_TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_CHARGING_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),FAULT_TYPE VARCHAR2(2),SEND_TIME VARCHAR2(32),VIN VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS BLUETOOTH_KEY( KEYID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,BLE_KEY VARCHAR2(32),VALID_TIME VARCHAR2(32),EXPIRE_TIME VARCHAR2(32),SHARE_ID VARCHAR2(32),ENKEY_STRING VARCHAR2(32),OWNER_MODEL VARCHAR2(32),LASTUPDATE_TIME VARCHAR2(32),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS BLUETOOTH_DEVICE( KEYID VARCHAR2(32) NOT NULL,DEVICE_NAME VARCHAR2(64),DEVICE_ADDRESS VARCHAR2(64),DEVICE_REMARKS VARCHAR2(64),USER_ID VARCHAR2(32),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS VEHICLE_RECORD( KEYID VARCHAR2(32) NOT NULL,USER_ID VARCHAR2(32) NOT NULL,VIN VARCHAR2(32) NOT NULL,OPERATE VARCHAR2(4),OPERATE_RESULT VARCHAR2(4),OPERATE_TIME VARCHAR2(32),SERVICE_TYPE VARCHAR2(4),OWNER_USER_ID VARCHAR2(32),SHARE_USER_ID VARCHAR2(32),SHARE_ID VARCHAR2(32),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_NOTIFICATION_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");
		db.execSQL("CREATE TABLE IF NOT EXISTS CONFLICT_INFO( KEYID VARCHAR2(32) NOT NULL,MESSAGE_KEYID VARCHAR2(32) NOT NULL,CONTENT VARCHAR2(1024),TITLE VARCHAR2(32),SEND_TIME VARCHAR2(32),USER_ID VARCHAR2(32) NOT NULL,TYPE VARCHAR2(2),PRIMARY KEY (KEYID));");
		// Same definition step 19 uses.
		db.execSQL("CREATE TABLE IF NOT EXISTS SSO_USER( KEYID VARCHAR2(32) NOT NULL,LAST_RQ_TIME VARCHAR2(32),SSO_USER_ID VARCHAR2(32) NOT NULL,SSO_USER_NICK VARCHAR2(64),SSO_USER_SEX VARCHAR2(64),SSO_USER_BIRTHDAY VARCHAR2(64),SSO_USER_HEAD_IMG VARCHAR2(64),SSO_SESSION_ID VARCHAR2(32),SSO_SESSION_ID_EXPIRE_TIME VARCHAR2(32),SSO_SESSION_ID_REFRESH_EXPIRE_TIME VARCHAR2(32),SSO_PHONE VARCHAR2(32),TSP_USER_ID VARCHAR2(32),PRIMARY KEY (KEYID));");
	}

	/**
	 * Checks whether the given table has a column with the given name.
	 * Returns false if the table cannot be queried.
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
		// Stays false unless the query below succeeds and reports the column, so every failure
		// path answers that the column is absent.
		boolean result = false;
		Cursor cursor = null;
		try {

			// LIMIT 0 returns no rows, but the cursor still carries the table's column names,
			// which is all the check needs. The name is joined into the SQL text, and every caller
			// here passes a literal table name.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			// getColumnIndex returns -1 for a name the result does not contain. Example:
			// POI_SEARCH_HISTORY built by createTable reports an index for LON, so step 3 skips
			// that ALTER.
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
			// a missing table counts as a missing column
		} finally {
			// The finally block releases the cursor whether the query succeeded or threw, so
			// repeated checks during an upgrade do not leave cursors open.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
