/*
 * Feeds the fence list to a RecyclerView with a header row at adapter position 0 and one row per
 * fence after it, so fence i sits at position i + 1. When the list is null or empty, a single
 * placeholder row follows the header. Binding fills each row from the list and attaches click,
 * long-click and switch callbacks that pass positions to listeners set by the activity. A listener
 * set after a row is bound reaches that row only when the row is bound again.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.TSPElecfenceBean;

import java.util.List;

public class ElecfenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder; any type other
     * than header or normal gets the placeholder holder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_NULL = 2;
    public OnCheckedClickListener onCheckedClickListener;
    private List<TSPElecfenceBean> datas;
    private OnRCVItemClickListener listener;
    private onRCVItemLongClickListener clickListener;
    /**
     * Holds only the most recently created holder, because onCreateViewHolder overwrites it on
     * each call.
     */
    private RecyclerView.ViewHolder holder;
    private NullViewHolder nullViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on every call, and only the one that matches viewType is
        // used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elecfence, parent, false);
        View vt = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elecfencelist_type, parent, false);
        View nv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elecfence_null, parent, false);
        if (viewType == TYPE_HEADER) {
            holder = new TypeViewHolder(vt);
        } else if (viewType == TYPE_NORMAL) {
            holder = new ViewHolder(v);
        } else {
            holder = new NullViewHolder(nv);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is always the header; its text is set only while logged in, so when logged
        // out it keeps whatever it already showed.
        if (position == 0) {
            if (AppConfig.getInstance().isLogin()) {
                // 显示当前车辆车牌号，没有车牌号时显示车架号后四位
                String carnumber = AppCache.getInstance().getCurVehicleInfo().getCarNumber();
                // A non-empty plate number is shown when there is one; otherwise the last four VIN
                // characters follow an asterisk, so a VIN ending in 1234 shows *1234. The
                // substring needs a VIN of at least four characters.
                if (!StringUtils.isEmpty(carnumber) && carnumber != null) {
                    ((TypeViewHolder) holder).showVin.setText("车辆 " + carnumber + "创建的电子围栏");
                } else {
                    ((TypeViewHolder) holder).showVin.setText("车辆 *" +
                            AppConfig.getInstance().getVin().substring(
                                    (AppConfig.getInstance().getVin().length() - 4), AppConfig.getInstance().getVin().length()) + "创建的电子围栏");
                }
            }
        } else {
            // Without data, positions after 0 are placeholder rows, which need no filling.
            if (datas != null && datas.size() > 0) {
                // Header offset: adapter position 3 reads datas.get(2).
                final TSPElecfenceBean data = datas.get(position - 1);
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.textViews.get(0).setText(data.getName());//名称
                viewHolder.textViews.get(1).setText("半径：" + data.getRadius() + "km");//半径
                viewHolder.textViews.get(2).setText(data.getAddress());//位置
                //是否激活   valid:1开启
                if ("1".equals(data.getValid())) {
                    viewHolder.iv_elecfence.setBackgroundResource(R.drawable.electronic_fence_icon_sel); //开关是否开启
                } else {
                    viewHolder.iv_elecfence.setBackgroundResource(R.drawable.electronic_fence_icon_nor); //开关是否开启
                }
                // This listener receives the adapter position, not the list index; the activity
                // calls getItem, which subtracts one.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                // The long-click and switch listeners are attached only if they are already set
                // when this row is bound.
                if (clickListener != null) {
                    viewHolder.view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            clickListener.onItemLongClick(position);
                            return true;
                        }
                    });
                }
                if (onCheckedClickListener != null) {
                    viewHolder.checkedRll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the item and long-click callbacks, this one subtracts the
                            // header itself and passes the list index.
                            onCheckedClickListener.onCheckedClick(position - 1);
                        }
                    });
                }
            }
        }
    }

    public void addData(List<TSPElecfenceBean> data) {
        // Replaces the list reference instead of appending to it, then redraws every row.
        datas = data;
        notifyDataSetChanged();
    }

    public TSPElecfenceBean getItem(int position) {
        // Takes an adapter position of 1 or more; position 0 would ask for index -1 and throw.
        return datas.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Three fences give 4 rows; null or empty data gives 2, the header plus one placeholder.
        if (datas != null && datas.size() > 0) {
            return datas.size() + 1;

        } else {
            return 2;
        }
    }


    public String getItemIdString(int position) {

        // Returns null for the header, for empty data or for a null entry; a position past the end
        // of the list still throws from get.
        if (datas != null && datas.size() > 0 && position > 0 && datas.get(position - 1) != null) {
            return datas.get(position - 1).getId();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: with data every row after the header is normal, and without data
        // the row after the header is the placeholder.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (datas != null && datas.size() > 0) {
            return TYPE_NORMAL;
        } else {
            return TYPE_NULL;
        }
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {

        this.onCheckedClickListener = onCheckedClickListener;
    }

    public void setOnRCVItemClickListener(OnRCVItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnRCVItemLongClickListener(onRCVItemLongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCheckedClickListener {
        void onCheckedClick(int position);
    }

    public interface OnRCVItemClickListener {
        void onItemClick(int position);
    }

    public interface onRCVItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Header row; showVin is looked up by ElecfenceAdapter$TypeViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView showVin;

        public TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_elecfence;
        RelativeLayout checkedRll;
        List<TextView> textViews;
        /**
         * The whole row view, which receives the item click and long-click listeners.
         */
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    class NullViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public NullViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
