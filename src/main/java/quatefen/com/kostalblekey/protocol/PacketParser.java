package quatefen.com.kostalblekey.protocol;

import java.util.ArrayList;

/**
 * 从明文数据中拆出完整消息：以 F6 开头，第二字节为其后的字节数
 */
public final class PacketParser {
    private PacketParser() {
    }

    public static ArrayList<Packet> parse(byte[] buffer, int length) {
        ArrayList<Packet> list = new ArrayList<>();
        int i = 0;
        while (i + 1 < length) {
            int packetLen = (buffer[i + 1] & 0xff) + 2;
            if (buffer[i] == CommandBuilder.HEAD && packetLen >= CommandBuilder.MIN_LENGTH && i + packetLen <= length) {
                list.add(new Packet(ByteArrayUtil.subBytes(buffer, i, packetLen)));
                i += packetLen;
            } else {
                i++;
            }
        }
        return list;
    }

    /**
     * 整条消息（含最后的校验字节）逐字节异或；结果为 0 表示校验通过
     */
    public static byte computeChecksum(byte[] packet) {
        byte sum = 0;
        for (byte b : packet) {
            sum ^= b;
        }
        return sum;
    }
}
