/*
 * Turns byte arrays into upper-case hex pairs separated by single spaces, for log lines.
 */
package quatefen.com.kostalblekey.Service;

/**
 * 字节转十六进制文本，用于日志
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /**
     * 例如 {0x0A, (byte) 0xF6} 得到 "0A F6"；null 得到空串
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking after the shift drops sign-extended bits: (byte) 0xF6 is -10, -10 >> 4 is
            // -1, and -1 & 0x0F is 15, which gives F rather than a negative index.
            sb.append(DIGITS[(data[i] >> 4) & 0x0F]).append(DIGITS[data[i] & 0x0F]);
        }
        return sb.toString();
    }
}
