package com.qualatra.ora.model.otherlogin.bindphone;

import com.qualatra.ora.model.login.login.LoginResponse;

import java.io.Serializable;

/**
 * @des 绑定TSP响应实体类
 */
public class BindPhoneTSPBean extends LoginResponse implements Serializable {
}
