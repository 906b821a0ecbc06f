package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

/**
 * Posted once the dash-cam connection is made again from the no-link dialog, so the preview page
 * sets itself up anew. The preview page reads no content from it.
 */
public class MessageEvent {
    final String type;
    final String message;

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
