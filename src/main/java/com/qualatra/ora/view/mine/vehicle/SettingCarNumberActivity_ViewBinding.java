/*
 * Connects SettingCarNumberActivity's fields to its layout. The constructor finds each required
 * view and assigns it to the activity. Taps on the back and finish buttons are sent to the
 * activity's onClick through a debouncing listener. Both buttons are kept here so that unbind can
 * remove their listeners. unbind clears every bound field and throws if it is called a second
 * time.
 */
package com.qualatra.ora.view.mine.vehicle;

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

public class SettingCarNumberActivity_ViewBinding implements Unbinder {
    private SettingCarNumberActivity target;
    /**
     * Back button, kept so that unbind can remove its click listener.
     */
    private View view2131296343;
    /**
     * Finish button, kept so that unbind can remove its click listener.
     */
    private View view2131296344;

    public SettingCarNumberActivity_ViewBinding(SettingCarNumberActivity target) {
        // Searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SettingCarNumberActivity_ViewBinding(final SettingCarNumberActivity target, View source) {
        this.target = target;

        View view;
        // Fails at bind time, using this description, if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_number_back, "field 'btnActivityModifyCarNumberBack' and method 'onClick'");
        target.btnActivityModifyCarNumberBack = Utils.castView(view, R.id.btn_activity_modify_car_number_back, "field 'btnActivityModifyCarNumberBack'", ImageButton.class);
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_number_finish, "field 'btnActivityModifyCarNumberFinish' and method 'onClick'");
        target.btnActivityModifyCarNumberFinish = Utils.castView(view, R.id.btn_activity_modify_car_number_finish, "field 'btnActivityModifyCarNumberFinish'", Button.class);
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Also checks that the view is a CustomEditText and fails if it is not.
        target.etActivityModifyCarNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_number, "field 'etActivityModifyCarNumber'", CustomEditText.class);
        target.tvActivityModifyNameTs = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_name_ts, "field 'tvActivityModifyNameTs'", TextView.class);
        target.rllSettingCarNumber = Utils.findRequiredViewAsType(source, R.id.rll_setting_car_number, "field 'rllSettingCarNumber'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingCarNumberActivity target = this.target;
        // A null target means bindings were already cleared, and a second unbind is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnActivityModifyCarNumberBack = null;
        target.btnActivityModifyCarNumberFinish = null;
        target.etActivityModifyCarNumber = null;
        target.tvActivityModifyNameTs = null;

        // Removing the listeners drops their reference to the activity.
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        target.rllSettingCarNumber = null;
    }
}
