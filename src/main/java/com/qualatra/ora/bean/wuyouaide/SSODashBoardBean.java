/*
 * Holds one dashboard warning-light entry for a car type: its name, a picture reference and
 * introduction text, all stored as strings without checks.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 仪表盘指示灯说明
 */
public class SSODashBoardBean implements Serializable {

    private String carTypeName;
    private String name;
    /**
     * pic keeps whatever reference string it is given; this class neither loads nor resolves it.
     */
    private String pic;
    private String intro;

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

}
