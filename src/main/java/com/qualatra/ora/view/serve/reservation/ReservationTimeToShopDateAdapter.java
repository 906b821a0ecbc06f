/*
 * Adapts the list of service dates to a horizontal row of cells. Each cell is at least a third of
 * the screen wide and shows the month and day, plus a today, tomorrow or day-after label when the
 * date is that close. The cell at selectPostion gets a green background and a check icon, and the
 * others are grey. Taps go to the registered OnItemClickListener, and the listener chooses which
 * cell to select.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceDateBean;

import java.util.Calendar;
import java.util.List;

/**
 * 预约进店-预约时间适配（日期）
 */
public class ReservationTimeToShopDateAdapter extends RecyclerView.Adapter<ReservationTimeToShopDateAdapter.ViewHolder> {
    private Context context;
    private List<ReservationServiceDateBean> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectPostion is called.
     */
    private int selectPostion = -1;

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llyItem;
        TextView tvTimePrompt;
        TextView tvTime;
        ImageView ivSelect;

        public ViewHolder(View v) {
            super(v);
            llyItem = v.findViewById(R.id.rll_reservation_timetoshop_date_item);
            // wScreen is set in the constructor, before any holder exists, so every cell gets a
            // third of the screen as its minimum width; for a screen 1080 pixels wide, that is
            // 360.
            llyItem.setMinimumWidth(wScreen / 3);
            tvTimePrompt = v.findViewById(R.id.tv_reservation_timetoshop_date_item_prompt);
            tvTime = v.findViewById(R.id.tv_reservation_timetoshop_date_item);
            ivSelect = v.findViewById(R.id.iv_reservation_timetoshop_date_item_select);
        }
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ReservationTimeToShopDateAdapter(Context context, List<ReservationServiceDateBean> list) {
        this.context = context;
        this.mList = list;

        // Width in pixels, used only by ViewHolder.
        wScreen = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_reservation_timetoshop_date_vlayout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ReservationServiceDateBean vo = mList.get(position);
        // An empty label hides the prompt view, so dates three or more days away show only month
        // and day.
        String prompt = ReservationTimeToShopDateAdapter.getTodayOrYesterday(vo.getDate());
        if(StringUtils.isEmpty(prompt)) {
            holder.tvTimePrompt.setVisibility(View.GONE);
        } else {
            holder.tvTimePrompt.setVisibility(View.VISIBLE);
            holder.tvTimePrompt.setText(prompt);
        }

        holder.tvTime.setText(combindDate(vo.getDate()));

        // Both branches set the background and the icon because recycled holders keep the look
        // from their previous position.
        if (selectPostion == position) {
            holder.llyItem.setBackgroundColor(context.getResources().getColor(R.color.bg_green));
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.llyItem.setBackgroundColor(context.getResources().getColor(R.color.common_D8D8D8));
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener is attached only while binding, so one set after cells are bound takes
            // effect on the next rebind, such as the notifyDataSetChanged from setSelectPostion.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.llyItem, position, vo);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ReservationServiceDateBean vo);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int wScreen;

    public void setSelectPostion(int postion) {
        selectPostion = postion;
        // Rebinds every cell so that the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }


    /**
     * Returns an empty string for an empty date so getTimeByType never gets one.
     */
    private String combindDate(String serviceTime) {
        if(StringUtils.isEmpty(serviceTime)){
            return "";
        } else {
            return getTimeByType(serviceTime);
        }
    }
    /**
     * Expects yyyy-MM-dd: characters 5–6 are the month and 8–9 the day, so "MM" and "dd" become
     * month, 月, day, 日. A string shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getTimeByType( String time) {
        return time.substring(5,7) + "月" + time.substring(8, 10) + "日";
    }

    /**
     * Counts whole days from today to time in the local zone and returns a label only for a
     * difference of 0, 1 or 2 days; past dates and later dates get an empty string.
     */
    public static String getTodayOrYesterday(String time) {
        //日期毫秒值
        long currentDate =  TimeUtils.getStringToDate(time, "yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        //时区偏移  如果要判断精确到天，需要时区也相同
        int mTimeZoneOffset = instance.getTimeZone().getRawOffset();
        // Adding the zone's raw offset before dividing by 86,400,000 ms gives local day numbers,
        // so both values change at local midnight; at UTC+8, 23:00 local is 15:00 UTC and still
        // counts as that local day.
        long day = (System.currentTimeMillis() + mTimeZoneOffset) / (1000 * 60 * 60 * 24);
        long l = (currentDate+ mTimeZoneOffset) / (1000 * 60 * 60 * 24) - day;
        return l == 0 ? "今天" : l == 1 ? "明天" : l == 2 ? "后天" : "";
    }

}
