/*
 * Plays the date picker in Robolectric as a user choosing a range that starts today, then checks
 * the activity result it sets. Today's cell and a later day cell are found in the picker's day
 * list, tapped in that order, and confirmed. The main looper is idled after each scroll and tap so
 * layout and click handling finish before the next step.
 */
package com.qualatra.ora.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.ora.AppFlow;
import com.qualatra.ora.R;
import com.qualatra.ora.view.mine.vehicle.share.calendar.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import standin.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The date-picker module as the share screen uses it. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerJobTest {

    /** The share screen opens the calendar with no dates for a new share; the user picks today and a later day. */
    @Test
    public void rangePickedFromTodayComesBack() throws Exception {
        Host.start();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName("com.qualatra.ora", CalendarActivity.class.getName())).setup().get();
        ViewGroup picker = calendar.findViewById(R.id.datePicker_calendar);
        RecyclerView days = (RecyclerView) picker.getChildAt(1);
        View today = AppFlow.withText(days, "今天");
        while (today.getParent() != days) today = (View) today.getParent();
        // The loop above climbs from the label to the list's direct child, the only kind of view
        // that getChildAdapterPosition accepts.
        int start = days.getChildAdapterPosition(today);
        // end then moves past positions of other view types to the first one of type 1; with a
        // type 0 row at start+1, end becomes start+2.
        int end = start + 1;
        while (days.getAdapter().getItemViewType(end) != 1) end++;
        // Scrolling first lets findViewHolderForAdapterPosition return a holder for the end cell
        // once the looper has idled.
        days.scrollToPosition(end);
        shadowOf(getMainLooper()).idle();
        today.performClick();
        shadowOf(getMainLooper()).idle();
        View last = days.findViewHolderForAdapterPosition(end).itemView;
        String endDay = ((TextView) last.findViewById(R.id.tv_share_calender_date_picker_item_date)).getText().toString();
        last.performClick();
        shadowOf(getMainLooper()).idle();
        calendar.findViewById(R.id.right_tv).performClick();
        ShadowActivity shadow = shadowOf(calendar);
        assertEquals(12, shadow.getResultCode());
        Calendar now = Calendar.getInstance();
        // MONTH counts from zero, hence the +1, and no part is zero-padded, so the fifth of March
        // reads year-3-5.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
                shadow.getResultIntent().getStringExtra("startTime"));
        // Only the day is compared, since the end cell may lie in a later month.
        assertTrue(shadow.getResultIntent().getStringExtra("endTime").endsWith("-" + endDay));
    }
}
