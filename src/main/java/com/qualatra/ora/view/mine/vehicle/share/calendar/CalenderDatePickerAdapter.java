/*
 * Binds a mixed list of calendar rows for a date-range picker, where each entry in the inherited
 * mDateList is either a day cell (type 1) or a month header (type 2).
 * onCreateViewHolderCustomInSelectMode picks the layout by view type, and onBindViewHolder fills
 * it from the item. The casts there rely on the view type passed to the factory matching the
 * item's own type. A day cell's number colour is built in layers: red for weekends or black
 * otherwise, then white for a highlighted select state, then grey when the item is disabled, with
 * each later step replacing the earlier one. The select state also sets the cell background and
 * the small label above the number. In the unselected case, isSameDay compares the cell with the
 * device's current date to decide whether to label it as today.
 */
package com.qualatra.ora.view.mine.vehicle.share.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.datepicker.view.BaseSelectDataPickerAdapter;
import com.qualatra.datepicker.view.BaseSelectDatePickerViewHolder;
import com.qualatra.ora.R;

import java.util.Calendar;

/**
 * 该类作用：日期选择数据适配器
 */
public class CalenderDatePickerAdapter extends BaseSelectDataPickerAdapter<CalenderDatePickerAdapter.BaseSampleViewHolder> {

    /**
     * Used only to resolve colour resources while binding; layouts are inflated from the parent's
     * context instead.
     */
    private Context mContext;

