/*
 * Connects ShareCarInfoActivity's view fields to views found under a root view and forwards clicks
 * from five of those views to the activity's onClick. The one-argument constructor uses the
 * window's decor view as the root. Each field is looked up by id and cast to its declared type,
 * and the descriptive strings appear only in the error raised when a view is missing or has the
 * wrong type. The back button, share button, phone arrow and both date labels each get a
 * DebouncingOnClickListener and are also kept in fields so that unbind can detach those listeners.
 * unbind clears every field and listener and can succeed only once.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.MarqueeTextView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class ShareCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is how a repeated unbind is
   * detected.
   */
  private ShareCarInfoActivity target;

  /**
   * Kept so unbind can remove the back button's listener. The four view fields below do the same
   * for the share button, phone arrow, start date and end date.
   */
  private View view2131296351;

  private View view2131296411;

  private View view2131297068;

  private View view2131298104;

  private View view2131298102;

  public ShareCarInfoActivity_ViewBinding(ShareCarInfoActivity target) {
    // Binding against the decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShareCarInfoActivity_ViewBinding(final ShareCarInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_share_car_back, "field 'btnActivityModifyShareCarBack' and method 'onClick'");
    target.btnActivityModifyShareCarBack = Utils.castView(view, R.id.btn_activity_modify_share_car_back, "field 'btnActivityModifyShareCarBack'", ImageButton.class);
    view2131296351 = view;
    // ButterKnife's debouncing listener suppresses near-simultaneous repeat clicks before onClick
    // runs, and the activity then applies its own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.mtvShareCarPrompt = Utils.findRequiredViewAsType(source, R.id.mtv_share_car_prompt, "field 'mtvShareCarPrompt'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_car_toshare, "field 'btnShareCarToshare' and method 'onClick'");
    target.btnShareCarToshare = Utils.castView(view, R.id.btn_share_car_toshare, "field 'btnShareCarToshare'", Button.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShareCarCarno = Utils.findRequiredViewAsType(source, R.id.tv_share_car_carno, "field 'tvShareCarCarno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_car_sharedphone_arrow, "field 'ivShareCarSharedphoneArrow' and method 'onClick'");
    target.ivShareCarSharedphoneArrow = Utils.castView(view, R.id.iv_share_car_sharedphone_arrow, "field 'ivShareCarSharedphoneArrow'", ImageView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShareCarSharedphone = Utils.findRequiredViewAsType(source, R.id.tv_share_car_sharedphone, "field 'tvShareCarSharedphone'", MaxLengthEditText.class);
    target.etShareCarSharedname = Utils.findRequiredViewAsType(source, R.id.et_share_car_sharedname, "field 'etShareCarSharedname'", MaxLengthEditText.class);
    target.llyShareCarSharedname = Utils.findRequiredViewAsType(source, R.id.lly_share_car_sharedname, "field 'llyShareCarSharedname'", LinearLayout.class);
    target.tvShareCarServicetype = Utils.findRequiredViewAsType(source, R.id.tv_share_car_servicetype, "field 'tvShareCarServicetype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_car_validitedtime_starttime, "field 'tvShareCarValiditedtimeStarttime' and method 'onClick'");
    target.tvShareCarValiditedtimeStarttime = Utils.castView(view, R.id.tv_share_car_validitedtime_starttime, "field 'tvShareCarValiditedtimeStarttime'", TextView.class);
    view2131298104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_car_validitedtime_endtime, "field 'tvShareCarValiditedtimeEndtime' and method 'onClick'");
    target.tvShareCarValiditedtimeEndtime = Utils.castView(view, R.id.tv_share_car_validitedtime_endtime, "field 'tvShareCarValiditedtimeEndtime'", TextView.class);
    view2131298102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareCarInfoActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.btnActivityModifyShareCarBack = null;
    target.mtvShareCarPrompt = null;
    target.btnShareCarToshare = null;
    target.tvShareCarCarno = null;
    target.ivShareCarSharedphoneArrow = null;
    target.tvShareCarSharedphone = null;
    target.etShareCarSharedname = null;
    target.llyShareCarSharedname = null;
    target.tvShareCarServicetype = null;
    target.tvShareCarValiditedtimeStarttime = null;
    target.tvShareCarValiditedtimeEndtime = null;

    // Listeners are removed because each anonymous listener holds the activity, which would
    // otherwise stay reachable from the views.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131298104.setOnClickListener(null);
    view2131298104 = null;
    view2131298102.setOnClickListener(null);
    view2131298102 = null;
  }
}
