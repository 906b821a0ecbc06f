/*
 * Small array helpers plus static buffers that protocol code shares for the whole connection.
 * PacketParser copies request parameters into keyBuffer, and CommandBuilder reads its count bytes
 * back out, so these buffers hold state across calls without any locking.
 */
package quatefen.com.kostalblekey.protocol;

/**
 * 字节数组工具，以及连接期间共用的缓冲区
 */
public final class ByteArrayUtil {
    /** 配车时得到的车辆信息（17字节） */
    public static byte[] bindingInfo = new byte[17];
    /** 车端发来的安全码 */
    public static byte[] securityCodeBuffer = new byte[16];
    /** 钥匙数据；42-45 为每秒递增的计数 */
    public static byte[] keyBuffer = new byte[50];
    /** 分包收到的一条操作日志 */
    public static byte[] logBuffer = new byte[134];

    private ByteArrayUtil() {
    }

    /**
     * 从 src[srcPos] 起复制 len 字节到 dest[destPos]
     */
    public static void copy(byte[] dest, int destPos, byte[] src, int srcPos, int len) {
        // The destination comes first, unlike System.arraycopy; bounds errors surface as that
        // method's exceptions.
        System.arraycopy(src, srcPos, dest, destPos, len);
    }

    public static void clear(byte[] data, int offset, int len) {
        // Stops at the array end, so a range running past it is cut short instead of throwing.
        for (int i = offset; i < offset + len && i < data.length; i++) {
            data[i] = 0;
        }
    }

    /**
     * 两段是否相同；任一段越界时为 false
     */
    public static boolean regionEquals(byte[] a, int aOffset, byte[] b, int bOffset, int len) {
        if (a == null || b == null || aOffset + len > a.length || bOffset + len > b.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }
}
