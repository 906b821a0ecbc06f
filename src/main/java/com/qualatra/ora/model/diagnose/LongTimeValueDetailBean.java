/*
 * Declares a second diagnose bean type, also with no members.
 */
package com.qualatra.ora.model.diagnose;

public class LongTimeValueDetailBean {
}
