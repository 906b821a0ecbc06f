/*
 * Displays one maintenance record: mileage, service content, time, station, total price, a list of
 * parts, and a bottom bar holding the evaluate and view-report buttons. onCreate sets up the parts
 * list and then creates the presenter, which fills the screen through the show methods and
 * onRefreshMaintainRecordPartView and reports load failures through showErrorDialog. When
 * evaluation returns success, the evaluate button is hidden and a flag is set, and on leaving,
 * that flag is handed back to the caller as this activity's result.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordPartBean;
import com.qualatra.ora.presenter.maintainrecord.MaintainRecordDetailPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * 保养记录详情界面
 */
public class MaintainRecordDetailActivity extends BaseActivity {

    /**
     * These package-visible view fields are assigned by MaintainRecordDetailActivity_ViewBinding
     * and set back to null by its unbind.
     */
    CustomTitleView customTitleView;
    LinearLayout rllBtnBottom;
    Button btnViewReports;
    Button btnEvaluate;

    TextView tvServiceMile;
    TextView tvServicecontent;
    TextView tvServiceTime;
    LinearLayout llyServiceStation;
    TextView tvServiceStation;
    TextView tvServicePrice;

    LinearLayout llyPart;
    RecyclerView rcvPart;

    private MaintainRecordDetailPresenter maintainRecordDetailPresenter;
    private CommonDialog commonDialog;

    private MaintainRecordDetailRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Passed to the presenter when opening evaluation and matched again in onActivityResult, so
     * both sides read this one field.
     */
    private int evaluationRequestCode = 11111;
    /**
     * Set once an evaluation comes back successful and never cleared; handleBackNotify reads it to
     * decide whether to return a result.
     */
    private boolean isEvaluateStatusChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound view fields, so binding must already be done, and it
        // must run before the presenter exists so mAdapter is ready for any data callback.
        initView();

        maintainRecordDetailPresenter = new MaintainRecordDetailPresenter(this);
        maintainRecordDetailPresenter.initData();
    }

    private void initView() {
        //----顶部标题栏  返回按钮---
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so the caller receives it.
                handleBackNotify();
                finish();
            }
        });
        //----顶部标题栏  返回按钮--end--

        mAdapter = new MaintainRecordDetailRecyclerViewAdapter(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvPart.setLayoutManager(mLayoutManager);
        rcvPart.setAdapter(mAdapter);
        rcvPart.setItemAnimator(new DefaultItemAnimator());
    }

    //刷新保养记录-部件-列表 View
    public void onRefreshMaintainRecordPartView(List<MaintainRecordPartBean> beans) {
        // beans must not be null. An empty list hides the parts section without clearing the
        // adapter, so earlier rows stay in it unseen.
        if (beans.size() > 0) {
            llyPart.setVisibility(View.VISIBLE);
            mAdapter.setData(beans);
        } else {
            llyPart.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        // Drops a click that follows the previous one too quickly, on top of the debouncing done
        // by the bound listeners.
        if (ClickUtil.isFastDoubleClick()) {//快速点击拦截
            return;
        }
        switch (v.getId()) {
            case R.id.btn_maintain_record_detail_evaluate:// 去评价
                maintainRecordDetailPresenter.toEvaluate(evaluationRequestCode);
                break;
            case R.id.btn_maintain_record_detail_view_reports:// 查看检测报告
                maintainRecordDetailPresenter.toSearchReport();
                break;
            case R.id.lly_maintain_record_detail_servicestation:// 进店详情
                maintainRecordDetailPresenter.toStationDeataik();
                break;
        }
    }

    //显示 评价按钮
    public void showEvaluateBtnViewVisible(boolean isShow) {
        // Showing the button also reveals the bottom bar, but hiding it leaves the bar alone;
        // onActivityResult hides the bar when no button remains.
        if (isShow) {
            showBottomBtnVisible(true);
            btnEvaluate.setVisibility(View.VISIBLE);
        } else {
            btnEvaluate.setVisibility(View.GONE);
        }
    }

    //是否 显示 查看检测报告按钮
    public void showDetectionReportBtnViewVisible(boolean isShow) {
        if (isShow) {
            showBottomBtnVisible(true);
            btnViewReports.setVisibility(View.VISIBLE);
        } else {
            btnViewReports.setVisibility(View.GONE);
        }
    }

    //设置底部 区域 显示
    public void showBottomBtnVisible(boolean isShow) {
        if (isShow) {
            rllBtnBottom.setVisibility(View.VISIBLE);
        } else {
            rllBtnBottom.setVisibility(View.GONE);
        }
    }

    //显示 保养公里数
    public void showServiceMile(String mile) {
        // The unit follows a space, so "1200" shows as "1200 km".
        tvServiceMile.setText(mile + " km");
    }

    //显示 服务内容
    public void showServicecontent(String content) {
        tvServicecontent.setText(content);
    }

    //显示 保养时间
    public void showServiceTime(String time) {
        tvServiceTime.setText(time);
    }

    //显示 服务站
    public void showServiceStation(String Station) {
        tvServiceStation.setText(Station);
    }

    //显示 总价格
    public void showServicePrice(String price) {
        // Prefixes the currency sign and a space: "350" shows as "¥ 350".
        tvServicePrice.setText("¥ " + price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the evaluation request with RESULT_OK and a non-null intent; a cancelled or
        // empty return changes nothing.
        if (requestCode == evaluationRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    isEvaluateStatusChange = true;
                    showEvaluateBtnViewVisible(false);
                    // With evaluate gone, the bar would be empty if the report button is also
                    // gone, so it is hidden too.
                    if (btnViewReports.getVisibility() == View.GONE) {
                        showBottomBtnVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the result is set before finishing, as with the title bar's
        // back button; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackNotify();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public int getContentViewId() {
        return R.layout.maintain_record_detail_alayout;
    }

    /**
     * 处理回退通知
     */
    private void handleBackNotify() {
        // Without an evaluation change no result is set and the default result stays. The extra
        // holds the flag as the string "true".
        if (isEvaluateStatusChange) {
            Intent data = new Intent();
            data.putExtra("result", isEvaluateStatusChange + "");
            this.setResult(Activity.RESULT_OK, data);
        }
    }

    /***
     * 错误提示框
     */
    public void showErrorDialog(String content) {
        // One dialog is created lazily and reused on later errors; each call replaces its listener
        // and text.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Retry asks the presenter to load the record again; a further failure comes back
                // here and reuses the same dialog.
                maintainRecordDetailPresenter.getMaintainRecordDetailData();
            }
        });
        commonDialog.setContentStr(content);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        maintainRecordDetailPresenter.onDestory();
    }
}
