/*
 * Holds process-wide login state: a TSP session (token, user id, vehicle VIN) and an SSO session
 * (user id, token and two expiry ints), plus flags for the network, update info, vehicle change
 * and quit reason. Init(Context) loads both sessions from the current SSO user row and the TSP
 * user row it links to. UnInit, a null context or a missing SSO user clear both sessions through
 * ResetData. isLogin and isSSOLogin depend only on whether the matching token is non-empty. Only
 * the singleton reference is volatile; the other fields are plain and unsynchronized.
 */
package com.qualatra.ora.base.app;

import android.content.Context;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;

public class AppConfig {

    //======================   Login status    ======================
    private static volatile AppConfig appConfig;
    private boolean isNetworkConnected = true;
    private String tspFramework = "0";

    private String tokenId; // getSessionId
    private String userId; // getUserId
    private String vin;
    /**
     * Starts at -1 and changes only through setNeedUpdate.
     */
    private int needUpdate = -1;
    private String versionDesc;

    private int quitType = 0;
    private String quitReason;
    private boolean isVehicleChanged=false;

    /**
     * Checks once without the lock for the fast path and again inside it, so concurrent first
     * calls create only one instance.
     */
    public static AppConfig getInstance() {
        if (appConfig == null) {
            synchronized (AppConfig.class) {
                if (appConfig == null) {
                    appConfig = new AppConfig();
                }
            }
        }
        return appConfig;
    }

    private AppConfig() {
    }

    /**
     * True only when the TSP session token loaded by Init is non-empty; an SSO login alone does
     * not count.
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(tokenId);
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVin() {
        return vin;
    }


    /**
     * 从当前SSO用户及其TSP用户初始化AppConfig
     */
    public  void Init(Context context) {

        // With no context nothing can be read, so both sessions are cleared rather than kept from
        // an earlier Init.
        if(context == null){
            ResetData();
            return;
        }

        SSOUserTableMgr ssoUserTableMgr = new SSOUserTableMgr(context);
        SSOUserBo ssoUserBo = ssoUserTableMgr.getCurrentSSOUser();
        // No current SSO user is treated as logged out, and every session field is cleared.
        if(ssoUserBo==null) {
            ResetData();
            return;
        }

        UserTableMgr userTableMgr = new UserTableMgr(context);
        UserBo user = null;
        // The TSP user is looked up only when the SSO user links a non-empty TSP user id.
        if(!StringUtils.isEmpty(ssoUserBo.getTSPuserId()))
            user = userTableMgr.getUser(ssoUserBo.getTSPuserId());

        // When the SSO user has no TSP user id or no matching row, the TSP fields are cleared.
        // The SSO fields are still read from the SSO user.
        if (user == null) {
            tokenId = null;
            userId = null;
            vin = null;
        } else {
            tokenId = user.getSessionId();
            userId = user.getUserId();
            vin = user.getVehicleVin();
        }

        //SSO
        SSOuserId = ssoUserBo.getSSOuserId();
        SSOtokenId = ssoUserBo.getSSOsessionId();
        // The expiry times are stored as strings. parseInt throws NumberFormatException on null or
        // non-numeric text, and that exception reaches the caller after the TSP fields, SSOuserId
        // and SSOtokenId have already been set.
        SSOtokenIdExpireTime = Integer.parseInt(ssoUserBo.getSSOsessionIdExpireTime());
        SSOtokenIdRefreshExpireTime = Integer.parseInt(ssoUserBo.getSSOsessionIdRefreshExpireTime());

        // Only whether the token is empty goes into the log file, not the token value.
        FileUtils.saveToFile("AppConfig Init tokenId: "+ (StringUtils.isEmpty(tokenId) ? "empty" : "***"));
        FileUtils.saveToFile("AppConfig Init vin: "+ vin);
    }

    public void UnInit() {
        ResetData();
    }

    /**
     * 重置AppConfig
     */
    private void ResetData() {
        // Clears both the SSO and TSP session fields; the network, update, vehicle-change and quit
        // fields keep their values.
        FileUtils.saveToFile("AppConfig ResetData");

        SSOuserId = null;
        SSOtokenId = null;
        SSOtokenIdExpireTime = 0;
        SSOtokenIdRefreshExpireTime = 0;

        tokenId = null;
        userId = null;
        vin = null;
    }

    /**
     * 网络是否连接
     *
     * @return 网络是否连接
     */
    public boolean isNetworkConnected() {
        return isNetworkConnected;
    }

    public void setNetworkConnected(boolean isNetworkConnected) {
        this.isNetworkConnected = isNetworkConnected;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
    public boolean isVehicleChanged() {
        return isVehicleChanged;
    }

    public void setVehicleChanged(boolean changed) {
        isVehicleChanged = changed;
    }




    //======================   quit type    ======================
    public int getQuitType() {
        return quitType;
    }

    public void setQuitType(int quitType) {
        this.quitType = quitType;
    }

    public String getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(String reason) {
        // A null or empty reason is ignored, so the previous reason stays and this setter can't
        // clear it.
        if (!StringUtils.isEmpty(reason)) {
            quitReason = reason;
        }
    }


    //======================   SSO Login status    ======================
    private String SSOuserId;
    private String SSOtokenId; // getSSOsessionId
    /**
     * Written only by Init and ResetData; no getter here returns the two expiry values.
     */
    private int SSOtokenIdExpireTime;
    private int SSOtokenIdRefreshExpireTime;

    /**
     * True when the SSO token is non-empty, independent of the TSP token checked by isLogin.
     */
    public boolean isSSOLogin() {
        return !StringUtils.isEmpty(SSOtokenId);
    }

    public String getSSOuserId() {
        return SSOuserId;
    }

    public String getSSOtokenId() {
        return SSOtokenId;
    }


    public String getTspFramework() {
        return tspFramework;
    }

    public void setTspFramework(String tspFramework) {
        this.tspFramework = tspFramework;
    }

}
