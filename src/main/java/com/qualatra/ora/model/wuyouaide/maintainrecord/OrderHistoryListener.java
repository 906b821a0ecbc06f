/*
 * Callback through which OrderHistoryListModel returns its success or error response together with
 * the request's progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface OrderHistoryListener {
    public void onOrderHistoryListResponse(OrderHistoryListResponse maintenanceInfoResponse, NetProgressDialog dialog);
}
