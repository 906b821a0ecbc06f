/*
 * Copies data returned by the TSP server into the app's local database tables: diagnosis reports
 * and their fault items, vehicle base info, default vehicle settings, TSP and SSO user accounts,
 * and vehicle status with battery and charge data. Each static method copies one response into a
 * fresh Bo object, stamps most rows with the current user id from AppConfig, and passes the Bo to
 * a table manager built from the given Context. Most methods return silently when the context or
 * response is null. The login-related saveUser overloads share getSelectVin to pick a default VIN.
 * saveVehicleStatus splits one status bean between saveCarStatus and saveBattStatus. handleBleKey
 * deletes cached Bluetooth keys rather than saving data.
 */
package com.qualatra.ora.service;

import android.content.Context;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.BattStsBean;
import com.qualatra.ora.bean.BatterySettingsBean;
import com.qualatra.ora.bean.CarStatusBean;
import com.qualatra.ora.bean.TSPDiagnoseItemsBean;
import com.qualatra.ora.bean.TSPVehicleInfoBean;
import com.qualatra.ora.bean.TSPVehicleStatusBean;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.database.charge.ChargeTableMgr;
import com.qualatra.ora.database.diagnose.DiagnoseReportBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemTableMgr;
import com.qualatra.ora.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.database.vehicle.VehicleStatusBo;
import com.qualatra.ora.database.vehicle.VehicleStatusTableMgr;
import com.qualatra.ora.model.bluetooth.bindblecar.BindBleCarResponse;
import com.qualatra.ora.model.diagnose.manualdiagnose.ManualDiagnoseResponse;
import com.qualatra.ora.model.haval.diagnose.SendDiagnoseResponse;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneResponse;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginResponse;
import com.qualatra.ora.model.ssologin.LoginTSPBean;
import com.qualatra.ora.model.ssologin.SSOLoginResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 将TSP返回的数据保存到本地数据库
 */
public class TspDataStorage {

    /**
     * 保存手动诊断报告。
     */
    public static void saveManualDiagnoseReport(Context ctx, ManualDiagnoseResponse response) {
        // Only a null response is rejected here; getDiagnosisReport() is dereferenced below
        // without its own check, so the response is expected to carry a report.
        if (response == null) {
            return;
        }

        DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(ctx);
        DiagnoseReportBo reportBo = new DiagnoseReportBo();

        // Every column comes from the nested diagnosis report rather than from the response
        // itself, which is how this differs from saveDiagnoseReport.
        reportBo.setVin(response.getDiagnosisReport().getVin());
        reportBo.setUserId(AppConfig.getInstance().getUserId());
        // Manual reports always get level "1", while saveDiagnoseReport copies the level from the
        // server.
        reportBo.setLevel("1");
        reportBo.setScore(response.getDiagnosisReport().getScore());
        reportBo.setCheckResult(response.getDiagnosisReport().getStatus());
        // The numeric create and collect times are stored as their decimal text, so a value of 0
        // becomes "0" and not an empty string.
        reportBo.setCheckTime(String.valueOf(response.getDiagnosisReport().getCreateTime()));
        reportBo.setReportId(response.getDiagnosisReport().getKeyid());
        reportBo.setSendTime(String.valueOf(response.getDiagnosisReport().getCollectTime()));

        // Unlike saveDiagnoseReport, this saves no item rows and does not filter on the check
        // result.
        reportTableMgr.saveDiagnoseReport(reportBo);
    }

