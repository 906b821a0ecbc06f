/*
 * Counts every row in the key table on a background thread and hands the number to the
 * KeyCountCallback on the main thread; if no callback is set, the count is dropped.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;
import android.os.AsyncTask;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 统计钥匙数量
 */
public class QueryKeyCountTask extends AsyncTask<GreenDaoUserKeyDao, Void, Long> {
    private KeyCountCallback mListener;

    public QueryKeyCountTask(Context context) {
    }

    public void setListener(KeyCountCallback listener) {
        mListener = listener;
    }

    @Override
    protected Long doInBackground(GreenDaoUserKeyDao... daos) {
        return daos[0].count();
    }

    @Override
    protected void onPostExecute(Long count) {
        if (mListener != null) {
            mListener.setCount(count);
        }
    }
}
