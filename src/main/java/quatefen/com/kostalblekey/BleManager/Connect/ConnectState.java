/*
 * Connection states of the Bluetooth LE service; only INITIALED exists.
 */
package quatefen.com.kostalblekey.BleManager.Connect;

/**
 * 蓝牙服务的连接状态
 */
public enum ConnectState {
    INITIALED
}
