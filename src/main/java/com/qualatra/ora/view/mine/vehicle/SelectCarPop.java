/*
 * A full-screen popup that lets the user pick one of their vehicles and asks SelectCarPresenter to
 * switch to it. The constructor reads the user's VINs from VehicleMgr and turns each into a label.
 * It splits the labels into ViewPager pages of four items each and sets up a row of page dots that
 * follows the pager. The chosen index is kept in select as a string, shared by the click listeners
 * of every page. firstSelect keeps the current vehicle's index, so confirming without a change
 * only closes the popup. The presenter calls selectCarSuccess to dismiss it.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.listener.mine.ISelectCarView;
import com.qualatra.ora.presenter.mine.SelectCarPresenter;
import com.qualatra.ora.view.mine.vehicle.selectcar.DianAdapter;
import com.qualatra.ora.view.mine.vehicle.selectcar.SelectCarPageAdapter;
import com.qualatra.ora.view.mine.vehicle.selectcar.SelectCarRVAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectCarPop extends PopupWindow implements ISelectCarView {

    private Context context;
    private SelectCarPresenter selectCarPresenter;
    /**
     * Page views built by setCarData, in page order, then handed to pageAdapter.
     */
    private ArrayList<View> list = new ArrayList<>();
    private SelectCarPageAdapter pageAdapter;
    private DianAdapter dianAdapter;
    /**
     * Holds an index into vinList as a decimal string and is compared with firstSelect using
     * equals. Both stay empty if the current VIN is not in the list.
     */
    private String select = "";
    private String firstSelect = "";
    /**
     * Number of pages, which is the car count divided by four and rounded up.
     */
    private int size; // 底下点点的数量
    /**
     * setCarData reassigns this for each page, so in the end it refers to the last page's layout
     * manager, not to the dot row's.
     */
    private LinearLayoutManager manager;
    /**
     * Index of the current vehicle in vinList. It stays 0 when no VIN matches, so the pager then
     * opens on page 0.
     */
    private int currentCarIndex;

    SelectCarPop(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_car_pop, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.selectCarPopStyle);
        selectCarPresenter = new SelectCarPresenter(context,this);

        VehicleMgr vehicleMgr = new VehicleMgr(context);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_select_car_dian);
        final ViewPager viewPage = view.findViewById(R.id.viewpager_select_car_pop);

        // The labels in carList are built in the same order as vinList, so an index chosen in
        // carList also indexes vinList.
        final ArrayList<String> vinList = vehicleMgr.getVin(AppConfig.getInstance().getUserId());
        final ArrayList<String> carList = new ArrayList<>();
        for (int j = 0; j < vinList.size(); j++) {
            String carNum = vehicleMgr.getCarNumber(AppConfig.getInstance().getUserId(), vinList.get(j));
            if (!StringUtils.isEmpty(carNum)) {
                carList.add(carNum);
            } else {
                // With no plate number stored, the label is '*' followed by the last four VIN
                // characters, so a VIN ending in 1234 shows as *1234. This needs a VIN of at least
                // four characters.
                carList.add('*'+vinList.get(j).substring((vinList.get(j)).length()-4, vinList.get(j).length()));
            }
        }

        pageAdapter = new SelectCarPageAdapter();
        // Rounds up to whole pages: 9 cars give 9 / 4 = 2 with a remainder of 1, so size is 3. 8
        // cars give exactly 2.
        if (carList.size() % 4 == 0) {
            size = carList.size() / 4;
        } else {
            size = carList.size() / 4 + 1;
        }

        dianAdapter = new DianAdapter(context);
        dianAdapter.setSize(size);
        // With one page or none the dots are hidden. INVISIBLE still keeps their space in the
        // layout.
        if (size < 2) {
            recyclerView.setVisibility(View.INVISIBLE);
        }


        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(dianAdapter);

        // The loop has no break, so if a VIN appears twice the last match wins. The dot is set to
        // the page holding the car: for j = 5 that is page 5 / 4 = 1.
        for (int j = 0; j < vinList.size(); j++) {
            String vin = vinList.get(j);
            if (vin.equals(AppConfig.getInstance().getVin())) {
                select = j+"";
                firstSelect = j+"";
                dianAdapter.setSelectedDot(j/4);
                this.currentCarIndex = j;
            }
        }

        setCarData(carList, select);

        viewPage.setAdapter(pageAdapter);
        // Opens the pager on the page that holds the current car, using the same j / 4 rule as the
        // dot.
        viewPage.setCurrentItem(this.currentCarIndex/4);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page the user swipes to.
                dianAdapter.setSelectedDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final Button btn_next = view.findViewById(R.id.btn_select_car);
        LinearLayout linear_pop = view
                .findViewById(R.id.lnl_select_car_pop);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is unchanged, so the popup closes without any request.
                if (select.equals(firstSelect)) {
                    dismiss();
                } else {
                    // Switching is refused while any of the three states is busy: a control status
                    // other than -1, a charge-setting status other than -1, or a vehicle refresh
                    // in progress. All three show the same toast.
                    if (AppCache.getInstance().getControlStatusBean().getStatus() != -1) {
                        ToastUtil.showToast(context,context.getResources().getString(R.string.common_remote_controlling));
                    }else if(AppCache.getInstance().getChargeSettingBean().getStatus() != -1){
                        ToastUtil.showToast(context,context.getResources().getString(R.string.common_remote_controlling));
                    }else if(AppCache.getInstance().getRefreshVehicleStatus() != AppCache.REFRESH_VEHICLE_NULL){
                        // 切换车辆时若正在请求车况，不可切换车辆
                        ToastUtil.showToast(context,context.getResources().getString(R.string.common_remote_controlling));
                    }else {
                        //选择车辆 友盟点击次数统计
                        MobclickAgent.onEvent(context,"selectVehicle");
                        // select is turned back into an int and used as an index into vinList, so
                        // the presenter receives that vehicle's VIN.
                        selectCarPresenter.SelectCar(vinList.get(StringUtils.toInt(select)));
                    }
                }
            }
        });

        // Tapping the lnl_select_car_pop layout closes the popup without switching.
        linear_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds one page per full group of four cars, plus a last page for any remainder. selectedNum is the
     * index shown as selected at first.
     */
    private void setCarData(final ArrayList<String> carList, String selectedNum) {
        // The adapter list is shared by every page's click listener, so a tap on one page can
        // update the selection on all pages.
        final ArrayList<SelectCarRVAdapter> adapters = new ArrayList<>();
        //  生成ViewPager的布局 完整页和不完整页
        int j = carList.size() / 4 + 1;
        for (int i = 1; i < j; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewpager_select_car, null);
            RecyclerView rvContent = view.findViewById(R.id.recyclerView_select_car);
            manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            final ArrayList<SelectCarBean> newData = new ArrayList<>();
            // Page i takes indexes i * 4 - 4 through i * 4 - 1, always four items.
            for (int sum = i * 4 - 4; sum < i * 4; sum++) {
                SelectCarBean selectCarBean = new SelectCarBean();
                selectCarBean.setCarNumber(carList.get(sum));
                // num stores the car's index in the whole list, not its position on the page, so
                // select can index vinList directly.
                selectCarBean.setNum(sum + "");
                newData.add(selectCarBean);
            }
            SelectCarRVAdapter adapter = new SelectCarRVAdapter(context);
            adapters.add(adapter);
            adapter.setData(newData);
            adapter.setSelectedNum(selectedNum);
            adapter.setOnItemClickListener(new SelectCarRVAdapter.OnItemClickListener() {


                @Override
                public void onItemClick(View view, int position) {

                    // Every page's adapter gets the new number and is redrawn, so only one item is
                    // shown as selected across all pages.
                    for (int i = 0; i < adapters.size(); i++) {
                        adapters.get(i).setSelectedNum(newData.get(position).getNum());
                        adapters.get(i).notifyDataSetChanged();
                    }

                    // Records the choice, which the confirm button reads later.
                    select = newData.get(position).getNum();
                }
            });
            rvContent.setLayoutManager(manager);
            rvContent.setAdapter(adapter);
            list.add(view);
        }
        //  生成ViewPager的布局 完整页和不完整页
        if (carList.size() % 4 != 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_viewpager_select_car, null);
            RecyclerView rvContent = view.findViewById(R.id.recyclerView_select_car);
            manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            final ArrayList<SelectCarBean> newData = new ArrayList<>();
            for (int i = carList.size() - carList.size() % 4; i < carList.size(); i++) {
                SelectCarBean selectCarBean = new SelectCarBean();
                selectCarBean.setCarNumber(carList.get(i));
                selectCarBean.setNum(i + "");
                newData.add(selectCarBean);
            }

            SelectCarRVAdapter adapter = new SelectCarRVAdapter(context);
            adapters.add(adapter);
            adapter.setData(newData);
            adapter.setSelectedNum(selectedNum);
            adapter.setOnItemClickListener(new SelectCarRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    for (int i = 0; i < adapters.size(); i++) {
                        adapters.get(i).setSelectedNum(newData.get(position).getNum());
                        adapters.get(i).notifyDataSetChanged();
                    }

                    select = newData.get(position).getNum();
                }
            });
            rvContent.setLayoutManager(manager);
            rvContent.setAdapter(adapter);
            list.add(view);
        }

        // The pages are handed over only after all of them are built.
        pageAdapter.setList(list);
    }

    @Override
    public void selectCarSuccess() {
        // Called by the presenter once the switch succeeds.
        SelectCarPop.this.dismiss();
    }


    /**
     * One list item: the label shown and the car's index in the whole list, stored as a string.
     */
    public static class SelectCarBean {
        private String carNumber;
        private String num;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
