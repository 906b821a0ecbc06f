/*
 * Single callback reporting a successful unbind, with an int type.
 */
package com.qualatra.ora.listener.otherlogin;

public interface IUnBindOtherAccountView {

    /**
     * hook
     */
    void UnBindOtherAccountSuccess(int type);
}
