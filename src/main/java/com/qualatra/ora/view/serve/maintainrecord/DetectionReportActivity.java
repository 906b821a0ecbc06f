/*
 * Shows a vehicle detection report. onCreate builds a DetectionReportPresenter around this
 * activity and asks it for data. showView renders a DetectionReportResponse through
 * DetectionReportRecyclerViewAdapter, and showErrorDialog shows the no-data image with a retry
 * dialog. A tap on an item's criterion area reaches this activity through the adapter's listener
 * and opens a popup below the tapped icon showing that item's criteria text. The two @BindView
 * fields are assigned by DetectionReportActivity_ViewBinding, which looks up the views by id.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.DetectionReportBean;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportResponse;
import com.qualatra.ora.presenter.maintainrecord.DetectionReportPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;

public class DetectionReportActivity extends BaseActivity {
    /**
     * Empty-state image; showErrorDialog makes it visible and showView hides it.
     */
    @BindView(R.id.maintain_record_detection_report_nodata_iv)
    ImageView nodataIv;
    @BindView(R.id.maintain_record_detection_report_rcy)
    RecyclerView detectionReportRcv;

    private DetectionReportRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private CommonDialog commonDialog;
    private DetectionReportPresenter detectionReportPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is kept in a field so that the retry button in showErrorDialog can reuse
        // the same instance for a new request.
        detectionReportPresenter = new DetectionReportPresenter(this);
        detectionReportPresenter.getDetectionInfo();
    }

    public void showView(DetectionReportResponse detectionReportResponse) {
        // Each call builds a fresh adapter, so a later successful response replaces the whole
        // list. The "time" extra is handed to the header row and is null if the launching intent
        // did not supply it.
        mAdapter = new DetectionReportRecyclerViewAdapter(detectionReportResponse, this, this.getIntent().getStringExtra("time"));
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detectionReportRcv.setLayoutManager(mLayoutManager);
        detectionReportRcv.setAdapter(mAdapter);
        // 设置item动画
        detectionReportRcv.setItemAnimator(new DefaultItemAnimator());
        // The adapter forwards taps for every item, so this check keeps items without criteria
        // from opening an empty popup.
        mAdapter.setOnReportItemClick(new DetectionReportResultAdapter.OnReportItemClickListener() {
            @Override
            public void onReportCriterionClick(View view, DetectionReportBean detectionReportBean) {
                if (!StringUtils.isEmpty(detectionReportBean.getCriteria())) {
                    showPopView(view, detectionReportBean.getCriteria());
                }
            }
        });
        showNodataVisible(false);
    }

    private void showNodataVisible(boolean isShow) {
        if (isShow) {
            nodataIv.setVisibility(View.VISIBLE);
        } else {
            nodataIv.setVisibility(View.GONE);
        }
    }

    /**
     * 展示弹窗
     */
    private void showPopView(View view, String tip) {
        // The view is inflated with a null parent because the popup window, not the activity
        // layout, holds it.
        View contentView = getLayoutInflater().inflate(R.layout.detection_report_popupwindow, null);
        TextView detectionReportPopTv = contentView.findViewById(R.id.maintain_record_detection_report_pop_tv);
        detectionReportPopTv.setText(tip);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w_popupWindow = detectionReportPopTv.getMeasuredWidth();
        int[] location = new int[2];
        // The background drawable, outside-touchable and focusable settings together let a tap
        // outside the popup close it. showAsDropDown then places the popup under the anchor icon,
        // 10 pixels lower.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        view.getLocationOnScreen(location);
        popupWindow.showAsDropDown(view, 0, 10);

    }

    /**
     * 错误提示
     */
    public void showErrorDialog(String msg) {
        showNodataVisible(true);
        // The dialog is created on the first error and reused afterwards. Its listener, text,
        // labels and size are applied again on every call.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        // Neither a back press nor an outside tap dismisses the dialog, so the user must press a
        // button. The right button ("重试", retry) requests the data again; the left button ("取消",
        // cancel) adds no action here.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                detectionReportPresenter.getDetectionInfo();
            }

        });
        commonDialog.setContentStr(msg);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }


    /**
     * Layout resource for the BaseActivity contract; it must contain both ids bound above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.maintain_record_detection_report_alyout;
    }
}
