package com.qualatra.nitcpsdk;

import java.util.Map;

/**
 * 调用方法发生异常是，捕获的异常类
 *
 */
public final class NITcpException extends Exception {

	private static final long serialVersionUID = 1L;

	private static boolean isSaveException;

	static {
		isSaveException = false;// 是否存储错误信息
	}

	private int code;// 异常状态码
	/**
	 * The constructors never pass this message to Exception. getMessage is overridden to return
	 * this field instead.
	 */
	private String message;// 异常状态码描述
	private String detailMessage;// 用于显示异常的详细信息

	/**
	 * 其他信息
	 */
	private Map<String, Object> extraData;

	public NITcpException(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * 
	 * @param code 异常编码表
	 * @param message 异常信息
	 * @param detailMessage 异常详细信息
	 */
	public NITcpException(int code, String message, String detailMessage) {
		this.code = code;
		this.message = message;
		this.detailMessage = detailMessage;
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	/**
	 * @return the extraData
	 */
	public Object getExtraData(String key) {
		// extraData stays null until setExtraMap is called. Until then every key yields null.
		if (extraData == null) {
			return null;
		}
		return extraData.get(key);
	}

	/**
	 * @return the extraMap
	 */
	public Map<String, Object> getExtraMap() {
		return extraData;
	}

	/**
	 * @param extraData
	 *            the extraData to set
	 */
	public void setExtraMap(Map<String, Object> extraData) {
		// Stores the given map reference itself. Later changes to that map show through
		// getExtraMap and getExtraData.
		this.extraData = extraData;
	}

}
