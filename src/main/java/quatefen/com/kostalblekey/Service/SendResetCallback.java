package quatefen.com.kostalblekey.Service;

/**
 * 指令发送结果：1 服务未绑定，2 未认证，4 发送成功，6 发送通道忙碌
 */
public interface SendResetCallback {
    void SendResult(int result);
}
