/*
 * Holds one process-wide manager that opens a per-user encrypted greenDAO database and hands every
 * key and log operation to a background task. setDownLoadPlace must run first: it closes any open
 * database, opens the one for the given name with a password obtained through JNIUtils, and fills
 * userDao and LogDao. Every other public method checks the matching DAO, and while it is null it
 * logs or returns a fixed value and starts no task. Results reach callers only through the
 * listener or finish callback each task is given. close() releases the session and helper and
 * nulls both DAOs, so later calls fall back to those guards.
 */
package quatefen.com.kostalblekey.DBManager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import quatefen.com.kostalblekey.Task.DeleteKeyTask;
import quatefen.com.kostalblekey.Task.KeyCountCallback;
import quatefen.com.kostalblekey.Task.QueryKeyCountTask;
import quatefen.com.kostalblekey.Task.QueryKeyListTask;
import quatefen.com.kostalblekey.Task.QueryListSuccessfully;
import quatefen.com.kostalblekey.Task.QueryUsingKeySuccessfully;
import quatefen.com.kostalblekey.Task.QueryUsingKeyTask;
import quatefen.com.kostalblekey.Task.UpdateAllCarKeysTask;
import quatefen.com.kostalblekey.Task.UpdateAllShareKeysTask;
import quatefen.com.kostalblekey.Task.UpdateOneKeyTask;
import quatefen.com.kostalblekey.Task.UseKeyTask;
import quatefen.com.kostalblekey.Task.taskfinish;
import quatefen.com.kostalblekey.TaskForLog.DeleteLogTask;
import quatefen.com.kostalblekey.TaskForLog.DeleteSomeLogsTask;
import quatefen.com.kostalblekey.TaskForLog.InsertLogTask;
import quatefen.com.kostalblekey.TaskForLog.QueryListLogSuccessfully;
import quatefen.com.kostalblekey.TaskForLog.QueryLogTask;
import quatefen.com.kostalblekey.Utils.DebugLog;
import quatefen.com.kostalblekey.Utils.PermissionUtils2;
import quatefen.com.kostalblekey.kostaljni.JNIUtils;

public class NetManager {
    /**
     * 次管理器的生成，创建，及所有，DB的操作，都需要使用经理出
     * 例如，NetManager netManager = NetManager.getInstance( 程序空间 );
     * netManager.Getxxxxxx();
     * netManager.Insertxxxx();
     * netManager.update();
     * 在使用完成，最好，关闭管理器
     * netManager.close();
     * 用到了那个功能，就调用哪个方法
     */

    private static NetManager mNetManager = null;
    /**
     * Holds the application context, not the caller's, because the singleton outlives any activity
     * that created it.
     */
    protected Context mContext;
    /**
     * Created only by setDownLoadPlace and released by close().
     */
    DaoMaster.DevOpenHelper devOpenHelper;
    DaoSession daoSession;
    private Gson gson;
    private boolean bContain;
    private QueryListSuccessfully queryInterface;
	public static final int REQUEST_READ_PHONE_STATE= 1;
    /**
     * 对指定的表进行操作，需要操作
     * 才进行赋值
     */
    GreenDaoUserKeyDao userDao = null;
    /**
     * Both DAOs stay null until setDownLoadPlace succeeds; that null is what the guards in each
     * operation test.
     */
    LogEntityDao LogDao = null;

    private JNIUtils dbJni = null;
    /**
     * Read once in the constructor and used as the database password on API 23+; the value "error"
     * is treated as a failure to get one.
     */
    private String dbps = null;

    /**
     * 返回一个当前表的操作句柄
     */
    public static NetManager getInstance(Context context)
    {
        // The first caller's context builds the instance; contexts passed later are ignored.
        if (mNetManager == null)
        {
            mNetManager = new NetManager(context);
        }
        return mNetManager;
    }

