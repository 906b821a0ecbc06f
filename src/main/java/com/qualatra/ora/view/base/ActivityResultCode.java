/*
 * Integer codes that mark activity results for shared calendar create, update and back outcomes.
 */
package com.qualatra.ora.view.base;

/** 
 * ActivityForResult Code管理 
 */  
public class ActivityResultCode {  
    
    public static  final int CREATE_SHARE_SUCESS = 10; //创建共享成功，返回上一个activity 
    
    public static  final int UPDATE_SHARE_SUCESS = 11; //更新共享成功，返回上一页Activity 
    
    public static final int SHARE_CALENDAR_BACK = 12;
}
