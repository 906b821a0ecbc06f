/*
 * Wires the charge-setting screen's views into the ChargeSettingActivity fields through
 * ButterKnife. The constructor looks up each view by id in a root view and stores it in the
 * activity, and unbind clears the fields again. Because every lookup is required, construction
 * must come after the activity's layout is in place, and unbind may run only once.
 */
package com.qualatra.ora.view.serve.charge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.ChargeSettingCircleView;

public class ChargeSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private ChargeSettingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity layout is searched.
   */
  public ChargeSettingActivity_ViewBinding(ChargeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's Utils throws IllegalStateException naming the quoted field if the id is absent
   * from source. The AsType variants also throw when the view is not of the given class. If one
   * lookup fails, the fields assigned before it stay assigned.
   */
  public ChargeSettingActivity_ViewBinding(ChargeSettingActivity target, View source) {
    this.target = target;

    // Only this field is fetched as a plain View with no type check; each of the others is cast to
    // a widget class.
    target.rllContainer = Utils.findRequiredView(source, R.id.rll_model_container_ll, "field 'rllContainer'");
    target.rllImmediately = Utils.findRequiredViewAsType(source, R.id.rll_model_immediately, "field 'rllImmediately'", Button.class);
    target.rllOrder = Utils.findRequiredViewAsType(source, R.id.rll_model_order, "field 'rllOrder'", Button.class);
    target.rllSubscribe = Utils.findRequiredViewAsType(source, R.id.rll_subscribe, "field 'rllSubscribe'", RelativeLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_activity_more_back, "field 'ibBack'", ImageButton.class);
    // circle_1 to circle_7 and tvTime1 to tvTime7 below follow the same numbered id pattern, seven
    // of each.
    target.circle_1 = Utils.findRequiredViewAsType(source, R.id.circle_1, "field 'circle_1'", ChargeSettingCircleView.class);
    target.circle_2 = Utils.findRequiredViewAsType(source, R.id.circle_2, "field 'circle_2'", ChargeSettingCircleView.class);
    target.circle_3 = Utils.findRequiredViewAsType(source, R.id.circle_3, "field 'circle_3'", ChargeSettingCircleView.class);
    target.circle_4 = Utils.findRequiredViewAsType(source, R.id.circle_4, "field 'circle_4'", ChargeSettingCircleView.class);
    target.circle_5 = Utils.findRequiredViewAsType(source, R.id.circle_5, "field 'circle_5'", ChargeSettingCircleView.class);
    target.circle_6 = Utils.findRequiredViewAsType(source, R.id.circle_6, "field 'circle_6'", ChargeSettingCircleView.class);
    target.circle_7 = Utils.findRequiredViewAsType(source, R.id.circle_7, "field 'circle_7'", ChargeSettingCircleView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_4, "field 'tvTime4'", TextView.class);
    target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_5, "field 'tvTime5'", TextView.class);
    target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_6, "field 'tvTime6'", TextView.class);
    target.tvTime7 = Utils.findRequiredViewAsType(source, R.id.tv_charge_time_7, "field 'tvTime7'", TextView.class);
    // The submit button and tvSubscribe1 are the last two lookups; a missing id here fails after
    // all the fields above are already set.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvSubscribe1 = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_1, "field 'tvSubscribe1'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeSettingActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated call fails fast
    // with the exception, instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any use of them
    // after this point gets null.
    target.rllContainer = null;
    target.rllImmediately = null;
    target.rllOrder = null;
    target.rllSubscribe = null;
    target.ibBack = null;
    target.circle_1 = null;
    target.circle_2 = null;
    target.circle_3 = null;
    target.circle_4 = null;
    target.circle_5 = null;
    target.circle_6 = null;
    target.circle_7 = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvTime5 = null;
    target.tvTime6 = null;
    target.tvTime7 = null;
    target.btnSubmit = null;
    target.tvSubscribe1 = null;
  }
}
