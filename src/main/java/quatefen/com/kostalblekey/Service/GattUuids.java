/*
 * Holds one standard GATT descriptor UUID as a string constant; the private constructor blocks
 * instantiation.
 */
package quatefen.com.kostalblekey.Service;

/**
 * 标准GATT描述符
 */
public final class GattUuids {
    /** 通知开关描述符 */
    public static final String CLIENT_CONFIG_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

    private GattUuids() {
    }
}
