/*
 * Binds EditorNameActivity's four fields by id and sends clicks on the whole rllEditorName layout,
 * the finish button and the back button to target.onClick. The edit text gets no listener. unbind
 * clears the fields and all three listeners once, and throws if it is called again.
 */
package com.qualatra.ora.view.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class EditorNameActivity_ViewBinding implements Unbinder {
  private EditorNameActivity target;

  /**
   * The saved references let unbind remove the listeners after the fields are nulled; their order
   * here does not follow the binding order.
   */
  private View viewBtnActivityEditorNameBack;
  private View viewRllEditorName;
  private View viewBtnActivityEditorNameFinish;

  @UiThread
  public EditorNameActivity_ViewBinding(EditorNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorNameActivity_ViewBinding(final EditorNameActivity target, View source) {
    this.target = target;

    View view;
    // The layout itself is clickable, so taps outside the buttons also reach onClick, which must
    // tell the sources apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rll_editor_name, "field 'rllEditorName' and method 'onClick'");
    target.rllEditorName = Utils.castView(view, R.id.rll_editor_name, "field 'rllEditorName'", RelativeLayout.class);
    viewRllEditorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customEditText = Utils.findRequiredViewAsType(source, R.id.cet_activity_editor_name, "field 'customEditText'", CustomEditText.class);
    // The id btn_activity_editor_name_finish feeds butSaveName, so match by id, not by name, when
    // editing.
    view = Utils.findRequiredView(source, R.id.btn_activity_editor_name_finish, "field 'butSaveName' and method 'onClick'");
    target.butSaveName = Utils.castView(view, R.id.btn_activity_editor_name_finish, "field 'butSaveName'", Button.class);
    viewBtnActivityEditorNameFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control is an ImageButton; a layout that declares it as another type makes castView
    // throw here.
    view = Utils.findRequiredView(source, R.id.btn_activity_editor_name_back, "field 'butBack' and method 'onClick'");
    target.butBack = Utils.castView(view, R.id.btn_activity_editor_name_back, "field 'butBack'", ImageButton.class);
    viewBtnActivityEditorNameBack = view;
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
    EditorNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the guard above.
    this.target = null;

    target.rllEditorName = null;
    target.customEditText = null;
    target.butSaveName = null;
    target.butBack = null;

    // Each listener is removed through its saved view, because the target's fields were nulled
    // above.
    viewBtnActivityEditorNameBack.setOnClickListener(null);
    viewBtnActivityEditorNameBack = null;
    viewRllEditorName.setOnClickListener(null);
    viewRllEditorName = null;
    viewBtnActivityEditorNameFinish.setOnClickListener(null);
    viewBtnActivityEditorNameFinish = null;
  }
}
