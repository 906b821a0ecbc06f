package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

/**
 * A downloaded video in the download manager: its absolute path and whether it is selected.
 */
public class MyLiveList {
    private String title;
    private boolean isSelect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
