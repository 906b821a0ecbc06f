/*
 * Binds CarBLEKeyShareAccoutActivity's six view fields and wires the back, get-contact and next
 * views to the activity's onClick. For each clickable view it keeps the raw View in a field of its
 * own, so unbind can detach the listener later. Lookups go through Utils, which throws, naming the
 * field, on a missing id or a wrong view class. unbind clears the fields and listeners once; a
 * second call throws.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class CarBLEKeyShareAccoutActivity_ViewBinding implements Unbinder {
    private CarBLEKeyShareAccoutActivity target;

    /**
     * These three views keep their click listeners after the activity fields are nulled. They are
     * kept here so unbind can remove those listeners.
     */
    private View backButtonView;     
    private View getObjectView;      
    private View nextButtonView;    

    public CarBLEKeyShareAccoutActivity_ViewBinding(CarBLEKeyShareAccoutActivity target) {
        // The layout must already be set, since ids are found under the window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CarBLEKeyShareAccoutActivity_ViewBinding(final CarBLEKeyShareAccoutActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView and castView are split so the uncast View can be stored and given a
        // listener. castView still checks that it is an ImageButton.
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_accout_back, "field 'btnActivityModifyCarBlekeyShareAccoutBack' and method 'onClick'");
        target.btnActivityModifyCarBlekeyShareAccoutBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_accout_back, "field 'btnActivityModifyCarBlekeyShareAccoutBack'", ImageButton.class);
        backButtonView = view;
        // DebouncingOnClickListener passes a click to doClick only when no other click has just
        // been delivered, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. Every routed click
                // reaches the same onClick, which switches on the view id.
                target.onClick(p0);
            }
        });
        // The phone and remark fields are not clickable here, so they use the single-step typed
        // lookup.
        target.etActivityModifyCarBlekeyShareAccoutPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_accout_phone, "field 'etActivityModifyCarBlekeyShareAccoutPhone'", MaxLengthEditText.class);
        view = Utils.findRequiredView(source, R.id.rll_activity_modify_car_blekey_share_accout_getobject, "field 'rllActivityModifyCarBlekeyShareAccoutGetobject' and method 'onClick'");
        target.rllActivityModifyCarBlekeyShareAccoutGetobject = Utils.castView(view, R.id.rll_activity_modify_car_blekey_share_accout_getobject, "field 'rllActivityModifyCarBlekeyShareAccoutGetobject'", RelativeLayout.class);
        getObjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_accout_next, "field 'btnActivityModifyCarBlekeyShareAccoutNext' and method 'onClick'");
        target.btnActivityModifyCarBlekeyShareAccoutNext = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_accout_next, "field 'btnActivityModifyCarBlekeyShareAccoutNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etActivityModifyCarBlekeyShareAccoutRemark = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_accout_remark, "field 'etActivityModifyCarBlekeyShareAccoutRemark'", MaxLengthEditText.class);
        target.llyActivityModifyCarBlekeyShareAccoutRemark = Utils.findRequiredViewAsType(source, R.id.lly_activity_modify_car_blekey_share_accout_remark, "field 'llyActivityModifyCarBlekeyShareAccoutRemark'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarBLEKeyShareAccoutActivity target = this.target;
        // Fails on a second call, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled first; the three saved views still hold listeners that reference
        // the activity.
        target.btnActivityModifyCarBlekeyShareAccoutBack = null;
        target.etActivityModifyCarBlekeyShareAccoutPhone = null;
        target.rllActivityModifyCarBlekeyShareAccoutGetobject = null;
        target.btnActivityModifyCarBlekeyShareAccoutNext = null;
        target.etActivityModifyCarBlekeyShareAccoutRemark = null;
        target.llyActivityModifyCarBlekeyShareAccoutRemark = null;

        // Removing each listener breaks the link from the view back to the activity, then the
        // saved reference is dropped.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        getObjectView.setOnClickListener(null);
        getObjectView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
