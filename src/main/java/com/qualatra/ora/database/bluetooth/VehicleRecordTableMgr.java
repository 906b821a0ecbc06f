/*
 * Keeps a log of vehicle operations in the VEHICLE_RECORD table. saveRecord inserts one row per
 * call with a new UUID key, getRecords returns up to ten rows for the user id held in AppConfig,
 * and deleteRecord removes a row by key. Statements are built from templates with @NAME@
 * placeholders and filled through buildSql, which doubles single quotes before calling
 * SQLTool.getSql. The user id stored on save comes from the record itself, while reads filter on
 * the AppConfig user id, so a record saved under a different id is not returned by getRecords.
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
import java.util.List;
import java.util.Map;

public class VehicleRecordTableMgr
{
    /** 上下文 */
    private Context mContext;

    /** 数据库 */
    private DatabaseManager sqliteManage;

    /**
     * All ten placeholders are filled by saveRecord; fields that are absent on the record reach
     * buildSql as null.
     */
    private final String INSERT_DATA =
        "INSERT INTO VEHICLE_RECORD(KEYID,VIN,USER_ID,OPERATE,OPERATE_RESULT,"
            + "OPERATE_TIME,SERVICE_TYPE,OWNER_USER_ID,SHARE_USER_ID,SHARE_ID)"
            + " VALUES ('@KEYID@','@VIN@','@USER_ID@','@OPERATE@','@OPERATE_RESULT@',"
            + "'@OPERATE_TIME@','@SERVICE_TYPE@','@OWNER_USER_ID@','@SHARE_USER_ID@','@SHARE_ID@')";

    private final String QUERY_BY_USER = "SELECT * FROM VEHICLE_RECORD WHERE USER_ID='@USER_ID@'";

    /**
     * Public and static, so other classes can read this template; deleteRecord fills its KEYID
     * placeholder.
     */
    public static String DETELE_RECORD = "DELETE FROM VEHICLE_RECORD WHERE KEYID = '@KEYID@'";

    public VehicleRecordTableMgr(Context context)
    {
        this.mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }

    /**
     * Inserts a new row and returns the result of DatabaseManager.insert. It returns false without
     * touching the database when the record is null or lacks a user id or VIN. No duplicate check
     * is made, so saving the same data twice gives two rows with different keys.
     */
    public boolean saveRecord(VehicleRecordBo vehicleRecordBo)
    {
        if (null == vehicleRecordBo)
        {
            return false;
        }
        if (StringUtils.isEmpty(vehicleRecordBo.getUserId()))
        {
            return false;
        }
        if (StringUtils.isEmpty(vehicleRecordBo.getVin()))
        {
            return false;
        }
        String uuid = UUIDGenerator.getUUID();
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("KEYID", uuid);
        dataMap.put("USER_ID", vehicleRecordBo.getUserId());
        dataMap.put("VIN", vehicleRecordBo.getVin());
        dataMap.put("OPERATE", vehicleRecordBo.getOperate());
        dataMap.put("OPERATE_RESULT", vehicleRecordBo.getOperateResult());
        dataMap.put("OPERATE_TIME", vehicleRecordBo.getOperateTime());
        dataMap.put("SERVICE_TYPE", vehicleRecordBo.getServiceType());
        dataMap.put("OWNER_USER_ID", vehicleRecordBo.getOwnerUserId());
        dataMap.put("SHARE_USER_ID", vehicleRecordBo.getShareUserId());
        dataMap.put("SHARE_ID", vehicleRecordBo.getShareId());
        String sql = buildSql(INSERT_DATA, dataMap);
        return sqliteManage.insert(sql);
    }

    /**
     * Deletes the row whose KEYID matches. An empty key returns at once, and any exception while
     * building or running the statement is dropped, so callers get no sign of failure.
     */
    public void deleteRecord(String keyId)
    {
        if (StringUtils.isEmpty(keyId))
        {
            return;
        }
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("KEYID", keyId);
        try
        {
            String sql = buildSql(DETELE_RECORD, dataMap);
            sqliteManage.excuteSql(sql);
        }
        catch (Exception e)
        {

        }
    }

    public List<VehicleRecordBo> getRecords()
    {
        List<VehicleRecordBo> list = new ArrayList<VehicleRecordBo>();
        String uId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(uId))
        {
            // A missing user id is replaced by the empty string, so the map never carries null for
            // USER_ID.
            uId = "";
        }
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("USER_ID", uId);
        String sql = buildSql(QUERY_BY_USER, dataMap);
        Cursor cursor = sqliteManage.query(sql);
        if (cursor == null)
        {
            // With no cursor the caller gets an empty list rather than null.
            return list;
        }
        String[] columns = cursor.getColumnNames();
        int saveCnt = 0;
        while (cursor.moveToNext())
        {
            VehicleRecordBo record = new VehicleRecordBo();
            // 拼装数据
            handleContent(record, columns, cursor);
            list.add(record);
            saveCnt++;
            // Stops after the tenth row. The query has no ORDER BY, so SQL leaves unspecified
            // which ten rows come first.
            if (saveCnt >= 10)
            {
                // 最多返回10条记录
                break;
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Copies each column of the current cursor row into the record by name. Every value is read
     * with getString, and columns without a matching setter are ignored.
     */
    private void handleContent(VehicleRecordBo record, String[] columns, Cursor cursor)
    {
        for (String column : columns)
        {
            Object value = cursor.getString(cursor.getColumnIndexOrThrow(column));
            if (column.equals("VIN"))
            {
                record.setVin((String)value);
            }
            else if (column.equals("USER_ID"))
            {
                record.setUserId((String)value);
            }
            else if (column.equals("KEYID"))
            {
                record.setKeyId((String)value);
            }
            else if (column.equals("OPERATE"))
            {
                record.setOperate((String)value);
            }
            else if (column.equals("OPERATE_RESULT"))
            {
                record.setOperateResult((String)value);
            }
            else if (column.equals("OPERATE_TIME"))
            {
                record.setOperateTime((String)value);
            }
            else if (column.equals("SERVICE_TYPE"))
            {
                record.setServiceType((String)value);
            }
            else if (column.equals("OWNER_USER_ID"))
            {
                record.setOwnerUserId((String)value);
            }
            else if (column.equals("SHARE_USER_ID"))
            {
                record.setShareUserId((String)value);
            }
            else if (column.equals("SHARE_ID"))
            {
                record.setShareId((String)value);
            }
        }
    }

    private String buildSql(String template, HashMap<String, String> dataMap)
    {
        HashMap<String, String> escaped = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : dataMap.entrySet())
        {
            String value = entry.getValue();
            // Uses the same escaping as BluetoothDeviceTableMgr, where a value like it's becomes
            // it''s so the quote stays inside the literal.
            escaped.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return SQLTool.getSql(template, escaped);
    }

}
