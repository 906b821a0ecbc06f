/*
 * Declares the callback that receives a generalize activity result.
 */
package com.qualatra.ora.model.generalize;

public interface GeneralizeActiveListener {
	void onGeneralizeActiveResponse(GeneralizeActiveResponse response);
}
