/*
 * Receives the key table's row count from QueryKeyCountTask on the main thread.
 */
package quatefen.com.kostalblekey.Task;

public interface KeyCountCallback {
    void setCount(long count);
}
