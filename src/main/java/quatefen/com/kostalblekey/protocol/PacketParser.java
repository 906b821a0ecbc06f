/*
 * Splits a buffer of plain bytes into complete messages, in order. A message is taken only when it
 * starts with the head byte, is at least the minimum size and fits within length. Otherwise the
 * scan moves on one byte and resynchronises on the next head byte. Checksums are not checked here.
 */
package quatefen.com.kostalblekey.protocol;

import java.util.ArrayList;

/**
 * 从明文数据中拆出完整消息：以 F6 开头，第二字节为其后的字节数；
 * 请求（类型 00）所带的参数按 PARAMS 放入 ByteArrayUtil.keyBuffer，供收到后读取
 */
public final class PacketParser {
    /** 请求命令、参数在 keyBuffer 中的位置、长度：0F 心跳计数，11/12 配车时车辆信息的前10字节与后7字节 */
    private static final int[][] PARAMS = {{0x0F, 18, 4}, {0x11, 24, 10}, {0x12, 34, 7}};

    private PacketParser() {
    }

    public static ArrayList<Packet> parse(byte[] buffer, int length) {
        ArrayList<Packet> list = new ArrayList<>();
        int i = 0;
        while (i + 1 < length) {
            int packetLen = (buffer[i + 1] & 0xff) + 2;
            if (buffer[i] == CommandBuilder.HEAD && packetLen >= CommandBuilder.MIN_LENGTH && i + packetLen <= length) {
                byte[] packet = ByteArrayUtil.subBytes(buffer, i, packetLen);
                list.add(new Packet(packet));
                for (int[] p : PARAMS) {
                    // packetLen - 5 is the argument count. A 9-byte heartbeat request has 4
                    // arguments, so its count lands in keyBuffer bytes 18 to 21.
                    if (packet[2] == CommandBuilder.TYPE_REQUEST && packet[3] == p[0] && packetLen - 5 >= p[2]) {
                        ByteArrayUtil.copy(ByteArrayUtil.keyBuffer, p[1], packet, 4, p[2]);
                    }
                }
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
