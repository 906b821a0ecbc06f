/*
 * A generic BaseAdapter that holds a list of T and one row layout id. getView gets a recycled or
 * new CommonViewHolder and hands it with the row's item to the subclass's setViewContent.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter base: every row is inflated from one layout and filled by setViewContent.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder back through its tag, so only new rows are inflated.
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        setViewContent(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * Called for every row shown, fresh or recycled, so it must set every child it uses and not
     * rely on earlier values.
     */
    public abstract void setViewContent(CommonViewHolder viewHolder, T t);
}
