/*
 * Runs a point-of-interest search panel that lives inside a DragLayout: it inflates its own layout
 * and switches between a keyword-input panel with history, a result list, and a city
 * disambiguation list, plus a favorites mode that reuses the result list. PoiSearchPresenter does
 * the data work (history database, searches, paging, favorites sync) and calls back through the
 * PoiSearchImp methods here to fill the lists. initView must run before any other UI method,
 * because it assigns every widget field; the constructors only create the presenter. The isTheWord
 * flag, the shared result adapter and the visibility of the three panels together decide how later
 * callbacks behave. Cancel actions go out as EventBus events rather than direct calls.
 */
package com.qualatra.ora.view.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.map.imp.PoiSearchImp;
import com.qualatra.ora.model.map.CityListNameBean;
import com.qualatra.ora.presenter.map.PoiSearchPresenter;
import com.qualatra.ora.view.dialog.ClearPoiSearchHistoryDialog;
import com.qualatra.ora.view.dialog.RescuePhoneDialog;
import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.map.event.BaseMapEvent;
import com.qualatra.ora.view.map.event.PoiSearchResultEvent;
import com.qualatra.ora.view.map.event.SlideViewRightBtnClickEvent;
import com.qualatra.ora.view.message.detail.DragLayout;
import com.qualatra.ora.view.widget.MaxLengthEditText;
import com.qualatra.ora.view.widget.pulltorefreshandloadview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The object itself holds no visible content. getView returns the separately inflated tree, so a
 * host must attach that tree rather than this instance.
 */
public class PoiSearchView extends View implements View.OnClickListener, XListView.IXListViewListener, PoiSearchImp {

    /**
     * Root of the inflated layout; it stays null until initView runs.
     */
    private View view;
    private ListView poiSearchHistoryLv;
    /**
     * Replaced with a new instance on every initListAdapter call, so any reference kept from an
     * earlier call points at a stale list.
     */
    private PoiSearchHistoryAdapter mArrayAdapter;
    private MaxLengthEditText keyWordEt;
    private ImageView keyWordCancelIv;
    private LinearLayout cancelSlideViewLly;
    private Button clearHistoryBtn;
    /**
     * Inflated apart from the main layout so it can be attached as the history list footer only
     * while history has entries, and detached otherwise.
     */
    private LinearLayout clearHistoryLnl;
    private LinearLayout poiSearchTypeLly;
    private LinearLayout petrolBtn;
    private LinearLayout chargingBtn;
    private LinearLayout chargeBtn;
    private LinearLayout parkingBtn;
    private LinearLayout cateringBtn;
    private LinearLayout hotelBtn;
    private LinearLayout bankBtn;
    private LinearLayout spotsBtn;
    private LinearLayout shoppingBtn;
    private LinearLayout favoritesBtn;
    private LinearLayout poiSearchLly;
    private LinearLayout poiSearchViewLy;
    private LinearLayout cityListLly;
    /**
     * Created in both constructors, so it exists before initView. Its callbacks, however, reach
     * widgets that are only set by initView.
     */
    private PoiSearchPresenter poiSearchPresenter;
    private FrameLayout poiSerchResultFly;
    private RelativeLayout noneFavoriteIv;
    private RelativeLayout poiSearchTitleRll;
    private RelativeLayout favoritesTitleRll;
    private RelativeLayout favoritesClosedRl;
    private RelativeLayout sychPoiRl;
    private TextView sychPoiTv;
    private XListView searchResultXlv;
    /**
     * One adapter, created lazily, is shared by keyword results, favorites and the theWord list;
     * each mode refills it through setItems.
     */
    private PoiSearchResultAdapter poiSearchResultAdapter;
    private ListView cityListLv;
    private Context context;
    /**
     * Stays null after the AttributeSet constructor until initView supplies it, and almost every
     * UI method dereferences it.
     */
    private DragLayout dragLayout;
    /**
     * True from showTheWordListView until the next setSearchResultListAdapter. It is passed with
     * every result click and hides the result list from getPoiSearchResultVisibleStatus.
     */
    private Boolean isTheWord = false;

