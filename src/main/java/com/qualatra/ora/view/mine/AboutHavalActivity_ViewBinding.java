/*
 * Wires AboutHavalActivity's views for ButterKnife. The constructor finds the back button and the
 * edition label in the given view tree and stores them in the activity's fields. It also sends
 * back-button clicks to the activity's onClick, and unbind undoes all of this.
 */
package com.qualatra.ora.view.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class AboutHavalActivity_ViewBinding implements Unbinder {
  private AboutHavalActivity target;

  private View ibActivityForgetPasswordBackView;

  public AboutHavalActivity_ViewBinding(AboutHavalActivity target) {
    // This form searches the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AboutHavalActivity_ViewBinding(final AboutHavalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack' and method 'onClick'");
    target.ibActivityForgetPasswordBack = Utils.castView(view, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack'", ImageButton.class);
    // The button view is kept here so unbind can detach its click listener after the activity
    // field has been cleared.
    ibActivityForgetPasswordBackView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityAboutHavalEdition = Utils.findRequiredViewAsType(source, R.id.tv_activity_about_haval_edition, "field 'tvActivityAboutHavalEdition'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutHavalActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityForgetPasswordBack = null;
    target.tvActivityAboutHavalEdition = null;

    ibActivityForgetPasswordBackView.setOnClickListener(null);
    ibActivityForgetPasswordBackView = null;
  }
}
