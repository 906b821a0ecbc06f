/*
 * Serializable SSO user type that adds nothing to SSOUserBean.
 */
package com.qualatra.ora.model.ssologin;

import com.qualatra.ora.bean.SSO.SSOUserBean;

import java.io.Serializable;

public class LoginSSOBean extends SSOUserBean implements Serializable {

}
