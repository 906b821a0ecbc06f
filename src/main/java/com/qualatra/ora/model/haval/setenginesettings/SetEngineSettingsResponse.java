/*
 * Engine-settings reply. fastjson fills errorCount from the body data, and it stays 0 when there
 * is no body or when the error helper built the response.
 */
package com.qualatra.ora.model.haval.setenginesettings;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SetEngineSettingsResponse extends JsonBaseResponse {
	
	private int errorCount;

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

}
