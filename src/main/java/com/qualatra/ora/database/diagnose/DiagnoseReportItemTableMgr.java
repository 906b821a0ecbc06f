/*
 * Reads, inserts and deletes the fault entries of diagnosis reports in the
 * MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM table, keyed by report id. Each operation fills a SQL
 * template through SQLTool.getSql from a map whose keys match the @NAME@ markers, after doubling
 * single quotes in every value. Query rows are copied into DiagnoseReportItemBo objects by column
 * name and then sorted by check item type.
 */
package com.qualatra.ora.database.diagnose;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 故障诊断报告条目
 * 
 */
public class DiagnoseReportItemTableMgr {
	
    /**
     * Every value sits inside single quotes in the template, so each map value must go through
     * quoteValue first. KEYID is the exception and gets a fresh generated id.
     */
    private final String INSERT_DIAGNOSIS_REPORT_ITEM = "INSERT INTO MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM"
			+ "(KEYID,REPORT_ID,CHECK_ITEM_TYPE,CHECK_ITEM_TYPE_NAME,FAULT_ITEM_ID,FAULT_ITEM_NAME,"
			+ "FAULT_ITEM_DESC,FAULT_CREATE_TIME) VALUES ('@KEYID@','@REPORT_ID@','@CHECK_ITEM_TYPE@','@CHECK_ITEM_TYPE_NAME@','@FAULT_ITEM_ID@','@FAULT_ITEM_NAME@','@FAULT_ITEM_DESC@','@FAULT_CREATE_TIME@')";
  
    private final String QUERY_DIAGNOSIS_REPORT_ITEM_BY_REPORT_ID = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID ='@REPORT_ID@'";
    
    /**
     * Unlike the other templates, this one is public and static.
     */
    public static String DELETE_DIAGNOSIS_REPORT_ITEM_BY_ID = "DELETE FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@'";
    
    private Context mContext;
    
    private DatabaseManager sqliteManage;
    
    /**
     * The database helper is fetched once here and shared by every method of this instance.
     */
    public DiagnoseReportItemTableMgr(Context context) {
        mContext = context;
        sqliteManage = DatabaseManager.getInstance(mContext);
    }
    
