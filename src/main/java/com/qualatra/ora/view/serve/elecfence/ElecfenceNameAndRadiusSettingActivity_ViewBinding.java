/*
 * Connects the layout's views to the activity's fields and routes clicks on the back button and
 * the confirm button to the activity's onClick. The constructor finds each view by id and stores
 * it in the activity. It keeps the two clickable views in its own fields so that unbind can detach
 * their listeners and drop every reference. unbind may run only once per binding.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class ElecfenceNameAndRadiusSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is what marks the binding as already cleared.
   */
  private ElecfenceNameAndRadiusSettingActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View view2131296693;

  private View view2131296367;

  public ElecfenceNameAndRadiusSettingActivity_ViewBinding(ElecfenceNameAndRadiusSettingActivity target) {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public ElecfenceNameAndRadiusSettingActivity_ViewBinding(final ElecfenceNameAndRadiusSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing from
    // the layout or the view has a different type.
    target.titleContentTv = Utils.findRequiredViewAsType(source, R.id.tv_elecfence_name_or_radius_title_content, "field 'titleContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_elecfence_name_or_radius_title_back, "field 'titleBackIb' and method 'onClick'");
    target.titleBackIb = Utils.castView(view, R.id.ib_elecfence_name_or_radius_title_back, "field 'titleBackIb'", ImageButton.class);
    view2131296693 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before its reset runs on the
    // main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.tv_elecfence_name_or_radius, "field 'promptTv'", TextView.class);
    target.editornameEt = Utils.findRequiredViewAsType(source, R.id.et_elecfence_name_or_radius_editorname, "field 'editornameEt'", CustomEditText.class);
    target.editorradiusEt = Utils.findRequiredViewAsType(source, R.id.et_elecfence_name_or_radius_editorradius, "field 'editorradiusEt'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_elecfence_name_or_radius_appoint, "field 'appointBtn' and method 'onClick'");
    target.appointBtn = Utils.castView(view, R.id.btn_elecfence_name_or_radius_appoint, "field 'appointBtn'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ElecfenceNameAndRadiusSettingActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentTv = null;
    target.titleBackIb = null;
    target.promptTv = null;
    target.editornameEt = null;
    target.editorradiusEt = null;
    target.appointBtn = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, alive.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
