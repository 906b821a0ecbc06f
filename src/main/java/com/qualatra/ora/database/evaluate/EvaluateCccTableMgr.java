/*
 * Reads and writes rows of the MESSAGE_EVALUATE_INFO table for EvaluateCccBo records through the
 * shared DatabaseManager. Each statement is a text template whose @NAME@ placeholders are filled
 * by SQLTool.getSql from a map keyed by the same names. Listing, clearing and deleting are scoped
 * to the user id held by AppConfig. saveEvaluate first looks the record up by user and message id
 * with getEvaluate, then inserts through addEvaluate or updates through updateEvaluate.
 */
package com.qualatra.ora.database.evaluate;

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

public class EvaluateCccTableMgr
{
    /**
     * Finds the row for one user and one message; used by getEvaluate and, through it, by
     * saveEvaluate to choose between insert and update.
     */
    public static String GET_EVALUATE_BY_ID = "SELECT * FROM MESSAGE_EVALUATE_INFO WHERE USER_ID = '@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

    private Context mContext;

    private DatabaseManager sqliteManage;

    /**
     * Fills all ten columns; KEYID is a fresh UUID from addEvaluate and the rest come from
     * getMapData.
     */
    private final String INSERT_EVALUATE = "INSERT INTO MESSAGE_EVALUATE_INFO(KEYID,MESSAGE_KEYID,CALL_ID,EVALUATE,CALL_TYPE,CALL_MODEL,ARTICLE,CONTENT,CALL_TIME,USER_ID)"
            + " VALUES ('@KEYID@','@MESSAGE_KEYID@','@CALL_ID@','@EVALUATE@','@CALL_TYPE@','@CALL_MODEL@','@ARTICLE@','@CONTENT@','@CALL_TIME@','@USER_ID@')";
    
    /**
     * Only EVALUATE, ARTICLE and CONTENT change on update, so call id, type, model and time keep
     * the values from the first insert.
     */
    private final String UPDATE_EVALUATE = "UPDATE MESSAGE_EVALUATE_INFO SET EVALUATE='@EVALUATE@',ARTICLE='@ARTICLE@',CONTENT='@CONTENT@'WHERE MESSAGE_KEYID='@MESSAGE_KEYID@' AND USER_ID ='@USER_ID@'";

    /**
     * Removes every row of one user, regardless of message.
     */
    public static String DETELE_EVALUATE = "DELETE FROM MESSAGE_EVALUATE_INFO WHERE USER_ID ='@USER_ID@'";

    public static String DETELE_EVALUATE_BY_ID = "DELETE FROM MESSAGE_EVALUATE_INFO WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

    /**
     * Newest call first, ordered on the CALL_TIME column.
     */
    public static String GET_EVALUATE_LIST = "SELECT * FROM MESSAGE_EVALUATE_INFO WHERE USER_ID = '@USER_ID@' ORDER BY CALL_TIME DESC";

    public EvaluateCccTableMgr(Context context)
    {
        mContext = context;
        // The manager instance is fetched once here and reused by every method of this object.
        sqliteManage = DatabaseManager.getInstance(mContext);
    }