    /**
     * 查询指定报告的故障诊断报告条目
     * 
     * @param reportId
     * @return
     */
    public List<DiagnoseReportItemBo> getDiagnoseReportItem(String reportId){
        List<DiagnoseReportItemBo> arrayList = new ArrayList<DiagnoseReportItemBo>();
        
        HashMap<String, String> map = new HashMap<String, String>();
        // Escaping keeps a report id containing a quote inside the string literal. For example,
        // ab'c becomes ab''c.
        map.put("REPORT_ID", quoteValue(reportId));
        String selectSqlById = SQLTool.getSql(
                QUERY_DIAGNOSIS_REPORT_ITEM_BY_REPORT_ID, map);
        // When the query yields no cursor, the method skips the loop and returns an empty list.
        Cursor cursor = sqliteManage.query(selectSqlById);

        if (cursor != null) {
            // The column names are read once and reused for every row, because they are the same
            // across the whole result set.
            String[] cols = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                DiagnoseReportItemBo diagnoseReportItemBo = new DiagnoseReportItemBo();
                handleDiagnoseReportItemContent(diagnoseReportItemBo, cols, cursor);
                arrayList.add(diagnoseReportItemBo);
            }
            // The cursor is closed only on this normal path.
            cursor.close();
        }
        // Sorting happens in memory because the query itself has no ORDER BY.
        Collections.sort(arrayList, new SortComparator());
        return arrayList;
    }
    
    /**
     * Orders items by checkItemType read as an integer. Types "3", "1" and "x" end up as "1", "3",
     * "x". Integer.valueOf throws NumberFormatException on null as well, so a null type counts as
     * non-numeric.
     */
    public class SortComparator implements Comparator {  
        
        @Override
        public int compare(Object o1, Object o2) {
            DiagnoseReportItemBo bo1 = (DiagnoseReportItemBo)o1;  
            DiagnoseReportItemBo bo2 = (DiagnoseReportItemBo)o2;  
            Integer num1 = null;
            Integer num2 = null;
            try {
                num1 = Integer.valueOf(bo1.getCheckItemType());
            } catch (NumberFormatException e) {
            }
            try {
                num2 = Integer.valueOf(bo2.getCheckItemType());
            } catch (NumberFormatException e) {
            }
            if (num1 != null && num2 != null) {
                return num1.compareTo(num2);
            }
            // Numeric types come before non-numeric ones. Two non-numeric types compare equal, and
            // because Collections.sort is stable they keep their query order.
            return num1 != null ? -1 : (num2 != null ? 1 : 0); 
        }  
    }
    
    /**
     * 根据Id，删除指定报告
     * 
     * @param reportId
     * @return
     */
    public boolean deleteMessageById(String reportId) {
        // An empty id returns false without touching the database, so the delete never runs
        // without a REPORT_ID condition.
        if (StringUtils.isEmpty(reportId)) {
            return false;
        }
        
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("REPORT_ID", quoteValue(reportId));
        boolean isSuccess = false;
        // Any exception while building or running the statement is swallowed, and the method then
        // reports false.
        try {
            String selectSqlById = SQLTool.getSql(DELETE_DIAGNOSIS_REPORT_ITEM_BY_ID, datas);
            isSuccess = sqliteManage.excuteSql(selectSqlById);
            
        }
        catch (Exception e) {
        }
        return isSuccess;
    }
    
    /**
     * 新增一条诊断报告项目
     * 
     * @param bo 故障诊断报告条目
     * @return
     */
    public boolean saveDiagnoseReportItem(DiagnoseReportItemBo bo) {
        if (null == bo) {
            return false;
        }
        // isSatisfy always returns true for this type, so in effect only a null item is rejected
        // here.
        if (!bo.isSatisfy()) {
            return false;
        }
        // Each saved item gets a new primary key, so saving the same object twice stores two rows.
        String keyId = UUIDGenerator.getUUID();
        String execSql = SQLTool.getSql(INSERT_DIAGNOSIS_REPORT_ITEM, getMapData(bo, keyId));
        return sqliteManage.insert(execSql);
    }
    
    /**
     * 为SQL语句中的参数赋值
     * 
     * @param bo 故障诊断报告条目
     * @param keyId 主键值
     * @return
     */
    private HashMap<String, String> getMapData(DiagnoseReportItemBo bo, String keyId){
        HashMap<String, String> datas = new HashMap<String, String>();
        // KEYID is the only value left unescaped, and it is added only when non-empty.
        if(!StringUtils.isEmpty(keyId)){
            datas.put("KEYID", keyId);
        }
        datas.put("REPORT_ID", quoteValue(bo.getReportId()));
        datas.put("CHECK_ITEM_TYPE", quoteValue(bo.getCheckItemType()));
        datas.put("CHECK_ITEM_TYPE_NAME", quoteValue(bo.getCheckItemTypeName()));
        datas.put("FAULT_ITEM_ID", quoteValue(bo.getFaultItemId()));
        datas.put("FAULT_ITEM_NAME", quoteValue(bo.getFaultItemName()));
        datas.put("FAULT_ITEM_DESC", quoteValue(bo.getFaultItemDesc()));
        datas.put("FAULT_CREATE_TIME", quoteValue(bo.getFaultCreateTime()));
        return datas;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String quoteValue(String value) {
        // Null passes through unchanged. Otherwise every single quote is doubled, following the
        // SQL rule for quotes inside a string literal.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 处理诊断报告条目
     * 
     * @param diagnoseReportItemBo 故障诊断报告条目
     * @param cols 对象的属性数组
     * @param cursor 指向查询结果的对象
     */
    private void handleDiagnoseReportItemContent(DiagnoseReportItemBo diagnoseReportItemBo,
            String[] cols, Cursor cursor){
        // Only the seven listed columns are copied. Any other column in the row, such as KEYID, is
        // read but ignored.
        for (int i = 0; i < cols.length; i++) {
            String colStr = cols[i];
            // The index lookup cannot fail here because the names come from the cursor's own
            // column list.
            String content = cursor.getString(cursor.getColumnIndexOrThrow(colStr)); // 得到内容
            if ("REPORT_ID".equals(colStr)) {
            	diagnoseReportItemBo.setReportId(content);
            }
            else if ("CHECK_ITEM_TYPE".equals(colStr)) {
            	diagnoseReportItemBo.setCheckItemType(content);
            }
            else if ("CHECK_ITEM_TYPE_NAME".equals(colStr)) {
            	diagnoseReportItemBo.setCheckItemTypeName(content);
            }
            else if ("FAULT_ITEM_ID".equals(colStr)) {
            	diagnoseReportItemBo.setFaultItemId(content);
            }
            else if ("FAULT_ITEM_NAME".equals(colStr)) {
            	diagnoseReportItemBo.setFaultItemName(content);
            }
            else if ("FAULT_ITEM_DESC".equals(colStr)) {
            	diagnoseReportItemBo.setFaultItemDesc(content);
            }
            else if ("FAULT_CREATE_TIME".equals(colStr)) {
            	diagnoseReportItemBo.setFaultCreateTime(content);
            }
        }
    }
}
