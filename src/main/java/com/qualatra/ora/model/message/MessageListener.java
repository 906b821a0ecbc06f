/*
 * Declares callbacks for incoming message events. Some pass a payload, such as a control result, a
 * charge setting or a refresh result, while the others carry no data.
 */
package com.qualatra.ora.model.message;

import com.qualatra.ora.bean.RefreshVehicleBean;
import com.qualatra.ora.database.message.ChargeSettingBo;
import com.qualatra.ora.database.message.ControlResultBo;

public interface MessageListener {
    public void onMessageFloatNotify();

    public void onMessageControlResult(ControlResultBo resultBo);

    public void onMessageForceQuitResponse(int notice);

    public void onMessageGetLoginInfo();

    public void onMessageChargeSettingResult(ChargeSettingBo chargeSettingBo);

    public void onMessageGetVehicleStatus();

    public void onMessageRefreshVehicleResultResponse(RefreshVehicleBean refreshVehicleBean);

    public void onMessageMaintainAbnormal();
}
