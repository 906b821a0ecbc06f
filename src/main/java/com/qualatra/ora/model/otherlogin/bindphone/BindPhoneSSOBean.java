package com.qualatra.ora.model.otherlogin.bindphone;

import com.qualatra.ora.bean.SSO.SSOUserBean;

import java.io.Serializable;

/**
 * @des 绑定手机响应实体类
 */
public class BindPhoneSSOBean extends SSOUserBean implements Serializable {
}
