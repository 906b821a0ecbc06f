/*
 * Connects a SettingNameActivity to its layout. The constructor looks up six required views,
 * stores them on the activity, and gives the back, finish and skip views debounced listeners that
 * all call the activity's onClick, which switches on the view id. Those three clickable views are
 * also kept here so unbind can remove their listeners. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.qualatra.ora.view.login;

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

public class SettingNameActivity_ViewBinding implements Unbinder {
  private SettingNameActivity target;

  /**
   * Holds the back button for unbind; the next two fields hold the finish button and the skip
   * text.
   */
  private View view2131296355;

  private View view2131296356;

  private View view2131297811;

  public SettingNameActivity_ViewBinding(SettingNameActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNameActivity_ViewBinding(final SettingNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_setting_name_back, "field 'btnActivitySettingNameBack' and method 'onClick'");
    target.btnActivitySettingNameBack = Utils.castView(view, R.id.btn_activity_setting_name_back, "field 'btnActivitySettingNameBack'", ImageButton.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivitySettingNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_setting_name_title, "field 'tvActivitySettingNameTitle'", TextView.class);
    // findRequiredViewAsType rejects a view that is not a CustomEditText, so changing the widget
    // in the layout without changing the field fails here.
    target.etActivitySettingName = Utils.findRequiredViewAsType(source, R.id.et_activity_setting_name, "field 'etActivitySettingName'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_setting_name_finish, "field 'btnActivitySettingNameFinish' and method 'onClick'");
    target.btnActivitySettingNameFinish = Utils.castView(view, R.id.btn_activity_setting_name_finish, "field 'btnActivitySettingNameFinish'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_name_skip, "field 'tvActivitySettingNameSkip' and method 'onClick'");
    target.tvActivitySettingNameSkip = Utils.castView(view, R.id.tv_activity_setting_name_skip, "field 'tvActivitySettingNameSkip'", TextView.class);
    view2131297811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached here; the activity adds its own keyboard-hiding listener in
    // onCreate, which needs this binding to have run first.
    target.rllSettingName = Utils.findRequiredViewAsType(source, R.id.rll_setting_name, "field 'rllSettingName'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivitySettingNameBack = null;
    target.tvActivitySettingNameTitle = null;
    target.etActivitySettingName = null;
    target.btnActivitySettingNameFinish = null;
    target.tvActivitySettingNameSkip = null;
    target.rllSettingName = null;

    // Removing the listeners stops late clicks from reaching an activity whose view fields are now
    // null.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131297811.setOnClickListener(null);
    view2131297811 = null;
  }
}
