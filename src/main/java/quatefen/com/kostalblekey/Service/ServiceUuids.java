/*
 * Parses the key service UUID and its two characteristic UUIDs once, when the class loads, and
 * exposes them as constants; the private constructor blocks instantiation.
 */
package quatefen.com.kostalblekey.Service;

import java.util.UUID;

/**
 * 车端钥匙服务及其特征
 */
public final class ServiceUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** 车端通过通知发来数据 */
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** 手机写入数据 */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    private ServiceUuids() {
    }
}
