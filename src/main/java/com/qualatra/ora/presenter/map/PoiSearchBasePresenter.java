/*
 * Turns a search keyword into one of four POI requests (4S dealers, charging stations, radius
 * search or city-wide search) and sends it through PoiSearchModel, with this presenter as the
 * callback. It then turns the response into EventBus events for the UI. initSearchData loads
 * coordinates, city, keyword and the circum flag from a Bundle. searchPOI or
 * setOnCityItemClickSearch then call getPoiSearchData, which records page and keyword before
 * dispatching. Each callback checks the error code first: an invalid token posts ForceQuitEvent,
 * and network or other failures show a message. Successful page-1 results become a city-picker
 * event (type 1), a map-location event (type 0) or a list event (type 2).
 */
package com.qualatra.ora.presenter.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.map.PoiSearchListener;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.map.CityListNameBean;
import com.qualatra.ora.model.map.PoiSearch4SRequest;
import com.qualatra.ora.model.map.PoiSearch4SResponse;
import com.qualatra.ora.model.map.PoiSearchChargingRequest;
import com.qualatra.ora.model.map.PoiSearchChargingResponse;
import com.qualatra.ora.model.map.PoiSearchModel;
import com.qualatra.ora.model.map.PoiSearchRequest;
import com.qualatra.ora.model.map.PoiSearchResponse;
import com.qualatra.ora.model.map.SearchPoiBean;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.map.event.NotNetEvent;
import com.qualatra.ora.view.map.event.PoiSearchResultEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***********************************************************
 * Description: poi搜索的统一presenter
 ***********************************************************/
public class PoiSearchBasePresenter implements PoiSearchListener {
    private Context context;
    /**
     * Boxed flag. When the keyword is neither a 4S nor a charging keyword, true selects the 10000
     * radius search and false selects the city-wide search. It is also copied into every outgoing
     * search bundle.
     */
    private Boolean isCircumSearch = false;
    /**
     * Two coordinate pairs (mLon/mLat and phLon/phLat) are copied unchanged into every request and
     * into the outgoing bundles.
     */
    private double mLon;
    private double mLat;
    private double phLon;
    private double phLat;
    // 当前页码
    private int page;
    /**
     * Sent only with city-wide requests. It can become null after initSearchData if the bundle has
     * no "city" key. A city-wide response that reports exactly one city overwrites it.
     */
    private String city = "";
    /**
     * Last keyword whose page-1 search returned a non-empty list; it is only set when that keyword
     * is non-empty.
     */
    private String mHasResultKeyWord;
    /**
     * Last keyword passed to getPoiSearchData. sendSearchResultEvent and toJump read it when the
     * response arrives, so it must not change between request and callback.
     */
    private String keyword;

    /**
     * searchPOI passes this value as isCheckProvince. Every response callback resets it to false,
     * so callers must set it again before each search that needs it.
     */
    private boolean isShowLoading = false;

    public String getmHasResultKeyWord() {
        return mHasResultKeyWord;
    }

    public void setmHasResultKeyWord(String mHasResultKeyWord) {
        this.mHasResultKeyWord = mHasResultKeyWord;
    }

    private PoiSearchModel poiSearchModel;

    /**
     * The model is created once per presenter with the same context and serves all four request
     * kinds.
     */
    protected PoiSearchBasePresenter(Context context) {
        this.context = context;
        poiSearchModel = new PoiSearchModel(context);
    }
    /**
     * Delegates to the model; the presenter's own page and keyword state is left unchanged.
     */
    protected void clearPoiSearchRequest(){
        poiSearchModel.clearRequest(context);
    }
    public boolean isShowLoading() {
        return isShowLoading;
    }
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
    // 初始化搜索数据
    public void initSearchData(Bundle bundle) {
        // Bundle.getString returns null and getDouble returns 0.0 for missing keys. isCircumSearch
        // instead falls back to its current value. The keys match those written by initPoiList and
        // toJump, so a result bundle can be fed back in.
        keyword = bundle.getString("keyword");
        isCircumSearch = bundle.getBoolean("isCircumSearch", isCircumSearch);
        mLon = bundle.getDouble("poi_lon");
        mLat = bundle.getDouble("poi_lat");
        phLon = bundle.getDouble("poi_ph_lon");
        phLat = bundle.getDouble("poi_ph_lat");
        city = bundle.getString("city");
    }

    // 设置城市名字
    protected void setCityName(String cityName) {
        city = cityName;
    }

