/*
 * Connects NoLinkDialogActivity's three fields to the dialog layout and routes taps on the cancel
 * and relink views to its handlers. The constructor finds each required id under a root view and
 * casts it to the field's type. The two clickable views are kept so unbind can detach their
 * listeners. unbind nulls the fields and listeners, and it throws if called a second time.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class NoLinkDialogActivity_ViewBinding implements Unbinder {
  private NoLinkDialogActivity target;

  private View cancleClickView;

  private View relinkClickView;

  public NoLinkDialogActivity_ViewBinding(NoLinkDialogActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NoLinkDialogActivity_ViewBinding(final NoLinkDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_nolink_dialog_cancle, "field 'idNolinkDialogCancle' and method 'onViewClicked'");
    target.idNolinkDialogCancle = Utils.castView(view, R.id.id_nolink_dialog_cancle, "field 'idNolinkDialogCancle'", Button.class);
    cancleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idIdNolinkDialogRelinkProgress = Utils.findRequiredViewAsType(source, R.id.id_id_nolink_dialog_relink_progress, "field 'idIdNolinkDialogRelinkProgress'", ProgressBar.class);
    // Relink carries both of the activity's handlers: each tap first calls onViewClicked(View),
    // which starts tolink, and then the no-arg onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_nolink_dialog_relink, "field 'idNolinkDialogRelink', method 'onViewClicked', and method 'onViewClicked'");
    target.idNolinkDialogRelink = Utils.castView(view, R.id.id_nolink_dialog_relink, "field 'idNolinkDialogRelink'", RelativeLayout.class);
    relinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoLinkDialogActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idNolinkDialogCancle = null;
    target.idIdNolinkDialogRelinkProgress = null;
    target.idNolinkDialogRelink = null;

    cancleClickView.setOnClickListener(null);
    cancleClickView = null;
    relinkClickView.setOnClickListener(null);
    relinkClickView = null;
  }
}
