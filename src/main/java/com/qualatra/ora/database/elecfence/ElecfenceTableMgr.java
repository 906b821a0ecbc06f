/*
 * Reads and writes rows of the ELECFENCE table, converting between cursor rows and ElecfenceBo
 * objects that hold a name, longitude, latitude, radius, valid flag, address, VIN and owning user.
 * Every statement comes from a string template whose @KEY@ markers are filled by buildSql, which
 * doubles single quotes in each value first. Saving goes through saveElecfence, which looks the
 * row up by user and ID and then calls addElecfence or updateElecfence. When the saved record is
 * valid, both of those first set VALID to 0 on all rows of the user held by AppConfig. List reads
 * swallow errors and return whatever rows they managed to build.
 */
package com.qualatra.ora.database.elecfence;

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

public class ElecfenceTableMgr
{

	/**
	 * Obtained once in the constructor from DatabaseManager.getInstance; every query, insert,
	 * update and delete in this class runs through it.
	 */
	private DatabaseManager			sqliteManage;
	private Context					mContext;
	
	public ElecfenceTableMgr(Context context)
	{
		this.mContext = context;
		sqliteManage = DatabaseManager.getInstance(mContext);
	}
	
	/**
	 * 根据用户ID获取围栏信息
	 */
	public List<ElecfenceBo> getElecfenceList(String userId)
	{
		// Rows are appended in the order the query returns them, newest CREATE_TIME first; a user
		// with no rows gets an empty list.
		List<ElecfenceBo> tmpList = new ArrayList<ElecfenceBo>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", userId);
		String selectListSql = buildSql(GET_ELECFENCE_LIST, map);
		Cursor tmpCursor = null;
		try
		{
			// Any exception thrown while reading ends the loop through the empty catch below, for
			// example a null or non-numeric LAST_UPDATE, LON, LAT or CREATE_TIME. The caller then
			// gets only the rows built before that row, with no sign of the error.
			tmpCursor = sqliteManage.getDataCursor(selectListSql);
			while (tmpCursor.moveToNext())
			{
				ElecfenceBo entity = new ElecfenceBo();
				entity.setId(tmpCursor.getString(tmpCursor.getColumnIndex("ID")));
				entity.setName(tmpCursor.getString(tmpCursor.getColumnIndex("NAME")));
				entity.setLastUpdate(Long.parseLong(tmpCursor.getString(tmpCursor.getColumnIndex("LAST_UPDATE"))));
				try
				{
					// Integer.parseInt throws NumberFormatException for null as well as for
					// non-numeric text, so either case stores 0 instead of abandoning the row.
					entity.setValid(Integer.parseInt(tmpCursor.getString(tmpCursor.getColumnIndex("VALID"))));
				}
				catch(NumberFormatException e)
				{
					entity.setValid(0);
				}
				entity.setLon(Double.parseDouble(tmpCursor.getString(tmpCursor.getColumnIndex("LON"))));
				entity.setLat(Double.parseDouble(tmpCursor.getString(tmpCursor.getColumnIndex("LAT"))));
				try
				{
					// An unparsable or null radius falls back to 15. For example, a stored "15.5"
					// is not an int, so it also ends up as 15 through this catch, not through
					// rounding.
					entity.setRadius((Integer.parseInt(tmpCursor.getString(tmpCursor.getColumnIndex("RADIUS")))));
				}
				catch (NumberFormatException e)
				{
					entity.setRadius(15);
				}
				entity.setDescription(tmpCursor.getString(tmpCursor.getColumnIndex("DESCRIPTION")));
				entity.setAddress(tmpCursor.getString(tmpCursor.getColumnIndex("ADDRESS")));
				entity.setCreateTime(Long.parseLong(tmpCursor.getString(tmpCursor.getColumnIndex("CREATE_TIME"))));
				entity.setVin(tmpCursor.getString(tmpCursor.getColumnIndex("VIN")));
				entity.setUserId(tmpCursor.getString(tmpCursor.getColumnIndex("USER_ID")));
				tmpList.add(entity);
			}
		}
		catch(Exception exception)
		{
		}
		finally
		{
			if (tmpCursor != null)
			{
				tmpCursor.close();
			}
		}
		return tmpList;
	}

