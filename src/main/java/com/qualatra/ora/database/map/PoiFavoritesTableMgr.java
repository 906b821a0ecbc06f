/*
 * Keeps a user's POI favorites in the local POI_FAVORITES table and tracks each row's sync state
 * in its text FLAG column. Most SQL is built from string templates whose @NAME@ markers match the
 * keys of a map passed to SQLTool.getSql. Values are first run through escapeValue, which doubles
 * single quotes. The user id comes from AppConfig, or an empty string when none is set. New local
 * rows carry FLAG 2, edits to synced rows set 4 and deletions of synced rows set 3.
 * getUNSyncPOIFavorites gathers those rows, and updatePOIFavoritesSyncState sets FLAG back to 1.
 * Nearly every method swallows exceptions and returns false, "" or an empty list instead.
 */
package com.qualatra.ora.database.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Poi收藏数据库操作
 *
 */
public class PoiFavoritesTableMgr {// 数据库操作
    /**
     * Stored as text, and the SQL templates below hard-code the same literals '1' to '4', so
     * changing a value here means changing those queries as well. Rows at 2, 3 or 4 are the ones
     * getUNSyncPOIFavorites reports.
     */
    public static final String FAVORITES_SYNC_ADD = "1";//同步状态的添加状态
    public static final String FAVORITES_UNSYNC_ADD = "2";//未同步状态的添加状态
    public static final String FAVORITES_UNSYNC_DELETE = "3";//未同步状态的删除状态
    public static final String FAVORITES_UNSYNC_UPDATE = "4";//同步状态的修改状态

    /**
     * Operation codes passed to getMapData: ADD builds a map with a fresh KEYID, UPDATE builds one
     * without it, and any other code yields an empty map.
     */
    public static final int DATA_OPERATION_ADD = 0x101;
    public static final int DATA_OPERATION_DELETE = 0x102;
    public static final int DATA_OPERATION_UPDATE = 0x103;

    /**
     * Taken from DatabaseManager.getInstance in the constructor; every read and write in this
     * class goes through it.
     */
    private DatabaseManager sqliteManage;
    private Context mContext;

    /**
     * The column list and the quoted placeholders must stay in the same order. KEYID is filled
     * with a new UUID by both insert paths.
     */
    private final String INSERT_POI_FAVORITES = "INSERT INTO POI_FAVORITES(KEYID,FPOIID,POIID,NAME,CREATE_TIME,LON,LAT,PHONE,ADDRESS,DESC,FLAG,DEALER_CODE,USER_KEYID) "
            + "VALUES ('@KEYID@','@FPOIID@','@POIID@','@NAME@','@CREATE_TIME@','@LON@','@LAT@','@PHONE@','@ADDRESS@','@DESC@','@FLAG@','@DEALER_CODE@','@USER_KEYID@')";
    /**
     * The FPOIID IN list is quoted once here, so a caller can fill it with several ids joined as
     * a','b. getPOIFavoritesState passes a single id.
     */
    private final String MAP_GET_POIFAVORITES_STATE = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";

    /**
     * Used by delPois with a pre-joined, pre-escaped id list. It removes rows whatever their FLAG
     * is.
     */
    private final String MAP_DETELE_POIFAVORITES_POIS = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";

    //未同步的POI收藏查询（FLAG不为1的数据）
    private final String MAP_GET_UNSYNC_POIFAVORITES = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG <> '1' ORDER BY CREATE_TIME DESC ";

    //更新POI收藏删除状态
    private final String MAP_UPDATE_FAVORITES_POIS_DEL_STATE = "UPDATE POI_FAVORITES SET FLAG = '3'  WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG IN ('1','4') ";

    //删除指定FPOIID中FLAG=2的POI收藏
    private final String MAP_DETELE_UNFAVORITES_POIS = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG = '2' ";

    /**
     * Unlike the template below it, this one also writes FLAG, which lets updateSyncPOIFavorites
     * mark a synced row as edited.
     */
    private final String UPDATE_POI_FAVORITES_SYNC_NAME = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@',FLAG='@FLAG@'" + "WHERE FPOIID='@FPOIID@' AND USER_KEYID ='@USER_KEYID@'";
    /**
     * Leaves FLAG untouched, so a row still at 2 stays a pending add after its name changes.
     */
    private final String UPDATE_POI_FAVORITES_UNSYNC_NAME = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@'" + "WHERE FPOIID='@FPOIID@' AND USER_KEYID ='@USER_KEYID@'";

