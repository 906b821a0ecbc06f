/*
 * Stores and reads per-vehicle battery and charging state in the BATT_STATUS SQLite table, where
 * each row is identified by the pair of user id and VIN. Each operation builds a map from column
 * names to string values, passes it through escapeValues, fills one of the SQL templates below
 * with SQLTool.getSql, and runs the result on the shared DatabaseManager. saveBattStatus is the
 * write entry point: it looks up the existing row with getBattStatus, then either inserts a row
 * with a fresh UUID key through addBattStatus or rewrites it through updateBattStatus. The current
 * user id comes from AppConfig whenever a caller does not supply one. The two delete methods
 * remove either all of that user's rows or only one vehicle's row.
 */
package com.qualatra.ora.database.charge;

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

public class ChargeTableMgr {
    /**
     * Database handle obtained from DatabaseManager.getInstance in the constructor; every query,
     * insert, update and delete in this class runs through it.
     */
    private DatabaseManager sqliteManage;
    /**
     * Context handed to DatabaseManager.getInstance; it is not read anywhere else in this class.
     */
    private Context mContext;
    private final String INSERT_BATT_STATUS = "INSERT INTO BATT_STATUS(" +
            "KEYID,MODEL,SOC_LIMIT,CURRENT,OBC_STS,CHG_STS,BATT_SOC,SOC_STS,FINISH_TIME,CHG_TIME," +
            "MON_TIME,MON_FLAG,TUE_TIME,TUE_FLAG,WED_TIME,WED_FLAG,THU_TIME,THU_FLAG,FRI_TIME,FRI_FLAG," +
            "SAT_TIME,SAT_FLAG,SUN_TIME,SUN_FLAG,TOU_START_TIME,TOU_END_TIME,TOU_FLAG,IS_VALID," +
            "STOP_OR_REVERT,HCU_EVCONTNS_DISTANCE,LAST_UPDATE,VIN," +
            "CHRGN_MODE,CONNECT_MODE,BMS_DCCHRG_CONNECT,BMS_CHRG_STS,START_TIME,USER_ID) VALUES (" +
            "'@KEYID@','@MODEL@','@SOC_LIMIT@','@CURRENT@','@OBC_STS@'," +
            "'@CHG_STS@','@BATT_SOC@','@SOC_STS@','@FINISH_TIME@'," +
            "'@CHG_TIME@','@MON_TIME@','@MON_FLAG@','@TUE_TIME@','@TUE_FLAG@'," +
            "'@WED_TIME@','@WED_FLAG@','@THU_TIME@','@THU_FLAG@','@FRI_TIME@','@FRI_FLAG@'," +
            "'@SAT_TIME@','@SAT_FLAG@','@SUN_TIME@','@SUN_FLAG@','@TOU_START_TIME@'," +
            "'@TOU_END_TIME@','@TOU_FLAG@','@IS_VALID@','@STOP_OR_REVERT@','@HCU_EVCONTNS_DISTANCE@'," +
            "'@LAST_UPDATE@','@VIN@','@CHRGN_MODE@','@CONNECT_MODE@'," +
            "'@BMS_DCCHRG_CONNECT@','@BMS_CHRG_STS@','@START_TIME@','@USER_ID@')";

