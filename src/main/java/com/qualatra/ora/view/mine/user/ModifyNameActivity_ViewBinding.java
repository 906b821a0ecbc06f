/*
 * Looks up five views of ModifyNameActivity and routes clicks on the back and finish buttons to
 * its onClick. It uses ButterKnife's DebouncingOnClickListener, which ignores further clicks until
 * it re-enables itself on a later main-thread pass. References to those two views are kept in this
 * binding so unbind can remove their listeners after the activity's fields are nulled.
 */
package com.qualatra.ora.view.mine.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  private View btnActivityModifyNameBackView;
  private View btnActivityModifyNameFinishView;

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // The window's decor view is the lookup root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    // Looking up the view and casting it are separate steps, so a missing id reports both the
    // field and the onClick method that need it.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_name_back, "field 'btnActivityModifyNameBack' and method 'onClick'");
    target.btnActivityModifyNameBack = Utils.castView(view, R.id.btn_activity_modify_name_back, "field 'btnActivityModifyNameBack'", ImageButton.class);
    // Kept here because the activity's field is nulled during unbind before the listener is
    // removed.
    btnActivityModifyNameBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_name_finish, "field 'btnActivityModifyNameFinish' and method 'onClick'");
    target.btnActivityModifyNameFinish = Utils.castView(view, R.id.btn_activity_modify_name_finish, "field 'btnActivityModifyNameFinish'", Button.class);
    btnActivityModifyNameFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityModifyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_name_title, "field 'tvActivityModifyNameTitle'", TextView.class);
    target.etActivityModifyName = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_name, "field 'etActivityModifyName'", CustomEditText.class);
    target.rllModifyName = Utils.findRequiredViewAsType(source, R.id.rll_modify_name, "field 'rllModifyName'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyNameBack = null;
    target.btnActivityModifyNameFinish = null;
    target.tvActivityModifyNameTitle = null;
    target.etActivityModifyName = null;
    target.rllModifyName = null;

    // The saved view references are used because the target fields were already nulled above.
    btnActivityModifyNameBackView.setOnClickListener(null);
    btnActivityModifyNameBackView = null;
    btnActivityModifyNameFinishView.setOnClickListener(null);
    btnActivityModifyNameFinishView = null;
  }
}