    /**
     * The WHERE clause needs FPOIID, POIID and USER_KEYID to match, while isExist matches on
     * FPOIID and coordinates. An existing row is therefore rewritten only if its POIID also equals
     * the item's. KEYID is never changed.
     */
    private final String UPDATE_POI_FAVORITES = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@',LON='@LON@',LAT='@LAT@',PHONE='@PHONE@',ADDRESS='@ADDRESS@',DESC='@DESC@',FLAG='@FLAG@',DEALER_CODE='@DEALER_CODE@'"
            + "WHERE FPOIID='@FPOIID@' AND POIID ='@POIID@' AND USER_KEYID ='@USER_KEYID@'";

    /**
     * Skips rows marked deleted (3) and sorts newest first, so getFPoiId gets the FPOIID of the
     * latest live favorite for that POIID.
     */
    private final String MAP_GET_FPOIID = "SELECT FPOIID FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('3') and POIID ='@POIID@' ORDER BY CREATE_TIME DESC ";

    /**
     * Needs exact text coordinates plus either a non-empty matching FPOIID or a non-empty matching
     * POIID. The <>'' guards stop an empty id from matching rows whose id is also empty.
     */
    private final String MAP_IS_COLLECTED1 = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  ((LON ='@LON@' and LAT ='@LAT@' and FPOIID = '@FPOIID@' and FPOIID <>'') or (LON ='@LON@' and LAT ='@LAT@' and POIID = '@POIID@' and POIID <>'')) and FLAG NOT IN ('3') ";
    /**
     * Coordinates-only fallback, also ignoring rows at FLAG 3.
     */
    private final String MAP_IS_COLLECTED2 = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  (LON ='@LON@' and LAT ='@LAT@' ) and FLAG NOT IN ('3') ";

    /**
     * Hard delete of every row for this user and FPOIID, whatever its sync state.
     */
    private final String DETELE_POI_FAVORITES_BY_FPOIID = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID = '@FPOIID@'";

    /**
     * Removes all of the user's rows, including ones not yet synced.
     */
    private final String DETELE_POI_FAVORITES_LIST = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@'";
    //POI收藏列表（不含FLAG=3），FLAG为4的转为2作为FLAG_SORT，按创建时间倒序
    private final String MAP_GET_POIFAVORITES = "SELECT *,replace(FLAG,'4','2') AS FLAG_SORT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('3') ORDER BY CREATE_TIME DESC ";
    /**
     * Matches rows of any FLAG, including 3. Used by isExist and by getNameByLocation when both
     * ids are given.
     */
    private final String QUERY_POI = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID ='@USER_KEYID@' AND FPOIID = '@FPOIID@' AND LON = '@LON@' AND LAT = '@LAT@'";


    //1根据坐标查询，2根据POIID和坐标查询，3根据FPOIID和坐标查询
    private final String GET_POI_FAVORITES_NAME_BY_LOCATION_1 = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    /**
     * Filters on POIID and coordinates only; getNameByLocation picks it when just a POIID is
     * supplied.
     */
    private final String GET_POI_FAVORITES_NAME_BY_LOCATION_2 = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND POIID = '@POIID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    /**
     * Uses the same filter as QUERY_POI, so getNameByLocation gives the same result whether or not
     * a POIID is given alongside the FPOIID.
     */
    private final String GET_POI_FAVORITES_NAME_BY_LOCATION_3 = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID = '@FPOIID@' AND LON = '@LON@' AND LAT = '@LAT@'";


    public PoiFavoritesTableMgr(Context mContext) {
        super();
        this.mContext = mContext;
        // The context is only used to obtain the shared DatabaseManager.
        sqliteManage = DatabaseManager.getInstance(mContext);
    }

    /**
     * 判断是否收藏
     *
     * @param fPoiId
     * @param poiId
     * @param lon
     * @param lat
     * @return
     */
    public Boolean isCollected(String fPoiId,String poiId, String lon, String lat) {
        // Returns true if any non-deleted row of the current user matches; any exception leaves
        // the answer false. Both templates are built from the same escaped map, and the
        // coordinates-only one replaces the id-based one for the listed source markers or an empty
        // poiId.
        Boolean isCollected = false;
        Cursor cursor = null;
        String sql = null;
        HashMap<String, String> map = new HashMap<String, String>();
        // With no logged-in user the key becomes "", so only rows stored with an empty USER_KEYID
        // can match.
        String key = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(key))
            key = "";

