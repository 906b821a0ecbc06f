/*
 * Shows one service station's detail: a header with name, address, distance, phone and four rating
 * scores, followed by a list of service evaluations in a RecyclerView. onCreate builds the views
 * and the ServerStationDetailAdapter with an inflated header, then creates
 * ServerStationDetailPresenter and asks it to load the station. The presenter fills the screen
 * back through the public show methods and initServiceStationDetailView. Scrolling to the end of a
 * full page asks the presenter for more evaluations, and a load error opens a dialog whose retry
 * repeats the first request. The bound fields must be filled before initView runs, since it uses
 * them directly.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.ServerEvaluteBean;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.presenter.maintainrecord.ServerStationDetailPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 车服务服务站点详情界面
 */
public class ServerStationDetailActivity extends BaseActivity {

    /**
     * Assigned by ServerStationDetailActivity_ViewBinding from the activity layout;
     * package-private so the binding can write them.
     */
    CustomTitleView customTitleView;
    LinearLayout nodataView;
    RelativeLayout evaluationLly;
    RecyclerView serverEvaluteLv; //服务评价
    Button selectServerStationBtn;//选择服务站

    /**
     * Inflated separately and handed to the adapter as its header; the TextViews below live inside
     * it, not in the activity layout.
     */
    private View headerView; //头部

    TextView stationNameTv; //服务站名称
    TextView scoreAttitudeTv; //服务态度评分
    TextView scoreEfficiencyTv; //服务效率评分
    TextView scoreSpecialityTv; //服务专业知识评分
    TextView scoreTrustdegreeTv; //服务可信度评分
    TextView stationAddressTv; //服务站地址
    TextView stationDistanceTv; //服务站距离
    TextView stationTelephoneTv; //服务站电话

