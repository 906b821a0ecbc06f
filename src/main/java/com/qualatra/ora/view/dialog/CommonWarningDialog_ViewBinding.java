/*
 * Connects a CommonWarningDialog to the views of its layout. The constructor finds each view by id
 * and casts it to the field's type, failing with the quoted field name if a view is missing. It
 * also hooks the two button containers to the dialog's onClick through debounced listeners. unbind
 * undoes this by clearing the dialog's view fields and both listeners, and it may run only once.
 */
package com.qualatra.ora.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class CommonWarningDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here marks the binding as already released.
   */
  private CommonWarningDialog target;

  /**
   * Kept only so unbind can detach the left container's click listener.
   */
  private View view2131297460;

  /**
   * Kept only so unbind can detach the right container's click listener.
   */
  private View view2131297461;

  /**
   * Uses the window's decor view as the root. So the dialog's content view must already be set,
   * which is why the dialog binds after setContentView.
   */
  public CommonWarningDialog_ViewBinding(CommonWarningDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWarningDialog_ViewBinding(final CommonWarningDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // field name goes into the error message.
    target.tvDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_title, "field 'tvDialogCommonTitle'", TextView.class);
    target.rllDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.rll_dialog_common_title, "field 'rllDialogCommonTitle'", RelativeLayout.class);
    target.tvDialogCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_content, "field 'tvDialogCommonContent'", TextView.class);
    target.tvDialogCommonLeft = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_left, "field 'tvDialogCommonLeft'", TextView.class);
    // The container is found once as a plain View, cast for the field, and the same instance then
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft' and method 'onClick'");
    target.rllDialogCommonLeft = Utils.castView(view, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft'", RelativeLayout.class);
    view2131297460 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables them after this click. So a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDialogCommonRight = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_right, "field 'tvDialogCommonRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight' and method 'onClick'");
    target.rllDialogCommonRight = Utils.castView(view, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight'", RelativeLayout.class);
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No cast is needed, because ivCenterLine is declared as a plain View.
    target.ivCenterLine = Utils.findRequiredView(source, R.id.iv_center_line, "field 'ivCenterLine'");
  }

  @Override
  public void unbind() {
    CommonWarningDialog target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogCommonTitle = null;
    target.rllDialogCommonTitle = null;
    target.tvDialogCommonContent = null;
    target.tvDialogCommonLeft = null;
    target.rllDialogCommonLeft = null;
    target.tvDialogCommonRight = null;
    target.rllDialogCommonRight = null;
    target.ivCenterLine = null;

    // Removing the listeners drops the anonymous classes that still hold the dialog.
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
  }
}
