/*
 * Callback that both KeyTask and LogTask call on the main thread when doWork ends.
 */
package quatefen.com.kostalblekey.Task;

/**
 * 数据库任务结束，true 表示成功
 */
public interface taskfinish {
    void datataskfinish(boolean result);
}