	/**
	 * 根据VIN获取围栏信息
	 */
	public List<ElecfenceBo> getElecfenceListByVin(String vin)
	{
		List<ElecfenceBo> tmpList = new ArrayList<ElecfenceBo>();
		HashMap<String, String> map = new HashMap<String, String>();
		// Results are limited to the user held by AppConfig rather than one passed in. Both values
		// are turned from null or empty into an empty string, so buildSql never receives null
		// here.
		String userId = AppConfig.getInstance().getUserId();
		if(TextUtils.isEmpty(vin))
		{
			vin = "";
		}
		if(TextUtils.isEmpty(userId))
		{
			userId = "";
		}
		map.put("USER_ID", userId);
		map.put("VIN", vin);
		String selectListSql = buildSql(GET_ELECFENCE_LIST_BY_VIN, map);
		Cursor tmpCursor = null;
		try
		{
			// Row mapping matches getElecfenceList, including the 0 and 15 fallbacks and the
			// partial list returned on any other exception.
			tmpCursor = sqliteManage.getDataCursor(selectListSql);
			while (tmpCursor.moveToNext())
			{
				ElecfenceBo entity = new ElecfenceBo();
				entity.setId(tmpCursor.getString(tmpCursor.getColumnIndex("ID")));
				entity.setName(tmpCursor.getString(tmpCursor.getColumnIndex("NAME")));
				entity.setLastUpdate(Long.parseLong(tmpCursor.getString(tmpCursor.getColumnIndex("LAST_UPDATE"))));
				try
				{
					entity.setValid(Integer.parseInt(tmpCursor.getString(tmpCursor.getColumnIndex("VALID"))));
				}
				catch(NumberFormatException e)
				{
					entity.setValid(0);
				}
				entity.setLon(Double.parseDouble(tmpCursor.getString(tmpCursor.getColumnIndex("LON"))));
				entity.setLat(Double.parseDouble(tmpCursor.getString(tmpCursor.getColumnIndex("LAT"))));
				try
				{
					entity.setRadius((Integer.parseInt(tmpCursor.getString(tmpCursor.getColumnIndex("RADIUS")))));
				}
				catch (NumberFormatException e)
				{
					entity.setRadius(15);
				}
				entity.setDescription(tmpCursor.getString(tmpCursor.getColumnIndex("DESCRIPTION")));
				entity.setAddress(tmpCursor.getString(tmpCursor.getColumnIndex("ADDRESS")));
				entity.setCreateTime(Long.parseLong(tmpCursor.getString(tmpCursor.getColumnIndex("CREATE_TIME"))));
				entity.setVin(tmpCursor.getString(tmpCursor.getColumnIndex("VIN")));
				entity.setUserId(tmpCursor.getString(tmpCursor.getColumnIndex("USER_ID")));
				tmpList.add(entity);
			}
		}
		catch(Exception exception)
		{
		}
		finally
		{
			if (tmpCursor != null)
			{
				tmpCursor.close();
			}
		}
		return tmpList;
	}
	
