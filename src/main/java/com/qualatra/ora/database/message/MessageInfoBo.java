/*
 * Holds one stored message (id, numeric type code kept as a string, creation time, read flag, vin,
 * owner user id) and turns it into display data. The type string is parsed once per call into an
 * int, and that int selects a fixed title, a read/unread icon pair, and a content builder. Most
 * content builders create a per-type table manager from the caller's Context and fetch the detail
 * record whose id equals this message's id. Fields are set through setters before use, and
 * isSatisfy tells whether enough of them are set.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.charge.ChargeNotifyBo;
import com.qualatra.ora.database.charge.ChargeNotifyTableMgr;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;

/** 
* 消息实体
*/ 
public class MessageInfoBo {
    private String id;                  // 主键
    private String type;                // 消息类型
    private String createTime;          // 创建时间
    private String status;              // 1：已读取。0：未读取
    /**
     * Optional: isSatisfy does not check it, and getChargeContent masks it when the vehicle cannot
     * be found.
     */
    private String vin;
    /**
     * Passed to the detail records when building content; the evaluation and charge lookups use
     * the user id from AppConfig instead.
     */
    private String userId;

    /**
     * Returns true only when id, type, createTime, status and userId are all non-empty according
     * to StringUtils.isEmpty; vin may be missing.
     */
    public boolean isSatisfy(){
        if(StringUtils.isEmpty(id)){
            return false;
        }

        if(StringUtils.isEmpty(type)){
            return false;
        }

        if(StringUtils.isEmpty(createTime)){
            return false;
        }

        if(StringUtils.isEmpty(status)){
            return false;
        }

        if(StringUtils.isEmpty(userId)){
            return false;
        }
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获得标题
     */
    public String getTitle(){
        // This fallback is kept whenever the parsed code matches no case, e.g. type "abc" parses
        // to 0 and yields "未知类型: abc".
        String title = "未知类型: " + type;
       // 默认

        int intType = getMessageIntType();
        // Code 206 has a title here but no icon mapping in getIconId.
        switch (intType) {
            case 15:
                title = "电子围栏报警";
                break;
            case 13:
                title = "充电信息";
                break;
            case 24:
                title = "基础服务进度提醒";
                break;
            case 14:
                title = "远程控制结果";
                break;
            case 10:
                title = "系统通知";
                break;
            case 23:
                title = "服务提醒";
                break;
            case 22:
                title = "服务评价";
                break;
            case 18:
                title = "保养提醒";
                break;
            case 37:
                title = "帐号异常提醒";
                break;
            case 17:
                title = "车辆异常报警";
                break;
            case 206:
                title = "意见反馈提醒";
                break;
            case 28:
                title = "车辆管理通知";
                break;
        }
        return title;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so a
     * missing or malformed type becomes 0, which no caller maps to anything.
     */
    private int getMessageIntType(){
        int intType = 0;
        try{
            intType = Integer.parseInt(type);
        } catch (NumberFormatException e){
            return 0;
        }
        return intType;
    }

    /**
     * 获得标题图标
     */
    public int getIconId(){
        // Unknown codes, including 206 and 0, keep this read-style default in both branches.
        int iconId = R.drawable.news_control_and; // 默认

        // Only the exact string "0" counts as unread; null, "1" or any other value takes the read
        // branch, and calling equals on the literal avoids a NullPointerException when status is
        // null.
        if("0".equals(status)) {    // 未读取
            int type = getMessageIntType();
            if (type == 10) {
                iconId = R.drawable.news_control_new_and;
            } else if (type == 28) {
                iconId = R.drawable.news_vehiclemanagement_new_and;
            } else if (type == 37) {
                iconId = R.drawable.news_abnormal_new_and;
            } else if (type == 17) {
                iconId = R.drawable.news_notice_new_and;
            } else if (type == 18) {
                iconId = R.drawable.news_i_maintain_new_and;
            } else if (type == 13) {
                iconId = R.drawable.news_charging_new_and;
            } else if (type == 14) {
                iconId = R.drawable.news_control_new_and;
            } else if (type == 15) {
                iconId = R.drawable.i_fence_fence_new_and;
            } else if (type == 22) {
                iconId = R.drawable.news_service_new_and;
            } else if (type == 23) {
                iconId = R.drawable.nessage_icon_fuwu_red;
            } else if (type == 24) {
                iconId = R.drawable.news_progress_new_and;
            }
        }else{
            int type = getMessageIntType();
            if (type == 10) {
                iconId = R.drawable.news_control_and;
            } else if (type == 28) {
                iconId = R.drawable.news_vehiclemanagement_and;
            } else if (type == 37) {
                iconId = R.drawable.news_abnormal_and;
            } else if (type == 17) {
                iconId = R.drawable.news_notice_and;
            } else if (type == 18) {
                iconId = R.drawable.news_i_maintain_and;
            } else if (type == 13) {
                iconId = R.drawable.news_charging_and;
            } else if (type == 14) {
                iconId = R.drawable.news_control_and;
            } else if (type == 15) {
                iconId = R.drawable.i_fence_fence_and;
            } else if (type == 22) {
                iconId = R.drawable.news_service_and;
            } else if (type == 23) {
                iconId = R.drawable.nessage_icon_fuwu;
            } else if (type == 24) {
                iconId = R.drawable.news_progress_and;
            }
        }

        return iconId;
    }

    /**
     * 获得内容
     */
    public String getContent(Context context){
        // With no Context no table manager can be built, so an empty string is returned at once.
        if(context == null){
            return "";
        }

        String content = "";
        int type = getMessageIntType();
        if (type == 10) {
            content = getMassContent(context);
        } else if (type == 28) {
            content = getVehicleManagerContent(context);
        } else if (type == 37) {
            content = getConflictContent(context);
        } else if (type == 18) {
            content = getContentRemind(context);
        } else if (type == 15) {
            content = getContentElecfence(context);
        } else if (type == 13) {
            content = getChargeContent(context);
        } else if (type == 14) {
            content = getContentControl(context);
        } else if (type == 24) {
            content = getEServiceContent(context);
        } else if (type == 23) {
            content = getTServiceContent(context);
        } else if (type == 17) {
            content = getContentException(context);
        } else if (type == 22) {
            content = getEvaluateContent(context);
        } else if (type == 206) {
            content = "您收到了新的回复";
        }

        // Unmapped codes return an empty string.
        return content;
    }

    /**
     * Looks up the control-result record by this message's id and lets it format the text with
     * this message's user id and vin; if no record is found the result is "".
     */
    private String getContentControl(Context context){
        String title = "";
        ControlResultTableMgr mgr = new ControlResultTableMgr(context);
        ControlResultBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getMessageContent(context, getUserId(), getVin());
        }
        return title;
    }

    /**
     * Same lookup-and-format pattern as getContentControl, applied to the fence-alarm table.
     */
    private String getContentElecfence(Context context){
        String title = "";
        ElecfenceAlarmTableMgr mgr = new ElecfenceAlarmTableMgr(context);
        ElecfenceAlarmBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getMessageContent(context, getUserId(), getVin());
        }
        return title;
    }

