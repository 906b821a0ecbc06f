/*
 * Callback given the full list of key rows that QueryKeyListTask loaded.
 */
package quatefen.com.kostalblekey.Task;

import java.util.List;

import quatefen.com.kostalblekey.DBManager.GreenDaoUserKey;

public interface QueryListSuccessfully {
    void dataDownloadedSuccessfully(List<GreenDaoUserKey> keys);
}
