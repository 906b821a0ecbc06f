/*
 * Shows a list of reservation history records in a RecyclerView, one row per
 * ReservationHistoryListBean. Callers pass in a list with setData or updateData, and the adapter
 * holds that list and redraws every row. onCreateViewHolder inflates a row, and its ViewHolder
 * looks up the child views once. onBindViewHolder then fills those views from the record at that
 * position, turning compact yyyyMMdd dates into display form through getUserDate. Taps on a row's
 * service-provider area go to the registered OnItemClickListener, if there is one.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationHistoryListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationHistoryRecyclerViewAdapter extends RecyclerView.Adapter<ReservationHistoryRecyclerViewAdapter.ViewHolder> {
    /**
     * Backing list, held as the caller's own list object; null means no rows, and deleteItem
     * removes from this same list, so the caller's list changes too.
     */
    private List<ReservationHistoryListBean> mData;
    private OnItemClickListener onItemClickListener;
    /**
     * Used both to inflate rows and to read the status colors from resources.
     */
    private Context context;

    public ReservationHistoryRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ReservationHistoryListBean> listBeans) {
        mData = listBeans;
        notifyDataSetChanged();

    }

    public void updateData(List<ReservationHistoryListBean> lists) {
        mData = lists;
        notifyDataSetChanged();
    }

    /**
     * Only makes sure mData is non-null and tells the RecyclerView a row appeared at index 0; the
     * record itself is not added to mData here.
     */
    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        notifyItemInserted(0);
    }

    /**
     * Does nothing on a null or empty list; otherwise it removes by index and redraws every row
     * instead of animating one removal. position must be within 0..size-1, since List.remove
     * throws outside that range.
     */
    public void deleteItem(int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent,
        // while parent's layout params still apply to the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_reservation_history_list_vlayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures the record for this bind; a recycled holder
        // gets a fresh listener the next time it is bound.
        final ReservationHistoryListBean orderRecordInfo = mData.get(position);
        // The appointment slot is the reformatted date plus the raw time string, joined by one
        // space.
        String timetoshop = getUserDate(orderRecordInfo.getAppointDate(), "yyyy-MM-dd")
                + " " + orderRecordInfo.getAppointTime();
        holder.tvTimetoshop.setText(timetoshop);
        holder.tvServerProvider.setText(orderRecordInfo.getDealerName());
        // Both branches set text because holders are reused; without the else branch, a row with
        // no mileage would keep an earlier row's value.
        if (!StringUtils.isEmpty(orderRecordInfo.getMile())) {
            holder.tvCurmile.setText(orderRecordInfo.getMile() + " km");
        } else {
            holder.tvCurmile.setText("");
        }
        holder.tvServerContent.setText(orderRecordInfo.getOrderType());

        // Despite the variable name, this is the submission date and time, built the same way as
        // the appointment slot.
        String appointTime = getUserDate(orderRecordInfo.getSubmitDate(), "yyyy-MM-dd")
                + " " + orderRecordInfo.getSubmitTime();
        holder.tvAppointTime.setText(appointTime);

        //返回值为-1时不展示优惠预约标记
        if (!"-1".equals(orderRecordInfo.getDiscount())) {
            // A null discount also shows the tag, because only the exact string "-1" hides it;
            // INVISIBLE keeps the icon's space, so the row layout does not shift.
            holder.icTimetoshop.setVisibility(View.VISIBLE);
        } else {
            holder.icTimetoshop.setVisibility(View.INVISIBLE);
        }
        // Maps the status code to a label and color. Null, empty, "0" and any unlisted code such
        // as "2" show the submitted label in common_23CB1B. "1", "3" and "5" (accepted, served,
        // reviewed) use common_FD1B6A, and "4" (cancelled) uses common_A5A5A5.
        if (StringUtils.isEmpty(orderRecordInfo.getStatue()) || "0".equals(orderRecordInfo.getStatue())) {
            holder.tvReservationStatus.setText("已提交");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_23CB1B));
        } else if ("1".equals(orderRecordInfo.getStatue())) {
            holder.tvReservationStatus.setText("已接单");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
        } else if ("3".equals(orderRecordInfo.getStatue())) {
            holder.tvReservationStatus.setText("已服务");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
        } else if ("4".equals(orderRecordInfo.getStatue())) {
            holder.tvReservationStatus.setText("已取消");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_A5A5A5));
        } else if ("5".equals(orderRecordInfo.getStatue())) {
            holder.tvReservationStatus.setText("已评价");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_FD1B6A));
        } else {
            holder.tvReservationStatus.setText("已提交");
            holder.tvReservationStatus.setTextColor(context.getResources().getColor(R.color.common_23CB1B));
        }
        // Reassigned on every bind. The listener field is read at click time, so a listener set
        // after binding still takes effect, and a null listener turns the tap into a no-op.
        holder.llyServerProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onStationClick(orderRecordInfo);
                }
            }
        });
    }

    /**
     * Parses times with the fixed pattern yyyyMMdd through TimeUtils.stringToDate, then formats
     * the Date with the sdf pattern; with sdf "yyyy-MM-dd" an eight-digit yyyyMMdd value gains
     * dashes. A new SimpleDateFormat per call avoids sharing that non-thread-safe class, and it
     * uses the default locale.
     */
    public static String getUserDate(String times, String sdf) {
        Date date = TimeUtils.stringToDate(times, "yyyyMMdd");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        return simpleDateFormat.format(date);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches a row's child views once per inflated row, so each bind avoids repeated findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimetoshop;
        ImageView icTimetoshop;
        TextView tvReservationStatus;
        LinearLayout llyServerProvider;
        TextView tvServerProvider;
        TextView tvCurmile;
        TextView tvServerContent;
        TextView tvAppointTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTimetoshop = itemView.findViewById(R.id.tv_item_reservation_history_list_timetoshop_time);
            icTimetoshop = itemView.findViewById(R.id.iv_item_reservation_history_list_timetoshop_icon);
            tvReservationStatus = itemView.findViewById(R.id.tv_item_reservation_history_list_timetoshop_status);
            llyServerProvider = itemView.findViewById(R.id.lly_item_reservation_history_list_serviceprovider);
            tvServerProvider = itemView.findViewById(R.id.tv_item_reservation_history_list_serviceprovider);
            tvCurmile = itemView.findViewById(R.id.tv_item_reservation_history_list_curmile);
            tvServerContent = itemView.findViewById(R.id.tv_item_reservation_history_list_servercontent);
            tvAppointTime = itemView.findViewById(R.id.tv_item_reservation_history_list_appointtime);
        }
    }

    /**
     * Reads fixed character ranges 0-4, 5-7 and 8-10, so the input must be shaped like yyyy-MM-dd
     * with single separators and hold at least ten characters. It returns month and day with
     * Chinese unit characters, prefixed by the year when isHaveYear is true. isHaveYear is a boxed
     * Boolean, so passing null throws on unboxing.
     */
    private String combindDate(String date, Boolean isHaveYear) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        String year = date.substring(0, 4);
        String mouth = date.substring(5, 7);
        String day = date.substring(8, 10);
        if (isHaveYear && !StringUtils.isEmpty(year)) {
            return year + "年" + mouth + "月" + day + "日";
        } else {
            return mouth + "月" + day + "日";
        }
    }


    /**
     * Callbacks for row taps; this adapter calls onStationClick from the provider area, passing
     * the bound record.
     */
    public interface OnItemClickListener {
        void onStationClick(ReservationHistoryListBean infoBean);

        void onItemClick(View view, int position);
    }
}
