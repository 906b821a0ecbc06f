/*
 * Looks up four views of ModifyPhoneActivity and sends clicks on the back and next buttons to its
 * onClick through ButterKnife's DebouncingOnClickListener, which drops repeat clicks until it
 * re-enables itself. The two clickable views are also stored in this binding, because unbind nulls
 * the activity's fields first and then uses these references to clear the listeners.
 */
package com.qualatra.ora.view.mine.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View btnActivityModifyPhoneBackView;
  private View btnActivityModifyPhoneNextView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_phone_back, "field 'btnActivityModifyPhoneBack' and method 'onClick'");
    target.btnActivityModifyPhoneBack = Utils.castView(view, R.id.btn_activity_modify_phone_back, "field 'btnActivityModifyPhoneBack'", ImageButton.class);
    btnActivityModifyPhoneBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field gets no listener here; its click behaviour is left to the activity.
    target.etActivityModifyPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_phone, "field 'etActivityModifyPhone'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_phone_next, "field 'btnActivityModifyPhoneNext' and method 'onClick'");
    target.btnActivityModifyPhoneNext = Utils.castView(view, R.id.btn_activity_modify_phone_next, "field 'btnActivityModifyPhoneNext'", Button.class);
    btnActivityModifyPhoneNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllModifyPhone = Utils.findRequiredViewAsType(source, R.id.rll_modify_phone, "field 'rllModifyPhone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyPhoneBack = null;
    target.etActivityModifyPhone = null;
    target.btnActivityModifyPhoneNext = null;
    target.rllModifyPhone = null;

    // Removing the listeners stops a later click from calling onClick on the finished activity.
    btnActivityModifyPhoneBackView.setOnClickListener(null);
    btnActivityModifyPhoneBackView = null;
    btnActivityModifyPhoneNextView.setOnClickListener(null);
    btnActivityModifyPhoneNextView = null;
  }
}
