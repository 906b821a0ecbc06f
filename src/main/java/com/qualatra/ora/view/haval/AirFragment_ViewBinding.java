/*
 * Connects AirFragment's view fields to views under a given root view and later releases them. The
 * constructor keeps the fragment, then resolves each layout id under source and writes the typed
 * view into the matching field. unbind drops the kept fragment and nulls every field it set.
 * Construction must come first, and unbind works only once per instance, because a second call
 * finds target null and throws.
 */
package com.qualatra.ora.view.haval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;

public class AirFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards; that null is how a repeated unbind is
   * detected.
   */
  private AirFragment target;

  /**
   * Only this two-argument form exists, so the caller passes the fragment's inflated root as
   * source. Each lookup throws an exception naming the field if the id is missing from that tree
   * or the view is not of the requested type.
   */
  public AirFragment_ViewBinding(AirFragment target, View source) {
    this.target = target;

    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllUser = Utils.findRequiredViewAsType(source, R.id.rll_user, "field 'rllUser'", RelativeLayout.class);
    target.rllSetting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rllSetting'", RelativeLayout.class);
    target.ivAirMove = Utils.findRequiredViewAsType(source, R.id.iv_air_move, "field 'ivAirMove'", ImageView.class);
    // lnlControl is read from lnl_control_air, so the field name and the id differ, and renaming
    // either side must keep this pairing.
    target.lnlControl = Utils.findRequiredViewAsType(source, R.id.lnl_control_air, "field 'lnlControl'", LinearLayout.class);
    target.ivOpenAir = Utils.findRequiredViewAsType(source, R.id.iv_open_air, "field 'ivOpenAir'", ImageView.class);
    target.ivCloseAir = Utils.findRequiredViewAsType(source, R.id.iv_close_air, "field 'ivCloseAir'", ImageView.class);
    target.lnlOpenAir = Utils.findRequiredViewAsType(source, R.id.lnl_open_air, "field 'lnlOpenAir'", LinearLayout.class);
    target.lnlCloseAir = Utils.findRequiredViewAsType(source, R.id.lnl_close_air, "field 'lnlCloseAir'", LinearLayout.class);
    target.tvOpenAir = Utils.findRequiredViewAsType(source, R.id.tv_open_air, "field 'tvOpenAir'", TextView.class);
    target.tvCloseAir = Utils.findRequiredViewAsType(source, R.id.tv_close_air, "field 'tvCloseAir'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // ivUserIcon needs a CircleImageView, not a plain ImageView, so the layout must declare that
    // widget under iv_user_icon.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.rllVehicleSelect = Utils.findRequiredViewAsType(source, R.id.rll_vehicle_select, "field 'rllVehicleSelect'", RelativeLayout.class);
    target.tvVehicleSelect = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_select, "field 'tvVehicleSelect'", TextView.class);
    target.ivSelectArrows = Utils.findRequiredViewAsType(source, R.id.iv_select_vheicle_arrows, "field 'ivSelectArrows'", ImageView.class);
    // viewReminderAir is a CarReminderView from this package; its guide dialog also needs
    // setFragmentManager called on it, which this binding does not do.
    target.viewReminderAir = Utils.findRequiredViewAsType(source, R.id.view_reminder_air, "field 'viewReminderAir'", CarReminderView.class);
  }

  @Override
  public void unbind() {
    AirFragment target = this.target;
    // Checking before clearing makes a second unbind throw rather than null an already released
    // fragment's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the fields are then cleared through the local copy.
    this.target = null;

    target.ibMessage = null;
    target.rllMessage = null;
    target.rllUser = null;
    target.rllSetting = null;
    target.ivAirMove = null;
    target.lnlControl = null;
    target.ivOpenAir = null;
    target.ivCloseAir = null;
    target.lnlOpenAir = null;
    target.lnlCloseAir = null;
    target.tvOpenAir = null;
    target.tvCloseAir = null;
    target.ivAvatar = null;
    target.ivUserIcon = null;
    target.mIvBg = null;
    target.rllVehicleSelect = null;
    target.tvVehicleSelect = null;
    target.ivSelectArrows = null;
    target.viewReminderAir = null;
  }
}
