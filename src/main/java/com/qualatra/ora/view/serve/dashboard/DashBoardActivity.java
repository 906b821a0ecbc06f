/*
 * Shows a grid of dashboard items for a chosen vehicle type and opens a detail screen for the
 * tapped item. onCreate binds the views, creates SSODashBoardPresenter and asks it to load data.
 * The public methods refreshView, setVehicleType and showPromptDialog then switch between the
 * result grid and the empty state. Tapping the vehicle-type row opens VehicleTypeActivity for a
 * result, and the chosen name goes to the presenter.
 */
package com.qualatra.ora.view.serve.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;
import com.qualatra.ora.presenter.dashboard.SSODashBoardPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 *
 * Class:仪表盘使用知识
 *
 */
public class DashBoardActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult for the vehicle-type picker.
     */
    private final int  REQUEST_VEHICLE_TYPE = 0;
    /**
     * These view fields are set by ButterKnife.bind in onCreate and are null before it.
     */
    CustomTitleView customTitleDashboard;
    TextView tvFragmentServeDashboardVehicletype;
    TextView tvFragmentServeDashboardVehicletypeChangebtn;
    LinearLayout serveDashboardNodataLly;
    RecyclerView dashboardRecyclerview;
    LinearLayout serveDashboardResultLly;
    private SSODashBoardPresenter ssoDashBoardPresenter;
    /**
     * Created by the first showPromptDialog and reused afterwards.
     */
    private CommonDialog commonCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because the title listener below and every later view update need
        // the fields set.
        ButterKnife.bind(this);
        ssoDashBoardPresenter = new SSODashBoardPresenter(this);
        ssoDashBoardPresenter.initDashBoardInfoData();
        customTitleDashboard.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 0 reaches the presenter; a cancelled pick or
        // null data leaves the current type as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VEHICLE_TYPE:
                    if (data != null) {
                        String vehicletypeName = data.getStringExtra("carTypeName");
                        ssoDashBoardPresenter.onVehicleTypeItemClick(vehicletypeName);
                    }
                    break;
            }
        }
    }

    public void setVehicleType(String vehicletypeName){
        tvFragmentServeDashboardVehicletype.setText(vehicletypeName);
    }

    /**
     * Each call shows the result panel and installs a fresh 4-column grid and adapter.
     */
    public void refreshView(final List<SSODashBoardBean> data){
        setResultViewVisible(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        dashboardRecyclerview.setLayoutManager(layoutManager);
        DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(this,data,dashboardRecyclerview);
        dashBoardAdapter.setOnItemClickListener(new DashBoardAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name",data.get(pos).getName());
                bundle.putString("url",data.get(pos).getPic());
                bundle.putString("intro",data.get(pos).getIntro());
                intent.putExtras(bundle);
                intent.setClass(DashBoardActivity.this, DashBoardDetailActivity.class);
                startActivity(intent);

            }
        });
        dashboardRecyclerview.setAdapter(dashBoardAdapter);
    }

    /**
     *  数据获取成功显示结果页面,反之显示空页面
     */
    public void setResultViewVisible(boolean isGetDataSuccess){
        // The empty state also resets the label to a prompt text, which onClick later passes to
        // the picker as the current selection.
        if(isGetDataSuccess){
            serveDashboardResultLly.setVisibility(View.VISIBLE);
            serveDashboardNodataLly.setVisibility(View.GONE);
        } else {
            serveDashboardResultLly.setVisibility(View.GONE);
            serveDashboardNodataLly.setVisibility(View.VISIBLE);
            setVehicleType("请选择车型");
        }
    }

    /**
     * The vehicle-type row's click listener from the view binding calls this. Fast repeated taps
     * are dropped by ClickUtil before the id is checked.
     */
    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.ll_fragment_serve_dashboard_vehicletype) {
            // Passes "2" and the label's current text to the picker; the result returns through
            // onActivityResult with REQUEST_VEHICLE_TYPE.
            startActivityForResult(VehicleTypeActivity.newIntent(this, "2", tvFragmentServeDashboardVehicletype.getText().toString()), REQUEST_VEHICLE_TYPE);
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
    public int getContentViewId() {
        return R.layout.activity_serve_dashboard_layout;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists, since a dialog left showing past
        // destruction leaks its window.
        ssoDashBoardPresenter.onDestory();
        if (commonCustomDialog != null && commonCustomDialog.isShowing()) {
            commonCustomDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 重试的提示框
     */
    public void showPromptDialog(String content) {
        // Switches to the empty state before the dialog appears.
        setResultViewVisible(false);
        if (null == commonCustomDialog) {
            commonCustomDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        // Neither back nor a touch outside cancels it, so only its buttons can act on it.
        commonCustomDialog.setCanceledOnTouchOutside(false);
        commonCustomDialog.setCancelable(false);
        commonCustomDialog.show();
        // The listener is replaced on each call. The left button does nothing here, and the right
        // one asks the presenter to fetch again.
        commonCustomDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                ssoDashBoardPresenter.reGetDashBoardInfo();
            }
        });
        // Text, button labels and size are applied after show, on the dialog already on screen.
        commonCustomDialog.setContentStr(content);
        commonCustomDialog.setDialogBtnStr("取消","重试");
        commonCustomDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

}
