/*
 * Holds string constants in three groups: Umeng analytics event IDs, activity class names written
 * as plain strings, and Chinese page labels. BaseFragment passes SELECTVEHICLE_EVENTID to
 * MobclickAgent.onEvent when the user picks another vehicle. The event ID values are the keys
 * handed to the analytics SDK. Changing a value changes the key an event is recorded under;
 * renaming a constant does not.
 */
package com.qualatra.ora.view.base;

public class UmengCode {

    /**
     * Counted only after the selection passes the remote control, charge and refresh checks in
     * BaseFragment.
     */
    public static final String SELECTVEHICLE_EVENTID   = "selectVehicle";           //选择车辆
    public static final String USEMAP_EVENTID        = "useMap";                  //使用地图页面
    /**
     * Search events, one key per point-of-interest category, from shopping through 4S stores.
     */
    public static final String SEARCHSHOPPING_EVENTID       = "searchShopping";     //搜索购物
    public static final String SEARCHPARKING_EVENTID      = "searchParking";        //搜索停车场
    public static final String SEARCHSCENIC_EVENTID     = "searchScenic";          //搜索景点
    public static final String SEARCHDINING_EVENTID        = "searchDining";     //搜索餐饮

    public static final String SEARCHHOTEL_EVENTID    = "searchHotel";      //搜索酒店
    public static final String SEARCHBANK_EVENTID        = "searchBank";    //搜索银行
    public static final String SEARCHFILLINGSTATION_EVENTID     = "searchFillingStation"; //搜索加油站
    public static final String SEARCH4S_EVENTID      = "search4S";   //搜索4S
    /**
     * Reading favorites and syncing them are separate keys, so the two actions are counted apart.
     */
    public static final String GETFAV_EVENTID        = "getFav";    //收藏夹
    public static final String SYNFAV_EVENTID       = "synFav";   //同步收藏夹

    /**
     * Showing the vehicle's position and sending a place to the vehicle are two distinct events.
     */
    public static final String VEHICLEPOSATION_EVENTID        = "vehiclePosation";    //车辆位置
    public static final String SENDTOVEHICLE_EVENTID       = "sendToVehicle";   //发送到车

    /**
     * From here the trailing comments just repeat each value.
     */
    public static final String NAVIGATE_EVENTID        = "navigate";   //navigate

    public static final String CALLSERVICE_EVENTID        = "callService";   //callService

    public static final String USEDASHBOARD_EVENTID        = "useDashboard";   //useDashboard

    public static final String TSERVICEHISTORY_EVENTID        = "tserviceHistory";   //tserviceHistory

    public static final String ESERVICEHISTORY_EVENTID        = "eserviceHistory";   //eserviceHistory

    public static final String DIAGNOSE_EVENTID        = "diagnose";   //diagnose
    public static final String DIAGNOSERECORD_EVENTID        = "diagnoseRecord";   //diagnoseRecord

    /**
     * Manual refresh of the vehicle state, separate from the refresh-in-progress check
     * BaseFragment makes before switching vehicles.
     */
    public static final String REFRESHVEHICLESTATE_EVENTID        = "refreshVehicleState";   //refreshVehicleState

    /**
     * The constant name says climate only, but its value is climateEngineSetting. Reports list it
     * under the value.
     */
    public static final String CLIMATESETTING_EVENTID        = "climateEngineSetting";   //climateEngineSetting

    public static final String WAKEUPVEHICLE_EVENTID        = "wakeUpVehicle";   //wakeUpVehicle

    /**
     * Start and stop are paired per function, so each remote climate or engine command has its own
     * key.
     */
    public static final String STARTCLIMATE_EVENTID        = "startClimate";   //startClimate
    public static final String STOPCLIMATE_EVENTID        = "stopClimate";   //stopClimate
    public static final String STARTENGINE_EVENTID        = "startEngine";   //startEngine
    public static final String STOPENGINE_EVENTID        = "stopEngine";   //stopEngine


    /**
     * Remote lock, unlock and honk-and-flash commands each have their own key.
     */
    public static final String STARTLOCK_EVENTID        = "startLock";   //startLock
    public static final String STARTUNLOCK_EVENTID        = "startUnlock";   //startUnlock
    public static final String STARTHONKFLASH_EVENTID        = "startHonkFlash";   //startHonkFlash

    public static final String USERESERVATION_EVENTID        = "useReservation";   //useReservation
    public static final String SUBMITRESERVATION_EVENTID        = "submitReservation";   //submitReservation
    public static final String USEMAINTAIN_EVENTID        = "useMaintain";   //useMaintain
    public static final String PARTSEARCH_EVENTID        = "partSearch";   //partSearch
    public static final String USERCENTER_EVENTID        = "userCenter";   //userCenter
    public static final String GOTOPARTSEARCH_EVENTID        = "gotoPartSearch";   //gotoPartSearch

