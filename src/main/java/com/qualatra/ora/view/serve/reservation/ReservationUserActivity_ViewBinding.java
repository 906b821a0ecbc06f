/*
 * Connects ReservationUserActivity's view fields to views in its window by resource id, and routes
 * clicks on the finish button to onViewClicked. The constructor looks up every view and throws if
 * one is missing or has the wrong type. It keeps the button so that unbind can detach its
 * listener. unbind clears all bound fields and may run only once.
 */
package com.qualatra.ora.view.serve.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationUserActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private ReservationUserActivity target;

    /**
     * The finish button, kept only so unbind can remove its click listener.
     */
    private View view2131296353;

    public ReservationUserActivity_ViewBinding(ReservationUserActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public ReservationUserActivity_ViewBinding(final ReservationUserActivity target, View source) {
        this.target = target;

        View view;
        target.customTitleReservationUserOrPhone = Utils.findRequiredViewAsType(source, R.id.custom_title_reservation_user_or_phone, "field 'customTitleReservationUserOrPhone'", CustomTitleView.class);
        target.etActivityReservationUserOrPhoneName = Utils.findRequiredViewAsType(source, R.id.et_activity_reservation_user_or_phone_name, "field 'etActivityReservationUserOrPhoneName'", CustomEditText.class);
        target.etActivityReservationUserOrPhoneTel = Utils.findRequiredViewAsType(source, R.id.et_activity_reservation_user_or_phone_tel, "field 'etActivityReservationUserOrPhoneTel'", CustomEditText.class);
        // The description string names the field and the method, and it appears in the exception
        // thrown when the view is not found.
        view = Utils.findRequiredView(source, R.id.btn_activity_reservation_user_or_phone_finish, "field 'btnActivityModifyNameFinish' and method 'onViewClicked'");
        target.btnActivityModifyNameFinish = Utils.castView(view, R.id.btn_activity_reservation_user_or_phone_finish, "field 'btnActivityModifyNameFinish'", Button.class);
        view2131296353 = view;
        // DebouncingOnClickListener ignores clicks that come too soon after the previous one,
        // adding to the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rllModifyReservationUserOrPhone = Utils.findRequiredViewAsType(source, R.id.rll_modify_reservation_user_or_phone, "field 'rllModifyReservationUserOrPhone'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ReservationUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled the activity must not touch its views, since each of these
        // fields is now null.
        target.customTitleReservationUserOrPhone = null;
        target.etActivityReservationUserOrPhoneName = null;
        target.etActivityReservationUserOrPhoneTel = null;
        target.btnActivityModifyNameFinish = null;
        target.rllModifyReservationUserOrPhone = null;

        // Removing the listener drops the button's reference back to the activity held through
        // target.
        view2131296353.setOnClickListener(null);
        view2131296353 = null;
    }
}
