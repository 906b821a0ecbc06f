/*
 * Shows the current vehicle's electronic fences in a pull-to-refresh list and sends every user
 * action on that list to ElecfencePresenter. Lists arrive through refreshElecfenceListUi, which
 * builds the ElecfenceAdapter on its first call and swaps in the new list on later calls.
 * refreshCreateBtn then rewrites the remaining-quota text from the adapter count. Item taps,
 * switch taps and long presses come back through adapter listeners and go to the presenter. The
 * create button, wired by the view binding, opens the fence editor only while the adapter reports
 * fewer than four rows. Views must be bound in onCreate before any method here touches them.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.listener.elecfence.ElecfenceView;
import com.qualatra.ora.presenter.elecfence.ElecfencePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.message.type.MessageTypeActivity;
import com.qualatra.ora.view.serve.elecfence.wieget.MyUltimateRefreshView;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.TraditionHeaderAdapter;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.sak.ultilviewlib.interfaces.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ElecfenceActivity extends BaseActivity implements ElecfenceView {
    RecyclerView mRecyclerView;
    CustomTitleView customTitleView;
    MyUltimateRefreshView ultimateRefreshView;
    LinearLayout newcreate;
    TextView numberTv;
    ImageView ivNull;
    /**
     * Last list handed to refreshElecfenceListUi; refreshCreateBtn reads it to tell an empty list
     * from a filled one.
     */
    private List<TSPElecfenceBean> datas;
    private LinearLayoutManager manager;
    private ElecfencePresenter elecfencePresenter;
    private ElecfenceAdapter mAdapter;
    private Intent intent;
    /**
     * VIN read once in onCreate and never updated afterwards; notifyLoadData compares the current
     * AppConfig VIN against it.
     */
    private String vin;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because setRefresh and updateMessageView below use the bound
        // views.
        unbinder = ButterKnife.bind(this);
        elecfencePresenter = new ElecfencePresenter(this, this);
        vin = AppConfig.getInstance().getVin();
        initData();
        setRefresh();
        updateMessageView();
    }

    /**
     * Reads the stored list before asking for the remote one. The listeners in between are
     * attached only if mAdapter already exists at that moment, that is only if
     * refreshElecfenceListUi has already run.
     */
    private void initData() {
        elecfencePresenter.loadElecfenceListByDataBase();
        setElecfenceListListener();
        elecfencePresenter.loadElecfenceList();
    }

    /**
     * Called from onResume, so both title callbacks are set again on every resume; the right
     * button logs a usage event and then opens MessageTypeActivity.
     */
    private void initTitle() {
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitleView.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "useMessageCenter");
                Intent intent = new Intent(ElecfenceActivity.this, MessageTypeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 通知刷新数据
     */
    public void notifyLoadData() {
        // Reloads from the server only when the VIN in AppConfig differs from the one captured in
        // onCreate; for the same vehicle nothing is loaded.
        if (!AppConfig.getInstance().getVin().equals(vin)) {
            elecfencePresenter.loadElecfenceList();
        }
    }

    public void setRefresh() {
        // A pull on the header calls loadElecfenceList; stopRefresh is the view method that ends
        // this header refresh.
        ultimateRefreshView.setBaseHeaderAdapter(new TraditionHeaderAdapter(this));
        ultimateRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(UltimateRefreshView view) {
                elecfencePresenter.loadElecfenceList();
            }
        });
    }

    /**
     * Does nothing while mAdapter is null, so no click, switch or long-press listener exists until
     * an adapter has been built.
     */
    public void setElecfenceListListener() {
        if (mAdapter != null) {
            mAdapter.setOnRCVItemClickListener(new ElecfenceAdapter.OnRCVItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //查看(编辑)电子围栏
                    TSPElecfenceBean elecfenceBean = mAdapter.getItem(position);
                    elecfencePresenter.jumpToElecfenInfo(elecfenceBean);
                }
            });
            mAdapter.setOnCheckedClickListener(new ElecfenceAdapter.OnCheckedClickListener() {

                @Override
                public void onCheckedClick(int position) {
                    //开关电子围栏 关闭电子围栏
                    elecfencePresenter.onCheckedClickElecfence(position);
                }
            });
            mAdapter.setOnRCVItemLongClickListener(new ElecfenceAdapter.onRCVItemLongClickListener() {
                @Override
                public void onItemLongClick(final int position) {
                    //显示删除对话框
                    CommonDialog commonDialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
                    commonDialog.setCanceledOnTouchOutside(false);
                    commonDialog.setCancelable(false);
                    commonDialog.show();
                    commonDialog.setOnDialogCommonClickListener(new CommonDialog
                            .OnDialogCommonClickListener() {
                        @Override
                        public void onRightClick() {
                            // position is the adapter position; getItemIdString maps it to
                            // datas[position - 1] and returns null for the header or for empty
                            // data, and that value goes to the presenter as it is.
                            elecfencePresenter.deleteElecfenceList(mAdapter.getItemIdString(position));
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    commonDialog.setContentStr("确认删除？");
                    commonDialog.setDialogBtnStr("取消", "确定");
                    commonDialog.settingLayout(R.dimen.dimen_common_270,
                            R.dimen.dimen_common_153);
                }
            });
        }
    }

    public void toElecfence() {
        // getItemCount counts the header row, so three fences give 4 and creation is refused with
        // a toast, while an empty list gives 2 and passes.
        if (mAdapter.getItemCount() >= 4) {
            ToastUtil.showToast(this, mContext.getResources().getString(R.string.e_info_elecfencemost));
        } else {
            MobclickAgent.onEvent(mContext, "createElecFence");
            // The list is hidden while the editor opens and is made visible again in onResume.
            ultimateRefreshView.setVisibility(View.INVISIBLE);
            // null means no existing fence is handed to the presenter, unlike the item click,
            // which passes the tapped fence.
            elecfencePresenter.jumpToElecfenInfo(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the list hidden by toElecfence, rereads the stored fences after returning from
        // another screen and refreshes the quota text.
        ultimateRefreshView.setVisibility(View.VISIBLE);
        initTitle();
        elecfencePresenter.loadElecfenceListByDataBase();
        refreshCreateBtn();
        updateMessageView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void stopRefresh() {
        // Ends the header refresh started by a pull in setRefresh.
        ultimateRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void jumpToEditorElecfenceView(Bundle bundle) {
        // The bundle from the presenter becomes the extras of ElecfenceInfoActivity; the intent is
        // also kept in the intent field.
        intent = new Intent(this, ElecfenceInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after super.onDestroy; the binding's unbind throws if it has
        // already run.
        unbinder.unbind();
    }

    @Override
    public void refreshElecfenceListUi(List<TSPElecfenceBean> datas) {
        // Stored before the adapter update, so refreshCreateBtn below sees the new list.
        this.datas = datas;
        // The first delivery builds the layout manager, the divider and the adapter, adding the
        // data before setAdapter. Later deliveries only replace the adapter's list.
        if (mAdapter == null) {
            mAdapter = new ElecfenceAdapter();
            manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                    DividerItemDecoration.VERTICAL));
            mRecyclerView.setLayoutManager(manager);
            mAdapter.addData(datas);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.addData(datas);
        }
        refreshCreateBtn();
    }

    private void refreshCreateBtn() {
        // Skipped until an adapter exists. With data the count includes the header, so two fences
        // give count 3 and the text offers 4 - 3 = 1 more, while four or more rows show the
        // no-more text. With no data the number shown is 3.
        if (mAdapter != null) {
            int count = mAdapter.getItemCount();
            if (datas != null && datas.size() > 0) {
                if (count >= 4) {
                    numberTv.setText(mContext.getResources().getString(R.string.e_info_elecfencenocreate));
                } else {
                    numberTv.setText(mContext.getResources().getString(R.string.e_info_elecfencecreate) + (4 - count) + mContext.getResources().getString(R.string.e_info_elecfencecreatecount));
                }
            } else {
                numberTv.setText(mContext.getResources().getString(R.string.e_info_elecfencecreate) + "3" + mContext.getResources().getString(R.string.e_info_elecfencecreatecount));
            }
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only events whose type equals 261 refresh the title icon; every other BaseEvent is
        // ignored here.
        if (event.getEventType() == 261) {
            updateMessageView();
        }
    }

    public void updateMessageView() {
        // Lets the title view redraw its right icon with the activity context; this runs from
        // onCreate, onResume and the event handler.
        customTitleView.setIbRightIcon(mContext);
    }

    @Override
    public int getContentViewId() {
        // Layout that holds the ids ElecfenceActivity_ViewBinding looks up.
        return R.layout.activity_elecfence;
    }
}
