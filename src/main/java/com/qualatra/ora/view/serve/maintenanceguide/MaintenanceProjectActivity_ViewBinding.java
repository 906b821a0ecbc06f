/*
 * Binds the two view fields of MaintenanceProjectActivity, its title bar and its list, by id and
 * clears them again in unbind; no click handlers are wired.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class MaintenanceProjectActivity_ViewBinding implements Unbinder {
  private MaintenanceProjectActivity target;

  public MaintenanceProjectActivity_ViewBinding(MaintenanceProjectActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceProjectActivity_ViewBinding(MaintenanceProjectActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw.
    target.customTitleMaintenanceguideProject = Utils.findRequiredViewAsType(source, R.id.custom_title_maintenanceguide_project, "field 'customTitleMaintenanceguideProject'", CustomTitleView.class);
    target.lvFragmentServeMaintenanceguideProject = Utils.findRequiredViewAsType(source, R.id.lv_fragment_serve_maintenanceguide_project, "field 'lvFragmentServeMaintenanceguideProject'", ListView.class);
  }

  @Override
  public void unbind() {
    MaintenanceProjectActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleMaintenanceguideProject = null;
    target.lvFragmentServeMaintenanceguideProject = null;
  }
}
