/*
 * Stores and reads the app's SSO account rows in the SSO_USER table through the shared
 * DatabaseManager, mapping each row to an SSOUserBo. Writes take two routes: parameterised
 * statements run by excuteSql, or the @NAME@ templates below filled by SQLTool.getSql from a map
 * of quote-escaped values and run by update. Reads funnel every cursor row through
 * handleSSOUseContent. The current user is found by session id, and updateAllSSOUserSessionId
 * blanks the session columns of every row.
 */
package com.qualatra.ora.database.ssouser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SSOUserTableMgr
 * 帐号用户表操作
 */
public class SSOUserTableMgr {
	
	private Context mContext;
	/**
	 * Taken from DatabaseManager.getInstance with the given context; mContext serves only this
	 * lookup.
	 */
	private DatabaseManager sqliteManage;
	
	
	private final String QUERY_SSO_USER_BY_USER_ID = 
			"SELECT * FROM SSO_USER WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	private final String QUERY_SSO_USER = 
			"SELECT * FROM SSO_USER";
	/**
	 * Has no WHERE clause, so it rewrites the session columns of every row in the table.
	 */
	private final String CLEAR_SSO_USER_SESSION_ID = 
			"UPDATE SSO_USER SET SSO_SESSION_ID ='@SSO_SESSION_ID@', SSO_SESSION_ID_EXPIRE_TIME ='@SSO_SESSION_ID_EXPIRE_TIME@', SSO_SESSION_ID_REFRESH_EXPIRE_TIME ='@SSO_SESSION_ID_REFRESH_EXPIRE_TIME@' ";
	
	private final String UPDATE_SSO_USER_SESSION_ID = 
			"UPDATE SSO_USER SET SSO_SESSION_ID ='@SSO_SESSION_ID@', SSO_SESSION_ID_EXPIRE_TIME ='@SSO_SESSION_ID_EXPIRE_TIME@', SSO_SESSION_ID_REFRESH_EXPIRE_TIME ='@SSO_SESSION_ID_REFRESH_EXPIRE_TIME@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	
	private final String UPDATE_SSO_USER_NICKNAME = 
	"UPDATE SSO_USER SET SSO_USER_NICK ='@SSO_USER_NICK@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	
	private final String UPDATE_SSO_USER_ICON_ID =
			"UPDATE SSO_USER SET SSO_USER_HEAD_IMG ='@SSO_USER_HEAD_IMG@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	
	private final String UPDATE_SSO_USER_SEX =
			"UPDATE SSO_USER SET SSO_USER_SEX ='@SSO_USER_SEX@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	
	
	private final String UPDATE_SSO_USER_BIRTHDAY = "UPDATE SSO_USER SET SSO_USER_BIRTHDAY ='@SSO_USER_BIRTHDAY@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	private final String UPDATE_SSO_USER_ACCOUNT
	="UPDATE SSO_USER SET SSO_PHONE ='@SSO_PHONE@' WHERE SSO_USER_ID ='@SSO_USER_ID@'";
	/**
	 * Read once in the constructor, so the single-field updates below target the user who was
	 * logged in when this instance was made, not any later login.
	 */
	private String userId;
	public SSOUserTableMgr(Context context) {
		this.mContext = context;
		sqliteManage = DatabaseManager.getInstance(mContext);
		userId = AppConfig.getInstance().getSSOuserId();
	}
	
