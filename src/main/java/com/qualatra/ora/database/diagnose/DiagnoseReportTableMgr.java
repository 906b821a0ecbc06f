/*
 * Stores diagnosis report headers in MESSAGE_DIAGNOSIS_REPORT and reads them back per user and
 * vehicle identified by USER_ID and VIN. SQL is built by filling templates through SQLTool.getSql
 * with quote-escaped values, and query rows are mapped into DiagnoseReportBo objects.
 * getLastReport takes the user and VIN from AppConfig, while getAllErrorDiagnoseReport takes them
 * as arguments. Both return reports newest first by CHECK_TIME.
 */
package com.qualatra.ora.database.diagnose;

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

/**
 * 故障诊断报告表
 * 
 */
public class DiagnoseReportTableMgr {
	
    /**
     * All nine values are quoted as text, SCORE and LEVEL included. Each one except KEYID is
     * passed through quoteValue before substitution.
     */
    private final String INSERT_DIAGNOSIS_REPORT = "INSERT INTO MESSAGE_DIAGNOSIS_REPORT(KEYID,REPORT_ID,SEND_TIME,"
			+ "CHECK_RESULT,CHECK_TIME,SCORE,LEVEL,USER_ID,VIN) VALUES ('@KEYID@','@REPORT_ID@','@SEND_TIME@','@CHECK_RESULT@','@CHECK_TIME@','@SCORE@','@LEVEL@','@USER_ID@','@VIN@')";
  
    /**
     * CHECK_TIME is sorted as the stored value, so the order is only chronological if that value
     * sorts that way.
     */
    private final String QUERY_DIAGNOSIS_REPORT_BY_USERID_AND_VIN = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@' ORDER BY CHECK_TIME DESC";
    
    private final String DELETE_DIAGNOSIS_REPORT_BY_REPORT_ID = "DELETE FROM MESSAGE_DIAGNOSIS_REPORT WHERE REPORT_ID = '@REPORT_ID@'";
    
    /**
     * Same filter and order as the list query, limited to the single newest row.
     */
    public static String GET_LAST_DIAGNOSE_BY_VIN = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@' ORDER BY CHECK_TIME DESC LIMIT 1";
    
    private Context mContext;
    
    private DatabaseManager sqliteManage;
    
    public DiagnoseReportTableMgr(Context context) {
        mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }
    
