/*
 * Plain greenDAO entity for one operation log reported by the vehicle, mapped to a table through
 * the @Entity annotation. Every field is a nullable wrapper or string, read and written only
 * through the getters and setters with no checks or conversions. The no-argument constructor
 * leaves all fields null, and the all-field constructor copies each argument as given.
 */
package quatefen.com.kostalblekey.DBManager;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 车端上报的一条钥匙操作日志
 */
@Entity
public class LogEntity {
    /**
     * When Log_Id is null at insert, greenDAO lets the database assign the row id. QueryLogTask
     * selects ids greater than a value and DeleteSomeLogsTask removes ids up to one, so this id
     * drives both reading and purging of logs.
     */
    @Id
    private Long Log_Id;
    /** 操作时间，车端的秒数 */
    private Long operatetime;
    private String operate;
    private String carid;
    private String shareid;
    private String userid;
    private String ownerid;

    public LogEntity(Long Log_Id, Long operatetime, String operate, String carid,
            String shareid, String userid, String ownerid) {
        this.Log_Id = Log_Id;
        this.operatetime = operatetime;
        this.operate = operate;
        this.carid = carid;
        this.shareid = shareid;
        this.userid = userid;
        this.ownerid = ownerid;
    }

    public LogEntity() {
    }

    public Long getLog_Id() {
        return this.Log_Id;
    }

    public void setLog_Id(Long Log_Id) {
        this.Log_Id = Log_Id;
    }

    public Long getOperatetime() {
        return this.operatetime;
    }

    public void setOperatetime(Long operatetime) {
        this.operatetime = operatetime;
    }

    public String getOperate() {
        return this.operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCarid() {
        return this.carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getShareid() {
        return this.shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOwnerid() {
        return this.ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }
}
