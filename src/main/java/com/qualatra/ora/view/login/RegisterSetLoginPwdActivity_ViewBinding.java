/*
 * Wires RegisterSetLoginPwdActivity to its layout: finds each view the activity marks with
 * @BindView under a root view, stores it in the matching field, and sends clicks on back, OK and
 * the skip link to the activity's onClick through debouncing listeners. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set. unbind
 * reverses everything: it nulls the fields, detaches the three listeners, and throws if called a
 * second time.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterSetLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private RegisterSetLoginPwdActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View btnOkView;

  private View ibBackView;

  private View tvJumpView;

  public RegisterSetLoginPwdActivity_ViewBinding(RegisterSetLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSetLoginPwdActivity_ViewBinding(final RegisterSetLoginPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with an error naming the field.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    // ib_back is both a field and a click source, so it is fetched as a plain View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rllTitleMap = Utils.findRequiredViewAsType(source, R.id.rll_title_map, "field 'rllTitleMap'", RelativeLayout.class);
    target.etNewPassWord = Utils.findRequiredViewAsType(source, R.id.et_new_pass_word, "field 'etNewPassWord'", CustomEditText.class);
    target.etConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.et_confirm_pass_word, "field 'etConfirmPassWord'", EditText.class);
    target.imgSmall = Utils.findRequiredViewAsType(source, R.id.img_Small, "field 'imgSmall'", ImageView.class);
    target.imgMiddle = Utils.findRequiredViewAsType(source, R.id.img_Middle, "field 'imgMiddle'", ImageView.class);
    target.imgBig = Utils.findRequiredViewAsType(source, R.id.img_Big, "field 'imgBig'", ImageView.class);
    target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_Small, "field 'tvSmall'", TextView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_Middle, "field 'tvMiddle'", TextView.class);
    target.tvBig = Utils.findRequiredViewAsType(source, R.id.tv_Big, "field 'tvBig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rllRegisterSetNewPwd = Utils.findRequiredViewAsType(source, R.id.rll_register_set_new_pwd, "field 'rllRegisterSetNewPwd'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_jump = Utils.findRequiredViewAsType(source, R.id.ll_jump, "field 'll_jump'", LinearLayout.class);
    // tv_jump has no field in the activity; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
    tvJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSetLoginPwdActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.ibBack = null;
    target.rllTitleMap = null;
    target.etNewPassWord = null;
    target.etConfirmPassWord = null;
    target.imgSmall = null;
    target.imgMiddle = null;
    target.imgBig = null;
    target.tvSmall = null;
    target.tvMiddle = null;
    target.tvBig = null;
    target.btnOk = null;
    target.rllRegisterSetNewPwd = null;
    target.tvMessage = null;
    target.tvTitle = null;
    target.ll_jump = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous classes.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
