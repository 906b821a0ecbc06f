/*
 * Builds every byte sequence the phone sends: checksummed plain messages, key packets, and frames
 * that wrap a message either as plain bytes or as 16 encrypted bytes. message lays out head,
 * length, type, command, arguments and a closing checksum, and the public builders choose the
 * type, command and arguments. buildHeartbeat and buildAuthRequest read shared state: the count
 * bytes in ByteArrayUtil.keyBuffer and the service's keyCount. An encrypted frame carries one
 * 16-byte block, so a message passed to buildEncryptedFrame should fit 16 bytes, as the random
 * challenge does.
 */
package quatefen.com.kostalblekey.protocol;

import java.security.SecureRandom;

import quatefen.com.kostalblekey.Service.BluetoothLeService;
import quatefen.com.kostalblekey.kostaljni.jniaes;

/**
 * 组装发给车端的数据。
 * 明文消息（不超过16字节）：F6 长度 类型(00请求/01应答) 命令 参数... 校验，长度为其后的字节数，校验使整条消息异或为 0；
 * 钥匙包：F7 总包数 序号 数据长度 数据；
 * 空中帧：F6 长度 加密标志 内容，加密标志为 01 时内容是16字节密文，为 00 时是明文消息
 */
public final class CommandBuilder {
    public static final byte HEAD = (byte) 0xF6;
    public static final byte KEY_HEAD = (byte) 0xF7;
    public static final byte TYPE_REQUEST = 0x00;
    public static final byte TYPE_REPLY = 0x01;
    /** 最短的消息：F6 长度 类型 命令 参数 校验 */
    public static final int MIN_LENGTH = 6;
    public static final int BLOCK_SIZE = 16;

    public static final byte CMD_DOOR = 0x02;
    public static final byte CMD_TRUNK = 0x03;
    public static final byte CMD_SEARCH_CAR = 0x04;
    public static final byte CMD_KEY = 0x0A;
    public static final byte CMD_CHALLENGE = 0x0D;
    public static final byte CMD_RSSI = 0x0E;
    public static final byte CMD_HEARTBEAT = 0x0F;
    public static final byte CMD_CHANGE_KEY = 0x10;
    public static final byte CMD_BINDING_RESULT = 0x12;

    private static final SecureRandom random = new SecureRandom();

    private CommandBuilder() {
    }

    private static byte[] message(byte type, byte cmd, byte... args) {
        byte[] msg = new byte[5 + args.length];
        msg[0] = HEAD;
        // The length byte counts the bytes that follow it, checksum included: a message with one
        // argument is 6 bytes long and has length 4.
        msg[1] = (byte) (msg.length - 2);
        msg[2] = type;
        msg[3] = cmd;
        System.arraycopy(args, 0, msg, 4, args.length);
        // The checksum is the XOR of all earlier bytes, so the whole message XORs to 0: F6 04 01
        // 0A 00 gives F9.
        msg[msg.length - 1] = PacketParser.computeChecksum(ByteArrayUtil.subBytes(msg, 0, msg.length - 1));
        return msg;
    }

    /** 请求：命令与其参数 */
    public static byte[] buildCommand(byte cmd, byte... args) {
        return message(TYPE_REQUEST, cmd, args);
    }

    /** 应答：result 为 0 表示收到的消息校验通过 */
    public static byte[] buildReply(byte cmd, byte result) {
        return message(TYPE_REPLY, cmd, result);
    }

    public static byte[] buildReplyWithArg(byte cmd, byte result, byte arg) {
        return message(TYPE_REPLY, cmd, result, arg);
    }

    /** 回复车端查询的信号强度 */
    public static byte[] buildRssi(byte rssi) {
        return message(TYPE_REPLY, CMD_RSSI, rssi);
    }

    /** 回复心跳，带上当前计数 */
    public static byte[] buildHeartbeat() {
        byte[] keyBuffer = ByteArrayUtil.keyBuffer;
        return message(TYPE_REPLY, CMD_HEARTBEAT, keyBuffer[42], keyBuffer[43], keyBuffer[44], keyBuffer[45]);
    }

    /** 16字节的随机挑战，车端须回应，否则视为通信错误 */
    public static byte[] buildRandomChallenge() {
        // Eleven random bytes plus five framing bytes make exactly one 16-byte block.
        byte[] rand = new byte[BLOCK_SIZE - 5];
        random.nextBytes(rand);
        return message(TYPE_REQUEST, CMD_CHALLENGE, rand);
    }

    /** 认证通过后请车端校验已发出的钥匙包 */
    public static byte[] buildAuthRequest(BluetoothLeService service) {
        // keyCount is cut to its low byte.
        return message(TYPE_REQUEST, CMD_KEY, (byte) service.keyCount);
    }

    public static byte[] buildKeyPacket(byte[] data, int len, byte count, byte index) {
        // Key packets carry no checksum, and len must fit in one byte because it is stored as one.
        byte[] packet = new byte[4 + len];
        packet[0] = KEY_HEAD;
        packet[1] = count;
        packet[2] = index;
        packet[3] = (byte) len;
        System.arraycopy(data, 0, packet, 4, len);
        return packet;
    }

    /** 已加密的16字节装成空中帧 */
    public static byte[] buildFrame(byte[] encrypted) {
        // The frame is nineteen bytes in all: head, length 17, flag 01 and the 16-byte block.
        byte[] frame = new byte[3 + BLOCK_SIZE];
        frame[0] = HEAD;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = 0x01;
        System.arraycopy(encrypted, 0, frame, 3, BLOCK_SIZE);
        return frame;
    }

    /** 明文消息装成空中帧（配车时尚无钥匙） */
    public static byte[] buildPlainFrame(byte[] msg) {
        byte[] frame = new byte[3 + msg.length];
        frame[0] = HEAD;
        frame[1] = (byte) (frame.length - 2);
        frame[2] = 0x00;
        System.arraycopy(msg, 0, frame, 3, msg.length);
        return frame;
    }

    /** 加密明文消息并装成空中帧 */
    public static byte[] buildEncryptedFrame(byte[] msg) {
        byte[] encrypted = new byte[BLOCK_SIZE];
        new jniaes().ReadDataFromFlash(msg, encrypted);
        return buildFrame(encrypted);
    }
}
