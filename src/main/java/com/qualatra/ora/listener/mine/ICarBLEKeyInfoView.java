/*
 * Callback contract the Bluetooth key presenter uses to report results back to its screen. It
 * covers key presence, key mode changes, fetch, refresh and restore outcomes, and share-key
 * deletion. saveKeyToQuatefen receives the fetched key as a JSON string, with a flag that is true
 * only for a restore. setCloseGetKeyDlg is called before any other result of a fetch.
 */
package com.qualatra.ora.listener.mine;

public interface ICarBLEKeyInfoView {

    /**
     * 无有效钥匙
     */
    void showInvalidKey();

    /**
     * 设置钥匙模式
     */
    void updateModelState();
    /**
     * 设置钥匙模式展示
     */
    void updateModel(String isPassive);
    /**
     * 修改钥匙结果
     */
    void changeKeyResult(boolean success);

    /**
     * 下载蓝牙钥匙
     */
    void saveKeyToQuatefen(String result, boolean isChange);
    /**
     * 删除钥匙成功
     */
    void deleteKeySuccess();
    /**
     * 删除钥匙失败
     */
    void deleteKeyFail(String errorMsg);

    /**
     * 显示错误消息
     *
     * @param msg
     */
    void showFailReason(String msg);

    /**
     * 展示蓝牙钥匙状态
     *
     * @param isGetKey
     */
    void showHasKeyView(boolean isGetKey);

    /**
     * 展示获取蓝牙钥匙成功
     */
    void showSuccessInfo(String successInfo);

    /**
     * 蓝牙钥匙恢复后处理
     */
    void handleChangeKey();

    /**
     * 第一次获取蓝牙钥匙成功
     */
    void showFirstGetKey();

    /**
     * 关闭获取蓝牙钥匙dialog
     */
    void setCloseGetKeyDlg();
}
