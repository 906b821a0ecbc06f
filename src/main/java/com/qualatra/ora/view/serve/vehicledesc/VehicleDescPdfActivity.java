/*
 * Displays a PDF in a vertically scrolling viewer. onCreate binds the views and makes the title's
 * left button close the screen. It then sets the title from the "vehicleType" intent extra and
 * loads the file at the "pdfPath" extra path. The activity registers itself as the page-change
 * listener, but onPageChanged does nothing.
 */
package com.qualatra.ora.view.serve.vehicledesc;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.io.File;

/**
 * 车主手册PDF阅读类
 */
public class VehicleDescPdfActivity extends BaseActivity implements OnPageChangeListener{

    @BindView(R.id.pdf_fragment_serve_vehicledesc_pdfname)
    PDFView pdfFragmentServeVehicledescPdfname;

    @BindView(R.id.custom_title_vehicledesc_pdf)
    CustomTitleView customTitleVehicledescPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before the title and PDF fields are touched below, otherwise they
        // are still null.
        ButterKnife.bind(this);

        customTitleVehicledescPdf.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        String vehicleType = getIntent().getStringExtra("vehicleType");
        customTitleVehicledescPdf.setTitleText(vehicleType);
        // The File constructor throws NullPointerException if the "pdfPath" extra is absent.
        File pdfFile = new File(getIntent().getStringExtra("pdfPath"));
        displayFromFile(pdfFile);
    }


    private void displayFromFile(File file) {

        // Swipe and double-tap zoom are on, pages scroll vertically, and loading starts on page
        // index 1.
        pdfFragmentServeVehicledescPdfname.fromFile(file).defaultPage(1).enableDoubletap(true).swipeHorizontal(false).onPageChange(this).enableSwipe(true).load();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_serve_vehicledesc_pdfdetail_layout;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
