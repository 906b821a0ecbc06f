/*
 * Names the IDs of the remote interfaces listed in its comments, one String constant per
 * operation. They cover login and SMS codes, account and Bluetooth key sharing, vehicle binding
 * and control, map and dealer searches, electronic fences, maintenance and diagnosis, and version
 * check and log upload. Every value is a literal starting with "GW.M.", but the rest of the value
 * often differs from the constant name. For example, GET_APP_LOGIN is "GW.M.GET_LOGIN_INFO" and
 * SERVER_BIND_BLE_CAR is "GW.M.VEHICLE_BIND", so look an ID up by its value, not its name. The
 * part after the prefix may itself contain dots, as in "GW.M.FEEDBACK.CREATE" and
 * "GW.M.VER.CHECK".
 */
package com.qualatra.ora.model.base.http;

/**
 * The constants are static final String literals, so they are compile-time constants inlined into
 * every class that references them. Editing a value here reaches callers only after they are
 * recompiled. The class holds no state, so the order in which constants are declared has no effect
 * on their values.
 */
public class FunctionIDConstants {
	/** 获取短信验证码 */
    public static final String GET_SMSCODE = "GW.M.GET_SMSCODE";
    /** 校验IdCard */
    public static final String ACCOUNT_VERIFY_IDNO = "GW.M.ACCOUNT_VERIFY_IDNO";
    /** 注册获取短信验证码 */
    public static final String ACCOUNT_GET_SMSCODE = "GW.M.ACCOUNT_GET_SMSCODE";
    /** 校验短信验证码有效性 */
    public static final String ACCOUNT_VERIFY_SMSCODE = "GW.M.ACCOUNT_VERIFY_SMSCODE";
    /** 账号登录 */
    public static final String ANDRIOD_LOGIN = "GW.M.ANDRIOD_LOGIN";
    /** 获取登录信息 */
    public static final String GET_APP_LOGIN = "GW.M.GET_LOGIN_INFO";
    /** 重置密码 */
    public static final String LOGIN_RESET_PWD = "GW.M.RESET_PWD";
    /**账号登出*/
    public static final String SETTING_LOGOUT = "GW.M.LOGOUT";
    /** 上传头像 */
    public static final String UPLOAD_ICON = "GW.M.ICON_UPLOAD";
    /** 验证账号 */
    public static final String VERIFY_ACCOUNT = "GW.M.VERIFY_ACCOUNT";
    /** 创建意见反馈 */
    public static final String FEEDBACK_CREATE = "GW.M.FEEDBACK.CREATE";
    
    /**获取消息列表*/
    public static final String GET_MESSAGE_LIST = "GW.M.GET_MESSAGE_LIST";
    /**激活蓝牙权限*/
    public static final String ACTIVATE_BLUETOOTH = "GW.M.ACTIVATE_BLUETOOTH";
    /**绑定车辆*/
    public static final String SERVER_BIND_BLE_CAR = "GW.M.VEHICLE_BIND";
//    蓝牙权限接口
    /**创建分享帐号权限*/
    public static final String SERVER_CREATE_SHARE = "GW.M.CREATE_SHARE";
    
