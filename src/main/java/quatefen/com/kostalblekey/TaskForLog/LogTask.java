/*
 * Base for background writes to the log table. A subclass supplies doWork, execute passes the DAO
 * as the first argument, and any exception becomes a false result. onPostExecute hands that result
 * to the taskfinish set through setOnFinish, on the main thread.
 */
package quatefen.com.kostalblekey.TaskForLog;

import android.os.AsyncTask;

import quatefen.com.kostalblekey.DBManager.LogEntityDao;
import quatefen.com.kostalblekey.Task.taskfinish;

/**
 * 日志表的后台写任务：doWork 在后台线程执行，结果在主线程交给 taskfinish
 */
abstract class LogTask extends AsyncTask<LogEntityDao, Void, Boolean> {
    private taskfinish mFinish;

    public void setOnFinish(taskfinish finish) {
        mFinish = finish;
    }

    protected abstract void doWork(LogEntityDao dao);

    @Override
    protected Boolean doInBackground(LogEntityDao... daos) {
        try {
            doWork(daos[0]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (mFinish != null) {
            mFinish.datataskfinish(result);
        }
    }
}
