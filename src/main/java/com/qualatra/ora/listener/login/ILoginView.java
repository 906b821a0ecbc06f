package com.qualatra.ora.listener.login;

import com.qualatra.ora.listener.IBaseView;
import com.qualatra.ora.service.BluetoothMgr;

/**
 * Login view built on IBaseView. skipActivity takes an int whose values this interface leaves
 * open. Conflict checks pass the account and the conflict type as plain strings.
 */
public interface ILoginView extends IBaseView{
    /**
     * 登陆失败
     */
    void loginFailed();

    /**
     * 告诉蓝牙
     */
    void notifyToService();

    /**
     * 跳转至指定页
     *
     * @param type 任意标识
     */
    void skipActivity(int type);

    /**
     * @return 蓝牙管理
     */
    BluetoothMgr getBluetoothMgr();

    /**
     * 通知并提示用户强制更新客户端
     * @param appInfoJson 客户端信息
     */
    void showCustomerDialog(String appInfoJson);

    /**
     * 检查冲突用户
     * @param userAccount 用户名
     * @param conflictType 冲突类型
     */
    void getConflictAccount(String userAccount, String conflictType);
}
