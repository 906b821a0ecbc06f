/*
 * Connects the activity's layout to its fields and click handling. The constructor looks up each
 * required view by resource id, casts it, and stores it in a field of the target activity.
 * Clickable rows also get a listener that forwards every tap to the activity's single onClick.
 * Each clickable view is kept in a field here so unbind can later detach its listener, clear the
 * activity's view fields, and mark this binding as spent.
 */
package com.qualatra.ora.view.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding has been released, and a second unbind
   * then throws.
   */
  private MineActivity target;

  /**
   * These eight fields keep every view that was given a listener, so unbind can detach it. Two of
   * the views are also not held by any field on the activity.
   */
  private View view2131296922;
  private View view2131296924;
  private View view2131296923;
  private View view2131296925;
  private View view2131296921;
  private View view2131296325;
  private View view2131296916;
  private View view2131296915;

  /**
   * Searches the window's decor view, so every id is looked up across the whole activity layout.
   * This constructor needs the content view already set, otherwise the required lookups throw.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description when the id
    // is missing or the view has another type. A layout edit that drops one of these ids therefore
    // fails at bind time, not later.
    target.tvMineFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_mine_fragment_name, "field 'tvMineFragmentName'", TextView.class);
    target.tvMineFragmentVehicle = Utils.findRequiredViewAsType(source, R.id.tv_mine_fragment_vehicle, "field 'tvMineFragmentVehicle'", TextView.class);
    // A click target is found once, cast into its field, stored for unbind, and then given a
    // listener. The description names both uses, so an error tells which of them needed the view.
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation' and method 'onClick'");
    target.rllFragmentMineCarInformation = Utils.castView(view, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation'", RelativeLayout.class);
    view2131296922 = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled after the current
    // one, so a quick double tap does not run onClick twice. Every listener here calls the same
    // onClick, which has to tell the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_setting, "field 'rllFragmentMineSetting' and method 'onClick'");
    target.rllFragmentMineSetting = Utils.castView(view, R.id.rll_fragment_mine_setting, "field 'rllFragmentMineSetting'", RelativeLayout.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_feedback, "field 'rllFragmentMineFeedback' and method 'onClick'");
    target.rllFragmentMineFeedback = Utils.castView(view, R.id.rll_fragment_mine_feedback, "field 'rllFragmentMineFeedback'", RelativeLayout.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_about_haval, "field 'rllFragmentMineAboutHaval' and method 'onClick'");
    target.rllFragmentMineAboutHaval = Utils.castView(view, R.id.rll_fragment_mine_about_haval, "field 'rllFragmentMineAboutHaval'", RelativeLayout.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_help, "field 'rllFragmentMineHelp' and method 'onClick'");
    target.rllFragmentMineHelp = Utils.castView(view, R.id.rll_fragment_mine_help, "field 'rllFragmentMineHelp'", RelativeLayout.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_fragment_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatarNoEmergency = Utils.findRequiredViewAsType(source, R.id.iv_mine_fragment_avatar_no_emergency, "field 'ivAvatarNoEmergency'", ImageView.class);
    target.ivAvatarEdit = Utils.findRequiredViewAsType(source, R.id.iv_mine_fragment_avatar_edit, "field 'ivAvatarEdit'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.ivMineNoEmergency = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_no_emergency, "field 'ivMineNoEmergency'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_activity_mine_back, "field 'ibActivityMineBack' and method 'onClick'");
    target.ibActivityMineBack = Utils.castView(view, R.id.ib_activity_mine_back, "field 'ibActivityMineBack'", ImageButton.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next are bound only for clicks, so no field on the activity receives them.
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_data, "method 'onClick'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_mine_fragment_data, "method 'onClick'");
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // The binding can be released once only. Clearing target first makes any repeated call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null until it binds again, so code that runs
    // later must not read them.
    target.tvMineFragmentName = null;
    target.tvMineFragmentVehicle = null;
    target.rllFragmentMineCarInformation = null;
    target.rllFragmentMineSetting = null;
    target.rllFragmentMineFeedback = null;
    target.rllFragmentMineAboutHaval = null;
    target.rllFragmentMineHelp = null;
    target.ivAvatar = null;
    target.ivAvatarNoEmergency = null;
    target.ivAvatarEdit = null;
    target.ivUserIcon = null;
    target.ivMineNoEmergency = null;
    target.ibActivityMineBack = null;

    // Each listener is removed before its reference is dropped, so the released views no longer
    // call into the activity.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
