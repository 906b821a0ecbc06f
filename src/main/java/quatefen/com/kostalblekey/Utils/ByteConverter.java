/*
 * Converts between an int and its four big-endian bytes.
 */
package quatefen.com.kostalblekey.Utils;

/**
 * int 与 4 字节（高位在前）互转
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int bytesToInt(byte[] bytes) {
        // Each byte is masked with 0xff so negative bytes don't sign-extend: {00, 00, 01, FF}
        // gives 511, not -1.
        return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
    }
}
