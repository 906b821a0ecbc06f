/*
 * Checks the date picker's list builder and its range selection under Robolectric. march2026
 * builds the cell list for March 2026: a title cell, then empty cells, then one cell per day. The
 * range test places that list in a minimal adapter inside a measured and laid-out NavDataPicker.
 * It clicks day cells through the RecyclerView's view holders and then reads each date's select
 * state and the events the listener recorded.
 */
package com.qualatra.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualatra.datepicker.data.BaseSelectDate;
import com.qualatra.datepicker.data.NavDateUtil;
import com.qualatra.datepicker.view.BaseSelectDataPickerAdapter;
import com.qualatra.datepicker.view.BaseSelectDatePickerViewHolder;
import com.qualatra.datepicker.view.NavDataPicker;
import com.qualatra.datepicker.view.OnNavDateSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerTest {

    /** The shape of the app's CalenderDatePickerAdapter: one plain view per cell. */
    static class Adapter extends BaseSelectDataPickerAdapter<BaseSelectDatePickerViewHolder> {
        /**
         * Each holder wraps a bare View from the parent's context, and binding is left empty. Any
         * click behaviour the test observes therefore comes from the base adapter.
         */
        @Override
        protected BaseSelectDatePickerViewHolder onCreateViewHolderCustomInSelectMode(ViewGroup parent, int viewType) {
            return new BaseSelectDatePickerViewHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseSelectDatePickerViewHolder holder, int position) {
        }
    }

    /**
     * The range ends on 31 March with Chinese dates off. Every index used in the tests assumes
     * exactly this list.
     */
    private static List<BaseSelectDate> march2026() {
        // as CalendarActivity asks: start is the last day of the month before
        return new NavDateUtil.NavDateBuilder<BaseSelectDate>()
                .start(new GregorianCalendar(2026, Calendar.FEBRUARY, 28))
                .end(new GregorianCalendar(2026, Calendar.MARCH, 31))
                .setClass(BaseSelectDate.class)
                .showChineseDate(false)
                .build();
    }

    @Test
    public void builderLaysOutMonthTitleEmptyCellsAndDays() {
        List<BaseSelectDate> dates = march2026();

        // 1 March 2026 is a Sunday: a Monday-first week needs six empty cells before it
        assertEquals(1 + 6 + 31, dates.size());
        // Index 0 holds type 2, indices 1 to 6 are type-3 cells with no date, and day cells have
        // type 1. So 1 March sits at index 7 and 31 March at 7 + 30 = 37.
        assertEquals(2, dates.get(0).getType());
        assertEquals(3, dates.get(6).getType());
        assertNull(dates.get(6).getDate());
        assertEquals(1, dates.get(7).getType());
        assertEquals(1, dates.get(7).getDate().get(Calendar.DATE));
        assertEquals(31, dates.get(37).getDate().get(Calendar.DATE));
    }

    @Test
    public void rangeSelectionMarksStartMiddleEndAndRestartsOnNextClick() {
        final List<BaseSelectDate> dates = march2026();
        final List<Object> events = new ArrayList<>();
        Adapter adapter = new Adapter();
        // The same list object is passed to the adapter, so select states written by clicks can be
        // read back from dates directly.
        adapter.setDateList(dates);
        adapter.setSelectMode(1);
        adapter.setOnDateSelectListener(new OnNavDateSelectListener() {
            @Override
            public void onDataSelected(List<? extends BaseSelectDate> selected) {
                events.add(new ArrayList<>(selected));
            }

            @Override
            public void onDateSelectCancel(Calendar date) {
                events.add(date.get(Calendar.DATE));
            }
        });
        // The picker is measured and laid out so that its RecyclerView, read as child 1, has bound
        // view holders to click.
        NavDataPicker picker = new NavDataPicker(RuntimeEnvironment.getApplication());
        picker.setDataPickerAdapter(adapter);
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 700, 2000);
        RecyclerView dateView = (RecyclerView) picker.getChildAt(1);

        // The start date, 3 March, is at index 7 + 2. Clicking 5 March gives the start state 2, 4
        // March state 1 and 5 March state 3, and produces one selection event carrying three
        // dates.
        adapter.setStartDate(new GregorianCalendar(2026, Calendar.MARCH, 3));
        click(dateView, 7 + 4); // 5 March

        assertEquals(2, dates.get(7 + 2).getSelectState());
        assertEquals(1, dates.get(7 + 3).getSelectState());
        assertEquals(3, dates.get(7 + 4).getSelectState());
        assertEquals(3, ((List<?>) events.get(0)).size());

        // After a finished range, clicking 10 March first reports a cancel carrying day 10. It
        // then clears the earlier states to 0 and makes 10 March the new start, with state 2.
        click(dateView, 7 + 9); // a new click after a finished range starts over
        assertEquals(10, events.get(1));
        assertEquals(0, dates.get(7 + 2).getSelectState());
        assertEquals(2, dates.get(7 + 9).getSelectState());
    }

    /**
     * Measures and lays out the list again, 40 pixels below the top, before every click so the
     * holder at position is bound. findViewHolderForAdapterPosition returns null for a position
     * that has not been laid out, and the chained call would then throw.
     */
    private static void click(RecyclerView dateView, int position) {
        dateView.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1960, View.MeasureSpec.EXACTLY));
        dateView.layout(0, 40, 700, 2000);
        dateView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
