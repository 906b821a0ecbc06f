/*
 * Fills MaintainRecordDetailActivity's package-visible view fields from a source view and routes
 * clicks on the report button, the evaluate button and the service station row to its onClick.
 * Every lookup is required, so a layout missing any of these ids, or holding the wrong view type,
 * fails in the constructor instead of leaving a null field. unbind undoes both steps: it nulls the
 * fields, detaches the three listeners and refuses to run twice.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class MaintainRecordDetailActivity_ViewBinding implements Unbinder {
  private MaintainRecordDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View view2131296378;

  private View view2131296377;

  private View view2131297144;

  public MaintainRecordDetailActivity_ViewBinding(MaintainRecordDetailActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaintainRecordDetailActivity_ViewBinding(final MaintainRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error ButterKnife raises when the view is
    // missing or is not a CustomTitleView.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.maintain_record_detail_title, "field 'customTitleView'", CustomTitleView.class);
    target.rllBtnBottom = Utils.findRequiredViewAsType(source, R.id.ll_maintain_record_detail_bottom, "field 'rllBtnBottom'", LinearLayout.class);
    // This view backs both a field and the click handler, so it is looked up once and then cast
    // rather than found twice.
    view = Utils.findRequiredView(source, R.id.btn_maintain_record_detail_view_reports, "field 'btnViewReports' and method 'onClick'");
    target.btnViewReports = Utils.castView(view, R.id.btn_maintain_record_detail_view_reports, "field 'btnViewReports'", Button.class);
    view2131296378 = view;
    // ButterKnife's debouncing listener ignores a click arriving before the previous one is
    // handled, then passes the clicked view to onClick, which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_maintain_record_detail_evaluate, "field 'btnEvaluate' and method 'onClick'");
    target.btnEvaluate = Utils.castView(view, R.id.btn_maintain_record_detail_evaluate, "field 'btnEvaluate'", Button.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceMile = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_detail_mile, "field 'tvServiceMile'", TextView.class);
    target.tvServicecontent = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_detail_servicecontent, "field 'tvServicecontent'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_detail_servicetime, "field 'tvServiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_maintain_record_detail_servicestation, "field 'llyServiceStation' and method 'onClick'");
    target.llyServiceStation = Utils.castView(view, R.id.lly_maintain_record_detail_servicestation, "field 'llyServiceStation'", LinearLayout.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceStation = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_detail_servicestation, "field 'tvServiceStation'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_maintain_record_detail_price, "field 'tvServicePrice'", TextView.class);
    target.llyPart = Utils.findRequiredViewAsType(source, R.id.lly_maintain_record_detail_part, "field 'llyPart'", LinearLayout.class);
    target.rcvPart = Utils.findRequiredViewAsType(source, R.id.rcv_maintain_record_detail_part, "field 'rcvPart'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaintainRecordDetailActivity target = this.target;
    // A cleared target marks the bindings as released; calling unbind again throws instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.rllBtnBottom = null;
    target.btnViewReports = null;
    target.btnEvaluate = null;
    target.tvServiceMile = null;
    target.tvServicecontent = null;
    target.tvServiceTime = null;
    target.llyServiceStation = null;
    target.tvServiceStation = null;
    target.tvServicePrice = null;
    target.llyPart = null;
    target.rcvPart = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // classes.
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
