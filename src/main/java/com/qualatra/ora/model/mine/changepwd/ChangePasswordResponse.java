/*
 * Adds errorCount to the shared JSON response fields; fastjson fills it from the reply body, and
 * it stays 0 when the key is absent or on the error path.
 */
package com.qualatra.ora.model.mine.changepwd;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 修改登录密码
 */
public class ChangePasswordResponse extends JsonBaseResponse{

    // 密码认证失败次数
    private int errorCount;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
