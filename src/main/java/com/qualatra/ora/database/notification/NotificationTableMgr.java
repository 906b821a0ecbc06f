/*
 * Stores, reads and deletes notification messages in the MESSAGE_NOTIFICATION_INFO table. Each
 * operation passes a SQL template with @NAME@ markers and a map keyed by those names to
 * SQLTool.getSql, after doubling single quotes with quoteLiteral, then runs the text through the
 * shared DatabaseManager. Reads and the clear take the user id from AppConfig at call time, while
 * a save takes it from the message object itself. getLastMessage builds on getMessageList and
 * picks the entry with the largest numeric send time.
 */
package com.qualatra.ora.database.notification;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;
import com.qualatra.ora.database.message.VehicleManagerMessageBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车管家消息service层
 *
 */
public class NotificationTableMgr {

    /**
     * 数据库管理
     */
    private DatabaseManager sqliteManage ;

    /**
     * Kept only to obtain the DatabaseManager in the constructor.
     */
    private Context mContext;

    /**
     * insert语句
     */
    private final String INSERT_VEHICLE_MANAGER = "INSERT INTO MESSAGE_NOTIFICATION_INFO" +
            "(KEYID,CONTENT,TITLE,SEND_TIME,MESSAGE_KEYID,TYPE,USER_ID) VALUES " +
            "('@KEYID@','@CONTENT@','@TITLE@','@SEND_TIME@','@MESSAGE_KEYID@','@TYPE@','@USER_ID@')";

    /**
     * 查询车管家消息语句
     * */
    private final String QUERY_MESSAGE_BY_USER_ID = "SELECT * FROM MESSAGE_NOTIFICATION_INFO WHERE " +
            "USER_ID ='@USER_ID@' ORDER BY CREATE_TIME DESC";

    /**
     * 根据用户id和消息id查找消息
     * */
    private final String QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID = "SELECT * FROM MESSAGE_NOTIFICATION_INFO " +
            "WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";

    /**
    * 清除当前用户消息<br>
     * 如果当前用户userId获取不到，则置为空<br>
     * */
    public static String CLEAR_MESSAGE = "DELETE FROM MESSAGE_NOTIFICATION_INFO WHERE USER_ID = '@USER_ID@'";

    /**
     * 删除消息
     * */
    public static String DETELE_VEHICLE_MANAGER_BY_ID = "DELETE FROM MESSAGE_NOTIFICATION_INFO WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";

    /**
     * 构造函数
     */
    public NotificationTableMgr(Context context) {
        this.mContext = context;
        // Every query, insert and delete in this class goes through this manager.
        sqliteManage = DatabaseManager.getInstance(this.mContext);
    }

    /***
	 * 清空数据库信息
	 * 
	 * @return
	 */
	public boolean clearMessageList(){
		boolean result = false;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// 如果为空，则置为""
		String userId = AppConfig.getInstance().getUserId();
		// A missing user id becomes "" so the delete targets rows stored with an empty USER_ID
		// instead of passing null into the template.
		userId = StringUtils.isEmpty(userId)?"":userId;
		try {
			hashMap.put("USER_ID", quoteLiteral(userId));
			String sql = SQLTool.getSql(CLEAR_MESSAGE, hashMap);
			// Any exception is swallowed and the method reports false.
			result = sqliteManage.excuteSql(sql);
		} catch (Exception e) {
          // 删除失败
		}
		return result;
	}

	/**
	 * 删除消息
	 * @param messageId
	 * @return
	 */
	public boolean deleteMessageById(String messageId) {
		// Null or empty ids return false without touching the database.
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}

		boolean result = false;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("MESSAGE_KEYID", quoteLiteral(messageId));
		try {
			// Unlike clearMessageList, this matches MESSAGE_KEYID across all users.
			String sql = SQLTool.getSql(DETELE_VEHICLE_MANAGER_BY_ID, hashMap);
			result = sqliteManage.excuteSql(sql);
		} catch (Exception e) {
			// 删除失败
		}