	/**
	 * 保存用户：用户不存在则新增，存在则更新
	 * @param usereBo
	 * @return true:保存成功，false:保存失败
	 */
	public boolean saveSSOUser(SSOUserBo usereBo){
		
		if(usereBo == null)return false;
		if(StringUtils.isEmpty(usereBo.getSSOuserId()))return false;
		
		// Decides insert versus update by whether a row with this id exists; a new user still
		// needs a phone, or addSSOUser returns false.
		SSOUserBo tempBo = getSSOUser(usereBo.getSSOuserId());
		
		if(tempBo == null)
		{
			return addSSOUser(usereBo);
		}
		else
		{
			return updateSSOUser(usereBo);
		}
	}
	private boolean updateSSOUser(SSOUserBo ssoBo)
	{
		// Rewrites every profile and session column from the bo, so fields left empty in the bo
		// replace whatever the row held.
		String sql = "UPDATE SSO_USER SET TSP_USER_ID = ?," +
				"SSO_SESSION_ID = ?," +
				"SSO_USER_NICK = ?, " +
				"SSO_USER_SEX = ?, " +
				"SSO_USER_BIRTHDAY = ?, " +
				"SSO_USER_HEAD_IMG = ?," +
				"SSO_SESSION_ID_EXPIRE_TIME = ?," +
				"SSO_SESSION_ID_REFRESH_EXPIRE_TIME = ?," +
				"SSO_PHONE = ? " +
				"WHERE SSO_USER_ID = ?";
		
		Object[] args = new Object[]{
				ssoBo.getTSPuserId(),
				ssoBo.getSSOsessionId(),
				ssoBo.getSSOnickName(),
				ssoBo.getSSOUserSex(),
				ssoBo.getSSOUserBirthday(),
				StringUtils.isEmpty(ssoBo.getSSOheadImg()) || ssoBo.getSSOheadImg().endsWith("@!0") ? ssoBo.getSSOheadImg() : ssoBo.getSSOheadImg()+"@!0",
				ssoBo.getSSOsessionIdExpireTime(),
				ssoBo.getSSOsessionIdRefreshExpireTime(),
				ssoBo.getPhone(),
				ssoBo.getSSOuserId(),
		};
		
		return sqliteManage.excuteSql(sql,args);
	}
	private boolean addSSOUser(SSOUserBo ssoBo)
	{
		if(ssoBo == null)
		{
			return false;
		}
		
		// Both the phone and the user id are required for a new row; either one empty means
		// nothing is inserted.
		if(StringUtils.isEmpty(ssoBo.getPhone())
				||StringUtils.isEmpty(ssoBo.getSSOuserId())
				){
			return false;
		}
		
		String sql = "INSERT INTO SSO_USER(KEYID,SSO_USER_ID,TSP_USER_ID,SSO_USER_NICK, SSO_USER_SEX, SSO_USER_BIRTHDAY, SSO_PHONE, SSO_USER_HEAD_IMG, SSO_SESSION_ID,SSO_SESSION_ID_EXPIRE_TIME,SSO_SESSION_ID_REFRESH_EXPIRE_TIME ) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[]{
				UUIDGenerator.getUUID(),
				ssoBo.getSSOuserId(),
				ssoBo.getTSPuserId(),
				ssoBo.getSSOnickName(),
				ssoBo.getSSOUserSex(),
				ssoBo.getSSOUserBirthday(),
				ssoBo.getPhone(),
				StringUtils.isEmpty(ssoBo.getSSOheadImg()) ? ssoBo.getSSOheadImg() : ssoBo.getSSOheadImg()+"@!0",
				ssoBo.getSSOsessionId(),
				ssoBo.getSSOsessionIdExpireTime(),
				ssoBo.getSSOsessionIdRefreshExpireTime(),
		};
		
