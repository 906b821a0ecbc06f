/*
 * Shows reservation service stations on a map with a draggable list, where the user can select a
 * station, call it or open its details. A ReservationStationPresenter, given this activity at
 * construction, receives the map view and is asked for station data in onCreate. Lifecycle events
 * and activity results are forwarded to it. The public methods fill the list, set the city title,
 * move the selection, show an error dialog or launch the detail screen. List clicks become
 * selection, dial-dialog and navigation calls.
 */
package com.qualatra.ora.view.serve.reservation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationDealaeListBean;
import com.qualatra.ora.presenter.reservation.ReservationStationPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RescuePhoneDialog;
import com.qualatra.ora.view.message.detail.DragLayout;

import java.util.List;

public class ReservationStationActivity extends BaseActivity {
    ImageButton ibTitleReservationServiceproviderBack;
    TextView tvTitleReservationServiceproviderRight;
    MainMapView mapReservationServiceprovider;
    ListView lvReservationServiceprovider;
    DragLayout dlReservationServiceprovider;
    private ReservationStationPresenter reservationPresenter;
    private CommonDialog commonDialog;
    private ReservationStationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields; it must come before the map margin and drag calls below, which
        // use them.
        ButterKnife.bind(this);
        mapReservationServiceprovider.setLayoutMarginTop(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_common_10));
        // The presenter must exist before setMapViewListener and getServerStationInfo are called
        // on it below.
        reservationPresenter = new ReservationStationPresenter(this);
        setDragStatusFull();//设置拉伸全屏
        reservationPresenter.setMapViewListener(mapReservationServiceprovider);
        reservationPresenter.getServerStationInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded after super, keeping the presenter in step with the
        // activity's lifecycle.
        reservationPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        reservationPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reservationPresenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is handled only with result code 1, not RESULT_OK; request 1 comes from
        // toServerStationDetail and needs RESULT_OK. Any other pair is ignored.
        if (requestCode == 0 && resultCode == 1) {
            reservationPresenter.onActivityResult(resultCode, data);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reservationPresenter.onSelectStationResult(resultCode, data);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_reservation_serviceprovider_alayout;
    }

    public void onClick(View view) {
        // Adds a time-based double-tap check on top of the binding's debounce.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_title_reservation_serviceprovider_back:
                finish();
                break;
            case R.id.tv_title_reservation_serviceprovider_right:
                reservationPresenter.onRightCityClick();
                break;
            default:
                break;
        }
    }

    public void setDragStatusFull() {
        dlReservationServiceprovider.fullOpen();
    }

    public void setRightCityName(String cityName) {
        if (!StringUtils.isEmpty(cityName)) {
            tvTitleReservationServiceproviderRight.setText(cityName);
        }
    }

    /**
     * Always scrolls. With flag true it also marks postion as selected and redraws the list, which
     * needs adapter to have been set by initStationView first.
     */
    public void setListViewSelection(int postion, boolean flag) {
        lvReservationServiceprovider.smoothScrollToPosition(postion);
        if (flag) {
            adapter.setSelectPostion(postion);
            adapter.notifyDataSetChanged();
        }
    }

    public void initStationView(List<ReservationDealaeListBean> listBeans, int pos) {
        // Each call builds a new adapter over listBeans, replacing any earlier one, so
        // setListViewSelection below finds a non-null adapter.
        adapter = new ReservationStationAdapter(this, listBeans);
        lvReservationServiceprovider.setAdapter(adapter);

        setListViewSelection(pos, true);
        lvReservationServiceprovider.smoothScrollToPosition(pos);

        adapter.setOnStationItemClick(new ReservationStationAdapter.OnStationItemClick() {
            @Override
            public void onTelClick(final String telephone) {
                // A null or empty number does nothing; otherwise a non-cancellable dialog asks for
                // confirmation before dialing.
                if (!StringUtils.isEmpty(telephone)) {
                    RescuePhoneDialog dialog = new RescuePhoneDialog(mContext,
                            R.style.ActionSheetDialogStyle, 3);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setOnRescuePhoneListener(new RescuePhoneDialog.OnRescuePhoneListener() {
                        @Override
                        public void onRescuePhone() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + telephone);
                            intent.setData(uri);
                            // ACTION_CALL needs CALL_PHONE; if it is not granted, the confirm tap
                            // returns without dialing and without asking for the permission.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    dialog.show();
                    dialog.setPhone(telephone);
                }
            }

            @Override
            public void onItemClick(int pos) {
                // Marks the row as selected, updates the map point for it and opens the detail
                // screen, all keyed by the list index.
                adapter.setSelectPostion(pos);
                reservationPresenter.changPoiStatus(pos);
                reservationPresenter.toServerStationDetail(pos);
            }
        });
    }

    public void showErrorDialog(String errorContent) {
        // One dialog instance is reused across errors; each call resets its text, buttons and
        // size.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        // The left button closes the screen and the right button runs the station load again.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                reservationPresenter.getServerStationInfo();
            }
        });
        commonDialog.setContentStr(errorContent);
        commonDialog.setDialogBtnStr("取消", "重试");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    public void toServerStationDetail(Intent intent) {
        // Request code 1 ties this launch to the RESULT_OK branch in onActivityResult.
        startActivityForResult(intent, 1);
    }
}
