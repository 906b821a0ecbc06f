/*
 * Drives a POI search screen: typing in the keyword field starts a fresh search, and later pages
 * from the base presenter are appended to the result list, with load-more enabled while results
 * remain. Each search, history or favorites action posts an EventBus event to open a detail or
 * result view. Searches and opened results are recorded in a local history table under type codes
 * "0" (plain keyword), "1" (POI detail) and "2" (complete place from a keyword result), and each
 * code is replayed differently when a history row is clicked. A favorites mode lists the user's
 * locally stored favorites and syncs additions, updates and deletions with the server. The shared
 * flag isFavoritesView stops search responses from redrawing the list while favorites are showing,
 * and page and mPageNum together decide whether a response replaces the list or is appended to it.
 */
package com.qualatra.ora.presenter.map;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.preferenceHelper.PreferenceHelper;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.base.DatabaseManager;
import com.qualatra.ora.database.map.PoiFavoritesBo;
import com.qualatra.ora.database.map.PoiFavoritesTableMgr;
import com.qualatra.ora.database.map.PoiSearchHistoryBo;
import com.qualatra.ora.database.map.PoiSearchHistoryTableMgr;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.listener.map.SyncFavoritesListener;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.map.FavoritePOIBean;
import com.qualatra.ora.model.map.PoiSearchResponse;
import com.qualatra.ora.model.map.SearchPoiBean;
import com.qualatra.ora.model.map.SyncFavoritePOIRequest;
import com.qualatra.ora.model.map.SyncFavoritePOIResponse;
import com.qualatra.ora.model.map.SyncFavoritesModel;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.map.PoiSearchView;
import com.qualatra.ora.view.map.event.BaseMapEvent;
import com.qualatra.ora.view.map.event.JumToPoiDetailEvent;
import com.qualatra.ora.view.map.event.JumpToPoiSearchEvent;
import com.qualatra.ora.view.map.event.PoiSearchResultEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * POI搜索界面
 */
public class PoiSearchPresenter extends PoiSearchBasePresenter implements SyncFavoritesListener {
    /**
     * Page size; refreshView also turns load-more off when the total equals exactly this value, so
     * a total of 10 never offers a second page.
     */
    public static final int POI_SEARCH_RESULT_NUM = 10;
    /**
     * mLon/mLat are the search centre sent with each request: the event's POI coordinates for a
     * nearby search, otherwise the map centre.
     */
    private double mLat;
    private double mLon;
    /**
     * Phone position parsed from the location preference file, or the POI coordinates themselves
     * during a nearby search.
     */
    private double phLon;
    private double phLat;
    private Boolean mIsCollected = false;
    private String mKeyword;

    /**
     * Set only by onInitBackData type 0 and cleared by clearSearchData; while true, sendSearchData
     * keeps the stored coordinates instead of reading the map centre and preferences.
     */
    private Boolean isCircumSearch  =false;
    /**
     * Never reassigned in this class, so every request carries an empty city.
     */
    private String city ="";
    /**
     * True while the favorites list is showing; search responses and result clicks check it to
     * skip list updates and history writes.
     */
    private Boolean isFavoritesView = false;
    /**
     * Names parallel to poiSearchHistoryList; stays null until onFilterChange or doQuerryDataBase
     * runs, which onTextChanged checks before refreshing the footer.
     */
    private List<String> poiSearchHistory = null;
    /**
     * mPOISearchResultData accumulates every loaded page; mCurPOISearchResult holds only the most
     * recent page.
     */
    private List<Map<String, Object>> mPOISearchResultData = null;
    private List<Map<String, Object>> mCurPOISearchResult = null;
    private long mTotal = 0;
    /**
     * mPageNum counts pages that refreshView has counted; jumpLocation is the index of the first
     * row of the newest page; page is the page being requested, where 1 means a fresh search.
     */
    private int mPageNum = 0;
    private int jumpLocation = 0;
    private int page;

