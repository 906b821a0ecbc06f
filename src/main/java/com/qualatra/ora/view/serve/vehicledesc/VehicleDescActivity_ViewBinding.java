/*
 * Connects VehicleDescActivity's view fields to views found by id in the activity window. Clicks
 * on the download button and on the vehicle-type row both go to the activity's onClick. Both
 * clickable views are kept in fields so that unbind can remove their listeners. unbind then nulls
 * every bound field and throws if it is called a second time.
 */
package com.qualatra.ora.view.serve.vehicledesc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class VehicleDescActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, and used there as the guard against unbinding twice.
     */
    private VehicleDescActivity target;

    /**
     * The two clickable views, kept only so unbind can detach their click listeners.
     */
    private View view2131296371;
    private View view2131297139;

    public VehicleDescActivity_ViewBinding(VehicleDescActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public VehicleDescActivity_ViewBinding(final VehicleDescActivity target, View source) {
        this.target = target;

        View view;
        target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
        target.tvFragmentServeVehicledescVehicletype = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_vehicledesc_vehicletype, "field 'tvFragmentServeVehicledescVehicletype'", TextView.class);
        target.tvFragmentServeVehicledescVehicletypeChangebtn = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_vehicledesc_vehicletype_changebtn, "field 'tvFragmentServeVehicledescVehicletypeChangebtn'", TextView.class);
        target.serveVehicledescNodataLly = Utils.findRequiredViewAsType(source, R.id.serve_vehicledesc_nodata_lly, "field 'serveVehicledescNodataLly'", LinearLayout.class);
        // The lookup and the cast are separate steps so the same View can take the listener and
        // also fill the typed Button field; a missing view or wrong type throws, quoting the
        // description string.
        view = Utils.findRequiredView(source, R.id.btn_fragment_serve_vehicledesc_download, "field 'btnFragmentServeVehicledescDownload' and method 'onClick'");
        target.btnFragmentServeVehicledescDownload = Utils.castView(view, R.id.btn_fragment_serve_vehicledesc_download, "field 'btnFragmentServeVehicledescDownload'", Button.class);
        view2131296371 = view;
        // Both listeners pass the clicked view to onClick, which tells them apart by id; this
        // debounce adds to onClick's own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain lookups for views without click handling; the order of these calls does not
        // matter, since each one searches the same root.
        target.tvFragmentServeVehicledescPdfname = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_vehicledesc_pdfname, "field 'tvFragmentServeVehicledescPdfname'", TextView.class);
        target.serveVehicledescResultLly = Utils.findRequiredViewAsType(source, R.id.serve_vehicledesc_result_lly, "field 'serveVehicledescResultLly'", RelativeLayout.class);
        target.tvFragmentServeVehicledescDownloading = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_vehicledesc_downloading, "field 'tvFragmentServeVehicledescDownloading'", TextView.class);
        target.pbFragmentServeVehicledescDownloading = Utils.findRequiredViewAsType(source, R.id.pb_fragment_serve_vehicledesc_downloading, "field 'pbFragmentServeVehicledescDownloading'", ProgressBar.class);
        target.ivFragmentServeVehicledescDownloading = Utils.findRequiredViewAsType(source, R.id.iv_fragment_serve_vehicledesc_downloading, "field 'ivFragmentServeVehicledescDownloading'", ImageView.class);
        target.rlyFragmentServeVehicledescDownloading = Utils.findRequiredViewAsType(source, R.id.rly_fragment_serve_vehicledesc_downloading, "field 'rlyFragmentServeVehicledescDownloading'", RelativeLayout.class);
        // The vehicle-type row is a LinearLayout acting as a button, and its clicks reach onClick,
        // which opens the type picker.
        view = Utils.findRequiredView(source, R.id.lly_fragment_serve_vehicledesc_vehicletype, "field 'llyFragmentServeVehicledescVehicletype' and method 'onClick'");
        target.llyFragmentServeVehicledescVehicletype = Utils.castView(view, R.id.lly_fragment_serve_vehicledesc_vehicletype, "field 'llyFragmentServeVehicledescVehicletype'", LinearLayout.class);
        view2131297139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VehicleDescActivity target = this.target;
        // A second unbind finds target already null and throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled the activity must not update its views, for example from a
        // late progress callback, since each of these fields is now null.
        target.customTitleVehicledesc = null;
        target.tvFragmentServeVehicledescVehicletype = null;
        target.tvFragmentServeVehicledescVehicletypeChangebtn = null;
        target.serveVehicledescNodataLly = null;
        target.btnFragmentServeVehicledescDownload = null;
        target.tvFragmentServeVehicledescPdfname = null;
        target.serveVehicledescResultLly = null;
        target.tvFragmentServeVehicledescDownloading = null;
        target.pbFragmentServeVehicledescDownloading = null;
        target.ivFragmentServeVehicledescDownloading = null;
        target.rlyFragmentServeVehicledescDownloading = null;
        target.llyFragmentServeVehicledescVehicletype = null;

        // Removing both listeners ends the references from the views back to the activity held
        // through target.
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
        view2131297139.setOnClickListener(null);
        view2131297139 = null;
    }
}
