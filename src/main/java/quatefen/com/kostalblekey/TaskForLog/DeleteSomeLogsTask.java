/*
 * Bulk-deletes log rows whose id is at or below the given value; 10 removes ids 1 to 10.
 */
package quatefen.com.kostalblekey.TaskForLog;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.LogEntityDao;

/**
 * 删除 id 不大于给定值的日志（例如已上传的）
 */
public class DeleteSomeLogsTask extends LogTask {
    private final long mId;

    public DeleteSomeLogsTask(Context context, long id) {
        mId = id;
    }

    @Override
    protected void doWork(LogEntityDao dao) {
        dao.queryBuilder().where(LogEntityDao.Properties.Log_Id.le(mId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete skips the DAO's entity cache, so detachAll clears that cache afterwards.
        dao.detachAll();
    }
}