    private Context context;
    private PoiSearchView poiSearchView;
    /**
     * Bundle saved by showTheWordListView and posted again when its single row is clicked.
     */
    private Bundle theWordBundle;
    private PoiSearchHistoryBo poiSearchHistoryBo;
    private PoiSearchHistoryTableMgr poiSearchHistoryTableMgr;
    private List<PoiSearchHistoryBo> poiSearchHistoryList;
    /**
     * Last non-empty text typed, attached as the keyword when the single keyword-result row is
     * clicked.
     */
    private String keyWord;
    private DatabaseManager databaseManager;
    private PoiFavoritesTableMgr poiFavoritesTableMgr;
    private List<PoiFavoritesBo> poiFavoritesList;
    private NIMapManager niMapManager;
    private PreferenceHelper mPreferences;
    private SyncFavoritesModel syncFavoritesModel;

    public PoiSearchPresenter(Context context ,PoiSearchView poiSearchView){
        super(context);
        this.context = context;
        this.poiSearchView = poiSearchView;
        poiSearchHistoryTableMgr = new PoiSearchHistoryTableMgr(context);
        poiFavoritesTableMgr = new PoiFavoritesTableMgr(context);
        // Reads the phone location that sendSearchData and clearSearchData parse into phLon/phLat.
        mPreferences = new PreferenceHelper(context,"GWEAD_CUR_PHONE_LOCATION_STR");
        // Both result lists are allocated once here so initSearchData and the response handlers
        // can clear and fill them without null checks.
        mCurPOISearchResult = new ArrayList<>();
        mPOISearchResultData = new ArrayList<>();
        syncFavoritesModel = new SyncFavoritesModel(context);
    }

    public void setMapManager(NIMapManager niMapManager){
        // Until this is called, sendSearchData leaves mLon/mLat at their previous values (0 after
        // clearSearchData).
        this.niMapManager = niMapManager;
    }

    /**
     * 初始化搜索参数，并退出收藏夹视图（isFavoritesView）
     * @param  bundle
     */
    @Override
    public void initSearchData(Bundle bundle) {
        // Runs the base setup first, then keeps the keyword; since sendSearchData calls this,
        // every new search also leaves the favorites view.
        super.initSearchData(bundle);
        mKeyword = bundle.getString("keyword");
        isFavoritesView = false;
    }

    //初始化事件传递的参数: Keyword、POI的经度、纬度
    public void onInitBackData(BaseMapEvent baseMapEvent){
        // The cast requires a JumpToPoiSearchEvent; any other BaseMapEvent throws
        // ClassCastException.
        JumpToPoiSearchEvent event = (JumpToPoiSearchEvent) baseMapEvent;
        Bundle bundle = event.getBundle();
        int searchType = event.getSearchType();
        // Type 0 is a nearby search: the given POI becomes both the search centre and the phone
        // position, and the keyword field is emptied.
        if(searchType == 0){
            mLon = bundle.getDouble("poi_lon");
            mLat = bundle.getDouble("poi_lat");
            phLon = mLon;
            phLat = mLat;
            isCircumSearch = true;
            poiSearchView.setKeyWordEt("");
        }else if(searchType == 1){
            String keyword = bundle.getString("keyword");
            poiSearchView.setKeyWordEt(keyword);
        }else if(searchType == 2){
            poiSearchView.setKeyWordEt("");
        }
    }

