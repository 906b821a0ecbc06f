/*
 * Loads all key rows in the background and hands the list to the QueryListSuccessfully listener on
 * the main thread, if one is set.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 读出全部钥匙
 */
public class QueryKeyListTask extends AsyncTask<GreenDaoUserKeyDao, Void, List<GreenDaoUserKey>> {
    private QueryListSuccessfully mListener;

    public QueryKeyListTask(Context context) {
    }

    public void setListener(QueryListSuccessfully listener) {
        mListener = listener;
    }

    @Override
    protected List<GreenDaoUserKey> doInBackground(GreenDaoUserKeyDao... daos) {
        // No ordering is applied, so rows come back in whatever order the database returns them;
        // an empty table gives an empty list.
        return daos[0].loadAll();
    }

    @Override
    protected void onPostExecute(List<GreenDaoUserKey> keys) {
        if (mListener != null) {
            mListener.dataDownloadedSuccessfully(keys);
        }
    }
}
