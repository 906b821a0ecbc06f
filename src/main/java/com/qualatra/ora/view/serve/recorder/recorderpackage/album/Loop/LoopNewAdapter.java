/*
 * Shows AlbumItem entries in a RecyclerView, one album_body_layout row per item, with the file
 * time plus a download status label, a Glide-loaded thumbnail and a check icon. The icon is
 * visible only while isShow is true and then reflects each item's checked flag;
 * changetShowDelImage and setEditMode store their value and redraw every row. The list comes from
 * setmItems and must be set before the RecyclerView asks for a count, because getItemCount and
 * onBindViewHolder read it directly.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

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

public class LoopNewAdapter extends RecyclerView.Adapter<LoopNewAdapter.ViewHolder> {
    List<AlbumItem> itemList;
    Context context;
    /**
     * Read at bind time, so a listener set after rows are bound reaches only rows bound later.
     */
    private OnItemClickListener mOnItemClickListener;
    private static final int MYLIVE_MODE_CHECK = 1;
    int mEditMode = MYLIVE_MODE_CHECK;
    public boolean isShow=false;



    public LoopNewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(LoopNewAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the list without notifying, so the caller must call notifyDataSetChanged itself after
     * replacing it.
     */
    public void setmItems(List<AlbumItem> items) {
        this.itemList = items;
    }

    public void setEditMode(int mEditMode){
        this.mEditMode=mEditMode;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onItemClickListener(int position, AlbumItem videoBean);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_body_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LoopNewAdapter.ViewHolder holder, final int position) {
        //设置数据
        if(itemList.get(position).ismUploaded()){

            // The status label appended after the time depends only on ismUploaded: one label when
            // true, the other when false.
            holder.id_album_body_time.setText(itemList.get(position).getmFileTime()+"  已下载");
        }else {
            holder.id_album_body_time.setText(itemList.get(position).getmFileTime()+"  未下载");
        }

        // SOURCE caches the original downloaded image, so a thumbnail shown again is read from
        // disk instead of fetched again.
        Glide.with(context).load(itemList.get(position).getmThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.videologo);
        if(isShow){
            holder.videobox.setVisibility(View.VISIBLE);
            if (itemList.get(position).ismChecked()){
                holder.videobox.setImageResource(R.drawable.file_selete_check_and);
            }else {
                holder.videobox.setImageResource(R.drawable.file_selete_and);
            }
        }else {
            // The unchecked image is restored even while hidden, so a recycled holder never
            // carries a checked icon over into the next show.
            holder.videobox.setImageResource(R.drawable.file_selete_and);
            holder.videobox.setVisibility(View.GONE);
        }
        // With no listener set, rows get no click handler at all; the handler reports the position
        // captured when this row was bound.
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClickListener(position,itemList.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Throws if setmItems has not been called, since itemList starts out null.
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout videolayout;
        public ImageView videologo;
        public ImageView videobox;
        public TextView id_album_body_time;
        public TextView id_album_body_down;
        /**
         * Subviews are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View view){
            super(view);
            videolayout = view.findViewById(R.id.id_album_item_layout);
            videologo = view.findViewById(R.id.id_album_body_image);
            videobox = view.findViewById(R.id.id_album_body_check);
            id_album_body_time = view.findViewById(R.id.id_album_body_time);
            id_album_body_down = view.findViewById(R.id.id_album_body_down);
        }
    }

    public void changetShowDelImage(boolean isShow){
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