    /**
     * Update template that rewrites every data column of the row matched by VIN and USER_ID.
     * KEYID, VIN and USER_ID are not in the SET list, so an update never changes a row's key or
     * which user and vehicle it belongs to.
     */
    private final String UPDATE_BATT_STATUS = "UPDATE BATT_STATUS SET " +
            "MODEL ='@MODEL@'," +
            "SOC_LIMIT='@SOC_LIMIT@'," +
            "CURRENT='@CURRENT@'," +
            "OBC_STS='@OBC_STS@'," +
            "CHG_STS='@CHG_STS@'," +
            "BATT_SOC='@BATT_SOC@'," +
            "SOC_STS='@SOC_STS@'," +
            "FINISH_TIME='@FINISH_TIME@'," +
            "CHG_TIME='@CHG_TIME@'," +
            "MON_TIME='@MON_TIME@'," +
            "MON_FLAG='@MON_FLAG@'," +
            "TUE_TIME='@TUE_TIME@'," +
            "TUE_FLAG='@TUE_FLAG@'," +
            "WED_TIME='@WED_TIME@'," +
            "WED_FLAG='@WED_FLAG@'," +
            "THU_TIME='@THU_TIME@'," +
            "THU_FLAG='@THU_FLAG@'," +
            "FRI_TIME='@FRI_TIME@'," +
            "FRI_FLAG='@FRI_FLAG@'," +
            "SAT_TIME='@SAT_TIME@'," +
            "SAT_FLAG='@SAT_FLAG@'," +
            "SUN_TIME='@SUN_TIME@'," +
            "SUN_FLAG='@SUN_FLAG@'," +
            "TOU_START_TIME='@TOU_START_TIME@'," +
            "TOU_END_TIME='@TOU_END_TIME@'," +
            "TOU_FLAG='@TOU_FLAG@'," +
            "IS_VALID='@IS_VALID@'," +
            "STOP_OR_REVERT='@STOP_OR_REVERT@'," +
            "HCU_EVCONTNS_DISTANCE='@HCU_EVCONTNS_DISTANCE@'," +
            "CHRGN_MODE='@CHRGN_MODE@'," +
            "CONNECT_MODE='@CONNECT_MODE@'," +
            "BMS_DCCHRG_CONNECT='@BMS_DCCHRG_CONNECT@'," +
            "BMS_CHRG_STS='@BMS_CHRG_STS@'," +
            "START_TIME='@START_TIME@'," +
            "LAST_UPDATE ='@LAST_UPDATE@'" +
            "WHERE VIN='@VIN@' AND USER_ID ='@USER_ID@'";

    /**
     * Lookup by the user id and VIN pair; saveBattStatus relies on it to choose between insert and
     * update.
     */
    private final String QUERY_BATT_BY_USER_ID = "SELECT * FROM BATT_STATUS " +
            "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * Removes every row of a user whatever the VIN, unlike DETELE_BATT_BY_USER_ID below, which
     * also matches the VIN.
     */
    private final String DELETE_BATT = "DELETE FROM BATT_STATUS WHERE USER_ID = '@USER_ID@'";
    //只删除指定vin的电池状态数据，保留同一用户多个车的电池状态
    public static String DETELE_BATT_BY_USER_ID = "DELETE FROM BATT_STATUS WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@'";

