/*
 * Lets the user choose repair or maintenance as the reservation service type and hands that choice
 * back to the caller. The starting choice comes from the serviceContent extra. Clicks on the two
 * option rows switch it and show the matching check icon, and the confirm button returns it
 * through setResult. The view fields are filled by the matching ButterKnife binding class, which
 * also routes those clicks to onViewClicked.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationServiceContentActivity extends BaseActivity {
    CustomTitleView customTitleReservationServicecontent;
    ImageView ivReservationServicecontentMaintenance;
    ImageView ivReservationServicecontentRepair;
    Button btnReservationServicecontent;
    RelativeLayout rlyReservationServicecontentMaintenance;
    RelativeLayout rlyReservationServicecontentRepair;
    private String serviceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields; it must run before the title listener setup below, which would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        customTitleReservationServicecontent.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the exact repair string selects repair; a missing or different extra falls back to
        // maintenance, so serviceContent is never null after this.
        if ("维修".equals(getIntent().getStringExtra("serviceContent"))) {
            serviceContent = "维修";
            setRepairVisible(true);
        } else {
            serviceContent = "保养";
            setRepairVisible(false);
        }
    }

    /**
     * Shows exactly one of the two check icons; GONE also removes the hidden one from layout.
     */
    private void setRepairVisible(boolean isRepairVis) {
        if (isRepairVis) {
            ivReservationServicecontentRepair.setVisibility(View.VISIBLE);
            ivReservationServicecontentMaintenance.setVisibility(View.GONE);
        } else {
            ivReservationServicecontentRepair.setVisibility(View.GONE);
            ivReservationServicecontentMaintenance.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_reservation_servicecontent_alayout;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reservation_servicecontent:
                // Reuses the launching intent, so its original extras travel back along with the
                // new serviceContentResult extra. The caller has to match result code 4 rather
                // than RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("serviceContentResult", serviceContent);
                setResult(4, intent);
                finish();
                break;
            case R.id.rly_reservation_servicecontent_maintenance:
                serviceContent = "保养";
                setRepairVisible(false);
                break;
            case R.id.rly_reservation_servicecontent_repair:
                serviceContent = "维修";
                setRepairVisible(true);
                break;
        }
    }
}
