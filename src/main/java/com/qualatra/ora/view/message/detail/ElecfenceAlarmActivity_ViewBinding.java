/*
 * Binds eight views of ElecfenceAlarmActivity to its layout by ID and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set when it runs.
 */
package com.qualatra.ora.view.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ElecfenceAlarmActivity_ViewBinding  implements Unbinder {
    private ElecfenceAlarmActivity target;

    public ElecfenceAlarmActivity_ViewBinding(ElecfenceAlarmActivity target) {
        // Uses the decor view as the search root so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its ID is absent or its view is not of the requested class, so the
     * activity fails at bind time rather than on first use.
     */
    public ElecfenceAlarmActivity_ViewBinding(ElecfenceAlarmActivity target, View source) {
        this.target = target;

        // The activity also finds this view itself into its mapView field, using the same ID.
        target.mainMapView = Utils.findRequiredViewAsType(source, R.id.mainmapview_elecfencealarm, "field 'mainMapView'", MainMapView.class);
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_elecfencealarm_message, "field 'customTitleView'", CustomTitleView.class);
        target.vechileNameTv = Utils.findRequiredViewAsType(source, R.id.vechile_name_elecfencealarm, "field 'vechileNameTv'", TextView.class);
        target.vechileTime = Utils.findRequiredViewAsType(source, R.id.vechile_time_elecfencealarm, "field 'vechileTime'", TextView.class);
        target.vechileLocation = Utils.findRequiredViewAsType(source, R.id.vechile_location_elecfencealarm, "field 'vechileLocation'", TextView.class);
        target.elefenceLocationIv = Utils.findRequiredViewAsType(source, R.id.elecfence_alarm_detail_elefencelocation_iv, "field 'elefenceLocationIv'", ImageView.class);
        target.alarmLocationIv = Utils.findRequiredViewAsType(source, R.id.elecfence_alarm_detail_alarmlocation_iv, "field 'alarmLocationIv'", ImageView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.draglayout_elecfencealarm_message, "field 'dragLayout'", DragLayout.class);
    }

    @Override
    public void unbind() {
        ElecfenceAlarmActivity target = this.target;
        // Target is nulled on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainMapView = null;
        target.customTitleView = null;
        target.vechileNameTv = null;
        target.vechileTime = null;
        target.vechileLocation = null;
        target.elefenceLocationIv = null;
        target.alarmLocationIv = null;
        target.dragLayout = null;
    }
}