	/**
	 * 删除VIN对应的电子围栏信息
	 * @param vin
	 * 车辆VIN码
	 * @return 删除是否成功
	 */
	public boolean clearElecfenceByVin(String vin)
	{
		boolean flag = false;
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = AppConfig.getInstance().getUserId();
		if(TextUtils.isEmpty(vin))
		{
			vin = "";
		}
		if(TextUtils.isEmpty(userId))
		{
			userId = "";
		}
		try
		{
			map.put("USER_ID", userId);
			map.put("VIN", vin);
			String deleteAllSql = buildSql(DETELE_ELECFENCE_BY_VIN, map);
			// Returns whatever excuteSql reports, and an exception from building or running the
			// statement becomes false. Rows with this VIN that belong to other users are left in
			// place.
			flag = sqliteManage.excuteSql(deleteAllSql);
		}
		catch(Exception e)
		{
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 删除ID对应的电子围栏信息
	 * @param id
	 * 电子围栏ID
	 * @return 删除是否成功
	 */
	public boolean deleteElecfence(String id)
	{
		boolean flag = false;
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the VIN delete, userId and id are passed on unchanged, so a null value reaches
		// buildSql as null.
		String userId = AppConfig.getInstance().getUserId();
		try
		{
			map.put("USER_ID", userId);
			map.put("ID", id);
			String deleteAllSql = buildSql(DETELE_ELECFENCE_BY_ID, map);
			flag = sqliteManage.excuteSql(deleteAllSql);
		}
		catch(Exception e)
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * 新增或修改电子围栏的通用保存接口
	 * @param bo
	 */
	public boolean saveElecfence(ElecfenceBo bo)
	{
		if(bo == null)
		{
			return false;
		}
		// The missing owner is filled in on the caller's own object, so the change stays visible
		// to the caller after return.
		if(StringUtils.isEmpty(bo.getUserId()))
		{
			bo.setUserId(AppConfig.getInstance().getUserId());
		}
		if(!StringUtils.isEmpty(bo.getUserId()) && !StringUtils.isEmpty(bo.getVin()) && !StringUtils.isEmpty(bo.getId()))
		{
			// The lookup keys only on user and ID. A null result leads to an insert, whether no
			// row matched or the query failed.
			ElecfenceBo elecfence = getElecfence(bo.getUserId(), bo.getId());
			if(elecfence == null)
			{
				return addElecfence(bo);
			}
			else 
			{
				// The stored row is passed along so updateElecfence can copy its creation time
				// into bo.
				return updateElecfence(bo, elecfence);
			}
		}
		else 
		{
			return false;
		}
		
	}
	
	/**
	 * 新增电子围栏存入数据库中
	 * @param bo
	 */
	private boolean addElecfence(ElecfenceBo bo)
	{
		if(bo == null)
		{
			return false;
		}
		
		if(StringUtils.isEmpty(bo.getUserId()) || StringUtils.isEmpty(bo.getVin()) || StringUtils.isEmpty(bo.getId()))
		{
			return false;
		}
		else 
		{
			if(bo.getValid() == 1)
			{
				//新增有效的电子围栏时，需要把其余有效的标志为无效
				updateElecfenceValid();
			}
			// getMapData type 0 adds a fresh UUID as KEYID. The clearing above runs before this
			// insert, so it cannot reset the new row's VALID=1.
			String insertSQL = buildSql(INSERT_ELECFENCE, getMapData(bo, 0));
			return sqliteManage.insert(insertSQL);
		}
	}
	
	/**
	 * 根据用户ID和围栏ID获取对应的电子围栏
	 * @param userId
	 * @param keyId
	 */
	private ElecfenceBo getElecfence(String userId, String keyId)
	{
		if(!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(keyId))
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("USER_ID", userId);
			map.put("ID", keyId);
			String selectSql = buildSql(QUERY_ELECFENCE_BY_ID, map);
			Cursor cursor = null;
			try
			{
				// Uses query rather than getDataCursor; a null cursor skips mapping and the method
				// returns null.
				cursor = sqliteManage.query(selectSql);
				if (null != cursor)
				{
					String[] columnNames = cursor.getColumnNames();
					ElecfenceBo bo = null;
					// If several rows match, each one overwrites the same object and the last row
					// wins. With no rows, bo stays null and null is returned.
					while (cursor.moveToNext())
					{
						if (null == bo)
						{
							bo = new ElecfenceBo();
						}
						// Columns are matched by name, so any column not listed below, such as
						// KEYID, is read but ignored.
						for (String column : columnNames)
						{
							String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
							if ("ID".equals(column))
							{
								bo.setId(value);
							}
							else if ("NAME".equals(column))
							{
								bo.setName(value);
							}
							else if ("LAST_UPDATE".equals(column))
							{
								// A null or non-numeric value here throws out to the catch, which
								// prints the trace and returns null; saveElecfence would then
								// insert instead of update.
								bo.setLastUpdate(Long.parseLong(value));
							}
							else if ("VALID".equals(column))
							{
								try
								{
									bo.setValid(Integer.parseInt(value));
								}
								catch(NumberFormatException e)
								{
									bo.setValid(0);
								}
							}
							else if ("LON".equals(column))
							{
								bo.setLon(Double.parseDouble(value));
							}
							else if ("LAT".equals(column))
							{
								bo.setLat(Double.parseDouble(value));
							}
							else if ("RADIUS".equals(column))
							{
								try
								{
									
									bo.setRadius((Integer.parseInt(value)));
								}
								catch(NumberFormatException e)
								{
									bo.setRadius(15);
								}
								
							}
							else if ("DESCRIPTION".equals(column))
							{
								bo.setDescription(value);
							}
							else if ("ADDRESS".equals(column))
							{
								bo.setAddress(value);
							}
							else if ("CREATE_TIME".equals(column))
							{
								bo.setCreateTime(Long.parseLong(value));
							}
							else if ("VIN".equals(column))
							{
								bo.setVin(value);
							}
							else if ("USER_ID".equals(column))
							{
								bo.setUserId(value);
							}
						}
					}
					return bo;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 更新电子围栏
	 * @param newBo
	 * @param oldbo
	 */
	private boolean updateElecfence(ElecfenceBo newBo, ElecfenceBo oldbo)
	{
		if(newBo == null)
		{
			return false;
		}
		
		if(StringUtils.isEmpty(newBo.getUserId()) || StringUtils.isEmpty(newBo.getVin()) || StringUtils.isEmpty(newBo.getId()))
		{
			return false;
		}
		else 
		{
			// Clearing runs before the UPDATE so the row being saved keeps VALID=1. If it ran
			// afterwards, that row would be reset to 0 along with the rest.
			if(newBo.getValid() == 1)
			{
				updateElecfenceValid();
			}
			//修改后创建时间不发生变化
			newBo.setCreateTime(oldbo.getCreateTime());
			
			// The UPDATE sets NAME through CREATE_TIME and matches on ID and USER_ID, so it leaves
			// the row's VIN unchanged.
			String sqlStr = buildSql(UPDATE_ELECFENCE, getMapData(newBo, 3));
			return sqliteManage.update(sqlStr);
		}
	}
	
	/**
	 * 把当前用户的所有围栏改为无效
	 */
	private void updateElecfenceValid()
	{
		HashMap<String, String> newMap = new HashMap<String, String>();
		// The rows affected belong to the AppConfig user, which may differ from the user ID on the
		// record being saved. The update's result is not checked.
		String userId = AppConfig.getInstance().getUserId();
		if(TextUtils.isEmpty(userId))
		{
			userId = "";
		}
		newMap.put("VALID", String.valueOf(0));
		newMap.put("USER_ID", userId);
		String sqlStr = buildSql(UPDATE_ELECFENCE_VALID, newMap);
		sqliteManage.update(sqlStr);
	}
	
	/**
	 * 将参数值中的单引号转义后生成sql语句
	 * @param template
	 * @param map
	 */
	private String buildSql(String template, HashMap<String, String> map)
	{
		// Every single quote in each value is doubled before substitution, because the templates
		// wrap markers in single quotes. For example, Joe's car becomes Joe''s car, which SQL
		// reads back as Joe's car. Null values stay null.
		HashMap<String, String> quoted = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String value = entry.getValue();
			quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
		}
		return SQLTool.getSql(template, quoted);
	}
	
	/**
	 * 设置更新或新增sql语句缺省参数
	 * @param bo
	 * @param type
	 */
	private HashMap<String, String> getMapData(ElecfenceBo bo, int type)
	{
		HashMap<String,String> map = new HashMap<String,String>();
		// Type 0 supplies insert values and type 3 supplies update values, each including a freshly
		// generated KEYID. Any other type returns an empty map.
		switch(type)
		{
			// Numbers become text through String.valueOf, so lon 116.4 gives "116.4" and radius 15
			// gives "15". Null string fields stay null in the map.
			case 0:
				map.put("KEYID", UUIDGenerator.getUUID());
				map.put("NAME", bo.getName());
				map.put("LAST_UPDATE", String.valueOf(bo.getLastUpdate()));
				map.put("VALID", String.valueOf(bo.getValid()));
				map.put("LON", String.valueOf(bo.getLon()));
				map.put("LAT", String.valueOf(bo.getLat()));
				map.put("RADIUS", String.valueOf(bo.getRadius()));
				map.put("DESCRIPTION", bo.getDescription());
				map.put("ADDRESS", bo.getAddress());
				map.put("CREATE_TIME", String.valueOf(bo.getCreateTime()));
				map.put("VIN", bo.getVin());
				map.put("ID", bo.getId());
				map.put("USER_ID", bo.getUserId());
				break;
			case 3:
				map.put("KEYID", UUIDGenerator.getUUID());
				map.put("ID", bo.getId());
				map.put("NAME", bo.getName());
				map.put("LAST_UPDATE", String.valueOf(bo.getLastUpdate()));
				map.put("VALID", String.valueOf(bo.getValid()));
				map.put("LON", String.valueOf(bo.getLon()));
				map.put("LAT", String.valueOf(bo.getLat()));
				map.put("RADIUS", String.valueOf(bo.getRadius()));
				map.put("DESCRIPTION", bo.getDescription());
				map.put("ADDRESS", bo.getAddress());
				map.put("CREATE_TIME", String.valueOf(bo.getCreateTime()));
				map.put("VIN", bo.getVin());
				map.put("USER_ID", bo.getUserId());
				break;
		}
		return map;
	}
	
	/**
	 * All thirteen values are written as quoted text literals, so numeric columns also receive
	 * strings such as '15'.
	 */
	private final String INSERT_ELECFENCE = "INSERT INTO ELECFENCE(" + 
											"KEYID,ID,NAME,LAST_UPDATE,VALID,LON,LAT,RADIUS,"
											+ "DESCRIPTION,ADDRESS,CREATE_TIME,VIN,USER_ID)"
											+ " VALUES ('@KEYID@','@ID@','@NAME@','@LAST_UPDATE@','@VALID@','@LON@','@LAT@','@RADIUS@'," +
											"'@DESCRIPTION@','@ADDRESS@','@CREATE_TIME@','@VIN@','@USER_ID@')";
	
	private final String UPDATE_ELECFENCE = "UPDATE ELECFENCE SET " + "NAME='@NAME@',LAST_UPDATE='@LAST_UPDATE@',VALID='@VALID@',LON='@LON@',LAT='@LAT@',"
											+ "RADIUS='@RADIUS@',DESCRIPTION='@DESCRIPTION@',ADDRESS='@ADDRESS@',CREATE_TIME='@CREATE_TIME@'" +
											"WHERE ID='@ID@' AND USER_ID ='@USER_ID@'";
	
	/**
	 * Used by getElecfence to find an existing row before saving.
	 */
	private final String QUERY_ELECFENCE_BY_ID = "SELECT * FROM ELECFENCE WHERE " + "USER_ID ='@USER_ID@' AND ID = '@ID@'";
	
	/**
	 * Both list queries return rows newest first by CREATE_TIME.
	 */
	public static String GET_ELECFENCE_LIST = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' ORDER BY CREATE_TIME DESC";
	
	public static String GET_ELECFENCE_LIST_BY_VIN = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@' ORDER BY CREATE_TIME DESC";
	
	public static String MOTIFY_ELECFENCE_LIST_BY_VIN = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@'";
	
	/**
	 * Sets the flag on every row of one user, whatever its VIN.
	 */
	private final String UPDATE_ELECFENCE_VALID = "UPDATE ELECFENCE SET " + "VALID='@VALID@'"
				+ "WHERE USER_ID ='@USER_ID@'";
	
	/**
	 * Both deletes are scoped to one user, so another user's rows with the same VIN or ID are
	 * kept.
	 */
	public static String DETELE_ELECFENCE_BY_VIN = "DELETE FROM ELECFENCE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
	
	public static String DETELE_ELECFENCE_BY_ID = "DELETE FROM ELECFENCE WHERE USER_ID ='@USER_ID@' AND ID = '@ID@'";
}
