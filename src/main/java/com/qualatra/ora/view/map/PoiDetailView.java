/*
 * Shows the details of one map point (name, address, phone, charging description and label icon)
 * in an inflated layout, and sends each tap to the PoiDetailPresenter, the host activity, the
 * phone dialer or the EventBus. The host fills the view through refreshUi, showPoiDetailViewLable
 * or the initServiceStation methods. The presenter, which holds the point data and runs favorites,
 * send-to-car, nearby search, navigation and charging-price requests, calls back through the
 * PoiDetailImp methods to update the favorite icon, label, editor button and charging text. Two
 * fields carry state between these paths: poiType decides whether refreshTitle may replace the
 * name, and isFavorites decides whether an edited name is written to the database.
 */
package com.qualatra.ora.view.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.map.imp.PoiDetailImp;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;
import com.qualatra.ora.presenter.map.PoiDetailPresenter;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.RenewIngDialog;
import com.qualatra.ora.view.dialog.RenewOutDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.map.event.PoiChargingDetailResponseEvent;
import com.qualatra.ora.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.ora.view.map.tools.APPUtil;
import com.qualatra.ora.view.message.detail.DragLayout;
import com.qualatra.ora.view.widget.CustomActionSheetDialog;
import com.qualatra.ora.view.widget.MaxLengthEditText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * poi详情界面
 */
public class PoiDetailView extends RelativeLayout implements View.OnClickListener, PoiDetailImp {
    /**
     * Used to start activities, build dialogs and show toasts; the rename flow casts it to
     * MapMainActivity, so that flow needs this view to be hosted by that activity.
     */
    private Context context;
    /**
     * Root returned by inflation; only the two-argument constructor assigns it, so initView and
     * every widget field depend on that constructor having run.
     */
    private View view;
    private PoiDetailPresenter poiDetailPresenter;
    private DragLayout dragLayout;
    private LinearLayout searchRoundLly;
    private TextView poiDetailAddressTv;
    private ImageView poiDetailTelIv;
    private TextView poiDetailTelTv;
    private TextView poiDetailCharingTv;
    private LinearLayout poiDetailTelRly;
    private LinearLayout poiDetailChargingLly;
    private ImageButton poiDetailTitleEditorBtn;
    private RelativeLayout poiDetailCancelRl;

    /**
     * Mirrors the last value given to refreshFavoritesIv and is read by updateNameToDataBase.
     */
    private boolean isFavorites = false;
    private RelativeLayout detailViewRl;

    private TextView poiDetailName;
    private ImageView favoriteIv;
    private LinearLayout senToCarLly;
    private LinearLayout guidanceLly;

    private ImageView labelIv;
    /**
     * Set to 0 by both refreshUi overloads and to 1 by showPoiDetailViewLable; refreshTitle reads
     * it.
     */
    private int poiType; //0 搜索 1标注

    /**
     * Supplied by the host through setKeyWordEt and focused after a nearby search, so it must be
     * set before that button can be tapped.
     */
    private MaxLengthEditText keyWordEt;

    /**
     * Creates only the presenter; it neither inflates the layout nor calls initView, so the widget
     * fields stay null with this constructor.
     */
    public PoiDetailView(Context context) {
        super(context);
        this.context = context;
        poiDetailPresenter = new PoiDetailPresenter(context, this);
    }


