/*
 * View for the Elecfence alarm list: refreshes rows from ElecFenceAlarm lists, stops the pull
 * refresh, and opens a detail screen from a Bundle.
 */
package com.qualatra.ora.listener.message;

import android.os.Bundle;

import com.qualatra.ora.bean.ElecFenceAlarm;

import java.util.List;

public interface ElecfenceAlarmListView {

	void jumpToElecfenceAlarmDetail(Bundle bundle);

	void refreshElecfenceAlarmList(List<ElecFenceAlarm> list);

	void refreshUi(List<ElecFenceAlarm> list);

    void onStopRefreshListView();
}
