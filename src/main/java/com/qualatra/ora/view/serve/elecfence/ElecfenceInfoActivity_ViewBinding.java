/*
 * Connects ElecfenceInfoActivity's bound fields to the views in its layout and routes clicks on
 * six of them to showRadiusList. Each view is looked up by id, cast to the field's type and stored
 * on the target. Every clickable view is also kept here so that unbind can detach its listener.
 * unbind nulls the target's fields and listeners, and a second call throws, so it must be called
 * exactly once.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;

public class ElecfenceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks bindings as already cleared.
     */
    private ElecfenceInfoActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131298028;
    private View view2131296549;
    private View view2131297073;
    private View view2131297998;
    private View view2131297465;
    private View view2131296969;

    public ElecfenceInfoActivity_ViewBinding(ElecfenceInfoActivity target) {
        // Uses the window's decor view as the lookup root, so it needs the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public ElecfenceInfoActivity_ViewBinding(final ElecfenceInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mainMapView = Utils.findRequiredViewAsType(source, R.id.mapview_elecfenceinfo, "field 'mainMapView'", MainMapView.class);
        // findRequiredView throws when the id is missing from the layout; the description names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_radius_elecfenceinfo, "field 'tv_radius' and method 'showRadiusList'");
        target.tv_radius = Utils.castView(view, R.id.tv_radius_elecfenceinfo, "field 'tv_radius'", TextView.class);
        view2131298028 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to
        // showRadiusList.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        // Bound without a click listener, so it is not kept for unbind.
        target.et_centerPoint = Utils.findRequiredViewAsType(source, R.id.et_center_elecfenceinfo, "field 'et_centerPoint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.elecfence_editor_vehicle_location_iv, "field 'vehicleLocationIv' and method 'showRadiusList'");
        target.vehicleLocationIv = Utils.castView(view, R.id.elecfence_editor_vehicle_location_iv, "field 'vehicleLocationIv'", ImageView.class);
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_swith, "field 'swithIv' and method 'showRadiusList'");
        target.swithIv = Utils.castView(view, R.id.iv_swith, "field 'swithIv'", ImageView.class);
        view2131297073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name_elcfenceinfo, "field 'tv_name' and method 'showRadiusList'");
        target.tv_name = Utils.castView(view, R.id.tv_name_elcfenceinfo, "field 'tv_name'", TextView.class);
        view2131297998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rll_elcfenceinfo, "field 'relativeLayout' and method 'showRadiusList'");
        target.relativeLayout = Utils.castView(view, R.id.rll_elcfenceinfo, "field 'relativeLayout'", RelativeLayout.class);
        view2131297465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_elecfence_keyboard, "field 'ivKeyBoard' and method 'showRadiusList'");
        target.ivKeyBoard = Utils.castView(view, R.id.iv_elecfence_keyboard, "field 'ivKeyBoard'", ImageView.class);
        view2131296969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRadiusList(p0);
            }
        });
        // Bound without a click listener, like et_centerPoint.
        target.rllActivityEleKeyboard = Utils.findRequiredViewAsType(source, R.id.rll_activity_ele_keyboard, "field 'rllActivityEleKeyboard'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ElecfenceInfoActivity target = this.target;
        // Guards against a second unbind after the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainMapView = null;
        target.tv_radius = null;
        target.et_centerPoint = null;
        target.vehicleLocationIv = null;
        target.swithIv = null;
        target.tv_name = null;
        target.relativeLayout = null;
        target.ivKeyBoard = null;
        target.rllActivityEleKeyboard = null;

        // Removing the listeners stops the views from still calling into the released activity.
        view2131298028.setOnClickListener(null);
        view2131298028 = null;
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131297073.setOnClickListener(null);
        view2131297073 = null;
        view2131297998.setOnClickListener(null);
        view2131297998 = null;
        view2131297465.setOnClickListener(null);
        view2131297465 = null;
        view2131296969.setOnClickListener(null);
        view2131296969 = null;
    }
}
