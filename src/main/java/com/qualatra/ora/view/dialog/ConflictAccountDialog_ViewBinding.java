/*
 * Binds a ConflictAccountDialog to its layout. The constructor resolves the title, content and
 * button views by id, checks their types, and routes taps on the two button containers to the
 * dialog's onClick through debounced listeners. unbind reverses this and may be called only once.
 * This binding has no divider view to look up.
 */
package com.qualatra.ora.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class ConflictAccountDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ConflictAccountDialog target;

  /**
   * Kept only so unbind can detach the left container's listener.
   */
  private View view2131297460;

  /**
   * Kept only so unbind can detach the right container's listener.
   */
  private View view2131297461;

  /**
   * Uses the decor view as the root, so the dialog's content view has to be set beforehand.
   */
  public ConflictAccountDialog_ViewBinding(ConflictAccountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConflictAccountDialog_ViewBinding(final ConflictAccountDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has the wrong class.
    target.tvDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_title, "field 'tvDialogCommonTitle'", TextView.class);
    target.rllDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.rll_dialog_common_title, "field 'rllDialogCommonTitle'", RelativeLayout.class);
    target.tvDialogCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_content, "field 'tvDialogCommonContent'", TextView.class);
    target.tvDialogCommonLeft = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_left, "field 'tvDialogCommonLeft'", TextView.class);
    // A single lookup serves both the typed field and the listener attachment.
    view = Utils.findRequiredView(source, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft' and method 'onClick'");
    target.rllDialogCommonLeft = Utils.castView(view, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft'", RelativeLayout.class);
    view2131297460 = view;
    // Debounced: clicks on any debounced view are ignored until the main thread re-enables them
    // after this one, so a double tap calls onClick once.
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
  }

  @Override
  public void unbind() {
    ConflictAccountDialog target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogCommonTitle = null;
    target.rllDialogCommonTitle = null;
    target.tvDialogCommonContent = null;
    target.tvDialogCommonLeft = null;
    target.rllDialogCommonLeft = null;
    target.tvDialogCommonRight = null;
    target.rllDialogCommonRight = null;

    // Detaching the listeners releases the references the anonymous classes hold to the dialog.
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
  }
}
