/*
 * Holds the integer result codes used by the model layer, grouped by operation: zero for success,
 * negative codes for service and per-operation failures, and a small positive block for request,
 * system, network and response-format errors. Values are not unique across groups. For example, -1
 * alone is assigned to more than ten constants, from a missing certificate to a wrong password, so
 * a code identifies a failure only together with the operation that produced it. getErrMsg is the
 * only behaviour here and turns a code into display text for the one case it knows.
 */
package com.qualatra.ora.model.base.exception;

/**
 * Every member is a public static final primitive initialised with a literal, so each is a
 * compile-time constant. Its value is copied into any class that uses it, and a changed value
 * takes effect there only once that class is recompiled. DEFUALE_ERROR and OTHER_ERROR share the
 * value 0xFFFFFF, so comparing a code with either one gives the same answer.
 */
public class ResultConstant {
	// 成功
	public static final int NAVINFO_RESULT_SUCCESS            = 0;
	// 未知错误
	public static final int NAVINFO_RESULT_UNKNOWN_ERROR = -500;

	// 没有公钥证书
	public static final int NAVINFO_NOT_PUB_CERT = -1;
	// 功能未授权
	public static final int NAVINFO_FUNCTION_UNAUTHORIZED              = -100;
	// 没有有效TokenID
	public static final int NAVINFO_TOKENID_INVALID                    = -101;
	// 指定的功能组件存在问题
	public static final int NAVINFO_COMPONENT_EXCEPTION                = -102;
	// TokenID与Session不符
	public static final int NAVINFO_TOKENID_DIFFERENT_IN_SESSION       = -103;
	// JSON格式转换出现异常
	public static final int NAVINFO_JSON_EXCEPTION                     = -104;
	// 业务层参数转换异常
	public static final int NAVINFO_BUSINESS_PARSING_EXCEPTION         = -105;
	// 传入参数未找到
	public static final int NAVINFO_PARAMETER_NOT_FIND                 = -106;
	// 协议版本异常
	public static final int NAVINFO_PROTOCOL_VERSION_EXCEPTION         = -107;
	// 没有提供功能号
	public static final int NAVINFO_FNAME_NOT_PROVIDE                  = -108;
	// Session代理异常
	public static final int NAVINFO_SESSION_PROXY_EXCEPTION            = -109;
	// Session创建发生异常
	public static final int NAVINFO_NODESESSION_CREATE_EXCEPTION       = -110;
	// 指定功能号不存在
	public static final int NAVINFO_FNAME_FUNCTION_NOT_FIND            = -111;
	// 接口实例化异常
	public static final int NAVINFO_INTERFACE_INSTANCE_EXCEPTION       = -112;
	// 查询请求的功能在结点加载列表中不存在
	public static final int NAVINFO_UNKNOWN_FUNCTION_LOAD              = -113;
	// 结点功能异常
	public static final int NAVINFO_NODE_FUNCTION_EXCEPTION            = -114;
	// 功能调用过于频繁
	public static final int NAVINFO_FUNCTION_CALLS_FREQUENTLY          = -115;
	// 等待服务超时
	public static final int NAVINFO_FUNCTION_TSERVICEOVERTIME          = -116;
	// 服务已到期
	public static final int NAVINFO_SERVICE_OVERDUE          = -120;

	// 获取车辆状态返回结果信息
	// 获取最新状态失败
	public static final int NAVINFO_GET_VEHICLE_STATE_NO_NEW_STATE     = -1;

	// 发送到车返回结果信息
	// 可用发送次数已达上限
	public static final int NAVINFO_SENDTOCAR_HAS_OVER_COUNT           = -1;

	// 获取最后定位：没有定位点
	public static final int NAVINFO_GET_LAST_POINT_NO_POINT            = -1;
	// 电子围栏数量已达上限
	public static final int NAVINFO_CREATE_ELEC_FENCE_OVER_COUNT       = -1;
	// 车牌号格式错误
	public static final int NAVINFO_SET_LICNUM_LICNUM_FORMAT_ERROR     = -1;
	// 没有应用版本信息
	public static final int NAVINFO_VER_CHECK_NO_APP_VERSION           = -1;
	// 充电设置未发送
	public static final int NAVINFO_SEND_CHARGE_SETTINGS_NOT_SEND      = -3;

