/*
 * Stores and reads per-user vehicle status rows in the VEHICLE_STATUS table through the
 * DatabaseManager. Every statement is a text template whose @NAME@ placeholders are filled by
 * SQLTool.getSql from a map of column values, after quoteValues has doubled each single quote in
 * them. saveVehicleStatus is the write entry point: it looks up the row for the user and VIN with
 * getVehicleStatus, then inserts it with a new KEYID or updates it in place. The delete methods
 * and the read method catch their failures and report them as false or null.
 */
package com.qualatra.ora.database.vehicle;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.HashMap;
import java.util.Map;

public class VehicleStatusTableMgr {
    private Context mContext;
    private DatabaseManager sqliteManage;
    /**
     * Placeholder names match the map keys built in getMapData. Every value sits inside single
     * quotes, so numeric fields are stored from their text form.
     */
    private final String INSERT_VEHICLE_STATUS = "INSERT INTO VEHICLE_STATUS(KEYID,VIN,UPLOAD_TIME,MILEAGE,FUEL_LEVEL,FUEL_LEVEL_STATE,FL_TIRE_PRESSURE,FL_TIRE_PRESSURE_STATE,FR_TIRE_PRESSURE,FR_TIRE_PRESSURE_STATE,RL_TIRE_PRESSURE,RL_TIRE_PRESSURE_STATE,RR_TIRE_PRESSURE,RR_TIRE_PRESSURE_STATE,DRIVER_DOOR_STS,PASSENGER_DOOR_STS,RL_DOOR_STS,RR_DOOR_STS,BEAM_STS,TRUNK_STS,USER_ID) VALUES ('@KEYID@','@VIN@','@UPLOAD_TIME@','@MILEAGE@','@FUEL_LEVEL@','@FUEL_LEVEL_STATE@','@FL_TIRE_PRESSURE@','@FL_TIRE_PRESSURE_STATE@','@FR_TIRE_PRESSURE@','@FR_TIRE_PRESSURE_STATE@','@RL_TIRE_PRESSURE@','@RL_TIRE_PRESSURE_STATE@','@RR_TIRE_PRESSURE@','@RR_TIRE_PRESSURE_STATE@','@DRIVER_DOOR_STS@','@PASSENGER_DOOR_STS@','@RL_DOOR_STS@','@RR_DOOR_STS@','@BEAM_STS@','@TRUNK_STS@','@USER_ID@')";
    private final String QUERY_VEHICLE_STATUS_BY_USER_ID = "SELECT * FROM VEHICLE_STATUS WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
    private final String DELETE_VEHICLE = "DELETE FROM VEHICLE_STATUS WHERE USER_ID = '@USER_ID@'";
    /**
     * Matches on VIN and USER_ID and never sets KEYID, so an updated row keeps the key it got at
     * insert.
     */
    private final String UPDATE_VEHICLE_STATUS = "UPDATE VEHICLE_STATUS SET UPLOAD_TIME ='@UPLOAD_TIME@',MILEAGE='@MILEAGE@',FUEL_LEVEL='@FUEL_LEVEL@',FUEL_LEVEL_STATE='@FUEL_LEVEL_STATE@'," +
            "FL_TIRE_PRESSURE='@FL_TIRE_PRESSURE@',FL_TIRE_PRESSURE_STATE='@FL_TIRE_PRESSURE_STATE@',FR_TIRE_PRESSURE='@FR_TIRE_PRESSURE@',FR_TIRE_PRESSURE_STATE='@FR_TIRE_PRESSURE_STATE@',RL_TIRE_PRESSURE='@RL_TIRE_PRESSURE@',RL_TIRE_PRESSURE_STATE='@RL_TIRE_PRESSURE_STATE@',RR_TIRE_PRESSURE='@RR_TIRE_PRESSURE@'," +
            "RR_TIRE_PRESSURE_STATE='@RR_TIRE_PRESSURE_STATE@',DRIVER_DOOR_STS='@DRIVER_DOOR_STS@',PASSENGER_DOOR_STS='@PASSENGER_DOOR_STS@',RL_DOOR_STS='@RL_DOOR_STS@',RR_DOOR_STS='@RR_DOOR_STS@',BEAM_STS ='@BEAM_STS@',TRUNK_STS ='@TRUNK_STS@'" +
            "WHERE VIN='@VIN@' AND USER_ID ='@USER_ID@'";
    /**
     * Unlike the private templates above, this one and the next are public, static and not final.
     */
    public static String DETELE_VEHICLE_STATUSE_BY_USER_ID = "DELETE FROM VEHICLE_STATUS WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@'";
    public static String GET_VEHICLE_STATUS_LIST = "SELECT * FROM VEHICLE_STATUS WHERE USER_ID = '@USER_ID@'";

