/*
 * Adapts a list of dashboard lamp beans to a RecyclerView. Each cell is made as tall as a quarter
 * of the list's width, shows the bean's name and loads its picture through Glide. Taps are passed
 * to an optional listener as the item's position. The RecyclerView is passed in only so cell
 * height can be taken from its width.
 */
package com.qualatra.ora.view.serve.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;

import java.util.List;

/**
 * Grid of dashboard warning lamps, four to a row: the lamp picture over its name.
 */
public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.DashBoardHolder> {
    private final Context mContext;
    private final List<SSODashBoardBean> data;
    /**
     * Used only for its width in onCreateViewHolder.
     */
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public DashBoardAdapter(Context context, List<SSODashBoardBean> data, RecyclerView recyclerView) {
        this.mContext = context;
        this.data = data;
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DashBoardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the view the parent's layout params, so
        // getLayoutParams() below is not null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serve_dashboard, parent, false);
        // Square cells: each of the four columns is as high as it is wide.
        if (recyclerView.getWidth() > 0) {
            // For example, a 1080 px wide list gives 270 px cells. When the list has not been laid
            // out yet (width 0), the height from the item layout is kept.
            view.getLayoutParams().height = recyclerView.getWidth() / 4;
        }
        return new DashBoardHolder(view);
    }

    @Override
    public void onBindViewHolder(DashBoardHolder holder, final int position) {
        SSODashBoardBean bean = data.get(position);
        holder.nameTv.setText(bean.getName());
        GlideUtils.LoadImage(mContext, bean.getPic(), holder.picIv);
        // A new listener is set on every bind, holding the position of that bind. With no listener
        // registered, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    static class DashBoardHolder extends RecyclerView.ViewHolder {
        final ImageView picIv;
        final TextView nameTv;

        DashBoardHolder(View view) {
            super(view);
            picIv = view.findViewById(R.id.iv_item_serve_dashboard_pic);
            nameTv = view.findViewById(R.id.tv_item_serve_dashboard_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(int pos);
    }
}
