/*
 * Inserts one LogEntity in the background, and a null Log_Id lets the database pick the row id; if
 * the insert throws, LogTask reports false.
 */
package quatefen.com.kostalblekey.TaskForLog;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.LogEntity;
import quatefen.com.kostalblekey.DBManager.LogEntityDao;

/**
 * 保存一条日志
 */
public class InsertLogTask extends LogTask {
    private final LogEntity mLog;

    public InsertLogTask(Context context, LogEntity log) {
        mLog = log;
    }

    @Override
    protected void doWork(LogEntityDao dao) {
        dao.insert(mLog);
    }
}
