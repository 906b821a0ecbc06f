/*
 * Builds a SpannableStringBuilder one segment at a time. Each segment waits as pending text along
 * with its style flags until the next append or into writes it out, with spans covering only that
 * segment. Style setters therefore apply to the text most recently passed in, and the styles reset
 * after each segment. into flushes the last segment and shows the result in a TextView.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 富文本构建：样式设置作用于最近一次append（或getBuilder）的文字
 */
public class TextTool {

	public static Builder getBuilder(String text, Context context) {
		return new Builder(text);
	}

	public static class Builder {

		private final SpannableStringBuilder builder = new SpannableStringBuilder();
		private String text;
		private boolean bold;
		private Layout.Alignment align;
		private int foregroundColor;
		private boolean hasForegroundColor;

		private Builder(String text) {
			this.text = text;
		}

		public Builder setBold() {
			bold = true;
			return this;
		}

		public Builder setAlign(Layout.Alignment align) {
			this.align = align;
			return this;
		}

		public Builder setForegroundColor(int color) {
			foregroundColor = color;
			hasForegroundColor = true;
			return this;
		}

		public Builder append(String text) {
			flush();
			this.text = text;
			return this;
		}

		public void into(TextView textView) {
			flush();
			textView.setText(builder);
		}

		/** 把当前文字连同样式写入结果 */
		private void flush() {
			// When nothing is pending, as after into or append(null), the method returns early, so
			// any styles already set carry over to the next segment.
			if (text == null) {
				return;
			}
			// start and end enclose only the newly appended text; after "Hi " then "Bob", bold on
			// Bob covers 3 to 6.
			int start = builder.length();
			builder.append(text);
			int end = builder.length();
			if (bold) {
				// EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text appended later.
				builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (align != null) {
				builder.setSpan(new AlignmentSpan.Standard(align), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (hasForegroundColor) {
				builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Clearing the state starts the next segment unstyled and makes a repeated flush add
			// nothing.
			text = null;
			bold = false;
			align = null;
			hasForegroundColor = false;
		}
	}
}
