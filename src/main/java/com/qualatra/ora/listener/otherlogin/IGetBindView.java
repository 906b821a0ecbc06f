/*
 * Single callback receiving the GetBindResponse when the get-bind request succeeds.
 */
package com.qualatra.ora.listener.otherlogin;

import com.qualatra.ora.model.otherlogin.getbind.GetBindResponse;

public interface IGetBindView {

    /**
     * hook
     * @param getBindResponse response
     */
    void GetBindSuccess(GetBindResponse getBindResponse);
}
