package com.qualatra.ora.model.getssologin;

import com.qualatra.ora.bean.SSO.SSOUserBean;

import java.io.Serializable;

/**
 * 单点登录
 * SSO用户信息
 *
 */
public class GetLoginSSOBean extends SSOUserBean implements Serializable {
}
