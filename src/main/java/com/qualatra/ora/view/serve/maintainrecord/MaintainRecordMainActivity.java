/*
 * Shows two swipeable tabs of a vehicle's service history: completed maintenance records on page 0
 * and reservation history on page 1, both built from the same list layout. The activity builds the
 * pager and both RecyclerViews. A MaintainRecordPresenter then fetches data and calls back
 * onRefreshMaintainRecordView, onRefreshOrderHistoryListView or showErrorDialog. Selecting a page,
 * by swipe or by tapping a title, reloads that page's list, slides the indicator and recolors the
 * titles. mCurPage records the selected page so the shared empty-state text and the result
 * handling know which list is showing. Results from the reservation, evaluation and detail screens
 * trigger reloads.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;
import com.qualatra.ora.bean.wuyouaide.OrderHistoryListBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.presenter.maintainrecord.MaintainRecordPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.serve.reservation.ReservationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修保养界面
 */

public class MaintainRecordMainActivity extends BaseActivity {

    /**
     * Assigned by the view binding during ButterKnife.bind in onCreate; null before that and after
     * unbinding.
     */
    TextView tvLeftTitleContent;
    TextView tvRightTitleContent;
    ImageView ivSelect;
    LinearLayout nodataLly;
    TextView nodataTv;
    Button btnRecord;
    ViewPager mViewPager;

    private MaintainRecordRecyclerViewAdapter maintainRecordAdapter;
    private OrderHistoryRecyclerViewAdapter orderHistoryAdapter;

    /**
     * Two inflations of the same page layout, one per tab; each holds its own RecyclerView under
     * the same id.
     */
    private View maintainRecordView,orderHistoryView;

    private List<View> listViews;//ViewPager内容列表

    /**
     * Reassigned in initList, so only the last LayoutManager created stays referenced here.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private  MaintainRecordPresenter maintainRecordPresenter= null;

    /**
     * Page last passed to setTitleSelectView, read by showNoDataView and onActivityResult.
     */
    private int mCurPage = 0;
    /**
     * Page the indicator currently sits on, used as the start of the next slide animation.
     */
    private int currIndex = 0;
    /**
     * Width of the left title, measured lazily on the first tab switch because a view reports 0
     * width before layout.
     */
    private int textViewW = 0;

    /**
     * Request codes told apart in onActivityResult; the reservation screen uses 0.
     */
    private int evaluateRequestCode = 1111;
    private int reportdetailRequestCode = 1112;
    private RecyclerView maintainRecyclerView,orderhistoryRecyclerView;
    private CommonDialog commonDialog;
    private Resources resources;


    @Override
    public int getContentViewId() {
        return R.layout.maintain_record_main_alayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the bound pager.
        ButterKnife.bind(this);
        resources = this.getResources();
        initView();
        initViewPager();
        // The presenter is created only after the pager is set up. Page 0 is already current, so
        // its list is loaded directly here rather than through onPageSelected.
        maintainRecordPresenter = new MaintainRecordPresenter(this);
        maintainRecordPresenter.getMaintainRecordListData();
    }

    private void initView() {
        mViewPager.setOffscreenPageLimit(0);
    }

