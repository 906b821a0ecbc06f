/*
 * Fills the activity's two view fields by looking up their ids under a root view, and clears them
 * again in unbind.
 */
package com.qualatra.ora.view.serve.vehicledesc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class VehicleDescPdfActivity_ViewBinding implements Unbinder {
  private VehicleDescPdfActivity target;

  public VehicleDescPdfActivity_ViewBinding(VehicleDescPdfActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleDescPdfActivity_ViewBinding(VehicleDescPdfActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a CustomTitleView, so layout and field type
    // must agree.
    target.customTitleVehicledescPdf = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc_pdf, "field 'customTitleVehicledescPdf'", CustomTitleView.class);
    target.pdfFragmentServeVehicledescPdfname = Utils.findRequiredViewAsType(source, R.id.pdf_fragment_serve_vehicledesc_pdfname, "field 'pdfFragmentServeVehicledescPdfname'", PDFView.class);
  }

  @Override
  public void unbind() {
    VehicleDescPdfActivity target = this.target;
    // Unbinding works only once; a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleVehicledescPdf = null;
    target.pdfFragmentServeVehicledescPdfname = null;
  }
}
