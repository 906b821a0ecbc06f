/*
 * SSO user data under its own name; adds nothing to SSOUserBean.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import com.qualatra.ora.bean.SSO.SSOUserBean;

import java.io.Serializable;

public class OtherLoginSSOBean extends SSOUserBean implements Serializable {

}
