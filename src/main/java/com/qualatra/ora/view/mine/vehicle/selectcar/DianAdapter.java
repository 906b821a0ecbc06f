/*
 * Draws a row of size dot images and marks the dot at selectedDot. Each setter triggers a full
 * redraw.
 */
package com.qualatra.ora.view.mine.vehicle.selectcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualatra.ora.R;

/**
 * Dot indicator with size dots. The dot at index selectedDot uses my_10_dian and the rest use the gray
 * drawable.
 */
public class DianAdapter extends RecyclerView.Adapter<DianAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Defaults to 0, so no dots appear until setSize is called.
     */
    private int size;
    /**
     * -1 highlights no dot until setSelectedDot is called.
     */
    private int selectedDot = -1;

    public DianAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }


    /**
     * An index outside 0 to size-1 leaves every dot gray.
     */
    public void setSelectedDot(int position) {
        selectedDot = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dian, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (this.selectedDot == position) {
            holder.iv.setImageResource(R.drawable.my_10_dian);
        } else {
            holder.iv.setImageResource(R.drawable.my_10_dian_gray);
        }

        // Marks the row as selected as well as swapping the image, so selector-based backgrounds
        // in the layout follow the same dot.
        holder.itemView.setSelected(this.selectedDot == position);
        if (this.selectedDot == position) {
            holder.iv.setImageResource(R.drawable.my_10_dian);
        } else {
            holder.iv.setImageResource(R.drawable.my_10_dian_gray);
        }



    }

    @Override
    public int getItemCount() {
        return size;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv_dian);
        }


    }


}
