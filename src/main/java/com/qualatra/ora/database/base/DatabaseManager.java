/*
 * Wraps one SQLite database behind a process-wide singleton that keeps a write handle and a read
 * handle in static fields. getInstance builds the instance on first use and rebuilds it whenever
 * either handle has been closed, so callers fetch it again rather than holding it across
 * closeDataBase. Every write goes through the write handle and every query through the read
 * handle. Failures are logged and turned into false or a null cursor instead of being thrown to
 * the caller.
 */
package com.qualatra.ora.database.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;

public class DatabaseManager {
	/**
	 * SQLiteOpenHelper对象
	 **/
	private DatabaseHepler mDatabaseHepler = null;

	/** 数据读库 **/
	private static SQLiteDatabase mDatabaseRead = null;

	/**
	 * 数据库写库
	 **/
	private static SQLiteDatabase mDatabaseWrite = null;
	/** 操作类 唯一实例 **/
	private static DatabaseManager mDatabaseManager = null;

	/** 应用的上下文环境 **/
	private static Context mContext = null;

	private final String TAG = getClass().getSimpleName();

	/**
	 * 构造函数
	 */
	private DatabaseManager() {
		// Only SQLiteException is caught here; the static handles are then left as they were, and
		// every method checks for a null handle before using it.
		try {
			if(getDatabaseHepler()!=null){
				mDatabaseHepler = getDatabaseHepler(); // 获取SQLiteOpenHelper对象
				try{
					// If opening for writing throws, the readable handle is used for writes and
					// the error is only logged.
					mDatabaseWrite = mDatabaseHepler.getWritableDatabase(); // 获取数据读写权限
				}catch(Exception e){
					mDatabaseWrite = mDatabaseHepler.getReadableDatabase();
					LogUtils.eInfo(TAG, e.getMessage());
				}
				mDatabaseRead = mDatabaseHepler.getReadableDatabase();
			}
		} catch (SQLiteException e) { // 如果出错
			LogUtils.eInfo("DatabaseManager", "init error!");
			FileUtils.saveToFile("DatabaseManager==init error!");
		}
	}

	/**
	 * 静态方法获取单一实例对象
	 * 
	 * @param context
	 *            应用上下文
	 * @return DatabaseManager 单一实例对象
	 */
	public static DatabaseManager getInstance(Context context) {
		// The context is stored even when the existing instance is returned, but it only takes
		// effect when a new instance is built.
		mContext = context;
		if (mDatabaseManager == null) {
			mDatabaseManager = new DatabaseManager(); 	// 新建自身实例
		} else if(mDatabaseManager != null){
			// Rebuilds the instance once either handle has been closed, for example after
			// closeDataBase, which reopens both handles from a fresh helper.
			if((mDatabaseWrite != null && !mDatabaseWrite.isOpen())
					|| (mDatabaseRead != null && !mDatabaseRead.isOpen())){
				mDatabaseManager = new DatabaseManager(); 	// 新建自身实例
			}
		}
		return mDatabaseManager; // 返回自身实例
	}

	/**
	 * 获取数据库帮助类SQLiteOpenHelper
	 */
	private DatabaseHepler getDatabaseHepler() {

		// Each call builds a new helper for the same file name and version 20.
		return new DatabaseHepler(mContext, "gw_navinfo.db", null,
				20);

	}

	/**
	 * 关闭数据库
	 */
	public void closeDataBase() {
		
		// Closes each handle only if it is open, then the helper; a later getInstance sees a
		// closed handle and builds a new instance.
		if (mDatabaseWrite != null && mDatabaseWrite.isOpen()) {
			mDatabaseWrite.close();
		}
		if (mDatabaseRead != null && mDatabaseRead.isOpen()) {
			mDatabaseRead.close();
		}
		mDatabaseHepler.close();
	}
	
	/**
	 * Call beginTransaction, then setTransactionSuccessful once the writes succeed, then
	 * endTransaction, usually in a finally block; ending without marking success rolls the writes
	 * back. All three do nothing when there is no write handle.
	 */
	public void beginTransaction() {
		if(mDatabaseWrite != null){
			mDatabaseWrite.beginTransaction();
		}
	}
	public void setTransactionSuccessful() {
		if(mDatabaseWrite != null){
			mDatabaseWrite.setTransactionSuccessful();
		}
	}
	
