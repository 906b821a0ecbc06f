/*
 * Shows a month calendar spanning one year, lets the user pick a single day or a start and end
 * day, and returns the choice to the caller as "startTime" and "endTime" extras. initAdapter
 * builds the day list in a synchronous RxJava chain that marks past days as disabled and flags
 * weekends, then installs an adapter whose selection callbacks toggle the title's confirm button
 * and keep the latest selection in mDates. The confirm button reads mDates in onExsitView to build
 * the result. An optional incoming "startTime" moves the first month back and pins the range
 * start.
 */
package com.qualatra.ora.view.mine.vehicle.share.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qualatra.datepicker.data.BaseSelectDate;
import com.qualatra.datepicker.data.NavDateUtil;
import com.qualatra.datepicker.view.NavDataPicker;
import com.qualatra.datepicker.view.OnNavDateSelectListener;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarActivity extends BaseActivity {

    @BindView(R.id.custom_title) CustomTitleView customTitle;
    @BindView(R.id.datePicker_calendar)
    NavDataPicker datePickerCalendar;

    /**
     * Eight labels with an empty first entry, passed as they are to WeekTitleAdapter.
     */
    private static final String[] WEEK_DAYS = new String[]{"", "一", "二", "三", "四", "五", "六", "日"};
    private CalenderDatePickerAdapter mPickerAdapter;
    /**
     * Latest selection from the adapter's listener; null until the user first selects.
     */
    private List<? extends BaseSelectDate> mDates;
    private WeekTitleAdapter mWeekTitleAdapter;
    /**
     * Incoming "yyyy-MM-dd" strings from the launching intent; only startTime is read later, by
     * initAdapter and setStartSelectTime.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm stays disabled until onDataSelected enables it.
        customTitle.setRightTextViewClickable(false);
        customTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExsitView();
            }
        });
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initTitleAdapter();
        initAdapter();
    }

    /**
     * Select state 2 marks the range start, 3 the end, and 4 a single day used for both. Months
     * are zero-based, so the month field is raised by one, and the parts are not zero-padded:
     * month index 2 and day 5 become "-3-5" after the year. Result code 12 is set only when
     * something is selected; otherwise the screen just closes.
     */
    private void onExsitView() {
        Intent intent = getIntent();
        if (mDates != null && mDates.size() > 0) {
            // These locals shadow the fields, so the incoming values are not reused; a state that
            // is missing from the list leaves its string null.
            String startTime = null;
            String endTime = null;
            for (int i = 0; i < mDates.size(); i++) {
                Calendar calendar = mDates.get(i).getDate();
                if (mDates.get(i).getSelectState() == 2) {
                    startTime = calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DAY_OF_MONTH);
                } else if (mDates.get(i).getSelectState() == 3) {
                    endTime = calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DAY_OF_MONTH);
                } else if (mDates.get(i).getSelectState() == 4) {
                    // 选择单天的时候开始和结束是同一个天的日期。
                    startTime = calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DAY_OF_MONTH);
                    endTime = startTime;
                }
            }
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            // The result intent is the launching intent, with its startTime and endTime extras
            // replaced.
            setResult(12, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initTitleAdapter() {
        //设置日历头部的星期标题
        mWeekTitleAdapter = new WeekTitleAdapter(this, WEEK_DAYS);
        datePickerCalendar.setTitleAdapter(mWeekTitleAdapter);
    }

    private void initAdapter() {
        // Starts from now and moves back only when the given start is not later than now, so the
        // calendar begins at the earlier of the two.
        Calendar start = Calendar.getInstance();
        if (!StringUtils.isEmpty(startTime)) {
            Date sDate = TimeUtils.stringToDate(startTime, "yyyy-MM-dd");
            Calendar startCal=new GregorianCalendar();
            startCal.setTime(sDate);
            if (start.compareTo(startCal) >= 0) {
                start = startCal;
            }
        }
        final int sYear = start.get(Calendar.YEAR);
        final int sMonth = start.get(Calendar.MONTH);
        final Calendar cs = Calendar.getInstance();
        // Day 0 rolls over to the last day of the previous month, so for sMonth 4 (May) the range
        // starts on the last day of April.
        cs.set(sYear, sMonth, 0);//设置初始显示月历
        final Calendar ce = Calendar.getInstance();
        // The end is the same day one year later, giving about twelve months of cells.
        ce.set(sYear + 1, sMonth, 0);
        // No schedulers are set, so the whole chain, including the subscriber, runs synchronously
        // on the main thread inside onCreate. The value passed to just() only triggers the chain;
        // the builder creates the list.
        Observable.just(new NavDateUtil<CalenderDate>())
                .map(new Function<NavDateUtil<CalenderDate>, List<CalenderDate>>() {
                    @Override
                    public List<CalenderDate> apply(NavDateUtil<CalenderDate> navDateUtil) {
                        return new NavDateUtil.NavDateBuilder<CalenderDate>()
                                .start(cs)
                                .end(ce)
                                .setClass(CalenderDate.class)//设置自定义的日期bean的类型
                                .showChineseDate(false)//设置是否显示阴历
                                .build();
                    }
                })
                .map(new Function<List<CalenderDate>, List<CalenderDate>>() {
                    @Override
                    public List<CalenderDate> apply(List<CalenderDate> calenderDates) {
                        Calendar now = Calendar.getInstance();

                        for (CalenderDate date : calenderDates) {
                            // Today is tested first because compareTo also weighs the time of day,
                            // so a cell for today could compare as earlier than now and be
                            // disabled. Cells with a null date stay enabled.
                            if (date.getDate() != null && isSameDay(date.getDate(), now)) {
                                date.setEnable(true);//标注今天
                            } else if (date.getDate()!= null && date.getDate().compareTo(now) < 0) {
                                date.setEnable(false);//今天之前的日期不可点击
                            } else {
                                date.setEnable(true);
                            }
                        }
                        return calenderDates;
                    }
                })
                .map(new Function<List<CalenderDate>, List<CalenderDate>>() {
                    @Override
                    public List<CalenderDate> apply(List<CalenderDate> calenderDates) {
                        for (CalenderDate calenderDate : calenderDates) {
                            if (calenderDate.getDate()!= null && isWeekend(calenderDate.getDate())) {
                                calenderDate.setWeekend(true);//标注周末
                            } else {
                                calenderDate.setWeekend(false);
                            }
                        }
                        return calenderDates;
                    }
                })
                .subscribe(new Consumer<List<CalenderDate>>() {
                    @Override
                    public void accept(List<CalenderDate> calenderDates) {
                        //初始化适配器
                        mPickerAdapter = new CalenderDatePickerAdapter(CalendarActivity.this);
                        mPickerAdapter.setDateList(calenderDates);
                        mPickerAdapter.setSelectMode(1);
                        mPickerAdapter.setOnDateSelectListener(new OnNavDateSelectListener() {
                            @Override
                            public void onDataSelected(List<? extends BaseSelectDate> dates) {
                                // Enables confirm and stores the selection that onExsitView reads.
                                customTitle.setRightTextViewClickable(true);
                                mDates = dates;
                            }

                            @Override
                            public void onDateSelectCancel(Calendar calender) {
                                customTitle.setRightTextViewClickable(false);
                                // On cancel, confirm is disabled again and the start is reset
                                // through setStartSelectTime.
                                setStartSelectTime(calender);
                            }
                        });
                        // Pins the incoming start before the adapter is attached; when there is no
                        // start, this call does nothing.
                        setStartSelectTime(null);
                        datePickerCalendar.setDataPickerAdapter(mPickerAdapter);
                    }
                });

    }

    /**
     * An incoming startTime always wins and becomes the adapter's start date, whatever calender
     * is. Without one, a non-null calender becomes the start and the user is prompted to pick an
     * end date, and null does nothing.
     */
    private void setStartSelectTime(Calendar calender) {
        if (!StringUtils.isEmpty(startTime)) {
            Date sDate = TimeUtils.stringToDate(startTime, "yyyy-MM-dd");
            Calendar startCal=new GregorianCalendar();
            startCal.setTime(sDate);
            mPickerAdapter.setStartDate(startCal);
        } else {
            if (calender != null) {
                ToastUtil.showToast(this, "请选择结束日期");
                mPickerAdapter.setStartDate(calender);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.share_calendar_alayout;
    }

    /**
     * Compares only year, month and day of month, so the time of day is ignored.
     */
    public static boolean isSameDay(Calendar calendar, Calendar today) {
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == (today.get(Calendar.MONTH))
                && calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
