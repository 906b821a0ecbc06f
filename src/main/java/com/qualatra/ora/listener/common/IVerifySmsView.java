/*
 * Supplies a flag and the entered code for checking, and inherits againLogin and refreshSSOToken
 * from IBaseView.
 */
package com.qualatra.ora.listener.common;

import com.qualatra.ora.listener.IBaseView;

public interface IVerifySmsView extends IBaseView{

    String getFlag();

    String getSms();

    void verifySmsSuccess();

}
