/*
 * Looks up the title bar and web view by id and assigns them to ActiveActivity's fields. The
 * lookup uses either the window's decor view or a given root, and fails if a view is missing or
 * has the wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.qualatra.ora.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ProgressWebView;

public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  public ActiveActivity_ViewBinding(ActiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveActivity_ViewBinding(ActiveActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tencent_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    ActiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.mWebView = null;
  }
}
