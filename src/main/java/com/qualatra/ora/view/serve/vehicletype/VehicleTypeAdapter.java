/*
 * Supplies vehicle-type rows to a ListView and colours one selected row green and the rest black.
 * Rows are recycled through a ViewHolder kept in each view's tag. setSlectionPosition updates the
 * highlight index and triggers a redraw.
 */
package com.qualatra.ora.view.serve.vehicletype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.SSOVehicleTypeBean;

import java.util.List;

/**
 * 车辆列表适配器
 */
public class VehicleTypeAdapter extends BaseAdapter {

    private String searchKey;
    private String searchType;
    private List<SSOVehicleTypeBean> vehicleTypeList;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;
    private Context context;


    public VehicleTypeAdapter(Context context, List<SSOVehicleTypeBean> vehicleTypeList) {
        this.vehicleTypeList = vehicleTypeList;
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setData(List<SSOVehicleTypeBean> vehicleTypeList) {
        this.vehicleTypeList = vehicleTypeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows.
        if (vehicleTypeList == null)
            return 0;
        return vehicleTypeList.size();
    }

    @Override
    public SSOVehicleTypeBean getItem(int i) {
        if (vehicleTypeList == null) {
            return null;
        } else {
            // Indexes at or past the end yield null instead of throwing; negative indexes still
            // reach List.get.
            if (i < vehicleTypeList.size()) {
                return vehicleTypeList.get(i);
            } else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SSOVehicleTypeBean vehicleTypeBean = vehicleTypeList.get(i);
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vehicletype_drawer, viewGroup, false);
            holder = new ViewHolder();
            holder.tvName = view.findViewById(R.id.tv_vehicletype_drawer_itemlist_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.tvName.setText(vehicleTypeBean.getCarTypeName());
        // With selectPosition 2, row 2 gets bg_green and every other row gets common_black, which
        // resets the colour on recycled rows.
        if (selectPosition == i) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.bg_green));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.common_black));
        }

        return view;
    }

    class ViewHolder {
        TextView tvName;
    }

    public void setSlectionPosition(int position) {
        selectPosition = position;
        // Notifying makes the ListView rebind every visible row, so the old highlight is cleared
        // and the new one painted.
        notifyDataSetChanged();
    }
}