    public PoiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true the layout's children become children of this RelativeLayout,
        // which is why initView finds the same widgets whether it calls findViewById on view or on
        // this.
        this.view = LayoutInflater.from(context).inflate(
                R.layout.serve_map_poidetail_vlyout, this, true);
        initView();
        poiDetailPresenter = new PoiDetailPresenter(context, this);
    }

    /**
     * Binds the widgets and registers this view as the click listener for eight of them; onClick
     * tells them apart by id.
     */
    public void initView() {
        poiDetailTitleEditorBtn = view.findViewById(R.id.serve_map_poidetail_title_editor_btn);
        poiDetailAddressTv = view.findViewById(R.id.serve_map_poidetail_address_tv);
        poiDetailTelTv = view.findViewById(R.id.serve_map_poidetail_tel_tv);
        poiDetailTelIv = view.findViewById(R.id.serve_map_poidetail_tel_iv);
        poiDetailTelRly = view.findViewById(R.id.serve_map_poidetail_tel_rly);
        poiDetailName = view.findViewById(R.id.tv_address_poi_detail_view);
        favoriteIv = findViewById(R.id.serve_map_pop_favorite_iv);
        detailViewRl = findViewById(R.id.rl_detail_view_map_activity);
        senToCarLly = findViewById(R.id.serve_map_pop_sendtocar_lly);
        searchRoundLly = findViewById(R.id.serve_map_pop_searchround_lly);
        guidanceLly = findViewById(R.id.serve_map_pop_guidance_lly);
        labelIv = view.findViewById(R.id.serve_map_poidetail_label_rly);
        poiDetailCancelRl = view.findViewById(R.id.rl_cancel_detail_view);
        poiDetailChargingLly = view.findViewById(R.id.serve_map_poidetail_charging_lly);
        poiDetailCharingTv = view.findViewById(R.id.serve_map_poidetail_charging_tv);
        //事件监听
        poiDetailTitleEditorBtn.setOnClickListener(this);
        favoriteIv.setOnClickListener(this);
        senToCarLly.setOnClickListener(this);
        guidanceLly.setOnClickListener(this);
        searchRoundLly.setOnClickListener(this);
        poiDetailTelRly.setOnClickListener(this);
        poiDetailCancelRl.setOnClickListener(this);
        detailViewRl.setOnClickListener(this);
    }

    /**
     * Only a search point (poiType 0) takes the new name, so a labelled point keeps the name it
     * already shows.
     */
    public void refreshTitle(String data) {
        if (poiType == 0) {
            poiDetailName.setText(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serve_map_poidetail_title_editor_btn: //修改名称
                Intent editorNameIntent = new Intent(context, EditorNameActivity.class);
                editorNameIntent.putExtra("detailName", poiDetailName.getText());
                ((MapMainActivity) context).startActivityForResult(editorNameIntent, 100);
                break;
            case R.id.serve_map_pop_favorite_iv://收藏
                // An empty token means no logged-in user: the login screen opens and the presenter
                // is never called.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                poiDetailPresenter.doFavorites();
                break;
            case R.id.serve_map_pop_sendtocar_lly://发送到车
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // isPermit shows its own dialog or toast before returning false, so a refusal
                // needs no further handling here.
                if (!isPermit()) {
                    return;
                }
                // The analytics event is recorded only after login and permission checks pass.
                UMGameAgent.onEvent(context, "sendToVehicle");
                poiDetailPresenter.dosendToCar();
                break;
            case R.id.serve_map_pop_guidance_lly:
                MobclickAgent.onEvent(context, "navigate");
                showNavigationDialog();
                break;
            case R.id.serve_map_pop_searchround_lly://周边搜索
                // The presenter runs the search first, and then the keyword field gets focus.
                poiDetailPresenter.doSearchRound();
                setSearchTextPadding(keyWordEt);
                break;
            case R.id.serve_map_poidetail_tel_rly://拨打电话
                doCall();
                break;
            case R.id.rl_cancel_detail_view://取消定位
                // Stops any pending charging-price request, then posts a type 2
                // SlideViewRightBtnClickEvent for subscribers to close the view.
                poiDetailPresenter.cancelChargingRequest();
                SlideViewRightBtnClickEvent slideViewRightBtnClickEvent = new SlideViewRightBtnClickEvent();
                slideViewRightBtnClickEvent.setType(2);
                EventBus.getDefault().post(slideViewRightBtnClickEvent);
                break;
            case R.id.rl_detail_view_map_activity:  ////跳转服务站详情页
                poiDetailPresenter.toServerStationDetail();
                break;
        }
    }

    public void setKeyWordEt(MaxLengthEditText keyWordEt) {
        this.keyWordEt = keyWordEt;

    }
    /**
     * Despite its name, this only makes the given field focusable in touch mode and requests
     * focus; it changes no padding.
     */
    public void setSearchTextPadding(MaxLengthEditText keyWordEt){
        keyWordEt.setFocusable(true);
        keyWordEt.setFocusableInTouchMode(true);
        keyWordEt.requestFocus();
    }

    /**
     * Builds a sheet with one item per navigation app, each checked by package name. An installed
     * app gets a blue item that starts navigation through the presenter. A missing app gets a gray
     * item with a null listener and a not-installed label.
     */
    private void showNavigationDialog() {
        /**
         * 处理选择地图导航
         */
        CustomActionSheetDialog customActionSheetDialog = new CustomActionSheetDialog(context).builder();
        customActionSheetDialog.setTitle("请选择地图");
        if (APPUtil.isAvilible(context, "com.autonavi.minimap")) {
            customActionSheetDialog.addSheetItem("使用高德地图导航", CustomActionSheetDialog.SheetItemColor.Blue,
                    new CustomActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            poiDetailPresenter.doStartNative_Gaode();
                        }
                    });
        } else {
            customActionSheetDialog.addSheetItem("使用高德地图导航（未安装）", CustomActionSheetDialog.SheetItemColor.Gray,
                    null);
        }

        if (APPUtil.isAvilible(context, "com.baidu.BaiduMap")) {
            customActionSheetDialog.addSheetItem("使用百度地图导航", CustomActionSheetDialog.SheetItemColor.Blue,
                    new CustomActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            poiDetailPresenter.doStartNative_Baidu();
                        }
                    });
        } else {
            customActionSheetDialog.addSheetItem("使用百度地图导航（未安装）", CustomActionSheetDialog.SheetItemColor.Gray,
                    null);
        }
        customActionSheetDialog.show();
    }

    /**
     * Puts the view into search mode and shows only the phone row. Empty describe and id strings
     * go to the presenter because this overload carries no charging data.
     */
    public void refreshUi(NIPoiInfo poiInfo, boolean bizSupport) {
        poiType = 0;
        poiDetailTitleEditorBtn.setVisibility(View.VISIBLE);
        poiDetailName.setText(poiInfo.getTitle());
        poiDetailAddressTv.setText(poiInfo.getAddress());
        initTelAndDesc(poiInfo.getPhone());
        poiDetailPresenter.refreshPoiData(poiInfo, bizSupport, "", "");
    }


    /**
     * The charging row is driven by poiInfo's own describe and poiId, while the describe and poiID
     * arguments go only to the presenter.
     */
    public void refreshUi(NIPoiInfo poiInfo, boolean bizSupport, String describe, String poiID) {
        poiType = 0;
        poiDetailTitleEditorBtn.setVisibility(View.VISIBLE);
        poiDetailName.setText(poiInfo.getTitle());
        poiDetailAddressTv.setText(poiInfo.getAddress());
        initTelAndDesc(poiInfo.getPhone(), poiInfo.getDescribe(), poiInfo.getPoiId());
        poiDetailPresenter.refreshPoiData(poiInfo, bizSupport, describe, poiID);
    }

    /**
     * The phone row is shown only for a non-empty phone; GONE also removes the row's space from
     * the layout.
     */
    private void initTelAndDesc(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            poiDetailTelTv.setText(phone);
            poiDetailTelRly.setVisibility(VISIBLE);
        } else {
            poiDetailTelRly.setVisibility(GONE);
        }
    }

    /**
     * Sets the phone row as the one-argument version does, then decides the charging row from desc
     * and poiID.
     */
    private void initTelAndDesc(String phone, String desc, String poiID) {
        if (!StringUtils.isEmpty(phone)) {
            poiDetailTelTv.setText(phone);
            poiDetailTelRly.setVisibility(VISIBLE);
        } else {
            poiDetailTelRly.setVisibility(GONE);
        }

        // This id hides the charging row whatever desc holds, and no price request is made.
        if ("SEARCH4S_ID".equals(poiID)) {
            poiDetailChargingLly.setVisibility(GONE);
        } else {
            // For example, desc "fast" with poiID "123" shows the row with "fast" and requests the
            // price for "123". Empty desc hides the row and makes no request, even with an id.
            if (!StringUtils.isEmpty(desc)) {
                poiDetailChargingLly.setVisibility(VISIBLE);
                poiDetailCharingTv.setText(desc);
                // The reply arrives through onChargingDetailResponse, which appends the price line
                // under desc.
                if (!StringUtils.isEmpty(poiID)) {//请求用电价格接口
                    poiDetailPresenter.getChargingDetail(poiID);
                }
            } else {
                poiDetailChargingLly.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates both the label and the presenter, so a later database update uses the new name.
     */
    public void setName(String data) {
        poiDetailName.setText(data);
        poiDetailPresenter.setPoiName(data);
    }


    /**
     * Dials whatever number the phone row currently shows. ACTION_DIAL only opens the dialer with
     * the number filled in, and FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context
     * is not an Activity.
     */
    private void doCall() {
        final String mobile = poiDetailTelTv.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void refreshFavoritesList() {
    }


    /**
     * Swaps the icon and records the state for updateNameToDataBase; isFavorite must not be null,
     * because the if unboxes it.
     */
    @Override
    public void refreshFavoritesIv(Boolean isFavorite) {
        if (isFavorite) {
            favoriteIv.setImageResource(R.drawable.map_6_btn_collect);
        } else {
            favoriteIv.setImageResource(R.drawable.map_6_btn_collect_1);
        }
        isFavorites = isFavorite;
    }

    /**
     * The presenter gets the address before it is displayed.
     */
    @Override
    public void setAddress(String address) {
        poiDetailPresenter.refreshPoiAddress(address);
        poiDetailAddressTv.setText(address);
    }


    @Override
    public String getPoiId() {
        return null;
    }

    /**
     * Marks the view as showing a label point. For type 5 the label text is number plus one, so
     * number 2 gives "3" and icon 3; a negative number leaves the current icon in place. Any other
     * type gets the default icon.
     */
    public void showPoiDetailViewLable(NIPoiInfo poiInfo) {
        poiType = 1;
        if (poiInfo.getPoiType() == 5) {
            int number = poiInfo.getNumber();
            if (number >= 0) {
                showPoiResultDetailLable(false, (number + 1) + "");
            }
        } else {
            showPoiResultDetailLable(true, "");
        }
        initTelAndDesc(poiInfo.getPhone());
    }

    /**
     * true always gives the default icon. Otherwise labels "1" to "10" pick their numbered icon,
     * and any other text, such as "11" from number 10 or "", falls back to the default.
     */
    @Override
    public void showPoiResultDetailLable(boolean flag, String label) {
        if (flag) {
            labelIv.setImageResource(R.drawable.map_6_fill);
        } else {
            switch (label) {
                case "1":
                    labelIv.setImageResource(R.drawable.map_9_icon_1);
                    break;
                case "2":
                    labelIv.setImageResource(R.drawable.map_9_icon_2);
                    break;
                case "3":
                    labelIv.setImageResource(R.drawable.map_9_icon_3);
                    break;
                case "4":
                    labelIv.setImageResource(R.drawable.map_9_icon_4);
                    break;
                case "5":
                    labelIv.setImageResource(R.drawable.map_9_icon_5);
                    break;
                case "6":
                    labelIv.setImageResource(R.drawable.map_9_icon_6);
                    break;
                case "7":
                    labelIv.setImageResource(R.drawable.map_9_icon_7);
                    break;
                case "8":
                    labelIv.setImageResource(R.drawable.map_9_icon_8);
                    break;
                case "9":
                    labelIv.setImageResource(R.drawable.map_9_icon_9);
                    break;
                case "10":
                    labelIv.setImageResource(R.drawable.map_9_icon_10);
                    break;
                default:
                    labelIv.setImageResource(R.drawable.map_6_fill);
                    break;
            }
        }
    }


    @Override
    public void setSendToCarSuccess() {

    }

    /**
     * GONE also frees the icon's space in the layout.
     */
    @Override
    public void setFavoritesIvVisible(boolean visible) {
        if (visible) {
            favoriteIv.setVisibility(View.VISIBLE);
        } else {
            favoriteIv.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a price line to the existing description and then posts the whole text. For example,
     * "fast" with standard "1.2" becomes "fast\n收费标准：1.2元/度". Subscribers receive exactly what the
     * row shows.
     */
    @Override
    public void onChargingDetailResponse(String chargingStandard) {
        poiDetailCharingTv.setText(poiDetailCharingTv.getText().toString() + "\n" + "收费标准：" + chargingStandard + "元/度");
        PoiChargingDetailResponseEvent poiChargingDetailResponseEvent = new PoiChargingDetailResponseEvent();
        poiChargingDetailResponseEvent.setPoiDetailChargingDesc(poiDetailCharingTv.getText().toString());
        EventBus.getDefault().post(poiChargingDetailResponseEvent);
    }

    @Override
    public void setPoiDetailEditorVisible(boolean visible) {
        if (!visible) {
            poiDetailTitleEditorBtn.setVisibility(View.GONE);
        } else {
            poiDetailTitleEditorBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The name is saved only while the point is a favorite, as last reported to
     * refreshFavoritesIv.
     */
    public void updateNameToDataBase() {
        if (isFavorites) {
            poiDetailPresenter.updateNameToDataBase();
        }
    }


    /**
     * The checks run in this order: no current vehicle shows dialog type 1; service type "0" shows
     * a toast; vehicle type 0 or 3 shows dialog type 2; signal type CH141E shows a toast. After
     * that only service status 2 returns true, and every refusal returns false after it has shown
     * its message.
     */
    private boolean isPermit() {
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            showPromptDialog(1);
            return false;
        }
        String serviceType = vehicleBo.getServiceType();
        // An empty service type skips this check and does not refuse.
        if (!StringUtils.isEmpty(serviceType)) {
            if ("0".equals(serviceType)) {
                ToastUtil.showToast(context, "当前车辆为一期车，不支持该功能");
                return false;
            }
        }
        int queryCarType = vehicleBo.getVehicleType();
        if (queryCarType == 3 || queryCarType == 0) {
            //控车
            showPromptDialog(2);
            return false;
        } else {
            //远程服务
            String carModel = vehicleBo.getCanSignalType();
            if (!StringUtils.isEmpty(carModel) && "CH141E".equals(carModel)) {
                ToastUtil.showToast(context, "当前车辆不支持该功能");
                return false;
            } else {
                int tserviceStatus = vehicleBo.getTserviceStatus();
                //跳转相关dialog和页面
                switch (tserviceStatus) {
                    case 2:
                        //正常使用
                        return true;
                    case 4:
                        //服务过期
                    {
                        RenewOutDialog dialog = new RenewOutDialog(context, R.style.ActionSheetDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        // The dialog cannot be dismissed by touching outside it or pressing back,
                        // so the user must use its own buttons.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    break;
                    case 6:
                        //续费审批中
                    {
                        RenewIngDialog dialog = new RenewIngDialog(context, R.style.ActionSheetDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    break;
                    default:
                        //其余状态均弹出续费审批中
                        RenewIngDialog dialog = new RenewIngDialog(context, R.style.ActionSheetDialogStyle);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();

                        break;
                }
                return false;
            }
        }

    }


    /**
     * Adapts the view for a service station. INVISIBLE keeps the cancel control's space, while
     * GONE removes the editor, favorite and nearby-search controls. The label goes back to the
     * default icon.
     */
    public void initServiceStationView() {
        poiDetailCancelRl.setVisibility(INVISIBLE);
        poiDetailTitleEditorBtn.setVisibility(GONE);
        favoriteIv.setVisibility(View.GONE);
        searchRoundLly.setVisibility(GONE);
        labelIv.setImageResource(R.drawable.map_6_fill);
    }

    /**
     * An empty address is replaced by a fixed message rather than leaving the row blank; only the
     * phone row is set.
     */
    public void initServiceStationDetailView(final ServerStationDetailResponse responseData) {
        poiDetailName.setText(responseData.getName());
        String address = responseData.getAddress();
        if (StringUtils.isEmpty(address)) {
            address = "无法获取地址信息";
        }
        poiDetailAddressTv.setText(address);
        initTelAndDesc(responseData.getTel());
        poiDetailPresenter.refreshServiceStationDetailView(responseData);
    }

    /**
     * A non-empty short name wins over the full name. With null desc and id, initTelAndDesc hides
     * the charging row and requests no price.
     */
    public void initServiceStationDetailView(final ServerStationDetailResponse responseData, String name) {
        if (TextUtils.isEmpty(responseData.getShortName())) {
            poiDetailName.setText(responseData.getName());
        } else {
            poiDetailName.setText(responseData.getShortName());
        }
        String address = responseData.getAddress();
        if (StringUtils.isEmpty(address)) {
            address = "无法获取地址信息";
        }
        poiDetailAddressTv.setText(address);
        initTelAndDesc(responseData.getTel(), null, null);
        poiDetailPresenter.refreshServiceStationDetailView(responseData, name);
    }

    /**
     * The dialog is shown before its text and size are set, and both button callbacks do nothing.
     * Type 1 gives the no-vehicle text, type 2 the unsupported-model text, and each gets a single
     * right-hand button.
     */
    public void showPromptDialog(int type) {
        final CommonDialog dialog = new CommonDialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        if (type ==1) {
            dialog.setContentStr(getResources().getString(R.string.common_no_car));
            dialog.setDialogBtnStr("", "知道了");
        } else if (type ==2) {
            dialog.setContentStr("温馨提示：\n当前车辆不支持该功能，详情请查看该车车型配置表");
            dialog.setDialogBtnStr("", "确定");
        }
        // Sizes the dialog from dimension resources after its content is set.
        dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

}
