/*
 * Callback given the log rows that QueryLogTask read, in ascending id order.
 */
package quatefen.com.kostalblekey.TaskForLog;

import java.util.List;

import quatefen.com.kostalblekey.DBManager.LogEntity;

public interface QueryListLogSuccessfully {
    void dataDownloadedSuccessfully(List<LogEntity> logs);
}
