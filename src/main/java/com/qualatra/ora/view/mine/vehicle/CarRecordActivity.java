/*
 * Shows the current vehicle's record list in a pull-to-refresh list that can be filtered by owner.
 * CarRecordPresenter fetches the data and calls back into showShareListView, setOnLoadEnable,
 * onStopRefresh and showPromptDialog. Every request carries a type string: "2" for all records,
 * "0" for own and "1" for others. The list's pull callbacks and the filter dialog both start new
 * requests through the presenter, and the retry dialog replays the last request.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.model.mine.carrecord.RecordBean;
import com.qualatra.ora.presenter.mine.CarRecordPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.pulltorefreshandloadview.XListView;

import java.util.List;

/**
 * 爱车记录
 */

public class CarRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * These five fields are filled by CarRecordActivity_ViewBinding and are null until
     * ButterKnife.bind runs.
     */
    CustomTitleView customTitle;
    LinearLayout llyCarRecordNodata;
    XListView xlvCarRecordData;
    TextView dropdownlistShareViewStatusTv;
    RelativeLayout dropdownlistRecordViewRl;
    private CarRecordPresenter carRecordPresenter;
    private CarRecordAdapter carRecordAdapter;
    private CommonDialog commonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView and before any presenter callback, because both read the bound
        // fields.
        ButterKnife.bind(this);
        carRecordPresenter = new CarRecordPresenter(this);
        // The first load asks for type "2", the same type the "全部" (all) entry of the filter
        // sends.
        carRecordPresenter.initRequest("2");

        initView();
    }

    private void initView() {
        customTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down refresh is on, but loading does not start automatically at the end of the
        // list; onRefresh and onLoadMore below receive the pull events.
        xlvCarRecordData.setPullRefreshEnable(true);
        xlvCarRecordData.setXListViewListener(this);
        xlvCarRecordData.setAutoLoadEnable(false);

        //listview样式 无分割线 无间距
        xlvCarRecordData.setHeaderDividersEnabled(false);
        xlvCarRecordData.setFooterDividersEnabled(false);
        xlvCarRecordData.setDividerHeight(0);
        //设置上拉下拉样式
        xlvCarRecordData.setNormalPrompt("下拉加载上一页", "上拉加载下一页");
        //适配器与数据
        carRecordAdapter = new CarRecordAdapter(this);
        xlvCarRecordData.setAdapter(carRecordAdapter);

        //默认不让加载下一页的数据
        setOnLoadEnable(false);
        // The owner filter is offered only when the current vehicle's ownership is "0"; for any
        // other value the row is hidden, so the type stays at "2" apart from refreshes.
        if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())){
            dropdownlistRecordViewRl.setVisibility(View.VISIBLE);
        }else {
            dropdownlistRecordViewRl.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the filter row through the ViewBinding class; taps on any other id are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.dropdownlist_record_view_rl) {
            showRadiusList();

        }
    }

    private void showRadiusList() {
        WheelDialog radiusDialog = new WheelDialog(this, R.style.ActionSheetDialogStyle);
        radiusDialog.setLoopViewExtra("");
        String[] districtArray = new String[]{"全部", "自己", "他人"};
        // The text currently shown on the filter row is passed in, so the wheel can start on the
        // matching entry.
        radiusDialog.initData(districtArray, dropdownlistShareViewStatusTv.getText().toString());
        radiusDialog.setOnWheelDialogSelectListener(new WheelDialog.OnWheelDialogSelectListener() {
            @Override
            public void onSelect(String label, int index) {
                dropdownlistShareViewStatusTv.setText(label);
                // Maps the wheel position to a request type: index 0 becomes "2", and index 1 or 2
                // becomes index minus one. For example, picking "他人" (others) at index 2 sends
                // "1".
                if (index == 0) {
                    carRecordPresenter.initRequest("2");
                } else if(index > 0) {
                    carRecordPresenter.initRequest(index-1 + "");
                }
            }
        });
        radiusDialog.show();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_car_record;
    }

    /**
     * 加载更多控制
     *
     * @param isHasLoadMore
     */
    public void setOnLoadEnable(boolean isHasLoadMore) {
        if (isHasLoadMore) {
            xlvCarRecordData.showFooter();
            xlvCarRecordData.setPullLoadEnable(true);
        } else {
            xlvCarRecordData.hideFooter();
            xlvCarRecordData.setPullLoadEnable(false);
        }
    }

    /**
     * 请求完成，停止刷新
     */
    public void onStopRefresh() {
        // Both animations are stopped, because the same request path serves refresh and load-more.
        xlvCarRecordData.stopLoadMore();
        xlvCarRecordData.stopRefresh();
    }

    /**
     * 展示刷新列表
     *
     * @param listData
     * @param isRefresh
     */
    public void showShareListView(List<RecordBean> listData, boolean isRefresh) {
        // A null or empty list replaces the list with the no-data view, even on load-more.
        if (null != listData && listData.size() > 0) {
            llyCarRecordNodata.setVisibility(View.GONE);
            xlvCarRecordData.setVisibility(View.VISIBLE);
            carRecordAdapter.setData(listData);
            if (isRefresh)
                xlvCarRecordData.post(new Runnable() {
                    @Override
                    public void run() {
                        xlvCarRecordData.setSelection(0);
                    }
                });
        } else {
            llyCarRecordNodata.setVisibility(View.VISIBLE);
            xlvCarRecordData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showPromptDialog(String info) {
        // The dialog is created once and reused; the settings that follow are reapplied on every
        // call.
        if (commonDialog == null)
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        // Setting the listener again replaces the previous one, so only one retry action is ever
        // attached.
        commonDialog
                .setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

                    @Override
                    public void onRightClick() {
                        // Retrying goes through the presenter's own reload, not through a fresh
                        // initRequest.
                        carRecordPresenter.onReLoadRequest();

                    }

                    @Override
                    public void onLeftClick() {
                    }
                });

        commonDialog.setContentStr(info);
        commonDialog.setDialogBtnStr("取消", "重试");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull-down refresh reloads from the first page using the type the presenter last
        // stored, so the chosen filter is kept.
        carRecordPresenter.initRequest(carRecordPresenter.getType());
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void onLoadMore() {
        carRecordPresenter.onLoadMore();
    }
}