    public static final String MESSAGECENTER_EVENTID        = "useMessageCenter";   //useMessageCenter
    public static final String SETEMERGENCY_EVENTID        = "setEmergency";   //setEmergency

    public static final String FEEDBACK_EVENTID        = "feedBack";   //feedBack
    public static final String USEHAVALSTORE_EVENTID        = "useHAVALStore";   //useHAVALStore
    public static final String SHOWELECFENCELIST_EVENTID        = "showElecFenceList";   //showElecFenceList
    public static final String CREATEELECFENCE_EVENTID        = "createElecFence";   //createElecFence
    /**
     * Using the manual screen, opening a manual and downloading a manual are three separate keys.
     */
    public static final String USEINSTRUCTIONS_EVENTID = "useInstructions"; //使用说明书
    public static final String OPENINSTRUCTIONS_EVENTID = "openInstructions";//打开车载说明书
    public static final String DOWNLOADINSTRUCTIONS_EVENTID = "downloadInstructions";//下载车载说明书

    /**
     * Taking a photo and picking one from the album are counted apart from the final avatar set.
     */
    public static final String USECAMERA4AVATAR_EVENTID        = "useCamera4Avatar";   //useCamera4Avatar
    public static final String USEALBUM4AVATAR_EVENTID        = "useAlbum4Avatar";   //useAlbum4Avatar
    public static final String SETAVATAR_EVENTID        = "setAvatar";   //setAvatar

    public static final String EVALUATEBCALL_EVENTID        = "evaluateBCall";   //evaluateBCall
    public static final String EVALUATEECALL_EVENTID        = "evaluateECall";   //evaluateECall
    public static final String EVALUATEICALL_EVENTID        = "evaluateICall";   //evaluateICall
    public static final String EVALUATELIST_EVENTID        = "evaluateList";   //evaluateList

    public static final String CLICKRENEWBUTTON_EVENTID        = "clickRenewButton";   //clickRenewButton

    public static final String ENTERGENERALIZE_EVENTID        = "enterGeneralize";   //enterGeneralize
    /**
     * These values are spelled like their constant names, "Notififcation". Any matching on the
     * analytics side must use exactly this spelling.
     */
    public static final String SEESYSTEMNOTIFIFCATION_EVENTID        = "seeSystemNotififcation";   //seeSystemNotififcation
    public static final String USESYSTEMNOTIFIFCATION_EVENTID        = "useSystemNotififcation";   //useSystemNotififcation

    //切换车辆
    public static final String SWITCHVEHICLETYPE_EVENTID        = "switchVehicleType";   //switchVehicleType

    /**
     * Showing and sharing the report each come in two numbered keys, recorded separately.
     */
    public static final String SHOWYEARREPORT_EVENTID        = "showYearReport";   //showYearReport
    public static final String SHOWYEARREPORT2_EVENTID        = "showYearReport2";   //showYearReport2
    public static final String SHAREYEARREPORT1_EVENTID        = "shareYearReport1";   //shareYearReport1
    public static final String SHAREYEARREPORT2_EVENTID        = "shareYearReport2";   //shareYearReport2

    public static final String SHOWACTIVITY_EVENTID        = "showActivity";   //showActivity

    public static final String GUIDECONTROL_EVENTID        = "guideControl";   //guideControl

