/*
 * Backs the city list with a Filterable adapter that shows city names and colours the selected
 * one. backData keeps the list given at construction, and list holds what is shown. MyFilter
 * rebuilds list from backData by substring match and keeps the selected city selected when it
 * survives the match. It reports each pass through OnFilterChangeListener.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.ReservationGetCityListBean;

import java.util.ArrayList;
import java.util.List;

public class ReservationStationCityAdapter extends BaseAdapter implements Filterable {

    private Context context;

    /**
     * Rows currently shown; replaced by each filter result and by setList.
     */
    private List<ReservationGetCityListBean> list;

    private MyFilter mFilter;

    /**
     * Unfiltered source for every filter pass; it starts as the same list object as list and is
     * never reassigned here.
     */
    private List<ReservationGetCityListBean> backData;

    /**
     * Index into list, not backData; -1 means no selection.
     */
    private int selectPosition = -1;

    public ReservationStationCityAdapter(Context context, List<ReservationGetCityListBean> list) {
        this.context = context;
        this.list = list;
        this.backData = list;
    }

    private OnFilterChangeListener onFilterChangeListener;

    public OnFilterChangeListener getOnFilterChangeListener() {
        return onFilterChangeListener;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * Returns the rows now shown: after filtering a subset of backData, or backData itself when
     * the filter text is empty.
     */
    public List<ReservationGetCityListBean> getList() {
        return list;
    }

    public void setList(List<ReservationGetCityListBean> list) {
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Needs selectPosition to be a valid index into the current list; with -1 the get call throws.
     */
    public String getSelectCityName() {
        return list.get(selectPosition).getCityName();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReservationGetCityListBean getCityListBean = list.get(position);
        ServerStationCityHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_station_city, parent,
                    false);

            viewHolder = new ServerStationCityHolder();
            viewHolder.cityName = convertView.findViewById(R.id.tv_reservation_station_city_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServerStationCityHolder) convertView.getTag();
        }

        if (getCityListBean != null) {
            viewHolder.cityName.setText(getCityListBean.getCityName());
            // The selected row is drawn green and all others black. The index is remapped when the
            // filter changes the list.
            if (selectPosition != -1 && position == selectPosition) {
                viewHolder.cityName.setTextColor(context.getResources().getColor(R.color.bg_green));
            } else {
                viewHolder.cityName.setTextColor(context.getResources().getColor(R.color.common_black));
            }


        }
        return convertView;
    }


    class ServerStationCityHolder {
        TextView cityName;
    }

    public interface OnFilterChangeListener {
        public void onFilterChange(boolean isCacheOrNet);
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so list
     * and selectPosition change only on the UI thread while backData is read from the worker.
     */
    class MyFilter extends Filter {

        // 这个方法的输入参数constraint就是输入要过滤的字符串
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<ReservationGetCityListBean> listData;
            // 判断是否有用于过滤字符串
            if (TextUtils.isEmpty(constraint)) {
                listData = backData;
            } else {
                listData = new ArrayList<ReservationGetCityListBean>();
                for (ReservationGetCityListBean realTwoCarStationBean : backData) {
                    // Case-sensitive substring match anywhere in the name: "an" keeps "Nanjing"
                    // and "Xi'an" but drops "Beijing".
                    if (realTwoCarStationBean.getCityName().contains(constraint)) {
                        listData.add(realTwoCarStationBean);
                    }
                }
            }
            results.values = listData;
            results.count = listData.size();
            return results;
        }

        // 向UI主线程传递数据
        // 该方法的charSequence参数代表过滤条件，
        // filterResults参数代表过滤结果的返回参数，
        // 此过程在主线程中运行，所以可以直接调用notifyDataSetChanged()
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // 不用再次判断过滤条件，
            // 这里的过滤结果Adapter一定要把责任局限在父类adapter中维护的list上，
            // 因为过滤结果就是需要用listview 来显示的
            ReservationGetCityListBean selected = list != null && selectPosition >= 0 && selectPosition < list.size()
                    ? list.get(selectPosition) : null;
            // The selected bean is read from the old list before list is replaced, then looked up
            // in the new one. If the city at old index 5 is now at index 1, selectPosition becomes
            // 1, and if it was filtered out it becomes -1.
            list = (List<ReservationGetCityListBean>) filterResults.values;
            selectPosition = selected != null && list != null ? list.indexOf(selected) : -1;
            // An empty result invalidates the data set instead of only notifying a change; the
            // listener gets true when rows remain and false when none do.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChange(true);
                }
            } else {
                notifyDataSetInvalidated();
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChange(false);
                }
            }
        }
    }


}