    /**
     * 清除搜索信息
     */
    public void clearSearchData(){
        // Returns to a map-centred search from page zero and drops the nearby-search coordinates.
        isCircumSearch= false;
        mLon = 0;
        mLat = 0;
        mPageNum = 0;
        jumpLocation = 0;
        // Double.valueOf needs the stored value to be a numeric string; otherwise it throws before
        // the keyword field is reset.
        phLon = Double.valueOf(mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LON"));//当前手机所在位置-经度
        phLat = Double.valueOf(mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LAT"));//当前手机所在位置-纬度
        poiSearchView.setKeyWordEt("");
    }

    //更新搜索历史列表及其名称列表
    public void onFilterChange(List<PoiSearchHistoryBo> list){
        // Rebuilds the names from the filtered list, so row positions used by the history click
        // handler match the filtered rows.
        this.poiSearchHistoryList = list;
        poiSearchHistory = new ArrayList<>();
        for (int i = 0 ;i < poiSearchHistoryList.size() ;i++) {
            poiSearchHistory.add(poiSearchHistoryList.get(i).getSearchName());
        }
    }

    /**
     * 清除当前用户所有搜索信息历史操作
     * @return
     */
    public boolean doDelDataBase(){
        // Removes every history row for the current user id and returns the table manager's
        // result.
        String userId = AppConfig.getInstance().getUserId();
        return poiSearchHistoryTableMgr.clearPoiSearchHistory(userId);
    }

    public List<PoiSearchHistoryBo> doQuerryDataBase(){
        // Loads all history rows and rebuilds the parallel name list that the text watcher uses
        // for the footer.
        poiSearchHistoryList = poiSearchHistoryTableMgr.getPoiSearchHistory();
        poiSearchHistory = new ArrayList<>();
        for (int i = 0 ;i < poiSearchHistoryList.size() ;i++) {
            poiSearchHistory.add(poiSearchHistoryList.get(i).getSearchName());
        }
        return poiSearchHistoryList;
    }

    /**
     * 关键字搜索，包含经纬度、address、name、type_code;并且设置类型为2
     * 存入数据库
     * 获取事件参数，存入数据库poiSearchHistoryBo
     * @param event
     */
    private void addTheWordToHistory(PoiSearchResultEvent event) {
        // Stores a keyword result as type "2"; type_code goes into the address field, and the
        // history click handler reads it back from there into "type_code".
        Bundle bundle = event.getBundle();
        poiSearchHistoryBo = new PoiSearchHistoryBo();
        poiSearchHistoryBo.setSearchName(bundle.getString("poi_name"));
        poiSearchHistoryBo.setCreateTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        poiSearchHistoryBo.setLat(String.valueOf(bundle.getDouble("poi_lat")));
        poiSearchHistoryBo.setLon(String.valueOf(bundle.getDouble("poi_lon")));
        // The history click handler's type "2" branch puts this field back into the bundle as
        // "type_code", so both must use the same field.
        poiSearchHistoryBo.setAddress(bundle.getString("type_code"));
        poiSearchHistoryBo.setType("2");
        poiSearchHistoryBo.setUserId(AppConfig.getInstance().getUserId());
        poiSearchHistoryTableMgr.savePoiSearchHistory(poiSearchHistoryBo);
    }

    /**
     * 添加简单的字符到Bo，存入数据库
     */
    public void doAddDataBase(String searchName){
        // Type "0" rows keep only the name and time; clicking one puts the text back into the
        // keyword field.
        poiSearchHistoryBo = new PoiSearchHistoryBo();
        poiSearchHistoryBo.setSearchName(searchName);
        poiSearchHistoryBo.setCreateTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        poiSearchHistoryBo.setType("0");
		poiSearchHistoryBo.setUserId(AppConfig.getInstance().getUserId());
		poiSearchHistoryTableMgr.savePoiSearchHistory(poiSearchHistoryBo);
    }

    /**
     * 将POI详情添加到搜索历史
     */
    public void addPoiDetailToHistory(Map<String, Object> data) {
        // Type "1" rows keep enough detail to reopen the POI without searching; String.valueOf
        // turns a missing coordinate into the text "null".
        poiSearchHistoryBo = new PoiSearchHistoryBo();
        poiSearchHistoryBo.setSearchName((String) data.get("poi_name"));
        poiSearchHistoryBo.setAddress((String) data.get("poi_address"));
        poiSearchHistoryBo.setLat(String.valueOf(data.get("poi_lat")));
        poiSearchHistoryBo.setLon(String.valueOf(data.get("poi_lon")));
        poiSearchHistoryBo.setPhone((String) data.get("poi_phone"));
        poiSearchHistoryBo.setPoiId((String) data.get("poi_id"));
        poiSearchHistoryBo.setType("1");
        poiSearchHistoryBo.setUserId(AppConfig.getInstance().getUserId());
        addHistoryBo(poiSearchHistoryBo);
    }

    private void addHistoryBo(PoiSearchHistoryBo historyBo){
        // Each call stamps the current time, so re-saving a clicked history row gives it a fresh
        // time.
        historyBo.setCreateTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        poiSearchHistoryTableMgr.savePoiSearchHistory(historyBo);
    }

    /**
     * Returns true when any non-empty entry starts with filterText; for example ["coffee","cafe"]
     * with "caf" matches "cafe". An empty filter returns false, and the length check keeps
     * substring in range.
     */
    public boolean existsString(List<String> stringList, String filterText) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(filterText)) {
            for (String str : stringList) {
                if (!TextUtils.isEmpty(str)
                        && ((str.length() - filterText.length()) >= 0)
                        && !TextUtils.isEmpty(str.substring(0, filterText.length()))) {
                    if (filterText.equals(str.substring(0, filterText.length()))) {
                        isExist = true;
                        break;
                    }
                }
            }

        }
        return isExist;
    }

