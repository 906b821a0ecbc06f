/*
 * Reply to a fence update: the common header and error fields from JsonBaseResponse, plus the
 * fence object parsed from the body.
 */
package com.qualatra.ora.model.elecfence.modifyelec;

import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ModifyElecfenceResponse extends JsonBaseResponse {
	private TSPElecfenceBean elecFence;

	public TSPElecfenceBean getElecFence() {
		return elecFence;
	}

	public void setElecFence(TSPElecfenceBean elecFence) {
		this.elecFence = elecFence;
	}

}
