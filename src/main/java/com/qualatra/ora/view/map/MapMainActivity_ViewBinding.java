/*
 * Connects MapMainActivity's view fields to the views in its layout and routes clicks on four of
 * them to target.onClick. The constructor looks up each id under source and casts it to the
 * field's declared type. Utils reports the named field in its error if a view is missing or has
 * the wrong type. The four clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind nulls every target field and listener reference, and calling it a
 * second time throws IllegalStateException.
 */
package com.qualatra.ora.view.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.message.detail.DragLayout;

public class MapMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null state is what marks the bindings as cleared.
   */
  private MapMainActivity target;

  /**
   * Holds the click-wired views only so that unbind can remove their listeners later.
   */
  private View viewBtnNativeEnvMapActivity;
  private View viewBackMapActivity;
  private View viewVehicleLocation;
  private View viewPhLocation;

  public MapMainActivity_ViewBinding(MapMainActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity are found;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapMainActivity_ViewBinding(final MapMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvNodataContent = Utils.findRequiredViewAsType(source, R.id.tv_nodata_content, "field 'tvNodataContent'", TextView.class);
    target.tvNodataCode = Utils.findRequiredViewAsType(source, R.id.tv_nodata_code, "field 'tvNodataCode'", TextView.class);
    // findRequiredView is called first and castView second, because the raw view is also needed
    // for the listener; the description string names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_nativeEnv_map_activity, "field 'btnNativeEnvMapActivity' and method 'onClick'");
    target.btnNativeEnvMapActivity = Utils.castView(view, R.id.btn_nativeEnv_map_activity, "field 'btnNativeEnvMapActivity'", Button.class);
    viewBtnNativeEnvMapActivity = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one; all four
    // views forward to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllLayoutMapNodata = Utils.findRequiredViewAsType(source, R.id.rll_layout_map_nodata, "field 'rllLayoutMapNodata'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_back_map_activity, "field 'ivBackMapactivity' and method 'onClick'");
    // The cast is to RelativeLayout, which must match the declared type of ivBackMapactivity.
    target.ivBackMapactivity = Utils.castView(view, R.id.rll_back_map_activity, "field 'ivBackMapactivity'", RelativeLayout.class);
    viewBackMapActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllMapMain = Utils.findRequiredViewAsType(source, R.id.rll_map_main_activity, "field 'rllMapMain'", RelativeLayout.class);
    target.rllMapActivityPhLocation = Utils.findRequiredViewAsType(source, R.id.rll_map_activity_ph_location, "field 'rllMapActivityPhLocation'", RelativeLayout.class);
    // PoiDetailView and MyFrameLayout are used without imports, so they resolve from this same
    // package.
    target.poiDetailViewMapMainActivity = Utils.findRequiredViewAsType(source, R.id.poi_detail_view_map_main_activity, "field 'poiDetailViewMapMainActivity'", PoiDetailView.class);
    view = Utils.findRequiredView(source, R.id.iv_location_vehicle_map_activity, "field 'ivVehicleLocation' and method 'onClick'");
    target.ivVehicleLocation = Utils.castView(view, R.id.iv_location_vehicle_map_activity, "field 'ivVehicleLocation'", ImageView.class);
    viewVehicleLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ph_location_map_activity, "field 'ivPhLocation' and method 'onClick'");
    target.ivPhLocation = Utils.castView(view, R.id.iv_ph_location_map_activity, "field 'ivPhLocation'", ImageView.class);
    viewPhLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout_map_main_activity, "field 'dragLayout'", DragLayout.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.frame_layout_map_main_activity, "field 'slideView'", MyFrameLayout.class);
  }

  @Override
  public void unbind() {
    MapMainActivity target = this.target;
    // A second unbind, or one made after the target is cleared, fails fast here instead of
    // throwing a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the activity is released even
    // though the work continues through the local copy.
    this.target = null;

    target.tvNodataContent = null;
    target.tvNodataCode = null;
    target.btnNativeEnvMapActivity = null;
    target.rllLayoutMapNodata = null;
    target.ivBackMapactivity = null;
    target.rllMapMain = null;
    target.rllMapActivityPhLocation = null;
    target.poiDetailViewMapMainActivity = null;
    target.ivVehicleLocation = null;
    target.ivPhLocation = null;
    target.dragLayout = null;
    target.slideView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    viewBtnNativeEnvMapActivity.setOnClickListener(null);
    viewBtnNativeEnvMapActivity = null;
    viewBackMapActivity.setOnClickListener(null);
    viewBackMapActivity = null;
    viewVehicleLocation.setOnClickListener(null);
    viewVehicleLocation = null;
    viewPhLocation.setOnClickListener(null);
    viewPhLocation = null;
  }
}
