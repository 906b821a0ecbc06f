/*
 * Stores per-user, per-vehicle key records in the BLUETOOTH_KEY table through the shared
 * DatabaseManager. Each statement is a text template with @NAME@ placeholders; buildSql quotes the
 * values and hands them to SQLTool.getSql to produce the final SQL, which runs as plain text.
 * saveBlk reads the row for a user and VIN first, then updates it or inserts a new one. The list
 * and delete calls take the user id from AppConfig rather than from their arguments. Rows are read
 * back into BlkBo objects by matching column names.
 */
package com.qualatra.ora.database.bluetooth;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BlkTableMgr {

	private Context mContext = null;
	private DatabaseManager sqliteManage = null;

	/**
	 * Each placeholder sits inside single quotes, so every value, times included, is written as a
	 * SQL string literal.
	 */
	private final String INSERT_BLK = "INSERT INTO BLUETOOTH_KEY(KEYID," +
			"VIN," +
			"USER_ID," +
			"BLE_KEY," +
			"VALID_TIME," +
			"EXPIRE_TIME," +
			"SHARE_ID," +
			"ENKEY_STRING," +
			"OWNER_MODEL," +
			"LASTUPDATE_TIME" +
			") VALUES ('@KEYID@'," +
			"'@VIN@'," +
			"'@USER_ID@'," +
			"'@BLE_KEY@'," +
			"'@VALID_TIME@'," +
			"'@EXPIRE_TIME@'," +
			"'@SHARE_ID@'," +
			"'@ENKEY_STRING@'," +
			"'@OWNER_MODEL@'," +
			"'@LASTUPDATE_TIME@')";

	/**
	 * Matches on USER_ID and VIN, so it changes every row for that pair while KEYID keeps its
	 * inserted value.
	 */
	private final String UPDATE_BLK = "UPDATE BLUETOOTH_KEY SET BLE_KEY ='@BLE_KEY@'," +
			"VALID_TIME ='@VALID_TIME@'," +
			"EXPIRE_TIME ='@EXPIRE_TIME@'," +
			"SHARE_ID ='@SHARE_ID@'," +
			"ENKEY_STRING ='@ENKEY_STRING@'," +
			"OWNER_MODEL ='@OWNER_MODEL@'," +
			"LASTUPDATE_TIME ='@LASTUPDATE_TIME@'" +
			"WHERE USER_ID='@USER_ID@' AND VIN='@VIN@'";
	//删除单个钥匙
	public static String DETELE_KEY_BY_VIN = "DELETE FROM BLUETOOTH_KEY WHERE USER_ID = '@USER_ID@' AND VIN='@VIN@'";
	//删除该用户所有钥匙
	public static String DETELE_LIST_BY_USERID = "DELETE FROM BLUETOOTH_KEY WHERE USER_ID = '@USER_ID@'";
	private final String QUERY_BY_USER_AND_VIN = "SELECT * FROM BLUETOOTH_KEY WHERE USER_ID='@USER_ID@' AND VIN='@VIN@'";
	//查询该用户所有钥匙
	private final String QUERY_BY_USER = "SELECT * FROM BLUETOOTH_KEY WHERE USER_ID='@USER_ID@'";

	public BlkTableMgr(Context context)
	{
		mContext = context;
		sqliteManage = DatabaseManager.getInstance(mContext);
	}

	//是否已经存在，存在就更新，不存在就增加一条记录
	public boolean saveBlk(BlkBo blkBo)
	{
		// Returns false without touching the database for a null record or an empty user id or
		// VIN, since those two identify the row.
		if(blkBo == null){
			return false;
		}
		if(StringUtils.isEmpty(blkBo.getUserId()) || StringUtils.isEmpty(blkBo.getVin()))
		{
			return false;
		}
		
		// An existing row, even one with all other fields empty, makes this an update; a missing
		// row or a failed query gives null and leads to an insert.
		BlkBo db = getBlk(blkBo.getUserId(), blkBo.getVin());
		
		if(db == null)
		{
			return addBk(blkBo);
		}
		else
		{
			return updateBlk(blkBo);
		}
	}
	
	private boolean updateBlk(BlkBo blkBo)
	{
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", blkBo.getUserId());
        map.put("VIN",  blkBo.getVin());
        map.put("BLE_KEY",  blkBo.getBleKey());
		map.put("VALID_TIME", blkBo.getValidTime());
		map.put("EXPIRE_TIME", blkBo.getExpireTime());
		map.put("SHARE_ID", blkBo.getShareId());
		map.put("ENKEY_STRING", blkBo.getEnkeyString());
		map.put("OWNER_MODEL", blkBo.getOwnerModel());
		map.put("LASTUPDATE_TIME", blkBo.getLastUpdateTime());

        String sql = buildSql(UPDATE_BLK, map);
        // insert only runs the SQL text, so an UPDATE works through it; it returns true when the
        // statement ran, even if no row matched.
        return sqliteManage.insert(sql);
	}

	private boolean addBk(BlkBo blkBo)
	{
		// A new KEYID is generated for each insert; updates never change it.
		String blkId = UUIDGenerator.getUUID();
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("KEYID", blkId);
        map.put("USER_ID", blkBo.getUserId());
        map.put("VIN",  blkBo.getVin());
        map.put("BLE_KEY",  blkBo.getBleKey());
		map.put("VALID_TIME", blkBo.getValidTime());
		map.put("EXPIRE_TIME", blkBo.getExpireTime());
		map.put("SHARE_ID", blkBo.getShareId());
		map.put("ENKEY_STRING", blkBo.getEnkeyString());
		map.put("OWNER_MODEL", blkBo.getOwnerModel());
		map.put("LASTUPDATE_TIME", blkBo.getLastUpdateTime());

        String sql = buildSql(INSERT_BLK, map);
        return sqliteManage.insert(sql);
	}

	/**
	 * Every value has each single quote doubled before substitution, so it stays inside the quoted
	 * SQL literal of the template.
	 */
	private static String buildSql(String template, HashMap<String, String> map)
	{
		HashMap<String, String> quoted = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String value = entry.getValue();
			// Null values stay null in the copy, and the caller's map is left unchanged; for
			// example a VIN of A'1 becomes A''1 inside the template's quotes.
			quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
		}
		return SQLTool.getSql(template, quoted);
	}

	//此处按 userId 和 vin 查询单条钥匙记录
	public BlkBo getBlk(String userId, String vin)
	{
		// Returns null for an empty user id or VIN, when no row matches, or when the query fails.
		if(StringUtils.isEmpty(userId) || StringUtils.isEmpty(vin))
		{
			return null;
		}
		BlkBo blkBo = null;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", userId);
        map.put("VIN", vin);

        String sql = buildSql(QUERY_BY_USER_AND_VIN, map);
        Cursor cursor = null;
		try {
            cursor = sqliteManage.query(sql);
            if (cursor != null) {
                String[] columnNames = cursor.getColumnNames();
                // If several rows share the pair, each one is written into the same object, so the
                // last row's values win.
                while (cursor.moveToNext()) {
                    if (blkBo == null) {
                        blkBo = new BlkBo();
                    }
                    handleContent(blkBo, columnNames, cursor);
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
            // The cursor is closed even if reading a row throws, and the record built so far is
            // still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return blkBo;
	}

	private void handleContent(BlkBo blkBo, String[] columnNames,
			Cursor cursor) 
	{
		for(String columnName:columnNames){
			// Reads each column as a string; columns without a branch below, such as KEYID, are
			// skipped.
			String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
			if("VIN".equals(columnName))
			{
				blkBo.setVin(value);
			}
			else if("USER_ID".equals(columnName))
			{
				blkBo.setUserId(value);
			}
			else if("BLE_KEY".equals(columnName))
			{
				blkBo.setBleKey(value);
			}
			else if("VALID_TIME".equals(columnName))
			{
				blkBo.setValidTime(value);
			}
			else if("EXPIRE_TIME".equals(columnName))
			{
				blkBo.setExpireTime(value);
			}
			else if("SHARE_ID".equals(columnName))
			{
				blkBo.setShareId(value);
			}
			else if("ENKEY_STRING".equals(columnName))
			{
				blkBo.setEnkeyString(value);
			}
			else if("OWNER_MODEL".equals(columnName))
			{
				blkBo.setOwnerModel(value);
			}
			else if("LASTUPDATE_TIME".equals(columnName))
			{
				blkBo.setLastUpdateTime(value);
			}
		}
	}
	
	public boolean deleteKeyByVin(String Vin)
	{
		if(StringUtils.isEmpty(Vin))
		{
			return false;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id comes from AppConfig, not from the caller; an empty one becomes an empty
		// string, so only rows with an empty USER_ID can match.
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)) {
			userId = "";
		}
		map.put("USER_ID", userId);
		map.put("VIN", Vin);
		boolean flag = false;
		try{
			String sql = buildSql(DETELE_KEY_BY_VIN, map);
			// True means the DELETE ran, not that a row was removed; any exception leaves false.
			flag = sqliteManage.excuteSql(sql);
		}catch(Exception e){

		}
		return flag;
	}
	//根据用户id清空所有钥匙
	public boolean clearKeyByUserId()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)) {
			userId = "";
		}
		map.put("USER_ID", userId);
		boolean flag = false;
		try{
			String sql = buildSql(DETELE_LIST_BY_USERID, map);
			// Removes every key of the current AppConfig user, with the same empty-id handling as
			// deleteKeyByVin.
			flag = sqliteManage.excuteSql(sql);
		}catch(Exception e){

		}
		return flag;
	}
	
	//获取所有的蓝牙钥匙
	public ArrayList<BlkBo> getBleKeyList()
	{
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)) {
			userId = "";
		}
		ArrayList<BlkBo> blkBos = new ArrayList<BlkBo>();
		BlkBo blkBo = null;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", userId);
        String sql = buildSql(QUERY_BY_USER, map);
        // Returns an empty list, never null, when the query fails or finds nothing; the cursor is
        // closed after all rows are read.
        Cursor cursor = sqliteManage.query(sql);
        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                blkBo = new BlkBo();
                handleContent(blkBo, columnNames, cursor);
                blkBos.add(blkBo);
            }
            cursor.close();
        }
        return blkBos;
	}
}
