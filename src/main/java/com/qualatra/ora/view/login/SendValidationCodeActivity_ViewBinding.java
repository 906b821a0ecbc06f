/*
 * Connects a SendValidationCodeActivity to its layout. The constructor looks up each required view
 * under the source root and stores it on the activity's fields. It also attaches debounced click
 * listeners that all call the activity's onViewClicked. The four clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners later. unbind can succeed only
 * once after construction, and it clears both the activity's view fields and those listeners.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class SendValidationCodeActivity_ViewBinding implements Unbinder {
  private SendValidationCodeActivity target;

  /**
   * Holds the back button so unbind can remove its listener; the three view fields below do the
   * same for the verification text, the next button and the agreement text.
   */
  private View view2131296689;

  private View view2131298160;

  private View view2131296383;

  private View view2131297749;

  /**
   * Uses the window's decor view as the lookup root, so this form only finds the views once the
   * activity has set its content view.
   */
  public SendValidationCodeActivity_ViewBinding(SendValidationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendValidationCodeActivity_ViewBinding(final SendValidationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field when the id is not in the layout, so
    // a layout edit that drops a view fails here rather than later as a null field.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // castView also rejects a view of the wrong class, so changing the widget type in the layout
    // without changing the field fails at bind time.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view2131296689 = view;
    // The debouncing listener suppresses rapid repeated taps, and all four clickable views route
    // to the same onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllTitleMap = Utils.findRequiredViewAsType(source, R.id.rll_title_map, "field 'rllTitleMap'", RelativeLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    view2131298160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutVerification = Utils.findRequiredViewAsType(source, R.id.layout_verification, "field 'layoutVerification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_Agreement, "field 'tvAgreement'", TextView.class);
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendValidationCodeActivity target = this.target;
    // A second call throws instead of doing nothing, which also keeps the listener fields below
    // from being dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.ibBack = null;
    target.rllTitleMap = null;
    target.etPhoneNum = null;
    target.tvMessage = null;
    target.etVerification = null;
    target.tvVerification = null;
    target.layoutVerification = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.tvAgreement = null;

    // Listeners are detached before each field is cleared, because once the field is null there is
    // no reference left to reach that view.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131298160.setOnClickListener(null);
    view2131298160 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
  }
}
