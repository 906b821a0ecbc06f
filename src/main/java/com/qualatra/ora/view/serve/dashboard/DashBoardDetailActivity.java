/*
 * Detail screen for one dashboard item. It reads name, url and intro from the launching intent's
 * extras, loads the image from url into the ImageView, and shows the two texts, with the intro
 * scrollable inside its TextView.
 */
package com.qualatra.ora.view.serve.dashboard;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 *
 * Class:仪表盘详情
 *
 *
 */
public class DashBoardDetailActivity extends BaseActivity{

    CustomTitleView customTitleDashboardDetail;
    ImageView dashboardDetailUrlIv;
    TextView dashboardDetailNameTv;
    TextView dashboardDetailIntrolTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Assumes extras exist, as they do when launched from DashBoardActivity.refreshView. A
        // launch without extras gets null here and fails on the next line.
        Bundle bundle = getIntent().getExtras();
        GlideUtils.LoadImage(this,bundle.getString("url"),dashboardDetailUrlIv);//仪表盘url
        dashboardDetailNameTv.setText(bundle.getString("name"));//仪表盘name
        dashboardDetailIntrolTv.setText(bundle.getString("intro"));//仪表盘介绍
        // The title's left button closes the screen.
        customTitleDashboardDetail.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置仪表盘介绍文字可滑动
        dashboardDetailIntrolTv.setMovementMethod(new ScrollingMovementMethod());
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
    public int getContentViewId() {
        return R.layout.activity_serve_dashboard_detail_alayout;
    }
}
