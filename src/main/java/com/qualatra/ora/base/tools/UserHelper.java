/*
 * Keeps the signed-in user's community id, token, nickname, avatar and score login flag in static
 * fields, reading each from PreferenceTool. The id and token are cached and only re-read while the
 * cached value is null, empty or "-1". The nickname, avatar and score flag are re-read on every
 * call. Every method is synchronized on the class, so reads and clears do not interleave.
 */
package com.qualatra.ora.base.tools;

/**
 *  用户信息 工具类
 */
public class UserHelper {
	/**
	 * 用户 令牌
	 */
	public static final String UserAccessToken = "UserAccessToken";
	/**
	 * SSO用户名（社区）
	 */
	private static String SSOCommunity_User;
	private static String SSOCommunityToken;
	private static boolean SSOScoreIsLogin;
	private static String nickName;//昵称
	private static String avatar; //头像

	/**
	 * 获取Community用户Id
	 * @return
	 */
	public static synchronized String getSSOCommunityId(){
		// "-1" is the default passed to PreferenceTool.get, so while no id is stored, every call
		// reads preferences again instead of keeping the placeholder.
		if(SSOCommunity_User == null || SSOCommunity_User.equals("-1") || SSOCommunity_User.isEmpty()){
			SSOCommunity_User = (String)PreferenceTool.get("SSOCommunity_User", "-1"); 
		}
		return SSOCommunity_User;
	}
	
	/**
	 * 获取Score登陆状态
	 * @return
	 */
	public static synchronized boolean getSSOScoreIsLogin(){
			SSOScoreIsLogin = (boolean)PreferenceTool.get("SSO_SCORE_IS_LOGIN", false); 
		return SSOScoreIsLogin;
	}
	
	
	/**
	 * 获取Community用户令牌
	 * @return
	 */
	public static synchronized String getSSOCommunityToken(){
		if(SSOCommunityToken == null || SSOCommunityToken.equals("-1") || SSOCommunityToken.isEmpty()){
			SSOCommunityToken = (String)PreferenceTool.get("SSO_COMMUNITY_TOKEN", "-1"); 
		}
		return SSOCommunityToken;
	}

	/**
	 * 获取昵称
	 * @return
	 */
	public static synchronized String getSSONickName(){

			nickName = (String)PreferenceTool.get("SSO_NICK", "\u54c8\u5f17\u5c0f\u5b50"); 

		return nickName;
	}

	/**
	 * 获取头像
	 * @return
	 */
	public static synchronized String getSSOAvatar(){

		avatar = (String)PreferenceTool.get("SSO_AVATAR", ""); 

		return avatar;
	}
	
	/**
	 * Nulls the cached id and token before writing empty strings to the stored keys, so the next
	 * getter call reads preferences again; nickname, avatar and the score flag are left as they
	 * are.
	 */
	public static synchronized void clearUser(){
		SSOCommunity_User = null ;
		SSOCommunityToken = null;
		PreferenceTool.put("SSOCommunity_User", "");
		PreferenceTool.put("SSO_COMMUNITY_TOKEN", "");
		PreferenceTool.commit();
	}
	
	public static synchronized void clearScoreLogin(){
		PreferenceTool.put("SSO_SCORE_IS_LOGIN", false);
		PreferenceTool.commit();
	}
	
}
