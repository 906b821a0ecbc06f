package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

/**
 * One file of the dash-cam album as the lists show it: the device file name and time, the full
 * thumbnail URL, whether it was downloaded, and whether it is checked in edit mode.
 */
public class AlbumItem {
    private String mFileName;
    private String mFileTime;
    private String mThumbnailUrl;
    private boolean mUploaded;
    private boolean mChecked;

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getmFileTime() {
        return mFileTime;
    }

    public void setmFileTime(String mFileTime) {
        this.mFileTime = mFileTime;
    }

    public String getmThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setmThumbnailUrl(String mThumbnailUrl) {
        this.mThumbnailUrl = mThumbnailUrl;
    }

    public boolean ismUploaded() {
        return mUploaded;
    }

    public void setmUploaded(boolean mUploaded) {
        this.mUploaded = mUploaded;
    }

    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }
}
