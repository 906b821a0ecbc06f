/*
 * Row model of one Bluetooth key: plain fields with getters and setters, which GreenDaoUserKeyDao
 * maps to the GREEN_DAO_USER_KEY table.
 */
package quatefen.com.kostalblekey.DBManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一把蓝牙钥匙，字段名与服务器下发的 enkeys 中的 JSON 键一致；using 标记当前使用的钥匙
 */
@Entity
public class GreenDaoUserKey {
    /**
     * Null until the row is inserted, then set from the row id; SQLite AUTOINCREMENT does not
     * reuse ids of deleted rows.
     */
    @Id(autoincrement = true)
    private Long id;
    private String carId;
    private String licenseNumber;
    private String blekey;
    /**
     * Validity times are kept as text; nothing here parses or compares them.
     */
    private String validTime;
    private String expireTime;
    private String shareId;
    private String enkeyString;
    /**
     * A primitive, so it defaults to false and its column is NOT NULL.
     */
    private boolean using;

    /**
     * Argument order matches column indexes 0 to 8, the order readEntity passes values in.
     */
    public GreenDaoUserKey(Long id, String carId, String licenseNumber, String blekey,
            String validTime, String expireTime, String shareId, String enkeyString,
            boolean using) {
        this.id = id;
        this.carId = carId;
        this.licenseNumber = licenseNumber;
        this.blekey = blekey;
        this.validTime = validTime;
        this.expireTime = expireTime;
        this.shareId = shareId;
        this.enkeyString = enkeyString;
        this.using = using;
    }

    /**
     * Lets an entity be built empty and filled through setters before insert.
     */
    public GreenDaoUserKey() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarId() {
        return this.carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLicenseNumber() {
        return this.licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getBlekey() {
        return this.blekey;
    }

    public void setBlekey(String blekey) {
        this.blekey = blekey;
    }

    public String getValidTime() {
        return this.validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getShareId() {
        return this.shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getEnkeyString() {
        return this.enkeyString;
    }

    public void setEnkeyString(String enkeyString) {
        this.enkeyString = enkeyString;
    }

    public boolean getUsing() {
        return this.using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
