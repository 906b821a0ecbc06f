/*
 * Backs a list of past point-of-interest searches and lets typed text narrow it. The adapter keeps
 * two list references: backData, fixed at construction and used as the source for every filter
 * pass, and items, which is what the list shows and which setItems or a filter result replaces. A
 * filter pass runs performFiltering, then publishResults swaps items and tells both the list view
 * and an optional listener whether any rows matched.
 */
package com.qualatra.ora.view.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.database.map.PoiSearchHistoryBo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchHistoryAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private Context mActivity;
    /**
     * Source list for filtering. It starts as the same list object as items, and setItems does not
     * change it, so later filter passes still work on the constructor's list.
     */
    private List<PoiSearchHistoryBo> backData;
    /**
     * List currently shown; getCount, getItem and getView all read from it.
     */
    private List<PoiSearchHistoryBo> items;
    /**
     * Created by the first getFilter call and reused after that, so one filter instance serves
     * every call.
     */
    private MyFilter mFilter;
    private OnFilterChangeListener onFilterChangeListener;

    /**
     * Holds the row's child views in the row's tag so that a recycled row skips the findViewById
     * lookups.
     */
    public final class SearchHistoryHolder {
        private ImageView poiTypeIv;
        public TextView poiNameTv;
        public TextView poiAddressTv;
        
    }
    public PoiSearchHistoryAdapter(Context context,List<PoiSearchHistoryBo> items) {
        this.context = context;
        this.items = items;
        this.backData=items;
    }
    
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        if (convertView == null) {
            // Only a new row is inflated and has its views looked up; a recycled row reuses the
            // holder stored in its tag.
            convertView=LayoutInflater.from(context).inflate(R.layout.serve_map_poisearch_clearhistory_lv_item_vlayout, null); 
            holder=new SearchHistoryHolder();
            holder.poiTypeIv = convertView.findViewById(R.id.map_poisearch_clearhistory_lv_state_iv);
            holder.poiNameTv = convertView.findViewById(R.id.map_poisearch_clearhistory_lv_name_tv);
            holder.poiAddressTv = convertView.findViewById(R.id.map_poi_search_clearhistory_lv_detail_tv);
            convertView.setTag(holder);
        }else{
            holder=(SearchHistoryHolder) convertView.getTag();
        }

        PoiSearchHistoryBo item = items.get(position);
        // A null entry leaves a recycled row showing whatever it showed before.
        if(item != null) {
            holder.poiNameTv.setText(item.getSearchName());
            // Type "1" entries show their address line; any other type hides it, so the row
            // shrinks to the name.
            if("1".equals(item.getType())) {
                holder.poiTypeIv.setBackgroundResource(R.drawable.map_1_icon);
                holder.poiAddressTv.setVisibility(View.VISIBLE);
                holder.poiAddressTv.setText(item.getAddress());
            }else {
                holder.poiTypeIv.setBackgroundResource(R.drawable.map_1_icon);
                holder.poiAddressTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    /**
     * Replaces the shown list without touching backData.
     */
    public void setItems(List<PoiSearchHistoryBo> datas){
        this.items = datas;
        this.notifyDataSetChanged();
    }
    
    public List<PoiSearchHistoryBo>getList(){
        return items;
    }
    
    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener){
        this.onFilterChangeListener=onFilterChangeListener;
    }
    
    /**
     * Receives true when a filter pass found at least one match, and false when it found none.
     */
    public interface OnFilterChangeListener{
        public void onFilterChange(boolean isFilter);
    }
    
    /**
     * 重写getFilter方法,然后自己可以手动的进行过滤,同时利用内部类,进行对
     * 过滤的监听
     * (FilterResults是用于存放过滤器过滤数据后的结果)
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }
    
    class MyFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            List<PoiSearchHistoryBo>list;
            // An empty or null constraint restores the full source list, so clearing the search
            // text shows every entry again.
            if (TextUtils.isEmpty(constraint)) {
                list=backData;
            }else{
                list=new ArrayList<>();
                for(PoiSearchHistoryBo bo:backData){
                    // Case-sensitive substring match on the search name: the constraint "park"
                    // keeps "Central park" but not "Park Road".
                    if (bo.getSearchName().contains(constraint)) {
                        list.add(bo);
                    }
                }
            }
            results.values=list;
            results.count=list.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after performFiltering, so the adapter methods
            // read the swapped list on their next call.
            items=(List<PoiSearchHistoryBo>) results.values;
            if (results.count>0) {
                notifyDataSetChanged();
                if (onFilterChangeListener!=null) {
                    onFilterChangeListener.onFilterChange(true);
                }
            }else{
                // With no matches the data set is reported as invalidated rather than changed.
                notifyDataSetInvalidated();
                if (onFilterChangeListener!=null) {
                    onFilterChangeListener.onFilterChange(false);
                }
            }
                
           
        }
    
    }

}