    /**分享帐号验证条件*/
    public static final String SERVER_VERIFY_SHARE_CONDITION= "GW.M.VERIFY_SHARE_CONDITION";
    /**蓝牙车钥匙管理 获取被分享方车钥匙数据包接口*/
    public static final String SERVER_GET_SHAREE = "GW.M.GET_SHARE";
    /**蓝牙车钥匙管理 获取分享方车钥匙数据包接口*/
    public static final String SERVER_GET_BLE_KEY = "GW.M.GET_BLUETOOTH_KEY";
    /**车辆验证接口*/
    public static final String SERVER_VERIFY_VIN = "GW.M.VERIFY_VIN";
    /**根据VIN号查询车辆基本信息接口*/
    public static final String SERVER_GET_VEHICLE_BY_VIN = "GW.M.GET_VEHICLE_BY_VIN";
    /**分享帐号修改接口*/
    public static final String SERVER_MODIFY_SHARE = "GW.M.MODIFY_SHARE";
    /**删除分享帐号接口*/
    public static final String SERVER_DELETE_SHARE = "GW.M.DELETE_SHARE";
    /**解除分享帐号接口*/
    public static final String SERVER_RELIEVE_SHARE = "GW.M.RELIEVE_SHARE";
    /**获取记录接口*/
    public static final String SERVER_GET_RECORD = "GW.M.GET_RECORD";
    /**获取车辆类型*/
    public static final String GET_VEHICLE_TYPE = "GW.M.GET_VEHICLE_TYPE_LIST";
    /**获取服务站详情*/
    public static final String SERVER_STATION_DETAIL = "GW.M.GET_SERVICE_STATION_DETAIL";
    /**获取电子围栏列表*/
    public static final String GET_ELEC_FENCE_LIST = "GW.M.GET_ELEC_FENCE_LIST";
    /**创建电子围栏*/
    public static final String CREATE_ELEC_FENCE = "GW.M.CREATE_ELEC_FENCE";
    /**修改电子围栏*/
    public static final String UPDATE_ELEC_FENCE = "GW.M.UPDATE_ELEC_FENCE";
    /**删除电子围栏*/
    public static final String DELETE_ELEC_FENCES = "GW.M.DELETE_ELEC_FENCES";
    /**批量上传记录*/
    public static final String SERVER_BATCH_UPLOAD = "GW.M.RECORD_UPLOAD_BATCH";
    /**删除分享钥匙*/
    public static final String DELETE_SHARE_KEY = "GW.M.DELETE_SHARE_KEY";
    /**验证安全密码*/
    public static final String VEHICLE_AUT_SCYPWD = "GW.M.AUT_SCYPWD";
    /**设置车牌号*/
    public static final String VEHICLE_SET_LICNUM = "GW.M.SET_LICNUM";
    /**设置安全密码*/
    public static final String VEHICLE_SET_SCYPWD = "GW.M.SET_SCYPWD";
    
    /**地图周边搜索兴趣点*/
    public static final String MAP_SEARCH_ROUND_POI = "GW.M.SEARCH_ROUND_POI";
    /**地图获取搜索兴趣点*/
    public static final String MAP_SEARCH_POI = "GW.M.SEARCH_POI";
    /**经销商列表(地图)*/
    public static final String MAP_GET_DEALER_LIST = "GW.M.GET_DEALER_LIST";
    /**充电站列表(地图)*/
    public static final String MAP_GET_CHARGING_STATION = "GW.M.GET_CHARGING_STATION";
    /**充电站详情(地图)*/
    public static final String MAP_GET_CHARGING_STATION_DETAILS = "GW.M.GET_CHARGING_STATION_DETAILS";
    /**同步地图收藏夹*/
    public static final String MAP_SYNC_FAVORITE_POI = "GW.M.SYNC_FAVORITE_POI";
    /**发送目的地到车机*/
    public static final String MAP_SENDTOCAR = "GW.M.SENDTOCAR";
    /**推广*/
    public static final String GENERALIZE_ACTIVE = "GW.M.GENERALIZE";
    /**推广点击*/
    public static final String GENERALIZE_CLICK = "GW.M.GENERALIZE_CLICK";
    /**获取安全问题列表*/
    public static final String GET_SECURITY_QUESTION_LIST = "GW.M.GET_SECURITY_QUESTION_LIST";
    /**验证短信验证码*/
    public static final String VERIFY_SMSCODE = "GW.M.VERIFY_SMSCODE";
    /**设置安全问题*/
    public static final String SET_SECURITY_QUESTION = "GW.M.SET_SECURITY_QUESTION";
    /**修改密码*/
    public static final String SETTING_UPDATE_PWD = "GW.M.UPDATE_PWD";
    /**修改绑定手机*/
    public static final String SETTING_UPDATE_PHONE_AUT = "GW.M.UPDATE_PHONE_AUT";
    /**修改昵称*/
    public static final String SET_NICKNAME = "GW.M.SET_NICKNAME";
    /**车辆诊断 发送远程诊断请求*/
    public static final String SEND_VEHICLE_DIAGNOSIS_REQUEST = "GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST";
    
