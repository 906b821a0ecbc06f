/*
 * Copies thirteen views of AddBluetoothActivity out of a root view into the activity's fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up each id with Utils.findRequiredViewAsType. That call
 * throws, with the given field description in its message, if the id is absent or the view is of
 * another class. unbind may run only once, because it empties target first and a second call finds
 * it null.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class AddBluetoothActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a repeated
     * call.
     */
    private AddBluetoothActivity target;

    public AddBluetoothActivity_ViewBinding(AddBluetoothActivity target) {
        // Binding against the decor view means every id is searched across the whole window
        // content. The layout must therefore be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddBluetoothActivity_ViewBinding(AddBluetoothActivity target, View source) {
        this.target = target;

        // Each lookup fails fast, so a layout that lacks any one of these thirteen ids stops
        // construction at that line.
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.rll_blekey_title, "field 'customTitleView'", CustomTitleView.class);
        target.lnlTopIndexIV = Utils.findRequiredViewAsType(source, R.id.lnl_top_index_iv, "field 'lnlTopIndexIV'", ImageView.class);
        target.rllContent1 = Utils.findRequiredViewAsType(source, R.id.rll_content_1, "field 'rllContent1'", RelativeLayout.class);
        target.rllContent2 = Utils.findRequiredViewAsType(source, R.id.rll_content_2, "field 'rllContent2'", RelativeLayout.class);
        target.rllContent3 = Utils.findRequiredViewAsType(source, R.id.rll_content_3, "field 'rllContent3'", RelativeLayout.class);
        target.rllContent4 = Utils.findRequiredViewAsType(source, R.id.rll_content_4, "field 'rllContent4'", RelativeLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search_ble_device_ib, "field 'btnSearch'", ImageButton.class);
        target.btnSearchTV = Utils.findRequiredViewAsType(source, R.id.btn_search_ble_device_tv, "field 'btnSearchTV'", TextView.class);
        target.tv3Phone = Utils.findRequiredViewAsType(source, R.id.tv_3_phone, "field 'tv3Phone'", TextView.class);
        target.tv3Vin = Utils.findRequiredViewAsType(source, R.id.tv_3_vin, "field 'tv3Vin'", TextView.class);
        target.tvBindContent = Utils.findRequiredViewAsType(source, R.id.tv_bind_content, "field 'tvBindContent'", TextView.class);
    }

    @Override
    public void unbind() {
        AddBluetoothActivity target = this.target;
        // Throws IllegalStateException on a second call instead of silently nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views so they are not held
        // after unbinding.
        target.customTitleView = null;
        target.lnlTopIndexIV = null;
        target.rllContent1 = null;
        target.rllContent2 = null;
        target.rllContent3 = null;
        target.rllContent4 = null;
        target.btnNext = null;
        target.lvDevice = null;
        target.btnSearch = null;
        target.btnSearchTV = null;
        target.tv3Phone = null;
        target.tv3Vin = null;
        target.tvBindContent = null;
    }
}
