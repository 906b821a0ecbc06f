/*
 * Shows the booking screen for choosing a date and a time slot for a shop visit. ButterKnife binds
 * the title bar, finish button and two lists, and onCreate asks the presenter for service dates.
 * The public methods draw what the presenter gets back: initDateAdapter builds the horizontal date
 * strip, initTimeView and refreshTimeView fill the three-column slot grid, showNoDataView hides
 * the controls, and showErrorDialog offers cancel or retry. Taps on dates, slots and the finish
 * button are handed back to the presenter. The presenter receives this activity, so it can call
 * these methods.
 */
package com.qualatra.ora.view.serve.reservation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceDateBean;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceTimeBean;
import com.qualatra.ora.presenter.reservation.ReservationTimePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * 预约进店-预约时间
 */
public class ReservationTimeToShopActivity extends BaseActivity {

    @BindView(R.id.custom_title_reservation_timetoshop)
    CustomTitleView customTitleReservationTimetoshop;
    @BindView(R.id.btn_reservation_timetoshop)
    Button btnReservationTimetoshop;
    @BindView(R.id.rcy_reservation_timetoshop_date)
    RecyclerView rcyReservationTimetoshopDate;
    @BindView(R.id.rcy_reservation_timetoshop_time)
    RecyclerView rcyReservationTimetoshopTime;
    /**
     * Created on the first error and then reused, so repeated failures reuse a single dialog
     * instead of creating new ones.
     */
    private CommonDialog commonDialog;

    /**
     * The adapters are created in initDateAdapter and initTimeView; timeAdapter stays null until a
     * non-empty slot list arrives, which refreshTimeView relies on.
     */
    private ReservationTimePresenter reservationTimePresenter;
    private ReservationTimeToShopDateAdapter dateAdapter;
    private ReservationTimeToShopTimeAdapter timeAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_reservation_timetoshop_alayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds the bound views in the window's decor view, so this must run after
        // super.onCreate has the layout in place; a missing required view makes it throw.
        ButterKnife.bind(this);

        customTitleReservationTimetoshop.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReservationTimeToShopActivity.this.finish();
            }
        });

        // The presenter gets this activity before getServiceDate, so the presenter has the view it
        // will report results to.
        reservationTimePresenter = new ReservationTimePresenter(this);
        reservationTimePresenter.getServiceDate();
    }

    @OnClick(R.id.btn_reservation_timetoshop)
    public void onViewClicked() {
        // The finish button only delegates; the chosen date and slot are tracked through the
        // onDateClick and onTimeClick calls.
        reservationTimePresenter.onFinishClick();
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
        super.onDestroy();
    }

    /**
     * Shows msg in a modal dialog with cancel and retry buttons; cancel closes the screen, and
     * retry asks the presenter for the service dates again.
     */
    public void showErrorDialog(String msg){
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        // Touching outside and the back key cannot dismiss it, so the user must choose cancel or
        // retry.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                ReservationTimeToShopActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                reservationTimePresenter.getServiceDate();
            }
        });
        commonDialog.setContentStr(msg);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    /**
     * Builds a horizontal list of dates and highlights the first one; a date tap moves the
     * highlight and sends the position and the bean's date string to the presenter.
     */
    public void initDateAdapter(List<ReservationServiceDateBean> serviceDateList){
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReservationTimeToShopActivity.this);
        // 设置滑动方向
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        // 设置布局管理器
        rcyReservationTimetoshopDate.setLayoutManager(layoutManager);
        // 设置适配器
        dateAdapter = new ReservationTimeToShopDateAdapter(ReservationTimeToShopActivity.this, serviceDateList);
        rcyReservationTimetoshopDate.setAdapter(dateAdapter);
        // Selecting index 0 highlights the first date without a tap, which assumes serviceDateList
        // is not empty.
        dateAdapter.setSelectPostion(0);
        dateAdapter.setOnItemClickListener(new ReservationTimeToShopDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ReservationServiceDateBean vo) {
                dateAdapter.setSelectPostion(position);
                reservationTimePresenter.onDateClick(position, vo.getDate());
            }
        });
    }

    /**
     * Sets up a three-column grid; the time adapter's span lookup lets header and footer rows fill
     * all three columns.
     */
    public void initTimeView(List<ReservationServiceTimeBean> scheduleDate) {
        GridLayoutManager managerRight = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rcyReservationTimetoshopTime.setLayoutManager(managerRight);
        rcyReservationTimetoshopTime.setHasFixedSize(true);

        // A null or empty list creates no adapter, so an existing adapter and its data stay in
        // place; the listener is then set again on whatever adapter exists.
        if (scheduleDate != null && scheduleDate.size() > 0) {
            timeAdapter = new ReservationTimeToShopTimeAdapter(ReservationTimeToShopActivity.this, scheduleDate);
            rcyReservationTimetoshopTime.setAdapter(timeAdapter);
        }

        if (timeAdapter != null) {
            timeAdapter.setOnItemClickListener(new ReservationTimeToShopTimeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ReservationServiceTimeBean vo) {
                    // Highlights by adapter position, which counts header rows, and passes that
                    // same position and the bean to the presenter.
                    timeAdapter.setSelectPostion(position);
                    reservationTimePresenter.onTimeClick(position, vo);
                }
            });
        }

    }

    /**
     * true hides the finish button and both lists; false shows all three again.
     */
    public void showNoDataView(boolean isShowNoContent) {
        if (isShowNoContent) {// 无数据
            btnReservationTimetoshop.setVisibility(View.GONE);
            rcyReservationTimetoshopDate.setVisibility(View.GONE);
            rcyReservationTimetoshopTime.setVisibility(View.GONE);
        } else {// 有数据
            btnReservationTimetoshop.setVisibility(View.VISIBLE);
            rcyReservationTimetoshopDate.setVisibility(View.VISIBLE);
            rcyReservationTimetoshopTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the slots and clears the selection in the existing adapter; this does nothing if
     * initTimeView never got a non-empty list.
     */
    public void refreshTimeView(List<ReservationServiceTimeBean> scheduleDate) {
        if (timeAdapter != null) {
            timeAdapter.setData(scheduleDate);
        }
    }
}
