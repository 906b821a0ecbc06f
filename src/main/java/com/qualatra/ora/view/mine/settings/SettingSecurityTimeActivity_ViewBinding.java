/*
 * Binds SettingSecurityTimeActivity's view fields to views found by id under a root view, and
 * routes clicks on the back button and the four option rows to the activity's onClick. The four
 * check-mark images and the save button are bound without listeners, and the save button gets its
 * own listener in the activity's onCreate. unbind nulls every bound field, detaches the five
 * listeners and can run once.
 */
package com.qualatra.ora.view.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class SettingSecurityTimeActivity_ViewBinding implements Unbinder {
  private SettingSecurityTimeActivity target;

  /**
   * References to the five views that carry listeners, kept so unbind can clear them.
   */
  private View ibActivitySettingScyTimeBackView;
  private View lnlSettingScyTimeThreeView;
  private View lnlSettingScyTimeFiveView;
  private View lnlSettingScyTimeTenView;
  private View lnlSettingScyTimeEveryView;

  public SettingSecurityTimeActivity_ViewBinding(SettingSecurityTimeActivity target) {
    // Lookup from the decor view covers the whole window, which works once the content layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityTimeActivity_ViewBinding(final SettingSecurityTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view, naming the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.ib_activity_setting_scy_time_back, "field 'ibActivitySettingScyTimeBack' and method 'onClick'");
    target.ibActivitySettingScyTimeBack = Utils.castView(view, R.id.ib_activity_setting_scy_time_back, "field 'ibActivitySettingScyTimeBack'", ImageButton.class);
    ibActivitySettingScyTimeBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the last one has finished
    // dispatching, then hands the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Option rows are bound as LinearLayout, and castView throws if the layout uses another type
    // for these ids.
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_three, "field 'lnlSettingScyTimeThree' and method 'onClick'");
    target.lnlSettingScyTimeThree = Utils.castView(view, R.id.lnl_setting_scy_time_three, "field 'lnlSettingScyTimeThree'", LinearLayout.class);
    lnlSettingScyTimeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_five, "field 'lnlSettingScyTimeFive' and method 'onClick'");
    target.lnlSettingScyTimeFive = Utils.castView(view, R.id.lnl_setting_scy_time_five, "field 'lnlSettingScyTimeFive'", LinearLayout.class);
    lnlSettingScyTimeFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_ten, "field 'lnlSettingScyTimeTen' and method 'onClick'");
    target.lnlSettingScyTimeTen = Utils.castView(view, R.id.lnl_setting_scy_time_ten, "field 'lnlSettingScyTimeTen'", LinearLayout.class);
    lnlSettingScyTimeTenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_setting_scy_time_every, "field 'lnlSettingScyTimeEvery' and method 'onClick'");
    target.lnlSettingScyTimeEvery = Utils.castView(view, R.id.lnl_setting_scy_time_every, "field 'lnlSettingScyTimeEvery'", LinearLayout.class);
    lnlSettingScyTimeEveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mark images only change visibility in the activity, so they need a field but no
    // listener.
    target.ivSettingScyTimeThree = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_three, "field 'ivSettingScyTimeThree'", ImageView.class);
    target.ivSettingScyTimeFive = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_five, "field 'ivSettingScyTimeFive'", ImageView.class);
    target.ivSettingScyTimeTen = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_ten, "field 'ivSettingScyTimeTen'", ImageView.class);
    target.ivSettingScyTimeEvery = Utils.findRequiredViewAsType(source, R.id.iv_setting_scy_time_every, "field 'ivSettingScyTimeEvery'", ImageView.class);
    // The save button is bound without a listener here because the activity sets one directly, so
    // unbind does not detach it.
    target.btnActivitySettingSecurityTime = Utils.findRequiredViewAsType(source, R.id.btn_activity_setting_security_time, "field 'btnActivitySettingSecurityTime'", Button.class);
  }

  @Override
  public void unbind() {
    SettingSecurityTimeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views once the bindings are cleared.
    target.ibActivitySettingScyTimeBack = null;
    target.lnlSettingScyTimeThree = null;
    target.lnlSettingScyTimeFive = null;
    target.lnlSettingScyTimeTen = null;
    target.lnlSettingScyTimeEvery = null;
    target.ivSettingScyTimeThree = null;
    target.ivSettingScyTimeFive = null;
    target.ivSettingScyTimeTen = null;
    target.ivSettingScyTimeEvery = null;
    target.btnActivitySettingSecurityTime = null;

    // Each listener is detached before its view reference is dropped, since that could not be done
    // afterwards.
    ibActivitySettingScyTimeBackView.setOnClickListener(null);
    ibActivitySettingScyTimeBackView = null;
    lnlSettingScyTimeThreeView.setOnClickListener(null);
    lnlSettingScyTimeThreeView = null;
    lnlSettingScyTimeFiveView.setOnClickListener(null);
    lnlSettingScyTimeFiveView = null;
    lnlSettingScyTimeTenView.setOnClickListener(null);
    lnlSettingScyTimeTenView = null;
    lnlSettingScyTimeEveryView.setOnClickListener(null);
    lnlSettingScyTimeEveryView = null;
  }
}
