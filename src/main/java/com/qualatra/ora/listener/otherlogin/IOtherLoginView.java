/*
 * Screen contract for otherlogin sign-in: it exposes its BluetoothMgr and receives the
 * OtherLoginResponse when the login succeeds.
 */
package com.qualatra.ora.listener.otherlogin;

import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginResponse;
import com.qualatra.ora.service.BluetoothMgr;

public interface IOtherLoginView {

    /**
     * @return 蓝牙管理
     */
    BluetoothMgr getBluetoothMgr();

    /**
     * hook
     * @param otherLoginResponse response
     */
    void OtherLoginSuccess(OtherLoginResponse otherLoginResponse);
}
