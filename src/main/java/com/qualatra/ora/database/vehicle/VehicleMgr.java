/*
 * Keeps the local VEHICLE table in step with a user's vehicles. Each public method fills an SQL
 * template's @KEY@ placeholders through buildSql, which doubles single quotes before
 * SQLTool.getSql fills them, and then runs the statement on the shared DatabaseManager. Reads turn
 * each cursor row into a VehicleBo column by column in handleVehicleContent, and writes turn a
 * VehicleBo into a key map with one of the two getMapData overloads. saveVehicle looks up the
 * USER_ID and VIN pair with getVehicle and picks the INSERT or the UPDATE template. Many methods
 * take the user and vehicle from AppConfig rather than from arguments. The delete methods also
 * reset the current user's selected VIN, and some also clear status and charge data and refresh
 * AppCache.
 */
package com.qualatra.ora.database.vehicle;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds a context and the shared database handle, and builds a new key map on every
 * call.
 */
public class VehicleMgr {

    /**
     * Matches rows on VIN alone, so it removes that VIN for every user; its text is identical to
     * DETELE_VEHICLE_ALL_BY_VIN.
     */
    public static String DETELE_VEHICLE_BY_VIN = "DELETE FROM VEHICLE WHERE VIN ='@VIN@'";
    public static String DETELE_VEHICLE_ALL_BY_VIN = "DELETE FROM VEHICLE WHERE VIN ='@VIN@'";
    /**
     * Kept so the delete methods can build UserTableMgr, VehicleStatusTableMgr, ChargeTableMgr and
     * SSOUserTableMgr on the same context.
     */
    private Context mContext;
    /**
     * Shared database handle from DatabaseManager.getInstance; every query, insert, update and raw
     * statement in this class goes through it.
     */
    private DatabaseManager sqliteManage;

    /**
     * Construction only fetches the database handle; no table is read or written until a method
     * runs.
     */
    public VehicleMgr(Context context) {
        this.mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }

    /**
     * Returns whole rows; getVehicle and isMaintainAbnormal both use it and see every column,
     * including ones that handleVehicleContent does not map.
     */
    private final String QUERY_VEHICLE_BY_USER_ID_AND_VIN = "SELECT * FROM VEHICLE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * Every value, LON and LAT included, is written as a quoted literal, and KEYID and CREATE_TIME
     * appear only in this statement, so they are set once, when the row is first added.
     */
    private final String INSERT_VEHICLE = "INSERT INTO VEHICLE(KEYID,VIN,V_TYPE,NAME,CAR_NUMBER,LON,LAT,LAST_RP_TIME,SERVICE_TYPE,USER_ID,CAR_STYLE,HAS_SCY_PWD,HOST_GUEST,BRAND_NAME,T_SERVICE_STATUS,T_SERVICE_START,T_SERVICE_END,ECALL_SERVICE_STATUS,ECALL_SERVICE_START,ECALL_SERVICE_END,V_TYPE_NAME,ENGINE_NO,T_REMAIN_DAYS,ECALL_REMAIN_DAYS,TYPE,OWNER_SHIP,AIR_CONDITION_MODEL,CREATE_TIME,SHARE_COUNT,CONFLICT_ID,CONFLICT_MSG,BLK_OWNER_MODEL,BLK_SHARE_MODEL,CAN_SIGNAL_TYPE,E_TYPE,BLUETOOTH_BIND,SHARE_STOP_TIME,SHAREID) VALUES ('@KEYID@','@VIN@','@V_TYPE@','@NAME@','@CAR_NUMBER@','@LON@','@LAT@','@LAST_RP_TIME@','@SERVICE_TYPE@','@USER_ID@','@CAR_STYLE@','@HAS_SCY_PWD@','@HOST_GUEST@','@BRAND_NAME@','@T_SERVICE_STATUS@','@T_SERVICE_START@','@T_SERVICE_END@','@ECALL_SERVICE_STATUS@','@ECALL_SERVICE_START@','@ECALL_SERVICE_END@','@V_TYPE_NAME@','@ENGINE_NO@','@T_REMAIN_DAYS@','@ECALL_REMAIN_DAYS@','@TYPE@','@OWNER_SHIP@','@AIR_CONDITION_MODEL@','@CREATE_TIME@','@SHARE_COUNT@','@CONFLICT_ID@','@CONFLICT_MSG@','@BLK_OWNER_MODEL@','@BLK_SHARE_MODEL@','@CAN_SIGNAL_TYPE@','@E_TYPE@','@BLUETOOTH_BIND@','@SHARE_STOP_TIME@','@SHAREID@')";

