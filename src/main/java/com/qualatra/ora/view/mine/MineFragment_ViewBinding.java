/*
 * Binds the fragment's inflated layout to its view fields and click handling. The constructor
 * receives the fragment and the root view that MineFragment.onCreateView passed to
 * ButterKnife.bind. It looks up each required view by id, assigns the typed fields on the
 * fragment, and attaches a listener to seven clickable views, each forwarding to the fragment's
 * onClick. Those seven views are kept here so unbind, called from onDestroyView, can detach the
 * listeners and clear the fragment's fields.
 */
package com.qualatra.ora.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks this binding as released.
   */
  private MineFragment target;

  /**
   * One field per view that received a listener, kept only so unbind can remove it. The last two
   * are not stored on the fragment.
   */
  private View view2131296922;
  private View view2131296924;
  private View view2131296923;
  private View view2131296925;
  private View view2131296921;
  private View view2131296916;
  private View view2131296915;

  /**
   * Lookups search only the given root view. Any id missing from that layout makes the matching
   * find call throw IllegalStateException, quoting the description.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvMineFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_mine_fragment_name, "field 'tvMineFragmentName'", TextView.class);
    target.tvMineFragmentVehicle = Utils.findRequiredViewAsType(source, R.id.tv_mine_fragment_vehicle, "field 'tvMineFragmentVehicle'", TextView.class);
    // The view is found, cast into the fragment's field, stored for unbind, and then given a
    // listener. The description mentions both the field and onClick, so an error names every use
    // of the id.
    view = Utils.findRequiredView(source, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation' and method 'onClick'");
    target.rllFragmentMineCarInformation = Utils.castView(view, R.id.rll_fragment_mine_car_information, "field 'rllFragmentMineCarInformation'", RelativeLayout.class);
    view2131296922 = view;
    // The debouncing listener drops clicks that arrive before it re-enables after handling one, so
    // repeated taps do not open a screen twice. All seven listeners call the same onClick, which
    // branches on the view id.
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
    // Bound only for clicks: this view and the next have no field on the fragment, and both reach
    // the same case in onClick.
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
    MineFragment target = this.target;
    // Clearing target before anything else lets a second call be detected; it throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's methods that use these views must not run until a new
    // binding assigns them again.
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

    // Listeners are detached before each reference is dropped, so the released views no longer
    // call onClick on the fragment.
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
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
