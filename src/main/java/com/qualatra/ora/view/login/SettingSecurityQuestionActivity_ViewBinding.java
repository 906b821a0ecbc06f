/*
 * Connects the activity's view fields to the inflated layout and routes clicks on six of those
 * views to the activity's single onClick. The constructor resolves each id under the given root
 * and casts it to the field's type. It keeps its own reference to every clickable view so unbind
 * can detach the listeners later. unbind clears those listeners and every bound field, and it may
 * run only once per binding.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class SettingSecurityQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private SettingSecurityQuestionActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener. The five view references
   * below serve the same purpose for their views.
   */
  private View viewBack;

  private View viewNext;

  private View viewSkip;

  private View viewQuestionOne;

  private View viewQuestionTwo;

  private View viewQuestionThree;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  public SettingSecurityQuestionActivity_ViewBinding(SettingSecurityQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityQuestionActivity_ViewBinding(
      final SettingSecurityQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ib_activity_setting_security_question_back, "field 'ibActivitySettingSecurityQuestionBack' and method 'onClick'");
    target.ibActivitySettingSecurityQuestionBack = Utils.castView(view, R.id.ib_activity_setting_security_question_back, "field 'ibActivitySettingSecurityQuestionBack'", ImageButton.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the previous one
    // has been processed. It then passes the view to the activity's onClick, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The answer fields get no listener here, because the activity attaches its own text watchers
    // after binding.
    target.etSecurityQuestionFirst = Utils.findRequiredViewAsType(source, R.id.et_security_question_first, "field 'etSecurityQuestionFirst'", EditText.class);
    target.etSecurityQuestionSecond = Utils.findRequiredViewAsType(source, R.id.et_security_question_second, "field 'etSecurityQuestionSecond'", EditText.class);
    target.etSecurityQuestionThird = Utils.findRequiredViewAsType(source, R.id.et_security_question_third, "field 'etSecurityQuestionThird'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_security_question_next, "field 'btnSecurityQuestionNext' and method 'onClick'");
    target.btnSecurityQuestionNext = Utils.castView(view, R.id.btn_security_question_next, "field 'btnSecurityQuestionNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_question_skip, "field 'tvSettingQuestionSkip' and method 'onClick'");
    target.tvSettingQuestionSkip = Utils.castView(view, R.id.tv_setting_question_skip, "field 'tvSettingQuestionSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_one, "field 'tvActivitySettingQuestionOne' and method 'onClick'");
    target.tvActivitySettingQuestionOne = Utils.castView(view, R.id.tv_activity_setting_question_one, "field 'tvActivitySettingQuestionOne'", TextView.class);
    viewQuestionOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_two, "field 'tvActivitySettingQuestionTwo' and method 'onClick'");
    target.tvActivitySettingQuestionTwo = Utils.castView(view, R.id.tv_activity_setting_question_two, "field 'tvActivitySettingQuestionTwo'", TextView.class);
    viewQuestionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_setting_question_three, "field 'tvActivitySettingQuestionThree' and method 'onClick'");
    target.tvActivitySettingQuestionThree = Utils.castView(view, R.id.tv_activity_setting_question_three, "field 'tvActivitySettingQuestionThree'", TextView.class);
    viewQuestionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background layout is bound without a listener, because the activity sets its
    // keyboard-hiding click listener itself in onCreate.
    target.rllSettingSecurityQuestion = Utils.findRequiredViewAsType(source, R.id.rll_setting_security_question, "field 'rllSettingSecurityQuestion'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingSecurityQuestionActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivitySettingSecurityQuestionBack = null;
    target.etSecurityQuestionFirst = null;
    target.etSecurityQuestionSecond = null;
    target.etSecurityQuestionThird = null;
    target.btnSecurityQuestionNext = null;
    target.tvSettingQuestionSkip = null;
    target.tvActivitySettingQuestionOne = null;
    target.tvActivitySettingQuestionTwo = null;
    target.tvActivitySettingQuestionThree = null;
    target.rllSettingSecurityQuestion = null;

    // Each stored view loses its listener before its reference is dropped, so the views no longer
    // call back into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewQuestionOne.setOnClickListener(null);
    viewQuestionOne = null;
    viewQuestionTwo.setOnClickListener(null);
    viewQuestionTwo = null;
    viewQuestionThree.setOnClickListener(null);
    viewQuestionThree = null;
  }
}