    // 城市列表的item点击触发搜索
    protected void setOnCityItemClickSearch(String name) {
        setCityName(name);
        // Prefixes the city to the stored keyword, e.g. "北京" and "酒店" give "北京酒店". That no longer
        // equals a category word, so getPoiSearchType returns 0. It always restarts at page 1 with
        // isCheckProvince true.
        getPoiSearchData(name + keyword, 1, true);
    }

    // 提示信息
    protected void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * 首页搜索
     *
     * @param keyword
     */
    public void searchPOI(String keyword) {
        // Rejects null, empty and whitespace-only input, so only real keywords reach
        // getPoiSearchType, which dereferences them.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            showToast("请输入搜索关键字");
        } else {
            getPoiSearchData(keyword, 1, isShowLoading);
        }
    }

    protected void sendNotNetEvent() {
        NotNetEvent event = new NotNetEvent();
        EventBus.getDefault().post(event);
    }

    // 获取poi的请求数据

    protected void getPoiSearchData(String keyword, int page,
                                    boolean isCheckProvince) {
        // Stored before dispatch because the callbacks publish results only while page is 1, and
        // the outgoing events read keyword.
        this.page = page;
        this.keyword = keyword;
        // Only types 1 and 9 change the request. Types 2 to 8 only log an analytics event and then
        // fall through to the radius or city-wide search like type 0.
        int searchType = getPoiSearchType(keyword);

        if (searchType == 1) {
            poiSearch4s(page, isCheckProvince);
        } else if (searchType == 9) {
        	poiSearchCharging(page, isCheckProvince);
        } else if (isCircumSearch) {
            poiSearchRound(keyword, page, isCheckProvince);
        } else {
            poiSearchAll(keyword, page, isCheckProvince);
        }
    }

    // 判断关键词类型 1: 4S商家
    private int getPoiSearchType(String keyword) {
        // Maps the keyword to 1 for 4S, 2 to 8 for the fixed category words (each logging its own
        // Umeng event), 9 for charging (no event) and 0 otherwise. The keyword must be non-null.
        if (isPoiSearch4S(keyword)) {
            MobclickAgent.onEvent(context, "search4S");
            return 1;
        } else if ("餐饮".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchDining");
            return 2;
        } else if ("酒店".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchHotel");
            return 3;
        } else if ("银行".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchBank");
            return 4;
        } else if ("休闲".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchScenic");
            return 5;
        } else if ("购物".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchShopping");
            return 6;
        } else if ("加油站".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchFillingStation");
            return 7;
        } else if ("停车场".equals(keyword)) {
            MobclickAgent.onEvent(context, "searchParking");
            return 8;
        } else if ("充电站".equals(keyword)) {
        	return 9;
        }
        return 0;
    }

    // 根据keyword是否符合搜索4S服务商

    private Boolean isPoiSearch4S(String keyword) {
        // Whole-string match, case-insensitive, so "长城4s" also qualifies but "长城4S店" does not.
        if (keyword.equalsIgnoreCase("服务商")
                || keyword.equalsIgnoreCase("长城4S")) {
            return true;
        }
        return false;
    }

    // 4s商家的搜索
    private void poiSearch4s(int page, boolean isCheckProvince) {
        // The keyword and city are not sent; the request carries only position, page and a fixed
        // page size of 10.
        PoiSearch4SRequest poiSearch4SRequest = new PoiSearch4SRequest();
        poiSearch4SRequest.setPage(page);
        poiSearch4SRequest.setSize(10);
        poiSearch4SRequest.setLon(mLon);
        poiSearch4SRequest.setLat(mLat);
        poiSearch4SRequest.setPhlon(phLon);
        poiSearch4SRequest.setPhlat(phLat);

        poiSearchModel.get4SShopSearchData(poiSearch4SRequest, context, this,
                isCheckProvince);
    }
    
    /**
     * Built the same way as the 4S request: position, page and size 10, with no keyword or city.
     */
    private void poiSearchCharging(int page, boolean isCheckProvince) {
        PoiSearchChargingRequest poiSearchChargingRequest = new PoiSearchChargingRequest();
        poiSearchChargingRequest.setLon(mLon);
        poiSearchChargingRequest.setLat(mLat);
        poiSearchChargingRequest.setPhlon(phLon);
        poiSearchChargingRequest.setPhlat(phLat);
        poiSearchChargingRequest.setPage(page);
        poiSearchChargingRequest.setSize(10);

        poiSearchModel.getChargingSearchData(poiSearchChargingRequest, context, this,
                isCheckProvince);
    }

    // poi的周边搜索
    private void poiSearchRound(String keyword, int page, boolean isCheckProvince) {
        // Uses radius 10000 and sortType 1, and sends no city, so results depend on the
        // coordinates.
        PoiSearchRequest poiSearchRequest = new PoiSearchRequest();
        poiSearchRequest.setLon(mLon);
        poiSearchRequest.setLat(mLat);
        poiSearchRequest.setPhlon(phLon);
        poiSearchRequest.setPhlat(phLat);
        poiSearchRequest.setKeyword(keyword);
        poiSearchRequest.setRadius(10000);
        poiSearchRequest.setSortType(1);
        poiSearchRequest.setPage(page);
        poiSearchRequest.setSize(10);

        poiSearchModel.getPoiSearchRoundData(poiSearchRequest, context, this,
                isCheckProvince);
    }

    // poi的全局搜索
    private void poiSearchAll(String keyword, int page, boolean isCheckProvince) {
        // Uses radius 3000 and adds the city, which lets the response report results grouped by
        // city (see initPoiList).
        PoiSearchRequest poiSearchRequest = new PoiSearchRequest();
        poiSearchRequest.setLon(mLon);
        poiSearchRequest.setLat(mLat);
        poiSearchRequest.setPhlon(phLon);
        poiSearchRequest.setPhlat(phLat);
        poiSearchRequest.setKeyword(keyword);
        poiSearchRequest.setRadius(3000);
        poiSearchRequest.setPage(page);
        poiSearchRequest.setSize(10);
        poiSearchRequest.setCity(city);

        poiSearchModel.getPoiSearchAllData(poiSearchRequest, context, this,
                isCheckProvince);
    }

    @Override
    public void onGetPoiSearchRoundResponse(PoiSearchResponse response,
                                            NetProgressDialog dialog, String keyWord) {
        // Radius results use result type 2. This numbering (1 city-wide, 2 radius, 3 4S, 4
        // charging) differs from getPoiSearchType's.
        initPoiSearchResultList(response, 2, dialog, keyWord);
    }

    @Override
    public void onGetPoiSearchAllResponse(PoiSearchResponse response,
                                          NetProgressDialog dialog, String keyWord) {
        // Type 1 tells initPoiList to check the city list before showing results.
        initPoiSearchResultList(response, 1, dialog, keyWord);
    }


    /**
     * Shared error ladder. Code 0 continues to the result handling. An invalid token posts
     * ForceQuitEvent. A network error goes to the dialog, or to a toast when there is no dialog.
     * Anything else, including a null response, shows "加载失败" only if a dialog exists.
     */
    protected void initPoiSearchResultList(PoiSearchResponse response,
                                           int searchType, NetProgressDialog dialog, String keyWord) {
        isShowLoading = false;
        if (response != null && response.getErrorCode() == 0) {
            onPoiSearchResultResponse(response, searchType, dialog, keyWord);
        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null && ResultConstant.NET_ERROR == response.getErrorCode()) {
            if (dialog != null) {
                showPromptDialogInfo(
                        dialog,
                        false,
                        context.getResources().getString(
                                R.string.prompt_common_net_error_string));
            } else {
                ToastUtil.showToast(context, "当前网络不稳定，请稍后重试");
            }
        } else {
            showPromptDialogInfo(dialog, false, "加载失败");
        }
    }

    protected void showPromptDialogInfo(NetProgressDialog dialog,
                                        Boolean isSuccess, String msg) {
        // With a null dialog the message is silently dropped.
        if (dialog != null) {
            if (isSuccess) {
                dialog.setSuccessInfo(msg);
            } else {
                dialog.setErrorInfo(msg);
            }
        }
    }


    // keyword的搜索结果，返回城市列表的pop list。或者直接跳转至poi列表
    protected void onPoiSearchResultResponse(PoiSearchResponse response,
                                             int searchType, NetProgressDialog dialog, String keyWord) {
        // Responses for pages after the first are ignored here, so paging must be handled
        // elsewhere.
        if (page == 1) {
            initPoiList(response, searchType, dialog, keyWord);
        }
    }

    private void initPoiList(PoiSearchResponse response, int searchType,
                             NetProgressDialog dialog, String keyWord) {
        List<SearchPoiBean> poiListReDate = response.getPoiList();
        List<SearchPoiBean> poiList = new ArrayList<SearchPoiBean>();

        poiList = poiListReDate;
        // Only city-wide results (type 1) are checked against the city list; radius results go
        // straight to the result data.
        if (searchType == 1) {
            // 全局搜索
            List<CityListNameBean> cityName = response.getCityList();
            // Results in more than one city send the full search context plus the city list as a
            // type-1 event. An item picked from that list can then be searched through
            // setOnCityItemClickSearch.
            if (cityName != null && cityName.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyWord);
                bundle.putDouble("poi_lon", mLon);
                bundle.putDouble("poi_lat", mLat);
                bundle.putDouble("poi_ph_lon", phLon);
                bundle.putDouble("poi_ph_lat", phLat);
                bundle.putString("city", city);
                bundle.putBoolean("isCircumSearch", isCircumSearch);
                // The cast assumes getCityList returns an ArrayList whose items are Parcelable;
                // any other list type throws ClassCastException here.
                bundle.putParcelableArrayList("poi_data",
                        (ArrayList<? extends Parcelable>) cityName);
                //****弹出城市选择框
                sendSearchResultEvent(bundle, 1);
            } else if (cityName != null && cityName.size() == 1) {
                // A single city is adopted as the search city, so later requests are sent with it.
                city = cityName.get(0).getCityName();
                initSearchResultData(poiList, response.getTotal(),
                        searchType, dialog, keyWord);
            } else {
                // A null or empty city list reports no results even if the POI list itself has
                // entries.
                showPromptDialogInfo(dialog, false, "未搜索到结果");
            }
        } else {
            initSearchResultData(poiList, response.getTotal(), searchType, dialog, keyWord);
        }
    }

    @Override
    public void onGet4SShopSearchResponse(PoiSearch4SResponse response,
                                          NetProgressDialog dialog, String keyWord) {
        // Same ladder as initPoiSearchResultList, but 4S dealer lists skip the city check and use
        // result type 3.
        isShowLoading = false;
        if (response != null && response.getErrorCode() == 0) {
            initSearchResultData(response.getDealerList(),
                    response.getTotal(), 3, dialog, keyWord);
        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null && ResultConstant.NET_ERROR == response.getErrorCode()) {
            if (dialog != null) {
                showPromptDialogInfo(
                        dialog,
                        false,
                        context.getResources().getString(
                                R.string.prompt_common_net_error_string));
            } else {
                ToastUtil.showToast(context, "当前网络不稳定，请稍后重试");
            }
        } else {
            showPromptDialogInfo(dialog, false, "加载失败");
        }
    }
    
    
    @Override
    public void onGetChargingSearchResponse(PoiSearchChargingResponse response,
                                          NetProgressDialog dialog, String keyWord) {
        // Same ladder again for charging stations, with result type 4.
        isShowLoading = false;
        if (response != null && response.getErrorCode() == 0) {
            initSearchResultData(response.getList(),
                    response.getTotal(), 4, dialog, keyWord);
        } else if (response != null && ResultConstant.NAVINFO_TOKENID_INVALID == response.getErrorCode()) {
            ForceQuitEvent event = new ForceQuitEvent();
            EventBus.getDefault().post(event);
        } else if (response != null && ResultConstant.NET_ERROR == response.getErrorCode()) {
            if (dialog != null) {
                showPromptDialogInfo(
                        dialog,
                        false,
                        context.getResources().getString(
                                R.string.prompt_common_net_error_string));
            } else {
                ToastUtil.showToast(context, "当前网络不稳定，请稍后重试");
            }
        } else {
            showPromptDialogInfo(dialog, false, "加载失败");
        }
    }

    /**
     * Result types used here are 0 (locate on map), 1 (pick a city) and 2 (show the list). The
     * keyword is read from the field at send time.
     */
    private void sendSearchResultEvent(Bundle bundle, int searchType) {
        PoiSearchResultEvent event = new PoiSearchResultEvent();
        event.setBundle(bundle);
        event.setSearchResultType(searchType);
        event.setmKeyWord(keyword);
        EventBus.getDefault().post(event);
    }

    protected void initSearchResultData(List<SearchPoiBean> poiList,
                                        int poiTotal, int searchType, NetProgressDialog dialog,
                                        String keyWord) {
        // Nothing is published for later pages, and no "no results" message is shown for them
        // either.
        if (page == 1) {
            if (poiList != null && poiList.size() > 0) {
                if (!StringUtils.isEmpty(keyWord)) {
                    mHasResultKeyWord = keyWord;
                }
                // For a city-wide search with exactly one result whose admin-region code is one of
                // the four listed, the map jumps to that place. Every other case opens the result
                // list.
                if (searchType == 1 && poiList.size() == 1
                        && ("AC01".equals(poiList.get(0).getAdminregionCode())
                        || "AC02".equals(poiList.get(0).getAdminregionCode())
                        || "AC03".equals(poiList.get(0).getAdminregionCode()) || "AC00"
                        .equals(poiList.get(0).getAdminregionCode()))) {
                    // 跳转到城市
                    toTheWord(poiList);
                } else {
                    // 跳转到poi列表
                    showPromptDialogInfo(dialog, true, "加载成功");
                    // The dialog shows success before the list event is posted.
                    toJump(poiList, poiTotal, searchType);
                }
            } else {
                showPromptDialogInfo(dialog, false, "未搜索到结果");
            }
        }
    }

    /**
     * Only the first result is used; its name and admin-region code go into a type-0 event.
     */
    private void toTheWord(List<SearchPoiBean> poiData) {
        Bundle bundle = new Bundle();
        bundle.putDouble("poi_lon", poiData.get(0).getLon());
        bundle.putDouble("poi_lat", poiData.get(0).getLat());
        bundle.putString("poi_name", poiData.get(0).getPoiName());
        bundle.putString("type_code", poiData.get(0).getAdminregionCode());
        // #0 : 跳转至地图定位
        sendSearchResultEvent(bundle, 0);
    }

    // 跳转到search poi list
    private void toJump(List<SearchPoiBean> poiData, int poiTotal,
                        int searchType) {
        // The total is stored as a long, and the converted maps go under "poi_data", the same key
        // initPoiList uses for the city list.
        List<Map<String, Object>> listData = getListData(poiData, searchType);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putDouble("poi_lon", mLon);
        bundle.putDouble("poi_lat", mLat);
        bundle.putBoolean("isCircumSearch", isCircumSearch);
        bundle.putDouble("poi_ph_lon", phLon);
        bundle.putDouble("poi_ph_lat", phLat);
        bundle.putString("city", city);
        bundle.putLong("poi_data_total", poiTotal);
        bundle.putParcelableArrayList("poi_data",
                (ArrayList) listData);
        // #2 跳转至poi列表
        sendSearchResultEvent(bundle, 2);
    }

    /**
     * Builds one map per bean in list order. 4S dealers take name, address and dealer number and
     * use a fixed "SEARCH4S_ID" as poi_id. Charging stations take pid and a three-line
     * description. All others use the poiId, poiName and poiAddress getters. Every map also gets
     * distance, phone, coordinates and brand.
     */
    List<Map<String, Object>> getListData(List<SearchPoiBean> poiData,
                                          int searchType) {
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        int i = 0;
        for (SearchPoiBean poi : poiData) {
            Map map = new HashMap();

            // Zero-based position as a string: the first item gets "0" and the third gets "2".
            map.put("num", Integer.toString(i++));
            if (searchType == 3) {
                map.put("poi_id", "SEARCH4S_ID");
                map.put("poi_name", poi.getName());
                map.put("poi_address", getAddress(poi.getAddress()));
                // 4s商家的商家id
                map.put("dealerNo", poi.getDealerNo());
                map.put("poi_short_name", poi.getShortName());
            } else if (searchType == 4) {
            	map.put("poi_id", poi.getPid());
            	// For example, 6 chargers with 2 free and service X give
            	// "充电桩数量：6\n剩余充电桩数量：2\n服务商：X". A null part appears as the text "null".
            	String descStr = "充电桩数量：" + poi.getChargerNum() + "\n" +
            			"剩余充电桩数量：" + poi.getRemainChargerNum() + "\n" +
            			"服务商：" + poi.getService();
            	map.put("poi_desc", descStr);
                map.put("poi_name", poi.getName());
                map.put("poi_address", getAddress(poi.getAddress()));
            } else {
                // 普通商家
                map.put("poi_id", poi.getPoiId());
                map.put("poi_name", poi.getPoiName());
                map.put("poi_address", getAddress(poi.getPoiAddress()));
            }
            // The integer distance is turned into a string before calculateKm formats it.
            map.put("poi_distance",
                    CommonUtils.calculateKm(Integer.toString(poi.getDistance())));
            // 电话
            if (StringUtils.isEmpty(poi.getTel())) {
                map.put("poi_phone", "");
            } else {
                map.put("poi_phone", poi.getTel());
            }

            map.put("poi_lon", poi.getLon());
            map.put("poi_lat", poi.getLat());

            map.put("post_code", poi.getBrandAgent());// 品牌

            listMap.add(map);
        }
        return listMap;
    }

    // 地址
    protected String getAddress(String add) {
        // Null and empty addresses both become "", so the map never holds null for poi_address.
        if (StringUtils.isEmpty(add)) {
            return "";
        } else {
            return add;
        }
    }

    // 获取页的数据
    public int getPage() {
        // Returns the page set by the last getPoiSearchData or setPage call.
        return page;
    }

    /**
     * Setting a page other than 1 before a response arrives makes that response publish nothing,
     * since the handlers check page == 1.
     */
    public void setPage(int poiPage) {
        page = poiPage;
    }
}