    public void setHistoryLvBindListener(final ListView poiSearchClearhistoryLv) {
        poiSearchClearhistoryLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard so it does not cover the history
                // list.
                poiSearchView.showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        poiSearchClearhistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores rapid repeat taps so one row does not post duplicate events or saves.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Position i indexes poiSearchHistoryList directly, so the adapter's rows must be
                // in the same order as that list.
                if("1".equals(poiSearchHistoryList.get(i).getType())){
                    initHistoryDetailData(poiSearchHistoryList.get(i));
                    addHistoryBo(poiSearchHistoryList.get(i));
                }else if("2".equals(poiSearchHistoryList.get(i).getType())){
                    addHistoryBo(poiSearchHistoryList.get(i));
                    PoiSearchResultEvent event = new PoiSearchResultEvent();
                    Bundle bundle = new Bundle();
                    //关键字搜索(完整的地点信息)
                    bundle.putDouble("poi_lon", Double.valueOf(poiSearchHistoryList.get(i).getLon()));
                    bundle.putDouble("poi_lat", Double.valueOf(poiSearchHistoryList.get(i).getLat()));
                    bundle.putString("poi_name", poiSearchHistoryList.get(i).getSearchName());
                    bundle.putString("type_code", poiSearchHistoryList.get(i).getAddress());
                    event.setBundle(bundle);
                    event.setSearchResultType(4);
                    EventBus.getDefault().post(event);
                }else{
                    // Plain keyword rows take their text from the row's view, not from the list,
                    // and put it into the field with the loading indicator shown.
                    setShowLoading(true);
                    String keyWord = ((TextView) view.findViewById(R.id.map_poisearch_clearhistory_lv_name_tv)).getText().toString();
                    poiSearchView.setKeyWordEt(keyWord);
                }
            }
        });

    }

    /**
     * 初始化历史详情
     */
    private void initHistoryDetailData(PoiSearchHistoryBo poiSearchHistoryBo) {
        // Uses the same map keys as addPoiDetailToHistory, but coordinates stay strings here and
        // "post_code" carries the history type; the event type 2 marks it as coming from history.
        Map<String, Object> poiDetailMap = new HashMap<>();
        String poiId = poiSearchHistoryBo.getPoiId();
        poiDetailMap.put("poi_id", poiId);
        poiDetailMap.put("poi_name", poiSearchHistoryBo.getSearchName());
        poiDetailMap.put("poi_address", poiSearchHistoryBo.getAddress());
        poiDetailMap.put("poi_phone", poiSearchHistoryBo.getPhone());
        poiDetailMap.put("poi_lon", poiSearchHistoryBo.getLon());
        poiDetailMap.put("poi_lat", poiSearchHistoryBo.getLat());
        poiDetailMap.put("post_code", poiSearchHistoryBo.getType());
        JumToPoiDetailEvent event = new JumToPoiDetailEvent();
        event.setPoiResultData(poiDetailMap);
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    /**
     * On each edit, refreshes the history filter and footer and toggles the clear icon. Empty text
     * cancels the pending request and shows result view 0; any other text starts a new search from
     * page 1.
     */
    public void onKeyWordEtListener(final EditText keyWordEt) {
        keyWordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                poiSearchView.onBeforeTextChanged();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                poiSearchView.initHistoryFilter(charSequence);

				// The footer is refreshed only once history names have been loaded.
				if (null != poiSearchHistory && poiSearchHistory.size() > 0) {
					poiSearchView.refreshFooterView(poiSearchHistory, charSequence);
				}

                if (TextUtils.isEmpty(charSequence)) {
					poiSearchView.setKeyWordCancelIvVisible(false);
				} else {
					poiSearchView.setKeyWordCancelIvVisible(true);
				}

                if (TextUtils.isEmpty(charSequence)) {
                    clearPoiSearchRequest();
                    poiSearchView.showResultView(0);
                } else {
                    // KeyWord内容改变时进行搜索
                    searchPOI(keyWordEt.getText().toString());
                    // Stored after the search starts so a later click on the keyword-result row
                    // can attach it.
                    keyWord = keyWordEt.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Resets paging to the first page and empties both result lists so a new keyword never mixes
     * with earlier pages.
     */
    public void initSearchData() {
        page = 1;
        mPageNum = 0;
        jumpLocation = 0;
        mPOISearchResultData.clear();
        mCurPOISearchResult.clear();
    }
    @Override
    public void searchPOI(String keyWord) {
        initSearchData();
        sendSearchData(keyWord);
        super.searchPOI(keyWord);
    }
    /**
     * Builds the request bundle; outside a nearby search the centre follows the map and the phone
     * position is re-read from preferences.
     */
    private void sendSearchData(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", key);
        if (!isCircumSearch){
            if(niMapManager != null) {
                mLon = niMapManager.getCenter().getLongitude();//地图中心点经度
                mLat = niMapManager.getCenter().getLatitude();//地图中心点纬度
            }
            phLon = Double.valueOf(mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LON"));//当前手机所在位置-经度
            phLat = Double.valueOf(mPreferences.getValue("GWEAD_CUR_PHONE_LOCATION_LAT"));//当前手机所在位置-纬度
        }
        bundle.putDouble("poi_lon",mLon);
        bundle.putDouble("poi_lat",mLat);
        bundle.putDouble("poi_ph_lon",phLon);
        bundle.putDouble("poi_ph_lat",phLat);
        bundle.putString("city",city);
        bundle.putBoolean("isCircumSearch",isCircumSearch);
        // Goes through this class's override, which also records the keyword and leaves the
        // favorites view.
        initSearchData(bundle);
    }

    @Override
    protected void initPoiSearchResultList(PoiSearchResponse posSearchResponse, int searchType, NetProgressDialog dialog, String poiKeWord) {
        super.initPoiSearchResultList(posSearchResponse, searchType, dialog, poiKeWord);
        // Stops the pull-refresh indicator after the base class has handled the list.
        poiSearchView.stopRefresh();
    }

    @Override
    protected void onPoiSearchResultResponse(PoiSearchResponse posSearchResponse, int searchType, NetProgressDialog dialog, String poiKeWord) {
        super.onPoiSearchResultResponse(posSearchResponse, searchType, dialog, poiKeWord);
        // Only load-more responses (page above 1) are appended here; first-page responses are left
        // to the base class.
        if (page != 1) {
            List<SearchPoiBean> list = posSearchResponse.getPoiList();
            if (null != list && !list.isEmpty()) {
                // 记录新一页第一个条目的位置
                jumpLocation = mPOISearchResultData.size();
                mPOISearchResultData.addAll(getListData(list,searchType));
                mCurPOISearchResult.clear();
                mCurPOISearchResult.addAll(getListData(list,searchType));
                // In favorites mode the page is still kept but the visible list is not replaced.
                if (!isFavoritesView){
                    refreshView(posSearchResponse.getTotal());//---刷新列表---//
                    poiSearchView.setSearchResultListAdapter(mPOISearchResultData, getmHasResultKeyWord());
                    poiSearchView.onPopOrListClick(jumpLocation);//---POI列表点击---//
                }
            }
        }
    }

    @Override
    protected void initSearchResultData(List<SearchPoiBean> poiSearchList, int poiTotal, int searchType, NetProgressDialog dialog,String keyWord) {
        super.initSearchResultData(poiSearchList, poiTotal, searchType, dialog, keyWord);
    }

    // 刷新列表
    private void refreshView(long total) {
        // A zero total on the first page replaces the result list with a new empty one; any zero
        // total turns load-more off and leaves mPageNum unchanged.
        if (0 == total) {
            if (mPageNum < 1) {
                mPOISearchResultData = new ArrayList<Map<String, Object>>();
            } else {
                poiSearchView.setPullLoadEnable(false);
            }
            poiSearchView.setPullLoadEnable(false);
        } else {
            // 未加载完全部结果时开启加载更多功能，否则取消
            if (mPOISearchResultData.size() < total && POI_SEARCH_RESULT_NUM != total) {
                poiSearchView.setPullLoadEnable(true);
            } else {
                poiSearchView.setPullLoadEnable(false);
            }
            // Counted only for non-zero totals; onLoadMore requests page mPageNum + 1.
            mPageNum++;
        }
    }

    /**
     * 初始化搜索结果页面数据
     *
     * @param event
     */
    public void initSearchResultViewData(PoiSearchResultEvent event) {
        // Replaces both lists with the first page from the event; resetting mPageNum to 0 lets
        // refreshView raise it to 1, so the next load-more asks for page 2.
        mTotal = event.getBundle().getLong("poi_data_total");
        mPOISearchResultData.clear();
        // The bundle must contain "poi_data"; a missing list makes addAll throw.
        mPOISearchResultData.addAll(event.getBundle().getParcelableArrayList("poi_data"));
        mCurPOISearchResult.clear();
        mCurPOISearchResult.addAll(mPOISearchResultData);//复制当前页数据。

        mPageNum = 0;//页数(+1)
        if (!isFavoritesView){
            refreshView(mTotal);//---刷新列表---//
            poiSearchView.setSearchResultListAdapter(mPOISearchResultData, event.getmKeyWord());
        }
    }

    public void setOnCityItemClick(String cityName) {
        // Marks the city search as a first page so its response is not appended.
        page = 1;
        setOnCityItemClickSearch(cityName);
    }
    /**
     * 加载更多时根据当前关键字搜索
     */
    public void onLoadMore() {
        //检查网络状态,没有网络则发送通知
        if(!AppConfig.getInstance().isNetworkConnected()){
            // Without a network it only sends the no-network event; page and mPageNum stay
            // unchanged.
            sendNotNetEvent();
            return;
        }
        // Setting page above 1 sends the response down the append branch of
        // onPoiSearchResultResponse.
        page = mPageNum + 1;
        setShowLoading(true);
        getPoiSearchData(getmHasResultKeyWord(),mPageNum +1,true);
    }

    private void initPOISearchResultdata(int position) {
        // Appends one row to the current-page list and skips null rows; position must be within
        // mPOISearchResultData.
        Map<String, Object> hashMap = mPOISearchResultData.get(position);
        if (null != hashMap) {
            mCurPOISearchResult.add(hashMap);
        }
    }



    /**
     * poi点击事件 type 0:不是收藏查询进来的 1:收藏查询进来的 2:从历史中搜索过来的
     */
    public void onResultItemClick(int position, Map<String, Object> result ,Boolean isTheword) {
        // The keyword-result row reposts the bundle saved by showTheWordListView with type 4 and
        // records it as a type "2" history row, so showTheWordListView must have run first.
        if (isTheword) {
            PoiSearchResultEvent event = new PoiSearchResultEvent();
            event.setBundle(theWordBundle);
            event.setSearchResultType(4);
            event.setmKeyWord(keyWord);
            EventBus.getDefault().post(event);
            //添加到搜索历史
            addTheWordToHistory(event);
        }else {
            JumToPoiDetailEvent event = new JumToPoiDetailEvent();
            // Writes the position into the caller's map before it is sent as the detail data.
            result.put("num", position);
            event.setPoiResultData(result);
            // Search results open with type 0 and are saved as type "1" history; favorites open
            // with type 1 and are neither recorded nor selected in the list.
            if (!isFavoritesView){
                setSelectionItem(position - 1);//item定位
                event.setType(0);
                addPoiDetailToHistory(result);
            }else{
                event.setType(1);
            }
            EventBus.getDefault().post(event);
            if (!isFavoritesView) poiSearchView.onPopOrListClick(position);//POI列表点击事件
        }
    }

    private void setSelectionItem(int selectPositon) {
        poiSearchView.onPopOrListClick(selectPositon);
    }

    /**
     * 收藏夹
     */
    public void initFavoritesData(){
        // Enters favorites mode and rebuilds the list from the current user's local rows; sync,
        // deletion and detail close all call this to refresh.
        isFavoritesView = true;
        poiFavoritesList = poiFavoritesTableMgr.getPoiFavoritesList(AppConfig.getInstance().getUserId());
        List<Map<String, Object>> favoritesList = getFavoritesListData(poiFavoritesList);
        poiSearchView.setFavoriteAdapter(favoritesList);
    }

    public void delFavorites(Map<String, Object> data ) {
        // "poi_fid" holds the server id; the row is deleted locally and also marked deleted so the
        // next sync sends it in delList.
        String collectSettingsFid = (String) data.get("poi_fid");
        ArrayList<String> favoriteIDs = new ArrayList<>();
        favoriteIDs.add(collectSettingsFid);
        //本地表直接删除
        poiFavoritesTableMgr.delUnFavorites(favoriteIDs);
        //等待同步表要标记删除
        poiFavoritesTableMgr.updateFavoritesDelState(favoriteIDs);
    }
    //收藏夹data
    private List<Map<String, Object>> getFavoritesListData(List<PoiFavoritesBo> data) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map;
        for (PoiFavoritesBo poi : data) {
            map = new HashMap<>();
            map.put("poi_id", poi.getPoiId());
            map.put("poi_fid", poi.getfPoiId());
            map.put("poi_name", poi.getName());
            map.put("poi_address", poi.getAddress());
            map.put("poi_phone", poi.getPhone());
            map.put("poi_lon", poi.getLon());
            map.put("poi_lat", poi.getLat());
            map.put("poi_lat", poi.getLat());
            map.put("poi_desc", poi.getDesc());
            // The row's stored flag is passed to the adapter under "poi_favorites_flag".
            map.put("poi_favorites_flag", poi.getFlag());
            list.add(map);
        }
        return list;
    }

    public void doAutoSychPoi() {
        PreferenceHelper preferencesIsFirst = new PreferenceHelper(context, "IS_FIRST_DOSYNCH");
        // An absent flag counts as "TRUE", so the automatic sync runs only until doSychPois stores
        // "FALSE".
        if("TRUE".equals(preferencesIsFirst.getValue("IS_FIRST_START_DOSYNCH", "TRUE"))){
            doSychPois();
        }
    }

    /**
     * 等待同步列表查询
     * 请求同步
     */
    public void doSychPois() {
        // The flag is cleared before the request, so a failed sync is not retried automatically.
        new PreferenceHelper(context, "IS_FIRST_DOSYNCH").putValue("IS_FIRST_START_DOSYNCH","FALSE");
        // The returned map must hold lists under "delList", "addList" and "updateList"; a missing
        // add or update list makes combinationFavoritesList throw.
        Map<String, Object> addPois = poiFavoritesTableMgr.getUNSyncPOIFavorites();
        SyncFavoritePOIRequest request = new SyncFavoritePOIRequest();
        request.setDelList((List<String>) addPois.get("delList"));
        request.setAddList(combinationFavoritesList(addPois.get("addList")));
        request.setUpdateList(combinationFavoritesList(addPois.get("updateList")));
        // This presenter is the listener, so the result arrives in onSychPoisResponse.
        syncFavoritesModel.sychPois(request, context, this);
    }

    /**
     * 根据条件从数据库返回数据，重新组合
     * @param list
     * @return
     */
    private List<FavoritePOIBean> combinationFavoritesList(Object list) {
        // Converts local rows to request beans; the coordinate strings must parse with
        // Double.valueOf and the creation time is converted with TimeUtils.getStringToDate.
        List<FavoritePOIBean> favoritePOIBean = new ArrayList<>();
        List<PoiFavoritesBo> poiFavoritesList = (List<PoiFavoritesBo>) list;
        for (int i = 0 ; i < poiFavoritesList.size();i++){
            FavoritePOIBean bean = new FavoritePOIBean();
            bean.setPoiName(poiFavoritesList.get(i).getName());
            bean.setExplain(poiFavoritesList.get(i).getDesc());
            bean.setId(poiFavoritesList.get(i).getfPoiId());
            bean.setPoiId(poiFavoritesList.get(i).getPoiId());
            bean.setLastUpdate(TimeUtils.getStringToDate((poiFavoritesList.get(i).getCreateTime())));
            bean.setLat(Double.valueOf(poiFavoritesList.get(i).getLat()));
            bean.setLon(Double.valueOf(poiFavoritesList.get(i).getLon()));
            bean.setPoiAddress(poiFavoritesList.get(i).getAddress());
            bean.setTel(poiFavoritesList.get(i).getPhone());
            favoritePOIBean.add(bean);
        }
        return favoritePOIBean;
    }

    /**
     * 请求同步收藏夹返回结果
     * @param posFavoritesEvent
     */
    @Override
    public void onSychPoisResponse(SyncFavoritePOIResponse posFavoritesEvent, NetProgressDialog dialog) {
        // On error code 0 the server list replaces the user's local favorites entirely; an empty
        // server list leaves the table empty and the list is not reloaded here.
        if(posFavoritesEvent != null && posFavoritesEvent.getErrorCode() == 0){
            List<FavoritePOIBean> collectSettingsResponseFavoriteList = posFavoritesEvent.getFavoriteList();
            //先删除原始数据
            poiFavoritesTableMgr.clearPoiFavoritesList(AppConfig.getInstance().getUserId());
            //保存服务端获取的最新数据
            if (collectSettingsResponseFavoriteList != null && collectSettingsResponseFavoriteList.size() > 0) {
                poiFavoritesTableMgr.savePoiFavoritesList(getFavoritesListBo(collectSettingsResponseFavoriteList));
                //刷新ui
                initFavoritesData();
            }
            showPromptDialogInfo(dialog,true,"同步收藏夹成功");
        }else if(posFavoritesEvent != null && ResultConstant.NAVINFO_TOKENID_INVALID == posFavoritesEvent.getErrorCode()){
            ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
            EventBus.getDefault().post(forceQuitEvent);
        }else if(posFavoritesEvent != null && ResultConstant.NET_ERROR == posFavoritesEvent.getErrorCode()){
            showPromptDialogInfo(dialog,false,context.getResources().getString(R.string.prompt_common_net_error_string));
        }else{
            showPromptDialogInfo(dialog,false,"同步收藏夹失败");
        }
    }

    /**
     * Reverse of combinationFavoritesList for server data; every saved row gets flag "1" and the
     * current user id, and lastUpdate is stored as its string form.
     */
    private List<PoiFavoritesBo> getFavoritesListBo(List<FavoritePOIBean> list) {
        List<PoiFavoritesBo> poiFavoritesList = new ArrayList<>();
        for (int i = 0 ; i< list.size();i++){
            PoiFavoritesBo bo = new PoiFavoritesBo();
            bo.setName(list.get(i).getPoiName());
            bo.setDesc(list.get(i).getExplain());
            bo.setfPoiId(list.get(i).getId());
            bo.setPoiId(list.get(i).getPoiId());
            bo.setCreateTime(String.valueOf((list.get(i).getLastUpdate())));
            bo.setLat(String.valueOf(list.get(i).getLat()));
            bo.setLon(String.valueOf(list.get(i).getLon()));
            bo.setAddress(list.get(i).getPoiAddress());
            bo.setPhone(list.get(i).getTel());
            //获取全部收藏夹数据的标记全部改为1
            bo.setFlag("1");
            bo.setUserId(AppConfig.getInstance().getUserId());
            poiFavoritesList.add(bo);
        }
        return poiFavoritesList;
    }


    public void onResultLonclick(final Map<String, Object> data) {
        // Long press acts only in favorites mode: a modal dialog that cannot be cancelled by touch
        // or back asks for confirmation.
        if (isFavoritesView){
            final CommonDialog commonDialog = new CommonDialog(poiSearchView.getContext(), R.style.ActionSheetDialogStyle);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
            commonDialog.show();
            commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                @Override
                public void onRightClick() {
                    // Confirming deletes the favorite and reloads the list at once; the left
                    // button does nothing here.
                    delFavorites(data);
                    initFavoritesData();
                }

                @Override
                public void onLeftClick() {
                }
            });
            commonDialog.setContentStr("确认删除收藏？");
            commonDialog.setDialogBtnStr("取消","确定");
            commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
        }
    }

    public void onDetailClose() {
        // Reloads favorites after a detail view closes so changes made there appear in the list.
        if (isFavoritesView){
            initFavoritesData();
        }
    }

    public void showTheWordListView(Bundle bundle) {
        // Saves the bundle for onResultItemClick and leaves favorites mode before showing a
        // single-row list.
        theWordBundle = bundle;
        isFavoritesView = false;
        Double mLon = bundle.getDouble("poi_lon");
        Double mLat = bundle.getDouble("poi_lat");
        bundle.getString("type_code");
        String name = bundle.getString("poi_name");
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("poi_name", name);
        map.put("poi_lon", mLon);
        map.put("poi_lat", mLat);
        // This flag marks the row as the keyword result, whose click goes through the isTheword
        // branch of onResultItemClick.
        map.put("poi_show_theword", true);
        list.add(map);
        poiSearchView.setTheWordAdapter(list);
    }

    public void onRefresh() {
    }

}
