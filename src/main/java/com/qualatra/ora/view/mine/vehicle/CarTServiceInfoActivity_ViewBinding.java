/*
 * Connects a CarTServiceInfoActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. Taps on the back button and on the store
 * text are routed to the activity's onClick through a debouncing listener. Those two clickable
 * views are also kept here so that unbind can detach their listeners. unbind clears every bound
 * field on the activity and may run only once; a second call throws IllegalStateException.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class CarTServiceInfoActivity_ViewBinding implements Unbinder {
    private CarTServiceInfoActivity target;
    /**
     * Holds the back button so that unbind can remove its click listener.
     */
    private View view2131296346;
    /**
     * Holds the store text view so that unbind can remove its click listener.
     */
    private View view2131297784;

    public CarTServiceInfoActivity_ViewBinding(CarTServiceInfoActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public CarTServiceInfoActivity_ViewBinding(final CarTServiceInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails right away, using this description, if the id is not in the
        // layout, so a layout that drops the view breaks at bind time rather than with a null
        // later.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_tservice_back, "field 'btnActivityModifyCarTserviceBack' and method 'onClick'");
        target.btnActivityModifyCarTserviceBack = Utils.castView(view, R.id.btn_activity_modify_car_tservice_back, "field 'btnActivityModifyCarTserviceBack'", ImageButton.class);
        view2131296346 = view;
        // The debouncing listener keeps a rapid double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType also checks the view's class, so a layout that changes this
        // widget's type fails here.
        target.tvActivityModifyCarTserviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_status, "field 'tvActivityModifyCarTserviceStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_activity_modify_car_tservice_store, "field 'tvActivityModifyCarTserviceStore' and method 'onClick'");
        target.tvActivityModifyCarTserviceStore = Utils.castView(view, R.id.tv_activity_modify_car_tservice_store, "field 'tvActivityModifyCarTserviceStore'", TextView.class);
        view2131297784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvActivityModifyCarTserviceTimelimit = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_timelimit, "field 'tvActivityModifyCarTserviceTimelimit'", TextView.class);
        target.tvActivityModifyCarTserviceContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_tservice_content, "field 'tvActivityModifyCarTserviceContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvxp1 = Utils.findRequiredViewAsType(source, R.id.tv_exp_1, "field 'tvxp1'", TextView.class);
        target.tvxp2 = Utils.findRequiredViewAsType(source, R.id.tv_exp_2, "field 'tvxp2'", TextView.class);
        target.ivFreeDays = Utils.findRequiredViewAsType(source, R.id.iv_free_days, "field 'ivFreeDays'", ImageView.class);
        target.tvFreeDays = Utils.findRequiredViewAsType(source, R.id.tv_free_days, "field 'tvFreeDays'", TextView.class);
        target.lnlFreeDays = Utils.findRequiredViewAsType(source, R.id.lnl_free_days, "field 'lnlFreeDays'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarTServiceInfoActivity target = this.target;
        // A null target means unbind already ran, and repeating it is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call hits the guard above.
        this.target = null;

        target.btnActivityModifyCarTserviceBack = null;
        target.tvActivityModifyCarTserviceStatus = null;
        target.tvActivityModifyCarTserviceStore = null;
        target.tvActivityModifyCarTserviceTimelimit = null;
        target.tvActivityModifyCarTserviceContent = null;
        target.tvTitle = null;
        target.tvxp1 = null;
        target.tvxp2 = null;
        target.ivFreeDays = null;
        target.tvFreeDays = null;
        target.lnlFreeDays = null;

        // Removing the listeners releases the anonymous listeners, which still hold a reference to
        // the activity.
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131297784.setOnClickListener(null);
        view2131297784 = null;
    }
}
