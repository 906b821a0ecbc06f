/*
 * Receives each login-info result from GetLoginModel, whether success or error.
 */
package com.qualatra.ora.model.getlogin;

/**
 * 获取 DueInfo、卡退等信息、个人信息接口
 */

public interface GetLoginListener {
    void onGetLoginListener(GetLoginResponse response);
}