    /**设置车钥匙型号*/
    public static final String SET_BLUETOOTH_KEY_MODEL = "GW.M.SET_BLUETOOTH_KEY_MODEL";
    /**设置车钥匙标识位*/
    public static final String BLE_SET_CHANGE_FLAG = "GW.M.SET_CHANGE_FLAG";
    
    /**获取最后定位*/
    public static final String GET_LAST_POINT = "GW.M.GET_LAST_POINT";
    /**验证车辆*/
    public final static String VERIFY_VEHICLE = "GW.M.VERIFY_VEHICLE";
    
    /**设置车辆选择*/
    public final static String SETUP_VEHICLE_SELECTION = "GW.M.SETUP_VEHICLE_SELECTION";
    /**升级公钥*/
    public final static String UPDATE_PUB_CERT = "GW.M.UPDATE_PUB_CERT";
    
    /**根据vin获取用户车辆状态*/
    public static final String GET_VEHICLE_STATE = "GW.M.GET_VEHICLE_STATE";
    /**
     * 通过车机实时数查询车辆最新状态
     */
    public static final String REFRESH_VEHICLE_STATE = "GW.M.REFRESH_VEHICLE_STATE";
    /**GW.M.SET_EMERGENCY 设置紧急联系人	*/
    public static final String SET_EMERGENCY = "GW.M.SET_EMERGENCY";
    /**GW.M.GET_EMERGENCY 获取 紧急联系人	*/
    public static final String GET_EMERGENCY = "GW.M.GET_EMERGENCY";
    /** 发送普通操作指令 */
    public static final String SEND_COMMON_COMMAND = "GW.M.SEND_COMMON_COMMAND";
    /** 设置充电信息 */
    public static final String TELECONTROL_SEND_CHARGE_SETTINGS = "GW.M.SEND_CHARGE_SETTINGS";
    
