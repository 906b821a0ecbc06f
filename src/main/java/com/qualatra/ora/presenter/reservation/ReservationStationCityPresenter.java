/*
 * Drives a city picker for reservation service stations. It loads the city list either from the
 * app-wide cache or through a network model, gives each city a pinyin sort key, sorts the list,
 * and hands it to the activity together with the preselected city's position and index letter.
 * After that, the activity routes user input here: index-bar taps, list scrolling, search text and
 * item clicks. The cityLists field is shared state: initCityView sorts it in place, onFilterChange
 * replaces it with the filtered list, and the letter lookups read whichever list is current. A
 * chosen city goes back through the activity's result intent and is also persisted together with
 * the current VIN.
 */
package com.qualatra.ora.presenter.reservation;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ObjectSaveUtils;
import com.qualatra.ora.base.tools.PinYinUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationGetCityListBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationGetCityListModel;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationGetCityListRequest;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationGetCityListResponse;
import com.qualatra.ora.model.wuyouaide.reservation.serviceprovider.ReservationGetCityListener;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.serve.reservation.ReservationStationCityActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReservationStationCityPresenter implements ReservationGetCityListener {

    private ReservationStationCityActivity serverStationCityActivity;
    /**
     * Current list: the cached list, the server list, or a filtered list later passed to
     * onFilterChange.
     */
    private List<ReservationGetCityListBean> cityLists;
    private ReservationGetCityListModel orderGetCityListModel;
    private PinyinComparator pinyinComparator;
    /**
     * City name the caller passed under the stationCityName extra; initCityView uses it to find
     * the preselected row.
     */
    private String curCityName;
    private VehicleMgr vehicleMgr;
    /**
     * Vehicle for the current user and VIN, set in getStationCityList; its brand name is the key
     * for the cached list.
     */
    private VehicleBo vehicleBo;


    public ReservationStationCityPresenter(ReservationStationCityActivity serverStationCityActivity) {
        this.serverStationCityActivity = serverStationCityActivity;
        orderGetCityListModel = new ReservationGetCityListModel(serverStationCityActivity);
        pinyinComparator = new PinyinComparator();
        vehicleMgr = new VehicleMgr(serverStationCityActivity);
        cityLists = new ArrayList<>();
    }

    /**
     * 获取服务站城市列表
     *
     */
    public void getStationCityList() {
        // Must run before any request: curCityName and vehicleBo are set here and are read later
        // by initCityView and the response callback.
        curCityName = serverStationCityActivity.getIntent().getExtras().getString("stationCityName");

        vehicleBo = vehicleMgr.getVehicle(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());

        cityLists = AppCache.getInstance().getReservationCitys();

        // The cached list is reused only when it was stored for the same brand, so a vehicle of
        // another brand triggers a fresh request.
        if (cityLists!=null&&vehicleBo.getBrandName().equals(AppCache.getInstance().getReservationBrandName()))
        {
            initCityView();
        }else {
            sendOrderCityRequest();
        }
    }

    private void sendOrderCityRequest() {
        ReservationGetCityListRequest orderGetCityListRequest = new ReservationGetCityListRequest();
        // The model reports back through onReservationGetCityListResponse on this presenter.
        orderGetCityListModel.getReservationCityList(orderGetCityListRequest, this);
    }

    @Override
    public void onReservationGetCityListResponse(ReservationGetCityListResponse response, NetProgressDialog mProgress)
    {
        // Error code 0 with ret empty or "1" counts as success. Invalid token posts a forced-quit
        // event. Unknown errors and any other failure, including a null response, show an error
        // dialog. Every branch dismisses the progress dialog.
        if (response != null && response.getErrorCode() == 0)
        {
            String ret = response.getRet();
            if (StringUtils.isEmpty(ret) || "1".equals(ret)) {
                cityLists = response.getCitys();

                // Brand and list are cached as a pair so the check in getStationCityList can tell
                // whether the list still matches the vehicle.
                AppCache.getInstance().setReservationBrandName(vehicleBo.getBrandName());
                AppCache.getInstance().setReservationCitys(cityLists);

                initCityView();
                mProgress.dismiss();
            } else {
                onReservationGetCityListError(response.getMsg());
                mProgress.dismiss();
            }

        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_TOKENID_INVALID) {
            /**重新登录*/
            ForceQuitEvent event = new ForceQuitEvent();
            // Error code -101 forces a re-login through ForceQuitEvent. The progress dialog is
            // dismissed before the event is posted.
            mProgress.dismiss();
            EventBus.getDefault().post(event);
        } else if (response != null && response.getErrorCode() == ResultConstant.NAVINFO_RESULT_UNKNOWN_ERROR)
        {
            // An empty message makes the error helper fall back to its default text.
            onReservationGetCityListError("");
            mProgress.dismiss();
        } else
            {
            // A null response also lands here and gets the default text.
            onReservationGetCityListError(response != null ? response.getErrorMsg() : "");
            mProgress.dismiss();
        }
    }

    private void onReservationGetCityListError(String errorMsg)
    {
        String error;
        // An empty message is replaced by a fixed default text, so the dialog always has something
        // to show.
        if (StringUtils.isEmpty(errorMsg)) {
            error = "获取服务站城市列表失败";
        } else {
            error = errorMsg;
        }

        serverStationCityActivity.showErrorDialog(error);
    }

    private void initCityView() {
        // An empty or missing list leaves the view untouched; the activity receives nothing.
        if (cityLists == null || (cityLists != null && cityLists.size() < 1))
        {
            return;
        }
        // 将城市名称转为拼音
        for (int i = 0; i < cityLists.size(); i++)
        {
            // The full pinyin of each name becomes its sortLetters key, which PinyinComparator
            // orders on.
            cityLists.get(i).setSortLetters(PinYinUtils.getPinYin(cityLists.get(i).getCityName()));
        }

        ReservationGetCityListBean reservationGetCityListBean = null;
        // 根据a-z进行排序源数据
        Collections.sort(cityLists, pinyinComparator);

        // Stays -1 when curCityName matches no city, for example a null name or a city absent from
        // the list.
        int position = -1;
        // 取得当前城市首字母
        String hotPinyinFir = null;

        // The scan runs after sorting, so position indexes the sorted order that the activity
        // receives.
        for (int i = 0; i < cityLists.size(); i++)
        {
            reservationGetCityListBean = cityLists.get(i);

            if (reservationGetCityListBean.getCityName().equals(curCityName))
            {
                hotPinyinFir = getSingleFirstPinyin(cityLists.get(i).getCityName());
                position = i;
                break;
            }
        }

        // Without a match, the index letter defaults to the first sorted city's letter; a list
        // whose first entry sorts under A highlights A.
        if (StringUtils.isEmpty(hotPinyinFir))
        {
           hotPinyinFir = getSingleFirstPinyin(cityLists.get(0).getCityName());
        }

        serverStationCityActivity.initStationCityView(cityLists, position, hotPinyinFir);
    }

    public void onSlideBarClick(String word)
    {
        // -1 means no city falls under the tapped letter, and the list stays where it is.
        int position = getPostionForSection(word);
        if (position != -1)
        {
           serverStationCityActivity.showSelectPostion(position, word);
        }

    }

    public int getPostionForSection(String word) {
        for (int i = 0; i < cityLists.size(); i++) {
            // Pinyin is recomputed for each row instead of reading sortLetters. The upper-cased
            // initial is compared case-sensitively, so only an uppercase word can match, and the
            // first matching row is returned.
            String ch = PinYinUtils.getPinYin(cityLists.get(i).getCityName()).substring(0, 1).toUpperCase();
            if (ch.equals(word)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 设置editview的监听
     *
     * @param etCityName
     */
    public void setCityNameEtListener(EditText etCityName) {
        // 设置键盘完成键的监听
        etCityName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes every editor action, not only Done.
                if (keyCode == EditorInfo.IME_ACTION_DONE) {
                    // 点击键盘上的完成键后收起键盘
                    serverStationCityActivity.showKeyboard(false);
                }

                return true;
            }
        });

        // 设置城市搜索内容输入的监听
        etCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke refilters the list in the activity; the keyword clear control is
            // visible only while text is present.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入的内容过滤列表数据
                serverStationCityActivity.setFilter(s);

                if (TextUtils.isEmpty(s)) {
                    serverStationCityActivity.setKeywordDelRllVisible(View.GONE);
                } else {
                    serverStationCityActivity.setKeywordDelRllVisible(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 服务站城市列表滑动
     *
     * @param firstVisibleItem
     */
    public void onListViewScroll(int firstVisibleItem) {
        // A scroll index beyond the current, possibly filtered, list updates nothing.
        if (cityLists != null && cityLists.size() > firstVisibleItem) {

            ReservationGetCityListBean orderGetCityListBean = cityLists.get(firstVisibleItem);
            String selectKey = getSingleFirstPinyin(orderGetCityListBean.getCityName());
            serverStationCityActivity.setSelectWord(selectKey);
        }
    }
    /**
     * 得到拼音的大写首字母
     *
     * @param hotCityName
     * @return
     */
    public String getSingleFirstPinyin(String hotCityName) {
        // Takes the first pinyin character and upper-cases it, so a pinyin starting with b yields
        // B. The trailing substring keeps a single character even if upper-casing lengthens the
        // string.
        return PinYinUtils.getPinYin(hotCityName).substring(0, 1).toUpperCase().substring(0, 1);
    }


    /**
     * 选择城市列表Item的监听
     *
     * @param position
     * @param view
     */
    public void onItemClick(int position, View view) {
        // Position -1 skips saving and closes the picker without setting a result.
        if (position != -1) {

            // The name is read from the clicked row's text view rather than from cityLists, so it
            // is exactly the text displayed even after filtering.
            String name = ((TextView) view.findViewById(R.id.tv_reservation_station_city_item_name)).getText().toString();

            // The incoming intent is reused, so the caller gets back the same stationCityName
            // extra key it sent, now holding the chosen city.
            Intent intent = serverStationCityActivity.getIntent();
            intent.putExtra("stationCityName", name);
            String vin = AppConfig.getInstance().getVin();

            // The VIN and the city name are persisted as a pair under separate keys.
            ObjectSaveUtils.saveObject(serverStationCityActivity, ObjectSaveUtils.ORDERSERVICE_CITYNAME_VIN, vin);
            ObjectSaveUtils.saveObject(serverStationCityActivity, "OrderServiceCityName", name);

            // Result code 1 marks a completed selection for the caller.
            serverStationCityActivity.setResult(1, intent);
        }

        serverStationCityActivity.finish();
    }

    /**
     * 过滤后的列表变化时刷新选中的字母
     */
    public void onFilterChange(List<ReservationGetCityListBean> cityLists) {

        // Adopting the filtered list keeps getPostionForSection and onListViewScroll indexing the
        // same rows the activity shows.
        this.cityLists = cityLists;

        if (cityLists != null && cityLists.size() > 0) {
            // The index bar moves to the first filtered city's letter; an empty result leaves it
            // unchanged.
            ReservationGetCityListBean orderGetCityListBean = cityLists.get(0);
            if (orderGetCityListBean != null) {
                serverStationCityActivity.setSelectWord(getSingleFirstPinyin(orderGetCityListBean.getCityName()));
            }
        }
    }

    /**
     * Orders cities by sortLetters, placing "#" keys last. Other keys compare lexicographically,
     * so "beijing" sorts before "shanghai".
     */
    public class PinyinComparator implements Comparator<ReservationGetCityListBean> {

        @Override
        public int compare(ReservationGetCityListBean o1, ReservationGetCityListBean o2) {
            if ("#".equals(o2.getSortLetters())) {
                return -1;
            } else if ("#".equals(o1.getSortLetters())) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }
}
