/*
 * Name change screen: supplies the name and is told on success.
 */
package com.qualatra.ora.listener.mine;

public interface IModifyNameView {
    String getName();

    /**
     * 修改成功
     */
    void modifyNameSuccess();
}
