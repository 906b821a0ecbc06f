/*
 * Single callback telling the screen that a car model was selected.
 */
package com.qualatra.ora.listener.mine;

public interface ISelectCarView {

    /**
     * 选择车型
     */
    void selectCarSuccess();
}
