package quatefen.com.kostalblekey.Task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;
import quatefen.com.kostalblekey.DBManager.GreenDaoUserKeyDao;

/**
 * 用服务器下发的列表（{"enkeys":[...]}）替换本地全部车主钥匙（无 shareId）
 */
public class UpdateAllCarKeysTask extends KeyTask {
    private final String mJson;

    public UpdateAllCarKeysTask(Context context, String json) {
        super(context);
        mJson = json;
    }

    @Override
    protected void doWork(GreenDaoUserKeyDao dao) {
        List<GreenDaoUserKey> keys = parseKeys(mJson);
        List<GreenDaoUserKey> old = new ArrayList<>();
        for (GreenDaoUserKey item : dao.loadAll()) {
            if (!isShareKey(item)) {
                old.add(item);
            }
        }
        for (GreenDaoUserKey key : keys) {
            for (GreenDaoUserKey item : old) {
                if (item.getUsing() && item.getCarId() != null && item.getCarId().equals(key.getCarId())) {
                    key.setUsing(true);
                }
            }
        }
        dao.deleteInTx(old);
        for (GreenDaoUserKey key : keys) {
            saveKey(dao, key);
        }
    }
}
