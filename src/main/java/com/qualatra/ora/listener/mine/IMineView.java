package com.qualatra.ora.listener.mine;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * jumpTo takes an int k that this interface does not describe.
 */
public interface IMineView {
    /**
     * 跳转至指定页
     *
     * @param intent 指定页
     */
    void jumpTo(Intent intent, int k);

    /**
     * 设置用户名
     *
     * @param nickName 用户名
     */
    void setNickName(String nickName);

    /**
     * 设置手机号
     *
     * @param phoneNumber 准备好的  没有判断
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * 设置紧急联系人号码
     *
     * @param emergency 号码
     */
    void setEmergency(String emergency);

    /**
     * 把bitmep发到服务端去
     *
     * @param bitmap 上传的头像
     */
    void sendUploadUserIcon(Bitmap bitmap);

}
