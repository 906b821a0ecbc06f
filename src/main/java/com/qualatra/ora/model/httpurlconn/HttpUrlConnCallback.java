/*
 * The stages HttpProvider reports through its handler, each with optional text.
 */
package com.qualatra.ora.model.httpurlconn;

public interface HttpUrlConnCallback {
    public void onBefore();

    public void onAfter();

    public void onError(String response);

    public void onResponse(String response);
}