    /**获取空调状态*/
    public static final String HAVAL_GET_AIR_PRM = "GW.M.GET_AIR_STS";
    /**获取发动机状态*/
    public static final String HAVAL_GET_ENGINE_PRM = "GW.M.GET_ENGINE_STS";
    /**设置空调参数*/
    public static final String HAVAL_SET_AIR_PRM = "GW.M.SET_AIR_PRM";
    /**设置发动机参数*/
    public static final String HAVAL_SET_ENGINE_PRM = "GW.M.SET_ENGINE_PRM";
    /**车辆唤醒TBox*/
    public static final String TBOX_WAKE_UP = "GW.M.TBOX_WAKE_UP";
    
//     维修保养
    public final static String AIDE_GET_MAINGUIDE_CARMODEL_INFO = "GW.M.GET_CARMODEL_LIST";
    /**
     * The value repeats the name minus its AIDE_ prefix, giving "GW.M.GET_DASHBOARD_INFO". Among
     * the nine maintenance IDs declared from here down, this is the only one where that holds.
     */
    public final static String AIDE_GET_DASHBOARD_INFO = "GW.M.GET_DASHBOARD_INFO";
    /**
     * The value ends in _LIST although the name ends in INFO, and it reads MAINGUIDE, not
     * MAINTAIN_GUIDE. That makes it a different ID from DIAGNOSE_MAINTAIN_GUIDE_LIST, whose value
     * is "GW.M.GET_MAINTAIN_GUIDE_LIST", so the two cannot be swapped.
     */
    public final static String AIDE_GET_MAINTENGUIDE_INFO = "GW.M.GET_MAINGUIDE_LIST";
    /**
     * The name speaks of an order city list, but the value asks for the dealer city list,
     * "GW.M.GET_DEALER_CITYLIST", with CITYLIST written as one word.
     */
    public final static String AIDE_GET_ORDER_CITY_LIST = "GW.M.GET_DEALER_CITYLIST";
    /**
     * This dealer list is "GW.M.GET_WUYOUDEALER_LIST", separate from MAP_GET_DEALER_LIST's
     * "GW.M.GET_DEALER_LIST". The DEALAE spelling appears only in the constant name, never in the
     * value.
     */
    public final static String AIDE_GET_ORDER_DEALAE_LIST = "GW.M.GET_WUYOUDEALER_LIST";
    /**
     * The order history maps to "GW.M.GET_SERVICE_LIST". Nothing in the value mentions history or
     * orders, so searching the IDs for either word will not find it.
     */
    public final static String AIDE_GET_ORDER_HISTORY_LIST = "GW.M.GET_SERVICE_LIST";
    /**
     * Although the name begins with AIDE_GET, the value is "GW.M.APPOINT_SERVICE". It has no GET,
     * and its two words come in the reverse order of the name's SERVICE_APPOINT.
     */
    public final static String AIDE_GET_ORDER_SERVICE_APPOINT = "GW.M.APPOINT_SERVICE";
    /**
     * The value "GW.M.GET_SERVICE_DETAIL" is close to SERVER_STATION_DETAIL's
     * "GW.M.GET_SERVICE_STATION_DETAIL". The two differ only by the STATION part, so compare the
     * full string when matching.
     */
    public final static String AIDE_GET_ORDER_SERVICE_DETAIL = "GW.M.GET_SERVICE_DETAIL";
    /**
     * As with the detail ID above, the value drops the name's AIDE_ and ORDER_ parts, giving
     * "GW.M.GET_SERVICE_DATE".
     */
    public final static String AIDE_GET_ORDER_SERVICE_DATE = "GW.M.GET_SERVICE_DATE";
    /**
     * The vehicle description maps to the instructions list, "GW.M.GET_INSTRUCTIONS_LIST", so the
     * name and value share only GET.
     */
    public final static String AIDE_GET_VEHICLEDESC_INFO = "GW.M.GET_INSTRUCTIONS_LIST";
    
//    维修保养接口
    /**获取最优惠经销商接口*/
    public static final String DIAGNOSE_GET_BEST_DEALER = "GW.M.GET_BEST_DEALER";
    /**车辆自动诊断接口*/
    public static final String DIAGNOSE_MAINTAIN = "GW.M.MAINTAIN_GUIDE";
    /**车辆手动诊断接口*/
    public static final String DIAGNOSE_MANUAL = "GW.M.MANUAL_DIAGNOSIS";
    /**车辆诊断结果接口*/
    public static final String DIAGNOSE_REPORT_DETAIL = "GW.M.GET_DIAGNOSIS_REPORT";
    /**车辆诊断结果列表接口*/
    public static final String DIAGNOSE_REPORT_LIST = "GW.M.GET_DIAGNOSIS_REPORT_LIST";
    /**服务评价接口*/
    public static final String EVALUATE_SERVICE = "GW.M.SERVICE_EVALUATE";
    /**检测报告接口*/
    public static final String DETECTION_REPORT = "GW.M.GET_DETECTION_REPORT";
    /**维修保养保养指南接口*/
    public static final String DIAGNOSE_MAINTAIN_GUIDE = "GW.M.GET_MAINTAIN_GUIDE";
    /**维修保养车辆保养指南接口*/
    public static final String DIAGNOSE_MAINTAIN_GUIDE_LIST = "GW.M.GET_MAINTAIN_GUIDE_LIST";
    /**校正里程*/
    public static final String DIAGNOSE_CORRECT_MILEAGE = "GW.M.CORRECT_MILEAGE";
    /**保养记录列表*/
    public static final String MAINTAIN_RECORD_LIST = "GW.M.GET_MAINTAIN_RECORD_LIST";
    /**保养记录详情*/
    public static final String MAINTAIN_RECORD_DETAIL = "GW.M.GET_MAINTAIN_RECORD_DETAIL";
    
    /**原厂零件图*/
    public final static String GET_PARTS = "GW.M.GET_PARTS";
    /** CCC评价 */
    public final static String EVALUATE_CCC = "GW.M.EVALUATE_CCC";
    /** ECALL评价 */
    public final static String SET_ECALL_EVALUATE = "GW.M.ECALL_EVALUATE";
    /** 版本检测接口*/
    public final static String VER_CHECK = "GW.M.VER.CHECK";

    //上传应用日志
    public final static String APP_LOG_UPLOAD = "GW.M.APP_LOG";

}
