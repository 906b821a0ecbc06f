/*
 * Callback that receives the fence list result, or its error, together with the request's progress
 * dialog.
 */
package com.qualatra.ora.model.elecfence.geteleclist;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetElecfenceListListener
{

    /**
     *获取电子围栏列表返回
     */
    void onGetElecfenceList(GetElecfenceListResponse response, NetProgressDialog progress);
}