	// 修改密码返回结果信息
	// 密码错误
	public static final int NAVINFO_UPDATE_PWD_PWD_ERROR               = -1;
	// 密码错误次数超过上限
	public static final int NAVINFO_UPDATE_PWD_PWD_ERROR_OVER_COUNT    = -2;
	// 身份證號碼錯誤 , 請重新輸入
	public static final int NAVINFO_UPDATE_PHONE_AUT_IDCARD_ERROR      = -1;
	// 密码錯誤 , 請重新輸入
	public static final int NAVINFO_UPDATE_PHONE_AUT_PWD_ERROR         = -2;
	// 认证错误次数超过上限
	public static final int NAVINFO_UPDATE_PHONE_AUT_AUTHENTICATION_ERROR_OVER_COUNT = -3;
	// T服务的账号已经佔用
	public static final int NAVINFO_CONFLICT_ACCOUNT                   = -201;
	// 您輸入的驗證碼錯誤
	public static final int NAVINFO_VERIFY_SMSCODE_ERROR               = -1;
	// 验证验证码失败
	public static final int NAVINFO_VERIFY_SMSCODE_FAIL                = -2;
	// 账号已注册
	public static final int NAVINFO_VERIFY_SMSCODE_ACCOUNT_HAS_REGISTER = -2;
	// 短信验证码错误
	public static final int NAVINFO_COMMON_SMSCODE_ERROR               = -1;

	// 获取T服务验证码返回结果信息
	// 账号已存在
	public static final int NAVINFO_GET_SMSCODE_ACCOUNT_EXIST          = -1;
	// 账号已注册
	public static final int NAVINFO_GET_SMSCODE_ACCOUNT_HAS_REGISTERED = -2;
	// 账号未绑定车辆
	public static final int NAVINFO_GET_SMSCODE_ACCOUNT_NO_BINGING_VEHICLE = -3;
	// 账号未注册
	public static final int NAVINFO_GET_SMSCODE_ACCOUNT_NO_REGISTER    = -5;
	// 您輸入的驗證碼錯誤
	public static final int NAVINFO_GET_SMSCODE_CAPTCHA_ERROR          = -6;

	// 获取T服务的安全密码验证码返回结果信息
	// 身份证与账号不匹配
	public static final int NAVINFO_GET_SMSCODE_FOR_SCYPWD_IDCARD_UNMATCH_ACCOUNT = -1;
	// VIN錯误
	public static final int NAVINFO_GET_SMSCODE_FOR_SCYPWD_VIN_UNMATCH_ACCOUNT    = -2;
	// 您輸入的驗證碼錯誤
	public static final int NAVINFO_GET_SMSCODE_FOR_SCYPWD_CAPTCHA_ERROR          = -3;
	// 身份证错误次数超过上限
	public static final int NAVINFO_GET_SMSCODE_FOR_SCYPWD_IDCARD_ERROR_OVER_COUNT = -5;
	// 验证码发送失败
	public static final int NAVINFO_GET_SMSCODE_FOR_SCYPWD_SMSCODE_SEND_FAIL = -4;

	// 发送验证码业务层返回结果信息
	// 没有T服务
	public static final int NAVINFO_GET_SMSCODE_T_NO_SERVICE           = -4;
	// 验证码发送失败
	public static final int NAVINFO_GET_SMSCODE_SMSCODE_SEND_FAIL      = -7;

