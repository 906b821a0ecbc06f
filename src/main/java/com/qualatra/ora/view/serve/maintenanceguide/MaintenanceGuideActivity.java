/*
 * Shows a vehicle's maintenance guide: the vehicle type, a chosen maintenance project with its
 * check and change items, or a no-data panel. A MaintenanceGuidePresenter built with this activity
 * does the loading and selection work, and the public methods here update the screen. Project-row
 * taps and a result code of 1 from another activity are passed on to the presenter. One error
 * dialog is created on demand, reused, and dismissed on destroy.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.MaintenanceGuideBean;
import com.qualatra.ora.presenter.maintenanceguide.MaintenanceGuidePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

public class MaintenanceGuideActivity extends BaseActivity {
    CustomTitleView customTitleMaintenanceguide;
    LinearLayout serveMaintenanceguideNodataLly;
    TextView tvFragmentServeMaintenanceguideVehicletypeContent;
    RelativeLayout rllServeMaintenanceguideProjectContent;
    TextView tvServeMaintenanceguideProjectContent;
    TextView maintenanceCheckitemContentTv;
    TextView maintenanceChangeitemContentTv;

    LinearLayout maintenanceContentLayout;

    ScrollView scrollMaintenanceContentLayout;

    private MaintenanceGuidePresenter maintenanceGuidePresenter;
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife fills the view fields through the matching _ViewBinding class. That class
        // throws if any bound id is missing from the inflated layout, so binding must happen
        // before any field is used.
        ButterKnife.bind(this);

        // Starts in the no-data state; refreshView switches to content once a result is given.
        setResultViewVisible(false);

        customTitleMaintenanceguide.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter is handed this activity, and loading starts only after binding and the
        // initial no-data state are in place.
        maintenanceGuidePresenter = new MaintenanceGuidePresenter(this);
        maintenanceGuidePresenter.initMaintenanceInfoData();

    }

    public void setVehicleType(String vehicleType) {
        tvFragmentServeMaintenanceguideVehicletypeContent.setText(vehicleType);
    }

    /**
     * Keeps exactly one of the scrolling content and the no-data panel visible: true shows the
     * content, false shows the panel.
     */
    public void setResultViewVisible(boolean isViewResult) {
        if (isViewResult) {
            scrollMaintenanceContentLayout.setVisibility(View.VISIBLE);
            serveMaintenanceguideNodataLly.setVisibility(View.GONE);
        } else {
            scrollMaintenanceContentLayout.setVisibility(View.GONE);
            serveMaintenanceguideNodataLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The project label is mileage, then "km ", then the name, so a bean with mile 5000 and name N
     * reads "5000km N".
     */
    public void refreshView(MaintenanceGuideBean bean) {
        setResultViewVisible(true);

        tvServeMaintenanceguideProjectContent.setText(bean.getMile() + "km " + bean.getName());
        maintenanceCheckitemContentTv.setText(bean.getCheckItems());
        maintenanceChangeitemContentTv.setText(bean.getChangeItems());

        //滚动到顶部
        scrollMaintenanceContentLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after the new text has been laid out; scrolling at
                // once would use the old content height.
                scrollMaintenanceContentLayout.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Reuses one lazily created dialog that back and outside touches cannot close, so the user
     * must pick a button. Listener, message, labels and size are set after show() and are replaced
     * on every call.
     */
    public void showErrorDialog(String error) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        if (commonDialog != null && !commonDialog.isShowing()) {
            commonDialog.show();
        }

        // The left button closes the screen; the right button asks the presenter to resend the
        // guide request with an empty string argument.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                maintenanceGuidePresenter.sendMaintenceGuideRequest("");
            }
        });
        commonDialog.setContentStr(error);
        commonDialog.setDialogBtnStr("忽略", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rll_serve_maintenanceguide_project_content:
                maintenanceGuidePresenter.onProjectClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and the request code is not checked. The chosen id comes
        // from the "selectId" extra, 0 when absent, and goes to the presenter.
        switch (resultCode) {
            case 1:
                int selectId = data.getIntExtra("selectId", 0);
                maintenanceGuidePresenter.doProjectClick(selectId);
                break;

            default:
                break;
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
        // Dismissing a dialog that is still showing, before the activity goes away, keeps its
        // window from leaking.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_serve_maintenanceguide_layout;
    }

}
