/*
 * Screen for picking a city from a searchable list with a side bar of letters. onCreate binds the
 * views, creates the presenter, installs the listeners and only then asks the presenter to load
 * cities. initStationCityView installs a loaded list together with a start selection.
 * showErrorDialog offers a retry that calls getStationCityList again. Row taps, scroll positions
 * and side-bar letters go to the presenter, and the other public methods let outside code filter
 * the list, move the visible position, set the letter label, toggle the clear button and show or
 * hide the keyboard.
 */
package com.qualatra.ora.view.serve.reservation;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.ReservationGetCityListBean;
import com.qualatra.ora.presenter.reservation.ReservationStationCityPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;

/**
 * 城市列表页面
 */
public class ReservationStationCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate from the ids in the matching view binding; null
     * before that call and after unbind.
     */
    CustomTitleView customTitleReservationServiceproviderCity;
    RelativeLayout rllReservationServiceproviderCitySerchKeywordDel;
    EditText etReservationServiceproviderCitySerch;
    TextView tvReservationServiceproviderCitySelectWord;
    ListView lvReservationServiceproviderCityList;
    SideBar sbReservationServiceproviderCitySidebar;

    private ReservationStationCityPresenter serverStationCityPresenter;
    /**
     * Null until initStationCityView runs; each call of that method replaces it with a new
     * adapter.
     */
    private ReservationStationCityAdapter adapter;

    /**
     * Created on the first showErrorDialog call and reused by every later one.
     */
    private CommonDialog errorCommonDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the six view fields; the views are looked up in the
        // activity's window, so the layout must already be in place.
        ButterKnife.bind(this);

        customTitleReservationServiceproviderCity.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The presenter is created before initView because initView hands it the search box.
        serverStationCityPresenter = new ReservationStationCityPresenter(this);
        initView();
        serverStationCityPresenter.getStationCityList();
    }

    private void initView() {
        rllReservationServiceproviderCitySerchKeywordDel.setOnClickListener(this);

        //让listview可以打开过滤模式
        lvReservationServiceproviderCityList.setTextFilterEnabled(true);

        serverStationCityPresenter.setCityNameEtListener(etReservationServiceproviderCitySerch);


        lvReservationServiceproviderCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row before the presenter is told; position indexes the
                // adapter's current list, which may be filtered.
                adapter.setSelectPosition(position);
                serverStationCityPresenter.onItemClick(position, view);
            }
        });

        lvReservationServiceproviderCityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Forwards the first visible index on every scroll callback; scroll state changes
                // are ignored.
                serverStationCityPresenter.onListViewScroll(firstVisibleItem);
            }
        });

        sbReservationServiceproviderCitySidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                serverStationCityPresenter.onSlideBarClick(letter);
            }
        });
        
    }

    /**
     * Builds a fresh adapter over the given list, wires its filter callback, applies the start
     * selection and scrolls to it. An initSelectPostion of -1 leaves no row highlighted and
     * scrolls to row 0; a value of 12 highlights row 12 and scrolls there. The select word is
     * shown in both cases.
     */
    public void initStationCityView(List<ReservationGetCityListBean> list, int initSelectPostion, String initSelectWord) {
        adapter = new ReservationStationCityAdapter(ReservationStationCityActivity.this, list);
        adapter.setOnFilterChangeListener(new ReservationStationCityAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChange(boolean isHaveData) {
                // After every filter pass the list jumps to the top and the presenter receives the
                // adapter's new list; the boolean argument is not used here.
                lvReservationServiceproviderCityList.setSelection(0);
                serverStationCityPresenter.onFilterChange(adapter.getList());
            }
        });


        int index = 0;
        if (initSelectPostion != -1) {
            adapter.setSelectPosition(initSelectPostion);
            index = initSelectPostion;
        }

        lvReservationServiceproviderCityList.setAdapter(adapter);
        showSelectPostion(index, initSelectWord);

    }

    public void setKeywordDelRllVisible(int visible) {
        rllReservationServiceproviderCitySerchKeywordDel.setVisibility(visible);
    }


    /**
     * Scrolls the list to index through setSelection and shows word in the letter label.
     */
    public void showSelectPostion(int index, String word) {
        lvReservationServiceproviderCityList.setSelection(index);

        setSelectWord(word);

    }

    public void setSelectWord(String word) {
        tvReservationServiceproviderCitySelectWord.setText(word);
    }

    /**
     * Requests focus before showSoftInput because the keyboard is shown for the focused field;
     * hiding uses that field's window token.
     */
    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShow) {
            //自动弹出键盘
            etReservationServiceproviderCitySerch.requestFocus();
            imm.showSoftInput(etReservationServiceproviderCitySerch, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(etReservationServiceproviderCitySerch.getWindowToken(), 0);
        }
    }

    /**
     * Does nothing while adapter is still null, since instanceof is false for null. Empty input is
     * passed as null, which the adapter's filter treats like empty text and so restores the full
     * list.
     */
    public void setFilter(CharSequence chars) {
        //执行过滤(Filter 过滤)
        if (adapter instanceof Filterable) {
            Filter filter = ((Filterable) adapter).getFilter();
            if (chars == null || chars.length() == 0) {
                filter.filter(null);
            } else {
                filter.filter(chars);
            }

        }
    }

    /**
     * Reuses one dialog that back presses and outside taps cannot close. Its left button closes
     * the screen and its right button, whose text is set to 重试, reloads the city list. The
     * message, buttons and size are set after show().
     */
    public void showErrorDialog(String errorMsg) {
        if (errorCommonDialog == null) {
            errorCommonDialog = new CommonDialog(ReservationStationCityActivity.this, R.style.ActionSheetDialogStyle);
        }
        errorCommonDialog.setCanceledOnTouchOutside(false);
        errorCommonDialog.setCancelable(false);

        errorCommonDialog.show();
        errorCommonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                serverStationCityPresenter.getStationCityList();
            }
        });


        errorCommonDialog.setContentStr(errorMsg);
        errorCommonDialog.setDialogBtnStr(null, "重试");
        errorCommonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard whenever the screen leaves the foreground.
        showKeyboard(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtil reports as a fast repeat.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rll_reservation_serviceprovider_city_serch_keyword_del:
                // Clears the search text; this is the only action of the clear button.
                etReservationServiceproviderCitySerch.setText("");
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_reservation_serviceprovider_city_alayout;
    }
}