	// 登录返回结果信息
	// 账号已存在
	public static final int NAVINFO_ANDRIOD_LOGIN_ACCOUNT_EXIST        = -1;
	// 账号未绑定车辆
	public static final int NAVINFO_ANDRIOD_LOGIN_ACCOUNT_NO_BINGING_VEHICLE = -2;
	// 账号未注册
	public static final int NAVINFO_ANDRIOD_LOGIN_ACCOUNT_NO_REGISTER  = -3;
	// 账号或密码错误
	public static final int NAVINFO_ANDRIOD_LOGIN_ACCOUNT_OR_PWD_ERROR = -4;
	// 服务已到期
	public static final int NAVINFO_ANDRIOD_LOGIN_SERVICE_PAST_DUE     = -5;
	// 密码错误次数超过上限
	public static final int NAVINFO_ANDRIOD_LOGIN_PWD_ERROR_OVER_COUNT = -6;
	// 车辆未激活
	public static final int NAVINFO_ANDRIOD_LOGIN_VEHICLE_UNACTIVATE   = -7;
	// 手机号格式错误
	public static final int NAVINFO_ANDRIOD_LOGIN_PHONE_FORMAT_ERROR   = -8;
	// 手机号格式错误
	public static final int NAVINFO_ANDRIOD_PHONE_STYLE_ERROR          = -9;
	// 其他服务错误
	public static final int NAVINFO_URL_OTHER_SERVICE_ERROR            = -1;

	// 设置安全密码返回结果信息
	// 身份证错误
	public static final int NAVINFO_SETTING_SAFETY_PWD_ID_ERROR        = -1;
	// 身份证异常
	public static final int NAVINFO_SETTING_SAFETY_PWD_ID_UNUSUAL      = -2;
	// 图片验证码错误
	public static final int NAVINFO_SETTING_SAFETY_PWD_IMG_ERROR       = -3;
	// 手机验证码错误
	public static final int NAVINFO_SETTING_SAFETY_PWD_PHONE_CODE_ERROR = -4;
	// 身份证错误次数超过上限
	public static final int NAVINFO_SETTING_SAFETY_PWD_ID_OVER_COUNT   = -5;

	// 车机正在被其他用户使用
	public static final int NAVINFO_SCOMMON_COMMAND_ISCONTROLING               = -53;

	// 车辆控制返回结果信息
	// 没有安全密码
	public static final int NAVINFO_COMMON_SCYPWD_ERROR                     = -51;
	// 安全密码认证错误达三次
	public static final int NAVINFO_COMMON_SCYPWD_ERROR_OVER_COUNT          = -52;

	
	
	
	
	
	// sCode:400
	// 请求参数错误
	public final static int    INPUT_PARAM_ERROR        = 401;

	// sCode:500
	// 未知错误
	public final static int    DEFUALE_ERROR            = 0xFFFFFF;
	// 其他错误
	public final static int    OTHER_ERROR            = 0xFFFFFF;
	// 系统异常
	public final static int    INNER_ERROR              = 500;
	// 网络异常
	public final static int    NET_ERROR                = 501;
	// 返回数据为空
	public static final int    RETURN_EMPTY             = 502;
	// 返回值协议错误
	public static final int    RETURN_PROTOCOL_ERROR    = 503;
	
	
	/**
	 * 根据错误码创建错误信息
	 * @param code 错误码
	 * @return 错误信息
	 */
	public static String getErrMsg(int code){
		// Starting from an empty string rather than null means every code without a case comes
		// back as "", including success 0 and every negative code. Callers always get a non-null
		// result and must test for emptiness to know whether any text was found.
		String errMsg = "";
		// Case labels must be compile-time constants with distinct values, so new cases can name
		// the constants above directly. Putting two constants that share a value into the same
		// switch is a compile error, for example DEFUALE_ERROR and OTHER_ERROR, or two of the -1
		// codes.
		switch (code) {
		// Only NET_ERROR (501) is mapped: getErrMsg(501) returns "网络异常". getErrMsg(500) for
		// INNER_ERROR and getErrMsg(502) for RETURN_EMPTY both fall through to the default.
		case NET_ERROR:
			errMsg = "网络异常";
			break;
		// Unmapped codes leave errMsg as the empty string set above. This includes
		// INPUT_PARAM_ERROR (401) and the rest of the sCode 500 group.
		default:
			break;
		}
		// The result is either the one literal above or the empty string, never null. The method
		// reads and writes no fields, so the same code always yields the same text.
		return errMsg;
	}
}
