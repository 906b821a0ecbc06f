/*
 * Backs a grid of the current user's vehicles, with one extra "add vehicle" cell always placed
 * after them. Vehicles fill positions 0 to size-1 and the add cell sits at position size, so
 * getItemViewType, getItemCount and the span lookup all depend on that layout. The highlighted
 * vehicle is held in selectPostion, which is derived from the logged-in user's vehicle VIN
 * whenever data is supplied, or set directly by the caller. Clicks are forwarded to the registered
 * OnItemClickListener, which must be set before binding for taps to be wired.
 */
package com.qualatra.ora.view.mine.vehicle.selectcar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.database.vehicle.VehicleBo;

import java.util.List;

/**
 * 车辆列表适配器
 */
public class CarListRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Enum ordinals serve as the view type ids: the add cell is 0 and each vehicle cell is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_Header,
        ITEM_TYPE_Video,
    }

    //上下文
    private Context context;

    //要展示的数据
    public List<VehicleBo> mdatas;
    /**
     * Index into mdatas of the highlighted vehicle; a value matching no vehicle index leaves every
     * vehicle unhighlighted.
     */
    private int selectPostion = -1;
    private UserBo userBo;

    // 事件点击监听
    private OnItemClickListener mOnItemClickListener;

    // 回调点击监听接口
    public interface OnItemClickListener {
        void onAddVehicleClick();
        void onItemClick(View view,int position, VehicleBo bo);
    }

    public void setData(List<VehicleBo> list) {
        selectPostion = -1;
        this.mdatas = list;
        selectPostion = getSelectPosition(mdatas);
        notifyDataSetChanged();
    }

    /**
     * Reloads userBo from the user table on every call and returns the index of the first vehicle
     * whose VIN equals the user's vehicle VIN. It falls back to 0 when there is no current user,
     * the list is null, or nothing matches. With an empty list that 0 is the add cell, so no
     * vehicle is drawn highlighted.
     */
    private int getSelectPosition(List<VehicleBo> list) {
        UserTableMgr mgr = new UserTableMgr(context);
        userBo = mgr.getCurrentUser();
        if (userBo == null) return 0;
        if (list == null) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVin().equals(userBo.getVehicleVin())) {
                return i;
            }
        }
        return 0;
    }

    //构造函数初始化 数据
    public CarListRecycleViewAdapter(Context context, List<VehicleBo> list) {
        // Context is assigned before getSelectPosition runs, because that method builds a
        // UserTableMgr from it.
        this.context = context;
        this.mdatas = list;
        selectPostion = getSelectPosition(mdatas);
    }

    //点击事件接口
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_TYPE.ITEM_TYPE_Header.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_infmation_list_addcar_view_car, parent, false);
            holder = new ThemeVideoHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_Video.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_car, parent, false);
            holder = new VideoViewHolder(view);
        }

        return holder;
    }

    /**
     * Only rows that already exist when binding happens get a listener; setting the listener later
     * takes effect on the next rebind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThemeVideoHolder) {
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                ((ThemeVideoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onAddVehicleClick();
                    }
                });
            }
        } else if (holder instanceof VideoViewHolder) {
            if (mdatas == null || mdatas.size() <= 0) {
                return;
            }
            // The adapter position indexes mdatas directly, since vehicles occupy the leading
            // positions. With 3 vehicles, positions 0 to 2 read mdatas and position 3 is the add
            // cell.
            final VehicleBo bo = mdatas.get(position);
            if (selectPostion == position) {
                ((VideoViewHolder) holder).ivVehicle.setImageResource(R.drawable.vehicle_owner_car_sel);
                ((VideoViewHolder) holder).tvCarNum.setTextSize(9);
            } else {
                ((VideoViewHolder) holder).ivVehicle.setImageResource(R.drawable.vehicle_owner_car_unsel);
                ((VideoViewHolder) holder).tvCarNum.setTextSize(9);
            }
            ((VideoViewHolder) holder).tvCarNum.setText(bo.getCurVehicleNum());
            // Shows the shared label only when the ownership code is exactly "1"; a null code
            // hides it.
            if ("1".equals(bo.getOwnership())) {
                ((VideoViewHolder) holder).tvVehicleShared.setVisibility(View.VISIBLE);
            } else {
                ((VideoViewHolder) holder).tvVehicleShared.setVisibility(View.GONE);
            }
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                ((VideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the vehicle image, not the whole row, as the clicked view,
                        // together with the position captured at bind time.
                        mOnItemClickListener.onItemClick(((VideoViewHolder) holder).ivVehicle, position, bo);
                    }
                });
            }
        }
    }


    /**
     * 得到item的类型
     *
     * @param position
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // Every position is a vehicle except the last, so with a null list the single item is the
        // add cell.
        int type = ITEM_TYPE.ITEM_TYPE_Video.ordinal();
        //最后一项为添加车辆的 item
        if (position == getItemCount() - 1) {
            type = ITEM_TYPE.ITEM_TYPE_Header.ordinal();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell, e.g. 3 vehicles give 4 items.
        if (mdatas != null) {
            return 1 + this.mdatas.size();
        }
        return 1;
    }


    /**
     * 添加车辆项
     */
    public class ThemeVideoHolder extends RecyclerView.ViewHolder {

        LinearLayout lnlAddVhicleBg;

        public ThemeVideoHolder(View itemView) {
            super(itemView);
            lnlAddVhicleBg = itemView.findViewById(R.id.lnl_item_add_car_bg);

        }
    }


    /*
     * 内容
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivVehicle;
        public TextView tvCarNum;
        public TextView tvVehicleShared;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ivVehicle = itemView.findViewById(R.id.iv_item_select_car);
            tvCarNum = itemView.findViewById(R.id.tv_item_select_car);
            tvVehicleShared = itemView.findViewById(R.id.tv_item_select_car_share);
        }
    }

    /**
     * 当 recyclerview 与  gridlayoutmanager 配合使用时，必须定制 recyclerview 每个 item 的大小
     * 设置RecyclerView 的 总列数
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        //设置RecyclerView 管理器
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span sizes are applied only for a GridLayoutManager; other layout managers keep
        // their defaults.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            //设置 recyclerview 布局的列数
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Vehicle cells take 1 column while the add cell spans the full row, e.g. it takes
                // all 4 columns when the span count is 4.
                @Override
                public int getSpanSize(int position) {
                    // 车辆项占1列，其他项占满整行
                    return getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_Video.ordinal()
                            ? 1 : gridManager.getSpanCount();
                }
            });

        }
    }

    /**
     * Takes an index into mdatas and redraws every item so the old and new highlights both update.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion=selectPostion;
        notifyDataSetChanged();
    }

}
