/*
 * Looks up the id-verification screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on the back button and the next button to the activity's onClick. The
 * constructor does every lookup and attaches both listeners at once. unbind reverses this by
 * clearing the activity's view fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class SecurityPwdIdVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null here means the bindings were already cleared.
   */
  private SecurityPwdIdVerificationActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View view2131296671;

  /**
   * Kept only so unbind can detach the next button's click listener.
   */
  private View view2131296372;

  public SecurityPwdIdVerificationActivity_ViewBinding(SecurityPwdIdVerificationActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SecurityPwdIdVerificationActivity_ViewBinding(final SecurityPwdIdVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails
    // here rather than leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack' and method 'onClick'");
    target.ibActivityIdVerificationBack = Utils.castView(view, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack'", ImageButton.class);
    view2131296671 = view;
    // The debouncing listener filters rapid repeated clicks before they reach onClick, which
    // receives the clicked view and can tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdVerification = Utils.findRequiredViewAsType(source, R.id.et_id_verification, "field 'etIdVerification'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_id_verification_next, "field 'btnIdVerificationNext' and method 'onClick'");
    target.btnIdVerificationNext = Utils.castView(view, R.id.btn_id_verification_next, "field 'btnIdVerificationNext'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllIdVerification = Utils.findRequiredViewAsType(source, R.id.rll_id_verification, "field 'rllIdVerification'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SecurityPwdIdVerificationActivity target = this.target;
    // A second call fails here instead of touching an activity whose fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityIdVerificationBack = null;
    target.etIdVerification = null;
    target.btnIdVerificationNext = null;
    target.rllIdVerification = null;
    target.tvTitle = null;
    target.tvTopHint = null;

    // Detaching the listeners drops each anonymous listener's reference to the activity held
    // through target.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