    /**
     * Same pattern, applied to the vehicle-exception table.
     */
    private String getContentException(Context context){
        String title = "";
        VehicleExceptionTableMgr mgr = new VehicleExceptionTableMgr(context);
        VehicleExceptionBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getMessageContent(context, getUserId(), getVin());
        }
        return title;
    }

    /**
     * Same pattern, applied to the maintenance-reminder table.
     */
    private String getContentRemind(Context context){
        String title = "";
        MaintainRemindTableMgr mgr = new MaintainRemindTableMgr(context);
        MaintainRemindBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getMessageContent(context, getUserId(), getVin());
        }
        return title;
    }

    /**
     * Returns the content field of the service-status record found by this message's id.
     */
    private String getTServiceContent(Context context){
        TServiceStatusTableMgr mgr = new TServiceStatusTableMgr(context);
        return mgr.getMessageById(getId()).getContent();
    }

    /**
     * Shows the receipt status of the matching record as the message body.
     */
    private String getEServiceContent(Context context){
        EServiceStatusTableMgr mgr = new EServiceStatusTableMgr(context);
        return mgr.getMessageById(getId()).getReceiptStatus();
    }

    /**
     * Starts from the request-to-evaluate text and switches to the thank-you text only when an
     * evaluation exists for the AppConfig user and this message id and its flag is "1".
     */
    private String getEvaluateContent(Context context){
        String content = "您有一条服务需要评价,您的满意是我们不懈的追求！";

        EvaluateCccTableMgr mgr = new EvaluateCccTableMgr(context);
        EvaluateCccBo bo = mgr.getEvaluate(AppConfig.getInstance().getUserId(), getId());
        if(bo != null && "1".equals(bo.getEvaluate())){
            content = "感谢您的评价，我们会更加努力改善我们的服务！";
        }

        return content;
    }

    /**
     * Reads the text straight from the matching mass-notice record, or returns "" if none is
     * found.
     */
    private String getMassContent(Context context){
        String title = "";
        MassTableMgr mgr = new MassTableMgr(context);
        MassBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getContent();
        }
        return title;
    }

    /**
     * Same direct-text lookup as getMassContent, applied to the vehicle-management table.
     */
    private String getVehicleManagerContent(Context context){

        String title = "";
        VehicleManagerTableMgr mgr = new VehicleManagerTableMgr(context);
        VehicleManagerMessageBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getContent();
        }
        return title;
    }

    private String getChargeContent(Context context){
        ChargeNotifyTableMgr mgr = new ChargeNotifyTableMgr(context);
        ChargeNotifyBo bo = mgr.getMessageById(getId());
        // Without the charge record there is no event type to describe, so nothing is shown.
        if(bo == null){
            return "";
        }

        VehicleMgr vehicleMgr = new VehicleMgr(context);
        // The vehicle is looked up by the charge record's vin, but the masked fallback below
        // starts from this message's own vin field.
        VehicleBo vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), bo.getVin());
        String carNumber = vin == null ? "" : vin;
        if(vehicleBo == null){  // 如果找不到车辆，显示星号
            // Vins longer than seven characters are cut to "*" plus their last four, e.g.
            // "LABC1234567" becomes "*4567"; shorter vins are shown whole and a null vin becomes
            // "".
            if(carNumber.length() > 7){
                carNumber = "*" + carNumber.substring(carNumber.length() - 4, carNumber.length());
            }
        }else{
            // When the vehicle is known, its current plate number is shown instead of the vin.
            carNumber = vehicleBo.getCurVehicleNum();
        }

        String content = "";

        // Event codes 0 (start), 1 (complete), 3, 4, 5 and 6 each have their own sentence; any
        // other code, such as 2, is reported as an interrupted charge.
        int type = bo.getType();
        if(type == 1){      // 充电完成
            content = "您的爱车" + carNumber + "，充电完成";
        }else if(type == 0){ // 充电开始
            content = "您的爱车" + carNumber + "，充电开始";
        } else if(type == 3){   // 需要插入充电枪
            content = "您的爱车" + carNumber + " 需立即插入充电枪，以确保出行时电量充足";
        } else if(type == 4){   // 点击“立即充电”
            content = "您的爱车" + carNumber + " 已按下车内\"立即充电\"按钮，请在2分钟内插入充电枪，以确保顺利充电。";
        } else if(type == 5){   // 充电枪已连接
            content = "您的爱车" + carNumber + " 充电枪已经连接";
        } else if(type == 6){   // 充电枪已断开
            content = "您的爱车" + carNumber + " 充电枪已经断开";
        } else{
            content = "您的爱车" + carNumber + "，充电中断";
        }

        return content;
    }

    /**
     * Reads the text from the matching account-conflict record, or returns "" if none is found.
     */
    private String getConflictContent(Context context){
        String title = "";
        ConflictTableMgr mgr = new ConflictTableMgr(context);
        ConflictBo bo = mgr.getMessageById(getId());
        if(bo != null){
            title = bo.getContent();
        }
        return title;
    }
}
