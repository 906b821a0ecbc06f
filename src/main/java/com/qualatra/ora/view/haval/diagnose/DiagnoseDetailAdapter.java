/*
 * Turns a list of DiagnoseDetailData into an expandable two-level RecyclerView list. Each group
 * becomes a DataTree of its label and sub-items and is handed to the base adapter, which calls
 * back here to create and bind group and sub-item rows. A group with sub-items gets the
 * diagnosis_6_tanhao left icon and a visible right arrow, whose image changes when the group is
 * clicked. A group with none gets diagnosis_6_right and no arrow.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断结果详情Adapter
 */

public class DiagnoseDetailAdapter extends DiagnoseDetailBaseAdapter<DiagnoseDetailAdapter.GroupItemViewHolder, DiagnoseDetailAdapter.SubItemViewHolder> {

    /**
     * Owned by the adapter and only ever appended to. Every groupIndex passed to the callbacks
     * below is used as an index into this list.
     */
    private List<DataTree<String, DiagnoseSubData>> data = new ArrayList<>();
    public void setData(List<DiagnoseDetailData>groupData){
        // Calling setData again adds the new groups after the existing ones instead of replacing
        // them. groupData itself must not be null.
        for (int i=0;i<groupData.size();i++){
            DataTree<String,DiagnoseSubData> treeData = new DataTree<>(groupData.get(i).getGroupItem(), groupData.get(i).getSubItems());
            data.add(treeData);
        }
        // The whole accumulated list is passed on each call, not just the groups added this time.
        this.notifyNewData( data);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnose_detail_group, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnose_detail_sub, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupIndex) {
        GroupItemViewHolder groupViewHolder = (GroupItemViewHolder) holder;
        groupViewHolder.tvGroup.setText(data.get(groupIndex).getGroupItem());
        // A null sub-item list and an empty one are treated alike, as a group with nothing to
        // expand.
        if( data.get(groupIndex).getSubItems()!=null&&data.get(groupIndex).getSubItems().size()>0){
            groupViewHolder.ivGroupLeft.setImageResource(R.drawable.diagnosis_6_tanhao);
            groupViewHolder.ivGroupRight.setVisibility(View.VISIBLE);
        }else{
            groupViewHolder.ivGroupRight.setVisibility(View.GONE);
            groupViewHolder.ivGroupLeft.setImageResource(R.drawable.diagnosis_6_right);
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupIndex, int position) {
        SubItemViewHolder subViewHolder = (SubItemViewHolder) holder;
        // Assumes the group's sub-item list is non-null and that position lies within it;
        // otherwise the lookup throws.
        subViewHolder.tvSubLeft.setText(data.get(groupIndex).getSubItems().get(position).getSubItemName());
        subViewHolder.tvSubRight.setText(data.get(groupIndex).getSubItems().get(position).getSubItemContent());
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupIndex, int position) {
    }

    @Override
    public void onGroupItemClick(Boolean expand, GroupItemViewHolder holder, int groupIndex) {
        // A group without sub-items keeps its row unchanged on click. For the others, expand true
        // shows diagnosis_3_next and false shows diagnosis_6_up.
        if( data.get(groupIndex).getSubItems()!=null&&data.get(groupIndex).getSubItems().size()>0){
            if (expand){
                holder.ivGroupRight.setImageResource(R.drawable.diagnosis_3_next);
            }else {
                holder.ivGroupRight.setImageResource(R.drawable.diagnosis_6_up);
            }
        }
    }

    /** 子项的 Holder */
    class SubItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per inflated row and reused each time the holder is
         * rebound.
         */
        private TextView tvSubLeft, tvSubRight;
        public SubItemViewHolder(View itemView) {
            super(itemView);
            tvSubLeft = itemView.findViewById(R.id.tv_item_diagnose_detail_sub_left);
            tvSubRight = itemView.findViewById(R.id.tv_item_diagnose_detail_sub_right);
        }
    }

    /** 组项的 Holder */
    class GroupItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated group row. On every bind, ivGroupLeft's image and
         * ivGroupRight's visibility are set again.
         */
        private ImageView ivGroupLeft,ivGroupRight;
        private TextView tvGroup;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ivGroupLeft = itemView.findViewById(R.id.iv_item_diagnose_detail_group_left);
            ivGroupRight = itemView.findViewById(R.id.iv_item_diagnose_detail_group_right);
            tvGroup = itemView.findViewById(R.id.tv_item_diagnose_detail_group);
        }
    }

}
