/*
 * RecyclerView adapter that renders a list of string resource ids as text items and reports taps,
 * by adapter position, to one OnGuideItemClickListener. setList must be called before the adapter
 * is attached, because getItemCount reads the list without a null check.
 */
package com.qualatra.ora.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;

import java.util.List;

class GuideItemAdapter extends RecyclerView.Adapter<GuideItemAdapter.GuideItemViewHolder> {
    private List<Integer> mList;

    /**
     * Stores the caller's list reference; nothing here notifies the RecyclerView, so later changes
     * need a refresh from the caller.
     */
    public void setList(List<Integer> list) {
        mList = list;
    }

    @Override
    public GuideItemAdapter.GuideItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GuideItemAdapter.GuideItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideItemAdapter.GuideItemViewHolder holder, final int position) {
        final int item = mList.get(position);
        // The item is an int, so setText treats it as a string resource id rather than as text.
        holder.mTvMainGuideItem.setText(item);
        holder.mTvMainGuideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported index follows the
                    // holder's current place; it can be NO_POSITION (-1) while a layout update is
                    // pending.
                    mGuideItemClickListener.onGuideItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GuideItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvMainGuideItem;

        GuideItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private OnGuideItemClickListener mGuideItemClickListener;

    public void setGuideItemClickListener(OnGuideItemClickListener guideItemClickListener) {
        mGuideItemClickListener = guideItemClickListener;
    }

    interface OnGuideItemClickListener {
        void onGuideItemClick(int position);
    }
}
