package com.qualatra.ora.model.base.exception;

import com.qualatra.nilogfile.FileUtils;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Code values live in ResultConstant. Many of them mean different things depending on which
 * function returned them.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 异常信息保存开关
	 */
	private static boolean isSaveException = false;
	
	/**
	 * 异常日志文件路径
	 */
	private static final String GW_LOG_SAVE_PATH = FileUtils.getSDPath() + "/GW_LOG/log.txt";
	

	/**
	 * 错误码
	 */
	@Getter
	@Setter
	private int    code;
	/**
	 * 错误码对应的错误信息
	 */
	@Getter
	@Setter
	private String message;
	/**
	 * 详细错误信息
	 */
	@Getter
	@Setter
	private String detailMessage;
	
	/**
	 * 服务器端返回的附加信息  key value key对应的value
	 */
	private Map<String, Object> extraData;

	/**
	 * 构造函数
	 * @param code 错误码
	 * @param message 错误码对应的错误信息
	 */
	public ModelException(int code, String message){
		this.code = code;
		// The message is kept in this field and not passed to super. Lombok's getter overrides
		// Throwable.getMessage(), so that method returns this value.
		this.message = message;
	}
	/**
	 * 构造函数	  
	 * @param code 错误码
	 * @param message 错误码对应的错误信息
	 * @param detailMessage 详细错误信息
	 */
	public ModelException(int code, String message, String detailMessage){
		this.code = code;
		this.message = message;
		this.detailMessage = detailMessage;
	}
	
	/**
	 * 取给定key的附加信息
	 * @param key 
	 * @return key对应的value
	 */
	public Object getExtraData(String key){
		// extraData stays null until setExtraMap is called, so the map must be set before this
		// lookup.
		return extraData.get(key);
	}
	/**
	 * 获取成员变量extraData
	 * @return  extraData
	 */
	public Map<String, Object> getExtraMap(){
		return this.extraData;
	}
	/**
	 * 设置成员变量extraData
	 * @param extraData 附加信息
	 */
	public void setExtraMap(Map<String, Object> extraData){
		this.extraData = extraData;
	}
}
