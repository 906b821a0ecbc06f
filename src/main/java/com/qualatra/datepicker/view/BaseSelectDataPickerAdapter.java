package com.qualatra.datepicker.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualatra.datepicker.data.BaseSelectDate;
import com.qualatra.datepicker.data.NavDatePickerConstant.NavDatePickerSelectMode;
import com.qualatra.datepicker.data.NavDatePickerConstant.NavDatePickerSelectState;
import com.qualatra.datepicker.data.NavDatePickerConstant.NavDatePickerViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 可选择日期的日历适配器。单选模式点一天即选中；区间模式先定开始日，再点结束日得到区间，
 * 开始日未定、区间已选完或点在开始日之前时，原选择作废，所点日期成为新的开始日并回调onDateSelectCancel
 */
public abstract class BaseSelectDataPickerAdapter<VH extends BaseSelectDatePickerViewHolder> extends RecyclerView.Adapter<VH> {

	protected List<? extends BaseSelectDate> mDateList = new ArrayList<>();
	private int mSelectMode = NavDatePickerSelectMode.NAV_DATE_PICKER_SELECT_MODE_ONE;
	private OnNavDateSelectListener mListener;
	private int mStartPosition = -1;
	private int mEndPosition = -1;

	public void setDateList(List<? extends BaseSelectDate> dateList) {
		mDateList = dateList;
		mStartPosition = -1;
		mEndPosition = -1;
		notifyDataSetChanged();
	}

	public void setSelectMode(int selectMode) {
		mSelectMode = selectMode;
	}

	public void setOnDateSelectListener(OnNavDateSelectListener listener) {
		mListener = listener;
	}

	/**
	 * 清除原有选择，把这一天标为开始日
	 */
	public void setStartDate(Calendar start) {
		clearSelect();
		int position = indexOf(start);
		if (position >= 0) {
			mStartPosition = position;
			mDateList.get(position).setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED_START);
		}
		notifyDataSetChanged();
	}

	protected abstract VH onCreateViewHolderCustomInSelectMode(ViewGroup parent, int viewType);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		final VH holder = onCreateViewHolderCustomInSelectMode(parent, viewType);
		if (viewType == NavDatePickerViewType.VIEW_TYPE_DATE || viewType == NavDatePickerViewType.VIEW_TYPE_CHINESE_DATE) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						onDateClick(position);
					}
				}
			});
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		return mDateList.get(position).getType();
	}

	@Override
	public int getItemCount() {
		return mDateList == null ? 0 : mDateList.size();
	}

	/**
	 * 点击某天
	 */
	protected void onDateClick(int position) {
		BaseSelectDate date = mDateList.get(position);
		if (mSelectMode == NavDatePickerSelectMode.NAV_DATE_PICKER_SELECT_MODE_ONE) {
			clearSelect();
			mStartPosition = position;
			mEndPosition = position;
			date.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED_STRAT_AND_END);
			notifyDataSetChanged();
			notifySelected();
			return;
		}
		if (mStartPosition < 0 || mEndPosition >= 0 || position < mStartPosition) {
			clearSelect();
			mStartPosition = position;
			date.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED_START);
			notifyDataSetChanged();
			if (mListener != null) {
				mListener.onDateSelectCancel(date.getDate());
			}
			return;
		}
		mEndPosition = position;
		if (position == mStartPosition) {
			date.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED_STRAT_AND_END);
		} else {
			for (int i = mStartPosition + 1; i < position; i++) {
				BaseSelectDate item = mDateList.get(i);
				if (isDate(item)) {
					item.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED);
				}
			}
			date.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_SELECTED_END);
		}
		notifyDataSetChanged();
		notifySelected();
	}

	private void notifySelected() {
		if (mListener == null) {
			return;
		}
		List<BaseSelectDate> selected = new ArrayList<>();
		for (int i = mStartPosition; i <= mEndPosition; i++) {
			BaseSelectDate item = mDateList.get(i);
			if (isDate(item)) {
				selected.add(item);
			}
		}
		mListener.onDataSelected(selected);
	}

	private void clearSelect() {
		for (BaseSelectDate item : mDateList) {
			item.setSelectState(NavDatePickerSelectState.NAV_DATE_PICKER_SELECT_STATE_NOT_SELECT);
		}
		mStartPosition = -1;
		mEndPosition = -1;
	}

	private int indexOf(Calendar day) {
		if (day == null) {
			return -1;
		}
		for (int i = 0; i < mDateList.size(); i++) {
			BaseSelectDate item = mDateList.get(i);
			Calendar date = item.getDate();
			if (isDate(item) && date.get(Calendar.YEAR) == day.get(Calendar.YEAR)
					&& date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isDate(BaseSelectDate item) {
		return item.getType() == NavDatePickerViewType.VIEW_TYPE_DATE
				|| item.getType() == NavDatePickerViewType.VIEW_TYPE_CHINESE_DATE;
	}
}
