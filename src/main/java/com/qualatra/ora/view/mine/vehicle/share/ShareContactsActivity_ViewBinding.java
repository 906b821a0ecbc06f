/*
 * Connects ShareContactsActivity's view fields to its layout by id under a root view, casting each
 * view to its field's type. Only the back button also gets a debouncing click listener that
 * forwards to the activity's onClick. unbind clears the stored activity, nulls every field and
 * detaches that one listener, and it throws if called a second time.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.IndexWord;

public class ShareContactsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ShareContactsActivity target;

  /**
   * Back button, kept so unbind can remove its listener.
   */
  private View view2131296338;

  @UiThread
  public ShareContactsActivity_ViewBinding(ShareContactsActivity target) {
    // Searches the whole window from the decor view; the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareContactsActivity_ViewBinding(final ShareContactsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_contacts_back, "field 'btnActivityModifyCarBlekeyShareContactsBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareContactsBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_contacts_back, "field 'btnActivityModifyCarBlekeyShareContactsBack'", ImageButton.class);
    view2131296338 = view;
    // Debounced so close repeat taps are dropped before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only; none of them gets a listener.
    target.rllCarShareContactsPermitionNo = Utils.findRequiredViewAsType(source, R.id.rll_car_share_contacts_permition_no, "field 'rllCarShareContactsPermitionNo'", RelativeLayout.class);
    target.llyCarShareContactsData = Utils.findRequiredViewAsType(source, R.id.lly_car_share_contacts_data, "field 'llyCarShareContactsData'", LinearLayout.class);
    target.etBlekeyShareContactsSearch = Utils.findRequiredViewAsType(source, R.id.et_blekey_share_contacts_search, "field 'etBlekeyShareContactsSearch'", EditText.class);
    target.rcvBlekeyShareContactsListview = Utils.findRequiredViewAsType(source, R.id.rcv_blekey_share_contacts_listview, "field 'rcvBlekeyShareContactsListview'", RecyclerView.class);
    target.tvBlekeyShareContactsFirst = Utils.findRequiredViewAsType(source, R.id.tv_blekey_share_contacts_first, "field 'tvBlekeyShareContactsFirst'", TextView.class);
    target.IWBlekeyShareContactsFirst = Utils.findRequiredViewAsType(source, R.id.IW_blekey_share_contacts_first, "field 'IWBlekeyShareContactsFirst'", IndexWord.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareContactsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarBlekeyShareContactsBack = null;
    target.rllCarShareContactsPermitionNo = null;
    target.llyCarShareContactsData = null;
    target.etBlekeyShareContactsSearch = null;
    target.rcvBlekeyShareContactsListview = null;
    target.tvBlekeyShareContactsFirst = null;
    target.IWBlekeyShareContactsFirst = null;

    // Removing the listener drops the back button's reference to the activity.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
  }
}
