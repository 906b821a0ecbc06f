/*
 * Wires CommonDialog's view fields to the views in its layout and connects both button containers
 * to CommonDialog.onClick. The constructor looks up each view by id in the source view, and unbind
 * reverses this by clearing the fields and the two click listeners. Each instance can be unbound
 * once; a second unbind throws IllegalStateException.
 */
package com.qualatra.ora.view.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * CommonDialog
 */

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    /**
     * view2131297460 and view2131297461 keep the left and right containers so that unbind can
     * detach their listeners after the target's fields are cleared.
     */
    private View view2131297460;
    private View view2131297461;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        // Uses the dialog window's decor view as the lookup root, which requires setContentView to
        // have run already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // from the layout or has the wrong type.
        target.tvDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_title, "field 'tvDialogCommonTitle'", TextView.class);
        target.rllDialogCommonTitle = Utils.findRequiredViewAsType(source, R.id.rll_dialog_common_title, "field 'rllDialogCommonTitle'", RelativeLayout.class);
        target.tvDialogCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_content, "field 'tvDialogCommonContent'", TextView.class);
        target.tvDialogCommonLeft = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_left, "field 'tvDialogCommonLeft'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft' and method 'onClick'");
        target.rllDialogCommonLeft = Utils.castView(view, R.id.rll_dialog_common_left, "field 'rllDialogCommonLeft'", RelativeLayout.class);
        view2131297460 = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap cannot call the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDialogCommonRight = Utils.findRequiredViewAsType(source, R.id.tv_dialog_common_right, "field 'tvDialogCommonRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight' and method 'onClick'");
        target.rllDialogCommonRight = Utils.castView(view, R.id.rll_dialog_common_right, "field 'rllDialogCommonRight'", RelativeLayout.class);
        view2131297461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivCenterLine = Utils.findRequiredView(source, R.id.iv_center_line, "field 'ivCenterLine'");
    }

    @Override
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogCommonTitle = null;
        target.rllDialogCommonTitle = null;
        target.tvDialogCommonContent = null;
        target.tvDialogCommonLeft = null;
        target.rllDialogCommonLeft = null;
        target.tvDialogCommonRight = null;
        target.rllDialogCommonRight = null;
        target.ivCenterLine = null;

        // Listeners are removed so the views no longer reference this binding or the dialog after
        // unbinding.
        view2131297460.setOnClickListener(null);
        view2131297460 = null;
        view2131297461.setOnClickListener(null);
        view2131297461 = null;
    }
}
