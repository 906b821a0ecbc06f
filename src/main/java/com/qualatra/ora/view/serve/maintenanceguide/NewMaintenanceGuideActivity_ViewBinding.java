/*
 * Looks up the views NewMaintenanceGuideActivity works with inside a layout root and stores them
 * into the activity's fields, using Butter Knife's Utils so that a missing id or a view of the
 * wrong class fails at bind time. Four of those views get a DebouncingOnClickListener that
 * forwards to the activity's one onClick(View): the reset button, the to-reservation button, and
 * the gray and blue RelativeLayouts. Because all four share that method, the activity has to tell
 * the clicks apart by view id. The binding keeps its own references to those four views so that
 * unbind() can detach their listeners after it nulls the activity fields, and unbind() works only
 * once per binding.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class NewMaintenanceGuideActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private NewMaintenanceGuideActivity target;

  /**
   * These four views are held apart from the activity's typed fields because unbind() clears those
   * fields first and still needs these views to remove their click listeners.
   */
  private View viewServeMaintenanceguideReset;

  private View viewServeMaintenanceguideToreservation;

  private View viewServeMaintenanceguideGraybtn;

  private View viewServeMaintenanceguideBluebtn;

  /**
   * This constructor binds against the window's decor view, so the activity's content must already
   * be in its window. Otherwise the required lookups below find nothing and throw.
   */
  public NewMaintenanceGuideActivity_ViewBinding(NewMaintenanceGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds every id bound below. Each findRequired call throws
   * an IllegalStateException that names the quoted field when the id is absent. Each typed lookup
   * or castView call also throws when the view is not of the given class, so a layout mismatch
   * fails here and not as a null later.
   */
  public NewMaintenanceGuideActivity_ViewBinding(final NewMaintenanceGuideActivity target,
      View source) {
    this.target = target;

    // This scratch variable is reused for each clickable view: the view is found untyped, cast
    // into its field, saved for unbind(), and then given a listener.
    View view;
    // The lookups are independent of each other, but a missing id stops binding at that point.
    // Every field after it then stays unset, because the exception escapes the constructor.
    target.customTitleMaintenanceguide = Utils.findRequiredViewAsType(source, R.id.custom_title_maintenanceguide, "field 'customTitleMaintenanceguide'", CustomTitleView.class);
    target.rllServeMaintenanceguideLoading = Utils.findRequiredViewAsType(source, R.id.rll_serve_maintenanceguide_loading, "field 'rllServeMaintenanceguideLoading'", RelativeLayout.class);
    target.ivServeMaintenanceguideLoading = Utils.findRequiredViewAsType(source, R.id.iv_serve_maintenanceguide_loading, "field 'ivServeMaintenanceguideLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_serve_maintenanceguide_reset, "field 'btnServeMaintenanceguideReset' and method 'onClick'");
    target.btnServeMaintenanceguideReset = Utils.castView(view, R.id.btn_serve_maintenanceguide_reset, "field 'btnServeMaintenanceguideReset'", Button.class);
    viewServeMaintenanceguideReset = view;
    // This follows Butter Knife's shared debounce flag: once one click is delivered, clicks on any
    // debounced view are ignored until the main thread re-enables the flag, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onClick and pass the clicked view, so the activity has
        // to switch on v.getId() to know which control fired.
        target.onClick(v);
      }
    });
    target.rllServeMaintenanceguideFail = Utils.findRequiredViewAsType(source, R.id.rll_serve_maintenanceguide_fail, "field 'rllServeMaintenanceguideFail'", RelativeLayout.class);
    target.rllServeMaintenanceguideResult = Utils.findRequiredViewAsType(source, R.id.rll_serve_maintenanceguide_result, "field 'rllServeMaintenanceguideResult'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_serve_maintenanceguide_toreservation, "field 'btnServeMaintenanceguideToreservation' and method 'onClick'");
    target.btnServeMaintenanceguideToreservation = Utils.castView(view, R.id.btn_serve_maintenanceguide_toreservation, "field 'btnServeMaintenanceguideToreservation'", Button.class);
    viewServeMaintenanceguideToreservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrServeMaintenanceguideResult = Utils.findRequiredViewAsType(source, R.id.scr_serve_maintenanceguide_result, "field 'scrServeMaintenanceguideResult'", ScrollView.class);
    // This view is a RelativeLayout, not a Button, yet it is wired the same way.
    // setOnClickListener also marks the view as clickable, so it responds without any clickable
    // attribute in the layout.
    view = Utils.findRequiredView(source, R.id.rll_serve_maintenanceguide_graybtn, "field 'rllServeMaintenanceguideGraybtn' and method 'onClick'");
    target.rllServeMaintenanceguideGraybtn = Utils.castView(view, R.id.rll_serve_maintenanceguide_graybtn, "field 'rllServeMaintenanceguideGraybtn'", RelativeLayout.class);
    viewServeMaintenanceguideGraybtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_serve_maintenanceguide_bluebtn, "field 'rllServeMaintenanceguideBluebtn' and method 'onClick'");
    target.rllServeMaintenanceguideBluebtn = Utils.castView(view, R.id.rll_serve_maintenanceguide_bluebtn, "field 'rllServeMaintenanceguideBluebtn'", RelativeLayout.class);
    viewServeMaintenanceguideBluebtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServeMaintenanceguideBluebtn = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_bluebtn, "field 'tvServeMaintenanceguideBluebtn'", TextView.class);
    target.tvServeMaintenanceguideNodata = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_nodata, "field 'tvServeMaintenanceguideNodata'", TextView.class);
    // The field is typed as MaxLengthEditText, so the layout must declare that custom class, or a
    // subclass of it, at this id, or the cast check throws.
    target.etServeMaintenanceguideLichengtianxie = Utils.findRequiredViewAsType(source, R.id.et_serve_maintenanceguide_lichengtianxie, "field 'etServeMaintenanceguideLichengtianxie'", MaxLengthEditText.class);
    target.tvServeMaintenanceguideLichengxianshi1 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi1, "field 'tvServeMaintenanceguideLichengxianshi1'", TextView.class);
    target.tvServeMaintenanceguideLichengxianshi2 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi2, "field 'tvServeMaintenanceguideLichengxianshi2'", TextView.class);
    target.tvServeMaintenanceguideLichengxianshi3 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi3, "field 'tvServeMaintenanceguideLichengxianshi3'", TextView.class);
    target.tvServeMaintenanceguideLichengxianshi4 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi4, "field 'tvServeMaintenanceguideLichengxianshi4'", TextView.class);
    target.tvServeMaintenanceguideLichengxianshi5 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi5, "field 'tvServeMaintenanceguideLichengxianshi5'", TextView.class);
    target.tvServeMaintenanceguideLichengxianshi6 = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_lichengxianshi6, "field 'tvServeMaintenanceguideLichengxianshi6'", TextView.class);
    target.llyServeMaintenanceguideLichengxianshi = Utils.findRequiredViewAsType(source, R.id.lly_serve_maintenanceguide_lichengxianshi, "field 'llyServeMaintenanceguideLichengxianshi'", LinearLayout.class);
    target.tvServeMaintenanceguideKm = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_km, "field 'tvServeMaintenanceguideKm'", TextView.class);
    target.tvServeMaintenanceguideMaintainnext = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_maintainnext, "field 'tvServeMaintenanceguideMaintainnext'", TextView.class);
    target.tvServeMaintenanceguideMaintainnextDiatance = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_maintainnext_diatance, "field 'tvServeMaintenanceguideMaintainnextDiatance'", TextView.class);
    // The field is bound as NestListView, so the layout element at this id must be that class or a
    // subclass of it.
    target.lvMaintenanceMaintainAbnormal = Utils.findRequiredViewAsType(source, R.id.lv_maintenance_maintain_abnormal, "field 'lvMaintenanceMaintainAbnormal'", NestListView.class);
    target.rllMaintenanceMaintainAbnormal = Utils.findRequiredViewAsType(source, R.id.rll_maintenance_maintain_abnormal, "field 'rllMaintenanceMaintainAbnormal'", RelativeLayout.class);
    target.rllMaintenanceMaintainProject = Utils.findRequiredViewAsType(source, R.id.rll_maintenance_maintain_project, "field 'rllMaintenanceMaintainProject'", RelativeLayout.class);
    target.llyMaintainCheckitem = Utils.findRequiredViewAsType(source, R.id.lly_maintain_checkitem, "field 'llyMaintainCheckitem'", LinearLayout.class);
    target.tvMaintenanceCheckitemContent = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_checkitem_content, "field 'tvMaintenanceCheckitemContent'", TextView.class);
    target.llyMaintainChangeitem = Utils.findRequiredViewAsType(source, R.id.lly_maintain_changeitem, "field 'llyMaintainChangeitem'", LinearLayout.class);
    target.tvMaintenanceChangeitemContent = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_changeitem_content, "field 'tvMaintenanceChangeitemContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMaintenanceGuideActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first. This null is the only marker that later unbind() calls check.
    this.target = null;

    // This nulls each activity field that the constructor assigned, so the activity holds no view
    // reference after unbinding. A field added to the constructor needs a matching line here.
    target.customTitleMaintenanceguide = null;
    target.rllServeMaintenanceguideLoading = null;
    target.ivServeMaintenanceguideLoading = null;
    target.btnServeMaintenanceguideReset = null;
    target.rllServeMaintenanceguideFail = null;
    target.rllServeMaintenanceguideResult = null;
    target.btnServeMaintenanceguideToreservation = null;
    target.scrServeMaintenanceguideResult = null;
    target.rllServeMaintenanceguideGraybtn = null;
    target.rllServeMaintenanceguideBluebtn = null;
    target.tvServeMaintenanceguideBluebtn = null;
    target.tvServeMaintenanceguideNodata = null;
    target.etServeMaintenanceguideLichengtianxie = null;
    target.tvServeMaintenanceguideLichengxianshi1 = null;
    target.tvServeMaintenanceguideLichengxianshi2 = null;
    target.tvServeMaintenanceguideLichengxianshi3 = null;
    target.tvServeMaintenanceguideLichengxianshi4 = null;
    target.tvServeMaintenanceguideLichengxianshi5 = null;
    target.tvServeMaintenanceguideLichengxianshi6 = null;
    target.llyServeMaintenanceguideLichengxianshi = null;
    target.tvServeMaintenanceguideKm = null;
    target.tvServeMaintenanceguideMaintainnext = null;
    target.tvServeMaintenanceguideMaintainnextDiatance = null;
    target.lvMaintenanceMaintainAbnormal = null;
    target.rllMaintenanceMaintainAbnormal = null;
    target.rllMaintenanceMaintainProject = null;
    target.llyMaintainCheckitem = null;
    target.tvMaintenanceCheckitemContent = null;
    target.llyMaintainChangeitem = null;
    target.tvMaintenanceChangeitemContent = null;

    // The listeners are removed through the saved views because the activity fields are already
    // null at this point. Removing them drops the anonymous listeners' hold on the activity.
    viewServeMaintenanceguideReset.setOnClickListener(null);
    viewServeMaintenanceguideReset = null;
    viewServeMaintenanceguideToreservation.setOnClickListener(null);
    viewServeMaintenanceguideToreservation = null;
    viewServeMaintenanceguideGraybtn.setOnClickListener(null);
    viewServeMaintenanceguideGraybtn = null;
    viewServeMaintenanceguideBluebtn.setOnClickListener(null);
    viewServeMaintenanceguideBluebtn = null;
  }
}
