/*
 * Declares no fields or methods; it adds nothing to Object.
 */
package com.qualatra.ora.model.diagnose.maintainguidedetail;

public class MaintainGuideDetailModel {
}
