/*
 * Shows the vehicle maintenance guide: the recorded mileage as six digit boxes, the next service
 * point, any abnormal findings, and the check and change items. The screen has three states,
 * loading, result and failure, switched by setViewVisible. The result state has a display mode and
 * an edit mode for correcting the mileage. A NewMaintenanceGuidePresenter built with this activity
 * is asked for the guide data on create, and the public setters fill the result sections.
 * Submitting a corrected mileage or tapping reset is also handed to the presenter. curMileageOlder
 * links the display logic with the edit field.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.model.diagnose.DiagnosisReportBean;
import com.qualatra.ora.model.diagnose.DiagnosisReportDetailBean;
import com.qualatra.ora.model.diagnose.MaintainGuideBean;
import com.qualatra.ora.presenter.maintenanceguide.NewMaintenanceGuidePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

import java.util.List;

public class NewMaintenanceGuideActivity extends BaseActivity {

    CustomTitleView customTitleMaintenanceguide;
    LinearLayout llyServeMaintenanceguideLichengxianshi;
    TextView tvServeMaintenanceguideLichengxianshi1;
    TextView tvServeMaintenanceguideLichengxianshi2;
    TextView tvServeMaintenanceguideLichengxianshi3;
    TextView tvServeMaintenanceguideLichengxianshi4;
    TextView tvServeMaintenanceguideLichengxianshi5;
    TextView tvServeMaintenanceguideLichengxianshi6;
    TextView tvServeMaintenanceguideKm;
    MaxLengthEditText etServeMaintenanceguideLichengtianxie;
    TextView tvServeMaintenanceguideMaintainnext;
    TextView tvServeMaintenanceguideMaintainnextDiatance;
    TextView tvServeMaintenanceguideNodata;
    TextView tvMaintenanceCheckitemContent;
    TextView tvMaintenanceChangeitemContent;
    LinearLayout llyMaintainCheckitem;
    LinearLayout llyMaintainChangeitem;
    RelativeLayout rllMaintenanceMaintainProject;
    NestListView lvMaintenanceMaintainAbnormal;
    RelativeLayout rllMaintenanceMaintainAbnormal;
    Button btnServeMaintenanceguideToreservation;
    Button btnServeMaintenanceguideReset;

    RelativeLayout rllServeMaintenanceguideGraybtn;
    RelativeLayout rllServeMaintenanceguideBluebtn;
    TextView tvServeMaintenanceguideBluebtn;

    ImageView ivServeMaintenanceguideLoading;
    RelativeLayout rllServeMaintenanceguideResult;
    RelativeLayout rllServeMaintenanceguideLoading;
    RelativeLayout rllServeMaintenanceguideFail;
    ScrollView scrServeMaintenanceguideResult;

    /**
     * Rotation for the loading icon, loaded once on first use and reused each time the loading
     * state is shown.
     */
    private RotateAnimation animator;
    private NewMaintenanceGuidePresenter maintenanceGuidePresenter;

    /**
     * Created for the first non-empty abnormal list and kept, so later lists only replace its
     * data.
     */
    private MaintenainceAbnormalListAdapter maintenainceAbnormalListAdapter;

    private CommonDialog commonDialog;

    /**
     * Mileage string from the latest diagnosis report. It decides whether the digit boxes or the
     * no-data text show, and seeds the edit field when correction starts. It is null until
     * setDiagnosisView runs.
     */
    private String curMileageOlder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        customTitleMaintenanceguide.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The loading state is shown before the presenter exists, so the spinner already runs when
        // getMainGuideInfo is called.
        setViewVisible(0);
        maintenanceGuidePresenter = new NewMaintenanceGuidePresenter(NewMaintenanceGuideActivity.this);

        maintenanceGuidePresenter.getMainGuideInfo();

    }

    /**
     * what selects the state: 1 is the result, 2 the failure panel, and any other value, 0 as used
     * here, the loading spinner. Exactly one of the three panels stays visible.
     */
    public void setViewVisible(int what) {
        switch (what) {
            case 1:
                ivServeMaintenanceguideLoading.clearAnimation();
                rllServeMaintenanceguideResult.setVisibility(View.VISIBLE);
                rllServeMaintenanceguideLoading.setVisibility(View.GONE);
                rllServeMaintenanceguideFail.setVisibility(View.GONE);
                // Entering the result state always resets to display mode, dropping any unfinished
                // mileage edit.
                showMaintainTianxieView(false);
                // Posted so the scroll to the top runs after the result has been laid out.
                scrServeMaintenanceguideResult.post(new Runnable() {
                    @Override
                    public void run() {
                        scrServeMaintenanceguideResult.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            case 2:
                ivServeMaintenanceguideLoading.clearAnimation();
                rllServeMaintenanceguideResult.setVisibility(View.GONE);
                rllServeMaintenanceguideLoading.setVisibility(View.GONE);
                rllServeMaintenanceguideFail.setVisibility(View.VISIBLE);
                break;
            default:
                rllServeMaintenanceguideResult.setVisibility(View.GONE);
                rllServeMaintenanceguideLoading.setVisibility(View.VISIBLE);
                rllServeMaintenanceguideFail.setVisibility(View.GONE);
                // The animation is loaded and given a linear interpolator only once, so the spin
                // has constant speed and later loading states reuse the same object.
                if (animator == null) {
                    animator = (RotateAnimation) AnimationUtils.loadAnimation(this,
                            R.anim.float_loading_anim);
                    LinearInterpolator lir = new LinearInterpolator();
                    animator.setInterpolator(lir);
                }
                ivServeMaintenanceguideLoading.startAnimation(animator);
                break;
        }
    }

    /**
     * Edit mode shows the gray cancel button, the input field and a blue "完成" button. Display mode
     * hides the input and the gray button and relabels blue to "矫正里程". The km label, digit boxes
     * and no-data text follow the stored mileage, as in setDiagnosisView.
     */
    private void showMaintainTianxieView(boolean isShow) {
        // Edit mode hides the digit boxes even when a mileage exists. The no-data text is left
        // untouched here, so the caller hides it.
        if (isShow) {
            rllServeMaintenanceguideGraybtn.setVisibility(View.VISIBLE);
            rllServeMaintenanceguideBluebtn.setVisibility(View.VISIBLE);
            tvServeMaintenanceguideBluebtn.setText("完成");
            tvServeMaintenanceguideKm.setVisibility(View.VISIBLE);
            etServeMaintenanceguideLichengtianxie.setVisibility(View.VISIBLE);
            llyServeMaintenanceguideLichengxianshi.setVisibility(View.GONE);

        } else {
            rllServeMaintenanceguideGraybtn.setVisibility(View.GONE);
            rllServeMaintenanceguideBluebtn.setVisibility(View.VISIBLE);
            tvServeMaintenanceguideBluebtn.setText("矫正里程");
            etServeMaintenanceguideLichengtianxie.setVisibility(View.GONE);
            // A mileage counts as present only when it is non-empty and not "0"; setDiagnosisView
            // makes the same test, so both paths agree.
            boolean hasMileage = !StringUtils.isEmpty(curMileageOlder) && !"0".equals(curMileageOlder);
            llyServeMaintenanceguideLichengxianshi.setVisibility(hasMileage ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the km label's space in the layout when no mileage
            // is shown.
            tvServeMaintenanceguideKm.setVisibility(hasMileage ? View.VISIBLE : View.INVISIBLE);
            tvServeMaintenanceguideNodata.setVisibility(hasMileage ? View.GONE : View.VISIBLE);
        }
    }

    public void onClick(View v) {
        // Fast repeat clicks, as judged by ClickUtil, are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_serve_maintenanceguide_toreservation://进入预约保养
                Intent intent = new Intent(mContext, ReservationActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_serve_maintenanceguide_reset://重置指令
                maintenanceGuidePresenter.resetRequest();
                break;
            // Cancel returns to display mode without sending anything. The typed text stays in the
            // hidden field until the next edit overwrites it.
            case R.id.rll_serve_maintenanceguide_graybtn:
                showMaintainTianxieView(false);
                break;
            case R.id.rll_serve_maintenanceguide_bluebtn:
                // The gray button is visible only in edit mode, so its visibility tells whether
                // the blue button means submit or start editing.
                if (rllServeMaintenanceguideGraybtn.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is closed and the loading state shown before the raw field
                    // text, possibly empty, is sent to the presenter.
                    imm.hideSoftInputFromWindow(etServeMaintenanceguideLichengtianxie.getWindowToken(), 0);
                    setViewVisible(0);
                    maintenanceGuidePresenter.sendMaintainUpdateMileageRequest(etServeMaintenanceguideLichengtianxie.getText().toString());
                } else {
                    //将原里程放进去
                    etServeMaintenanceguideLichengtianxie.setText(curMileageOlder);
                    showMaintainTianxieView(true);
                    //并去掉无数据这个文字
                    tvServeMaintenanceguideNodata.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setDiagnosisView(DiagnosisReportBean diagnosisReportBean) {
        // A later call replaces the stored mileage, which also changes what
        // showMaintainTianxieView and the edit field use.
        curMileageOlder = diagnosisReportBean.getMileageOlder();
        if (!StringUtils.isEmpty(curMileageOlder) && !"0".equals(curMileageOlder)) {
            tvServeMaintenanceguideNodata.setVisibility(View.GONE);
            tvServeMaintenanceguideKm.setVisibility(View.VISIBLE);
            llyServeMaintenanceguideLichengxianshi.setVisibility(View.VISIBLE);
            // Zero-pads to six digits for the six boxes: "1234" becomes "001234", and the boxes
            // read 0, 0, 1, 2, 3, 4. The stored value must parse as an int here.
            String paddedMileage = String.format("%06d", Integer.valueOf(curMileageOlder));
            tvServeMaintenanceguideLichengxianshi1.setText(paddedMileage.substring(0, 1));
            tvServeMaintenanceguideLichengxianshi2.setText(paddedMileage.substring(1, 2));
            tvServeMaintenanceguideLichengxianshi3.setText(paddedMileage.substring(2, 3));
            tvServeMaintenanceguideLichengxianshi4.setText(paddedMileage.substring(3, 4));
            tvServeMaintenanceguideLichengxianshi5.setText(paddedMileage.substring(4, 5));
            tvServeMaintenanceguideLichengxianshi6.setText(paddedMileage.substring(5, 6));
        } else {
            tvServeMaintenanceguideNodata.setVisibility(View.VISIBLE);
            tvServeMaintenanceguideKm.setVisibility(View.INVISIBLE);
            llyServeMaintenanceguideLichengxianshi.setVisibility(View.GONE);
        }
        // The next-service texts are set whether or not a current mileage exists.
        tvServeMaintenanceguideMaintainnext.setText(diagnosisReportBean.getMileageNext());
        tvServeMaintenanceguideMaintainnextDiatance.setText(diagnosisReportBean.getMaintainNext());
    }

    public void setDiagnosisReportDetail(List<DiagnosisReportDetailBean> diagnosisReportDetailBeans) {
        // A null or empty list hides the abnormal section and leaves any existing adapter as it
        // was.
        if (diagnosisReportDetailBeans != null && diagnosisReportDetailBeans.size() > 0) {
            rllMaintenanceMaintainAbnormal.setVisibility(View.VISIBLE);
            if (maintenainceAbnormalListAdapter == null) {
                maintenainceAbnormalListAdapter = new MaintenainceAbnormalListAdapter(
                        diagnosisReportDetailBeans, NewMaintenanceGuideActivity.this);
                lvMaintenanceMaintainAbnormal.setAdapter(maintenainceAbnormalListAdapter);
                maintenainceAbnormalListAdapter
                        .setOnMaintenainceAbnormalItemClickListener(new MaintenainceAbnormalListAdapter.OnMaintenainceAbnormalItemClickListener() {
                            @Override
                            public void onRightEnterBtnClick(int position,
                                                             DiagnosisReportDetailBean diagnosisReportDetailBean) {
                                // Tapping an item's right button opens MaintainAbnorDetailActivity
                                // with that item's adding mode as the "addingmode" extra.
                                Intent intent = new Intent(NewMaintenanceGuideActivity.this, MaintainAbnorDetailActivity.class);
                                intent.putExtra("addingmode", diagnosisReportDetailBean.getAddingMode());
                                startActivity(intent);
                            }
                        });
            } else {
                // Later lists replace the adapter's data and trigger a redraw instead of building
                // a new adapter, so the click listener set above stays attached.
                maintenainceAbnormalListAdapter.setDataList(diagnosisReportDetailBeans);
                maintenainceAbnormalListAdapter.notifyDataSetChanged();
            }
        } else {
            rllMaintenanceMaintainAbnormal.setVisibility(View.GONE);
        }
    }

    public void setMaintainGuide(MaintainGuideBean maintainGuideBean) {
        // The project section hides when there is no bean or when both item texts are empty.
        // Otherwise each row shows only if its own text is present, so check items "A" with empty
        // change items show just the check row.
        if (maintainGuideBean == null) {
            rllMaintenanceMaintainProject.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.isEmpty(maintainGuideBean.getCheckItems()) &&
                StringUtils.isEmpty(maintainGuideBean.getChangeItems())) {
            rllMaintenanceMaintainProject.setVisibility(View.GONE);
            return;
        }
        rllMaintenanceMaintainProject.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(maintainGuideBean.getCheckItems())) {
            llyMaintainCheckitem.setVisibility(View.GONE);
        } else {
            llyMaintainCheckitem.setVisibility(View.VISIBLE);
            tvMaintenanceCheckitemContent.setText(maintainGuideBean.getCheckItems());
        }
        if (StringUtils.isEmpty(maintainGuideBean.getChangeItems())) {
            llyMaintainChangeitem.setVisibility(View.GONE);
        } else {
            llyMaintainChangeitem.setVisibility(View.VISIBLE);
            tvMaintenanceChangeitemContent.setText(maintainGuideBean.getChangeItems());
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
        // The presenter is notified before super.onDestroy tears the activity down.
        maintenanceGuidePresenter.onDestoryRequest();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        // Layout resource this screen supplies through BaseActivity's getContentViewId hook.
        return R.layout.activity_serve_maintenanceguide_new_layout;
    }

}