		return result;
	}

    /**
	 * 保存车管家消息
	 * 
	 * @param vehicleManagerMessageBo
	 * @return
	 */
	public boolean saveVehicleManager(VehicleManagerMessageBo vehicleManagerMessageBo) {
		
        if (vehicleManagerMessageBo == null) {
            return false;
        }
        
        // A fresh key per call, so saving the same message twice yields two rows sharing one
        // MESSAGE_KEYID.
        String keyId = UUIDGenerator.getUUID();
        HashMap<String, String> map = getMapData(vehicleManagerMessageBo,keyId);

        String sql = SQLTool.getSql(INSERT_VEHICLE_MANAGER, map);
        
        // Exceptions from building the SQL are not caught here and reach the caller.
        return sqliteManage.insert(sql);
	}
    
	/**
     * 查询车管家消息
     * @return
     */
    public VehicleManagerMessageBo getMessageById(String messageId){
        if (StringUtils.isEmpty(messageId)) {
            return null;
        }
        Cursor cursor = null;
        String userId = AppConfig.getInstance().getUserId();
		// Unlike getMessageList, no lookup happens without a user id.
		if(StringUtils.isEmpty(userId)){
			return null;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", quoteLiteral(userId));
		map.put("MESSAGE_KEYID", quoteLiteral(messageId));
        String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID_AND_MESSAGE_ID, map);
        VehicleManagerMessageBo vehicleManagerMessageBo = null;
		try {
			cursor = sqliteManage.query(sql);
			if (null != cursor) {
				// Columns are matched by name, so extra columns such as KEYID are read but
				// ignored.
				String[] name = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					// One object is reused across rows, so when duplicates match, the last row's
					// values win; with no rows the method returns null.
					if (vehicleManagerMessageBo == null) {
						vehicleManagerMessageBo = new VehicleManagerMessageBo();
					}
					for (int i = 0; i < name.length; i++) {
						String value = cursor.getString(cursor
								.getColumnIndexOrThrow(name[i]));
						if ("CONTENT".equals(name[i])) {
							vehicleManagerMessageBo.setContent(value);
						}else if ("TITLE".equals(name[i])) {
							vehicleManagerMessageBo.setTitle(value);
						}else if ("SEND_TIME".equals(name[i])) {
							vehicleManagerMessageBo.setSendTime(value);
						}else if ("MESSAGE_KEYID".equals(name[i])) {
							vehicleManagerMessageBo.setMessageId(value);
						}else if ("USER_ID".equals(name[i])) {
							vehicleManagerMessageBo.setUserId(value);
						}else if("TYPE".equals(name[i])){
							vehicleManagerMessageBo.setType(value);
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure midway may still return a partly filled object.
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return vehicleManagerMessageBo;
    }

	/**
	 * 返回最晚一个消息
	 * @return
	 */
	public VehicleManagerMessageBo getLastMessage(){
		List<VehicleManagerMessageBo> messageBos = getMessageList();
		if(messageBos==null||messageBos.size()==0){
			return null;
		}
		// Starting at 0 means only positive send times can win; for send times "100", "300", "200"
		// the loop picks the "300" message, and if none is positive the result is null.
		long time = 0;
		VehicleManagerMessageBo message = null;
		for(int i=0;i<messageBos.size();i++){
			VehicleManagerMessageBo bo = messageBos.get(i);
			// 如果当前值大于time，则返回该消息
			if(Long.parseLong(bo.getSendTime())>time){
				message = bo;
				time = Long.parseLong(bo.getSendTime());
			}
		}
		return message;
	}

    /**
     * 查询车管家消息
     * @return
     */
    public List<VehicleManagerMessageBo> getMessageList(){
        List<VehicleManagerMessageBo> vehicleManagerMessageBos = new ArrayList<VehicleManagerMessageBo>();
        HashMap<String, String> map = new HashMap<String, String>();
        // The user id is not normalized to "" here, unlike clearMessageList.
        map.put("USER_ID", quoteLiteral(AppConfig.getInstance().getUserId()));
        String sql = SQLTool.getSql(QUERY_MESSAGE_BY_USER_ID, map);
        Cursor cursor = null;
        try {
            // Reads through getDataCursor, whereas getMessageById uses query.
            cursor = sqliteManage.getDataCursor(sql);
            if(null != cursor) {
                while (cursor.moveToNext()) {
                    VehicleManagerMessageBo vehicleManagerMessageBo = new VehicleManagerMessageBo();
                    vehicleManagerMessageBo.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                    vehicleManagerMessageBo.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
                    vehicleManagerMessageBo.setSendTime(cursor.getString(cursor.getColumnIndex("SEND_TIME")));
                    vehicleManagerMessageBo.setMessageId(cursor.getString(cursor.getColumnIndex("MESSAGE_KEYID")));
                    vehicleManagerMessageBo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                    vehicleManagerMessageBo.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                    vehicleManagerMessageBos.add(vehicleManagerMessageBo);
                }
            }
        }catch (Exception e){

        }finally {
            if(null != cursor){
                cursor.close();
            }
        }
        // Never null: on error or no rows the list built so far, possibly empty, is returned.
        return vehicleManagerMessageBos;
    }

    /**
	 * 构建插入sql语句map
	 * @param bo
	 * @return
	 */
	private HashMap<String, String> getMapData(VehicleManagerMessageBo bo,String keyId){
		HashMap<String, String> map = new HashMap<String, String>();

		// The key is skipped when empty and is not quote-escaped.
		if(!StringUtils.isEmpty(keyId)){
			// 主键id
			map.put("KEYID", keyId);
		}
		// 内容
		map.put("CONTENT", quoteLiteral(bo.getContent()));
		// 标题
		map.put("TITLE", quoteLiteral(bo.getTitle()));
		// 接收时间
		map.put("SEND_TIME", quoteLiteral(bo.getSendTime()));
		// 消息id
		map.put("MESSAGE_KEYID", quoteLiteral(bo.getMessageId()));
		// 用户id
		map.put("USER_ID", quoteLiteral(bo.getUserId()));
		// 消息类型
		map.put("TYPE", quoteLiteral(bo.getType()));

		return map;
	}

	/**
	 * 转义单引号，用于sql字符串常量
	 * @param value
	 * @return
	 */
	private static String quoteLiteral(String value) {
		// Null passes through unchanged; for example "it's" becomes "it''s", which SQL reads back
		// as it's inside a quoted literal.
		return value == null ? null : value.replace("'", "''");
	}
}
