/*
 * Carries the fence list parsed from the reply body, along with the base response's header and
 * error fields.
 */
package com.qualatra.ora.model.elecfence.geteleclist;

import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

/**
 * 获取电子围栏列表
 */
public class GetElecfenceListResponse extends JsonBaseResponse
{
	/**
	 * Null when the reply had no body or the request failed.
	 */
	private List<TSPElecfenceBean> elecFenceList;

	public List<TSPElecfenceBean> getElecFenceList() {
		return elecFenceList;
	}

	public void setElecFenceList(List<TSPElecfenceBean> elecFenceList) {
		this.elecFenceList = elecFenceList;
	}
}
