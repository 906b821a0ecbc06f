/*
 * Builds a bottom-anchored dialog from plain TextViews: a hidden title row, item rows and a cancel
 * row stacked in one vertical layout. builder must run first, since it creates the dialog and the
 * title and cancel rows that setTitle, setCancelable, setHideCancel and show use; items queued
 * with addSheetItem are turned into rows only when show runs.
 */
package com.qualatra.ora.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: an optional title, one row per added item and a cancel row. Tapping an
 * item closes the sheet and calls its listener with the item's 1-based position; an item added
 * with no listener only closes the sheet.
 */
public class CustomActionSheetDialog {
	private final Context context;
	private Dialog dialog;
	private LinearLayout content;
	private TextView tvTitle;
	private TextView tvCancel;
	/**
	 * Queue of items not yet shown; show empties it.
	 */
	private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public CustomActionSheetDialog(Context context) {
		this.context = context;
	}

	public CustomActionSheetDialog builder() {
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		tvTitle = row("", Color.GRAY);
		tvTitle.setVisibility(View.GONE);
		content.addView(tvTitle);
		tvCancel = row("取消", Color.BLACK);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		if (window != null) {
			// Pins the window to the bottom edge at full screen width and the height of its
			// content.
			window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return this;
	}

	private TextView row(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		tv.setGravity(Gravity.CENTER);
		// 14 dp of vertical padding converted to pixels: at density 3 that is 42 px.
		int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
		tvTitle.setVisibility(View.VISIBLE);
	}

	public void setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void setHideCancel() {
		tvCancel.setVisibility(View.GONE);
	}

	public CustomActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		// A null colour falls back to Blue.
		sheetItems.add(new SheetItem(strItem, color == null ? SheetItemColor.Blue : color, listener));
		return this;
	}

	public void show() {
		for (int i = 0; i < sheetItems.size(); i++) {
			// One-based, so the first item reports 1.
			final int index = i + 1;
			final SheetItem item = sheetItems.get(i);
			TextView tv = row(item.name, item.color.value);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.listener != null) {
						item.listener.onClick(index);
					}
					// Dismissed after the listener returns, whether or not there was a listener.
					dialog.dismiss();
				}
			});
			content.addView(tv);
		}
		// Rows already built stay in the layout; a later show adds only items queued since,
		// numbered from 1 again.
		sheetItems.clear();
		// Removing and re-adding keeps the cancel row last, below all item rows.
		content.removeView(tvCancel);
		content.addView(tvCancel);
		dialog.show();
	}

	public boolean isShowing() {
		// False before builder has run instead of failing.
		return dialog != null && dialog.isShowing();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		final String name;
		final SheetItemColor color;
		final OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	public enum SheetItemColor {
		Blue(Color.parseColor("#037BFF")), Black(Color.BLACK), Gray(Color.GRAY);

		/**
		 * Colour as an ARGB int, passed to row as its text colour.
		 */
		private final int value;

		SheetItemColor(int value) {
			this.value = value;
		}
	}
}
