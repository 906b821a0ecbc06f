/*
 * Lists the vehicles shown in SelectCarPop and highlights the one whose number equals selectedNum.
 * Taps are passed to the registered listener, and the tapped index is then recorded in
 * tappedPosition and that row is rebound. Callers keep selectedNum and tappedPosition in sync with
 * their own state through the getters and setters.
 */
package com.qualatra.ora.view.mine.vehicle.selectcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.mine.vehicle.SelectCarPop;

import java.util.ArrayList;

/**
 * The highlight is driven by selectedNum matched against each bean's getNum(), not by tappedPosition.
 */
public class SelectCarRVAdapter extends RecyclerView.Adapter<SelectCarRVAdapter.MyViewHolder> {
    private ArrayList<SelectCarPop.SelectCarBean> data;
    private Context context;
    /**
     * Initial value -5 means no row has been tapped yet.
     */
    private int tappedPosition = -5;
    private String selectedNum = "";


    public SelectCarRVAdapter(Context context) {
        this.context = context;


    }

    public String getSelectedNum() {
        return selectedNum;
    }

    /**
     * Does not notify the adapter, so the new highlight shows only after the rows are rebound,
     * e.g. by setData.
     */
    public void setSelectedNum(String selectedNum) {
        this.selectedNum = selectedNum;

    }

    public int getTappedPosition() {
        return tappedPosition;
    }

    public void setTappedPosition(int tappedPosition) {
        this.tappedPosition = tappedPosition;

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<SelectCarPop.SelectCarBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Compares against the bean's number rather than the position, so the highlight follows
        // that vehicle even if the list is reordered.
        if (this.selectedNum.equals(data.get(position).getNum())) {
            holder.imageView.setImageResource(R.drawable.vehicle_owner_car_sel);
        } else {
            holder.imageView.setImageResource(R.drawable.vehicle_owner_car_unsel);
        }



        holder.itemView.setSelected(this.selectedNum.equals(data.get(position).getNum()));
        holder.textView.setText(data.get(position).getCarNumber());
        // A listener must be registered before any tap, since it is called with no null check.
        holder.lnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays current after shifts. The
                // listener runs before tappedPosition is updated, so getTappedPosition() inside the
                // callback still returns the previous tap.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                tappedPosition = holder.getAdapterPosition();
                // Only the tapped row is rebound here; the row highlighted before keeps its old
                // look until it is rebound.
                notifyItemChanged(tappedPosition);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never reads data while it is
        // null.
        int size = 0;
        if (data != null && data.size() > 0) {
            size = data.size();
        }
        return size;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private LinearLayout lnl;

        MyViewHolder(View itemView) {
            super(itemView);
            lnl = itemView.findViewById(R.id.lnl_item_select_car);
            imageView = itemView.findViewById(R.id.iv_item_select_car);
            textView = itemView.findViewById(R.id.tv_item_select_car);
        }


    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
