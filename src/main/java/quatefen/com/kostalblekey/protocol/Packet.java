package quatefen.com.kostalblekey.protocol;

/**
 * 一条完整的明文消息：F6 长度 类型 命令 参数... 校验
 */
public class Packet {
    public byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }
}
