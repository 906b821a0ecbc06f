/*
 * Drives the service-reservation screen: it binds its views, hands data loading and submission to
 * ReservationPresenter, and offers refresh and show methods that the presenter calls to fill the
 * form. The screen switches between two panels, the commit form and the order-history list, and
 * setHistoryViewVisible keeps exactly one of them visible. Taps on form rows arrive through
 * onClick, which opens an editor activity with the row's current text and request code 1. The
 * results come back through onActivityResult and go to the presenter. One reusable error dialog
 * and at most one hint popup are kept in fields and closed in onDestroy.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.wuyouaide.ReservationHistoryListBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.presenter.reservation.ReservationPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.map.MapMainActivity;
import com.qualatra.ora.view.mine.vehicle.SettingCarNumberActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * 预约服务
 */
public class ReservationActivity extends BaseActivity {

    /**
     * UI
     */
    CustomTitleView customTitleReservation;
    /**
     * Container of the commit form. setHistoryViewVisible swaps it with
     * rllReservationOrderHistory, and refreshDiagnoseBestDealer checks its visibility before
     * showing its popup.
     */
    RelativeLayout reservationCommitInfoRll;
    Button reservationCommit;
    TextView tvFragmentServeReservationVehicleinfo;
    TextView tvFragmentServeReservationVehiclenumber;
    LinearLayout llyFragmentServeReservationVehiclenumber;
    TextView tvFragmentServeReservationVehiclemile;
    TextView tvFragmentServeReservationVehiclemileKm;
    TextView tvFragmentServeReservationUser;
    LinearLayout llyFragmentServeReservationUser;
    TextView tvFragmentServeReservationPhone;
    LinearLayout llyFragmentServeReservationPhone;
    TextView tvFragmentServeReservationServiceprovider;
    LinearLayout llyFragmentServeReservationServiceprovider;
    TextView tvFragmentServeReservationTimetoshop;
    ImageView ivFragmentServeReservationTimetoshop;
    LinearLayout llyFragmentServeReservationTimetoshop;
    TextView tvFragmentServeReservationServicecontent;
    LinearLayout llyFragmentServeReservationServicecontent;
    RelativeLayout rllReservationOrderHistory;
    Button btnReservationOrderHistoryAgainCommit;
    RecyclerView rlvReservationOrderHistory;


    /**
     * Created in onCreate; it receives the user actions and editor results and calls back into the
     * refresh and show methods below.
     */
    private ReservationPresenter reservationPresenter;
    /**
     * Hint bubble from showPopView; null until first shown, and a new instance is built each time
     * one is shown after the last was closed.
     */
    private PopupWindow popupWindow;
    private RecyclerView.LayoutManager mLayoutManager;
    private ReservationHistoryRecyclerViewAdapter reservationHistoryRecyclerViewAdapter;
    /**
     * Created on the first error and reused; its click listener is replaced on every
     * showErrorDialog call.
     */
    private CommonDialog commonDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_serve_reservation_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and wires the clickable rows to onClick through
        // ReservationActivity_ViewBinding; the fields are null before this call, so nothing may
        // touch them earlier.
        ButterKnife.bind(ReservationActivity.this);

