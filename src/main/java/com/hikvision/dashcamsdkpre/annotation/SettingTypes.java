/*
 * Annotation holding setting-type string constants, here only "wifi", kept in class files but not
 * visible at runtime.
 */
package com.hikvision.dashcamsdkpre.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SettingTypes {
    String TYPE_WIFI = "wifi";
}
