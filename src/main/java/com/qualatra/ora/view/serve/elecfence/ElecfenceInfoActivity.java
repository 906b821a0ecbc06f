/*
 * Runs the screen for creating or editing a circular geofence on a map. ElecfenceInfoPresenter
 * receives the intent extras and the vehicle track, then calls back into this view through
 * initViewData, loadMap, addLppPoi, geoCodeResult and onMapLongClick to fill the fields and place
 * markers. The circle is drawn around the fence pin through the NIMapManager obtained in loadMap,
 * and every map call is skipped while that manager is still null. Name and radius are edited in
 * ElecfenceNameAndRadiusSettingActivity, and the values come back through onActivityResult. Saving
 * hands name, address, radius and the valid flag to the presenter.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.nimapsdk.util.MapBaseData;
import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.TSPElecfenceBean;
import com.qualatra.ora.listener.elecfence.ElecfenceInfoView;
import com.qualatra.ora.presenter.elecfence.ElecfenceInfoPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.elecfence.wieget.KeyboardChangeListener;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ElecfenceInfoActivity extends BaseActivity implements ElecfenceInfoView {
    /**
     * Marker ids for the fence pin and the vehicle pin. addPoi removes by id before adding, so
     * reusing an id replaces the earlier marker and leaves at most one of each kind on the map.
     */
    private static final String ELECFENCE_LONG_DROPPIN = "ELECFENCE_LONG_DROPPIN";
    private static final String ELECFENCE_VEHICLE_DROPPIN = "ELECFENCE_VEHICLE_DROPPIN";

    private Unbinder unbinder;

    @BindView(R.id.mapview_elecfenceinfo)
    MainMapView mainMapView;

    @BindView(R.id.tv_radius_elecfenceinfo)
    TextView tv_radius;

    @BindView(R.id.et_center_elecfenceinfo)
    TextView et_centerPoint;

    @BindView(R.id.elecfence_editor_vehicle_location_iv)
    ImageView vehicleLocationIv;

    @BindView(R.id.iv_swith)
    ImageView swithIv;

    @BindView(R.id.tv_name_elcfenceinfo)
    TextView tv_name;

    @BindView(R.id.rll_elcfenceinfo)
    RelativeLayout relativeLayout;

    @BindView(R.id.iv_elecfence_keyboard)
    ImageView ivKeyBoard;

    @BindView(R.id.rll_activity_ele_keyboard)
    RelativeLayout rllActivityEleKeyboard;

    private CustomTitleView customTitleView;

    private NIMapManager mNavMapManager = null;

    private ElecfenceInfoPresenter elecfenceInfoPresenter;

    /**
     * Whole-number radius parsed from tv_radius; drawMapCircle multiplies it by 1000 when it
     * draws.
     */
    private int radius;
    /**
     * Switch flag sent on save: "1" when on, "0" when off; isOn always holds the opposite state
     * (isOn true pairs with "0").
     */
    private String vaild = "0";
    /**
     * Last vehicle position from addLppPoi; setDraw centres on it when there is no fence pin.
     */
    private NIWGS84 lppWgs84;
    /**
     * Current fence centre pin; null until dropPin or a map long-click sets it.
     */
    private NIPoiInfo navinInfo;

    private boolean isOn = true;

    private KeyboardChangeListener keyboardChangeListener;

    /**
     * Tracks whether the keyboard panel rllActivityEleKeyboard is shown; it starts expanded.
     */
    private boolean isExpand = true;

    /**
     * Bounds stored by setRegion; setEditText sets them to min 1 and max 500.
     */
    int min;
    int max;

    @Override
    public int getContentViewId() {
        return R.layout.activity_elecfenceinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because the bound views stay null until this call and the
        // padding and initTitle below use them.
        unbinder = ButterKnife.bind(this);

        // The presenter is created before initTitle, which calls into it straight away.
        elecfenceInfoPresenter = new ElecfenceInfoPresenter(this, this);

        tv_name.setPadding(10, 0, 30, 20);
        tv_radius.setPadding(10, 0, 30, 20);

        initTitle();
        setEditText();
    }

    public void initTitle() {
        customTitleView = findViewById(R.id.custom_elecfenceinfo);
        customTitleView.setShowSetting(false);
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // intent传值
        elecfenceInfoPresenter.initElecfenceInfoData(getIntent().getExtras());

        elecfenceInfoPresenter.getVehicleLastTrack(false);

        // 右侧图标
        customTitleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = tv_name.getText().toString();
                String address = et_centerPoint.getText().toString();

                // An empty radius shows a toast and aborts the save; otherwise the text is
                // converted with StringUtils.toInt.
                if (!TextUtils.isEmpty(tv_radius.getText())) {
                    radius = StringUtils.toInt(tv_radius.getText().toString());
                } else {
                    ToastUtil.showToast(mContext, "监控半径不可为空");
                    return;
                }
                elecfenceInfoPresenter.doSaveElecfence(name, address, radius, vaild);
            }
        });

        mainMapView.setLayoutMarginTop(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_common_10));

        elecfenceInfoPresenter.setMapViewListener(mainMapView);
    }

    /**
     * Replaces any marker with the same id, then recentres on it unless the presenter reports
     * getIsEditorAndFirstLastLpp; does nothing before loadMap has set the manager.
     */
    private void addPoi(NIPoiInfo poiInfo) {
        if (mNavMapManager != null) {
            mNavMapManager.removePoi(poiInfo.getPoiId());
            mNavMapManager.addPoi(poiInfo);
            if (!elecfenceInfoPresenter.getIsEditorAndFirstLastLpp()) {
                mNavMapManager.setCenter(poiInfo.getWgs84Pos());
            }
            mNavMapManager.refreshMapView();
        }
    }

    /**
     * Redraws only when the radius text is an integer, for example "15" gives radius 15 and
     * drawCircle receives 15000. The centre is chosen from the fence pin first, then the vehicle
     * position, then MapBaseData.MAP_DEFAULT_CENTER.
     */
    private void setDraw() {
        if (tv_radius != null) {
            // This local shadows the field; the field is assigned from it below.
            String radius = tv_radius.getText().toString();
            if (StringUtils.isInteger(tv_radius.getText().toString())) {
                this.radius = Integer.parseInt(radius);
                if (mNavMapManager != null) {
                    drawMapCircle(navinInfo);

                    if ((navinInfo != null) && (navinInfo.getWgs84Pos() != null)) {
                        mNavMapManager.setCenter(navinInfo.getWgs84Pos());
                    } else if (lppWgs84 != null) {
                        mNavMapManager.setCenter(lppWgs84);
                    } else {
                        mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
                    }

                }
            }
        } else {
            // Reached only when tv_radius is null, such as after unbind has cleared it.
            ToastUtil.showToast(mContext, getResources().getString(R.string.e_info_elecfenceimport));
        }
    }

    private void drawMapCircle(NIPoiInfo pt) {
        if (mNavMapManager != null) {
            // Clearing the overlay first keeps only one circle on the map after repeated redraws.
            mNavMapManager.clearGraphicsOverlay();
            mNavMapManager.drawCircle(pt, radius * 1000);
        }
    }

    /**
     * Builds a disabled fence pin with the fence icon at the given position and records it as
     * navinInfo, then places it and its circle.
     */
    private void dropPin(Boolean autoGetLocation, NIWGS84 wgs84) {
        navinInfo = new NIPoiInfo(wgs84);
        navinInfo.setImageResId(R.drawable.electronic_fence_2_2);
        navinInfo.setAutoGetLocation(autoGetLocation);
        navinInfo.setPoiId(ELECFENCE_LONG_DROPPIN);
        navinInfo.setPoiType(1);
        navinInfo.setPriority(100);
        navinInfo.setEnable(false);

        addPoi(navinInfo);
        drawMapCircle(navinInfo);
    }

    /**
     * One click handler serves six bound views and dispatches on the view id.
     */
    @OnClick({R.id.tv_radius_elecfenceinfo,
              R.id.elecfence_editor_vehicle_location_iv,
              R.id.iv_swith,
              R.id.tv_name_elcfenceinfo,
              R.id.rll_elcfenceinfo,
              R.id.iv_elecfence_keyboard})
    public void showRadiusList(View view) {
        switch (view.getId()) {
            case R.id.tv_name_elcfenceinfo:
                // Type 1 means name and type 2 means radius; the same number is used as the
                // request code that onActivityResult checks.
                editerNameOrRadius(1, tv_name.getText().toString());
                break;
            case R.id.rll_elcfenceinfo:
                setKeyBoard(view);
                break;
            case R.id.tv_radius_elecfenceinfo:
                editerNameOrRadius(2, tv_radius.getText().toString());
                break;
            case R.id.elecfence_editor_vehicle_location_iv:
                elecfenceInfoPresenter.setVehicleLastTrackCenter();
                break;
            case R.id.iv_elecfence_keyboard:
                // Collapsing the panel also hides the soft keyboard; expanding only shows the
                // panel.
                if (isExpand) {
                    isExpand = false;
                    rllActivityEleKeyboard.setVisibility(View.GONE);
                    hideKeyBoard();
                } else {
                    isExpand = true;
                    rllActivityEleKeyboard.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_swith:
                // Toggles the switch image and keeps vaild and isOn opposite each other.
                if (isOn) {
                    swithIv.setImageResource(R.drawable.key_float_open_and);
                    vaild = "1";
                    isOn = false;
                } else {
                    swithIv.setImageResource(R.drawable.key_float_close_and);
                    vaild = "0";
                    isOn = true;
                }
                break;
            default:
                break;
        }
    }

    private void editerNameOrRadius(int type, String values) {
        Intent intent = new Intent(this, ElecfenceNameAndRadiusSettingActivity.class);
        intent.putExtra("title", customTitleView.getTitleText());
        // The type travels as a string extra ("1" or "2") and as the request code.
        intent.putExtra("type", "" + type);
        intent.putExtra("value", values);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data is applied. A new radius also redraws the circle
        // and shows the vehicle-location button again.
        if (data != null && (requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            tv_name.setText(data.getStringExtra("editor_values"));
        } else if (data != null && (requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            tv_radius.setText(data.getStringExtra("editor_values"));
            setDraw();
            vehicleLocationIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding nulls the bound view fields, so any later callback that touches them sees
        // null.
        unbinder.unbind();
    }

    @Override
    public void initViewData(TSPElecfenceBean elecfenceBean, Boolean isEditorElecfence) {
        if (isEditorElecfence) {
            customTitleView.setTitleText(getResources().getString(R.string.e_info_elecfencedetail));
        } else {
            customTitleView.setTitleText(getResources().getString(R.string.e_info_title_newcreate));
        }
        tv_name.setText(elecfenceBean.getName());
        tv_name.addTextChangedListener(watcher);
        if (!StringUtils.isEmpty(elecfenceBean.getAddress())) {
            et_centerPoint.setText(elecfenceBean.getAddress());
        }
        tv_radius.setText("" + elecfenceBean.getRadius());

        vaild = elecfenceBean.getValid();
        // isOn is derived as the inverse of the bean's valid flag, so the next switch tap flips
        // from the loaded state.
        isOn = !"1".equals(vaild);
        if ("1".equals(vaild)) {
            swithIv.setImageResource(R.drawable.key_float_open_and);
        } else {
            swithIv.setImageResource(R.drawable.key_float_close_and);
        }
    }

    /**
     * Clears the name when it begins with a space. For example " abc" gives indexOf 0, which shows
     * a toast and empties the field, while "a b" gives 1 and is kept.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = s.toString();
            int start_position = name.indexOf(" ");
            if (start_position == 0) {
                ToastUtil.showToast(mContext, "请输入正确的围栏名称");
                tv_name.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void loadMap(Boolean isEdit, NIWGS84 vehiclePosition, TSPElecfenceBean elecfenceBean) {
        mNavMapManager = mainMapView.getMapManager();
        if (mNavMapManager != null) {
            mNavMapManager.clear();// 清除地图上的标注

            elecfenceInfoPresenter.setMapListener(mNavMapManager);

            if ((vehiclePosition != null) && (vehiclePosition.longitude != 0)) {
                addLppPoi(vehiclePosition);
            }
            if (isEdit) {
                mNavMapManager.setZoom(11);

                dropPin(false, new NIWGS84(elecfenceBean.getLon(), elecfenceBean.getLat()));

                mNavMapManager.setCenter(new NIWGS84(elecfenceBean.getLon(), elecfenceBean.getLat()));
                setDraw();
            }
        }
    }

    @Override
    public void addLppPoi(NIWGS84 wgs84) {
        lppWgs84 = wgs84;
        NIPoiInfo navinInfo = new NIPoiInfo(wgs84);
        navinInfo.setImageResId(R.drawable.electronic_fence_2_car_2);
        navinInfo.setAutoGetLocation(false);
        navinInfo.setPoiId(ELECFENCE_VEHICLE_DROPPIN);
        navinInfo.setPoiType(1);
        navinInfo.setPriority(100);
        navinInfo.setEnable(false);

        addPoi(navinInfo);
    }

    @Override
    public void finishView(){
        finish();
    }

    @Override
    public void geoCodeResult(NIPoiInfo poiInfo, int result) {
        // Only a result of 2 writes the geocoded address; any other value shows a hint and clears
        // the text.
        if (result != 2) {
            setPoiCenterHint(getResources().getString(R.string.e_info_elecfencecannotgain));
        } else {
            et_centerPoint.setText(poiInfo.getAddress());
        }
    }

    @Override
    public void onMapLongClick(NIPoiInfo navinInfo) {
        navinInfo.setPoiId(ELECFENCE_LONG_DROPPIN);
        navinInfo.setImageResId(R.drawable.electronic_fence_2_2);
        this.navinInfo = navinInfo;

        addPoi(this.navinInfo);
        drawMapCircle(this.navinInfo);
        setDraw();

        setPoiCenterHint(getResources().getString(R.string.e_info_elecfencegain));
    }

    @Override
    public void setPoiCenterHint(String poiName) {
        et_centerPoint.setHint(poiName);
        // Clearing the text lets the hint show.
        et_centerPoint.setText("");
    }

    @Override
    public void setPoiMapCenter(NIWGS84 wgs84) {
        if (mNavMapManager != null) {
            mNavMapManager.setCenter(wgs84);
            mNavMapManager.refreshMapView();
        }
    }

    @Override
    public void showToast(String e_error_networkerror) {
        ToastUtil.showToast(this, e_error_networkerror);
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The map view's window token is used to dismiss the soft keyboard from this window.
        imm.hideSoftInputFromWindow(mainMapView.getWindowToken(), 0); // 隐藏键盘
    }

    public void setEditText() {
        setTextWather();
        // Stores max 500 and min 1.
        setRegion(500, 1);
    }

    public void setRegion(int max, int min) {
        this.max = max;
        this.min = min;
    }

    public void setTextWather() {
        // The listener consumes every touch and switches the field to TYPE_NULL, so the centre
        // address cannot be typed; it is filled only by geocoding.
        et_centerPoint.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_centerPoint.setInputType(InputType.TYPE_NULL);
                return true;
            }
        });

        tv_radius.setInputType(InputType.TYPE_CLASS_PHONE);

        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard hides, an empty radius falls back to "15" and the circle is
                // redrawn; the vehicle-location button stays hidden while the keyboard is up.
                if (!isShow) {
                    if (StringUtils.isEmpty(String.valueOf(tv_radius.getText()))) {
                        tv_radius.setText("15");
                    }

                    vehicleLocationIv.setVisibility(View.VISIBLE);

                    setDraw();
                } else {
                    vehicleLocationIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Tapping the layout dismisses the keyboard and shows the vehicle-location button again.
     */
    private void setKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        vehicleLocationIv.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the boolean under key "isOpen" in the private preferences file "isOpen"; commit
     * writes synchronously.
     */
    public void saveVaildState(Context context, Boolean type) {
        SharedPreferences preferences = context.getSharedPreferences("isOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isOpen", type);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page label passed to onUmengPageAgent depends on the presenter's edit mode; the map
        // view is then resumed with the activity.
        if (elecfenceInfoPresenter.getEdit()) {
            onUmengPageAgent(true, "电子围栏详情页");
        } else {
            onUmengPageAgent(true, "新建围栏页面");
        }
        mainMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume with false and pauses the map view.
        if (elecfenceInfoPresenter.getEdit()) {
            onUmengPageAgent(false, "电子围栏详情页");
        } else {
            onUmengPageAgent(false, "新建围栏页面");
        }

        mainMapView.onPause();
    }
}
