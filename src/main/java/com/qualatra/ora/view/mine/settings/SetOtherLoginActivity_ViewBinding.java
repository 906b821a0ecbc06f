/*
 * Connects SetOtherLoginActivity's view fields to the views of its layout by id, and routes clicks
 * on the three status labels and three rows to its onViewClicked. The constructor does every
 * lookup and listener setup; unbind undoes them and may run only once per binding.
 */
package com.qualatra.ora.view.mine.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class SetOtherLoginActivity_ViewBinding implements Unbinder {
  private SetOtherLoginActivity target;

  /**
   * Views that got click listeners, kept so unbind can detach those listeners.
   */
  private View viewTvWeixinStatus;
  private View viewRlQQ;
  private View viewTvQQStatus;
  private View viewRlWeixin;
  private View viewTvSinaWeiboStatus;
  private View viewRlSinaWeibo;

  public SetOtherLoginActivity_ViewBinding(SetOtherLoginActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetOtherLoginActivity_ViewBinding(final SetOtherLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the given description when the id is
    // absent, so a layout missing any of these views fails here rather than later.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    // Each clickable view is looked up once, cast for the field and kept in a member, so the same
    // instance gets the listener and can be released in unbind.
    view = Utils.findRequiredView(source, R.id.tv_weixin_status, "field 'tvWeixinStatus' and method 'onViewClicked'");
    target.tvWeixinStatus = Utils.castView(view, R.id.tv_weixin_status, "field 'tvWeixinStatus'", TextView.class);
    viewTvWeixinStatus = view;
    // The debouncing listener drops quick repeat clicks, which keeps a double tap from starting
    // two authorizations or opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    viewRlWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_QQ_status, "field 'tvQQStatus' and method 'onViewClicked'");
    target.tvQQStatus = Utils.castView(view, R.id.tv_QQ_status, "field 'tvQQStatus'", TextView.class);
    viewTvQQStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_QQ, "field 'rlQQ' and method 'onViewClicked'");
    target.rlQQ = Utils.castView(view, R.id.rl_QQ, "field 'rlQQ'", RelativeLayout.class);
    viewRlQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSinaWeibo = Utils.findRequiredViewAsType(source, R.id.tv_SinaWeibo, "field 'tvSinaWeibo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_SinaWeibo_status, "field 'tvSinaWeiboStatus' and method 'onViewClicked'");
    target.tvSinaWeiboStatus = Utils.castView(view, R.id.tv_SinaWeibo_status, "field 'tvSinaWeiboStatus'", TextView.class);
    viewTvSinaWeiboStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_SinaWeibo, "field 'rlSinaWeibo' and method 'onViewClicked'");
    target.rlSinaWeibo = Utils.castView(view, R.id.rl_SinaWeibo, "field 'rlSinaWeibo'", RelativeLayout.class);
    viewRlSinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetOtherLoginActivity target = this.target;
    // A second call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and detaching the listeners keeps the activity and its views from being
    // held after unbinding.
    target.paddingView = null;
    target.customTitle = null;
    target.tvWeixin = null;
    target.tvWeixinStatus = null;
    target.rlWeixin = null;
    target.tvQQ = null;
    target.tvQQStatus = null;
    target.rlQQ = null;
    target.tvSinaWeibo = null;
    target.tvSinaWeiboStatus = null;
    target.rlSinaWeibo = null;

    viewTvWeixinStatus.setOnClickListener(null);
    viewTvWeixinStatus = null;
    viewRlWeixin.setOnClickListener(null);
    viewRlWeixin = null;
    viewTvQQStatus.setOnClickListener(null);
    viewTvQQStatus = null;
    viewRlQQ.setOnClickListener(null);
    viewRlQQ = null;
    viewTvSinaWeiboStatus.setOnClickListener(null);
    viewTvSinaWeiboStatus = null;
    viewRlSinaWeibo.setOnClickListener(null);
    viewRlSinaWeibo = null;
  }
}
