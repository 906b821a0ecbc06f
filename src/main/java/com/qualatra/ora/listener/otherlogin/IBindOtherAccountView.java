/*
 * Callbacks for binding another account: success carries an int type, and failure carries the
 * response code and the BindOtherAccountResponse.
 */
package com.qualatra.ora.listener.otherlogin;

import com.qualatra.ora.model.otherlogin.bindotheraccount.BindOtherAccountResponse;

public interface IBindOtherAccountView {

    /**
     * hook
     */
    void BindOtherAccountSuccess(int type);

    /**
     * hook
     */
    void BindOtherAccountErr(int responseCode, BindOtherAccountResponse bindOtherAccountResponse);
}
