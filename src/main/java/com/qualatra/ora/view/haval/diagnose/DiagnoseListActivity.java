/*
 * Shows the stored diagnosis reports for the current user id and VIN, as returned by
 * DiagnoseReportTableMgr, or an empty-state image when there are none. Tapping a report groups its
 * items by check type with getDiagnoseData and opens DiagnoseDetailActivity with the groups, the
 * size count, the check time and the score. Long-pressing a report asks for confirmation, deletes
 * it and reloads the list. The size field is shared state: getDiagnoseData resets and fills it,
 * and the click handler reads it right after the call.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.diagnose.DiagnoseReportBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportTableMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.message.detail.EAlarmListAndDiagnoseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseListActivity extends BaseActivity {
    /**
     * These three views are assigned by the ButterKnife binding and stay null until bind runs.
     */
    RecyclerView recyclerViewDiagnoseList;
    ImageView ivActivityDiagnoseList;

    ImageButton ibActivityDiagnoseListBack;

    private List<DiagnoseReportBo> data;
    private DiagnoseReportTableMgr diagnoseReportTableMgr;
    private EAlarmListAndDiagnoseListAdapter adapter;
    /**
     * Number of groups that hold at least one fault entry in the most recently built detail list.
     */
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the views below are used; getContentViewId supplies the layout these
        // views come from.
        ButterKnife.bind(this);

        diagnoseReportTableMgr = new DiagnoseReportTableMgr(this);
        data = diagnoseReportTableMgr.getAllErrorDiagnoseReport(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());

        // A null or empty result skips creating the adapter entirely and shows only the image.
        if (data != null && data.size() > 0) {
            adapter = new EAlarmListAndDiagnoseListAdapter(this);
            adapter.setDiagnoseDatas(data);
            adapter.setOnRCVItemClickListener(new EAlarmListAndDiagnoseListAdapter.OnRCVItemClickListener() {
                @Override
                public void onItemClick(int position, List<DiagnoseReportItemBo> items) {
                    // Reads the current list, which is replaced after each delete, so the position
                    // refers to the list the adapter was last given.
                    DiagnoseReportBo bo = data.get(position);

                    Intent intent = new Intent(DiagnoseListActivity.this, DiagnoseDetailActivity.class);
                    ArrayList<DiagnoseDetailData> dataList = getDiagnoseData(items);
                    if (dataList != null) {
                        // size is read after getDiagnoseData has recomputed it for these items.
                        intent.putExtra("size", size);
                        intent.putExtra("data", dataList);
                        intent.putExtra("time",bo.getCheckTime());
                        intent.putExtra("score",bo.getScore());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemClick(int position) {

                }
            });
            adapter.setOnRCVItemLongClickListener(new EAlarmListAndDiagnoseListAdapter.OnRCVItemLongClickListener() {
                @Override
                public void onItemLongClick(int position, String id) {
                    showDeleteDialog(id);
                }
            });
            recyclerViewDiagnoseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerViewDiagnoseList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerViewDiagnoseList.setAdapter(adapter);

        } else {
            recyclerViewDiagnoseList.setVisibility(View.GONE);
            ivActivityDiagnoseList.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds one group per check type name in order of first appearance. Example: items (A,"x"),
     * (B,null), (A,"y"), (A,"") give A with x and y, then B with a null list, and size 1. An item
     * whose fault name is null becomes its own group with a null list and merges nothing, so a
     * later item of the same type starts a separate group.
     */
    private ArrayList<DiagnoseDetailData> getDiagnoseData(List<DiagnoseReportItemBo> items) {

        ArrayList<DiagnoseDetailData> dataList = new ArrayList<>();
        size = 0;
        // Flags items already folded into an earlier group so the outer loop skips them.
        boolean[] merged = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (merged[i]) {
                continue;
            }
            String typeName = items.get(i).getCheckItemTypeName();

            if (items.get(i).getFaultItemName() == null) {
                DiagnoseDetailData data = new DiagnoseDetailData(typeName, null);
                dataList.add(data);
            } else {
                List<DiagnoseSubData> dataSubList = new ArrayList<>();

                // A non-null but empty fault name opens the group without adding an entry.
                if (!StringUtils.isEmpty(items.get(i).getFaultItemName())){
                    DiagnoseSubData dataSub = new DiagnoseSubData();
                    dataSub.setSubItemName(items.get(i).getFaultItemName());
                    dataSub.setSubItemContent(items.get(i).getFaultItemDesc());

                    dataSubList.add(dataSub);
                    size++;
                }

                // merge later items of the same check type into this group
                for (int j = i + 1; j < items.size(); j++) {
                    if (items.get(j).getCheckItemTypeName().equals(typeName)) {

                        if (!StringUtils.isEmpty(items.get(j).getFaultItemName())){
                            // Counts the group only when it receives its first entry here, so a
                            // group counted at the outer step is not counted twice.
                            if (dataSubList.isEmpty()) {
                                size++;
                            }
                            DiagnoseSubData dataSub = new DiagnoseSubData();
                            dataSub.setSubItemName(items.get(j).getFaultItemName());
                            dataSub.setSubItemContent(items.get(j).getFaultItemDesc());
                            dataSubList.add(dataSub);
                        }
                        // Marked even when its fault name is empty, so that item is dropped
                        // instead of forming a group of its own.
                        merged[j] = true;
                    }

                }
                DiagnoseDetailData data = new DiagnoseDetailData(typeName, dataSubList);
                dataList.add(data);
            }
        }
        return dataList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 返回
     */
    public void onClick() {
        finish();
    }

    /**
     * 删除记录弹框
     *
     * @param id
     */
    private void showDeleteDialog(final String id) {
        CommonDialog mDiaLog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        mDiaLog.setCanceledOnTouchOutside(false);//触摸弹框外部区域不会消失
        // With both cancel routes disabled, the dialog closes only through its own controls.
        mDiaLog.setCancelable(false);//弹出后点击物理后退键不能退出
        mDiaLog.show();
        mDiaLog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Deletes by report id and then reloads from the table instead of editing the list
                // in place; if nothing is left, the list is hidden and the image shown.
                diagnoseReportTableMgr.deleteReport(id);
                data = diagnoseReportTableMgr.getAllErrorDiagnoseReport(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
                if (data != null && data.size() > 0) {
                    // adapter exists here because long presses can only come from the list, which
                    // is built only when reports were found.
                    adapter.setDiagnoseDatas(data);
                } else {
                    recyclerViewDiagnoseList.setVisibility(View.GONE);
                    ivActivityDiagnoseList.setVisibility(View.VISIBLE);
                }
            }
        });
        // Text and buttons are set after show, so the dialog is configured once it is already on
        // screen.
        mDiaLog.setContentStr("是否删除记录？");
        mDiaLog.setDialogBtnStr("取消","确定");

        mDiaLog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);//初始化弹框宽高值
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_diagnose_list;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