    /**
     * Sets every column except KEYID, CREATE_TIME, USER_ID, VIN and HAS_MAINTAIN_ABNORMAL, so an
     * update through saveVehicle keeps the original key, creation time and maintenance flag;
     * USER_ID and VIN only select the row.
     */
    private final String UPDATE_VEHICLE_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET V_TYPE ='@V_TYPE@',NAME ='@NAME@',CAR_NUMBER ='@CAR_NUMBER@',LON ='@LON@',LAT ='@LAT@',LAST_RP_TIME ='@LAST_RP_TIME@',SERVICE_TYPE ='@SERVICE_TYPE@',CAR_STYLE ='@CAR_STYLE@',HAS_SCY_PWD ='@HAS_SCY_PWD@',HOST_GUEST ='@HOST_GUEST@',BRAND_NAME ='@BRAND_NAME@',T_SERVICE_STATUS ='@T_SERVICE_STATUS@',T_SERVICE_START ='@T_SERVICE_START@',T_SERVICE_END ='@T_SERVICE_END@',ECALL_SERVICE_STATUS ='@ECALL_SERVICE_STATUS@',ECALL_SERVICE_START ='@ECALL_SERVICE_START@',ECALL_SERVICE_END ='@ECALL_SERVICE_END@',V_TYPE_NAME ='@V_TYPE_NAME@',ENGINE_NO ='@ENGINE_NO@',T_REMAIN_DAYS ='@T_REMAIN_DAYS@',ECALL_REMAIN_DAYS ='@ECALL_REMAIN_DAYS@',TYPE ='@TYPE@',OWNER_SHIP ='@OWNER_SHIP@',AIR_CONDITION_MODEL ='@AIR_CONDITION_MODEL@',SHARE_COUNT ='@SHARE_COUNT@',CONFLICT_ID ='@CONFLICT_ID@',CONFLICT_MSG ='@CONFLICT_MSG@',BLK_OWNER_MODEL ='@BLK_OWNER_MODEL@',BLK_SHARE_MODEL ='@BLK_SHARE_MODEL@',CAN_SIGNAL_TYPE ='@CAN_SIGNAL_TYPE@',E_TYPE ='@E_TYPE@',BLUETOOTH_BIND ='@BLUETOOTH_BIND@',SHAREID ='@SHAREID@',SHARE_STOP_TIME ='@SHARE_STOP_TIME@'WHERE USER_ID ='@USER_ID@' AND VIN='@VIN@'";

    /**
     * Text is identical to DELETE_VEHICLE_ALL; clearVehicleByUserId and clearALLVehicleByUserId
     * differ only in the cleanup they do around it.
     */
    private final String DELETE_VEHICLE = "DELETE FROM VEHICLE WHERE USER_ID = '@USER_ID@'";

    private final String DELETE_VEHICLE_BY_USER_ID_AND_VIN = "DELETE FROM VEHICLE WHERE USER_ID ='@USER_ID@' AND VIN ='@VIN@'";

    private final String UPDATE_VEHICLE_CAR_NUMBER_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET CAR_NUMBER ='@CAR_NUMBER@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String UPDATE_BLUETOOTH_BIND_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET BLUETOOTH_BIND ='@BLUETOOTH_BIND@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String UPDATE_VEHICLE_LON_AND_LAN_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET LON ='@LON@',LAT ='@LAT@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * HAS_MAINTAIN_ABNORMAL is written only by this statement; the full insert and update
     * templates leave it alone.
     */
    private final String UPDATE_VEHICLE_MAINTAIN_ABNORMAL = "UPDATE VEHICLE SET HAS_MAINTAIN_ABNORMAL ='@HAS_MAINTAIN_ABNORMAL@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String UPDATE_VEHICLE_HAS_SCY_PWD_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET HAS_SCY_PWD ='@HAS_SCY_PWD@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String UPDATE_BLK_OWNER_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET BLK_OWNER_MODEL ='@BLK_OWNER_MODEL@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String UPDATE_BLK_SHARE_BY_USER_ID_AND_VIN = "UPDATE VEHICLE SET BLK_SHARE_MODEL ='@BLK_SHARE_MODEL@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * Newest CREATE_TIME first; getVin, getVehicleList and, through it, findVinFromCurUser all
     * return vehicles in this order.
     */
    private final String QUERY_VEHICLE_VIN_BY_USER_ID = "SELECT * FROM VEHICLE WHERE USER_ID ='@USER_ID@' ORDER BY CREATE_TIME DESC";

    private final String QUERY_VEHICLE_CAR_NUMBER_BY_USER_ID_AND_VIN = "SELECT CAR_NUMBER FROM VEHICLE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    private final String DELETE_VEHICLE_ALL = "DELETE FROM VEHICLE WHERE USER_ID = '@USER_ID@'";

    /**
     * Works on a copy, so the caller's map keeps its raw values. Each single quote is doubled so a
     * value cannot end the quoted literal it sits in: a name O'Neil is sent as O''Neil, and SQLite
     * stores O'Neil. Null values stay null and are handed to SQLTool.getSql unchanged.
     */
    private static String buildSql(String template, HashMap<String, String> dicMap) {
        HashMap<String, String> quoted = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : dicMap.entrySet()) {
            String value = entry.getValue();
            quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return SQLTool.getSql(template, quoted);
    }

    /**
     * 获取车牌号
     *
     * @param userId
     * @param vin
     * @return
     */
    public String getCarNumber(String userId, String vin) {

        // Both keys are required; an empty user or VIN returns null without querying, the same
        // result as no matching row.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        if (StringUtils.isEmpty(vin)) {
            return null;
        }