    /**
     * 获取本地的最后一条诊断报告
     * 
     * @return
     */
    public DiagnoseReportBo getLastReport() {
        HashMap<String, String> datas = new HashMap<String, String>();
        // A missing user id or VIN is replaced with an empty string, so the query then matches
        // only rows stored with empty values.
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        String vin = AppConfig.getInstance().getVin();
        if (StringUtils.isEmpty(vin)) {
            vin = "";
        }

        datas.put("USER_ID", quoteValue(userId));
        datas.put("VIN", quoteValue(vin));
        String sql = SQLTool.getSql(GET_LAST_DIAGNOSE_BY_VIN, datas);
        
        DiagnoseReportBo messageBO = null;
        Cursor cursor = null;
        try {
            // If no cursor comes back, the call to moveToNext below throws, the catch swallows it,
            // and the method returns null.
            cursor = sqliteManage.getDataCursor(sql);
            // Because of LIMIT 1 this loop runs at most once. With no matching row, messageBO
            // stays null.
            while (cursor.moveToNext()) {
            	// The object is created only once a row exists, which is how the caller can tell
            	// "no report" (null) apart from a report.
            	if (null == messageBO) {
            		messageBO = new DiagnoseReportBo();
            	}
                // Columns are read by fixed name here, unlike the name-matching loop used by
                // getAllErrorDiagnoseReport.
                String reportId = cursor.getString(cursor.getColumnIndex("REPORT_ID"));
                String sendTime = cursor.getString(cursor.getColumnIndex("SEND_TIME"));
                String checkResult = cursor.getString(cursor.getColumnIndex("CHECK_RESULT"));
                String checkTime = cursor.getString(cursor.getColumnIndex("CHECK_TIME"));
                String score = cursor.getString(cursor.getColumnIndex("SCORE"));
                String level = cursor.getString(cursor.getColumnIndex("LEVEL"));
                String user = cursor.getString(cursor.getColumnIndex("USER_ID"));
                String vinStr = cursor.getString(cursor.getColumnIndex("VIN"));
                
                messageBO.setReportId(reportId);
                messageBO.setSendTime(sendTime);
                messageBO.setCheckResult(checkResult);
                messageBO.setCheckTime(checkTime);
                messageBO.setScore(score);
                messageBO.setLevel(level);
                messageBO.setUserId(user);
                messageBO.setVin(vinStr);
            }
        }
        catch(Exception e){
        } 
        finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if(cursor != null){
                cursor.close();
            }
        }
        // Returns null when there is no report or when reading fails before the first row is
        // filled.
        return messageBO;
    }
    /**
     * 根据Id，删除指定报告
     * 
     * @param reportId
     * @return
     */
    public boolean deleteReport(String reportId) {
        // An empty report id returns false without issuing a DELETE.
        if (StringUtils.isEmpty(reportId)) {
            return false;
        }
        
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("REPORT_ID", quoteValue(reportId));
        boolean isSuccess = false;
        try {
            String selectSqlById = SQLTool.getSql(DELETE_DIAGNOSIS_REPORT_BY_REPORT_ID, datas);
            // This class deletes through sqliteManage.delete, while the item manager uses
            // excuteSql. Any exception leaves the result false.
            isSuccess = sqliteManage.delete(selectSqlById);
        }
        catch (Exception e) {
        }
        return isSuccess;
    }
    
    /**
     * 查询该车的所有诊断报告
     * 
     * @param userId 用户ID
     * @param vin Vin
     * @return
     */
    public List<DiagnoseReportBo> getAllErrorDiagnoseReport(String userId, String vin){
        List<DiagnoseReportBo> arrayList = new ArrayList<DiagnoseReportBo>();
        
        HashMap<String, String> map = new HashMap<String, String>();
        // These arguments are only quote-escaped, with no empty-string substitution as in
        // getLastReport.
        map.put("USER_ID", quoteValue(userId));
        map.put("VIN", quoteValue(vin));
        String selectSqlById = SQLTool.getSql(
                QUERY_DIAGNOSIS_REPORT_BY_USERID_AND_VIN, map);
        // A null cursor gives an empty list. Rows are kept in the query's newest-first order.
        Cursor cursor = sqliteManage.query(selectSqlById);

        if (cursor != null) {
            String[] cols = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                DiagnoseReportBo messageBO = new DiagnoseReportBo();
                handleDiagnoseReportContent(messageBO, cols, cursor);
                
                arrayList.add(messageBO);
            }
            cursor.close();
        }
        return arrayList;
    }
    
    /**
     * 新增一条诊断报告
     * 
     * @param  messageBO 诊断报告
     * @return
     */
    public boolean saveDiagnoseReport(DiagnoseReportBo messageBO) {
        if (null == messageBO) {
            return false;
        }
        // The validity rule lives in DiagnoseReportBo.isSatisfy. If it fails, nothing is written.
        if (!messageBO.isSatisfy()) {
            return false;
        }
        // A new key is generated on every save, so repeated saves of one object create separate
        // rows.
        String keyId = UUIDGenerator.getUUID();
        String execSql = SQLTool.getSql(INSERT_DIAGNOSIS_REPORT, getMapData(messageBO, keyId));
        return sqliteManage.insert(execSql);
    }
    
    /**
     * 为SQL语句中的参数赋值
     * 
     * @param messageBO 诊断报告
     * @param keyId 主键值
     * @return
     */
    private HashMap<String, String> getMapData(DiagnoseReportBo messageBO, String keyId){
        HashMap<String, String> datas = new HashMap<String, String>();
        // KEYID is put in the map only when the generated key is non-empty.
        if(!StringUtils.isEmpty(keyId)){
            datas.put("KEYID", keyId);
        }
        datas.put("REPORT_ID", quoteValue(messageBO.getReportId()));
        datas.put("SEND_TIME", quoteValue(messageBO.getSendTime()));
        datas.put("CHECK_RESULT", quoteValue(messageBO.getCheckResult()));
        datas.put("CHECK_TIME", quoteValue(messageBO.getCheckTime()));
        datas.put("SCORE", quoteValue(messageBO.getScore()));
        datas.put("LEVEL", quoteValue(messageBO.getLevel()));
        datas.put("USER_ID", quoteValue(messageBO.getUserId()));
        datas.put("VIN", quoteValue(messageBO.getVin()));
        return datas;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String quoteValue(String value) {
        // Doubles single quotes so a value such as O'Brien stays inside the quoted literal as
        // O''Brien. Null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 处理诊断报告
     * 
     * @param messageBO 故障诊断报告
     * @param cols 对象的属性数组
     * @param cursor 指向查询结果的对象
     */
    private void handleDiagnoseReportContent(DiagnoseReportBo messageBO,
            String[] cols, Cursor cursor){
        // Copies the eight known columns by name and ignores any others, such as KEYID.
        for (int i = 0; i < cols.length; i++) {
            String colStr = cols[i];
            // The lookup cannot throw, because each name comes from the cursor's own column list.
            String content = cursor.getString(cursor.getColumnIndexOrThrow(colStr)); // 得到内容
            if ("REPORT_ID".equals(colStr)) {
                messageBO.setReportId(content);
            }
            else if ("SEND_TIME".equals(colStr)) {
                messageBO.setSendTime(content);
            }
            else if ("CHECK_RESULT".equals(colStr)) {
                messageBO.setCheckResult(content);
            }
            else if ("CHECK_TIME".equals(colStr)) {
                messageBO.setCheckTime(content);
            }
            else if ("SCORE".equals(colStr)) {
                messageBO.setScore(content);
            }
            else if ("LEVEL".equals(colStr)) {
                messageBO.setLevel(content);
            }
            else if ("USER_ID".equals(colStr)) {
                messageBO.setUserId(content);
            }
            else if ("VIN".equals(colStr)) {
                messageBO.setVin(content);
            }
        }
    }
}
