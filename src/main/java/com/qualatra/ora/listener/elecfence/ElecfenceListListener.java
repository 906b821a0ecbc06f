/*
 * Receives the list response and the delete response; delete uses NothingResponse because its body
 * is empty.
 */
package com.qualatra.ora.listener.elecfence;

import com.qualatra.ora.model.elecfence.geteleclist.GetElecfenceListResponse;

public interface ElecfenceListListener {
	public void onGetElecfenceListResponse(GetElecfenceListResponse response);
	public void onDelElecfenceListResponse(NothingResponse response);
}
