/*
 * Background key-table task that deletes the given key entity through the DAO; if the delete
 * throws, KeyTask reports false to the finish callback.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 删除一把钥匙
 */
public class DeleteKeyTask extends KeyTask {
    private final GreenDaoUserKey mKey;

    public DeleteKeyTask(Context context, GreenDaoUserKey key) {
        super(context);
        mKey = key;
    }

    @Override
    protected void doWork(GreenDaoUserKeyDao dao) {
        dao.delete(mKey);
    }
}
