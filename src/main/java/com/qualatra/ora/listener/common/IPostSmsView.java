/*
 * Callbacks a view implements: it supplies the phone number and is told of each outcome.
 */
package com.qualatra.ora.listener.common;

public interface IPostSmsView{
    String getPhoneNumber();

    void postSmsSuccess();

    void showAlreadyRegisterDlg(String phoneNumber);

    void showCustomerDialog(String phoneNumber);
}
