/*
 * Serializable login response type that adds nothing to LoginResponse.
 */
package com.qualatra.ora.model.ssologin;

import com.qualatra.ora.model.login.login.LoginResponse;

import java.io.Serializable;

public class LoginTSPBean extends LoginResponse implements Serializable{
}
