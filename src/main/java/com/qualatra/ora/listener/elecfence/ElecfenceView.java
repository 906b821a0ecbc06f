/*
 * List screen contract: it redraws from a list of TSPElecfenceBean, opens the editor with a Bundle
 * of arguments, and stops refreshing.
 */
package com.qualatra.ora.listener.elecfence;

import android.os.Bundle;

import com.qualatra.ora.bean.TSPElecfenceBean;

import java.util.List;

public interface ElecfenceView {
    public void refreshElecfenceListUi(List<TSPElecfenceBean> elecfenceBeans);

    public void jumpToEditorElecfenceView(Bundle bundle);

    public void stopRefresh();
}
