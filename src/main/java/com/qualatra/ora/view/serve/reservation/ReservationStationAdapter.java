/*
 * Shows station beans as list rows with a numbered badge, name, address, distance, an optional
 * phone row and a dealer marker. getView reuses inflated rows through a ViewHolder kept in the
 * view's tag and fills them from the bean at that position. The row whose index equals
 * selectPostion gets a distinct background. Taps are not handled here but passed on through
 * OnStationItemClick: the phone row reports the number and the row body reports its position.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationDealaeListBean;

import java.util.List;

public class ReservationStationAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing data, kept by reference and never reassigned after the constructor; a null list
     * makes getCount report zero rows.
     */
    private List<ReservationDealaeListBean> infolist;

    /**
     * Index of the highlighted row; the start value -1 matches no position, so nothing is
     * highlighted until setSelectPostion is called.
     */
    private int selectPostion = -1;

    public ReservationStationAdapter(Context context, List<ReservationDealaeListBean> infolist) {
        this.context = context;
        this.infolist = infolist;
    }

    /**
     * Optional receiver of taps; both click handlers check it for null, so clicks are dropped
     * while none is set.
     */
    private OnStationItemClick onStationItemClick;

    public OnStationItemClick getOnStationItemClick() {
        return onStationItemClick;
    }

    public void setOnStationItemClick(OnStationItemClick onStationItemClick) {
        this.onStationItemClick = onStationItemClick;
    }

    @Override
    public int getCount() {
        if (infolist == null) {
            return 0;
        }
        return infolist.size();
    }

    /**
     * Returns null instead of throwing when the list is null or position is at or past its end,
     * e.g. position 5 on a three-item list.
     */
    @Override
    public Object getItem(int position) {
        if (infolist == null) {
            return null;
        }
        return position < infolist.size() ? infolist.get(position) : null;
    }

    /**
     * Uses the position itself as the id, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReservationDealaeListBean reservationDealaeListBean = infolist.get(position);
        ViewHolder viewHolder;

        // Inflates the layout and caches its child views only for a fresh row; a recycled
        // convertView already carries its holder in the tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_station, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.rootLly = convertView.findViewById(R.id.lly_reservation_station_root);
            viewHolder.btnIsdealer = convertView.findViewById(R.id.btn_reservation_station_item_isdealer);
            viewHolder.ivNumber = convertView.findViewById(R.id.iv_reservation_station_item_number);
            viewHolder.tvName = convertView.findViewById(R.id.tv_reservation_station_item_name);
            viewHolder.tvAddress = convertView.findViewById(R.id.tv_reservation_station_item_address);
            viewHolder.tvDistance = convertView.findViewById(R.id.tv_reservation_station_item_distance);
            viewHolder.rllTel = convertView.findViewById(R.id.rll_reservation_station_item_tel);
            viewHolder.tvTel = convertView.findViewById(R.id.tv_reservation_station_item_tel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (reservationDealaeListBean != null) {
            viewHolder.ivNumber.setImageResource(getNumIcon(position));

            // Prefers the short name and falls back to the full name when the short one is null or
            // empty.
            if (TextUtils.isEmpty(reservationDealaeListBean.getDealerShortName())) {
                viewHolder.tvName.setText(reservationDealaeListBean.getDealerName());
            } else {
                viewHolder.tvName.setText(reservationDealaeListBean.getDealerShortName());
            }

            viewHolder.tvAddress.setText(reservationDealaeListBean.getAddress());
            // The distance is turned into a string by appending an empty string, then formatted by
            // CommonUtils.
            viewHolder.tvDistance.setText(CommonUtils.kiloMetersFormat(reservationDealaeListBean.getDistance() + ""));

            // Only the exact string "1" shows the dealer button; null or any other value hides it
            // with GONE, so it takes no space.
            if ("1".equals(reservationDealaeListBean.getIsDealer())) {
                viewHolder.btnIsdealer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnIsdealer.setVisibility(View.GONE);
            }

            // An empty phone number removes the whole phone row, so its click listener cannot be
            // reached for that row.
            if (StringUtils.isEmpty(reservationDealaeListBean.getTelephone())) {
                viewHolder.rllTel.setVisibility(View.GONE);
            } else {
                viewHolder.rllTel.setVisibility(View.VISIBLE);
                viewHolder.tvTel.setText(reservationDealaeListBean.getTelephone());
            }

            // Both branches set a colour because a recycled row keeps the background of the row it
            // last showed.
            if (selectPostion == position) {
                viewHolder.rootLly.setBackgroundColor(context.getResources().getColor(R.color.common_CDDCE7));
            } else {
                viewHolder.rootLly.setBackgroundColor(context.getResources().getColor(R.color.gray));
            }

            // Listeners are replaced on every bind so that the captured bean and position belong
            // to the row now shown, not the one the recycled view held before.
            viewHolder.rllTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStationItemClick != null) {
                        onStationItemClick.onTelClick(reservationDealaeListBean.getTelephone());
                    }
                }
            });

            viewHolder.rootLly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStationItemClick != null) {
                        onStationItemClick.onItemClick(position);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Stores the highlighted index and calls notifyDataSetChanged so visible rows repaint with the
     * new background.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    /**
     * Maps positions 0 to 9 onto numbered icons 1 to 10; every other position, including 10 and
     * above, gets map_6_fill. For example, position 3 yields map_9_icon_4.
     */
    private int getNumIcon(int pos) {
        int res = 0;
        switch (pos) {
            case 0:
                res = R.drawable.map_9_icon_1;
                break;
            case 1:
                res = R.drawable.map_9_icon_2;
                break;
            case 2:
                res = R.drawable.map_9_icon_3;
                break;
            case 3:
                res = R.drawable.map_9_icon_4;
                break;
            case 4:
                res = R.drawable.map_9_icon_5;
                break;
            case 5:
                res = R.drawable.map_9_icon_6;
                break;
            case 6:
                res = R.drawable.map_9_icon_7;
                break;
            case 7:
                res = R.drawable.map_9_icon_8;
                break;
            case 8:
                res = R.drawable.map_9_icon_9;
                break;
            case 9:
                res = R.drawable.map_9_icon_10;
                break;
            default:
                res = R.drawable.map_6_fill;
                break;
        }

        return res;
    }

    class ViewHolder {
        LinearLayout rootLly;
        Button btnIsdealer;
        ImageView ivNumber;
        TextView tvName;
        TextView tvAddress;
        TextView tvDistance;
        RelativeLayout rllTel;
        TextView tvTel;
    }

    /**
     * Row tap callbacks: onTelClick receives the row's telephone string and onItemClick the
     * adapter position of the tapped row.
     */
    public interface OnStationItemClick {
        public void onTelClick(String tel);

        public void onItemClick(int position);
    }


}
