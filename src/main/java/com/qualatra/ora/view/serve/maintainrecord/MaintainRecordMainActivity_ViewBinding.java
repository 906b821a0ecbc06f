/*
 * Connects MaintainRecordMainActivity to its layout. Each constructor looks up the required views
 * under a root, by default the window's decor view, and stores them in the activity's fields. It
 * also routes clicks on the two titles, the record button and the back button to the activity's
 * onClick through debouncing listeners. unbind reverses this once, clearing the activity's view
 * fields and removing each listener.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class MaintainRecordMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MaintainRecordMainActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLeftTitle;

  private View viewRightTitle;

  private View viewRecord;

  private View viewTitleBack;

  @UiThread
  public MaintainRecordMainActivity_ViewBinding(MaintainRecordMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainRecordMainActivity_ViewBinding(final MaintainRecordMainActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_maintain_record_main_title_leftcontent, "field 'tvLeftTitleContent' and method 'onClick'");
    target.tvLeftTitleContent = Utils.castView(view, R.id.tv_maintain_record_main_title_leftcontent, "field 'tvLeftTitleContent'", TextView.class);
    viewLeftTitle = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before the activity's own
    // fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintain_record_main_title_rightcontent, "field 'tvRightTitleContent' and method 'onClick'");
    target.tvRightTitleContent = Utils.castView(view, R.id.tv_maintain_record_main_title_rightcontent, "field 'tvRightTitleContent'", TextView.class);
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_maintain_record_main_title_select, "field 'ivSelect'", ImageView.class);
    target.nodataLly = Utils.findRequiredViewAsType(source, R.id.lly_maintain_record_main_record_nodata, "field 'nodataLly'", LinearLayout.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_main_record_nodata, "field 'nodataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_maintain_record_main_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_maintain_record_main_record, "field 'btnRecord'", Button.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_maintain_record_main_content, "field 'mViewPager'", ViewPager.class);
    // The back button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.ib_maintain_record_main_title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainRecordMainActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitleContent = null;
    target.tvRightTitleContent = null;
    target.ivSelect = null;
    target.nodataLly = null;
    target.nodataTv = null;
    target.btnRecord = null;
    target.mViewPager = null;

    // Listeners are removed so the views no longer reach the activity through them.
    viewLeftTitle.setOnClickListener(null);
    viewLeftTitle = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