    private CommonDialog commonDialog; //错误信息提示框
    private ServerStationDetailAdapter mAdapter;
    private ServerStationDetailPresenter serverStationDetailPresenter;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when a scroll
     * state changes.
     */
    private int lastVisibleItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because it creates mAdapter, which the scroll listener and the
        // presenter callbacks use.
        initView();
        // Created after the views because its callbacks write into them; the button handler reads
        // this field only when tapped.
        serverStationDetailPresenter = new ServerStationDetailPresenter(this);
        serverStationDetailPresenter.initGetStationDetail();
    }

    private void initView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        serverEvaluteLv.setLayoutManager(layoutManager);
        initHeaderView();
        serverEvaluteLv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Two adapter positions are not evaluations (a count of 2 is handled as no data),
                // so the count minus 2 is the number of evaluations. More is requested only when
                // scrolling stops on the last position and that number is a whole multiple of 20.
                // With 22 positions, 20 evaluations fill a page and trigger a load; with 27, 25 is
                // not a multiple, so the footer becomes NO_MORE_DATA. The other branches run on
                // any state change, including dragging and settling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && mAdapter.getItemCount() != 2
                        && lastVisibleItem + 1 ==  mAdapter.getItemCount()
                        && (mAdapter.getItemCount() - 2) % 20 == 0){
                    onLoadMore();
                }else if(2 == mAdapter.getItemCount()){
                    mAdapter.changeLoadStatus(ServerStationDetailAdapter.NO_DATA);
                }else{
                    mAdapter.changeLoadStatus(ServerStationDetailAdapter.NO_MORE_DATA);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the state check above sees the latest last position.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectServerStationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverStationDetailPresenter.selectStation();
            }
        });
    }

    /**
     * The two views are exclusive: one is shown and the other is removed from layout.
     */
    public void showNodataView(boolean isShow){
        if(isShow){
            nodataView.setVisibility(View.VISIBLE);
            evaluationLly.setVisibility(View.GONE);
        }else{
            nodataView.setVisibility(View.GONE);
            evaluationLly.setVisibility(View.VISIBLE);
        }
    }

    public void showSelectServerButton(boolean isShow){
        if(isShow) {
            selectServerStationBtn.setVisibility(View.VISIBLE);
        }else{
            selectServerStationBtn.setVisibility(View.GONE);
        }
    }

    public void showStationName(String stationName){
        stationNameTv.setText(stationName);
    }
    public void showStationAddress(String stationAddress){
        stationAddressTv.setText(stationAddress);
    }
    public void showStationDistance(String stationDistance){
        stationDistanceTv.setText(stationDistance);
    }
    public void showStationTelephone(String stationTelephone){
        stationTelephoneTv.setText(stationTelephone);
    }

    /**
     * Expects response.getScore() to hold at least four comma-separated numbers, in the order
     * attitude, efficiency, speciality, trust; fewer parts make the array indexing throw.
     */
    public void initServiceStationDetailView(ServerStationDetailResponse response,List<ServerEvaluteBean> listHeaderData){
        //隐藏无服务评价view
        showNodataView(false);
        //设置评分
        String[] scoreList = response.getScore().split(",");
        scoreAttitudeTv.setText(getRoudScore(scoreList[0]) + "星");
        scoreEfficiencyTv.setText(getRoudScore(scoreList[1])+"星");
        scoreSpecialityTv.setText(getRoudScore(scoreList[2])+"星");
        scoreTrustdegreeTv.setText(getRoudScore(scoreList[3])+"星");

        // initHeaderView has already set mAdapter in onCreate, so this normally takes the second
        // branch, which swaps the list and keeps the header. The first branch builds an adapter
        // without a header.
        if(mAdapter == null){
            mAdapter = new ServerStationDetailAdapter(ServerStationDetailActivity.this,listHeaderData);
            serverEvaluteLv.setAdapter(mAdapter);
        }else{
            mAdapter.changeList(listHeaderData);
            mAdapter.notifyDataSetChanged();
        }

        response.getServiceEvaluate().size();
    }

    public void showNoEvaluateView(){
        showNodataView(false);//服务站详情暂无评价，取消加载更多
        mAdapter.changeLoadStatus(ServerStationDetailAdapter.NO_DATA);
    }

    /**
     * Rounds to one decimal with DecimalFormat's default half-even rounding: "4" becomes "4.0" and
     * "3.67" becomes "3.7". A non-numeric string makes Double.valueOf throw NumberFormatException.
     */
    private String getRoudScore(String normalScore){
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        return df.format(Double.valueOf(normalScore));
    }

    /**
     * Called from the scroll listener when the end of a full page is reached; the presenter
     * fetches the next page.
     */
    public void onLoadMore() {
        serverStationDetailPresenter.onLoadMore();
    }

    /**
     * 显示错误信息提示框
     * @param Str
     */
    public void showErrorDialog(String Str) {
        // On error, the no-data view replaces the evaluation area behind the dialog.
        showNodataView(true);
        // The dialog is created once and reused, so repeated errors do not stack dialogs.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(ServerStationDetailActivity.this, R.style.ActionSheetDialogStyle);
        }
        // Neither the back key nor an outside touch closes it, so the user must choose cancel or
        // retry.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        // The listener is set again on each call, replacing the previous one.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                //退出当前页面
                finish();
            }

            // Retry repeats the same request onCreate makes.
            @Override
            public void onRightClick() {
                //重新加载
                serverStationDetailPresenter.initGetStationDetail();
            }
        });
        commonDialog.setContentStr(Str);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    public void onRefresh() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to the presenter.
        serverStationDetailPresenter.onDestory();
    }

    @Override
    public int getContentViewId() {
        // Layout resource given to BaseActivity; the bound fields come from this layout.
        return R.layout.serverstation_detail_alayout;
    }

    private void initHeaderView(){
        // Inflated with a null parent, so layout attributes on the header's root element are
        // ignored until the RecyclerView lays it out.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.serverstation_detail_header,null);
        stationNameTv = headerView.findViewById(R.id.serverstation_detail_stationname_tv);
        scoreAttitudeTv = headerView.findViewById(R.id.serverstation_detail_score_attitude_tv);
        scoreEfficiencyTv = headerView.findViewById(R.id.serverstation_detail_score_efficiency_tv);
        scoreSpecialityTv = headerView.findViewById(R.id.serverstation_detail_score_speciality_tv);
        scoreTrustdegreeTv = headerView.findViewById(R.id.serverstation_detail_score_trustdegree_tv);
        stationAddressTv = headerView.findViewById(R.id.tv_address_poi_detail_view);
        stationDistanceTv = headerView.findViewById(R.id.tv_distance_poi_detail_view);
        stationTelephoneTv = headerView.findViewById(R.id.tv_telephone_poi_detail_view);

        // On the first call this creates the adapter with an empty list, so the header shows
        // before any data arrives.
        if(mAdapter == null){
            List<ServerEvaluteBean> listHeaderData = new ArrayList<ServerEvaluteBean>();
            mAdapter = new ServerStationDetailAdapter(ServerStationDetailActivity.this,listHeaderData);
            mAdapter.setHeaderView(headerView);
            serverEvaluteLv.setAdapter(mAdapter);
        }else{
            mAdapter.setHeaderView(headerView);
            mAdapter.notifyDataSetChanged();
        }
    }
}