		return sqliteManage.excuteSql(sql,args);
	}
	
	
	public boolean updateSSOUserNickName(String nickName)
	{
		// Bound parameters carry the nickname, so it is not passed through quoteValue.
		String sql = "UPDATE SSO_USER SET SSO_USER_NICK =?" +
				"WHERE SSO_USER_ID =?";
		
		Object[] args = new Object[]{
				nickName,
				userId,
		};
		
		return sqliteManage.excuteSql(sql,args);
	}
	
	public boolean updateSSOUserByTSBUserID(String TSPUserID)
	{
		String sql = "UPDATE SSO_USER SET TSP_USER_ID =? " +
				"WHERE SSO_USER_ID =? ";
		
		Object[] args = new Object[]{
				TSPUserID,
				userId,
		};
		
		return sqliteManage.excuteSql(sql,args);
	}
	
	
	public boolean updateSSOUserAccount(String phone)
	{
		HashMap<String, String> userItem = new HashMap<String, String>();
		// Values are escaped before substitution; without that, a value such as O'Neil would end
		// the quoted literal early, while the escaped O''Neil stays inside it.
		userItem.put("SSO_PHONE", quoteValue(phone)) ;
		userItem.put("SSO_USER_ID", quoteValue(userId)) ;
		String sql = SQLTool.getSql(UPDATE_SSO_USER_ACCOUNT,
				userItem);
		return sqliteManage.update(sql);
	}
	public boolean updateSSOHeadImg(String headImg)
	{
		HashMap<String, String> userItem = new HashMap<String, String>();
		// Same suffix as on save, e.g. b.jpg is stored as b.jpg@!0; no avatar stays empty.
		userItem.put("SSO_USER_HEAD_IMG", quoteValue(StringUtils.isEmpty(headImg) ? headImg : headImg+"@!0")) ;
		userItem.put("SSO_USER_ID", quoteValue(userId)) ;
		String sql = SQLTool.getSql(UPDATE_SSO_USER_ICON_ID,
				userItem);
		return sqliteManage.update(sql);
	}
	
	
	public boolean updateSSOUserSex(String sex)
	{
		HashMap<String, String> userItem = new HashMap<String, String>();
		userItem.put("SSO_USER_SEX", quoteValue(sex)) ;
		userItem.put("SSO_USER_ID", quoteValue(userId)) ;
		String sql = SQLTool.getSql(UPDATE_SSO_USER_SEX,
				userItem);
		return sqliteManage.update(sql);
	}
	
	public boolean updateSSOUserBirthday(String birthday)
	{
		HashMap<String, String> userItem = new HashMap<String, String>();
		userItem.put("SSO_USER_BIRTHDAY", quoteValue(birthday)) ;
		userItem.put("SSO_USER_ID", quoteValue(userId)) ;
		String sql = SQLTool.getSql(UPDATE_SSO_USER_BIRTHDAY,
				userItem);
		return sqliteManage.update(sql);
	}
	
	
	
	/**
	 * Unlike the other single-field updates, this one takes the user id as an argument instead of
	 * using the stored userId.
	 */
	public boolean updateSSOUserSessionId(String sessionId,
			String sessionIdExpireTime,
			String sessionIdRefreshExpireTime,
			String SSOuserId){
		
		HashMap<String, String> userItem = new HashMap<String, String>();
		userItem.put("SSO_SESSION_ID", quoteValue(sessionId)) ;
		userItem.put("SSO_SESSION_ID_EXPIRE_TIME", quoteValue(sessionIdExpireTime)) ;
		userItem.put("SSO_SESSION_ID_REFRESH_EXPIRE_TIME", quoteValue(sessionIdRefreshExpireTime)) ;
		userItem.put("SSO_USER_ID", quoteValue(SSOuserId)) ;
		String sql = SQLTool.getSql(UPDATE_SSO_USER_SESSION_ID, userItem);
		return sqliteManage.update(sql);
	}
	
	
	public SSOUserBo getCurrentSSOUser()
	{
		Cursor cursor = null;
		String sql = "";
		List<SSOUserBo> userList = new ArrayList<SSOUserBo>();
		try {
			sql = QUERY_SSO_USER;
			// Loads all rows; a failure while reading is printed and swallowed, and the rows read
			// so far are still scanned below.
			cursor = sqliteManage.query(sql);
			if(cursor != null){
				SSOUserBo ssoUser = null;
				String[] columnName = cursor.getColumnNames();
				while(cursor.moveToNext()){
					ssoUser = new SSOUserBo();
					handleSSOUseContent(ssoUser,columnName,cursor);
					userList.add(ssoUser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null)
			{
				// Closing happens in finally so the cursor is released even when reading throws.
				cursor.close();
			}
		}
		
		// the first user that still holds a session is the current one
		for (int i = 0; i < userList.size(); i++) {
			SSOUserBo ssoUserbo = userList.get(i);
			if(!StringUtils.isEmpty(ssoUserbo.getSSOsessionId())){
				return ssoUserbo;
			}
		}
		
		// Returned when no row holds a non-empty session id, including an empty table.
		return null;
	}
	/**
	 * 根据用户ID查询用户信息
	 * @param ssoUserId
	 * @return
	 */
	public SSOUserBo getSSOUser(String ssoUserId){
		
		if(StringUtils.isEmpty(ssoUserId))return null;
		
		Cursor cursor = null;
		
		SSOUserBo userInfo = null ;
		HashMap<String, String> userItem = new HashMap<String, String>();
		userItem.put("SSO_USER_ID", quoteValue(ssoUserId)) ;
		// The id is escaped before it goes into the quoted WHERE literal.
		String sql = SQLTool.getSql(QUERY_SSO_USER_BY_USER_ID, userItem);
		
		
		cursor = sqliteManage.query(sql) ;
		if(cursor != null){
			String[] columnName = cursor.getColumnNames();
			// If several rows share the id, they fill the same bo in turn; because empty columns
			// are skipped, a later row's blank value keeps the earlier row's value.
			while(cursor.moveToNext()){
				if(userInfo == null){
					userInfo = new SSOUserBo();
				}
				
				handleSSOUseContent(userInfo,columnName,cursor);
			}
			
			cursor.close();
		}
	
		// Null when the id is empty or no row matches.
		return userInfo;
	}
	/**
	 * Copies each named column of the cursor's current row into the matching bo setter; unlisted
	 * columns such as KEYID are ignored.
	 */
	private void handleSSOUseContent(SSOUserBo userInfo,String[] columnName,Cursor cursor)
	{
		for (String name : columnName) {
			String nameValue = null;
			try {
				// A column whose read throws SQLiteException is treated like an empty one and
				// skipped.
				nameValue= cursor.getString(cursor.getColumnIndexOrThrow(name));
			} catch (SQLiteException e) {
			}
			
			// Empty values are skipped, so the bo keeps its prior value for that field rather than
			// being set to an empty string.
			if(StringUtils.isEmpty(nameValue))
				continue;
			
			if("SSO_PHONE".equals(name)){
				userInfo.setPhone(nameValue);
			}
			else if ("SSO_USER_ID".equals(name)) {
				userInfo.setSSOuserId(nameValue);
			}else if ("TSP_USER_ID".equals(name)) {
				userInfo.setTSPuserId(nameValue);
			}else if ("SSO_SESSION_ID".equals(name)) {
				userInfo.setSSOsessionId(nameValue);
			}
			else if ("SSO_SESSION_ID_EXPIRE_TIME".equals(name)) {
				userInfo.setSSOsessionIdExpireTime(nameValue);
			}
			else if ("SSO_SESSION_ID_REFRESH_EXPIRE_TIME".equals(name)) {
				userInfo.setSSOsessionIdRefreshExpireTime(nameValue);
			}
			else if ("SSO_USER_NICK".equals(name)) {
				userInfo.setSSOnickName(nameValue);
			}
			else if ("SSO_USER_HEAD_IMG".equals(name)) {
				userInfo.setSSOheadImg(nameValue);
			}
			else if ("SSO_USER_SEX".equals(name)) {
				userInfo.setSSOUserSex(nameValue);
			}
			else if ("SSO_USER_BIRTHDAY".equals(name)) {
				userInfo.setSSOUserBirthday(nameValue);
			}
		}
		
		
	}
	
	public boolean updateAllSSOUserSessionId(){
		
		HashMap<String, String> userItem = new HashMap<String, String>();
		// These literals go in without quoteValue; the session id becomes empty and both expire
		// times become 0, so getCurrentSSOUser then finds no user.
		userItem.put("SSO_SESSION_ID", "") ;
		userItem.put("SSO_SESSION_ID_EXPIRE_TIME", "0") ;
		userItem.put("SSO_SESSION_ID_REFRESH_EXPIRE_TIME", "0") ;
		String sql = SQLTool.getSql(CLEAR_SSO_USER_SESSION_ID, userItem);
		return sqliteManage.update(sql);
	}
	
	private static String quoteValue(String value) {
		// Doubles each single quote so the value stays inside the '...' literal of a template;
		// null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
