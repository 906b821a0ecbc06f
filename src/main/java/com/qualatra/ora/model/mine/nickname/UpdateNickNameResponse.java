package com.qualatra.ora.model.mine.nickname;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 修改昵称
 */
public class UpdateNickNameResponse extends JsonBaseResponse {
}
