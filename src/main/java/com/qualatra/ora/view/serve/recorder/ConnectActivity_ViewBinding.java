/*
 * Binds ConnectActivity's link button, download text and title view from a layout root, and routes
 * clicks on the first two through a DebouncingOnClickListener to onViewClicked. unbind() nulls
 * those fields, then removes the listeners from the two views it saved, and it throws if called a
 * second time.
 */
package com.qualatra.ora.view.serve.recorder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  private View viewIdLinkButton;

  private View viewIdDownloadText;

  public ConnectActivity_ViewBinding(ConnectActivity target) {
    // This uses the decor view, so the activity's content must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // or the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.id_link_button, "field 'idLinkButton' and method 'onViewClicked'");
    target.idLinkButton = Utils.castView(view, R.id.id_link_button, "field 'idLinkButton'", Button.class);
    viewIdLinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_download_text, "field 'idDownloadText' and method 'onViewClicked'");
    target.idDownloadText = Utils.castView(view, R.id.id_download_text, "field 'idDownloadText'", TextView.class);
    viewIdDownloadText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    ConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLinkButton = null;
    target.idDownloadText = null;
    target.customTitleVehicledesc = null;

    // The saved views are used here because the activity fields were just nulled.
    viewIdLinkButton.setOnClickListener(null);
    viewIdLinkButton = null;
    viewIdDownloadText.setOnClickListener(null);
    viewIdDownloadText = null;
  }
}
