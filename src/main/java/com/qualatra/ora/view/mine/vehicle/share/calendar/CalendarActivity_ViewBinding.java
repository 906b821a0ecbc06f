/*
 * Finds the calendar screen's custom title and date picker, stores them on the activity and nulls
 * them on unbind. No listeners are attached.
 */
package com.qualatra.ora.view.mine.vehicle.share.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.datepicker.view.NavDataPicker;
import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds CalendarActivity's
 * views by id.
 */
public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    // Throws an IllegalStateException naming the field if the id is missing or the view is not a
    // NavDataPicker.
    target.datePickerCalendar = Utils.findRequiredViewAsType(source, R.id.datePicker_calendar, "field 'datePickerCalendar'", NavDataPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // A binding can be released only once; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitle = null;
    target.datePickerCalendar = null;
  }
}
