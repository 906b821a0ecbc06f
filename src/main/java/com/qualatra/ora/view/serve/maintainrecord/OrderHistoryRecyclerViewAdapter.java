/*
 * Shows a list of order history entries in a RecyclerView, one inflated row per
 * OrderHistoryListBean. The caller passes a list through setData or updateData. Both keep the list
 * reference and redraw every row, and getItemCount treats a null list as empty. onBindViewHolder
 * fills the cached row views from the entry at that position: getUserDate turns yyyyMMdd date
 * strings into readable form, and the status code picks a label, color and alpha. Taps on the
 * dealer area or on the whole row go to the single registered OnItemClickListener, together with
 * the position and the entry.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.wuyouaide.OrderHistoryListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史记录RecyclerView的Adapter
 */

public class OrderHistoryRecyclerViewAdapter extends
        RecyclerView.Adapter<OrderHistoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Used only to inflate rows and to read color resources.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, so deleteItem removes entries from the caller's own list; null means zero
     * rows.
     */
    private List<OrderHistoryListBean> mData;

    public OrderHistoryRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<OrderHistoryListBean> data) {
        // Replaces the whole list and rebinds every visible row; passing null makes getItemCount
        // return 0.
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setData: it keeps the given reference and redraws all rows.
     */
    public void updateData(List<OrderHistoryListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 通知首位插入新条目
     */
    public void addNewItem() {
        // Creates an empty list only when none has been set; the method adds no entry itself and
        // only reports a new row at index 0 to the RecyclerView.
        if(mData == null){
            mData = new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Removes by index and then redraws all rows rather than animating one removal; a null or
     * empty list is left untouched, and any other position must be a valid index or List.remove
     * throws.
     */
    public void deleteItem(int position) {
        if (mData != null && !mData.isEmpty()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns taps
        // into no-ops.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item点击事件Listener
     */
    public interface OnItemClickListener {

        /**
         * Fired for a tap anywhere on the row.
         */
        void onItemClick(View view, int position, OrderHistoryListBean orderRecordInfo);
        /**
         * Fired for a tap on the dealer area of the row.
         */
        void onStationClick(View view, int position, OrderHistoryListBean orderRecordInfo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the layout params, but attachToRoot is false because the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.orderrecord_item_vlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrderHistoryListBean orderRecordInfo = mData.get(position);
        // A null entry returns before any text is set or any click listener is attached for this
        // position.
        if(orderRecordInfo == null){
            return;
        }

        // The appointment date arrives as yyyyMMdd and is reformatted with dashes, then the
        // appointment time is appended after a space.
        String orderTime = getUserDate(orderRecordInfo.getAppointDate(), "yyyy-MM-dd") +" "+orderRecordInfo.getAppointTime();

        holder.orderrecord_ordertime.setText(orderTime);

        //设置经销商名称
        if(TextUtils.isEmpty(orderRecordInfo.getDealerShortName())) {
            // The short dealer name is used when present; the full name is the fallback when the
            // short one is null or empty.
            holder.orderrecord_station.setText(orderRecordInfo.getDealerName());
        }else{
            holder.orderrecord_station.setText(orderRecordInfo.getDealerShortName());
        }
        // Mileage gets a " km" suffix. The empty branch clears the text, because rows are recycled
        // and would otherwise keep the previous entry's mileage.
        if(!StringUtils.isEmpty(orderRecordInfo.getMile())){
            holder.orderrecord_mile.setText(orderRecordInfo.getMile()+" km");
        }else{
            holder.orderrecord_mile.setText("");
        }
        holder.orderrecord_servicecontent.setText(orderRecordInfo.getOrderType());

        // Submit date and time are combined the same way as the appointment time above.
        String commitTime = getUserDate(orderRecordInfo.getSubmitDate(), "yyyy-MM-dd")+" "+orderRecordInfo.getSubmitTime();
        holder.orderrecord_committime.setText(commitTime);
        if(!"-1".equals(orderRecordInfo.getDiscount())) {//-1为没有这个打折详情 没有的话隐藏
            holder.icTimetoshop.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the top line does
            // not shift.
            holder.icTimetoshop.setVisibility(View.INVISIBLE);
        }
        // 预约状态
        if (StringUtils.isEmpty(orderRecordInfo.getStatus())) {
            // A null or empty status is shown as 已提交 in green.
            holder.orderrecord_ok.setText("已提交");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.green));
            holder.orderrecord_ok.setAlpha(1);
        } else if(!StringUtils.isEmpty(orderRecordInfo.getStatus()) && "4".equals(orderRecordInfo.getStatus())){
            holder.orderrecord_ok.setText("已取消");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.common_A5A5A5));
            holder.orderrecord_ok.setAlpha(Float.valueOf("0.4"));
        } else if(!StringUtils.isEmpty(orderRecordInfo.getStatus()) && "1".equals(orderRecordInfo.getStatus())){
            holder.orderrecord_ok.setText("已接单");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
            holder.orderrecord_ok.setAlpha(1);
        } else if(!StringUtils.isEmpty(orderRecordInfo.getStatus()) && "3".equals(orderRecordInfo.getStatus())){
            holder.orderrecord_ok.setText("已服务");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
            holder.orderrecord_ok.setAlpha(1);
        }else if(!StringUtils.isEmpty(orderRecordInfo.getStatus()) && "5".equals(orderRecordInfo.getStatus())){
            holder.orderrecord_ok.setText("已评价");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
            holder.orderrecord_ok.setAlpha(1);
        }else{
            // Any other code falls back to the same green 已提交 look as an empty status.
            holder.orderrecord_ok.setText("已提交");
            holder.orderrecord_ok.setTextColor(context.getResources().getColor(R.color.green));
            holder.orderrecord_ok.setAlpha(1);
        }

        //经销商点击事件
        holder.lly_orderrecord_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener registered after binding
                // still receives clicks.
                if (onItemClickListener != null) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.onStationClick(holder.lly_orderrecord_station,
                            position, orderRecordInfo);
                }
            }
        });
        //整条item
        holder.lly_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The whole-row tap also passes the dealer layout as the view argument, not
                    // the row layout.
                    onItemClickListener.onItemClick(holder.lly_orderrecord_station,
                            position, orderRecordInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }



    /**
     * Looks up the row's child views once per inflated layout, so each bind reuses them without
     * searching the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lly_item_layout;
        // 头排
        TextView orderrecord_ordertime;
        ImageView icTimetoshop;
        TextView orderrecord_ok;
        // 中排
        LinearLayout lly_orderrecord_station;
        TextView orderrecord_station;
        TextView orderrecord_mile;
        TextView orderrecord_servicecontent;
        // 底排
        TextView orderrecord_committime;

        public ViewHolder(View view) {
            super(view);
            // 第0排
            lly_item_layout = (LinearLayout) view
                    .findViewById(R.id.lly_orderrecord_history_item_layout);
            // 第一排
            orderrecord_ordertime = (TextView) view
                    .findViewById(R.id.tv_orderrecord_ordertime);
            orderrecord_ok = (TextView) view
                    .findViewById(R.id.tv_orderrecord_ok);
            // 第二排
            icTimetoshop = view.findViewById(R.id.iv_item_reservation_history_list_timetoshop_icon);
            lly_orderrecord_station = (LinearLayout) view
                    .findViewById(R.id.lly_orderrecord_station);
            orderrecord_station = (TextView) view
                    .findViewById(R.id.tv_orderrecord_station);
            orderrecord_mile = (TextView) view
                    .findViewById(R.id.tv_orderrecord_mile);
            orderrecord_servicecontent = (TextView) view
                    .findViewById(R.id.tv_orderrecord_servicecontent);
            // 第三排
            orderrecord_committime = (TextView) view
                    .findViewById(R.id.tv_orderrecord_committime);

        }
    }

    /**
     * Expects a dashed date string: characters 0-3 are the year, 5-6 the month and 8-9 the day, so
     * the separators at index 4 and 7 are skipped. Input shorter than ten characters makes
     * substring throw. With isHasYear true the result is year年month月day日; with false the year is
     * dropped.
     */
    private String combindDate(String date, Boolean isHasYear){
        String year = "";
        String month = "";
        String day = "";
        if(StringUtils.isEmpty(date)){
            return "";
        }
        year = date.substring(0, 4);
        month = date.substring(5, 7);
        day = date.substring(8, 10);

        if(isHasYear && !StringUtils.isEmpty(year)){
            return year + "年" + month + "月" + day + "日";
        } else{
            return month + "月" + day + "日";
        }
    }


    /**
     * Parses sj with the fixed pattern yyyyMMdd through TimeUtils.stringToDate, then formats the
     * Date with dbFormat. With "yyyy-MM-dd", the eight digits come back split by dashes. A new
     * SimpleDateFormat is built on each call, using the default locale.
     */
    public static String getUserDate(String sj , String dbFormat) {
        Date date = TimeUtils.stringToDate(sj, "yyyyMMdd");
        SimpleDateFormat sdf = new SimpleDateFormat(dbFormat);
        String times = sdf.format(date);
        return times;
    }


}
