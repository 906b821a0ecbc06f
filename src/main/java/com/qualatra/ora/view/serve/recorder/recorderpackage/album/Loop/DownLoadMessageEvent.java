/*
 * Immutable EventBus message for DownloadService: tag holds one of its state constants, url holds
 * an address or message text, and progress holds a callback value or a placeholder.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

public class DownLoadMessageEvent {
    private int tag;
    private String url;
    private float progress;

    public DownLoadMessageEvent(int tag, String url, float progress) {
        this.tag = tag;
        this.url = url;
        this.progress = progress;
    }


    public float getProgress() {
        return progress;
    }

    public int getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }
}
