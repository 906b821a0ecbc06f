/*
 * Stores and reads Bluetooth device entries in the BLUETOOTH_DEVICE table, each row matched by
 * device address together with the current user id from AppConfig. Callers use
 * saveBluetoothDevice, which asks getData whether a row exists and then either inserts a full row
 * with a new UUID key or updates only the remarks, and getRemarks reads the remarks back. Every
 * statement comes from a string template whose @NAME@ placeholders correspond to map keys filled
 * by getMapData or the query methods. buildSql doubles single quotes in those values before
 * passing template and map to SQLTool.getSql.
 */
package com.qualatra.ora.database.bluetooth;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙设备表操作类
 * 表名：BLUETOOTH_DEVICE
 * 字段：KEYID, DEVICE_NAME, DEVICE_ADDRESS, USER_ID, DEVICE_REMARKS
 */
public class BluetoothDeviceTableMgr
{
    private Context mContext;
    
    // 数据库
    private DatabaseManager sqliteManage;
    
    /**
     * Insert template whose five placeholders are the keys getMapData fills when it is given a
     * non-empty key id.
     */
    private final String INSERT_BLUETOOTH_DEVICE = "INSERT INTO BLUETOOTH_DEVICE(KEYID,DEVICE_NAME,DEVICE_ADDRESS,USER_ID,DEVICE_REMARKS)"
            + " VALUES ('@KEYID@','@DEVICE_NAME@','@DEVICE_ADDRESS@','@USER_ID@','@DEVICE_REMARKS@')";
    
    /**
     * Changes only DEVICE_REMARKS, so the name and key stay as first inserted; rows are matched on
     * address plus user id, the same pair getData uses to decide that an update is due.
     */
    private final String UPDATE_BLUETOOTH_DEVICE =
            "UPDATE BLUETOOTH_DEVICE SET DEVICE_REMARKS ='@DEVICE_REMARKS@'WHERE DEVICE_ADDRESS='@DEVICE_ADDRESS@' AND USER_ID = '@USER_ID@'";
    
    private final String QUERY_BY_ADDRESS =
            "SELECT * FROM BLUETOOTH_DEVICE WHERE DEVICE_ADDRESS ='@DEVICE_ADDRESS@' AND USER_ID = '@USER_ID@'";
    
    /**
     * Selects the same rows as QUERY_BY_ADDRESS; getRemarks reads only the DEVICE_REMARKS column
     * from them.
     */
    private final String QUERY_REMARKS_BY_ADDRESS =
            "SELECT * FROM BLUETOOTH_DEVICE WHERE DEVICE_ADDRESS ='@DEVICE_ADDRESS@' AND USER_ID = '@USER_ID@'";
    
    public BluetoothDeviceTableMgr(Context context)
    {
        this.mContext = context;
        // The context is used only to obtain the DatabaseManager that runs every statement in this
        // class.
        sqliteManage = DatabaseManager.getInstance(mContext);
    }
    