    /** 获取当前用户的评价列表，按通话时间倒序，查询失败时返回null
     * @return List<EvaluateCccBo>
     */
    public List<EvaluateCccBo> getEvaluateCccList()
    {
        List<EvaluateCccBo> evaluates = new ArrayList<EvaluateCccBo>();
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        // A missing user id is passed on as an empty string, so the map never holds null.
        if (StringUtils.isEmpty(userId))
        {
            userId = "";
        }
        map.put("USER_ID", userId);
        String sql = SQLTool.getSql(GET_EVALUATE_LIST, map);
        Cursor cursor = null;
        try
        {
            // Any exception while querying or reading makes the method return null, so callers
            // must tell null (failure) apart from an empty list (no rows).
            cursor = sqliteManage.getDataCursor(sql);
            while (cursor.moveToNext())
            {
                EvaluateCccBo eva = new EvaluateCccBo();
                eva.setMessageId(cursor.getString(cursor
                        .getColumnIndex("MESSAGE_KEYID")));
                eva.setCallId(cursor.getString(cursor.getColumnIndex("CALL_ID")));
                eva.setEvaluate(cursor.getString(cursor
                        .getColumnIndex("EVALUATE")));
                eva.setCallType(cursor.getString(cursor
                        .getColumnIndex("CALL_TYPE")));
                eva.setCallModel(cursor.getString(cursor
                        .getColumnIndex("CALL_MODEL")));
                eva.setArticle(cursor.getString(cursor
                        .getColumnIndex("ARTICLE")));
                eva.setContent(cursor.getString(cursor
                        .getColumnIndex("CONTENT")));
                eva.setCallTime(cursor.getString(cursor
                        .getColumnIndex("CALL_TIME")));
                eva.setUserId(cursor.getString(cursor
                        .getColumnIndex("USER_ID")));
                evaluates.add(eva);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        } finally
        {
            // Runs on both the normal and the failure path, so the cursor is closed before the
            // list or null is returned.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return evaluates;
    }

    /** 清空当前用户的评价
     * @return boolean
     */
    public boolean clearEvaluateList()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId))
        {
            userId = "";
        }
        // An exception from building or running the statement leaves result false, so false covers
        // both a refused statement and an error.
        boolean result = false;
        try
        {
            map.put("USER_ID", userId);
            String sql = SQLTool.getSql(DETELE_EVALUATE, map);
            result = sqliteManage.excuteSql(sql);
        } catch (Exception e)
        {

        }
        return result;
    }

    /** 删除当前用户指定消息的评价
     * @param messageId
     * @return boolean
     */
    public boolean deleteEvaluate(String messageId)
    {
        // An empty message id returns false without touching the database.
        if (StringUtils.isEmpty(messageId))
        {
            return false;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId))
        {
            userId = "";
        }
        boolean result = false;
        try
        {
            map.put("USER_ID", userId);
            map.put("MESSAGE_KEYID", messageId);
            String sql = SQLTool.getSql(DETELE_EVALUATE_BY_ID, map);
            result = sqliteManage.excuteSql(sql);
        } catch (Exception e)
        {

        }
        return result;
    }

    /** 保存评价信息：不存在则新增，否则更新
     * @param bo
     * @return boolean
     */
    public boolean saveEvaluate(EvaluateCccBo bo)
    {
        if (bo == null )
        {
            return false;
        }
        // This fills the current user into the caller's own object, so the caller sees the change
        // after the call.
        if(StringUtils.isEmpty(bo.getUserId())){
            bo.setUserId(AppConfig.getInstance().getUserId());
        }
        // Both user id and call id must be present; message id is not checked here.
        if (StringUtils.isEmpty(bo.getUserId())
                || StringUtils.isEmpty(bo.getCallId()))
        {
            return false;
        }
        // getEvaluate also returns null for an empty message id or a failed query, so those cases
        // take the insert path. For example, two saves with no message id insert two separate
        // rows.
        if (getEvaluate(bo.getUserId(),bo.getMessageId()) == null)
        {
            return addEvaluate(bo);
        } else
        {
            return updateEvaluate(bo);
        }
    }

    /**
     * Reached only from saveEvaluate after a row was found, so user id is already non-empty; the
     * update call's boolean is returned unchanged.
     */
    private boolean updateEvaluate(EvaluateCccBo bo)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        String userId = bo.getUserId();
        if (StringUtils.isEmpty(userId))
        {
            userId = "";
        }
        map.put("EVALUATE", bo.getEvaluate());
        map.put("ARTICLE", bo.getArticle());
        map.put("CONTENT", bo.getContent());
        map.put("MESSAGE_KEYID", bo.getMessageId());
        map.put("USER_ID", userId);
        String sql = SQLTool.getSql(UPDATE_EVALUATE, map);
        return sqliteManage.update(sql);
    }

    private boolean addEvaluate(EvaluateCccBo bo)
    {
        if (bo == null)
        {
            return false;
        }
        // The same checks as saveEvaluate are repeated so this method rejects bad input even when
        // called on its own.
        if (StringUtils.isEmpty(bo.getUserId())
                || StringUtils.isEmpty(bo.getCallId()))
        {
            return false;
        }
        // Each insert gets a new key, so KEYID differs from row to row even for the same message.
        String keyId = UUIDGenerator.getUUID();
        HashMap<String, String> map = getMapData(bo, keyId);
        String sql = SQLTool.getSql(INSERT_EVALUATE, map);
        return sqliteManage.insert(sql);
    }

    private HashMap<String, String> getMapData(EvaluateCccBo bo, String keyId)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        // An empty keyId leaves KEYID out of the map entirely; updateEvaluate does not use this
        // helper, so only the insert path depends on this map.
        if (!StringUtils.isEmpty(keyId))
        {
            map.put("KEYID", keyId);
        }
        map.put("MESSAGE_KEYID", bo.getMessageId());
        map.put("CALL_ID", bo.getCallId());
        map.put("EVALUATE", bo.getEvaluate());
        map.put("CALL_TYPE", bo.getCallType());
        map.put("CALL_MODEL", bo.getCallModel());
        map.put("ARTICLE", bo.getArticle());
        map.put("CONTENT", bo.getContent());
        map.put("CALL_TIME", bo.getCallTime());
        map.put("USER_ID", bo.getUserId());
        return map;
    }

    /** 按用户和消息查询评价；多行时各行依次写入同一对象，查询失败时返回null
     * @param userId
     * @param messageId
     * @return EvaluateCccBo
     */
    public EvaluateCccBo getEvaluate(String userId,String messageId)
    {
        // Both ids are required; null here is also what saveEvaluate reads as "not found".
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(messageId))
        {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", userId);
        map.put("MESSAGE_KEYID", messageId);
        String sql = SQLTool.getSql(GET_EVALUATE_BY_ID,
                map);
        Cursor cursor = null;
        EvaluateCccBo result = null;
        try
        {
            // This uses query rather than getDataCursor; a null cursor skips reading and leaves
            // the result null.
            cursor = sqliteManage.query(sql);
            if(cursor!=null){
                EvaluateCccBo evaluate = null;
                // Column names are read once and reused for every row.
                String[] columns = cursor.getColumnNames();
                while (cursor.moveToNext())
                {
                    // The object is created on the first row only, so no rows gives null, and each
                    // later row overwrites the same fields, leaving the last row's values.
                    if(evaluate == null){
                        evaluate = new EvaluateCccBo();
                    }
                    getEvaluateBo(cursor, columns, evaluate);
                }
                result = evaluate;
            }   
        } catch (Exception e)
        {
            e.printStackTrace();
        }finally{
            if(cursor!=null){
                
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * Copies each known column into the given object and returns that same object; KEYID and any
     * other unlisted column are read but ignored.
     */
    private EvaluateCccBo getEvaluateBo(Cursor cursor,String[] columns,EvaluateCccBo evaluate)
    {
        for (String column : columns)
        {
            // Names come from the cursor's own column list, so getColumnIndexOrThrow finds every
            // one of them.
            String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
             if("MESSAGE_KEYID".equals(column))
            {
                evaluate.setMessageId(value);
            } else if("CALL_ID".equals(column))
            {
                evaluate.setCallId(value);
            } else if("EVALUATE".equals(column))
            {
                evaluate.setEvaluate(value);
            } else if("CALL_TYPE".equals(column))
            {
                evaluate.setCallType(value);
            } else if("CALL_MODEL".equals(column))
            {
                evaluate.setCallModel(value);
            }  else if("ARTICLE".equals(column))
            {
                evaluate.setArticle(value);
             } else if("CONTENT".equals(column))
            {
                evaluate.setContent(value);
            } else if("CALL_TIME".equals(column))
            {
                evaluate.setCallTime(value);
            } else if("USER_ID".equals(column))
            {
                evaluate.setUserId(value);
            }
        }
        return evaluate;
    }

}
