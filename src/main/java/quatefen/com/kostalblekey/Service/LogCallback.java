/*
 * One-method callback that takes the debug log text as a single string.
 */
package quatefen.com.kostalblekey.Service;

/**
 * 接收服务积累的调试日志
 */
public interface LogCallback {
    void log(String log);
}
