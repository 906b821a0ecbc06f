/*
 * Drives the parts search screen: it binds its views, passes search text and vehicle-type choices
 * to FittingsSearchPresenter, and offers methods the presenter calls back to switch panels, show
 * results and raise prompts. A search starts from the keyboard's search action or from a tap on
 * serveFittingSearchRly, and both pass the raw text of serveFittingSearchKeyEt. A vehicle type is
 * picked in VehicleTypeActivity, which is started for a result that comes back through
 * onActivityResult. showNoDataView keeps exactly one of the default, no-data and result panels
 * visible. Results go into a single adapter that is created on first use and reused after that.
 */
package com.qualatra.ora.view.serve.fittingssearch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.bean.wuyouaide.FittingsBean;
import com.qualatra.ora.presenter.fittingssearch.FittingsSearchPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.vehicletype.VehicleTypeActivity;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

import java.util.List;

public class FittingsSearchActivity extends BaseActivity {
    CustomTitleView customTitleFittingSearch;
    TextView tvFragmentServeFittingSearchVehicletype;
    TextView tvFragmentServeFittingSearchVehicletypeChangebtn;
    LinearLayout serveFittingSearchDefaultLly;
    TextView serveFittingSearchDefaultTelTv;
    LinearLayout serveFittingSearchNodataLly;
    LinearLayout serveFittingSearchResultLly;
    ListView serveFittingSearchResultXlv;
    MaxLengthEditText serveFittingSearchKeyEt;
    RelativeLayout serveFittingSearchRly;
    /**
     * Request code for VehicleTypeActivity; onActivityResult only handles results that carry this
     * code together with RESULT_OK.
     */
    private final int REQUEST_VEHICLE_TYPE = 0;
    private FittingsSearchPresenter fittingsSearchPresenter;
    private FittingsSearchResultAdapter fittingsSearchResultAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_serve_fitting_search_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the listeners below are set, since every widget field is null
        // until binding runs.
        ButterKnife.bind(this);
        fittingsSearchPresenter = new FittingsSearchPresenter(this);

        serveFittingSearchKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fittingsSearchPresenter.toSearch(serveFittingSearchKeyEt.getText().toString());
                }
                // Returns true for every action, so the editor treats all IME actions as handled,
                // while only the search action starts a query.
                return true;
            }
        });
        fittingsSearchPresenter.initData();

        // Starts on the default panel, because no search has run yet.
        showNoDataView(0);
        customTitleFittingSearch.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && REQUEST_VEHICLE_TYPE == requestCode) {
            // A cancelled pick or a missing intent leaves the shown vehicle type unchanged; a
            // missing "carTypeName" extra reaches the presenter as null.
            if (data != null) {
                String brandName = data.getStringExtra("carTypeName");
                fittingsSearchPresenter.onVehicleTypeItemClick(brandName);
            }
        }
    }

    public void setVehicleType(String carTypeName) {
        tvFragmentServeFittingSearchVehicletype.setText(carTypeName);
    }

    /**
     * Any showType other than 1 or 2, including 0, shows the default panel.
     */
    public void showNoDataView(int showType) {
        //    ==0 :未搜索； ==1：搜索无结果；==2：搜索有结果
        if (showType == 1) {
            serveFittingSearchDefaultLly.setVisibility(View.GONE);
            serveFittingSearchNodataLly.setVisibility(View.VISIBLE);
            serveFittingSearchResultLly.setVisibility(View.GONE);

        } else if (showType == 2) {
            serveFittingSearchDefaultLly.setVisibility(View.GONE);
            serveFittingSearchNodataLly.setVisibility(View.GONE);
            serveFittingSearchResultLly.setVisibility(View.VISIBLE);
        } else {
            serveFittingSearchDefaultLly.setVisibility(View.VISIBLE);
            serveFittingSearchNodataLly.setVisibility(View.GONE);
            serveFittingSearchResultLly.setVisibility(View.GONE);
        }
    }

    public void refreshSearchResultView(List<FittingsBean> fittingsBeanList, String key, String searchType) {
        //    searchkul 是根据 数字搜索，那么显示数字为绿色，如果是根据名称搜索的，显示名称为绿色
        if (fittingsSearchResultAdapter == null) {
            // The first call creates and attaches the adapter; later calls swap its data in place,
            // redraw, and scroll back to the first row so a new result set is not shown from the
            // middle of the list.
            fittingsSearchResultAdapter = new FittingsSearchResultAdapter(this, fittingsBeanList, key, searchType);
            serveFittingSearchResultXlv.setAdapter(fittingsSearchResultAdapter);
        } else {
            fittingsSearchResultAdapter.setData(fittingsBeanList, key, searchType);
            fittingsSearchResultAdapter.notifyDataSetChanged();
            serveFittingSearchResultXlv.setSelection(0);
        }
    }

    public void onClick(View view) {
        // Drops a tap that ClickUtil judges too close to the previous one, on top of the
        // debouncing already done by the bound click listeners.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_fragment_serve_fitting_search_vehicletype:
                // Passes "1" and the vehicle type now on screen so the picker can start from it;
                // the choice returns through onActivityResult.
                Intent intent = VehicleTypeActivity.newIntent(this, "1", tvFragmentServeFittingSearchVehicletype.getText().toString());
                startActivityForResult(intent, REQUEST_VEHICLE_TYPE);

                break;
            case R.id.serve_fitting_search_default_tel_tv:
                doCall();
                break;
            case R.id.serve_fitting_search_rly:
                fittingsSearchPresenter.toSearch(serveFittingSearchKeyEt.getText().toString());
                break;

        }
    }

    private void doCall() {
        String tel = serveFittingSearchDefaultTelTv.getText().toString();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
        fittingsSearchPresenter.onDestory();
        // Dismisses a dialog still on screen so it does not outlive the activity's window.
        if (commonCustomDialog != null && commonCustomDialog.isShowing()) {
            commonCustomDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Created on the first prompt and reused for every later one.
     */
    private CommonDialog commonCustomDialog;

    public void showPromptDialog(String msg, final int type) {
        // Resets to the default panel before the prompt appears.
        showNoDataView(0);
        if (commonCustomDialog == null) {
            commonCustomDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        // Back key and outside touches cannot close the dialog, so the user must press one of its
        // buttons.
        commonCustomDialog.setCanceledOnTouchOutside(false);
        commonCustomDialog.setCancelable(false);
        commonCustomDialog.show();

        // The listener is replaced on every call, so the buttons act on this call's type: for type
        // 1 the left button closes the screen and the right one re-sends the vehicle type through
        // the presenter; for other types the listener does nothing.
        commonCustomDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                if (type == 1) {//表示错误的形式，可以退出或者重试
                    finish();
                }
            }

            @Override
            public void onRightClick() {
                if (type == 1) {//表示错误的形式，可以退出或者重试
                    fittingsSearchPresenter.sendVehicleTypeInfo();
                }
            }
        });
        commonCustomDialog.setContentStr(msg);
        // Type 1 labels the buttons exit and retry; other types leave the left label empty and
        // show only an acknowledgement on the right.
        if (type == 1) {
            commonCustomDialog.setDialogBtnStr("退出", "重试");

        } else {
            commonCustomDialog.setDialogBtnStr("", "知道了");
        }
        commonCustomDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

}
