/*
 * Looks up TimingActivity's title bar, three icons and three tappable layouts inside a root view,
 * stores them in the activity's fields, and sends each layout's clicks to the activity's
 * onViewClicked(View). The constructor does every lookup and listener hookup in one pass, and
 * unbind undoes it by nulling the activity's fields and detaching the three listeners. The layouts
 * are also kept in this object's own fields because unbind still needs them after the activity's
 * fields are cleared.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class TimingActivity_ViewBinding implements Unbinder {
  private TimingActivity target;

  private View closeLayoutView;

  private View tenSecondLayoutView;

  private View oneMinuteLayoutView;

  /**
   * Searches from the window's decor view, which reaches every view in the activity's window, so
   * the content layout must already be set or the required lookups throw.
   */
  public TimingActivity_ViewBinding(TimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimingActivity_ViewBinding(final TimingActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    target.idCloseImg = Utils.findRequiredViewAsType(source, R.id.id_close_img, "field 'idCloseImg'", ImageView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // RelativeLayout; the quoted description names the field in that error.
    view = Utils.findRequiredView(source, R.id.id_timing_close_layout, "field 'idTimingCloseLayout' and method 'onViewClicked'");
    target.idTimingCloseLayout = Utils.castView(view, R.id.id_timing_close_layout, "field 'idTimingCloseLayout'", RelativeLayout.class);
    closeLayoutView = view;
    // All three layouts call the same onViewClicked with the tapped view, so the activity must
    // tell them apart by v's id; the debouncing listener drops further clicks until the current
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idSecondImg = Utils.findRequiredViewAsType(source, R.id.id_second_img, "field 'idSecondImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_timing_tenminute_layout, "field 'idTimingTensecondLayout' and method 'onViewClicked'");
    target.idTimingTensecondLayout = Utils.castView(view, R.id.id_timing_tenminute_layout, "field 'idTimingTensecondLayout'", RelativeLayout.class);
    tenSecondLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idMinuteImg = Utils.findRequiredViewAsType(source, R.id.id_minute_img, "field 'idMinuteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_timing_onesecond_layout, "field 'idTimingOneminuteLayout' and method 'onViewClicked'");
    target.idTimingOneminuteLayout = Utils.castView(view, R.id.id_timing_onesecond_layout, "field 'idTimingOneminuteLayout'", RelativeLayout.class);
    oneMinuteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TimingActivity target = this.target;
    // A second unbind call fails here, and clearing target first means this object no longer holds
    // on to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleVehicledesc = null;
    target.idCloseImg = null;
    target.idTimingCloseLayout = null;
    target.idSecondImg = null;
    target.idTimingTensecondLayout = null;
    target.idMinuteImg = null;
    target.idTimingOneminuteLayout = null;

    // Listeners are removed through the saved views because the activity's fields were already
    // nulled above.
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    tenSecondLayoutView.setOnClickListener(null);
    tenSecondLayoutView = null;
    oneMinuteLayoutView.setOnClickListener(null);
    oneMinuteLayoutView = null;
  }
}
