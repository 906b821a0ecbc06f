/*
 * Connects ShareCarInfoDetailActivity's view fields to the views in its layout and routes the
 * release, edit and delete buttons to its onClick. The constructor looks up each view by id under
 * a root view, casts it to the field's type and stores it on the activity. For the three buttons
 * it also keeps the view in a field of its own and attaches a debouncing listener. unbind reverses
 * this: it clears the stored activity, nulls every field and detaches the three listeners, so it
 * can succeed only once.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ShareCarInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ShareCarInfoDetailActivity target;

  /**
   * Release button, kept so unbind can remove its listener.
   */
  private View view2131296410;

  /**
   * Edit button, kept for the same reason.
   */
  private View view2131296409;

  /**
   * Delete button, kept for the same reason.
   */
  private View view2131296408;

  @UiThread
  public ShareCarInfoDetailActivity_ViewBinding(ShareCarInfoDetailActivity target) {
    // Uses the window's decor view as root, so every id is searched in the whole window; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCarInfoDetailActivity_ViewBinding(final ShareCarInfoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent, rather
    // than leaving the field null.
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    // The description names both the field and the onClick method so a lookup failure says what
    // the view was needed for.
    view = Utils.findRequiredView(source, R.id.btn_share_car_relieve, "field 'btnShareCarRelieve' and method 'onClick'");
    // castView checks the found view's type against Button and reports the field name on a
    // mismatch.
    target.btnShareCarRelieve = Utils.castView(view, R.id.btn_share_car_relieve, "field 'btnShareCarRelieve'", Button.class);
    view2131296410 = view;
    // The debouncing listener drops clicks that follow too closely, before the activity's own
    // ClickUtil check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons forward to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_car_modify, "field 'btnShareCarModify' and method 'onClick'");
    target.btnShareCarModify = Utils.castView(view, R.id.btn_share_car_modify, "field 'btnShareCarModify'", Button.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_car_delete, "field 'btnShareCarDelete' and method 'onClick'");
    target.btnShareCarDelete = Utils.castView(view, R.id.btn_share_car_delete, "field 'btnShareCarDelete'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound as fields only, with no listeners.
    target.tvShareCarDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_status, "field 'tvShareCarDetailStatus'", TextView.class);
    target.tvShareCarDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_content, "field 'tvShareCarDetailContent'", TextView.class);
    target.tvShareCarDetailContent2 = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_content2, "field 'tvShareCarDetailContent2'", TextView.class);
    target.llShareCarDetailServicetype = Utils.findRequiredViewAsType(source, R.id.ll_share_car_detail_servicetype, "field 'llShareCarDetailServicetype'", LinearLayout.class);
    target.tvShareCarDetailServicetype = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_servicetype, "field 'tvShareCarDetailServicetype'", TextView.class);
    target.tvShareCarDetailValiditedtime = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_validitedtime, "field 'tvShareCarDetailValiditedtime'", TextView.class);
    target.tvShareCarDetailSharetime = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_sharetime, "field 'tvShareCarDetailSharetime'", TextView.class);
    target.llShareCarDetailModifytime = Utils.findRequiredViewAsType(source, R.id.ll_share_car_detail_modifytime, "field 'llShareCarDetailModifytime'", LinearLayout.class);
    target.tvShareCarDetailModifytime = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_modifytime, "field 'tvShareCarDetailModifytime'", TextView.class);
    target.tvShareCarDetailReleivetime = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_releivetime, "field 'tvShareCarDetailReleivetime'", TextView.class);
    target.llShareCarDetailReleivetime = Utils.findRequiredViewAsType(source, R.id.ll_share_car_detail_releivetime, "field 'llShareCarDetailReleivetime'", LinearLayout.class);
    target.llShareCarDetailBleswich = Utils.findRequiredViewAsType(source, R.id.ll_share_car_detail_bleswich, "field 'llShareCarDetailBleswich'", LinearLayout.class);
    target.tvShareCarDetailBleswich = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_bleswich, "field 'tvShareCarDetailBleswich'", TextView.class);
    target.tvShareCarDetailImgCar = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_img_car, "field 'tvShareCarDetailImgCar'", ImageView.class);
    target.tvShareCarDetailGetblutoothkey = Utils.findRequiredViewAsType(source, R.id.tv_share_car_detail_getblutoothkey, "field 'tvShareCarDetailGetblutoothkey'", TextView.class);
    target.llShareCarDetailGetblutoothkey = Utils.findRequiredViewAsType(source, R.id.ll_share_car_detail_getblutoothkey, "field 'llShareCarDetailGetblutoothkey'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarInfoDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.customTitle = null;
    target.btnShareCarRelieve = null;
    target.btnShareCarModify = null;
    target.btnShareCarDelete = null;
    target.tvShareCarDetailStatus = null;
    target.tvShareCarDetailContent = null;
    target.tvShareCarDetailContent2 = null;
    target.llShareCarDetailServicetype = null;
    target.tvShareCarDetailServicetype = null;
    target.tvShareCarDetailValiditedtime = null;
    target.tvShareCarDetailSharetime = null;
    target.llShareCarDetailModifytime = null;
    target.tvShareCarDetailModifytime = null;
    target.tvShareCarDetailReleivetime = null;
    target.llShareCarDetailReleivetime = null;
    target.llShareCarDetailBleswich = null;
    target.tvShareCarDetailBleswich = null;
    target.tvShareCarDetailImgCar = null;
    target.tvShareCarDetailGetblutoothkey = null;
    target.llShareCarDetailGetblutoothkey = null;

    // Detaching the listeners drops the buttons' references to the activity through the anonymous
    // callbacks.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
