/*
 * Receives the response objects for add and modify requests, one method per request kind, so one
 * implementer can handle both.
 */
package com.qualatra.ora.listener.elecfence;

import com.qualatra.ora.model.elecfence.addelec.AddElecfenceResponse;
import com.qualatra.ora.model.elecfence.modifyelec.ModifyElecfenceResponse;

public interface ElecfenceInfoListener {
	public void onAddElecfenceResponse(AddElecfenceResponse response);
	public void onModifyElecfenceResponse(ModifyElecfenceResponse response);
}
