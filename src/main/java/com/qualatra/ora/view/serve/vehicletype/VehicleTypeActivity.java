/*
 * Shows a list of vehicle types and returns the one tapped to the caller. newIntent packs a
 * request type and the current car type. onCreate passes both to an SSOVehicleTypePresenter that
 * holds a reference to this activity. The public methods fill the list, preselect a row and show a
 * blocking retry dialog. A tap highlights the row, sets RESULT_OK with the name and finishes, and
 * onDestroy releases the presenter and any open dialog.
 */
package com.qualatra.ora.view.serve.vehicletype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleTypeBean;
import com.qualatra.ora.presenter.vehicletype.SSOVehicleTypePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * Description: 车辆切换列表
 */
public class VehicleTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The picked vehicle comes back only through setResult, so callers need to start this intent
     * for a result to receive "carTypeName".
     */
    public static Intent newIntent(Context context, String requestType, String curCarType) {
        Intent intent = new Intent(context, VehicleTypeActivity.class);
        intent.putExtra(REQUEST_TYPE_KEY, requestType);
        intent.putExtra(CUR_CAR_TYPE, curCarType);
        return intent;
    }

    public static final String REQUEST_TYPE_KEY = "requestTypeKey";
    public static final String CUR_CAR_TYPE = "curCarType";

    @BindView(R.id.custom_title_select_car)
    CustomTitleView customTitleSelectCar;

    @BindView(R.id.lv_vehicle_type)
    ListView lvVehicleType;

    private SSOVehicleTypePresenter vehicleTypePresenter;
    private VehicleTypeAdapter vehicleTypeAdapter;
    private CommonDialog commonCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        vehicleTypePresenter = new SSOVehicleTypePresenter(this);
        String requestType = getIntent().getStringExtra(REQUEST_TYPE_KEY);
        String curCarType = getIntent().getStringExtra(CUR_CAR_TYPE);
        vehicleTypePresenter.initVehicleTypeInfo(requestType, curCarType);

        customTitleSelectCar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then a dialog that is still showing is dismissed before
        // the window is torn down, so it does not leak.
        vehicleTypePresenter.onDestory();
        if (commonCustomDialog != null && commonCustomDialog.isShowing()) {
            commonCustomDialog.dismiss();
        }
        super.onDestroy();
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
    public int getContentViewId() {
        return R.layout.activity_vehicle_type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        onUmengEvent("switchVehicleType");
        // The row is highlighted right before the screen closes, so the highlight is only briefly
        // visible.
        vehicleTypeAdapter.setSlectionPosition(i);
        SSOVehicleTypeBean vehicleTypeBean = (SSOVehicleTypeBean)adapterView.getItemAtPosition(i);

        Intent intent = new Intent();
        // The caller reads the chosen name under the key "carTypeName".
        intent.putExtra("carTypeName", vehicleTypeBean.getCarTypeName());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 切换车辆数据显示
     */
    public void initVehileTypeData(List<SSOVehicleTypeBean> list){
        // A new adapter replaces any earlier one on each call. The click listener is attached only
        // here, so onItemClick can rely on vehicleTypeAdapter being set.
        vehicleTypeAdapter = new VehicleTypeAdapter(VehicleTypeActivity.this, list);
        lvVehicleType.setAdapter(vehicleTypeAdapter);
        lvVehicleType.setOnItemClickListener(VehicleTypeActivity.this);
    }

    /**
     * 设置默认车辆
     */
    public void setVehicleTypeSelection(int currentIndex){
        // Calls that arrive before the list data are ignored, because there is no adapter yet.
        if(vehicleTypeAdapter != null){
            vehicleTypeAdapter.setSlectionPosition(currentIndex);
        }
    }

    /**
     * 获取新的仪表盘信息失败，是否重试
     */
    public void showPromptDialog(String msg) {
        // One dialog instance is reused across calls; its listener, text, buttons and size are
        // reapplied every time it is shown.
        if (commonCustomDialog == null) {
            commonCustomDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        // Neither an outside touch nor the back key closes it, so only its buttons can.
        commonCustomDialog.setCanceledOnTouchOutside(false);
        commonCustomDialog.setCancelable(false);
        commonCustomDialog.show();
        commonCustomDialog
                .setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                    @Override
                    public void onRightClick() {
                        // The right button, labelled as retry, asks the presenter to fetch again;
                        // the left button adds no action of its own.
                        vehicleTypePresenter.reGetDashBoardInfo();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });

        commonCustomDialog.setContentStr(msg);
        commonCustomDialog.setDialogBtnStr("取消", "重试");
        commonCustomDialog.settingLayout(R.dimen.dimen_common_270,
                R.dimen.dimen_common_153);
    }



}
