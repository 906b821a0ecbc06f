/*
 * Callback that receives the result of an app log send.
 */
package com.qualatra.ora.model.applog;

public interface AppLogListener {
    void onAppLogeResponse(AppLogResponse response);
}