        String carNumber = null;
        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);
        String sql = buildSql(QUERY_VEHICLE_CAR_NUMBER_BY_USER_ID_AND_VIN,
                dicMap);
        // The query returns only the CAR_NUMBER column; if several rows match, the loop keeps the
        // value from the last one.
        Cursor cursor = sqliteManage.query(sql);
        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                for (String cName : columnNames) {
                    String value = cursor.getString(cursor
                            .getColumnIndexOrThrow(cName));
                    if ("CAR_NUMBER".equals(cName)) {
                        carNumber = value;
                    }
                }
            }
            cursor.close();
        }
        return carNumber;
    }

    public ArrayList<String> getVin(String userId) {

        // An empty userId gives null, while a user with no vehicles gives an empty list, so
        // callers must handle both.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        // Created before the query, so a missing cursor or no rows both yield an empty list.
        ArrayList<String> vinList = new ArrayList<String>();
        HashMap<String, String> dicMap = new HashMap<>();
        dicMap.put("USER_ID", userId);
        // SELECT * returns every column, but only the VIN of each row is collected, newest first.
        String sql = buildSql(QUERY_VEHICLE_VIN_BY_USER_ID, dicMap);
        Cursor cursor = sqliteManage.query(sql);
        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                for (String cName : columnNames) {
                    String value = cursor.getString(cursor
                            .getColumnIndexOrThrow(cName));
                    if ("VIN".equals(cName)) {
                        vinList.add(value);
                    }
                }
            }
            cursor.close();
        }

        return vinList;
    }

    /**
     * 修改当前车辆OwnerModel状态
     *
     * @param ownerModel
     * @return
     */
    public boolean updateBlkOwnerModel(String ownerModel) {
        // User and VIN come from AppConfig, not from arguments, so this changes whichever vehicle
        // is current at call time; the result is what DatabaseManager.update reports for the
        // statement.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        String vin = AppConfig.getInstance().getVin();
        dicMap.put("VIN", vin);
        dicMap.put("BLK_OWNER_MODEL", ownerModel);
        String sql = buildSql(UPDATE_BLK_OWNER_BY_USER_ID_AND_VIN,
                dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 修改当前车辆ShareModel状态
     *
     * @param shareModel
     * @return
     */
    public boolean updateBlkShareModel(String shareModel) {
        // Same pattern as updateBlkOwnerModel, touching only BLK_SHARE_MODEL of the current user's
        // current vehicle.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        String vin = AppConfig.getInstance().getVin();
        dicMap.put("VIN", vin);
        dicMap.put("BLK_SHARE_MODEL", shareModel);
        String sql = buildSql(UPDATE_BLK_SHARE_BY_USER_ID_AND_VIN,
                dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 修改当前车辆是否设置过车控密码
     *
     * @param hasScyPwd
     * @return
     */
    public boolean updateVehicleScyPwd(String hasScyPwd) {
        // The flag is stored exactly as the caller passes it; no value check is done here.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        String vin = AppConfig.getInstance().getVin();
        dicMap.put("VIN", vin);
        dicMap.put("HAS_SCY_PWD", hasScyPwd);
        String sql = buildSql(
                UPDATE_VEHICLE_HAS_SCY_PWD_BY_USER_ID_AND_VIN, dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 修改当前车辆车牌号
     *
     * @param carNumber
     * @return
     */
    public boolean updateVehicleCarNumber(String carNumber) {
        // Only CAR_NUMBER changes; getCarNumber reads the same column back for a given user and
        // VIN.
        HashMap<String, String> dicMap = new HashMap<String, String>();

        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        String vin = AppConfig.getInstance().getVin();
        dicMap.put("VIN", vin);
        dicMap.put("CAR_NUMBER", carNumber);
        String sql = buildSql(
                UPDATE_VEHICLE_CAR_NUMBER_BY_USER_ID_AND_VIN, dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 修改当前车辆的经纬度
     *
     * @param lon
     * @param lat
     * @return
     */
    public boolean updateVehicleLonAndLat(double lon, double lat) {
        // Coordinates are stored as text from String.valueOf, for example 121.47 becomes "121.47",
        // and handleVehicleContent later parses them back with Double.parseDouble.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        String vin = AppConfig.getInstance().getVin();
        dicMap.put("VIN", vin);
        dicMap.put("LON", String.valueOf(lon));
        dicMap.put("LAT", String.valueOf(lat));
        String sql = buildSql(
                UPDATE_VEHICLE_LON_AND_LAN_BY_USER_ID_AND_VIN, dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 是否有车辆保养异常
     *
     * @param vin
     * @param HAS_MAINTAIN_ABNORMAL true 是，false 否
     * @return
     */
    public boolean updateMaintainAbnormal(String vin,
                                          boolean HAS_MAINTAIN_ABNORMAL) {
        // Only the VIN is checked; the user always comes from AppConfig, so a row changes only if
        // that user has this VIN stored.
        if (StringUtils.isEmpty(vin)) {
            return false;
        }

        HashMap<String, String> dicMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);
        // The boolean is stored as "1" or "0"; isMaintainAbnormal treats only "1" as true.
        if (HAS_MAINTAIN_ABNORMAL) {
            dicMap.put("HAS_MAINTAIN_ABNORMAL", "1");
        } else {
            dicMap.put("HAS_MAINTAIN_ABNORMAL", "0");
        }
        String sql = buildSql(UPDATE_VEHICLE_MAINTAIN_ABNORMAL, dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 当前车辆是否有车辆保养异常
     *
     * @return true 是，false 否
     */
    public boolean isMaintainAbnormal() {
        // Reads the flag for AppConfig's current user and VIN, returning false when either is
        // empty, when no row matches, or when the column holds anything but "1", such as null or
        // "0".
        String userId = AppConfig.getInstance().getUserId();
        String vin = AppConfig.getInstance().getVin();

        if (StringUtils.isEmpty(vin)) {
            return false;
        }
        if (StringUtils.isEmpty(userId)) {
            return false;
        }

        boolean isMaintainAbnormal = false;
        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);
        String sql = buildSql(QUERY_VEHICLE_BY_USER_ID_AND_VIN, dicMap);
        Cursor cursor = sqliteManage.query(sql);
        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                for (String cName : columnNames) {
                    String value = cursor.getString(cursor
                            .getColumnIndexOrThrow(cName));
                    // The break stops scanning this row's columns once the flag is found; with
                    // several rows, one "1" is enough, because the result is never set back to
                    // false.
                    if ("HAS_MAINTAIN_ABNORMAL".equals(cName)) {
                        if ("1".equals(value)) {
                            isMaintainAbnormal = true;
                        }
                        break;
                    }
                }
            }
            cursor.close();
        }
        return isMaintainAbnormal;

    }

    /**
     * Builds the map for the INSERT template. With a keyId it also carries KEYID and CREATE_TIME;
     * without one it holds the same fields minus those two, like the one-argument overload used
     * for updates.
     */
    private HashMap<String, String> getMapData(VehicleBo vehiclebo, String keyId) {

        HashMap<String, String> dicMap = new HashMap<String, String>();
        if (!StringUtils.isEmpty(keyId)) {
            dicMap.put("KEYID", keyId);
            dicMap.put("VIN", vehiclebo.getVin());
            dicMap.put("V_TYPE", vehiclebo.getvType());
            dicMap.put("NAME", vehiclebo.getName());
            dicMap.put("CAR_NUMBER", vehiclebo.getCarNumber());
            dicMap.put("LON", String.valueOf(vehiclebo.getLon()));
            dicMap.put("LAT", String.valueOf(vehiclebo.getLat()));
            dicMap.put("LAST_RP_TIME", vehiclebo.getLastRpTime());
            dicMap.put("SERVICE_TYPE", vehiclebo.getServiceType());
            dicMap.put("USER_ID", vehiclebo.getUserId());
            dicMap.put("CAR_STYLE", vehiclebo.getCarStyle());
            dicMap.put("HAS_SCY_PWD", vehiclebo.getHasScyPwd());
            dicMap.put("HOST_GUEST", vehiclebo.getHostGuest());
            dicMap.put("BRAND_NAME", vehiclebo.getBrandName());
            dicMap.put("T_SERVICE_STATUS", vehiclebo.gettServiceStatus());
            dicMap.put("T_SERVICE_START", vehiclebo.gettServiceStart());
            dicMap.put("T_SERVICE_END", vehiclebo.gettServiceEnd());
            dicMap.put("ECALL_SERVICE_STATUS",
                    vehiclebo.geteCallServiceStatus());
            dicMap.put("ECALL_SERVICE_START", vehiclebo.geteCallServiceStart());
            dicMap.put("ECALL_SERVICE_END", vehiclebo.geteCallServiceEnd());
            dicMap.put("V_TYPE_NAME", vehiclebo.getvTypeName());
            dicMap.put("ENGINE_NO", vehiclebo.getEngineNo());
            dicMap.put("T_REMAIN_DAYS", vehiclebo.gettRemainDays());
            dicMap.put("ECALL_REMAIN_DAYS", vehiclebo.geteCallRemainDays());
            dicMap.put("TYPE", vehiclebo.getType());
            dicMap.put("OWNER_SHIP", vehiclebo.getOwnership());
            dicMap.put("AIR_CONDITION_MODEL", vehiclebo.getAirConditionModel());
            dicMap.put("E_TYPE", String.valueOf(vehiclebo.getEtype()));
            dicMap.put("SHAREID", vehiclebo.getShareId());
            dicMap.put("SHARE_COUNT", vehiclebo.getShareCount());
            dicMap.put("CONFLICT_ID", vehiclebo.getConflict());
            dicMap.put("CONFLICT_MSG", vehiclebo.getConflictMsg());
            dicMap.put("BLK_OWNER_MODEL", vehiclebo.getOwnerModel());
            dicMap.put("BLK_SHARE_MODEL", vehiclebo.getShareModel());
            dicMap.put("CAN_SIGNAL_TYPE", vehiclebo.getCanSignalType());
            dicMap.put("CONFIG", vehiclebo.getConfig());
            dicMap.put("BLUETOOTH_BIND", vehiclebo.getBluetoothBind());
            dicMap.put("SHARE_STOP_TIME", vehiclebo.getShareStopTime());

            // CREATE_TIME comes from the object, which addVehicle stamps just before calling this,
            // so new rows carry the insert time.
            dicMap.put("CREATE_TIME", vehiclebo.getCreateTime());
        } else {
            dicMap.put("V_TYPE", vehiclebo.getvType());
            dicMap.put("NAME", vehiclebo.getName());
            dicMap.put("CAR_NUMBER", vehiclebo.getCarNumber());
            dicMap.put("LON", String.valueOf(vehiclebo.getLon()));
            dicMap.put("LAT", String.valueOf(vehiclebo.getLat()));
            dicMap.put("LAST_RP_TIME", vehiclebo.getLastRpTime());
            dicMap.put("SERVICE_TYPE", vehiclebo.getServiceType());
            dicMap.put("CAR_STYLE", vehiclebo.getCarStyle());
            dicMap.put("HAS_SCY_PWD", vehiclebo.getHasScyPwd());
            dicMap.put("HOST_GUEST", vehiclebo.getHostGuest());
            dicMap.put("BRAND_NAME", vehiclebo.getBrandName());
            dicMap.put("T_SERVICE_STATUS", vehiclebo.gettServiceStatus());
            dicMap.put("T_SERVICE_START", vehiclebo.gettServiceStart());
            dicMap.put("T_SERVICE_END", vehiclebo.gettServiceEnd());
            dicMap.put("ECALL_SERVICE_STATUS",
                    vehiclebo.geteCallServiceStatus());
            dicMap.put("ECALL_SERVICE_START", vehiclebo.geteCallServiceStart());
            dicMap.put("ECALL_SERVICE_END", vehiclebo.geteCallServiceEnd());
            dicMap.put("V_TYPE_NAME", vehiclebo.getvTypeName());
            dicMap.put("ENGINE_NO", vehiclebo.getEngineNo());
            dicMap.put("T_REMAIN_DAYS", vehiclebo.gettRemainDays());
            dicMap.put("ECALL_REMAIN_DAYS", vehiclebo.geteCallRemainDays());
            dicMap.put("TYPE", vehiclebo.getType());
            dicMap.put("OWNER_SHIP", vehiclebo.getOwnership());
            dicMap.put("AIR_CONDITION_MODEL", vehiclebo.getAirConditionModel());
            dicMap.put("E_TYPE", String.valueOf(vehiclebo.getEtype()));
            dicMap.put("SHAREID", vehiclebo.getShareId());
            dicMap.put("USER_ID", vehiclebo.getUserId());
            dicMap.put("SHARE_COUNT", vehiclebo.getShareCount());
            dicMap.put("CONFLICT_ID", vehiclebo.getConflict());
            dicMap.put("CONFLICT_MSG", vehiclebo.getConflictMsg());
            dicMap.put("BLK_OWNER_MODEL", vehiclebo.getOwnerModel());
            dicMap.put("BLK_SHARE_MODEL", vehiclebo.getShareModel());
            dicMap.put("CAN_SIGNAL_TYPE", vehiclebo.getCanSignalType());
            dicMap.put("CONFIG", vehiclebo.getConfig());
            dicMap.put("BLUETOOTH_BIND", vehiclebo.getBluetoothBind());
            dicMap.put("SHARE_STOP_TIME", vehiclebo.getShareStopTime());

            dicMap.put("VIN", vehiclebo.getVin());
        }

        return dicMap;
    }

    /**
     * 如果有，就更新，没有，就添加
     *
     * @param vehiclebo
     * @return
     */
    public boolean saveVehicle(VehicleBo vehiclebo) {

        // A missing user id is first filled from AppConfig, and the save fails only if it is still
        // empty; SERVICE_TYPE and VIN are also required, and any failed check returns false
        // without touching the table.
        if (vehiclebo == null) {
            return false;
        }
        if (StringUtils.isEmpty(vehiclebo.getUserId())) {
            // This writes back into the caller's object, so after the call vehiclebo carries the
            // AppConfig user id.
            vehiclebo.setUserId(AppConfig.getInstance().getUserId());
        }
        if (StringUtils.isEmpty(vehiclebo.getUserId())) {
            return false;
        }
        if (StringUtils.isEmpty(vehiclebo.getServiceType())) {
            return false;
        }
        if (StringUtils.isEmpty(vehiclebo.getVin())) {
            return false;
        }

        // The existence check uses the same USER_ID and VIN that the UPDATE matches on. For user
        // u1 and VIN V1 with no row, the vehicle is inserted with a new key; calling again updates
        // that row instead of adding a second one.
        if (getVehicle(vehiclebo.getUserId(), vehiclebo.getVin()) == null) {
            return addVehicle(vehiclebo);
        } else {
            return updateVehicle(vehiclebo);
        }
    }

    /**
     * Uses the map without KEYID and CREATE_TIME, since the UPDATE template has no placeholders
     * for them.
     */
    private boolean updateVehicle(VehicleBo vehiclebo) {
        HashMap<String, String> dicMap = getMapData(vehiclebo);
        String sql = buildSql(UPDATE_VEHICLE_BY_USER_ID_AND_VIN, dicMap);
        return sqliteManage.update(sql);
    }

    private boolean addVehicle(VehicleBo vehiclebo) {
        // Repeats the null, user and service type checks, so the insert path holds these rules on
        // its own; the VIN is checked only in saveVehicle, its caller.
        if (vehiclebo == null) {
            return false;
        }
        if (StringUtils.isEmpty(vehiclebo.getUserId())) {
            return false;
        }
        if (StringUtils.isEmpty(vehiclebo.getServiceType())) {
            return false;
        }
        // The creation stamp is set on the caller's object before the map is built, and it drives
        // the newest-first order of the list queries.
        vehiclebo.setCreateTime(String.valueOf(TimeUtils.getCurrentTimestamp()));
        // A fresh UUID per insert becomes KEYID; no update ever changes it.
        String keyId = UUIDGenerator.getUUID();
        HashMap<String, String> dicMap = getMapData(vehiclebo, keyId);

        String sql = buildSql(INSERT_VEHICLE, dicMap);

        return sqliteManage.insert(sql);
    }

    /**
     * Copies one cursor row into the object by column name, so the column order of the result does
     * not matter. Columns without a branch here, such as KEYID, CREATE_TIME and
     * HAS_MAINTAIN_ABNORMAL, are read and dropped.
     */
    private void handleVehicleContent(VehicleBo vehiclebo, String[] columnNames,
                                      Cursor cursor) {
        for (String cName : columnNames) {
            String value = cursor.getString(cursor.getColumnIndexOrThrow(cName));
            if ("VIN".equals(cName)) {
                vehiclebo.setVin(value);
            } else if ("V_TYPE".equals(cName)) {
                vehiclebo.setvType(value);
            } else if ("NAME".equals(cName)) {
                vehiclebo.setName(value);
            } else if ("LON".equals(cName)) {
                // LON and LAT must hold parseable text: a null makes Double.parseDouble throw
                // NullPointerException, an empty string throws NumberFormatException, and either
                // exception leaves this method and the calling query.
                vehiclebo.setLon(Double.parseDouble(value));
            } else if ("CAR_NUMBER".equals(cName)) {
                vehiclebo.setCarNumber(value);
            } else if ("LAT".equals(cName)) {
                vehiclebo.setLat(Double.parseDouble(value));
            } else if ("LAST_RP_TIME".equals(cName)) {
                vehiclebo.setLastRpTime(value);
            } else if ("SERVICE_TYPE".equals(cName)) {
                vehiclebo.setServiceType(value);
            } else if ("USER_ID".equals(cName)) {
                vehiclebo.setUserId(value);
            } else if ("CAR_STYLE".equals(cName)) {
                vehiclebo.setCarStyle(value);
            } else if ("HAS_SCY_PWD".equals(cName)) {
                vehiclebo.setHasScyPwd(value);
            } else if ("HOST_GUEST".equals(cName)) {
                vehiclebo.setHostGuest(value);
            } else if ("BRAND_NAME".equals(cName)) {
                vehiclebo.setBrandName(value);
            } else if ("T_SERVICE_STATUS".equals(cName)) {
                vehiclebo.settServiceStatus(value);
            } else if ("T_SERVICE_START".equals(cName)) {
                vehiclebo.settServiceStart(value);
            } else if ("T_SERVICE_END".equals(cName)) {
                vehiclebo.settServiceEnd(value);
            } else if ("ECALL_SERVICE_STATUS".equals(cName)) {
                vehiclebo.seteCallServiceStatus(value);
            } else if ("ECALL_SERVICE_START".equals(cName)) {
                vehiclebo.seteCallServiceStart(value);
            } else if ("ECALL_SERVICE_END".equals(cName)) {
                vehiclebo.seteCallServiceEnd(value);
            } else if ("V_TYPE_NAME".equals(cName)) {
                vehiclebo.setvTypeName(value);
            } else if ("ENGINE_NO".equals(cName)) {
                vehiclebo.setEngineNo(value);
            } else if ("T_REMAIN_DAYS".equals(cName)) {
                vehiclebo.settRemainDays(value);
            } else if ("ECALL_REMAIN_DAYS".equals(cName)) {
                vehiclebo.seteCallRemainDays(value);
            } else if ("TYPE".equals(cName)) {
                vehiclebo.setType(value);
            } else if ("OWNER_SHIP".equals(cName)) {
                vehiclebo.setOwnership(value);
            } else if ("AIR_CONDITION_MODEL".equals(cName)) {
                vehiclebo.setAirConditionModel(value);
            } else if ("E_TYPE".equals(cName)) {
                // An empty E_TYPE is read as 0, so a row stored with "" yields etype 0; any other
                // non-numeric text makes Integer.valueOf throw.
                if (StringUtils.isEmpty(value)) {
                    value = "0";
                }
                vehiclebo.setEtype(Integer.valueOf((value)));
            } else if ("SHAREID".equals(cName)) {
                vehiclebo.setShareId(value);
            } else if ("SHARE_COUNT".equals(cName)) {
                vehiclebo.setShareCount(value);
            } else if ("CONFLICT_ID".equals(cName)) {
                vehiclebo.setConflict(value);
            } else if ("CONFLICT_MSG".equals(cName)) {
                vehiclebo.setConflictMsg(value);
            } else if ("BLK_OWNER_MODEL".equals(cName)) {
                vehiclebo.setOwnerModel(value);
            } else if ("BLK_SHARE_MODEL".equals(cName)) {
                vehiclebo.setShareModel(value);
            } else if ("CAN_SIGNAL_TYPE".equals(cName)) {
                vehiclebo.setCanSignalType(value);
            } else if ("CONFIG".equals(cName)) {
                vehiclebo.setConfig(value);
            } else if ("BLUETOOTH_BIND".equals(cName)) {
                vehiclebo.setBluetoothBind(value);
            } else if ("SHARE_STOP_TIME".equals(cName)) {
                vehiclebo.setShareStopTime(value);
            }
        }
    }

    /**
     * Map for the UPDATE template; USER_ID and VIN fill its WHERE clause, so they must match the
     * stored row for anything to change.
     */
    private HashMap<String, String> getMapData(VehicleBo vehiclebo) {

        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("V_TYPE", vehiclebo.getvType());
        dicMap.put("NAME", vehiclebo.getName());
        dicMap.put("CAR_NUMBER", vehiclebo.getCarNumber());
        dicMap.put("LON", String.valueOf(vehiclebo.getLon()));
        dicMap.put("LAT", String.valueOf(vehiclebo.getLat()));
        dicMap.put("LAST_RP_TIME", vehiclebo.getLastRpTime());
        dicMap.put("SERVICE_TYPE", vehiclebo.getServiceType());
        dicMap.put("CAR_STYLE", vehiclebo.getCarStyle());
        dicMap.put("HAS_SCY_PWD", vehiclebo.getHasScyPwd());
        dicMap.put("HOST_GUEST", vehiclebo.getHostGuest());
        dicMap.put("BRAND_NAME", vehiclebo.getBrandName());
        dicMap.put("T_SERVICE_STATUS", vehiclebo.gettServiceStatus());
        dicMap.put("T_SERVICE_START", vehiclebo.gettServiceStart());
        dicMap.put("T_SERVICE_END", vehiclebo.gettServiceEnd());
        dicMap.put("ECALL_SERVICE_STATUS", vehiclebo.geteCallServiceStatus());
        dicMap.put("ECALL_SERVICE_START", vehiclebo.geteCallServiceStart());
        dicMap.put("ECALL_SERVICE_END", vehiclebo.geteCallServiceEnd());
        dicMap.put("V_TYPE_NAME", vehiclebo.getvTypeName());
        dicMap.put("ENGINE_NO", vehiclebo.getEngineNo());
        dicMap.put("T_REMAIN_DAYS", vehiclebo.gettRemainDays());
        dicMap.put("ECALL_REMAIN_DAYS", vehiclebo.geteCallRemainDays());
        dicMap.put("TYPE", vehiclebo.getType());
        dicMap.put("OWNER_SHIP", vehiclebo.getOwnership());
        dicMap.put("AIR_CONDITION_MODEL", vehiclebo.getAirConditionModel());
        dicMap.put("E_TYPE", String.valueOf(vehiclebo.getEtype()));
        dicMap.put("SHAREID", vehiclebo.getShareId());
        dicMap.put("USER_ID", vehiclebo.getUserId());
        dicMap.put("VIN", vehiclebo.getVin());
        dicMap.put("SHARE_COUNT", vehiclebo.getShareCount());
        dicMap.put("CONFLICT_ID", vehiclebo.getConflict());
        dicMap.put("CONFLICT_MSG", vehiclebo.getConflictMsg());
        dicMap.put("BLK_OWNER_MODEL", vehiclebo.getOwnerModel());
        dicMap.put("BLK_SHARE_MODEL", vehiclebo.getShareModel());
        dicMap.put("CAN_SIGNAL_TYPE", vehiclebo.getCanSignalType());
        dicMap.put("CONFIG", vehiclebo.getConfig());
        dicMap.put("BLUETOOTH_BIND", vehiclebo.getBluetoothBind());
        dicMap.put("SHARE_STOP_TIME", vehiclebo.getShareStopTime());
        return dicMap;
    }

    /**
     * @param userId
     * @param vin
     * @return
     */
    public VehicleBo getVehicle(String userId, String vin) {

        // Only the user id is checked; an empty VIN still runs the query and finds a row only if
        // one was stored with an empty VIN.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }

        VehicleBo item = null;
        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);
        String sql = buildSql(QUERY_VEHICLE_BY_USER_ID_AND_VIN, dicMap);
        Cursor cursor = sqliteManage.query(sql);
        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                // The object is created on the first row, so no match gives null, which
                // saveVehicle reads as "insert". If more than one row matched, later rows
                // overwrite the same object's fields.
                if (item == null) {
                    item = new VehicleBo();
                }
                handleVehicleContent(item, columnNames, cursor);
            }
            cursor.close();
        }
        return item;
    }

    /**
     * 根据用户ID 清除所有车辆
     *
     * @return
     */
    public boolean clearVehicleByUserId() {
        // Removes the current user's vehicles, then clears vehicle status and charge data and
        // refreshes AppCache from the emptied tables.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        boolean isClear = false;
        String userId = AppConfig.getInstance().getUserId();
        // An empty id is replaced by "", so the statement becomes USER_ID = '' and removes only
        // rows stored with an empty user id.
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        dicMap.put("USER_ID", userId);
        try {

            String sql = buildSql(DELETE_VEHICLE, dicMap);
            // Any exception from building or running the SQL is swallowed and the result stays
            // false, but the cleanup below still runs.
            isClear = sqliteManage.excuteSql(sql);
        } catch (Exception e) {
        }

        // 删除同时删除车控缓存
        VehicleStatusTableMgr vehicleStatusTableMgr = new VehicleStatusTableMgr(mContext);
        vehicleStatusTableMgr.clearVehicleStatusByUserId();

        // 删除同时删除充电缓存
        ChargeTableMgr chargeTableMgr = new ChargeTableMgr(mContext);
        chargeTableMgr.clearChargeByUserId();

        // 删除同时更新缓存
        AppCache instance = AppCache.getInstance();
        // The cache refresh comes after both table clears, so it rebuilds from tables that no
        // longer hold this user's data.
        instance.UpdateVehicleStatus(mContext);
        instance.UpdateChargeInfo(mContext);

        return isClear;
    }

    /**
     * Reads all vehicles of AppConfig's current user, newest first. With no user, the query runs
     * on USER_ID = '' and returns any rows stored with an empty user id; the result is never null.
     */
    public ArrayList<VehicleBo> getVehicleList() {
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        ArrayList<VehicleBo> items = new ArrayList<VehicleBo>();
        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("USER_ID", userId);
        String sql = buildSql(QUERY_VEHICLE_VIN_BY_USER_ID, dicMap);
        Cursor cursor = sqliteManage.query(sql);

        if (cursor != null) {
            String[] columnNames = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                // A new object per row, unlike getVehicle, which merges all matching rows into
                // one.
                VehicleBo item = new VehicleBo();
                handleVehicleContent(item, columnNames, cursor);
                items.add(item);
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Both arguments must be non-empty, or false is returned and nothing changes. The steps run in
     * this order: unselect the VIN on the current user, delete the row, clear status and charge
     * data for the VIN, then refresh AppCache.
     */
    public boolean deleteVehicleByVin(String userId, String vin) {
        HashMap<String, String> dicMap = new HashMap<String, String>();
        boolean isDelete = false;
        if (StringUtils.isEmpty(vin)) {
            return false;
        }
        if (StringUtils.isEmpty(userId)) {
            return false;
        }

        // 当前选择的车为删除的车，则把当前选择车清空。
        UserTableMgr userTableMgr = new UserTableMgr(mContext);
        // Only the current user from UserTableMgr is checked, not the userId argument; that user's
        // selection is cleared whenever it equals the deleted VIN.
        UserBo currentUser = userTableMgr.getCurrentUser();
        if (currentUser != null) {
            String currentVin = currentUser.getVehicleVin();
            if (!StringUtils.isEmpty(currentVin)) {
                if (currentVin.equals(vin)) {
                    // 清除当前车
                    currentUser.setVehicleVin("");
                    // The cleared selection is saved before the delete, so it stays cleared even
                    // if the delete returns false.
                    userTableMgr.saveUser(currentUser);
                }
            }
        }

        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);

        try {
            String sql = buildSql(DELETE_VEHICLE_BY_USER_ID_AND_VIN, dicMap);
            // The statement matches on USER_ID and VIN, so only this user's row for the VIN is
            // removed.
            isDelete = sqliteManage.excuteSql(sql);
        } catch (Exception e) {
        }

        // 删除同时删除车控缓存
        VehicleStatusTableMgr vehicleStatusTableMgr = new VehicleStatusTableMgr(mContext);
        // Status and charge rows are removed by VIN alone, whether or not the vehicle delete
        // succeeded.
        vehicleStatusTableMgr.deleteVehicleStatusById(vin);

        // 删除同时删除充电缓存
        ChargeTableMgr chargeTableMgr = new ChargeTableMgr(mContext);
        chargeTableMgr.deleteChargeById(vin);

        // 删除同时更新缓存
        AppCache instance = AppCache.getInstance();
        instance.UpdateVehicleStatus(mContext);
        instance.UpdateChargeInfo(mContext);

        return isDelete;
    }

    /**
     * Finds the current user's vehicle whose VIN ends in the given six characters. For a stored
     * VIN ABC1234567 the last six are 234567, so vinPostFix "234567" returns ABC1234567. The first
     * match in newest-first order wins, and null means none matched.
     */
    public String findVinFromCurUser(String vinPostFix) {
        List<VehicleBo> vehicleList = getVehicleList();
        if (vehicleList != null && vehicleList.size() > 0) {
            for (int i = 0; i < vehicleList.size(); i++) {
                VehicleBo vehicleBo = vehicleList.get(i);
                if (vehicleBo != null) {
                    String vin = vehicleBo.getVin();
                    // Every stored VIN must be non-null and at least six characters long, since
                    // length and substring are called on it directly.
                    String fetchStr = vin.substring(vin.length() - 6,
                            vin.length());
                    if (fetchStr.equals(vinPostFix)) {
                        return vin;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Always writes "1" for the given VIN under AppConfig's current user; the VIN is not checked
     * for emptiness.
     */
    public boolean setBluetoothBind(String vin) {
        HashMap<String, String> dicMap = new HashMap<String, String>();
        dicMap.put("USER_ID", AppConfig.getInstance().getUserId());
        dicMap.put("VIN", vin);
        dicMap.put("BLUETOOTH_BIND", "1");
        String sql = buildSql(UPDATE_BLUETOOTH_BIND_BY_USER_ID_AND_VIN, dicMap);
        return sqliteManage.update(sql);
    }

    /**
     * 根据用户ID 清除所有车辆
     *
     * @return
     */
    public boolean clearALLVehicleByUserId() {
        // Runs the same statement as clearVehicleByUserId but leaves vehicle status, charge data
        // and AppCache untouched.
        HashMap<String, String> dicMap = new HashMap<String, String>();
        boolean isClear = false;
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        dicMap.put("USER_ID", userId);
        try {

            String sql = buildSql(DELETE_VEHICLE_ALL, dicMap);
            // The result is false when building or running the statement throws; otherwise it is
            // what excuteSql reports.
            isClear = sqliteManage.excuteSql(sql);
        } catch (Exception e) {
        }

        return isClear;
    }

    /**
     * Clears the selection and deletes the row the same way as deleteVehicleByVin. It also updates
     * the SSO user record when the selection was cleared, and it does not touch status, charge or
     * AppCache data.
     */
    public boolean deleteVehicleALLByVin(String userId, String vin) {
        HashMap<String, String> dicMap = new HashMap<String, String>();
        boolean isDelete = false;
        if (StringUtils.isEmpty(vin)) {
            return false;
        }
        if (StringUtils.isEmpty(userId)) {
            return false;
        }

        // 当前选择的车为删除的车，则把当前选择车清空。
        UserTableMgr userTableMgr = new UserTableMgr(mContext);
        UserBo currentUser = userTableMgr.getCurrentUser();
        if (currentUser != null) {
            String currentVin = currentUser.getVehicleVin();
            if (!StringUtils.isEmpty(currentVin)) {
                if (currentVin.equals(vin)) {
                    // 清除当前车
                    currentUser.setVehicleVin("");
                    userTableMgr.saveUser(currentUser);
                    // Under SSO login, the SSO user table is updated with the current user's id
                    // right after the user row is saved with the cleared VIN.
                    if (AppConfig.getInstance().isSSOLogin()) {
                        // SSO用户同步更新
                        SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(mContext);
                        ssoUserTableMgr.updateSSOUserByTSBUserID(currentUser.getUserId());
                    }
                }
            }
        }

        dicMap.put("USER_ID", userId);
        dicMap.put("VIN", vin);
        try {
            // The delete matches on USER_ID and VIN, so only this user's row for the VIN is
            // removed.
            String sql = buildSql(DELETE_VEHICLE_BY_USER_ID_AND_VIN, dicMap);
            isDelete = sqliteManage.excuteSql(sql);
        } catch (Exception e) {
        }

        return isDelete;
    }
}
