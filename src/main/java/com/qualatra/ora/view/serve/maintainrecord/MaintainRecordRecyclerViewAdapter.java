/*
 * Shows maintenance records as list rows, each with service time, price, station, mileage and
 * content. Each row also has an evaluate button that is hidden once the record has been rated. The
 * list passed in is stored as a reference and read directly, and every update redraws the whole
 * list. Taps on a row, its station area or its buttons pass ClickUtil's fast-click check and are
 * then forwarded, with the row's position and record, to the single OnItemClickListener registered
 * by the owning screen.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修保养列表适配器
 */
public class MaintainRecordRecyclerViewAdapter extends RecyclerView.Adapter<MaintainRecordRecyclerViewAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as given, not copied; null until setData, which getItemCount treats as empty.
     */
    private List<MaintainRecordBean> mData;
    private OnItemClickListener onItemClickListener;

    public MaintainRecordRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<MaintainRecordBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void updateData(List<MaintainRecordBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Removes the item from the caller's list in place; a position outside the list throws
     * IndexOutOfBoundsException. The full refresh rebinds every row so the positions captured by
     * the listeners match again.
     */
    public void deleteItem(int position) {
        if(mData != null && !mData.isEmpty()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the row's root layout, not the tapped child view, along with the
     * position at bind time and its record.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MaintainRecordBean item);
        void onViewReportsClick(View view,int position, MaintainRecordBean item);
        void onEvaluateClick(View view,int position, MaintainRecordBean item);
        void onStationClick(View view,int position, MaintainRecordBean item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row takes the RecyclerView's layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.maintain_record_item_vlayout,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Only reached when mData is non-null, because getItemCount returns 0 otherwise.
        final MaintainRecordBean item = mData.get(position);
        holder.tvServicetime.setText(item.getCreateService());
        // Price is prefixed with ¥ and a space, and mileage is suffixed with km; for example,
        // price 350 and mileage 5000 show as ¥ 350 and 5000 km.
        holder.tvPrice.setText("¥ "+item.getPrice());
        holder.tvStation.setText(item.getSiteName());
        holder.tvMile.setText(item.getMileage()+" km");
        holder.tvContent.setText(item.getConsumeType());
        // 已评价（1）时隐藏评价按钮
        if ("1".equals(item.getEvaluateStatus())) {
            holder.btnEvaluate.setVisibility(View.GONE);
        } else {
            holder.btnEvaluate.setVisibility(View.VISIBLE);
        }
        holder.btnViewReports.setVisibility(View.GONE); // 不显示查看报告按钮
        // Listeners are set on every bind and capture this position and item, so they follow
        // whichever record the recycled holder now shows.
        holder.llyStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // With no listener registered, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onStationClick(holder.rllItemLayout, position, item);
                }
            }
        });
        holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onEvaluateClick(holder.rllItemLayout, position, item);
                }
            }
        });
        holder.btnViewReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onViewReportsClick(holder.rllItemLayout,position, item);
                }
            }
        });
        holder.rllItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.rllItemLayout,position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child once per inflated row, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rllItemLayout;   //条目布局

        TextView tvServicetime; //服务时间
        TextView tvPrice;       //价格
        LinearLayout llyStation;  //服务站区域
        TextView tvStation;     //服务站
        TextView tvMile;        //保养里程
        TextView tvContent;     //保养内容
        Button btnViewReports;  //查看报告按钮
        Button btnEvaluate;     //评价按钮

        public ViewHolder(View itemView) {
            super(itemView);
            rllItemLayout = itemView.findViewById(R.id.rll_maintain_record_item_layout);
            tvServicetime = itemView.findViewById(R.id.tv_maintain_record_servicetime);
            tvPrice = itemView.findViewById(R.id.tv_maintain_record_price);
            llyStation = itemView.findViewById(R.id.lly_maintain_record_station);
            tvStation = itemView.findViewById(R.id.tv_maintain_record_station);
            tvMile = itemView.findViewById(R.id.tv_maintain_record_mile);
            tvContent = itemView.findViewById(R.id.tv_maintain_record_content);
            btnViewReports = itemView.findViewById(R.id.btn_maintain_record_view_reports);
            btnEvaluate = itemView.findViewById(R.id.btn_maintain_record_evaluate);
        }
    }

    private String combindDate(String strDate, Boolean withYear) {
        if (StringUtils.isEmpty(strDate)) {
            return "";
        }
        String year = strDate.substring(0, 4);
        String month = strDate.substring(5, 7);
        String day = strDate.substring(8, 10);
        if (withYear && !StringUtils.isEmpty(year)) {
            return  year + "年" + month + "月" + day + "日";
        } else {
            return  month + "月" + day + "日";
        }
    }
}
