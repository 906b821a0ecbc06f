/*
 * Sends each message to logcat at debug level and also appends it, with a timestamp and tag, to
 * one shared in-memory buffer capped near 64K characters. dump returns the buffer as a string and
 * reset clears it; the three synchronized methods lock on the class.
 */
package quatefen.com.kostalblekey.Utils;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import quatefen.com.kostalblekey.Service.BluetoothLeService;

/**
 * 调试日志：写入logcat并积累在内存中，出错时由dump取出交给LogCallback，reset清空
 */
public final class DebugLog {
    /** 积累的上限，超出时丢弃最早的一半 */
    private static final int MAX_LENGTH = 64 * 1024;
    private static final StringBuilder buffer = new StringBuilder();

    private DebugLog() {
    }

    public static void log(String message, Context context, String tag) {
        Log.d(tag, message);
        append(tag, message);
    }

    public static void print(String message, BluetoothLeService service, String tag) {
        Log.d(tag, message);
        append(tag, message);
    }

    public static synchronized String dump() {
        return buffer.toString();
    }

    public static synchronized void reset() {
        buffer.setLength(0);
    }

    private static synchronized void append(String tag, String message) {
        if (buffer.length() > MAX_LENGTH) {
            // The trim happens before appending, so the buffer can pass the cap by one entry. At
            // 70000 characters the oldest 35000 are removed, which can cut a line midway.
            buffer.delete(0, buffer.length() / 2);
        }
        buffer.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ').append(tag).append(": ").append(message).append('\n');
    }
}
