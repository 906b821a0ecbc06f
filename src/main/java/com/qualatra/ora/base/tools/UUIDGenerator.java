/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.qualatra.ora.base.tools;

import java.util.UUID;

/**
 * 主键生成：32位UUID（不含"-"），用作各表KEYID
 */
public class UUIDGenerator {

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