        customTitleReservation.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter must exist before initPreThirdData runs and before any row click reaches
        // onClick.
        reservationPresenter = new ReservationPresenter(ReservationActivity.this);
        //1:init data
        reservationPresenter.initPreThirdData();
        reservationHistoryRecyclerViewAdapter = new ReservationHistoryRecyclerViewAdapter(ReservationActivity.this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlvReservationOrderHistory.setLayoutManager(mLayoutManager);
        rlvReservationOrderHistory.setAdapter(reservationHistoryRecyclerViewAdapter);
        //RecycledView移除、添加Item是有默认动画效果
        rlvReservationOrderHistory.setItemAnimator(new DefaultItemAnimator());
        rlvReservationOrderHistory.addItemDecoration(new MDLinearRvDividerDecoration(this, 1));
        reservationHistoryRecyclerViewAdapter.setOnItemClickListener(new ReservationHistoryRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //2:预约记录页面item点击事件
            }

            // Opens the map screen for the tapped record's dealer, passing its code in the
            // DealerCode extra.
            @Override
            public void onStationClick(ReservationHistoryListBean data) {
                Intent intent = new Intent(ReservationActivity.this, MapMainActivity.class);
                intent.putExtra("DealerCode", data.getDealerCode());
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

    @Override
    protected void onDestroy() {
        // The popup and dialog are closed before super.onDestroy because a window still showing
        // when the activity goes away is reported as leaked.
        hidePopUpWindow();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        super.onDestroy();
    }

    //Go historyView Visible:TRUE VISIBLE;FALSE GONE
    public void setHistoryViewVisible(boolean isVisible) {
        // Exactly one of the two panels is visible afterwards. When switching to history the popup
        // is hidden first, since it is anchored to the provider row of the form that is about to
        // disappear.
        if (isVisible) {
            hidePopUpWindow();
            rllReservationOrderHistory.setVisibility(View.VISIBLE);
            reservationCommitInfoRll.setVisibility(View.GONE);
        } else {
            rllReservationOrderHistory.setVisibility(View.GONE);
            reservationCommitInfoRll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the shared error dialog with Cancel and Retry labels; it cannot be closed by back or
     * by an outside touch, so the user must press a button. isHistoryRecord picks the retry
     * target: true asks the presenter for the order history again, false resubmits the
     * reservation. Cancel re-runs initPreThirdData only in the history case.
     */
    public void showErrorDialog(String msg, final boolean isHistoryRecord) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        // The listener is set on every call so it captures this call's isHistoryRecord rather than
        // the value from the dialog's first use.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                if (isHistoryRecord) {
                    reservationPresenter.initPreThirdData();
                }
            }

            @Override
            public void onRightClick() {
                if (isHistoryRecord) {
                    reservationPresenter.getOrderHistoryData();
                } else {
                    reservationPresenter.onAppointService();
                }
            }
        });
        commonDialog.setContentStr(msg);
        if (isHistoryRecord) {
            commonDialog.setDialogBtnStr("取消", "重试");
        } else {
            commonDialog.setDialogBtnStr("取消", "重试");
        }
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    /**
     * Switches to the history panel, then hands the records to the adapter.
     */
    public void showAppointRecordView(List<ReservationHistoryListBean> data) {
        setHistoryViewVisible(true);
        reservationHistoryRecyclerViewAdapter.setData(data);
    }

    public void refreshUserNameView(String user) {
        tvFragmentServeReservationUser.setText(user);
    }

    public void refreshUserPhoneView(String phone) {
        tvFragmentServeReservationPhone.setText(phone);
    }

    public void refreshServiceTimeView(String time, String type) {
        tvFragmentServeReservationTimetoshop.setText(time);
        // The icon next to the time shows only when type is non-empty and not "-1"; null, empty or
        // "-1" hide it.
        if (!StringUtils.isEmpty(type) && !"-1".equals(type)) {
            ivFragmentServeReservationTimetoshop.setVisibility(View.VISIBLE);
        } else {
            ivFragmentServeReservationTimetoshop.setVisibility(View.GONE);
        }
    }

    public void refreshServiceStationView(String stationName) {
        tvFragmentServeReservationServiceprovider.setText(stationName);
    }

    public void showCarSeriesView(String carSeries) {
        tvFragmentServeReservationVehicleinfo.setText(carSeries);
    }

    public void showPlatNumberView(String number) {
        tvFragmentServeReservationVehiclenumber.setText(number);
    }

    public void showMileView(String mile) {
        tvFragmentServeReservationVehiclemile.setText(mile);
        // INVISIBLE rather than GONE keeps the unit label's space, so the row does not shift when
        // a mileage arrives.
        if(StringUtils.isEmpty(mile)) {
            tvFragmentServeReservationVehiclemileKm.setVisibility(View.INVISIBLE);
        }else{
            tvFragmentServeReservationVehiclemileKm.setVisibility(View.VISIBLE);
        }
    }

    public void refreshServiceConditionView(String condition) {
        tvFragmentServeReservationServicecontent.setText(condition);
    }

