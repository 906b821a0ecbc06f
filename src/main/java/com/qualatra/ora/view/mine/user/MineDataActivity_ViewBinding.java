/*
 * Connects the activity's view fields to views found in a source view and routes clicks on six
 * rows to the activity's onClick. Each clickable view is kept in a field of its own so unbind can
 * detach its listener later; unbind then nulls every bound field on the activity and may run only
 * once per binding.
 */
package com.qualatra.ora.view.mine.user;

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

public class MineDataActivity_ViewBinding implements Unbinder {
  private MineDataActivity target;

  /**
   * Holds the clicked views so unbind can remove their listeners, since the activity's own fields
   * are cleared first.
   */
  private View viewBack;

  private View viewAvatar;

  private View viewName;

  private View viewPhoneNumber;

  private View viewQrcode;

  private View viewEmergency;

  public MineDataActivity_ViewBinding(MineDataActivity target) {
    // Uses the window's decor view as the root, so this needs the content view already set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.ib_activity_data_mine_back, "field 'ibActivityDataMineBack' and method 'onClick'");
    target.ibActivityDataMineBack = Utils.castView(view, R.id.ib_activity_data_mine_back, "field 'ibActivityDataMineBack'", ImageButton.class);
    viewBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_avatar, "field 'rllActivityDataMineAvatar' and method 'onClick'");
    target.rllActivityDataMineAvatar = Utils.castView(view, R.id.rll_activity_data_mine_avatar, "field 'rllActivityDataMineAvatar'", RelativeLayout.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Finds and casts in one call, for views that only need a field and no listener.
    target.tvActivityDataMineName = Utils.findRequiredViewAsType(source, R.id.tv_activity_data_mine_name, "field 'tvActivityDataMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_name, "field 'rllActivityDataMineName' and method 'onClick'");
    target.rllActivityDataMineName = Utils.castView(view, R.id.rll_activity_data_mine_name, "field 'rllActivityDataMineName'", RelativeLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvActivityDataMinePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_data_mine_phone_number, "field 'tvActivityDataMinePhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_phone_number, "field 'rllActivityDataMinePhoneNumber' and method 'onClick'");
    target.rllActivityDataMinePhoneNumber = Utils.castView(view, R.id.rll_activity_data_mine_phone_number, "field 'rllActivityDataMinePhoneNumber'", RelativeLayout.class);
    viewPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEmergency = Utils.findRequiredViewAsType(source, R.id.tv_activity_data_mine_emergency, "field 'tvEmergency'", TextView.class);
    target.ivNoEmergency = Utils.findRequiredViewAsType(source, R.id.iv_no_emergency, "field 'ivNoEmergency'", ImageView.class);
    target.ivEmergencyGo = Utils.findRequiredViewAsType(source, R.id.iv_activity_data_mine_emergency_go, "field 'ivEmergencyGo'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_fragment_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_qrcode, "field 'rllActivityDataMineQrcode' and method 'onClick'");
    target.rllActivityDataMineQrcode = Utils.castView(view, R.id.rll_activity_data_mine_qrcode, "field 'rllActivityDataMineQrcode'", RelativeLayout.class);
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The emergency row has no field on the activity, so this binding keeps the only reference
    // used for its listener.
    view = Utils.findRequiredView(source, R.id.rll_activity_data_mine_emergency, "method 'onClick'");
    viewEmergency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineDataActivity target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityDataMineBack = null;
    target.rllActivityDataMineAvatar = null;
    target.tvActivityDataMineName = null;
    target.rllActivityDataMineName = null;
    target.tvActivityDataMinePhoneNumber = null;
    target.rllActivityDataMinePhoneNumber = null;
    target.tvEmergency = null;
    target.ivNoEmergency = null;
    target.ivEmergencyGo = null;
    target.ivUserIcon = null;
    target.ivAvatar = null;
    target.rllActivityDataMineQrcode = null;

    // Removing the listeners drops the anonymous listener objects that still hold the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewEmergency.setOnClickListener(null);
    viewEmergency = null;
  }
}