    /**
     * These are protected, so only this package and subclasses can read them. The values are
     * simple class names held as strings, so renaming an activity class leaves them unchanged.
     */
    protected static final String ACTIVITY_LOGIN = "LoginActivity";//登录页面
    protected static final String ACTIVITY_VEHICLEINFO = "CarInformationActivity";//车信息页面
    protected static final String ACTIVITY_ACTIVE = "ActiveActivity";//活动页面
    protected static final String ACTIVITY_MAPMAIN = "MapMainActivity";//地图页面
    protected static final String ACTIVITY_DASHBOARD = "DashBoardActivity";//仪表盘列表页面
    protected static final String ACTIVITY_INPUTPHONENUM = "RegisterActivity";//注册输入手机号页面
    protected static final String ACTIVITY_VERIFYPHONE = "RegisterSetNewPwdActivity";//验证手机号页面
    /**
     * This and the next constant carry the same trailing comment but hold different class names.
     */
    protected static final String ACTIVITY_USEMAINTAIN = "MaintenanceGuideActivity";//配件查询页面
    protected static final String ACTIVITY_FITTINGSSEARCH = "FittingsSearchActivity";//配件查询页面
    protected static final String ACTIVITY_FEEDBACK = "FeedbackActivity";
    protected static final String ACTIVITY_ELECFENCELIST = "ElecfenceActivity";//电子围栏
    protected static final String ACTIVITY_ELECFENCEALARM = "ElecfenceAlarmActivity";//围栏报警记录
    protected static final String ACTIVITY_ABOUT = "AboutHavalActivity";
    protected static final String ACTIVITY_EVALUATEINFO = "EvaluateInfoActivity";//评价页面
    protected static final String ACTIVITY_EVALUATELISTACTIVITY = "EvaluateListActivity";//评价列表
    protected static final String ACTIVITY_AIRSETTING = "HavalSettingActivity";
    protected static final String ACTIVITY_CHANGELOGINPWD = "ModifyPasswordActivity";
    protected static final String ACTIVITY_CARPWDMANAGE = "SettingSecurityPwdActivity";
    protected static final String ACTIVITY_CARPWDTIME = "SettingSecurityTimeActivity";
    protected static final String ACTIVITY_VEHICLEDESC = "VehicleDescActivity";
    protected static final String ACTIVITY_RESERVATION = "ReservationActivity";
    protected static final String ACTIVITY_MINEDATA = "MineDataActivity";
    protected static final String ACTIVITY_CHANGECARNUMBER = "SettingCarNumberActivity";
    protected static final String ACTIVITY_MODIFYEMERGENCY = "ModifyEmergencyActivity";
    protected static final String ACTIVITY_SETTING = "SettingActivity"; //设置页面
    protected static final String ACTIVITY_MESSAGELIST = "MessageTypeActivity"; //消息列表

    //页面标签
    public static final String PAGE_MAP= "地图页面";
    /**
     * The values are display text rather than identifiers. The label constants are public apart
     * from PAGE_EVALUATELISTACTIVITY, which is protected.
     */
    public static final String PAGE_VEHICLE_INFO= "车辆信息页面";
    public static final String PAGE_VEHICLE_CONTROL= "车锁页面";
    public static final String PAGE_VEHICLE_STATUS= "车况页面";
    public static final String PAGE_MINE_CENTER = "个人中心页面";
    public static final String PAGE_PERSONAL_CENTER = "我的资料页面";
    public static final String PAGE_LOGIN = "登录页";
    public static final String PAGE_REGISTER_INPUTPHONE = "注册输入手机号页面";
    public static final String PAGE_FORGET_PASSWORD = "设置密码页面";
    public static final String PAGE_LOGINPWD_CHANGE = "修改登录密码页面";
    public static final String PAGE_SAFETYPASSWORD_MANAGE = "安防密码管理页面";
    public static final String PAGE_SAFETYPASSWORD_TIME = "安防密码时效页面";
    public static final String PAGE_CAR_NUMBER = "修改车牌号页面";
    public static final String PAGE_DASHBOARD = "仪表盘列表页面";

    public static final String PAGE_BESPEAK = "预约进站页面";
    public static final String PAGE_ESERVICE = "基础服务列表页面";
    /**
     * PAGE_USEMAINTAIN and PAGE_FITTINGSSEARCH hold identical text, so the two pages cannot be
     * told apart by value.
     */
    public static final String PAGE_USEMAINTAIN = "配件查询页面";
    public static final String PAGE_TSERVICE = "尊享服务列表页面";
    public static final String PAGE_FEEDBACK = "意见反馈页面";
    public static final String PAGE_SETTING = "设置页面";
    public static final String PAGE_ABOUT = "关于页面";
    public static final String PAGE_ESERVICESTATUS = "基础服务状态页面";
    public static final String PAGE_TSERVICESTATUS = "尊享服务状态页面";
    public static final String PAGE_EVALUATEINFO = "评价页面";
    protected static final String PAGE_EVALUATELISTACTIVITY = "评价列表页面";
    public static final String PAGE_ELECFENCE_LIST = "电子围栏列表页";
    public static final String PAGE_ELECFENCE_CREATE = "新建围栏页面";
    public static final String PAGE_ELECFENCE_EDITOR = "电子围栏详情页";
    public static final String PAGE_ELECFENCE_ALARM = "围栏报警记录";
    public static final String PAGE_ACTIVE = "活动推广页面";
    public static final String PAGE_MESSAGE = "消息列表页";
    /**
     * Written as final static; the modifier order means the same as static final.
     */
    public final static String PAGE_AIR="空调页面";
    public final static String PAGE_AIRSETTING="空调引擎设置页面";
    public final static String PAGE_ENGINE="引擎页面";
    public final static String PAGE_DIAGNOSE="诊断页面";
    public final static String PAGE_FITTINGSSEARCH="配件查询页面";
    public static final String PAGE_VEHICLEDESC = "车型说明页面";
    /**
     * Last label; new page labels follow the same public static final String form.
     */
    public static final String PAGE_MODIFYEMERGENCY = "紧急联系人页面";
}
