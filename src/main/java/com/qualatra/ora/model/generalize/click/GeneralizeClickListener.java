/*
 * Receives each click-log result that GeneralizeClickModel produces, whether success or error.
 */
package com.qualatra.ora.model.generalize.click;

public interface GeneralizeClickListener {
    void onGeneralizeClickResponse(GeneralizeClickResponse response);
}
