/*
 * Login response under its own name; adds nothing to LoginResponse.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import com.qualatra.ora.model.login.login.LoginResponse;

import java.io.Serializable;

public class OtherLoginTSPBean extends LoginResponse implements Serializable {

}
