package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

/**
 * Posted by the full-screen preview after it recorded a clip ("video") or took a photo ("photo"),
 * so the preview page shows the newest file.
 */
public class PreviewMessageEvent {
    private final String message;

    public PreviewMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
