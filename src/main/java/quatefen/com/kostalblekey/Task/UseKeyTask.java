/*
 * Marks the given key as the one in use and clears the flag on every other stored key.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 使用这把钥匙，其余钥匙不再使用
 */
public class UseKeyTask extends KeyTask {
    private final GreenDaoUserKey mKey;

    public UseKeyTask(Context context, GreenDaoUserKey key) {
        super(context);
        mKey = key;
    }

    @Override
    protected void doWork(GreenDaoUserKeyDao dao) {
        for (GreenDaoUserKey item : dao.loadAll()) {
            // Rows are matched by id with Long.equals. If the given key has a null id, every row
            // ends up not in use. Each row is written back with its own update call.
            item.setUsing(item.getId().equals(mKey.getId()));
            dao.update(item);
        }
    }
}
