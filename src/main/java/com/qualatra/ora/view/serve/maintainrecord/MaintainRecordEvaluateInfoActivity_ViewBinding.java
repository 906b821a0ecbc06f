/*
 * Binds the activity's view fields to views in its layout, and clears them again, following
 * ButterKnife's Unbinder pattern. Construction looks up each id under the source view and assigns
 * it to the matching package-visible field of the target. unbind nulls the same fields. The
 * activity's initView relies on these fields, so binding has to happen before it runs.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class MaintainRecordEvaluateInfoActivity_ViewBinding implements Unbinder {
  private MaintainRecordEvaluateInfoActivity target;

  public MaintainRecordEvaluateInfoActivity_ViewBinding(MaintainRecordEvaluateInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MaintainRecordEvaluateInfoActivity_ViewBinding(MaintainRecordEvaluateInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name appears in that error message.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", MaxLengthEditText.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.lnlStarMaintain = Utils.findRequiredViewAsType(source, R.id.lnl_star_maintain, "field 'lnlStarMaintain'", LinearLayout.class);
    target.rbMaintain1 = Utils.findRequiredViewAsType(source, R.id.rb_maintain_1, "field 'rbMaintain1'", RatingBar.class);
    target.rbMaintain2 = Utils.findRequiredViewAsType(source, R.id.rb_maintain_2, "field 'rbMaintain2'", RatingBar.class);
    target.rbMaintain3 = Utils.findRequiredViewAsType(source, R.id.rb_maintain_3, "field 'rbMaintain3'", RatingBar.class);
    target.rbMaintain4 = Utils.findRequiredViewAsType(source, R.id.rb_maintain_4, "field 'rbMaintain4'", RatingBar.class);
    target.rllContent = Utils.findRequiredViewAsType(source, R.id.rll_content, "field 'rllContent'", RelativeLayout.class);
    target.rllSuccess = Utils.findRequiredViewAsType(source, R.id.rll_success, "field 'rllSuccess'", RelativeLayout.class);
    target.lnlInfo = Utils.findRequiredViewAsType(source, R.id.lnl_info, "field 'lnlInfo'", LinearLayout.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    // Copying target locally lets the field be cleared first, so a second unbind call fails fast
    // with IllegalStateException.
    MaintainRecordEvaluateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of them in
    // the activity throws NullPointerException.
    target.btnSubmit = null;
    target.etEvaluate = null;
    target.tvEvaluate = null;
    target.tvCallType = null;
    target.tvCallTime = null;
    target.lnlStarMaintain = null;
    target.rbMaintain1 = null;
    target.rbMaintain2 = null;
    target.rbMaintain3 = null;
    target.rbMaintain4 = null;
    target.rllContent = null;
    target.rllSuccess = null;
    target.lnlInfo = null;
    target.customTitleView = null;
  }
}
