package com.qualatra.datepicker.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSelectDatePickerViewHolder extends RecyclerView.ViewHolder {

	public BaseSelectDatePickerViewHolder(View itemView) {
		super(itemView);
	}
}