    /**
     * 根据蓝牙地址查询备注信息
     * param deviceAddress
     * return 备注
     */
    public String getRemarks(String deviceAddress)
    {
        if (StringUtils.isEmpty(deviceAddress))
        {
            return null;
        }
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("DEVICE_ADDRESS", deviceAddress);
        // Rows are scoped to the logged-in user, so the same address saved under another user id
        // is not found.
        dataMap.put("USER_ID", AppConfig.getInstance().getUserId());
        Cursor cursor = null;
        String remarks = null;
        try
        {
            cursor = sqliteManage.query(buildSql(QUERY_REMARKS_BY_ADDRESS, dataMap));
            if (cursor == null)
            {
                return remarks;
            }
            String[] columns = cursor.getColumnNames();
            // If several rows match, each pass overwrites remarks, so the last row's value is
            // returned; with no rows the result stays null.
            while (cursor.moveToNext())
            {
                // 拼装数据
                for (String s : columns)
                {
                    Object value = cursor.getString(cursor.getColumnIndexOrThrow(s));
                    if (s.equals("DEVICE_REMARKS"))
                    {
                        remarks = (String)value;
                        // Leaves only the column loop, not the row loop.
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Query or column errors are logged, and the method returns whatever remarks held so
            // far, which is null if nothing was read.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return remarks;
    }
    
    /**
     * 保存蓝牙设备信息，不存在则插入，已存在则更新备注
     * param bluetoothDeviceBo
     * return 是否成功
     */
    public boolean saveBluetoothDevice(BluetoothDeviceBo bluetoothDeviceBo)
    {
        if (null == bluetoothDeviceBo)
        {
            return false;
        }
        if (StringUtils.isEmpty(bluetoothDeviceBo.getDeviceAddress()))
        {
            return false;
        }
        // A null result means no row exists for this address and user or the lookup failed; in
        // both cases a new row is inserted.
        if (getData(bluetoothDeviceBo.getDeviceAddress()) == null)
        {
            return addBluetoothDevice(bluetoothDeviceBo);
        }
        {
            // Reached only when a row exists; only the remarks are written, so a changed device
            // name is not stored.
            return updateBluetoothDevice(bluetoothDeviceBo);
        }
    }
    
    /**
     * 插入蓝牙数据
     * param bluetoothDeviceBo
     */
    private boolean addBluetoothDevice(BluetoothDeviceBo bluetoothDeviceBo)
    {
        // A fresh UUID is made for each insert, and passing a non-empty key makes getMapData build
        // the full insert map.
        String uuid = UUIDGenerator.getUUID();
        HashMap<String, String> dataMap = getMapData(bluetoothDeviceBo, uuid);
        String sql = buildSql(INSERT_BLUETOOTH_DEVICE, dataMap);
        return sqliteManage.insert(sql);
    }
    
    /**
     * 更新蓝牙数据
     * param bluetoothDeviceBo
     */
    private boolean updateBluetoothDevice(BluetoothDeviceBo bluetoothDeviceBo)
    {
        if (null == bluetoothDeviceBo)
        {
            return false;
        }
        if (StringUtils.isEmpty(bluetoothDeviceBo.getDeviceAddress()))
        {
            return false;
        }
        HashMap<String, String> dataMap = getMapData(bluetoothDeviceBo, null);
        String sql = buildSql(UPDATE_BLUETOOTH_DEVICE, dataMap);
        return sqliteManage.update(sql);
    }
    
    /**
     * 根据地址查询，存在记录时返回空的BluetoothDeviceBo，否则返回null
     * param deviceAddress
     */
    public BluetoothDeviceBo getData(String deviceAddress)
    {
        if (StringUtils.isEmpty(deviceAddress))
        {
            return null;
        }
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("DEVICE_ADDRESS", deviceAddress);
        dataMap.put("USER_ID", AppConfig.getInstance().getUserId());
        String sql = buildSql(QUERY_BY_ADDRESS, dataMap);
        Cursor cursor = null;
        BluetoothDeviceBo bleBo = null;
        try
        {
            cursor = sqliteManage.query(sql);
            if (cursor == null)
            {
                return bleBo;
            }
            cursor.getColumnNames();
            while (cursor.moveToNext())
            {
                // The returned object is never filled from the row; it only signals that at least
                // one row matched.
                if (bleBo == null)
                {
                    bleBo = new BluetoothDeviceBo();
                }
            }
        }
        catch (Exception e)
        {
            // On failure the method returns null, which saveBluetoothDevice treats as no existing
            // row.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return bleBo;
        
    }
    
    /**
     * 封装数据
     * param bluetoothDeviceBo
     * param keyId 为空时只封装更新所需字段
     */
    private HashMap<String, String> getMapData(BluetoothDeviceBo bluetoothDeviceBo, String keyId)
    {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // An empty keyId (the update path) leaves out KEYID and DEVICE_NAME, which the update
        // template does not use.
        if (!StringUtils.isEmpty(keyId))
        {
            dataMap.put("KEYID", keyId);
            dataMap.put("DEVICE_NAME", bluetoothDeviceBo.getDeviceName());
            dataMap.put("DEVICE_ADDRESS", bluetoothDeviceBo.getDeviceAddress());
            dataMap.put("DEVICE_REMARKS", bluetoothDeviceBo.getDeviceRemarks());
            dataMap.put("USER_ID", AppConfig.getInstance().getUserId());
        }
        else
        {
            dataMap.put("DEVICE_ADDRESS", bluetoothDeviceBo.getDeviceAddress());
            dataMap.put("DEVICE_REMARKS", bluetoothDeviceBo.getDeviceRemarks());
            dataMap.put("USER_ID", AppConfig.getInstance().getUserId());
        }
        return dataMap;
    }
    
    /**
     * 生成SQL，字符串值中的单引号转义为SQL字面量形式
     */
    private String buildSql(String template, HashMap<String, String> dataMap)
    {
        HashMap<String, String> escaped = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : dataMap.entrySet())
        {
            String value = entry.getValue();
            // Doubling single quotes keeps a value inside its quoted literal, so it's becomes
            // it''s; null values are passed on as null.
            escaped.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return SQLTool.getSql(template, escaped);
    }
}
