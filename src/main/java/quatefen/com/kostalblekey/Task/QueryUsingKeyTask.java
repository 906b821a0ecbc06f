/*
 * Looks up the key marked in use on a background thread and reports it, with its id, to the
 * listener on the main thread.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;
import android.os.AsyncTask;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 查出标为使用的钥匙
 */
public class QueryUsingKeyTask extends AsyncTask<GreenDaoUserKeyDao, Void, GreenDaoUserKey> {
    private QueryUsingKeySuccessfully mListener;

    public QueryUsingKeyTask(Context context) {
    }

    public void setListener(QueryUsingKeySuccessfully listener) {
        mListener = listener;
    }

    @Override
    protected GreenDaoUserKey doInBackground(GreenDaoUserKeyDao... daos) {
        // limit(1) keeps unique() from throwing when several rows are flagged in use; the first
        // match comes back, or null when there is none.
        return daos[0].queryBuilder().where(GreenDaoUserKeyDao.Properties.Using.eq(true)).limit(1).unique();
    }

    @Override
    protected void onPostExecute(GreenDaoUserKey key) {
        if (mListener != null) {
            mListener.GetUsingKeySuccessfully(key, key == null ? 0L : key.getId());
        }
    }
}