	public void endTransaction() {
		if(mDatabaseWrite != null){
			mDatabaseWrite.endTransaction();
		}
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            sql语句
	 */
	public boolean excuteSql(String sql) {
		// Returns true only when the write handle exists, the SQL is non-empty and execSQL does
		// not throw; a null handle returns false with nothing logged.
		boolean flag = false;
		try {
			if (mDatabaseWrite != null){
				if(TextUtils.isEmpty(sql)){
					flag = false;
				}else{
					mDatabaseWrite.execSQL(sql);
					flag = true;
				}
			}
			
		} catch (Exception e) {
			flag = false;
			LogUtils.eInfo(TAG, e.getMessage());
		}
		return flag;
	}
	
	/**
	 * 
	 * 新增
	 * 
	 * @param sql
	 */
	public boolean insert(String sql)
	{
		// Gives the same result as excuteSql; the insert, delete and update names only label the
		// call.
		return excuteSql(sql);
	}
	
	/**
	 * 
	 * 删除
	 * @param sql
	 */
	public boolean delete(String sql)
	{
		return excuteSql(sql);
	}
	
	/**
	 * 
	 * 更新
	 * @param sql
	 */
	public boolean update(String sql)
	{
		return excuteSql(sql);
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            sql语句
	 */
	public boolean excuteSql(String sql, Object[] bindArgs) {
		// Works like the single-argument form, but the values in bindArgs fill the ? markers of
		// the statement, so they need no quoting.
		boolean flag = false;
		try {
			if (mDatabaseWrite != null){
				if(TextUtils.isEmpty(sql)){
					flag = false;
				}else{
					mDatabaseWrite.execSQL(sql, bindArgs);
					flag = true;
				}
			}
			
		} catch (Exception e) {
			flag = false;
			LogUtils.eInfo(TAG, e.getMessage());
		}
		return flag;
	}
	
	/**
	 * 
	 * 新增
	 * 
	 * @param sql
	 */
	public boolean insert(String sql, String[] selectionArgs)
	{
		// The string array is passed as the bindArgs of excuteSql.
		return excuteSql(sql, selectionArgs);
	}
	
	/**
	 * 
	 * 删除
	 * @param sql
	 */
	public boolean delete(String sql, String[] selectionArgs)
	{
		return excuteSql(sql, selectionArgs);
	}
	
	/**
	 * 
	 * 更新
	 * @param sql
	 */
	public boolean update(String sql, String[] selectionArgs)
	{
		return excuteSql(sql, selectionArgs);
	}

	/**
	 * 新增
	 * @param table	表名
	 * @param values 键值对数据
	 * @return result：true 操作数据库成功； false：数据库操作异常
	 */
	public boolean insert(String table, ContentValues values) {
		boolean flag = false;
			try {
				if (mDatabaseWrite != null){
					if(TextUtils.isEmpty(table)){
						flag = false;
					}else{
						// SQLiteDatabase.insert returns -1 on error, so a row id of -1 gives
						// false.
						flag = mDatabaseWrite.insert(table, null, values) != -1;
					}
				}
			} catch (Exception e) {
				flag = false;
				LogUtils.eInfo(TAG, e.getMessage());
			}
		return flag;
	}

	/**
	 * 删除
	 * 
	 * @param table
	 *            表名
	 * @param whereClause
	 *            where条件语句
	 * @param whereArgs
	 *            参数
	 * @return result：true 操作数据库成功； false：数据库操作异常
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		boolean flag = false;
			try {
				if (mDatabaseWrite != null){
					if(TextUtils.isEmpty(table)){
						flag = false;
					}else{
						// The number of deleted rows is discarded, so true means only that no
						// exception occurred, even if nothing matched.
						mDatabaseWrite.delete(table, whereClause, whereArgs);
						flag = true;
					}
				}
			} catch (Exception e) {
				flag = false;
				LogUtils.eInfo(TAG, e.getMessage());
			}
		return flag;
	}

	/**
	 * 更新
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            键值对数据
	 * @param whereClause
	 *            where条件语句
	 * @param selectionArgs
	 *            参数
	 */
	public boolean update(String table, ContentValues values,
			String whereClause, String[] selectionArgs) {
		boolean flag = false;
			try {
				if (mDatabaseWrite != null){
					if(TextUtils.isEmpty(table)){
						flag = false;
					}else{
						// As in delete, the count of changed rows is ignored, so true means only
						// that the call did not throw.
						mDatabaseWrite.update(table, values, whereClause,
								selectionArgs);
						flag = true;
					}
					
				}
			} catch (Exception e) {
				flag = false;
				LogUtils.eInfo(TAG, e.getMessage());
			}
		return flag;
	}
	
	
	
	/**
	 * 根据查询语句返回查询结果集
	 * @param sql sql语句
	 * @return Cursor 结果集
	 */
	public Cursor getDataCursor(String sql){
		Cursor mCursor = null;
		try {
			// Returns null for a null handle, empty SQL or a failed query; otherwise the caller
			// owns the cursor and must close it.
			if(mDatabaseRead != null){
				if(TextUtils.isEmpty(sql)){
					mCursor = null;
				}else{
					mCursor = mDatabaseRead.rawQuery(sql,null);
				}
			}
		} catch (Exception e) {
			LogUtils.eInfo(TAG, e.getMessage());
		}
		return mCursor;
	}
	
	public Cursor query(String sql)
	{
		return getDataCursor(sql);
	}

	/**
	 * 查询
	 * 
	 * @param table
	 *            表名
	 * @param columns
	 *            字段数组
	 * @param selection
	 *            where条件语句
	 * @param selectionArgs
	 *            参数
	 * 
	 * @param groupBy
	 *            GROUP BY string
	 * 
	 * @param having
	 *            HAVING string
	 * 
	 * @param orderBy
	 *            ORDER BY string
	 * 
	 * @return Cursor 查询结果集
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor mCursor = null;
			try {
				// A null read handle or a bad argument throws inside the try, so the result is
				// null after logging.
				mCursor = mDatabaseRead.query(table, columns, selection,
						selectionArgs, groupBy, having, orderBy);
			} catch (Exception e) {
				LogUtils.eInfo(TAG, e.getMessage());
			}
		return mCursor;
	}
}
