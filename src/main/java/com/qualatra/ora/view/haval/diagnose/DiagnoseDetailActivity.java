/*
 * Shows one diagnosis result passed in through the launching Intent. It displays a summary line
 * with the scan time and item counts, an expandable list of checked groups, and a score drawn on a
 * circular progress bar. onCreate binds the views and reads the extras, fills the list only when
 * group data is present, then maps the score to an image, a bar colour and a hint. A link under
 * the hint opens ReservationActivity. onClick is wired to the header image button by the view
 * binding and closes the screen.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.widget.RoundProgressBar;

import java.util.ArrayList;

public class DiagnoseDetailActivity extends BaseActivity {
    @BindView(R.id.ib_activity_diagnose_detail)
    ImageButton ibActivityDiagnoseDetail;
    @BindView(R.id.tv_activity_diagnose_detail_time)
    TextView tvActivityDiagnoseDetailTime;
    @BindView(R.id.tv_activity_diagnose_detail_count)
    TextView tvActivityDiagnoseDetailCount;
    @BindView(R.id.recyclerView_diagnose_detail)
    RecyclerView recyclerViewDiagnoseDetail;
    @BindView(R.id.iv_diagnose)
    ImageView ivDiagnose;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_hint)
    TextView tvExplationHint;
    @BindView(R.id.tv_order)
    TextView tvExplationOrder;
    private ArrayList<DiagnoseDetailData> groupData;

    @Override
    public int getContentViewId() {
        return R.layout.activity_diagnose_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any @BindView field is touched below, because until then
        // those fields are null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        groupData = (ArrayList<DiagnoseDetailData>) intent.getSerializableExtra("data");
        String time = intent.getStringExtra("time");
        String scoreText = intent.getStringExtra("score");
        // The abnormal count arrives separately as "size" instead of being derived from the group
        // data. It defaults to 0 when the extra is absent, which selects the no-problems wording.
        int abnomral = intent.getIntExtra("size", 0);
        // A missing "data" extra gives a total of 0 rather than a null dereference.
        int total = groupData != null ? groupData.size() : 0;
        if (abnomral == 0) {
            tvActivityDiagnoseDetailCount.setText("共扫描" + total + "项，未发现问题");
        } else {
            tvActivityDiagnoseDetailCount.setText("共扫描" + total + "项，" + abnomral + "项有问题");
        }
        tvActivityDiagnoseDetailTime.setText(TimeUtils.timeDate(time));
        // Without group data no adapter or layout manager is attached, so the list simply stays
        // empty.
        if (groupData != null) {
            DiagnoseDetailAdapter adapter = new DiagnoseDetailAdapter();
            adapter.setData(groupData);
            recyclerViewDiagnoseDetail.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerViewDiagnoseDetail.setItemAnimator(new DefaultItemAnimator());
            recyclerViewDiagnoseDetail.setAdapter(adapter);
        }
        // The "score" extra must be present and numeric. A null string throws NullPointerException
        // and text such as "n/a" throws NumberFormatException, and both escape onCreate.
        double val = Double.parseDouble(scoreText);
        // The cast truncates toward zero. For example, "87.9" becomes 87, which falls in the
        // below-90 branch and gets the rgb(255, 106, 0) colour.
        int score = (int) val;
        roundProgressBar.setProgress(score);
        if (score < 50) {
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_6_circle_5));
            roundProgressBar.setCricleProgressColor(Color.rgb(114, 40, 189));
        } else if (score < 80) {
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_4));
            roundProgressBar.setCricleProgressColor(Color.rgb(255, 0, 89));
        } else if (score < 90) {
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_3));
            roundProgressBar.setCricleProgressColor(Color.rgb(255, 106, 0));
        } else {
            ivDiagnose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diagnosis_1_circle_5));
            roundProgressBar.setCricleProgressColor(Color.rgb(126, 211, 33));
        }
        // Only an exact 100 hides the reservation link. A score of 95 gets the same top-band image
        // and colour as 100 but still shows the hint and the link.
        if (score == 100) {
            tvExplationHint.setText("车辆状态良好，请继续保持");
            tvExplationOrder.setVisibility(View.GONE);
        } else {
            tvExplationHint.setText("建议到4S店做进一步检测，");
            tvExplationOrder.setVisibility(View.VISIBLE);
        }
        tvScore.setText(String.valueOf(score));
        tvExplationOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ReservationActivity.class));
            }
        });
    }

    /**
     * Called by the debounced click listener that the view binding installs on the header image
     * button.
     */
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /** Swallows the index errors RecyclerView may throw while laying out changed data. */
    private class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The exception is printed and swallowed, so that layout pass ends early instead of
            // crashing the activity.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }

}
