/*
 * Holds the settings for one playback session: source address, hardware or software decoding,
 * decode resolution, the view to draw into, whether sound plays, total time, stream packaging
 * format, playback and preview protocols, and storage type. Each field has a plain getter and
 * setter with no checks, so any value, including null, is stored as given and other code reads it
 * back as set. Sound defaults to on; all other fields start as null, false or zero until set.
 */
package com.hikvision.playerlibrary;

import android.view.SurfaceView;
import android.view.TextureView;

public class HikVideoModel {
    //视频源地址
    private String mUrl;
    //是否是硬解
    private boolean isHardDecode;
    //解码分辨率
    private PlaybackResolution mResolution;
    //视频显示控件
    private TextureView mTextureView;
    /**
     * A second display target beside mTextureView; both can be set at once, and this class does
     * not choose between them.
     */
    private SurfaceView mSurfaceView;
    //是否开启音频
    private boolean isPlaySound = true;
    private int mTotalTime;
    private PackageFormat mPackageFormat;// 码流格式
    private PlaybackProtocol mPlaybackProtocol;// 播放协议
    private PreviewProtocol mPreviewProtocol;//预览协议
    private StorageType mStorageType;// 存储类型
    /**
     * Returns null until setTextureView has been called.
     */
    public TextureView getTextureView() {
        return mTextureView;
    }
    public void setTextureView(TextureView textureView) {
        this.mTextureView = textureView;
    }
    public String getUrl() {
        return mUrl;
    }
    public void setUrl(String url) {
        this.mUrl = url;
    }
    public boolean isHardDecode() {
        return isHardDecode;
    }
    public void setHardDecode(boolean hardDecode) {
        isHardDecode = hardDecode;
    }
    public boolean isPlaySound() {
        return isPlaySound;
    }
    public void setPlaySound(boolean playSound) {
        isPlaySound = playSound;
    }
    public void setTotalTime(int totalTime) {
        this.mTotalTime = totalTime;
    }
    public int getTotalTime() {
        return mTotalTime;
    }
    public PackageFormat getPackageFormat() {
        return mPackageFormat;
    }
    public void setPackageFormat(PackageFormat format) {
        this.mPackageFormat = format;
    }
    public PlaybackProtocol getPlaybackProtocol() {
        return mPlaybackProtocol;
    }
    public void setPlaybackProtocol(PlaybackProtocol protocol) {
        this.mPlaybackProtocol = protocol;
    }
    public PreviewProtocol getPreviewProtocol() {
        return mPreviewProtocol;
    }
    public void setPreviewProtocol(PreviewProtocol protocol) {
        this.mPreviewProtocol = protocol;
    }
    public void setResolution(PlaybackResolution resolution) {
        this.mResolution = resolution;
    }
    public PlaybackResolution getResolution() {
        return mResolution;
    }
    public StorageType getStorageType() {
        return mStorageType;
    }
    public void setStorageType(StorageType storageType) {
        this.mStorageType = storageType;
    }
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }
    /**
     * The parameter shadows the field name, which is why the assignment goes through this.
     */
    public void setSurfaceView(SurfaceView mSurfaceView) {
        this.mSurfaceView = mSurfaceView;
    }
}
