/*
 * Shows a list of maintenance parts as rows, each giving a part name and its count with its unit.
 * The detail activity hands the list in with setData; setData, updateData and deleteItem each
 * redraw all rows with notifyDataSetChanged.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordPartBean;

import java.util.ArrayList;
import java.util.List;

public class MaintainRecordDetailRecyclerViewAdapter extends RecyclerView.Adapter<MaintainRecordDetailRecyclerViewAdapter.ViewHolder> {

    private Context context ;
    /**
     * Holds the caller's list itself, not a copy; it is null until data arrives, which
     * getItemCount reports as zero rows.
     */
    private List<MaintainRecordPartBean> mData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position , MaintainRecordBean record);
        void onViewReportsClick(View view, int position, MaintainRecordBean record);
        void onEvaluateClick(View view, int position, MaintainRecordBean record);
        void onStationClick(View view, int position, MaintainRecordBean record);
    }

    public MaintainRecordDetailRecyclerViewAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row; the activity calls this only with a
     * non-empty list.
     */
    public void setData(List<MaintainRecordPartBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
    
    public void updateData(List<MaintainRecordPartBean> mData){
        this.mData = mData;
        notifyDataSetChanged(); 
    }

    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyItemInserted(0);
    }
    
    public void deleteItem(int position){
        // Nothing happens on a null or empty list; otherwise the row at position is removed from
        // the caller's own list and all rows are redrawn.
        if (this.mData != null && !this.mData.isEmpty()) {
            this.mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    

    /**
     * Caches the two text views of a row so binding does not search the layout each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPartName;
        TextView tvPartNum;
        
        public ViewHolder(View view) {
            super(view);
            tvPartName = view.findViewById(R.id.tv_maintain_record_detail_part_item_name);
            tvPartNum = view.findViewById(R.id.tv_maintain_record_detail_part_item_num);
            
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.maintain_record_detail_part_item_vlayout
                , parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the holder's texts as they were, so a recycled row may still show a
        // previous part.
        MaintainRecordPartBean bean = mData.get(position);
        if(bean != null){
            holder.tvPartName.setText(bean.getPartName());
            
            holder.tvPartNum.setText(bean.getCountNum()+bean.getUnit());
        }
    }

    @Override
    public int getItemCount() {
        int count = mData == null ? 0 : mData.size();
        return count;
    }

    private String combindDate(String strDate ,Boolean isCombindYear){
        if (StringUtils.isEmpty(strDate)) {
            return "";
        }
        String year = strDate.substring(0, 4);
        String month = strDate.substring(5, 7);
        String day = strDate.substring(8, 10);
        String dateStr;
        if (isCombindYear&&!StringUtils.isEmpty(year)) {
            dateStr = year + "年" + month + "月" + day + "日";
        } else {
            dateStr = month + "月" + day + "日";
        }
        return  dateStr;

    }
}
