/*
 * Describes one manual entry for a car type: carTypeName, title, versionNo and pdfHref, stored as
 * plain strings with no checks.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 车型说明书
 */
public class SSOVehicleDescBean implements Serializable {

    private String carTypeName;
    private String title;
    /**
     * Unlike VehicleDescBean, this class also carries carTypeName, and its title field is named
     * title rather than downTitle.
     */
    private String versionNo;
    private String pdfHref;

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