    public PoiSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        poiSearchPresenter = new PoiSearchPresenter(context, this);
    }

    public PoiSearchView(Context context, DragLayout dragLayout) {
        super(context);
        this.context = context;
        this.dragLayout = dragLayout;
        poiSearchPresenter = new PoiSearchPresenter(context, this);
    }

    /**
     * Builds the whole view tree and must be called once before the other methods.
     * showResultView(0) runs before initListAdapter because the history filter callback only acts
     * while the input panel is visible.
     */
    public View initView(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
        // Inflated with a null parent, so the root's layout params are not applied until the
        // caller adds the view somewhere.
        view = LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_vlyout, null);
        poiSearchHistoryLv = view.findViewById(R.id.serve_map_poisearch_history_lv);
        clearHistoryLnl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_clearhistory_vlayout, null);
        clearHistoryBtn = clearHistoryLnl.findViewById(R.id.map_poisearch_clearhistory_btn);
        favoritesTitleRll = view.findViewById(R.id.ll_favorites_title_view);
        //同步POI
        sychPoiTv = view.findViewById(R.id.tv_sync_favorites_list_poi_search_view);
        sychPoiRl = view.findViewById(R.id.rl_sync_favorites_list_poi_search_view);
        sychPoiRl.setOnClickListener(this);

        //关闭收藏按钮
        favoritesClosedRl = view.findViewById(R.id.rl_title_favorites_close_poi_search_view);
        favoritesClosedRl.setOnClickListener(this);
        poiSearchTitleRll = view.findViewById(R.id.ll_poisearch_title_view);
        keyWordEt = view.findViewById(R.id.serve_map_poisearch_keyword_et);
        keyWordCancelIv = view.findViewById(R.id.serve_map_poisearch_keyword_cancel_iv);
        cancelSlideViewLly = view.findViewById(R.id.serve_map_poisearch_cansel_lly);

        poiSearchTypeLly = view.findViewById(R.id.serve_map_poisearch_type_lly);
        poiSearchTypeLly.setOnClickListener(this);
        petrolBtn = view.findViewById(R.id.serve_map_poisearch_type_petrol_btn);
        chargingBtn = view.findViewById(R.id.serve_map_poisearch_type_charging_btn);
        parkingBtn = view.findViewById(R.id.serve_map_poisearch_type_parking_btn);
        cateringBtn = view.findViewById(R.id.serve_map_poisearch_type_catering_btn);
        chargeBtn = view.findViewById(R.id.serve_map_poisearch_type_charge_btn);
        hotelBtn = view.findViewById(R.id.serve_map_poisearch_type_hotel_btn);
        bankBtn = view.findViewById(R.id.serve_map_poisearch_type_bank_btn);
        spotsBtn = view.findViewById(R.id.serve_map_poisearch_type_spots_btn);
        shoppingBtn = view.findViewById(R.id.serve_map_poisearch_type_shopping_btn);
        favoritesBtn = view.findViewById(R.id.serve_map_poisearch_favorites_btn);

        noneFavoriteIv = view.findViewById(R.id.iv_poi_search_none_favorite);
        poiSearchLly = view.findViewById(R.id.lly_poiserch_view);
        poiSearchLly.setOnClickListener(this);
        poiSearchViewLy = view.findViewById(R.id.ll_poi_search_view);
        poiSearchViewLy.setOnClickListener(this);
        poiSerchResultFly = view.findViewById(R.id.serve_map_poisearch_result_list_fl);
        searchResultXlv = view.findViewById(R.id.serve_map_poisearch_result_list_lv);
        // Only paging by pull-up is enabled; onLoadMore forwards each request to the presenter,
        // and onRefresh does nothing.
        searchResultXlv.setPullRefreshEnable(false);
        searchResultXlv.setPullLoadEnable(true);
        searchResultXlv.setXListViewListener(this);
        searchResultXlv.setFooterDividersEnabled(true);
        searchResultXlv.setDividerHeight(0);
        searchResultXlv.setNormalPrompt("下拉加载上一页", "上拉加载下一页");
        //多地点消歧结果展示
        cityListLly = view.findViewById(R.id.serve_map_poisearch_result_city_list_lly);
        cityListLv = view.findViewById(R.id.serve_map_poisearch_result_city_list_lv);
        showResultView(0);

        // Slide type 0 is set here, and again whenever a result, favorites or theWord list is
        // shown.
        dragLayout.setSlideType(0);
        initListener();
        initListAdapter();

        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Exactly one of the two title bars is visible: search when isShow is true, favorites
     * otherwise. A null argument throws on unboxing.
     */
    public void showPoiSearchTitle(Boolean isShow) {
        if (isShow) {
            poiSearchTitleRll.setVisibility(View.VISIBLE);
            favoritesTitleRll.setVisibility(View.GONE);
        } else {
            poiSearchTitleRll.setVisibility(View.GONE);
            favoritesTitleRll.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        keyWordEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, focus is cleared. On release, the panel opens fully, the field regains
                // focus, the keyboard is shown, history is reloaded if the input panel is showing,
                // and the cancel button appears.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyWordEt.clearFocus();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    dragLayout.fullOpen();
                    keyWordEt.setCursorVisible(true);
                    keyWordEt.setGravity(Gravity.CENTER_VERTICAL);
                    keyWordEt.setFocusable(true);
                    keyWordEt.setFocusableInTouchMode(true);
                    keyWordEt.requestFocus();
                    showKeyboard(true);
                    if (poiSearchLly.getVisibility() == View.VISIBLE) {

                        //重新更新历史列表数据
                        initListAdapter();
                    }

                    setCancelVisible(true);
                    // The type list appears 200 ms after release rather than at once. The Handler
                    // binds to the looper of the thread delivering the touch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTypeVisible(true);
                        }
                    }, 200);

                }
                // Returning false leaves the touch to the EditText itself, so its own cursor
                // placement and selection still happen.
                return false;
            }
        });

        keyWordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus, for example through the clearFocus on ACTION_DOWN, hides the
                // keyboard.
                if (!hasFocus) {
                    showKeyboard(false);
                }
            }
        });

        // Text-change handling and history row clicks are registered by the presenter, not here;
        // this view only receives its callbacks.
        poiSearchPresenter.onKeyWordEtListener(keyWordEt);

        poiSearchPresenter.setHistoryLvBindListener(poiSearchHistoryLv);

        keyWordCancelIv.setOnClickListener(this);
        cancelSlideViewLly.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        petrolBtn.setOnClickListener(this);
        chargingBtn.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        parkingBtn.setOnClickListener(this);
        cateringBtn.setOnClickListener(this);
        hotelBtn.setOnClickListener(this);
        bankBtn.setOnClickListener(this);
        spotsBtn.setOnClickListener(this);
        shoppingBtn.setOnClickListener(this);
        favoritesBtn.setOnClickListener(this);
        poiSearchTypeLly.setOnClickListener(this);
        searchResultXlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped, the same guard that onClick uses.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Map<String, Object> item = (Map<String, Object>) parent.getAdapter().getItem(position);
                // The item is read from the list's own adapter at the raw position, but the
                // presenter receives position minus one as its index. onPopOrListClick goes the
                // other way and adds the header count.
                poiSearchPresenter.onResultItemClick(position - 1, item, isTheWord);
            }
        });
        searchResultXlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> item = (Map<String, Object>) parent.getAdapter().getItem(position);
                poiSearchPresenter.onResultLonclick(item);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        searchResultXlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Both flinging and finger scrolling hide the keyboard; reaching idle changes
                    // nothing.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滑屏
                        showKeyboard(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触屏
                        showKeyboard(false);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    /**
     * Opens the panel fully and asks for the keyboard through the edit text's own context. Unlike
     * the touch path, it does not change focus or panel visibility.
     */
    public void onBeforeTextChanged() {
        dragLayout.fullOpen();
        keyWordEt.setCursorVisible(true);
        keyWordEt.setGravity(Gravity.CENTER_VERTICAL);
        InputMethodManager imm = (InputMethodManager) keyWordEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(keyWordEt, 0); //打开软键盘
    }

    @Override
    public void close() {
        dragLayout.close();
        setCancelVisible(false);
    }

    @Override
    public void oninitBackData(BaseMapEvent event) {
        dragLayout.fullOpen();
        Boolean isShow = true;
        setCancelVisible(isShow);
        setTypeVisible(isShow);
        showPoiSearchTitle(isShow);

        showKeyboard(true);
        poiSearchPresenter.onInitBackData(event);
    }

    @Override
    public void onEndPoiSearchData() {
        poiSearchPresenter.clearSearchData();

        keyWordEt.setGravity(Gravity.CENTER_VERTICAL);
        keyWordEt.setFocusable(true);
    }

    public MaxLengthEditText getKeyWordEt() {
        return keyWordEt;
    }

    @Override
    public void setKeyWordEt(String key) {
        if (keyWordEt != null) {
            keyWordEt.setText(key);
            keyWordEt.setSelection(key.length());
            // The clear icon is shown only for non-empty text; for example, setting "" hides it.
            if (!StringUtils.isEmpty(key)) {
                setKeyWordCancelIvVisible(true);
            } else {
                setKeyWordCancelIvVisible(false);
            }
        }

    }

    /**
     * 功能和用途:设置取消按钮是否显示
     */
    private void setCancelVisible(Boolean show) {
        if (show) {
            cancelSlideViewLly.setVisibility(VISIBLE);
        } else {
            cancelSlideViewLly.setVisibility(GONE);
        }
    }

    /**
     * 功能和用途:设置搜索类型列表是否显示
     */
    protected void setTypeVisible(Boolean show) {
        if (show) {
            poiSearchTypeLly.setVisibility(VISIBLE);
        } else {
            poiSearchTypeLly.setVisibility(GONE);
            showKeyboard(false);
        }
    }

    /**
     * Re-reads history from the presenter's database query on every call. The footer is removed
     * first so repeated calls never stack two footers, and it is re-added only when the adapter
     * has rows.
     */
    protected void initListAdapter() {
        mArrayAdapter = new PoiSearchHistoryAdapter(context, poiSearchPresenter.doQuerryDataBase());
        mArrayAdapter.setOnFilterChangeListener(new PoiSearchHistoryAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChange(boolean isLly) {
                // Filter results matter only while the input panel is shown; in that case the list
                // jumps to its first row and the filtered list goes to the presenter.
                if (poiSearchLly.getVisibility() == View.VISIBLE) {

                    poiSearchHistoryLv.setSelection(0);
                    poiSearchPresenter.onFilterChange(mArrayAdapter.getList());
                }
            }
        });
        poiSearchHistoryLv.removeFooterView(clearHistoryLnl);
        if (mArrayAdapter.getCount() > 0) {
            // The footer is added as non-selectable and before setAdapter, the order ListView
            // required on older platform versions.
            poiSearchHistoryLv.addFooterView(clearHistoryLnl, null, false);
        }
        poiSearchHistoryLv.setAdapter(mArrayAdapter);
        poiSearchHistoryLv.setTextFilterEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // A fast second click on any of these controls is ignored before any id is checked.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Taps on the panel background or the type list area only dismiss the keyboard.
            case R.id.ll_poi_search_view:
            case R.id.serve_map_poisearch_type_lly:
                showKeyboard(false);
                break;
            // Clearing the keyword shows the type list again, posts cancel type 1, and rebuilds
            // history so it is no longer filtered by the old text.
            case R.id.serve_map_poisearch_keyword_cancel_iv:
                keyWordEt.setText("");
                setTypeVisible(true);
                doCancel(1);
                //更新非关键字搜索历史数据
                initListAdapter();
                break;
            case R.id.map_poisearch_clearhistory_btn:
                showClearDialog();
                break;
            // Leaving favorites returns to the input mode: full open, input panel, search title,
            // type list and freshly loaded history.
            case R.id.rl_title_favorites_close_poi_search_view:
                dragLayout.fullOpen();
                showKeyboard(false);
                showResultView(0);
                showPoiSearchTitle(true);
                setTypeVisible(true);
                initListAdapter();
                break;
            case R.id.rl_sync_favorites_list_poi_search_view:
                MobclickAgent.onEvent(context, "synFav");
                poiSearchPresenter.doSychPois();
                break;
            // The cancel button hides the keyboard and posts cancel type 0; what happens next is
            // left to the event's subscribers.
            case R.id.serve_map_poisearch_cansel_lly:
                showKeyboard(false);
                doCancel(0);
                break;
            // No search call is made here: setTextSearch only writes the word into the keyword
            // field, and the presenter's keyword listener takes it from there.
            case R.id.serve_map_poisearch_type_petrol_btn:
                setTextSearch("加油站");
                break;
            case R.id.serve_map_poisearch_type_charging_btn:
                setTextSearch("景点");
                break;
            case R.id.serve_map_poisearch_type_parking_btn:
                setTextSearch("停车场");
                break;
            case R.id.serve_map_poisearch_type_catering_btn:
                setTextSearch("美食");
                break;
            case R.id.serve_map_poisearch_type_charge_btn:
                setTextSearch("充电站");
                break;
            case R.id.serve_map_poisearch_type_hotel_btn:
                setTextSearch("酒店");
                break;
            case R.id.serve_map_poisearch_type_bank_btn:
                setTextSearch("银行");
                break;
            case R.id.serve_map_poisearch_type_spots_btn:
                setTextSearch("服务商");
                break;
            case R.id.serve_map_poisearch_type_shopping_btn:
                setTextSearch("购物");
                break;
            case R.id.serve_map_poisearch_favorites_btn:
                // Favorites require a login token; with an empty token LoginActivity opens and the
                // panel is left unchanged.
                if (StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    onFavoritesClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a SlideViewRightBtnClickEvent carrying type, with 0 from the cancel button and 1 from
     * the keyword clear icon.
     */
    private void doCancel(int type) {
        SlideViewRightBtnClickEvent event = new SlideViewRightBtnClickEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }

    private void setTextSearch(String content) {
        // The loading flag is set before setText, so it is already on when the text change reaches
        // the presenter's listener.
        poiSearchPresenter.setShowLoading(true);
        keyWordEt.setText(content);
        CommonUtils.setEdittextSelection(keyWordEt);
    }

    /**
     * GONE is used rather than INVISIBLE, so the field can take up the icon's space.
     */
    public void setKeyWordCancelIvVisible(boolean isVisible) {
        if (isVisible) {
            keyWordCancelIv.setVisibility(View.VISIBLE);
        } else {
            keyWordCancelIv.setVisibility(View.GONE);
        }
    }

    /***
     * showKeyboard 显示或隐藏虚拟键盘
     */
    @Override
    public void showKeyboard(boolean isVisible) {
        // Hiding uses the keyword field's window token, so it works even when that field does not
        // have focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //调用切换输入法的api
        if (isVisible) {
            // showSoftInput only shows the keyboard, so passing true leaves an already visible
            // keyboard open.
            imm.showSoftInput(keyWordEt, 0);
        } else {
            //调用隐藏软键盘的api
            imm.hideSoftInputFromWindow(keyWordEt.getWindowToken(), 0);

        }

    }

    @Override
    public void onRefresh() {


    }

    @Override
    public void initHistoryFilter(CharSequence filterText) {
        if (poiSearchLly.getVisibility() == View.VISIBLE) {
            mArrayAdapter.getFilter().filter(filterText);
        }
    }

    @Override
    public void refreshFooterView(List<String> list, CharSequence filterText) {
        if (poiSearchLly.getVisibility() == View.VISIBLE) {
            poiSearchHistoryLv.setAdapter(mArrayAdapter);
        }
    }

    /**
     * Removing before adding keeps exactly one clear-history footer, even if the footer was
     * already attached.
     */
    public void addListFootView() {
        poiSearchHistoryLv.removeFooterView(clearHistoryLnl);
        poiSearchHistoryLv.addFooterView(clearHistoryLnl, null, false);
    }

    public void setArrayAdapter(String keyWord) {
        // This only asks the existing history adapter to redraw; no new data is loaded.
        mArrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMapManager(NIMapManager mapManager) {
        // The map manager is handed straight to the presenter; this view never uses it.
        poiSearchPresenter.setMapManager(mapManager);
    }

    /**
     * 显示poi搜索结果页面
     *
     * @param type：0 搜索输入 1 poi搜索结果多地点消岐 2 poi搜索返回结果
     */
    @Override
    public void showResultView(int type) {
        // Exactly one of the three panels is visible afterwards. Any value other than 1 or 2, such
        // as 0 or 7, falls through to the input panel.
        if (type == 2) {
            poiSerchResultFly.setVisibility(VISIBLE);
            poiSearchLly.setVisibility(GONE);
            cityListLly.setVisibility(GONE);
        } else if (type == 1) {
            cityListLly.setVisibility(VISIBLE);
            poiSearchLly.setVisibility(GONE);
            poiSerchResultFly.setVisibility(GONE);

        } else {
            poiSearchLly.setVisibility(VISIBLE);
            poiSerchResultFly.setVisibility(GONE);
            cityListLly.setVisibility(GONE);
        }
    }

    public boolean getPoiSearchResultVisibleStatus() {
        // The result is true when the city list shows, or when the result frame shows and
        // isTheWord is false. For example, with isTheWord true and only the result frame visible,
        // it returns false.
        if ((!isTheWord && poiSerchResultFly.getVisibility() == View.VISIBLE) || cityListLly.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 清除历史记录提示框
     */
    private void showClearDialog() {
        // Tapping outside or pressing back dismisses the dialog without deleting anything.
        ClearPoiSearchHistoryDialog dlg = new ClearPoiSearchHistoryDialog(context, R.style.ActionSheetDialogStyle);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.setOnClearPoiSearchHistoryClickListener(new ClearPoiSearchHistoryDialog.OnClearPoiSearchHistoryClickListener() {

            @Override
            public void onOkClick() {
                // A successful delete rebuilds history, leaving zero rows, so no footer is
                // re-added. A failed delete keeps the list as it was and shows a toast.
                if (poiSearchPresenter.doDelDataBase()) {
                    initListAdapter();
                } else {
                    ToastUtil.showToast(context, "删除失败！");
                }
            }
        });
        dlg.show();
    }


    /***
     * POI 搜索结果列表
     * @param event
     */
    public void showResultListView(PoiSearchResultEvent event) {
        // Switching to the result panel has to come first, because setSearchResultListAdapter does
        // nothing while the result frame is hidden.
        showResultView(2);
        setPullLoadEnable(true);
        setCancelVisible(true);
        setKeyWordCancelIvVisible(true);
        dragLayout.setSlideType(0);
        poiSearchPresenter.initSearchData(event.getBundle());
        poiSearchPresenter.initSearchResultViewData(event);

        // The keyword carried in the event is stored in the presenter, after the search data and
        // the result view data have been set from the same event.
        poiSearchPresenter.setmHasResultKeyWord(event.getmKeyWord());

    }

    public void setSearchResultListAdapter(List<Map<String, Object>> list, String keyWords) {
        // Calls that arrive after the user has left the result panel are ignored, so a late
        // response cannot overwrite another mode.
        if (poiSerchResultFly.getVisibility() != View.VISIBLE) {
            return;
        }
        // A keyword result list ends theWord mode, which lets getPoiSearchResultVisibleStatus
        // report the result list again.
        isTheWord = false;
        if (poiSearchResultAdapter == null) {
            poiSearchResultAdapter = new PoiSearchResultAdapter(context, null);
        }
        poiSearchResultAdapter.setItems(list, true);
        poiSearchResultAdapter.setPage(keyWords);
        if (searchResultXlv != null) {
            searchResultXlv.setAdapter(poiSearchResultAdapter);
        }
    }

    /***
     * POI 搜索结果多地点消岐列表
     */
    public void showCityListView(Bundle bundle) {
        // The city entries come from the bundle's "poi_data" list as a raw ArrayList, and every
        // item is cast to CityListNameBean on click.
        showResultView(1);
        ArrayList lData = bundle.getCharSequenceArrayList("poi_data");
        poiSearchPresenter.initSearchData(bundle);
        // A new adapter and click listener are created on each call, so each call fully replaces
        // the city list.
        PoiSearchCityListAdapter citylistAdapter = new PoiSearchCityListAdapter(context, lData);
        cityListLv.setAdapter(citylistAdapter);
        cityListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CityListNameBean item = (CityListNameBean) parent.getAdapter().getItem(position);
                poiSearchPresenter.setOnCityItemClick(item.getCityName());

            }
        });
    }

    @Override
    public void setPullLoadEnable(boolean isPullLoadEnable) {
        // Turning this off also keeps onLoadMore from being triggered, which the favorites and
        // theWord modes depend on.
        searchResultXlv.setPullLoadEnable(isPullLoadEnable);
    }

    @Override
    public void onLoadMore() {
        // XListView calls this when the user pulls past the end; paging state lives in the
        // presenter.
        poiSearchPresenter.onLoadMore();
    }

    @Override
    public void stopRefresh() {
        // Both the header and footer loading states are ended together, whichever one was active.
        searchResultXlv.stopRefresh();
        searchResultXlv.stopLoadMore();
    }

    public void onPopOrListClick(final int index) {
        // Posted so the selection is applied after pending layout. index counts data rows; for
        // example, index 3 with one header view selects list position 4.
        searchResultXlv.post(new Runnable() {
            @Override
            public void run() {
                searchResultXlv.setSelection(index + searchResultXlv.getHeaderViewsCount());
            }
        });

    }

    public void doAddHistoryDataBase(String keyWord) {
        // Adding the keyword to history is left entirely to the presenter; the history list on
        // screen changes only when initListAdapter runs again.
        poiSearchPresenter.doAddDataBase(keyWord);
    }

    public void doAddResultDetailToHistory(Map<String, Object> item) {
        poiSearchPresenter.addPoiDetailToHistory(item);
    }

    private void onFavoritesClick() {
        // Favorites are shown in the result panel, which has to be visible before the presenter
        // fills it, because setFavoriteAdapter checks that panel's visibility.
        MobclickAgent.onEvent(context, "getFav");
        showResultView(2);
        showPoiSearchTitle(false);
        // Removing the footer and turning off manual and automatic loading makes the favorites
        // list a single unpaged page.
        searchResultXlv.removeFooter();
        setPullLoadEnable(false);
        searchResultXlv.setAutoLoadEnable(false);
        poiSearchPresenter.initFavoritesData();
        // After the favorites data is initialized, an automatic sync is also started; the sync
        // button can trigger another one by hand.
        poiSearchPresenter.doAutoSychPoi();

        dragLayout.fullOpen();
        dragLayout.setSlideType(0);

    }

    /***
     * 初始化收藏列表AAdapter
     *
     * @param mPoiLists 收藏列表数据
     */
    public void setFavoriteAdapter(List<Map<String, Object>> mPoiLists) {
        // Like the search results, favorites are dropped if the result panel was left before they
        // arrived.
        if (poiSerchResultFly.getVisibility() != View.VISIBLE) {
            return;
        }
        if (poiSearchResultAdapter == null) {
            poiSearchResultAdapter = new PoiSearchResultAdapter(context, null);
        }

        // Passing false instead of true lets the shared adapter tell favorites apart from search
        // results.
        poiSearchResultAdapter.setItems(mPoiLists, false);
        // The adapter is attached only if the list has none yet; otherwise the shared instance
        // already in use is updated in place.
        if (searchResultXlv.getAdapter() == null) {
            searchResultXlv.setAdapter(poiSearchResultAdapter);
        }
    }

    /***
     * 设置收藏列表是否显示为空
     * @param isSearchResultXlv
     */
    public void goneSearchResultXlv(boolean isSearchResultXlv) {
        // true shows the empty-favorites placeholder in place of the list; false shows the list
        // again.
        if (isSearchResultXlv) {
            noneFavoriteIv.setVisibility(View.VISIBLE);
            searchResultXlv.setVisibility(View.GONE);
        } else {
            noneFavoriteIv.setVisibility(View.GONE);
            searchResultXlv.setVisibility(View.VISIBLE);
        }
    }

    public void onDetailClose() {
        // While the input panel shows, history is reloaded; in any other mode, closing the detail
        // is handed to the presenter.
        if (poiSearchLly.getVisibility() == View.VISIBLE) {
            initListAdapter();
        } else {
            poiSearchPresenter.onDetailClose();
        }
    }

    /**
     * 根据用户的搜索显示结果列表
     *
     * @param bundle
     */
    public void showTheWordListView(Bundle bundle) {
        // The flag is set before the presenter runs, so any callback during that call already sees
        // theWord mode.
        isTheWord = true;
        poiSearchPresenter.showTheWordListView(bundle);
    }

    public void setTheWordAdapter(List<Map<String, Object>> list) {
        // Unlike the other list setters, this one switches to the result panel itself rather than
        // checking visibility. It always sets the adapter and turns paging off.
        showResultView(2);
        searchResultXlv.removeFooter();
        setPullLoadEnable(false);
        searchResultXlv.setAutoLoadEnable(false);
        dragLayout.setSlideType(0);
        if (poiSearchResultAdapter == null) {
            poiSearchResultAdapter = new PoiSearchResultAdapter(context, null);
        }
        poiSearchResultAdapter.setItems(list, true);
        searchResultXlv.setAdapter(poiSearchResultAdapter);
    }

    /**
     * Reloads history only when the input panel is on screen; otherwise the call does nothing.
     */
    public void initHistoryViewData() {
        if (poiSearchLly.getVisibility() == View.VISIBLE) {
            initListAdapter();
        }
    }

    /**
     * 救援电话提示框
     */
    private void showHelpDialog() {
        // The dialog cannot be dismissed by an outside tap or by back; only its own buttons close
        // it.
        RescuePhoneDialog dlg = new RescuePhoneDialog(context, R.style.ActionSheetDialogStyle, 1);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.setOnRescuePhoneListener(new RescuePhoneDialog.OnRescuePhoneListener() {

            @Override
            public void onRescuePhone() {
                MobclickAgent.onEvent(context, "callService");
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                // 没有拨号权限时不拨打
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(intent);
            }
        });
        dlg.show();
    }

}