    private NetManager(Context context) {
        this.mContext = context.getApplicationContext();
        gson = new Gson();
        dbJni = new JNIUtils();
        dbps = dbJni.GetLoaclString(mContext);

        // Runtime permissions exist only from API 23; a missing grant triggers a request but does
        // not stop construction.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils2.requestPermission(mContext,"com.quatefen.BLE.READ_PHONE_STATE");
                DebugLog.log("位置权限没有",this.mContext,"DBManager");
            }
        }
    }
    /**
     * 获取当前的数据库所有的数据
     */
    public void GetKeyDta(QueryListSuccessfully results)
    {
        // With no database opened, results is never called.
        if(userDao==null)
        {
            DebugLog.log("GetKeyDta  userDao ==  nulls",this.mContext,"DBManager");
            return;
        }
        // The query runs with userDao as the task argument and reports through results only if one
        // was given.
        QueryKeyListTask task = new QueryKeyListTask(this.mContext);
        if (results != null)
        {
            task.setListener(results);
        }
        task.execute(userDao);
    }

    /**
     * Deletion runs in a task and finish is called from it, not from this method.
     */
    public void DeleteOneKey(GreenDaoUserKey key,taskfinish finish)
    {
        if(userDao==null)
        {
            DebugLog.log("DeleteOneKey  userDao ==  nulls",this.mContext,"DBManager");
            return;
        }
        DeleteKeyTask deleteKeyTask = new DeleteKeyTask(this.mContext,key);
        deleteKeyTask.setOnFinish(finish);
        deleteKeyTask.execute(userDao);
    }

    public void usethiskey(GreenDaoUserKey key ,taskfinish finish)
    {
        if(userDao==null)
        {
            DebugLog.log("usethiskey  userDao ==  nulls",this.mContext,"DBManager");
            return;
        }
        UseKeyTask userKeyTask = new UseKeyTask(this.mContext,key);
        userKeyTask.setOnFinish(finish);
        userKeyTask.execute(userDao);
    }

    public void GetKeyCount(KeyCountCallback callback)
    {
        // Long.MAX_VALUE stands for "no database open" so the callback still fires.
        if(userDao==null)
        {
            if(callback!=null)
            callback.setCount(Long.MAX_VALUE);
            return;
        }
        QueryKeyCountTask keyCountTask = new QueryKeyCountTask(mContext);
        if(callback!=null)
            keyCountTask.setListener(callback);
        keyCountTask.execute(userDao);
    }
    public void GetUsingKey(QueryUsingKeySuccessfully callback)
    {
        // Reports no key and 0 when no database is open, again so the callback still fires.
        if(userDao==null)
        {
            if(callback!=null)
            callback.GetUsingKeySuccessfully(null,0L);
            return;
        }
        QueryUsingKeyTask usingKeyTask = new QueryUsingKeyTask(mContext);
        if(callback!=null)
            usingKeyTask.setListener(callback);
        usingKeyTask.execute(userDao);
    }


    public void updateOneKey(String newUserkey,taskfinish finish)
    {
        if(userDao==null)
        {
            DebugLog.log("updateOneKey  userDao ==  nulls",this.mContext,"DBManager");
            return;
        }
        UpdateOneKeyTask updateOneKeyTask = new UpdateOneKeyTask(this.mContext,newUserkey);
        updateOneKeyTask.setOnFinish(finish);
        updateOneKeyTask.execute(userDao);
    }


    /**
     * Returns 1 for a null name, 2 when the password lookup gave "error", and 0 otherwise.
     */
    public int setDownLoadPlace(String name) { //设置存储用户的文件名称

        Log.e("jdoe","name is "+name);

        if(name==null) return 1;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils2.requestPermission(mContext,"com.quatefen.BLE.READ_PHONE_STATE");
                DebugLog.log("checkSelfPermission",this.mContext,"DBManager");
                // The database stays unopened here while 0 is returned, the same value as success.
                return 0;//没有施请成功
            }
            // Uses the password cached at construction, not a fresh lookup.
            if (dbps != null && dbps.equals("error")) {
                DebugLog.log("db password error",this.mContext,"DBManager");
                return 2;//数据库密码错误
            }
            // Closing first releases the previous user's helper and resets the DAOs before the new
            // file is opened.
            close();
            // The file name is the user name with "havalkeys.db" appended: name "u1" opens
            // "u1havalkeys.db".
            devOpenHelper = new DaoMaster.DevOpenHelper(this.mContext.getApplicationContext(), name+ "havalkeys.db", null);
            // The DAOs are taken from the new session only after the encrypted database has
            // opened.
            daoSession = new DaoMaster(devOpenHelper.getEncryptedWritableDb(dbps)).newSession();
            userDao = daoSession.getGreenDaoUserKeyDao();
            LogDao = daoSession.getLogEntityDao();
            return 0;//设置成功
        }
        // Below API 23 the password is fetched again here instead of using the cached dbps.
        String localPassword = dbJni.GetLoaclString(mContext);
        if (localPassword != null && localPassword.equals("error")) {
            DebugLog.log("db password error",this.mContext,"DBManager");
            return 2;//数据库密码错误
        }
        close();
        devOpenHelper = new DaoMaster.DevOpenHelper(this.mContext.getApplicationContext(), name+ "havalkeys.db", null);
        daoSession = new DaoMaster(devOpenHelper.getEncryptedWritableDb(localPassword)).newSession();
        userDao = daoSession.getGreenDaoUserKeyDao();
        LogDao = daoSession.getLogEntityDao();
        return 0;//设置成功
    }

    /**
     * Clearing the session drops its cached entities; nulling the DAOs makes every later operation
     * hit its guard until setDownLoadPlace runs again.
     */
    public void close()
    {
        if(daoSession !=null)
        {
            daoSession.clear();
            daoSession = null;
        }

        if(devOpenHelper!=null)
        {
            devOpenHelper.close();
            devOpenHelper = null;
        }
        userDao = null;
        LogDao = null;

    }


    /**
     * true means only that the task was started, not that it finished; false means no database is
     * open.
     */
    public boolean updateAllCarKeyIntoDB(String json,taskfinish finish)
    {
        if (userDao == null)
        {
            DebugLog.log("updateAllCarKeyIntoDB null",this.mContext,"DBManager");
            return false;
        }

        UpdateAllCarKeysTask allCarKeysTask = new UpdateAllCarKeysTask(this.mContext,json);
        allCarKeysTask.setOnFinish(finish);
        allCarKeysTask.execute(userDao);

        return true;
    }

    /**
     * Unlike updateAllCarKeyIntoDB, this gives the caller no result when the database is missing.
     */
    public void updateAllShareCarKeyIntoDB(String json ,taskfinish finish)
    {
        if(userDao==null)
        {
            DebugLog.log("updateAllShareCarKeyIntoDB null",this.mContext,"DBManager");
            return;
        }
        UpdateAllShareKeysTask allShareKeysTask = new UpdateAllShareKeysTask(this.mContext,json);
        allShareKeysTask.setOnFinish(finish);
        allShareKeysTask.execute(userDao);
    }


    /**
     * Runs the insert in a task on LogDao; finish is not called when no database is open.
     */
    public void InSertOneLogintoDB(LogEntity logEntity,taskfinish finish)
    {
        if (LogDao == null)
        {
            DebugLog.log("InSertOneLogintoDB null",this.mContext,"DBManager");
            return;
        }
        InsertLogTask task = new InsertLogTask(this.mContext, logEntity);
        task.setOnFinish(finish);
        task.execute(LogDao);
    }

    public void DeleteOneLogInDB(long id,taskfinish finish)
    {
        if (LogDao == null)
        {
            DebugLog.log("DeleteOneLogInDB null",this.mContext,"DBManager");
            return;
        }
        DeleteLogTask task = new DeleteLogTask(this.mContext, id);
        task.setOnFinish(finish);
        task.execute(LogDao);
    }

    /**
     * id is handed to DeleteSomeLogsTask unchanged; which rows it selects is up to that task.
     */
    public void DeleteSomeLogInDB(long id,taskfinish finish)
    {
        if (LogDao == null)
        {
            DebugLog.log("DeleteSomeLogInDB null",this.mContext,"DBManager");
            return;
        }
        DeleteSomeLogsTask task = new DeleteSomeLogsTask(this.mContext, id);
        task.setOnFinish(finish);
        task.execute(LogDao);
    }

    /**
     * The int id is passed straight to QueryLogTask, and result is attached only when it is
     * non-null.
     */
    public void GetLoginDB(int id,QueryListLogSuccessfully result)
    {
        if (LogDao == null)
        {
            DebugLog.log("GetLoginDB null",this.mContext,"DBManager");
            return;
        }
        QueryLogTask task = new QueryLogTask(this.mContext, id);
        if (result != null)
            task.setListener(result);

        task.execute(LogDao);
    }









}
