/*
 * Receives HeadPortraitModel's upload result; unlike the vehicle listeners, it is given no
 * progress dialog.
 */
package com.qualatra.ora.model.mine.headportrait;

public interface HeadPortraitListener {

    void onHeadPortrait(HeadPortraitResponse response);

}
