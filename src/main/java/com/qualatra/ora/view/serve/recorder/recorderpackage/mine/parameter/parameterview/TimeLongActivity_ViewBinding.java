/*
 * Connects TimeLongActivity to its layout by finding the title bar, the three mark images and the
 * three row layouts by id and assigning them to the activity's fields. Each row layout also gets a
 * click listener that forwards the clicked view to onViewClicked. The row view is kept in a
 * private field so unbind can detach that listener later. unbind clears the activity's fields and
 * the listeners, and it may run only once.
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

public class TimeLongActivity_ViewBinding implements Unbinder {
  private TimeLongActivity target;

  /**
   * Row views are held here only so unbind can remove their click listeners; all three are null
   * after unbind.
   */
  private View idTimelongOneLayoutView;

  private View idTimelongThreeLayoutView;

  private View idTimelongFiveLayoutView;

  public TimeLongActivity_ViewBinding(TimeLongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeLongActivity_ViewBinding(final TimeLongActivity target, View source) {
    this.target = target;

    // The same local is reused for each row: the view is looked up once, cast into the typed field
    // and then given its listener.
    View view;
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    target.idTimelongOneImage = Utils.findRequiredViewAsType(source, R.id.id_timelong_one_image, "field 'idTimelongOneImage'", ImageView.class);
    // The error label names both the field and onViewClicked, because this one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.id_timelong_one_layout, "field 'idTimelongOneLayout' and method 'onViewClicked'");
    target.idTimelongOneLayout = Utils.castView(view, R.id.id_timelong_one_layout, "field 'idTimelongOneLayout'", RelativeLayout.class);
    idTimelongOneLayoutView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on this or any other
    // debounced view until a message it posts to the main thread re-enables them. A rapid double
    // tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idTimelongThreeImage = Utils.findRequiredViewAsType(source, R.id.id_timelong_three_image, "field 'idTimelongThreeImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_timelong_three_layout, "field 'idTimelongThreeLayout' and method 'onViewClicked'");
    target.idTimelongThreeLayout = Utils.castView(view, R.id.id_timelong_three_layout, "field 'idTimelongThreeLayout'", RelativeLayout.class);
    idTimelongThreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idTimelongFiveImage = Utils.findRequiredViewAsType(source, R.id.id_timelong_five_image, "field 'idTimelongFiveImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_timelong_five_layout, "field 'idTimelongFiveLayout' and method 'onViewClicked'");
    target.idTimelongFiveLayout = Utils.castView(view, R.id.id_timelong_five_layout, "field 'idTimelongFiveLayout'", RelativeLayout.class);
    idTimelongFiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeLongActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleVehicledesc = null;
    target.idTimelongOneImage = null;
    target.idTimelongOneLayout = null;
    target.idTimelongThreeImage = null;
    target.idTimelongThreeLayout = null;
    target.idTimelongFiveImage = null;
    target.idTimelongFiveLayout = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity;
    // the stored row views are then cleared too.
    idTimelongOneLayoutView.setOnClickListener(null);
    idTimelongOneLayoutView = null;
    idTimelongThreeLayoutView.setOnClickListener(null);
    idTimelongThreeLayoutView = null;
    idTimelongFiveLayoutView.setOnClickListener(null);
    idTimelongFiveLayoutView = null;
  }
}
