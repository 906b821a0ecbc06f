/*
 * Lists a vehicle's shares in a pull-to-refresh XListView, lets the user filter them by status and
 * act on single rows, while a ShareManagerPresenter makes the requests and calls back into the
 * public methods here. onCreate creates the presenter and starts the first load before it wires
 * the adapter callbacks. Relieve and Delete go to the presenter, a row tap opens the detail screen
 * (request 1) and Modify opens the edit screen (request 0). Results from those screens either
 * reload the list with the presenter's current status or are handed to the presenter. The
 * presenter updates the UI through showShareListView, showPromptDialog, setOnLoadEnable and
 * onStopRefresh.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.presenter.mine.ShareManagerPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.elecfence.wieget.WheelDialog;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.pulltorefreshandloadview.XListView;

import java.util.List;

public class ShareManagerActivity extends BaseActivity implements XListView.IXListViewListener {

    CustomTitleView customTitleView;
    LinearLayout llyShareNodata;
    RelativeLayout dropdownlistShareViewLl;
    TextView dropdownlistShareViewStatusTv;
    XListView lvData;
    private ShareManagerPresenter shareManagerPresenter;
    private ShareListAdapter shareListAdapter;
    private CommonDialog commonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        shareManagerPresenter = new ShareManagerPresenter(this);
        // The first load uses an empty status string, which differs from the "4" sent when "all"
        // is picked in the status wheel.
        shareManagerPresenter.initRequestData("");
        shareListAdapter = new ShareListAdapter(this);
        shareListAdapter.setOnShareListItemClickListener(new ShareListAdapter.OnShareListItemClickListener() {
            @Override
            public void onItemClick(int Position, ShareBean shareBean) {
                Intent intent = new Intent(ShareManagerActivity.this, ShareCarInfoDetailActivity.class);
                intent.putExtra("shareBean", shareBean);
                ShareManagerActivity.this.startActivityForResult(intent,1);
            }

            @Override
            public void onRelieveShareClick(int Position, ShareBean shareBean) {
                shareManagerPresenter.onRelieveShare(shareBean);
            }

            @Override
            public void onModifyShareClick(int Position, ShareBean shareBean) {
                Intent intent = new Intent(ShareManagerActivity.this, ShareCarInfoActivity.class);
                intent.putExtra("shareBean", shareBean);
                ShareManagerActivity.this.startActivityForResult(intent,0);
            }

            @Override
            public void onDeleteShareClick(int Position, ShareBean shareBean) {
                shareManagerPresenter.onDeleteShare(shareBean);
            }
        });
        initTitle();
        initView();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_share_list;
    }


    public void onClick(View view) {
        // Taps that ClickUtil counts as a fast double click are dropped, so one quick double tap
        // does not open the wheel dialog twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.dropdownlist_share_view_ll) {
            showRadiusList();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result codes 10 and 11 from either child screen reload the list with the presenter's
        // current status; this check comes first, so those codes take precedence over the
        // detail-screen branch even for request 1.
        if(resultCode==10||resultCode==11){
            shareManagerPresenter.initRequestData(shareManagerPresenter.getStatus());
        }else if(requestCode==1&&resultCode==Activity.RESULT_OK){
            shareManagerPresenter.onDetailViewResult(data);
        }



    }

    private void showRadiusList() {
        WheelDialog wheelDialog = new WheelDialog(ShareManagerActivity.this, R.style.ActionSheetDialogStyle, "确定");
        wheelDialog.setLoopViewExtra("");
        wheelDialog.initData(new String[]{"全部", "已分享", "已解除", "已过期", "未生效"}, dropdownlistShareViewStatusTv.getText().toString());
        wheelDialog.setOnWheelDialogSelectListener(new WheelDialog.OnWheelDialogSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                dropdownlistShareViewStatusTv.setText(text);
                // Wheel position maps to a status code: position 0 ("all") sends "4", and position
                // k sends k-1, e.g. 2 ("released") sends "1" and 4 ("not yet effective") sends
                // "3", matching the adapter's badge codes "0" to "3".
                if(position==0){
                    shareManagerPresenter.initRequestData("4");
                }else if(position>0){
                    shareManagerPresenter.initRequestData("" + (position-1));
                }
            }
        });
        wheelDialog.show();
    }

    /**
     * 初始化标题栏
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

                // This action is reachable only when the right title text is visible, which
                // initView allows only for ownership "0".
                shareManagerPresenter.onShareConditionRequest();
            }
        });
    }

    private void initView() {

        lvData.setPullRefreshEnable(true);
        lvData.setXListViewListener(this);
        // Auto-load is off and the footer starts hidden; load-more becomes available only after
        // setOnLoadEnable(true) is called.
        lvData.setAutoLoadEnable(false);
        lvData.setHeaderDividersEnabled(false);
        lvData.setFooterDividersEnabled(false);
        lvData.setDividerHeight(0);
        lvData.setNormalPrompt("下拉加载上一页","上拉加载下一页");
        lvData.setAdapter(shareListAdapter);
        setOnLoadEnable(false);

        // The status filter and the title's right text are shown only when the current vehicle's
        // ownership is "0"; otherwise both are hidden.
        if("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())){
            dropdownlistShareViewLl.setVisibility(View.VISIBLE);
            customTitleView.setRightTextVisible(true);
        }else{
            dropdownlistShareViewLl.setVisibility(View.GONE);
            customTitleView.setRightTextVisible(false);
        }

    }



    /**
     * One CommonDialog is reused across calls and cannot be closed with back or an outside touch.
     * type picks the button labels and the confirm action: 1 retries through reGetInfo, 2 shows a
     * single acknowledgement with no action, 3 releases through relieveShareRequest, and 4
     * confirms deletion through deletShareRequest. The left-button callback is empty here.
     */
    public void showPromptDialog(String content,final int type){

        if(commonDialog==null){
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                if(type ==1){
                    shareManagerPresenter.reGetInfo();
                }else if (type ==3){
                    shareManagerPresenter.relieveShareRequest();
                }else if (type ==4){
                    shareManagerPresenter.deletShareRequest();
                }

            }

            @Override
            public void onLeftClick() {


            }
        });
        commonDialog.setContentStr(content);
        if (type ==1){
            commonDialog.setDialogBtnStr("取消","重试");
        }else  if (type ==2){
            commonDialog.setDialogBtnStr("","知道了");
        }else if (type ==3){
            commonDialog.setDialogBtnStr("取消","解除");
        }else if (type ==4){
            commonDialog.setDialogBtnStr("取消","确定");
        }
    }


    public void showShareListView(List<ShareBean> list){
        // A null or empty list shows the no-data panel and hides the list without clearing the
        // adapter, so the adapter keeps its previous rows while hidden.
        if (list != null && list.size() > 0) {
            llyShareNodata.setVisibility(View.GONE);
            lvData.setVisibility(View.VISIBLE);
            shareListAdapter.setData(list);
        } else {
            llyShareNodata.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {

        // Pull-to-refresh repeats the load with the presenter's current status filter instead of
        // resetting it.
        shareManagerPresenter.initRequestData(shareManagerPresenter.getStatus());

    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadMore() {

        shareManagerPresenter.onLoadMore();
    }

    /**
     * The footer and pull-to-load are switched together, so the footer is visible exactly when
     * loading more is enabled.
     */
    public void setOnLoadEnable(boolean enable) {
        if (enable) {
            lvData.showFooter();
            lvData.setPullLoadEnable(true);
        } else {
            lvData.hideFooter();
            lvData.setPullLoadEnable(false);
        }
    }

    /**
     * Stops both the header and the footer animation, because the caller may be ending either a
     * refresh or a load-more.
     */
    public void onStopRefresh() {
        lvData.stopRefresh();
        lvData.stopLoadMore();
    }

    /**
     * 重新获取登录信息并关闭页面
     */
    public void toRequestGetLogin() {
        // havalService comes from the base activity and may be null; the screen finishes whether
        // or not the login info request was sent.
        if(havalService!=null){
            havalService.getAppLoginInfo();
        }
        finish();
    }

    public void forceCloseControl() {
        if(havalService!=null){
            havalService.forceCloseRemoteControl();
        }
    }
}