    /**
     * 初始化ViewPager控件
     */
    private void initViewPager() {
        listViews = new ArrayList<>();

        LayoutInflater inflater = this.getLayoutInflater();
        // Root is null, so each page gets its parent when the pager adapter adds it.
        maintainRecordView = inflater.inflate(R.layout.maintain_record_list_vlayout, null);
        orderHistoryView = inflater.inflate(R.layout.maintain_record_list_vlayout, null);

        listViews.add(maintainRecordView);
        listViews.add(orderHistoryView);
        mViewPager.setAdapter(new MaintainRecordPagerAdapter(listViews));
        // Runs before the page listener is set, so it triggers no reload while the presenter is
        // still null.
        mViewPager.setCurrentItem(0);//显示第一页
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleSelectView(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        initList();
    }

    /**
     * 选项卡切换
     *
     * @param page index
     */
    private void setTitleSelectView(int page) {
        // Stored first so showNoDataView, run when the new data arrives, picks the text for this
        // page.
        mCurPage = page;
        if (page == 0) {
            maintainRecordPresenter.getMaintainRecordListData();
        } else {
            maintainRecordPresenter.getOrderHistoryListData();
        }
        // Width is read once and cached; later switches reuse it.
        if (textViewW == 0) {
            textViewW = tvLeftTitleContent.getWidth();
        }
        TranslateAnimation anim = null;

        // Page 1 slides to the right title's actual left edge, while page 0 slides back to
        // textViewW * 0 = 0. For example, with a 180px left title, going from page 1 to page 0
        // animates from 180 * 1 = 180 to 0.
        if (page == 1) {
            anim = new TranslateAnimation(textViewW * currIndex, tvRightTitleContent.getLeft(), 0, 0);
        } else {
            anim = new TranslateAnimation(textViewW * currIndex, textViewW * page, 0, 0);
        }
        // Updated only after the animation is built, because its start position uses the old
        // index.
        currIndex = page;
        anim.setFillAfter(true);//True:图片停在动画结束位置
        anim.setDuration(300);
        ivSelect.startAnimation(anim);

        // The selected title is green and opaque; the other is black at half alpha.
        if (page == 0) {
            tvLeftTitleContent.setTextColor(resources.getColor(R.color.bg_green));
            tvLeftTitleContent.setAlpha(1);
            tvRightTitleContent.setTextColor(resources.getColor(R.color.text_color_black));
            tvRightTitleContent.setAlpha(Float.valueOf("0.5"));
        } else {
            tvLeftTitleContent.setTextColor(resources.getColor(R.color.text_color_black));
            tvLeftTitleContent.setAlpha(Float.valueOf("0.5"));
            tvRightTitleContent.setTextColor(resources.getColor(R.color.bg_green));
            tvRightTitleContent.setAlpha(1);
        }
    }

    private void initList() {
        // Both pages share one layout, so the same id is looked up in each page's root to get two
        // distinct lists.
        maintainRecyclerView = maintainRecordView.findViewById(R.id.rcv_maintain_record_list);
        orderhistoryRecyclerView = orderHistoryView.findViewById(R.id.rcv_maintain_record_list);

        orderHistoryAdapter = new OrderHistoryRecyclerViewAdapter(this);
        // A LayoutManager can serve only one RecyclerView, so a fresh one is built for each list.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        orderhistoryRecyclerView.setLayoutManager(mLayoutManager);
        orderhistoryRecyclerView.setAdapter(orderHistoryAdapter);
        orderhistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());

        maintainRecordAdapter = new MaintainRecordRecyclerViewAdapter(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        maintainRecyclerView.setLayoutManager(mLayoutManager);
        maintainRecyclerView.setAdapter(maintainRecordAdapter);
        maintainRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Listeners are attached last, once both adapters exist.
        initAdapterListener();
    }


    /**
     * 初始化adpter的点击事件
     */
    private void initAdapterListener() {
        maintainRecordAdapter.setOnItemClickListener(new MaintainRecordRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MaintainRecordBean item) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("MaintainRecordBean", item);
                intent.setClass(MaintainRecordMainActivity.this, MaintainRecordDetailActivity.class);
                intent.putExtras(bundle);
                // The detail screen returns under reportdetailRequestCode, and onActivityResult
                // reloads only on RESULT_OK with data.
                startActivityForResult(intent, reportdetailRequestCode);
            }
            @Override
            public void onViewReportsClick(View view, int position, MaintainRecordBean item) {
                Intent intent = new Intent(MaintainRecordMainActivity.this, DetectionReportActivity.class);
                intent.putExtra("wtsNo", item.getWtsNo());
                intent.putExtra("fc", item.getFc());
                intent.putExtra("siteCode", item.getSiteCode());
                intent.putExtra("time", item.getCreateService());
                startActivity(intent);
            }
            @Override
            public void onEvaluateClick(View view, int position, MaintainRecordBean item) {
                // Evaluation needs the current vehicle's brand name; with no current vehicle the
                // tap does nothing.
                VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
                if (null == vehicleBo) {
                    return;
                }
                Intent intent = new Intent(MaintainRecordMainActivity.this, MaintainRecordEvaluateInfoActivity.class);
                intent.putExtra("wtsNo", item.getWtsNo());
                intent.putExtra("fc", item.getFc());
                intent.putExtra("siteCode", item.getSiteCode());
                intent.putExtra("consumeType", item.getConsumeType());
                intent.putExtra("vtype", vehicleBo.getBrandName());
                intent.putExtra("createService", item.getCreateService());
                // Any result with data under this code reloads the maintenance list.
                startActivityForResult(intent, evaluateRequestCode);
            }
            @Override
            public void onStationClick(View view, int position, MaintainRecordBean item) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The station is opened on the map screen by handing over the record's site code
                // and name as the dealer code and name.
                bundle.putString("DealerCode", item.getSiteCode());
                bundle.putString("DealerName", item.getSiteName());
                intent.setClass(MaintainRecordMainActivity.this, MapMainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        orderHistoryAdapter.setOnItemClickListener(new OrderHistoryRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, OrderHistoryListBean item) {

            }
            @Override
            public void onStationClick(View view, int position, OrderHistoryListBean item) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Reservation entries carry dealer fields directly and pass them under the same
                // keys as maintenance records.
                bundle.putString("DealerCode", item.getDealerCode());
                bundle.putString("DealerName", item.getDealerName());
                intent.setClass(MaintainRecordMainActivity.this, MapMainActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 按钮监听
     *
     * @param v view
     */
    public void onClick(View v) {
        // A fast repeat tap reported by ClickUtil is ignored, on top of the binding's own
        // debouncing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_maintain_record_main_title_back:
                finish();
                break;
            case R.id.btn_maintain_record_main_record:
                // 进入预约界面
                Intent intent = new Intent(MaintainRecordMainActivity.this, ReservationActivity.class);
                // Request code 0 marks the reservation screen in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_maintain_record_main_title_leftcontent:
                // Changing the page fires onPageSelected, which reloads and restyles. Tapping the
                // title of the page already shown changes nothing, since ViewPager skips selecting
                // the current item.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_maintain_record_main_title_rightcontent:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void showNoDataView(int size) {
        // One empty-state overlay serves both pages. Its text follows mCurPage, the selected page,
        // rather than which list arrived.
        if (size > 0) {
            nodataLly.setVisibility(View.GONE);
        } else {
            nodataLly.setVisibility(View.VISIBLE);
            if (mCurPage == 1) {
                nodataTv.setText("暂无预约记录");
            } else {
                nodataTv.setText("暂无维保记录");
            }
        }
    }

    /**
     * 刷新维修保养列表
     *
     * @param itemList 维修保养列表
     */
    public void onRefreshMaintainRecordView(List<MaintainRecordBean> itemList) {
        // Expects a non-null list; an empty one shows the overlay and clears the rows.
        showNoDataView(itemList.size());
        maintainRecordAdapter.setData(itemList);
    }

    /**
     * 刷新预约列表
     *
     * @param itemList 预约列表
     */
    public void onRefreshOrderHistoryListView(List<OrderHistoryListBean> itemList) {
        showNoDataView(itemList.size());
        orderHistoryAdapter.setData(itemList);
    }

    /**
     * 返回值
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reservation screen signals a new booking with result code 1 and returned data.
        if (resultCode == 1 && requestCode == 0) {
            if (data != null) {
                // Switching to page 1 reloads through onPageSelected. When page 1 is already
                // showing, setCurrentItem would not fire that callback, so the list is reloaded
                // directly.
                if (mCurPage != 1) {
                    mViewPager.setCurrentItem(1);
                } else {
                    maintainRecordPresenter.getOrderHistoryListData();
                }
            }
        } else if (requestCode == evaluateRequestCode && data != null) {
            // Evaluation results reload the maintenance list whatever the result code, as long as
            // data came back.
            maintainRecordPresenter.getMaintainRecordListData();
        } else if (resultCode == RESULT_OK && requestCode == reportdetailRequestCode && data != null) {
            maintainRecordPresenter.getMaintainRecordListData();
        }
    }

    /**
     * 弹出错误通知
     *
     * @param contentStr         内容
     * @param isMaintainRecorder 是否是维保记录
     */
    public void showErrorDialog(String contentStr, final boolean isMaintainRecorder) {
        // The empty overlay is shown behind the dialog whenever a load fails.
        showNoDataView(0);
        // The dialog is created once and reused. Its listener and texts are set again on each
        // call, so the retry targets the latest failing list.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(MaintainRecordMainActivity.this, R.style.ActionSheetDialogStyle);
        }
        // Neither the back key nor an outside touch dismisses it; a button must be chosen.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                // Retry reloads whichever list failed, as given by isMaintainRecorder, not the
                // page now selected.
                if (isMaintainRecorder) {
                    maintainRecordPresenter.getMaintainRecordListData();
                } else {
                    maintainRecordPresenter.getOrderHistoryListData();
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
        commonDialog.setContentStr(contentStr);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own teardown; onCreate always sets the
        // presenter, so it is non-null here.
        maintainRecordPresenter.onDestory();
    }

}
