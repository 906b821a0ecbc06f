/*
 * Reads log rows with ids above a given value in the background and hands them, sorted by id, to
 * the listener on the main thread if one is set.
 */
package quatefen.com.kostalblekey.TaskForLog;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import quatefen.com.kostalblekey.DBManager.LogEntity;
import quatefen.com.kostalblekey.DBManager.LogEntityDao;

/**
 * 按 id 升序读出 id 大于给定值的日志
 */
public class QueryLogTask extends AsyncTask<LogEntityDao, Void, List<LogEntity>> {
    private final int mId;
    private QueryListLogSuccessfully mListener;

    public QueryLogTask(Context context, int id) {
        mId = id;
    }

    public void setListener(QueryListLogSuccessfully listener) {
        mListener = listener;
    }

    @Override
    protected List<LogEntity> doInBackground(LogEntityDao... daos) {
        // The comparison is strictly greater than: with mId 5 and stored ids 3, 6 and 9, the list
        // is 6 then 9. An mId of 0 returns all rows with positive ids.
        return daos[0].queryBuilder().where(LogEntityDao.Properties.Log_Id.gt(mId))
                .orderAsc(LogEntityDao.Properties.Log_Id).list();
    }

    @Override
    protected void onPostExecute(List<LogEntity> logs) {
        if (mListener != null) {
            mListener.dataDownloadedSuccessfully(logs);
        }
    }
}