    public CalenderDatePickerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseSampleViewHolder holder, int position) {
        // Every element of mDateList must be a CalenderDate; any other type throws
        // ClassCastException here.
        CalenderDate item = (CalenderDate)mDateList.get(position);
        int itemViewType = item.getType();
        switch (itemViewType) {
            case 1://日期
                // This cast holds because every view type other than 2 is created as a
                // SampleViewHolder in the factory below.
                SampleViewHolder viewHolder = (SampleViewHolder)holder;
                //缓存获取当前日期
                Calendar curDate = Calendar.getInstance();
                //缓存普通日期颜色
                int curDateColor = mContext.getResources().getColor(R.color.common_black);

                //根据是否为周末处理日期颜色
                int curDateColor2;
                // Weekend days start with red numbers and other days with black; the select-state
                // and enabled checks below may still replace this colour.
                if (item.isWeekend()) {
                    curDateColor2 = mContext.getResources().getColor(R.color.red);
                } else {
                    curDateColor2 = mContext.getResources().getColor(R.color.common_black);
                }

                curDateColor = curDateColor2;
                //根据不同日期状态显示与隐藏不同的布局样式属性
                switch (item.getSelectState()) {
                    // State 1 uses a light fill with the label hidden and white number text, while
                    // states 2 to 4 show a label over the bg_green fill.
                    case 1:
                        viewHolder.datePromptTv.setVisibility(View.INVISIBLE);
                        viewHolder.backgroundRl.setBackgroundColor(mContext.getResources().getColor(R.color.common_B9E0BA));
                        viewHolder.datePromptTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        curDateColor = mContext.getResources().getColor(R.color.white);
                        break;
                    // States 2, 3 and 4 differ only in the label text (开始 start, 结束 end, 当天 same
                    // day); each one also makes the number white.
                    case 2:
                        viewHolder.datePromptTv.setVisibility(View.VISIBLE);
                        viewHolder.datePromptTv.setText("开始");
                        viewHolder.backgroundRl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
                        viewHolder.datePromptTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        curDateColor = mContext.getResources().getColor(R.color.white);
                        break;
                    case 3:
                        viewHolder.datePromptTv.setVisibility(View.VISIBLE);
                        viewHolder.datePromptTv.setText("结束");
                        viewHolder.backgroundRl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
                        viewHolder.datePromptTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        curDateColor = mContext.getResources().getColor(R.color.white);
                        break;
                    case 4:
                        viewHolder.datePromptTv.setVisibility(View.VISIBLE);
                        viewHolder.datePromptTv.setText("当天");
                        viewHolder.backgroundRl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
                        viewHolder.datePromptTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        curDateColor = mContext.getResources().getColor(R.color.white);
                        break;
                    // Every branch sets the label visibility and the background, so a recycled
                    // holder never keeps the previous day's highlight; the 今天 label appears only
                    // when year, month and day match now.
                    default: {
                        if (isSameDay(curDate, item.getDate())) {
                            viewHolder.datePromptTv.setVisibility(View.VISIBLE);
                            viewHolder.datePromptTv.setText("今天");
                        } else {
                            viewHolder.datePromptTv.setVisibility(View.INVISIBLE);
                        }
                        viewHolder.backgroundRl.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                }

                //根据日期是否可点击显示不同颜色
                viewHolder.itemView.setEnabled(item.isEnable());
                // A disabled day turns grey even if its select state had made the number white.
                if (!item.isEnable()) {
                    curDateColor = mContext.getResources().getColor(R.color.common_black_second);
                }
                //显示日期数字，设置日期颜色
                viewHolder.dateTv.setTextColor(curDateColor);
                // Only the day of month is shown; a Calendar whose DATE field is 15 displays "15".
                viewHolder.dateTv.setText(String.valueOf(item.getDate().get(Calendar.DATE)));
                break;
            case 2://月份标题
                SampleMonthViewHolder monthHolder = (SampleMonthViewHolder)holder;
                Calendar cal = item.getDate();
                // Calendar.MONTH is zero-based, hence the +1: a MONTH value of 2 prints as 3月
                // after the year.
                monthHolder.tvTitle.setText(cal.get(Calendar.YEAR) + "年 " + (cal.get(Calendar.MONTH) + 1) + "月");
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseSampleViewHolder onCreateViewHolderCustomInSelectMode(ViewGroup parent, int viewType) {
        // Type 2 gets the month-title layout, and any other type, including 1, gets the day-cell
        // layout. Inflating with attachToRoot false leaves attaching the view to the list.
        if (viewType == 2) {//显示月份标题布局
            return new SampleMonthViewHolder(LayoutInflater.from(parent.getContext())
                                                     .inflate(R.layout.share_calender_month_title_item, parent, false));
        } else {//显示日期布局
            return new SampleViewHolder(LayoutInflater.from(parent.getContext())
                                                .inflate(R.layout.share_calender_date_picker_item, parent, false));
        }
    }

    /**
     * 该方法作用：判断是否为同一天
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Compares only the year, month and day-of-month fields, so time of day is ignored; both
        // arguments must be non-null, and each Calendar's fields are read in its own time zone.
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DATE) == date2.get(Calendar.DATE);
    }

    //默认数据样例viewholder
    class BaseSampleViewHolder extends BaseSelectDatePickerViewHolder {

        /**
         * Common holder type for both row kinds, so one generic parameter on the adapter covers
         * day cells and month headers.
         */
        BaseSampleViewHolder(View view) {
            super(view);
        }
    }

    //日期布局
    class SampleViewHolder extends BaseSampleViewHolder {
        //日期提示文字，如:"今天"，"开始"，"结束","当天"
        TextView datePromptTv;
        //日期数字
        TextView dateTv;
        //日期背景
        RelativeLayout backgroundRl;

        /**
         * Looks up the three views once per holder so binding does not repeat findViewById; if the
         * layout lacks an id, that field stays null and binding fails.
         */
        SampleViewHolder(View view) {
            super(view);
            datePromptTv = view.findViewById(R.id.tv_share_calender_date_picker_item_date_prompt);
            dateTv = view.findViewById(R.id.tv_share_calender_date_picker_item_date);
            backgroundRl = view.findViewById(R.id.rl_share_calender_date_picker_item_background);
        }
    }

    //月份标题布局
    class SampleMonthViewHolder extends BaseSampleViewHolder {
        //月份标题
        TextView tvTitle;

        /**
         * Holds only the header text view from the month-title layout.
         */
        SampleMonthViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_share_calender_month_title);
        }
    }
}
