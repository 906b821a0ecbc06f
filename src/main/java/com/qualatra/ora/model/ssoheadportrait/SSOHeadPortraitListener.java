/*
 * Callback contract through which an avatar upload delivers its parsed result or its error
 * response.
 */
package com.qualatra.ora.model.ssoheadportrait;

public interface SSOHeadPortraitListener {
    void onHeadPortrait(SSOHeadPortraitResponse respons);
}
