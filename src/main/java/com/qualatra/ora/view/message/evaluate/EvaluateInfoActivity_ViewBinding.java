/*
 * Connects the evaluation-detail activity's view fields to views in its layout, and later clears
 * them. The one-argument constructor searches the activity's whole window decor view. The
 * two-argument constructor looks up each id under the given root and stores the view in a field of
 * the target. unbind nulls those same fields, and each binding can be unbound only once.
 */
package com.qualatra.ora.view.message.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ResizeView;

public class EvaluateInfoActivity_ViewBinding implements Unbinder {
  private EvaluateInfoActivity target;

  /**
   * The decor view holds the whole window, so this constructor only works after the activity has
   * set its content view.
   */
  public EvaluateInfoActivity_ViewBinding(EvaluateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup must succeed. A missing id or a view of another class throws at once, and the
   * quoted field description is used in that error message.
   */
  public EvaluateInfoActivity_ViewBinding(EvaluateInfoActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_evaluate_info, "field 'customTitleView'", CustomTitleView.class);
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.tvCallModel = Utils.findRequiredViewAsType(source, R.id.tv_call_model, "field 'tvCallModel'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.lnlStarI = Utils.findRequiredViewAsType(source, R.id.lnl_star_i, "field 'lnlStarI'", LinearLayout.class);
    target.lnlStarB = Utils.findRequiredViewAsType(source, R.id.lnl_star_b, "field 'lnlStarB'", LinearLayout.class);
    target.lnlStarE = Utils.findRequiredViewAsType(source, R.id.lnl_star_e, "field 'lnlStarE'", LinearLayout.class);
    target.rllSuccess = Utils.findRequiredViewAsType(source, R.id.rll_success, "field 'rllSuccess'", RelativeLayout.class);
    target.rllContent = Utils.findRequiredViewAsType(source, R.id.rll_content, "field 'rllContent'", RelativeLayout.class);
    target.rllRoot = Utils.findRequiredViewAsType(source, R.id.rootview_rll, "field 'rllRoot'", ResizeView.class);
    target.lnlInfo = Utils.findRequiredViewAsType(source, R.id.lnl_info, "field 'lnlInfo'", LinearLayout.class);
  }

  /**
   * Clears every field assigned in the constructor, so the activity keeps no references to views
   * from a layout that has gone.
   */
  @Override
  public void unbind() {
    EvaluateInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as used even if a later step
    // fails.
    this.target = null;

    target.customTitleView = null;
    target.tvCallType = null;
    target.tvCallTime = null;
    target.tvCallModel = null;
    target.btnSubmit = null;
    target.etEvaluate = null;
    target.lnlStarI = null;
    target.lnlStarB = null;
    target.lnlStarE = null;
    target.rllSuccess = null;
    target.rllContent = null;
    target.rllRoot = null;
    target.lnlInfo = null;
  }
}
