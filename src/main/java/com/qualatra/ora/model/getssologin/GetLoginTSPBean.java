package com.qualatra.ora.model.getssologin;

import com.qualatra.ora.model.getlogin.GetLoginResponse;

import java.io.Serializable;

/**
 * 单点登录
 * TSP用户信息
 *
 */
public class GetLoginTSPBean extends GetLoginResponse implements Serializable {
}
