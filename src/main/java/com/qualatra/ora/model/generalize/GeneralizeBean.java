/*
 * Holds eleven string fields describing a generalize item, each with a plain getter and setter and
 * no other logic. Values are stored and returned exactly as given, with no validation, null checks
 * or conversion, so any parsing of times or image references happens in calling code.
 */
package com.qualatra.ora.model.generalize;

public class GeneralizeBean {

    private String id;
    private String title;
    private String showIcon;
    private String expandIconSrc;
    private String unExpandIconSrc;
    private String detailSrc;
    /**
     * Start, finish and create times are kept as raw strings; nothing here parses or orders them,
     * so comparisons must convert them first.
     */
    private String startTime;
    private String finishTime;
    private String createTime;
    /**
     * Separate image strings are held for each platform; this class does not choose between them.
     */
    private String androidImg;
    private String iosImg;

    /**
     * No accessor checks for null, so an unset field reads back as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpandIconSrc() {
        return expandIconSrc;
    }

    public void setExpandIconSrc(String expandIconSrc) {
        this.expandIconSrc = expandIconSrc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAndroidImg() {
        return androidImg;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getUnExpandIconSrc() {
        return unExpandIconSrc;
    }

    public void setUnExpandIconSrc(String unExpandIconSrc) {
        this.unExpandIconSrc = unExpandIconSrc;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getDetailSrc() {
        return detailSrc;
    }

    public void setDetailSrc(String detailSrc) {
        this.detailSrc = detailSrc;
    }

    public String getIosImg() {
        return iosImg;
    }

    public void setIosImg(String iosImg) {
        this.iosImg = iosImg;
    }

}
