/*
 * Looks up the scan screen's title view, QR scanner view and tip text, stores them on the activity
 * and clears them on unbind. No click listeners are attached.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds ShareScanActivity's
 * views by id.
 */
public class ShareScanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, so a second unbind throws an IllegalStateException.
   */
  private ShareScanActivity target;

  @UiThread
  public ShareScanActivity_ViewBinding(ShareScanActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareScanActivity_ViewBinding(final ShareScanActivity target, View source) {
    this.target = target;

    target.shareScanCustomTitle = Utils.findRequiredViewAsType(source, R.id.share_scan_custom_title, "field 'shareScanCustomTitle'", CustomTitleView.class);
    // The scanner view must be a ZXingView from the bingoogolapple QR-code library; if the view
    // under this id has another type, the lookup throws.
    target.shareScanViewfinderView = Utils.findRequiredViewAsType(source, R.id.share_scan_viewfinderView, "field 'shareScanViewfinderView'", ZXingView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareScanCustomTitle = null;
    target.shareScanViewfinderView = null;
    target.tvTips = null;
  }
}
