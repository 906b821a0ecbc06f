/*
 * Supplies profile strings for the current user from two records read once at construction. The
 * SSO user, found by AppConfig's SSO user id, gives the nickname and phone. The local user, found
 * by the ordinary user id, gives the emergency contact name. When a record is missing or a value
 * is empty, each getter returns a fixed default instead of null.
 */
package com.qualatra.ora.model.mine;

import android.content.Context;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.ssouser.SSOUserBo;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.model.base.BaseModel;

public class MineDataModel extends BaseModel implements IMineDataGetData{

    private Context context;
    private UserTableMgr userTableMgr;
    private UserBo userBo;
    private SSOUserTableMgr ssoUserTableMgr;
    private SSOUserBo ssoUserBo;

    public MineDataModel(Context context) {
        super(context);
        this.context = context;
        userTableMgr = new UserTableMgr(context);
        // The two records are keyed by different ids, so one can be found while the other is null.
        userBo = userTableMgr.getUser(AppConfig.getInstance().getUserId());
        ssoUserTableMgr = new SSOUserTableMgr(context);
        ssoUserBo = ssoUserTableMgr.getSSOUser(AppConfig.getInstance().getSSOuserId());
    }

    /**
     * Falls back to a fixed default nickname both when there is no SSO record and when its
     * nickname is empty.
     */
    @Override
    public String getHavalName() {
        if (ssoUserBo != null) {
            String havalName = ssoUserBo.getSSOnickName();
            if (!StringUtils.isEmpty(havalName)) {
                return havalName;
            } else {
                return "哈弗小子";
            }
        } else {
            return "哈弗小子";
        }
    }

    @Override
    public String getPhoneNumber() {
        if (ssoUserBo != null) {
            String phone = ssoUserBo.getPhone();
            if (!StringUtils.isEmpty(phone)) {
                return phone;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the not-filled-in label, never an empty string, so callers always receive some text
     * for this field.
     */
    @Override
    public String getEmergencyName() {
        if (userBo != null) {
            String emergencyName = userBo.getEmergencyName();
            if (!StringUtils.isEmpty(emergencyName)) {
                return emergencyName;
            } else {
                return "未填写";
            }
        } else {
            return "未填写";
        }
    }
}
