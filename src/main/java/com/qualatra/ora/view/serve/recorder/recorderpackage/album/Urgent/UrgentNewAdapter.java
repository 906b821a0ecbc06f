/*
 * Shows a list of AlbumItem entries as cells inflated from album_body_layout. Each cell shows the
 * file time with a downloaded or not-downloaded suffix, a thumbnail loaded by Glide with source
 * disk caching, and a checkbox image that appears only while isShow is true. The list is kept by
 * reference from setmItems. changetShowDelImage flips isShow and rebinds every cell. A click
 * passes its position and item to the registered OnItemClickListener, which must be set before
 * cells are bound, because binding attaches a click handler only when a listener exists.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Urgent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualatra.ora.R;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.AlbumItem;

import java.util.List;

public class UrgentNewAdapter extends RecyclerView.Adapter<UrgentNewAdapter.ViewHolder> {
    Context context;

    List<AlbumItem> itemList;
    // 本地定义的item点击回调接口引用
    private UrgentNewAdapter.OnItemClickListener mOnItemClickListener;

    private static final int MYLIVE_MODE_CHECK = 1;

    int mEditMode = MYLIVE_MODE_CHECK;

    public void setOnItemClickListener(UrgentNewAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 本地定义的item点击回调接口
    public interface OnItemClickListener {
        void onItemClickListener(int position, AlbumItem item);
    }

    public UrgentNewAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the same list show up
     * after a notify. This must be set before the RecyclerView asks for the item count, because
     * getItemCount calls size() on it.
     */
    public void setmItems(List<AlbumItem> mItems) {
        this.itemList = mItems;
    }

    public void setEditMode(int mEditMode) {
        this.mEditMode = mEditMode;
        notifyDataSetChanged();
    }

    @Override
    public UrgentNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.album_body_layout, parent, false);
        UrgentNewAdapter.ViewHolder vh = new UrgentNewAdapter.ViewHolder(layout);

        return vh;
    }

    @Override
    public void onBindViewHolder(UrgentNewAdapter.ViewHolder holder, final int position) {
        // ismUploaded picks the suffix after the file time: true appends 已下载 and false appends
        // 未下载, separated by two spaces.
        if (itemList.get(position).ismUploaded()){
            holder.id_album_body_time.setText(itemList.get(position).getmFileTime()+"  已下载");
        }else{
            holder.id_album_body_time.setText(itemList.get(position).getmFileTime()+"  未下载");
        }
        Glide.with(context).load(itemList.get(position).getmThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.videologo);
        // The checked image is reset even when the box is hidden, so a recycled view never brings
        // a checked look into the next time the boxes are shown.
        if (isShow){
            holder.videobox.setVisibility(View.VISIBLE);
            if (itemList.get(position).ismChecked()){
                holder.videobox.setImageResource(R.drawable.file_selete_check_and);
            }else{
                holder.videobox.setImageResource(R.drawable.file_selete_and);
            }
        }else{
            holder.videobox.setImageResource(R.drawable.file_selete_and);
            holder.videobox.setVisibility(8);
        }

        // The listener is read at bind time, so one registered later reaches only cells bound
        // after that. The click reports the position this cell was bound with.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(position,itemList.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * This decides whether every bound cell shows its checkbox. Change it through
     * changetShowDelImage so the cells are rebound.
     */
    public boolean isShow = false;

    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    // 重写的自定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout videolayout;
        public ImageView videologo;
        public ImageView videobox;
        public TextView id_album_body_time;
        public TextView id_album_body_down;

        public ViewHolder(View view) {
            super(view);
            videolayout = view.findViewById(R.id.id_album_item_layout);
            videologo = view.findViewById(R.id.id_album_body_image);
            videobox = view.findViewById(R.id.id_album_body_check);
            id_album_body_time = view.findViewById(R.id.id_album_body_time);
            id_album_body_down = view.findViewById(R.id.id_album_body_down);
        }
    }
}
