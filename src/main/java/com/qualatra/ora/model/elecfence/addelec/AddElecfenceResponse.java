/*
 * Reply to an elecfence creation: the inherited header and error fields plus the elecFence bean.
 */
package com.qualatra.ora.model.elecfence.addelec;

import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 电子围栏实体类
 *
 */

public class AddElecfenceResponse extends JsonBaseResponse {
	/**
	 * Filled by fastjson from the body data; it stays null when the body has no data or the
	 * request failed.
	 */
	private TSPElecfenceBean elecFence;

	public TSPElecfenceBean getElecFence() {
		return elecFence;
	}

	public void setElecFence(TSPElecfenceBean elecFence) {
		this.elecFence = elecFence;
	}
}