    /**
     * 保存诊断报告内容。
     */
    public static void saveDiagnoseReport(Context ctx, SendDiagnoseResponse response) {
        // The Bo is filled before the check result is validated, but it reaches the table only if
        // the result is 0 or 1.
        if (response == null) {
            return;
        }

        DiagnoseReportTableMgr reportTableMgr = new DiagnoseReportTableMgr(ctx);
        DiagnoseReportBo reportBo = new DiagnoseReportBo();

        reportBo.setVin(response.getVin());
        reportBo.setUserId(AppConfig.getInstance().getUserId());
        reportBo.setLevel(response.getLevel());
        reportBo.setScore(response.getScore());
        reportBo.setCheckResult(response.getCheckResult());
        // The check and send times are stored as the text of their numeric values.
        reportBo.setCheckTime(String.valueOf(response.getCheckTime()));
        reportBo.setReportId(response.getReportId());
        reportBo.setSendTime(String.valueOf(response.getSendTime()));

        // An empty or null check result ends the method, so nothing at all is stored for that
        // report.
        String result = response.getCheckResult();
        if (StringUtils.isEmpty(result)) {
            return;
        }

        //检查结果为0、1表示是有效数据，需要保存
        int int_Result;
        try {
            // parseInt accepts only a plain integer string; for example "1" gives 1 and is saved,
            // while "3" gives 3 and is dropped.
            int_Result = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            // Any non-numeric result, such as "ok", is mapped to 2, which falls outside the
            // accepted 0/1 range so the report is skipped.
            int_Result = 2;
        }
        if (int_Result == 0 || int_Result == 1) {

            // The report row is written before its items, and each item is tied back to it through
            // the same reportId.
            reportTableMgr.saveDiagnoseReport(reportBo);

            List<TSPDiagnoseItemsBean> items = response.getCheckItems();
            DiagnoseReportItemTableMgr reportItemTableMgr = new DiagnoseReportItemTableMgr(ctx);

            // A null or empty item list still leaves the report row saved, just without fault
            // items.
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    TSPDiagnoseItemsBean item = items.get(i);

                    DiagnoseReportItemBo itemBo = new DiagnoseReportItemBo();
                    itemBo.setFaultCreateTime(String.valueOf(item.getFaultCreateTime()));
                    itemBo.setFaultItemDesc(item.getFaultItemDesc());
                    // Items take the reportId from the response, not from the item bean, so every
                    // saved item points to this report.
                    itemBo.setReportId(response.getReportId());
                    itemBo.setFaultItemName(item.getFaultItemName());
                    itemBo.setCheckItemType(String.valueOf(item.getCheckItemType()));
                    itemBo.setCheckItemTypeName(item.getCheckItemTypeName());
                    itemBo.setFaultItemId(item.getFaultItemId());

                    // Only items whose own isSatisfy check passes are stored; the rest are dropped
                    // one by one without stopping the loop.
                    if (itemBo.isSatisfy()) {
                        reportItemTableMgr.saveDiagnoseReportItem(itemBo);
                    }

                }
            }
        }

    }

    /**
     * 保存TSP的车辆设置默认值。
     */
    public static void saveVehicleSetting(Context ctx, String vin) {
        // Nothing is written without a context and a non-empty VIN, since the VIN identifies the
        // setting row.
        if (ctx == null || StringUtils.isEmpty(vin)) {
            return;
        }
        VehicleSettingBo vehicleSettingBo = new VehicleSettingBo();
        vehicleSettingBo.setVin(vin);
        vehicleSettingBo.setUserId(AppConfig.getInstance().getUserId());
        // These fixed defaults (fingerprint control off, 15 for air and engine appointment time,
        // 25 for air temperature, "0" for password valid time) are written for the VIN and current
        // user.
        vehicleSettingBo.setFpControl(false);
        vehicleSettingBo.setAirApptTimeSetting("15");
        vehicleSettingBo.setAirApptTempSetting("25");
        vehicleSettingBo.setEngineApptTimeSetting("15");
        vehicleSettingBo.setScyPwdVaildTime("0");
        VehicleSettingMgr vehicleSettingMgr = new VehicleSettingMgr(ctx);
        // A new manager is created per call, so this method keeps no state between saves.
        vehicleSettingMgr.saveVehicleSetting(vehicleSettingBo);
    }

    /**
     * 保存车辆信息(base)
     */
    public static void saveVehicleInfo(Context ctx, BindBleCarResponse bindBleCarResponse) {
        // Mirrors the TSPVehicleInfoBean overload field for field, with the source being a
        // Bluetooth bind response instead.
        if (ctx == null || bindBleCarResponse == null) {
            return;
        }

        VehicleBo vehicleBo = new VehicleBo();
        vehicleBo.setVin(bindBleCarResponse.getVin());
        vehicleBo.setvType(bindBleCarResponse.getVtype());
        vehicleBo.setName(bindBleCarResponse.getModelName());
        vehicleBo.setCarNumber(bindBleCarResponse.getLicenseNumber());
        vehicleBo.setBrandName(bindBleCarResponse.getBrandName());

        vehicleBo.setLon(bindBleCarResponse.getLon());
        vehicleBo.setLat(bindBleCarResponse.getLat());

        // lastUpdate is stored as its decimal text in the last report time column.
        vehicleBo.setLastRpTime(String.valueOf(bindBleCarResponse.getLastUpdate()));
        vehicleBo.setServiceType(bindBleCarResponse.getServiceType());
        // The row is owned by whichever user AppConfig reports at call time, not by a user in the
        // response.
        vehicleBo.setUserId(AppConfig.getInstance().getUserId());
        vehicleBo.setCarStyle(bindBleCarResponse.getStyleName());
        // hasScyPwd is stringified, so a numeric flag is stored as text such as "0" or "1".
        vehicleBo.setHasScyPwd(String.valueOf(bindBleCarResponse.getHasScyPwd()));
        vehicleBo.settServiceStatus(bindBleCarResponse.gettServiceStatus());
        vehicleBo.settServiceStart(bindBleCarResponse.gettServiceStartDate());
        vehicleBo.settServiceEnd(bindBleCarResponse.gettServiceEndDate());
        vehicleBo.seteCallServiceStatus(bindBleCarResponse.geteCallServiceStatus());
        vehicleBo.seteCallServiceStart(bindBleCarResponse.geteCallServiceStartDate());
        vehicleBo.seteCallServiceEnd(bindBleCarResponse.geteCallServiceEndDate());
        vehicleBo.setEngineNo(bindBleCarResponse.getEngineNo());
        vehicleBo.setvTypeName(bindBleCarResponse.getvTypeName());
        vehicleBo.settRemainDays(bindBleCarResponse.gettServiceRemainDays());
        vehicleBo.seteCallRemainDays(bindBleCarResponse.geteCallServiceRemainDays());

        vehicleBo.setType(bindBleCarResponse.getType());
        vehicleBo.setOwnership(bindBleCarResponse.getOwnership());
        vehicleBo.setShareId(bindBleCarResponse.getShareId());
        vehicleBo.setAirConditionModel(bindBleCarResponse.getAirConditionModel());
        vehicleBo.setShareCount(bindBleCarResponse.getShareCount());
        vehicleBo.setConflict(bindBleCarResponse.getConflict());
        vehicleBo.setConflictMsg(bindBleCarResponse.getConflictMsg());
        vehicleBo.setOwnerModel(bindBleCarResponse.getOwnerModel());
        vehicleBo.setShareModel(bindBleCarResponse.getShareModel());
        vehicleBo.setCanSignalType(bindBleCarResponse.getCanSignalType());
        vehicleBo.setEtype(bindBleCarResponse.getEtype());

        vehicleBo.setConfig(bindBleCarResponse.getConfig());
        vehicleBo.setBluetoothBind(bindBleCarResponse.getBluetoothBind());

        // The whole vehicle record is handed to VehicleMgr in a single save call.
        VehicleMgr vehicleMgr = new VehicleMgr(ctx);
        vehicleMgr.saveVehicle(vehicleBo);
    }

    /**
     * 处理后台删除车辆后ble缓存钥匙
     *
     * @param ctx        上下文
     * @param vehicleArr 车辆列表
     * @param blueMgr    蓝牙管理
     */
    public static void handleBleKey(Context ctx, List<TSPVehicleInfoBean> vehicleArr, BluetoothMgr blueMgr) {
        // The key cleanup needs both a context for the local vehicle table and a Bluetooth manager
        // to delete through.
        if (ctx == null || blueMgr == null) {
            return;
        }

        VehicleMgr vehicleMgr = new VehicleMgr(ctx);
        // The local vehicle table is the list that is checked; with no local vehicles there are no
        // cached keys to remove.
        ArrayList<VehicleBo> vehicles = vehicleMgr.getVehicleList();
        if (vehicles == null || vehicles.size() == 0) {
            return;
        }

        // A null or empty server list is taken to mean every vehicle was removed, so the key for
        // every local VIN is deleted, empty VINs included.
        if (vehicleArr == null || vehicleArr.size() == 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                VehicleBo bo = vehicles.get(i);
                blueMgr.deleteOneCarKeyInDB(bo.getVin());
            }
            return;
        }

        // Each local vehicle is looked up in the server list; for example local A, B, C against
        // server A, C deletes only the key for B.
        for (int i = 0; i < vehicles.size(); i++) {
            VehicleBo bo = vehicles.get(i);
            String vin = bo.getVin();
            // Local rows without a VIN are skipped in this branch because there is nothing to
            // match or delete by.
            if (StringUtils.isEmpty(vin)) {
                continue;
            }

            boolean bFound = false;
            // A linear scan, so the cost grows as local count times server count; null server
            // entries are skipped rather than compared.
            for (int j = 0; j < vehicleArr.size(); j++) {
                TSPVehicleInfoBean vbo = vehicleArr.get(j);
                if (vbo == null) {
                    continue;
                }

                if (vin.equals(vbo.getVin())) {
                    bFound = true;
                    break;
                }
            }

            // A key is deleted only when no server entry carries the same VIN; a match stops the
            // inner scan early.
            if (!bFound) {
                // 删除缓存钥匙
                blueMgr.deleteOneCarKeyInDB(vin);
            }
        }
    }

    /**
     * 保存车辆信息(base)
     */
    public static void saveVehicleInfo(Context ctx, TSPVehicleInfoBean vehicleInfo) {
        // Fills the same VehicleBo columns as the BindBleCarResponse overload, but from a vehicle
        // entry in a TSP vehicle list.
        if (ctx == null || vehicleInfo == null) {
            return;
        }

        VehicleBo vehicleBo = new VehicleBo();
        vehicleBo.setVin(vehicleInfo.getVin());
        vehicleBo.setvType(vehicleInfo.getVtype());
        vehicleBo.setName(vehicleInfo.getModelName());
        vehicleBo.setCarNumber(vehicleInfo.getLicenseNumber());
        vehicleBo.setBrandName(vehicleInfo.getBrandName());

        vehicleBo.setLon(vehicleInfo.getLon());
        vehicleBo.setLat(vehicleInfo.getLat());

        // lastUpdate is stored as its decimal text in the last report time column.
        vehicleBo.setLastRpTime(String.valueOf(vehicleInfo.getLastUpdate()));
        vehicleBo.setServiceType(vehicleInfo.getServiceType());
        // The user id comes from AppConfig, so the current login must be set before this runs.
        vehicleBo.setUserId(AppConfig.getInstance().getUserId());
        vehicleBo.setCarStyle(vehicleInfo.getStyleName());
        vehicleBo.setHasScyPwd(String.valueOf(vehicleInfo.getHasScyPwd()));
        vehicleBo.settServiceStatus(vehicleInfo.gettServiceStatus());
        vehicleBo.settServiceStart(vehicleInfo.gettServiceStartDate());
        vehicleBo.settServiceEnd(vehicleInfo.gettServiceEndDate());
        vehicleBo.seteCallServiceStatus(vehicleInfo.geteCallServiceStatus());
        vehicleBo.seteCallServiceStart(vehicleInfo.geteCallServiceStartDate());
        vehicleBo.seteCallServiceEnd(vehicleInfo.geteCallServiceEndDate());
        vehicleBo.setEngineNo(vehicleInfo.getEngineNo());
        vehicleBo.setvTypeName(vehicleInfo.getvTypeName());
        vehicleBo.settRemainDays(vehicleInfo.gettServiceRemainDays());
        vehicleBo.seteCallRemainDays(vehicleInfo.geteCallServiceRemainDays());

        vehicleBo.setType(vehicleInfo.getType());
        vehicleBo.setOwnership(vehicleInfo.getOwnership());
        vehicleBo.setShareId(vehicleInfo.getShareId());
        vehicleBo.setAirConditionModel(vehicleInfo.getAirConditionModel());
        vehicleBo.setShareCount(vehicleInfo.getShareCount());
        vehicleBo.setConflict(vehicleInfo.getConflict());
        vehicleBo.setConflictMsg(vehicleInfo.getConflictMsg());
        vehicleBo.setOwnerModel(vehicleInfo.getOwnerModel());
        vehicleBo.setShareModel(vehicleInfo.getShareModel());
        vehicleBo.setConflict(vehicleInfo.getConflict());
        vehicleBo.setConflictMsg(vehicleInfo.getConflictMsg());
        vehicleBo.setCanSignalType(vehicleInfo.getCanSignalType());
        vehicleBo.setEtype(vehicleInfo.getEtype());

        vehicleBo.setConfig(vehicleInfo.getConfig());
        vehicleBo.setBluetoothBind(vehicleInfo.getBluetoothBind());

        // The vehicle row is handed to VehicleMgr in a single save call.
        VehicleMgr vehicleMgr = new VehicleMgr(ctx);
        vehicleMgr.saveVehicle(vehicleBo);
    }

    //保存用户信息
    public static void saveUser(Context ctx, LoginResponse loginRes, String account) {
        // A non-empty account is required because it becomes the stored account for this user row.
        if (ctx == null || loginRes == null || StringUtils.isEmpty(account)) {
            return;
        }
        UserBo userBo = new UserBo();
        // The security question flag from the login response is stored in the last request time
        // column.
        userBo.setLastRqTime(loginRes.getSecurityQuestionFlag());
        userBo.setUserId(loginRes.getUserId());

        UserTableMgr userTableMgr = new UserTableMgr(ctx);
        // The stored row for this user id is read first so a previously chosen vehicle survives a
        // new login.
        UserBo preUserBo = userTableMgr.getUser(loginRes.getUserId());

        // The old VIN is kept only when the stored row has both a user id and a VIN; otherwise
        // getSelectVin picks one from the login vehicle list.
        if (preUserBo != null && !StringUtils.isEmpty(preUserBo.getUserId())
                && !StringUtils.isEmpty(preUserBo.getVehicleVin())) {
            userBo.setVehicleVin(preUserBo.getVehicleVin());
        } else {
            userBo.setVehicleVin(getSelectVin(loginRes));
        }

        userBo.setAccount(account);
        // The login token is stored as the session id of the user row.
        userBo.setSessionId(loginRes.getTokenId());
        userBo.setNickName(loginRes.getNickName());
        userBo.setEmergencyName(loginRes.getEmergencyName());
        userBo.setEmergencyPhone(loginRes.getEmergencyPhone());
        userBo.setName(loginRes.getName());
        userBo.setIconId(loginRes.getIconId());

        userBo.setCardNo(loginRes.getIdCardNo());
        userBo.setIdNoConflict(loginRes.getIdNoConflict());
        userBo.setIdNoConflictMsg(loginRes.getIdNoConflictMsg());

        // The user row is written once, after every field, including the VIN choice, is set.
        userTableMgr.saveUser(userBo);
    }

    //====保存用户信息,otherLogin后的
    public static void saveUser(Context ctx, OtherLoginResponse otherLoginRes, String account) {
        // All nested parts must be present: the response object, its SSO part and its TSP part; if
        // any is missing nothing is saved.
        if (ctx == null || otherLoginRes == null || StringUtils.isEmpty(account)
                || otherLoginRes.getObject() == null || otherLoginRes.getObject().getSSO() == null
                || otherLoginRes.getObject().getTSP() == null) {
            return;
        }
        // The TSP part is a LoginResponse, so the same VIN choice logic as the plain login
        // overload applies to it.
        LoginResponse loginRes = otherLoginRes.getObject().getTSP();
        //保存TSP
        UserBo userBo = new UserBo();
        // One login produces two rows, a TSP user row and an SSO user row, linked by the TSP user
        // id stored in both.
        SSOUserBo sSOUserBo = new SSOUserBo();
        if (loginRes != null) {
            userBo.setLastRqTime(loginRes.getSecurityQuestionFlag());
            userBo.setUserId(loginRes.getUserId());
            sSOUserBo.setTSPuserId(loginRes.getUserId());
        }

        UserTableMgr userTableMgr = new UserTableMgr(ctx);
        SSOUserTableMgr sSOuserTableMgr = new SSOUserTableMgr(ctx);

        if (loginRes != null) {
            UserBo preUserBo = userTableMgr.getUser(loginRes.getUserId());

            // Unlike the plain login overload, a stored row with a user id but no VIN falls back
            // to getSelectVin as well; both paths end with getSelectVin when no VIN was saved
            // before.
            if (preUserBo != null && !StringUtils.isEmpty(preUserBo.getUserId())
                    ) {
                if (!StringUtils.isEmpty(preUserBo.getVehicleVin())) {
                    userBo.setVehicleVin(preUserBo.getVehicleVin());
                } else {
                    userBo.setVehicleVin(getSelectVin(loginRes));
                }
            } else {
                userBo.setVehicleVin(getSelectVin(loginRes));
            }
        }

        userBo.setAccount(account);

        // The account passed in is stored as the SSO user's phone as well as the TSP user's
        // account.
        sSOUserBo.setPhone(account);

        if (loginRes != null) {
            userBo.setSessionId(loginRes.getTokenId());
            userBo.setNickName(loginRes.getNickName());
            userBo.setEmergencyName(loginRes.getEmergencyName());
            userBo.setEmergencyPhone(loginRes.getEmergencyPhone());
            userBo.setName(loginRes.getName());
            userBo.setIconId(loginRes.getIconId());

            userBo.setCardNo(loginRes.getIdCardNo());
            userBo.setIdNoConflict(loginRes.getIdNoConflict());
            userBo.setIdNoConflictMsg(loginRes.getIdNoConflictMsg());
        }

        //保存SSO
        sSOUserBo.setSSOsessionId(otherLoginRes.getObject().getSSO().getPtToken());
        sSOUserBo.setSSOuserId(otherLoginRes.getObject().getSSO().getSuserId());
        // The expiry time is turned into text by string concatenation, and the same value fills
        // both the session expiry and the refresh expiry columns.
        sSOUserBo.setSSOsessionIdExpireTime(otherLoginRes.getObject().getSSO().getPtExpireTime() + "");
        sSOUserBo.setSSOsessionIdRefreshExpireTime(otherLoginRes.getObject().getSSO().getPtExpireTime() + "");

        sSOUserBo.setSSOnickName(otherLoginRes.getObject().getSSO().getNick());
        sSOUserBo.setSSOheadImg(otherLoginRes.getObject().getSSO().getAvatar());
        sSOUserBo.setSSOUserBirthday(otherLoginRes.getObject().getSSO().getBirth());
        // Gender text maps as "MALE" to 男 and "FEMALE" to 女; any other value, including null,
        // stores an empty string.
        if ("MALE".equals(otherLoginRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("男");
        } else if ("FEMALE".equals(otherLoginRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("女");
        } else {
            sSOUserBo.setSSOUserSex("");
        }

        // The SSO row is saved before the TSP user row; both saves happen on every call that
        // passes the guard.
        sSOuserTableMgr.saveSSOUser(sSOUserBo);

        userTableMgr.saveUser(userBo);
    }

    //绑定手机号返回==========
    public static void saveUser(Context ctx, BindPhoneResponse bindphoneRes, String account) {
        // Same flow as the OtherLoginResponse overload, applied to a bind-phone response with
        // identical SSO and TSP parts.
        if (ctx == null || bindphoneRes == null || StringUtils.isEmpty(account)
                || bindphoneRes.getObject() == null || bindphoneRes.getObject().getSSO() == null
                || bindphoneRes.getObject().getTSP() == null) {
            return;
        }
        // The TSP part of the bind-phone response is a LoginResponse, handled exactly as in the
        // other-login case.
        LoginResponse loginRes = bindphoneRes.getObject().getTSP();
        //保存TSP
        UserBo userBo = new UserBo();
        SSOUserBo sSOUserBo = new SSOUserBo();
        if (loginRes != null) {
            userBo.setLastRqTime(loginRes.getSecurityQuestionFlag());
            userBo.setUserId(loginRes.getUserId());
            sSOUserBo.setTSPuserId(loginRes.getUserId());
        }

        UserTableMgr userTableMgr = new UserTableMgr(ctx);
        SSOUserTableMgr sSOuserTableMgr = new SSOUserTableMgr(ctx);

        if (loginRes != null) {
            UserBo preUserBo = userTableMgr.getUser(loginRes.getUserId());

            // A stored VIN is reused only when the earlier row has a user id and a VIN; otherwise
            // the login list decides.
            if (preUserBo != null && !StringUtils.isEmpty(preUserBo.getUserId())
                    ) {
                if (!StringUtils.isEmpty(preUserBo.getVehicleVin())) {
                    userBo.setVehicleVin(preUserBo.getVehicleVin());
                } else {
                    userBo.setVehicleVin(getSelectVin(loginRes));
                }
            } else {
                userBo.setVehicleVin(getSelectVin(loginRes));
            }
        }

        userBo.setAccount(account);

        // The bound phone account is stored on the SSO row as its phone.
        sSOUserBo.setPhone(account);

        if (loginRes != null) {
            userBo.setSessionId(loginRes.getTokenId());
            userBo.setNickName(loginRes.getNickName());
            userBo.setEmergencyName(loginRes.getEmergencyName());
            userBo.setEmergencyPhone(loginRes.getEmergencyPhone());
            userBo.setName(loginRes.getName());
            userBo.setIconId(loginRes.getIconId());

            userBo.setCardNo(loginRes.getIdCardNo());
            userBo.setIdNoConflict(loginRes.getIdNoConflict());
            userBo.setIdNoConflictMsg(loginRes.getIdNoConflictMsg());
        }

        //保存SSO
        sSOUserBo.setSSOsessionId(bindphoneRes.getObject().getSSO().getPtToken());
        sSOUserBo.setSSOuserId(bindphoneRes.getObject().getSSO().getSuserId());
        // The expiry time is converted to text by concatenation and written to both expiry
        // columns.
        sSOUserBo.setSSOsessionIdExpireTime(bindphoneRes.getObject().getSSO().getPtExpireTime() + "");
        sSOUserBo.setSSOsessionIdRefreshExpireTime(bindphoneRes.getObject().getSSO().getPtExpireTime() + "");

        sSOUserBo.setSSOnickName(bindphoneRes.getObject().getSSO().getNick());
        sSOUserBo.setSSOheadImg(bindphoneRes.getObject().getSSO().getAvatar());
        sSOUserBo.setSSOUserBirthday(bindphoneRes.getObject().getSSO().getBirth());
        // The gender mapping is the same as in the other overloads: MALE, FEMALE, or empty.
        if ("MALE".equals(bindphoneRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("男");
        } else if ("FEMALE".equals(bindphoneRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("女");
        } else {
            sSOUserBo.setSSOUserSex("");
        }

        // The SSO row is written before the TSP user row, the same order as the other login
        // overloads.
        sSOuserTableMgr.saveSSOUser(sSOUserBo);

        userTableMgr.saveUser(userBo);
    }

    /**
     * The caller must pass a non-null response; each saveUser overload checks this before calling.
     */
    private static String getSelectVin(LoginResponse loginRes) {
        // An empty string is returned when the vehicle list is null or empty, so the user row then
        // carries no VIN.
        List<TSPVehicleInfoBean> arr = loginRes.get141EVehicleList();
        if (arr == null || arr.size() < 1) {
            return "";
        }
        // The first vehicle whose selected flag is exactly "1" wins; for example [X:"0", Y:"1",
        // Z:"1"] returns Y's VIN.
        for (int i = 0; i < arr.size(); i++) {
            TSPVehicleInfoBean vehicle = arr.get(i);
            if ("1".equals(vehicle.getSelected())) {
                return vehicle.getVin();
            }
        }
        // With no vehicle marked "1", the first vehicle in the list is used, so [X:"0", Y:"0"]
        // returns X's VIN.
        return arr.get(0).getVin();
    }

    //对应保存TSP中车辆状态信息
    public static void saveCarStatus(Context ctx, String vin, CarStatusBean carStatus) {
        // The VIN comes from the caller, not from the status bean, and must be non-empty.
        if (ctx == null || carStatus == null || StringUtils.isEmpty(vin)) {
            return;
        }
        VehicleStatusBo vehicleStatusBo = new VehicleStatusBo();
        vehicleStatusBo.setVin(vin);
        // The upload time is stored as the decimal text of its numeric value.
        vehicleStatusBo.setUploadTime(String.valueOf(carStatus.getUploadTime()));
        vehicleStatusBo.setMileage(carStatus.getVehTotDistance());
        vehicleStatusBo.setFuelLevel(carStatus.getRemainFuel());
        vehicleStatusBo.setFuelLevelState(carStatus.getRemainFuelSts());

        // Driver-side maps to the front-left columns and passenger-side to front-right; rear tyres
        // keep their own left/right names.
        vehicleStatusBo.setFlTirePressure(carStatus.getDrvTirePress());
        vehicleStatusBo.setFlTirePressureState(carStatus.getDrvTirePressState());

        vehicleStatusBo.setFrTirePressure(carStatus.getPassTirePress());
        vehicleStatusBo.setFrTirePressureState(carStatus.getPassTirePressState());

        vehicleStatusBo.setRlTirePressure(carStatus.getRlTirePress());
        vehicleStatusBo.setRlTirePressureState(carStatus.getRlTirePressState());

        vehicleStatusBo.setRrTirePressure(carStatus.getRrTirePress());
        vehicleStatusBo.setRrTirePressureState(carStatus.getRrTirePressState());

        vehicleStatusBo.setTrunkSts(carStatus.getTrunkSts());

        // 车门状态解析失败时记为-1
        try {
            vehicleStatusBo.setDriverDoorSts(carStatus.getDrvDoorSts());
        } catch (NumberFormatException e) {
            vehicleStatusBo.setDriverDoorSts(-1);
        }

        // Each door has its own try block, so a failure on one door stores -1 for that door only
        // and the others are still read.
        try {
            vehicleStatusBo.setPassengerDoorSts(carStatus.getPassDoorSts());
        } catch (NumberFormatException e) {
            vehicleStatusBo.setPassengerDoorSts(-1);
        }

        try {
            vehicleStatusBo.setRlDoorSts(carStatus.getRlDoorSts());
        } catch (NumberFormatException e) {
            vehicleStatusBo.setRlDoorSts(-1);
        }

        try {
            vehicleStatusBo.setRrDoorSts(carStatus.getRrDoorSts());
        } catch (NumberFormatException e) {
            vehicleStatusBo.setRrDoorSts(-1);
        }

        // The status row belongs to the current AppConfig user as well as to the given VIN.
        vehicleStatusBo.setUserId(AppConfig.getInstance().getUserId());

        VehicleStatusTableMgr vehicleStatusMgr = new VehicleStatusTableMgr(ctx);
        // One status row is written per call, after every door value has been resolved.
        vehicleStatusMgr.saveVehicleStatus(vehicleStatusBo);
    }

    //对应保存app中车辆状态和充电信息
    public static void saveVehicleStatus(Context ctx, String vin, TSPVehicleStatusBean vehicleStatus) {
        // Both the car status and the battery data are saved under the same caller-given VIN.
        if (ctx == null || vehicleStatus == null || StringUtils.isEmpty(vin)) {
            return;
        }
        // saveCarStatus checks its own inputs, so a null car status skips only the car part and
        // the battery part still runs.
        saveCarStatus(ctx, vin, vehicleStatus.getCarStatus());
        // The lastUpdate of the whole status bean is passed down and stored on the charge row.
        saveBattStatus(ctx, vehicleStatus.getBattSts(), vehicleStatus.getChargeSettings(), vin,vehicleStatus.getLastUpdate());


    }

    //保存电池和车辆的充电信息
    public static void saveBattStatus(Context ctx, BattStsBean battSts, BatterySettingsBean settings, String vin, long lastUpdate) {
        // Battery status and charge settings are both needed; if either is null no charge row is
        // written.
        if (ctx == null || battSts == null || settings == null || StringUtils.isEmpty(vin)) {
            return;
        }

        // An empty mode defaults to "1", so the weekly schedule below is skipped unless the server
        // sends mode 0.
        String model = settings.getMode();
        if (StringUtils.isEmpty(model)) {
            model = "1";
        }

        // Non-empty mode, socLimit and current must be plain integer strings, because
        // Integer.parseInt is applied to them below without a catch.
        String socLimit = settings.getSocLimit();
        String current = settings.getCurrent();

        int obc = battSts.getObcSts();
        int chg = battSts.getChgSts();
        String soc = battSts.getBattSoc();
        int socSts = battSts.getSocSts();
        long finish = battSts.getFinishTime();
        int chgTime = battSts.getChgTime();

        String startTime = settings.getDiscountStartTime();
        String endTime = settings.getDiscountEndTime();
        String chargingStatus = settings.getChargingStatus();  // 充电状态
        int isValid = battSts.getCanUpdateChargeSetting(); // 充电设置状态
        int stopOrRevert = battSts.getStopOrRevert(); // 停止or恢复
        String hcuEVContnsDistance = battSts.getHcuEVContnsDistance();// 续航里程

        ChargeBo chargerBo = new ChargeBo();
        if (!StringUtils.isEmpty(model)) {
            // Numeric settings that are empty are left at ChargeBo's own defaults instead of being
            // set.
            chargerBo.setModel(Integer.parseInt(model));
        }
        if (!StringUtils.isEmpty(socLimit)) {
            chargerBo.setSocLimit(Integer.parseInt(socLimit));
        }
        if (!StringUtils.isEmpty(current)) {
            chargerBo.setCurrent(Integer.parseInt(current));
        }

        chargerBo.setObcSts(obc);
        chargerBo.setChgSts(chg);
        chargerBo.setBattSoc(soc);
        chargerBo.setSocSts(socSts);
        chargerBo.setFinishTime(finish);
        // The charge time is stored as text, for example 90 becomes "90".
        chargerBo.setChgTime(String.valueOf(chgTime));

        if (!StringUtils.isEmpty(model)) {
            // Mode 1 stores no per-day times; only mode 0 copies the weekly schedule, and any
            // other mode number also stores none.
            if (Integer.parseInt(model) == 1) {

            } else if (Integer.parseInt(model) == 0) {
                // Each weekday is copied only when its time text is non-empty, and its flag is
                // then set to 1; empty days keep their default flag.
                String mon = settings.getMondayUseTime();
                if (!StringUtils.isEmpty(mon)) {
                    chargerBo.setMonTime(mon);
                    chargerBo.setMonFlag(1);
                }

                String tues = settings.getTuesdayUseTime();
                if (!StringUtils.isEmpty(tues)) {
                    chargerBo.setTueTime(tues);
                    chargerBo.setTueFlag(1);
                }

                String wed = settings.getWednesdayUseTime();
                if (!StringUtils.isEmpty(wed)) {
                    chargerBo.setWedTime(wed);
                    chargerBo.setWedFlag(1);
                }

                String thur = settings.getThurdayUseTime();
                if (!StringUtils.isEmpty(thur)) {
                    chargerBo.setThuTime(thur);
                    chargerBo.setThuFlag(1);
                }

                String fri = settings.getFridayUseTime();
                if (!StringUtils.isEmpty(fri)) {
                    chargerBo.setFriTime(fri);
                    chargerBo.setFriFlag(1);
                }

                String sat = settings.getSaturdayUseTime();
                if (!StringUtils.isEmpty(sat)) {
                    chargerBo.setSatTime(sat);
                    chargerBo.setSatFlag(1);
                }

                String sun = settings.getSundayUseTime();
                if (!StringUtils.isEmpty(sun)) {
                    chargerBo.setSunTime(sun);
                    chargerBo.setSunFlag(1);
                }
            }
        }

        // The discount window is recorded only when a start time exists; the end time is then
        // copied as given, even if empty, and the flag set to 1.
        if (!StringUtils.isEmpty(startTime)) {
            chargerBo.setTouStartTime(startTime);
            chargerBo.setTouEndTime(endTime);
            chargerBo.setTouFlag(1);
        }
        // These battery fields are stored as given, with no range checks.
        chargerBo.setIsValid(isValid);
        chargerBo.setStopOrRevert(stopOrRevert);
        chargerBo.setHcuEVContnsDistance(hcuEVContnsDistance);

        // lastUpdate comes from the caller rather than from the battery bean.
        chargerBo.setLastUpdate(lastUpdate);

        chargerBo.setVin(vin);

        // The charging mode and connection fields are taken from the battery status, not from the
        // settings.
        chargerBo.setStartTime(battSts.getStartTime());
        chargerBo.setChrgnMode(battSts.getChrgnMode());
        chargerBo.setConnectMode(battSts.getConnectMode());
        chargerBo.setBmsDCChrgConnect(battSts.getBmsDCChrgConnect());
        chargerBo.setBmsChrgsts(battSts.getBmsChrgsts());


        // The row is owned by the current AppConfig user, keyed together with the VIN set above.
        chargerBo.setUserId(AppConfig.getInstance().getUserId());
        chargerBo.setChargingStatus(chargingStatus);//充电状态

        ChargeTableMgr chargeTableMgr = new ChargeTableMgr(ctx);
        // The charge row is written before the cache update below, so the cache step runs after
        // the new data is stored.
        chargeTableMgr.saveBattStatus(chargerBo);

        // 同步充电信息到缓存
        AppCache.getInstance().UpdateChargeInfo(ctx);
    }

    /**
     * Same two-row flow as the other login overloads, but the TSP part here is a LoginTSPBean from
     * the SSO login response.
     */
    public static void saveUser(Context ctx, SSOLoginResponse ssologinRes, String account) {
        if (ctx == null || ssologinRes == null || StringUtils.isEmpty(account)
                || ssologinRes.getObject() == null || ssologinRes.getObject().getSSO() == null
                || ssologinRes.getObject().getTSP() == null) {
            return;
        }
        // The TSP part is required by the guard above, so it is non-null when reached here.
        LoginTSPBean loginRes = ssologinRes.getObject().getTSP();
        //保存TSP
        UserBo userBo = new UserBo();
        SSOUserBo sSOUserBo = new SSOUserBo();
        // The TSP user id links the SSO row to the TSP user row.
        if (loginRes != null) {
            userBo.setLastRqTime(loginRes.getSecurityQuestionFlag());
            userBo.setUserId(loginRes.getUserId());
            sSOUserBo.setTSPuserId(loginRes.getUserId());
        }

        UserTableMgr userTableMgr = new UserTableMgr(ctx);
        SSOUserTableMgr sSOuserTableMgr = new SSOUserTableMgr(ctx);

        if (loginRes != null) {
            UserBo preUserBo = userTableMgr.getUser(loginRes.getUserId());

            if (preUserBo != null && !StringUtils.isEmpty(preUserBo.getUserId())
                    ) {
                // A VIN already stored for this user is kept; otherwise the vehicle list in the
                // TSP part decides it through getSelectVin.
                if (!StringUtils.isEmpty(preUserBo.getVehicleVin())) {
                    userBo.setVehicleVin(preUserBo.getVehicleVin());
                } else {
                    userBo.setVehicleVin(getSelectVin(loginRes));
                }
            } else {
                userBo.setVehicleVin(getSelectVin(loginRes));
            }
        }

        userBo.setAccount(account);

        // The login account is saved as the SSO row's phone.
        sSOUserBo.setPhone(account);

        if (loginRes != null) {
            userBo.setSessionId(loginRes.getTokenId());
            userBo.setNickName(loginRes.getNickName());
            userBo.setEmergencyName(loginRes.getEmergencyName());
            userBo.setEmergencyPhone(loginRes.getEmergencyPhone());
            userBo.setName(loginRes.getName());
            userBo.setIconId(loginRes.getIconId());

            userBo.setCardNo(loginRes.getIdCardNo());
            userBo.setIdNoConflict(loginRes.getIdNoConflict());
            userBo.setIdNoConflictMsg(loginRes.getIdNoConflictMsg());
        }


        //保存SSO
        sSOUserBo.setSSOsessionId(ssologinRes.getObject().getSSO().getPtToken());
        sSOUserBo.setSSOuserId(ssologinRes.getObject().getSSO().getSuserId());
        // The expiry time is turned into text by concatenation and fills both expiry columns.
        sSOUserBo.setSSOsessionIdExpireTime(ssologinRes.getObject().getSSO().getPtExpireTime() + "");
        sSOUserBo.setSSOsessionIdRefreshExpireTime(ssologinRes.getObject().getSSO().getPtExpireTime() + "");
        sSOUserBo.setSSOnickName(ssologinRes.getObject().getSSO().getNick());
        sSOUserBo.setSSOheadImg(ssologinRes.getObject().getSSO().getAvatar());
        sSOUserBo.setSSOUserBirthday(ssologinRes.getObject().getSSO().getBirth());
        // Gender text becomes 男 for MALE and 女 for FEMALE; anything else stores an empty string.
        if ("MALE".equals(ssologinRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("男");
        } else if ("FEMALE".equals(ssologinRes.getObject().getSSO().getGender())) {
            sSOUserBo.setSSOUserSex("女");
        } else {
            sSOUserBo.setSSOUserSex("");
        }

        // The SSO row is written first, then the TSP user row, the same order as the other login
        // flows.
        sSOuserTableMgr.saveSSOUser(sSOUserBo);

        userTableMgr.saveUser(userBo);

    }
}
