/*
 * Callback that receives the delete result, or its error, together with the request's progress
 * dialog.
 */
package com.qualatra.ora.model.elecfence.deleteelec;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DeleteElecfenceListener
{

    /**
     *删除电子围栏返回
     */
    void onDeleteElecfence(DeleteElecfenceResponse response, NetProgressDialog progress);
}
