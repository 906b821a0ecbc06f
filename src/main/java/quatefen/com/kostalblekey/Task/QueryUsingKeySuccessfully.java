/*
 * Callback that QueryUsingKeyTask runs on the main thread once its lookup ends.
 */
package quatefen.com.kostalblekey.Task;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

/**
 * 当前使用的钥匙及其id；没有时为 null 和 0
 */
public interface QueryUsingKeySuccessfully {
    void GetUsingKeySuccessfully(GreenDaoUserKey key, Long keyId);
}
