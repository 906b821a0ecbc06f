/*
 * Saves each key of a server list through saveKey in the background.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 存入服务器下发的列表（{"enkeys":[...]}），替换同一车辆原有的钥匙
 */
public class UpdateAllCarKeysTask extends KeyTask {
    private final String mJson;

    public UpdateAllCarKeysTask(Context context, String json) {
        super(context);
        mJson = json;
    }

    @Override
    protected void doWork(GreenDaoUserKeyDao dao) {
        for (GreenDaoUserKey key : parseKeys(mJson)) {
            // Keys are saved one at a time, so if the list holds two keys for one car, the later
            // one deletes the earlier one and inherits its in-use flag.
            saveKey(dao, key);
        }
    }
}
