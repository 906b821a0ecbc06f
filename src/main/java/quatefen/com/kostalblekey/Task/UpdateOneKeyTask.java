/*
 * Parses one key object from JSON and stores it through saveKey, replacing any stored keys for
 * that carId.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;

import com.google.gson.Gson;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 写入一把钥匙（一个钥匙的 JSON 对象），替换同一车辆的旧钥匙
 */
public class UpdateOneKeyTask extends KeyTask {
    private final String mJson;

    public UpdateOneKeyTask(Context context, String json) {
        super(context);
        mJson = json;
    }

    @Override
    protected void doWork(GreenDaoUserKeyDao dao) {
        // Expects a bare key object, not the enkeys wrapper. Null or empty JSON parses to null, so
        // saveKey throws and the task reports false.
        saveKey(dao, new Gson().fromJson(mJson, GreenDaoUserKey.class));
    }
}
