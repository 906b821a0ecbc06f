/*
 * Drives a two-level expandable list of diagnosis groups and their sub items. setData copies each
 * DiagnoseDetailData into two index-aligned DataTree lists: data keeps only the group name, and
 * dataShow keeps the name with its sub item list. Only dataShow is handed to the base adapter
 * through notifyNewData. The overridden hooks inflate group and sub rows and bind them. Group
 * titles come from data, while icons, sub rows and click handling come from dataShow, so both
 * lists must hold the same groups in the same order.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseDetailAnimAdapter
        extends DiagnoseDetailBaseAdapter<DiagnoseDetailAnimAdapter.GroupItemViewHolder, DiagnoseDetailAnimAdapter.SubItemViewHolder> {

    private Context context;
    /**
     * Group names only; sub items are always null here, and the list is read only for the group
     * title.
     */
    private List<DataTree<String, String>> data = new ArrayList<>();
    /**
     * Group names with their real sub item lists, which can be null or empty; this list decides
     * icons, sub rows and whether a group reacts to clicks.
     */
    private List<DataTree<String, DiagnoseSubData>> dataShow = new ArrayList<>();

    public DiagnoseDetailAnimAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists instead of replacing them, so a second call keeps the earlier groups
     * and adds the new ones after them.
     */
    public void setData(List<DiagnoseDetailData> data) {
        for (int i = 0; i < data.size(); i++) {
            DataTree<String, String> dataTree = new DataTree<String, String>(data.get(i).getGroupItem(), null);
            this.data.add(dataTree);

            DataTree<String, DiagnoseSubData> tree = new DataTree<String, DiagnoseSubData>(data.get(i).getGroupItem(), data.get(i).getSubItems());
            dataShow.add(tree);
        }

        // Passes every group added so far, not just this call's, because dataShow accumulates.
        notifyNewData(dataShow);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diagnose_detail_group, parent, false);
        GroupItemViewHolder holder = new GroupItemViewHolder(v);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diagnose_detail_sub, parent, false);
        SubItemViewHolder holder = new SubItemViewHolder(v);
        return holder;
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupItemViewHolder viewHolder = (GroupItemViewHolder) holder;
        viewHolder.tvGroup.setText(data.get(groupPosition).getGroupItem());
        // A group counts as having entries only when its list is non-null and non-empty; it then
        // gets the diagnosis_6_tanhao left icon and a visible right arrow, otherwise the
        // diagnosis_6_right icon and no arrow.
        if (dataShow.get(groupPosition).getSubItems() != null && dataShow.get(groupPosition).getSubItems().size() > 0) {
            viewHolder.ivGroupLeft.setImageResource(R.drawable.diagnosis_6_tanhao);
            viewHolder.ivGroupRight.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivGroupRight.setVisibility(View.GONE);
            viewHolder.ivGroupLeft.setImageResource(R.drawable.diagnosis_6_right);
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subPosition) {
        SubItemViewHolder viewHolder = (SubItemViewHolder) holder;
        // Indexes straight into the sub list given to setData, so subPosition must lie within that
        // group's non-null list.
        viewHolder.tvSubLeft.setText(dataShow.get(groupPosition).getSubItems().get(subPosition).getSubItemName());
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {
        // Groups without entries ignore the click, which matches their hidden right arrow.
        if (dataShow.get(groupPosition).getSubItems() == null || dataShow.get(groupPosition).getSubItems().size() <= 0) {
            return;
        }
        // isExpand true sets diagnosis_3_next on the arrow, false sets diagnosis_6_up.
        if (isExpand) {
            //已展开 状态为关闭
            holder.ivGroupRight.setImageResource(R.drawable.diagnosis_3_next);
        } else {
            //关闭状态
            holder.ivGroupRight.setImageResource(R.drawable.diagnosis_6_up);
        }
    }

    /**
     * Sub row clicks have no effect.
     */
    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int subPosition) {

    }


    /**
     * Looks up the three group row views once per inflated row, so binding only sets text, images
     * and visibility.
     */
    class GroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroup;
        private ImageView ivGroupLeft;
        private ImageView ivGroupRight;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ivGroupLeft = itemView.findViewById(R.id.iv_item_diagnose_detail_group_left);
            ivGroupRight = itemView.findViewById(R.id.iv_item_diagnose_detail_group_right);
            tvGroup = itemView.findViewById(R.id.tv_item_diagnose_detail_group);
        }

    }

    class SubItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubLeft;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            tvSubLeft = itemView.findViewById(R.id.tv_item_diagnose_detail_sub_left);
        }

    }
}
