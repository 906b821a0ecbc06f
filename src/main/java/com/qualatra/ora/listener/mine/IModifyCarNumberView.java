/*
 * Plate change screen: supplies the new plate and receives it back on success.
 */
package com.qualatra.ora.listener.mine;

public interface IModifyCarNumberView {
    /**
     * 修改车牌
     */
    String getCarNumber();

    /**
     * 修改成功
     */
    void modifyCarNumberSuccess(String carNumber);
}
