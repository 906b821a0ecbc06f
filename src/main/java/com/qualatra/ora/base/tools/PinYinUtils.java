/*
 * Converts Chinese text to lowercase, accent-free ASCII pinyin through one ICU transliterator
 * shared by all callers.
 */
package com.qualatra.ora.base.tools;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（城市列表排序用）
 */
public class PinYinUtils {

	private static Transliterator transliterator;

	/**
	 * 返回小写无声调拼音，无空格，例如"北京" → "beijing"
	 */
	public static synchronized String getPinYin(String text) {
		if (text == null) {
			return "";
		}
		// The transliterator is created on first use; synchronized guards this shared instance.
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(text).replace(" ", "");
	}
}