    public VehicleStatusTableMgr(Context context) {
        mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }


    /**
     * 删除此用户下的全部状态
     */
    public boolean clearVehicleStatusByUserId() {
        boolean bFlag = false;
        HashMap<String, String> maps = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        // An empty user id is stored as "" rather than null, so the DELETE matches only rows whose
        // USER_ID is empty text.
        maps.put("USER_ID", StringUtils.isEmpty(userId) ? "" : userId);
        try {
            String delete_adas_fence_by_userid_sql = SQLTool.getSql(DELETE_VEHICLE, quoteValues(maps));
            // Any exception from building or running the statement is swallowed and leaves bFlag
            // false.
            bFlag = sqliteManage.excuteSql(delete_adas_fence_by_userid_sql);
        } catch (Exception e) {
        }
        // The outcome is appended to the log file whether or not the delete succeeded.
        FileUtils.saveToFile("监听到 clearVehicleStatusByUserId bFlag=" + bFlag);
        return bFlag;
    }


    public boolean deleteVehicleStatusById(String vin) {
        // Both guards return false before touching the database, so a blank VIN or a logged-out
        // user never issues a DELETE.
        if (StringUtils.isEmpty(vin)) {
            return false;
        }
        if (StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            return false;
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("USER_ID", AppConfig.getInstance().getUserId());
        maps.put("VIN", vin);
        boolean bFlag = false;
        try {
            // Removes only the row for this VIN under the current user; other vehicles of the same
            // user stay.
            String delete_adas_fence_by_id_sql = SQLTool.getSql(DETELE_VEHICLE_STATUSE_BY_USER_ID,
                    quoteValues(maps));
            bFlag = sqliteManage.excuteSql(delete_adas_fence_by_id_sql);
        } catch (Exception e) {
        }
        FileUtils.saveToFile("监听到 deleteVehicleStatusById bFlag=" + bFlag);
        return bFlag;
    }

    /**
     * 保存车辆状态，已存在则更新
     */
    public boolean saveVehicleStatus(VehicleStatusBo bo) {
        // Returns false for null input, or when no user id can be found on the bo or in AppConfig,
        // or when the VIN is blank.
        if (bo == null) {
            return false;
        }
        if (StringUtils.isEmpty(bo.getUserId())) {
            // Fills a missing user id on the caller's bo itself, so the caller sees the change
            // after the call.
            bo.setUserId(AppConfig.getInstance().getUserId());
        }
        if (StringUtils.isEmpty(bo.getUserId())) {
            return false;
        }
        if (StringUtils.isEmpty(bo.getVin())) {
            return false;
        }
        // A null result, which means no row or a failed read, sends the bo down the insert path.
        VehicleStatusBo boInTb = getVehicleStatus(bo.getUserId(), bo.getVin());
        if (boInTb == null) {
            return addVehicleStatus(bo);
        } else {
            return updateVehicle(bo, boInTb);
        }
    }

    private boolean addVehicleStatus(VehicleStatusBo bo) {
        // Passing a new UUID as keyId selects the insert branch of getMapData, which includes
        // KEYID.
        HashMap<String, String> map = getMapData(bo, UUIDGenerator.getUUID());
        String sql = SQLTool.getSql(INSERT_VEHICLE_STATUS, quoteValues(map));
        // Uses insert rather than excuteSql, unlike the delete methods.
        return sqliteManage.insert(sql);

    }

    /**
     * 更新数据库中的车辆状态
     *
     * @param dbBo 要写入的 bo
     * @param bo   数据库中已有的 bo
     */
    private boolean updateVehicle(VehicleStatusBo dbBo, VehicleStatusBo bo) {
        // Passing null as keyId selects the update branch of getMapData, which leaves out KEYID.
        // All values, including VIN and USER_ID for the WHERE clause, come from dbBo.
        HashMap<String, String> map = getMapData(dbBo, null);
        String sql = SQLTool.getSql(UPDATE_VEHICLE_STATUS, quoteValues(map));
        return sqliteManage.update(sql);
    }


    /**
     * 获取单个用户在数据库里面存储的VehicleStatusBo
     */
    public VehicleStatusBo getVehicleStatus(String userId, String vin) {
        // Blank user id or VIN returns null without a query.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        if (StringUtils.isEmpty(vin)) {
            return null;
        }
        Cursor cursor = null;
        VehicleStatusBo bo = null;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("USER_ID", userId);
            map.put("VIN", vin);
            String sql = SQLTool.getSql(QUERY_VEHICLE_STATUS_BY_USER_ID, quoteValues(map));
            cursor = sqliteManage.query(sql);
            // A null cursor skips mapping, and the method returns null.
            if (cursor != null) {
                String[] columns = cursor.getColumnNames();
                // only published once every row has been read without error
                VehicleStatusBo statusBo = null;
                // With no rows statusBo stays null, so null is returned. With several rows the
                // same object is reused and later rows overwrite earlier values.
                while (cursor.moveToNext()) {
                    if (statusBo == null) {
                        statusBo = new VehicleStatusBo();
                    }
                    // Each column is matched by name, so the mapping does not depend on column
                    // order. Columns with no branch here, such as KEYID, are ignored.
                    for (String column : columns) {
                        String data = cursor.getString(cursor
                                .getColumnIndexOrThrow(column));
                        if ("VIN".equals(column)) {
                            statusBo.setVin(data);
                        } else if ("UPLOAD_TIME".equals(column)) {
                            statusBo.setUploadTime(data);
                        } else if ("MILEAGE".equals(column)) {
                            statusBo.setMileage(data);
                        } else if ("FUEL_LEVEL".equals(column)) {
                            statusBo.setFuelLevel(data);
                        } else if ("FUEL_LEVEL_STATE".equals(column)) {
                            statusBo.setFuelLevelState(data);
                        } else if ("FL_TIRE_PRESSURE".equals(column)) {
                            statusBo.setFlTirePressure(data);
                        } else if ("FL_TIRE_PRESSURE_STATE".equals(column)) {
                            statusBo.setFlTirePressureState(data);
                        } else if ("FR_TIRE_PRESSURE".equals(column)) {
                            statusBo.setFrTirePressure(data);
                        } else if ("FR_TIRE_PRESSURE_STATE".equals(column)) {
                            statusBo.setFrTirePressureState(data);
                        } else if ("RL_TIRE_PRESSURE".equals(column)) {
                            statusBo.setRlTirePressure(data);
                        } else if ("RL_TIRE_PRESSURE_STATE".equals(column)) {
                            statusBo.setRlTirePressureState(data);
                        } else if ("RR_TIRE_PRESSURE".equals(column)) {
                            statusBo.setRrTirePressure(data);
                        } else if ("RR_TIRE_PRESSURE_STATE".equals(column)) {
                            statusBo.setRrTirePressureState(data);
                        } else if ("DRIVER_DOOR_STS".equals(column)) {
                            // Integer.parseInt throws on null or non-numeric text, for example an
                            // empty value. The catch below then returns null, because bo is
                            // assigned only after the loop.
                            statusBo.setDriverDoorSts(Integer.parseInt(data));
                        } else if ("PASSENGER_DOOR_STS".equals(column)) {
                            statusBo.setPassengerDoorSts(Integer.parseInt(data));
                        } else if ("RL_DOOR_STS".equals(column)) {
                            statusBo.setRlDoorSts(Integer.parseInt(data));
                        } else if ("RR_DOOR_STS".equals(column)) {
                            statusBo.setRrDoorSts(Integer.parseInt(data));
                        } else if ("BEAM_STS".equals(column)) {
                            // BEAM_STS 不读取
                        } else if ("TRUNK_STS".equals(column)) {
                            statusBo.setTrunkSts(Integer.parseInt(data));
                        } else if ("USER_ID".equals(column)) {
                            statusBo.setUserId(data);
                        }
                    }
                }
                // Reached only when every row was read without an exception.
                bo = statusBo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bo;
    }


    /**
     * 构造需要的数据 Map
     *
     * @param bo      数据 Bo
     * @param keyId   唯一id
     * @return map
     */
    private HashMap<String, String> getMapData(VehicleStatusBo bo,
                                               String keyId) {
        // With a non-empty keyId, for example a fresh UUID, the map carries KEYID for
        // INSERT_VEHICLE_STATUS. With null or empty keyId it carries only the columns that
        // UPDATE_VEHICLE_STATUS uses.
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isEmpty(keyId)) {
            map.put("KEYID", keyId);
            map.put("VIN", bo.getVin());
            map.put("UPLOAD_TIME", bo.getUploadTime());
            // Door and trunk status values are turned into text by string concatenation, so a
            // value of 0 becomes "0".
            map.put("RL_DOOR_STS", bo.getRlDoorSts()+"");
            map.put("MILEAGE", bo.getMileage());
            map.put("FUEL_LEVEL", bo.getFuelLevel());
            map.put("FUEL_LEVEL_STATE", bo.getFuelLevelState());
            map.put("FL_TIRE_PRESSURE", bo.getFlTirePressure());
            map.put("FL_TIRE_PRESSURE_STATE", bo.getFlTirePressureState());
            map.put("FR_TIRE_PRESSURE", bo.getFrTirePressure());
            map.put("FR_TIRE_PRESSURE_STATE", bo.getFrTirePressureState());
            map.put("RL_TIRE_PRESSURE", bo.getRlTirePressure());
            map.put("RL_TIRE_PRESSURE_STATE", bo.getRlTirePressureState());
            map.put("RR_TIRE_PRESSURE", bo.getRrTirePressure());
            map.put("RR_TIRE_PRESSURE_STATE", bo.getRrTirePressureState());
            map.put("DRIVER_DOOR_STS", bo.getDriverDoorSts()+"");
            map.put("PASSENGER_DOOR_STS", bo.getPassengerDoorSts()+"");
            map.put("RL_DOOR_STS", bo.getRlDoorSts()+"");
            map.put("RR_DOOR_STS", bo.getRrDoorSts()+"");
            // BEAM_STS is written as empty text in both branches, and getVehicleStatus never reads
            // it back.
            map.put("BEAM_STS", "");
            map.put("TRUNK_STS", bo.getTrunkSts()+"");
            map.put("USER_ID", bo.getUserId());
        } else {
            map.put("UPLOAD_TIME", bo.getUploadTime());
            map.put("RL_DOOR_STS", bo.getRlDoorSts()+"");
            map.put("MILEAGE", bo.getMileage());
            map.put("FUEL_LEVEL", bo.getFuelLevel());
            map.put("FUEL_LEVEL_STATE", bo.getFuelLevelState());
            map.put("FL_TIRE_PRESSURE", bo.getFlTirePressure());
            map.put("FL_TIRE_PRESSURE_STATE", bo.getFlTirePressureState());
            map.put("FR_TIRE_PRESSURE", bo.getFrTirePressure());
            map.put("FR_TIRE_PRESSURE_STATE", bo.getFrTirePressureState());
            map.put("RL_TIRE_PRESSURE", bo.getRlTirePressure());
            map.put("RL_TIRE_PRESSURE_STATE", bo.getRlTirePressureState());
            map.put("RR_TIRE_PRESSURE", bo.getRrTirePressure());
            map.put("RR_TIRE_PRESSURE_STATE", bo.getRrTirePressureState());
            map.put("DRIVER_DOOR_STS", bo.getDriverDoorSts()+"");
            map.put("PASSENGER_DOOR_STS", bo.getPassengerDoorSts()+"");
            map.put("RL_DOOR_STS", bo.getRlDoorSts()+"");
            map.put("RR_DOOR_STS", bo.getRrDoorSts()+"");
            map.put("BEAM_STS", "");
            map.put("TRUNK_STS", bo.getTrunkSts()+"");
            // VIN and USER_ID in this map fill the WHERE clause of the update, not the SET list.
            map.put("VIN", bo.getVin());
            map.put("USER_ID", bo.getUserId());
        }
        return map;
    }

    /**
     * 将值中的单引号转义为 SQL 字符串字面量格式
     */
    private static HashMap<String, String> quoteValues(HashMap<String, String> map) {
        // Works in place and returns the same map instance. For example, O'Neil becomes O''Neil,
        // so the quote stays inside the SQL string literal. Null values are left as they are.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                entry.setValue(value.replace("'", "''"));
            }
        }
        return map;
    }
}