    public ChargeTableMgr(Context context){
        this.mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }
    /**
     * Deletes all battery status rows of the current AppConfig user. A null or empty user id is
     * replaced with the empty string, so the statement is still built and run instead of returning
     * early. Any exception while building or running the SQL yields false.
     */
    public boolean clearChargeByUserId(){
        boolean bFlag =false;
        HashMap<String, String> map=new HashMap<String, String>();
        String userId=AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)){
            userId="";
        }
        map.put("USER_ID",userId);
        try {
            String sql= SQLTool.getSql(DELETE_BATT,escapeValues(map));
            bFlag=sqliteManage.excuteSql(sql);
        }catch ( Exception e){
            bFlag=false;
        }
        // Written whether or not the delete succeeded, including after a caught exception.
        FileUtils.saveToFile("监听到 clearChargeByUserId bFlag="+bFlag);
        return  bFlag;
    }

    /**
     * Deletes only the row for this VIN under the current user, keeping that user's other
     * vehicles. Returns false without touching the database when the VIN or the AppConfig user id
     * is null or empty; an exception also gives false, and the outcome is logged.
     */
    public boolean deleteChargeById(String vin){
        boolean bFlag =false;
        if (StringUtils.isEmpty(vin)){
            return  bFlag;
        }
        if (StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            return  bFlag;
        }
        HashMap<String, String> map=new HashMap<String, String>();
        map.put("USER_ID",AppConfig.getInstance().getUserId());
        map.put("VIN",vin);
        try {
            String sql= SQLTool.getSql(DETELE_BATT_BY_USER_ID,escapeValues(map));
            bFlag=sqliteManage.excuteSql(sql);
        }catch ( Exception e){
            bFlag=false;
        }
        FileUtils.saveToFile("监听到 deleteChargeById bFlag="+bFlag);
        return  bFlag;
    }

    /**
     * Upsert keyed on user id and VIN. A null record gives false, a missing user id is taken from
     * AppConfig, and then the record is inserted when getBattStatus finds no row and updated
     * otherwise. For example, a record with a VIN but no user id is saved under the logged-in
     * user; if no user is logged in either, nothing is written.
     */
    public boolean saveBattStatus(ChargeBo battBo){
        boolean flag = false;
        if (battBo == null) {
            return flag;
        }
        // This mutates the caller's object: the filled-in user id stays on battBo after the call
        // returns.
        if (StringUtils.isEmpty(battBo.getUserId())) {
            String userId = AppConfig.getInstance().getUserId();
            battBo.setUserId(userId);
        }
        //不能只要用户ID相等就判定为同一辆车,VIN相同才为同一辆车
        if (StringUtils.isEmpty(battBo.getUserId()) || StringUtils.isEmpty(battBo.getVin())) {
            return flag;
        }
        // The lookup must run before the write, so that an existing row is updated instead of a
        // second row being inserted for the same user and VIN.
        ChargeBo bo = getBattStatus(battBo.getUserId(),battBo.getVin());
        if (bo == null) {
            flag = addBattStatus(battBo);
        } else {
            flag = updateBattStatus(battBo, bo );
        }
        return flag;
    }

    /**
     * Inserts a new row whose KEYID is a freshly generated UUID. It repeats the null and identity
     * checks itself; whether a row already exists is checked by saveBattStatus, not here.
     */
    private boolean addBattStatus(ChargeBo battBo) {
        boolean flag = false;
        String id;
        if(battBo == null){
            return flag;
        }
        if (StringUtils.isEmpty(battBo.getUserId()) || StringUtils.isEmpty(battBo.getVin())) {
            return flag;
        }
        id = UUIDGenerator.getUUID();
        HashMap<String, String> map = getMapData(battBo,id);
        String sql = SQLTool.getSql(INSERT_BATT_STATUS, escapeValues(map));
        // There is no try block here or in saveBattStatus, so an exception from getSql or insert
        // reaches the caller of saveBattStatus; the same holds for updateBattStatus.
        flag = sqliteManage.insert(sql);
        return flag;
    }

    /**
     * Rewrites the stored row for battBo's user and VIN. bo is the record just read from the
     * table, and battBo.fillNullData receives it before the map is built, so whatever that call
     * sets on battBo is written along with the new values.
     */
    private boolean updateBattStatus(ChargeBo battBo , ChargeBo bo) {
        boolean flag = false;
        if(battBo == null){
            return flag;
        }
        if (StringUtils.isEmpty(battBo.getUserId()) || StringUtils.isEmpty(battBo.getVin())) {
            return flag;
        }

        battBo.fillNullData(bo);

        // No id is passed, so the map gets no KEYID entry; the UPDATE template has no KEYID
        // placeholder, and the row keeps the key it was given at insert.
        HashMap<String, String> map = getMapData(battBo, null);
        String sql = SQLTool.getSql(UPDATE_BATT_STATUS, escapeValues(map));
        flag = sqliteManage.update(sql);
        return flag;
    }

    /**
     * Reads the row for a user and VIN into a new ChargeBo. Returns null when either argument is
     * empty, the cursor is null or no row matches. Columns are matched by name, so column order
     * does not matter, and columns with no branch, such as KEYID, are skipped. If several rows
     * match, each one overwrites the same object and the last row's values win.
     */
    public ChargeBo getBattStatus(String userId,String vin) {
        ChargeBo bo = null;
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(vin)) {
            return bo;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", userId);
        map.put("VIN", vin);
        String sql = SQLTool.getSql(QUERY_BATT_BY_USER_ID, escapeValues(map));
        Cursor cursor = null;
        try {
            cursor = sqliteManage.query(sql);
            if (cursor == null){
                return bo;
            }
            String[] values = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                if (bo == null)
                    bo = new ChargeBo();
                for (String value : values) {
                    String vals;
                    // Numeric columns are parsed from their text form: a stored '80' in SOC_LIMIT
                    // becomes setSocLimit(80), and FINISH_TIME and LAST_UPDATE are parsed as long.
                    // Text columns such as BATT_SOC and the day times are passed through
                    // unchanged.
                    int colIndex = cursor.getColumnIndexOrThrow(value);
                    vals = cursor.getString(colIndex);
                    if ("MODEL".equals(value)) {
                        bo.setModel(Integer.parseInt(vals));
                    } else if ("SOC_LIMIT".equals(value)) {
                        bo.setSocLimit(Integer.parseInt(vals));
                    } else if ("CURRENT".equals(value)) {
                        bo.setCurrent(Integer.parseInt(vals));
                    } else if ("OBC_STS".equals(value)) {
                        bo.setObcSts(Integer.parseInt(vals));
                    } else if ("CHG_STS".equals(value)) {
                        bo.setChgSts(Integer.parseInt(vals));
                    } else if ("BATT_SOC".equals(value)) {
                        bo.setBattSoc(vals);
                    } else if ("SOC_STS".equals(value)) {
                        bo.setSocSts(Integer.parseInt(vals));
                    } else if ("FINISH_TIME".equals(value)) {
                        bo.setFinishTime(Long.parseLong(vals));
                    } else if ("CHG_TIME".equals(value)) {
                        bo.setChgTime(vals);
                    } else if ("MON_TIME".equals(value)) {
                        bo.setMonTime(vals);
                    } else if ("MON_FLAG".equals(value)) {
                        bo.setMonFlag(Integer.parseInt(vals));
                    } else if ("TUE_TIME".equals(value)) {
                        bo.setTueTime(vals);
                    } else if ("TUE_FLAG".equals(value)) {
                        bo.setTueFlag(Integer.parseInt(vals));
                    } else if ("WED_TIME".equals(value)) {
                        bo.setWedTime(vals);
                    } else if ("WED_FLAG".equals(value)) {
                        bo.setWedFlag(Integer.parseInt(vals));
                    } else if ("THU_TIME".equals(value)) {
                        bo.setThuTime(vals);
                    } else if ("THU_FLAG".equals(value)) {
                        bo.setThuFlag(Integer.parseInt(vals));
                    } else if ("FRI_TIME".equals(value)) {
                        bo.setFriTime(vals);
                    } else if ("FRI_FLAG".equals(value)) {
                        bo.setFriFlag(Integer.parseInt(vals));
                    } else if ("SAT_TIME".equals(value)) {
                        bo.setSatTime(vals);
                    } else if ("SAT_FLAG".equals(value)) {
                        bo.setSatFlag(Integer.parseInt(vals));
                    } else if ("SUN_TIME".equals(value)) {
                        bo.setSunTime(vals);
                    } else if ("SUN_FLAG".equals(value)) {
                        bo.setSunFlag(Integer.parseInt(vals));
                    } else if ("TOU_START_TIME".equals(value)) {
                        bo.setTouStartTime(vals);
                    } else if ("TOU_END_TIME".equals(value)) {
                        bo.setTouEndTime(vals);
                    } else if ("TOU_FLAG".equals(value)) {
                        bo.setTouFlag(Integer.parseInt(vals));
                    } else if ("IS_VALID".equals(value)) {
                        bo.setIsValid(Integer.parseInt(vals));
                    } else if ("STOP_OR_REVERT".equals(value)) {
                        bo.setStopOrRevert(Integer.parseInt(vals));
                    } else if ("HCU_EVCONTNS_DISTANCE".equals(value)) {
                        bo.setHcuEVContnsDistance(vals);
                    } else if ("LAST_UPDATE".equals(value)) {
                        bo.setLastUpdate(Long.parseLong(vals));
                    } else if ("VIN".equals(value)) {
                        bo.setVin(vals);
                    } else if ("USER_ID".equals(value)) {
                        bo.setUserId(vals);
                    } else if ("CHARGING_STATUS".equals(value)){
                        bo.setChargingStatus(vals);
                    } else if ("CHRGN_MODE".equals(value)){
                        bo.setChrgnMode(vals);
                    } else if ("CONNECT_MODE".equals(value)){
                        bo.setConnectMode(vals);
                    } else if ("BMS_DCCHRG_CONNECT".equals(value)){
                        bo.setBmsDCChrgConnect(vals);
                    } else if ("BMS_CHRG_STS".equals(value)){
                        bo.setBmsChrgsts(vals);
                    } else if ("START_TIME".equals(value)){
                        bo.setStartTime(vals);
                    }

                }
            }
        } catch (Exception e) {
            // A failed parse, such as a null or non-numeric value in a numeric column, ends the
            // read here. The method still returns bo as far as it was filled, which is null if the
            // failure came before the first row.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor after an exception as well as after a normal
            // read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bo;
    }

    /**
     * Returns a copy of the map with each single quote doubled, so a value cannot end the quoted
     * literal in the template: it's becomes it''s, which SQL reads back as it's. Null values stay
     * null, keys are unchanged, and the input map is not modified.
     */
    private static HashMap<String, String> escapeValues(HashMap<String, String> map) {
        HashMap<String, String> escaped = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            escaped.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Turns a ChargeBo into column-name keys for the templates. Numeric fields go through
     * String.valueOf, while string getters are stored as they are and so may put null values in
     * the map. KEYID is added only for a non-empty id, which lets insert and update share this
     * method.
     */
    private HashMap<String, String> getMapData(ChargeBo bo, String id){
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isEmpty(id)) {
            map.put("KEYID", id);
        }
        map.put("MODEL", String.valueOf(bo.getModel()));
        map.put("SOC_LIMIT", String.valueOf(bo.getSocLimit()));
        map.put("CURRENT", String.valueOf(bo.getCurrent()));
        map.put("OBC_STS", String.valueOf(bo.getObcSts()));
        map.put("CHG_STS", String.valueOf(bo.getChgSts()));
        map.put("BATT_SOC", bo.getBattSoc());
        map.put("SOC_STS", String.valueOf(bo.getSocSts()));
        map.put("FINISH_TIME", String.valueOf(bo.getFinishTime()));
        map.put("CHG_TIME", bo.getChgTime());
        map.put("MON_TIME", bo.getMonTime());
        map.put("MON_FLAG", String.valueOf(bo.getMonFlag()));
        map.put("TUE_TIME", bo.getTueTime());
        map.put("TUE_FLAG", String.valueOf(bo.getTueFlag()));
        map.put("WED_TIME", bo.getWedTime());
        map.put("WED_FLAG", String.valueOf(bo.getWedFlag()));
        map.put("THU_TIME", bo.getThuTime());
        map.put("THU_FLAG", String.valueOf(bo.getThuFlag()));
        map.put("FRI_TIME", bo.getFriTime());
        map.put("FRI_FLAG", String.valueOf(bo.getFriFlag()));
        map.put("SAT_TIME", bo.getSatTime());
        map.put("SAT_FLAG", String.valueOf(bo.getSatFlag()));
        map.put("SUN_TIME", bo.getSunTime());
        map.put("SUN_FLAG", String.valueOf(bo.getSunFlag()));
        map.put("TOU_START_TIME", bo.getTouStartTime());
        map.put("TOU_END_TIME", bo.getTouEndTime());
        map.put("CHARGING_STATUS",bo.getChargingStatus());
        map.put("TOU_FLAG", String.valueOf(bo.getTouFlag()));
        map.put("IS_VALID", String.valueOf(bo.getIsValid()));
        map.put("STOP_OR_REVERT", String.valueOf(bo.getStopOrRevert()));
        map.put("HCU_EVCONTNS_DISTANCE", bo.getHcuEVContnsDistance());
        map.put("LAST_UPDATE", String.valueOf(bo.getLastUpdate()));
        map.put("VIN", bo.getVin());
        map.put("USER_ID", bo.getUserId());
        map.put("CHRGN_MODE", bo.getChrgnMode());
        map.put("CONNECT_MODE", bo.getConnectMode());
        map.put("BMS_DCCHRG_CONNECT", bo.getBmsDCChrgConnect());
        map.put("BMS_CHRG_STS", bo.getBmsChrgsts());
        map.put("START_TIME", bo.getStartTime());
        return map;
    }
}