    /**
     * Single entry point for the bound clickable views, called from the listeners set in
     * ReservationActivity_ViewBinding. Taps that come too close together are dropped by ClickUtil
     * before any branch runs.
     */
    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.lly_fragment_serve_reservation_vehiclenumber:
                //当前车辆为共享车时不允许进入编辑页面
                VehicleBo currentVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
                // Only a vehicle whose ownership is "0" opens the plate editor; a null current
                // vehicle or any other ownership value makes the tap do nothing.
                if(currentVehicleInfo !=null && "0".equals(currentVehicleInfo.getOwnership())){
                    Intent numberIntent = new Intent(ReservationActivity.this, SettingCarNumberActivity.class);
                    numberIntent.putExtra("carNumber", tvFragmentServeReservationVehiclenumber.getText().toString());
                    // Every editor here uses request code 1, and onActivityResult does not pass
                    // the code on, so the presenter has only resultCode and the returned Intent to
                    // tell the editors apart.
                    startActivityForResult(numberIntent, 1);
                }
                break;
            case R.id.lly_fragment_serve_reservation_user:
                Intent nameIntent = new Intent();
                // Name and phone both open ReservationUserActivity; only the extra key, userName
                // or userPhone, tells it which field is being edited.
                nameIntent.setClass(ReservationActivity.this, ReservationUserActivity.class);
                nameIntent.putExtra("userName", tvFragmentServeReservationUser.getText().toString());
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.lly_fragment_serve_reservation_phone:
                Intent phoneIntent = new Intent();
                phoneIntent.setClass(ReservationActivity.this, ReservationUserActivity.class);
                phoneIntent.putExtra("userPhone", tvFragmentServeReservationPhone.getText().toString());
                startActivityForResult(phoneIntent, 1);
                break;
            case R.id.lly_fragment_serve_reservation_serviceprovider:
                Intent stationIntent = new Intent();
                stationIntent.setClass(ReservationActivity.this, ReservationStationActivity.class);
                stationIntent.putExtra("serviceStation", tvFragmentServeReservationServiceprovider.getText().toString());
                startActivityForResult(stationIntent, 1);
                break;
            case R.id.lly_fragment_serve_reservation_timetoshop:
                // Choosing a time needs a provider first: with an empty provider row a toast asks
                // for one and the presenter is not called.
                if (StringUtils.isEmpty(tvFragmentServeReservationServiceprovider.getText().toString())) {
                    ToastUtil.showToast(ReservationActivity.this, "请先选择服务商");
                } else {
                    reservationPresenter.onOrderDateClick();
                }
                break;
            case R.id.lly_fragment_serve_reservation_servicecontent:
                Intent serviceIntent = new Intent();
                serviceIntent.setClass(ReservationActivity.this, ReservationServiceContentActivity.class);
                serviceIntent.putExtra("serviceContent", tvFragmentServeReservationServicecontent.getText().toString());
                startActivityForResult(serviceIntent, 1);
                break;
            case R.id.reservation_commit:
                // Reports the submitReservation event before handing submission to the presenter.
                onUmengEvent("submitReservation");
                reservationPresenter.onAppointService();
                break;
            case R.id.btn_reservation_orderHistory_again_commit:
                // Returns to the form and reloads its starting data for a new reservation.
                setHistoryViewVisible(false);
                reservationPresenter.initPreThirdData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not passed on; see the editor launches in onClick.
        reservationPresenter.onActivityResult(resultCode, data);
    }


    private void showPopView(View clickView, String msg) {
        // A popup already showing is kept as it is, so a second call does not replace its text.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View menuView = getLayoutInflater().inflate(R.layout.popupwindow_best_dealer, null);
        TextView tv = menuView.findViewById(R.id.maintain_bestdealer_pop_tv);
        tv.setText(msg);
        // Measuring with 0, 0, which are UNSPECIFIED specs, gives the content's natural size; the
        // popup then uses it as its fixed width and height.
        menuView.measure(0, 0);
        int[] location = new int[2];

        // The popup is not focusable and does not close on outside touches, so the rest of the
        // screen stays usable while it shows; hidePopUpWindow closes it.
        popupWindow = new PopupWindow(menuView, menuView.getMeasuredWidth(), menuView.getMeasuredHeight(), false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置是否允许在外点击使其消失，这个东西还真有用，会拦住事件嘛
        popupWindow.setOutsideTouchable(false);
        // 设置是否获得焦点，获得交点后其它地方就点击不了了啊
        popupWindow.setFocusable(false);
        //获取控件在屏幕的坐标
        clickView.getLocationOnScreen(location);
        // Right-aligns the popup with the anchor and places it just above it. For example, an
        // anchor at screen (100, 500) with width 300 and a 120x40 popup give x = 100 + (300 - 120)
        // = 280 and y = 500 - 40 = 460.
        popupWindow.showAtLocation(clickView, Gravity.NO_GRAVITY, location[0] + (clickView.getMeasuredWidth() - popupWindow.getWidth()), location[1] - popupWindow.getHeight());
    }

    public void hidePopUpWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 预约页面上方来自诊断页时上次到店和距离最近选项弹窗提示
     *
     * @param stationName
     * @param appointmentType 1:上次到店；2:距离最近；3:购车店
     */
    public void refreshDiagnoseBestDealer(String stationName, String appointmentType) {
        // Fills the provider row first, then maps appointmentType "1", "2" or "3" to its label;
        // any other value, including null, leaves the label empty.
        refreshServiceStationView(stationName);
        String typeName = "";
        if (!StringUtils.isEmpty(appointmentType) && "1".equals(appointmentType)) {
            typeName = "上次到店";
        } else if (!StringUtils.isEmpty(appointmentType) && "2".equals(appointmentType)) {
            typeName = "距离最近";
        } else if (!StringUtils.isEmpty(appointmentType) && "3".equals(appointmentType)) {
            typeName = "购车店";
        }
        // The popup is shown only while the commit form is visible, so no bubble appears over the
        // history list.
        if(reservationCommitInfoRll.getVisibility() == View.VISIBLE) {
            showPopView(tvFragmentServeReservationServiceprovider, typeName);
        }
    }
}
