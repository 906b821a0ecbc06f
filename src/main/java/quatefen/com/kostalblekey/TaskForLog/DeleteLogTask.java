/*
 * Deletes the log row with the given primary key in the background; an id with no row deletes
 * nothing and still reports success.
 */
package quatefen.com.kostalblekey.TaskForLog;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.LogEntityDao;

/**
 * 删除一条日志
 */
public class DeleteLogTask extends LogTask {
    private final long mId;

    public DeleteLogTask(Context context, long id) {
        mId = id;
    }

    @Override
    protected void doWork(LogEntityDao dao) {
        dao.deleteByKey(mId);
    }
}
