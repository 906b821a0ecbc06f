/*
 * Base for background writes to the key table, plus the JSON parsing and save rules its subclasses
 * share. A subclass supplies doWork, execute must pass the DAO as its first argument, and any
 * exception becomes a false result instead of a crash. onPostExecute hands that result to the
 * taskfinish set through setOnFinish, on the main thread, so the callback must be set before
 * execute. saveKey leaves exactly one stored key for the saved key's carId and carries the in-use
 * flag over to it.
 */
package quatefen.com.kostalblekey.Task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 钥匙表的后台写任务：doWork 在后台线程执行，结果在主线程交给 taskfinish
 */
abstract class KeyTask extends AsyncTask<GreenDaoUserKeyDao, Void, Boolean> {
    private taskfinish mFinish;

    KeyTask(Context context) {
    }

    public void setOnFinish(taskfinish finish) {
        mFinish = finish;
    }

    protected abstract void doWork(GreenDaoUserKeyDao dao) throws Exception;

    @Override
    protected Boolean doInBackground(GreenDaoUserKeyDao... daos) {
        try {
            // An execute call with no DAO throws ArrayIndexOutOfBoundsException here, and the
            // catch turns that into false.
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

    /**
     * 服务器下发的钥匙列表：{"enkeys":[{...}]}
     */
    static List<GreenDaoUserKey> parseKeys(String json) {
        KeyList list = new Gson().fromJson(json, KeyList.class);
        // GetBlkActivity hands a single key as "enkey"
        return list.enkeys != null ? list.enkeys
                : list.enkey != null ? java.util.Collections.singletonList(list.enkey) : new java.util.ArrayList<GreenDaoUserKey>();
    }

    /**
     * 按 carId 写入钥匙：同一车辆的旧钥匙被替换，原来正在使用的仍标为使用
     */
    static void saveKey(GreenDaoUserKeyDao dao, GreenDaoUserKey key) {
        List<GreenDaoUserKey> old = dao.queryBuilder()
                .where(GreenDaoUserKeyDao.Properties.CarId.eq(key.getCarId())).list();
        for (GreenDaoUserKey item : old) {
            if (item.getUsing()) {
                key.setUsing(true);
            }
        }
        dao.deleteInTx(old);
        // Clearing the id makes the insert take a new database row id instead of any id that came
        // in the JSON.
        key.setId(null);
        dao.insert(key);
    }

    static boolean isShareKey(GreenDaoUserKey key) {
        return key.getShareId() != null && !key.getShareId().isEmpty();
    }

    static class KeyList {
        @SerializedName("enkeys")
        List<GreenDaoUserKey> enkeys;
        @SerializedName("enkey")
        GreenDaoUserKey enkey;
    }
}