        map.put("USER_KEYID", key);
        // Coordinates are compared as text, so "116.40" does not match a stored "116.4".
        map.put("LON", lon);
        map.put("LAT", lat);
        map.put("POIID", poiId);
        map.put("FPOIID", fPoiId);
        sql = SQLTool.getSql(MAP_IS_COLLECTED1, escapeValues(map));
        //这些来源或POIID为空时，只按坐标判断
        if ("LPP_ID".equals(poiId) || "CDP_ID".equals(poiId) || StringUtils.isEmpty(poiId) || "CUSTOM_ID".equals(poiId) || "SEARCH4S_ID".equals(poiId)) {
            sql = SQLTool.getSql(MAP_IS_COLLECTED2, escapeValues(map));
        }
        try {
            cursor = sqliteManage.getDataCursor(sql);
            if (cursor.moveToNext()) {
                isCollected = true;
            }
        } catch (Exception e) {

        } finally {
            if(cursor != null)
                cursor.close();
        }
        return isCollected;
    }

    /**
     * 获取已收藏POI的FPOIID
     *
     * @param fPoiId
     * @param poiId
     * @param lon
     * @param lat
     * @return
     */
    public String getCollectedFPoiId(String fPoiId,String poiId, String lon, String lat) {
        // Same matching rules as isCollected, but returns the FPOIID of the first matching row, or
        // "" when none matches or the query fails. The query has no ORDER BY, so with several
        // matches the row returned is not fixed.
        String collectedFpoiId = "";
        Cursor cursor = null;
        String sql = null;
        HashMap<String, String> map = new HashMap<String, String>();
        String key = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(key))
            key = "";

        map.put("USER_KEYID", key);
        map.put("LON", lon);
        map.put("LAT", lat);
        map.put("POIID", poiId);
        map.put("FPOIID", fPoiId);
        sql = SQLTool.getSql(MAP_IS_COLLECTED1, escapeValues(map));
        //这些来源或POIID为空时，只按坐标判断
        if ("LPP_ID".equals(poiId) || "CDP_ID".equals(poiId) || StringUtils.isEmpty(poiId) || "CUSTOM_ID".equals(poiId) || "SEARCH4S_ID".equals(poiId)) {
            sql = SQLTool.getSql(MAP_IS_COLLECTED2, escapeValues(map));
        }
        try {
            cursor = sqliteManage.getDataCursor(sql);
            if (cursor.moveToNext()) {
                collectedFpoiId = cursor.getString(cursor.getColumnIndex("FPOIID"));
            }
        } catch (Exception e) {

        } finally {
            if(cursor != null)
                cursor.close();
        }
        return collectedFpoiId;
    }

    public String getFPoiId(String poiId) {
        Cursor cursor = null;
        String sql = null;
        HashMap<String, String> map = new HashMap<>();
        String key = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(key))
            key = "";
        // Stays "" when no live row has this POIID.
        String returnFPoiId = "";
        map.put("USER_KEYID", key);
        map.put("POIID", poiId);

        sql = SQLTool.getSql(MAP_GET_FPOIID, escapeValues(map));

        try {
            cursor = sqliteManage.getDataCursor(sql);
            if (cursor.moveToNext()) {
                returnFPoiId = cursor.getString(cursor.getColumnIndex("FPOIID"));
            }
        } catch (Exception e) {

        } finally {
            if(cursor != null)
                cursor.close();
        }


        return returnFPoiId;
    }


    /**
     * 保存POI收藏信息列表
     *
     * @param poilist
     * @return
     */
    public boolean savePoiFavoritesList(List<PoiFavoritesBo> poilist) {
        // Saves items one at a time through savePoiFavorites and stops at the first failure;
        // earlier items remain written because there is no transaction. An empty list returns
        // true.
        if (poilist == null)
            return false;
        boolean result;
        for (int i = 0; i < poilist.size(); i++) {
            result = savePoiFavorites(poilist.get(i));
            if (!result)
                return false;
        }
        return true;
    }

    /**
     * 保存POI收藏信息
     *
     * @return
     */
    public Boolean savePOIFavorites(List<PoiFavoritesBo> poiList) {
        // Inserts every item without checking for an existing row, so saving the same FPOIID twice
        // leaves two rows. Insert results are ignored: the method returns true whenever the list
        // is non-null.
        Boolean flag = false;
        if (poiList != null) {
            String userKeyId = AppConfig.getInstance().getUserId();
            if (TextUtils.isEmpty(userKeyId))
                userKeyId = "";
            for (PoiFavoritesBo poiFavoritesBo : poiList) {
                // Each inserted row gets its own KEYID.
                String id = UUIDGenerator.getUUID();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("KEYID", id);
                map.put("FPOIID", poiFavoritesBo.getfPoiId());
                map.put("POIID", poiFavoritesBo.getPoiId());
                map.put("NAME", poiFavoritesBo.getName());
                map.put("CREATE_TIME", poiFavoritesBo.getCreateTime());
                map.put("LON", poiFavoritesBo.getLon());
                map.put("LAT", poiFavoritesBo.getLat());
                map.put("PHONE", poiFavoritesBo.getPhone());
                map.put("ADDRESS", poiFavoritesBo.getAddress());
                map.put("DESC", poiFavoritesBo.getDesc());
                map.put("FLAG", poiFavoritesBo.getFlag());
                map.put("DEALER_CODE", poiFavoritesBo.getDealerCode());
                // USER_KEYID is taken from each item as given, not from the current login.
                map.put("USER_KEYID", poiFavoritesBo.getUserId());
                String sql = SQLTool.getSql(INSERT_POI_FAVORITES, escapeValues(map));
                sqliteManage.insert(sql);
            }
            flag = true;
        }
        return flag;

    }

    /**
     * 返回POI收藏信息列表
     *
     * @return
     */
    public List<PoiFavoritesBo> getPoiFavoritesList(String key) {
        // Takes the user key as a parameter instead of reading AppConfig. It excludes rows at FLAG
        // 3 and lists the newest first. If an exception hits mid-read, the rows read so far are
        // still returned.
        List<PoiFavoritesBo> poilist = new ArrayList <PoiFavoritesBo>();
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(key))
            key = "";
        map.put("USER_KEYID", key);
        String sql = SQLTool.getSql(MAP_GET_POIFAVORITES, escapeValues(map));
        Cursor cursor = null;
        try {
            cursor = sqliteManage.getDataCursor(sql);
            while (cursor.moveToNext()) {
                PoiFavoritesBo poiFavoritesBo = new PoiFavoritesBo();
                poiFavoritesBo.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                poiFavoritesBo.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                poiFavoritesBo.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                poiFavoritesBo.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                poiFavoritesBo.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                poiFavoritesBo.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                poiFavoritesBo.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                poiFavoritesBo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                poiFavoritesBo.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                poiFavoritesBo.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                poiFavoritesBo.setDealerCode(cursor.getString(cursor.getColumnIndex("DEALER_CODE")));
                poiFavoritesBo.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                poilist.add(poiFavoritesBo);
            }

        } catch (Exception e) {

        } finally {
            if(cursor != null)
                cursor.close();
        }

        return poilist;
    }

    /**
     * 清空POI收藏信息列表
     *
     * @return
     */
    public boolean clearPoiFavoritesList(String key) {
        // Deletes every row for the key regardless of FLAG, so unsynced adds and pending deletes
        // are lost too. Returns the result of excuteSql, or false on exception.
        boolean flag = false;
        try {

            HashMap<String, String> map = new HashMap<String, String>();
            if (TextUtils.isEmpty(key))
                key = "";

            map.put("USER_KEYID", key);
            String sql = SQLTool.getSql(DETELE_POI_FAVORITES_LIST, escapeValues(map));
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 根据fpoiids删除FLAG=2的POI收藏
     *
     * @param list
     * @return
     */
    public Boolean delUnFavorites(List<String> list) {
        // Hard-deletes only rows still at FLAG 2, which were never uploaded. Rows at 1 or 4 need
        // updateFavoritesDelState instead, so removing a mixed set takes both calls. A null list
        // throws before the try block, and an empty list returns false without touching the
        // database.
        Boolean flag = false;
        HashMap<String, String> map = new HashMap<String, String>();
        String key = AppConfig.getInstance().getUserId();

        if (TextUtils.isEmpty(key))
            key = "";
        StringBuffer buffer = new StringBuffer(64);
        for (String str : list) {
            // Each id is escaped on its own before joining. For ["a","b'c"] the buffer becomes
            // a','b''c',' and a null element is appended as the text null.
            buffer.append(escapeValue(str)).append("','");
        }
        if (buffer.length() == 0)
            return flag;
        // Drops the trailing "','" (3 chars), so a','b''c',' becomes a','b''c and the template's
        // outer quotes complete the list as ('a','b''c').
        String fPoiIds = buffer.substring(0, buffer.length() - 3);
        try {
            // This map is passed to getSql without escapeValues. Running the joined list through
            // it again would double the separator quotes, so the key is escaped by hand here
            // instead.
            map.put("USER_KEYID", escapeValue(key));
            map.put("FPOIID", fPoiIds);
            String sql = SQLTool.getSql(MAP_DETELE_UNFAVORITES_POIS, map);
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 更新POI收藏删除状态（将本地数据状态改为3）
     * 本地flag为1或4的POI，在删除时，将本地的数据状态更新为3
     *
     * @param list
     * @return
     */
    public Boolean updateFavoritesDelState(List<String> list) {
        // Soft delete: rows at 1 or 4 move to 3, so the deletion is reported in delList by
        // getUNSyncPOIFavorites. Rows at 2 are not matched by this query. Builds the id list the
        // same way as delUnFavorites.
        Boolean flag = false;
        HashMap<String, String> map = new HashMap<String, String>();
        String key = AppConfig.getInstance().getUserId();

        if (TextUtils.isEmpty(key))
            key = "";
        StringBuffer buffer = new StringBuffer(64);
        for (String str : list) {
            buffer.append(escapeValue(str)).append("','");
        }
        if (buffer.length() == 0)
            return flag;
        String fPoiIds = buffer.substring(0, buffer.length() - 3);
        try {
            map.put("USER_KEYID", escapeValue(key));
            map.put("FPOIID", fPoiIds);
            String sql = SQLTool.getSql(MAP_UPDATE_FAVORITES_POIS_DEL_STATE, map);
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 获取未同步的POI收藏信息
     *
     * @return
     */
    public Map<String, Object> getUNSyncPOIFavorites() {
        // Reads all of the current user's rows whose FLAG is not 1, newest first, and sorts them
        // by FLAG. 2 goes to addList as a full object, 3 to delList as its FPOIID only, and 4 to
        // updateList as a full object; any other value is skipped. The result always holds all
        // three keys, possibly with empty lists.
        Map<String, Object> map = new HashMap<String, Object>();
        List<PoiFavoritesBo> addList = new ArrayList <PoiFavoritesBo>();
        List<String> delList = new ArrayList <String>();
        List<PoiFavoritesBo> updateList = new ArrayList <PoiFavoritesBo>();
        HashMap<String, String> mapTemp = new HashMap<String, String>();
        String key = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(key))
            key = "";

        mapTemp.put("USER_KEYID", key);
        String sql = SQLTool.getSql(MAP_GET_UNSYNC_POIFAVORITES, escapeValues(mapTemp));
        Cursor cursor = null;
        try {
            cursor = sqliteManage.getDataCursor(sql);
            while (cursor.moveToNext()) {
                PoiFavoritesBo poiFavoritesBo = new PoiFavoritesBo();
                // FPOIID is read before branching because the FLAG 3 branch needs nothing else
                // from the row.
                poiFavoritesBo.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                String flag = cursor.getString(cursor.getColumnIndex("FLAG"));
                if ("2".equals(flag)) {
                    poiFavoritesBo.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                    poiFavoritesBo.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                    poiFavoritesBo.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    poiFavoritesBo.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                    poiFavoritesBo.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                    poiFavoritesBo.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                    poiFavoritesBo.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    poiFavoritesBo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    poiFavoritesBo.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                    poiFavoritesBo.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                    poiFavoritesBo.setDealerCode(cursor.getString(cursor.getColumnIndex("DEALER_CODE")));
                    poiFavoritesBo.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                    addList.add(poiFavoritesBo);
                } else if ("3".equals(cursor.getString(cursor.getColumnIndex("FLAG")))) {
                    delList.add(poiFavoritesBo.getfPoiId());
                }
                // FLAG=4：已同步后又修改过的数据
                else if ("4".equals(cursor.getString(cursor.getColumnIndex("FLAG")))) {
                    poiFavoritesBo.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                    poiFavoritesBo.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                    poiFavoritesBo.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    poiFavoritesBo.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                    poiFavoritesBo.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                    poiFavoritesBo.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                    poiFavoritesBo.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    poiFavoritesBo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    poiFavoritesBo.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                    poiFavoritesBo.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                    poiFavoritesBo.setDealerCode(cursor.getString(cursor.getColumnIndex("DEALER_CODE")));
                    poiFavoritesBo.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                    updateList.add(poiFavoritesBo);
                }
            }

        } catch (Exception e) {

        } finally {
            if(cursor != null)
                cursor.close();
        }

        map.put("addList", addList);
        map.put("delList", delList);
        map.put("updateList", updateList);
        return map;
    }

    /**
     * 更新未同步的POI修改信息
     *
     * @param poiFavorite
     * @return
     */
    public boolean updateUnSyncPOIFavorites(PoiFavoritesBo poiFavorite) {
        // Changes only NAME and CREATE_TIME for every row of this FPOIID, keeping FLAG, so a
        // pending add stays pending. Returns false on exception.
        boolean flag = false;
        String key = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(key))
            key = "";
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("NAME", poiFavorite.getName());
            map.put("CREATE_TIME", poiFavorite.getCreateTime());
            map.put("FPOIID", poiFavorite.getfPoiId());
            map.put("USER_KEYID", key);
            String sql = SQLTool.getSql(UPDATE_POI_FAVORITES_UNSYNC_NAME, escapeValues(map));
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 更新已同步的POI修改信息
     *
     * @param poiFavorite
     * @return
     */
    public boolean updateSyncPOIFavorites(PoiFavoritesBo poiFavorite) {
        // Also sets FLAG to 4 so the row appears in updateList on the next getUNSyncPOIFavorites.
        // On a row still at 2 it would move that row from addList to updateList.
        boolean flag = false;
        String key = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(key))
            key = "";
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("FLAG", FAVORITES_UNSYNC_UPDATE);
            map.put("NAME", poiFavorite.getName());
            map.put("CREATE_TIME", poiFavorite.getCreateTime());
            map.put("FPOIID", poiFavorite.getfPoiId());
            map.put("USER_KEYID", key);
            String sql = SQLTool.getSql(UPDATE_POI_FAVORITES_SYNC_NAME, escapeValues(map));
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 更新POI收藏状态为已同步（FLAG=1）
     *
     * @return
     */
    public boolean updatePOIFavoritesSyncState(List<Map<String, Object>> list) {
        // Each map must hold String values under "FPOIID" and "NAME", otherwise the cast fails and
        // the exception is swallowed. Bound ? arguments are used here, so no manual escaping
        // applies. IN (?) with one argument matches a single FPOIID, not a joined list.
        boolean flag = false;
        String key = AppConfig.getInstance().getUserId();
        try {
            if (TextUtils.isEmpty(key)) {
                key = "";
            }
            boolean result = flag;
            for (Map<String, Object> favorite : list) {
                ContentValues values = new ContentValues();
                String[] args = {key, (String) favorite.get("FPOIID")};
                String whereClause = "USER_KEYID = ? AND FPOIID IN (?)";
                values.put("FLAG", FAVORITES_SYNC_ADD);
                values.put("NAME", (String) favorite.get("NAME"));
                // Only the last update's outcome survives in result. An exception stops the loop
                // and leaves flag false, and an empty list also returns false.
                result = sqliteManage.update("POI_FAVORITES", values, whereClause, args);
            }
            flag = result;

        } catch (Exception e) {

        }
        return flag;

    }

    /**
     * 删除POI收藏信息
     *
     * @param fpois
     * @return
     */
    public Boolean delPois(List<String> fpois) {
        // Hard delete of the listed FPOIIDs in any sync state, built like delUnFavorites. Only
        // excuteSql is inside the try block, so a failure in SQLTool.getSql reaches the caller.
        Boolean flag = false;
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuffer buffer = new StringBuffer(64);
        String key = AppConfig.getInstance().getUserId();

        if (TextUtils.isEmpty(key))
            key = "";
        for (String str : fpois) {
            buffer.append(escapeValue(str)).append("','");
        }
        if (buffer.length() == 0)
            return flag;
        String fPoiIds = buffer.substring(0, buffer.length() - 3);
        map.put("USER_KEYID", escapeValue(key));
        map.put("FPOIID", fPoiIds);
        String sql = SQLTool.getSql(MAP_DETELE_POIFAVORITES_POIS, map);
        try {
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;

    }

    /**
     * 查询POI收藏状态
     *
     * @param poiFavoritesBo
     * @return
     */
    public String getPOIFavoritesState(PoiFavoritesBo poiFavoritesBo) {
        // Returns the FLAG of the first row with this FPOIID, or "" when there is none or the
        // query fails. Rows at 3 are included, so a soft-deleted favorite reports "3".
        String flag = "";
        HashMap<String, String> map = new HashMap<String, String>();
        String key = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        try {
            map.put("USER_KEYID", key);
            map.put("FPOIID", poiFavoritesBo.getfPoiId());
            String sql = SQLTool.getSql(MAP_GET_POIFAVORITES_STATE, escapeValues(map));
            Cursor cursor = sqliteManage.getDataCursor(sql);
            if (cursor.moveToNext()) {
                flag = cursor.getString(cursor.getColumnIndex("FLAG"));
            }
            cursor.close();
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * Returns null when key is empty, when no row matches, or when every match is at FLAG 3.
     * Otherwise it returns the name of the first match that is not deleted.
     */
    public String getNameByLocation(double lon, double lat, String poiId, String fpoiId, String key) {
        if (StringUtils.isEmpty(key))
            return null;

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("USER_KEYID", key);

        // type encodes which ids were given: 1 for FPOIID, 2 for POIID, and 1 plus a POIID becomes
        // 3. With fpoiId "F1" and poiId "" the type is 1, and with both set it is 3.
        int type = 0;
        if (!StringUtils.isEmpty(fpoiId)) {
            type = 1;
            map.put("FPOIID", fpoiId);
        }
        if (!StringUtils.isEmpty(poiId)) {
            if (type == 1)
                type = 3;
            else
                type = 2;
            map.put("POIID", poiId);
        }
        // String.valueOf turns 116.4 into "116.4", which must equal the stored text exactly, so a
        // stored "116.40" is not found.
        map.put("LON", String.valueOf(lon));
        map.put("LAT", String.valueOf(lat));
        String sql = "";
        // type: 0只有坐标，1有FPOIID，2有POIID，3两者都有（按FPOIID查询）
        switch (type) {
            case 0:
                sql = GET_POI_FAVORITES_NAME_BY_LOCATION_1;
                break;
            case 1:
                sql = GET_POI_FAVORITES_NAME_BY_LOCATION_3;
                break;
            case 2:
                sql = GET_POI_FAVORITES_NAME_BY_LOCATION_2;
                break;
            case 3:
                sql = QUERY_POI;
                break;
        }
        sql = SQLTool.getSql(sql, escapeValues(map));
        Cursor cursor = null;
        List<PoiFavoritesBo> poiFavorites = new ArrayList <PoiFavoritesBo>();
        try {
            // query, not getDataCursor, is used here, and a null cursor simply yields an empty
            // list.
            cursor = sqliteManage.query(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PoiFavoritesBo poiFavorite = new PoiFavoritesBo();
                    poiFavorite.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                    poiFavorite.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                    poiFavorite.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    poiFavorite.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                    poiFavorite.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                    poiFavorite.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                    poiFavorite.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    poiFavorite.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    poiFavorite.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                    poiFavorite.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                    poiFavorite.setDealerCode(cursor.getString(cursor.getColumnIndex("DEALER_CODE")));
                    poiFavorite.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                    poiFavorites.add(poiFavorite);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }

        if (poiFavorites.size() == 0)
            return null;

        for (int i = 0; i < poiFavorites.size(); i++) {
            PoiFavoritesBo item = poiFavorites.get(i);
            if (item == null)
                continue;

            // Matching rows can include soft-deleted ones, since these templates do not filter on
            // FLAG, so those are skipped here.
            if (!item.getFlag().equals("3")) {
                return item.getName();
            }
        }

        return null;
    }

    /**
     * 删除POI收藏信息
     * @param key
     * @param fpoiId
     * @return
     */
    public boolean deletePoiFavoritesByFpoiId(String key,String fpoiId) {
        // Deletes every row with this FPOIID for the given key, in any sync state. Returns false
        // on exception.
        boolean flag = false;
        if (TextUtils.isEmpty(key))
            key = "";
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("USER_KEYID", key);
            map.put("FPOIID", fpoiId);
            String sql = SQLTool.getSql(DETELE_POI_FAVORITES_BY_FPOIID, escapeValues(map));
            flag = sqliteManage.excuteSql(sql);
        } catch (Exception e) {

        }
        return flag;
    }


    /**
     * 保存POi信息
     *
     * @return
     */
    private boolean savePoiFavorites(PoiFavoritesBo poiFavortieBo) {

        // Falls back to the logged-in user when the item has no user id, writing it into the item
        // itself. Items still lacking a user, a flag or an FPOIID are rejected.
        if (poiFavortieBo == null) {
            return false;
        }
        if (StringUtils.isEmpty(poiFavortieBo.getUserId()))
            poiFavortieBo.setUserId(AppConfig.getInstance().getUserId());
        if (StringUtils.isEmpty(poiFavortieBo.getUserId()) || StringUtils.isEmpty(poiFavortieBo.getFlag()) || StringUtils.isEmpty(poiFavortieBo.getfPoiId())) {
            return false;
        }
        boolean flag = true;
        // Upsert: isExist looks for FPOIID plus the same coordinate text. An existing row is
        // updated, and one at FLAG 3 has its FLAG replaced by the item's.
        if (!isExist(poiFavortieBo.getPoiId(), poiFavortieBo.getfPoiId(), poiFavortieBo.getLon(), poiFavortieBo.getLat(), poiFavortieBo.getUserId())) {
            flag = addPoiFavorites(poiFavortieBo);
        }
        // 如果存在，则更新
        else {
            flag = updatePoiFavorites(poiFavortieBo);
        }
        return flag;
    }

    /**
     * 比较poiFavortie是否存在
     * @param poiId
     * @param fPoiId
     * @param lon
     * @param lat
     * @param userKey
     * @return
     */
    public boolean isExist(String poiId, String fPoiId, String lon, String lat, String userKey) {
        // Returns false for an empty FPOIID or user key without querying. Otherwise it returns
        // true if at least one row of any FLAG matches FPOIID and the exact coordinate text.
        if (StringUtils.isEmpty(fPoiId) || StringUtils.isEmpty(userKey)) {
            return false;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_KEYID", userKey);
        map.put("FPOIID", fPoiId);
        // Coordinates are compared as text, in the same form in which they are stored.
        map.put("LON", lon);
        map.put("LAT", lat);

        String sql = SQLTool.getSql(QUERY_POI, escapeValues(map));
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = sqliteManage.query(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    isExist = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return isExist;
    }

    /**
     * 新增POI
     *
     * @return
     */
    private boolean addPoiFavorites(PoiFavoritesBo poiFavoritesBo) {

        // getMapData with DATA_OPERATION_ADD supplies a fresh UUID for KEYID.
        if (poiFavoritesBo == null) {
            return false;
        }

        String sql = SQLTool.getSql(INSERT_POI_FAVORITES, escapeValues(getMapData(poiFavoritesBo, DATA_OPERATION_ADD)));

        return sqliteManage.insert(sql);

    }

    /**
     * 更新poiFavorites
     *
     * @param poiFavoritesBo
     * @return
     */
    public boolean updatePoiFavorites(PoiFavoritesBo poiFavoritesBo) {

        // Rewrites every field except KEYID on rows that match FPOIID, POIID and USER_KEYID.
        // Returns what sqliteManage.update reports.
        if (poiFavoritesBo == null) {
            return false;
        }

        String sql = SQLTool.getSql(UPDATE_POI_FAVORITES, escapeValues(getMapData(poiFavoritesBo, DATA_OPERATION_UPDATE)));

        return sqliteManage.update(sql);
    }

    private HashMap<String, String> getMapData(PoiFavoritesBo poiFavoritesBo, int operation) {

        // The ADD and UPDATE branches fill the same columns; only ADD adds a new KEYID. Keys must
        // match the template placeholders exactly.
        HashMap<String, String> map = new HashMap<String, String>();
        String keyId = null;
        if (operation == DATA_OPERATION_ADD) {
            keyId = UUIDGenerator.getUUID();
            map.put("KEYID", keyId);
            map.put("FPOIID", poiFavoritesBo.getfPoiId());
            map.put("POIID", poiFavoritesBo.getPoiId());
            map.put("NAME", poiFavoritesBo.getName());
            map.put("CREATE_TIME", poiFavoritesBo.getCreateTime());
            map.put("LON", poiFavoritesBo.getLon());
            map.put("LAT", poiFavoritesBo.getLat());
            map.put("PHONE", poiFavoritesBo.getPhone());
            map.put("ADDRESS", poiFavoritesBo.getAddress());
            map.put("DESC", poiFavoritesBo.getDesc());
            map.put("FLAG", poiFavoritesBo.getFlag());
            map.put("DEALER_CODE", poiFavoritesBo.getDealerCode());
            map.put("USER_KEYID", poiFavoritesBo.getUserId());
        } else if (operation == DATA_OPERATION_UPDATE) {
            map.put("NAME", poiFavoritesBo.getName());
            map.put("CREATE_TIME", poiFavoritesBo.getCreateTime());
            map.put("LON", poiFavoritesBo.getLon());
            map.put("LAT", poiFavoritesBo.getLat());
            map.put("PHONE", poiFavoritesBo.getPhone());
            map.put("ADDRESS", poiFavoritesBo.getAddress());
            map.put("DESC", poiFavoritesBo.getDesc());
            map.put("FLAG", poiFavoritesBo.getFlag());
            map.put("DEALER_CODE", poiFavoritesBo.getDealerCode());
            map.put("FPOIID", poiFavoritesBo.getfPoiId());
            map.put("POIID", poiFavoritesBo.getPoiId());
            map.put("USER_KEYID", poiFavoritesBo.getUserId());
        }
        return map;

    }

    private HashMap<String, String> getMapData(PoiFavoritesBo poiFavoritesBo, String keyId) {

        // KEYID is included only when a non-empty one is given. Unlike the int overload, this map
        // has no DEALER_CODE key.
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isEmpty(keyId)) {
            map.put("KEYID", keyId);
        }
        map.put("FPOIID", poiFavoritesBo.getfPoiId());
        map.put("POIID", poiFavoritesBo.getPoiId());
        map.put("NAME", poiFavoritesBo.getName());
        map.put("CREATE_TIME", poiFavoritesBo.getCreateTime());
        map.put("LON", poiFavoritesBo.getLon());
        map.put("LAT", poiFavoritesBo.getLat());
        map.put("PHONE", poiFavoritesBo.getPhone());
        map.put("ADDRESS", poiFavoritesBo.getAddress());
        map.put("DESC", poiFavoritesBo.getDesc());
        map.put("FLAG", poiFavoritesBo.getFlag());
        map.put("USER_KEYID", poiFavoritesBo.getUserId());
        return map;

    }

    /**
     * Doubles single quotes so a value stays inside its quoted SQL literal, e.g. O'Brien becomes
     * O''Brien. null is passed through unchanged.
     */
    private static String escapeValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a new map so the caller's map keeps its raw values. Apply it exactly once per value,
     * or quotes get doubled twice.
     */
    private static HashMap<String, String> escapeValues(HashMap<String, String> values) {
        HashMap<String, String> escaped = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            escaped.put(entry.getKey(), escapeValue(entry.getValue()));
        }
        return escaped;
    }


}
