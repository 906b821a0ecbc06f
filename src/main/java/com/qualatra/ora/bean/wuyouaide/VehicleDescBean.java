/*
 * Describes one downloadable manual: its display title in downTitle, its versionNo and the pdfHref
 * it points to, all stored as strings.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 车型说明书
 */
public class VehicleDescBean implements Serializable {

    private String downTitle;
    private String versionNo;
    /**
     * pdfHref is kept as given; this class neither checks nor opens it.
     */
    private String pdfHref;

    public String getDownTitle() {
        return downTitle;
    }

    public void setDownTitle(String downTitle) {
        this.downTitle = downTitle;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getPdfHref() {
        return pdfHref;
    }

    public void setPdfHref(String pdfHref) {
        this.pdfHref = pdfHref;
    }

}
