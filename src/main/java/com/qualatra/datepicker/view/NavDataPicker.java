package com.qualatra.datepicker.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualatra.datepicker.data.NavDatePickerConstant;

/**
 * 日历控件：上方一行星期标题，下方按周七列排列的日期，月份标题占整行
 */
public class NavDataPicker extends LinearLayout {
	private static final int DAYS_OF_WEEK = 7;

	private RecyclerView mTitleView;
	private RecyclerView mDateView;

	public NavDataPicker(Context context) {
		this(context, null);
	}

	public NavDataPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTitleView = new RecyclerView(context);
		mTitleView.setLayoutManager(new GridLayoutManager(context, DAYS_OF_WEEK));
		addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDateView = new RecyclerView(context);
		addView(mDateView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setTitleAdapter(RecyclerView.Adapter adapter) {
		mTitleView.setAdapter(adapter);
	}

	public void setDataPickerAdapter(final BaseSelectDataPickerAdapter adapter) {
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), DAYS_OF_WEEK);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return adapter.getItemViewType(position) == NavDatePickerConstant.NavDatePickerViewType.VIEW_TYPE_MONTH_TITLE
						? DAYS_OF_WEEK : 1;
			}
		});
		mDateView.setLayoutManager(layoutManager);
		mDateView.setAdapter(adapter);
	}
}
